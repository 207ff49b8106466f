package com.landezo;

public class GameCanvas {
    static String TMD_NAME;
    static Image[] menuImage;
    static int[] MENU_PM = new int[20];
    static int[][] ORDER_DH;
    static int[][] ORDER_POS;
    static int[] TMD_SETDATA;
    static String[][] MEM_NAME;
    static int[][] AR_PARA;
    static final int[][] xyxyxy;

    Graphics g;
    boolean DRAW_BLINK16_8 = false;

    void DrawArOrder()
    {
        //チーム
        FillRect(g, 3,26,111,204,0xd6f9ff,1);
        DrawRect(g, 1,24,115,208,0x3cbcff,1);
        DrawRect(g, 2,25,113,206,0x78eaff,1);
        DrawRect(g, 3,26,111,204,0x3cbcff,1);
        FillRect(g, 120,126,116,105,0xd6f9ff,1);
        DrawRect(g, 118,124,120,109,0x3cbcff,1);
        DrawRect(g, 119,125,118,107,0x78eaff,1);
        DrawRect(g, 120,126,116,105,0x3cbcff,1);
        DrawImage(g, menuImage[50],6,28, 0,32,106,16,1);
        DrawImage(g, menuImage[50],125,130,0,16,106,16,1);
        // Bank 99 lies outside the 0 to 30 range used by the rows below.
        TouchSystem.setTouchBankNo(99);
        DrawImage(g, menuImage[82],4,5,1);
        // MENU_PM[11] picks the row of both ORDER_DH and ORDER_POS, so it must be a valid first
        // index for each.
        int dhflg = (int)MENU_PM[11];
        if (dhflg == 0)
        {
            DrawImageQtoH(g, menuImage[78],34,5,0,16,59,16,1);
        }
        else
        {
            DrawImageQtoH(g, menuImage[78],29,5,0,0,59,16,1);
        }
        // The nine lineup rows are 20 pixels apart from y=46. Row 8 starts at y=206.
        for(int i =0; i< 9; i++) {
            DrawImage(g, menuImage[7],4,i*20+48,(i*16),0,16,16,1);
            SetTeamDataS(ORDER_DH[dhflg][i]);
            TouchSystem.setTouchBankNo(0+i);
            //背景
            DrawImage(g, menuImage[29],20,i*20+46, 0, CNamePos(TMD_SETDATA[3])*20, 56,20,1);
            DrawKANA(g, TMD_NAME,48,i*20+46+4,1,1);
            //ポジション
            TouchSystem.setTouchBankNo(9+i);
            // ORDER_POS values are 1-based. Position 1 takes the first 20-pixel sprite row.
            DrawImage(g, menuImage[36],92,i*20+46, 0, (ORDER_POS[dhflg][i]-1)*20, 20,20,1);
            DrawImage(g, menuImage[44],77,i*20+49,0 ,0,14,14,1);
        }
        //リザーブ
        int check = 0;
        // AR_PARA rows 12 to 24 are the reserve candidates. A row is skipped when its id (column
        // 0) matches any of the first 10 ORDER_DH entries, so each ORDER_DH row needs at least 10
        // values.
        for(int i =12; i< 25; i++) {
            int checkcheck = 0;
            for (int j=0; j<10; j++){
                if (ORDER_DH[dhflg][j] == AR_PARA[i][0]){
                    checkcheck = 1;
                }
            }
            if (checkcheck==0){
                // Reserve touch banks start at 18, after the lineup's name banks (0 to 8) and
                // position banks (9 to 17). Up to 13 reserves can reach bank 30.
                TouchSystem.setTouchBankNo(18+check);
                int i1;
                if((check&1) ==0){
                    i1 = 120;
                }
                else{
                    i1 = 180;
                }
                // Layout is two columns with two reserves per row. check=5 gives x=180,
                // y=2*20+148=188.
                int y = (check>>1)*20 + 148;
                DrawImage(g, menuImage[29],i1,y,0 ,CNamePos(AR_PARA[i][3])*20,56,20,1);
                DrawKANA(g, MEM_NAME[0][i],i1+28,y+4,1,1);
                check++;
            }
        }
        DrawImage(g, menuImage[35],118,2,1);//背景
        // TMD_SETDATA and TMD_NAME are read right after this call, so it has to stay ahead of
        // them.
        SetTeamDataS(ORDER_DH[dhflg][(int)MENU_PM[8]]);     //Assignment  of values
        DrawImage(g, menuImage[29],121,5,0, CNamePos(TMD_SETDATA[3])*20,56,20,1);
        DrawKANA(g, TMD_NAME,149,9,1,1);
        DrawBattData3(0,0,2);

        switch (MENU_PM[7]) {
            case 0:
                if (MENU_PM[10] == 0) {
                    // DRAW_BLINK16_8 toggles between sprite rows 0 and 22 to make the cursor
                    // blink. The 58x22 frame at x=19 wraps the 56x20 plate drawn at x=20.
                    DrawImage(g, menuImage[22], 19, MENU_PM[8] * 20 + 46, 0, DRAW_BLINK16_8 ? 0 : 22, 58, 22, 1);
                } else if (MENU_PM[10] == 1) {
                    //ポジ
                    DrawImage(g, menuImage[24], 91, MENU_PM[8] * 20 + 46, 0, DRAW_BLINK16_8 ? 0 : 22, 22, 22, 1);
                }
                break;
            case 1:
                // Values below 9 are lineup rows. From 9 upward they index the filtered reserve
                // list.
                if (MENU_PM[9] < 9) {
                    DrawImage(g, menuImage[35], 118, 62, 1);//背景
                    SetTeamDataS(ORDER_DH[dhflg][(int)MENU_PM[9]]);     //Assignment  of values
                    DrawImage(g, menuImage[29], 121, 65, 0, CNamePos(TMD_SETDATA[3]) * 20, 56, 20, 1);
                    DrawKANA(g, TMD_NAME, 149, 69, 1, 1);
                    DrawBattData3(0, 0, 62);
                } else {
                        int i100;
                        check = 0;

                        // チームメンバー(待機)作成ループ
                        for(i100=12; i100<25; i100++) {
                            int checkcheck = 0;
                            //チームメンバーか同じ選手があるか判別
                            for (int j=0; j<10; j++){
                                if (ORDER_DH[dhflg][j] == AR_PARA[i100][0]){
                                    //同じ選手があった場合
                                    checkcheck = 1;
                                }
                            }

                            //メンバーに選手が無い事が確認できたら
                            if (checkcheck==0){
                                // MENU_PM[9]-9 counts only reserves missing from the lineup, in
                                // the same order as the reserve loop above, so this filter and
                                // that loop must stay in step.
                                if(check == MENU_PM[9]-9) {
                                    DrawImage(g, menuImage[35], 118, 62, 1); //背景
                                    DrawImage(g, menuImage[29], 121, 65, 0, CNamePos(AR_PARA[i100][3]) * 20, 56, 20, 1);
                                    SetTeamDataS(AR_PARA[i100][0]);
                                    DrawKANA(g, TMD_NAME, 149, 69, 1, 1);
                                    DrawBattData3(0, 0, 62);
                                    // Stop once the selected reserve is drawn so later reserves
                                    // don't overwrite the panel.
                                    break;
                                } else {
                                    //選手数加算
                                    check++;
                                }
                            }
                        }
                }
                // The row picked first keeps a steady frame (sprite row 0). Only the current
                // target blinks.
                DrawImage(g, menuImage[22],19,MENU_PM[8]*20+46,0,0,58,22,1);

                if (MENU_PM[9] < 9) {
                    DrawImage(g, menuImage[22], 19, MENU_PM[9] * 20 + 46, 0, DRAW_BLINK16_8 ? 0 : 22, 58, 22, 1);
                }
                else {
                    // Same layout as the reserve loop: even slots at x=120, odd at x=180, two per
                    // 20-pixel row from y=148. For example, reserve 3 sits at x=180, y=168.
                    int cur_x = ((((MENU_PM[9]-9)&1))*60+120);
                    int cur_y =  (((MENU_PM[9]-9)>>1)*20+148);
                    DrawImage(g, menuImage[22],cur_x-1,cur_y,0,DRAW_BLINK16_8?0:22,58,22,1);
                }
                break;

            case 2:
                DrawImage(g, menuImage[35], 118, 62, 1);//背景
                // Here MENU_PM[9] indexes the lineup directly without the <9 check used in case 1.
                SetTeamDataS(ORDER_DH[dhflg][(int)MENU_PM[9]]);     //Assignment  of values
                DrawImage(g, menuImage[29], 121, 65, 0, CNamePos(TMD_SETDATA[3]) * 20, 56, 20, 1);
                DrawKANA(g, TMD_NAME, 149, 69, 1, 1);
                DrawBattData3(0, 0, 62);

                DrawImage(g, menuImage[24], 91, MENU_PM[8] * 20 + 46, 0, 0, 22, 22, 1);
                DrawImage(g, menuImage[24], 91, MENU_PM[9] * 20 + 46, 0, DRAW_BLINK16_8 ? 0 : 22, 22, 22, 1);
                break;
        }
    }

