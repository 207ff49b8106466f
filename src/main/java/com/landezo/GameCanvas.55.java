package com.landezo;

import android.graphics.Bitmap;
import java.util.Random;

public class GameCanvas
{
	static Image[] baseImage;
	static Image[] fieldImage;
	static Image[] menuImage;
	static byte[] resdata;
	static Image[] workImage;

	static Random RDM = new Random();
    
	//--- define member vals
	//--- System Data
	static byte[] m_System = new byte[78308];

	//--- System Label
	static String[] softName = null;

	static int[] m_Integer = new int[23];

	static int[] spTopall = new int[233];

	int[] SS_PARM = new int[16];
	static int[] MENU_PM = new int[20];
	static int[] M_PARM;
	static int[] F_PARM;
	static int[][] PY_PARM;
	static int[] SM_PARM;

	static final int[] lm;
	static final int[] np;
	static final int[][] pl;
	static final int[][] pr;

	int TIMEPRE;
	Graphics g;
	int[][] CNVNUM;
	int[] numketa;
	int OFFSCR_SIZEW;
	int OFFSCR_SIZEH;
	int OFFSCR_OFFSETX;
	int OFFSCR_OFFSETY;
	
    Image[] capImage;

    /**
     * @brief 帽子描画
     * @param team : チーム（表/裏）
     * @param dx : X座標
     * @param dy : Y座標
     */
    void DrawCap(int team, int dx, int dy){
		if (capImage != null) {
			int i = 1;
			if (team == MENU_PM[3]) {
				i = 0;
			}
			// XOR flips the low bit, so a 0 or 1 value picks the other 24 px row.
			int home = M_PARM[1] ^ 1;
			DrawImage(g, capImage[i], dx, dy, 0, home*24, 32, 24, 1);
		}
    }

    /**
     * @brief 風向風力描画
     * @param dx : X座標
     * @param dy : Y座標
     */
    void DrawWind(int dx, int dy){
		//--- option on
		if ((MENU_PM[6] != 0)) {
			if (MENU_PM[1] == 1) {
				if (m_System[35] == 1) {
					return;
				}
			} else {
				if (m_System[59007] == 1) {
					return;
				}
			}
			//--- wind direction
			int wind = (M_PARM[6] >> 4) & 0x0f;
			DrawImage(g, menuImage[128], dx, dy, wind * 12, 0, 12, 12, 1);
			//--- wind Power
			wind = M_PARM[6] & 0xf;
			DrawNumber5S(wind, 1, dx+13, dy+2);
		}
    }

    /**
	 * @brief 外野手の位置を表す三角表示
	 */
    void DrawOutFielder(){
		int sx = -OFFSCR_OFFSETX;
		int ex = 240+OFFSCR_OFFSETX;
		int sy = -OFFSCR_OFFSETY;
		int ey = 240+OFFSCR_OFFSETY;
		for (int i = 6;i <= 8;i++) {
			// Player positions are fixed point with 8 fraction bits.
			int xp = 120+(PY_PARM[i][1]>>8)+F_PARM[2];
			int yp = 235+(PY_PARM[i][2]>>8)+F_PARM[3];
			if ((xp <= sx || xp >= ex || yp <= sx || yp >= ex)) {
				// An off-screen fielder gets a direction arrow from baseImage[19] at the screen
				// edge or corner, with label column i*12 from baseImage[20] beside it.
				if (xp <= sx) {
					if (yp <= sy) {
						DrawImageQtoH(g, baseImage[19], sx,    sy,    12*7,  0, 12, 12, 1);
						DrawImageQtoH(g, baseImage[20], sx+12, sy+12, i*12,  0, 12, 12, 1);
					} else if (yp >= ey) {
						DrawImageQtoH(g, baseImage[19], sx,    ey-12, 12*5,  0, 12, 12, 1);
						DrawImageQtoH(g, baseImage[20], sx+12, ey-24, i*12,  0, 12, 12, 1);
					} else {
						DrawImageQtoH(g, baseImage[19], sx,    yp-6,  12*6,  0, 12, 12, 1);
						DrawImageQtoH(g, baseImage[20], sx+12, yp-6,  i*12,  0, 12, 12, 1);
					}
				} else if (xp >= ex) {
					if (yp <= sy) {
						DrawImageQtoH(g, baseImage[19], ex-12, sy,    12*1,  0, 12, 12, 1);
						DrawImageQtoH(g, baseImage[20], ex-24, sy+12, i*12,  0, 12, 12, 1);
					} else if (yp >= ey) {
						DrawImageQtoH(g, baseImage[19], ex-12, ey-12, 12*3,  0, 12, 12, 1);
						DrawImageQtoH(g, baseImage[20], ex-24, ey-24, i*12,  0, 12, 12, 1);
					} else {
						DrawImageQtoH(g, baseImage[19], ex-12, yp-6,  12*2,  0, 12, 12, 1);
						DrawImageQtoH(g, baseImage[20], ex-24, yp-6,  i*12,  0, 12, 12, 1);
					}
				} else {
					if (yp <= sy) {
						DrawImageQtoH(g, baseImage[19], xp-6, sy, 12*0, 0, 12, 12, 1);
						DrawImageQtoH(g, baseImage[20], xp-6, sy+12, i*12, 0, 12, 12, 1);
					} else if (yp >= ey) {
						DrawImageQtoH(g, baseImage[19], xp-6, ey-12, 12*4,  0, 12, 12, 1);
						DrawImageQtoH(g, baseImage[20], xp-6, ey-24, i*12,  0, 12, 12, 1);
					}
				}
			}
		}
	}

