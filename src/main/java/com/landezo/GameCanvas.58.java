package com.landezo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GameCanvas {

	DrawLayout tnaviDle[];

	void drawTouchNavi(Graphics gc, int left, int top, int count, int NaviID, int info, boolean isParm, int id) {
		// Only layouts 0 and 1 are accepted. Any other count, or a null layout array, draws
		// nothing.
		if (gc != null && tnaviDle != null && 0 <= count && count < 2) {
			if (isParm) {
				left += SS_PARM[5];
				top += SS_PARM[6];
			}
			DrawLayout dle = tnaviDle[count];
			// 画像表示
			if (info >= 0) {
				// 表示画像切り替え
				int img_no = dle.data[NaviID][4];
				// These early returns also skip the touch registration below, so a missing image
				// or a cell value of 255 leaves no touch area.
				if (img_no >= dle.image.length || dle.image[img_no] == null)
					return;
				int img_cur = dle.data[NaviID][5];
				if (img_cur == 255)
					return;
				dle.daMap[img_no].selectTarget(img_cur, info);
				int sx = cnvImageSize(dle.daMap[img_no].x, false);
				int sy = cnvImageSize(dle.daMap[img_no].y, false);
				int dx = getQvgaToHvga(dle.data[NaviID][0] + left, false);
				int dy = getQvgaToHvga(dle.data[NaviID][1] + top, false);
				gc.setAlpha(dle.data[NaviID][7]);
				gc.setFlipMode(dle.data[NaviID][6]);
				// Drawing uses coordinates and sizes already converted by hand, so the geometric
				// transform is switched off around the call. Alpha and flip are then reset to 255
				// and 0 for later draws.
				setEnabledGeometric(false);
				gc.drawScaledImage(dle.image[img_no], dx, dy,
						cnvImageSize(dle.data[NaviID][2], false), cnvImageSize(dle.data[NaviID][3], false),
						sx, sy, cnvImageSize(dle.daMap[img_no].w, false), cnvImageSize(dle.daMap[img_no].h, false));
				setEnabledGeometric(true);
				gc.setAlpha(255);
				gc.setFlipMode(0);
			}
			// タッチレイアウト登録
			if (id >= 0) {
				TouchSystem.setTouchBankNo(id);
				// The touch area is registered in unconverted coordinates, unlike the converted
				// ones used to draw.
				TouchSystem.setTouchBank(gc, dle.data[NaviID][0] + left, dle.data[NaviID][1] + top,
						dle.data[NaviID][2], dle.data[NaviID][3]);
			}
		}
	}

	int AnimTime[];
	short AnimType[];

	/**
	 * アニメーション初期化
	 * 
	 * @param mode
	 *            アニメーション時間情報番号
	 */
	void initAnimation(int mode) {
		AnimType[mode] = -1;
	}

	/**
	 * アニメーション処理開始
	 * 
	 * @param mode
	 *            アニメーション時間情報番号
	 */
	void startAnimation(int mode, int frame) {
		startAnimation(mode, frame, 0);
	}

	/**
	 * アニメーション処理開始(時間 指定付き)
	 * 
	 * @param mode
	 *            アニメーション時間情報番号
	 * @param time
	 *            アニメーション時間
	 */
	void startAnimation(int mode, int frame, int time) {
		AnimTime[mode] = time;
		AnimType[mode] = (short) frame;
	}

	/**
	 * アニメーション終了
	 * 
	 * @param mode
	 *            アニメーション時間情報番号
	 */
	void endAnimation(int mode) {
		AnimType[mode] = -1;
	}

	/**
	 * アニメーション処理
	 * 
	 * @param mode
	 *            アニメーション時間情報番号
	 * @param now_cnt
	 *            現在のカウント
	 * @param end_cnt
	 *            終了カウント
	 * @param base_time
	 *            カウントアップに必要な時間
	 * @param loop
	 *            アニメーションループフラグ
	 * @param noSkip
	 *            スキップ無効フラグ(true:1カウントずつ進める)
	 * @return カウント値
	 */
	int procAnimation(int mode, int now_cnt, int end_cnt, int base_time, boolean loop, boolean noSkip) {
		// A negative AnimType marks the slot as idle, and the count is then returned unchanged.
		if (AnimType[mode] >= 0) {
			if (end_cnt > now_cnt || loop) {
				AnimTime[mode] += (int) SS_FRMTIME;
				// add_cnt is how far the accumulated time has passed the moment the next count was
				// due. With base_time 100 and now_cnt 2, a total of 350 gives 50 (advance to 3),
				// and 560 gives 260 (advance to 3, then skip 2 more to 5).
				int add_cnt = AnimTime[mode] - (now_cnt + 1) * base_time;
				if (add_cnt > 0) {
					++now_cnt;
					if (!noSkip && base_time > 0)
						now_cnt += add_cnt / base_time;
					// Looping wraps the count and the timer to 0. A one-shot animation clamps to
					// end_cnt and pins the timer to end_cnt*base_time, so the outer check stops
					// any further advance.
					if (end_cnt <= now_cnt) {
						if (loop) {
							now_cnt = 0;
							AnimTime[mode] = 0;
						} else {
							AnimTime[mode] = (now_cnt = end_cnt) * base_time;
						}
					}
				}
			}
		}
		return now_cnt;
	}

	/** 3:BGMループ再生フラグ */
	static boolean m_BOOL[] = new boolean[4];
	/** 1:音量値 : 2:バイブ(1:無効) */
	static byte m_System[] = new byte[78308];
	static int MENU_PM[] = new int[20];
	Graphics g;
	Graphics g2;
	Font DFONT = new Font(3, false);
	int[] SS_PARM = new int[0x10];
	long SS_FRMTIME;
	StringBuffer STRBUF = new StringBuffer();
	static boolean enabledGeometric;
	static final String[] NoStr;

	int[][] CNVNUM;
	/** デバッグ用 */
	void checkNowFreeMemory(int num) {
		System.out.println("NowFreeMem[" + num + "]:" + Library.getFreeMemory());
	}

	/**
	 * The flag is static, so all instances share it. The platform is called only when the state
	 * actually changes.
	 */
	void setEnabledGeometric(boolean b) {
		if (enabledGeometric != b) {
			enabledGeometric = b;
			Graphics.setGeometricTransEnable(b, b);
		}
	}

	static int getQvgaToHvga(int v, boolean isRoundUp) {
		if ((Graphics.VGA_COORDINATES | 2) != 0) {
			// ConversionMagniDst is a 16.16 fixed-point scale. With a scale of 1.5 (0x18000), 100
			// becomes 150.
			v = (v * Graphics.ConversionMagniDst) >> 16;
			if (isRoundUp)
				v += ((Graphics.ConversionMagniDst & 0xffff) != 0) ? 1 : 0;
		}
		return v;
	}

	static int getHvgaToQvga(int v) {
		if ((Graphics.VGA_COORDINATES | 2) != 0)
			v = (v << 16) / Graphics.ConversionMagniDst;
		return v;
	}

	/**
	 * テキスト描画処理
	 * 
	 * @param str
	 *            描画文字列
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param mc
	 *            文字色
	 * @param sc
	 *            縁色
	 * @param dup
	 *            縁描画(0:なし1:あり)
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawString(String str, int x, int y, int mc, int sc, int dup, int offset) {
		if (str != null) {
			int fontd = DFONT.getDescent();
			// y is raised by the font descent, and SS_PARM[7] is added whether or not offset is
			// set.
			y -= fontd;
			if (offset == 1) {
				x += SS_PARM[5];
				y += SS_PARM[6];
			}
			y += SS_PARM[7];
			if (dup == 1) {
				g.setColor(Graphics.getColorOfRGB((sc >> 16) & 0xFF, (sc >> 8) & 0xFF, sc & 0xFF));
				int dx = getQvgaToHvga(x, false);
				int dy = getQvgaToHvga(y, false);
				int text_size = (int) DFONT.paint.getTextSize();
				// The outline is drawn in converted coordinates at a scaled text size with the
				// transform off. The size is then restored and the font set again, so the main
				// text draws at the original size.
				DFONT.paint.setTextSize(getQvgaToHvga(text_size, false));
				g.setFont(DFONT);
				setEnabledGeometric(false);
				g.drawString(str, dx + 1, dy);
				g.drawString(str, dx - 1, dy);
				g.drawString(str, dx, dy - 1);
				g.drawString(str, dx, dy + 1);
				setEnabledGeometric(true);
				DFONT.paint.setTextSize(text_size);
				g.setFont(DFONT);
			}
			g.setColor(Graphics.getColorOfRGB((mc >> 16) & 0xFF, (mc >> 8) & 0xFF, mc & 0xFF));
			g.drawString(str, x, y);
		}
	}

	/**
	 * This is the same as DrawString but draws to the given Graphics.
	 */
	void DrawString(Graphics gc, String str, int x, int y, int mc, int sc, int dup, int offset) {
		if (str != null) {
			int fontd = DFONT.getDescent();
			y -= fontd;
			if (offset == 1) {
				x += SS_PARM[5];
				y += SS_PARM[6];
			}
			y += SS_PARM[7];
			if (dup == 1) {
				gc.setColor(Graphics.getColorOfRGB((sc >> 16) & 0xFF, (sc >> 8) & 0xFF, sc & 0xFF));
				int dx = getQvgaToHvga(x, false);
				int dy = getQvgaToHvga(y, false);
				int text_size = (int) DFONT.paint.getTextSize();
				DFONT.paint.setTextSize(getQvgaToHvga(text_size, false));
				gc.setFont(DFONT);
				setEnabledGeometric(false);
				gc.drawString(str, dx + 1, dy);
				gc.drawString(str, dx - 1, dy);
				gc.drawString(str, dx, dy - 1);
				gc.drawString(str, dx, dy + 1);
				setEnabledGeometric(true);
				DFONT.paint.setTextSize(text_size);
				gc.setFont(DFONT);
			}
			gc.setColor(Graphics.getColorOfRGB((mc >> 16) & 0xFF, (mc >> 8) & 0xFF, mc & 0xFF));
			gc.drawString(str, x, y);
		}
	}

	/**
	 * テキスト描画処理
	 * 
	 * @param str
	 *            描画文字列
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param mc
	 *            文字色
	 * @param sc
	 *            縁色
	 * @param dup
	 *            縁描画(0:なし1:あり)
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawString2(String str, int x, int y, int mc, int sc, int dup, int offset) {
		// Unlike DrawString, there is no null check and no coordinate conversion.
		int fontd = DFONT.getDescent();
		y -= fontd;
		if (offset == 1) {
			x += SS_PARM[5];
			y += SS_PARM[6];
		}
		y += SS_PARM[7];
		if (dup == 1) {
			g2.setColor(Graphics.getColorOfRGB((sc >> 16) & 0xFF, (sc >> 8) & 0xFF, sc & 0xFF));
			g2.drawString(str, x + 1, y);
			g2.drawString(str, x - 1, y);
			g2.drawString(str, x, y - 1);
			g2.drawString(str, x, y + 1);
		}
		g2.setColor(Graphics.getColorOfRGB((mc >> 16) & 0xFF, (mc >> 8) & 0xFF, mc & 0xFF));
		g2.drawString(str, x, y);
	}

	/**
	 * イメージ描画処理
	 * 
	 * @param img
	 *            描画イメージ
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawImage(Graphics gc, Image img, int x, int y, int offset) {
		if (img != null) {
			Image img2 = img;
			if (offset == 1) {
				x += SS_PARM[5];
				y += SS_PARM[6];
			}
			gc.drawImage(img2, x, y);
			int w = getImageWidth(img);
			int h = getImageHeight(img);
			TouchSystem.setTouchBank(gc, x, y, w, h);
		}
	}

	/**
	 * イメージ描画処理
	 * 
	 * @param img
	 *            描画イメージ
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param cx
	 *            イメージ抽出X座標
	 * @param cy
	 *            イメージ抽出Y座標
	 * @param w
	 *            イメージ抽出幅
	 * @param h
	 *            イメージ抽出高さ
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawImage(Graphics gc, Image img, int x, int y, int cx, int cy, int w, int h, int offset) {
		if (img != null) {
			Image img2 = img;
			if (offset == 1) {
				x += SS_PARM[5];
				y += SS_PARM[6];
			}
			gc.drawImage(img2, x, y, cx, cy, w, h);
			TouchSystem.setTouchBank(gc, x, y, w, h);
		}
	}

	/**
	 * イメージ描画処理 (QVGA→HVGA)
	 * 
	 * @param img
	 *            描画イメージ
	 * @param x
	 *            X座標(QVGA)
	 * @param y
	 *            Y座標(QVGA)
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawImageQtoH(Graphics gc, Image img, int x, int y, int offset) {
		if (img != null) {
			Image img2 = img;
			if (offset == 1) {
				x += SS_PARM[5];
				y += SS_PARM[6];
			}
			int dx = getQvgaToHvga(x, false);
			int dy = getQvgaToHvga(y, false);
			setEnabledGeometric(false);
			gc.drawImage(img2, dx, dy);
			setEnabledGeometric(true);
			int w = getImageWidth(img);
			int h = getImageHeight(img);
			// The touch area uses the unconverted position and the image's own size.
			TouchSystem.setTouchBank(gc, x, y, w, h);
		}
	}

	/**
	 * イメージ描画処理
	 * 
	 * @param img
	 *            描画イメージ
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param cx
	 *            イメージ抽出X座標
	 * @param cy
	 *            イメージ抽出Y座標
	 * @param w
	 *            イメージ抽出幅
	 * @param h
	 *            イメージ抽出高さ
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawImageQtoH(Graphics gc, Image img, int x, int y, int cx, int cy, int w, int h, int offset) {
		if (img != null) {
			Image img2 = img;
			if (offset == 1) {
				x += SS_PARM[5];
				y += SS_PARM[6];
			}
			int dx = getQvgaToHvga(x, false);
			int dy = getQvgaToHvga(y, false);
			int cur_x = cnvImageSize(cx, false);
			int cur_y = cnvImageSize(cy, false);
			int cur_w = cnvImageSize(w, false);
			int cur_h = cnvImageSize(h, false);
			setEnabledGeometric(false);
			gc.drawImage(img2, dx, dy, cur_x, cur_y, cur_w, cur_h);
			setEnabledGeometric(true);
			TouchSystem.setTouchBank(gc, x, y, w, h);
		}
	}

	/**
	 * イメージ描画処理
	 * 
	 * @param img
	 *            描画イメージ
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param arf
	 *            アルファ値
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawImageARF(Graphics gc, Image img, int x, int y, int arf, int offset) {
		if (img != null) {
			Image img2 = img;
			if (offset == 1) {
				x += SS_PARM[5];
				y += SS_PARM[6];
			}
			if (arf < 0)
				arf = 0;
			// Alpha is clamped to 0 to 255 and set on the image itself, so it is reset to 255
			// afterwards for other users of the image.
			img2.setAlpha((arf > 255) ? 255 : arf);
			gc.drawImage(img2, x, y);
			img2.setAlpha(255);
			int w = getImageWidth(img);
			int h = getImageHeight(img);
			TouchSystem.setTouchBank(gc, x, y, w, h);
		}
	}

	/**
	 * イメージ描画処理
	 * 
	 * @param img
	 *            描画イメージ
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param cx
	 *            イメージ抽出X座標
	 * @param cy
	 *            イメージ抽出Y座標
	 * @param w
	 *            イメージ抽出幅
	 * @param h
	 *            イメージ抽出高さ
	 * @param arf
	 *            アルファ値
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawImageARF(Graphics gc, Image img, int x, int y, int cx, int cy, int w, int h, int arf, int offset) {
		if (img != null) {
			Image img2 = img;
			if (offset == 1) {
				x += SS_PARM[5];
				y += SS_PARM[6];
			}
			if (arf < 0)
				arf = 0;
			img2.setAlpha((arf > 255) ? 255 : arf);
			gc.drawImage(img2, x, y, cx, cy, w, h);
			img2.setAlpha(255);
			TouchSystem.setTouchBank(gc, x, y, w, h);
		}
	}

	/**
	 * イメージ拡大縮小描画処理
	 * 
	 * @param img
	 *            描画イメージ
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param sx1
	 *            描画幅
	 * @param sy1
	 *            描画高さ
	 * @param sx2
	 *            イメージ抽出X座標
	 * @param sy2
	 *            イメージ抽出Y座標
	 * @param dx1
	 *            イメージ抽出幅
	 * @param dy1
	 *            イメージ抽出高さ
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawScaled(Graphics gc, Image img, int x, int y, int sx1, int sy1, int sx2, int sy2, int dx1, int dy1,
			int offset) {
		if (img != null) {
			Image img2 = img;
			if (offset == 1) {
				x += SS_PARM[5];
				y += SS_PARM[6];
			}
			gc.drawScaledImage(img2, x, y, sx1, sy1, sx2, sy2, dx1, dy1);
		}
	}

	/**
	 * 領域描画処理
	 * 
	 * @param sx
	 *            始点X座標
	 * @param sy
	 *            始点Y座標
	 * @param ex
	 *            幅
	 * @param ey
	 *            高さ
	 * @param color
	 *            塗りつぶし色
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void FillRect(Graphics gc, int sx, int sy, int ex, int ey, int color, int offset) {
		if (offset == 1) {
			sx += SS_PARM[5];
			sy += SS_PARM[6];
		}
		gc.setColor(Graphics.getColorOfRGB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF));
		gc.fillRect(sx, sy, ex, ey);
		TouchSystem.setTouchBank(gc, sx, sy, ex, ey);
	}

	/**
	 * 領域描画処理
	 * 
	 * @param sx
	 *            始点X座標
	 * @param sy
	 *            始点Y座標
	 * @param ex
	 *            幅
	 * @param ey
	 *            高さ
	 * @param color
	 *            塗りつぶし色
	 * @param arf
	 *            アルファ値
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void FillRectARF(Graphics gc, int sx, int sy, int ex, int ey, int color, int arf, int offset) {
		if (offset == 1) {
			sx += SS_PARM[5];
			sy += SS_PARM[6];
		}
		gc.setColor(Graphics.getColorOfRGB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, arf));
		// Alpha goes both into the colour and into the context, and the context is reset to 255
		// afterwards.
		gc.setAlpha(arf);
		gc.fillRect(sx, sy, ex, ey);
		gc.setAlpha(255);
		TouchSystem.setTouchBank(gc, sx, sy, ex, ey);
	}

	/**
	 * 円描画処理
	 * 
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param w
	 *            幅
	 * @param h
	 *            高さ
	 * @param color
	 *            塗りつぶし色
	 * @param arf
	 *            アルファ値
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void FillArcARF(Graphics gc, int x, int y, int w, int h, int color, int arf, int offset) {
		if (offset == 1) {
			x += SS_PARM[5];
			y += SS_PARM[6];
		}
		gc.setColor(Graphics.getColorOfRGB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, arf));
		gc.setAlpha(arf);
		gc.fillArc(x, y, w, h, 0, 360);
		gc.setAlpha(255);
	}

	void DrawArc(Graphics gc, int x, int y, int w, int h, int color, int offset) {
		if (offset == 1) {
			x += SS_PARM[5];
			y += SS_PARM[6];
		}
		gc.setColor(Graphics.getColorOfRGB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF));
		gc.fillArc(x, y, w, h, 0, 360);
	}

	/**
	 * 矩形枠描画処理
	 * 
	 * @param sx
	 *            始点X座標
	 * @param sy
	 *            始点Y座標
	 * @param ex
	 *            幅
	 * @param ey
	 *            高さ
	 * @param color
	 *            描画色
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawRect(Graphics gc, int sx, int sy, int ex, int ey, int color, int offset) {
		if (offset == 1) {
			sx += SS_PARM[5];
			sy += SS_PARM[6];
		}
		gc.setColor(Graphics.getColorOfRGB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF));
		gc.drawRect(sx, sy, ex, ey);
		TouchSystem.setTouchBank(gc, sx, sy, ex, ey);
	}

	/**
	 * ライン描画処理
	 * 
	 * @param sx
	 *            始点X座標
	 * @param sy
	 *            始点Y座標
	 * @param ex
	 *            終点X座標
	 * @param ey
	 *            終点Y座標
	 * @param color
	 *            描画色
	 * @param offset
	 *            描画オフセット(0:無視1:描画パラメータを加算します。)
	 */
	void DrawLine(Graphics gc, int sx, int sy, int ex, int ey, int color, int offset) {
		if (offset == 1) {
			sx += SS_PARM[5];
			sy += SS_PARM[6];
			// With offset set, both endpoints are shifted.
			ex += SS_PARM[5];
			ey += SS_PARM[6];
		}
		gc.setColor(Graphics.getColorOfRGB((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF));
		gc.drawLine(sx, sy, ex, ey);
	}

	/** トラック毎の再生ポート(-1:停止中) */
	int[] PLAY_PORT;
	/** トラック毎に最後に再生したサウンド番号 */
	int[] PLAY_MDNO;
	/** ループ再生中のBGM番号(-1:なし) */
	int BGMLIST;
	int SNDCOUNT2;

	boolean isLoopBgm(int id) {
		// Every number from 179 to 197, and 0, 1 and 40, is treated as non-looping.
		return id != 0 && (id < 179 || id > 185) && id != 40 && (id < 189 || id > 197) && id != 1
				&& (id < 186 || id > 188);
	}

	/**
	 * BMusic再生
	 * 
	 * @param mdno
	 *            機種依存ID
	 * @param track
	 *            トラック番号
	 */
	void MediaPlay(int mdno, int track) {
		if (sound_disable)
			return;

		// 音の切替
		if (11 == mdno) {
			mdno = 71;
		} else if (15 == mdno) {
			mdno = 72;
		} else if (16 == mdno) {
			mdno = 75;
		} else if (6 == mdno) {
			mdno = 2;
		}
		int v = 100;
		if (track == 1) {
			// On track 1, the numbers 1000, 2000 and 3000 all play sound 32, at 100%, 80% and 60%
			// volume.
			if (mdno == 1000 || mdno == 2000 || mdno == 3000) {
				if (mdno == 1000) {
					v = 100;
				} else if (mdno == 2000) {
					v = 80;
				} else if (mdno == 3000) {
					v = 60;
				}
				mdno = 32;
			}
		} else if (track == 2) {
			if (!CheckPriority(mdno))
				return;
		}

		// The same sound restarts only when it is not playing, except that numbers 71 to 75 always
		// restart.
		if (PLAY_MDNO[track] != mdno || (mdno >= 71 && mdno <= 75) || !isTrackPlaying(track)) {
			MediaStop(track);
			PLAY_MDNO[track] = mdno;
			System.out.println("MediaPlay track=" + track + " mdno=" + mdno);
			// BGMリスト
			if (track == 0) {
				if (!isLoopBgm(mdno))
					BGMLIST = -1;
				else
					BGMLIST = mdno;
			}
			if (track == 1 && (mdno == 32 || mdno == 33 || mdno == 35)) {
				// By this point the track has already been stopped and PLAY_MDNO updated, so
				// suppressing the sound here leaves the track silent.
				if (m_System[7] > 0)
					return;
				SNDCOUNT2 = mdno;
			}

			int port = getSoundPort(track, mdno);
			// Ports of 245 and above are first loaded from a file, and that port number is then
			// played. If loading fails, the track stays stopped.
			if (port >= 245) {
				if (MediaSystem.setSound(port, getSoundFileName(mdno, false, true))) {
					mdno = port;
				} else {
					return;
				}
				System.out.println(" mdno->" + mdno);
			}

			// At volume level 0 nothing is played and PLAY_PORT stays -1, although PLAY_MDNO
			// already holds the new number.
			if (m_System[1] > 0) {
				if (m_System[1] > 0) {
					if (mdno == 33) {
						v = 70;
					}
					// SetVolume reads PLAY_PORT[track], so the new port is set in temporarily to
					// fix its volume before play starts, and the old value is then restored.
					int bk_no = PLAY_PORT[track];
					PLAY_PORT[track] = mdno;
					// The level is m_System[1]*25 scaled by v%. Level 4 at v 100 gives 100; level
					// 2 at v 80 gives 40.
					SetVolume(track, m_System[1] * 25 * v / 100);
					PLAY_PORT[track] = bk_no;
				}
				if (track == 0) {
					// BGMフラグ
					m_BOOL[3] = BGMLIST >= 0;
					MediaSystem.play(mdno, 0, m_BOOL[3]);
				} else {
					MediaSystem.play(mdno, 0, false);
				}
				PLAY_PORT[track] = mdno;
			}
			// 音量設定
			if (m_System[1] > 0) {
				if (mdno == 33) {
					v = 70;
				}
				SetVolume(track, m_System[1] * 25 * v / 100);
			}
		}
	}

	/**
	 * BMusic停止
	 * 
	 * @param track
	 *            トラック番号
	 */
	void MediaStop(int track) {
		if (sound_disable)
			return;

		// Stopping track 0 also clears the BGM loop flag and BGMLIST.
		if (PLAY_PORT[track] >= 0) {
			MediaSystem.stopSound(PLAY_PORT[track]);
			System.out.println("stopSound track=" + track + " mdno=" + PLAY_PORT[track]);
			if (track == 0) {
				m_BOOL[3] = false;
				BGMLIST = -1;
			}
			PLAY_PORT[track] = -1;
		}

	}

	/**
	 * 音量設定
	 * 
	 * @param track
	 *            トラック番号
	 * @param volume
	 *            音量(0〜100)
	 */
	void SetVolume(int track, int volume) {
		if (sound_disable)
			return;
		// The volume is taken as 0 to 100 and passed on as 0.0 to 1.0.
		MediaSystem.setVolume(PLAY_PORT[track], volume / 100.0f);
	}

	int VIBCOUNT;

	/**
	 * バイブレータ
	 * 
	 * @param code
	 *            バイブレータ時間(1/15秒単位, 0以下:バイブレータ停止)
	 */
	void VibRator(int code) {
		VIBCOUNT = 0;
		if (code > 0) {
			if (m_System[2] != 1) {
				VIBCOUNT = code;
				// The code is in 1/15 s units, converted to ms: 15 gives 1000 ms and 3 gives 200
				// ms. When m_System[2] is 1 nothing starts, and no stop is sent either.
				Library.VibSet(1, (int) (1000.0f * (VIBCOUNT / 15.0f)));
			}
		} else {
			Library.VibSet(0, 0);
		}
	}

	/**
	 * 通信処理 引数にURLを指定してデータを取得
	 * 
	 * @param urlStr
	 *            URL
	 * @return 取得データ
	 */
	byte[] connectGet(String urlStr) {
		if (Library.openHttp(urlStr, true)) {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			int len = 0;
			byte[] w_data = new byte[1024];
			int w_length;
			while ((w_length = Library.getHttpBuffer(w_data)) != -1) {
				len += w_length;
				bout.write(w_data, 0, w_length);
			}
			byte[] data = bout.toByteArray();
			// An empty response is reported as null, the same as a failed connection.
			if (data != null && data.length <= 0) {
				data = null;
			}
			Library.closeHttp();
			return data;
		} else {
			// 通信接続失敗
			return null;
		}
	}

	/**
	 * 通信処理 引数にURLを指定してデータを取得
	 * 
	 * @param urlStr
	 *            URL
	 * @return 取得データ
	 */
	byte[] connectPost(String urlStr) {
		InputStream is = null;
		HttpURLConnection c = null;
		byte[] data;

		// リクエストに必要なデータ
		String postStr = "uid=NULLGWDOCOMO&do=download";
		if (MENU_PM[8] == 1) {
			postStr += "&cid=455";
		}
		try {
			// 通信準備
			c = (HttpURLConnection) (new URL(urlStr)).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			// 送信
			byte[] pby = postStr.getBytes();
			c.setRequestProperty("Content-Length", Integer.toString(pby.length));
			OutputStream os = c.getOutputStream();
			os.write(pby);
			os.close();
			// 受信準備とデータ取得
			c.connect();
			is = c.getInputStream();
			int len;
			int i = 0;
			// The buffer is fixed at 1024 bytes. A longer response throws inside the try and
			// yields null. A shorter one returns all 1024 bytes, with the tail left zero.
			data = new byte[1024];
			while ((len = is.read()) != -1) {
				data[i] = (byte) len;
				i++;
			}
		} catch (Exception e) {
			data = null;
		}

		try {
			if (is != null)
				is.close();
			if (c != null)
				c.disconnect();
		} catch (Exception e) {
			// A failure while closing also discards the data that was already read.
			data = null;
		}
		return data;
	}

	/**
	 * ファイル書き込み
	 * 
	 * @param pby
	 *            書き込みデータ
	 * @param top
	 *            先頭指定
	 * @param size
	 *            書き込みサイズ
	 * @param mode
	 *            書き込み先位置
	 * @return 成功
	 */
	boolean writeScratchPad(byte[] pby, int top, int size, int mode) {
		// Copies size bytes from pby[top] into save_data at offset mode. It always returns true,
		// and indices out of range throw.
		System.arraycopy(pby, top, Library.save_data, mode, size);
		return true;
	}

	/**
	 * ファイル読み込み
	 * 
	 * @param top
	 *            先頭指定
	 * @param size
	 *            読み込みサイズ
	 * @return 取得データ
	 */
	byte[] readScratchPad(int top, int size) {
		byte[] pby = new byte[size];
		System.arraycopy(Library.save_data, top, pby, 0, size);
		return pby;
	}

	/**
	 * 解凍処理
	 * 
	 * @param dataFileName
	 *            ファイル名
	 * @param msd
	 *            圧縮データ
	 * @return 展開データ
	 * @throws Exception
	 */
	byte[] inflateBuffer(String dataFileName, byte[] msd) throws Exception {
		return FileSystem.UnZip(dataFileName, msd);
	}

	/**
	 * 数値を指定桁数の各桁の値に分解する
	 * 
	 * @param v
	 *            変換値
	 * @param kt
	 *            桁数
	 * @return 変換後のint配列
	 */
	int[] zeroSap(int v, int kt) {
		// The result is the shared CNVNUM[0] buffer, which the next call overwrites, and kt must
		// fit in it. With v=47 and kt=3 it holds 0,4,7. With v=1234 and kt=3 it holds 12,3,4,
		// because the top digit absorbs the overflow.
		int dum[] = CNVNUM[0];
		int i, k;
		for (i = 1, k = 1; i < kt; i++)
			k *= 10;
		for (i = 0; i < kt; i++) {
			dum[i] = (v / k);
			v -= dum[i] * k;
			k /= 10;
		}
		return dum;
	}

	/**
	 * 桁指定の数値の左側にスペースまたは0を追加
	 * 
	 * @param v
	 *            変換値
	 * @param kt
	 *            桁数
	 * @param mode
	 *            描画状態(0:スペース 0以外:0埋め)
	 * @return 変換後の文字列
	 */
	String zeroSpace(int v, int kt, int mode) {
		boolean min = false;
		if (v < 0) {
			min = true;
			v = -v;
		}
		// STRBUF is shared and cleared on every call, so the result is copied out as a new String.
		STRBUF.delete(0, STRBUF.length());
		STRBUF.append(v);
		int v_keta = STRBUF.length();
		// Mode 0 inserts two spaces per missing digit, and other modes insert one '0'. The sign
		// goes in front of the padding, so -5 with kt 3 and mode 1 gives "-005".
		for (int i = kt; i > v_keta; i--) {
			if (mode == 0) {
				STRBUF.insert(0, "  ");
			} else {
				STRBUF.insert(0, "0");
			}
		}
		if (min) {
			STRBUF.insert(0, "-");
		}
		String wStr = new String(STRBUF);
		return wStr;
	}

	/**
	 * 1の位の値を文字列に直す
	 * 
	 * @param v
	 *            変換値
	 * @return 変換後の文字列
	 */
	String ByString(int v) {
		String rStr;
		// Values below 10 come from the NoStr table, so a negative v throws.
		if (v < 10)
			rStr = NoStr[v];
		else
			rStr = "" + v;
		return rStr;
	}

	/**
	 * 値を1桁ずつ文字列に直す
	 * 
	 * @param v
	 *            変換値
	 * @return 変換後の文字列
	 */
	String ByString2(int v) {
		String rStr = "";
		int k;
		// 値より大きい最小の10の累乗を求める
		for (k = 10; k <= v; k *= 10)
			;
		if (k != 10) {
			for (k /= 10; k > 1; k /= 10) {
				int dum = v / k;
				rStr += NoStr[dum];
				v -= dum * k;
			}
			rStr += NoStr[v];
		} else {
			// 1桁のみ
			rStr = NoStr[v];
		}
		return rStr;
	}

	/** byte配列の指定位置からビッグエンディアンでintの値を取得する */
	int byteToInt(byte[] data, int top) {
		// Reads 4 bytes big-endian starting at top. Masking with 0xff stops the sign of each byte
		// from spreading into the result.
		return ((data[top] & 0xff) << 24) | ((data[top + 1] & 0xff) << 16) | ((data[top + 2] & 0xff) << 8)
				| (data[top + 3] & 0xff);
	}

	/**
	 * This is the inverse of byteToInt. It writes 4 bytes big-endian from top.
	 */
	void intToByte(byte[] data, int top, int value) {
		data[top] = (byte) ((value >> 24) & 0xff);
		data[top + 1] = (byte) ((value >> 16) & 0xff);
		data[top + 2] = (byte) ((value >> 8) & 0xff);
		data[top + 3] = (byte) (value & 0xff);
	}

	/** サウンド無効フラグ */
	boolean sound_disable;
}
