package com.landezo;

public class GameCanvas {
    static byte[] m_System = new byte[78308];
    static byte[][] SCH_DATA;
    int SH_DATA_LENGTH;
    Graphics g;
    Graphics g2;
    static String[] TeamNames;
    static Image[] menuImage;
    int OFFSCR_OFFSETX;
    int loopSwich;
    static int[] MENU_PM = new int[20];
    boolean DRAW_BLINK16_8 = false;
    String[] strDraw;

    /**
     * Draws a three-pixel frame. The outer and inner rings use col1 and the middle ring uses col2.
     * Each ring is inset one pixel, so width and height shrink by 2 per ring. loopSwich == 0
     * switches both colours to the blue pair.
     */
    void DrawCursor(int xp, int yp, int w, int h) {
        int col1, col2;
        col1 = 0xFF8600;
        col2 = 0xFFE700;
        if (loopSwich == 0) {
            col1 = 0x18FF;
            col2 = 0xD3FF;
        }
        DrawRect(g, xp, yp, w, h, col1, 1);
        DrawRect(g, xp + 1, yp + 1, w - 2, h - 2, col2, 1);
        DrawRect(g, xp + 2, yp + 2, w - 4, h - 4, col1, 1);
    }

    /**
     * Draws the team grid and the name under the cursor. MENU_PM[1] of 0 or 2 uses the two-side
     * layout with slots 0-35. Any other value uses the one-side layout with slots 0-29 plus an
     * extra button at slot 30.
     */
    void DrawTeamSel() {
        int i;
        String wStr;
        if (MENU_PM[1] == 0 || MENU_PM[1] == 2) {
            DrawImage(g, menuImage[116], -6, 7, 1);
            DrawImage(g, menuImage[116], 138, 7, 1);
            // The left flag is always drawn; the right one only once MENU_PM[7] is above 0.
            DrawTeamFlagL(MENU_PM[3], -6, 7, true);
            if (MENU_PM[7] > 0) {
                DrawTeamFlagL(MENU_PM[4], 138, 7, true);
            }
            DrawImage(g, menuImage[107], 2, 2, 0, 0, 43, 18, 1);
            DrawImage(g, menuImage[107], 195, 2, 0, 18, 43, 18, 1);

            DrawImage(g, menuImage[17], 95, 35, 1);
            // Ten columns on a 19-pixel pitch, so slot 23 lands at x = 3*19+27 = 84, y = 2*19+127
            // = 165. The touch bank is set to the slot number before each draw, so touch areas
            // follow slot indices.
            for (i = 0; i < 30; i++) {
                TouchSystem.setTouchBankNo(i);
                // Slots 0-13 and 14-29 get different tints.
                if (i < 14) {
                    DrawTeamFlagSS(g, i, (i % 10) * 19 + 27, (i / 10) * 19 + 127, 0xFCA8FF, 1);
                } else {
                    DrawTeamFlagSS(g, i, (i % 10) * 19 + 27, (i / 10) * 19 + 127, 0xA8C5FF, 1);
                }
            }
            // Slots 30-35 read their team from 169-byte records starting at m_System[59112]. The
            // stored value is 1-based and is decremented before drawing.
            for (i = 0; i < 6; i++) {
                TouchSystem.setTouchBankNo(i + 30);
                DrawTeamFlagSS(g, m_System[59112 + i * 169] - 1, ((i + 30) % 10) * 19 + 27, ((i + 30) / 10) * 19 + 127, 0xABFFAC, 1);
            }
            DrawImage(g, menuImage[37], 0, 217, 1);
            // When MENU_PM[7] is 0 the cursor and name follow MENU_PM[3], otherwise MENU_PM[4].
            // The cursor sits 2 pixels up and left of the flag and alternates between two 19-pixel
            // frames with DRAW_BLINK16_8.
            if (MENU_PM[7] == 0) {
                DrawImage(g, menuImage[24], (MENU_PM[3] % 10) * 19 + 25, (MENU_PM[3] / 10) * 19 + 125, 22, DRAW_BLINK16_8 ? 0 : 19, 19, 19, 1);

                if (MENU_PM[3] < 30) {
                    wStr = new String(TeamNames[MENU_PM[3]]);
                } else {
                    // Slots 30 and up default to TeamNames[30]. A stored id above 0 replaces this
                    // with that team's name plus the strDraw[178] suffix. m_System is a byte
                    // array, so stored values above 127 read as negative and keep the default
                    // name.
                    wStr = new String(TeamNames[30]);
                    int id = m_System[59112 + (MENU_PM[3] - 30) * 169];
                    if (id > 0) {
                        wStr = TeamNames[id - 1] + " " + strDraw[178];
                    }
                }
            } else {
                DrawImage(g, menuImage[24], (MENU_PM[4] % 10) * 19 + 25, (MENU_PM[4] / 10) * 19 + 125, 22, DRAW_BLINK16_8 ? 0 : 19, 19, 19, 1);

                if (MENU_PM[4] < 30) {
                    wStr = new String(TeamNames[MENU_PM[4]]);
                } else {
                    wStr = new String(TeamNames[30]);
                    int id = m_System[59112 + (MENU_PM[4] - 30) * 169];
                    if (id > 0) {
                        wStr = TeamNames[id - 1] + " " + strDraw[178];
                    }
                }
            }
        } else {
            // One-side layout: only MENU_PM[3] is used, and its flag is shown only for slots 0-29.
            DrawImage(g, menuImage[116], 64, 17, 1);
            DrawImage(g, menuImage[117], 50, 1, 1);
            if (MENU_PM[3] < 30) {
                DrawTeamFlagL(MENU_PM[3], 64, 17, true);
            }
            for (i = 0; i < 30; i++) {
                TouchSystem.setTouchBankNo(i);
                // A value above 30 in m_System[41 + i] overrides the usual tint. For the selected
                // slot it also adds the strDraw[178] suffix to the name.
                if (m_System[41 + i] > 30) {
                    DrawTeamFlagSS(g, i, (i % 10) * 19 + 27, (i / 10) * 19 + 130, 0xA8FFAC, 1);
                } else {
                    if (i < 14) {
                        DrawTeamFlagSS(g, i, (i % 10) * 19 + 27, (i / 10) * 19 + 130, 0xFCA8FF, 1);
                    } else {
                        DrawTeamFlagSS(g, i, (i % 10) * 19 + 27, (i / 10) * 19 + 130, 0xA8C5FF, 1);
                    }
                }
            }
            // Touch bank 30 is the extra button below the grid. MENU_PM[3] of 30 or more selects
            // it, which shows its blinking frame and strDraw[179] instead of a team name.
            TouchSystem.setTouchBankNo(30);
            DrawImage(g, menuImage[119], 11, 190, 1);
            DrawImage(g, menuImage[37], 0, 217, 1);
            if (MENU_PM[3] < 30) {
                // Rows in this layout start at y 130, so the cursor base is 128.
                DrawImage(g, menuImage[24], (MENU_PM[3] % 10) * 19 + 25, (MENU_PM[3] / 10) * 19 + 128, 22, DRAW_BLINK16_8 ? 0 : 19, 19, 19, 1);

                wStr = new String(TeamNames[MENU_PM[3]]);
                if (m_System[41 + MENU_PM[3]] > 30) {
                    wStr += " " + strDraw[178];
                }
            } else {
                DrawImage(g, menuImage[121], 10, 189, 0, DRAW_BLINK16_8 ? 0 : 23, 217, 23, 1);

                wStr = new String(strDraw[179]);
            }
        }
        // wStr is assigned on every branch above before it is drawn here.
        DrawString(wStr, 5, 222, 0, 0, 0, 1);
    }

