package com.landezo;

public class GameCanvas
{
    static Image[]   baseImage;
    static Image[]   menuImage;
    static int[]     m_Integer           = new int[23];

    static byte[]    m_System            = new byte[78308];

    static int[] MENU_PM = new int[20];

    static int[] G_PARM;
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[][] M_SCORE;
    static int[] T_PARM;
    static int[] F_PARM;
    static int[][] PY_PARM;
    static int[] D_PARM;

    static String[][] MEM_NAME;
    static int[][][] MEM_ORDER;
    static int[][][] MEM_BSUB;

    final static int[] CMenu;
    final static int[] CMsg;
    final static int[][] help_col_tbl;

    int DOF;
    Graphics g;

    int score_x;
    int[] SS_PARM = new int[16];

    boolean DRAW_BLINK16_8 = false; //BLINKFLAG
    int Mloop = 0;

    String strDraw[];
    String[] TMenu;

    String[][] HelpMsg;
    int[][] help_line_list;   // source message index of each help line
    int[] help_line_max;      // number of lines per help page
    int OFFSCR_SIZEW;
    int OFFSCR_SIZEH;
    int OFFSCR_OFFSETX;
    int OFFSCR_OFFSETY;

    short[]     tnavi_no;

    void DrawField()
    {
        DrawFieldArea(F_PARM[2] - 360, F_PARM[3] - 360);
        if ((T_PARM[20] & 2) == 0 && D_PARM[8] == 1 && m_System[4] == 0)
        {
            int bx = (T_PARM[16] >> 8) + 120 + F_PARM[2];
            int by = (T_PARM[17] >> 8) + 235 + F_PARM[3];
            DrawImage(g, baseImage[12], bx - 12, by - 8, 1);
        }
        int bx = (T_PARM[2] >> 8) + 120 + F_PARM[2];
        // Positions are fixed point with 8 fraction bits, so >>8 gives pixels; 120 and 235 shift
        // field coordinates to the screen. The ball is drawn raised by its height T_PARM[3]. For
        // example, T_PARM[12]=5120 and T_PARM[3]=2560 give by = 20 - 10 + 235 + F_PARM[3].
        int by = (T_PARM[12] >> 8) - (T_PARM[3] >> 8) + 235 + F_PARM[3];
        // ball shadow
        if (D_PARM[0] > 0 && CheckWall(T_PARM[2], T_PARM[12]) < 0)
        {
            if (SS_PARM[15] == 1)
            {
                // Adding the height back puts the shadow at ground level, e.g. 20 + 235 +
                // F_PARM[3] in the example above, directly under the ball.
                FillArcARF(g, bx - 2, (T_PARM[3] >> 8) + by - 2, 4, 4, 0, 96, 1);
            }
            else
            {
                FillArcARF(g, bx - 1, (T_PARM[3] >> 8) + by - 1, 3, 3, 0, 96, 1);
            }
        }
        DrawPlayer();
        for (int i = 0; i <= 8; i++)
        {
            if (PY_PARM[i][0] == 12 || PY_PARM[i][28] > 0)
            {
                // D_PARM[9] is set only for the duration of this call and must be reset
                // afterwards.
                D_PARM[9] = 1;
                DrawErrMark((PY_PARM[i][1] >> 8) + 120 + F_PARM[2], (PY_PARM[i][2] >> 8) - 30 + 235 + F_PARM[3]);
                D_PARM[9] = 0;
            }
        }
        if ((T_PARM[20] & 0x20000) != 0)
        {
            for (int i = 9; i <= 12; i++)
            {
                // These marks for players 9..12 are drawn only when flag 0x20000 is set.
                if (PY_PARM[i][5] == 8 && PY_PARM[i][28] > 0)
                {
                    D_PARM[9] = 1;
                    DrawErrMark((PY_PARM[i][1] >> 8) + 120 + F_PARM[2], (PY_PARM[i][2] >> 8) - 30 + 235 + F_PARM[3]);
                    D_PARM[9] = 0;
                }
            }
        }
        DrawSmoke();
        // With flag 0x8000 clear the radar is shown. With it set and no virtual keys, the whole
        // offscreen area becomes touch bank 999.
        if ((T_PARM[20] & 0x8000) == 0)
        {
            DrawLongRader(170, 195);
        }
        else if (!InputSystem.virtualKey)
        {
            TouchSystem.setTouchBankNo(999);
            TouchSystem.setTouchBank(g, -OFFSCR_OFFSETX + SS_PARM[5], -OFFSCR_OFFSETY + SS_PARM[6], OFFSCR_SIZEW,
                    OFFSCR_SIZEH);
        }
        // ball size by height
        if (D_PARM[0] > 0)
        {
            // The height thresholds in pixels are 114, 96, 72, 48 and 24 (value >> 8). The image
            // indices passed to DrawBall are not in height order, so each branch needs its own
            // index.
            if (T_PARM[3] > 29184)
            {
                DrawBall(4, bx, by);
            }
            else if (T_PARM[3] > 24576)
            {
                DrawBall(3, bx, by);
            }
            else if (T_PARM[3] > 18432)
            {
                DrawBall(5, bx, by);
            }
            else if (T_PARM[3] > 12288)
            {
                DrawBall(2, bx, by);
            }
            else if (T_PARM[3] > 6144)
            {
                DrawBall(1, bx, by);
            }
            else
            {
                DrawBall(0, bx, by);
            }
        }
        DrawGeneralSinpan();
        DrawOutFielder();
        DrawWind(2, 2);
        if ((T_PARM[20] & 0x8000) == 0 && m_System[5] <= 1 && m_Integer[2] == 1)
        {
            drawTouchNavi(g, 0, 0, 1, 5, (tnavi_no[5] + 1) << 1, true, 8);
        }
        // The fade starts once the counter passes 30 in mode 6, or 50 in mode 5. Its amount is how
        // far the counter has gone past that threshold.
        if (G_PARM[0] == 6)
        {
            if (SS_PARM[10] > 30)
            {
                DrawFadeOut(20, SS_PARM[10] - 30);
            }
        }
        else if (G_PARM[0] == 5 && M_PARM[4] < 3 && SS_PARM[10] > 50)
        {
            DrawFadeOut(20, SS_PARM[10] - 50);
        }
    }

