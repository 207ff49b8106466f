package com.landezo;

import android.graphics.Bitmap;
import java.lang.reflect.Array;

public class GameCanvas
{
	//  グラフィックなど
	Graphics 	g2;
	static byte[] m_System=new byte[78308];
	static byte[] resdata;
	byte[] back_option;
	//	画像ﾃﾞｰﾀ
	static Image yasuImage[];				//	守備選手色変更画像
	static Image battImage[];				//	打者色変更画像ﾃﾞｰﾀ
	static Image runnImage[];				//	走者色変更画像
	static Image fieldImage[];				//	球場用画像
	static Image menuImage[];
	static Image tex[];
	static int []M_PARM;
	static int []BS_PARM;
	static int []SM_PARM;
	int rot_x;
	int rot_y;
	int DOF;
	//各画像の数を保存
	int fieldImage_cnt;
	int workImage_cnt;
	int runnImage_cnt;

	int CreateBgParam;
	int OFFSCR_SIZEW,OFFSCR_SIZEH,OFFSCR_OFFSETX,OFFSCR_OFFSETY;

	//	システム関係
	int screen_type;
	/**
	 * Start offsets of resources in resdata. Entry i + 1 marks the end of entry i.
	 */
	static int spTopall[] = new int[233];
	static int MENU_PM[] = new int [ 20];

	static int battimgpos[];
	static Image workImage[];				//	色変更画像ﾃﾞｰﾀ
	byte back_option_type;

	static int	[][]PLT_FACE_BATT;
	static int	[][]PLT_FACE_FIELD;
	static int [][]PLT_BATTER;				//	打者色変更ﾃﾞｰﾀ
	static int [][]PLT_PITCHER;				//	投手色変更ﾃﾞｰﾀ
	static int [][]PLT_RUNNER;				//	走者色変更ﾃﾞｰﾀ
	static int [][]PLT_SIM;					//	シミュレーション関係色変更ﾃﾞｰﾀ
	static int [][]PLT_WIN;					//	勝利画面用色変更ﾃﾞｰﾀ
	static int [][]PLT_LOSE;				//	敗北画面用色変更ﾃﾞｰﾀ
	int PLT_BATTER_CNT1;
	int PLT_BATTER_CNT2;
	int PLT_PITCHER_CNT1;
	int PLT_PITCHER_CNT2;
	int PLT_RUNNER_CNT1;
	int PLT_RUNNER_CNT2;
	int PLT_SIM_CNT1;
	int PLT_SIM_CNT2;
	int PLT_WIN_CNT1;
	int PLT_WIN_CNT2;
	int PLT_LOSE_CNT1;
	int PLT_LOSE_CNT2;
	final static int PARM3D[][];
	int SS_PARM[] = new int[16];			/* 補助ﾊﾟﾗﾒｰﾀ 16個 */
	static final int fm_batt[];
	static final int fm2[];
	static final int fo2[][];
	static final int fo[][];
	static final int co[];
	static final int co2[];


