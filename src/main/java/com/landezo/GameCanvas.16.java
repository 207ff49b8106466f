package com.landezo;
import java.util.Random;

public class GameCanvas {
    static byte[][] SCH_DATA;

    static Random RDM = new Random();

    static int[] m_Integer = new int[23];

    static byte[] m_System = new byte[78308];

    static int[] MENU_PM = new int[20];
    static int[] Temp_Work = new int[5];
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[][][] M_JUDGEFLG2;
    static int[][][] M_JUDGEFLG3;
    static int[] GAME_RES;
    static int[][] PSK_PARM;
    static int[] LV_PARM;
    static int[][][] RES_PARM;
    static int[][][] MEM_ORDER;
    static int[][][] MEM_PSUB;
    static int[][][] MEM_BSUB;
    static int[] MEM_PDA;
    static int[] SM_PARM;
    static int[] SM_RUNNER;
    static int[][] SM_PST;

    final static int[] CHK_ING;
    final static int[] CHK_ING2;
    final static int[] per1;
    final static int[] per2;
    final static int[] per3;
    final static int[] per4;
    final static int[] MEM_CHO;

    int DOF;

    int msg_scr_x;
    int []SS_PARM = new int[16];
    boolean skipGame;

    int daidaNo;
    int daisoNo;
    int syubiMode,syubiNo,syubiTNo;