    /**
     * @brief  スコア表示
     * @param gr : グラフィックスコンテキスト
     * @param num : 数値
     * @param dx : X座標
     * @param dy : Y座標
     * @param spacew : スペース幅
     * @param anc : 数以外の文字については、１桁目基準で処理
     */
	void DrawNumber(Graphics gr, int num, int dx, int dy, int spacew, int anc){

		for(int i = 19; i >= 0; i--) {
			numketa[i] = 0;
		}
		// numketa is cleared first, so a negative num leaves it all zero and draws nothing.
		if (num < 0) {
			return;
		}
		int tempnum = num;
		int keta = 1;
		// The keta==1 test runs the loop once for 0, so zero draws a single digit; digits are
		// stored least significant first.
		while(keta == 1 || tempnum > 0) {
			numketa[keta-1] = (int)(tempnum%10);
			keta++;
			tempnum /= 10;
		}
		keta--;

		//--- Anc x:L->0,CX->1,R->2 y:U->0,CY->1,B->2
		int w   = keta*spacew;
		int h   = 16;
		int anc_x = 0;
		int anc_y = 0;
		// Anchor bits: 1 centres and 4 right-aligns on x, 2 centres and 8 bottom-aligns on y. For
		// 305 with spacew 10 and anc 1, w is 30 and dx moves left by 15.
		if((anc & 1) != 0) anc_x += (w>>1);
		if((anc & 2) != 0) anc_y += (int)(h/2);
		if((anc & 4) != 0) anc_x += w;
		if((anc & 8) != 0) anc_y += h;
		dx -= anc_x;
		dy -= anc_y;

		for(int i = 0; i < keta; i++){
			int code;
			// Digits 1-9 map to codes 107-115 and 0 to 116; the column is (code%15)*16, so 3 reads
			// x 64 and 0 reads x 176.
			if(numketa[i] > 0){
				code = numketa[i]+107-1;
			} else {
				code = numketa[i]+116;
			}
			// Index 0 is the ones digit, drawn in the rightmost cell.
			DrawImage(gr, baseImage[6], dx+w-i*spacew-spacew, dy, (code%15)*16, 0, 16, 16, 1);	//--- g
		}
	}

