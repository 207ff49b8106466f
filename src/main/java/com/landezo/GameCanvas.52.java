package com.landezo;

public class GameCanvas {
    static int[] CHL_PARM;
    static String TMD_NAME;
    static Image[] baseImage;

    static int hr_num;
    static Image[] menuImage;
    static Image[] pichImage;
    static Image[] runnImage;
    static Image[] workImage;
    static int[] m_Integer = new int[23];
    static byte[] m_System = new byte[78308];
    static int[] MENU_PM = new int[20];
    static int[] Temp_Work = new int[5];
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[][] M_SCORE;
    static int[] GAME_RES;
    static int P_PARM[];
    static int PS_PARM[];
    static int[] TMD_SETDATA;
    static int RANKSORT[][];
    static int SM_PARM[];

    static final int[][] ppx;

    static final int[] yof;
    static final int[] yof2;
    static final int[][] FormPitIdx;
    static final int EtcIdx[][];
    static final int cid[][];

    int score_x;
    int SS_PARM[] = new int[16];
    boolean DRAW_BLINK16_8 = false;
    int Mloop = 0;
    String strDraw[];
    int dpm[];
    int OFFSCR_SIZEW;
    int OFFSCR_SIZEH;
    int OFFSCR_OFFSETX;
    int OFFSCR_OFFSETY;
    Graphics g;
    int SETPS;
    int DOF;
    int BOXOFFX;
    int BOXOFFY;
    int SDCHECK;

