package com.landezo;

import android.graphics.Canvas;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;

/**
 * Main game state: shared tables, image sets, network and sound buffers,
 * and the per-instance drawing and control state of the game.
 */
public class GameCanvas {

	/**
	 * This is the Java charset name for Shift_JIS. Bytes decoded or encoded with this name use
	 * that charset, and characters outside it cannot round-trip.
	 */
	static final String ENCODE_TYPE = "SJIS";
	/**
	 * Null until filled, as is MonthName, so indexing either one before it is assigned throws
	 * NullPointerException.
	 */
	static String[] softName = null;
	static String[] MonthName = null;
	int isLoadCnt = 0;
	static String dbgmsg;

	/**
	 * Built for each instance at construction. SFONT stays null until it is assigned, so it must
	 * be set before anything draws with it.
	 */
	Font DFONT = new Font(3, false);
	Font SFONT = null;

	static Image imgBG;
	static Image[] arrImage;
	static Image[] baseImage;
	static Image[] workImage, workImage2;
	static Image[] fieldImage;
	static Image[] menuImage, menu2Image;
	static Image[] pichImage, battImage, runnImage, simImage, yasuImage;
	static Image[] loadImage, numImage;
	static Image[] tex;
	
	static byte sdData[];
	static byte sdBin[];

	int arrImage_cnt;
	int workImage_cnt;
	int fieldImage_cnt;
	int runnImage_cnt;

	static String httpStr[];
	static byte resdata[];
	int SH_DATA_LENGTH;
	int PN_Mode;
	
	static byte TEAM_DATA[][];
	static byte SCH_DATA[][];
	int SCH_DATA_CNT;
	int TEAM_DATA_CNT;
	static int SelRank;
	static String TeamNames[];

	/**
	 * Declared final with no initializer, so Java requires the static initializer to assign it
	 * exactly once. Only the reference is fixed: the rows and their values can still be written.
	 */
	static final int[][] PLT_ARR;
	/**
	 * The table above is static and shared by every instance, but this count and the next are per
	 * instance and start at 0. A new instance must set them before it reads any rows.
	 */
	int PLT_ARR_CNT1;
	int PLT_ARR_CNT2;

	static int[][] PLT_BATTER;
	int PLT_BATTER_CNT1;
	int PLT_BATTER_CNT2;

	static int[][] PLT_FACE_BATT;
	int PLT_FACE_BATT_CNT1;
	int PLT_FACE_BATT_CNT2;

	static int[][] PLT_FACE_FIELD;
	int PLT_FACE_FIELD_CNT1;
	int PLT_FACE_FIELD_CNT2;

	static int[][] PLT_FACE_PICH;
	int PLT_FACE_PICH_CNT1;
	int PLT_FACE_PICH_CNT2;

	static int[][] PLT_LOSE;
	int PLT_LOSE_CNT1;
	int PLT_LOSE_CNT2;

	static int[][] PLT_PITCHER;
	int PLT_PITCHER_CNT1;
	int PLT_PITCHER_CNT2;

	static int[][] PLT_RUNNER;
	int PLT_RUNNER_CNT1;
	int PLT_RUNNER_CNT2;

	static int[][] PLT_SIM;
	int PLT_SIM_CNT1;
	int PLT_SIM_CNT2;

	static int[][] PLT_WIN;
	int PLT_WIN_CNT1;
	int PLT_WIN_CNT2;
	
	/**
	 * Not final, so entries can be replaced at run time. The four entries differ only in servlet
	 * name and, for the last two, the cid query value.
	 */
	static String DATSERVER[] = {
		"http://download.example/aey/servlet/AppliShPassServlet?uid=-1&do=download",
		"http://download.example/aey/servlet/AppliScPassServlet?uid=-1&do=download",
		"http://download.example/aey/servlet/AppliSuccessServlet?uid=-1&do=download&cid=1002",
		"http://download.example/aey/servlet/AppliSuccessServlet?uid=-1&do=download&cid=1003"
	};

