package com.landezo;

/**
 * Menu screen state kept in static fields and read by DrawMenu. m_System is a flat byte area read
 * at fixed offsets. Java bytes are signed, so fields that can exceed 127 are masked with & 255
 * wherever they are read as counts, days or text.
 */
public class GameCanvas {
    static int SelRank = 0;
    static String TMD_NAME = null;
    static int loopCount = 0;
    static Image[] menu2Image = null;
    static Image[] menuImage = null;
    static int result_Para = 0;
    static int[] m_Integer = new int[23];
    static byte[] m_System = new byte[78308];
    static int[] MENU_PM = new int[20];
    static int[] Temp_Work = new int[5];
    static int[] TMD_SETDATA = null;
    static String[][] MEM_NAME = null;
    static int[][][] MEM_ORDER = null;
    static int[][][] MEM_PSUB = null;
    static int[][][] MEM_BSUB = null;
    static int[] MEM_PDA = null;
    static int[][] AR_PARA = null;
    static int[][] AR2_PARA = null;
    static int[][] RNK_WK = null;
    static int[][] RANKSORT = null;
    static String[] STR_ETC = null;
    static String[] STR_CRULE = null;
    final static int[] cutp;
    final static int[] PNCD;
    final static int[] OPCD;
    final static int[] yof;
    final static int[] pof;
    final static int[] GAMECNT;

    int gamestart = 0;
    Graphics g = null;
    int SCH_DATA_CNT = 0;
    int SH_DATA_LENGTH = 0;
    int SDMODE = 0;
    int DOF = 0;
    int[] SS_PARM = new int[16];
    byte[] g_nm = null;
    int[] a_win;
    int[] n_win;
    boolean DRAW_BLINK16_8 = false;
    int loopSwich = 0;
    int err_code = 0;
    String[] strDraw = null;
    int OFFSCR_SIZEW = 0;
    int OFFSCR_OFFSETX = 0;
    int STR_CRULE_CNT = 0;

