package com.landezo;

import java.util.Random;

public class GameCanvas {
    static Image[] loadImage;
    static String[] returnData;
    static Image[] workImage2;
    static Random RDM = new Random();
    static int[] m_Integer = new int[23];
    static byte[] m_System = new byte[78308];
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[][] PSK_PARM;
    static int[] PS_PARM;
    static int[] B_PARM;
    static int[] BS_PARM;
    static int[] T_PARM;
    static final int[] BallCode;
    static int[][][] MEM_ORDER;
    static int[] MEM_PDA;
    static final int[][][] COM_LVP;
    int ANIME_FRAME;
    int BGMLIST;
    Graphics g;
    boolean isErrDisp;
    Font DFONT = new Font(3, false);
    int[] SS_PARM = new int[16];
    boolean[] SS_FLAG = new boolean[3];
    boolean DRAW_BLINK16_8 = false;
    int Mloop = 0;
    int Mloop2 = 0;
    int[] mem_data;
    int ResumeFlg;
    boolean g_Timer_Flg;
    int err_st;
    int err_code;
    int COM_LVV;
    String[][] MsgStr;
    String[] strDraw;
    int OFFSCR_SIZEW;
    int OFFSCR_SIZEH;
    int OFFSCR_OFFSETX;
    int OFFSCR_OFFSETY;

    /**
     * Swaps the 80-entry rows of p1 and p2 for one side, using mem_data as scratch. mem_data must
     * therefore hold at least 80 ints.
     */
    void ChangePlayer2(int p1,int p2,int home){
        int i;
        
        for(i=0;i<80;i++)
            mem_data[i]=MEM_ORDER[home][p1][i];
            
        for(i=0;i<80;i++){
            MEM_ORDER[home][p1][i]=MEM_ORDER[home][p2][i];
            MEM_ORDER[home][p2][i]=mem_data[i];
        }    
        // MEM_PDA follows the swapped row, so it keeps pointing at the same member's data after
        // the swap.
        if(MEM_PDA[home]==p1)
            MEM_PDA[home]=p2;
        else if(MEM_PDA[home]==p2)
            MEM_PDA[home]=p1;
    }
    
