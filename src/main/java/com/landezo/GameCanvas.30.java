package com.landezo;

import java.util.Random;

public class GameCanvas {
    /**
     * Shared generator for all CPU rolls. Math.abs(nextInt() % 100) gives 0..99, with 0 half as
     * likely as the other values.
     */
    static Random RDM = new Random();
    static byte[] m_System = new byte[78308];
    static int[] MENU_PM = new int[20];
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[][] M_SCORE;
    static int[][][] M_JUDGEFLG2;
    static int[][] PSK_PARM;
    static int[][] PSK2_PARM;
    static int[] PSK3_PARM;
    static int[] PS_PARM;
    static int[] B_PARM;
    static int[] BS_PARM;
    static int[] T_PARM;
    static int[][] PY_PARM;
    static final int[][] BASEF_POS;
    static final int[][] BASER_POS;
    static final int[] CHK_HOSE_BASE;
    static final short[][] bl_kstbl;
    static int[][][] MEM_ORDER;
    static final int[][][] COM_LVP;
    static final int[] CHK_ING;
    static final int[] CHK_ING3;
    static final int[] lenp;
    int ANIME_FRAME;
    int COM_BATT;
    int COM_BATT2;
    int COM_CPU;
    int COM_SWING;
    int DOF;
    int M_JUDGEFLG;
    int THROWTGET;
    int COM_LVV;
    int touch_no;
    short[] tnavi_no;