	/**
	 * @brief スコア版（得点）
	 */
    void DrawNumber2(int val, int max, int xp, int yp){
		int f = 0;
		int[] num = zeroSap((val > lm[max]) ? lm[max] : val, max);
		for (int i = 0; i < max; i++) {
			// Leading zeros are skipped, but the last position is always drawn so a zero value
			// shows "0".
			if ((num[i] > 0 || f == 1 || i == (max-1))) {
				DrawImage(g, menuImage[42], xp+i*7, yp, num[i]*6, 0, 6, 8, 1);
				f = 1;
			}
		}
	}
	/**
	 * @brief スコア版（イニング）
	 */
    void DrawNumber2S(int val, int max, int xp, int yp){
		int f = 0;
		// val counts thirds: 7 gives whole part 2 and a one-third mark.
		int val2 = (int)(val/3);
		int val3 = val%3;
		if(val2 > lm[max]) val2 = lm[max];
		int[] num = zeroSap(val2, max);
		for (int i = 0; i < max; i++) {
			if ((num[i] > 0 || f == 1 || i == (max-1))) {
				DrawImage(g, menuImage[42], xp+i*7, yp, num[i]*6, 0, 6, 8, 1);
				f = 1;
			}
		}
		if (val3 == 1) {
			// The fraction mark is 11 px wide and its source starts at x 66 or 77, past the digit
			// glyphs.
			DrawImage(g, menuImage[42], xp+21-2, yp, 11*6, 0, 11, 8, 1);
		} else if (val3 == 2) {
			DrawImage(g, menuImage[42], xp+21-2, yp, 11+11*6, 0, 11, 8, 1);
		}
	}
	/**
	 * @brief スコア版（チーム名）
	 */
    void DrawNumber2A(int val, int max, int xp, int yp){
		//--- val=コード
		int i;
		int[] num2 = zeroSap(val, max);
		// Writes into the shared CNVNUM[1] buffer, so its previous contents are overwritten.
		int[] num = CNVNUM[1];
		// From 1000 up the fixed text "1.000" is shown; below it, a blank, a dot, then up to three
		// digits in slots 2-4, so max must not exceed 3.
		if (val >= 1000) {
			num[0] = 1;
			num[1] =-2;
			num[4] = 0;
			num[3] = 0;
			num[2] = 0;
		} else {
			num[0] =-1;
			num[1] =-2;
			for (i = 0; i < max; i++) {
				num[i+2] = num2[i];
			}
		}
		for (i = 0; i < 5; i++) {
			if (num[i] == -1) {			//--- space
				xp += 7;
			} else if (num[i] == -2) {	//--- 点
				// The dot sits 2 px back and advances only 4, so it takes less room than a digit.
				xp -= 2;
				DrawImage(g, menuImage[42], xp, yp, 10*6, 0, 6, 8, 1);
				xp += 4;
			} else if (num[i] >= 0) {	//--- 数値
				DrawImage(g, menuImage[42], xp, yp, num[i]*6, 0, 6, 8, 1);
				xp += 7;
			}
		}
	}

	/**
	 * @brief スコア版（ベーネームについて）*自チーム用
	 */
    void DrawNumber2B(int val, int max, int xp, int yp){
		//--- val=コード
		int[] num2 = zeroSap(val, max);
		int[] num = CNVNUM[1];
		// Reads four digits from num2, so max must be at least 4; below 1000 the first digit
		// becomes a blank.
		if (val >= 1000) {
			num[0] = num2[0];
			num[1] = num2[1];
			num[2] =-2;
			num[3] = num2[2];
			num[4] = num2[3];
		} else {
			num[0] =-1;
			num[1] = num2[1];
			num[2] =-2;
			num[3] = num2[2];
			num[4] = num2[3];
		}
		for (int i = 0; i < 5; i++) {
			if (num[i] == -1) {			//--- space
				xp += 7;
			} else if (num[i] == -2) {	//--- 点
				xp -= 2;
				DrawImage(g, menuImage[42], xp, yp, 10*6, 0, 6, 8, 1);
				xp += 4;
			} else if (num[i] >= 0) {	//--- 数値
				DrawImage(g, menuImage[42], xp, yp, num[i]*6, 0, 6, 8, 1);
				xp += 7;
			}
		}
	}

	/**
	 * @brief スコア版（ベーネームについて）*ＣＰＵ用
	 */
    void DrawNumber2C(int val, int max, int xp, int yp){
		//--- val=コード
		int[] num2 = zeroSap(val, max);
		int[] num = CNVNUM[1];
		// Three-digit form of DrawNumber2B; a value under 100 gets a leading blank.
		if (val >= 100) {
			num[0] = num2[0];
			num[1] = num2[1];
			num[2] =-2;
			num[3] = num2[2];
		} else  {
			num[0] =-1;
			num[1] = num2[1];
			num[2] =-2;
			num[3] = num2[2];
		}
		for (int i = 0; i < 4; i++) {
			if (num[i] == -1) {			//--- space
				xp += 7;
			} else if (num[i] == -2) {	//--- 点
				xp -= 2;
				DrawImage(g, menuImage[42], xp, yp, 10*6, 0, 6, 8, 1);
				xp += 4;
			} else if (num[i] >= 0) {	//--- 数値
				DrawImage(g, menuImage[42], xp, yp, num[i]*6, 0, 6, 8, 1);
				xp += 7;
			}
		}
	}

