package com.landezo;
import java.util.Random;

public class GameCanvas {
    static Random RDM = new Random();
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[] P_PARM;
    static int[][] PSK_PARM;
    static int[] PS_PARM;
    static int[] BS_PARM;
    static int[] T_PARM;
    static int[] F_PARM;
    static int[][] PY_PARM;
    static final short[][] bl_kstbl;
    static final int[] BallCode;
    static int[][][] MEM_ORDER;
    static int[][][] MEM_PSUB;
    static int[][][] MEM_BSUB;
    static int[] SM_RUNNER;
    static final int[][][] COM_LVP;
    static final int[][] pr;
    int COM_CPU;
    int daidaNo;
    int daisoNo;
    int daisoRun;
    int syubiMode;
    int syubiNo;
    int syubiTNo;
    int COM_LVV;

    // CPU fielding side: decides substitutions, pickoffs and the next pitch target
    int DeffenceCPU() {
        // pp is the other side from M_PARM[1]; XOR with 1 assumes the sides are 0 and 1.
        int pp = M_PARM[1] ^ 1;
        int bb = M_PARM[1];
        int JD = 0;
        // Substitutions are considered only while M_PARM[2] and M_PARM[3] are both zero or less. A
        // nonzero result from either check returns at once, and no pitch is set up.
        if (M_PARM[2] <= 0 && M_PARM[3] <= 0) {
            JD = deffencechange();
            if (JD > 0) {
                return JD;
            }
            JD = deffencivecheck();
            if (JD > 0) {
                return JD;
            }
            JD = 0;
            int i = M_STATE[pp][0] - M_STATE[bb][0];
            if (P_PARM[4] == 4) {}
            if (chkPicherChange(0)) {
                JD = 1;
            }
        }
        F_PARM[4] = 1;
        if (RunnerJudge(3, 0, 0) >= 0 && M_PARM[4] < 2) {
            F_PARM[4] = 0;
        }
        // A pitcher change (JD 1) is dropped while PSK_PARM[fielding side][4] is positive.
        if (JD > 0 && PSK_PARM[M_PARM[1] ^ 1][4] > 0) {
            JD = 0;
        }
        int ken = Math.abs(RDM.nextInt() % 2);
        int rn = RunnerJudge(3, 0, 0);
        // Bases are checked 3, 2, 1, and each later hit overwrites JD, so 4 wins over 5 and 6.
        // PY_PARM[rn][13] == 2 sets the value regardless of the draws. ken is drawn once and
        // shared by all three checks.
        if (rn >= 0) {
            if ((COM_CPU & 2) != 0) {
                if (Math.abs(RDM.nextInt() % 100) < 80) {
                    JD = 6;
                }
            } else if (PY_PARM[rn][20] > 11 && Math.abs(RDM.nextInt() % 100) < 20 && ken == 1) {
                JD = 6;
            }
            if (PY_PARM[rn][13] == 2) {
                JD = 6;
            }
        }
        rn = RunnerJudge(2, 0, 0);
        if (rn >= 0) {
            if ((COM_CPU & 2) != 0) {
                if (Math.abs(RDM.nextInt() % 100) < 80) {
                    JD = 5;
                }
            } else if (PY_PARM[rn][20] > 11 && Math.abs(RDM.nextInt() % 100) < 20 && ken == 1) {
                JD = 5;
            }
            if (PY_PARM[rn][13] == 2) {
                JD = 5;
            }
        }
        rn = RunnerJudge(1, 0, 0);
        if (rn >= 0) {
            if ((COM_CPU & 2) != 0) {
                if (Math.abs(RDM.nextInt() % 100) < 80) {
                    JD = 4;
                }
            } else if (PY_PARM[rn][20] > 11 && Math.abs(RDM.nextInt() % 100) < 20 && ken == 1) {
                JD = 4;
            }
            if (PY_PARM[rn][13] == 2) {
                JD = 4;
            }
        }
        // Bit 2 of COM_CPU raises the chance to 80% for one call only; it is cleared here whatever
        // happened.
        COM_CPU &= ~2;
        int level = GetComLv();
        if (JD == 0) {
            // Java % keeps the sign, so these hold -14..14 units in 8.8 fixed point.
            T_PARM[25] = RDM.nextInt() % 15 << 8;
            T_PARM[26] = RDM.nextInt() % 15 << 8;
            // && binds tighter than ||, so PS_PARM[24] == 1 alone selects the wide offset.
            if (PS_PARM[3] >= 140 && Math.abs(RDM.nextInt() % 100) < COM_LVP[3][COM_LVV][level] || PS_PARM[24] == 1) {
                int val;
                // These offsets are added to the current target, not assigned. Before the level
                // adjustment they span 15..19, 13..17 or 10..14 units depending on M_PARM[3]; for
                // example 17 becomes 17 << 8 = 4352.
                if (M_PARM[3] < 2) {
                    val = Math.abs(RDM.nextInt() % 5) + 15;
                } else if (M_PARM[3] == 2) {
                    val = Math.abs(RDM.nextInt() % 5) + 13;
                } else {
                    val = Math.abs(RDM.nextInt() % 5) + 10;
                }
                if (level == 2) {
                    val -= 5;
                }
                if (level == 3) {
                    val -= 4;
                }
                if (RDM.nextInt() % 2 == 0) {
                    T_PARM[11] -= val << 8;
                } else {
                    T_PARM[11] += val << 8;
                }
                val = Math.abs(RDM.nextInt() % 5) + 17;
                if (level == 2) {
                    val -= 5;
                }
                if (level == 3) {
                    val -= 4;
                }
                if (RDM.nextInt() % 2 == 0) {
                    T_PARM[10] -= val << 8;
                } else {
                    T_PARM[10] += val << 8;
                }
            } else {
                // COM_LVP[4][COM_LVV][level] must be nonzero, or % throws ArithmeticException.
                if (RDM.nextInt() % 2 == 0) {
                    T_PARM[11] -= Math.abs(RDM.nextInt() % COM_LVP[4][COM_LVV][level]) << 8;
                } else {
                    T_PARM[11] += Math.abs(RDM.nextInt() % COM_LVP[4][COM_LVV][level]) << 8;
                }
                if (RDM.nextInt() % 2 == 0) {
                    T_PARM[10] -= Math.abs(RDM.nextInt() % COM_LVP[4][COM_LVV][level]) << 8;
                } else {
                    T_PARM[10] += Math.abs(RDM.nextInt() % COM_LVP[4][COM_LVV][level]) << 8;
                }
            }
            if (Math.abs(RDM.nextInt() % 100) < COM_LVP[5][COM_LVV][level]) {
                PS_PARM[5] = BallCode[1];
            } else {
                PS_PARM[5] = BallCode[0];
            }
            PS_PARM[5] = BallCode[1];
            // This overwrites the target outright, and only while M_PARM[3] < 3. 4608 is 18 << 8,
            // so each axis ends 18..22 units from 0 on a random side.
            if (M_PARM[3] < 3 && Math.abs(RDM.nextInt() % 100) < COM_LVP[6][COM_LVV][level]) {
                if (RDM.nextInt() % 2 == 0) {
                    T_PARM[11] = -(Math.abs(RDM.nextInt() % 5) << 8) - 4608;
                } else {
                    T_PARM[11] = (Math.abs(RDM.nextInt() % 5) << 8) + 4608;
                }
                if (RDM.nextInt() % 2 == 0) {
                    T_PARM[10] = -(Math.abs(RDM.nextInt() % 5) << 8) - 4608;
                } else {
                    T_PARM[10] = (Math.abs(RDM.nextInt() % 5) << 8) + 4608;
                }
            } else if (Math.abs(RDM.nextInt() % 100) >= COM_LVP[7][COM_LVV][level] || PS_PARM[24] == 2) {
                // collect the pitcher's breaking balls as a bit set
                int hen = 0;
                int cnt = 0;
                int max = 0;
                // Bit n stands for PS_PARM[7 + n]. cnt counts nonzero slots and max sums their low
                // bytes; both raise the pick chance below.
                if (PS_PARM[7] > 0) {
                    hen |= 1;
                    max += PS_PARM[7] & 0xff;
                    cnt++;
                }
                if (PS_PARM[8] > 0) {
                    hen |= 2;
                    max += PS_PARM[8] & 0xff;
                    cnt++;
                }
                if (PS_PARM[9] > 0) {
                    hen |= 4;
                    max += PS_PARM[9] & 0xff;
                    cnt++;
                }
                if (PS_PARM[10] > 0) {
                    hen |= 8;
                    max += PS_PARM[10] & 0xff;
                    cnt++;
                }
                if (PS_PARM[11] > 0) {
                    hen |= 0x10;
                    max += PS_PARM[11] & 0xff;
                    cnt++;
                }
                if (PS_PARM[12] > 0) {
                    hen |= 0x20;
                    max += PS_PARM[12] & 0xff;
                    cnt++;
                }
                if (hen != 0) {
                    int judge = 50;
                    if (level > 2) {
                        judge = 90;
                    }
                    // Later assignments win, so three or more slots with low bytes totalling 7 or
                    // more, or PS_PARM[24] == 2, give 95 at any level.
                    if (cnt >= 3 && max >= 7) {
                        judge = 95;
                    }
                    if (PS_PARM[24] == 2) {
                        judge = 95;
                    }
                    int flg = 0;
                    if (Math.abs(RDM.nextInt() % 100) < judge) {
                        int SYU;
                        // Rejection sampling over the six slots. It ends because hen != 0
                        // guarantees at least one of bits 0..5 is set. In slot PS_PARM[SYU + 7]
                        // the high byte indexes BallCode and the low byte goes to PS_PARM[6].
                        do {
                            SYU = Math.abs(RDM.nextInt() % 6);
                        } while ((1 << SYU & hen) == 0);
                        flg = 1;
                        PS_PARM[5] = BallCode[PS_PARM[SYU + 7] >> 8 & 0xff];
                        PS_PARM[6] = PS_PARM[SYU + 7] & 0xff;
                    }
                    // A second draw can turn the pick back into BallCode[1]. The chance is 20%,
                    // 80% when PS_PARM[2] >= 150, 90% when PS_PARM[24] == 3, and certain when no
                    // breaking ball was picked. PS_PARM[6] keeps its value either way.
                    judge = 20;
                    if (PS_PARM[2] >= 150) {
                        judge = 80;
                    }
                    if (PS_PARM[24] == 3) {
                        judge = 90;
                    }
                    if (flg == 0) {
                        judge = 100;
                    }
                    if (Math.abs(RDM.nextInt() % 100) < judge) {
                        PS_PARM[5] = BallCode[1];
                    }
                    if (level > 1 && PS_PARM[5] != BallCode[0] && PS_PARM[5] != BallCode[1]) {
                        // simulate the breaking ball and pull the target inward until it ends near the zone
                        int mcnt = 0;
                        do {
                            int blx = 0;
                            int bly = 0;
                            int blz = 0;
                            int tx = T_PARM[10];
                            int ty = T_PARM[11];
                            // Speed per depth step in 8.8 fixed point. Example: PS_PARM[2] +
                            // PS_PARM[18] - bl_kstbl[row][3] = 140 gives 50 * 549 / 18 + 256 =
                            // 1781, about 7 units a step. A sum of 90 or less gives 256 or less
                            // and is raised to 768 (3 units).
                            int ballfr = (PS_PARM[2] + PS_PARM[18] - bl_kstbl[PS_PARM[5] >> 8][3] - 90) * 549 / 18 + 256;
                            if (ballfr < 768) {
                                ballfr = 768;
                            }
                            // con is 5 - PS_PARM[17] + PS_PARM[6] + PS_PARM[21], floored at 0, so
                            // lv is at least 80. Example: con 3 gives lv 200, a break of 200/150
                            // of the table value, which is then halved.
                            int con = 5 - PS_PARM[17];
                            con += PS_PARM[6] + PS_PARM[21];
                            if (con < 0) {
                                con = 0;
                            }
                            int lv = con * 40 + 80;
                            int bcx;
                            if (PS_PARM[0] == 0) {
                                bcx = bl_kstbl[PS_PARM[5] >> 8][1] * lv / 150;
                            } else {
                                bcx = -(bl_kstbl[PS_PARM[5] >> 8][1] * lv) / 150;
                            }
                            int bcy = bl_kstbl[PS_PARM[5] >> 8][2] * lv / 150;
                            bcx >>= 1;
                            bcy >>= 1;
                            int bvx = (tx - blx) / 120;
                            int bvy = (ty - bly) / 120;
                            int cx = 0;
                            int cy = 0;
                            // Each step advances depth by ballfr >> 8, at least 3, so the loop
                            // ends within 41 steps. Before depth bl_kstbl[row][0] the path is
                            // straight. After it the break grows as bcx * _n, and cx/cy hold the
                            // part already added, so each step adds only the increment. tx/ty get
                            // the same shift and end as the aim point plus the full break.
                            do {
                                blz += ballfr >> 8;
                                if (bl_kstbl[PS_PARM[5] >> 8][0] > blz) {
                                    blx += bvx * ballfr >> 8;
                                    bly += bvy * ballfr >> 8;
                                } else {
                                    int _n = blz - bl_kstbl[PS_PARM[5] >> 8][0];
                                    blx = (bvx * ballfr >> 8) + blx + (bcx * _n - cx);
                                    bly = (bvy * ballfr >> 8) + bly + (bcy * _n - cy);
                                    tx += bcx * _n - cx;
                                    ty += bcy * _n - cy;
                                    cx = bcx * _n;
                                    cy = bcy * _n;
                                }
                            } while (blz <= 120);
                            // Accept when the predicted end point lies in a box that widens with
                            // level and narrows once M_PARM[3] reaches 2. The boxes are ±16/±17
                            // units at level 2 or below (±14/±15), ±18/±19 at level 3 (±16/±17)
                            // and ±20/±21 above (±18/±19). Returning here leaves JD at 0.
                            if (level <= 2) {
                                if (M_PARM[3] < 2) {
                                    if (Math.abs(tx >> 8) <= 16 && Math.abs(ty >> 8) <= 17) {
                                        return JD;
                                    }
                                } else if (Math.abs(tx >> 8) <= 14 && Math.abs(ty >> 8) <= 15) {
                                    return JD;
                                }
                            } else if (level == 3) {
                                if (M_PARM[3] < 2) {
                                    if (Math.abs(tx >> 8) <= 18 && Math.abs(ty >> 8) <= 19) {
                                        return JD;
                                    }
                                } else if (Math.abs(tx >> 8) <= 16 && Math.abs(ty >> 8) <= 17) {
                                    return JD;
                                }
                            } else if (M_PARM[3] < 2) {
                                if (Math.abs(tx >> 8) <= 20 && Math.abs(ty >> 8) <= 21) {
                                    return JD;
                                }
                            } else if (Math.abs(tx >> 8) <= 18 && Math.abs(ty >> 8) <= 19) {
                                return JD;
                            }
                            // Otherwise the stored aim moves one unit (256) toward 0 on each axis
                            // and the simulation reruns. A coordinate of exactly 0 takes the else
                            // branch and becomes -256.
                            if (T_PARM[10] < 0) {
                                T_PARM[10] += 256;
                            } else {
                                T_PARM[10] -= 256;
                            }
                            if (T_PARM[11] < 0) {
                                T_PARM[11] += 256;
                            } else {
                                T_PARM[11] -= 256;
                            }
                            mcnt++;
                        } while (mcnt <= 10);
                    }
                }
            }
        }
        return JD;
    }

