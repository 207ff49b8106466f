package com.landezo;

import java.util.Random;

public class GameCanvas {
    static Random RDM = new Random();
    static int[] m_Integer = new int[23];
    static byte[] m_System = new byte[78308];

    static int[] MENU_PM = new int[20];
    static int[] M_PARM;
    static int[][] M_STATE;

    static int[][][] M_JUDGEFLG2;
    static int[][][] M_JUDGEFLG3;

    static int[][] PSK_PARM;
    static int[] PS_PARM;
    static int[] BS_PARM;
    static int[][] PY_PARM;

    static final int[] BallCode;
    static int[][][] MEM_ORDER;
    static int[] MEM_PDA;
    static final int[][][] COM_LVP;
    static int[][] GAME_TOUBAN;
    static int[] toubancnt;

    int M_JUDGEPM, secSwich, COM_LVV;

    int DOF, M_JUDGEFLG;

    short[] tnavi_no;

    int SetStamina(int pc, int cd, int mode) {
        // Base stamina is field 13 * 2 + 20, shifted by condition (field 79), then floored at 60.
        // For example, 10 with condition 0 gives 40 + 60 = 100, and 0 with condition 4 gives -40,
        // which becomes 60.
        int stamina = MEM_ORDER[pc][MEM_PDA[pc]][13] * 2 + 20;
        int i = 0;
        if(pc == DOF){ i = MENU_PM[3]; }
        else{ i = MENU_PM[4]; }
        int ppi = MEM_ORDER[pc][MEM_PDA[pc]][2];
        if(MEM_ORDER[pc][MEM_PDA[pc]][79] == 0){ stamina += 60; }
        else if(MEM_ORDER[pc][MEM_PDA[pc]][79] == 1){ stamina += 30; }
        else if(MEM_ORDER[pc][MEM_PDA[pc]][79] == 2){ }
        else if(MEM_ORDER[pc][MEM_PDA[pc]][79] == 3){ stamina -= 30; }
        else{ stamina -= 60; }
        if(stamina < 60){ stamina = 60; }
        int j = 0;
        int k = 0;
        if(cd == 0){
            // Code 0 adds 120 and clears this side's judge flags, so 100 becomes 220.
            stamina += 120;
            for(j = 0; j < 4; j++){
                for(k = 0; k < 4; k++){ M_JUDGEFLG2[pc][j][k] = 0; }
            }
            for(j = 0; j < 12; j++){
                for(k = 0; k < 4; k++){ M_JUDGEFLG3[pc][j][k] = 0; }
            }
            M_JUDGEFLG2[pc][0][0] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
            M_JUDGEFLG2[pc][1][0] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
            M_JUDGEFLG2[pc][0][2] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
            M_JUDGEFLG2[pc][1][2] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
        } else {
            // wing indexes wingLimit, so it must end up in 0..3.
            int wing = m_System[37] + 1;
            if(MENU_PM[1] == 0 || MENU_PM[1] == 2){ wing = m_System[59003]; }
            int[] wingTable = { 3, 6, 9, 15 };
            int[] wingLimit = new int[4];
            wingLimit[0] = 1; wingLimit[1] = 2; wingLimit[2] = 3; wingLimit[3] = 5;

            // Index 0 and pc^1 are the two sides, so this compares this side's state 0 against the
            // opponent's.
            if(M_STATE[pc][0] > M_STATE[pc^1][0]){
                if(M_PARM[0] < wingLimit[wing]){
                    M_JUDGEFLG2[pc][0][0] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
                    M_JUDGEFLG2[pc][0][1] = 0;
                    int tsa = M_STATE[pc][0] - M_STATE[pc^1][0];
                    int rcn = 0;
                    int ppn = MEM_ORDER[pc][MEM_PDA[pc]][2];
                    if(RunnerJudge(1, 0, 0) >= 0){ rcn++; }
                    if(RunnerJudge(2, 0, 0) >= 0){ rcn++; }
                    if(RunnerJudge(3, 0, 0) >= 0){ rcn++; }
                    int check1 = 0;
                    // check1 is set when the lead is at most the runner count plus one. A 1-run
                    // lead always qualifies, and leads of 5 or more never do. The flag value is 1,
                    // 3 or 9 from this test.
                    if(tsa < 5){
                        if(tsa == 4 && rcn >= 3){ check1 = 1; }
                        if(tsa == 3 && rcn >= 2){ check1 = 1; }
                        if(tsa == 2 && rcn >= 1){ check1 = 1; }
                        if(tsa == 1 && rcn >= 0){ check1 = 1; }
                    }
                    M_JUDGEFLG3[pc][ppn][0] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
                    M_JUDGEFLG3[pc][ppn][1] = 0;
                    if(check1 == 1){ M_JUDGEFLG3[pc][ppn][2] = 1; }
                    else if(tsa <= 3){ M_JUDGEFLG3[pc][ppn][2] = 3; }
                    else{ M_JUDGEFLG3[pc][ppn][2] = 9; }
                } else {
                    int tsa = M_STATE[pc][0] - M_STATE[pc^1][0];
                    int rcn = 0;
                    int ppn = MEM_ORDER[pc][MEM_PDA[pc]][2];
                    if(RunnerJudge(1, 0, 0) >= 0){ rcn++; }
                    if(RunnerJudge(2, 0, 0) >= 0){ rcn++; }
                    if(RunnerJudge(3, 0, 0) >= 0){ rcn++; }
                    int check1 = 0;
                    if(tsa < 5){
                        if(tsa == 4 && rcn >= 3){ check1 = 1; }
                        if(tsa == 3 && rcn >= 2){ check1 = 1; }
                        if(tsa == 2 && rcn >= 1){ check1 = 1; }
                        if(tsa == 1 && rcn >= 0){ check1 = 1; }
                    }
                    M_JUDGEFLG2[pc][2][0] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
                    M_JUDGEFLG2[pc][2][1] = 0;
                    M_JUDGEFLG3[pc][ppn][0] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
                    M_JUDGEFLG3[pc][ppn][1] = 0;
                    if(check1 == 1){ M_JUDGEFLG2[pc][2][2] = 1; M_JUDGEFLG3[pc][ppn][2] = 1; }
                    else if(tsa <= 3){ M_JUDGEFLG2[pc][2][2] = 3; M_JUDGEFLG3[pc][ppn][2] = 3; }
                    else{ M_JUDGEFLG2[pc][2][2] = 9; M_JUDGEFLG3[pc][ppn][2] = 9; }
                }
                M_JUDGEFLG2[pc][1][0] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
                M_JUDGEFLG2[pc][1][1] = 0;
            }
            if(M_STATE[pc][0] < M_STATE[pc^1][0]){
                M_JUDGEFLG2[pc][0][0] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
                M_JUDGEFLG2[pc][0][1] = 0;
                M_JUDGEFLG2[pc][2][0] = 0;
            }
            if(M_STATE[pc][0] == M_STATE[pc^1][0]){
                    M_JUDGEFLG2[pc][0][0] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
                    M_JUDGEFLG2[pc][0][1] = 0;
                    M_JUDGEFLG2[pc][1][0] = MEM_ORDER[pc][MEM_PDA[pc]][2] + 1;
                    M_JUDGEFLG2[pc][1][1] = 0;
                    M_JUDGEFLG2[pc][2][0] = 0;
            }
        }
        PSK_PARM[pc][1] = 0;
        PSK_PARM[pc][2] = 0;
        PSK_PARM[pc][3] = stamina;
        PSK_PARM[pc][4] = 1;
        if(mode == 0){ SetRESULT(i, ppi, 230, 1); }
        // Each call appends one entry for this side and advances toubancnt[pc] by one.
        GAME_TOUBAN[pc][toubancnt[pc]] = MEM_ORDER[pc][MEM_PDA[pc]][2];
        toubancnt[pc]++;
        // Scale by the stamina percentage kept in the results (not for Asian teams)
        if(MENU_PM[1] != 0 && MENU_PM[1] != 2){
            int per = GetRESULT(i, ppi, 278);
            if(AsianTeam(i)){ per = 100; }
            // Scaling happens after the unscaled value is stored in PSK_PARM[pc][3], so the stored
            // maximum stays full. For example, 220 at 50 percent returns 110.
            stamina = (stamina * per) / 100;
        }
        return stamina;
    }

