package com.landezo;
import android.graphics.Canvas;

public class GameCanvas {
	/**
	 * These string tables are static, so each new GameCanvas reloads and replaces them for every
	 * instance.
	 */
	static String 	softName[] = null;			// ソフトキー名
	static String[] MonthName = null;
	static String[] TeamNames;
	static String[] STR_ETC;
	static String[] STR_CRULE;
	int STR_CRULE_CNT;
	
	static byte[] resdata=null;										// ファイル読み込み領域

	static int[] m_Integer = new int[23];
	static boolean enabledGeometric;
	int  MloopAnim = 0;
	int  ANIME_FRAME;
	long SS_START;
	long SS_END;
	long SS_FRMTIME;
	boolean[] SS_FLAG = new boolean[3];
	byte back_option_type;


	// 共通変数
	int[][] CNVNUM = new int[2][9]; 		//スコアボード,画面上位得点		
	int OUTDBL = 0; 					//0:triple play,1:double play
	int SCORE_OUT = 0; 					//得点リセットＮＧカウンタ
	int GetTow_Flg = 0;
	byte[] g_nm = new byte[17]; 	// 選手名格納
	boolean skipGame = false;	// ★スキップ有効/無効フラグ
	int     mem_data[] = new int[80];

	int[][]   WorkSort = new int[25][14];
	int[]	a_win = new int[4];
	int[]	n_win = new int[4];
	byte[] 	DEFSND_CHECK = null; 					// デフォルト音のサイズチェック用バッファ
	int[] 	PLAY_PORT = new int[4];
	int[] 	PLAY_MDNO = new int[4];
	static  Image workImage2[]; 				//フィールド,他表示用ワークメモリ
	static  Image menu2Image[];

	static  Image loadImage[];		
	static  Image menuImage[];

	Image   battImage2[] = new Image[4];
	Image   BsBoxPlt;
	int		updateBsBoxPltFlag;
	
	int err_st, err_code;

	int SNDCOUNT = 0;
	int SNDCOUNT2 = 0;
	int daidaNo = 0;
	int daisoNo = 0;
	int daisoRun = 0;
	int syubiMode = 0;
	int syubiNo = 0;
	int syubiTNo = 0;
	int COM_LVV = 0;
	Canvas c = null;

	int[] dpm = new int[3];
	int[] pl_sort = new int[22];
	int[] pl_type = new int[22];
	int[] pl_num = new int[22];
	int[] pl_x = new int[22];
	int[] pl_z = new int[22];
	int[][] SMOKE_POS = {{48, 76, 14, 8}, {64, 76, 14, 8}, {80, 76, 14, 8}};
	int[] numketa = new int[20];

	int     SND_DL_STATE = -1;
	int     SND_DL_MAX = 0;
	byte    SND_DL_TYPE = -1;
	byte    SND_DL_FILENO = 0;
	short   SND_DL_PACKNO = 0;
	byte[]  SND_DL_SAVE = null;
	byte[][] SND_DL_FILEDATA = null;
	float   SND_DL_BAR_MAX = 0.0F;
	float   SND_DL_BAR_MIN = 0.0F;
	float   SND_DL_BAR_W = 0.0F;
	float   SND_DL_BAR_ADD = 0.0F;

	char[]   char_table = null;
	String[] strSelect = new String[2];
	int OFFSCR_SIZEW = 240;
	int OFFSCR_SIZEH = 320;
	int OFFSCR_OFFSETX = 0;
	int OFFSCR_OFFSETY = 0;
	int screen_type = 264;