    /**
     * Decides whether side pp replaces its pitcher. Mode 2 always answers true, and every roll
     * passes when its threshold exceeds GetPersent().
     */
    boolean chkPicherChange(int mode) {
        // XOR flips a side index of 0 or 1, so pp is the side that is not M_PARM[1].
        int pp = M_PARM[1] ^ 1;
        int pcnt = 0;
        if (pp == DOF) {
            pcnt = MENU_PM[3];
        } else {
            pcnt = MENU_PM[4];
        }
        int pi = MEM_ORDER[pp][MEM_PDA[pp]][2];
        int[] ing = CHK_ING2;
        int[] ing2 = CHK_ING;
        if (mode == 2) {
            return true;
        }
        // ining comes from CHK_ING by m_System[59003], or from CHK_ING2 by m_System[37] when
        // MENU_PM[1] is 1, so both bytes must be valid indexes.
        int ining = ing2[m_System[59003]];
        if (MENU_PM[1] == 1) {
            ining = ing[m_System[37]];
        }

        int[] mem_ky = getKyState(pp == DOF ? 0 : 1);
        // A positive tensa means pp is ahead; 3 against 5 gives -2.
        int tensa = M_STATE[pp][0] - M_STATE[pp ^ 1][0];
        int chk = 0;
        // Slots 5 to 10 with [77] == 0 are unused, and with none left no change happens.
        for (int i = 5; i < 11; i++) {
            if (MEM_PSUB[pp][i][77] == 0) {
                chk = 1;
            }
        }
        if(chk == 0) return false;
        if (mode == 1) {
            if(M_JUDGEFLG3[pp][pi][1] <= 0) return false;
        } else if(mode == 0){
            if(PSK_PARM[pp][4] > 0) return false;
        }
        // The -1 on both sides cancels, so this is plain equality.
        if ((mode == 1 && SM_PST[pp][1] < 0)
                || (mode == 0 && M_JUDGEFLG2[pp][0][0] - 1 == M_JUDGEFLG2[pp][1][0] - 1)) {
            if (RES_PARM[pp][pi][8] >= 5 && tensa < 0) {
                // The threshold rises 10 per step of m_System[77] and per point of RES_PARM [8]
                // above 5. For example, 1 and 7 give 10 + 10 + 20 = 40.
                int per = m_System[77] * 10 + 10 + (RES_PARM[pp][pi][8] - 5) * 10;
                if (per > GetPersent()) {

                    return true;
                }
            }
            switch (mem_ky[pi]) {
                case 1:
                    // PSK_PARM[pp][3] must not be zero or the integer division throws. The result
                    // is a truncated percentage: 30 of 120 gives 25, and anything under 1% gives
                    // 0.
                    if (PSK_PARM[pp][0] * 100 / PSK_PARM[pp][3] > 0) return false;
                    // Rejection needs both conditions, so M_PARM[0] passes once it reaches 6 or
                    // ining, whichever is lower.
                    if (M_PARM[0] < 6 && M_PARM[0] < ining) return false;
                    if (tensa < 0) {

                        return true;
                    }
                    if (tensa > 2) {
                        return false;
                    }
                    if (tensa == 0 && LV_PARM[5] == 0 && (M_PARM[0] >= 7 || M_PARM[0] >= ining)) {

                        return true;
                    } else {
                        int cnt = 0;
                        if (mode == 0) {
                            if (RunnerJudge(1, 0, 0) >= 0) cnt++;
                            if (RunnerJudge(2, 0, 0) >= 0) cnt++;
                            if (RunnerJudge(3, 0, 0) >= 0) cnt++;
                        } else {
                            if (SM_RUNNER[0] > 0) cnt++;
                            if (SM_RUNNER[1] > 0) cnt++;
                            if (SM_RUNNER[2] > 0) cnt++;
                        }
                        // A lead larger than cnt blocks the change; a lead of 2 with cnt 1 returns
                        // false.
                        if (tensa - cnt > 0) return false;
                        if (per1[m_System[77]] + RES_PARM[pp][pi][8] * 10 > GetPersent()) {

                            return true;
                        }
                    }
                    break;
                case 2:
                    if (M_PARM[0] < 5 && M_PARM[0] < ining) return false;
                    if (RES_PARM[pp][pi][8] < 3) return false;
                    if (tensa >= 0) return false;
                    if (per1[m_System[77]] + RES_PARM[pp][pi][8] * 10 > GetPersent()) {

                        return true;
                    }
                    break;
                case 3:
                    // Cases 3 to 5 return true on a low ratio before the M_PARM[0] gate, so that
                    // gate cannot block them at 0, 50 or 25 and below.
                    if (PSK_PARM[pp][0] * 100 / PSK_PARM[pp][3] <= 0) return true;
                    if (M_PARM[0] < 6 && M_PARM[0] < ining) return false;
                    if (tensa > 4) return false;
                    if (per3[m_System[77]] > GetPersent()) {

                        return true;
                    }
                    break;
                case 4:
                    if (PSK_PARM[pp][0] * 100 / PSK_PARM[pp][3] <= 50) return true;
                    if (M_PARM[0] < 5 && M_PARM[0] < ining) return false;
                    if (PSK_PARM[pp][0] * 100 / PSK_PARM[pp][3] > 60) return false;
                    if (per2[m_System[77]] > GetPersent()) {

                        return true;
                    }
                    break;
                case 5:
                    if (PSK_PARM[pp][0] * 100 / PSK_PARM[pp][3] <= 25) return true;
                    if (M_PARM[0] < 4 && M_PARM[0] < ining) return false;
                    if (tensa <= 0) return false;
                    if (PSK_PARM[pp][0] * 100 / PSK_PARM[pp][3] > 40) return false;
                    if (per2[m_System[77]] > GetPersent()) {

                        return true;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Key 6 never takes this roll, and the threshold starts at RES_PARM 3. For example,
            // m_System[77] = 0 and RES_PARM 4 give 0 + 10 + 10 = 20.
            if (RES_PARM[pp][pi][8] >= 3 && tensa <= 1 && mem_ky[pi] != 6) {
                int per = m_System[77] * 10 + 10 + (RES_PARM[pp][pi][8] - 3) * 10;
                if (per > GetPersent()) {

                    return true;
                }
            }
            // Any unused slot 5 to 10 holding a key-12 player triggers the change.
            if (chkSaveable(tensa, mode) && M_PARM[0] >= ining) {
                for (int i = 5; i < 11; i++) {
                    if (MEM_PSUB[pp][i][77] == 0 && mem_ky[MEM_PSUB[pp][i][2]] == 12) {

                        return true;
                    }
                }
            }
            switch (mem_ky[pi]) {
                case 6:
                    if (PSK_PARM[pp][0] * 100 / PSK_PARM[pp][3] > 0) return false;
                    if (per1[m_System[77]] > GetPersent()) {

                        return true;
                    }
                    break;
                case 10:
                    if (RES_PARM[pp][pi][8] < 1) return false;
                    if (tensa > 0) return false;
                    if (per1[m_System[77]] > GetPersent()) {

                        return true;
                    }
                    break;
                case 11:
                    // There is no change while the opponent's entry at M_STATE[pp ^ 1][3] has [8]
                    // == 1.
                    if (MEM_ORDER[pp ^ 1][M_STATE[pp ^ 1][3]][8] == 1) return false;
                    if (per4[m_System[77]] > GetPersent()) {

                        return true;
                    }
                    break;
                case 12:
                    if (RES_PARM[pp][pi][8] < 1) return false;
                    if (tensa > 0) return false;
                    if (per2[m_System[77]] > GetPersent()) {

                        return true;
                    }
                    break;
                default:
                    if (RES_PARM[pp][pi][8] < 3) return false;
                    if (per1[m_System[77]] > GetPersent()) {

                        return true;
                    }
                    break;
            }
            int zan = 0;
            for (int i = 5; i < 11; i++) {
                if (MEM_PSUB[pp][i][77] == 0) {
                    zan++;
                }
            }
            // This applies only when the gap to ining is positive and below the unused-slot count.
            // For example, ining 7, M_PARM[0] 5 and 3 unused slots pass because 2 < 3.
            if (ining - M_PARM[0] > 0 && ining - M_PARM[0] < zan) {
                if (PSK_PARM[pp][0] * 100 / PSK_PARM[pp][3] > 0) return false;
                if (mode == 0) {
                    if (RunnerJudge(1, 0, 0) >= 0) {

                        return true;
                    }
                    if (RunnerJudge(2, 0, 0) >= 0) {

                        return true;
                    }
                    if (RunnerJudge(3, 0, 0) >= 0) {

                        return true;
                    }
                } else {
                    if (SM_RUNNER[0] > 0) {

                        return true;
                    }
                    if (SM_RUNNER[1] > 0) {

                        return true;
                    }
                    if (SM_RUNNER[2] > 0) {

                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Scores each unused slot from 5 to 10 and returns the best one, with strict > keeping the
     * lowest index on ties. With none free it falls back to the first unused slot from 0 to 4, or
     * -1.
     */
    int getChangeMember(int mode) {
        int pp = (M_PARM[1] ^ 1);
        int pc = 0;
        if (pp == DOF) {
            pc = MENU_PM[3];
        } else {
            pc = MENU_PM[4];
        }
        int i = MEM_ORDER[pp][MEM_PDA[pp]][2];
        int[] ing = CHK_ING2;
        int[] ing2 = CHK_ING;
        int[] chosi = MEM_CHO;
        int[] mem_ky = getKyState(pp == DOF ? 0 : 1);
        int tensa = M_STATE[pp][0] - M_STATE[pp ^ 1][0];
        int ining = ing2[m_System[59003]];
        if (MENU_PM[1] == 1) {
            ining = ing[m_System[37]];
        }

        int i1 = 0, point = 0, cnt = 0;
        int max_point = -9999;
        int max_no = -1;
        for (i1 = 5; i1 < 11; i1++) {
            if (MEM_PSUB[pp][i1][77] > 0) {
                continue;
            }

            i = MEM_PSUB[pp][i1][2];
            point = MEM_PSUB[pp][i1][13];
            if (mem_ky[i] >= 1 && mem_ky[i] <= 5) {
                // Keys 1 to 5 have their base cut to a tenth before the bonuses, so 130 becomes
                // 13.
                point = point / 10;
            }
            // This is integer division, so 7 games give 3.
            cnt = GetGameCnt(pc + 1) / 2;
            if (GetRESULT(pc, i, 230) >= cnt && MENU_PM[1] == 1) {
                point -= 200;
            }
            point += chosi[MEM_PSUB[pp][i1][78]];
            if (MEM_PSUB[pp][i1][7] == 1 && MEM_ORDER[pp ^ 1][M_STATE[pp ^ 1][3]][8] == 1) {
                point += 50;
            }
            if (MEM_PSUB[pp][i1][7] == 1 && MEM_ORDER[pp ^ 1][M_STATE[pp ^ 1][3]][8] != 1) {
                point -= 50;
            }
            if (tensa >= 0 && MEM_PSUB[pp][i1][32] == 4 && MEM_ORDER[pp ^ 1][M_STATE[pp ^ 1][3]][8] == 1
                    && changeMpower(MEM_ORDER[pp ^ 1][M_STATE[pp ^ 1][3]][21]) < 2
                    && changeMpower(MEM_ORDER[pp ^ 1][M_STATE[pp ^ 1][3]][20]) < 3) {
                point += 80;
            }
            if (tensa > 0) {
                if (mem_ky[i] == 9) point += 20;
                if (mem_ky[i] == 8) point += 20;
            }
            if (tensa <= 0) {
                if (mem_ky[i] == 7) point += 60;
                if (mem_ky[i] == 6) point += 60;
            }
            if (tensa > 0 && tensa <= 3 && mem_ky[i] == 9) point += 20;
            if (tensa <= -4 && mem_ky[i] == 6) point += 200;
            // Only slot 10 gets this bonus.
            if (chkSaveable(tensa, mode) && M_PARM[0] >= ining && i1 == 10) point += 50;
            if (chkSaveable(tensa, mode)) {
                if (mem_ky[i] == 10) point += 40;
                if (mem_ky[i] == 12) point += 40;
            }
            // Key-12 adjustments stack: saveable with ining reached gives +40 and +200, and before
            // ining it gets -500. The tensa < 0 penalty never meets the bonus because chkSaveable
            // is false then.
            if (chkSaveable(tensa, mode) && M_PARM[0] >= ining && mem_ky[i] == 12) point += 200;
            if (M_PARM[0] < ining && mem_ky[i] == 12)
                point -= 500;
            if (tensa < 0) {
                if (mem_ky[i] == 10) point -= 100;
                if (mem_ky[i] == 12) point -= 500;
            }
            if (point > max_point) {
                max_point = point;
                max_no = i1;
            }
        }
        if (max_no < 0) {
            for (i1 = 0; i1 < 5; i1++) {
                if (MEM_PSUB[pp][i1][77] <= 0) {
                    max_no = i1;
                    break;
                }
            }
        }
        return max_no;
    }

    int[] getKyState(int mode) {

        int[] state = new int[12];
        int[] is = new int[]{1, 1, 5, 2, 3, 4, 9, 8, 7, 10, 10, 12};

        return state;
    }

    boolean chkSaveable(int tensa, int mode)
    {
        int i = 0;
        int ining = 0, cnt = 0;
        int[] ing = new int[]{2, 5, 8};
        i = M_PARM[1] ^ 1;
        // These thresholds come from local tables, not CHK_ING; m_System[59003] must be 0..3 and
        // m_System[37] 0..2.
        ining = new int[]{1, 2, 5, 8}[m_System[59003]];
        if (MENU_PM[1] == 1) {
            ining = ing[m_System[37]];
        }
        if (tensa <= 0) {
            return false;
        }
        if (M_PARM[0] < ining) {
            return false;
        }

        cnt = 0;
        if (mode == 0) {
            if (RunnerJudge(1, 0, 0) >= 0) cnt++;
            if (RunnerJudge(2, 0, 0) >= 0) cnt++;
            if (RunnerJudge(3, 0, 0) >= 0) cnt++;
        } else {
            if (SM_RUNNER[0] > 0) cnt++;
            if (SM_RUNNER[1] > 0) cnt++;
            if (SM_RUNNER[2] > 0) cnt++;
        }
        // With the check below, this passes for any lead up to the larger of 3 and cnt + 2. A
        // 4-point lead with cnt 2 passes (4 <= 4), and a 3-point lead with cnt 0 passes only
        // through the next line.
        if (tensa <= cnt + 2) return true;
        if (tensa <= 3) return true;
        return false;
    }































    /**
     * Mode 0 brings bench entry daidaNo in for slot M_STATE[bp][3], and mode 1 brings daisoNo in
     * for slot SM_RUNNER[1] - 1, since SM_RUNNER[1] is 1-based. Both entries get [77] = 1 so the
     * selection loops skip them, and other modes do nothing.
     */
    void SimBatt(int mode){
    int bp=M_PARM[1];
    int pcnt=0;
    if(bp==DOF)pcnt=MENU_PM[3];else pcnt=MENU_PM[4];
    int i=MEM_ORDER[bp][M_STATE[bp][3]][2];
        switch (mode)
        {
            case 0:
                ChangePlayer(M_STATE[bp][3], daidaNo, 1, bp);
                MEM_ORDER[bp][M_STATE[bp][3]][77]=1;
                MEM_BSUB[bp][daidaNo][77] =1;
                break;
            case 1:
                ChangePlayer(SM_RUNNER[1] - 1, daisoNo, 1, bp);
                MEM_ORDER[bp][SM_RUNNER[1] - 1][77]=1;
                MEM_BSUB[bp][daisoNo][77] =1;

                break;
        }
    }
    void SimcheckDeffence(){
        int pp=M_PARM[1]^1;
        int tno = m_System[m_System[39] - 1 + 41]-1;
        int mp=0;
        if(CheckPicher()) SimPich(2);
        // Repeats while deffencechange() is positive. Mode 0 brings a bench entry in and marks it
        // used; any other mode swaps the [78] values of two slots.
        while(deffencechange()>0){
            if(syubiMode==0){
                ChangePlayer(syubiTNo, syubiNo, 1, pp);
                MEM_BSUB[pp][syubiNo][77]=1;
            }else{
                mp = MEM_ORDER[pp][syubiTNo][78];
                MEM_ORDER[pp][syubiTNo][78] =MEM_ORDER[pp][syubiNo][78];
                MEM_ORDER[pp][syubiNo][78] =mp;
            }
        }
        if(pp==DOF && tno==MENU_PM[3]){
            // The absolute value of a remainder by 1000 lies in 0..999, so the table value is a
            // chance out of 1000 and m_System[82] must be 0..2. The other branch uses a fixed 300.
            if(Math.abs(RDM.nextInt()%1000)<(new int[]{100,300,500})[m_System[82]]){
                if(deffencivecheck()>0  && syubiMode==0){
                    ChangePlayer(syubiTNo,syubiNo,1,pp);
                    MEM_BSUB[pp][syubiNo][77] =1;
                }
            }
        }else if(Math.abs(RDM.nextInt()%1000)<300 ) {
            if(deffencivecheck()>0  && syubiMode==0){
                ChangePlayer(syubiTNo,syubiNo,1,pp);
                MEM_BSUB[pp][syubiNo][77] =1;
            }
        }
    }

    void SimRes() {
        int Sno = 0, Pno = 0, i = 0, iwSW=2;
        int pcnt = 0;


        if (M_STATE[1][0] > M_STATE[0][0]) iwSW=1;

        if (M_STATE[1][0] < M_STATE[0][0]) iwSW=0;

        // A tie (iwSW 2) records nothing; otherwise iwSW is the side with the higher
        // M_STATE[x][0].
        if(iwSW!=2){
            Sno = m_System[37]+1;
            if(MENU_PM[1]==0 || MENU_PM[1]==2)Sno=m_System[59003];
            if(iwSW==DOF)pcnt=MENU_PM[3];else pcnt=MENU_PM[4];


            if (SM_PST[iwSW][1] < 0) {

                Pno = MEM_ORDER[iwSW][MEM_PDA[iwSW]][2];
                // When the loser has 0, both 234 and 232 are recorded, since 0 also satisfies >=
                // 0.
                if (M_STATE[iwSW ^ 1][0] == 0) SetRESULT( pcnt, Pno, 234, 1);
                if (M_STATE[iwSW ^ 1][0] >= 0) SetRESULT(pcnt, Pno, 232, 1);

            } else Pno = SM_PST[iwSW][1];

            SetRESULT( pcnt, Pno, 236, 1);
            GAME_RES[0] = Pno;
            if (SM_PST[iwSW][3] >= 0) {

                Pno = SM_PST[iwSW][3];
                SetRESULT( pcnt, Pno, 240, 1);
                GAME_RES[2] = Pno;
            }
            for (i = 0; i < 12; i++) {

                // The stored value is the player number plus 1, so 0 means empty; players already
                // credited in GAME_RES[0] or [2] are skipped.
                if (M_JUDGEFLG3[iwSW][i][0] <= 0) continue;

                Pno = M_JUDGEFLG3[iwSW][i][0] - 1;
                if (GAME_RES[0] == Pno) continue;

                if (GAME_RES[2] == Pno) continue;

                if (M_JUDGEFLG3[iwSW][i][1] < M_JUDGEFLG3[iwSW][i][2]) continue;

                SetRESULT( pcnt, Pno, 242, 1);
            }

            // Switches pcnt to the losing side's team before crediting its player.
            if (iwSW == DOF) pcnt = MENU_PM[4];
            else pcnt = MENU_PM[3];


            if (SM_PST[iwSW ^ 1][2] < 0) {
                Pno = MEM_ORDER[iwSW ^ 1][MEM_PDA[iwSW ^ 1]][2];
                SetRESULT( pcnt, Pno, 232, 1);
            } else Pno = SM_PST[iwSW ^ 1][2];
            SetRESULT( pcnt, Pno, 238, 1);
            GAME_RES[1] = Pno;

        }


    }

    void SetGameResult(int mode) {
        // Modes 2 and 0 of MENU_PM[1] return before the schedule, standings and block updates
        // below.
        if (MENU_PM[1] == 2) {

            endChallenge();
            MediaPlay(7, 0);
            MENU_PM[7] = 0;

            Temp_Work[0]=0;
            m_Integer[4]=15;
            return;
        }else if (MENU_PM[1] == 0) {

            GameImageClear();
            m_Integer[0] = 522;
            MediaStop(0);
            ResRelease(1);
            return;
        }
        if (SM_PARM[4] == 1) {

            // SM_PARM[4] decides which side's score goes to offset +5 and which to +6. The & 0xff
            // gives a row of 0..255, and a score over 127 turns negative in the byte cast.
            SCH_DATA[m_System[72]&0xff][SM_PARM[2] + 5] = (byte)M_STATE[SM_PARM[4]][0];
            SCH_DATA[m_System[72]&0xff][SM_PARM[2] + 6] = (byte)M_STATE[SM_PARM[4] ^ 1][0];
        } else {

            SCH_DATA[m_System[72]&0xff][SM_PARM[2] + 6] = (byte)M_STATE[SM_PARM[4]][0];
            SCH_DATA[m_System[72]&0xff][SM_PARM[2] + 5] = (byte)M_STATE[SM_PARM[4] ^ 1][0];
        }

        int idex=0;
        // With m_System[83] <= 0, each team has three counters 3 bytes apart from offset 84, found
        // by its 1-based number. A win bumps the winner's first counter and the loser's second,
        // and a tie bumps the third of both. For example, m_System[39] = 2 uses byte 87 for a win.
        if (m_System[83] <= 0) {

            if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {

                m_System[(m_System[39] - 1) * 3 + 84]++;
                m_System[(SM_PARM[3] - 1) * 3 + 85]++;
            } else {

                if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {

                    m_System[(m_System[39] - 1) * 3 + 85]++;
                    m_System[(SM_PARM[3] - 1) * 3 + 84]++;
                } else {

                    m_System[(m_System[39] - 1) * 3 + 86]++;
                    m_System[(SM_PARM[3] - 1) * 3 + 86]++;
                }
            }
        } else {

            // For the other values of m_System[83], only the winner's counter at GetTeamIdX plus
            // 174, 182 or 196 grows, and a tie changes nothing.
            if (m_System[83] == 1) {

                if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {

                    int id=GetTeamIdX(MENU_PM[3]);
                    m_System[id + 174]++;
                } else {

                    if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {

                        int id=GetTeamIdX(MENU_PM[4]);
                            m_System[id + 174]++;
                    }
                }
            } else {

                if (m_System[83] == 2) {

                    if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {

                        int id=GetTeamIdX(MENU_PM[3]);
                        m_System[id + 182]++;
                    } else {

                        if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {

                            int id=GetTeamIdX( MENU_PM[4]);
                            m_System[id + 182]++;
                        }
                    }
                } else {

                    if (m_System[83] == 3) {

                        if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {

                            int id=GetTeamIdX( MENU_PM[3]);
                            m_System[id + 196]++;
                        } else {

                            if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {

                                int id=GetTeamIdX(MENU_PM[4]);
                                m_System[id + 196]++;
                            }
                        }
                    }
                }
            }
        }


            // The index is read as unsigned and written back as a byte, so stepping past 255
            // stores 0.
            idex=m_System[72]&0xff;
            idex++;
            m_System[72]=(byte)idex;
            m_System[73] = 0;
            // Adds 20, capped at 100, to the first 12 of each block's 25 entries. The entries are
            // shorts 54 bytes apart, in 30 blocks of 1350 bytes starting at offset 278. For
            // example, i = 1 and i1 = 2 starts at 1350 + 278 + 108 = 1736, and the highest start,
            // 40022, stays inside m_System.
            for (int i = 0; i < 30; i++) {

                for (int i1 = 0; i1 < 25; i1++) {

                    if (i1 < 12) {

                        short per = byteToShort(m_System, i * 1350 + 278 + i1 * 54);
                        per += 20;
                        if (per > 100) per = 100;
                        shortToByte(m_System, i * 1350 + 278 + i1 * 54, per);
                    }
                }
            }
            GameImageClear();
            // The next screen is set up only when PenantEnd() is false, and with skipGame set the
            // menu images are not reloaded.
            if (!PenantEnd()) {

                m_Integer[6] = 0;
                m_Integer[0] = 523;


                MENU_PM[0]=10;
                SS_PARM[10]=0;

                MENU_PM[7] = 0;
                msg_scr_x = 0;

                if (skipGame == false) {

                    ResRelease(1);

                    loadMenuImage(2);

                }

                SetSoftKey(m_Integer[0]);
                if (mode == 0) MediaPlay(6, 0);

            }
    }




}