	/**
	 * @brief スコア版（チームコード）
	 */
    void DrawNumber3(int val, int max, int xp, int yp){
		int f = 0;
		int[] num = zeroSap(val, max);
		for (int i = 0; i < max; i++) {
			if ((num[i] > 0 || f == 1 || i == (max-1))) {
				DrawImage(g, menuImage[42], xp+i*6, yp, num[i]*6, 0, 6, 8, 1);
				f = 1;
			}
		}
	}

	/**
	 * @brief スコア版 得点表示
	 */
    void DrawNumber4(int val, int max, int xp, int yp){
		int f = 0;
		int[] num = zeroSap(val, max);
		for (int i = 0; i < max; i++) {
			if ((num[i] > 0 || f == 1 || i == (max-1))) {
				DrawImage(g, menuImage[51], xp+i*10, yp, np[num[i]]*9, 0, 9, 12, 1);
				f = 1;
			}
		}
	}

	/**
	 * @brief スコア版（得点）
	 */
    void DrawNumber5L(Graphics gc,int val, int max, int xp, int yp,int off){
		int f = 0;
		int[] num = zeroSap(val, max);

		int nw = cnvImageSize(6,false);	//--- Num Width
		int nh = cnvImageSize(10,false);	//--- Num Heght

		if(off == 1){
			xp += SS_PARM[5];
			yp += SS_PARM[6];
		}
		xp = getQvgaToHvga(xp,false);
		yp = getQvgaToHvga(yp,false);

		// Coordinates were already scaled to HVGA above, so geometric scaling is off while drawing
		// and must be turned back on.
		setEnabledGeometric(false);
		for (int i = 0; i < max; i++) {
			if (num[i] > 0 || f == 1 || i == (max-1)) {
				gc.drawImage(baseImage[23], xp+(nw+1)*i, yp, nw*num[i], 0, nw, nh);
				f = 1;
			}
		}
		setEnabledGeometric(true);
	}

	/**
	 * @brief スコア版（得点）濃い
	 */
    void DrawNumber5L2(int val, int max, int xp, int yp){
		int f = 0;
		int[] num = zeroSap(val, max);
		// A single digit is moved right 3 px to sit centred in a two-digit cell.
		if (val < 10) {
			if (m_Integer[0] == 15) {
				DrawImage(g, workImage[1], xp+3, yp, val*6, 0, 6, 10, 1);
			} else {
				DrawImage(g, baseImage[23], xp+3, yp, val*6, 0, 6, 10, 1);
			}
		} else {
			for (int i = 0; i < max; i++) {
				if (num[i] > 0 || f == 1 || i == (max-1)) {
					if (m_Integer[0] == 15) {
						DrawImage(g, workImage[1], xp+i*6, yp, num[i]*6, 0, 6, 10, 1);
					} else {
						DrawImage(g, baseImage[23], xp+i*6, yp, num[i]*6, 0, 6, 10, 1);
					}
					f = 1;
				}
			}
		}
	}

	/**
	 * @brief スコア版（得点）濃い
	 * @note 正方形の「０」用も判断
	 */
    void DrawNumber5L3(int val, int max, int xp, int yp, int mode) {
		int f = 0;
		int[] num = zeroSap(val, max);

		// Mode 1 draws only the square zero glyph at x 64; otherwise a 4 px suffix glyph from x 60
		// follows the number.
		if(mode == 1){
			if (m_Integer[0] == 15) {
				DrawImage(g, workImage[1], xp, yp, 64, 0, 10, 10, 1);
			} else {
				DrawImage(g, baseImage[23], xp, yp, 64, 0, 10, 10, 1);
			}
		}else{
			if (val < 10) {
				if (m_Integer[0] == 15) {
					DrawImage(g, workImage[1], xp+3, yp, val*6, 0, 6, 10, 1);
					DrawImage(g, workImage[1], xp+10, yp, 60, 0, 4, 10, 1);
				} else {
					DrawImage(g, baseImage[23], xp+3, yp, val*6, 0, 6, 10, 1);
					DrawImage(g, baseImage[23], xp+10, yp, 60, 0, 4, 10, 1);
				}
			} else {
				for (int i = 0; i < max; i++) {
					if ((num[i] > 0 || f == 1 || i == (max-1))) {
						if (m_Integer[0] == 15) {
							DrawImage(g, workImage[1], xp+i*6, yp, num[i]*6, 0, 6, 10, 1);
						} else {
							DrawImage(g, baseImage[23], xp+i*6, yp, num[i]*6, 0, 6, 10, 1);
						}
						f = 1;
					}
				}
				if (m_Integer[0] == 15) {
					DrawImage(g, workImage[1], xp+12, yp, 60, 0, 4, 10, 1);
				} else {
					DrawImage(g, baseImage[23], xp+12, yp, 60, 0, 4, 10, 1);
				}
			}
		}
	}