    void CheckHold(){
        int pc = M_PARM[1];
        int i = 0;
        // Column 0 of M_JUDGEFLG3 is cleared for the trailing side, and for both sides on a tie.
        if(M_STATE[M_PARM[1]][0] > M_STATE[M_PARM[1]^1][0]){
            pc = M_PARM[1]^1;
            for(i = 0; i < 12; i++){ M_JUDGEFLG3[pc][i][0] = 0; }
        } else
        if(M_STATE[M_PARM[1]][0] < M_STATE[M_PARM[1]^1][0]){
            for(i = 0; i < 12; i++){ M_JUDGEFLG3[pc][i][0] = 0; }
        } else {
            for(i = 0; i < 12; i++){ M_JUDGEFLG3[pc][i][0] = 0; }
            pc = M_PARM[1]^1;
            for(i = 0; i < 12; i++){ M_JUDGEFLG3[pc][i][0] = 0; }
        }
    }

    void StaminaDec(int code) {
        int pp = M_PARM[1]^1, bb = M_PARM[1], py = 1, hen;
        switch(code) {
            case 0:
                // The cost doubles once PSK_PARM[pp][1] + [2] reaches 13. With py = 2, a pitch
                // code outside the listed ones and a runner on 2nd or 3rd, the cost is 4 + 4 + 2 =
                // 10, before PS_PARM[20] is added back.
                if(PSK_PARM[pp][1] + PSK_PARM[pp][2] >= 13){ py = 2; }
                PSK_PARM[pp][0] -= py * 2;
                // The pitch code sits in the high byte of PS_PARM[5], in the same packing
                // ConvertKyusyu uses.
                hen = (PS_PARM[5]>>8)&0x00FF;
                if(hen != 0){
                    if(hen == 1 || hen == 26){ PSK_PARM[pp][0] -= py * 1; }
                    else if(hen == 11 || hen == 13 || hen == 23){ PSK_PARM[pp][0] -= py * 1; }
                    else if(hen == 18 || hen == 19 || hen == 22){ PSK_PARM[pp][0] -= py * 1; }
                    else if(hen == 14 || hen == 20 || hen == 21 || hen == 24){ PSK_PARM[pp][0] -= py * 1;  }
                    else{ PSK_PARM[pp][0] -= py * 2; }
                }
                if(RunnerJudge(2, 0, 0) >= 0 || RunnerJudge(3, 0, 0) >= 0){ PSK_PARM[pp][0] -= py * 1;  }
                PSK_PARM[pp][0] += PS_PARM[20];
                break;
            case 1:
                if((M_JUDGEFLG & 0x0001) == 0){// Hit
                    if((M_JUDGEFLG & 0x2000) != 0){// X Score
                        PSK_PARM[pp][0] -= 5;
                        PSK_PARM[pp][1] += 1;
                    } else
                    if((M_JUDGEFLG & 0x0020) != 0){// H.R
                        PSK_PARM[pp][0] -= 10;
                        PSK_PARM[pp][1] += 3;
                    } else
                    if((M_JUDGEFLG & 0x1000) != 0){// 3Br
                        PSK_PARM[pp][0] -= 10;
                        PSK_PARM[pp][1] += 2;
                    } else
                    if((M_JUDGEFLG & 0x0800) != 0){// 2Br
                        PSK_PARM[pp][0] -= 10;
                        PSK_PARM[pp][1] += 2;
                    } else
                    if((M_JUDGEFLG & 0x0400) != 0){// 1Br
                        PSK_PARM[pp][0] -= 5;
                        PSK_PARM[pp][1] += 1;
                    }
                }
                if((M_JUDGEFLG & 0x0002) != 0){// Touch
                    if(M_STATE[pp][0] == M_STATE[bb][0]){
                        PSK_PARM[pp][0] -= 10;
                        PSK_PARM[pp][1] += 2;
                    } else
                    if(M_STATE[pp][0] < M_STATE[bb][0]) {
                        if(M_JUDGEPM < 2){
                            PSK_PARM[pp][0] -= 20;
                            PSK_PARM[pp][1] += 2;
                        }
                    }
                }
            default:
        }
        // Stamina is floored at -255 however many deductions pile up.
        if(PSK_PARM[pp][0] < -255){ PSK_PARM[pp][0] = -255; }

        // Store the remaining stamina percentage in the results
        if(MENU_PM[1] == 1){
            int per = 0;
            // Zero is stored when remaining or maximum stamina is not positive, which also avoids
            // dividing by zero. For example, 90 left of 180 gives 50.
            if(PSK_PARM[pp][0] > 0 && PSK_PARM[pp][3] > 0){ per = (PSK_PARM[pp][0] * 100) / PSK_PARM[pp][3]; }
            int i = pp == DOF ? MENU_PM[3] : MENU_PM[4];
            int ppi = MEM_ORDER[pp][MEM_PDA[pp]][2];
            SetRESULT2(i, ppi, 278, per);
        }
    }

