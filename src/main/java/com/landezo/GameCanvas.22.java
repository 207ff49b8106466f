package com.landezo;
import java.util.Random;

public class GameCanvas {

    /**
     * Number of steps per call in phases 2 and 9, and a multiplier in phases 3 and 4.
     */
    int ANIME_FRAME;
    int CATCHTGET;

    int COM_CPU;

    int DOF;

    static int[] MENU_PM = new int[20];

    int LV_STOP;
    int M_JUDGEFLG;

    int SDMODE;

    boolean fanfare_ok;

    boolean ruiaki;


    /**
     * nextInt() also returns negatives, so % n spans -(n-1) to n-1; checks that need 0..n-1 wrap
     * it in Math.abs.
     */
    static Random RDM = new Random();

    static byte[] m_System = new byte[78308];

    static int[] m_Integer = new int[23];

    static int[] G_PARM;

    static int[] M_PARM;

    static int[][] M_STATE;

    static int[] ERR_PRE;

    static int[] P_PARM;

    static int[] PSK3_PARM;

    static int[] PS_PARM;

    static int[] B_PARM;

    /**
     * Positions T_PARM[2], [3] and [12] carry 8 fraction bits; they are shifted right by 8 before
     * MoveField.
     */
    static int[] T_PARM;

    static int[] F_PARM;

    static int[] A_PARM;

    static int[][] PY_PARM;
    static final int[][] BASEF_POS;
    static int[] LV_PARM;
    static int[] D_PARM;
    static int[] E_PARM;

    static final short[][] bl_kstbl;
    static int[][][] MEM_ORDER;
    int[] SS_PARM = new int[16];

    int MloopAnim = 0;

    static final int[] wdx;
    static final int[] wdz;
    int MloopWind = 0;

    int GetTow_Flg;

    short[] tnavi_no;



