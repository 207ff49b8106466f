package com.landezo;

public class GameCanvas {
    static Image[] baseImage;
    static Image[] fieldImage;
    static Image imgBG;
    static Image[] menuImage;
    static int[] m_Integer = new int[23];
    static byte[] m_System = new byte[78308];
    static int[] MENU_PM = new int[20];
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[] P_PARM;
    static int[] PS_PARM;
    static int[] B_PARM;
    static int[] BS_PARM;
    static int[] T_PARM;
    static int[] F_PARM;
    static int[] D_PARM;
    static int[][][] MEM_ORDER;
    static int[] MEM_PDA;
    final static int[] form_hosei_x;
    final static int[] form_hosei_y;
    int ANIME_FRAME;
    int BOXOFFX;
    int BOXOFFY;
    int DOF;
    int fieldImage_cnt;
    Graphics g;

    Font DFONT = new Font(3, false);
    int Mloop = 0;
    int MloopAnim = 0;
    int touch_no;

    Image BsBoxPlt;                   // 打撃中表示系画像
    int updateBsBoxPltFlag;
    int OFFSCR_OFFSETX;
    int OFFSCR_OFFSETY;
    int screen_type;        //画面スクロールタイプ

    boolean tnavi_enable;

    // ****************************************************************
    //  打撃中表示系画像
    // ****************************************************************
    synchronized void updateBsBoxPlt() {
        int i;
        // The plate is rebuilt only in modes 1 and 4. The flag bits select regions: 8 clears the
        // whole 128x136 plate, 1 the team/wind box (0,0,74,49), 2 the pitcher box (0,49,74,34),
        // and 4 the batter box (0,83,110,30).
        if ((m_Integer[4] == 1) || (m_Integer[4] == 4)) {
            if ((BsBoxPlt != null) && (updateBsBoxPltFlag != 0)) {
                Graphics bg = BsBoxPlt.getGraphics();
                if (bg == null) {
                    return;
                }
                bg.setFont(DFONT);

                if ((updateBsBoxPltFlag & 8) != 0) {
                    //全更新
                    bg.setColor(0xff00);
                    bg.fillRect(0, 0, 128, 136);
                }

                if ((updateBsBoxPltFlag & 1) != 0) {
                    // チーム名・風など
                    bg.setColor(0xff00);
                    bg.fillRect(0, 0, 74, 49);
                    bg.drawImage(baseImage[13], 0, 0);
                    // イニング
                    DrawNumber5L(bg, M_PARM[0] + 1, 2, 12, 2, 0);
                    if (M_PARM[1] == 0) {
                        bg.drawImage(baseImage[11], 1, 17);
                        bg.drawImage(baseImage[22], 37, 2, 0, 0, 10, 10);
                    } else {
                        bg.drawImage(baseImage[11], 1, 33);
                        bg.drawImage(baseImage[22], 37, 2, 0x0a, 0, 10, 10);
                    }
                    // 風
                    DrawWind(bg, 53, 1, 0);

                    // チームフラグ
                    DrawTeamFlagSS(bg, MENU_PM[3], 8, DOF == 0 ? 0x10 : 0x20, 0xffffffff, 0);
                    DrawTeamFlagSS(bg, MENU_PM[4], 8, DOF == 0 ? 0x20 : 0x10, 0xffffffff, 0);
                    // スコア
                    int sc = M_STATE[0][0];
                    // The score field is two digits wide, so values above 99 are shown as 99.
                    if (sc > 99) {
                        sc = 99;
                    }
                    DrawNumber5L(bg, sc, 2, 25, 20, 0);
                    sc = M_STATE[1][0];
                    if (sc > 99) {
                        sc = 99;
                    }
                    DrawNumber5L(bg, sc, 2, 25, 36, 0);

                    // アウト数
                    for (i = 0; i < 2; i++) {
                        if (M_PARM[2] > i) {
                            bg.drawImage(baseImage[7], (i << 3) + 47, 26, 0x37, 0x84, 8, 8);
                        }
                    }

                    // ボール数
                    for (i = 0; i < 3; i++) {
                        if (M_PARM[3] > i) {
                            bg.drawImage(baseImage[7], (i << 3) + 47, 16, 0x37, 0x7a, 8, 8);
                        }
                    }

                    // ストライク数
                    for (i = 0; i < 2; i++) {
                        if (M_PARM[4] > i) {
                            bg.drawImage(baseImage[7], (i << 3) + 47, 36, 0x37, 0x8e, 8, 8);
                        }
                    }
                }

                if ((updateBsBoxPltFlag & 2) != 0) {
                    // 投手部分
                    bg.setColor(0xff00);
                    bg.fillRect(0, 49, 74, 34);
                    bg.drawImage(baseImage[14], 0, 49);
                    // The pitcher belongs to the side not batting, hence the XOR with the batting
                    // side in M_PARM[1].
                    int pp = M_PARM[1] ^ 1;
                    //名前
                    bg.drawImage(menuImage[29], 1, 51,
                            0, 0, 56, 20);
                    bg.drawImage(menuImage[44], 59, 54,
                            0x0e * PS_PARM[17], 0, 0x0e, 0x0e);
                    if (AsianTeam(M_PARM[1] == DOF ? MENU_PM[4] : MENU_PM[3])) {
                        // PS_PARM[13] is split into a leading part and two trailing digits, e.g.
                        // 345 draws 3 and 45.
                        DrawNumber5S(bg, (PS_PARM[13] / 100), 2, 15, 73, 0);
                        DrawNumber5S2(bg, (PS_PARM[13] % 100), 2, 30, 73, 0);
                        DrawNumber5S(bg, M_STATE[M_PARM[1] ^ 1][4], 2, 53, 73, 0);
                    } else {
                        if (MENU_PM[1] == 1) {
                            CreatePichRes(bg, M_PARM[1] == DOF ? MENU_PM[4] : MENU_PM[3], MEM_ORDER[pp][MEM_PDA[pp]][2], 15, 73, 0);
                        } else {
                            // At 9999 or more, the same glyph fills all four digit slots instead
                            // of the number.
                            if (PS_PARM[13] >= 9999) {
                                bg.drawImage(baseImage[24], 15, 73, 0x37, 0x00, 5, 8);
                                bg.drawImage(baseImage[24], 20, 73, 0x37, 0x00, 5, 8);
                                bg.drawImage(baseImage[24], 30, 73, 0x37, 0x00, 5, 8);
                                bg.drawImage(baseImage[24], 34, 73, 0x37, 0x00, 5, 8);
                            } else {
                                DrawNumber5S(bg, (PS_PARM[13] / 100), 2, 15, 73, 0);
                                DrawNumber5S2(bg, (PS_PARM[13] % 100), 2, 30, 73, 0);
                            }
                            DrawNumber5S(bg, M_STATE[M_PARM[1] ^ 1][4], 2, 53, 73, 0);
                        }
                    }
                }

                if ((updateBsBoxPltFlag & 4) != 0) {
                    // 打者部分
                    int y = 83;
                    bg.setColor(0xFF00);
                    bg.fillRect(0, y, 110, 30);
                    // 背景（左右反転して重ねる）
                    bg.drawImage(baseImage[15], 2, y);
                    // A mirrored copy of the same background is drawn 2 px to the left over the
                    // first one. Flip mode must be reset before the next draw.
                    bg.setFlipMode(1);
                    bg.drawImage(baseImage[15], 0, y);
                    bg.setFlipMode(0);
                    int pp = M_PARM[1];
                    int dd = M_STATE[pp][3];
                    bg.drawImage(baseImage[21], 4, y + 20);
                    //マーク
                    bg.drawImage(menuImage[7], 2, y + 2,
                            0x10 * M_STATE[pp][3], 0, 0x10, 0x10);
                    // 名前
                    bg.drawScaledImage(menuImage[29], 16, y + 1, 56, 18,
                            0, CNamePos(MEM_ORDER[pp][dd][3]) * 20, 56, 20);
                    // When entry 77 is 1, a fixed icon row (y 200) is used instead of the row
                    // chosen by entry 78.
                    if (MEM_ORDER[pp][dd][77] == 1) {
                        bg.drawImage(menuImage[36], 90, y + 1,
                                0, 200, 20, 20);
                    } else {
                        bg.drawImage(menuImage[36], 90, y + 1,
                                0, MEM_ORDER[pp][dd][78] * 20, 20, 20);
                    }
                    bg.drawImage(menuImage[44], 73, y + 5,
                            0x0e * BS_PARM[12], 0, 0x0e, 0x0e);
                    if (AsianTeam(M_PARM[1] == DOF ? MENU_PM[3] : MENU_PM[4])) {
                        // 打率
                        bg.drawImage(baseImage[24], 20, y + 20, 50, 0x00, 5, 8);
                        DrawNumber5S2(bg, BS_PARM[9], 3, 24, y + 20, 0);
                        DrawNumber5S(bg, BS_PARM[11], 3, 80, y + 20, 0);
                        DrawNumber5S(bg, BS_PARM[10], 3, 50, y + 20, 0);
                    } else {
                        if (MENU_PM[1] == 1) {
                            CreateBattRes(bg, M_PARM[1] == DOF ? MENU_PM[3] : MENU_PM[4], MEM_ORDER[pp][M_STATE[pp][3]][2], 20, y + 20, 0);
                        } else {
                            // 打率
                            if (BS_PARM[9] >= 1000) {
                                bg.drawImage(baseImage[24], 20, y + 20, 5, 0x00, 5, 8);
                                bg.drawImage(baseImage[24], 25, y + 20, 50, 0x00, 5, 8);
                                DrawNumber5S2(bg, 0, 2, 30, y + 20, 0);
                            } else {
                                bg.drawImage(baseImage[24], 20, y + 20, 50, 0x00, 5, 8);
                                DrawNumber5S2(bg, BS_PARM[9], 3, 24, y + 20, 0);
                            }
                            DrawNumber5S(bg, BS_PARM[11], 3, 80, y + 20, 0);
                            DrawNumber5S(bg, BS_PARM[10], 3, 50, y + 20, 0);
                        }
                    }
                }
                bg.dispose();
                // Every region is first filled with 0xff00, and this colour is made transparent,
                // so pixels not drawn over show through. Any new background fill must use the same
                // colour.
                BsBoxPlt.setTransparentColor(0xff00);
                BsBoxPlt.setTransparentEnabled(true);
            }
            // The flag is cleared whenever the mode is 1 or 4, even if BsBoxPlt is null, so
            // pending redraw requests are dropped rather than kept. In other modes the flag is
            // kept until a later call.
            updateBsBoxPltFlag = 0;
        }
    }