    void IFLPitcher(){
        int i,cat,per,pp;
        
        // The batting side is flipped with ^1, which assumes M_PARM[1] is only 0 or 1.
        pp=M_PARM[1]^1;
        
        // PS_PARM[18..22] start from zero on every call, so each call recomputes them from
        // scratch.
        PS_PARM[18]=0;
        PS_PARM[19]=0;
        PS_PARM[20]=0;
        PS_PARM[21]=0;
        PS_PARM[22]=0;
        
        if(PSK_PARM[pp][0]<0)
            PS_PARM[18]=(PSK_PARM[pp][0]/6);
            
        if((PSK_PARM[pp][1]+PSK_PARM[pp][2])>=13)
            PS_PARM[18]-=5;
            
        PS_PARM[19]+=IFLFourBallMan();
        PS_PARM[19]+=IFLLowBall();
        
        if(CheckMude(pp,0)==true)
            BS_PARM[19]+=5;
        if(CheckMude(pp,1)==true)
            BS_PARM[19]-=5;
            
        if(MEM_ORDER[pp][MEM_PDA[pp]][50]>0){
            if(M_PARM[0]==0){
                PS_PARM[18]-=4;
                PS_PARM[19]-=32;
                PS_PARM[21]-=2;
            }
            else if(M_PARM[0]==1){
                PS_PARM[18]-=2;
                PS_PARM[19]-=16;
                PS_PARM[21]-=1;
            }
        }
        
        // Both of these conditions fire only while side pp has more runs than the other side. Here
        // the penalties apply in the fourth or eighth inning value of M_PARM[0], and the bonus at
        // 108 applies from value 5 on.
        if(MEM_ORDER[pp][MEM_PDA[pp]][57]>0&&(M_PARM[0]==4||M_PARM[0]==8)&&M_STATE[pp][0]>M_STATE[pp^1][0]){
            PS_PARM[18]-=2;
            PS_PARM[19]-=30;
            PS_PARM[20]-=1;
        }
        
        if(MEM_ORDER[pp][MEM_PDA[pp]][58]>0&&M_PARM[0]>=5&&M_STATE[pp][0]>M_STATE[pp^1][0]){
            PS_PARM[18]+=2;
            PS_PARM[19]+=16;
            PS_PARM[21]+=1;
        }
        
        cat=0;
        // Finds the first of the ten members whose entry 78 is 1. If there is none, cat stays 0.
        for(i=0;i<10;i++){
            if(MEM_ORDER[pp][i][78]==1){
                cat=i;
                break;
            }
        }
        if(MEM_ORDER[pp][cat][69]>0){
            PS_PARM[19]+=5;
            PS_PARM[20]++;
        }
        if(MEM_ORDER[pp][cat][70]>0){
            PS_PARM[19]+=10;
            PS_PARM[20]+=2;
        }
        
        //打者側
        cat=M_PARM[1];
        per=M_STATE[M_PARM[1]][3];
        
        if(MEM_ORDER[cat][per][75]>0)
            PS_PARM[20]--;
        
        //ランナーへの対応
        if(RunnerJudge(2,0,0)>=0||RunnerJudge(3,0,0)>=0){
            if(MEM_ORDER[pp][MEM_PDA[pp]][31]==4)
                PS_PARM[21]++;
            else if(MEM_ORDER[pp][MEM_PDA[pp]][31]==2)
                PS_PARM[21]--;
        }
        if(BS_PARM[0]==1||BS_PARM[0]==2){
            if(MEM_ORDER[pp][MEM_PDA[pp]][32]==4){
                PS_PARM[18]+=2;
                PS_PARM[19]+=10;
                PS_PARM[20]++;
            }
            else if(MEM_ORDER[pp][MEM_PDA[pp]][32]==2){
                PS_PARM[18]-=2;
                PS_PARM[19]-=10;
                PS_PARM[20]--;
            }
        }
        if(RunnerJudge(1,0,0)>=0||RunnerJudge(2,0,0)>=0||RunnerJudge(3,0,0)>=0){
            if(MEM_ORDER[pp][MEM_PDA[pp]][33]==4){
                PS_PARM[18]+=2;
                PS_PARM[19]+=30;
                PS_PARM[20]++;
            }
            else if(MEM_ORDER[pp][MEM_PDA[pp]][33]==2){
                PS_PARM[18]-=2;
                PS_PARM[19]-=30;
                PS_PARM[20]--;
            }
        }
        
        if(MEM_ORDER[pp][MEM_PDA[pp]][35]==4)
            PS_PARM[22]+=3;
        else if(MEM_ORDER[pp][MEM_PDA[pp]][35]==2)
            PS_PARM[22]-=3;
    }
    
    void IFLThrowMiss(){
        int pp,per;
        
        //守備者番号
        pp=M_PARM[1]^1;
        
        per=250;
        
        if(MEM_ORDER[pp][MEM_PDA[pp]][47]>0)
            per=125;
        // Checked after entry 47, so when both flags are set the 500 (50%) chance wins.
        if(MEM_ORDER[pp][MEM_PDA[pp]][48]>0)
            per=500;
            
        // Each branch draws a fresh random number. With per=250 this gives a 25% zero offset. The
        // side offset then takes half of the remaining 75%, so 37.5%, and the small scatter gets
        // the other 37.5%.
        if((Math.abs(RDM.nextInt()%1000))<per){
            T_PARM[10]=0;
            // nextInt()%4 keeps the sign, so this is -3..3 scaled by 256. For example, 3<<8 = 768.
            T_PARM[11]=((RDM.nextInt()%4)<<8);
        }
        else if((Math.abs(RDM.nextInt()%1000))<500){
            // abs(%40) is 0..39, so offx is 45..84 before the 256 scaling. The sign is picked
            // separately below.
            int offx=Math.abs(RDM.nextInt()%40)+45;
            if(Math.abs(RDM.nextInt()%2)==0)
                T_PARM[10]=offx<<8;
            else
                T_PARM[10]=-(offx<<8);
                
            T_PARM[11]=(RDM.nextInt()%4)<<8;
        }
        else{
            // %20 keeps the sign, so both offsets fall in -19..19 before scaling.
            T_PARM[10]=(RDM.nextInt()%20)<<8;
            T_PARM[11]=(RDM.nextInt()%20)<<8;
        }
    }
    int IFLFourBallMan(){
        int pp;
        
        pp=M_PARM[1]^1;
        
        if(M_PARM[3]<3)
            return 0;
            
        if(MEM_ORDER[pp][MEM_PDA[pp]][49]>0)
            return -20;
        else
            return 0;
    }
    
