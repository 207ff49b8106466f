package com.landezo;

public class GameCanvas {

    static Image imgBG;

    static Image[] menuImage = null;

    static Image[] simImage = null;

    static Image[] workImage;

    static int[] m_Integer = new int[23];

    static byte[] m_System = new byte[78308];

    static int[] MENU_PM = new int[20];

    static int[] M_PARM;

    static int[][] M_STATE;

    static int[][] M_SCORE;

    static String[][] MEM_NAME;

    static int[][][] MEM_ORDER;

    static int[] MEM_PDA;

    static int[][] RNK_WK;

    static int[][] RNK_AN;

    static final int[] GAMECNT;

    static int[] SM_PARM;

    static int[] SM_RUNNER;

    int ANIME_FRAME;

    int DOF;

    Graphics g;

    int[] SS_PARM = new int[16];

    int Mloop = 0;

    int MloopAnim = 0;

    String[] strDraw;

    String[] TName;

    int[] juncnt;

    int OFFSCR_SIZEW;

    int OFFSCR_OFFSETX;

    int OFFSCR_OFFSETY;

    // Draws the match simulation screen (score board, diamond and current batter/pitcher)
    void DrawSimuMain() {
        String wStr1, wStr2;
        int    WcXP;

        int homeT  = GetPTID(SM_PARM[3]-1);
        int visiT  = GetPTID(SM_PARM[3]-1);

        // Both sides start from the same GetPTID id. SM_PARM[4] decides whether the home or the
        // visiting side instead takes the entry that m_System[39] selects from the table at offset
        // 41. Values there are one-based, hence the -1.
        if (SM_PARM[4] == 1) homeT = m_System[m_System[39]-1+41]-1;
        if (SM_PARM[4] == 0) visiT = m_System[m_System[39]-1+41]-1;

        switch (SM_PARM[0]) {
        case 1:
        case 2:
        case 3:
            DrawImage(g, imgBG	, -OFFSCR_OFFSETX, -OFFSCR_OFFSETY, 1);

            // team flags and totals
            DrawTeamFlagSS(g, visiT, 7, 5, -1, 1);
            DrawTeamFlagSS(g, homeT, 7, 40, -1, 1);
            int i;
            // Three totals per side, 16 pixels apart: x = 191, 207, 223.
            for(i = 0; i < 3; i++) {
                DrawNumber5L2(M_STATE[0][i], 2, i*16+191, 6);
                DrawNumber5L2(M_STATE[1][i], 2, i*16+191, 41);
            }
            // per-inning scores
            if(SM_PARM[0] != 1) {

                int en = 0;
                // Past the tenth inning the columns restart, so x = (i - en)*16+28. With M_PARM[0]
                // = 11, en = 10, inning 10 lands at x = 28 and inning 11 at x = 44.
                if((M_PARM[0] == 10 && M_PARM[1] == 1) || M_PARM[0] > 10) {
                    en = 10;
                }

                for(i = en; i <= M_PARM[0]; i++) {
                    // The top row shows finished innings, plus the current one once M_PARM[1] is
                    // 1. The bottom row shows finished innings only.
                    if( ( i == M_PARM[0] && M_PARM[1] == 1 ) || i < M_PARM[0] ) {
                        DrawNumber5L2(M_SCORE[0][i], 2, (i - en)*16+28, 6);
                    }
                    if(i < M_PARM[0]) {
                        DrawNumber5L2(M_SCORE[1][i], 2, (i - en)*16+28, 41);
                    }
                    // Mode 3 always fills the current inning. The bottom cell shows 0 while
                    // M_PARM[1] is 0.
                    if(SM_PARM[0] == 3) {
                        if(i == M_PARM[0]) {
                            DrawNumber5L2(M_SCORE[0][i], 2, (i - en)*16+28, 6);
                            if(M_PARM[1] == 0) {
                                DrawNumber5L3(0, 2, (i - en)*16+30, 41, 1);
                            } else {
                                if( SM_PARM[0] == 3 && M_STATE[0][0] < M_STATE[1][0]) {
                                    DrawNumber5L3(M_SCORE[1][i], 2, (i - en)*16+28, 41, 0);
                                } else {
                                    DrawNumber5L2(M_SCORE[1][i], 2, (i - en)*16+28, 41);
                                }
                            }
                        }
                    }
                }
            }

            if (SM_PARM[5] == 0) 	wStr1 = strDraw[231];
            else					wStr1 = strDraw[232];
            DrawString(wStr1, DrawCenter(wStr1,74) + 160, 63, 0xFFFFFF, 0, 1, 1);
            // diamond with pitcher, batter, catcher and runners
            if (M_PARM[1] == 0) {
                // M_PARM[1] is 0 or 1, so ^1 picks the other side. Flip mode is reset after each
                // mirrored draw so the next sprite is not mirrored too.
                if (MEM_ORDER[M_PARM[1]		^1][MEM_PDA[M_PARM[1]	^1]][7] == 1) g.setFlipMode(1);
                DrawImage(g, simImage[1]		, 111 						,105, 1);
                g.setFlipMode(0);
                // A positive field 8 mirrors this sprite and moves it from x = 85 to x = 131.
                if (MEM_ORDER[M_PARM[1]	]	[M_STATE[M_PARM[1] ][3]][8] > 0) {
                    g.setFlipMode(1);
                    DrawImage(g, simImage[5]	, 131						,166, 1);
                    g.setFlipMode(0);
                }
                else				DrawImage(g, simImage[5]	, 85 						,166, 1);
                DrawImage(g, simImage[3]		, 184		 				,178, 1);
                g.setFlipMode(1);
                DrawImage(g, simImage[9]		, 9 						,178, 1);
                g.setFlipMode(0);
                if (SM_RUNNER[0] > 0) DrawImage(g, simImage[7]	, 165,104, 1);
                if (SM_RUNNER[1] > 0) DrawImage(g, simImage[7]	, 100,56	, 1);
                if (SM_RUNNER[2] > 0) DrawImage(g, simImage[7]	, 54,119, 1);
            }
            else {
                if (MEM_ORDER[M_PARM[1]	^1][MEM_PDA[M_PARM[1]	^1]][7] == 1) g.setFlipMode(1);
                DrawImage(g, simImage[6]		, 111 						,105, 1);
                g.setFlipMode(0);
                if (MEM_ORDER[M_PARM[1]	]	[M_STATE[M_PARM[1] ][3]][8] > 0) {
                    g.setFlipMode(1);
                    DrawImage(g, simImage[0]	, 131						,166, 1);
                    g.setFlipMode(0);
                }
                else				DrawImage(g, simImage[0]	, 85 						,166, 1);
                g.setFlipMode(1);
                DrawImage(g, simImage[8]		, 9 						,178, 1);
                g.setFlipMode(0);
                DrawImage(g, simImage[4]		, 184		 				,178, 1);
                if (SM_RUNNER[0] > 0) DrawImage(g, simImage[2]	, 165,104, 1);
                if (SM_RUNNER[1] > 0) DrawImage(g, simImage[2]	, 100,56	, 1);
                if (SM_RUNNER[2] > 0) DrawImage(g, simImage[2]	, 54,119, 1);
            }

            // Ids of 30 and up are remapped through 169-byte records from offset 59112. For
            // example, 32 reads m_System[59450]-1. The flags above were drawn with the unmapped
            // ids, but TName below must get the mapped ones.
            if (homeT >= 30) homeT = m_System[59112+(homeT-30)*169]-1;
            if (visiT >= 30) visiT = m_System[59112+(visiT-30)*169]-1;

            DrawKANA(g, TName[visiT], 28, 212, 1, 1);
            DrawKANA(g, TName[homeT], 210, 212, 1, 1);

            if (SM_PARM[0] ==  1) {
                DrawImage(g, workImage[0]						, 73, 110		,82,80,88,20, 1);
            }
            else if (SM_PARM[0] ==  3) {
                DrawImage(g, workImage[0]						, 63, 110		,0,100,115,20, 1);
            }
            else {
                DrawImage(g, menuImage[29]						, 95, 130							,0,   0,56,20, 1);
                if (M_PARM[1] == DOF) {
                    // When M_PARM[1] equals DOF, the upper name comes from the other side's
                    // MEM_PDA entry and the lower from DOF's M_STATE[..][3] entry. The else branch
                    // swaps the sides.
                    wStr2 = MEM_NAME[DOF^1][MEM_ORDER[DOF^1][MEM_PDA[DOF^1]]		[2]];
                    DrawKANA(g, wStr2, 123, 134, 1, 1);
                    if ((MEM_ORDER[DOF][M_STATE[DOF][3]][3]&0X0F) == 1) WcXP = 20;
                    if ((MEM_ORDER[DOF][M_STATE[DOF][3]][3]&0X0F) == 2) WcXP = 40;
                    if ((MEM_ORDER[DOF][M_STATE[DOF][3]][3]&0X0F) >= 7) WcXP = 60;
                    wStr1 = MEM_NAME[DOF]		[MEM_ORDER[DOF]		[M_STATE[DOF]		[3]]		[2]];
                    // CNamePos picks a 20-pixel-high strip of menuImage[29].
                    DrawImage(g, menuImage[29]						, 95, 208						,0,CNamePos(MEM_ORDER[DOF]		[M_STATE[DOF]				[3]]		[3])*20,56,20, 1);
                }
                else {
                    wStr2 = MEM_NAME[DOF]		[MEM_ORDER[DOF]		[MEM_PDA[DOF]]		[2]];
                    DrawKANA(g, wStr2, 123, 134, 1, 1);
                    wStr1 = MEM_NAME[DOF^1][MEM_ORDER[DOF^1][M_STATE[DOF^1][3]									]	[2]];
                    if ((MEM_ORDER[DOF^1][M_STATE[DOF^1][3]									][3]&0X0F) == 1) WcXP = 20;
                    if ((MEM_ORDER[DOF^1][M_STATE[DOF^1][3]									][3]&0X0F) == 2) WcXP = 40;
                    if ((MEM_ORDER[DOF^1][M_STATE[DOF^1][3]									][3]&0X0F) >= 7) WcXP = 60;
                    DrawImage(g, menuImage[29]						, 95, 208						, 0,CNamePos(MEM_ORDER[DOF^1][M_STATE[DOF^1][3]				][3])*20,56,20, 1);
                }
                DrawKANA(g, wStr1, 123, 212, 1, 1);
            }
        break;
        }
    }