    void DrawEndGame()
    {
        int wap = MENU_PM[3];
        int wac = MENU_PM[4];

                                // 背景
        DrawMenuBg();

                                // スコア表 画像
        DrawImage(g, menuImage[130],3 , 0, 1);

                                // スコア表
        DrawImage(g, baseImage[0],0 , 34, 0, 0, 240, 64, 1);

        // When scrolled, the header strip is redrawn shifted by score_x columns, and the last
        // score_x cells come from a second region of the image.
        if(score_x>0){
        DrawImage(g, baseImage[0],26 , 59, score_x*16+26, 25, (10-score_x)*16,14, 1);
        DrawImage(g, baseImage[0],186-score_x*16 , 59, 0, 64, score_x*16,14, 1);
        }

        TouchSystem.setTouchBankNo(0);
        // 影
        FillRect(g, 4, 102, 231, 133, 0xD6F9FF, 1);

                                // ボックス
        DrawRect(g, 2, 100, 235, 137, 0x3CBCFF, 1);
        DrawRect(g, 3, 101, 233, 135, 0x78EAFF, 1);
        DrawRect(g, 4, 102, 231, 133, 0x3CBCFF, 1);

                                // 旗
        if(MENU_PM[1] == 0 || MENU_PM[1] == 2) {
            // MENU_PM[1] values 0 and 2 pass the team index unchanged. Other modes add 1.
            DrawTeamFlag(MENU_PM[3], 118, 1);
            DrawTeamFlag(MENU_PM[4], 180, 1);
        }else{
            DrawTeamFlag(MENU_PM[3]+1, 118, 1);
            DrawTeamFlag(MENU_PM[4]+1, 180, 1);
        }

                                // Contents
        DrawImage(g, menuImage[18],160 , 9,  1);

        // DOF decides which team's flag goes on the upper row.
        DrawTeamFlagSS(g, MENU_PM[3], 6, DOF==0 ? 40 : 79, -1, 1);
        DrawTeamFlagSS(g, MENU_PM[4], 6, DOF==0 ? 79 : 40, -1, 1);
        int ii;

        // Ten 16 px columns are shown from column score_x. Columns past M_PARM[0] stay blank.
        for(int col=score_x;col<score_x+10;col++){
            int sc;
            ii=col-score_x;
            if(M_PARM[0] >= col) {
                sc=M_SCORE[0][col];
                // Values are capped at 99 so they fit two digits.
                if(sc>99)sc=99;
                if(M_PARM[0] == col && M_PARM[1] == 0){
                    DrawNumber5L2(sc, 2, ii * 16 + 28, 43);
                }else{
                    DrawNumber5L2(sc, 2, ii * 16 + 28, 43);
                }
            }

            if(M_PARM[0] <col)continue;
            if(M_PARM[0] == col && M_PARM[1] == 1){
                sc=M_SCORE[1][col];
                if(sc>99)sc=99;
                // Only on the last column, with M_PARM[1] at 1, is row 1 drawn with DrawNumber5L3,
                // and only while its total is below row 0's.
                if(M_STATE[0][0]<M_STATE[1][0])
                    DrawNumber5L3(sc, 2, ii * 16 + 28, 81, 0);
                else
                    DrawNumber5L2(sc, 2, ii * 16 + 28, 81);
            }
            else if(M_PARM[0] == col && M_PARM[1] == 0){
                // With M_PARM[1] at 0, the last column of row 1 is drawn as 0 with DrawNumber5L3
                // flag 1.
                DrawNumber5L3(0, 2, ii * 16 + 30, 81, 1);
            }
            else if(M_PARM[0] > col){
                sc=M_SCORE[1][col];
                if(sc>99)sc=99;
                DrawNumber5L2(sc, 2, ii * 16 + 28, 81);
            }
        }
                                // Result
        for(int col=0;col<3;col++){
            int sc=M_STATE[0][col];
            if(sc>99)sc=99;
            DrawNumber5L2(sc, 2, col * 16 + 191, 43);
            sc=M_STATE[1][col];
            if(sc>99)sc=99;
            DrawNumber5L2(sc, 2, col * 16 + 191, 81);
        }
        DrawImage(g,menuImage[131],6 , 104, 1);
                                // 投手成績
        int win=2;
        // win is 2 on a tie. DrawPichRes returns at once for 2, so a tie draws none of the three
        // pitcher lines.
        if(M_STATE[1][0] > M_STATE[0][0])win=1;
        if(M_STATE[1][0] < M_STATE[0][0])win=0;
        DrawPichRes(win, GAME_RES[0],45 , 104);

        DrawPichRes(win, GAME_RES[2],45 , 126);

        // GAME_RES[1] belongs to the other side from GAME_RES[0] and GAME_RES[2], hence win^1.
        DrawPichRes(win^1, GAME_RES[1],45 , 148);

        // With more than 6 entries only five names fit. The sixth grid cell holds the count of the
        // rest instead. With hr_num 8 it shows 3, as the subtraction binds before &0xFF.
        if(hr_num > 6){

            for(int col=0;col<5;col++){
                // A negative entry is an empty slot. Otherwise bits 16-23 are the team, bits 8-15
                // the player and bits 0-7 the number drawn beside the name.
                if(GAME_RES[col+3]>=0){
                    int tp=(GAME_RES[col+3]>>16)&0xFF;
                    int pn=(GAME_RES[col+3]>>8)&0xFF;
                    // Team indexes below 30 use the fixed team data. From 30 up the data comes
                    // through ChgArg at 0xE6E9.
                    if(tp<30)
                        SetTeamData(tp+1, pn);
                    else
                        SetTeamDataS(ChgArg(tp+1, 0xE6E9, pn));

                    // Slots fill two per row, 96 px apart, with rows 22 px apart. Slot 5 lands at
                    // 141,214.
                    DrawImage(g, menuImage[29],col % 2 * 96 + 45, col / 2 * 22 + 170, 0, CNamePos(TMD_SETDATA[3])*20, 56, 20, 1);
                    DrawKANA(g, TMD_NAME,col % 2 * 96 + 73, col / 2 * 22 + 174, 1, 1);
                    if(m_System[83]<=0 && MENU_PM[1] == 1){
                        String wStr=ByString(GAME_RES[col+3]&0xFF);
                        wStr += strDraw[233];
                        DrawString(wStr,col % 2 * 96 + 110,  col / 2 * 22 + 173, 0xFFFFFF, 0,1,1);
                    }
                }
            }
            String wStr=strDraw[234];
            wStr += ByString(hr_num-5&0xFF);
            wStr += strDraw[233];
            DrawString(wStr,150,  217, 0xFFFFFF, 0,1,1);
        }else{
            for(int col=0;col<6;col++){
                if(GAME_RES[col+3]>=0){
                    int tp=(GAME_RES[col+3]>>16)&0xFF;
                    int pn=(GAME_RES[col+3]>>8)&0xFF;
                    if(tp<30)
                        SetTeamData(tp+1, pn);
                    else
                        SetTeamDataS(ChgArg(tp+1, 0xE6E9, pn));

                    DrawImage(g, menuImage[29],col % 2 * 96 + 45, col / 2 * 22 + 170, 0, CNamePos(TMD_SETDATA[3])*20, 56, 20, 1);
                    DrawKANA(g, TMD_NAME,col % 2 * 96 + 73, col / 2 * 22 + 174, 1, 1);
                    if(m_System[83]<=0 && MENU_PM[1] == 1){
                        String wStr=ByString(GAME_RES[col+3]&0xFF);
                        wStr += strDraw[233];
                        DrawString(wStr,col % 2 * 96 + 110,  col / 2 * 22 + 173, 0xFFFFFF, 0,1,1);
                    }
                }
            }
        }
        if(score_x>0 ){
            TouchSystem.setTouchBankNo(1);
            DrawImage(g,menuImage[5],15,92,6,6,11,16,1);
        }
        // The right arrow appears only while a column exists past the ten on screen.
        if(M_PARM[0] >= 10 && M_PARM[0] >= score_x+10){
            TouchSystem.setTouchBankNo(2);
            DrawImage(g,menuImage[5],190,92,18,6,11,16,1);
        }
        if(M_STATE[SM_PARM[4]][0] == M_STATE[SM_PARM[4]^1][0] && MENU_PM[1] ==1){
            DrawString(strDraw[132],72 , 110, 0xFFFFFF, 0,1,1);
        }
    }