	/**
	 * @brief バッティング＆ピッチング時の得点数字
	 */
    void DrawNumber5S(int val, int max, int xp, int yp){
		int f = 0;
		int[] num = zeroSap(val, max);
		for (int i = 0; i < max; i++) {
			if (num[i] > 0 || f == 1 || i == (max-1)) {
				DrawImageQtoH(g, baseImage[24], xp+i*6, yp, num[i]*5, 0, 5, 8, 1);
				f = 1;
			}
		}
	}

	/**
	 * @brief バッティング＆ピッチング時の得点数字
	 */
    void DrawNumber5S(Graphics gc, int val, int max, int xp, int yp, int off) {
		int f = 0;
		int[] num = zeroSap(val, max);
		for (int i = 0; i < max; i++){
			if ((num[i] > 0 || f == 1 || i == (max-1))){
				DrawImageQtoH(gc, baseImage[24], xp+i*6, yp, num[i]*5, 0, 5, 8, off);
				f = 1;
			}
		}
	}

	/**
	 * @brief バッティング＆ピッチング時の時間数字
	 */
    void DrawNumber5S2(Graphics gc, int val, int max, int xp, int yp, int off) {
		int[] num = zeroSap(val, max);

		// No zero suppression: every position is drawn, giving a fixed-width field.
		for (int i = 0; i < max; i++) {
			DrawImageQtoH(gc, baseImage[24], xp+i*6, yp, num[i]*5, 0, 5, 8, off);
		}
	}

	/**
	 * @brief スコア版（選手能力数字）
	 */
    void DrawNumber6(int val, int max, int xp, int yp){
		int f = 0;
		int[] num = zeroSap(val, max);
		for (int i = 0; i < max; i++) {
			if ((num[i] > 0 || f == 1 || i == (max-1))) {
				DrawImageQtoH(g, menuImage[97], xp+i*6, yp, num[i]*6, 0, 6, 12, 1);
				f = 1;
			}
		}
	}

	/**
	 * @brief フィールド＆アウトフィールドの表示
	 * @param xp : フィールドのX座標
	 * @param yp : フィールドのY座標
	 */
    void DrawFieldArea(int xp, int yp){
		int w = OFFSCR_OFFSETX;
		int h = OFFSCR_OFFSETY;
		//--- Cr
		FillRect(g, 0, 0, getWidth(), getHeight(), 0, 0);
		for (int i = 0;i < 12;i++) {
			// Tiles span x-30..x+210 and y-135..y+105; one is drawn only if it overlaps the screen
			// widened by the offscreen offsets.
			if (pl[i][0]+xp+210 > -w && pl[i][0]+xp-30 < OFFSCR_SIZEW+w && pl[i][1]+yp+105 > -h && pl[i][1]+yp-135 < OFFSCR_SIZEH+h) {
				DrawImage(g, fieldImage[i], pl[i][0]+xp-30, pl[i][1]+yp-135, 1);
			}
		}
		//--- right
		g.setFlipMode(1);
		for (int i = 0;i < 12;i++) {
			if (pr[i][0]+xp+210 > -w && pr[i][0]+xp-30 < OFFSCR_SIZEW+w && pr[i][1]+yp+105 > -h && pr[i][1]+yp-135 < OFFSCR_SIZEH+h) {
				DrawImage(g, fieldImage[i], pr[i][0]+xp-30, pr[i][1]+yp-135, 1);
			}
		}
		g.setFlipMode(0);
		//--- 脚立
		if (SM_PARM[5] == 0) {
			DrawImage(g, fieldImage[17], pr[7][0]+xp-30+39, pr[7][1]+yp-135+140, 1);
		} else {
			DrawImage(g, baseImage[31], pr[7][0]+xp-30+39, pr[7][1]+yp-135+140, 1);
		}
	}