    // Draws the ending screen: the ranking table or the closing animation
    void DrawEnding() {
        int         i              ;
        int         gsa            ;
        int         max            ;
        int         zan            ;
        int         tiku           ;
        int         at             ;
        int         bt             ;
        int         gmc            ;
        int         ii             ;
        int         ing            ;

        DrawMenuBg();

        if (m_Integer[6] == 0) {
            DrawImage(g, menuImage[89] 				,-OFFSCR_OFFSETX,0, 1);
            String wStr;
            wStr = CreateDate(m_System[72] & 0xFF);
            DrawString(wStr, DrawCenter(wStr,50)-OFFSCR_OFFSETX, 4, 0x80, 0, 0, 1);
            DrawImage(g, menuImage[83] 				, 72 , 0, 0,24, 96,24, 1);
            for (i = 0; i < 5; i++)	{
                // column headers skip index 2
                ii = i;
                // Maps i = 0..4 to strips 0, 1, 3, 4, 5 of menuImage[9], 12 pixels each.
                if (i >= 2) ii++;
                DrawImage(g, menuImage[32]				, i*33+70,21		, 1);
                DrawImage(g, menuImage[9]				, i*33+74,25,0,ii*12,33-8,12, 1);
            }
            DrawImageQtoH(g, menuImage[31] 				,70,41,0, 0,165,166, 1);

            // scroll arrows
            if(m_Integer[7] > 0) {
                TouchSystem.setTouchBankNo(0);
                TouchSystem.setTouchBank(g,32+SS_PARM[5],22+SS_PARM[6],29,25);
                DrawImage(g, menuImage[6]				, 40,	30,0,	0,13,9, 1);
            }
            // Five rows are visible. The down arrow stays while rows remain below, out of 14 or 16
            // depending on m_System[40].
            if (m_System[40] == 0) max = 14;
            else                                    max = 16;
            if(m_Integer[7]+5 < max){
                TouchSystem.setTouchBankNo(1);
                TouchSystem.setTouchBank(g,32+SS_PARM[5],200+SS_PARM[6],29,25);
                DrawImage(g, menuImage[6]				, 40,208,0,	9,13,9, 1);
            }

            // rank counters per league
            juncnt[0] = 0;
            juncnt[1] = 0;
            juncnt[2] = 0;
            // Rows above the scroll window are walked too, so juncnt still holds each league's
            // rank. With m_Integer[7] = 3, rows 0-2 only count, and rows 3-7 are drawn at y =
            // 46..178.
            for (i = 0; i < m_Integer[7]+5; i++)	{
                tiku = TikuBangou(RNK_WK[i][1], 0);
                if (i < m_Integer[7]) {
                    juncnt[tiku]++;
                }
                else {
                    ing = i - m_Integer[7];
                    if (tiku == 0) {
                        FillRect(g, 8, ing*33+46,10,25, 0x0000FF, 1);
                        // The counter before its increment plus one is this row's rank within its
                        // league.
                        DrawNumber4(juncnt[0]+1, 1, 8, ing*33+56);
                    }
                    else
                    if (tiku == 1) {
                        FillRect(g, 8, ing*33+46,10,25, 0xF58D00, 1);
                        DrawNumber4(juncnt[1]+1, 1, 8, ing*33+56);
                    }
                    else
                    if (tiku == 2) {
                        FillRect(g, 8, ing*33+46,10,25, 0xFF0000, 1);
                        DrawNumber4(juncnt[2]+1, 1, 8, ing*33+56);
                    }

                    juncnt[tiku]++;
                    // wins plus losses
                    gmc = (int)(m_System[84	+RNK_WK[i][0]*3]		&0xFF) + (m_System[84	+RNK_WK[i][0]*3+1]&0xFF);
                    DrawTeamFlagTiku(RNK_WK[i][1], tiku, 28, ing*33+46);
                    DrawNumber2((int)(m_System[84	+RNK_WK[i][0]	*3]	&0xFF)		,  3,  77,ing*33+56);
                    DrawNumber2((int)(m_System[84	+RNK_WK[i][0]	*3+1]&0xFF)	,  3, 110,ing*33+56);
                    // Ratio in thousandths, e.g. 60 of 100 gives 600. Zero games shows 0 instead
                    // of dividing by zero.
                    if (gmc > 0) DrawNumber2A((int)(m_System[84	+RNK_WK[i][0]*3]&0xFF)*1000/gmc,  3, 137,ing*33+56);
                    else DrawNumber2A(0,  3, 137,ing*33+56);
                    // Teams in RNK_AN[0..2] get the first 33-pixel cell, RNK_AN[3] the second.
                    // Other teams show a gap to the row above, which row 0 does not have.
                    if (RNK_AN[0][0] == RNK_WK[i][0] || RNK_AN[1][0] == RNK_WK[i][0] || RNK_AN[2][0] == RNK_WK[i][0])
                             DrawImageQtoH(g, menuImage[105]						,	169,ing*33+56,0, 0,33,15, 1);
                    else if (RNK_AN[3][0] == RNK_WK[i][0])	DrawImageQtoH(g, menuImage[105]						,	169,ing*33+56,33,0,33,15, 1);
                    else if (i > 0) {
                        // games behind the team ranked above
                        at = (int)(m_System[84	+RNK_WK[i-1][0]*3]&0xFF) - (m_System[84	+RNK_WK[i-1][0]*3+1]&0xFF);
                        bt = (int)(m_System[84	+RNK_WK[i][0]	*3]	&0xFF) - (m_System[84	+RNK_WK[i]	[0]*3+1]&0xFF);
                        // Half the difference, in tenths. A difference of 3 gives 15. ABSS drops
                        // the sign.
                        gsa = (at - bt) * 10 / 2;
                        DrawNumber2C(ABSS(gsa),3,176,ing*33+56);
                    }
                    // remaining games
                    zan = GAMECNT[m_System[36]]-((int)(m_System[84	+RNK_WK[i][0]*3+2]&0xFF)+gmc);
                    if (zan < 0) zan = 0;
                    DrawNumber2(zan,3,209,ing*33+56);
                }
            }
        }
        else {
            if (SS_PARM[13] ==  1) {
                DrawImage(g, workImage[0]					,0,40, 1);
                // Alternates workImage[2] and [3] following isLoopEnd over MloopAnim.
                if (!isLoopEnd(MloopAnim,50,25,ANIME_FRAME,(Mloop&1)==0))
             		DrawImage(g, workImage[2]		,0,40, 1);
                else
             		DrawImage(g, workImage[3]			,0,40, 1);
     	    	// m_System[83] picks both the 107-pixel band of menuImage[129] and its y position.
     	    	if (m_System[83	]  == 2)
                    DrawImage(g, menuImage[129]				,0,99,0,107,240,107, 1);
                else
	    	    if (m_System[83	]  == 3)
                    DrawImage(g, menuImage[129]				,0,92,0,  0,240,107, 1);
                else
                    DrawImage(g, menuImage[129]				,0,95+ 6,0,214,240,107, 1);
            }
            else
                DrawImage(g, workImage[1]			,0,40, 1);
        }
    }