    //************************************************
    boolean BatterCPU(){
        boolean bShot = false;
        int[] ing = CHK_ING3;
        // Run difference, batting side minus the other side. M_PARM[1] ^ 1 flips between the two
        // team indexes 0 and 1.
        int Tensa = M_STATE[M_PARM[1]][0] - M_STATE[M_PARM[1] ^ 1][0];
        int ino = ing[m_System[59003]];
        if ((M_JUDGEFLG & 0x4000) != 0) return (bShot);
        if ((B_PARM[4] & (1 << 2)) != 0) return (bShot);
        int Bind = RunnerJudge(1, 0, 0);
        int c;
        // Bit 0 of COM_CPU makes this roll happen only once. On success, the 0x4000 flag makes
        // every later call return at the first check.
        if (Bind >= 0 && T_PARM[4] < 20 && RunnerJudge(2, 0, 0) < 0 && (COM_CPU & 1) == 0) {
            COM_CPU |= 1;
            c = 5;
            if (PY_PARM[Bind][20] > 11) c = 15;
            // c is a percentage: 5, or 15 when PY_PARM[Bind][20] is above 11.
            if (Math.abs(RDM.nextInt() % 100) < c) {
                PY_PARM[Bind][13] = 2;
                M_JUDGEFLG |= 0x4000;
                return (bShot);
            }
        }

        int Balla;
        do {
            if (T_PARM[0] != 2) break;
            int batmei = M_STATE[M_PARM[1]][3];// バッター番号
            Tensa = M_STATE[M_PARM[1]][0] - M_STATE[M_PARM[1] ^ 1][0];
            ino = ing[m_System[59003]];
            if (MENU_PM[1] == 1) ino = ing[m_System[37] + 1];
            Balla = 0;

            if (M_PARM[4] == 0 && T_PARM[4] > 40
                    && ((Math.abs(Tensa) <= 2 && M_PARM[0] < ino) || (Math.abs(Tensa) <= 1 && M_PARM[0] >= ino))
                    && Math.abs(T_PARM[10] >> 8) <= 20 && Math.abs(T_PARM[11] >> 8) <= 20
                    && (M_STATE[M_PARM[1]][3] < 2 || M_STATE[M_PARM[1]][3] > 5)
                    && (RunnerJudge(1, 0, 0) >= 0 || RunnerJudge(2, 0, 0) >= 0)) {
                // Once bit 2 of B_PARM[4] is set here, later calls stop at the early checks above.
                // B_PARM[12] gets a random 0..2.
                if ((B_PARM[4] & (1 << 2)) != 0) return (bShot);
                startAnimation(1, 1);
                startAnimation(2, 1);
                B_PARM[4] |= 1 << 2;
                B_PARM[1] = 0;
                B_PARM[2] = 0;
                B_PARM[12] = Math.abs(RDM.nextInt() % 3);
                B_PARM[5] = 8;
                break;
            }
            // T_PARM[10]/[11] are 8.8 fixed point, so >> 8 gives whole units. A location this far
            // out sets Balla and leaves without swinging.
            if (Math.abs(T_PARM[10] >> 8) >= 26 || Math.abs(T_PARM[11] >> 8) >= 27) {
                Balla = 1;
                break;
            }
            // COM_SWING 9 means the swing decision for this pitch is already made, so later calls
            // return false at once.
            if (COM_SWING >= 9) break;
            int com_level = GetComLv();
            int Bspx = T_PARM[2];
            int Bspy = T_PARM[3];
            int Bspz = T_PARM[4];
            int Bpsx = T_PARM[8];
            int Bpsy = T_PARM[9];
            int Blax = T_PARM[10];
            int Blay = T_PARM[11];
            // The jitter uses nextInt() % 5 without abs, so it shifts vatime by -4..4 and can push
            // it negative.
            int vatime = 5 - ANIME_FRAME;
            int bz = Bspz;
            if (Math.abs(RDM.nextInt() % 100) >= COM_LVP[8][COM_LVV][com_level]) {
                vatime = vatime + (RDM.nextInt() % 5);
            }
            // Follow the pitch frame by frame until it passes the plate
            while (true) {
                // Assumes ANIME_FRAME > 0 and T_PARM[19] >> 8 > 0. Otherwise bz never passes 120
                // and the outer loop never ends.
                for (int vc2 = ANIME_FRAME - 1; vc2 >= 0; vc2--) {
                    bz = bz + (T_PARM[19] >> 8);
                    // Before bl_kstbl's depth the ball moves straight. After it, only the change
                    // in the break offset (new T_PARM[5]*dpz minus the last applied Bpsx) is
                    // added, so the break is never applied twice.
                    if (bl_kstbl[PS_PARM[5] >> 8][0] > bz) {
                        Bspx += (T_PARM[13] * T_PARM[19]) >> 8;
                        Bspy += (T_PARM[14] * T_PARM[19]) >>
                                8;
                    } else {
                        int dpz = bz - bl_kstbl[PS_PARM[5] >> 8][0];
                        Bspx += (T_PARM[13] * T_PARM[19]) >> 8;
                        Bspx += ((T_PARM[5] * dpz) - Bpsx);
                        Bspy += (T_PARM[14] * T_PARM[19]) >> 8;
                        Bspy += ((T_PARM[6] * dpz) - Bpsy);
                        // Blax/Blay keep only the break gained up to depth 120, which is the point
                        // later used to judge the pitch location.
                        if (bz <= 120) {
                            Blax += (T_PARM[5] * dpz) - Bpsx;
                            Blay += (T_PARM[6] * dpz) - Bpsy;
                        }
                        Bpsx = T_PARM[5] * dpz;
                        Bpsy = T_PARM[6] * dpz;
                    }
                    if (bz > 120) break;
                }
                if (bz > 120) break;
                vatime--;
            }
            if (bz > 120) {
                // Each check runs once per pitch because COM_SWING moves 0 to 1 to 2. Either check
                // can end the pitch as a take by setting 9.
                if (COM_SWING == 0) {
                    COM_SWING = 1;
                    if ((Math.abs(Blax >> 8) >= 28
                            || Math.abs(Blay >> 8) >= 28) && Math.abs(RDM.nextInt() % 100) < COM_LVP[9][COM_LVV][com_level]) {
                        COM_SWING = 9;
                        break;
                    }
                }
                if (COM_SWING <= 1) {
                    COM_SWING = 2;
                    if (((Math.abs(Blax >> 8) >= 25 && Math.abs(Blax >> 8) <= 27) || (Math.abs(Blay >> 8) >= 25 &&
                            Math.abs(Blay >> 8) <= 27))
                            && Math.abs(RDM.nextInt() % 100) < COM_LVP[10][COM_LVV][com_level]) {
                        COM_SWING = 9;
                        break;
                    }
                }
                int nyu[] = new int[5];
                int ts4 = 0;
                COM_BATT = 0;
                // Half the time COM_BATT is picked from PSK2_PARM. Thresholds are 20, 40, 60, 80,
                // 100 against a 0..99 roll, so one of the five is always chosen; slot 0 covers 21
                // values.
                if (Math.abs(RDM.nextInt() % 100) < 50) {
                    for (int ir = 0; ir < 5; ir++) {
                        ts4 += 20;
                        nyu[ir] = ts4;
                    }
                    int nyu2 = Math.abs(RDM.nextInt() % 100);
                    if (nyu2 <= nyu[0]) COM_BATT = PSK2_PARM[M_PARM[1] ^ 1][0];
                    else if (nyu2 <= nyu[1]) COM_BATT = PSK2_PARM[M_PARM[1] ^ 1][1];
                    else if (nyu2 <= nyu[2]) COM_BATT = PSK2_PARM[M_PARM[1] ^ 1][2];
                    else if (nyu2 <= nyu[3]) COM_BATT = PSK2_PARM[M_PARM[1] ^ 1][3];
                    else if (nyu2 <= nyu[4]) COM_BATT = PSK2_PARM[M_PARM[1] ^ 1][4];
                }
                COM_BATT2 = 0;
                // Clamped to 1..7 first. The checks below may still lower it to 0.
                B_PARM[5] = BS_PARM[3] + BS_PARM[14];
                if (B_PARM[5] < 1) B_PARM[5] = 1;
                if (B_PARM[5] > 7) B_PARM[5] = 7;
                if (BS_PARM[22] != 1) {
                    if (M_PARM[2] < 2 && (COM_LVP[11][COM_LVV][com_level] > 0 || BS_PARM[22] == 2)) {
                        if (changeMpower(BS_PARM[4]) < 2) B_PARM[5] = 0;
                        if (COM_LVP[11][COM_LVV][com_level] > 0) B_PARM[5] = 0;
                    }
                }
                // 40% chance to swing when PSK3_PARM[1] is positive and equals PSK3_PARM[0].
                if (PSK3_PARM[1] > 0 && Math.abs(RDM.nextInt() % 100) < 40 && PSK3_PARM[1] == PSK3_PARM[0])
                    return (true);
                if (vatime < 0) return (bShot);
                if (Math.abs(RDM.nextInt() % 100) < COM_LVP[12][COM_LVV][com_level])
                    return (true);
                COM_SWING = 9;
            }
        } while (Balla == 1);
        return (bShot);
    }