    void DrawPichRes(int pc, int id, int xp, int yp)
    {
        if(pc == 2 || id < 0) return;

        int pp;
        // pc equal to DOF selects the team in MENU_PM[3]. Any other pc selects MENU_PM[4].
        if(pc == DOF) pp=MENU_PM[3];
        else pp=MENU_PM[4];

        if(pp<30)
            SetTeamData(pp+1, id);
        else
            SetTeamDataS(ChgArg(pp+1, 0xE6E9, id));

        String wStr=TMD_NAME;
        DrawImage(g, menuImage[29],xp, yp, 0, 0, 56, 20, 1);
        DrawKANA(g, wStr,xp+28, yp+4, 1, 1);

        // The stats suffix is left out in modes 0 and 2 and while m_System[83] is positive.
        if(MENU_PM[1] !=0 && MENU_PM[1] !=2  && m_System[83]<=0) {
            String wStr1="";
            wStr1+=ByString(GetRESULT(pp, id, 236));
            wStr1+=strDraw[226];
            wStr1+=ByString(GetRESULT(pp, id, 238));
            wStr1+=strDraw[227];
            wStr1+=ByString(GetRESULT(pp, id, 240));
            wStr1+=strDraw[228];
            DrawString(wStr1,  xp+65, yp+3, 0xFFFFFF, 0,1,1);
        }
    }