    void SetPichState(){
        int pp = M_PARM[1]^1, i = 0, hen, hw, cat, kire = 0;
        for(i = 0; i < 25; i++){ PS_PARM[i] = 0; }
        PS_PARM[0] = MEM_ORDER[pp][MEM_PDA[pp]][7];
        PS_PARM[1] = MEM_ORDER[pp][MEM_PDA[pp]][9];
        PS_PARM[2] = MEM_ORDER[pp][MEM_PDA[pp]][11];
        PS_PARM[3] = MEM_ORDER[pp][MEM_PDA[pp]][12];
        PS_PARM[4] = MEM_ORDER[pp][MEM_PDA[pp]][13];
        PS_PARM[5] = BallCode[1];
        // Must run after the clear above and before the condition loop below, because that loop
        // reads PS_PARM[7..12].
        ConvertKyusyu(pp);
        PS_PARM[13] = MEM_ORDER[pp][MEM_PDA[pp]][26];
        PS_PARM[17] = MEM_ORDER[pp][MEM_PDA[pp]][79];
        PS_PARM[23] = MEM_ORDER[pp][MEM_PDA[pp]][6];
        PS_PARM[24] = MEM_ORDER[pp][MEM_PDA[pp]][14];
        if(PS_PARM[17] == 0){ PS_PARM[3]+=24; kire = 2;  }
        else if(PS_PARM[17] == 1){ PS_PARM[3]+=12; PS_PARM[2] -= 2; kire = 1; }
        else if(PS_PARM[17] == 2){ PS_PARM[2]-= 4; }
        else if(PS_PARM[17] == 3){ PS_PARM[3]-=12; PS_PARM[2] -= 6; kire = -1; }
        else{ PS_PARM[3]-=24; PS_PARM[2] -= 8; kire = -2; }
        // Shift each pitch's level (low byte) by the condition, kept within 1..7
        for(i = 0; i < 6; i++){
            // Pitches with level 0 are skipped, so an empty slot never gets raised to level 1.
            hw = PS_PARM[i+7];
            hen = ((hw)&0x00FF);
            if(hen > 0){
                hen += kire;
                if(hen < 1){ hen = 1; }
                if(hen > 7){ hen = 7; }
                hw &= 0xFF00;
                PS_PARM[i+7] = hw;
                PS_PARM[i+7] |= hen;
            }
        }
        PSK_PARM[pp][2] = 0;
        if(M_PARM[4] == 0){ PSK_PARM[pp][2] += 3; }
        if(M_PARM[4] == 1){ PSK_PARM[pp][2] += 2; }
        if(RunnerJudge(2, 0, 0) >= 0){ PSK_PARM[pp][2] += 1; }
        if(RunnerJudge(3, 0, 0) >= 0){ PSK_PARM[pp][2] += 1; }
        cat = -1;
        for(i = 0; i < 10; i++){
            // The catcher is the first of the 10 slots whose field 3 has low nibble 2.
            if((MEM_ORDER[pp][i][3]&0x000F) == 2){ cat = i; break; }
        }
        // With no catcher found, this adds 0..3, since the remainder lies in -3..3 before abs.
        if(cat < 0){ PSK_PARM[pp][2]+= Math.abs(RDM.nextInt()%4); }
        else{
            if(MEM_ORDER[pp][cat][69] > 0){ PSK_PARM[pp][2] -= 2; }
            if(MEM_ORDER[pp][cat][70] > 0){ PSK_PARM[pp][2] -= 3; }
        }
        if(MEM_ORDER[pp][MEM_PDA[pp]][30] == 4){ PSK_PARM[pp][2] -= 3; }
        else if(MEM_ORDER[pp][MEM_PDA[pp]][30] == 2){ PSK_PARM[pp][2] += 4; }
        secSwich = 0;
        PS_PARM[1] = 0;
        setUpdateBsBoxPlt(2);
        initAnimation(0);
    }