    //************************************************
    boolean RunningCPU(int zm_No) {
        boolean bshot = false;
        // Returns false only when TergetRunSim succeeds. Every other path returns true.
        if ((T_PARM[20] & (1 << 15)) != 0) {return(true);}
        if (PY_PARM[zm_No][13] == 2) return (true);
        if (PY_PARM[zm_No][13] == 3) return (true);
        if (PY_PARM[zm_No][8] == 0 && PY_PARM[zm_No][15] == 0) return (true);
        if (TachUpJudge(zm_No)) return (true);
        {
            if ((T_PARM[20] & 1) != 0 || (T_PARM[20] & 2) != 0) {
                if (PY_PARM[zm_No][13] == 1) return (true);
                if (CheckOverRun(zm_No)) return (true);
            }
            {
                int c2 = 0;
                // Tries c2 = 0..8, nine attempts in all.
                do {
                    if (TergetRunSim(T_PARM[16], T_PARM[17], c2, 2)) return (bshot);
                    c2++;
                } while (c2 <= 8);
                return (true);
            }
        }
    }

    //************************************************
    boolean ManualPlay(int Control, int sw, int zm_No) {
        if (PY_PARM[zm_No][18] == 1) return (false);
        if (PY_PARM[zm_No][29] == 1) return (false);
        if ((T_PARM[20] & (1 << 15)) != 0) return (false);
        if (sw == 1) return (BeforRunner(PY_PARM[zm_No][8]));
        // Only runners 9..12 read touch input. Runner zm uses touch bank zm + 4 and tnavi_no[zm +
        // 1].
        if (zm_No >= 9 && zm_No <= 12) {
            int zm = zm_No - 9;
            touch_no = TouchSystem.chkTouchBank(zm + 1 + 3, zm + 1 + 3);
            if (touch_no >= 0) {
                // Each touch flips the direction. Turning back to 0 adds bit 27 and steps cp back
                // one base ((cp + 3) & 3, e.g. 0 to 3). Otherwise cp steps forward (3 to 0).
                tnavi_no[zm + 1] ^= 1;
                int cp = PY_PARM[zm_No][8];
                if (tnavi_no[zm + 1] == 0) {
                    Control |= 1 << 27;
                    cp += 3;
                    cp &= 3;
                } else {
                    cp++;
                    cp &= 3;
                }
                // Turns the base number into the same direction bits the key path tests below.
                switch (cp) {
                    case 0:
                        Control |= 1 << 1;
                        break;
                    case 1:
                        Control |= 1 << 3;
                        break;
                    case 2:
                        Control |= 1 << 0;
                        break;
                    case 3:
                        Control |= 1 << 2;
                        break;
                }
            }
        }
        // With bit 27 set, a direction only acts when the runner's field 8 matches that
        // direction's base.
        if ((Control & (1 << 27)) != 0) {
            if ((Control & (1 << 3)) != 0 || (Control & (1 << 17)) != 0) {
                if (PY_PARM[zm_No][8] == 2) {
                    if (PY_PARM[zm_No][27] == 0 && RunnerHose(3, zm_No)) return (false);
                    RunnerReverse2(zm_No);
                }
            } else if ((Control & (1 << 0)) != 0 || (Control & (1 << 13)) != 0) {
                if (PY_PARM[zm_No][8] == 3) {
                    if (PY_PARM[zm_No][27] == 0 && RunnerHose(4, zm_No)) return (false);
                    RunnerReverse2(zm_No);
                }
            } else if (((Control & (1 << 2)) != 0 || (Control & (1 << 15)) != 0) && PY_PARM[zm_No][8] == 0) {
                if (PY_PARM[zm_No][27] == 0 && RunnerHose(1, zm_No)) return (false);
                RunnerReverse2(zm_No);
            }
        } else {
            if ((Control & (1 << 0)) != 0 || (Control & (1 << 13)) != 0) {
                if (!BeforRunner(PY_PARM[zm_No][8])) return (false);
                // Bit 17 of T_PARM[20] carries over to bit 21 whenever a forward order is
                // accepted.
                if ((T_PARM[20] & (1 << 17)) != 0) T_PARM[20] |= 1 << 21;
                if (PY_PARM[zm_No][8] == 1) return (true);
            } else if ((Control & (1 << 2)) != 0 || (Control & (1 << 15)) != 0) {
                if (!BeforRunner(PY_PARM[zm_No][8])) return (false);
                if ((T_PARM[20] & (1 << 17)) != 0) T_PARM[20] |= 1 << 21;
                if (PY_PARM[zm_No][8] == 2) return (true);
            } else if ((Control & (1 << 1)) != 0 || (Control & (1 << 19)) != 0) {
                if (!BeforRunner(PY_PARM[zm_No][8])) return (false);
                if ((T_PARM[20] & (1 << 17)) != 0) T_PARM[20] |= 1 << 21;
                if (PY_PARM[zm_No][8] == 3) return (true);
            }
        }
        return (false);
    }