    void DrawEndRes()
    {
        int wap = MENU_PM[3];
        int wac = MENU_PM[4];

                                // 背景
        DrawMenuBg();

                                // 影
        FillRect(g, 6, 65, 227, 125, 0xD6F9FF, 1);

                                // ボックス
        DrawRect(g, 4, 63, 231, 129, 0x3CBCFF, 1);
        DrawRect(g, 5, 64, 229, 127, 0x78EAFF, 1);
        DrawRect(g, 6, 65, 227, 125, 0x3CBCFF, 1);

                                // Message Window Wide
        DrawMessageWindow(g, strDraw[133], 45, 0, 1);

                                // Contents
        DrawImage(g, menuImage[130],78 , 10, 1);


        if ( MENU_PM[3] >= 30 ){
            // Team indexes from 30 up read a byte from 169-byte records at 0xE6E8. Index 31 reads
            // 0xE6E8+169, and the byte minus 1 becomes the picture index.
            wap=(m_System[0XE6E8+(wap-30)*169]-1);
        }
        TouchSystem.setTouchBankNo(0);
        // Picture indexes below 14 are in menuImage[39]. Higher ones are in menuImage[133]. Both
        // use the ppx source position.
        if(wap<14) {
            DrawImage(g, menuImage[39],27 , 75, ppx[wap][0], ppx[wap][1], 64, 64, 1);		//表
        }
        else {
            DrawImage(g, menuImage[133],27 , 75, ppx[wap][0], ppx[wap][1], 64, 64, 1);		//表
        }

        if ( MENU_PM[4] >= 30 ) {
            wac=(m_System[0XE6E8+(wac-30)*169]-1);
        }
        TouchSystem.setTouchBankNo(1);
        if(wac<14) {
            DrawImage(g, menuImage[39],149 , 75, ppx[wac][0], ppx[wac][1], 64, 64, 1);		//裏
        }
        else {
            DrawImage(g, menuImage[133],149 , 75, ppx[wac][0], ppx[wac][1], 64, 64, 1);		//裏
        }

        // DOF decides which side's total is drawn on the left.
        int sc=M_STATE[DOF][0];
        if(sc>99)sc=99;
        DrawScoreNumber(sc, 28, 144);
        sc=M_STATE[DOF^1][0];
        if(sc>99)sc=99;
        DrawScoreNumber(sc, 150, 144);

        DrawImage(g, baseImage[8], 108, 144, 240, 0, 24, 40, 1);	// ー

        TouchSystem.setTouchBankNo(2);
        DrawImage(g, menuImage[30], 71,197,1);

        if(MENU_PM[7] == 0) {
            // MENU_PM[8] moves the blinking cursor by 122 px, so 0 gives x 23 and 1 gives x 145.
            DrawImageQtoH(g, menuImage[132],MENU_PM[8]*122 + 23, 71, 0, DRAW_BLINK16_8 ? 0 : 72, 72, 72, 1);
        }
        else {
            DrawImage(g, menuImage[23], 70,196, 0, (DRAW_BLINK16_8 ? 0 : 42), 99,42, 1);
        }
    }

