package com.landezo;

public class GameCanvas {

	static int[] m_Integer = new int[23];
	static int[] MENU_PM = new int[20];
	static int[] Temp_Work = new int[5];

	static Image imgBG;
	static Image[] menuImage = null;
	static Image[] loadImage = null;
	static String[] STR_ETC = null;

	Graphics g;
	int SDCHECK = 0;
	int[] SS_PARM = new int[16];
	boolean DRAW_BLINK16_8 = false;
	int Mloop = 0;
	int MloopAnim = 0;
	int ANIME_FRAME =0;
	String[] strDraw;
	int OFFSCR_SIZEW;
	int OFFSCR_SIZEH;
	int OFFSCR_OFFSETX;
	int OFFSCR_OFFSETY;

	void DrawSdBoot(){
		// When MENU_PM[0] is 26, the white clear and loading image are skipped and the dialogs
		// draw over the existing frame.
		if (MENU_PM[0] == 26) {
		} else {
			FillRect(g, 0 - OFFSCR_OFFSETX, 0 - OFFSCR_OFFSETY,
					OFFSCR_SIZEW, OFFSCR_SIZEH, 0xffffff, 1);
			DrawImage(g, loadImage[0], 60, 42, 1);
		}
		switch (SDCHECK) {
		case 1:
		case 2:
			String[] confMsg = {strDraw[29],strDraw[30],strDraw[31],strDraw[32],strDraw[33]};
			FillRectARF(g, 9, 59, 221, 141,
					0xff, 0xaa, 1);
			// Four nested 1-pixel rectangles make a 4-pixel border around the filled panel.
			DrawRect(g, 6, 56, 227, 147, 0xff , 1);
			DrawRect(g, 7, 57, 225, 145, 0xff , 1);
			DrawRect(g, 8, 58, 223, 143, 0xff , 1);

			DrawRect(g, 9, 59, 221, 141, 0xff , 1);
			for(int i =0; i < 5; i++){
				// Lines are 16 pixels apart (640/40), centred across a 240-pixel width.
				DrawString(confMsg[i], DrawCenter(confMsg[i], 240), 70 + ((640/40)*i), 0xffffff, 0, 0,1);
			}

			drawSelectCursor(g, STR_ETC[14], 0xffffff, 120, 171, 54, 18, m_Integer[6], 0xff0000, 0, 0);
			break;
		case 4:
			String[] downMsg = {strDraw[35],strDraw[36]};
			FillRectARF(g, 9, 79, 221, 81,
					0xff, 0xaa, 1);
			DrawRect(g, 6, 76, 227, 87, 0xff , 1);
			DrawRect(g, 7, 77, 225, 85, 0xff , 1);
			DrawRect(g, 8, 78, 223, 83, 0xff , 1);

			DrawRect(g, 9, 79, 221, 81, 0xff , 1);
			for(int i =0; i < 2; i++){
				DrawString(downMsg[i], DrawCenter(downMsg[i], 240), 100 + ((640/40)*i), 0xffffff, 0, 0, 1);
			}
			// progress bar
			FillRect(g, 40, 135, 160, 10, 0x808080, 1);
			DrawRect(g, 40, 135, 160, 10, 0x000000, 1);

			// Any value of 1 or more fills the whole bar, since 1*160 is clamped to 159, the inner
			// width of the 160-wide frame; 0 draws no fill.
			int plus = SS_PARM[10] * 160;
			if (plus > 159) {
				plus = 159;
			}
			FillRect(g, 41, 136,
					plus, 9, 0xff0000, 1);
			break;
		case 6:
			String[] cardMsg = {strDraw[37],strDraw[38],strDraw[39],strDraw[40],strDraw[41],strDraw[42]};
			FillRectARF(g, 9, 59, 221, 121,
					0xff0000, 0xaa, 1);
			DrawRect(g, 6, 56, 227, 127, 0x800000 , 1);
			DrawRect(g, 7, 57, 225, 125, 0x800000 , 1);
			DrawRect(g, 8, 58, 223, 123, 0x800000 , 1);

			DrawRect(g, 9, 59, 221, 121, 0x800000 , 1);
			for(int i =0; i < 6; i++){
				// When m_Integer[0] is 523, only the first three lines are drawn, starting lower.
				if(m_Integer[0] == 523){
					if (i == 3) break;
					DrawString(cardMsg[i], DrawCenter(cardMsg[i], 240), 94 + ((640/40)*i), 0xffff00, 0, 0, 1);
				}else {
					DrawString(cardMsg[i], DrawCenter(cardMsg[i], 240), 80 + ((640/40)*i), 0xffff00, 0, 0, 1);
				}
			}
			break;
		case 7:
			String[] httpMsg = {strDraw[43],strDraw[44],strDraw[45],strDraw[46],strDraw[47],strDraw[48]};
			FillRectARF(g, 9, 59, 221, 121,
					0xff0000, 0xaa, 1);
			DrawRect(g, 6, 56, 227, 127, 0x800000 , 1);
			DrawRect(g, 7, 57, 225, 125, 0x800000 , 1);
			DrawRect(g, 8, 58, 223, 123, 0x800000 , 1);

			DrawRect(g, 9, 59, 221, 121, 0x800000 , 1);
			for(int i =0; i < 6; i++){
				if(m_Integer[0] == 523){
					if (i == 3) break;
					DrawString(httpMsg[i], DrawCenter(httpMsg[i], 240), 90 + ((640/40)*i), 0xffff00, 0, 0, 1);
				}else {
					DrawString(httpMsg[i], DrawCenter(httpMsg[i], 240), 80 + ((640/40)*i), 0xffff00, 0, 0, 1);
				}
			}
			break;
		case 8:
			String[] memMsg = {strDraw[52],strDraw[53],strDraw[54],strDraw[55],strDraw[56]};
			FillRectARF(g, 9, 59, 221, 121,
					0xff0000, 0xaa, 1);
			DrawRect(g, 6, 56, 227, 127, 0x800000 , 1);
			DrawRect(g, 7, 57, 225, 125, 0x800000 , 1);
			DrawRect(g, 8, 58, 223, 123, 0x800000 , 1);

			DrawRect(g, 9, 59, 221, 121, 0x800000 , 1);
			for(int i =0; i < 5; i++){
				DrawString(memMsg[i], DrawCenter(memMsg[i], 240), 80 + ((640/40)*i), 0xffff00, 0, 0, 1);
			}
			break;
		case 10:
			String[] alMsg = {strDraw[49],strDraw[50],strDraw[51]};
			TouchSystem.setTouchBankNo(0);
			FillRectARF(g, 9, 79, 221, 81,
					0xff, 0xaa, 1);
			DrawRect(g, 6, 76, 227, 87, 0xff , 1);
			DrawRect(g, 7, 77, 225, 85, 0xff , 1);
			DrawRect(g, 8, 78, 223, 83, 0xff , 1);

			DrawRect(g, 9, 79, 221, 81, 0xff , 1);
			for(int i =0; i < 3; i++){
				DrawString(alMsg[i], DrawCenter(alMsg[i], 240), 100 + ((640/40)*i), 0xffffff, 0, 0, 1);
			}
			break;
		case 12:
			// Case 12 falls through into default, which only breaks, so nothing else is drawn
			// after the sound screen.
			DrawSoundDL();
		default:
			break;
		}
	}
	void DrawLogo(){
		FillRect(g, 0 - OFFSCR_OFFSETX, 0 - OFFSCR_OFFSETY, OFFSCR_SIZEW, OFFSCR_SIZEH, 0xffffff, 1);
		if (m_Integer[6] == 0) {
			DrawImage(g, menuImage[2], 36, 103 , 1);
		} else if (m_Integer[6] == 1) {
			DrawImage(g,  menuImage[4], -40, 18  , 1);
		} else if (m_Integer[6] == 2) {
			DrawImage(g,  menuImage[3], 30, 54  , 1);
		}

		// fade in from white
		if (SS_PARM[10] <= 720) {
			// The fade-in runs in steps of 30 ticks of 10 alpha each, since 255/24 is 10. At 300,
			// cnt is 10 and the white overlay alpha is 155. At 720, cnt is 24 and arf is forced to
			// 255, because 24*10 only reaches 240.
			int cnt = (SS_PARM[10]/(60/2));
			int fout = 255/24;
			int arf = fout*cnt;
			if (cnt >= 24) {
				arf = 255;
			}
			FillRectARF(g, 0 - OFFSCR_OFFSETX, 0 - OFFSCR_OFFSETY, OFFSCR_SIZEW, OFFSCR_SIZEH, 0xffffff, 255-arf, 1);
		// fade out to white
		} else if (SS_PARM[10] >  SS_PARM[11]-720) {
			int cnt = (SS_PARM[10]-(SS_PARM[11]-720))/(60/2);
			int fout = 255/24;
			int arf = fout*cnt;
			if (cnt >= 24) {
				arf = 255;
			}
			FillRectARF(g, 0 - OFFSCR_OFFSETX, 0 - OFFSCR_OFFSETY, OFFSCR_SIZEW, OFFSCR_SIZEH, 0xffffff, arf, 1);
		}
	}
	void DrawTitle(){
		DrawImage(g, imgBG, 0+(0 - OFFSCR_OFFSETX),0+(0 - OFFSCR_OFFSETY),1);
		if (Temp_Work[0] == 0) {
			TouchSystem.setTouchBankNo(0);
			TouchSystem.setTouchBank(g, (0 - OFFSCR_OFFSETX) +SS_PARM[5], 0 - OFFSCR_OFFSETY+SS_PARM[6],0+OFFSCR_SIZEW,0+OFFSCR_SIZEH);
			if (DRAW_BLINK16_8) {
				DrawImage(g, menuImage[1], 28, 189 , 1);
			}
		} else {
			if (!isLoopEnd(MloopAnim, 4, 2, ANIME_FRAME, ((Mloop & 1) == 0))) {
				DrawImage(g, menuImage[1], 28, 189 , 1);
			}
		}
	}
}