	/**
	 * The string tables are loaded before initializeMemory and setScreenMode run.
	 */
	GameCanvas(Main pwpo) {
		this.pwpo = pwpo;
		m_Integer[0] = 0;
		SS_FLAG[1] = false;

		/////////////////////////////////////////////////////////////////////////////////////////////
		// load string tables from R.raw
		// softkey softName
		// teamnames TeamNames
		// news_def NEWS_DEF
		// str_etc STR_ETC
		// str_crule STR_CRULE
		/////////////////////////////////////////////////////////////////////////////////////////////
		String infos[] = null;
		// soft name
		FileSystem.beginReadFromResource(R.raw.softkey);
		softName = FileSystem.readStringArray();
		FileSystem.endRead();
		// The first soft key name is always blanked, whatever the file holds.
		softName[0] = null;
		System.out.println("softName:"+softName.length);
        // team names
        FileSystem.beginReadFromResource(R.raw.teamname);
        TeamNames = FileSystem.readStringArray();
        FileSystem.endRead();
        System.out.println("TeamName:"+TeamNames.length);
        // news_def
        FileSystem.beginReadFromResource(R.raw.news_def);
        infos = FileSystem.readStringArray();
        FileSystem.endRead();
        // Only the first news_def string is kept, and the file must not be empty.
        NEWS_DEF = infos[0];
        // str_etc
        FileSystem.beginReadFromResource(R.raw.str_etc);
        STR_ETC = FileSystem.readStringArray();
        FileSystem.endRead();
        System.out.println("STR_ETC:"+STR_ETC.length);
        // str_crule
        FileSystem.beginReadFromResource(R.raw.str_crule);
        STR_CRULE = FileSystem.readStringArray();
        FileSystem.endRead();
        STR_CRULE_CNT = STR_CRULE.length;
        System.out.println("STR_CRULE:"+STR_CRULE.length);
        // load posname
        FileSystem.beginReadFromResource(R.raw.posname);
        PosName = FileSystem.readStringArray();
        FileSystem.endRead();
        System.out.println("PosName:"+PosName.length);
        // load msgstr
        FileSystem.beginReadFromResource(R.raw.msgstr);
        infos = FileSystem.readStringArray();
        FileSystem.endRead();
        System.out.println("MsgStr:"+infos.length);
        // split the flat list into groups of the given sizes
        MsgStr = new String[26][];
        // There are 26 group sizes, one per MsgStr row. They add up to 33, so msgstr must hold at
        // least 33 strings; any extra strings are ignored.
        byte[] lensTables = {2,3,3,3,   1,1,1,1, 1,1,1,1, 1,1,1,1,  1,1,1,1,1,   1,1,1,1,1};
        int k = 0;
        for(int i =0;i < MsgStr.length;i++){
        	MsgStr[i] = new String[lensTables[i]];
        	for(int j = 0;j < lensTables[i];j++)
        		MsgStr[i][j] = infos[k++];
        }

        // load strdraw
        FileSystem.beginReadFromResource(R.raw.strdraw);
        strDraw = FileSystem.readStringArray();
        FileSystem.endRead();
        System.out.println("strDraw:"+strDraw.length);
        // tname
        FileSystem.beginReadFromResource(R.raw.tname);
        TName = FileSystem.readStringArray();
        FileSystem.endRead();
        System.out.println("TName:"+TName.length);
        // tmenu
        FileSystem.beginReadFromResource(R.raw.tmenu);
        TMenu = FileSystem.readStringArray();
        FileSystem.endRead();
        System.out.println("TMenu:"+TMenu.length);
        // month
        FileSystem.beginReadFromResource(R.raw.month);
        MonthName = FileSystem.readStringArray();
        FileSystem.endRead();
        System.out.println("MonthName:"+MonthName.length);
		initializeMemory();
		setScreenMode();
	}

	void initializeMemory() {
		int i;
		i = 3;
		while (i >= 0) {
			// Each image is disposed before its slot is dropped, not just nulled.
			if (battImage2[i] != null) {
				battImage2[i].dispose();
				battImage2[i] = null;
			}
			i--;
		}
		strSelect[0] = null;
		strSelect[1] = null;
		clearStrSelect();
		isErrDisp = false;
		sd_data = null;
		updateBsBoxPltFlag = 0;
		BsBoxPlt = null;
		tnavi_enable = false;
		// Only the first two slots are cleared, so capImage and tnaviDle need at least 2 entries.
		// tnaviDam and tnaviImage need at least 3.
		if (capImage != null) {
			i = 1;
			while (i >= 0) {
				capImage[i] = null;
				i--;
			}
		}
		if (tnaviDle != null) {
			i = 1;
			while (i >= 0) {
				tnaviDle[i] = null;
				i--;
			}
		}
		if (tnaviDam != null) {
			i = 2;
			while (i >= 0) {
				tnaviDam[i] = null;
				i--;
			}
		}
		if (tnaviImage != null) {
			i = 2;
			while (i >= 0) {
				tnaviImage[i] = null;
				i--;
			}
		}
		initCharTable();
		skipGame = false;
		next_scr_time = 0;
		name_scr_x = msg_scr_x = 0;
		MloopAnim = 0;
		SS_START = SS_END = SS_FRMTIME = 0;
		ANIME_FRAME = 0;
		// A fresh 245-byte buffer is made on every call, with all bytes 0.
		DEFSND_CHECK = new byte[245];
		i = 244;
		while (i >= 0) {
			DEFSND_CHECK[i] = 0;
			i--;
		}
		// All four port and MD number slots are set back to -1.
		PLAY_PORT[0] = PLAY_PORT[1] = PLAY_PORT[2] = PLAY_PORT[3] = -1;
		resdata = null;
		PLAY_MDNO[0] = PLAY_MDNO[1] = PLAY_MDNO[2] = PLAY_MDNO[3] = -1;
		HelpMsg = null;
		help_line_list = null;
		enabledGeometric = true;
		back_option_type = -1;
	}