    void DrawTime()
    {
        if (m_Integer[6] == 0)
        {
            DrawRect(g, 66, 48, 108, 142, 196733, 1);
            FillRectARF(g, 66, 48, 108, 142, 4095, 170, 1);
            int mode = 0;
            // The block is chosen by m_Integer[2] and flipped when G_PARM[5] > 0. Multiplying by 6
            // gives TMenu[0..5] or TMenu[6..11], so TMenu needs at least 12 entries.
            if (m_Integer[2] == 0)
            {
                mode = 1;
            }
            if (G_PARM[5] > 0)
            {
                mode ^= 1;
            }
            mode *= 6;
            for (int i = 0; i < 6; i++)
            {
                TouchSystem.setTouchBankNo(i);
                TouchSystem.setTouchBank(g, SS_PARM[5] + 70, i * 20 + 60 + SS_PARM[6], 100, 16);
                DrawString(TMenu[mode + i], DrawCenter(TMenu[mode + i], 240), i * 20 + 62, CMenu[i], 0, 0, 1);
            }
            // The cursor row uses the same 20 px spacing as the touch banks above, so G_PARM[1]
            // must stay within 0..5.
            DrawRect(g, 70, G_PARM[1] * 20 + 60, 100, 16, DRAW_BLINK16_8 ? 16711680 : 16777215, 1);
        }
        else
        {
            DrawRect(g, 20, 76, 200, 100, 196733, 1);
            FillRectARF(g, 20, 76, 200, 100, 4095, 178, 1);
            for (int i = 0; i < 3; i++)
            {
                DrawString(strDraw[i + 59], DrawCenter(strDraw[i + 59], 240), i * 20 + 90, CMsg[i], 0, 0, 1);
            }
            if (MENU_PM[1] == 2)
            {
                drawSelectCursor(g, strDraw[66], CMsg[3], 120, 146, 80, 20, m_Integer[7],
                        DRAW_BLINK16_8 ? 16711680 : 16777215, 6, 2);
            }
            else
            {
                drawSelectCursor(g, strDraw[62], CMsg[3], 120, 146, 80, 20, m_Integer[7],
                        DRAW_BLINK16_8 ? 16711680 : 16777215, 6, 1);
            }
        }
    }