    // finds a fielder playing out of position and a sub or swap that fixes it
    int deffencechange() {
        int pp = M_PARM[1] ^ 1;
        int ret = 0;
        // Scans the first 13 - CDHCnt() lineup entries and skips any with [78] == 9. [78] + 1 is
        // capped at 7, so stored values 6 and up share code 7, and codes 1 or less are never
        // checked.
        for (int i = 0; i < 13 - CDHCnt(); i++) {
            int chk = 1;
            if (MEM_ORDER[pp][i][78] != 9) {
                int pos = MEM_ORDER[pp][i][78] + 1;
                if (pos > 7) {
                    pos = 7;
                }
                if (pos > 1) {
                    // Field [3] packs up to three position codes in bits 0-3, 4-7 and 8-11. A
                    // match in any of them clears chk.
                    if ((MEM_ORDER[pp][i][3] & 0xf) == pos) {
                        chk = 0;
                    }
                    if ((MEM_ORDER[pp][i][3] >> 4 & 0xf) == pos) {
                        chk = 0;
                    }
                    if ((MEM_ORDER[pp][i][3] >> 8 & 0xf) == pos) {
                        chk = 0;
                    }
                    if (chk == 1) {
                        int pNo = i;
                        int posNo = pos;
                        chk = 0;
                        int j;
                        int sNo;
                        // First choice is the first unused bench entry that lists the position,
                        // giving mode 0. chk is not reset per entry, but the first match returns.
                        for (j = 0; j < CDHCnt(); j++) {
                            if (MEM_BSUB[pp][j][77] == 0) {
                                if ((MEM_BSUB[pp][j][3] & 0xf) == posNo) {
                                    chk = 1;
                                }
                                if ((MEM_BSUB[pp][j][3] >> 4 & 0xf) == posNo) {
                                    chk = 1;
                                }
                                if ((MEM_BSUB[pp][j][3] >> 8 & 0xf) == posNo) {
                                    chk = 1;
                                }
                            }
                            if (chk > 0) {
                                sNo = j;
                                syubiMode = 0;
                                syubiNo = sNo;
                                syubiTNo = pNo;
                                return 10;
                            }
                        }
                        // Second choice is a teammate who lists posNo and whose own position the
                        // misplaced player lists, giving a swap in mode 1. If neither exists, the
                        // scan moves on to the next player.
                        for (j = 0; j < 13 - CDHCnt(); j++) {
                            int chk1 = 1;
                            if (pNo != j && MEM_ORDER[pp][j][78] != 9) {
                                if ((MEM_ORDER[pp][j][3] & 0xf) == posNo) {
                                    chk1 = 0;
                                }
                                if ((MEM_ORDER[pp][j][3] >> 4 & 0xf) == posNo) {
                                    chk1 = 0;
                                }
                                if ((MEM_ORDER[pp][j][3] >> 8 & 0xf) == posNo) {
                                    chk1 = 0;
                                }
                                if (chk1 == 0) {
                                    int pos1 = MEM_ORDER[pp][j][78] + 1;
                                    if (pos1 > 7) {
                                        pos1 = 7;
                                    }
                                    if (pos1 > 1) {
                                        chk1 = 1;
                                        if ((MEM_ORDER[pp][pNo][3] & 0xf) == pos1) {
                                            chk1 = 0;
                                        }
                                        if ((MEM_ORDER[pp][pNo][3] >> 4 & 0xf) == pos1) {
                                            chk1 = 0;
                                        }
                                        if ((MEM_ORDER[pp][pNo][3] >> 8 & 0xf) == pos1) {
                                            chk1 = 0;
                                        }
                                        if (chk1 == 0) {
                                            sNo = j;
                                            syubiMode = 1;
                                            syubiNo = sNo;
                                            syubiTNo = pNo;
                                            return 10;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    // late in a game with a lead, replaces a weak fielder with a better defensive sub
    int deffencivecheck() {
        int pp = M_PARM[1] ^ 1;
        int ret = 0;
        // Tensa is seen from the fielding side. Only a lead with M_PARM[0] >= 7 counts.
        int Tensa = M_STATE[pp][0] - M_STATE[pp ^ 1][0];
        if (M_PARM[0] >= 7 && Tensa > 0) {
            for (int i = 0; i < 13 - CDHCnt(); i++) {
                int chk = 1;
                if (MEM_ORDER[pp][i][78] != 9) {
                    int pos = MEM_ORDER[pp][i][78] + 1;
                    if (pos > 7) {
                        pos = 7;
                    }
                    if (pos > 1) {
                        // A fielder stays when changeEpower([24]) is below 3 or [13] is 3.
                        if (changeEpower(MEM_ORDER[pp][i][24]) < 3 || MEM_ORDER[pp][i][13] == 3) {
                            chk = 0;
                        }
                        if (chk == 1) {
                            int pNo = i;
                            int posNo = pos;
                            for (int j = 0; j < CDHCnt(); j++) {
                                chk = 0;
                                if (MEM_BSUB[pp][j][77] == 0) {
                                    if ((MEM_BSUB[pp][j][3] & 0xf) == posNo) {
                                        chk = 1;
                                    }
                                    if ((MEM_BSUB[pp][j][3] >> 4 & 0xf) == posNo) {
                                        chk = 1;
                                    }
                                    if ((MEM_BSUB[pp][j][3] >> 8 & 0xf) == posNo) {
                                        chk = 1;
                                    }
                                }
                                // The sub must be unused, list the position, and have [13] == 3 or
                                // changeEpower([24]) below 2. The first such pair returns 11.
                                if (chk > 0 && (MEM_BSUB[pp][j][13] == 3 || changeEpower(MEM_BSUB[pp][j][24]) < 2)) {
                                    int sNo = j;
                                    syubiMode = 0;
                                    syubiNo = sNo;
                                    syubiTNo = pNo;
                                    return 11;
                                }
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    int OffenceCPU() {
        // The runner check runs first; the hitter check runs only when it returns 0 or less. The
        // result is 2 for a runner, 1 for a hitter and 0 for neither.
        int ret = pinchrunnercheck(0);
        if (ret <= 0) {
            ret = pinchhittercheck(0);
        }
        return ret;
    }

    int pinchrunnercheck(int mode) {
        int pp = M_PARM[1] ^ 1;
        int bb = M_PARM[1];
        int ret = 0;
        int Tensa = M_STATE[bb][0] - M_STATE[pp][0];
        // Only from M_PARM[0] >= 6 with the score within 3 either way.
        if (M_PARM[0] >= 6 && Math.abs(Tensa) <= 3) {
            int rno = 0;
            int dNo = 0;
            int i;
            // Only 3 then 2 are checked. In mode 1 SM_RUNNER holds one-based lineup indexes, where
            // 0 or less means empty.
            for (i = 3; i >= 2; i--) {
                // This local hides the static table pr inside the loop.
                int pr;
                if (mode == 0) {
                    rno = RunnerJudge(i, 0, 0);
                    if (rno < 0) {
                        continue;
                    }
                    pr = PY_PARM[rno][17];
                    if (MEM_ORDER[bb][pr][77] == 1 || changeEpower(PY_PARM[rno][20]) < 3) {
                        continue;
                    }
                } else {
                    pr = SM_RUNNER[i - 1];
                    if (pr <= 0) {
                        continue;
                    }
                    pr--;
                    if (MEM_ORDER[bb][pr][77] == 1 || changeEpower(MEM_ORDER[bb][pr][22]) < 3) {
                        continue;
                    }
                }
                int pos = MEM_ORDER[bb][pr][78] + 1;
                if (pos > 7) {
                    pos = 7;
                }
                int chk = 0;
                // Code 1 or less needs an unused entry among MEM_PSUB[5..10]; any other code needs
                // a bench player listing it. The loop stops at the first base that passes.
                if (pos <= 1) {
                    for (int j = 5; j < 11; j++) {
                        if (MEM_PSUB[bb][j][77] == 0) {
                            chk = 1;
                        }
                    }
                } else {
                    for (int j = 0; j < CDHCnt(); j++) {
                        if (MEM_BSUB[bb][j][77] == 0) {
                            if ((MEM_BSUB[bb][j][3] & 0xf) == pos) {
                                chk = 1;
                            }
                            if ((MEM_BSUB[bb][j][3] >> 4 & 0xf) == pos) {
                                chk = 1;
                            }
                            if ((MEM_BSUB[bb][j][3] >> 8 & 0xf) == pos) {
                                chk = 1;
                            }
                        }
                    }
                }
                if (chk != 0) {
                    dNo = 1;
                    break;
                }
            }
            if (dNo == 0) {
                return ret;
            }
            // pick the fastest available bench player
            dNo = -1;
            int maxNo = 0;
            for (i = 0; i < CDHCnt(); i++) {
                if (MEM_BSUB[bb][i][77] == 0) {
                    if (MEM_BSUB[bb][i][13] == 2 && maxNo < 4) {
                        maxNo = 4;
                        dNo = i;
                    }
                    if (changeEpower(MEM_BSUB[bb][i][22]) == 0 && maxNo < 3) {
                        maxNo = 3;
                        dNo = i;
                    }
                    if (changeEpower(MEM_BSUB[bb][i][22]) == 1 && maxNo < 2) {
                        maxNo = 2;
                        dNo = i;
                    }
                    if (changeEpower(MEM_BSUB[bb][i][22]) == 2 && maxNo < 1) {
                        maxNo = 1;
                        dNo = i;
                    }
                }
            }
            if (maxNo > 0 && dNo >= 0) {
                daisoNo = dNo;
                daisoRun = rno;
                ret = 2;
            }
            return ret;
        }
        return ret;
    }

    int pinchhittercheck(int mode) {
        int pp = M_PARM[1] ^ 1;
        int bb = M_PARM[1];
        // pd indexes daNo, so it must be 0..8.
        int pd = M_STATE[M_PARM[1]][3];
        int ret = 0;
        int Tensa = M_STATE[bb][0] - M_STATE[pp][0];
        if (MEM_ORDER[bb][pd][77] != 1 && (M_PARM[0] >= 5 && Tensa <= 3)) {
            if (mode == 0) {
                // When level or ahead, a pinch hitter is considered only if RunnerJudge finds
                // someone for 2 or 3 (SM_RUNNER[1] or [2] in mode 1).
                if (Tensa >= 0 && RunnerJudge(2, 0, 0) < 0 && RunnerJudge(3, 0, 0) < 0) {
                    return ret;
                }
            } else if (Tensa >= 0 && SM_RUNNER[1] <= 0 && SM_RUNNER[2] <= 0) {
                return ret;
            }
            int chk = 0;
            int pos = MEM_ORDER[bb][pd][78] + 1;
            if (pos > 7) {
                pos = 7;
            }
            int i;
            if (pos <= 1) {
                for (int j = 5; j < 11; j++) {
                    if (MEM_PSUB[bb][j][77] == 0) {
                        chk = 1;
                    }
                }
            } else {
                for (i = 0; i < CDHCnt(); i++) {
                    if (MEM_BSUB[bb][i][77] == 0) {
                        if ((MEM_BSUB[bb][i][3] & 0xf) == pos) {
                            chk = 1;
                        }
                        if ((MEM_BSUB[bb][i][3] >> 4 & 0xf) == pos) {
                            chk = 1;
                        }
                        if ((MEM_BSUB[bb][i][3] >> 8 & 0xf) == pos) {
                            chk = 1;
                        }
                    }
                }
            }
            if (chk != 0) {
                // batting-order bonus for the current hitter
                int[] daNo = new int[9];
                daNo[0] = 30;
                daNo[1] = 10;
                daNo[2] = 50;
                daNo[3] = 70;
                daNo[4] = 60;
                daNo[5] = 30;
                daNo[6] = 0;
                daNo[7] = -20;
                daNo[8] = -50;
                int nowPoint = 0;
                // Example: BS_PARM[4] 40, BS_PARM[3] 3 and pd 3 give 40 + 30 + 70 = 140. Code 1 or
                // less loses 50 more when behind, making replacement likelier.
                if (Tensa < 0 && pos <= 1) {
                    nowPoint -= 50;
                }
                nowPoint += BS_PARM[4];
                nowPoint += BS_PARM[3] * 10;
                nowPoint += daNo[pd];
                int maxPoint = -999;
                int maxNo = 0;
                for (i = 0; i < CDHCnt(); i++) {
                    int wkPoint = 0;
                    if (MEM_BSUB[bb][i][77] == 0) {
                        wkPoint += MEM_BSUB[bb][i][21];
                        wkPoint += MEM_BSUB[bb][i][20] * 10;
                        // Strictly greater, so ties keep the earlier bench entry.
                        if (wkPoint > maxPoint) {
                            maxPoint = wkPoint;
                            maxNo = i;
                        }
                    }
                }
                // The comparison is <=, so an equal score still brings in the sub.
                if (nowPoint <= maxPoint) {
                    daidaNo = maxNo;
                    ret = 1;
                }
            }
        }
        return ret;
    }
}