	int returnData_cnt;
	int httpleng;
	static String returnData[];
	static int CHL_PARM[];
	
	int SDCHECK;
	int SETPS;
	Timer g_Timer;

	static String MessageText = null;
	int msg_scr_x = 0;
	int name_scr_x = 0;
	int score_x = 0;

	int daidaNo = 0;
	int daisoNo = 0;
	int daisoRun = 0;
	int syubiMode = 0;
	int syubiNo = 0;
	int syubiTNo = 0;
	
	int err_st;
	int err_code;

	int CreateBgParam;

	int touch_no;
	
	boolean ruiaki = false;

	int UPDATE_MODE;
	
	int LV_STOP;
	int BOXOFFX;
	int BOXOFFY;
	int BGMLIST;
	int SDMODE;

	/**
	 * Same rule as PLT_ARR: the final reference is set in the static initializer, and the contents
	 * stay mutable.
	 */
	static final int[] batanim_tbl;

	static int SM_PARM[];

	int sd_bin_size;
	int skipSize;

	static final int spp[];
	static final int LtoR[];

	int DOF;

	boolean mojiAR;

	static int[] MEM_PDA;
	
	int CATCHTGET;
	int THROWTGET;
	boolean fanfare_ok;
	int anime;
	int ANIME_FRAME;
	long SS_FRMTIME;	
	int TIMEPRE;

	static String MEM_NAME[][];
	static int MEM_PARA[][][];
	static int MEM_ORDER[][][];
	static int MEM_PSUB[][][];
	static int MEM_BSUB[][][];
	static final int MEM_CHO[];

	static final int cutp[];
	static final int[][] xyxyxy;

	int HIT1ST;	
	int MALUTI_DO;
	int OUTDBL, SCORE_OUT;

	boolean g_Timer_Flg;

	static final String[] NoStr;

	static int result_Para;

	int PBFLG;

	int VIBCOUNT;

	long SS_START,SS_END;
	long STTIME;
	int[][] CNVNUM;

	int SND_DL_MAX;
	int SND_DL_STATE;
	byte SND_DL_TYPE;
	byte SND_DL_FILENO;
	short SND_DL_PACKNO;
	byte[] SND_DL_SAVE;
	byte[][] SND_DL_FILEDATA;
	float SND_DL_BAR_MAX, SND_DL_BAR_MIN,SND_DL_BAR_W,SND_DL_BAR_ADD;
	
	char[] char_table;

	int out3flg;

	int[][] SMOKE_POS;

	int SELIST,SELIST1;
	int COM_BATT,COM_BATT2,COM_CPU,COM_SWING;