    /**
     * Draws the schedule panel for day m_System[72] offset by ccSW, shifted down by oy. j stays 0,
     * so every j * 119 term is 0 and every j == 0 test passes.
     */
    void DrawSchedule(int ccSW, int oy) {
        int cday;
        int j = 0;
        int i, k;
        int shiai_chk;
        int hm = 0;
        int series = 0;
        // Masked so the stored byte reads as 0..255 instead of signed.
        cday = m_System[72] & 0xff;

        cday += j + ccSW;
        String buf;
        {
            // A day past the schedule data gets only the empty-panel images.
            if (SH_DATA_LENGTH <= cday) {
                DrawImage(g, menuImage[90], j * 119 + 61, 74 + oy, 1);
                DrawImageQtoH(g, menuImage[102], j * 119 + 34, oy + 140, 0, 112, 170, 18, 1);
            } else {
                boolean chk;
                chk = false;
                // Byte 22 selects the layout: 128 has 4 game slots, 129 has 2, 130 has 1, and
                // anything else has 15. Slot k holds two 1-based team numbers at k*5+2 and k*5+3,
                // and a value of 0 or less marks the slot empty. chk is true if any slot of the
                // layout is used.
                if ((SCH_DATA[cday][22] & 0xff) == 128) {
                    for (i = 0; i < 4; i++) {
                        if (SCH_DATA[cday][i * 5 + 2] > 0) {
                            chk = true;
                        }
                    }
                } else if ((SCH_DATA[cday][22] & 0xff) == 129) {
                    for (i = 0; i < 2; i++) {
                        if (SCH_DATA[cday][i * 5 + 2] > 0) {
                            chk = true;
                        }
                    }
                } else if ((SCH_DATA[cday][22] & 0xff) == 130) {
                    if (SCH_DATA[cday][2] > 0) {
                        chk = true;
                    }
                } else {
                    for (i = 0; i < 15; i++) {
                        if (SCH_DATA[cday][i * 5 + 2] > 0) {
                            chk = true;
                        }
                    }
                }
                // No game in use on this day.
                if (!chk) {
                    if (MENU_PM[0] == 11) {
                        DrawImage(g, menuImage[89], -OFFSCR_OFFSETX, oy + 48, 1);
                        buf = CreateDate(cday);
                        int x_nm = DrawCenter(buf, 50);
                        DrawString(buf, x_nm + (j * 119) + 2 - OFFSCR_OFFSETX, oy + 52, 0xff, j == 0 ? 0xff : 0x00, 0, 1);
                    }
                    if (j == 0) {
                        DrawImage(g, menuImage[91], j * 119 + 61, 74 + oy, 1);
                    } else {
                        DrawImage(g, menuImage[90], j * 119 + 61, 74 + oy, 1);
                    }
                    DrawImage(g, menuImage[92], j * 119 + 89, oy + 118, 1);
                } else {
                    // shiai_chk and hm record whether and where the game of team m_System[39]
                    // sits. The marker and cursor after the layout use them.
                    shiai_chk = 0;
                    if ((SCH_DATA[cday][22] & 0xff) == 128) {
                        series = 2;
                        DrawImage(g, menuImage[99], j * 119 + 61, oy + 74, 0, 0, 117, 87, 1);
                        DrawImageQtoH(g, menuImage[102], j * 119 + 34, oy + 106, 0, 0, 170, 18, 1);
                        int siai = SCH_DATA[cday][27] & 0xff;
                        buf = strDraw[180] + siai + strDraw[181];
                        int x_nm = DrawCenter(buf, 240);
                        DrawString(buf, x_nm + (j * 119) + 2, oy + 77, 0xffffff, 0xff, 1, 1);

                        // Four boxes 59 pixels apart. The game with team m_System[39] uses frame
                        // row 51. Other games use row 0 for slots 0-1 and row 102 for slots 2-3,
                        // and empty slots use row 153.
                        for (k = 0; k < 4; k++) {
                            if (SCH_DATA[cday][k * 5 + 2] > 0) {
                                if (j == 0 && (SCH_DATA[cday][k * 5 + 2] == m_System[39]
                                        || SCH_DATA[cday][k * 5 + 3] == m_System[39])) {
                                    DrawImage(g, menuImage[100], j * 119 + k * 59 + 2, oy + 163, 0, 51, 58, 51, 1);
                                    shiai_chk = 1;
                                    hm = k;
                                } else if (j > 0) {
                                    DrawImage(g, menuImage[100], j * 119 + k * 59 + 2, oy + 163, 0, 153, 58, 51, 1);

                                } else {
                                    DrawImage(g, menuImage[100], j * 119 + k * 59 + 2, oy + 163, 0, k < 2 ? 0 : 102, 58, 51, 1);

                                }
                                // The team at offset 2 is drawn on the right (+42) and the team at
                                // offset 3 on the left (+5), with menuImage[18] between them.
                                int tid = GetPTID(SCH_DATA[cday][k * 5 + 2] - 1);
                                DrawImage(g, menuImage[41], j * 119 + k * 59 + 42, oy + 181, GetTmSS(tid, 0), GetTmSS(tid, 1), 15, 15, 1);

                                tid = GetPTID(SCH_DATA[cday][k * 5 + 3] - 1);
                                DrawImage(g, menuImage[41], j * 119 + k * 59 + 5, oy + 181, GetTmSS(tid, 0), GetTmSS(tid, 1), 15, 15, 1);
                                DrawImage(g, menuImage[18], j * 119 + k * 59 + 24, oy + 181, 1);
                                if (j == 0) {
                                    DrawWinLose(cday, k, j * 119 + k * 59 + 4, oy + 169);

                                }
                                // Results are drawn only for days before the current one, which
                                // means a negative ccSW.
                                if ((j + ccSW) < 0) {
                                    CreateResult(j + ccSW, k, j * 119, oy + 198);
                                }
                            } else {
                                DrawImage(g, menuImage[100], j * 119 + k * 59 + 2, oy + 163, 0, 153, 58, 51, 1);
                            }
                        }
                    } else if ((SCH_DATA[cday][22] & 0xff) == 129) {
                        series = 2;
                        DrawImage(g, menuImage[99], j * 119 + 61, oy + 74, 0, 0, 117, 87, 1);
                        DrawImageQtoH(g, menuImage[102], j * 119 + 34, oy + 106, 0, 24, 170, 45, 1);
                        int siai = SCH_DATA[cday][27] & 0xff;
                        buf = strDraw[180] + siai + strDraw[181];
                        int x_nm = DrawCenter(buf, 240);
                        DrawString(buf, x_nm + (j * 119) + 2, oy + 77, 0xffffff, 0xff, 1, 1);

                        // The two games fill columns 1 and 2 (ii = k + 1) of the four-column row.
                        // hm stores the column so the marker lands on the right box, while
                        // DrawWinLose and CreateResult still take the data slot k.
                        for (k = 0; k < 2; k++) {
                            int ii = k + 1;
                            if (SCH_DATA[cday][k * 5 + 2] > 0) {
                                if (j == 0 && (SCH_DATA[cday][k * 5 + 2] == m_System[39]
                                        || SCH_DATA[cday][k * 5 + 3] == m_System[39])) {
                                    DrawImage(g, menuImage[100], j * 119 + ii * 59 + 2, oy + 163, 0, 51, 58, 51, 1);
                                    shiai_chk = 1;
                                    hm = ii;
                                } else if (j > 0) {
                                    DrawImage(g, menuImage[100], j * 119 + ii * 59 + 2, oy + 163, 0, 153, 58, 51, 1);

                                } else {
                                    DrawImage(g, menuImage[100], j * 119 + ii * 59 + 2, oy + 163, 0, k == 0 ? 0 : 102, 58, 51, 1);

                                }
                                int tid = GetPTID(SCH_DATA[cday][k * 5 + 2] - 1);
                                DrawImage(g, menuImage[41], j * 119 + ii * 59 + 42, oy + 181, GetTmSS(tid, 0), GetTmSS(tid, 1), 15, 15, 1);

                                tid = GetPTID(SCH_DATA[cday][k * 5 + 3] - 1);
                                DrawImage(g, menuImage[41], j * 119 + ii * 59 + 5, oy + 181, GetTmSS(tid, 0), GetTmSS(tid, 1), 15, 15, 1);
                                DrawImage(g, menuImage[18], j * 119 + ii * 59 + 24, oy + 181, 1);
                                if (j == 0) {
                                    DrawWinLose(cday, k, j * 119 + ii * 59 + 4, oy + 169);

                                }
                                if ((j + ccSW) < 0) {
                                    CreateResult(j + ccSW, k, j * 119, oy + 198);
                                }
                            } else {
                                DrawImage(g, menuImage[100], j * 119 + ii * 59 + 2, oy + 163, 0, 153, 58, 51, 1);
                            }
                        }
                    } else if ((SCH_DATA[cday][22] & 0xff) == 130) {
                        // series 1 draws its marker and cursor at fixed coordinates, so the hm = 2
                        // set below does not affect position.
                        series = 1;
                        if (j == 0) {
                            DrawImage(g, menuImage[91], j * 119 + 61, 74 + oy, 1);
                        } else {
                            DrawImage(g, menuImage[90], j * 119 + 61 + 60, 74 + oy, 1);
                        }
                        DrawImageQtoH(g, menuImage[102], j * 119 + 34, oy + 106, 0, 76, 170, 19, 1);
                        buf = strDraw[180] + (SCH_DATA[cday][27] & 0xff) + strDraw[181];
                        int x_nm = DrawCenter(buf, 240);
                        DrawString(buf, x_nm + (j * 119) + 2, oy + 77, 0xffffff, 0xff, 1, 1);
                        if (SCH_DATA[cday][2] > 0) {
                            if (j == 0 && (SCH_DATA[cday][2] == m_System[39]
                                    || SCH_DATA[cday][3] == m_System[39])) {
                                shiai_chk = 1;
                                hm = 2;
                            }
                            int tid = GetPTID(SCH_DATA[cday][2] - 1);
                            DrawImage(g, menuImage[41], j * 119 + 140, oy + 173, GetTmSS(tid, 0), GetTmSS(tid, 1), 15, 15, 1);

                            tid = GetPTID(SCH_DATA[cday][3] - 1);
                            DrawImage(g, menuImage[41], j * 119 + 83, oy + 173, GetTmSS(tid, 0), GetTmSS(tid, 1), 15, 15, 1);
                            DrawImage(g, menuImage[18], j * 119 + 112, oy + 173, 1);
                            if (j == 0) {
                                DrawWinLose(cday, 0, j * 119 + 82, oy + 161);
                            }
                            if ((j + ccSW) < 0) {
                                CreateResult(j + ccSW, 0, j * 119 + 59, oy + 190);
                            }
                        }
                    } else {
                        // 15 games on a 4x4 grid filled column by column (column ii / 4, row ii %
                        // 4), with cell 7 skipped and left empty. For example, i = 7 gives ii = 8,
                        // which is column 2, row 0, at x = 2*59+2 = 120, y = 73 + oy.
                        for (i = 0; i < 15; i++) {
                            int ii = i;
                            if (i >= 7) {
                                ii++;
                            }
                            if (SCH_DATA[cday][i * 5 + 2] > 0) {
                                if (j == 0 && (SCH_DATA[cday][i * 5 + 2] == m_System[39]
                                        || SCH_DATA[cday][i * 5 + 3] == m_System[39])) {
                                    // hm keeps the data index i rather than the cell ii. It is
                                    // moved to the cell by the hm >= 7 step below.
                                    hm = i;
                                    DrawImage(g, menuImage[98], j * 119 + ii / 4 * 59 + 2, ii % 4 * 36 + 73 + oy, 0, 35, 58, 35, 1);
                                    shiai_chk = 1;
                                } else if (j > 0) {
                                    DrawImage(g, menuImage[98], j * 119 + ii / 4 * 59 + 2, ii % 4 * 36 + 73 + oy, 0, 105, 58, 35, 1);

                                } else {
                                    // Frame row 140 when one team number is 14 or below and the
                                    // other above 14. Otherwise row 0 is used for games 0-6 and
                                    // row 70 for games 7-14.
                                    if (((SCH_DATA[cday][i * 5 + 2] <= 14)
                                            && (SCH_DATA[cday][i * 5 + 3] > 14))
                                            || ((SCH_DATA[cday][i * 5 + 2] > 14)
                                            && (SCH_DATA[cday][i * 5 + 3] <= 14))) {
                                        DrawImage(g, menuImage[98], j * 119 + ii / 4 * 59 + 2, ii % 4 * 36 + 73 + oy, 0, 140, 58, 35, 1);
                                    } else {
                                        DrawImage(g, menuImage[98], j * 119 + ii / 4 * 59 + 2, ii % 4 * 36 + 73 + oy, 0, i < 7 ? 0 : 70, 58, 35, 1);
                                    }
                                }
                                int tid = GetPTID(SCH_DATA[cday][i * 5 + 2] - 1);
                                DrawTeamFlagSS(g, tid, j * 119 + ii / 4 * 59 + 42, ii % 4 * 36 + 77 + oy, -1, 1);
                                tid = GetPTID(SCH_DATA[cday][i * 5 + 3] - 1);
                                DrawTeamFlagSS(g, tid, j * 119 + ii / 4 * 59 + 5, ii % 4 * 36 + 77 + oy, -1, 1);
                                DrawImage(g, menuImage[18], j * 119 + ii / 4 * 59 + 24, ii % 4 * 36 + 77 + oy, 1);
                                if ((j + ccSW) < 0) {
                                    CreateResult(j + ccSW, i, j * 119 + 0, ii % 4 * 36 + 94 + oy);

                                }
                            } else {
                                DrawImage(g, menuImage[98], j * 119 + ii / 4 * 59 + 2, ii % 4 * 36 + 73 + oy, 0, 105, 58, 35, 1);
                            }
                        }
                    }
                    // Mode 11 shows the date header and skips the marker and cursor.
                    if (MENU_PM[0] == 11) {
                        DrawImage(g, menuImage[89], -OFFSCR_OFFSETX, oy + 48, 1);
                        buf = CreateDate(cday);
                        int x_nm = DrawCenter(buf, 50);
                        DrawString(buf, x_nm + (j * 119) + 2 - OFFSCR_OFFSETX, oy + 52, 0xff, j == 0 ? 0xff : 0x00, 0, 1);
                    }
                    if (MENU_PM[0] != 11) {
                        // Converts hm from data index to grid cell for the 15-game layout. The
                        // other layouts leave hm at 3 or below, so this step does not change it.
                        if (hm >= 7) {
                            hm++;
                        }
                        if (shiai_chk > 0) {
                            // m_System[74] picks one of three 12-pixel rows of menuImage[87]; a
                            // value of 3 or more draws no marker.
                            if (m_System[74] < 3) {
                                TouchSystem.setTouchBankNo(6);
                                if (series == 1) {
                                    DrawImageQtoH(g, menuImage[87], 95, 193, 0, m_System[74] * 12, 48, 12, 1);
                                } else if (series == 2) {
                                    DrawImageQtoH(g, menuImage[87], j * 119 + hm * 59 + 7, oy + 198, 0, m_System[74] * 12, 48, 12, 1);
                                } else {
                                    DrawImageQtoH(g, menuImage[87], j * 119 + hm / 4 * 59 + 7, hm % 4 * 36 + 94 + oy, 0, m_System[74] * 12, 48, 12, 1);
                                }
                            }
                        }
                        // MENU_PM[7] == 6 draws the blinking cursor 2 pixels up and left of the
                        // marker position.
                        if (MENU_PM[7] == 6) {
                            if (series == 1) {
                                DrawImage(g, menuImage[28], 93, 191, 0, DRAW_BLINK16_8 ? 0 : 16, 52, 16, 1);
                            } else if (series == 2) {
                                DrawImage(g, menuImage[28], j * 119 + hm * 59 + 5, oy + 196, 0, DRAW_BLINK16_8 ? 0 : 16, 52, 16, 1);
                            } else {
                                DrawImage(g, menuImage[28], j * 119 + hm / 4 * 59 + 5, hm % 4 * 36 + 92 + oy, 0, DRAW_BLINK16_8 ? 0 : 16, 52, 16, 1);
                            }
                        }
                    }
                }
            }
        }
    }
}