    int IFLLowBall(){
        int pp;
        
        pp=M_PARM[1]^1;
        
        if(T_PARM[11]>=0)
            return 0;
            
        if(MEM_ORDER[pp][MEM_PDA[pp]][53]>0)
            return 10;
        else
            return 0;
    }
    
    void IFLBatter(){
        int pp,bb,i,ten,rc,cc;
        int[] zper={60,40,20,5,0};
        
        //打者番号
        pp=M_PARM[1];
        bb=M_STATE[M_PARM[1]][3];
        
        // BS_PARM[13..20] are cleared on every call and then accumulated, so nothing carries over
        // from the previous batter.
        for(i=13;i<21;i++)
            BS_PARM[i]=0;
            
        if(CheckMude(pp,0)==true)
            BS_PARM[15]+=5;
        if(CheckMude(pp,1)==true)
            BS_PARM[15]-=5;
        
        if(MEM_ORDER[pp][bb][60]>0&&M_PARM[0]>=6&&M_STATE[pp][0]<M_STATE[pp^1][0]){
            BS_PARM[14]++;
            BS_PARM[15]+=15;
        }
        
        //能力フラグ
        if(MEM_ORDER[pp][bb][65]>0)
            BS_PARM[20]|=1;
        if(MEM_ORDER[pp][bb][66]>0)
            BS_PARM[20]|=2;
        if(MEM_ORDER[pp][bb][67]>0)
            BS_PARM[20]|=4;
        if(MEM_ORDER[pp][bb][68]>0)
            BS_PARM[20]|=8;
        if(MEM_ORDER[pp][bb][44]>0)
            BS_PARM[20]|=0x10;
            
        // All three runner checks must succeed, not just one.
        if(MEM_ORDER[pp][bb][71]>0&&
            RunnerJudge(1,0,0)>=0&&
            RunnerJudge(2,0,0)>=0&&
            RunnerJudge(3,0,0)>=0){
            BS_PARM[13]++;
        }
        
        //終盤で負けている時、点差と走者数で判定
        if(MEM_ORDER[pp][bb][73]>0&&M_PARM[0]>=8&&M_PARM[1]==1&&M_STATE[pp][0]<=M_STATE[pp^1][0]){
            ten=M_STATE[pp^1][0]-M_STATE[pp][0];
            rc=0;
            
            if(RunnerJudge(1,0,0)>=0){
                rc++;
            }
            if(RunnerJudge(2,0,0)>=0){
                rc++;
            }
            if(RunnerJudge(3,0,0)>=0){
                rc++;
            }
            
            // Adds 20 only when the deficit is no larger than the number of runners on base, up to
            // a deficit of 3. For example, down 2 with two runners scores +20, but down 2 with one
            // runner does not.
            if(ten==0)
                BS_PARM[15]+=20;
            else if(ten==1&&rc>0)
                BS_PARM[15]+=20;
            else if(ten==2&&rc>1)
                BS_PARM[15]+=20;
            else if(ten==3&&rc>2)
                BS_PARM[15]+=20;
        }
        
        if(MEM_ORDER[pp][bb][72]>0&&MEM_ORDER[pp][bb][77]>0){
            BS_PARM[14]+=2;
            BS_PARM[15]+=20;
        }
        
        if(MEM_ORDER[pp][bb][74]>0&&M_PARM[2]==0){
            BS_PARM[15]+=5;
            BS_PARM[14]++;
        }
        if(MEM_ORDER[pp][bb][64]>0&&M_PARM[2]==2)
            BS_PARM[14]-=4;
        
        if(MEM_ORDER[pp][MEM_PDA[pp]][51]>0)
            BS_PARM[15]+=5;
        if(MEM_ORDER[pp][MEM_PDA[pp]][52]>0)
            BS_PARM[15]-=5;
            
        //守備側
        cc=M_PARM[1]^1;
        if(MEM_ORDER[cc][MEM_PDA[cc]][54]>0)
            BS_PARM[15]-=5;
        if(MEM_ORDER[cc][MEM_PDA[cc]][55]>0)
            BS_PARM[15]+=5;
            
        if(MEM_ORDER[cc][MEM_PDA[cc]][59]>0&&M_STATE[cc][0]>=M_STATE[cc^1][0]+2){
            BS_PARM[15]-=10;
            BS_PARM[14]--;
        }
        
        //走者への対応
        if(RunnerJudge(2,0,0)>=0||RunnerJudge(3,0,0)>=0){
            if(MEM_ORDER[pp][bb][38]==4){
                BS_PARM[15]+=15;
                BS_PARM[14]++;
            }
            else if(MEM_ORDER[pp][bb][38]==2){
                BS_PARM[15]-=15;
                BS_PARM[14]--;
            }
        }
        if(PS_PARM[0]==1){
            if(MEM_ORDER[pp][bb][39]==4){
                BS_PARM[15]+=10;
                BS_PARM[14]++;
            }
            else if(MEM_ORDER[pp][bb][39]==2){
                BS_PARM[15]-=10;
                BS_PARM[14]--;
            }
        }
        
        B_PARM[13]=0;
        B_PARM[14]=0;
        
        if(m_Integer[2]==0){
            if((Math.abs(RDM.nextInt()%100))<COM_LVP[13][COM_LVV][GetComLv()])
                B_PARM[13]=RDM.nextInt()%5;
            // zper is indexed by 4-BS_PARM[12], so BS_PARM[12] must stay in 0..4. For example, 4
            // selects zper[0] for a 60% chance, and 0 selects zper[4] for none.
            if((Math.abs(RDM.nextInt()%100))<zper[4-BS_PARM[12]])
                B_PARM[14]=RDM.nextInt()%5;
        }
    }
    