    void drawBsBoxPlate(Graphics gc, int x, int y, int off, int plt_type) {
        if (BsBoxPlt != null) {
            // Bit 1 wins over bit 2, and any other value draws the batter strip. The strip is read
            // from x 2 when drawn at x < 120 and from x 0 otherwise, both 112 wide.
            if ((plt_type & 1) != 0) {
                // チーム名・風など
                DrawImageQtoH(gc, BsBoxPlt, x, y, 0, 0, 74, 49, off);
            } else if ((plt_type & 2) != 0) {
                // 投手部分
                DrawImage(gc, BsBoxPlt, x, y, 0, 49, 74, 34, off);
            } else if (x < 120) {
                // 打者部分
                DrawImage(gc, BsBoxPlt, x, y, 2, 83, 112, 30, off);
            } else {
                DrawImage(gc, BsBoxPlt, x, y, 0, 83, 112, 30, off);
            }
        }
    }

    void DrawWind(Graphics gc, int dx, int dy, int off) {
        if (MENU_PM[6] != 0) {
            //風
            if ((MENU_PM[1] == 1) ? (m_System[0x23] != 1) : (m_System[0xe67f] != 1)) {
                // The high nibble picks a 12-px icon and the low nibble a 5-px glyph, e.g. 0x35
                // reads icon x 36 and glyph x 25.
                int wind = (M_PARM[6] >> 4) & 0x0f;
                DrawImage(gc, menuImage[0x80], dx, dy,
                        12 * wind, 0x00, 12, 12, off);
                wind = M_PARM[6] & 0xf;
                DrawImage(gc, baseImage[24], dx + 13, dy + 4, 5 * wind, 0x00, 5, 8, off);
            }
        }
    }