    // Packs each pitch as level (low byte) and pitch code from syu (high byte) into PS_PARM[7..12]
    void ConvertKyusyu(int id){
        // Empty pitch slots (field <= 0) are left as they are, so this relies on the caller having
        // zeroed PS_PARM[7..12] first.
        int[] syu = { 2, 3, 4, 5, 6, 9, 10, 7, 8, 11, 13, 16, 12, 14, 15, 17, 23, 18, 19, 22, 21, 20, 24, 26 };
        if(MEM_ORDER[id][MEM_PDA[id]][14] > 0){
            PS_PARM[7] = MEM_ORDER[id][MEM_PDA[id]][14]%10;
            // Each pitch field holds kind*10 + level. For example, 23 in field 14 gives level 3
            // and syu[1] = 3, so PS_PARM[7] = 0x0303. Fields 15 to 18 start at offsets 3, 9, 17
            // and 20 in syu, and field 76 always uses syu[23].
            PS_PARM[7] |= syu[MEM_ORDER[id][MEM_PDA[id]][14]/10 - 1]<<8;
        }
        if(MEM_ORDER[id][MEM_PDA[id]][15] > 0){
            PS_PARM[8] = MEM_ORDER[id][MEM_PDA[id]][15]%10;
            PS_PARM[8] |= syu[MEM_ORDER[id][MEM_PDA[id]][15]/10 - 1 + 3]<<8;
        }
        if(MEM_ORDER[id][MEM_PDA[id]][16] > 0){
            PS_PARM[9] = MEM_ORDER[id][MEM_PDA[id]][16]%10;
            PS_PARM[9] |= syu[MEM_ORDER[id][MEM_PDA[id]][16]/10 - 1 + 9]<<8;
        }
        if(MEM_ORDER[id][MEM_PDA[id]][17] > 0){
            PS_PARM[10] = MEM_ORDER[id][MEM_PDA[id]][17]%10;
            PS_PARM[10] |= syu[MEM_ORDER[id][MEM_PDA[id]][17]/10 - 1 + 17]<<8;
        }
        if(MEM_ORDER[id][MEM_PDA[id]][18] > 0){
            PS_PARM[11] = MEM_ORDER[id][MEM_PDA[id]][18]%10;
            PS_PARM[11] |= syu[MEM_ORDER[id][MEM_PDA[id]][18]/10 - 1 + 20]<<8;
        }
        if(MEM_ORDER[id][MEM_PDA[id]][76] > 0){
            PS_PARM[12] = MEM_ORDER[id][MEM_PDA[id]][76]%10;
            PS_PARM[12] |= syu[23]<<8;
        }
    }

