package com.landezo;

import java.util.Random;

public class GameCanvas {
    static Image[] baseImage;
    static Image[] fieldImage;
    static int hr_num;
    static Image[] simImage;
    static Random RDM = new Random();
    static int[] m_Integer = new int[23];
    static byte[] m_System = new byte[78308];
    static int[] MENU_PM = new int[20];
    static int[] G_PARM;
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[][] M_SCORE;
    static int[][][] M_JUDGEFLG2;
    static int[][][] M_JUDGEFLG3;
    static int[] GAME_RES;
    static int[] P_PARM;
    static int[] PS_PARM;
    static int[] B_PARM;
    static int[] BS_PARM;
    static int[] T_PARM;
    static int[] F_PARM;
    static int[] A_PARM;
    static int[] LV_PARM;
    static int[][][] RES_PARM;
    static int[] D_PARM;
    static final int[] BallCode;
    static int[][] RNK_AN;
    static int[] SM_PARM;
    static int[] SM_RUNNER;
    static final int[][] PARM3D;
    static int[] aff;
    static int[] Steal_wk;
    int BOXOFFX;
    int BOXOFFY;
    int DOF;
    int M_JUDGEFLG;
    int PLAY_BGM;
    int PLAY_SE;
    int SCH_DATA_CNT;
    int SDMODE;
    int SELIST;
    int SETPS;
    int TIMEPRE;
    int anime;
    int fieldImage_cnt;
    int kutibuecnt;
    int isLoadCnt = 0;
    int[] SS_PARM = new int[16];
    Image[] battImage2 = new Image[4];
    int SNDCOUNT;
    int COM_LVV;

    /**
     * Returns the team's slot in the current stage's seed table: 8 slots when m_System[83] is 1, 4
     * when it is 2, 2 when it is 3. A missing team and m_System[83] <= 0 both return 0, the same
     * as the first slot.
     */
    int GetTeamIdX(int code){
        if (m_System[83] <= 0) return 0;
        // Seed slots hold the team index plus one, so the code is shifted to match. Values 31..98
        // then map through the record at 59112.
        code++;
        if (code < 99 && code > 30)
            code = m_System[59112 + (code-31)*169];

        if (m_System[83] == 1){
            if      (m_System[198] == code) return 0;
            else if (m_System[199] == code) return 1;
            else if (m_System[200] == code) return 2;
            else if (m_System[201] == code) return 3;
            else if (m_System[202] == code) return 4;
            else if (m_System[203] == code) return 5;
            else if (m_System[204] == code) return 6;
            else if (m_System[205] == code) return 7;
        }
        else if (m_System[83] == 2){
            if      (m_System[210] == code) return 0;
            else if (m_System[211] == code) return 1;
            else if (m_System[212] == code) return 2;
            else if (m_System[213] == code) return 3;
        }
        else if (m_System[83] == 3){
            if      (m_System[216] == code) return 0;
            else if (m_System[217] == code) return 1;
        }
        return 0;
    }