	// -------------------------------------------------------
	/**
	 * 野手色変更
	 */
	void LoadYasyu() {
		int TmpFook,color,i,j,no;
	    int resourceno;
		Bitmap.Config mode;
		// The menu slot is picked by comparing M_PARM[1] ^ 1 with DOF, while palette rows are
		// based on M_PARM[1].
		TmpFook = (M_PARM[1]^1);
		if (TmpFook == DOF)		no = MENU_PM[3];
		else					no = MENU_PM[4];
		TmpFook = M_PARM[1];
		// Numbers of 30 and above are remapped through 169-byte records in m_System starting at
		// 59112. The stored byte is one-based.
		if (no >= 30 )	no = m_System[59112 + (no-30)*169] - 1;

		System.out.println("LoadYasu");
		boolean ResOk = false;
		// Any exception drops the whole array, and the loop starts again with a fresh 20-slot
		// array. A false result from createPalettedImage returns at once, leaving ResOk unset and
		// any built slots in place.
		while(!ResOk) {
			if(yasuImage == null) {
				yasuImage = new Image[20];
			} else {
				for(i = yasuImage.length-1 ; i>=0; i--) {
					if(yasuImage [i]!= null) {
						yasuImage[i].dispose();
						yasuImage [i]=null;
					}
				}
			}
			TmpFook *= 30;
			resourceno=TmpFook;
			try {
				 for(i = 0; i < 5; i++) {
				 	int so, wa;
				 	checkNowFreeMemory(102);			//	守備画像ﾌｧｲﾙ
					//	データの開始、終了をｾｯﾄ
					so = spTopall[i + 181] ;
					// spTopall holds start offsets into resdata. The next entry's start bounds
					// this one, and its last 4 bytes are left out of the length.
					wa = spTopall[i + 181 + 1] - so - 4;
					//色変更用ﾃﾞｰﾀをﾊﾟﾚｯﾄに設定
					for (j = 0; j < PLT_RUNNER[no + resourceno].length; j++) {
						// Palettes are patched in place in the shared resdata, 3 bytes per colour
						// from offset 13 of the entry. Every later image built from this entry
						// inherits them.
						pltToByte(resdata, so + 13 + j*3 , PLT_RUNNER[no + resourceno][j]);
					}
					mode = Bitmap.Config.RGB_565;

				 	for (color = 0; color < 4; color ++) {
						//	表情設定
						for (j = 0; j < PLT_FACE_FIELD[color].length; j++) {
							// Face colours start at palette entry 128 (384 / 3). They are
							// rewritten for each of the 4 colours before that image is built, so
							// the body palette must be written first.
							pltToByte(resdata, so + 13 + 384 + j*3 , PLT_FACE_FIELD[color][j]);
						}
						// The slot is pose * 4 + colour. Pose 2 with colour 3 goes to slot 11, and
						// 5 poses fill all 20 slots.
						if (!createPalettedImage(yasuImage , color + (i<<2), resdata , so , wa , mode )) return;
					}
				}
				ResOk = true;
			} catch ( Exception e) {
				yasuImage = null;
				System.out.println("ERRLR " + e);
			}
		}
		System.out.println("LoadYasuEnd");
	}
	// -------------------------------------------------------
	/**
	 * 打者設定用解凍された色データから再表示
	 * @param type 0 のとき走者画像も読み込む
	 */
	void LoadBatt(int target, int type) {
		int i, j, skin, TmpFook, resourceno, no;
	    Bitmap.Config mode;
		System.out.println("LoadBatt");
		skin = BS_PARM[21];
		int[] fm;
		int	so1, wa1;
  	    fm = fm_batt;
		if (skin < 0 ) skin = 0;
		so1 = 201;
		wa1 = 585;
		TmpFook = (M_PARM[1]^1);
		// Unlike LoadYasyu, the menu slot is picked by M_PARM[1] itself, and palette rows are
		// based on M_PARM[1] ^ 1.
		if (M_PARM[1] == DOF)		no = MENU_PM[3];
		else					no = MENU_PM[4];
		if (no >= 30 )	no = m_System[59112 + (no-30)*169] - 1;

	    boolean ResOk = false;
		while(!ResOk) {
		    // Reset on every attempt. Positions are recorded even for entries skipped below
		    // because their offset is negative.
		    for (j = 0; j < 40; j++) battimgpos[j] = -1;
			if(battImage == null) {
				battImage = new Image[40];
			} else {
				for(i = 39 ;i>=0; i--) {
					if(battImage [i]!= null) {
						battImage[i].dispose();
						battImage [i]=null;
					}
				}
			}
			TmpFook *= 30;
			resourceno=TmpFook;
		try {
		//打者データをﾊﾟﾚｯﾄ変更して設定
		 for (j = 0; j < 8; j++) {
		 	int width;
		 	battimgpos[j] = fm2[target] + fo2[target][j];
			if ( fo[target][j] < 0 ) continue ;
			checkNowFreeMemory(200);				//	打者データ
			//	データの開始を先に見ておく
			width = spTopall[fm[target] + fo[target][j]] ;
			//色変更用ﾃﾞｰﾀを設定
			for (i = 1; i < PLT_BATTER[no + resourceno].length; i++) {
				// Palette entry 0 is never overwritten, because this loop starts at 1.
				pltToByte(resdata, width + 13 + i*3 , PLT_BATTER[no + resourceno][i]);
			}
			mode = Bitmap.Config.RGB_565;
			//	表情設定
			for (i = 0 ; i < PLT_FACE_BATT [ skin ].length; i ++) {
				// The face palette starts 585 bytes past the colour table, at entry 195. It uses
				// the skin row, which is clamped to 0 or more.
				pltToByte(resdata, spTopall[fm[target] + fo[target][j]] + 13 + wa1 + i*3 , PLT_FACE_BATT[skin][i]);
			}
			if(!createPalettedImage(battImage, j , resdata , width , spTopall[fm[target] + fo[target][j]+1]-width-4, mode )) return;

		 }
		//残りの打者データをﾊﾟﾚｯﾄﾃｰﾌﾞﾙ変更して設定
			for (j = 0; j < 32; j++) {
					int width;
					// Slots 8 to 39 hold the 32 shared images, found through so1 = 201 in
					// spTopall, after the 8 images chosen by target.
					battimgpos[j + 8] = co2[j] + 13;
					if (co[j] < 0 ) continue ;

					checkNowFreeMemory(201);
					//	データの開始をｾｯﾄ
					width = spTopall[co[j] + so1] ;

					for (i = 1; i < PLT_BATTER[no + resourceno].length; i++) {
						pltToByte(resdata , width + 13 + i*3 , PLT_BATTER[no + resourceno][i]);
					}
					mode = Bitmap.Config.RGB_565;
					//	表情設定
					for (i = 0 ; i < PLT_FACE_BATT [ skin ].length; i ++) {
						pltToByte(resdata , width + 13 + wa1 + i*3 , PLT_FACE_BATT[skin][i]);
					}
					if(!createPalettedImage(battImage, j + 8 , resdata , width , spTopall[co[j] + so1 + 1]-width-4, mode )) return ;
			}
			// Runners load inside the same try, and only after every batter image has been built.
			if (type == 0 ) LoadRunner();
			ResOk = true;
		} catch ( Exception e) {
			battImage = null;
		}
	 }
	 System.out.println("LoadBatEnd");
}