    // Draws the pre-game screen with both team flags
    void DrawPreGame() {
        int wc = MENU_PM[3];
        int wac = MENU_PM[4];
        DrawFieldArea(-360,-360);

        DrawPlayer();
        DrawTeamFlagL(wc,16,88,false);
        DrawTeamFlagL(wac,160,88,false);
        DrawImage(g, menuImage[17], 94, 88+16, 1);

        // black bars above and below
        FillRect(g, -OFFSCR_OFFSETX,-OFFSCR_OFFSETY, OFFSCR_SIZEW, OFFSCR_OFFSETY+32, 0, 1);
        FillRect(g, -OFFSCR_OFFSETX,208, OFFSCR_SIZEW, OFFSCR_OFFSETY+32, 0, 1);
        // fade out
        if (SS_PARM[10] > 80) {
            DrawFadeOut(20,SS_PARM[10]-80);
        }
    }

    Image BsBoxPlt = null;
    int updateBsBoxPltFlag;

    void setBsBoxPlate(boolean flg){
        // Pending update bits are cleared on both paths.
        updateBsBoxPltFlag = 0x00;
        if(flg){
            // The plate is created once and then reused while enabled.
            if(BsBoxPlt == null){
                BsBoxPlt = Image.createImage(128,136);

                // Pure green pixels (0x00FF00) are treated as transparent.
                BsBoxPlt.setTransparentColor(0x00FF00);
                BsBoxPlt.setTransparentEnabled(true);
            }
            // Marks bit 0x08 pending so the plate is refreshed.
            setUpdateBsBoxPlt(0x08);
        }else{
            if(BsBoxPlt!=null){
                // Nulling after dispose lets the next enable create a fresh image.
                BsBoxPlt.dispose();
                BsBoxPlt = null;
            }
        }
    }
    void setUpdateBsBoxPlt(int flg){
        // Only the low 8 bits are kept. Bits accumulate until setBsBoxPlate clears them.
        updateBsBoxPltFlag |= flg&0xFF;
    }
}