    /**
     * cd 0 tests entry 45 and cd 1 tests entry 46, looking across the first ten members of side
     * id.
     */
    boolean CheckMude(int id, int cd) {
        int i;
        for(i=0;i<10;i++){
            if(MEM_ORDER[id][i][45+cd]>0)
                return true;
        }
        return false;
    }
    
    String SelectMsg(int id){
        // Ids above 3 always use column 0. Ids 0..3 take their column from m_System[2] through
        // m_System[5] respectively.
        return (id>3)?MsgStr[id][0]:(id==0)?MsgStr[id][m_System[2]]:(id==1)?MsgStr[id][m_System[3]]:(id==2)?MsgStr[id][m_System[4]]:MsgStr[id][m_System[5]];
    }
    
    int checkHenka(int mode,int upd){
        int[] perm={7,8,9,10,11,12};
        int ret,id;
        
        ret=0;
        
        // Modes 0..5 read PS_PARM[7..12]. When PS_PARM[0] is 1, modes 0..4 are mirrored (0 reads
        // index 11, 1 reads index 10), and mode 5 is never mirrored.
        id=perm[mode];
        
        if((PS_PARM[0]==1)&&(mode<5))
            id=perm[4-mode];
        
        // Only positive values are looked up. Bits 8..15 select the BallCode entry, so 0x0305
        // gives index 3.
        if(PS_PARM[id]>0)
            ret=BallCode[(int)((PS_PARM[id]>>8)&255)];
        
        return ret;
    }
    
    public void resume() {
        if (m_System[1] > 0 && BGMLIST >= 0) {
            //BGM再開
            if ((BGMLIST >= 0 && BGMLIST <= 185) || (BGMLIST >= 40 && BGMLIST <= 197)) {
                BGMLIST = -1;
            } else {
                MediaPlay(BGMLIST, 0);
            }
        }

        //タイマーが動いてる
        if (g_Timer_Flg) {
            // The timer is deleted and then recreated at 100 rather than left running across the
            // resume.
            TimerDelete();
            TimerCreate(100);
        }

        ResumeFlg = 1;
    }

    public void paint(Graphics g) {
    }