	/**
	 * @brief フェードアウトの表示
	 * @param max : 最大数
	 * @param cnt : カウント数
	 */
    void DrawFadeOut(int max, int cnt) {
		// max must be non-zero. With max 10 the step is 25, so cnt 9 gives 225; cnt 10 is forced
		// to 255 because 25*10 only reaches 250.
		int fout = (int)(255/max);
		int arf = fout*cnt;
		if (cnt >= max) {
			arf = 255;
		}
		FillRectARF(g, 0, 0, getWidth(), getHeight(), 0, arf, 0);
	}

	/**
	 * @brief フェードインの表示
	 * @param max : 最大数
	 * @param cnt : カウント数
	 */
    void DrawFadeIn(int max, int cnt) {
		int fout = (int)(255/max);
		int arf = 255-fout*cnt;
		if (cnt >= max) {
			arf = 0;
		}
		// Unlike the fade-out, this covers a fixed 240x240 area.
		FillRectARF(g, 0, 0, 240, 240, 0, arf, 1);
	}

	/**
	 * @brief ボタン表示
	 * @param gr : グラフィックスコンテキスト
	 * @param btn : ボタンの種類
	 * @param dx : X座標
	 * @param dy : Y座標
	 * @param anc : アンカー
	 * @param offset : オフセットオンオフ
	 */
    void DrawBtn(Graphics gr,int btn, int dx, int dy,  int anc, int offset) {
		int anc_x = 0;
		int anc_y = 0;
		int w = 47;
		int h = 23;

		int[] posx = {0,  0, 0,   0,94, 94,141, 47, 47,47, 47,188,141,188,   0};	//--- pos
		int[] posy = {0, 23,46,  69, 0, 23,  0,  0,23,46, 69,  0, 23, 23,  123};

		//--- Anc x:L->0,CX->1,R->2 y:U->0,CY->1,B->2
		if((anc & 1) != 0) anc_x += (int)(w/2);
		if((anc & 2) != 0) anc_y += (int)(h/2);
		if((anc & 4) != 0) anc_x += w;
		if((anc & 8) != 0) anc_y += h;
		dx -= anc_x;
		dy -= anc_y;

		if(offset == 1){
			dx += SS_PARM[5];
			dy += SS_PARM[6];
		}
		// btn indexes the 15-entry position tables, so it must be 0-14.
		DrawImage(g,baseImage[7], dx, dy, posx[btn], posy[btn], w, h, 1);
	}

	/**
	 * @brief コンテキスト番号からソフトキー表示処理
	 */
	void SetSoftKey(int state){
		// Bits 16-23 of state select the left label and bits 8-15 the right; label 3 is replaced
		// by label 0 while TIMEPRE is non-zero.
		int soft = (state >> 16) & 0xff;
		if(soft == 3){
			if(TIMEPRE == 0){
				Library.setSoftKeyLeft(softName[soft]);
			}else{
				Library.setSoftKeyLeft(softName[0]);
			}
        } else if (soft == 14) {
			String[] SName  = {"OFF","25%","50%","75%","100%"};
			// m_System[1] must be 0-4 to index the percentage suffix.
			String wStr = softName[soft]+SName[m_System[1]];
			Library.setSoftKeyLeft(wStr);
		} else {
			Library.setSoftKeyLeft(softName[soft]);
		}
		soft = (state >> 8) & 0xff;
		if(soft == 3){
			if(TIMEPRE == 0){
				Library.setSoftKeyRight(softName[soft]);
			}else{
				Library.setSoftKeyRight(softName[0]);
			}
		}else{
			Library.setSoftKeyRight(softName[soft]);
		}
	}

	/**
	 * @brief コンピュータ用（試合設定）
	 * ＣＯＭＰＵＴ画面のソフトボタン設定
	 */
	void setCompVKey() {
		Library.setSoftKeyCenter(null);
		InputSystem.setVirtualKeyEnabled(true);
	}