    void DrawScoreBoad()
    {
        // A counter value of 99 or more shows the loading screen instead of the board.
        if (SS_PARM[10] >= 99)
        {
            DrawNowLoading();
        }
        else
        {
            TouchSystem.setTouchBankNo(0);
            TouchSystem.setTouchBank(g, -OFFSCR_OFFSETX + SS_PARM[5], -OFFSCR_OFFSETY + SS_PARM[6], OFFSCR_SIZEW,
                    OFFSCR_SIZEH);
            DrawFieldArea(F_PARM[2] - 360, F_PARM[3] - 360);
            DrawPlayer();
            DrawImage(g, baseImage[0], 0, 43, 0, 0, 240, 64, 1);
            if (score_x > 0)
            {
                // The inning strip is scrolled left by score_x cells of 16 px. The second copy
                // fills the freed right end. With score_x=2, 128 px are taken from x=58 and 32 px
                // are drawn at x=154.
                DrawImage(g, baseImage[0], 26, 68, score_x * 16 + 26, 25, (10 - score_x) * 16, 14, 1);
                DrawImage(g, baseImage[0], 186 - score_x * 16, 68, 0, 64, score_x * 16, 14, 1);
                DrawImage(g, menuImage[5], 15, 108, 6, 6, 11, 16, 1);
            }
            // The right arrow appears only when the current inning lies past the ten visible
            // columns.
            if (M_PARM[0] >= 10 && M_PARM[0] >= score_x + 10)
            {
                DrawImage(g, menuImage[5], 190, 108, 18, 6, 11, 16, 1);
            }
            DrawTeamFlagSS(g, MENU_PM[3], 7, DOF == 0 ? 49 : 88, -1, 1);
            DrawTeamFlagSS(g, MENU_PM[4], 7, DOF == 0 ? 88 : 49, -1, 1);
            int i;
            // runs per inning, ten innings shown from score_x
            for (i = score_x; i < score_x + 10; i++)
            {
                int col = i - score_x;
                int sc;
                if (M_PARM[0] >= i)
                {
                    sc = M_SCORE[0][i];
                    // Scores are clamped to 99 to fit the two-digit field.
                    if (sc > 99)
                    {
                        sc = 99;
                    }
                    if (M_PARM[0] == i && M_PARM[1] == 0)
                    {
                        if (DRAW_BLINK16_8)
                        {
                            DrawNumber5L2(sc, 2, col * 16 + 28, 52);
                        }
                    }
                    else
                    {
                        DrawNumber5L2(sc, 2, col * 16 + 28, 52);
                    }
                }
                // The bottom row shows only innings already passed, or the current inning once
                // M_PARM[1] is 1. Otherwise the cell stays blank, except in mode 7 at the top of
                // the current inning.
                if (M_PARM[0] <= i && (M_PARM[0] != i || M_PARM[1] != 1))
                {
                    if (G_PARM[0] == 7 && M_PARM[0] == i && M_PARM[1] == 0)
                    {
                        DrawNumber5L3(0, 2, col * 16 + 30, 90, 1);
                    }
                }
                else
                {
                    sc = M_SCORE[1][i];
                    if (sc > 99)
                    {
                        sc = 99;
                    }
                    if (M_PARM[0] == i && M_PARM[1] == 1)
                    {
                        if (DRAW_BLINK16_8)
                        {
                            // In mode 7, when side 0 totals less than side 1, the blinking cell
                            // uses the DrawNumber5L3 form.
                            if (G_PARM[0] == 7 && M_STATE[0][0] < M_STATE[1][0])
                            {
                                DrawNumber5L3(sc, 2, col * 16 + 28, 90, 0);
                            }
                            else
                            {
                                DrawNumber5L2(sc, 2, col * 16 + 28, 90);
                            }
                        }
                    }
                    else
                    {
                        DrawNumber5L2(sc, 2, col * 16 + 28, 90);
                    }
                }
            }
            // totals
            for (i = 0; i < 3; i++)
            {
                int sc = M_STATE[0][i];
                if (sc > 99)
                {
                    sc = 99;
                }
                DrawNumber5L2(sc, 2, i * 16 + 191, 52);
                sc = M_STATE[1][i];
                if (sc > 99)
                {
                    sc = 99;
                }
                DrawNumber5L2(sc, 2, i * 16 + 191, 90);
            }
            if (G_PARM[0] != 7)
            {
                // next three batters
                DrawImage(g, baseImage[16], 9, 128, 1);
                int pp;
                // pp is always the side other than M_PARM[1]. It selects whose batting order is
                // listed below.
                if (M_PARM[1] == 0)
                {
                    pp = 1;
                }
                else
                {
                    pp = 0;
                }
                int dd = M_STATE[pp][3];
                // This matches the header rows above: side DOF uses MENU_PM[3], the other side
                // MENU_PM[4].
                if (pp == DOF)
                {
                    DrawTeamFlagSS(g, MENU_PM[3], 13, 135, -1, 1);
                }
                else
                {
                    DrawTeamFlagSS(g, MENU_PM[4], 13, 135, -1, 1);
                }
                for (i = 0; i < 3; i++)
                {
                    DrawImage(g, menuImage[7], 12, i * 22 + 157, dd * 16, 0, 16, 16, 1);
                    DrawImage(g, menuImage[29], 28, i * 22 + 155, 0, CNamePos(MEM_ORDER[pp][dd][3]) * 20, 56, 20, 1);
                    DrawKANA(g, MEM_NAME[pp][MEM_ORDER[pp][dd][2]], 56, i * 22 + 159, 1, 1);
                    dd++;
                    // The batting order has nine slots and wraps after 8, so dd=7 lists 7, 8, 0.
                    if (dd > 8)
                    {
                        dd = 0;
                    }
                }
            }
            if (SS_PARM[10] > 80)
            {
                DrawFadeOut(20, SS_PARM[10] - 80);
            }
        }
    }