    void SetBattState(){
        int pp = M_PARM[1], bb = M_STATE[M_PARM[1]][3];
        for(int i = 0; i < 24; i++){ BS_PARM[i] = 0; }
        BS_PARM[0] = MEM_ORDER[pp][bb][8];
        BS_PARM[1] = MEM_ORDER[pp][bb][10];
        if(BS_PARM[1] == 3 || BS_PARM[1] == 4){ BS_PARM[1] = 0; }
        BS_PARM[2] = MEM_ORDER[pp][bb][19];
        BS_PARM[3] = MEM_ORDER[pp][bb][20];
        BS_PARM[4] = MEM_ORDER[pp][bb][21];
        BS_PARM[5] = MEM_ORDER[pp][bb][22];
        BS_PARM[6] = MEM_ORDER[pp][bb][23];
        BS_PARM[7] = MEM_ORDER[pp][bb][24];
        BS_PARM[8] = MEM_ORDER[pp][bb][25];
        BS_PARM[9] = MEM_ORDER[pp][bb][27];
        BS_PARM[10] = MEM_ORDER[pp][bb][28];
        BS_PARM[11] = MEM_ORDER[pp][bb][29];
        BS_PARM[21] = MEM_ORDER[pp][bb][6];
        BS_PARM[12] = MEM_ORDER[pp][bb][79];
        BS_PARM[22] = MEM_ORDER[pp][bb][14];
        BS_PARM[23] = MEM_ORDER[pp][bb][13];

        if(BS_PARM[12] == 0){ BS_PARM[3]+=1; BS_PARM[4]+=30; }
        else if(BS_PARM[12] == 1){ BS_PARM[3]+=0; BS_PARM[4]+=15; }
        else if(BS_PARM[12] == 2){  }
        else if(BS_PARM[12] == 3){ BS_PARM[3]-=0; BS_PARM[4]-=15; }
        else{ BS_PARM[3]-=1; BS_PARM[4]-=30; }

        if(m_Integer[2] == 0){
            // When m_Integer[2] is 0, the computer boost is capped at 255 and BS_PARM[2] drops by
            // one, floored at 0.
            BS_PARM[4] += COM_LVP[17][COM_LVV][GetComLv()];
            if(BS_PARM[4] > 255) BS_PARM[4] = 255;
            BS_PARM[2] -= 1;
            if(BS_PARM[2] < 0){ BS_PARM[2] = 0; }
        }
        BS_PARM[1] = 0;
        setUpdateBsBoxPlt(4);
        if(tnavi_no != null) tnavi_no[0] = 0;
        initAnimation(1);
        initAnimation(2);
    }