	// -------------------------------------------------------
	/**
	 * 走者設定
	 */
	void LoadRunner() {
		int TmpFook, color, i, j, so, wa, no;
		int resourceno;
		Bitmap.Config mode;
		TmpFook = (M_PARM[1]);
		if (TmpFook == DOF)		no = MENU_PM[3];
		else					no = MENU_PM[4];
		TmpFook = (M_PARM[1]^1);
		System.out.println("LoadRunner");
		if(no >= 30 )	no = m_System[59112 + (no-30)*169] - 1;
		boolean ResOk = false;
		while(!ResOk) {
			if(runnImage == null) {
				runnImage = new Image[28];
			} else {
				for(i = runnImage.length-1; i>=0; i--) {
					if(runnImage [i]!= null) {
						runnImage[i].dispose();
						runnImage [i]=null;
					}
				}
			}
			// 7 poses * 4 colours. They use offsets 174 to 180 in spTopall, and the last one is
			// bounded by entry 181.
			runnImage_cnt = 28;
			TmpFook *= 30;
			resourceno=TmpFook;
			try {
			for (i = 0; i < 7; i++) {
				checkNowFreeMemory(202);		//	走者
				//	データの開始、終了をｾｯﾄ
				so = spTopall[i + 174] ;
				wa = spTopall[i + 174 + 1] - so - 4;
				//色変更用ﾃﾞｰﾀをﾊﾟﾚｯﾄに設定
				for (j = 0; j < PLT_RUNNER[no + resourceno].length; j++){
					pltToByte(resdata , so + 13 + j*3 , PLT_RUNNER[no + resourceno][j]);
				}
				mode = Bitmap.Config.RGB_565;
				for (color = 0; color < 4; color ++) {
					//	表情設定
					for (j = 0 ; j < PLT_FACE_FIELD [ color ].length; j ++) {
						pltToByte(resdata , so + 13 + 384 + j*3 , PLT_FACE_FIELD[color][j]);
					}
					if(!createPalettedImage(runnImage,color + (i<<2), resdata , so , wa , mode )) return ;
				}
			}
			ResOk = true;
			} catch ( Exception e) {
				runnImage = null;
			}
		}
		System.out.println("LoadRunner End");
	}
	// -------------------------------------------------------
	/**
	* 解凍された色データからﾊﾟﾚｯﾄﾃｰﾌﾞﾙを作成
	*/
	boolean CreatePallette() {
		byte[] sz ;
		int i, j;
		int [] val ;
		int pos = 0;
		try {
			i = 221;
			// Entry 221 is copied out so that inflateBuffer receives exactly its bytes.
			sz = new byte[spTopall[i + 1] - spTopall[i] - 4];
			for (j = 0; j < spTopall[i + 1] - spTopall[i] - 4; j++){
				sz[j] = resdata[spTopall[i]+j];
			}
			byte[] data2 = inflateBuffer("pltdata", sz);

			//	2次元配列
			val = new int[2];
			// Each table starts with its row and column counts as two 4-byte ints, followed by
			// rows * cols ints. The six tables follow in a fixed order, so reordering these reads
			// shifts every later table.
			val[0] = byteToInt(data2,pos);
			pos+=4;
			val[1] = byteToInt(data2,pos);
			pos+=4;
			// Two lengths give a rectangular int[rows][cols]. A negative count throws, and the
			// method returns false while keeping any tables already assigned.
			PLT_BATTER = (int[][])Array.newInstance( int.class, val);
			PLT_BATTER_CNT1 = val[0];
			PLT_BATTER_CNT2 = val[1];
			for (i = 0; i < PLT_BATTER_CNT1; i++){
			 for (j = 0; j < PLT_BATTER_CNT2; j++){
				PLT_BATTER[i][j] = byteToInt(data2,pos);
				pos+=4;
			 }
			}
			//	2次元配列
			val = new int[2];
			val[0]=byteToInt(data2,pos);
			pos+=4;
			val[1]=byteToInt(data2,pos);
			pos+=4;
			PLT_PITCHER = (int[][])Array.newInstance( int.class, val);
			PLT_PITCHER_CNT1 = val[0];
			PLT_PITCHER_CNT2 = val[1];
			for (i = 0; i < PLT_PITCHER_CNT1; i++){
			 for (j = 0; j < PLT_PITCHER_CNT2; j++){
				PLT_PITCHER[i][j]=byteToInt(data2,pos);
				pos+=4;
			 }
			}
			//	2次元配列
			val = new int[2];
			val[0]=byteToInt(data2,pos);
			pos+=4;
			val[1]=byteToInt(data2,pos);
			pos+=4;
			PLT_RUNNER = (int[][])Array.newInstance( int.class, val);
			PLT_RUNNER_CNT1 = val[0];
			PLT_RUNNER_CNT2 = val[1];
			for (i = 0; i < PLT_RUNNER_CNT1; i++){
			 for (j = 0; j < PLT_RUNNER_CNT2; j++){
				PLT_RUNNER[i][j]=byteToInt(data2,pos);
				pos+=4;
			 }
			}
			//	2次元配列
			val = new int[2];
			val[0]=byteToInt(data2,pos);
			pos+=4;
			val[1]=byteToInt(data2,pos);
			pos+=4;
			PLT_SIM = (int[][])Array.newInstance( int.class, val);
			PLT_SIM_CNT1 = val[0];
			PLT_SIM_CNT2 = val[1];
			for (i = 0; i < PLT_SIM_CNT1; i++){
			 for (j = 0; j < PLT_SIM_CNT2; j++){
				PLT_SIM[i][j]=byteToInt(data2,pos);
				pos+=4;
			 }
			}
			//	2次元配列
			val = new int[2];
			val[0]=byteToInt(data2,pos);
			pos+=4;
			val[1]=byteToInt(data2,pos);
			pos+=4;
			PLT_WIN = (int[][])Array.newInstance(int.class, val);
			PLT_WIN_CNT1 = val[0];
			PLT_WIN_CNT2 = val[1];
			for (i = 0; i < PLT_WIN_CNT1; i++){
			 for (j = 0; j < PLT_WIN_CNT2; j++){
				PLT_WIN[i][j]=byteToInt(data2,pos);
				pos+=4;
			 }
			}
			//	2次元配列
			val = new int[2];
			val[0] = byteToInt(data2,pos);
			pos+=4;
			val[1] = byteToInt(data2,pos);
			pos+=4;
			PLT_LOSE = (int[][])Array.newInstance( int.class, val);
			PLT_LOSE_CNT1 = val[0];
			PLT_LOSE_CNT2 = val[1];
			for (i = 0; i < PLT_LOSE_CNT1; i++){
			 for (j = 0; j < PLT_LOSE_CNT2; j++){
				PLT_LOSE[i][j] = byteToInt(data2,pos);
				pos+=4;
			 }
			}
		} catch (Exception e) {
			System.out.println(e);
			System.out.println("ERROR_PLT");
			return false;
		}
		return true;
	}