    // Advances the ball through its phases (pitch, flight, bounce, stop) selected by T_PARM[0].
    void BallMain(int key) {
        // The ball updates only while m_Integer[4] is 1 or 2.
        if (m_Integer[4] == 1 || m_Integer[4] == 2) {
            switch (T_PARM[0]) {
                case 1:
                    GetTow_Flg = 0;
                    
                    T_PARM[2] = 0;
                    T_PARM[3] = 0;
                    T_PARM[4] = 0;
                    T_PARM[12] = 0;
                    int SBonus = 0;
                    // E_PARM[3] is reset to 0 in phases 5 to 8.
                    if (m_Integer[2] == 0 && E_PARM[3] >= 6) {
                        SBonus = 2;
                    }
                    P_PARM[6] = PS_PARM[2] + SBonus + PS_PARM[18] - bl_kstbl[PS_PARM[5] >> 8][3];
                    // nextInt() can be negative, so % 3 adds -2 to 2 here, not 0 to 2.
                    P_PARM[6] += RDM.nextInt() % 3;
                    // This cap lets the bonuses and the random term lower the value but never lift
                    // it above PS_PARM[2].
                    if (PS_PARM[2] < P_PARM[6]) {
                        P_PARM[6] = PS_PARM[2];
                    }
                    // This is a speed with 8 fraction bits. A sum P_PARM[6] + PS_PARM[22] of 130
                    // gives 40 * 549 / 18 = 1220, plus 256 = 1476, about 5.77 per step. Sums of
                    // 115 or less come out below 1024 and are raised to the floor below.
                    T_PARM[19] = (P_PARM[6] + PS_PARM[22] - 90) * 549 / 18 + 256;
                    if ((PS_PARM[5] >> 8 & 0xFF) == 1 && GetComLv() < 4) {
                        T_PARM[19] *= 85;
                        T_PARM[19] /= 100;
                    }
                    // The floor keeps T_PARM[4] advancing by at least 4 per step (1024 >> 8), so
                    // the pitch phase always ends. It comes after the 85% cut, so that cut cannot
                    // push the speed below it.
                    if (T_PARM[19] < 1024) {
                        T_PARM[19] = 1024;
                    }
                    int con = 5 - PS_PARM[17];
                    con += PS_PARM[6] + PS_PARM[21];
                    if (con < 0) {
                        con = 0;
                    }
                    // con is floored at 0 above. With con = 5, lv = 280 and the break is the table
                    // value * 280 / 150, about 1.87x before the halving below. With con = 0, lv =
                    // 80, about 0.53x.
                    int lv = con * 40 + 80;
                    if (PS_PARM[0] == 0) {
                        // PS_PARM[5] >> 8 indexes bl_kstbl without a mask; the & 0xFF test matches
                        // the same row only while that value is below 256.
                        if ((PS_PARM[5] >> 8 & 0xFF) == 14) {
                            int nack = bl_kstbl[PS_PARM[5] >> 8][1];
                            // The two 1-in-3 draws are independent and the zeroing comes last.
                            // Type 14 therefore ends with no break one time in three, a reversed
                            // break 2 times in 9, and its normal break 4 times in 9.
                            if (RDM.nextInt() % 3 == 0) {
                                nack *= -1;
                            }
                            if (RDM.nextInt() % 3 == 0) {
                                nack = 0;
                            }
                            T_PARM[5] = nack * lv / 150;
                        } else {
                            T_PARM[5] = bl_kstbl[PS_PARM[5] >> 8][1] * lv / 150;
                        }
                    } else if ((PS_PARM[5] >> 8 & 0xFF) == 14) {
                        int nack = bl_kstbl[PS_PARM[5] >> 8][1];
                        if (RDM.nextInt() % 3 == 0) {
                            nack *= -1;
                        }
                        if (RDM.nextInt() % 3 == 0) {
                            nack = 0;
                        }
                        T_PARM[5] = -(nack * lv) / 150;
                    } else {
                        T_PARM[5] = -(bl_kstbl[PS_PARM[5] >> 8][1] * lv) / 150;
                    }
                    T_PARM[6] = bl_kstbl[PS_PARM[5] >> 8][2] * lv / 150;
                    T_PARM[5] >>= 1;
                    T_PARM[6] >>= 1;
                    StaminaDec(0);
                    
                    
                    // T_PARM[2] and [3] were zeroed above, so these are one 120th of the target.
                    // Each step below scales them by about T_PARM[19]/256 while T_PARM[4] advances
                    // by T_PARM[19] >> 8. By the time T_PARM[4] reaches 120, the straight path has
                    // covered roughly the whole distance.
                    T_PARM[13] = (T_PARM[10] - T_PARM[2]) / 120;
                    T_PARM[14] = (T_PARM[11] - T_PARM[3]) / 120;

                    // The previous pitch's step count moves to PSK3_PARM[1] before the new count
                    // starts at 0.
                    PSK3_PARM[1] = PSK3_PARM[0];
                    PSK3_PARM[0] = 0;
                    T_PARM[0] = 2;
                    break;
                case 2:
                    int i;
                    for (i = 0; i < 10; i++) {
                        ERR_PRE[i] = 0;
                    }

                    // ANIME_FRAME steps run per call; with ANIME_FRAME at 0 or less the ball does
                    // not move this call.
                    int move_cnt = ANIME_FRAME - 1;
                    while (move_cnt >= 0) {
                        T_PARM[4] += T_PARM[19] >> 8;
                        if (bl_kstbl[PS_PARM[5] >> 8][0] > T_PARM[4]) {
                            T_PARM[2] = T_PARM[2] + (T_PARM[13] * T_PARM[19] >> 8);
                            T_PARM[3] = T_PARM[3] + (T_PARM[14] * T_PARM[19] >> 8);
                        } else {
                            int _n = T_PARM[4] - bl_kstbl[PS_PARM[5] >> 8][0];
                            // Past the break point the offset grows as T_PARM[5] * _n. T_PARM[8]
                            // holds the offset already applied, so each step adds only the change.
                            // With T_PARM[5] = 10, moving _n from 2 to 3 adds 30 - 20 = 10.
                            T_PARM[2] = T_PARM[2] + (T_PARM[13] * T_PARM[19] >> 8) + (T_PARM[5] * _n - T_PARM[8]);
                            T_PARM[3] = T_PARM[3] + (T_PARM[14] * T_PARM[19] >> 8) + (T_PARM[6] * _n - T_PARM[9]);
                            if (T_PARM[4] <= 120) {
                                // While T_PARM[4] is at most 120, the aim point T_PARM[10]/[11]
                                // shifts with the break as well, so the straight-line part keeps
                                // heading for the moved target.
                                T_PARM[10] = T_PARM[10] + (T_PARM[5] * _n - T_PARM[8]);
                                T_PARM[11] = T_PARM[11] + (T_PARM[6] * _n - T_PARM[9]);
                            }
                            T_PARM[8] = T_PARM[5] * _n;
                            T_PARM[9] = T_PARM[6] * _n;
                        }
                        if (T_PARM[4] < 120) {
                            PSK3_PARM[0]++;
                        }

                        // Each break inside this while ends only the per-step loop and drops the
                        // frame's remaining steps; the break after the loop then leaves the
                        // switch.
                        if (CheckDeadBall()) {
                            D_PARM[0] = 0;
                            T_PARM[0] = 12;
                            T_PARM[20] |= 256;
                            A_PARM[1] = 8;
                            MediaPlay(30, 2);
                            if (M_PARM[1] == DOF) {
                                int i1 = MENU_PM[3];
                            } else {
                                int i1 = MENU_PM[4];
                            }
                            int i1 = MEM_ORDER[M_PARM[1]][M_STATE[M_PARM[1]][3]][2];
                            break;
                        } else if (T_PARM[4] > 135) {
                            MediaPlay(10, 2);
                            if (B_PARM[4] == 0) {
                                LV_PARM[2] = 1;
                                LV_PARM[0] = 259;
                            } else {
                                LV_PARM[0] = 3;
                                if (Math.abs(RDM.nextInt() % 3) == 0) {
                                    LV_PARM[0] = 259;
                                }
                            }
                            D_PARM[0] = 0;
                            D_PARM[1] = 1;
                            D_PARM[2] = 1;
                            D_PARM[4] = 1;
                            T_PARM[0] = 12;
                            T_PARM[23] = 0;
                            SetCourse();
                            if (B_PARM[4] != 0) {
                                A_PARM[1] = 6;
                                LV_PARM[6] = 0;
                           } else if (Math.abs(T_PARM[10] >> 8) <= 19 && Math.abs(T_PARM[11] >> 8) <= 20) {
                                A_PARM[1] = 6;
                                LV_PARM[6] = 0;
                                if (LV_PARM[7] <= 0 && (Math.abs(T_PARM[10] >> 8) >= 18 || Math.abs(T_PARM[11] >> 8) >= 19)) {
                                    LV_PARM[7] = 11;
                                    B_PARM[0] = 11;
                                    B_PARM[1] = 0;
                                    startAnimation(1, 8);
                                    startAnimation(2, 8);
                                }
                            } else {
                                A_PARM[1] = 7;
                                LV_PARM[6] = 1;
                                if (LV_PARM[7] <= 0 && Math.abs(T_PARM[10] >> 8) <= 21 && Math.abs(T_PARM[11] >> 8) <= 22) {
                                    LV_PARM[7] = 13;
                                }
                                if (LV_PARM[7] <= 0 && (Math.abs(T_PARM[10] >> 8) >= 28 || Math.abs(T_PARM[11] >> 8) >= 28)) {
                                    LV_PARM[7] = 12;
                                }
                                
                                if (M_PARM[2] == 0 && M_PARM[3] == 0 && fanfare_ok && M_PARM[1] == 1) {
                                    if (SDMODE == 0) {
                                        MediaPlay(40, 0);
                                    } else {
                                        // Math.abs keeps l_ret in 0..9. A 0 plays track 40 (one
                                        // time in ten); 1..9 play tracks 189..197.
                                        int l_ret = Math.abs(RDM.nextInt() % 10);
                                        if (l_ret == 0) {
                                            MediaPlay(40, 0);
                                        } else {
                                            MediaPlay(l_ret + 189 - 1, 0);
                                        }
                                    }
                                    // Cleared so this fanfare cannot play again while the flag
                                    // stays false.
                                    fanfare_ok = false;
                                }
                            }
                            if (A_PARM[1] == 6 && M_PARM[2] == 1 && fanfare_ok && M_PARM[1] == 1) {
                                if (SDMODE == 0) {
                                    MediaPlay(40, 0);
                                } else {
                                    int l_ret = Math.abs(RDM.nextInt() % 10);
                                    if (l_ret == 0) {
                                        MediaPlay(40, 0);
                                    } else {
                                        MediaPlay(l_ret + 189 - 1, 0);
                                    }
                                }
                                fanfare_ok = false;
                            }
                            if (M_PARM[3] >= 3 && A_PARM[1] == 7) {
                                // This undoes the PY_PARM[i][13] = 2 marking that phase 8 makes
                                // for the same players.
                                for (i = 9; i <= 12; i++) {
                                    if (PY_PARM[i][5] == 8 && PY_PARM[i][13] == 2) {
                                        PY_PARM[i][13] = 0;
                                    }
                                }
                                // Taking this break skips both the steal and the passed-ball
                                // checks.
                                break;
                            }
                            // Steal is tested before passed ball, so a steal goes to phase 7 and
                            // the passed-ball branch is not reached.
                            if (CheckSteal()) {
                                LV_PARM[0] = 0;
                                P_PARM[0] = 6;
                                T_PARM[0] = 7;
                                SS_PARM[10] = 0;
                                ruiaki = false;
                                break;
                            }
                            if (PassBallCheck()) {
                                LV_PARM[0] = 0;
                                P_PARM[0] = 6;
                                T_PARM[0] = 8;
                                G_PARM[0] = 4;
                                SetDefPlayerState();
                                D_PARM[0] = 0;
                                D_PARM[9] = 1;
                                D_PARM[1] = 0;
                                SS_PARM[10] = 0;
                                SetSoftKey(0);
                                ruiaki = false;
                            }
                            break;
                        } else {
                            D_PARM[1] = 0;
                            move_cnt--;
                        }
                    }
                    break;
                case 3:
                case 4:
                    // Phase 3 only switches to 4, so the D_PARM[0] checks start from the second
                    // frame.
                    if (T_PARM[0] == 3) {
                        T_PARM[0] = 4;
                    } else if (T_PARM[14] > 0) {
                        if (B_PARM[9] >= 3) {
                            D_PARM[0] = 1;
                        }
                    } else if (B_PARM[9] >= 2) {
                        D_PARM[0] = 1;
                    }
                    // pw is a multiplier with 9 fraction bits: PS_PARM[2] = 90 gives 512 (1.0),
                    // 110 gives 723 (about 1.41), 70 gives 301 (about 0.59).
                    int pw = (PS_PARM[2] - 90) * 211 / 20 + 512;
                    T_PARM[12] = T_PARM[12] + (T_PARM[15] * pw >> 9) * ANIME_FRAME;
                    T_PARM[2] = T_PARM[2] + (T_PARM[13] * pw >> 9) * ANIME_FRAME;
                    // Height moves opposite to the sign of T_PARM[14] here, unlike the other two
                    // axes.
                    T_PARM[3] = T_PARM[3] - (T_PARM[14] * pw >> 9) * ANIME_FRAME;
                    break;
                case 5:
                    F_PARM[2] = 0;
                    F_PARM[3] = 0;
                    // The start values plus six more steps leave T_PARM[2] = 8 * T_PARM[13],
                    // T_PARM[3] = 8 * T_PARM[14] + 2560 and T_PARM[12] = -4 * T_PARM[15] - 1280.
                    // With T_PARM[13] = 100, T_PARM[2] ends at 800.
                    T_PARM[12] = T_PARM[15] * 2 - 1280;
                    T_PARM[2] = T_PARM[13] * 2;
                    T_PARM[3] = T_PARM[14] * 2 + 2560;
                    for (int i2 = 0; i2 < 6; i2++) {
                        T_PARM[12] = T_PARM[12] - T_PARM[15];
                        T_PARM[2] = T_PARM[2] + T_PARM[13];
                        T_PARM[3] = T_PARM[3] + T_PARM[14];
                    }
                    MoveField(T_PARM[2] >> 8, T_PARM[12] >> 8);
                    T_PARM[0] = 9;
                    // A negative T_PARM[21] turns on gravity and the stop test in phase 9; phases
                    // 6 and 7 set 0 and 1 instead.
                    T_PARM[21] = -1;
                    T_PARM[22] = 0;
                    SetFieldMove(0, 0);
                    CreateRunner(0);
                    E_PARM[3] = 0;
                    break;
                case 6:
                    LV_STOP = 0;

                    F_PARM[2] = 0;
                    F_PARM[3] = 0;
                    T_PARM[2] = PY_PARM[0][1];
                    T_PARM[12] = PY_PARM[0][2] - 1536;
                    T_PARM[3] = 2048;
                    MoveField(T_PARM[2] >> 8, T_PARM[12] >> 8);
                    T_PARM[21] = 0;
                    T_PARM[22] = 0;
                    T_PARM[0] = 11;

                    PY_PARM[1][0] = 7;
                    PY_PARM[1][1] = BASEF_POS[1][0];
                    PY_PARM[1][2] = BASEF_POS[1][1];
                    PY_PARM[2][0] = 7;
                    PY_PARM[2][1] = BASEF_POS[2][0];
                    PY_PARM[2][2] = BASEF_POS[2][1];
                    PY_PARM[3][0] = 7;
                    PY_PARM[3][1] = BASEF_POS[3][0];
                    PY_PARM[3][2] = BASEF_POS[3][1];
                    PY_PARM[4][0] = 7;
                    PY_PARM[4][1] = BASEF_POS[4][0];
                    PY_PARM[4][2] = BASEF_POS[4][1];
                    SetDefPlayerState();

                    PY_PARM[0][0] = 6;
                    A_PARM[0] = 1;

                    int wth = SVec(PY_PARM[0][1], PY_PARM[0][2], BASEF_POS[PY_PARM[0][8]][0], BASEF_POS[PY_PARM[0][8]][1] - 1536);
                    PY_PARM[0][6] = wth + 800;

                    // PY_PARM[0][22] = 2 gives 7; values of 6 or more give 5 after the floor.
                    PY_PARM[0][26] = 8 - (PY_PARM[0][22] / 2);
                    if (PY_PARM[0][26] < 5) {
                        PY_PARM[0][26] = 5;
                    }
                    T_PARM[20] |= 131072;
                    T_PARM[20] |= 1;
                    T_PARM[20] |= 32;
                    T_PARM[20] |= 262144;
                    M_JUDGEFLG |= 1048576;

                    CreateRunner(1);

                    // tnavi_no needs at least 6 entries; slots 1 to 4 are cleared and slot 5 is
                    // set.
                    if (m_System[5] <= 1 && m_Integer[2] == 1) {
                        for (i = 0; i < 4; i++) {
                            tnavi_no[i + 1] = 0;
                        }
                        tnavi_no[5] = 1;
                    }

                    SetSoftKey(0);
                    E_PARM[3] = 0;


                    break;
                case 7:
                    // Phase 7 counts calls while phase 8 counts frames. Phase 7 also keeps waiting
                    // while M_PARM[4] is 3 or more.
                    SS_PARM[10]++;
                    if (SS_PARM[10] > 30 && M_PARM[4] < 3) {
                        LV_STOP = 0;

                        G_PARM[0] = 4;
                        m_Integer[4] = 2;
                        COM_CPU |= 2;
                        SetDefPlayerState();

                        F_PARM[2] = 0;
                        F_PARM[3] = 0;
                        T_PARM[2] = PY_PARM[1][1];
                        T_PARM[12] = PY_PARM[1][2] - 1536;
                        T_PARM[3] = 2048;
                        MoveField(T_PARM[2] >> 8, T_PARM[12] >> 8);
                        T_PARM[21] = 1;
                        T_PARM[22] = 0;
                        T_PARM[0] = 11;

                        PY_PARM[T_PARM[21]][0] = 5;

                        PY_PARM[1][0] = 5;
                        PY_PARM[1][1] = BASEF_POS[1][0];
                        PY_PARM[1][2] = BASEF_POS[1][1];
                        PY_PARM[2][0] = 7;
                        PY_PARM[2][1] = BASEF_POS[2][0];
                        PY_PARM[2][2] = BASEF_POS[2][1];
                        PY_PARM[3][0] = 7;
                        PY_PARM[3][1] = BASEF_POS[3][0];
                        PY_PARM[3][2] = BASEF_POS[3][1];
                        PY_PARM[4][0] = 7;
                        PY_PARM[4][1] = BASEF_POS[4][0];
                        PY_PARM[4][2] = BASEF_POS[4][1];

                        A_PARM[2] = 0;

                        T_PARM[24] = T_PARM[3];
                        T_PARM[20] |= 65536;
                        T_PARM[20] |= 1;
                        T_PARM[20] |= 262144;
                        M_JUDGEFLG |= 1048576;

                        CreateRunner(1);

                        if (m_System[5] <= 1 && m_Integer[2] == 1) {
                            for (i = 0; i < 4; i++) {
                                tnavi_no[i + 1] = 0;
                            }
                            tnavi_no[5] = 1;
                        }

                        SetSoftKey(0);
                        E_PARM[3] = 0;

                    }
                    break;
                case 8:
                    SS_PARM[10] += ANIME_FRAME;
                    if (SS_PARM[10] > 10) {
                        LV_STOP = 0;

                        SS_PARM[10] = 0;
                        F_PARM[2] = 0;
                        F_PARM[3] = 0;
                        T_PARM[2] = PY_PARM[1][1];
                        T_PARM[12] = PY_PARM[1][2] + 1536;
                        T_PARM[3] = 2048;
                        T_PARM[15] = -512;
                        T_PARM[13] = 0;
                        T_PARM[14] = 0;
                        MoveField(T_PARM[2] >> 8, T_PARM[12] >> 8);
                        T_PARM[0] = 9;
                        T_PARM[21] = -1;
                        T_PARM[22] = 0;

                        PY_PARM[0][5] = 1;
                        PY_PARM[0][9] = BASEF_POS[1][0];
                        PY_PARM[0][10] = BASEF_POS[1][1];
                        PY_PARM[0][26] = 0;
                        PY_PARM[0][0] = 3;

                        PY_PARM[2][0] = 7;
                        PY_PARM[2][1] = BASEF_POS[2][0];
                        PY_PARM[2][2] = BASEF_POS[2][1];
                        PY_PARM[3][0] = 7;
                        PY_PARM[3][1] = BASEF_POS[3][0];
                        PY_PARM[3][2] = BASEF_POS[3][1];
                        PY_PARM[4][0] = 7;
                        PY_PARM[4][1] = BASEF_POS[4][0];
                        PY_PARM[4][2] = BASEF_POS[4][1];

                        A_PARM[2] = 0;

                        T_PARM[24] = T_PARM[3];
                        // All flags are cleared first so only the bits ORed in below remain.
                        // Moving this line after them would wipe them.
                        T_PARM[20] = 0;
                        T_PARM[22] = 0;
                        T_PARM[20] |= 524288;
                        T_PARM[20] |= 32;
                        T_PARM[20] |= 1;
                        T_PARM[20] |= 262144;
                        T_PARM[20] |= 4194304;
                        LV_STOP |= 1;
                        M_JUDGEFLG |= 1048576;
                        D_PARM[0] = 1;
                        D_PARM[9] = 0;
                        m_Integer[4] = 2;
                        // Marked here so the phase 2 check can reset them.
                        for (i = 9; i <= 12; i++) {
                            if (PY_PARM[i][5] == 8) {
                                PY_PARM[i][13] = 2;
                            }
                        }

                        CreateRunner(1);

                        if (m_System[5] <= 1 && m_Integer[2] == 1) {
                            for (i = 0; i < 4; i++) {
                                tnavi_no[i + 1] = 0;
                            }
                            tnavi_no[5] = 1;
                        }

                        MediaPlay(33, 1);
                        E_PARM[3] = 0;
                        LV_PARM[7] = 6;
                        LV_PARM[0] = 4;
                        if (M_PARM[1] == 0) {
                            MediaPlay(33, 1);
                        }

                    }
                    break;
                case 9:
                    T_PARM[30] -= ANIME_FRAME;
                    if (T_PARM[30] <= 0) {
                        T_PARM[30] = 0;
                    }
                    if ((T_PARM[20] & 16) == 0) {
                        T_PARM[22] += ANIME_FRAME;
                        // Bit 16 is set once this count passes 40 frames, and the count then
                        // stops.
                        if (T_PARM[22] > 40) {
                            T_PARM[20] |= 16;
                        }
                    }
                    if (isLoopEnd(MloopAnim, 3, ANIME_FRAME, true)) {
                        T_PARM[28] = T_PARM[12];
                        T_PARM[27] = T_PARM[2];
                    }

                    int move_cnt2 = ANIME_FRAME - 1;
                    while (move_cnt2 >= 0) {
                        T_PARM[12] = T_PARM[12] - T_PARM[15];
                        T_PARM[2] = T_PARM[2] + T_PARM[13];
                        T_PARM[3] = T_PARM[3] + T_PARM[14];
                        WallMain();
                        if (T_PARM[3] <= 0) {

                            if ((T_PARM[20] & 524288) != 0) {
                                CATCHTGET = -1;
                            }

                            if ((T_PARM[20] & 8) != 0) {
                                T_PARM[3] = 0;
                                D_PARM[0] = 0;
                                T_PARM[0] = 10;


                                if ((T_PARM[20] & 4) != 0) {
                                    LV_PARM[6] = 3;
                                    MediaPlay(31, 2);
                                    LV_PARM[3] = 10;
                                    LV_PARM[4] = 8;
                                } else {
                                    LV_PARM[6] = 2;
                                    LV_PARM[0] = 8;
                                }
                            } else {
                                // The foul check runs before the first-contact block, so bit 4 set
                                // here is already seen on the same bounce.
                                if (CheckFoulArea(T_PARM[2], T_PARM[12])) {
                                    if (CheckFoulArea2(T_PARM[2], T_PARM[12])) {
                                        if ((T_PARM[20] & 32) == 0 && (T_PARM[20] & 262144) == 0 && (M_JUDGEFLG & 4) == 0) {
                                            T_PARM[20] |= 4;
                                        }
                                    }
                                } else if (T_PARM[15] == 0 && T_PARM[13] == 0 && (T_PARM[20] & 262144) == 0) {
                                    T_PARM[20] |= 262144;
                                }
                                // A bounce keeps 60/256 of the vertical speed and reverses it:
                                // -512 becomes 120.
                                T_PARM[14] = (T_PARM[14] * 60 >> 8) * -1;
                                T_PARM[3] = 0;

                                if ((T_PARM[20] & 1) == 0 && T_PARM[12] < -76800 && M_PARM[1] == 1) {
                                    MediaPlay(2000, 1);
                                }


                                
                                if (T_PARM[14] > 32) {
                                    CreateSmoke(T_PARM[2] >> 8, T_PARM[12] >> 8);
                                }
                                // Bit 1 is set right after this block, so the sound and landing
                                // judgement run only on the first ground contact while it is
                                // clear.
                                if ((T_PARM[20] & 1) == 0) {
                                    MediaPlay(29, 2);
                                    if ((T_PARM[20] & 4) != 0) {
                                        LV_PARM[6] = 3;
                                        LV_PARM[3] = 17;
                                        LV_PARM[4] = 8;
                                    } else if (CheckBoundArea(T_PARM[2], T_PARM[12])) {
                                        LV_PARM[0] = 8;
                                    }
                                } else if ((LV_PARM[10] & 1024) != 0 && (LV_PARM[10] & 2048) == 0 && T_PARM[12] < -58880 && (T_PARM[20] & 32) == 0) {
                                    LV_PARM[6] = 4;
                                    LV_PARM[0] = 8;
                                    LV_PARM[10] |= 2048;
                                }
                                T_PARM[20] |= 1;
                                D_PARM[8] = 0;
                                // Integer division truncates toward zero, so repeated damping by
                                // 0.94 and 0.955 brings both speeds to exactly 0. That is what
                                // lets the stop test below end the flight.
                                if (T_PARM[13] != 0 || T_PARM[15] != 0) {
                                    T_PARM[13] = T_PARM[13] * 940 / 1000;
                                    T_PARM[15] = T_PARM[15] * 955 / 1000;
                                }
                                SetFieldMove(1, 0);
                            }
                            if ((T_PARM[20] & 524288) != 0) {
                                SetFieldMove(1, 0);
                            }
                            // This break ends the per-step loop on ground contact, skipping the
                            // rest of this frame's steps.
                            MoveField(T_PARM[2] >> 8, T_PARM[12] >> 8);
                            break;
                        } else {
                            if (T_PARM[21] < 0) {
                                if ((T_PARM[20] & 32) != 0) {
                                    // Vertical speed falls by 18 with bit 32 set, by 27 while
                                    // still rising (last height below current), and by 45
                                    // otherwise.
                                    T_PARM[14] -= 18;
                                } else if (T_PARM[24] < T_PARM[3]) {
                                    T_PARM[14] -= 27;
                                } else {
                                    T_PARM[14] -= 45;
                                }
                            }
                            // Saved after the rising test so the next step compares against this
                            // height.
                            T_PARM[24] = T_PARM[3];
                            if ((T_PARM[20] & 32) == 0 && (T_PARM[20] & 1) == 0 && (T_PARM[20] & 2) == 0) {
                                if (Math.abs(T_PARM[13]) > 500 && (T_PARM[20] & 1) == 0 && (T_PARM[20] & 2) == 0 && (T_PARM[20] & 32) == 0) {
                                    T_PARM[13] = T_PARM[13] + T_PARM[13] / 150;
                                    T_PARM[15] = T_PARM[15] - T_PARM[15] / 150;
                                }
                                // Wind: direction in the high nibble of M_PARM[6], strength in the low nibble
                                if (MENU_PM[6] == 1 && ((MENU_PM[1] == 1 && m_System[35] == 0) || (MENU_PM[1] == 0 && m_System[59007] == 0))) {
                                    // wa ranges 0..15, so wdx and wdz need 16 entries.
                                    int wa = (M_PARM[6] >> 4) & 15;
                                    int wp = M_PARM[6] & 15;
                                    // With wp = 0 the wind acts every 10th step, with wp = 9 every
                                    // step. Each push is four times the table entry.
                                    if (MloopWind % (10 - wp) == 0) {
                                        T_PARM[13] += wdx[wa] << 2;
                                        T_PARM[15] += wdz[wa] << 2;
                                    }
                                    MloopWind++;
                                }
                            }
                            if ((T_PARM[20] & 524288) != 0) {
                                SetFieldMove(1, 0);
                            }
                            MoveField(T_PARM[2] >> 8, T_PARM[12] >> 8);
                            // A flight stops here only when it has gravity and both horizontal
                            // speeds have reached 0.
                            if (T_PARM[21] < 0 && T_PARM[15] == 0 && T_PARM[13] == 0) {
                                if ((T_PARM[20] & 32) != 0) {
                                    T_PARM[20] |= 524288;
                                }
                                CATCHTGET = -1;
                                break;
                            }
                            move_cnt2--;
                        }
                    }
                    break;
                case 10:
                    if ((T_PARM[20] & 32768) != 0) {
                        MoveField(0, 0);
                        break;
                    }
                    MoveField(T_PARM[2] >> 8, T_PARM[12] >> 8);
                    break;
                case 11:
                    CheckFareFoul();
                    MoveField(T_PARM[2] >> 8, T_PARM[12] >> 8);
                    break;
                default:
                    break;
            }
        }
    }
}