	static int IDV_LEN;
	static String TMD_NAME;
	static int hr_num;
	static int loopCount;
	/**
	 * Calendar.getInstance runs once, when the class is initialized, so this holds the date at
	 * that moment. It does not advance unless code changes its fields or replaces it.
	 */
	static Calendar SYSDATE = Calendar.getInstance();
	/**
	 * One default-seeded generator is shared by all instances, so sequences differ between runs
	 * and draws from different instances interleave.
	 */
	static Random RDM = new Random();
	/**
	 * Fixed sizes shared by all instances: valid indexes are 0 to 22 here and 0 to 3 in m_BOOL.
	 */
	static int[] m_Integer = new int[23];
	static boolean[] m_BOOL = new boolean[4];
	/**
	 * Allocated once at class load and shared by all instances. Every offset used in it must stay
	 * below its fixed length of 78308 bytes.
	 */
	static byte[] m_System = new byte[78308];
	static int[] spTopall = new int[233];
	static int[] MENU_PM = new int[20];
	static int[] Temp_Work = new int[5];
	static int[][] ORDER_DH;
	static int[][] ORDER_POS;
	static int[][] IDV_PARM;
	static int[] PWS_PARM;
	static int[] G_PARM;
	static int[] M_PARM;
	static int[][] M_STATE;
	static int[][] M_SCORE;
	static int[] ERR_PRE;
	static int[][][] M_JUDGEFLG2;
	static int[][][] M_JUDGEFLG3;
	static int[] GAME_RES;
	static int[] P_PARM;
	static int[][] PSK_PARM;
	static int[][] PSK2_PARM;
	static int[] PSK3_PARM;
	static int[] PS_PARM;
	static final short[][] THROWANIM_TBL;
	static int[] B_PARM;
	static int[] BS_PARM;
	static byte[][] MEET_AREA;
	static final int[][] BATTER_TBL;
	static int[] T_PARM;
	static int[] F_PARM;
	static int[] A_PARM;
	static int SINPAN_CNT;
	static int SINPAN_PLAY;
	static int[][] PY_PARM;
	static final int[] PNO_TBL;
	static final int[][] BASEF_POS;
	static final int[][] BASER_POS;
	static final int[][] inixp;
	static final int[][] inizp;
	static final int[] CHK_HOSE_BASE;
	static int[] LV_PARM;
	static int[][][] RES_PARM;
	static int[] D_PARM;
	static int[] E_PARM;
	static final int[] WALL_HEIGHT;
	static int[][] SMK_PM;
	static int[] hm_tm;
	static int[] hm_an;
	static int[] hm_x;
	static int[] hm_z;
	static int[] hm_vx;
	static int[] hm_vz;
	static int[] hm_mx;
	static int[] hm_mz;
	static int[] f_hm;
	static final short[][] bl_kstbl;
	static final int[] BallCode;
	static int[] TMD_SETDATA;
	static int[][] AR_PARA;
	static int[][] AR2_PARA;
	static int[][] AR3_PARA;
	static byte[][] HTTP_DATA;
	static int[] POSI_TBL;
	static int[][] RNK_WK;
	static int[][] RNK_AN;
	static final int[] GAMECNT;
	static int[][] RANKSORT;
	static int[] RUNANIM;
	static int[] REDANIM;
	static int[] THROWTGG;
	static int[] SM_RUNNER;
	static int[][] SM_PST;
	static final int[][] BATT_OFF;
	static final int[][] ppx;
	static String FILENAME;
	static long DATASIZE;
	static int[] sdTopall;
	static final int[][] PARM3D;
	static int[] aff;
	static String[] STR_ETC;
	static String[] STR_CRULE;
	static int[] Steal_wk;
	static int[] work_pid;
	static final int[][][] COM_LVP;
	static int[] battimgpos;
	static int[] batthen;
	static int[][] GAME_TOUBAN;
	static int[] toubancnt;
	static final int[] CHK_ING;
	static final int[] CHK_ING2;
	static final int[][] fm_pich;
	static final int[] fm_batt;
	static final int[] fm2;
	static final int[][] fo;
	static final int[][] fo2;
	static final int[] co;
	static final int[] co2;
	static final int[] left_select;
	static final int[] right_select;
	static final int[] up_select;
	static final int[] down_select;
	static final int[] per1;
	static final int[] per2;
	static final int[] per3;
	static final int[] per4;
	static final int[] wdx;
	static final int[] wdz;
	static final float[] corse;
	static final int[][] amax;
	static final int[][] amax2;
	static final int[] wc;
	static final int[] wcd;
	static final int[] BonusA;
	static final short[] dando_vec;
	static final int[] bns_pw;
	static final int[] runner_chk;
	static final int[] _fence_k;
	static final int[] _fence_z;
	static final int[] _fence_fx;
	static final int[] _fence_fz;
	static final int[] _fence_fk;
	static final int[] _fence_fx2;
	static final int[] _fence_fz2;
	static final int[] _fence_fk2;
	static final int[] _fence_fx3;
	static final int[] _fence_fz3;
	static final int[] _fence_fk3;
	static final int[] CHK_ING3;
	static final int[] lenp;
	static final int[] pof;
	static final int[] yof;
	static final int[] OPCD;
	static final int[] PNCD;
	static final int[] form_hosei_x;
	static final int[] form_hosei_y;
	static final int[] CMenu;
	static final int[] CMsg;
	static final int[][] help_col_tbl;
	static final int[] yof2;
	static final int[][] FormPitIdx;
	static final int[][] EtcIdx;
	static final int[][] cid;
	static final int[] FormBatIdx;
	static final int[][] data_batthen;
	static final int[][] _mca;
	static final int[][] ball_pos;
	static final int[] xxpos;
	static final short[] spnum;
	static final int[][] l_off;
	static final int[][] l_off2;
	static final int[] j_posx;
	static final int[] j_posy;
	static final int[] j_posw;
	static final int[] j_posh;
	static final int[][] ypos;
	static final int[][] ti_rect;
	static final int[] lm;
	static final int[] np;
	static final int[][] pl;
	static final int[][] pr;
	static boolean enabledGeometric;