    //************************************************
    int CheckRunnerLate(int RRNo, int sw) {
        // Returns 0 without bit 5 and 1 with bit 16, before any timing is done.
        if ((T_PARM[20] & 32) == 0) return (0);
        if ((T_PARM[20] & (1 << 16)) != 0) return (1);

        // Runner speed from PY_PARM[RRNo][20]. Example: 20 = 10 gives 755 * 575 / 1000 = 434.
        int spd = (595 + ((PY_PARM[RRNo][20]) * 16));
        int sz = 5;
        if (PY_PARM[RRNo][26] <= 2) sz = 5;
        spd = (spd * (525 + (PY_PARM[RRNo][20] * sz))) / 1000;

        int rn = MathVector(PY_PARM[RRNo][1], PY_PARM[RRNo][2], PY_PARM[RRNo][9], PY_PARM[RRNo][10], spd);
        if (rn <= 0 && sw == 1) {
            return (1);
        }
        int bx = 0, by = 0;

        int bz = 0;
        int Ball_Flame = 0;
        bz = T_PARM[12];
        bx = T_PARM[2];
        by = T_PARM[3];
        // Advance the ball until it reaches the runner's target area or runs out of frames
        do {
            bz -= T_PARM[15];
            bx += T_PARM[13];
            by += T_PARM[14];
            // Stops once the ball is within 10 units in x and -16..+4 units in z of the runner's
            // target.
            if ((PY_PARM[RRNo][9] >> 8) - 10 <= (bx >> 8) && (PY_PARM[RRNo][9] >> 8) + 10 >= (bx >> 8)
                    && (PY_PARM[RRNo][10] >> 8) - 16 <= (bz >> 8) && (PY_PARM[RRNo][10] >> 8) + 4 >= (bz >> 8))
                break;
            Ball_Flame++;
            // Ball_Flame reaches at most rn + 1, so the normal result is never below -1 when rn >=
            // 0.
            if (Ball_Flame > rn) break;
        } while (true);
        // With sw 2, a runner needing under 25 frames gets -1 whatever the ball does.
        if (sw == 2 && rn < 25) return -1;
        return (rn - Ball_Flame);
    }