    void DrawArKiyou()
    {
        // Mode 0 shows one pitcher's stats (MENU_PM[8]). Mode 1 compares MENU_PM[8] on the left
        // with MENU_PM[9] on the right.
        if(MENU_PM[7]==0){
            DrawImage(g, menuImage[33],0,0,1);//背景
            DrawKANA(g, MEM_NAME[0][(int)MENU_PM[8]],34,9,1,1);
            int off = 0;        //枠をのぞく左上のx座標
            //球速
            int SPEED = KmhtoMph(AR_PARA[(int)MENU_PM[8]][11]);
            DrawNumber3(SPEED,3,off+4,29);
            //スタミナ
            DrawImage(g, menuImage[43],off+4,52,(changeSTpower(AR_PARA[(int)MENU_PM[8]][13])*10),0,10,10,1);
            DrawNumber3(AR_PARA[(int)MENU_PM[8]][13],3,off+15,54);
            //コントロール
            DrawImage(g, menuImage[43],off+4,78,(changeCTpower(AR_PARA[(int)MENU_PM[8]][12])*10),0,10,10,1);
            DrawNumber3(AR_PARA[(int)MENU_PM[8]][12],3,off+15,80);
            //投打利
            DrawImage(g, menuImage[44],off+65,9,0,0,14,14,1);
            // Hand (column 7) and position (column 9) select 11-pixel cells in their sprite
            // sheets.
            DrawImage(g, menuImage[15],off+80,11,(AR_PARA[(int)MENU_PM[8]][7]*11),0,11,11,1); //利き手
            DrawImage(g, menuImage[14],off+91,11,0,(AR_PARA[(int)MENU_PM[8]][9]*11),26,11,1);  //ポジション
            //status
            DrawPichStatus(AR_PARA[(int)MENU_PM[8]],off,0);

            DrawImage(g, menuImage[79],15,99,0,0,48,16,1);
            DrawImage(g, menuImage[79],95,99,0,16,48,16,1);
            DrawImage(g, menuImage[79],175,99,0,32,48,16,1);

            // Touch banks 0 to 11 equal the AR_PARA row indices. Rows 0 to 5 go in the x=12
            // column, 6 to 10 at x=92, and row 11 alone at x=172.
            for(int i=0; i<6; i++){
                TouchSystem.setTouchBankNo(i);
                DrawImage(g, menuImage[29],12,i*20+118,0 ,CNamePos(AR_PARA[i][3])*20,56,20,1);
                DrawKANA(g, MEM_NAME[0][i],40,i*20+118+4,1,1);
            }
            for(int i=6; i<11; i++){
                TouchSystem.setTouchBankNo(i);
                DrawImage(g, menuImage[29],92,((i-6)*20+118),0 ,CNamePos(AR_PARA[i][3])*20,56,20,1);
                DrawKANA(g, MEM_NAME[0][i],120,(i-6)*20+118+4,1,1);
            }
            TouchSystem.setTouchBankNo(11);
            DrawImage(g, menuImage[29],172,(11-11)*20+98+20,0 ,CNamePos(AR_PARA[11][3])*20,56,20,1);
            DrawKANA(g, MEM_NAME[0][11],200,(11-10)*20+98+24,1,1);

            // xyxyxy needs an x,y entry for each selectable index 0 to 11. The frame is drawn one
            // pixel up and left of it.
            DrawImage(g, menuImage[22],xyxyxy[(int)MENU_PM[8]][0]-1,xyxyxy[(int)MENU_PM[8]][1]-1,0,DRAW_BLINK16_8 ? 0 : 22,58,22,1);
        }
        else if (MENU_PM[7]==1){
            DrawImage(g, menuImage[33],0,0,1);//背景
            DrawImage(g, menuImage[33],120,0,1);//背景
            DrawKANA(g, MEM_NAME[0][(int)MENU_PM[8]],34,9,1,1);
            int off = 0;        //枠をのぞく左上のx座標
            //球速
            int SPEED = KmhtoMph(AR_PARA[(int)MENU_PM[8]][11]);
            DrawNumber3(SPEED,3,off+4,29);
            //スタミナ
            DrawImage(g, menuImage[43],off+4,52,(changeSTpower(AR_PARA[(int)MENU_PM[8]][13])*10),0,10,10,1);
            DrawNumber3(AR_PARA[(int)MENU_PM[8]][13],3,off+15,54);
            //コントロール
            DrawImage(g, menuImage[43],off+4,78,(changeCTpower(AR_PARA[(int)MENU_PM[8]][12])*10),0,10,10,1);
            DrawNumber3(AR_PARA[(int)MENU_PM[8]][12],3,off+15,80);
            //投打利
            DrawImage(g, menuImage[44],off+65,9,0,0,14,14,1);
            DrawImage(g, menuImage[15],off+80,11,(AR_PARA[(int)MENU_PM[8]][7]*11),0,11,11,1); //利き手
            DrawImage(g, menuImage[14],off+91,11,0,(AR_PARA[(int)MENU_PM[8]][9]*11),26,11,1);  //ポジション
            //status
            DrawPichStatus(AR_PARA[(int)MENU_PM[8]],off,0);

            DrawImage(g, menuImage[79],15,99,0,0,48,16,1);
            DrawImage(g, menuImage[79],95,99,0,16,48,16,1);
            DrawImage(g, menuImage[79],175,99,0,32,48,16,1);

            for(int i=0; i<6; i++){
                TouchSystem.setTouchBankNo(i);
                DrawImage(g, menuImage[29],12,i*20+118,0,CNamePos(AR_PARA[i][3])*20,56,20,1);
                DrawKANA(g, MEM_NAME[0][i],40,i*20+118+4,1,1);
            }
            for(int i=6; i<11; i++){
                TouchSystem.setTouchBankNo(i);
                DrawImage(g, menuImage[29],92,((i-6)*20+118),0,CNamePos(AR_PARA[i][3])*20,56,20,1);
                DrawKANA(g, MEM_NAME[0][i],120,(i-6)*20+118+4,1,1);
            }
            TouchSystem.setTouchBankNo(11);
            DrawImage(g, menuImage[29],172,(11-11)*20+98+20,0,CNamePos(AR_PARA[11][3])*20,56,20,1);
            DrawKANA(g, MEM_NAME[0][11],200,(11-10)*20+98+24,1,1);

            DrawKANA(g, MEM_NAME[0][(int)MENU_PM[9]],154,9,1,1);
            // Offset 120 moves the second pitcher's stats onto the right-hand panel drawn at
            // x=120.
            off =120;
            //球速
            SPEED = KmhtoMph(AR_PARA[(int)MENU_PM[9]][11]);
            DrawNumber3(SPEED,3,off+4,29);
            //スタミナ
            DrawImage(g, menuImage[43],off+4,52,(changeSTpower(AR_PARA[(int)MENU_PM[9]][13])*10),0,10,10,1);
            DrawNumber3(AR_PARA[(int)MENU_PM[9]][13],3,off+15,54);
            //コントロール
            DrawImage(g, menuImage[43],off+4,78,(changeCTpower(AR_PARA[(int)MENU_PM[9]][12])*10),0,10,10,1);
            DrawNumber3(    AR_PARA[(int)MENU_PM[9]][12],3,off+15,80);
            //投打利
            DrawImage(g, menuImage[44],off+65,9,0,0,14,14,1);
            DrawImage(g, menuImage[15],off+80,11,(AR_PARA[(int)MENU_PM[9]][7]*11),0,11,11,1); //利き手
            DrawImage(g, menuImage[14],off+91,11,0,(AR_PARA[(int)MENU_PM[9]][9]*11),26,11,1);  //ポジション
            //status
            DrawPichStatus(AR_PARA[(int)MENU_PM[9]],off,0);

            for(int i=0; i<6; i++){
                DrawImage(g, menuImage[29],12,i*20+118,0,CNamePos(AR_PARA[i][3])*20,56,20,1);
                DrawKANA(g, MEM_NAME[0][i],40,i*20+118+4,1,1);
            }
            for(int i=6; i<11; i++){
                DrawImage(g, menuImage[29],92,((i-6)*20+118),0,CNamePos(AR_PARA[i][3])*20,56,20,1);
                DrawKANA(g, MEM_NAME[0][i],120,(i-6)*20+118+4,1,1);
            }
            DrawImage(g, menuImage[29],172,(11-11)*20+98+20,0,CNamePos(AR_PARA[11][3])*20,56,20,1);
            DrawKANA(g, MEM_NAME[0][11],200,(11-10)*20+98+24,1,1);

            // The first pick is shown with a steady frame and the second with a blinking one.
            DrawImage(g, menuImage[22],xyxyxy[(int)MENU_PM[8]][0]-1,xyxyxy[(int)MENU_PM[8]][1]-1,0,0,58,22,1);
            DrawImage(g, menuImage[22],xyxyxy[(int)MENU_PM[9]][0]-1,xyxyxy[(int)MENU_PM[9]][1]-1,0,DRAW_BLINK16_8 ? 0 : 22,58,22,1);
        }
    }


}