    void DrawTeamRes()
    {
                                // 背景
        DrawMenuBg();

                                // タイトル
        if(MENU_PM[9]==0){
            DrawImage(g, menuImage[16],-12 , 2, 0, 0, 89,32, 1);

                                // 累計
            for(int i=0;i<4;i++){
                DrawImage(g, menuImage[32],i*33 + 104 , 15,  1);
                // Four columns are shown starting at Temp_Work[1]. The yof or yof2 entry picks
                // each heading's 12 px strip.
                DrawImage(g, menuImage[12],i * 33 + 108, 19, 0, yof[Temp_Work[1] + i] * 12, 25, 12, 1);
            }
            DrawImageQtoH(g, menuImage[34],104 , 35, 0, 0, 132,180, 1);
        }else{
            DrawImage(g, menuImage[16],-12 , 2, 0, 32, 89,32, 1);

                                // 累計
            for(int i=0;i<4;i++){
                DrawImage(g, menuImage[32],i*33 + 104 , 15,  1);
                DrawImage(g, menuImage[10],i * 33 + 108, 19, 0, yof2[Temp_Work[1] + i] * 12, 25, 12, 1);
            }
            DrawImageQtoH(g, menuImage[52],104 , 35, 0, 0, 132,180, 1);
        }

                                // Select
        DrawImage(g, menuImage[25], (Temp_Work[0]-Temp_Work[1])*33 +  104-1, 13, 0, (DRAW_BLINK16_8 ? 0 : 22), 35,22, 1);

                                // Contents
        DrawImage(g, menuImage[6], 85, 15, 1);
        int first=Temp_Work[2];
        // Nine rows are shown from Temp_Work[2]. Rows whose team is negative are skipped but keep
        // their slot.
        for(int i=Temp_Work[2];i<Temp_Work[2]+9;i++){
            if(RANKSORT[i][0]<0)
                continue;

            DrawNumber4(i+1,2,3,(i-Temp_Work[2])*20+39);
            DrawImage(g, menuImage[41], 83, (i-Temp_Work[2])*20+37, GetTmSS(RANKSORT[i][0],0), GetTmSS(RANKSORT[i][0],1), 15,15, 1);

            for(int j=0; j<4; j++) {
                // Entries 0 and 1 of a RANKSORT row hold team and player, so data columns start at
                // 2. Column 2, and column 3 in mode 1, use their own number styles.
                if(Temp_Work[1] + j + 2 == 2)
                    if(MENU_PM[9]==0)
                        DrawNumber2A(RANKSORT[i][Temp_Work[1] + j + 2],3,j*33+106,(i-Temp_Work[2])*20+42);
                    else
                        DrawNumber2B(RANKSORT[i][Temp_Work[1] + j + 2],4,j*33+106,(i-Temp_Work[2])*20+42);
                else if(MENU_PM[9]==1 && Temp_Work[1] + j + 2 == 3)
                    DrawNumber2S(RANKSORT[i][Temp_Work[1] + j + 2],3,j*33+106,(i-Temp_Work[2])*20+42);
                else
                    DrawNumber2(RANKSORT[i][Temp_Work[1] + j + 2],3,j*33+110,(i-Temp_Work[2])*20+42);
            }

            if(RANKSORT[i][0]<30)
                SetTeamData(RANKSORT[i][0]+1, RANKSORT[i][1]);
            else
                SetTeamDataS(ChgArg(RANKSORT[i][0]+1, 0xE6E9, RANKSORT[i][1]));

            DrawImage(g,  menuImage[29], 23, (i-Temp_Work[2])*20+35, 0, CNamePos(TMD_SETDATA[3])*20, 56,20, 1);
            DrawKANA(g, TMD_NAME, 51, (i-Temp_Work[2])*20+39, 1, 1);
        }
    }