	// -------------------------------------------------------
	/**
	 * タイトルエンディング用画像生成
	 */
	void CreateEndingImage( ) {
		int i, j, pc;
		if(!loadMenuImage(6) ) return;
		if (!loadImageData(menuImage , 89 , 89)) return;
		if (!loadImageData(menuImage , 83 , 83)) return;
		if (!loadImageData(menuImage , 103 , 103)) return;
		if (!loadImageData(menuImage , 105 , 105)) return;

		pc = m_System[m_System[39]-1 + 0x29] - 1;
		if (pc >= 30)	pc = m_System[59112 + (pc-30)*169] - 1;
		workImage = null;
		workImage = new Image[4];
		workImage_cnt = 4;
		byte []resData;
		i = 0;
		while( i < 4) {
			try {
				// Each of entries 133 to 136 is copied into its own buffer, so the win or lose
				// palette written below leaves resdata unchanged.
				resData = new byte[spTopall[i + 133 + 1] - spTopall[i + 133] - 4];
				for (j = 0; j < spTopall[i + 133 + 1] - spTopall[i + 133] - 4; j++){
					resData[j] = resdata[spTopall[i + 133]+j];
				}
				// Only the first two images take a palette: the win palette when SS_PARM[13] is 1,
				// otherwise the lose palette.
				if(i < 2){
					if(SS_PARM [ 13 ]==1){
						for (j=0; j<PLT_WIN[pc].length; j++){
							pltToByte(resData, j*3 + 13, PLT_WIN[pc][j]);
						}
					} else {
						for (j=0; j<PLT_LOSE[pc].length; j++){
							pltToByte(resData, j*3 + 13, PLT_LOSE[pc][j]);
						}
					}
				}
				// On false the loop stops and later slots stay null. An exception returns with the
				// same effect.
				if(!createPalettedImage(workImage, i, resData, Bitmap.Config.RGB_565)) break;
				i++;
			} catch ( Exception e) {
				return;
			}
		}
	}