    void DrawOption()
    {
        DrawMenuBg();
        int sw = getImageWidth(menuImage[55]);
        int sh = getImageHeight(menuImage[55]);
        DrawScaled(g, menuImage[55], -OFFSCR_OFFSETX, 12, OFFSCR_SIZEW, sh, 0, 0, sw, sh, 1);
        DrawImage(g, menuImage[59], 4, 6, 0, 155, 119, 31, 1);
        for (int i = 0; i < 8; i++)
        {
            TouchSystem.setTouchBankNo(i);
            DrawImageQtoH(g, menuImage[38], 16, i * 19 + 43, 1);
            DrawImageQtoH(g, menuImage[13], 51, i * 19 + 45, 0, i * 16, 74, 16, 1);
        }
        TouchSystem.setTouchBankNo(8);
        DrawImage(g, menuImage[53], 154, 3, 1);
        // Each option image row is picked by its m_System value times 16, so each value must index
        // an existing row.
        DrawImage(g, menuImage[8], 168, 44, 0, m_System[2] * 16, 42, 16, 1);
        DrawImage(g, menuImage[21], 168, 63, 0, m_System[3] * 16, 42, 16, 1);
        DrawImage(g, menuImage[20], 168, 82, 0, m_System[4] * 16, 42, 16, 1);
        DrawImage(g, menuImage[20], 168, 101, 0, m_System[5] * 16, 42, 16, 1);
        DrawImage(g, menuImage[11], 168, 120, 0, m_System[1] * 16, 42, 16, 1);
        DrawImage(g, menuImage[8], 168, 139, 0, m_System[6] * 16, 42, 16, 1);
        DrawImage(g, menuImage[8], 168, 158, 0, m_System[7] * 16, 42, 16, 1);
        DrawImage(g, menuImage[8], 168, 177, 0, m_System[8] * 16, 42, 16, 1);
        // Values 0..7 of MENU_PM[8] are the option rows. Any higher value highlights the button
        // drawn with touch bank 8.
        if (MENU_PM[8] < 8)
        {
            DrawImageQtoH(g, menuImage[27], 158, MENU_PM[8] * 19 + 42, 0, DRAW_BLINK16_8 ? 0 : 20, 61, 20, 1);
            DrawMessageWindow(g, SelectMsg(MENU_PM[8]), 217, 0, 1);
        }
        else
        {
            DrawImageQtoH(g, menuImage[54], 153, 2, 0, DRAW_BLINK16_8 ? 0 : 36, 82, 36, 1);
        }
    }