    /**
     * Returns false while the unsigned counter m_System[72] is below SCH_DATA_CNT, unless MatchDec
     * reports true. Once the counter reaches it, this settles the current stage, sets SS_PARM[13]
     * and returns true. Every path calls SavePenant.
     */
    boolean    PenantEnd(){
        int        w;
        int        w1,w2,w3,w4;
        int        myr[] = { -1, -1, -1 };

        // The mask reads the byte as 0..255, so counts above 127 still compare correctly.
        if( (int)(m_System[72]&0xff) < SCH_DATA_CNT ){
            if( m_System[83] <= 0 ){
                SavePenant();
                return false;
            }
            if( MatchDec() ){
                SavePenant();
                m_Integer[0] = 16;
                return true;
            }
            SavePenant();
            return false;
        }
        else {
            w1 = w2 = w3 = w4 = 0;
            w = m_Integer[0];
            // m_System[39] counts from 1 here, so a value of 1 reads m_System[41].
            myr[0] = m_System[41+m_System[39]-1];
            myr[1] = -1;
            // Codes above 30 map through a 169-byte record at 59112, and seed slots hold the
            // mapped code. So when myr[1] is set, the comparisons below use it. GetTeamIdX applies
            // the same mapping.
            if( myr[0] > 30 ) myr[1] = m_System[59112+(myr[0]-31)*169];
            SS_PARM[13] = 0;
            SS_PARM[14] = 0;

            if( m_System[83] <= 0 ){
                RankSort(0);
                TikuSort( 0 );
                if( TikuBangou(RNK_AN[0][1], 0) == TikuBangou(RNK_AN[3][1], 0) ){
                    // Slots 198/199 and 200/201 are the pairs the m_System[83] == 1 branch reads
                    // back. First rank meets fourth unless TikuBangou gives them the same value;
                    // then it meets third. Entries hold the team index plus one.
                    m_System[ 198 ] = (byte)(RNK_AN[0][0]+1);
                    m_System[ 199 ] = (byte)(RNK_AN[2][0]+1);
                    m_System[ 200 ] = (byte)(RNK_AN[1][0]+1);
                    m_System[ 201 ] = (byte)(RNK_AN[3][0]+1);
                }
                else {
                    m_System[ 198 ] = (byte)(RNK_AN[0][0]+1);
                    m_System[ 199 ] = (byte)(RNK_AN[3][0]+1);
                    m_System[ 200 ] = (byte)(RNK_AN[1][0]+1);
                    m_System[ 201 ] = (byte)(RNK_AN[2][0]+1);
                }
                RankSort(1);
                TikuSort( 1 );
                if( TikuBangou(RNK_AN[0][1], 1) == TikuBangou(RNK_AN[3][1], 1) ){
                    m_System[ 202 ] = (byte)(RNK_AN[0][0]+1);
                    m_System[ 203 ] = (byte)(RNK_AN[2][0]+1);
                    m_System[ 204 ] = (byte)(RNK_AN[1][0]+1);
                    m_System[ 205 ] = (byte)(RNK_AN[3][0]+1);
                }
                else {
                    m_System[ 202 ] = (byte)(RNK_AN[0][0]+1);
                    m_System[ 203 ] = (byte)(RNK_AN[3][0]+1);
                    m_System[ 204 ] = (byte)(RNK_AN[1][0]+1);
                    m_System[ 205 ] = (byte)(RNK_AN[2][0]+1);
                }
                RankSort( m_System[40] );
                TikuSort( m_System[40] );

                    // SS_PARM[13] is 1 when the player's team holds one of the first three ranks
                    // of its group, 2 when it holds fourth, and 0 otherwise.
                    if( RNK_AN[0][1] == myr[0]
                    ||  RNK_AN[1][1] == myr[0]
                    ||  RNK_AN[2][1] == myr[0] ){
                        SS_PARM[13] = 1;
                    }
                    else if( RNK_AN[3][1] == myr[0] ){
                        SS_PARM[13] = 2;
                    }
                    else {
                        SS_PARM[13] = 0;
                    }
                m_Integer[0] = 16;
                SS_PARM[14] = 1;
            }
            else if( m_System[83] == 1 ){
                RankSort( 0 );
                TikuSort( 0 );
                // The winner of each pair is the slot with the larger score byte, and a tie goes
                // to the first slot.
                if( m_System[174] >= m_System[175] ){
                    if( myr[1] < 0 ){
                        if( m_System[ 198 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 198 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w1 = m_System[ 198 ];
                }
                else {
                    if( myr[1] < 0 ){
                        if( m_System[ 199 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 199 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w1 = m_System[ 199 ];
                }
                if( m_System[176] >= m_System[177] ){
                    if( myr[1] < 0 ){
                        if( m_System[ 200 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 200 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w2 = m_System[ 200 ];
                }
                else {
                    if( myr[1] < 0 ){
                        if( m_System[ 201 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 201 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w2 = m_System[ 201 ];
                }
                // put the better-ranked team of the pair first
                for( int i = 0; i < 30; i++ ){
                    // This uses the RankSort(0) order above. If neither team is among the first 30
                    // ranks, there is no swap.
                    if( w1 == RNK_AN[i][0]+1 )    break;
                    if( w2 == RNK_AN[i][0]+1 ){
                        w3 = w1;
                        w1 = w2;
                        w2 = w3;
                        break;
                    }
                }

                RankSort( 1 );
                TikuSort( 1 );
                if( m_System[178] >= m_System[179] ){
                    if( myr[1] < 0 ){
                        if( m_System[ 202 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 202 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w3 = m_System[ 202 ];
                }
                else {
                    if( myr[1] < 0 ){
                        if( m_System[ 203 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 203 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w3 = m_System[ 203 ];
                }
                if( m_System[180] >= m_System[181] ){
                    if( myr[1] < 0 ){
                        if( m_System[ 204 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 204 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w4 = m_System[ 204 ];
                }
                else {
                    if( myr[1] < 0 ){
                        if( m_System[ 205 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 205 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w4 = m_System[ 205 ];
                }
                // put the better-ranked team of the pair first
                for( int i = 0; i < 30; i++ ){
                    // Same as above, but it relies on the RankSort(1) order just computed.
                    if( w3 == RNK_AN[i][0]+1 )    break;
                    if( w4 == RNK_AN[i][0]+1 ){
                        w = w3;
                        w3 = w4;
                        w4 = w;
                        break;
                    }
                }
            }
            else if( m_System[83] == 2 ){
                if( m_System[182] >= m_System[183] ){
                    if( myr[1] < 0 ){
                        if( m_System[ 210 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 210 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w1 = m_System[ 210 ];
                }
                else {
                    if( myr[1] < 0 ){
                        if( m_System[ 211 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 211 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w1 = m_System[ 211 ];
                }
                if( m_System[184] >= m_System[185] ){
                    if( myr[1] < 0 ){
                        if( m_System[ 212 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 212 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w2 = m_System[ 212 ];
                }
                else {
                    if( myr[1] < 0 ){
                        if( m_System[ 213 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 213 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w2 = m_System[ 213 ];
                }

                // nextInt()%2 is -1, 0 or 1, so its absolute value swaps the pair half the time.
                // The order here is random, not rank-based.
                if( Math.abs(RDM.nextInt()%2) > 0 ){
                    w = w1;
                    w1 = w2;
                    w2 = w;
                }

                // This repeats the tail at the end of the method and returns early, so changes to
                // one copy must be mirrored in the other.
                if( SS_PARM[13] > 0 ){
                    ChangePenant( w1, w2, w3, w4 );
                }
                SavePenant();
                RankSort( m_System[40]+3 );
                return true;
            }
            else if( m_System[83] == 3 ){
                // There is a single pairing here, so only w1 is set and w2 to w4 stay 0.
                if( m_System[196] >= m_System[197] ){
                    if( myr[1] < 0 ){
                        if( m_System[ 216 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 216 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w1 = m_System[ 216 ];
                }
                else {
                    if( myr[1] < 0 ){
                        if( m_System[ 217 ] == myr[0] )    SS_PARM[13] = 1;
                    }
                    else {
                        if( m_System[ 217 ] == myr[1] )    SS_PARM[13] = 1;
                    }
                    w1 = m_System[ 217 ];
                }
            }

            // When m_System[83] <= 0, w1 to w4 are all still 0 here, so ChangePenant receives
            // zeros.
            if( SS_PARM[13] > 0 ){
                ChangePenant( w1, w2, w3, w4 );
            }
            SavePenant();
            RankSort( m_System[40]+3 );
            return true;
        }
    }


    /**
     * Gives result codes through SetRESULT to players recorded in M_JUDGEFLG2/3. Those arrays
     * store the player number plus one, with 0 meaning none. A tie in M_STATE[x][0] records
     * nothing.
     */
    void GameResultJudge(){

        int    win = 2;
        if( M_STATE[1][0] > M_STATE[0][0] )    win = 1;
        if( M_STATE[1][0] < M_STATE[0][0] )    win = 0;
        if( win == 2 )    return;

        int    dof = m_System[37]+1;
        boolean    flag = false;
        if( MENU_PM[1] == 0 || MENU_PM[1] == 2 )    flag = (m_System[59003]>0?true:false);
        int    pc;
        // pc is the MENU_PM[3] side when the winner equals DOF, otherwise the MENU_PM[4] side. It
        // is swapped for the losing side below.
        if( win == DOF )    pc = MENU_PM[ 3];
        else                pc = MENU_PM[ 4];
        int    Pno;

        // When the same player fills all three entries and the other side's M_STATE is 0, both
        // codes 234 and 232 are given.
        if( (M_JUDGEFLG2[win][0][0]-1) == (M_JUDGEFLG2[win][0][2]-1)
        &&  (M_JUDGEFLG2[win][0][0]-1) == (M_JUDGEFLG2[win][1][0]-1) ){
            Pno = M_JUDGEFLG2[win][0][0]-1;
            if( M_STATE[win^1][0] == 0 ){
                SetRESULT(pc, Pno, 234, 1);
            }
            if( M_STATE[win^1][0] >= 0 ){
                SetRESULT(pc, Pno, 232, 1);
            }
        }
        else {
            Pno = M_JUDGEFLG2[win][0][0]-1;
        }
        SetRESULT( pc, Pno, 236, 1 );
        GAME_RES[0] =  Pno;

        if( M_JUDGEFLG2[win][2][0] > 0 ){
            Pno = M_JUDGEFLG2[win][2][0]-1;
            // GAME_RES[2] is written only when this holds; otherwise it keeps its earlier value,
            // and the loop below still compares against it.
            if( M_JUDGEFLG2[win][2][1] >= M_JUDGEFLG2[win][2][2] ){
                SetRESULT(pc,Pno,240,1);
                GAME_RES[2] =  Pno;
            }
        }

        for(int i=0;i<12;i++){
            if( M_JUDGEFLG3[win][i][0] > 0 ){
                Pno = M_JUDGEFLG3[win][i][0]-1;
                // Players who already received 236 or 240 are skipped.
                if( GAME_RES[0] != Pno
                 && GAME_RES[2] != Pno
                 && M_JUDGEFLG3[win][i][1] >= M_JUDGEFLG3[win][i][2] ){
                    SetRESULT(pc,Pno,242,1);
                }
            }
        }

        if( win == DOF )    pc = MENU_PM[ 4];
        else                pc = MENU_PM[ 3];
        // On the losing side, the player in entry [1][0] gets 238, and also 232 under the same
        // three-way match.
        Pno = M_JUDGEFLG2[win^1][1][0]-1;
        if( (M_JUDGEFLG2[win^1][0][0]-1) == (M_JUDGEFLG2[win^1][0][2]-1)
        &&  (M_JUDGEFLG2[win^1][0][0]-1) == (M_JUDGEFLG2[win^1][1][0]-1) ){
            SetRESULT( pc, Pno, 232, 1 );
        }
        SetRESULT(pc,Pno,238,1);
        GAME_RES[1] =  Pno;
    }


    /**
     * This is a staged loader: each call runs one step chosen by isLoadCnt. A load that returns
     * false leaves isLoadCnt unchanged, so the same step retries on the next call. Step 22 resets
     * isLoadCnt to 0 on success.
     */
    void BaseBallPre(){

        if( isLoadCnt == 0 ){
            MediaStop( 0);
            ResRelease( 0 );
            // -1 means nothing to play; step 22 plays only values of 0 or more.
            PLAY_SE = -1;
            PLAY_BGM = -1;
            isLoadCnt++;
        }
        else if( isLoadCnt == 1 ){
            simImage = null;
            if( baseImage != null ) baseImage = null;
            baseImage = new Image[ 32 ];
            if( loadImageData( baseImage, 0, 142, 32 ) )    isLoadCnt++;
        }
        else if( isLoadCnt == 2 ){

            SELIST = 99;
            for( int i = 0; i < 7; i++ )    P_PARM[i] = 0;
            for( int i = 0; i < 15; i++ )    B_PARM[i] = 0;
            for( int i = 0; i < 31; i++ )    T_PARM[i] = 0;
            for( int i = 0; i < 11; i++ )    D_PARM[i] = 0;
            for( int i = 0; i < 3; i++ )    A_PARM[i] = 0;
            for( int i = 0; i < 5; i++ )    F_PARM[i] = 0;
            hr_num = 0;
            SETPS = 0;
            setBsBoxPlate(true);
            setUpdateBsBoxPlt(7);
            // On failure isLoadCnt stays at 2 and m_Integer[0] becomes 254.
            if( !initGameTnavi( MENU_PM[3], MENU_PM[4] ) ){
                m_Integer[0] = 254;
            }
            else    isLoadCnt++;
        }
        else if( isLoadCnt == 3 ){
            // When m_Integer[4] is 0, full setup runs. Any other value keeps the match state and
            // restores pitcher and batter instead.
            if( m_Integer[4] == 0 ){
                for( int i = 0; i < 20; i++ )    LV_PARM[i] = 0;
                G_PARM[0] = 0;
                m_Integer[ 6] = 0;
                m_Integer[ 7] = 0;
                // abs of nextInt()%170 is 0..169, so the range is 35..204.
                kutibuecnt = Math.abs(RDM.nextInt()%170)+35;
                if( MENU_PM[1] == 0 || MENU_PM[1] == 2 ){
                    for( int i = 0; i < 7; i++ )    SM_PARM[i] = 0;
                    for( int i = 0; i < 3; i++ )    SM_RUNNER[i] = 0;
                    for( int i = 0; i < 7; i++ )    M_PARM[i] = 0;
                    for( int i = 0; i < 5; i++ ){
                        M_STATE[0][i] = 0;
                        M_STATE[1][i] = 0;
                    }
                    for( int i = 0; i < 20; i++ ){
                        M_SCORE[0][i] = 0;
                        M_SCORE[1][i] = 0;
                    }
                    for( int i = 0; i < 28; i++ ){
                        for( int j = 0; j < 23; j++ ){
                            RES_PARM[0][i][j] = 0;
                            RES_PARM[1][i][j] = 0;
                        }
                    }
                    SM_PARM[4] = DOF;
                }

                if( SDMODE == 0 )    MENU_PM[ 6] = 1;
                SM_PARM[5] = MENU_PM[ 6];
                // Steps 4 to 21 allocate fieldImage only when it is null, so clearing it here
                // forces an array sized for the set that SM_PARM[5] selects.
                if( fieldImage != null )    fieldImage = null;
                PS_PARM[5] = BallCode[ 1];
                for( int i = 0; i < 31; i++ )    T_PARM[i] = 0;
                D_PARM[10] = 0;
                SetDefPlayerState();
                SetFieldInit();
                anime = 0;
                SetSoftKey( 0 );
                LoadYasyu();
                PLAY_SE = 2000;
                // Gives 0..5, one index into the six-entry table below.
                int l_ret = Math.abs(RDM.nextInt()%6);
                int[]    se = { 181, 182, 199, 183, 187, 188 };
                PLAY_BGM = se[ l_ret];
            }
            else {
                if( SDMODE == 0 )    MENU_PM[ 6] = 1;
                SM_PARM[5] = MENU_PM[ 6];
                if( fieldImage != null )    fieldImage = null;
                anime = 0;
                SetPichState();
                LoadPich(PS_PARM[1], 0);
                SetBattState();
                LoadBatt(BS_PARM[1], 0);
                BOXOFFX = 0;
                BOXOFFY = 0;
                SetSoftKey( m_Integer[0] );
                PS_PARM[5] = BallCode[ 1];
                P_PARM[0] = 0;
                B_PARM[0] = 1;
                G_PARM[0] = 1;
                SS_PARM[11] = 0;
                B_PARM[1] = 0;
                M_JUDGEFLG = 0;
                TIMEPRE = 1;
                SNDCOUNT = 0;
            }
            PS_PARM[5] = BallCode[ 1];
            isLoadCnt++;
        }
        else if( isLoadCnt >= 4 && isLoadCnt < 22 ){
            // Steps 4..21 give img_num 0..17. When SM_PARM[5] is 0, slots 0..17 of the 20 are
            // filled. Otherwise only img_num 0..13 load, from image 186 up, and the last four
            // steps only advance.
            int    img_num = isLoadCnt - 4;
            if( SM_PARM[ 5] == 0 ){
                if( fieldImage == null ){
                    fieldImage = new Image[ 20 ];
                    fieldImage_cnt = 20;
                }
                if( !loadImageData2( fieldImage, img_num, img_num+0, 1 ) )    return;
            }
            else {
                if( img_num < 14 ){
                    if( fieldImage == null ){
                        fieldImage = new Image[ 16 ];
                        fieldImage_cnt = 16;
                    }
                    if( !loadImageData( fieldImage, img_num, img_num+186, 1 ) )    return;
                }
            }
            isLoadCnt++;
            // This runs only when resuming, once, after the last field image.
            if( isLoadCnt == 22 && m_Integer[4] != 0 )    CreateBackImage(10);
        }
        else if( isLoadCnt == 22 ){
            F_PARM[4] = 1;
            for( int i = 0; i < 3; i++ )    Steal_wk[i] = 0;
            B_PARM[6] = 0;
            B_PARM[7] = 0;
            COM_LVV = 0;
            System.out.println("Load BattImage2");
            // This also runs on every retry of this step, releasing existing images before
            // reloading.
            for( int i = 3; i >= 0; i-- ){
                if( battImage2[i] != null ){
                    battImage2[i].dispose();
                    battImage2[i] = null;
                }
            }
            if( loadImageData( battImage2, 0, 228, 4 ) ){
                System.out.println("Load BattImage2 End");
                Create3D();
                aff[0] = PARM3D[anime][12];
                SS_PARM[10] = 0;
                m_Integer[0] = 13;
                // Sounds start only after loading completes, with SE before BGM.
                TimerDelete();
                if( PLAY_SE >= 0 )    MediaPlay( PLAY_SE, 1);
                if( PLAY_BGM >= 0 )    MediaPlay( PLAY_BGM, 0);
                clearKey();
                isLoadCnt = 0;
            }
        }
    }
}