    synchronized void DrawMain(){
        try{
            if(SS_FLAG[1]) {
                // err_code is advanced before each step so that the catch can report the last step
                // reached.
                err_st=m_Integer[0];
                err_code=20100;
                DRAW_BLINK16_8=!isLoopEnd(Mloop,16,8,ANIME_FRAME,(Mloop&1)==0);
                if(g!=null) {
                    err_code=20101;
                    setClipMainScr();
                    err_code=20102;
                    TouchSystem.clearTouchBank();
                    err_code=20103;
                    g.setFont(DFONT);
                    
                    //クリアー
                    if(isErrDisp==true) {
                        FillRect(g,0,0,getWidth(),getHeight(),0,0);
                    } else {
                        err_code=20104;
                        if(g_Timer_Flg) {
                            DrawNowLoading();
                        } else {
                            err_code=20105;
                            switch(m_Integer[0]) {
                                case 1:
                                    DrawAttest();
                                    break;
                                case 3:
                                    DrawBoot();
                                    break;
                                case 5:
                                    DrawSdBoot();
                                    break;
                                case 7:
                                    DrawLogo();
                                    break;
                                case 12:
                                    DrawNowLoading();
                                    break;
                                case 13:
                                    DrawGameMain();
                                    break;
                                case 15:
                                    DrawSimuMain();
                                    break;
                                case 17:
                                    DrawEnding();
                                    break;
                                case 21:
                                    DrawSoundDL();
                                    break;
                                case 255:
                                    DrawError();
                                    break;
                                case 265:
                                    DrawTitle();
                                    break;
                                case 523:
                                    DrawMenu();
                                    break;
                                default:
                                    break;
                            }
                        }
                        err_code=20106;
                        err_code=20107;
                        g.clearClip();
                        g.setOrigin(0,0);
                        err_code=20108;
                    }            
                }
            }
        }catch(Exception e){
            if(!Library.m_fAliveEndReserve){
                System.out.println("DRAW="+e);
                System.out.println(m_Integer[0]);
                System.out.println("err_code="+err_code+" err_st="+err_st);
                // Any exception while drawing switches to state 254, unless the application is
                // already ending.
                m_Integer[0]=254;
            }
        }
    }
    
    void DrawNowLoading() {
        String wStr;

        wStr = "NOW LOADING";
        // Mloop2 modulo 4 gives 0..3 dots. A negative Mloop2 gives a negative remainder, so no
        // dots are added.
        if ((Mloop2 % 4) == 1) {
            wStr += "\uff65";
        }
        if ((Mloop2 % 4) == 2) {
            wStr += "\uff65\uff65";
        }
        if ((Mloop2 % 4) == 3) {
            wStr += "\uff65\uff65\uff65";
        }

        FillRect(g, 0, 0, getWidth(), getHeight(), 0, 0);
        // The loading text is drawn only when workImage2 is present.
        if (workImage2 != null) {
            DrawImage(g, workImage2[0], 160, 188, 1);
            
            DrawString(wStr, 150, 220, 0xffffff, 0, 0, 1);
        }
    }