	/**
	 * @brief センターキー再設定
	 */
	void clearCompVKey(){
		Library.setSoftKeyCenter("VK-OFF");
	}

	/**
	 * @brief System Resource Data 読み込み
	 * @return 読み込みの成否
	 */
	boolean loadSpTopAll(){

		try{
			int spTop = 0;
			int Size= 0;
			int cnt = 0;

			// resdata is a chain of records, each a 4-byte size followed by that many payload
			// bytes; spTopall[n] gets the payload offset of record n. Sizes 10 and 20 from offset
			// 0 give spTopall 4, 18.
			do{
				Size = byteToInt(resdata,spTop);
				// A non-positive size ends the chain; at most 232 records are indexed, so the
				// closing entry below still fits in the 233 slots.
				if(Size <= 0)					break;
				if(232 <= cnt)					break;

				spTop += 4;
				spTopall[cnt] = spTop;
				cnt++;
				spTop += Size;

			}while(cnt < 233);

			// Closing entry sits one size field past the last payload, so
			// spTopall[n+1]-spTopall[n]-4 is the payload size for every record. With the example
			// above it is 42, and record 1 gives 42-18-4 = 20.
			spTop += 4;
			spTopall[cnt] = spTop;

			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * @brief Resource Data 読み込み
	 * @return 読み込みの成否
	 */
	boolean resByteData(){

		byte[] tmp_res0 = FileSystem.readResFile(R.raw.resdat_0);
		if (tmp_res0 == null) {
			return false;
		}
		byte[] tmp_res1 = FileSystem.readResFile(R.raw.resdat_1);
		if (tmp_res1 == null) {
			return false;
		}
		//--- Buffer Combine
		int size0 = tmp_res0.length;
		int size1 = tmp_res1.length;
		resdata = new byte[size0 + size1];

		System.arraycopy(tmp_res0, 0, resdata, 0, size0);
		System.arraycopy(tmp_res1, 0, resdata, size0, size1);

		return true;
	}

	/**
	 * @brief Image読み込み
	 * @param img : 読み込み先のImage
	 * @return 　読み込み成否
	 */
	boolean resImageData(Image[] img){
		try{
			// The remainder of nextInt by 6 lies in -5..5, so abs gives 0..5 and picks one of six
			// consecutive resource ids.
			int resNo = Math.abs(RDM.nextInt() % 6);
			img[0] = Image.createImage(FileSystem.readResFile(2130903046+resNo), Bitmap.Config.RGB_565);
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * @brief Image読み込み
	 * @param img : 読み込み先のImage
	 * @param idx : 読み込み先のインデックス
	 * @param id : system res index
	 * @return 　読み込み成否
	 */
	boolean loadImageData(Image[] img, int idx, int id){
		try{
      		if(!Library.m_fAliveThis){ return false; }
			// The old image is disposed before the slot is replaced; if creation then throws, the
			// slot stays null.
			if(img[idx] != null){
				img[idx].dispose();
				img[idx] = null;
			}
			// Payload size from neighbouring offsets; needs loadSpTopAll to have run, and id+1
			// must be indexed.
			int size = spTopall[id+1]-spTopall[id]-4;
			img[idx] = Image.createImage(resdata, spTopall[id], size, Bitmap.Config.RGB_565);
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * @brief Image読み込み
	 * @param img : 読み込み先のImage
	 * @param idx : 読み込み先の先頭インデックス
	 * @param id : system res index
	 * @param imgCnt : 読み込み数
	 * @return 　読み込み成否
	 */
	boolean loadImageData(Image[] img, int idx, int id, int imgCnt){
		try{
			int cnt = 0;
			// do-while loads at least one image even when imgCnt is 0 or less. A failure midway
			// keeps the earlier slots loaded.
			do{
	      		if(!Library.m_fAliveThis){ return false; }
				if(img[idx] != null){
					img[idx].dispose();
					img[idx] = null;
				}
				int size = spTopall[(id+cnt)+1]-spTopall[id+cnt]-4;
				img[idx] = Image.createImage(resdata, spTopall[id+cnt], size, Bitmap.Config.RGB_565);
				idx++;
				cnt++;
			}while(imgCnt > cnt);
			return true;
		}catch(Exception e){
			System.out.println("LOADIMAGE= "+e);
			return false;
		}
	}

}