    /**
     * バッティンングスクリーンの表示
     */
    void DrawBsBox() {
        // バッターボックス

        int ii = 0;
        int rx = 0;
        int ry = 0;
        int rsh;
        int ox = 0;
        int oy = 0;

        if ((BOXOFFX == 0) && (BOXOFFY == 0)) {
            DrawImage(g, imgBG, -OFFSCR_OFFSETX, -OFFSCR_OFFSETY, 0x01);
        } else {
            // The scroll is clamped to -20..20 horizontally and 0..20 vertically. A negative
            // BOXOFFY is ignored and leaves oy at 0.
            if (BOXOFFX > 0) {
                if (BOXOFFX > 20) {
                    ox = 20;
                } else {
                    ox = BOXOFFX;
                }
            } else if (BOXOFFX < 0) {
                if (BOXOFFX < -20) {
                    ox = -20;
                } else {
                    ox = BOXOFFX;
                }
            }
            if (BOXOFFY > 0) {
                if (BOXOFFY > 20) {
                    oy = 20;
                } else {
                    oy = BOXOFFY;
                }
            }
            DrawImage(g, fieldImage[12], ox - 20, oy - 20, 0x01);
            DrawImage(g, fieldImage[13], ox + 120, oy - 20, 0x01);
            int dw = 0;
            int dh = 0;
            // The two scroll overlay images are always the last two loaded entries, so
            // fieldImage_cnt must count them. Bit 0 of screen_type picks horizontal (dw) or
            // vertical (dh) scrolling.
            int len = fieldImage_cnt;
            if ((screen_type & 1) != 0) {
                dw = OFFSCR_OFFSETX;
                drawAddImage(g, fieldImage[len - 2], ox - 20, oy - 20, dw, dh, 2, 0x01, 0);
                drawAddImage(g, fieldImage[len - 1], ox + 20, oy - 20, dw, dh, 3, 0x01, 0);
            } else {
                dh = OFFSCR_OFFSETY;
                drawAddImage(g, fieldImage[len - 2], ox - 20, oy - 20, dw, dh, 0, 0x01, 0);
                drawAddImage(g, fieldImage[len - 1], ox - 20, oy + 0, dw, dh, 1, 0x01, 0);
            }
        }
        DrawRunWindow();

        // ピッチャの表示
        DrawPitcher(0, P_PARM[1], 0, PS_PARM[0], 106, 105);

        // ピッチャ形態の補正
        int form_hosei = PS_PARM[1] + PS_PARM[0] * 5;

        if (D_PARM[0] > 0) {
            // The T_PARM positions carry 8 fractional bits, so >> 8 gives whole pixels.
            rx = T_PARM[2] >> 8;
            rx = rx + 120;
            if ((form_hosei % 3) == 0) {
                ry = (T_PARM[11] >> 8) + 46;
                ry = T_PARM[4] * ry / 120;
                ry = ry + 142;
            } else {
                ry = (T_PARM[11] >> 8) + 55;
                ry = T_PARM[4] * ry / 120;
                ry = ry + 133;
            }
            // The form correction shrinks linearly as T_PARM[4] approaches 120: at 60 half of it
            // applies, and at 120 none does.
            rx = rx + form_hosei_x[form_hosei] * (120 - T_PARM[4]) / 120;
            ry = ry + form_hosei_y[form_hosei] * (120 - T_PARM[4]) / 120;

            if ((form_hosei % 3) == 0) {
                if (T_PARM[4] < 120) {
                    // Arc term: at T_PARM[4] 30 it is 0, at 90 it is -13, and at 120 it is -10.
                    // The second formula also gives -10 at 120, so the curve is continuous.
                    ry = ry + ((((T_PARM[4] - 90) / 3) * ((T_PARM[4] - 90) / 3) - 400) / 30);
                } else {
                    ry = ry + (((T_PARM[4] - 120) / 3 * 10 + 100 - 400) / 30);
                }
            } else {
                if (T_PARM[4] < 120) {
                    ry = ry + ((((T_PARM[4] - 90) / 3) * ((T_PARM[4] - 90) / 3) - 400) / 30);
                } else {
                    ry = ry + (((T_PARM[4] - 120) / 3 * 10 + 100 - 400) / 30);
                }
            }
            // This is zero at T_PARM[4] 90 and grows by 1 px about every 2.7 units.
            ry = ry + (T_PARM[4] - 90) * 135 / 120 / 3;

            // ボールの表示
            if (B_PARM[9] > 0) {
                // In this state the shadow line comes from T_PARM[12], and the ball is kept from
                // dropping below its shadow.
                rsh = 220 - (T_PARM[12] >> 8) / 3;
                ry = ry + (T_PARM[3] >> 8);
                if (ry > rsh) {
                    ry = rsh;
                }
            } else {
                rsh = (T_PARM[4] * 2 / 3) + 140;
            }
            // At 142 or below no shadow is drawn. From 143 to 174 size 1 is used, and from 175 up
            // size 0.
            if ((rsh > 142) && (rsh < 175)) {
                ii = 1;
                DrawBallShadow(g, ii, rx - 2, rsh - 1);
            } else if (rsh >= 175) {
                ii = 0;
                DrawBallShadow(g, ii, rx - 2, rsh - 1);
            }

            // The ball is drawn behind the batter here. The check before the later draw is the
            // exact complement, so it is drawn at most once. With B_PARM[9] at 1 or 2 it isn't
            // drawn at all.
            if ((T_PARM[0] == 3) || (T_PARM[0] == 4) || (T_PARM[4] >= 90)) {
                if (B_PARM[9] > 0) {
                    // This keeps the ball inside x 80..160 and below y 80 on the next frame by
                    // setting the scroll that the background code above clamps.
                    if ((rx) < 80) {
                        BOXOFFX = 80 - (rx);
                    }
                    if ((rx) > 160) {
                        BOXOFFX = 160 - (rx);
                    }
                    if ((ry) < 80) {
                        BOXOFFY = 80 - (ry);
                    }

                    int ballDrop = Math.abs((T_PARM[12] >> 8)) / 5;
                    if (B_PARM[9] > 2) {
                        DrawGameUpBall(rx, ry - ballDrop, 120 - (T_PARM[12] >> 8));
                    }
                } else {
                    DrawGameUpBall(rx, ry, T_PARM[4]);
                }
            }
        }

        // エラーマークの表示
        if (T_PARM[0] == 8) {
            DrawErrMark(120, 190);
        } else {
            DrawErrMark(106, 95);
        }

        if (D_PARM[10] == 1) {
            DrawImage(g, baseImage[5], ox + 126, oy + 103, 0x70, 0x00, 24, 24, 0x01);
        }

        DrawBatterSwing();

        // ボールの表示（打者より手前）
        if ((D_PARM[0] > 0) && (T_PARM[0] != 3) && (T_PARM[0] != 4) && (T_PARM[4] < 90)) {
            DrawGameUpBall(rx, ry, T_PARM[4]);
        }

        // 打撃操作
        if (D_PARM[4] > 0) {
            // The touch bank is switched only outside mode 4 and while m_Integer[2] is 1.
            if ((m_Integer[4] != 4) && (m_Integer[2] == 1)) TouchSystem.setTouchBankNo(3);
            DrawRect(g, (17 * 5) + 15, (17 * 9) + 11, 38, 40, 0x00FA3232, 0x01);
        }

        // ミート中カーソルの表示
        if (D_PARM[3] > 0) {
            // Past 135 (17*7+16) both cursor frames are drawn together; before that they alternate
            // with the animation loop.
            if (T_PARM[4] > (17 * 7) + 16) {
                DrawImage(g, baseImage[5], (T_PARM[10] >> 8) + 120 - 4, (T_PARM[11] >> 8) + 185 - 4,
                        7, 0x00, 7, 7, 0x01);
                DrawImage(g, baseImage[5], (T_PARM[10] >> 8) + 120 - 4, (T_PARM[11] >> 8) + 185 - 4,
                        0x00, 0x00, 7, 7, 0x01);
            } else {
                if (isLoopEnd(MloopAnim, 8, 4, ANIME_FRAME, (Mloop & 0x01) == 0)) {
                    DrawImage(g, baseImage[5], (T_PARM[10] >> 8) + 120 - 4, (T_PARM[11] >> 8) + 185 - 4,
                            0x00, 0x00, 7, 7, 0x01);
                } else {
                    DrawImage(g, baseImage[5], (T_PARM[10] >> 8) + 120 - 4, (T_PARM[11] >> 8) + 185 - 4,
                            7, 0x00, 7, 7, 0x01);
                }
            }
        } else {
            if (m_Integer[2] == 0) {
                if (D_PARM[7] > 0) {
                    if (m_Integer[4] != 4) drawTouchNavi(g, 0, 0, 0, 7, -1, true, 13);
                    DrawImage(g, baseImage[5], (T_PARM[10] >> 8) + 120 - 4, (T_PARM[11] >> 8) + 185 - 4,
                            7, 0x00, 7, 7, 0x01);
                }
            }
        }

        // ミート時カーソルの表示
        if (D_PARM[7] > 0) {
            DrawMeetCursor();
        }

        // 球種操作
        if (D_PARM[5] > 0) {
            if (m_Integer[2] == 0) {
                if (DrawSPHenka(0) == false) {
                    int hh = PS_PARM[5] >> 8;
                    if ((PS_PARM[5] >> (8)) == 4) {
                        DrawImage(g, baseImage[4], 88, 83, 60, 11 * 11, 60, 11, 0x01);
                    } else {
                        // The high byte of PS_PARM[5] picks a 60x11 cell: column = type / 14 and
                        // row = type % 14, e.g. 20 reads x 60, y 66. Type 4 is redirected to
                        // column 1, row 11.
                        DrawImage(g, baseImage[4], 88, 83, 60 * ((PS_PARM[5] >> (8)) / 14),
                                ((PS_PARM[5] >> (8)) % 14) * 11, 60, 11, 0x01);
                    }
                    if (tnavi_enable) {
                        int touch_no;
                        if (m_Integer[4] != 4) {
                            touch_no = 6;
                        } else {
                            // In mode 4 the navigation ids become -99..-93 instead of 6..12. This
                            // local hides the field of the same name.
                            touch_no = -99;
                        }
                        drawTouchNavi(g, 0, 0, 0, 6, (hh == 1) ? 0 : 1, true, touch_no + 6);
                        ii = checkHenka(5, 1);
                        if (ii != 0) {
                            // A slot is drawn highlighted (0) when its pitch matches the one
                            // currently selected.
                            drawTouchNavi(g, 0, 0, 0, 5, ((ii >> (8)) == hh) ? 0 : 1, true, touch_no + 5);
                        }
                        // Navigation slot i shows checkHenka(4 - i), so the slot order is the
                        // reverse of the direction index.
                        for (int i = 0; i < 5; i++) {
                            ii = checkHenka(4 - i, 1);
                            if (ii != 0) {
                                drawTouchNavi(g, 0, 0, 0, i, ((ii >> (8)) == hh) ? 0 : 1, true, touch_no + i);
                            }
                        }
                    } else {
                        DrawImage(g, baseImage[5], 113, 178, (hh == 1) ? 0 : 15, 27, 13, 13, 0x01);
                        ii = checkHenka(5, 1);
                        if (ii != 0) {
                            DrawImage(g, baseImage[5], 115, 167, 2 * 16, (ii >> (8) == hh) ? 17 + 10 : 17 * 2 + 3, 9, 10, 0x01);
                        }
                        ii = checkHenka(4, 1);
                        if (ii != 0) {
                            DrawImage(g, baseImage[5], 102, 180, 0, (ii >> (8) == hh) ? 7 : 7 + 10, 9, 10, 0x01);
                        }
                        ii = checkHenka(3, 1);
                        if (ii != 0) {
                            DrawImage(g, baseImage[5], 107, 189, 10, (ii >> (8) == hh) ? 7 : 7 + 10, 9, 10, 0x01);
                        }
                        ii = checkHenka(2, 1);
                        if (ii != 0) {
                            DrawImage(g, baseImage[5], 115, 193, 20, (ii >> (8) == hh) ? 7 : 7 + 10, 9, 10, 0x01);
                        }
                        ii = checkHenka(1, 1);
                        if (ii != 0) {
                            DrawImage(g, baseImage[5], 124, 189, 30, (ii >> (8) == hh) ? 7 : 7 + 10, 9, 10, 0x01);
                        }
                        ii = checkHenka(0, 1);
                        if (ii != 0) {
                            DrawImage(g, baseImage[5], 128, 180, 40, (ii >> (8) == hh) ? 7 : 7 + 10, 9, 10, 0x01);
                        }
                    }
                }
            }
        }

        // 球種・球速の表示
        if (D_PARM[1] > 0) {
            if (DrawSPHenka(1) == false) {
                if (PS_PARM[5] >> (8) == 4) {
                    DrawImage(g, baseImage[4], 90, 170, 60, 11 * 11, 60, 11, 0x01);
                } else {
                    DrawImage(g, baseImage[4], 90, 170, (60) * ((PS_PARM[5] >> (8)) / 14),
                            ((PS_PARM[5] >> (8)) % 14) * 11, 60, 11, 0x01);
                }
            }
            FillRect(g, 95, 186, 52, 2, 0x00faf800, 0x01);
            // The speed is stored in km/h and converted for display.
            DrawNumber(g, KmhtoMph(P_PARM[6]), 115, 190, 9, 4);
            DrawThrowIcon(g, 6, 121, 17 * 11 + 9);
        }

        // スコアボード
        DrawScoreData();

        //球審（一般）
        if (D_PARM[6] > 0) {
            DrawGeneralSinpan();
        }
        if (m_Integer[2] == 0) {
            if ((F_PARM[4] != 1) && (F_PARM[4] != 1))
                DrawImage(g, baseImage[17], OFFSCR_OFFSETX + (13 * 15), 86, 0, F_PARM[4] == 0 ? 0 : 14 + 6, 43, 20, 0x01);
        }
    }

}