    void DrawAttest() {
        int er;
        String wStr = strDraw[1];
        String[][] msg = {
            { strDraw[3], strDraw[4], strDraw[5], strDraw[6], strDraw[7], },
            { strDraw[8], strDraw[9], strDraw[10], strDraw[11], strDraw[12], },
            { strDraw[13], strDraw[14], strDraw[15], strDraw[16], strDraw[17], },
            { strDraw[18], strDraw[19], strDraw[20], strDraw[21], strDraw[22], },
            { strDraw[23], strDraw[24], strDraw[25], strDraw[26], strDraw[27], },
        };
        String wStr1;

        FillRect(g, -OFFSCR_OFFSETX, -OFFSCR_OFFSETY, OFFSCR_SIZEW, OFFSCR_SIZEH, 0xffffff, 1);

        // SS_PARM[1] values 0 and 1 show a plain notice. Values of 2 and above show the result of
        // returnData.
        if (SS_PARM[1] <= 1) {
            DrawRect(g, 6, 96, 227, 47, 0xff, 1);
            DrawRect(g, 7, 97, 225, 45, 0xff, 1);
            DrawRect(g, 8, 98, 223, 43, 0xff, 1);
            DrawRect(g, 9, 99, 221, 41, 0xff, 1);

            FillRectARF(g, 10, 100, 220, 40, 0xff, 170, 1);
            if (SS_PARM[1] == 0) {
                wStr = strDraw[1];
            }
            if (SS_PARM[1] == 1) {
                wStr = strDraw[0];
            }
            DrawString(wStr, DrawCenter(wStr, 240), 114, 0xffffff, 0, 0, 1);

        } else {
            er = 0;
            wStr1 = "";
            // returnData[2] must be numeric; otherwise parseInt throws, and DrawMain switches to
            // state 254. Code 202 selects row 1 and 203 selects row 2. Any other code below 999
            // selects row 3 with the code shown in parentheses, and 999 or above falls back to row
            // 0.
            if (Integer.parseInt(returnData[2]) == 202) {
                er = 1;
            } else if (Integer.parseInt(returnData[2]) == 203) {
                er = 2;
            } else if (Integer.parseInt(returnData[2]) < 999) {
                wStr1 = "(" + Integer.parseInt(returnData[2]) + ")";
                er = 3;
            }

            wStr = strDraw[2];

            // Row 2 shows five lines, so it uses a taller box than the other rows.
            if (er == 2) {
                DrawRect(g, 6, 56, 227, 127, 0x800000, 1);
                DrawRect(g, 7, 57, 225, 125, 0x800000, 1);
                DrawRect(g, 8, 58, 223, 123, 0x800000, 1);
                DrawRect(g, 9, 59, 221, 121, 0x800000, 1);

                FillRectARF(g, 10, 60, 220, 120, 0xff0000, 170, 1);
                DrawString(msg[er][0], DrawCenter(msg[er][0], 240), 74, 0xffffff, 0, 0, 1);
                DrawString(msg[er][1], DrawCenter(msg[er][1], 240), 90, 0xffffff, 0, 0, 1);
                DrawString(msg[er][2], DrawCenter(msg[er][2], 240), 106, 0xffffff, 0, 0, 1);
                DrawString(msg[er][3], DrawCenter(msg[er][3], 240), 122, 0xffffff, 0, 0, 1);
                DrawString(msg[er][4], DrawCenter(msg[er][4], 240), 138, 0xffffff, 0, 0, 1);
                DrawString(wStr, DrawCenter(wStr, 240), 158, 0xffff00, 0, 0, 1);
            } else {
                DrawRect(g, 6, 76, 227, 87, 0x800000, 1);
                DrawRect(g, 7, 77, 225, 85, 0x800000, 1);
                DrawRect(g, 8, 78, 223, 83, 0x800000, 1);
                DrawRect(g, 9, 79, 221, 81, 0x800000, 1);

                FillRectARF(g, 10, 80, 220, 80, 0xff0000, 170, 1);
                DrawString(msg[er][0], DrawCenter(msg[er][0], 240), 90, 0xffffff, 0, 0, 1);
                if (er == 3) {
                    DrawString(wStr1, DrawCenter(wStr1, 240), 106, 0xffffff, 0, 0, 1);
                } else {
                    DrawString(msg[er][1], DrawCenter(msg[er][1], 240), 106, 0xffffff, 0, 0, 1);
                    DrawString(msg[er][2], DrawCenter(msg[er][2], 240), 122, 0xffffff, 0, 0, 1);
                }
                DrawString(wStr, DrawCenter(wStr, 240), 142, 0xffff00, 0, 0, 1);
            }
        }
    }


    void DrawBoot() {
        String wStr;

        FillRect(g, -OFFSCR_OFFSETX, -OFFSCR_OFFSETY, OFFSCR_SIZEW, OFFSCR_SIZEH, 0xFFFFFF, 1);
        wStr = strDraw[28];

        FillRect(g, 40, 185, 160, 10, 0x808080, 1);
        DrawRect(g, 40, 185, 160, 10, 0, 1);
        DrawString(wStr, DrawCenter(wStr, 240), 170, 0, 0, 0, 1);
        // Each step adds 14 pixels, capped at 159 so the bar stays inside the frame starting at
        // x=41. For example, 11 gives 154, while 12 would give 168 and is clamped to 159.
        int bar = (SS_PARM[10] * 14);
        if (bar > 159) {
            bar = 159;
        }
        FillRect(g, 41, 186, bar, 9, 0x00ff0000, 1);

        DrawImage(g, loadImage[0], 60, 42, 1);

        // SS_PARM[12] set to 1 or 9 overlays one of two error messages. Other values show only the
        // progress screen.
        if (SS_PARM[12] == 1) {
            DrawErrMag(0);
        } else if (SS_PARM[12] == 9) {
            DrawSdErrMag();
        }
    }
}