    /**
     * Draws one frame of the menu screen chosen by MENU_PM[0]; ids with no case draw only the
     * background. err_code is overwritten at each stage, so if a draw throws it still holds the
     * stage that was entered last, and 20241 means the switch finished. Each setTouchBankNo call
     * sits right before the draw it pairs with, so keep the two adjacent when reordering.
     */
    void DrawMenu() {
        this.err_code = 20200;
        DrawMenuBg();
        this.err_code = 20201;
        switch(MENU_PM[0]) {
            case 0:
                this.err_code = 20202;
                int pl_y = 32;
                // Rows alternate direction by loopCount * 20: rows 1 and 3 move left and rows 2
                // and 4 move right. All four meet at x 56 when loopCount is 0; at 3 the first row
                // sits at x -4 and the second at 116. Label strips are taken at y 0, 31, 93 and
                // 155, so strip 62 is not used here.
                DrawImage(this.g, menuImage[62], 56 - loopCount * 20, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59 - loopCount * 20, pl_y + 4, 0, 0, 119, 31, 1);
                pl_y += 44;
                DrawImage(this.g, menuImage[62], 56 + loopCount * 20, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59 + loopCount * 20, pl_y + 4, 0, 31, 119, 31, 1);
                pl_y += 44;
                DrawImage(this.g, menuImage[62], 56 - loopCount * 20, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59 - loopCount * 20, pl_y + 4, 0, 93, 119, 31, 1);
                pl_y += 44;
                DrawImage(this.g, menuImage[62], 56 + loopCount * 20, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59 + loopCount * 20, pl_y + 4, 0, 155, 119, 31, 1);
                break;
            case 1:
                this.err_code = 20205;
                // Only cursor rows 0 and 1 exist here; a larger MENU_PM[2] draws the error screen
                // in place of the menu. The cursor y of MENU_PM[2] * 48 + 80 lines up with the
                // plates at 80 and 128.
                if(MENU_PM[2] <= 1) {
                    DrawImage(this.g, menuImage[59], 60, 8, 0, 31, 119, 31, 1);
                    DrawImage(this.g, menuImage[62], 56, 80, 1);
                    DrawImage(this.g, menuImage[62], 56, 128, 1);
                    TouchSystem.setTouchBankNo(2);
                    DrawImage(this.g, menuImage[60], 59, 84, 0, 31, 119, 31, 1);
                    TouchSystem.setTouchBankNo(3);
                    DrawImage(this.g, menuImage[60], 59, 132, 0, 0, 119, 31, 1);
                    // DRAW_BLINK16_8 picks one of two frames stacked 42 pixels apart, which makes
                    // the cursor blink as the flag toggles. Other cursors here use the same test
                    // with their own frame height.
                    DrawImageQtoH(this.g, menuImage[61], 55, MENU_PM[2] * 48 + 80, 0, this.DRAW_BLINK16_8?0:42, 130, 42, 1);
                    // Temp_Work[0] == 1 dims the whole screen and lays a yes/no box over the menu.
                    // Temp_Work[1] is the option highlighted in that box.
                    if(Temp_Work[0] == 1) {
                        FillRectARF(this.g, 0, 0, this.getWidth(), this.getHeight(), 0, 170, 0);
                        DrawRect(this.g, 20, 70, 200, 80, 196733, 1);
                        FillRectARF(this.g, 20, 70, 200, 80, 4095, 170, 1);
                        DrawString(this.strDraw[148], this.DrawCenter(this.strDraw[148], 240), 80, 16777215, 0, 0, 1);
                        DrawString(this.strDraw[149], this.DrawCenter(this.strDraw[149], 240), 95, 16777215, 0, 0, 1);
                        this.drawSelectCursor(this.g, STR_ETC[14], 16777215, 120, 116, 54, 18, Temp_Work[1], this.DRAW_BLINK16_8?16711680:16777215, 0, 0);
                    }
                } else {
                    DrawPenantError();
                }
                break;
            case 2:
                this.err_code = 20206;
                DrawImage(this.g, menuImage[59], 60, 8, 0, 0, 119, 31, 1);
                DrawImage(this.g, menuImage[62], 56, 80, 1);
                DrawImage(this.g, menuImage[62], 56, 128, 1);
                TouchSystem.setTouchBankNo(2);
                DrawImage(this.g, menuImage[60], 59, 84, 0, 31, 119, 31, 1);
                TouchSystem.setTouchBankNo(3);
                DrawImage(this.g, menuImage[60], 59, 132, 0, 0, 119, 31, 1);
                DrawImageQtoH(this.g, menuImage[61], 55, MENU_PM[2] * 48 + 80, 0, this.DRAW_BLINK16_8?0:42, 130, 42, 1);
                if(Temp_Work[0] == 1) {
                    FillRectARF(this.g, 0, 0, this.getWidth(), this.getHeight(), 0, 170, 0);
                    DrawRect(this.g, 20, 70, 200, 80, 196733, 1);
                    FillRectARF(this.g, 20, 70, 200, 80, 4095, 170, 1);
                    DrawString(this.strDraw[148], this.DrawCenter(this.strDraw[148], 240), 80, 16777215, 0, 0, 1);
                    DrawString(this.strDraw[149], this.DrawCenter(this.strDraw[149], 240), 95, 16777215, 0, 0, 1);
                    this.drawSelectCursor(this.g, STR_ETC[14], 16777215, 120, 116, 54, 18, Temp_Work[1], this.DRAW_BLINK16_8?16711680:16777215, 0, 0);
                }
                break;
            case 3:
                this.err_code = 20207;
                // MENU_PM[17] indexes both this array and the cursor row, so it must stay within
                // 0..2.
                String[] ArMsg1 = new String[]{this.strDraw[152], this.strDraw[153], this.strDraw[154]};
                DrawImage(this.g, menuImage[59], 60, 8, 0, 93, 119, 31, 1);
                for(int i = 0; i < 2; ++i) {
                    TouchSystem.setTouchBankNo(0 + i);
                    DrawImage(this.g, menuImage[62], 56, i * 48 + 64, 1);
                    DrawImage(this.g, menuImage[65], 62, i * 48 + 68, 0, i * 31, 119, 31, 1);
                }
                DrawImageQtoH(this.g, menuImage[61], 55, MENU_PM[17] * 48 + 64, 0, this.DRAW_BLINK16_8?0:42, 130, 42, 1);
                DrawMessageWindow(this.g, ArMsg1[MENU_PM[17]], 217, 0, 1);
                break;
            case 4:
            case 15:
            case 29:
                this.err_code = 20220;
                // Id 29 shows its own header and leaves out the top button (touch bank 8). Ids 4
                // and 15 draw the scaled background and the button.
                if(MENU_PM[0] == 29) {
                    DrawImage(this.g, menuImage[118], 72, 0, 1);
                } else {
                    int sw = this.getImageWidth(menuImage[55]);
                    int sh = this.getImageHeight(menuImage[55]);
                    DrawScaled(this.g, menuImage[55], -this.OFFSCR_OFFSETX, 12, this.OFFSCR_SIZEW, sh, 0, 0, sw, sh, 1);
                    DrawImage(this.g, menuImage[59], 4, 6, 0, 155, 119, 31, 1);
                }

                for(int i = 0; i < 8; ++i) {
                    TouchSystem.setTouchBankNo(0 + i);
                    DrawImageQtoH(this.g, menuImage[38], 16, i * 19 + 43, 1);
                    DrawImageQtoH(this.g, menuImage[13], 50, i * 19 + 45, 0, i * 16, 74, 16, 1);
                }

                if(MENU_PM[0] != 29) {
                    TouchSystem.setTouchBankNo(8);
                    DrawImage(this.g, menuImage[53], 154, 3, 1);
                }

                // Value rows run 19 pixels apart and read m_System[2], 3, 4, 5, 1, 6, 7 and 8 in
                // that order, so offset 1 feeds the fifth row. Each value picks a 16-pixel strip.
                DrawImage(this.g, menuImage[8], 168, 44, 0, m_System[2] * 16, 42, 16, 1);
                DrawImage(this.g, menuImage[21], 168, 63, 0, m_System[3] * 16, 42, 16, 1);
                DrawImage(this.g, menuImage[20], 168, 82, 0, m_System[4] * 16, 42, 16, 1);
                DrawImage(this.g, menuImage[20], 168, 101, 0, m_System[5] * 16, 42, 16, 1);
                DrawImage(this.g, menuImage[11], 168, 120, 0, m_System[1] * 16, 42, 16, 1);
                DrawImage(this.g, menuImage[8], 168, 139, 0, m_System[6] * 16, 42, 16, 1);
                DrawImage(this.g, menuImage[8], 168, 158, 0, m_System[7] * 16, 42, 16, 1);
                DrawImage(this.g, menuImage[8], 168, 177, 0, m_System[8] * 16, 42, 16, 1);
                // MENU_PM[8] of 0..7 is a row and shows its message; 8 means the top button and
                // shows no message.
                if(MENU_PM[8] < 8) {
                    DrawImageQtoH(this.g, menuImage[27], 158, MENU_PM[8] * 19 + 42, 0, this.DRAW_BLINK16_8?0:20, 61, 20, 1);
                } else {
                    DrawImageQtoH(this.g, menuImage[54], 153, 2, 0, this.DRAW_BLINK16_8?0:36, 82, 36, 1);
                }

                if(MENU_PM[8] < 8) {
                    DrawMessageWindow(this.g, SelectMsg(MENU_PM[8]), 217, 0, 1);
                }
                break;
            case 5:
                this.err_code = 20209;
                DrawTeamSel();
                break;
            case 6:
                this.err_code = 20210;
                DrawImage(this.g, menuImage[120], 4, 8, 1);

                int i;
                // Flags fill a grid six per row at 39 x 27 pixels, so team 13 lands at column 1,
                // row 2 (x 42, y 94).
                for(i = 0; i < 14; ++i) {
                    this.DrawTeamFlag(m_System[i + 41], i % 6 * 39 + 3, i / 6 * 27 + 40);
                }

                for(i = 14; i < 30; ++i) {
                    this.DrawTeamFlag(m_System[i + 41], i % 6 * 39 + 3, i / 6 * 27 + 40);
                }

                for(i = 0; i < 6; ++i) {
                    TouchSystem.setTouchBankNo(i);
                    // Six slots of 169 bytes start at 59112; slot 2 reads offset 59450. A value
                    // above 0 marks the slot used, and value - 1 is the team passed to GetTmSS.
                    if(m_System[59112 + i * 169] > 0) {
                        DrawImage(this.g, menuImage[57], i * 39 + 3, 176, i * 38, 0, 38, 26, 1);
                        DrawImage(this.g, menuImage[41], i * 39 + 17, 181, this.GetTmSS(m_System[59112 + i * 169] - 1, 0), this.GetTmSS(m_System[59112 + i * 169] - 1, 1), 15, 15, 1);
                    } else {
                        DrawImage(this.g, menuImage[57], i * 39 + 3, 176, i * 38, 26, 38, 26, 1);
                    }
                }

                TouchSystem.setTouchBankNo(6);
                DrawImage(this.g, menuImage[115], 50, 215, 0, 0, 56, 20, 1);
                TouchSystem.setTouchBankNo(7);
                DrawImage(this.g, menuImage[115], 126, 215, 0, 40, 56, 20, 1);
                // MENU_PM[4] of 0..5 is a slot. A value of 6 is the left button at x 49, and any
                // larger value is the right button at x 125.
                if(MENU_PM[4] < 6) {
                    DrawImage(this.g, menuImage[26], MENU_PM[4] * 39 + 2, 175, 0, this.DRAW_BLINK16_8?0:28, 40, 28, 1);
                } else {
                    DrawImage(this.g, menuImage[22], MENU_PM[4] == 6?49:125, 214, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                }
                break;
            case 7:
                this.err_code = 20211;
                int wap = MENU_PM[3];
                int wac = MENU_PM[4];
                DrawImage(this.g, menuImage[116], -6, 7, 1);
                DrawImage(this.g, menuImage[116], 138, 7, 1);
                this.DrawTeamFlagL(wap, -6, 7, true);
                this.DrawTeamFlagL(wac, 138, 7, true);
                DrawImage(this.g, menuImage[107], 2, 2, 0, 0, 43, 18, 1);
                DrawImage(this.g, menuImage[107], 195, 2, 0, 18, 43, 18, 1);
                DrawImage(this.g, menuImage[17], 95, 35, 1);
                TouchSystem.setTouchBankNo(0);
                DrawImage(this.g, menuImage[5], 8, 167, 0, this.DRAW_BLINK16_8?0:27, 17, 27, 1);
                TouchSystem.setTouchBankNo(1);
                DrawImage(this.g, menuImage[5], 215, 167, 17, this.DRAW_BLINK16_8?0:27, 17, 27, 1);

                for(i = 0; i < 2; ++i) {
                    TouchSystem.setTouchBankNo(i + 2);
                    // XOR with i swaps the two strips between the buttons: when MENU_PM[5] is 0
                    // the left button shows strip 0, and when it is 1 the left one shows strip 1.
                    DrawImage(this.g, menuImage[112], i * 104 + 32, 160, 0, (MENU_PM[5] ^ i) * 40, 72, 40, 1);
                }

                TouchSystem.setTouchBankNo(4);
                // Touch bank 4 covers a 240 x 240 area from the screen offset in SS_PARM[5] and
                // SS_PARM[6].
                TouchSystem.setTouchBank(this.g, SS_PARM[5], SS_PARM[6], 240, 240);
                this.DrawMessageWindow(this.g, strDraw[155], 217, 0, 1);
                break;
            case 8:
                this.err_code = 20212;
                wap = MENU_PM[3];
                wac = MENU_PM[4];
                DrawImage(this.g, menuImage[116], -6, 7, 1);
                DrawImage(this.g, menuImage[116], 138, 7, 1);
                this.DrawTeamFlagL(wap, -6, 7, true);
                this.DrawTeamFlagL(wac, 138, 7, true);
                DrawImage(this.g, menuImage[107], 2, 2, 0, 0, 43, 18, 1);
                DrawImage(this.g, menuImage[107], 195, 2, 0, 18, 43, 18, 1);
                DrawImage(this.g, menuImage[17], 95, 35, 1);
                // The side arrows and their touch banks 0 and 1 exist only when SDMODE is 1.
                if(SDMODE == 1) {
                    TouchSystem.setTouchBankNo(0);
                    DrawImage(this.g, menuImage[5], 49, 156, 0, this.DRAW_BLINK16_8?0:27, 17, 27, 1);
                    TouchSystem.setTouchBankNo(1);
                    DrawImage(this.g, menuImage[5], 174, 156, 17, this.DRAW_BLINK16_8?0:27, 17, 27, 1);
                }

                TouchSystem.setTouchBankNo(4);
                // MENU_PM[6] indexes menu2Image directly; the caption strip below only tells 0
                // apart from any other value.
                DrawImage(this.g, menu2Image[MENU_PM[6]], 78, 133, 1);
                if(MENU_PM[6] == 0) {
                    DrawImage(this.g, menu2Image[3], 82, 188, 0, 20, 79, 20, 1);
                } else {
                    DrawImage(this.g, menu2Image[3], 82, 188, 0, 0, 79, 20, 1);
                }

                this.DrawMessageWindow(this.g, strDraw[156], 217, 0, 1);
                break;
            case 9:
                this.err_code = 20213;
                int sw = this.getImageWidth(menuImage[55]);
                int sh = this.getImageHeight(menuImage[55]);
                DrawScaled(this.g, menuImage[55], -this.OFFSCR_OFFSETX, 12, this.OFFSCR_SIZEW, sh, 0, 0, sw, sh, 1);
                DrawImage(this.g, menuImage[113], 4, 6, 1);

                int x1;
                int x2;
                int y1;
                int y2;
                int y;
                int w;
                int w2;
                int h;
                int h2;
                int off_h;
                int lv;
                if(MENU_PM[1] == 1) {
                    x1 = this.getQvgaToHvga(16 + this.SS_PARM[5], false);
                    x2 = this.getQvgaToHvga(50 + this.SS_PARM[5], false);
                    y1 = this.getQvgaToHvga(43 + this.SS_PARM[6], false);
                    y2 = this.getQvgaToHvga(45 + this.SS_PARM[6], false);
                    y = 43;
                    w = this.getImageWidth(menuImage[38]);
                    w2 = this.cnvImageSize(74, false);
                    h = this.getImageHeight(menuImage[38]);
                    h2 = this.cnvImageSize(16, false);
                    off_h = this.cnvImageSize(21, false);
                    // The raw g.drawImage calls below take coordinates already converted by
                    // getQvgaToHvga and cnvImageSize, so geometry is switched off around them. It
                    // is switched back on before every DrawImage or DrawImageQtoH helper call, and
                    // these on/off calls have to stay paired.
                    this.setEnabledGeometric(false);

                    for(i = 0; i < 5; ++i) {
                        TouchSystem.setTouchBankNo(0 + i);
                        // Touch areas stay in the unconverted units (16 + SS_PARM[5], y +
                        // SS_PARM[6]). That is why y steps by a plain 21 while y1 and y2 step by
                        // off_h, the converted 21.
                        TouchSystem.setTouchBank(this.g, 16 + this.SS_PARM[5], y + this.SS_PARM[6], w, h);
                        y += 21;
                        this.g.drawImage(menuImage[38], x1, y1);
                        y1 += off_h;
                        this.g.drawImage(menuImage[111], x2, y2, 0, h2 * cutp[i], w2, h2);
                        y2 += off_h;
                    }

                    this.setEnabledGeometric(true);
                    TouchSystem.setTouchBankNo(5);
                    DrawImage(this.g, menuImage[53], 154, 3, 1);
                    this.setEnabledGeometric(false);
                    x1 = this.getQvgaToHvga(169 + this.SS_PARM[5], false);
                    // The values column starts one converted pixel above row 2's y, and later rows
                    // are offset by whole multiples of off_h (<< 1 is two rows, << 2 is four).
                    y1 = this.getQvgaToHvga(45 + this.SS_PARM[6], false) - 1;
                    w = this.cnvImageSize(42, false);
                    h = this.cnvImageSize(16, false);
                    // Only every other stored level has its own strip: values 0 and 1 show strip
                    // 0, values 2 and 3 show strip 1.
                    lv = m_System[33] >> 1;
                    this.g.drawImage(menuImage[110], x1, y1, 0, h * lv, w, h);
                    // This strip is shifted by one, so a stored 0 shows the second 16-pixel frame.
                    this.g.drawImage(menuImage[108], x1, y1 + off_h, 0, h * (m_System[37] + 1), w, h);
                    this.g.drawImage(menuImage[109], x1, y1 + (off_h << 1), 0, h * m_System[36], w, h);
                    this.g.drawImage(menuImage[8], x1, y1 + off_h * 3, 0, h * m_System[34], w, h);
                    this.g.drawImage(menuImage[8], x1, y1 + (off_h << 2), 0, h * m_System[35], w, h);
                    this.setEnabledGeometric(true);
                    if(MENU_PM[8] < 5) {
                        DrawImageQtoH(this.g, menuImage[27], 158, MENU_PM[8] * 21 + 42, 0, this.DRAW_BLINK16_8?0:20, 61, 20, 1);
                        // PNCD maps the cursor row (0..4) to a message number; a row of 5 means
                        // the top button, which gets no message.
                        this.DrawMessageWindow(this.g, SelectMsg(PNCD[MENU_PM[8]]), 217, 0, 1);
                    } else {
                        DrawImageQtoH(this.g, menuImage[54], 153, 2, 0, this.DRAW_BLINK16_8?0:36, 82, 36, 1);
                    }
                } else {
                    int index = 0;

                    // The loop ends only through the break after the values column is drawn. With
                    // MENU_PM[6] == 0 it draws rows 0..5; otherwise it draws 0..6.
                    while(true) {
                        // the seventh row is only shown when MENU_PM[6] is set
                        if(index >= 7 || MENU_PM[6] == 0 && index == 6) {
                            TouchSystem.setTouchBankNo(7);
                            DrawImage(this.g, menuImage[53], 154, 3, 1);
                            DrawImage(this.g, menuImage[8], 169, 45, 0, m_System[59000] * 16, 42, 16, 1);
                            lv = m_System[59001] >> 1;
                            DrawImage(this.g, menuImage[110], 169, 66, 0, lv * 16, 42, 16, 1);
                            DrawImage(this.g, menuImage[108], 169, 87, 0, m_System[59003] * 16, 42, 16, 1);
                            DrawImage(this.g, menuImage[8], 169, 108, 0, m_System[59004] * 16, 42, 16, 1);
                            // A stored 0 is drawn from menuImage[8] strip 1. Values of 1 and up
                            // come from menuImage[114] at value - 1, so 1 is that sheet's first
                            // strip.
                            if(m_System[59005] == 0) {
                                DrawImage(this.g, menuImage[8], 169, 129, 0, (m_System[59005] + 1) * 16, 42, 16, 1);
                            } else {
                                DrawImage(this.g, menuImage[114], 169, 129, 0, (m_System[59005] - 1) * 16, 42, 16, 1);
                            }

                            DrawImage(this.g, menuImage[8], 169, 150, 0, m_System[59006] * 16, 42, 16, 1);
                            if(MENU_PM[6] != 0) {
                                DrawImage(this.g, menuImage[8], 169, 171, 0, m_System[59007] * 16, 42, 16, 1);
                            }

                            // OPCD maps the cursor row to a message number; a row of 7 means the
                            // top button. STR_ETC[15] is shown there only when MENU_PM[1] is 2.
                            if(MENU_PM[8] < 7) {
                                DrawImageQtoH(this.g, menuImage[27], 158, MENU_PM[8] * 21 + 42, 0, this.DRAW_BLINK16_8?0:20, 61, 20, 1);
                                this.DrawMessageWindow(this.g, SelectMsg(OPCD[MENU_PM[8]]), 217, 0, 1);
                            } else {
                                DrawImageQtoH(this.g, menuImage[54], 153, 2, 0, this.DRAW_BLINK16_8?0:36, 82, 36, 1);
                                if(MENU_PM[1] == 2) {
                                    this.DrawMessageWindow(this.g, STR_ETC[15], 217, 0, 1);
                                }
                            }
                            break;
                        }

                        TouchSystem.setTouchBankNo(0 + index);
                        DrawImageQtoH(this.g, menuImage[38], 16, index * 21 + 43, 1);
                        // Label strip 2 is never used in this list: rows 0 and 1 use strips 0 and
                        // 1, and row 2 and later use row + 1 (row 2 shows strip 3).
                        if(index < 2) {
                            DrawImageQtoH(this.g, menuImage[111], 50, index * 21 + 45, 0, index * 16, 74, 16, 1);
                        } else {
                            DrawImageQtoH(this.g, menuImage[111], 50, index * 21 + 45, 0, (index + 1) * 16, 74, 16, 1);
                        }

                        ++index;
                    }
                }
                break;
            case 10:
                this.err_code = 20214;
                DrawImage(this.g, menuImage[89], -this.OFFSCR_OFFSETX, 0, 1);
                String wStr;
                // The day is read unsigned (& 255). When m_System[74] >= 3, both the date and the
                // schedule are drawn one day back.
                if(m_System[74] >= 3) {
                    wStr = this.CreateDate((m_System[72] & 255) - 1);
                } else {
                    wStr = this.CreateDate(m_System[72] & 255);
                }

                DrawString(wStr, this.DrawCenter(wStr, 50) - this.OFFSCR_OFFSETX, 4, 128, 0, 0, 1);
                DrawImage(this.g, menuImage[83], 72, 0, 0, 0, 96, 24, 1);
                TouchSystem.setTouchBankNo(0, 3, 2);
                DrawImage(this.g, menuImage[86], 1, 22, 1);
                if(m_System[74] >= 3) {
                    DrawImage(this.g, menuImage[106], 1, 22, 1);
                }

                // The cursor walks a 3 x 2 grid of 80-pixel cells: 0..2 on y 21 and 3..5 on y 46,
                // so 4 lands at x 80, y 46. Values of 6 and up draw no cursor.
                if(MENU_PM[7] < 3) {
                    DrawImageQtoH(this.g, menuImage[88], MENU_PM[7] * 80, 21, 0, this.DRAW_BLINK16_8?0:24, 79, 24, 1);
                } else if(MENU_PM[7] < 6) {
                    DrawImageQtoH(this.g, menuImage[88], (MENU_PM[7] - 3) * 80, 46, 0, this.DRAW_BLINK16_8?0:24, 79, 24, 1);
                }

                if(m_System[74] >= 3) {
                    this.DrawSchedule(-1, 0);
                } else {
                    this.DrawSchedule(0, 0);
                }

                // On the first button, a day index at or past SCH_DATA_CNT selects strDraw[164].
                // Otherwise, when m_System[74] >= 3 it selects strDraw[241], and any other case
                // uses strDraw[157 + MENU_PM[7]].
                if(MENU_PM[7] == 0 && (m_System[72] & 255) >= this.SCH_DATA_CNT) {
                    this.DrawMessageWindow(this.g, strDraw[164], 217, 0, 1);
                } else if(MENU_PM[7] == 0 && m_System[74] >= 3) {
                    this.DrawMessageWindow(this.g, strDraw[241], 217, 0, 1);
                } else {
                    this.DrawMessageWindow(this.g, strDraw[MENU_PM[7] + 157], 217, 0, 1);
                }

                if(this.gamestart == 1) {
                    this.DrawNowLoading();
                }
                break;
            case 11:
                this.err_code = 20215;
                DrawImage(this.g, menuImage[89], -this.OFFSCR_OFFSETX, 0, 1);
                if(m_System[74] >= 3) {
                    wStr = this.CreateDate((m_System[72] & 255) - 1);
                } else {
                    wStr = this.CreateDate(m_System[72] & 255);
                }

                DrawString(wStr, this.DrawCenter(wStr, 50) - this.OFFSCR_OFFSETX, 4, 128, 0, 0, 1);
                DrawImage(this.g, menuImage[83], 72, 0, 0, 48, 96, 24, 1);
                this.DrawSchedule(MENU_PM[7], -16);
                // The back arrow shows only when day plus page offset is above 0, and the forward
                // arrow only while it is below SCH_DATA_CNT. Their touch areas (33 x 43) are
                // larger than the 17 x 27 arrow images.
                if((m_System[72] & 255) + MENU_PM[7] > 0) {
                    TouchSystem.setTouchBankNo(0);
                    TouchSystem.setTouchBank(this.g, 1 + this.SS_PARM[5], 200 + this.SS_PARM[6], 33, 43);
                    DrawImage(this.g, menuImage[5], 9, 208, 0, this.DRAW_BLINK16_8?0:27, 17, 27, 1);
                }

                if((m_System[72] & 255) + MENU_PM[7] < this.SCH_DATA_CNT) {
                    TouchSystem.setTouchBankNo(1);
                    TouchSystem.setTouchBank(this.g, 209 + this.SS_PARM[5], 200 + this.SS_PARM[6], 33, 43);
                    DrawImage(this.g, menuImage[5], 217, 208, 17, this.DRAW_BLINK16_8?0:27, 17, 27, 1);
                }
                break;
            case 12:
                this.err_code = 20216;
                DrawImage(this.g, menuImage[89], -this.OFFSCR_OFFSETX, 0, 1);
                wStr = this.CreateDate(m_System[72] & 255);
                DrawString(wStr, this.DrawCenter(wStr, 50) - this.OFFSCR_OFFSETX, 4, 128, 0, 0, 1);
                // max is the number of visible rows, min(5, MENU_PM[10]). MENU_PM[9] is the first
                // visible row, so after the += below the loop covers MENU_PM[9] .. MENU_PM[9] +
                // max - 1.
                int max = 5;
                if(max > MENU_PM[10]) {
                    max = MENU_PM[10];
                }

                int leage;
                int tiku;
                if(MENU_PM[8] == 8) {
                    DrawImageQtoH(this.g, menuImage[104], 23, 0, 0, 192, 198, 24, 1);
                } else {
                    // >> binds tighter than ^, so this is (MENU_PM[8] >> 2) ^ 1. For example,
                    // MENU_PM[8] = 5 gives leage 0 and tiku 1, which is header strip y 24.
                    // MENU_PM[8] = 2 gives leage 1 and tiku 2, which is y 48 + 72 = 120. A value
                    // of 8 takes the separate strip at y 192 above.
                    leage = MENU_PM[8] >> 2 ^ 1;
                    tiku = MENU_PM[8] & 3;
                    // tiku 3 uses its own pair of strips at 144 and 168, not the 72-pixel league
                    // blocks.
                    if(tiku == 3) {
                        DrawImageQtoH(this.g, menuImage[104], 23, 0, 0, leage * 24 + 144, 198, 24, 1);
                    } else {
                        DrawImageQtoH(this.g, menuImage[104], 23, 0, 0, tiku * 24 + leage * 72, 198, 24, 1);
                    }
                }

                for(i = 0; i < 5; ++i) {
                    int col = i;
                    // Column header strip 2 is skipped: columns 0..4 show strips 0, 1, 3, 4, 5.
                    if(i >= 2) {
                        col = i + 1;
                    }

                    DrawImage(this.g, menuImage[32], i * 33 + 70, 21, 1);
                    DrawImage(this.g, menuImage[9], i * 33 + 74, 25, 0, col * 12, 25, 12, 1);
                }

                DrawImageQtoH(this.g, menuImage[31], 70, 41, 0, 0, 165, max * 33 + 1, 1);
                // Scroll arrows only appear when there are more than five entries. Up shows when
                // the list is scrolled, down when rows remain below the window.
                if(MENU_PM[10] > 5) {
                    if(MENU_PM[9] > 0) {
                        TouchSystem.setTouchBankNo(2);
                        TouchSystem.setTouchBank(this.g, 32 + this.SS_PARM[5], 22 + this.SS_PARM[6], 29, 25);
                        DrawImage(this.g, menuImage[6], 40, 30, 0, 0, 13, 9, 1);
                    }

                    if(MENU_PM[9] + max < MENU_PM[10]) {
                        TouchSystem.setTouchBankNo(3);
                        TouchSystem.setTouchBank(this.g, 32 + this.SS_PARM[5], 200 + this.SS_PARM[6], 29, 25);
                        DrawImage(this.g, menuImage[6], 40, 208, 0, 9, 13, 9, 1);
                    }
                }

                max += MENU_PM[9];

                for(int index = MENU_PM[9]; index < max; ++index) {
                    // RNK_WK[index][0] selects a 3-byte record at 84 + 3 * n, and [1] is the team
                    // id used for the flag. Rows with a negative team id are left blank and still
                    // take their slot.
                    if(RNK_WK[index][1] >= 0) {
                        int row = index - MENU_PM[9];
                        DrawNumber4(index + 1, 2, 6, row * 33 + 56);
                        // Each record holds wins at +0, losses at +1 and a third counter at +2.
                        // gmc counts wins and losses only.
                        int gmc = (m_System[84 + RNK_WK[index][0] * 3] & 255) + (m_System[85 + RNK_WK[index][0] * 3] & 255);
                        this.DrawTeamFlagTiku(RNK_WK[index][1], this.TikuBangou(RNK_WK[index][1], 0), 28, row * 33 + 46);
                        DrawNumber2(m_System[84 + RNK_WK[index][0] * 3] & 255, 3, 77, row * 33 + 56);
                        DrawNumber2(m_System[85 + RNK_WK[index][0] * 3] & 255, 3, 110, row * 33 + 56);
                        // Win rate in thousandths, e.g. 7 wins of 10 gives 700. The gmc > 0 test
                        // keeps a team with no games from dividing by zero, and that team shows 0.
                        if(gmc > 0) {
                            DrawNumber2A((m_System[84 + RNK_WK[index][0] * 3] & 255) * 1000 / gmc, 3, 137, row * 33 + 56);
                        } else {
                            DrawNumber2A(0, 3, 137, row * 33 + 56);
                        }

                        // The badge only appears once m_System[83] is set or the day has reached
                        // SH_DATA_LENGTH. The top row gets strip x 0.
                        if(index == 0) {
                            if(m_System[83] > 0 || (m_System[72] & 255) >= this.SH_DATA_LENGTH) {
                                DrawImageQtoH(this.g, menuImage[105], 169, row * 33 + 56, 0, 0, 33, 15, 1);
                            }
                        } else if(index > 0) {
                            if(m_System[83] > 0 || (m_System[72] & 255) >= this.SH_DATA_LENGTH) {
                                // Teams listed in a_win[0..2] or n_win[0..2] get strip x 0, and
                                // teams in a_win[3] or n_win[3] get strip x 33. Either way
                                // remaining games show 0, and continue skips the games-behind and
                                // remaining-games columns for that row.
                                if(a_win[0] == RNK_WK[index][1] || a_win[1] == RNK_WK[index][1] || a_win[2] == RNK_WK[index][1] || n_win[0] == RNK_WK[index][1] || n_win[1] == RNK_WK[index][1] || n_win[2] == RNK_WK[index][1]) {
                                    DrawImageQtoH(this.g, menuImage[105], 169, row * 33 + 56, 0, 0, 33, 15, 1);
                                    DrawNumber2(0, 3, 209, row * 33 + 56);
                                    continue;
                                }

                                if(a_win[3] == RNK_WK[index][1] || n_win[3] == RNK_WK[index][1]) {
                                    DrawImageQtoH(this.g, menuImage[105], 169, row * 33 + 56, 33, 0, 33, 15, 1);
                                    DrawNumber2(0, 3, 209, row * 33 + 56);
                                    continue;
                                }
                            }

                            // games behind the team one place above, in tenths
                            int at = (m_System[84 + RNK_WK[index - 1][0] * 3] & 255) - (m_System[85 + RNK_WK[index - 1][0] * 3] & 255);
                            int bt = (m_System[84 + RNK_WK[index][0] * 3] & 255) - (m_System[85 + RNK_WK[index][0] * 3] & 255);
                            // For example, a 10-4 team above (difference 6) and an 8-6 team here
                            // (difference 2) give (6 - 2) * 10 / 2 = 20, which is 2.0 games.
                            int gsa = (at - bt) * 10 / 2;
                            this.DrawNumber2C(this.ABSS(gsa), 3, 176, row * 33 + 56);
                        }

                        // Remaining games are GAMECNT for the games setting minus all three
                        // counters. For example, 30 - (12 + 10 + 2) = 6. The result is clamped at
                        // 0 so a record above the setting never shows a negative number.
                        int zan = GAMECNT[m_System[36]] - (((m_System[86 + RNK_WK[index][0] * 3] & 255) + gmc));
                        if(zan < 0) {
                            zan = 0;
                        }

                        DrawNumber2(zan, 3, 209, row * 33 + 56);
                    }
                }

                TouchSystem.setTouchBankNo(0);
                TouchSystem.setTouchBank(this.g, 4 + this.SS_PARM[5], -6 + this.SS_PARM[6], 27, 32);
                TouchSystem.setTouchBankNo(1);
                TouchSystem.setTouchBank(this.g, 214 + this.SS_PARM[5], -6 + this.SS_PARM[6], 27, 32);
                DrawImage(this.g, menuImage[5], 12, 2, 6, 6, 11, 16, 1);
                DrawImage(this.g, menuImage[5], 222, 2, 18, 6, 11, 16, 1);
                break;
            case 13:
                this.err_code = 20218;
                int wn;
                if(MENU_PM[7] == 0) {
                    DrawImage(this.g, menuImage[89], -this.OFFSCR_OFFSETX, 0, 1);
                    wStr = this.CreateDate(m_System[72] & 255);
                    DrawString(wStr, this.DrawCenter(wStr, 50) - this.OFFSCR_OFFSETX, 4, 128, 0, 0, 1);
                    DrawImage(this.g, menuImage[83], 72, 0, 0, 72, 96, 24, 1);
                    TouchSystem.setTouchBankNo(0);
                    DrawImage(this.g, menuImage[63], 72, 63, 1);
                    TouchSystem.setTouchBankNo(1);
                    DrawImage(this.g, menuImage[63], 72, 118, 1);
                    DrawImage(this.g, menuImage[16], 76, 67, 0, 0, 89, 32, 1);
                    DrawImage(this.g, menuImage[16], 76, 122, 0, 32, 89, 32, 1);
                    // The third button and its touch bank 2 exist only when result_Para > 0. The
                    // cursor uses a 55-pixel row step, so MENU_PM[8] of 2 is only meaningful then.
                    if(result_Para > 0) {
                        TouchSystem.setTouchBankNo(2);
                        DrawImage(this.g, menuImage[63], 72, 173, 1);
                        DrawImage(this.g, menuImage[16], 76, 177, 0, 64, 89, 32, 1);
                    }

                    DrawImage(this.g, menuImage[23], 71, MENU_PM[8] * 55 + 63, 0, this.DRAW_BLINK16_8?0:42, 99, 42, 1);
                } else if(MENU_PM[8] <= 1) {
                    if(MENU_PM[8] == 0) {
                        DrawImage(this.g, menuImage[16], -12, 2, 0, 0, 89, 32, 1);

                        for(i = 0; i < 4; ++i) {
                            DrawImage(this.g, menuImage[32], i * 33 + 104, 15, 1);
                            DrawImage(this.g, menuImage[12], i * 33 + 108, 19, 0, yof[Temp_Work[1] + i] * 12, 25, 12, 1);
                        }

                        DrawImage(this.g, menuImage[34], 104, 35, 1);
                    } else {
                        DrawImage(this.g, menuImage[16], -12, 2, 0, 32, 89, 32, 1);

                        for(i = 0; i < 4; ++i) {
                            DrawImage(this.g, menuImage[32], i * 33 + 104, 15, 1);
                            DrawImage(this.g, menuImage[10], i * 33 + 108, 19, 0, pof[Temp_Work[1] + i] * 12, 25, 12, 1);
                        }

                        DrawImage(this.g, menuImage[52], 104, 35, 1);
                    }

                    // Temp_Work[0] is the selected column and Temp_Work[1] is the first visible
                    // one, so the highlight sits at their difference times 33 (e.g. 5 and 3 give x
                    // 104 + 66 - 1).
                    DrawImage(this.g, menuImage[25], (Temp_Work[0] - Temp_Work[1]) * 33 + 104 - 1, 13, 0, this.DRAW_BLINK16_8?0:22, 35, 22, 1);
                    DrawImage(this.g, menuImage[6], 85, 15, 1);

                    // Ten rows starting at rank Temp_Work[2]. When result_Para is nonzero, rows
                    // whose SelRank value is negative or 10000 and up are skipped but keep their
                    // line.
                    for(wn = Temp_Work[2]; wn < Temp_Work[2] + 10; ++wn) {
                        if(result_Para == 0 || RANKSORT[wn][SelRank] < 10000 && RANKSORT[wn][SelRank] >= 0) {
                            DrawNumber4(wn + 1, 2, 3, (wn - Temp_Work[2]) * 20 + 39);
                            DrawImage(this.g, menuImage[41], 83, (wn - Temp_Work[2]) * 20 + 37, this.GetTmSS(RANKSORT[wn][0], 0), this.GetTmSS(RANKSORT[wn][0], 1), 15, 15, 1);

                            for(i = 0; i < 4; ++i) {
                                // RANKSORT columns 0 and 1 hold team and player, so stat columns
                                // start at index 2. The first stat column and, on the MENU_PM[8]
                                // == 1 table, the second one use their own number formats. The 2B
                                // format takes four digits, not three.
                                if(Temp_Work[1] + i + 2 == 2) {
                                    if(MENU_PM[8] == 0) {
                                        this.DrawNumber2A(RANKSORT[wn][Temp_Work[1] + i + 2], 3, i * 33 + 106, (wn - Temp_Work[2]) * 20 + 42);
                                    } else {
                                        DrawNumber2B(RANKSORT[wn][Temp_Work[1] + i + 2], 4, i * 33 + 106, (wn - Temp_Work[2]) * 20 + 42);
                                    }
                                } else if(MENU_PM[8] == 1 && Temp_Work[1] + i + 2 == 3) {
                                    DrawNumber2S(RANKSORT[wn][Temp_Work[1] + i + 2], 3, i * 33 + 106, (wn - Temp_Work[2]) * 20 + 42);
                                } else {
                                    DrawNumber2(RANKSORT[wn][Temp_Work[1] + i + 2], 3, i * 33 + 110, (wn - Temp_Work[2]) * 20 + 42);
                                }
                            }

                            // Team ids 0..29 take SetTeamData, and larger ids take SetTeamDataS
                            // with ChgArg. The plate image and TMD_NAME drawn next are read after
                            // that call for this row.
                            if(RANKSORT[wn][0] < 30) {
                                this.SetTeamData(RANKSORT[wn][0] + 1, RANKSORT[wn][1]);
                            } else {
                                this.SetTeamDataS(this.ChgArg(RANKSORT[wn][0] + 1, 59113, RANKSORT[wn][1]));
                            }

                            DrawImage(this.g, menuImage[29], 23, (wn - Temp_Work[2]) * 20 + 35, 0, this.CNamePos(TMD_SETDATA[3]) * 20, 56, 20, 1);
                            this.DrawKANA(this.g, TMD_NAME, 51, (wn - Temp_Work[2]) * 20 + 39, 1, 1);
                        }
                    }
                } else {
                    this.DrawIndiv(0);
                }
                break;
            case 14:
                this.err_code = 20219;
                DrawImage(this.g, menuImage[83], 72, 0, 0, 96, 96, 24, 1);

                for(i = 0; i < 6; ++i) {
                    TouchSystem.setTouchBankNo(0 + i);
                    DrawImageQtoH(this.g, menuImage[38], 15, i * 24 + 43, 1);
                    DrawImageQtoH(this.g, menuImage[85], 50, i * 24 + 45, 0, (i + 1) * 16, 74, 16, 1);
                    DrawImageQtoH(this.g, menuImage[84], 169, i * 24 + 45, 0, m_System[i + 75] * 16, 42, 16, 1);
                }

                DrawImageQtoH(this.g, menuImage[27], 158, MENU_PM[7] * 24 + 43 - 1, 0, this.DRAW_BLINK16_8?0:20, 61, 20, 1);
                this.DrawMessageWindow(this.g, SelectMsg(MENU_PM[7] + 18), 217, 0, 1);
                break;
            case 16:
                this.err_code = 20221;
                wap = MENU_PM[3];
                int dh = 9;
                // The order lists 10 rows when the selected flag byte (m_System[32] in mode 1,
                // else m_System[59000]) is 0, and 9 rows otherwise.
                if(MENU_PM[1] == 1) {
                    if(m_System[32] == 0) {
                        dh = 10;
                    }
                } else if(m_System[59000] == 0) {
                    dh = 10;
                }

                FillRect(this.g, 120, 8, 111, 223, 14088703, 1);
                DrawRect(this.g, 118, 6, 115, 227, 3980543, 1);
                DrawRect(this.g, 119, 7, 113, 225, 7924479, 1);
                DrawRect(this.g, 120, 8, 111, 223, 3980543, 1);
                DrawImage(this.g, menuImage[50], 123, 11, 0, 32, 106, 16, 1);

                for(i = 0; i < dh; ++i) {
                    DrawImage(this.g, menuImage[7], 121, i * 20 + 31, i * 16 + 0, 0, 16, 16, 1);
                    // Touch banks only exist for the first nine rows: 3..11 for names and 12..20
                    // for icons. A tenth row is drawn but has no touch bank.
                    if(i < 9) {
                        TouchSystem.setTouchBankNo(i + 3);
                    }

                    DrawImage(this.g, menuImage[29], 137, i * 20 + 29, 0, this.CNamePos(MEM_ORDER[DOF][i][3]) * 20, 56, 20, 1);
                    this.DrawKANA(this.g, MEM_NAME[DOF][MEM_ORDER[DOF][i][2]], 165, i * 20 + 29 + 4, 1, 1);
                    if(i < 9) {
                        TouchSystem.setTouchBankNo(i + 12);
                    }

                    DrawImage(this.g, menuImage[36], 209, i * 20 + 29, 0, MEM_ORDER[DOF][i][78] * 20, 20, 20, 1);
                    DrawImage(this.g, menuImage[44], 194, i * 20 + 32, MEM_ORDER[DOF][i][79] * 14 + 0, 0, 14, 14, 1);
                }

                TouchSystem.setTouchBankNo(0);
                DrawImage(this.g, menuImage[63], 8, 113, 1);
                TouchSystem.setTouchBankNo(1);
                DrawImage(this.g, menuImage[63], 8, 155, 1);
                TouchSystem.setTouchBankNo(2);
                DrawImage(this.g, menuImage[30], 8, 197, 1);
                DrawImage(this.g, menuImage[116], 4, 2, 1);
                this.DrawTeamFlagL(wap, 4, 2, true);
                DrawImage(this.g, menuImage[16], 12, 117, 0, 0, 89, 32, 1);
                DrawImage(this.g, menuImage[16], 12, 159, 0, 32, 89, 32, 1);
                // MENU_PM[7] of 0 and 1 blink the name or icon cursor at MENU_PM[9]. Values 2 and
                // 3 keep the first pick at MENU_PM[9] steady and blink the second at MENU_PM[10].
                // Any other value moves the cursor to the side buttons, 42 pixels apart.
                if(MENU_PM[7] == 0) {
                    DrawImage(this.g, menuImage[22], 136, MENU_PM[9] * 20 + 29 - 1, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                } else if(MENU_PM[7] == 1) {
                    DrawImage(this.g, menuImage[24], 208, MENU_PM[9] * 20 + 29 - 1, 0, this.DRAW_BLINK16_8?0:22, 22, 22, 1);
                } else if(MENU_PM[7] == 2) {
                    DrawImage(this.g, menuImage[22], 136, MENU_PM[9] * 20 + 29 - 1, 0, 0, 58, 22, 1);
                    DrawImage(this.g, menuImage[22], 136, MENU_PM[10] * 20 + 29 - 1, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                } else if(MENU_PM[7] == 3) {
                    DrawImage(this.g, menuImage[24], 208, MENU_PM[9] * 20 + 29 - 1, 0, 0, 22, 22, 1);
                    DrawImage(this.g, menuImage[24], 208, MENU_PM[10] * 20 + 29 - 1, 0, this.DRAW_BLINK16_8?0:22, 22, 22, 1);
                } else {
                    DrawImage(this.g, menuImage[23], 7, MENU_PM[8] * 42 + 112, 0, this.DRAW_BLINK16_8?0:42, 99, 42, 1);
                }
                break;
            case 17:
                this.err_code = 20223;
                FillRect(this.g, 4, 99, 231, 136, 14088703, 1);
                DrawRect(this.g, 2, 97, 235, 140, 3980543, 1);
                DrawRect(this.g, 3, 98, 233, 138, 7924479, 1);
                DrawRect(this.g, 4, 99, 231, 136, 3980543, 1);
                DrawImage(this.g, menuImage[33], 0, 0, 1);
                DrawImage(this.g, menuImage[33], 120, 0, 1);
                this.DrawKANA(this.g, MEM_NAME[DOF][MEM_ORDER[DOF][MEM_PDA[DOF]][2]], 34, 9, 1, 1);
                this.DrawKANA(this.g, MEM_NAME[DOF][MEM_PSUB[DOF][MENU_PM[9]][2]], 154, 9, 1, 1);

                for(i = 0; i < 4; ++i) {
                    TouchSystem.setTouchBankNo(i);
                    DrawImage(this.g, menuImage[29], i * 57 + 6, 170, 0, 0, 56, 20, 1);
                    TouchSystem.setTouchBankNo(i + 4);
                    DrawImage(this.g, menuImage[29], i * 57 + 6, 190, 0, 0, 56, 20, 1);
                    if(i < 3) {
                        TouchSystem.setTouchBankNo(i + 8);
                        DrawImage(this.g, menuImage[29], i * 57 + 6, 210, 0, 0, 56, 20, 1);
                    }
                }

                this.DrawPichData3(0, MEM_PDA[DOF], 0);
                this.DrawPichData3(1, MENU_PM[9], 120);
                DrawImage(this.g, menuImage[50], 67, 102, 0, 0, 106, 16, 1);
                DrawImage(this.g, menuImage[29], 92, 123, 0, 0, 56, 20, 1);
                this.DrawKANA(this.g, MEM_NAME[DOF][MEM_ORDER[DOF][MEM_PDA[DOF]][2]], 120, 127, 1, 1);
                DrawImage(this.g, menuImage[50], 67, 149, 0, 16, 106, 16, 1);

                // The 11 substitutes are laid out four, four, then three per row, matching touch
                // banks 0..3, 4..7 and 8..10.
                for(i = 0; i < 11; ++i) {
                    if(i <= 3) {
                        this.DrawKANA(this.g, MEM_NAME[DOF][MEM_PSUB[DOF][i][2]], i * 57 + 28 + 6, 174, 1, 1);
                    }

                    if(i > 3 && i <= 7) {
                        this.DrawKANA(this.g, MEM_NAME[DOF][MEM_PSUB[DOF][i][2]], (i - 4) * 57 + 28 + 6, 194, 1, 1);
                    }

                    if(i > 7) {
                        this.DrawKANA(this.g, MEM_NAME[DOF][MEM_PSUB[DOF][i][2]], (i - 8) * 57 + 28 + 6, 214, 1, 1);
                    }
                }

                // For example, MENU_PM[9] = 9 is on the third row at x (9 - 8) * 57 + 5 = 62, y
                // 209.
                if(MENU_PM[9] <= 3) {
                    DrawImage(this.g, menuImage[22], MENU_PM[9] * 57 + 5, 169, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                } else if(MENU_PM[9] <= 7) {
                    DrawImage(this.g, menuImage[22], (MENU_PM[9] - 4) * 57 + 5, 189, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                } else {
                    DrawImage(this.g, menuImage[22], (MENU_PM[9] - 8) * 57 + 5, 209, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                }
                break;
            case 18:
                this.err_code = 20224;
                // dh2 is 4 when the flag byte is 0 and 5 otherwise. The order lists 14 - dh2
                // players and the bench lists dh2, so the two always total 14.
                int dh2 = 5;
                if(MENU_PM[1] == 1) {
                    if(m_System[32] == 0) {
                        dh2 = 4;
                    }
                } else if(m_System[59000] == 0) {
                    dh2 = 4;
                }

                FillRect(this.g, 3, 8, 111, 223, 14088703, 1);
                DrawRect(this.g, 1, 6, 115, 227, 3980543, 1);
                DrawRect(this.g, 2, 7, 113, 225, 7924479, 1);
                DrawRect(this.g, 3, 8, 111, 223, 3980543, 1);
                FillRect(this.g, 120, 126, 116, 105, 14088703, 1);
                DrawRect(this.g, 118, 124, 120, 109, 3980543, 1);
                DrawRect(this.g, 119, 125, 118, 107, 7924479, 1);
                DrawRect(this.g, 120, 126, 116, 105, 3980543, 1);
                DrawImage(this.g, menuImage[50], 6, 11, 0, 32, 106, 16, 1);
                DrawImage(this.g, menuImage[50], 125, 130, 0, 16, 106, 16, 1);

                // As in the single-team order, only rows 0..8 get touch banks (0..8 and 9..17).
                for(i = 0; i < 14 - dh2; ++i) {
                    DrawImage(this.g, menuImage[7], 4, i * 20 + 31, i * 16, 0, 16, 16, 1);
                    if(i < 9) {
                        TouchSystem.setTouchBankNo(0 + i);
                    }

                    DrawImage(this.g, menuImage[29], 20, i * 20 + 29, 0, this.CNamePos(MEM_ORDER[DOF][i][3]) * 20, 56, 20, 1);
                    DrawImage(this.g, menuImage[44], 77, i * 20 + 32, MEM_ORDER[DOF][i][79] * 14, 0, 14, 14, 1);
                    if(i < 9) {
                        TouchSystem.setTouchBankNo(i + 9);
                    }

                    DrawImage(this.g, menuImage[36], 92, i * 20 + 29, 0, MEM_ORDER[DOF][i][78] * 20, 20, 20, 1);
                    this.DrawKANA(this.g, MEM_NAME[DOF][MEM_ORDER[DOF][i][2]], 48, i * 20 + 33, 1, 1);
                }

                DrawImage(this.g, menuImage[35], 118, 2, 1);

                for(i = 0; i < dh2; ++i) {
                    TouchSystem.setTouchBankNo(i + 18);
                    // The bench is two columns: even indices on the left at x 121 and odd on the
                    // right at x 179, both at row i / 2. Touch banks start at 18.
                    if(i % 2 == 0) {
                        DrawImage(this.g, menuImage[29], 121, i / 2 * 20 + 149, 0, this.CNamePos(MEM_BSUB[DOF][i][3]) * 20, 56, 20, 1);
                        this.DrawKANA(this.g, MEM_NAME[DOF][MEM_BSUB[DOF][i][2]], 149, i / 2 * 20 + 149 + 4, 1, 1);
                    } else {
                        DrawImage(this.g, menuImage[29], 179, (i - 1) / 2 * 20 + 149, 0, this.CNamePos(MEM_BSUB[DOF][i][3]) * 20, 56, 20, 1);
                        this.DrawKANA(this.g, MEM_NAME[DOF][MEM_BSUB[DOF][i][2]], 207, (i - 1) / 2 * 20 + 149 + 4, 1, 1);
                    }
                }

                DrawImage(this.g, menuImage[29], 120, 4, 0, this.CNamePos(MEM_ORDER[DOF][MENU_PM[10]][3]) * 20, 56, 20, 1);
                this.DrawKANA(this.g, MEM_NAME[DOF][MEM_ORDER[DOF][MENU_PM[10]][2]], 148, 8, 1, 1);
                this.DrawBattData4(0, MENU_PM[10], 2, DOF);
                // MENU_PM[9] of 0 and 1 move a name or icon cursor. A value of 2 marks two icons,
                // and 3 and up compare the order player at MENU_PM[10] with a second player in the
                // lower panel.
                if(MENU_PM[9] == 0) {
                    DrawImage(this.g, menuImage[22], 19, MENU_PM[10] * 20 + 28, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                } else if(MENU_PM[9] == 1) {
                    DrawImage(this.g, menuImage[24], 91, MENU_PM[10] * 20 + 28, 0, this.DRAW_BLINK16_8?0:22, 22, 22, 1);
                } else if(MENU_PM[9] == 2) {
                    DrawImage(this.g, menuImage[24], 91, MENU_PM[10] * 20 + 28, 0, 0, 22, 22, 1);
                    DrawImage(this.g, menuImage[24], 91, MENU_PM[11] * 20 + 28, 0, this.DRAW_BLINK16_8?0:22, 22, 22, 1);
                } else {
                    DrawImage(this.g, menuImage[35], 118, 62, 1);
                    DrawImage(this.g, menuImage[22], 19, MENU_PM[10] * 20 + 28, 0, 0, 58, 22, 1);
                    // In mode 3 the second pick is a bench player. MENU_PM[11] = 3 gives the right
                    // column at y (3 - 1) / 2 * 20 + 148 = 168.
                    if(MENU_PM[9] == 3) {
                        if(MENU_PM[11] % 2 == 0) {
                            DrawImage(this.g, menuImage[22], 120, MENU_PM[11] / 2 * 20 + 148, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                        } else {
                            DrawImage(this.g, menuImage[22], 178, (MENU_PM[11] - 1) / 2 * 20 + 148, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                        }

                        DrawImage(this.g, menuImage[29], 120, 64, 0, this.CNamePos(MEM_BSUB[DOF][MENU_PM[11]][3]) * 20, 56, 20, 1);
                        this.DrawKANA(this.g, MEM_NAME[DOF][MEM_BSUB[DOF][MENU_PM[11]][2]], 148, 68, 1, 1);
                        this.DrawBattData4(1, MENU_PM[11], 62, DOF);
                    } else {
                        DrawImage(this.g, menuImage[22], 19, MENU_PM[11] * 20 + 28, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                        DrawImage(this.g, menuImage[29], 120, 64, 0, this.CNamePos(MEM_ORDER[DOF][MENU_PM[11]][3]) * 20, 56, 20, 1);
                        this.DrawKANA(this.g, MEM_NAME[DOF][MEM_ORDER[DOF][MENU_PM[11]][2]], 148, 68, 1, 1);
                        this.DrawBattData4(0, MENU_PM[11], 62, DOF);
                    }
                }
                break;
            case 19:
                this.err_code = 20225;
                DrawImage(this.g, menuImage[81], 60, 0, 1);

                for(i = 0; i < 6; ++i) {
                    // Touch banks for the slots are set only while the m_Integer[5] notice is not
                    // shown, so only its OK button (bank 0) is registered then.
                    if(m_Integer[5] == 0) {
                        TouchSystem.setTouchBankNo(i + 3);
                    }

                    if(m_System[59112 + i * 169] > 0) {
                        DrawImage(this.g, menuImage[57], i * 39 + 3, 63, i * 38, 0, 38, 26, 1);
                        DrawImage(this.g, menuImage[41], i * 39 + 17, 68, this.GetTmSS(m_System[59112 + i * 169] - 1, 0), this.GetTmSS(m_System[59112 + i * 169] - 1, 1), 15, 15, 1);
                    } else {
                        DrawImage(this.g, menuImage[57], i * 39 + 3, 63, i * 38, 26, 38, 26, 1);
                    }
                }

                DrawImage(this.g, menuImage[26], MENU_PM[7] * 39 + 2, 62, 0, this.DRAW_BLINK16_8?0:28, 40, 28, 1);
                // MENU_PM[17] must be 0 or 1 to index this array.
                String[] ArMsg2 = new String[]{this.strDraw[165], this.strDraw[166]};
                DrawImage(this.g, menuImage[37], 0, 217, 1);
                DrawString(ArMsg2[MENU_PM[17]], 5, 222, 0, 0, 0, 1);
                if(m_Integer[5] > 0) {
                    DrawRect(this.g, 4, 44, 232, 119, 8388608, 1);
                    DrawRect(this.g, 5, 45, 230, 117, 8388608, 1);
                    DrawRect(this.g, 6, 46, 228, 115, 8388608, 1);
                    DrawRect(this.g, 7, 47, 226, 113, 8388608, 1);
                    FillRectARF(this.g, 8, 48, 225, 113, 16711680, 170, 1);
                    DrawString(this.strDraw[235], this.DrawCenter(this.strDraw[235], 240), 58, 16777215, 0, 0, 1);
                    DrawString(this.strDraw[236], this.DrawCenter(this.strDraw[236], 240), 74, 16777215, 0, 0, 1);
                    DrawString(this.strDraw[237], this.DrawCenter(this.strDraw[237], 240), 90, 16777215, 0, 0, 1);
                    DrawString(this.strDraw[238], this.DrawCenter(this.strDraw[238], 240), 106, 16777215, 0, 0, 1);
                    int x = this.DrawCenter(STR_ETC[13], 240);
                    DrawString(STR_ETC[13], x, 138, 16777215, 0, 0, 1);
                    // - binds tighter than <<, so this is (120 - x) * 2, the width of text
                    // centered on 240. For example, x 90 gives w 60 and a frame at x 82, 76 pixels
                    // wide.
                    w = 120 - x << 1;
                    TouchSystem.setTouchBankNo(0);
                    DrawRect(this.g, x - 8, 134, w + 16, 20, this.DRAW_BLINK16_8?16711680:16777215, 1);
                }
                break;
            case 20:
                this.err_code = 20232;

                // AR_PARA rows 0..27 fill a 7 x 4 grid of 60 x 23 cells, indexed i * 4 + j.
                for(i = 0; i < 7; ++i) {
                    for(int j = 0; j < 4; ++j) {
                        DrawImage(this.g, menuImage[29], j * 60, i * 23, 0, this.CNamePos(AR_PARA[i * 4 + j][3]) * 20, 56, 20, 1);
                        this.DrawKANA(this.g, MEM_NAME[0][AR_PARA[i * 4 + j][2]], j * 60 + 28, i * 23 + 4, 1, 1);
                    }
                }

                DrawImage(this.g, menuImage[37], 0, 217, 1);
                DrawImage(this.g, menuImage[30], 72, 168, 1);
                // MENU_PM[8] of 28 is the button under the grid; 0..27 is a cell. For example, 13
                // is column 1, row 3, at x 60, y 69.
                if(MENU_PM[8] == 28) {
                    DrawImage(this.g, menuImage[23], 71, 167, 0, this.DRAW_BLINK16_8?0:42, 99, 42, 1);
                } else {
                    DrawImage(this.g, menuImage[22], MENU_PM[8] % 4 * 60, MENU_PM[8] / 4 * 23, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                }
                break;
            case 21:
                this.err_code = 20235;
                // Entry 2 is null, and this screen reads only entries 0, 1 and 3.
                String[] DelMsg = new String[]{this.strDraw[173], this.strDraw[174], null, this.strDraw[58]};
                DrawRect(this.g, 28, 52, 183, 135, 255, 1);
                DrawRect(this.g, 29, 53, 181, 133, 255, 1);
                DrawRect(this.g, 30, 54, 179, 131, 255, 1);
                DrawRect(this.g, 31, 55, 177, 129, 255, 1);
                FillRectARF(this.g, 32, 56, 176, 128, 255, 170, 1);
                DrawString(DelMsg[0], this.DrawCenter(DelMsg[0], 240), 80, 16777215, 0, 0, 1);
                DrawString(DelMsg[1], this.DrawCenter(DelMsg[1], 240), 96, 16777215, 0, 0, 1);
                this.drawSelectCursor(this.g, DelMsg[3], 16777215, 120, 156, 54, 18, MENU_PM[8], this.DRAW_BLINK16_8?16711680:16777215, 0, 0);
                break;
            case 22:
            case 25:
                this.err_code = 20236;
                this.DrawArHttpGet();
                break;
            case 23:
                this.err_code = 20233;

                for(i = 0; i < 7; ++i) {
                    for(int j = 0; j < 4; ++j) {
                        DrawImage(this.g, menuImage[29], j * 60, i * 23, 0, this.CNamePos(AR2_PARA[i * 4 + j][3]) * 23, 60, 23, 1);
                        this.DrawKANA(this.g, MEM_NAME[0][AR2_PARA[i * 4 + j][2]], j * 60 + 30, i * 23 + 4, 1, 1);
                    }
                }

                DrawImage(this.g, menuImage[5], 8, 174, 0, 0, 17, 27, 1);
                DrawImage(this.g, menuImage[5], 215, 174, 17, 0, 17, 27, 1);
                DrawImage(this.g, menuImage[40], 104, 168, MENU_PM[10] * 38, 0, 38, 26, 1);
                DrawImage(this.g, menuImage[37], 0, 217, 1);
                // As in case 20, a cursor of 28 means the button and 0..27 is a grid cell.
                if(MENU_PM[9] == 28) {
                    DrawImage(this.g, menuImage[26], 102, 166, 0, this.DRAW_BLINK16_8?0:35, 35, 35, 1);
                } else {
                    DrawImage(this.g, menuImage[22], MENU_PM[9] % 4 * 60, MENU_PM[9] / 4 * 23, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                }
                break;
            case 24:
                this.err_code = 20234;
                this.DrawArDataView();
                break;
            case 26:
                this.err_code = 20208;
                this.DrawSdBoot();
                break;
            case 27:
                this.err_code = 20204;
                pl_y = 32;
                TouchSystem.setTouchBankNo(2);
                DrawImage(this.g, menuImage[62], 56, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59, pl_y + 4, 0, 0, 119, 31, 1);
                pl_y += 44;
                TouchSystem.setTouchBankNo(3);
                DrawImage(this.g, menuImage[62], 56, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59, pl_y + 4, 0, 31, 119, 31, 1);
                pl_y += 44;
                TouchSystem.setTouchBankNo(5);
                DrawImage(this.g, menuImage[62], 56, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59, pl_y + 4, 0, 93, 119, 31, 1);
                pl_y += 44;
                TouchSystem.setTouchBankNo(6);
                DrawImage(this.g, menuImage[62], 56, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59, pl_y + 4, 0, 155, 119, 31, 1);
                pl_y = 32;
                // selection values skip 2, so rows above it move up one
                int check3 = MENU_PM[1];
                if(check3 > 2) {
                    --check3;
                }

                // For example, MENU_PM[1] = 3 becomes row 2, so the cursor sits at y 32 + 88 =
                // 120. Touch banks 2, 3, 5 and 6 follow the same skipped value.
                DrawImageQtoH(this.g, menuImage[61], 55, pl_y + check3 * 44, 0, this.DRAW_BLINK16_8?0:42, 130, 42, 1);
                if(Temp_Work[0] == 2) {
                    FillRectARF(this.g, 0, 0, this.getWidth(), this.getHeight(), 0, 128, 0);
                    DrawRect(this.g, 20, 70, 200, 80, 196733, 1);
                    FillRectARF(this.g, 20, 70, 200, 80, 4095, 170, 1);
                    wStr = this.strDraw[57];
                    DrawString(wStr, this.DrawCenter(wStr, 240), 80, 16777215, 0, 0, 1);
                    wStr = STR_ETC[14];
                    this.drawSelectCursor(this.g, wStr, 16777215, 120, 116, 54, 18, Temp_Work[1], this.DRAW_BLINK16_8?16711680:16777215, 0, 0);
                }
                break;
            case 28:
                this.err_code = 20203;
                pl_y = 32;
                int counter = 0;
                // Every row except the selected one is pushed out by (10 - loopCount) * 20, so at
                // loopCount 10 all rows are in place. For example, loopCount 7 moves unselected
                // rows 60 pixels. Rows 1 and 2 test MENU_PM[1]; rows 3 and 4 test MENU_PM[18]
                // against 3 and 4.
                if(MENU_PM[1] != 0) {
                    counter = 10 - loopCount;
                }

                DrawImage(this.g, menuImage[62], 56 - counter * 20, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59 - counter * 20, pl_y + 4, 0, 0, 119, 31, 1);
                pl_y += 44;
                counter = 0;
                if(MENU_PM[1] != 1) {
                    counter = 10 - loopCount;
                }

                DrawImage(this.g, menuImage[62], 56 + counter * 20, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59 + counter * 20, pl_y + 4, 0, 31, 119, 31, 1);
                pl_y += 44;
                counter = 0;
                if(MENU_PM[18] != 3) {
                    counter = 10 - loopCount;
                }

                DrawImage(this.g, menuImage[62], 56 - counter * 20, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59 - counter * 20, pl_y + 4, 0, 93, 119, 31, 1);
                pl_y += 44;
                counter = 0;
                if(MENU_PM[18] != 4) {
                    counter = 10 - loopCount;
                }

                DrawImage(this.g, menuImage[62], 56 + counter * 20, pl_y, 1);
                DrawImage(this.g, menuImage[59], 59 + counter * 20, pl_y + 4, 0, 155, 119, 31, 1);
                break;
            case 30:
                this.err_code = 20226;
                DrawImage(this.g, menuImage[81], 60, 0, 1);

                for(i = 0; i < 6; ++i) {
                    if(m_System[59112 + i * 169] > 0) {
                        DrawImage(this.g, menuImage[57], i * 39 + 3, 63, i * 38, 0, 38, 26, 1);
                        DrawImage(this.g, menuImage[41], i * 39 + 17, 68, this.GetTmSS(m_System[59112 + i * 169] - 1, 0), this.GetTmSS(m_System[59112 + i * 169] - 1, 1), 15, 15, 1);
                    } else {
                        DrawImage(this.g, menuImage[57], i * 39 + 3, 63, i * 38, 26, 38, 26, 1);
                    }
                }

                DrawImage(this.g, menuImage[75], 0, 117, 1);
                DrawImage(this.g, menuImage[76], MENU_PM[7] * 39 + 10, 93, 1);

                // Thirty flags in rows of ten at 19 pixels. Ids below 14 and ids from 14 up get
                // different frame colours, the same 14-to-16 split as the flag grid in case 6.
                for(i = 0; i < 30; ++i) {
                    TouchSystem.setTouchBankNo(i);
                    if(i < 14) {
                        this.DrawTeamFlagSS(this.g, i, i % 10 * 19 + 27, i / 10 * 19 + 133, 16558335, 1);
                    } else {
                        this.DrawTeamFlagSS(this.g, i, i % 10 * 19 + 27, i / 10 * 19 + 133, 11060735, 1);
                    }
                }

                DrawImage(this.g, menuImage[24], MENU_PM[8] % 10 * 19 + 25, MENU_PM[8] / 10 * 19 + 131, 22, this.DRAW_BLINK16_8?0:19, 19, 19, 1);
                this.DrawMessageWindow(this.g, strDraw[167], 217, 0, 1);
                break;
            case 31:
                this.err_code = 20227;
                TouchSystem.setTouchBankNo(9, 5, 1);
                DrawImage(this.g, menuImage[77], 0, 8, 1);
                int chk_p = 0;
                int chk_b = 0;

                // pitchers go to the right column, other players to the left
                for(i = 0; i < 25; ++i) {
                    // The low four bits of the position equal to 1 count as a pitcher. Each column
                    // holds two per row: count & 1 picks the side and count >> 1 the row, so the
                    // sixth fielder (count 5) lands at x 61, y 94.
                    if((AR_PARA[i][3] & 15) != 1) {
                        DrawImage(this.g, menuImage[29], (chk_b & 1) * 57 + 4, (chk_b >> 1) * 20 + 54, 0, this.CNamePos(AR_PARA[i][3]) * 20, 56, 20, 1);
                        this.DrawKANA(this.g, MEM_NAME[0][i], (chk_b & 1) * 57 + 32, (chk_b >> 1) * 20 + 54 + 4, 1, 1);
                        ++chk_b;
                    } else {
                        DrawImage(this.g, menuImage[29], (chk_p & 1) * 57 + 121, (chk_p >> 1) * 20 + 54, 0, this.CNamePos(AR_PARA[i][3]) * 20, 56, 20, 1);
                        this.DrawKANA(this.g, MEM_NAME[0][i], (chk_p & 1) * 57 + 149, (chk_p >> 1) * 20 + 54 + 4, 1, 1);
                        ++chk_p;
                    }
                }

                DrawImage(this.g, menuImage[80], MENU_PM[7] * 48 + 0, 8, 0, this.DRAW_BLINK16_8?0:40, 48, 40, 1);
                this.DrawMessageWindow(this.g, strDraw[MENU_PM[7] + 168], 217, 0, 1);
                break;
            case 32:
                this.err_code = 20228;
                this.DrawArYasyuAr();
                break;
            case 33:
                this.err_code = 20229;
                this.DrawArTosyuAr();
                break;
            case 34:
                this.err_code = 20230;
                this.DrawArOrder();
                break;
            case 35:
                this.err_code = 20231;
                this.DrawArKiyou();
                break;
            case 39:
                this.err_code = 20237;
                DrawImage(this.g, menuImage[59], 60, 0, 0, 62, 119, 31, 1);

                for(i = 0; i < 3; ++i) {
                    TouchSystem.setTouchBankNo(i);
                    DrawImage(this.g, menuImage[62], 56, i * 46 + 40, 1);
                    DrawImage(this.g, menuImage[64], 60, i * 46 + 44, 0, i * 31, 119, 31, 1);
                }

                // This cursor blinks on loopSwich, not DRAW_BLINK16_8.
                DrawImageQtoH(this.g, menuImage[61], 55, MENU_PM[19] * 46 + 40, 0, this.loopSwich == 0?0:42, 130, 42, 1);
                break;
            case 40:
                this.err_code = 20238;
                DrawImage(this.g, menuImage[64], 60, 10, 0, 31, 119, 31, 1);
                FillRect(this.g, 33, 53, 174, 155, 14088703, 1);
                DrawRect(this.g, 30, 50, 180, 161, 65280, 1);
                DrawRect(this.g, 31, 51, 178, 159, 40960, 1);
                DrawRect(this.g, 32, 52, 176, 157, 40960, 1);
                DrawRect(this.g, 33, 53, 174, 155, 65280, 1);

                // Ten records of 6 bytes start at 77906. A short at +0 that is 0 or below marks an
                // empty record; otherwise it is formatted with bytes +2 and +3 and the short at
                // +4.
                for(i = 0; i < 10; ++i) {
                    DrawNumber4(i + 1, 2, 36, i * 15 + 58);
                    if(this.byteToShort(m_System, 77906 + i * 6) <= 0) {
                        DrawString(STR_ETC[16], 70, i * 15 + 58, 0, 0, 0, 1);
                    } else {
                        wStr = (int)this.byteToShort(m_System, 77906 + i * 6) + ".";
                        wStr = wStr + this.zeroSpace(m_System[77908 + i * 6], 2, 1) + ".";
                        wStr = wStr + this.zeroSpace(m_System[77909 + i * 6], 2, 1) + "      ";
                        wStr = wStr + this.zeroSpace(this.byteToShort(m_System, 77910 + i * 6), 5, 0) + this.strDraw[175];
                        DrawString(wStr, 70, i * 15 + 58, 0, 0, 0, 1);
                    }
                }
                break;
            case 41:
                this.err_code = 20239;
                DrawImage(this.g, menuImage[64], 60, 10, 0, 62, 119, 31, 1);
                FillRect(this.g, 11, 51, 217, 177, 14088703, 1);
                DrawRect(this.g, 8, 48, 223, 183, 65280, 1);
                DrawRect(this.g, 9, 49, 221, 181, 40960, 1);
                DrawRect(this.g, 10, 50, 219, 179, 40960, 1);
                DrawRect(this.g, 11, 51, 217, 177, 65280, 1);

                for(i = 0; i < this.STR_CRULE_CNT; ++i) {
                    DrawString(STR_CRULE[i], this.DrawCenter(STR_CRULE[0], 240), i * 16 + 60, 0, 0, 0, 1);
                }
                break;
            case 42:
                this.err_code = 20240;
                DrawImage(this.g, menuImage[64], 60, 0, 0, 93, 119, 31, 1);
                FillRect(this.g, 15, 32, 210, 42, 16776960, 1);
                DrawRect(this.g, 12, 29, 215, 209, 6724095, 1);
                DrawRect(this.g, 13, 30, 213, 207, 3355596, 1);
                DrawRect(this.g, 14, 31, 212, 205, 3355596, 1);
                DrawRect(this.g, 15, 32, 210, 203, 6724095, 1);
                FillRect(this.g, 15, 77, 210, 158, 6553599, 1);
                DrawLine(this.g, 15, 74, 224, 74, 6724095, 1);
                DrawLine(this.g, 15, 75, 224, 75, 3355596, 1);
                DrawLine(this.g, 15, 76, 224, 76, 3355596, 1);
                DrawLine(this.g, 15, 77, 224, 77, 6724095, 1);
                // nm is the g_nm array itself, not a copy, so the loops below write into that
                // field and it must hold at least 10 bytes.
                byte[] nm = this.g_nm;
                int idx = 0;
                DrawString(STR_ETC[0], this.DrawCenter(STR_ETC[0], 240), 33, 16711680, 0, 0, 1);

                // copy the stored name, skipping space padding
                for(i = 0; i < 10; ++i) {
                    if((m_System[77974 + i] & 255) != 32) {
                        nm[i] = (byte)(m_System[77974 + i] & 255);
                        ++idx;
                    }
                }

                // Records are 14 bytes from 77972: a short at +0, ten name bytes at +2 and a short
                // at +12. Record 0 is read here through 77974 and 77984.
                if(this.byteToShort(m_System, 77984) > 0) {
                    try {
                        // This constructor replaces undecodable bytes and throws only when the
                        // charset is not supported. In that case an empty name is drawn.
                        wStr = new String(nm, 0, idx, "SJIS");
                    } catch(Exception e) {
                        wStr = "";
                    }

                    DrawString(wStr, this.DrawCenter(wStr, 240), 46, 0, 0, 0, 1);
                    wStr = (int)this.byteToShort(m_System, 77984) + this.strDraw[175];
                    DrawString(wStr, this.DrawCenter(wStr, 240), 59, 0, 0, 0, 1);
                } else {
                    DrawString(STR_ETC[1], this.DrawCenter(STR_ETC[1], 240), 46, 0, 0, 0, 1);
                    DrawString(STR_ETC[2], this.DrawCenter(STR_ETC[2], 240), 59, 0, 0, 0, 1);
                }

                if(this.byteToShort(m_System, 77966) <= 0) {
                    DrawString(STR_ETC[3], this.DrawCenter(STR_ETC[3], 240), 78, 0, 0, 0, 1);
                } else {
                    wStr = "\uff1c ";
                    wStr = wStr + this.zeroSpace(m_System[77968], 2, 1) + "/";
                    wStr = wStr + this.zeroSpace(m_System[77969], 2, 1) + " ";
                    wStr = wStr + this.zeroSpace(m_System[77970], 2, 1) + ":";
                    wStr = wStr + this.zeroSpace(m_System[77971], 2, 1) + this.strDraw[176];
                    DrawString(wStr, this.DrawCenter(wStr, 240), 78, 0, 0, 0, 1);
                }

                // MENU_PM[8] of 0 and 1 are pages of ten records starting at record 1, so page 1
                // shows records 11..20; 2 shows the summary view.
                if(MENU_PM[8] < 2) {
                    int[] rcol = new int[]{16711782, 16737792, 3355596};

                    for(i = 0; i < 10; ++i) {
                        idx = 0;

                        for(int j = 0; j < 10; ++j) {
                            // Unlike the record 0 name above, all ten bytes are copied here,
                            // spaces included.
                            nm[j] = (byte)(m_System[77974 + (i + 1 + MENU_PM[8] * 10) * 14 + j] & 255);
                            ++idx;
                        }

                        if(this.byteToShort(m_System, 77972 + (i + 1 + MENU_PM[8] * 10) * 14) > 0) {
                            try {
                                wStr = new String(nm, 0, idx, "SJIS");
                            } catch(Exception e) {
                                wStr = "";
                            }

                            DrawNumber4(this.byteToShort(m_System, 77972 + (i + 1 + MENU_PM[8] * 10) * 14), 2, 30, i * 13 + 92);
                            String wStr2 = this.strDraw[177] + wStr + "   ";
                            wStr2 = wStr2 + this.zeroSpace(this.byteToShort(m_System, 77984 + (i + 1 + MENU_PM[8] * 10) * 14), 5, 0) + this.strDraw[175];
                            // Only the first three lines of page 0 get the rcol colours; every
                            // other line is drawn in colour 0.
                            DrawString(wStr2, 56, i * 13 + 92, MENU_PM[8] * 10 + i < 3?rcol[i]:0, 0, 0, 1);
                        } else {
                            DrawNumber4(i + 1 + MENU_PM[8] * 10, 2, 30, i * 13 + 92);
                            DrawString(STR_ETC[4], 56, i * 13 + 92, MENU_PM[8] * 10 + i < 3?rcol[i]:0, 0, 0, 1);
                        }
                    }
                } else {
                    DrawString(STR_ETC[5], this.DrawCenter(STR_ETC[5], 240), 130, 0, 0, 0, 1);
                    if(this.byteToShort(m_System, 78266) <= 0) {
                        DrawString(STR_ETC[6], this.DrawCenter(STR_ETC[6], 240), 150, 0, 0, 0, 1);
                        DrawString(STR_ETC[7], this.DrawCenter(STR_ETC[7], 240), 164, 0, 0, 0, 1);
                    } else {
                        wStr = (int)this.byteToShort(m_System, 78266) + this.strDraw[177];
                        DrawString(wStr, this.DrawCenter(wStr, 240), 150, 0, 0, 0, 1);
                        wStr = (int)this.byteToShort(m_System, 78278) + this.strDraw[175];
                        DrawString(wStr, this.DrawCenter(wStr, 240), 164, 0, 0, 0, 1);
                    }
                }

                wStr = STR_ETC[8] + (MENU_PM[8] + 1) + STR_ETC[9];
                DrawString(wStr, this.DrawCenter(wStr, 240), 221, 0, 0, 0, 1);
                // MENU_PM[9] of 1..5 picks an overlay dialog drawn over the list; 0 shows none.
                // Values 1 and 4 read the yes/no choice from MENU_PM[10].
                if(MENU_PM[9] == 1) {
                    DrawRect(this.g, 20, 70, 200, 80, 196733, 1);
                    FillRectARF(this.g, 20, 70, 200, 80, 4095, 170, 1);
                    DrawString(STR_ETC[28], this.DrawCenter(STR_ETC[28], 240), 80, 16777215, 0, 0, 1);
                    this.drawSelectCursor(this.g, STR_ETC[14], 16777215, 120, 116, 54, 18, MENU_PM[10], this.DRAW_BLINK16_8?16711680:16777215, 0, 0);
                } else if(MENU_PM[9] == 2) {
                    DrawRect(this.g, 20, 70, 200, 80, 196733, 1);
                    FillRectARF(this.g, 20, 70, 200, 80, 4095, 170, 1);
                    DrawString(STR_ETC[20], this.DrawCenter(STR_ETC[20], 240), 114, 16777215, 0, 0, 1);
                } else if(MENU_PM[9] == 3) {
                    DrawRect(this.g, 30, 70, 180, 80, 8192003, 1);
                    FillRectARF(this.g, 30, 70, 180, 80, 16715520, 170, 1);
                    DrawString(STR_ETC[24], this.DrawCenter(STR_ETC[24], 240), 75, 16776960, 0, 0, 1);
                    DrawString(STR_ETC[25], this.DrawCenter(STR_ETC[25], 240), 89, 16777215, 0, 0, 1);
                    DrawString(STR_ETC[26], this.DrawCenter(STR_ETC[26], 240), 103, 16777215, 0, 0, 1);
                    DrawString(STR_ETC[13], this.DrawCenter(STR_ETC[13], 240), 128, 16777215, 0, 0, 1);
                    this.DrawCursor(90, 126, 60, 19);
                } else if(MENU_PM[9] == 4) {
                    DrawRect(this.g, 30, 70, 180, 80, 8192003, 1);
                    FillRectARF(this.g, 30, 70, 180, 80, 16715520, 170, 1);
                    DrawString(STR_ETC[24], this.DrawCenter(STR_ETC[24], 240), 75, 16776960, 0, 0, 1);
                    DrawString(STR_ETC[27], this.DrawCenter(STR_ETC[27], 240), 89, 16777215, 0, 0, 1);
                    this.drawSelectCursor(this.g, STR_ETC[14], 16777215, 120, 116, 54, 18, MENU_PM[10], this.DRAW_BLINK16_8?16711680:16777215, 0, 0);
                } else if(MENU_PM[9] == 5) {
                    DrawRect(this.g, 20, 70, 200, 80, 196733, 1);
                    FillRectARF(this.g, 20, 70, 200, 80, 4095, 170, 1);
                    DrawString(STR_ETC[38], this.DrawCenter(STR_ETC[38], 240), 102, 16777215, 0, 0, 1);
                    DrawString(STR_ETC[13], this.DrawCenter(STR_ETC[13], 240), 128, 16777215, 0, 0, 1);
                    this.DrawCursor(90, 126, 60, 19);
                }
                break;
            // Case labels can sit in any order, so 37 and 38 below default are still reached;
            // default only catches ids with no label.
            default:
                break;
            case 37:
                this.err_code = 20222;
                // Same row count rule as case 16: 10 rows when the flag byte is 0, else 9.
                dh = 9;
                if(MENU_PM[1] == 1) {
                    if(m_System[32] == 0) {
                        dh = 10;
                    }
                } else if(m_System[59000] == 0) {
                    dh = 10;
                }

                for(i = 0; i < 2; ++i) {
                    FillRect(this.g, i * 122 + 3, 31, 111, 205, 14088703, 1);
                    DrawRect(this.g, i * 122 + 1, 29, 115, 209, 3980543, 1);
                    DrawRect(this.g, i * 122 + 2, 30, 113, 207, 7924479, 1);
                    DrawRect(this.g, i * 122 + 3, 31, 111, 205, 3980543, 1);
                }

                DrawImage(this.g, menuImage[107], 1, 9, 0, 0, 43, 18, 1);
                DrawImage(this.g, menuImage[41], 45, 11, this.GetTmSS(MENU_PM[3], 0), this.GetTmSS(MENU_PM[3], 1), 15, 15, 1);
                DrawImage(this.g, menuImage[107], 196, 9, 0, 18, 43, 18, 1);
                DrawImage(this.g, menuImage[41], 179, 11, this.GetTmSS(MENU_PM[4], 0), this.GetTmSS(MENU_PM[4], 1), 15, 15, 1);

                for(int index = 0; index < dh; ++index) {
                    DrawImage(this.g, menuImage[7], 4, index * 20 + 36, index * 16 + 0, 0, 16, 16, 1);
                    DrawImage(this.g, menuImage[29], 20, index * 20 + 34, 0, this.CNamePos(MEM_ORDER[DOF][index][3]) * 20, 56, 20, 1);
                    this.DrawKANA(this.g, MEM_NAME[DOF][MEM_ORDER[DOF][index][2]], 48, index * 20 + 34 + 4, 1, 1);
                    DrawImage(this.g, menuImage[36], 92, index * 20 + 34, 0, MEM_ORDER[DOF][index][78] * 20, 20, 20, 1);
                    DrawImage(this.g, menuImage[44], 77, index * 20 + 37, MEM_ORDER[DOF][index][79] * 14 + 0, 0, 14, 14, 1);
                }

                // DOF ^ 1 is the other team's index, so DOF must be 0 or 1. DOF 0 draws team 0 on
                // the left and team 1 on the right.
                for(int index = 0; index < dh; ++index) {
                    DrawImage(this.g, menuImage[7], 126, index * 20 + 36, index * 16 + 0, 0, 16, 16, 1);
                    DrawImage(this.g, menuImage[29], 142, index * 20 + 34, 0, this.CNamePos(MEM_ORDER[DOF ^ 1][index][3]) * 20, 56, 20, 1);
                    this.DrawKANA(this.g, MEM_NAME[DOF ^ 1][MEM_ORDER[DOF ^ 1][index][2]], 170, index * 20 + 34 + 4, 1, 1);
                    DrawImage(this.g, menuImage[36], 214, index * 20 + 34, 0, MEM_ORDER[DOF ^ 1][index][78] * 20, 20, 20, 1);
                    DrawImage(this.g, menuImage[44], 199, index * 20 + 37, MEM_ORDER[DOF ^ 1][index][79] * 14, 0, 14, 14, 1);
                }

                TouchSystem.setTouchBankNo(0);
                DrawImage(this.g, menuImage[115], 63, 1, 0, 0, 56, 20, 1);
                TouchSystem.setTouchBankNo(1);
                DrawImage(this.g, menuImage[115], 121, 1, 0, 20, 56, 20, 1);
                // MENU_PM[8] of 0 or 1 picks one of the two top buttons, 58 pixels apart; larger
                // values draw no cursor.
                if(MENU_PM[8] < 2) {
                    DrawImage(this.g, menuImage[22], MENU_PM[8] * 58 + 63 - 1, 0, 0, this.DRAW_BLINK16_8?0:22, 58, 22, 1);
                }
                break;
            case 38:
                this.err_code = 20217;
                DrawImage(this.g, menuImage[89], -this.OFFSCR_OFFSETX, 0, 1);
                wStr = this.CreateDate(m_System[72] & 255);
                DrawString(wStr, this.DrawCenter(wStr, 50) - this.OFFSCR_OFFSETX, 4, 128, 0, 0, 1);
                DrawImage(this.g, menuImage[83], 72, 0, 0, 72, 96, 24, 1);
                TouchSystem.setTouchBankNo(0);
                DrawImage(this.g, menuImage[63], 72, 63, 1);
                TouchSystem.setTouchBankNo(1);
                DrawImage(this.g, menuImage[63], 72, 118, 1);
                TouchSystem.setTouchBankNo(2);
                DrawImage(this.g, menuImage[63], 72, 173, 1);
                DrawImage(this.g, menuImage[93], 76, 67, 0, 0, 89, 32, 1);
                DrawImage(this.g, menuImage[93], 76, 122, 0, 32, 89, 32, 1);
                DrawImage(this.g, menuImage[93], 76, 178, 0, 64, 89, 32, 1);
                DrawImage(this.g, menuImage[23], 71, MENU_PM[8] * 55 + 63, 0, this.DRAW_BLINK16_8?0:42, 99, 42, 1);
                break;
        }

        // Reached only when no draw above threw.
        this.err_code = 20241;
    }
}