    void clearHelpPage()
    {
        HelpMsg = null;
        help_line_list = null;
        // help_line_max is only zeroed here and never allocated. It must already hold at least 4
        // entries.
        for (int i = 3; i >= 0; i--)
        {
            help_line_max[i] = 0;
        }
    }

    void initHelpPage()
    {
        clearHelpPage();
        String[][] TmpHelpMsg = {{strDraw[67], strDraw[68], strDraw[69], strDraw[70], strDraw[71], strDraw[72],
                strDraw[73], strDraw[74], strDraw[75], strDraw[76], strDraw[77], strDraw[78], strDraw[79], strDraw[80],
                strDraw[81], null},
                {strDraw[83], strDraw[84], strDraw[85], strDraw[86], strDraw[87], strDraw[88], strDraw[89], strDraw[90],
                strDraw[91], null, null, null, null, null, null, null},
                {strDraw[99], strDraw[100], strDraw[101], strDraw[102], strDraw[103], strDraw[104], strDraw[105],
                strDraw[106], null, null, null, null, null, null, null, null},
                {strDraw[115], strDraw[116], strDraw[117], strDraw[118], strDraw[119], strDraw[120], strDraw[121],
                strDraw[122], strDraw[123], strDraw[124], strDraw[125], strDraw[126], strDraw[127], strDraw[128],
                strDraw[129], strDraw[130]}};
        // line break delimiter
        byte[] ch = {92, 110};
        String split_ch = null;
        try
        {
            // If the encoding is unavailable the message is printed, and split_ch stays null and
            // is still passed to split.
            split_ch = new String(ch, 0, 2, "SJIS");
        }
        catch (Exception e)
        {
            System.out.println("SPLIT_CH ERR:" + e.toString());
        }
        // Each page holds at most 160 lines. The check below runs once per source message, before
        // that message is split.
        HelpMsg = new String[4][160];
        help_line_list = new int[4][160];
        for (int i = 0; i < 4; i++)
        {
            help_line_max[i] = 0;
            for (int j = 0; j < 16; j++)
            {
                if (TmpHelpMsg[i][j] != null)
                {
                    if (help_line_max[i] >= 160)
                    {
                        break;
                    }
                    String[] split_str = split(TmpHelpMsg[i][j], split_ch);
                    if (split_str != null)
                    {
                        int split_len = split_str.length;
                        for (int k = 0; k < split_len; k++)
                        {
                            HelpMsg[i][help_line_max[i]] = split_str[k];
                            // Each line records its source message index j. DrawHelp uses it to
                            // colour the line from help_col_tbl[page][j], so each row of
                            // help_col_tbl needs 16 entries.
                            help_line_list[i][help_line_max[i]] = j;
                            help_line_max[i]++;
                        }
                    }
                }
            }
        }
    }

    void DrawHelp()
    {
        int[][] col_tbl = help_col_tbl;
        DrawMenuBg();
        DrawRect(g, 3, 28, 233, 208, 3980543, 1);
        DrawRect(g, 4, 29, 231, 206, 7924479, 1);
        DrawRect(g, 5, 30, 229, 204, 3980543, 1);
        FillRect(g, 6, 31, 228, 203, 14088703, 1);
        DrawImage(g, menuImage[123], 82, 3, 0, MENU_PM[8] * 24, 79, 24, 1);
        TouchSystem.setTouchBankNo(0);
        TouchSystem.setTouchBank(g, SS_PARM[5] + 43, SS_PARM[6] - 8, 33, 43);
        DrawImage(g, menuImage[5], 51, 0, 0, 0, 17, 27, 1);
        TouchSystem.setTouchBankNo(1);
        TouchSystem.setTouchBank(g, SS_PARM[5] + 162, SS_PARM[6] - 8, 33, 43);
        DrawImage(g, menuImage[5], 170, 0, 17, 0, 17, 27, 1);
        int page = MENU_PM[8];
        int line_y = 33;
        // 15 lines per screen, starting at the scroll position
        for (int i = MENU_PM[9]; i < MENU_PM[9] + 15; i++)
        {
            if (HelpMsg[page][i] != null)
            {
                // The first call draws a shadow copy 1 px right and down, and the coloured text is
                // drawn over it.
                DrawString(HelpMsg[page][i], 9, line_y + 1, 9814745, 0, 0, 1);
                DrawString(HelpMsg[page][i], 8, line_y, col_tbl[page][help_line_list[page][i]], 0, 0, 1);
            }
            line_y += 13;
        }
        // Scroll arrows appear only for pages longer than one screen. Down shows while lines
        // remain below the window, and up shows once the page has been scrolled.
        if (help_line_max[page] > 15)
        {
            if (MENU_PM[9] + 15 < help_line_max[page])
            {
                TouchSystem.setTouchBankNo(2);
                TouchSystem.setTouchBank(g, SS_PARM[5] + 210, SS_PARM[6] + 214, 29, 25);
                DrawImage(g, menuImage[6], 218, 222, 0, 9, 13, 9, 1);
            }
            if (MENU_PM[9] != 0)
            {
                TouchSystem.setTouchBankNo(3);
                TouchSystem.setTouchBank(g, SS_PARM[5] + 210, SS_PARM[6] + 26, 29, 25);
                DrawImage(g, menuImage[6], 218, 34, 0, 0, 13, 9, 1);
            }
        }
    }