    void DrawResult()
    {
        int f=0;

        TouchSystem.setTouchBankNo(0);
        TouchSystem.setTouchBank(g,-OFFSCR_OFFSETX+SS_PARM[5], -OFFSCR_OFFSETY+SS_PARM[6],OFFSCR_SIZEW,OFFSCR_SIZEH);

                            // 背景
        DrawFieldArea(-360,130);

                            // スコア 背景
        DrawImage(g, workImage[0],57,6, 1);

        FillRect(g, 29,37,181,56, 0x000066, 1);
        FillRect(g, 30,38,179,54,  0x0000FF, 1);
        FillRect(g, 33,41,173,48 , 0x000066, 1);
        FillRect(g, 34,42,171,46  , 0x000000, 1);

                            // スコア
        int[] num=zeroSap(CHL_PARM[0],5);
        for(int i=0;i<5;i++){
            // Leading zeros are skipped, but the last digit is always drawn so a score of 0 still
            // shows.
            if(num[i]>0 || f==1 || i==4){
                // Digit glyphs are 24 px wide in baseImage[8], so digit n starts at n*24.
                DrawImage(g, baseImage[8],i*27+40, 46, num[i]*24, 0, 24, 40, 1);
                f=1;
            }
        }
        DrawImage(g, baseImage[8],175, 46, 264, 0, 24, 40, 1);	// ー

        int loop,loop2, loop3;
        // Mloop%20/5 runs 0..3 over 20 frames and indexes the 0,1,2,1 ping-pong. The +2 and +6
        // offsets desync the runners: at Mloop 3 they read 0, 1 and 1.
        loop=(Mloop%20)/5;
        loop2=((Mloop+2)%20)/5;
        loop3=((Mloop+6)%20)/5;

        int[] b_anime={0, 1, 2, 1};		// アニメーションパターン
                            // 選手
        DrawImage(g, runnImage[0],94, 98,  0, b_anime[loop]*24,  24, 24, 1);
        DrawImage(g, runnImage[0],52, 120, 0, b_anime[loop2]*24, 24, 24, 1);
        DrawImage(g, runnImage[0],58, 148, 0, b_anime[loop3]*24, 24, 24, 1);
        DrawImage(g, runnImage[0],105, 168, 0, b_anime[loop]*24,  24, 24, 1);
        DrawImage(g, runnImage[0],156, 106, 0, b_anime[loop2]*24, 24, 24, 1);
        DrawImage(g, runnImage[0],103, 123,  0, b_anime[loop3]*24, 24, 24, 1);
        DrawImage(g, runnImage[0],181, 124,  0, b_anime[loop]*24, 24, 24, 1);
        DrawImage(g, runnImage[0],129, 150, 0, b_anime[loop2]*24, 24, 24, 1);
        DrawImage(g, runnImage[0],171, 155 , 0, b_anime[loop3]*24, 24, 24, 1);

        // Switches between the two frames of each border image every 10 frames.
        loop = Mloop%20/10;
        DrawImage(g, workImage[loop + 1], 0, 0,1);
        DrawImage(g, workImage[loop + 3], 0, 160,1);
    }

    void DrawError()
    {
        FillRect(g, -OFFSCR_OFFSETX, -OFFSCR_OFFSETY , OFFSCR_SIZEW, OFFSCR_SIZEH, 0, 1);

        String wStr="SYSTEM ERROR!!";
        DrawString(wStr,DrawCenter(wStr, 240), 100, 0xFFFF00, 0xFFFFFF,0, 1);
        wStr="STATE="+m_Integer[0];
        DrawString(wStr,DrawCenter(wStr, 240), 140, 0xFFFFFF, 0xFFFFFF,0, 1);

        wStr="CODE="+m_Integer[4];
        DrawString(wStr,DrawCenter(wStr, 240), 160, 0xFFFFFF, 0xFFFFFF,0, 1);
    }

    void DrawErrMag(int id)
    {
        // id must be 0..4. Messages 2 to 4 have a single line, and the empty strings keep the
        // three draws uniform.
        String [][]msg={	{strDraw[134],
                strDraw[135],
                strDraw[136]
        },
                {strDraw[137],
                        strDraw[138],
                        strDraw[139]
                },
                {strDraw[140],
                        "",
                        ""
                },
                {strDraw[141],
                        "",
                        ""
                },
                        {
                                strDraw[142],
                                "",
                                ""
                        },
        };
        FillRect(g, 0, 0, 240, 240, 0, 1);
        String wStr=strDraw[2];
        DrawString(msg[id][0],DrawCenter(msg[id][0], 240), 40, 0xFF0000, 0,0,1);
        DrawString(msg[id][1],DrawCenter(msg[id][1], 240), 90, 0xFFFFFF, 0,0,1);
        DrawString(msg[id][2],DrawCenter(msg[id][2], 240), 110, 0xFFFFFF, 0,0,1);

        DrawString(wStr, DrawCenter(wStr, 240),  200, 0xFFFFFF, 0,0,1);
    }

