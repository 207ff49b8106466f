/*
 * Holds the game's shared static runtime: frame buffer geometry, fonts, 60-slot image and layout
 * arrays, the current Process, soft-key labels, frame timing, fade state, the persisted config and
 * save bytes, and a small HTTP downloader. initialize sets the frame buffer size, loads or
 * recreates storage.dat, builds fonts on a first boot and prepares the soft-key image. close
 * undoes this and clears firstBoot, so the next initialize starts over. processFrame measures
 * frameMS between accepted frames, and procFade and the getFrameAddValue methods scale by it.
 * draw, drawBar, suspendCanvas and resumeCanvas all lock the same holder and share the canvas
 * field c.
 */
package com.landezo;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class Library {
	/**
	 * Values of fade_mode. setFade sets them and procFade advances them: FADE_OUT becomes
	 * FADE_OUT_READY once fully covered, and FADE_IN becomes FADE_NONE once clear.
	 */
	static final int FADE_NONE = 0; // フェード無し
	static final int FADE_IN = 1; // フェードイン
	static final int FADE_OUT = 2; // フェードアウト
	static final int FADE_OUT_READY = 3; // フェードアウト済み(黒一色)

	/**
	 * setCurrentFont sets both from the current font's height, so text is treated as square cells.
	 * FONT_SIZE_H also sets line spacing in PrintSystemMessage and the vertical centring of
	 * soft-key labels.
	 */
	static int FONT_SIZE_H = 0; // フォントの高さ（幅も）
	static int FONT_SIZE_W = 0; // フォントの高さ（幅も）

	/**
	 * These stay -1 until initialize runs. getWidth and getHeight return them, and ClrVBuf,
	 * drawFade and the soft-key layout use them as the drawing area.
	 */
	private static int FRMBUF_WIDTH = -1; // フレームバッファのサイズ横
	private static int FRMBUF_HEIGHT = -1; // フレームバッファのサイズ縦
	/**
	 * After initialize these hold the _width and _height passed to it, not the device arguments.
	 * ClrDeviceScreen and the Graphics built in draw and drawBar use them.
	 */
	private static int device_w = -1;
	private static int device_h = -1;

	/**
	 * Added to every y in Print, PrintOL and PrintSystemMessage. initialize resets it to 0 and
	 * then adds the font height, so a caller's y is shifted down by one line height.
	 */
	static int STRING_POSITION_CORRECTION = 0; // 文字列の描画位置を下にずらす
	/**
	 * Volatile, so writes are visible to other threads at once. initialize sets m_fAliveThis true
	 * and m_fAliveEndReserve false, and close sets m_fAliveThis false.
	 */
	static volatile boolean m_fAliveThis = false; // 動作中か。
	static boolean m_start_up = false; // スタートアップ状態か。
	static volatile boolean m_fAliveEndReserve = false; // スレッド終了をリザーブしているか。
	static volatile boolean m_fDialog = false; // ダイアログを表示しているか
	/**
	 * Both initialize (on a first boot) and close put 255 in m_iGameMode. m_iGameModeChg is set to
	 * 0 by a first-boot initialize and back to 255 by close.
	 */
	static int m_iGameMode = 255; // ゲーム進行のモード
	static int m_iGameModeChg = 255; // m_iGameModeへの割り込み値

	/**
	 * Fixed-size persisted blocks: 50 bytes of settings and 78316 bytes of save data.
	 * initializeMemory loads and validates them, and savedStorageData writes them together.
	 */
	static byte[] config_data = null;
	static byte[] save_data = null;

	// 文字系 /////////////////////////////////////////////////////////////////////////////////////////
	static Font setting_font = null;
	/**
	 * The fonts are built once per boot cycle in initialize. setting_font is whatever was last
	 * passed to setCurrentFont, and it must be non-null before initialize reads its height or any
	 * drawing measures text.
	 */
	static Font normalFont = null;
	static Font tinyFont = null;
	static Font largeFont = null;

	// レジスタ関連 ///////////////////////////////////////////////////////////////////////////////////
	static int[] reg = null;
	/**
	 * cleanUp allocates these with 60 slots on first use and clears them otherwise; close drops
	 * them.
	 */
	static String[] str_reg = null;

	static final int DL_PACK_SHIFT = 9;

	// イメージ ///////////////////////////////////////////////////////////////////////////////////////
	static Image[] m_Img = null; // イメージ
	/**
	 * 60-slot arrays created by cleanUp. Entries are disposed or closed and then nulled, both
	 * there and in close.
	 */
	static DrawAreaMap[] dam = null; // イメージマップ
	static DrawLayout[] dle = null; // 表示レイアウトクラス

	/**
	 * Present only when initialize takes its offscreen branch. draw and drawBar then paint into
	 * offscrGraphics and copy offscrImage onto the device canvas, scaled by offscreenMagni.
	 */
	static Image offscrImage = null; // オフスクリーン用実体
	static Graphics offscrGraphics = null; // オフスクリーン用Graphics
	static float offscreenMagni = 1.0f;

	/**
	 * Soft-key background image, loaded once from resources. When the image holds two rows,
	 * soft_mode selects the lower row for the left and right keys.
	 */
	private static Image soft_Img = null;
	private static byte soft_mode = 0;
	static int soft_w = 0;
	static int soft_h = 0;

	/**
	 * Surface whose canvas draw, drawBar and resumeCanvas lock; initialize sets it on every call.
	 */
	static SurfaceHolder holder = null;
	private static Vibrator vibrator = null;
	/**
	 * firstBoot is false until the first initialize finishes, and again after close. bootCount
	 * counts initialize calls since then.
	 */
	static boolean firstBoot = false;
	static int bootCount = 0;

	// 処理フラグクラス ///////////////////////////////////////////////////////////////////////////////
	static Process proc = null;
	/**
	 * The canvas currently locked from holder, or null. draw posts any canvas left locked by
	 * resumeCanvas before it locks again.
	 */
	static Canvas c = null;
	// 強制保存の実施回数
	static byte saveCount = 0;
	/**
	 * Set whenever either storage block is recreated. savedStorageData writes only when this is
	 * set or a save is forced, and then clears it.
	 */
	private static boolean changeStorage = false;

	// ソフトキー //////////////////////////////////////////////////////////////////////////////////////
	static String softLeft = null;
	/**
	 * Labels drawn by drawSoftKey; a null or empty label hides that key.
	 */
	static String softRight = null;
	static String softCenter = null;

	// FPS処理 /////////////////////////////////////////////////////////////////////////////////////////
	private static int fps = 33;
	/**
	 * lastGameProcTime is when processFrame last accepted a frame. fps holds the minimum
	 * milliseconds between accepted frames, 33 by default.
	 */
	static long lastGameProcTime = 0;
	static long LoopTime = 0;
	/**
	 * frameTime counts accepted frames. frameMS is the elapsed time of the last accepted frame,
	 * capped at 200 ms.
	 */
	private static int frameTime = 0;
	private static int frameMS = 0;

	// ネットワーク処理 ////////////////////////////////////////////////////////////////////////////
	private static boolean suspendCanvas = false; //アプリ切り替え用
	/**
	 * The single open HTTP connection and its stream. openHttp closes any previous connection
	 * first, and connect_error is set when a read throws.
	 */
	private static HttpURLConnection http = null;
	private static InputStream connect_in = null;
	private static OutputStream connect_out = null;
	private static int connect_length = 0;
	private static boolean connect_error = false;

	/**
	 * Prefix added to relative names in openHttp when all_url is false.
	 */
	static String domain = "http://download.example/pawamlb/";

	// その他 ///////////////////////////////////////////////////////////////////////////////////////////
	private static Random rand = new Random();

	// メモリ取得用
	static ActivityManager.MemoryInfo mi = null;
	/**
	 * Set by initAM. firstMemorySize stays -1 until the first updateAM stores the available memory
	 * as a baseline.
	 */
	static ActivityManager activityManager = null;
	static long firstMemorySize = -1l; // 最初の空きメモリ量

	/**
	 * When VibOn is 0, VibSet does nothing. VibFlag is 1 from a started vibration until VibSet(0,
	 * ...) cancels it.
	 */
	static byte VibOn = 1;
	static byte VibFlag = 0;

	/**
	 * fade_alpha moves from 0 to 255 for FADE_OUT, and from 255 to 0 for FADE_IN, as fade_time
	 * approaches fade_time_max. fadeStart defers resetting fade_time to the first procFade call.
	 */
	private static int fade_time = 0; //フェード時間経過
	private static int fade_time_max = 0; //フェード時間最大
	private static int fade_mode = -1;
	private static int fade_color = 0;
	private static int fade_alpha = 0;
	private static boolean fadeStart = false;

	/*******************************************************************************************************
	 * イニシャライズ
	 *******************************************************************************************************/
	static void initialize(SurfaceHolder _holder, int _width, int _height, int device_width, int device_height, boolean _offscreen) {
		// The device fields are overwritten with the same values as the frame buffer. So the first
		// half of the test below is false, and the offscreen branch runs only when _offscreen is
		// true.
		FRMBUF_WIDTH = _width;
		FRMBUF_HEIGHT = _height;
		device_w = device_width;
		device_h = device_height;
		device_w = FRMBUF_WIDTH;
		device_h = FRMBUF_HEIGHT;
		if ((FRMBUF_WIDTH != device_w || FRMBUF_HEIGHT != device_h) || _offscreen) {
			if (offscrImage != null) {
				offscrImage.dispose();
			}
			// Any earlier offscreen image is disposed first, so repeated initialize calls don't
			// keep old bitmaps. With device_w equal to FRMBUF_WIDTH, offscreenMagni comes out as
			// 1.0 here.
			offscrImage = Image.createImage(FRMBUF_WIDTH, FRMBUF_HEIGHT, Bitmap.Config.RGB_565);
			offscrGraphics = offscrImage.getGraphics();
			offscrGraphics.setAntiAlias(true);
			offscreenMagni = (float) device_w / (float) FRMBUF_WIDTH;
		} else {
			Graphics.setGeometricTransformation(device_w, device_h);
			// Without an offscreen buffer, the logical size is rescaled so the shorter side is 240
			// and the aspect ratio is kept: 480x800 gives 240x400, and 800x480 gives 400x240.
			// device_w and device_h keep the unscaled size.
			if (FRMBUF_WIDTH < FRMBUF_HEIGHT) {
				FRMBUF_HEIGHT = (int) (((float) FRMBUF_HEIGHT / (float) FRMBUF_WIDTH) * 240.0f);
				FRMBUF_WIDTH = 240;
			} else {
				FRMBUF_WIDTH = (int) (((float) FRMBUF_WIDTH / (float) FRMBUF_HEIGHT) * 240.0f);
				FRMBUF_HEIGHT = 240;
			}
		}

		// Per-boot reset; STRING_POSITION_CORRECTION is rebuilt from the font height further down.
		saveCount = 0;
		STRING_POSITION_CORRECTION = 0;
		m_fAliveThis = true;
		m_fAliveEndReserve = false;

		holder = _holder;
		// Fonts, game mode and boot counter are set only on a first boot. Later calls keep them,
		// so setting_font must already be set when the height lookup below runs.
		if(!firstBoot) {
			tinyFont = new Font(3, true);
			normalFont = new Font(2, true);
			largeFont = new Font(0, true);
			setCurrentFont(tinyFont);
			m_iGameMode = 255;
			m_iGameModeChg = 0;
			m_start_up = false;
			bootCount = 0;
		}
		bootCount++;
		

		// Loads config_data and save_data from storage.dat on every initialize, or recreates them.
		initializeMemory();

		// Adds one line height, so Print-style calls shift text down by the font height.
		STRING_POSITION_CORRECTION += setting_font.getHeight();

		// The soft-key image is loaded once and kept across initialize calls until close disposes
		// it. A height over 32 is read as two stacked rows: a 60x64 image gives soft_w 60, soft_h
		// 32 and soft_mode 1. Without an image the key size is 60x24, and drawSoftKey draws plain
		// rectangles.
		if(soft_Img == null) {
			soft_Img = Image.createImage(FileSystem.readResFile(R.raw.soft));
		}
		if(soft_Img != null) {
			soft_w = soft_Img.getWidth();
			if(soft_Img.getHeight() > 32) {
				soft_h = soft_Img.getHeight() >> 1;
				soft_mode = 1;
			} else {
				soft_h = soft_Img.getHeight();
				soft_mode = 0;
			}
		} else {
			soft_w = 60;
			soft_h = 24;
		}

		// A first boot sets up virtual keys with a VK-ON centre label; later boots only refresh
		// the display from the virtual-key state.
		if(!firstBoot) {
			InputSystem.virtualKeyInitialize(InputSystem.VKEY_TYPE_NORMAL, 0, 400);
			setSoftKeyCenter("VK-ON");
			InputSystem.virtualKey = false;
		} else {
			InputSystem.updateDisplayFromVirtualKey();
		}
		firstBoot = true;
	}
	
	/**
	 * Recreates 50 zeroed settings bytes with the first three set to 1. A non-zero byte 0 is what
	 * lets initializeMemory keep the block, and changeStorage makes the next save write it.
	 */
	static void initializedConfigData() {
		config_data = new byte[50];
		for(int i = 0; i < 50; i++){
			config_data[i] = (byte)0;
		}
		config_data[0] = 1;
		config_data[1] = 1;
		config_data[2] = 1;
		changeStorage = true;
	}
	/**
	 * Recreates the 78316-byte save block, zeroed, and marks storage as changed.
	 */
	static void initializedSaveData() {
		save_data = new byte[78316];
		for(int i = 0; i < 78316; i++){
			save_data[i] = (byte)0;
		}
		changeStorage = true;
	}

	/**
	 * Zips both blocks into storage.dat with entries named config and save. A forced save raises
	 * saveCount, and any call while saveCount is above 0 does nothing, so after one forced save no
	 * writes happen until initialize resets the count. Synchronized, so two callers can't write at
	 * once; the 200 ms sleep keeps the lock after writing. changeStorage is cleared only if
	 * zipping succeeded.
	 */
	static synchronized void savedStorageData(boolean enforcement) {
		if(saveCount <= 0) {
			if((changeStorage || enforcement) && (config_data != null && save_data != null)) {
				if(enforcement) {
					saveCount++;
				}
				byte[] zip_buffer = FileSystem.Zip(new byte[][] {config_data, save_data}, new String[] {"config", "save"});
				if(zip_buffer != null) {
					FileSystem.writeFile("storage.dat", zip_buffer);
					wait(200);
					changeStorage = false;
				}
			}
		}
	}

	/**
	 * Loads both blocks from storage.dat in the landezo SD directory, creating the directory if
	 * absent. The closing savedStorageData(false) writes back only if a block was recreated.
	 */
	static void initializeMemory() {
		if (!FileSystem.checkDirSD("landezo")) {
			FileSystem.makeDirSD("landezo");
		}
		if(FileSystem.checkFile("storage.dat")) {
			byte[] zip_buffer = FileSystem.readFile("storage.dat");
			config_data = FileSystem.UnZip("config", zip_buffer);
			save_data = FileSystem.UnZip("save", zip_buffer);
			if(config_data != null){
				// A block of the wrong length, for example a 49-byte config, is discarded and
				// rebuilt from defaults rather than partly used.
				if(config_data.length != 50) {
					config_data = null;
				}
			}
			if(config_data == null) {
				initializedConfigData();
			}
			if(config_data[0] == 0) { // 先頭フラグが0なら設定を初期化し直す
				initializedConfigData();
			}
			if(save_data != null){
				if(save_data.length != 78316) {
					save_data = null;
				}
			}
			if(save_data == null) {
				initializedSaveData();
			}
			
		} else {
			// With no storage file, both blocks start from defaults and are marked changed, so the
			// save below creates the file.
			initializedConfigData();
			initializedSaveData();
		}
		savedStorageData(false);
	}

	/*******************************************************************************************************
	 * クリーンアップ
	 *******************************************************************************************************/
	static void cleanUp() {
		// Prepares the shared slots for a new scene. Registers and the 60-entry image, map and
		// layout arrays are created on the first call and cleared after that, with each live entry
		// disposed or closed before its slot is nulled. The left and right soft-key labels are
		// cleared but the centre label is kept, and the current Process is disposed.
		int i;

		if (str_reg == null) {
			str_reg = new String[60];
		}
		for (i = 0; i < str_reg.length; i++) {
			str_reg[i] = null;
		}

		if (reg == null) {
			reg = new int[60];
		}
		for (i = 0; i < reg.length; i++) {
			reg[i] = 0;
		}

		if (m_Img == null) {
			m_Img = new Image[60];
			for (i = m_Img.length - 1; i >= 0; i--) {
				m_Img[i] = null;
			}
		} else {
			for (i = m_Img.length - 1; i >= 0; i--) {
				if (m_Img[i] != null) {
					m_Img[i].dispose();
					m_Img[i] = null;
				}
			}
		}
		if (dam == null) {
			dam = new DrawAreaMap[60];
			for (i = dam.length - 1; i >= 0; i--) {
				dam[i] = null;
			}
		} else {
			for (i = dam.length - 1; i >= 0; i--) {
				if (dam[i] != null) {
					dam[i].close();
					dam[i] = null;
				}
			}
		}
		if (dle == null) {
			dle = new DrawLayout[60];
			for (i = dle.length - 1; i >= 0; i--) {
				dle[i] = null;
			}
		} else {
			for (i = dle.length - 1; i >= 0; i--) {
				if (dle[i] != null) {
					dle[i].close();
					dle[i] = null;
				}
			}
		}

		setSoftKey(null, null);

		if (proc != null) {
			proc.dispose();
			proc = null;
		}
	}

	/*******************************************************************************************************
	 * クローズ
	 *******************************************************************************************************/
	static void close() {
		// Full teardown of the Process, images, maps, layouts, storage blocks, fonts and
		// registers. Clearing firstBoot makes the next initialize rebuild fonts, virtual keys and
		// the soft-key image. The offscreen image is disposed before its Graphics.
		if (proc != null) {
			proc.dispose();
			proc = null;
		}
		
		m_fAliveThis = false;
		m_start_up = false;
		m_iGameMode = 255;
		m_iGameModeChg = 255;
		
		config_data = null;
		save_data = null;
		
		setting_font = null;
		normalFont = null;
		tinyFont = null;
		largeFont = null;
		
		reg = null;
		str_reg = null;

		if (m_Img != null) {
			for (int i = m_Img.length - 1; i >= 0; i--) {
				if (m_Img[i] != null) {
					m_Img[i].dispose();
					m_Img[i] = null;
				}
			}
			m_Img = null;
		}

		if (dam != null) {
			for (int i = dam.length - 1; i >= 0; i--) {
				if (dam[i] != null) {
					dam[i].close();
					dam[i] = null;
				}
			}
			dam = null;
		}
		if (dle != null) {
			for (int i = dle.length - 1; i >= 0; i--) {
				if (dle[i] != null) {
					dle[i].close();
					dle[i] = null;
				}
			}
			dle = null;
		}

		if (offscrImage != null) {
			offscrImage.dispose();
			offscrImage = null;
		}
		if (offscrGraphics != null) {
			offscrGraphics.dispose();
			offscrGraphics = null;
		}
		if(soft_Img != null) {
			soft_Img.dispose();
			soft_Img = null;
		}

		firstBoot = false;
		bootCount = 0;
	}

	/*******************************************************************************************************
	 * データ操作
	 *******************************************************************************************************/
	static int INT_DATA(byte[] data, int offset) {
		// Reads four bytes little-endian from offset. The 0xff masks stop sign extension, so bytes
		// 10 27 00 00 (hex) give 10000. offset+3 must lie inside data.
		return (0xff & data[offset + 3]) << 24 | (0xff & data[offset + 2]) << 16 | (0xff & data[offset + 1]) << 8
				| 0xff & data[offset + 0];
	}

	static short SHORT_DATA(byte[] data, int offset) {
		// Reads two bytes little-endian and casts to short, so the result is signed: FF FF gives
		// -1, and 10 27 gives 10000.
		return (short) ((0xff & data[offset + 1]) << 8 | 0xff & data[offset + 0]);
	}

	/*******************************************************************************************************
	 * 描画
	 *******************************************************************************************************/
	static int getWidth() {
		return FRMBUF_WIDTH;
	}

	static int getHeight() {
		return FRMBUF_HEIGHT;
	}
	/**
	 * The size passed to initialize as _width and _height. getWidth and getHeight may instead
	 * return the rescaled logical size.
	 */
	static int getDeviceWidth() {
		return device_w;
	}
	
	static int getDeviceHeight() {
		return device_h;
	}
	
	/* フォント関係処理 */
	static void setCurrentFont(Font set) {
		// Both font size fields take the height, so width-based layout uses the same value; set
		// must not be null.
		setting_font = set;
		FONT_SIZE_W = setting_font.getHeight();
		FONT_SIZE_H = setting_font.getHeight();
	}

	/**
	 * cleanUp passes nulls here to hide both side keys.
	 */
	static void setSoftKey(String left, String right) {
		softLeft = left;
		softRight = right;
	}
	static void setSoftKeyLeft(String left) {
		softLeft = left;
	}
	static void setSoftKeyRight(String right) {
		softRight = right;
	}
	static void setSoftKeyCenter(String cent) {
		softCenter = cent;
	}

	/**
	 * Shift binds looser than minus, so the left key's x is (width - soft_w) >> 1 (centred), the
	 * right key sits flush with the right edge, and the centre key is at x 0. With a 240-wide
	 * frame and soft_w 60, that gives x 90, 180 and 0. Left and right use the source row soft_h *
	 * soft_mode, while centre always uses the top row. Labels are centred by stringWidth and
	 * raised 2 pixels from vertical centre.
	 */
	static void drawSoftKey(Graphics g) {
		if(softLeft != null && softLeft.length() > 0) {
			if(soft_Img != null){
				g.drawImage(soft_Img, getWidth() - soft_w >> 1, getHeight() - soft_h, 0, soft_h * soft_mode, soft_w, soft_h);
				Library.Print(g, Graphics.getColorOfRGB(0, 0, 0), softLeft, (getWidth() - soft_w >> 1) + ((soft_w - setting_font.stringWidth(softLeft)) >> 1), getHeight() - soft_h + ((soft_h - FONT_SIZE_H) >> 1) - 2);
			} else {
				// Without an image, each key is a blue fill with a cyan outline inside the same
				// area.
				g.setColor(0xff0000ff);
				g.fillRect(getWidth() - soft_w >> 1, getHeight() - soft_h, soft_w, soft_h);
				g.setColor(0xff00ffff);
				g.drawRect(getWidth() - soft_w >> 1, getHeight() - soft_h, soft_w - 1, soft_h - 1);
				Library.Print(g, Graphics.getColorOfRGB(0, 0, 0), softLeft, (getWidth() - soft_w >> 1) + ((soft_w - setting_font.stringWidth(softLeft)) >> 1), getHeight() - soft_h + ((soft_h - FONT_SIZE_H) >> 1) - 2);
			}
		}
		if(softRight != null && softRight.length() > 0) {
			if(soft_Img != null){
				g.drawImage(soft_Img, getWidth() - soft_w, getHeight() - soft_h, 0, soft_h * soft_mode, soft_w, soft_h);
				Library.Print(g, Graphics.getColorOfRGB(0, 0, 0), softRight, getWidth() - soft_w + ((soft_w - setting_font.stringWidth(softRight)) >> 1), getHeight() - soft_h + ((soft_h - FONT_SIZE_H) >> 1) - 2);
			} else {
				g.setColor(0xff0000ff);
				g.fillRect(getWidth() - soft_w, getHeight() - soft_h, soft_w, soft_h);
				g.setColor(0xff00ffff);
				g.drawRect(getWidth() - soft_w, getHeight() - soft_h, soft_w - 1, soft_h - 1);
				Library.Print(g, Graphics.getColorOfRGB(0, 0, 0), softRight, getWidth() - soft_w + ((soft_w - setting_font.stringWidth(softRight)) >> 1), getHeight() - soft_h + ((soft_h - FONT_SIZE_H) >> 1) - 2);
			}
		}
		if(softCenter != null && softCenter.length() > 0) {
			if(soft_Img != null){
				g.drawImage(soft_Img, 0, getHeight() - soft_h, 0, 0, soft_w, soft_h);
				Library.Print(g, Graphics.getColorOfRGB(0, 0, 0), softCenter, (soft_w - setting_font.stringWidth(softCenter)) >> 1, getHeight() - soft_h + ((soft_h - FONT_SIZE_H) >> 1) - 2);
			} else {
				g.setColor(0xff0000ff);
				g.fillRect(0, getHeight() - soft_h, soft_w, soft_h);
				g.setColor(0xff00ffff);
				g.drawRect(0, getHeight() - soft_h, soft_w - 1, soft_h - 1);
				Library.Print(g, Graphics.getColorOfRGB(0, 0, 0), softCenter, (soft_w - setting_font.stringWidth(softCenter)) >> 1, getHeight() - soft_h + ((soft_h - FONT_SIZE_H) >> 1) - 2);
			}
		}
	}

	//フレームレートを変更（通常33mS)
	static void changeFps(int _fps) {
		// Stores the frame period in milliseconds, not the rate: 30 gives 33 and 60 gives 16. An
		// _fps of 0 throws ArithmeticException.
		fps = 1000 / _fps;
	}

	//フレーム処理チェック
	static boolean processFrame() {
		// Returns false until at least fps milliseconds have passed since the last accepted frame.
		// On acceptance it records frameMS, capped at 200 so a long stall can't make one frame
		// jump far. If the clock went backwards, the difference is negative and the first branch
		// re-reads the reference; without that, no frame would be accepted until the clock caught
		// up.
		boolean ret = true;
		long nowGameProcTime = System.currentTimeMillis(); // 現在時間
		long differenceTime = nowGameProcTime - lastGameProcTime; // 前回から時間差
		if (differenceTime < fps) {
			if (nowGameProcTime < lastGameProcTime) {
				// 時刻が戻った場合は基準時間を取り直す
				lastGameProcTime = System.currentTimeMillis();
			}
			ret = false;
		} else {
			frameMS = (int) (nowGameProcTime - lastGameProcTime);
			if (frameMS > 200) {
				frameMS = 200;
			}
			lastGameProcTime = nowGameProcTime;
			frameTime++; // フレームカウンタ
		}
		return ret;
	}
	
	// フレーム時間に応じた増加値を取得
	static float getFrameAddValuef(int ms) {
		// Scales a per-ms rate to the last frame: frameMS 33 with ms 1000 returns 0.033.
		return ((float) frameMS / (float) ms);
	}
	// 16bit固定小数で増加値を返す
	static int getFrameAddValuex(int ms) {
		// The same scaling in 16.16 fixed point: (33 << 16) / 1000 = 2162, about 0.033. The 200 ms
		// cap keeps frameMS << 16 far from overflow, and an ms of 0 throws.
		return ((frameMS << 16) / ms);
	}
	// フレームの秒数(ミリ秒)を取得する
	static int getFrameMS() { return frameMS; }
	//フレーム描画処理
	static synchronized boolean draw(Process proc) {
		// A canvas still locked by resumeCanvas is posted first, so lockCanvas is not called
		// twice. With proc null, the screen is only cleared. Otherwise the Process draws, then
		// soft keys, virtual keys and the fade, in that order, so the fade covers everything.
		// Exceptions are swallowed, the canvas is always posted in finally, and the result is
		// always true.
		boolean ret = true;
		Graphics g = null;
		Graphics g_bak = null;

		if (c != null) {
			holder.unlockCanvasAndPost(c);
			c = null;
		}

		try {
			if (proc == null) {
				if (c == null) {
					c = holder.lockCanvas(null);
				}
				g = new Graphics(c, Library.getDeviceWidth(), Library.getDeviceHeight());
				if (offscrGraphics != null) {
					g_bak = g;
					g = offscrGraphics;
					Library.ClrVBuf(g);
				} else {
					Library.ClrDeviceScreen(g, 0xff000000);
				}
				g.setFont(setting_font);
			} else {
				if (c == null) {
					c = holder.lockCanvas(null);
				}
				g = new Graphics(c, Library.getDeviceWidth(), Library.getDeviceHeight());
				// If lockCanvas returned null, the graphics is only cleared, and nothing is copied
				// or posted.
				if (c == null) {//キャンバスが取れなければクリアのみ
					Library.ClrVBuf(g);
				} else if (offscrGraphics != null) {
					g_bak = g;
					g = offscrGraphics;
					Library.ClrVBuf(g);
				} else {
					Library.ClrDeviceScreen(g, 0xff000000);
				}

				g.setFont(setting_font);
				proc.draw(g);

				Library.drawSoftKey(g);

				InputSystem.drawVirtualKey(g);
				
				drawFade(g);
			}
			// Copies the offscreen image onto the device canvas, scaled by offscreenMagni.
			if (g_bak != null) {
				g_bak.drawImage(offscrImage, 0, 0, 0, 0, 0, offscreenMagni);
			}
		} catch (Exception e) {
		} finally {
			if (c != null) { holder.unlockCanvasAndPost(c); }
		}
		c = null;

		return ret;
	}
	/**
	 * Posts a held canvas and remembers that it did, so resumeCanvas locks a new one; draw later
	 * posts that one before its own lock.
	 */
	static void suspendCanvas() {
		if(c != null) {
			holder.unlockCanvasAndPost(c);
			c = null;
			suspendCanvas = true;
		}
	}
	static void resumeCanvas() {
		if(suspendCanvas) {
			c = holder.lockCanvas();
			suspendCanvas = false;
		}
	}

	/*******************************************************************************************************
	 * ネットワークライン
	 *******************************************************************************************************/
	static boolean openHttp(String url, boolean all_url) {
		// Only one connection exists at a time, and relative names get the domain prefix. On
		// success, connect_length holds the Content-Length, which HttpURLConnection reports as -1
		// when unknown. Any failure closes everything and returns false.
		closeHttp();
		String full_url = all_url ? url :  domain + url;
		boolean ret;

		try {
			URL connectUrl = new URL(full_url);
			http = (HttpURLConnection) connectUrl.openConnection();
			http.setRequestMethod("GET");
			http.connect();
			connect_in = http.getInputStream();
			connect_length = http.getContentLength();
			ret = true;
		} catch (Exception _e) {
			closeHttp();
			ret = false;
		}
		return ret;
	}

	static int getHttpLength() {
		return connect_length;
	}

	/**
	 * Returns the number of bytes read into buff. It returns -1 at end of stream, when no stream
	 * is open, or after an exception; connect_error tells the last case apart from a normal end.
	 */
	static int getHttpBuffer(byte[] buff) {
		int ret = -1;
		if (connect_in == null) {
		} else {
			try {
				ret = connect_in.read(buff);
			} catch (Exception _e) {
				connect_error = true;
			}
		}
		return ret;
	}

	/**
	 * Resets the length and error flag, closes the stream and disconnects. Callers that need
	 * connect_error must check it before calling this.
	 */
	static void closeHttp() {

		try {
			connect_length = 0;
			connect_error = false;
			if (connect_in != null) {
				connect_in.close();
				connect_in = null;
			}
			if (http != null) {
				http.disconnect();
				http = null;
			}
			System.gc();
		} catch (Exception _e) {
		}
	}

	/*******************************************************************************************************
	 * 事前準備で作っていたデータに通信を行う
	 *******************************************************************************************************/
	static byte[] httpContact(String file, boolean all_url) {
		// With all_url, one GET of the full URL. Otherwise file.dat is first read as a list of
		// 4-byte little-endian part sizes, to total the bytes for the progress bar. Then
		// file_0.out, file_1.out and so on are fetched and concatenated. A part whose length is a
		// multiple of 1024 means another part follows, and the first part that isn't ends the
		// download. Any open or read failure returns null.
		byte[] buff = null;
		int file_length = 0;
		int file_total_size = 0;
		int file_cnt = 0;
		byte[] w_data;
		int data_length = 512;
		float bar_add = 0.0f;

		if (all_url == false) {// データ量のチェック
			while (true) {
				// The .dat file is opened only once; later iterations keep reading sizes from the
				// same stream. Reading stops at a short read, or at the first size that isn't a
				// multiple of 1024 (that size still counts toward the total).
				if (file_cnt == 0 && openHttp(file + ".dat", all_url) == false) {
					return null;
				}
				byte[] size = new byte[4];
				if (getHttpBuffer(size) != 4) {
					break;
				}
				file_length = (0xff & size[3]) << 24 | (0xff & size[2]) << 16 | (0xff & size[1]) << 8
						| 0xff & size[0];
				file_total_size += file_length;
				if ((file_length & 0x01) == 0 && file_length % 1024 == 0) {
					file_cnt++;
				} else {
					break;
				}
			}
			closeHttp();

			// Under 5120 total bytes, the read buffer drops from 512 to 32 so the bar moves in
			// more steps. bar_add is the pixels added per read call, whatever its length: a
			// 240-wide frame and 10240 bytes give 200 / 10240 * 512 = 10.
			if (file_total_size < 5120) {
				// データ量が少ない場合はバッファを小さくする
				data_length >>= 4;
			}
			bar_add = ((float) (getWidth() - 40) / (float) file_total_size) * (float) data_length;
		}

		float bar_pool = 0.0f;
		w_data = new byte[data_length];
		ByteArrayOutputStream bout = null;
		try {
			bout = new ByteArrayOutputStream();
			// file_cnt is reused as the part index, restarting at 0.
			file_cnt = 0;
			for (;;) {
				if (all_url) {// URLのみ
					if (openHttp(file, all_url) == false) {
						buff = null;
						break;
					}
				} else {
					if (openHttp(file + "_" + file_cnt + ".out", all_url) == false) {
						buff = null;
						break;
					}
				}
				file_length = 0;
				for (;;) {
					int w_length = getHttpBuffer(w_data);
					// -1 ends this part. If it came from a read exception, the IOException turns
					// the whole result into null.
					if (w_length == -1) {// ファイルを構成している1つの終着へ
						if (connect_error) {
							throw new IOException();
						}
						break;
					} else {
						file_length += w_length;
						bout.write(w_data, 0, w_length);
						if (all_url == false) {
							bar_pool += bar_add;
							drawBar(1, (int) bar_pool, getWidth() - 40);
						}
					}
				}

				closeHttp();
				if (all_url) {// URL指定は1ファイルのみ
					buff = bout.toByteArray();
					break;
				} else if ((file_length & 0x01) == 0 && file_length % 1024 == 0) {
					file_cnt++;
				} else {
					buff = bout.toByteArray();
					break;
				}

			}
		} catch (Exception e) {
			buff = null;
		} finally {
			// Runs after both success and failure, closing the connection and the buffer stream.
			closeHttp();
			try {
				if (bout != null) {
					bout.close();
				}
			} catch (Exception _e) {
			}
			System.gc();
		}
		return buff;
	}

	// バー表示
	static void drawBar(int countFlag, int barCount, int barMax) {
		// Paints one progress frame straight to the surface, outside draw. For countFlag 1 it
		// writes the message and a bar of barCount pixels (clamped to barMax), centred inside an
		// outline barMax + 4 wide. It uses the shared c field and posts it in finally.
		Graphics g_bak = null;

		try {
			c = holder.lockCanvas();
			Graphics g = new Graphics(c, Library.getDeviceWidth(), Library.getDeviceHeight());
			if (offscrGraphics != null) {
				g_bak = g;
				g = Library.offscrGraphics;
				Library.ClrVBuf(g);
			} else {
				Library.ClrDeviceScreen(g, 0xff000000);
			}

			g.setFont(setting_font);

			String str = "";
			if (barCount > barMax) {
				barCount = barMax;
			}
			if (countFlag == 1) {
				str = "Now Communicating...";
				Library.Print(g, Graphics.getColorOfRGB(255, 255, 255), str, getWidth() - setting_font.stringWidth(str) >> 1,
						(getHeight() >> 1) - 12 - 5 - FONT_SIZE_H);
				g.setColor(Graphics.getColorOfRGB(0, 0, 200));
				g.setAlpha(255);
				g.drawRect((getWidth() >> 1) - ((barMax + 4) >> 1), (getHeight() >> 1) - 12, barMax + 4, 13);
				g.fillRect((getWidth() >> 1) - (barMax >> 1), (getHeight() >> 1) - 10, barCount, 10);
			}

			if (g_bak != null) {
				g_bak.drawImage(offscrImage, 0, 0, 0, 0, 0, offscreenMagni);
			}
		} catch (Exception _e) {
		} finally {
			if (c != null) {
				holder.unlockCanvasAndPost(c);
			}
		}
		c = null;
	}

	// VBufの初期化
	static void ClrVBuf(Graphics g) {
		// Clears the logical frame buffer area to opaque black.
		g.setColor(0xff000000);
		g.setAlpha(255);
		g.fillRect(0, 0, FRMBUF_WIDTH, FRMBUF_HEIGHT);
	}

	// スクリーン初期化
	static void ClrDeviceScreen(Graphics g, int color){
		// Clears the full device-size area with color at full alpha.
		g.setColor(color);
		g.setAlpha(255);
		g.fillRect(0, 0, device_w, device_h);
	}
	// 文字表示
	static void Print(Graphics g, int Color, String messeage, int x, int y) {
		// Draws at y plus STRING_POSITION_CORRECTION, with full alpha.
		g.setColor(Color);
		g.setAlpha(255);
		g.drawString(messeage, x, (STRING_POSITION_CORRECTION + y));
	}
	/**
	 * Draws the outline colour four times, offset by OLpitch up, down, left and right, then the
	 * main colour on top. With OLpitch 1 the copies land at (x+1,y), (x-1,y), (x,y+1) and (x,y-1).
	 */
	static void PrintOL(Graphics g, int Color, int ColorOL, int OLpitch, String messeage, int x, int y) {
		int[] pos = new int[] { OLpitch, 0, -OLpitch, 0, 0, OLpitch, 0, -OLpitch };
		g.setAlpha(255);
		g.setColor(ColorOL);
		for (int i = 3; i >= 0; i--) {
			g.drawString(messeage, x + pos[i << 1], y + pos[(i << 1) + 1] + STRING_POSITION_CORRECTION);
		}
		g.setColor(Color);
		g.drawString(messeage, x, (STRING_POSITION_CORRECTION + y));
	}

	// システムメッセージ表示
	static void PrintSystemMessage(Graphics g, String msg, int color, int y) {
		// Draws msg centred, one line per '%' separator, each line FONT_SIZE_H + 4 below the last:
		// 'AB%CD' draws AB at y and CD one step lower. A backslash plus two digits sets the colour
		// to that number & 0x0f and moves both the scan index and the line start past those three
		// characters. Colour takes effect only when a line is drawn, so it applies to that whole
		// line. An escape must not end the string, or substring throws.
		int a = 0;
		int p = 0;
		int h = 0;
		int len = msg.length();
		int size;
		String m = null;

		// デフォルト色設定
		g.setColor(color);
		g.setAlpha(255);

		while (true) {
			// 終了
			if (a >= len) {
				m = msg.substring(p);
				g.drawString(m, getWidth() - setting_font.stringWidth(m) >> 1, y + h + STRING_POSITION_CORRECTION);
				break;
			}
			m = msg.substring(a, a + 1);

			// 色設定
			if (m.equals("\\")) {
				size = Integer.parseInt(msg.substring(a + 1, a + 3));
				g.setColor(size & 0x0f);
				p += 3;
				a += 3;
				m = msg.substring(a, a + 1);
			}
			// 改行
			if (m.equals("%")) {
				// 表示
				m = msg.substring(p, a);
				g.drawString(m, getWidth() - setting_font.stringWidth(m) >> 1, y + h + STRING_POSITION_CORRECTION);
				p = a + 1;
				h += FONT_SIZE_H + 4;
			}
			
			a++;
		}

	}
	// システムメッセージ表示(描画位置指定)
	static void PrintSystemMessage(Graphics g, String msg, int color, int x, int y) {
		// Same markup as the centred version, except that every line starts at x.
		int a = 0;
		int p = 0;
		int h = 0;
		int len = msg.length();
		int size;
		String m = null;

		// デフォルト色設定
		g.setColor(color);
		g.setAlpha(255);

		while (true) {
			// 終了
			if (a >= len) {
				m = msg.substring(p);
				g.drawString(m, x, y + h + STRING_POSITION_CORRECTION);
				break;
			}
			m = msg.substring(a, a + 1);

			// 色設定
			if (m.equals("\\")) {
				size = Integer.parseInt(msg.substring(a + 1, a + 3));
				g.setColor(size & 0x0f);
				p += 3;
				a += 3;
				m = msg.substring(a, a + 1);
			}
			// 改行
			if (m.equals("%")) {
				// 表示
				m = msg.substring(p, a);
				g.drawString(m, x, y + h + STRING_POSITION_CORRECTION);
				p = a + 1;
				h += FONT_SIZE_H + 4;
			}
			
			a++;
		}

	}


	/*******************************************************************************************************
	 * ウィンドウ表示
	 *******************************************************************************************************/
	static void DrawWindow2(Graphics gr, int x, int y, int w, int h, int col) {
		// グラデーションさせるので各カラー分別け
		int mr = (col >> 16) & 0xff;
		// Fills h - 1 one-pixel rows, each w - 1 wide, from col downward, darkening each channel
		// toward half its value. The per-row step is the channel << 15 spread over h - 1 rows in
		// 16.16 fixed point. For red 200 and h 11 the step is 10, so rows run 200, 190 and so on
		// down to 110. h must be at least 2, since h - 1 is a divisor.
		int mg = (col >> 8) & 0xff;
		int mb = col & 0xff;

		// 描画Y座標
		int ynt = y;
		// 輝度の減算量（16bit固定小数）
		int r = 0;
		int g = 0;
		int b = 0;
		// 1ラインごとの減算値
		int ran = (mr << 15) / (h - 1);
		int gan = (mg << 15) / (h - 1);
		int ban = (mb << 15) / (h - 1);
		gr.setAlpha(255);
		for (int i = h - 1; i != 0; i--) {
			gr.setColor(Graphics.getColorOfRGB(mr + (r >> 16), mg + (g >> 16), mb + (b >> 16)));
			r -= ran;
			g -= gan;
			b -= ban;
			gr.fillRect(x, ynt, w - 1, 1);
			ynt += 1;
		}

		// Frame: outer and inner gray outlines, with a lighter outline between them.
		gr.setColor(Graphics.getColorOfRGB(128, 128, 128));
		gr.drawRect(x, y, w - 0, h - 0);
		gr.setColor(Graphics.getColorOfRGB(128, 128, 128));
		gr.drawRect(x + 2, y + 2, w - 4, h - 4);
		gr.setColor(Graphics.getColorOfRGB(198, 198, 198));
		gr.drawRect(x + 1, y + 1, w - 2, h - 2);

	}

	/*******************************************************************************************************
	 * ランダム
	 *******************************************************************************************************/
	static int rand(int val){
		// The result is in 0..val-1 for positive val, with negative remainders folded: -7 % 5 is
		// -2, returned as 2. A val of 0 throws ArithmeticException.
		int j = rand.nextInt() % val;
		return j < 0 ? j * -1 : j;
	}

	/*******************************************************************************************************
	 * ウェイト
	 *******************************************************************************************************/
	static void wait(int wait) {
		// Sleeps for wait milliseconds, ignoring interruption.
		try {
			Thread.sleep(wait);
		} catch (Exception _e) {
		}
	}

	/*******************************************************************************************************
	 * 内部ルーチン：ActivityManagerからメモリ取得
	 *******************************************************************************************************/
	static void initAM(ActivityManager act) {
		// Must run before updateAM or the memory getters, which use activityManager; the first
		// reading becomes the baseline.
		mi = new ActivityManager.MemoryInfo();
		activityManager = act;
		firstMemorySize = -1l;
		updateAM();
	}

	static void updateAM() {
		activityManager.getMemoryInfo(mi);
		if (firstMemorySize == -1l) {
			firstMemorySize = mi.availMem;
		}
	}

	/**
	 * Refreshes first, then returns how much available memory has dropped since the baseline.
	 */
	static long getUseMemory() {
		updateAM();
		return firstMemorySize - mi.availMem;
	}

	/**
	 * The system low-memory threshold minus that same drop.
	 */
	static long getFreeMemory() {
		updateAM();
		return (mi.threshold - (firstMemorySize - mi.availMem));
	}

	/*******************************************************************************************************
	 * バイブレーター
	 *******************************************************************************************************/
	static void initVibrator(Vibrator vib){
		vibrator = vib;
	}
	/**
	 * _flag 0 cancels only a flagged vibration, and a non-zero _flag starts one only if none is
	 * flagged. VibFlag is not cleared when a vibration ends on its own, so a new start needs
	 * VibSet(0, ...) first.
	 */
	static void VibSet(int _flag, int _milisecond){
		if (VibOn != 0){
			if(vibrator != null) {
				if (_flag == 0){
					if (VibFlag != 0){
						vibrator.cancel();
						VibFlag = 0;
					}
				} else {
					if(VibFlag == 0){
						vibrator.vibrate(_milisecond);
						VibFlag = 1;
					}
				}
			}
		}
	}

	/**
	 * Repeating the current mode does nothing, so this can be called every frame without
	 * restarting the fade. A time of 0 becomes 1 to keep procFade's division valid. FADE_NONE only
	 * stores the mode, so drawFade then draws nothing. Setting fadeStart to false makes procFade
	 * restart the clock on its next call.
	 */
	static void setFade(int mode, int color, int time) {
		if(fade_mode != mode) {
			fade_mode = mode;
			if(mode != FADE_NONE) {
				fade_time_max = time;
				if(fade_time_max == 0) {
					fade_time_max = 1;
				}
				fade_color = color;
				fadeStart = false;
				switch(fade_mode) {
				case FADE_IN:
					fade_alpha = 0xff;
					break;
				case FADE_OUT:
					fade_alpha = 0;
					break;
				case FADE_OUT_READY:
					fade_alpha = 0xff;
					fade_time = 0;
					break;
				}
			}
		}
	}
	static int getFadeStatus() {
		return fade_mode;
	}
	/**
	 * Advances the fade by the last frameMS. For FADE_IN over 500 ms with 33 ms frames, the first
	 * call gives magni 0.066 and alpha 255 - 16 = 239. At 500 ms alpha reaches 0 and the mode
	 * becomes FADE_NONE. FADE_OUT climbs to 255 and then holds as FADE_OUT_READY.
	 */
	static void procFade() {
		if(fade_mode != FADE_NONE) {
			if(!fadeStart) {
				fade_time = 0;
				fadeStart = true;
			}
			fade_time += getFrameMS();
			if(fade_time > fade_time_max) {
				fade_time = fade_time_max;
			}
			float magni = (float)fade_time / (float)fade_time_max;
			switch(fade_mode) {
			case FADE_IN:
				fade_alpha = 0xff - (int)((float)0xff * magni);
				if(fade_alpha == 0) {
					fade_mode = FADE_NONE;
				}
				break;
			case FADE_OUT:
				fade_alpha = (int)((float)0xff * magni);
				if(fade_alpha == 0xff) {
					fade_mode = FADE_OUT_READY;
				}
				break;
			case FADE_OUT_READY:
				fade_alpha = 0xff;
				break;
			}
		}		
	}
	/**
	 * Covers the logical frame with fade_color at fade_alpha, then restores full alpha for later
	 * drawing.
	 */
	static void drawFade(Graphics g) {
		if(fade_mode != FADE_NONE) {
			g.setColor(fade_color);
			g.setAlpha(fade_alpha);
			g.fillRect(0,0,getWidth(),getHeight());
			g.setAlpha(255);
		}
	}
}