	/**
	 * The timer flag is cleared before any image or sound is released, and the static image arrays
	 * are disposed slot by slot and then dropped. A new GameCanvas then has to rebuild them.
	 */
	void close() {
		System.out.println("gameMain close()");
		// スレッド停止
		g_Timer_Flg = false;
		// イメージ解放
		GameImageClear();

		if (workImage2 != null) {
			for (int i = workImage2.length - 1; i >= 0; i--) {
				if (workImage2[i] != null) {
					workImage2[i].dispose();
					workImage2[i] = null;
				}
			}
			workImage2 = null;
		}
		if (menu2Image != null) {
			for (int i = menu2Image.length - 1; i >= 0; i--) {
				if (menu2Image[i] != null) {
					menu2Image[i].dispose();
					menu2Image[i] = null;
				}
			}
			menu2Image = null;
		}
		if (menuImage != null) {
			for (int i = menuImage.length - 1; i >= 0; i--) {
				if (menuImage[i] != null) {
					menuImage[i].dispose();
					menuImage[i] = null;
				}
			}
			menuImage = null;
		}
		if (loadImage != null) {
			for (int i = loadImage.length - 1; i >= 0; i--) {
				if (loadImage[i] != null) {
					loadImage[i].dispose();
					loadImage[i] = null;
				}
			}
			loadImage = null;
		}
		// 解放
		clearStrSelect();
		DEFSND_CHECK = null;
		// Sound files of kind 1 are deleted before kind 0, and then the sound objects are cleared.
		deleteAllSoundFile(1);
		deleteAllSoundFile(0);
		SdObjClear();
		screen_type = 8;
		clearOffScreenImage();
		resdata = null;
		CreateBgParam = -1;
	}

	int getWidth() {
		return (Library.getWidth());
	}

	int getHeight() {
		return (Library.getHeight());
	}

	/**
	 * True when the counter reaches or steps over a multiple of loop_val. Example: loop_cnt 7,
	 * loop_val 4, add_cnt 2 gives 9, which passed 8 without landing on it, so true.
	 */
	boolean isLoopEnd(int loop_cnt, int loop_val, int add_cnt, boolean blink) {
		// A step as large as the period passes a multiple every time, so the caller's blink value
		// decides instead.
		if (loop_val <= add_cnt)
			return blink;
		if ((loop_cnt % loop_val) == 0)
			return true;
		// With a step of 0 or 1 no multiple can be skipped, so only the exact hit above counts.
		if (add_cnt <= 1)
			return false;
		int work = loop_cnt + add_cnt;
		// Landing exactly on a multiple returns false here, because the next call will see
		// remainder 0 and return true then.
		if (((work % loop_val) != 0) && ((work / loop_val) > (loop_cnt / loop_val)))	
			return true;
		return false;
	}

	/**
	 * Same as above, but the first check fires on any remainder of at least chk_val rather than
	 * only on remainder 0.
	 */
	boolean isLoopEnd(int loop_cnt, int loop_val, int chk_val, int add_cnt, boolean blink) {
		if(loop_val <= add_cnt)
			return blink;
		if ((loop_cnt % loop_val) >= chk_val)
			return true;
		if(add_cnt <= 1)
			return false;
		int work = loop_cnt + add_cnt;
		if(((work % loop_val) != 0) && ((work / loop_val) > (loop_cnt / loop_val) ))
			return true;
		return false;
	}
	
	/**
	 * Only the Main reference is rebound; no other state is reset.
	 */
	void resume(Main pwpo){
		this.pwpo = pwpo;
	}

	Main            pwpo;
	
	int	     loopSwich				= 0;
	int		 secSwich				= 0;
	
	long	next_scr_time;
	int		name_scr_x;		// 選手名スクロール位置
	int		msg_scr_x;

    int    	VIBCOUNT 				= 0;	
	String  NEWS_DEF        = null;

    byte back_option[] = new byte[9];

    int CreateBgParam = -1;
	int  touch_no 		= -1;	// タッチ番号
	
	
	String[] PosName	 	= null; 
	String[][] MsgStr = null;
	
	int     wkid[][] =new int[3][4];
	String strDraw[] = null; // 表示文字列アドレス
	int 	ResumeFlg = 0;
	int		ResumeCounter = 0;
	String[] TName			= null;
	int[] juncnt = new int[3];
	int MALUTI_DO = 0;
	boolean g_Timer_Flg = false;
	String[]    TMenu = null;
	
	String[][] HelpMsg = null;
	int[][] help_line_list = null;
	int[] help_line_max = new int[4];
	
	Image tnaviImage[];
	DrawAreaMap tnaviDam[];
	DrawLayout  tnaviDle[];
	Image       capImage[];
	short       tnavi_no[];
	boolean 	tnavi_enable;
	boolean 	isErrDisp; 					//　エラー表示有無
	int         AnimTime[] = new int[3];
	short       AnimType[] = new short[3];
	
	boolean     sound_disable=true;
	int     conStSize=0;
	int     conStHttp=0;
	int     conStCode=0;
	int     conStStatus=0;
	
	boolean sd_use_mode = false;			// サウンドデータ読み込みモード(false:通常、true:補助)
	byte[] sd_data = null; 				// サウンドデータ読み込み用
	
	
}