	// -------------------------------------------------------
	/**
	 * 追加画像用
	 */
	Image[] loadAddImage(int no, int type) {
		Image[] img;
		//	type 0 は追加画像なし
		if(type == 0) {
			img = null;
		} else {
			FileSystem.beginReadFromResource(R.raw.addimg);
			byte[][] res = FileSystem.readBinFixerData();
			FileSystem.endRead();
			if(res == null) {
				img = null;
			} else {
				// Images come in pairs, and no selects res[2 * no] and res[2 * no + 1]. For
				// example, no = 1 reads res[2] and res[3].
				if(no < 0 || (res.length>>1) <= no) {
					img = null;
				} else {
					img = new Image[2];
					no <<= 1;
					img[0] = Image.createImage(res[no], Bitmap.Config.RGB_565);
					img[1] = Image.createImage(res[no + 1], Bitmap.Config.RGB_565);
				}
			}
		}
		return img;
	}

	// -------------------------------------------------------
	void drawAddImage(Graphics g, Image img2, int dx, int dy, int dw, int dh, int drawType, int offset, int flip_mode){
		int sw, sh;

		if(g==null||img2==null)return;
		Image img = img2;
		if(offset == 1){
			dx = dx + SS_PARM [ 5 ];
			dy = dy + SS_PARM [ 6 ];
		}
		// Positions arrive in QVGA units and are converted here, after the optional SS_PARM
		// offset.
		dx = getQvgaToHvga(dx,false);
		dy = getQvgaToHvga(dy,false);
		// Only draw types 2 and 3 draw anything. Type 2 puts the image's right edge at dx, and
		// type 3 shifts it right by 240 QVGA units. Any other type returns before the flip or
		// geometry state changes.
		switch(drawType) {
		case 2:
			sw = getImageWidth(img);
			sh = getImageHeight(img);
			dx -= getQvgaToHvga(sw,false);
			break;
		case 3:
			sw = getImageWidth(img);
			sh = getImageHeight(img);
			dx += getQvgaToHvga(240,true);
			break;
		default:
			return;
		}
		g.setFlipMode(flip_mode);
		// Geometry is off only around the scaled draw, and flip mode goes back to 0 afterwards, so
		// later draws start from the default state.
		setEnabledGeometric(false);
		g.drawScaledImage(img,dx,dy,getQvgaToHvga(sw,false),getQvgaToHvga(sh,false),0,0,img.getWidth(),img.getHeight());
		setEnabledGeometric(true);
		g.setFlipMode(0);
	}