    void DrawSdErrMag()
    {
        int id=0;
        String [][]msg={	{strDraw[143],
                strDraw[144]
        },
                {strDraw[145],
                        strDraw[146]
                },
        };
        FillRect(g, 0,0, 240, 240,0, 1);
        String wStr=strDraw[2];
        // SDCHECK values other than 6 and 8 fall back to message 0.
        if(SDCHECK==6){id = 0;}
        if(SDCHECK==8){id = 1;}

        DrawString(msg[id][0],DrawCenter(msg[id][0], 240), 70, 0xFFFFFF, 0,0,1);
        DrawString(msg[id][1],DrawCenter(msg[id][1], 240), 90, 0xFFFFFF, 0,0,1);

        DrawString(wStr, DrawCenter(wStr, 240),  200, 0xFFFFFF, 0,0,1);
    }

    void DrawPitcher(int pc, int anime, int skin, int lr, int xp, int yp)
    {
        int FormIdx[][] = FormPitIdx;

        if(lr==1)
            g.setFlipMode(1);
        else
            g.setFlipMode(0);

        int ox=0;
        int oy=0;
        // The box offset is clamped to -20..20 horizontally. Vertically only 0..20 is used, so a
        // negative BOXOFFY leaves the pitcher unshifted.
        if(this.BOXOFFX>0){
            if(this.BOXOFFX>20)
                ox=20;
            else
                ox=this.BOXOFFX;
        }else if(this.BOXOFFX<0){
            if(this.BOXOFFX<-20)
                ox=-20;
            else
                ox=this.BOXOFFX;
        }
        if(this.BOXOFFY>0){
            if(this.BOXOFFY>20)
                oy=20;
            else
                oy=this.BOXOFFY;
        }

        // While P_PARM[4] is set, frames come from EtcIdx with form 5 and ignore the box offset.
        if(P_PARM[4] > 0) {
            if(P_PARM[4] == 1 && SETPS == 1) {
                ConvertPicherIndex(EtcIdx[7][P_PARM[5]],5);
                DrawImageQtoH(g, pichImage[dpm[0]], xp-10, yp-6,(48)*dpm[1],(48)*dpm[2],48,48,1);
            }
            else {
                ConvertPicherIndex(EtcIdx[P_PARM[4]][P_PARM[5]],5);
                DrawImageQtoH(g, pichImage[dpm[0]], xp-10,yp-6,(48)*dpm[1],(48)*dpm[2],48,48,1);
            }
        }
        else {
            // Forms 1, 2 and 5 and up read FormIdx row SETPS+2. Forms 0, 3 and 4 read row SETPS.
            if(PS_PARM[1] != 0 && PS_PARM[1] != 3 && PS_PARM[1] !=4) {
                ConvertPicherIndex(FormIdx[SETPS+2][P_PARM[1]],PS_PARM[1]);
                DrawImageQtoH(g, pichImage[dpm[0]], xp-10+ox,yp-6+oy,(48)*dpm[1],(48)*dpm[2],48,48,1);
            }else{
                ConvertPicherIndex(FormIdx[SETPS][P_PARM[1]],PS_PARM[1]);
                DrawImageQtoH(g, pichImage[dpm[0]], xp-10+ox,yp-6+oy,(48)*dpm[1],(48)*dpm[2],48,48,1);
            }

        }
        // Flip mode is reset so later draws are not mirrored.
        g.setFlipMode(0);
    }

    /**
     * Returns dpm itself, not a copy, so each call overwrites the cell picked by the previous one.
     * Each cid entry packs the image index in the hundreds, then a row and column digit: 1234
     * gives pichImage 12, column 4, row 3.
     */
    int[] ConvertPicherIndex(int id, int form)
    {
        int[] ret = dpm;
        // EtcIdx values for form 5 and up start at 28, so 28 is taken off to index the cid row
        // from 0.
        if (form >= 5) {
            id = id - 28;
        }
        ret[0]=cid[form][id]/100;
        int no = cid[form][id] % 100;
        ret[1] = (no % 10);
        ret[2] = (no/ 10);

        return ret;
    }
}