	int M_JUDGEFLG;
	int M_JUDGEPM;
	int PLAY_BGM;
	int PLAY_SE;
	int SDERROR;
	int SDINIT;
	byte back_option_type;
	Graphics g;
	Graphics g2;
	int gamestart;
	boolean hikiwake;
	boolean isErrDisp;
	boolean isRunnerFull;
	int kutibuecnt;
	float ms_magni;
	int ms_x;
	int ms_y;
	long next_scr_time;
	int rot_x;
	int rot_y;
	int strSelectNo;
	/**
	 * Fixed lengths: valid indexes are 0 to 15 here and 0 to 2 in SS_FLAG.
	 */
	int[] SS_PARM = new int[16];
	boolean[] SS_FLAG = new boolean[3];
	boolean DRAW_BLINK16_8 = false;
	Image[] battImage2 = new Image[4];
	int Mloop = 0;
	int Mloop2 = 0;
	int MloopAnim = 0;
	int MloopWind = 0;
	int dbgint = 0;
	int GCMode = 0;
	/**
	 * Created once per instance. If it is reused, call setLength(0) before building a new string,
	 * or earlier text carries over.
	 */
	StringBuffer STRBUF = new StringBuffer();
	int GetTow_Flg;
	byte[] g_nm;
	boolean skipGame;
	int[] mem_data;
	int[][] WorkSort;
	int[] a_win;
	int[] n_win;
	byte[] DEFSND_CHECK;
	int[] PLAY_PORT;
	int[] PLAY_MDNO;
	int SNDCOUNT;
	int SNDCOUNT2;
	int ResumeFlg;
	int ResumeCounter;
	String NEWS_DEF;
	int loopSwich;
	int secSwich;
	int COM_LVV;
	Image BsBoxPlt;
	int updateBsBoxPltFlag;
	Canvas c;
	byte[] back_option;
	int[][] wkid;
	String[] PosName;
	String[][] MsgStr;
	String[] strDraw;
	String[] TName;
	int[] juncnt;
	String[] TMenu;
	String[][] HelpMsg;
	int[][] help_line_list;
	int[] help_line_max;
	int[] dpm;
	int[] pl_sort;
	int[] pl_type;
	int[] pl_num;
	int[] pl_x;
	int[] pl_z;
	int[] numketa;
	String[] strSelect;
	int OFFSCR_SIZEW;
	int OFFSCR_SIZEH;
	int OFFSCR_OFFSETX;
	int OFFSCR_OFFSETY;
	int screen_type;
	Image[] tnaviImage;
	DrawAreaMap[] tnaviDam;
	DrawLayout[] tnaviDle;
	Image[] capImage;
	short[] tnavi_no;
	boolean tnavi_enable;
	int[] AnimTime;
	short[] AnimType;
	boolean sound_disable;
	int conStSize;
	int conStCode;
	int conStStatus;
	int conStHttp;
	boolean sd_use_mode;
	byte[] sd_data;
	Main pwpo;
	int STR_CRULE_CNT;
}