	// -------------------------------------------------------
	/**
	 * 追加画像の幅・高さ取得
	 */
	int getImageWidth( Image value ) {
		int width;	//	ワークの横幅
		if ( value==null ) return 0;
		Image img = value;
		width = img.getWidth();
		width = cnvImageSize(width,true);
		return width;
	}

	// -------------------------------------------------------
	int getImageHeight( Image value ) {
		int height;	//	ワークの縦幅
		if ( value==null ) return 0;
		Image img = value;
		height = img.getHeight();
		height = cnvImageSize(height,true);
		return height;
	}

	// -------------------------------------------------------
	/**
	 * 追加画像のサイズ変換（四捨五入）
	 */
	int cnvImageSize(int value, boolean flag){
		
		// Scales by 1000/1334 when flag is true, or by 1334/1000 when false, keeping one extra
		// decimal digit so the result rounds half up. With flag true, 100 becomes 749, rounds to
		// 759 and returns 75. With flag false, 75 becomes 1000 and returns 100.
		if(flag){
			value = (value*10000)/1334;
		}else{
			value = (value*13340)/1000;
		}
		if((value%10)>4){
			value += 10;
		}
		value=(value/10);
		return value;
	}

	// -------------------------------------------------------
	/**
	 * 背景イメージの設定（作成）
	 */
	void CreateBackImage( int backno ) {
		int i;

		Image image[] = null;
		int next_x = 0;
		int next_y = 0;
		if ((screen_type & 1) != 0) {
			next_x = OFFSCR_OFFSETX;
		} else {
			next_y = OFFSCR_OFFSETY;
		}
		//	カラーキーでクリア
		g2.setColor(65280); /// TPカラーで塗り潰す
		// The whole offscreen area, including the part left of and above the origin, is filled
		// with the key colour before any case draws.
		g2.fillRect(-OFFSCR_OFFSETX,-OFFSCR_OFFSETY,OFFSCR_SIZEW,OFFSCR_SIZEH);
		switch(backno){
			case 12:
				if(menuImage[0] == null) return;
				DrawImage(g2, menuImage[0], 0, 0, 0);
				if((image = loadAddImage(0, screen_type&0xf)) == null)break;
				// The draw type is (screen_type & 0xf) * 2 plus the image index, so only screen
				// type 1 yields the types 2 and 3 that drawAddImage draws.
				drawAddImage(g2, image[0], 0, 0, next_x, next_y, ((screen_type & 0xf) << 1) + 0, 0, 0);
				drawAddImage(g2, image[1], 0, 0, next_x, next_y, ((screen_type & 0xf) << 1) + 1, 0, 0);
				// The first pair is freed before the second is loaded into image. The second pair
				// is freed after the switch.
				if(image != null) {
					for(i = image.length-1; i>=0 ;i--) {
						image[i].dispose();
						image[i] = null;
					}
				}
				if((image = loadAddImage(1, screen_type&0xf)) == null)break;
				DrawImage(g2, image[0], -OFFSCR_OFFSETX, (OFFSCR_SIZEH - OFFSCR_OFFSETY) - getImageHeight(image[0]), 0);
				DrawImage(g2, image[1], OFFSCR_SIZEW - OFFSCR_OFFSETX - getImageWidth(image[1]), (OFFSCR_SIZEH - OFFSCR_OFFSETY) - getImageHeight(image[1]), 0);
			break;
			case 13:
				DrawIndiv(1);
			break;
			case 14:
				if(menuImage==null || menuImage[122] == null)return;
				DrawImage(g2, menuImage[122], 0, 0, 0);
				if((image = loadAddImage(4, screen_type&0xf)) == null)break;
				drawAddImage(g2, image[0], 0, 0, next_x, next_y, ((screen_type & 0xf) << 1) + 0, 0, 0);
				drawAddImage(g2, image[1], 0, 0, next_x, next_y, ((screen_type & 0xf) << 1) + 1, 0, 0);
			break;
			case	10:
				if(fieldImage != null) {
					FillRect(g2,-SS_PARM [ 5 ],-SS_PARM [ 6 ],OFFSCR_SIZEW,OFFSCR_SIZEH,0,0);
					DrawImage(g2, fieldImage[12], -20, -20, 0);
					DrawImage(g2, fieldImage[13], 120, -20, 0);
					if(SM_PARM[5] == 0) {
						image = loadAddImage(2, screen_type&0xf);
					} else {
						image = loadAddImage(3, screen_type&0xf);
					}
					if(image == null)break;
					// 背景の最後の２つを追加画像に差し替える
					if(image != null) {
						int len = fieldImage_cnt;
						if(fieldImage[len-1] != null) {
							fieldImage[len-1].dispose();
							fieldImage[len-1]=null;
						}
						if(fieldImage[len-2] !=  null) {
							fieldImage[len-2].dispose();
							fieldImage[len-2] = null;
						}
						// Ownership of both add images moves into fieldImage here. Clearing image
						// below keeps the final dispose loop from freeing the pictures that
						// fieldImage now holds.
						fieldImage[len-2] = image[0];
						fieldImage[len-1] = image[1];
						image = null;
						if ((screen_type & 1) != 0) {
							drawAddImage(g2, fieldImage[len-2], -20, -20, next_x, next_y, 2, 0, 0);
							drawAddImage(g2, fieldImage[len-1], 20, -20, next_x, next_y, 3, 0, 0);
						} else {
							drawAddImage(g2, fieldImage[len-2], -20, -20, next_x, next_y, 0, 0, 0);
							drawAddImage(g2, fieldImage[len-1], -20, 0, next_x, next_y, 1, 0, 0);
						}
					}
				} else {
					return;
				}
			break;
			default:
				return;
		}
		if(image != null) {
			for(i = image.length-1; i>=0 ;i--) {
				image[i].dispose();
				image[i] = null;
			}
			Runtime.getRuntime().gc();
		}
		// Reached only when the switch breaks. Early returns leave CreateBgParam unchanged, while
		// a missing add image still counts as built.
		CreateBgParam = backno;
	}
	// -------------------------------------------------------
	/**
	 * オプション情報をバックアップ
	 */
	void backUpOption(int value){
		// Value 3 becomes 2 when MENU_PM[1] is 1, and 1 otherwise.
		if( value == 3) {
			if(MENU_PM[1]==1){
				value = 2;
			}else{
				value = 1;
			}
		}

		// Records which m_System range back_option holds: 9 bytes from 1, 8 from 59000, or 7 from
		// 32. back_option must hold at least 9 bytes.
		back_option_type = (byte)(value&0xFF);
		if(value==0) {
			System.arraycopy( m_System, 1, back_option, 0, 9);
		} else if(value==1) {
			System.arraycopy( m_System, 59000, back_option, 0, 8);
		} else {
			System.arraycopy( m_System, 32 , back_option, 0, 7);
		}
	}
	// -------------------------------------------------------
	/**
	*	3D初期化
	*/
	void Create3D() {
		int i;
		Image value;
		if(tex == null) {
			tex = new Image[2];
		} else {
			for(i = 1; i>=0; i--) {
				if(tex[i] != null) tex[i].dispose();
				tex[i] = null;
			}
		}
		for(i = 0; i < 2; i++) {
			value = loadTextureData(PARM3D[i][0]);
			// A failed load returns with the later texture null and rot_x, rot_y unchanged.
			if(value==null)return ;
			tex[i] = value;
			tex[i].setTransparentColor(0xBB11);
			tex[i].setTransparentEnabled(true);
		}
		rot_x = 1024;
		rot_y = 0;
	}


}