    // scrolling tiled background
    void DrawMenuBg()
    {
        // Tiles are 120 px. The horizontal scroll cycles 0..119 and the vertical scroll moves at
        // half speed; Mloop=250 gives px=10, py=5.
        int px = Mloop % 120;
        int py = px >> 1;
        int i = 0;
        int w = OFFSCR_OFFSETX;
        int h = OFFSCR_OFFSETY;
        int xp = -(px + w);
        while (xp < OFFSCR_SIZEW)
        {
            // Columns lying wholly left of the visible area (-w) are skipped.
            if (xp + 120 >= -w)
            {
                // Odd columns are offset vertically by 60 px to stagger the tiles.
                for (int yp = -(py + h) - (i & 1) * 60; yp < OFFSCR_SIZEH; yp += 120)
                {
                    if (yp + 120 >= -h)
                    {
                        DrawImage(g, menuImage[58], xp, yp, 1);
                    }
                }
            }
            xp += 120;
            i++;
        }
    }

    void DrawDaida()
    {
        // Unlike the score board, this screen uses side M_PARM[1] itself.
        int pp = M_PARM[1];
        int dd = M_STATE[pp][3];
        DrawMenuBg();
        DrawImage(g, menuImage[125], 78, 15, 1);
        DrawImage(g, menuImage[124], 73, 29, 1);
        int i;
        for (i = 0; i < 8; i++)
        {
            DrawImage(g, menuImage[124], 73, i * 20 + 70, 1);
        }
        DrawImage(g, menuImage[29], 1, 30, 0, CNamePos(MEM_ORDER[pp][dd][3]) * 20, 56, 20, 1);
        DrawKANA(g, MEM_NAME[pp][MEM_ORDER[pp][dd][2]], 29, 34, 1, 1);
        DrawBattDataL(0, dd, 34);
        int idx = 0;
        int idx2 = 0;
        // bench players still available
        for (i = 0; i < CDHCnt(); i++)
        {
            if (MEM_BSUB[pp][i][77] == 0)
            {
                // While SS_PARM[10] is 1 the bench rows get no touch bank number, and the
                // confirmation dialog is drawn on top.
                if (SS_PARM[10] != 1)
                {
                    TouchSystem.setTouchBankNo(i);
                }
                DrawImage(g, menuImage[29], 1, idx * 20 + 71, 0, CNamePos(MEM_BSUB[pp][i][3]) * 20, 56, 20, 1);
                DrawKANA(g, MEM_NAME[pp][MEM_BSUB[pp][i][2]], 29, idx * 20 + 75, 1, 1);
                DrawBattDataL(1, i, idx * 20 + 76);
                if (G_PARM[2] == i)
                {
                    idx2 = idx;
                }
                idx++;
            }
        }
        DrawImage(g, menuImage[22], 0, idx2 * 20 + 70, 0, DRAW_BLINK16_8 ? 0 : 22, 58, 22, 1);
        if (SS_PARM[10] == 1)
        {
            drawConfirmChangePlayer(g);
        }
    }
}