    void SetDefPlayerState(){
        int pp = M_PARM[1] ^ 1, i = 0, pos = 0, j = 0, ab = 0, lv = 0;
        for(i = 0; i <= 8; i++){
            // Only columns 19..31 of the 9 field positions are cleared. Column 24 is ORed below,
            // so it depends on this clear.
            for(j = 19; j < 32; j++){ PY_PARM[i][j] = 0; }
        }
        // dh is 9 or 10 lineup slots, chosen by a system flag. The flag comes from m_System[32]
        // when MENU_PM[1] is 1, and from m_System[59000] otherwise.
        int dh = 9;
        if(MENU_PM[1] == 1){
            if(m_System[32] == 0){ dh = 10; }
        }else{
            if(m_System[59000] == 0){ dh = 10; }
        }
        for(i = 0; i < dh; i++){
            pos = MEM_ORDER[pp][i][78];
            // Slots with position 9 or above are not on the field and are skipped.
            if(pos < 9){
                PY_PARM[pos][17] = MEM_ORDER[pp][i][2];
                PY_PARM[pos][19] = MEM_ORDER[pp][i][7];
                PY_PARM[pos][3] = MEM_ORDER[pp][i][6];
                PY_PARM[pos][20] = MEM_ORDER[pp][i][22];
                PY_PARM[pos][21] = MEM_ORDER[pp][i][23];
                PY_PARM[pos][22] = MEM_ORDER[pp][i][24];
                ab = GetPosAb(i);
                if(ab > 0){ PY_PARM[pos][22] -= 1; }
                // The penalty never takes the value below 0.
                if(PY_PARM[pos][22] <= 0){ PY_PARM[pos][22] = 0; }
                PY_PARM[pos][23] = MEM_ORDER[pp][i][25];
                if(MEM_ORDER[pp][i][42] == 4){ PY_PARM[pos][24] |= 0x1000; }
                else if(MEM_ORDER[pp][i][42] == 2){ PY_PARM[pos][24] |= 0x2000; }
                if(m_Integer[2] == 1){
                    lv = GetComLv();
                    if(lv >= 3){
                        // Computer boosts apply only from level 3 up, and each is capped at 15.
                        PY_PARM[pos][22] += COM_LVP[0][COM_LVV][lv];
                        if(PY_PARM[pos][22] > 15){ PY_PARM[pos][22] = 15; }
                        PY_PARM[pos][20] += COM_LVP[1][COM_LVV][lv];
                        if(PY_PARM[pos][20] > 15){ PY_PARM[pos][20] = 15; }
                    }
                }
            }
        }
    }
}