    //************************************************
    boolean CheckOverRun(int zm_No) {
        if (!BeforRunner(PY_PARM[zm_No][8])) return (false);
        if ((T_PARM[20] & (1 << 2)) != 0) return (false);
        if ((T_PARM[20] & (1 << 15)) != 0) return (true);
        if (T_PARM[21] >= 0 && T_PARM[21] <= 5) return (false);
        // -350 * 256 is -350 whole units in 8.8 fixed point.
        if (T_PARM[12] > -350 * 256) return (false);
        if (PY_PARM[zm_No][8] <= 0) return (false);
        // Next base after field 8, wrapping 3 to 0.
        int tget = PY_PARM[zm_No][8] + 1;
        if (tget >= 4) tget = 0;
        int fp = CheckNearPlayer(T_PARM[2], T_PARM[12], -1);
        // If the nearest fielder is more than 200 from the ball, the runner always goes.
        if (RecDistance(T_PARM[2], T_PARM[12], PY_PARM[fp][1], PY_PARM[fp][2]) > 200) return (true);
        int ln = RecDistance(T_PARM[2], T_PARM[12], BASER_POS[tget][0], BASER_POS[tget][1]);
        int rpow = changeEpower(PY_PARM[zm_No][20]);
        int pno = MEM_ORDER[M_PARM[1]][PY_PARM[zm_No][17]][2];
        // pno < 12 takes precedence and selects lenp[0]. Otherwise a changeEpower result below 2
        // selects lenp[2].
        int per = 1;
        if (rpow < 2) per = 2;
        if (pno < 12) per = 0;
        return ((T_PARM[21] < 0 && (T_PARM[20] & 0x20) == 0) ? (ln >= lenp[per]) : (ln >= lenp[per]));
    }

    //************************************************
    boolean TachUpJudge(int zm_No) {
        boolean bRun = false;
        do {
            if (PY_PARM[zm_No][27] != 0) break;
            int rf = RunnerJudge(3, 0, 0);
            if (rf != zm_No) break;
            if (T_PARM[21] < 6) break;
            int ln = RecDistance(T_PARM[2], T_PARM[12], BASER_POS[0][0], BASER_POS[0][1]);
            // Indexed by changeEpower, so that result must stay in 0..7.
            int[] MEM_CTAG = {370, 385, 400, 425, 450, 460, 470, 480};
            int cc = changeEpower(PY_PARM[zm_No][20]);
            // Tags up only if the runner is still on the base recorded in field 15.
            if (ln > MEM_CTAG[cc] && (PY_PARM[zm_No][8] == PY_PARM[zm_No][15])) {
                bRun = true;
                System.out.println("T-GO");
            }
            if (bRun) return (true);
        } while (false);
        return (bRun);
    }

    //************************************************
    boolean CheckBallBase(int zm_No) {
        // Maps field 8 (0..3) to the base passed to BaseNear. A value outside 0..3 would be out of
        // range.
        int[] base = {1, 2, 3, 4};
        boolean b_move = false;
        boolean b_pass = false;
        int base_no = 0;
        do {
            if ((T_PARM[20] & 0x20000) != 0) {b_move = true; break;}
            if ((T_PARM[20] & 0x8000) != 0) break;
            if ((PY_PARM[zm_No][8] == 1) && (PY_PARM[zm_No][14] == 0)) break;
            // When the runner is near both bases and not late, it moves on only if another active
            // runner shares its base.
            if (BaseNear(base[PY_PARM[zm_No][8]], 2, 0) && BaseNear(CHK_HOSE_BASE[PY_PARM[zm_No][8]], 6, zm_No) && CheckRunnerLate(zm_No, 2) <= 0) {
                int chk = 0;
                int BBS = PY_PARM[zm_No][8];
                for(int ir = 9; ir <= 12; ir++){
                    if(ir != zm_No && PY_PARM[ir][5] == 8
                       && PY_PARM[ir][0] != 11 && PY_PARM[ir][25] != 0){
                        if(BBS == PY_PARM[ir][8]){
                            chk = 1;
                        }
                    }
                }
                if(chk==0)
                    break;
            }
            if (RunnerHose(CHK_HOSE_BASE[PY_PARM[zm_No][8]], zm_No)) break;
            if ((B_PARM[4] & (1 << 2)) != 0) break;
            if ((T_PARM[20] & 0x10000) != 0) break;
            if (PY_PARM[zm_No][18] > 0) break;
            // 45 * 256 is 45 whole units.
            if (Math.abs(PY_PARM[zm_No][9] - PY_PARM[zm_No][1]) >= 45 * 256) {
                b_pass = false;
                // Previous base, wrapping 0 to 3, unless field 25 is 1.
                base_no = PY_PARM[zm_No][8] - 1;
                if (base_no < 0) base_no = 3;
                if (PY_PARM[zm_No][25] == 1) base_no = PY_PARM[zm_No][8];
                for (int zm_no = 9; zm_no <= 12; zm_no++) {
                    if (zm_no != zm_No && PY_PARM[zm_no][5] == 8
                            && PY_PARM[zm_no][0] != 11) {
                        if (RunnerJudge(base_no, 0, 0) >= 0) {
                            b_pass = true;
                            break;
                        }
                    }
                }
                if (!b_pass) b_move = true;
            }
        } while (false);
        return (b_move);
    }

    //+---------------------------------------------------------------------------
    //|	NAME : CutThrow()
    //+---------------------------------------------------------------------------
    boolean CutThrow(int zm_No) {
        int base_pos = 0;
        boolean r = false;
        do {
            // Only players 6..8 can take this throw.
            if ((zm_No < 6)) break;
            // -100 * 1024 is -102400, which is -400 whole units in 8.8.
            if (PY_PARM[zm_No][2] > -100 * 1024 - 0 * 256) break;
            if (zm_No == 6) base_pos = 6;
            if (zm_No == 8) base_pos = 5;
            if (zm_No == 7) {
                base_pos = 5;
                if (PY_PARM[zm_No][1] < 0) base_pos = 6;
            }
            // Players 0..5 within 4 units of the base; the lowest index wins. Field 8 of the
            // thrower is overwritten with base_pos.
            for (int bz = 0; bz <= 5; bz++) {
                if (PY_PARM[bz][1] >> 8 >= ((BASEF_POS[base_pos][0] >> 8) - 4) && PY_PARM[bz][1] >> 8 <= (((BASEF_POS[base_pos][0] >> 8) + 4))
                        && PY_PARM[bz][2] >> 8 >= ((BASEF_POS[base_pos][1] >> 8) - 4) && PY_PARM[bz][2] >> 8 <= (((int) (BASEF_POS[base_pos][1] >> 8) + 4))) {
                    THROWTGET = bz;
                    PY_PARM[zm_No][8] = base_pos;
                    r = true;
                    break;
                }
            }
        } while (false);
        return (r);
    }

    //+---------------------------------------------------------------------------
    //|	NAME : CheckThrowRun()
    //+---------------------------------------------------------------------------
    boolean CheckThrowRun(int zm_No, int zm_no, int tno) {
        boolean check = false;
        do {
            if (zm_No >= 6) break;
            do {
                // When the runner's field 25 is 0, the fielder must also be no farther from the
                // base than the runner.
                if (PY_PARM[zm_no][25] != 0) break;
                if (!BettweenRun(zm_no, zm_No)) return (false);
                int dd1 = RecDistance(PY_PARM[zm_no][1], PY_PARM[zm_no][2], BASEF_POS[tno][0], BASEF_POS[tno][1]);
                int dd2 = RecDistance(PY_PARM[zm_No][1], PY_PARM[zm_No][2], BASEF_POS[tno][0], BASEF_POS[tno][1]);
                if (dd1 < dd2) return (false);
            } while (false);
            {
                // A runner within 35 of the base, or a fielder beyond 190 from it, rules out the
                // throw.
                if (RecDistance(PY_PARM[zm_no][1], PY_PARM[zm_no][2], BASEF_POS[tno][0], BASEF_POS[tno][1]) < 35) break;
                if (RecDistance(PY_PARM[zm_No][1], PY_PARM[zm_No][2], BASEF_POS[tno][0], BASEF_POS[tno][1]) > 190) break;
                check = true;
            }
        } while (false);
        return (check);
    }

    //************************************************
    void SetScore() {
        int[] ing = CHK_ING;
        int pp = M_PARM[1] ^ 1;
        int scr = 0;
        for (int usr = 9; usr <= 12; usr++) {
            // Setting field 0 to 11 below keeps a runner from scoring twice on a later call.
            if (PY_PARM[usr][5] == 8 && PY_PARM[usr][0] != 11) {
                if (PY_PARM[usr][30] >= 0) {
                    // The tie is checked before the increment, so this records the run that breaks
                    // a tie, for the fielding side.
                    if (M_STATE[M_PARM[1]][0] == M_STATE[M_PARM[1] ^ 1][0]) {
                        M_JUDGEFLG2[(M_PARM[1] ^ 1)][0][0] = PY_PARM[usr][30] + 1;
                        M_JUDGEFLG2[(M_PARM[1] ^ 1)][1][0] = PY_PARM[usr][30] + 1;
                        M_JUDGEFLG2[(M_PARM[1] ^ 1)][2][0] = 0;
                    }
                    SetRESULT((M_PARM[1] == DOF ? MENU_PM[4] : MENU_PM[3]), PY_PARM[usr][30], 246, 1);
                }
                PSK_PARM[pp][1] += 2;
                scr++;
                PY_PARM[usr][0] = 11;
                M_SCORE[M_PARM[1]][M_PARM[0]]++;
                // Per-inning and total scores are capped at 99.
                if (M_SCORE[M_PARM[1]][M_PARM[0]] > 99) M_SCORE[M_PARM[1]][M_PARM[0]] = 99;
                M_STATE[M_PARM[1]][0]++;
                if (M_STATE[M_PARM[1]][0] > 99) M_STATE[M_PARM[1]][0] = 99;
            }
        }
        {
            pp = M_PARM[1];
            // Called even when scr is 0. The DOF test swaps which MENU_PM slot is used compared
            // with the runner's result above.
            SetRESULT((M_PARM[1] == DOF ? MENU_PM[3] : MENU_PM[4]), MEM_ORDER[pp][M_STATE[pp][3]][2], 264, scr);
        }
        CheckHold();
        // Bit 9 is set only while M_PARM[1] is 1 and team 0 trails, from the inning given by the
        // ing table. Earlier innings need the m_System[59005] margin instead.
        if (MENU_PM[1] == 1) {
            if (M_PARM[0] >= ing[m_System[37] + 1]) {
                if (M_PARM[1] == 1)
                    if (M_STATE[0][0] < M_STATE[1][0]) {
                        M_JUDGEFLG |= 1 << 9;
                    }
            }
        } else {
            if (M_PARM[0] >= ing[m_System[59003]]) {
                if (M_PARM[1] == 1)
                    if (M_STATE[0][0] < M_STATE[1][0]) {
                        M_JUDGEFLG |= 1 << 9;
                    }
            }
            else {
                if (M_PARM[1] == 1) {
                    if (m_System[59005] > 0 && m_System[59005] + M_STATE[0][0] <= M_STATE[1][0]) {
                        M_JUDGEFLG |= 1 << 9;
                    }
                }
            }
        }
    }
}
