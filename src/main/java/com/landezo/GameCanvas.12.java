package com.landezo;

import java.util.Random;

public class GameCanvas {
    static Random RDM = new Random();
    static int[] m_Integer = new int[23];
    static int[] MENU_PM = new int[20];
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[] ERR_PRE;
    static int[] GAME_RES;
    static int[][] PY_PARM;
    static int[] LV_PARM;
    static int[][][] MEM_ORDER;
    static int[] MEM_PDA;
    static final int[][][] COM_LVP;
    static Image[] baseImage;
    int DOF;
    static int hr_num;
    int M_JUDGEFLG;
    int COM_LVV;

    void SetRunPlayerState(int no, int mode) {
        int pp = M_PARM[1];
        int bb = M_STATE[M_PARM[1]][3];
        int bten = PY_PARM[no][30];
        // Clears indexes 19 to 31 so the bit flags ORed into index 24 below start from zero; index
        // 30 is saved first and restored after the loop.
        for (int j = 19; j < 32; j++) {
            PY_PARM[no][j] = 0;
        }
        PY_PARM[no][30] = bten;
        if (mode == 1) {
            // With mode 1 the order slot comes from the player's own entry 17 rather than the
            // current batter of the side in M_PARM[1].
            bb = PY_PARM[no][17];
        }
        PY_PARM[no][19] = MEM_ORDER[pp][bb][7];
        PY_PARM[no][3] = MEM_ORDER[pp][bb][6];
        PY_PARM[no][20] = MEM_ORDER[pp][bb][22];
        PY_PARM[no][21] = MEM_ORDER[pp][bb][23];
        PY_PARM[no][22] = MEM_ORDER[pp][bb][24];
        PY_PARM[no][23] = MEM_ORDER[pp][bb][25];
        if (MEM_ORDER[pp][bb][61] > 0) {
            int[] parm = PY_PARM[no];
            parm[24] = parm[24] | 1;
        }
        if (MEM_ORDER[pp][bb][40] == 4) {
            int[] parm = PY_PARM[no];
            parm[24] = parm[24] | 16;
        } else if (MEM_ORDER[pp][bb][40] == 2) {
            int[] parm = PY_PARM[no];
            parm[24] = parm[24] | 32;
        }
        if (MEM_ORDER[pp][bb][41] == 4) {
            int[] parm = PY_PARM[no];
            parm[24] = parm[24] | 256;
        } else if (MEM_ORDER[pp][bb][41] == 2) {
            int[] parm = PY_PARM[no];
            parm[24] = parm[24] | 512;
        }
        if (MEM_ORDER[pp][bb][63] > 0) {
            int[] parm = PY_PARM[no];
            parm[24] = parm[24] | 2;
        }
        if (m_Integer[2] == 0) {
            int lv = GetComLv();
            if (lv >= 3) {
                // The bonus applies only when m_Integer[2] is 0 and the level is at least 3, and
                // the result is capped at 15.
                PY_PARM[no][20] = PY_PARM[no][20] + COM_LVP[2][this.COM_LVV][lv];
                if (PY_PARM[no][20] > 15) {
                    PY_PARM[no][20] = 15;
                }
            }
        }
    }

    int GetCondition() {
        // The random draw happens before the MENU_PM[1] check, so the generator advances even when
        // the result is forced to 2. val is 0 to 99: 0-4 gives 0, 5-19 gives 1, 20-79 gives 2,
        // 80-94 gives 3, 95-99 gives 4.
        int val = Math.abs(RDM.nextInt() % 100);
        if (MENU_PM[1] == 2) {
            return 2;
        }
        return val < 5 ? 0 : val < 20 ? 1 : val < 80 ? 2 : val < 95 ? 3 : 4;
    }

    boolean CheckPicher() {
        // XOR with 1 switches between side 0 and side 1, so this is the side opposite M_PARM[1].
        int pp = M_PARM[1] ^ 1;
        if ((MEM_ORDER[pp][MEM_PDA[pp]][3] & 15) != 1) {
            return true;
        }
        return false;
    }

    void JudgeRes() {
        int pp = M_PARM[1] ^ 1;
        int bp = M_PARM[1];
        int pc = pp == this.DOF ? MENU_PM[3] : MENU_PM[4];
        int bc = bp == this.DOF ? MENU_PM[3] : MENU_PM[4];
        int pi = MEM_ORDER[pp][MEM_PDA[pp]][2];
        int bi = MEM_ORDER[bp][M_STATE[bp][3]][2];
        // Indexes 12 to 14 are zeroed on every call, so they hold counts for this judgement only.
        LV_PARM[13] = 0;
        LV_PARM[12] = 0;
        LV_PARM[14] = 0;
        if ((this.M_JUDGEFLG & 1) != 0) {
            if ((this.M_JUDGEFLG & 8) != 0) {
                SetRESULT(pc, pi, 250, 1);
                int[] pitchState = M_STATE[pp];
                pitchState[4] = pitchState[4] + 1;
                int[] lvParm = LV_PARM;
                lvParm[12] = lvParm[12] + 1;
                SetRESULT(bc, bi, 266, 1);
                if ((this.M_JUDGEFLG & 8388608) != 0) {
                    SetRESULT(bc, bi, 254, 1);
                }
            }
            if ((this.M_JUDGEFLG & 4) != 0 && (this.M_JUDGEFLG & 2) != 0) {
                SetRESULT(bc, bi, 270, 1);
            } else if ((this.M_JUDGEFLG & 128) == 0 || RunnerJudge(1, 0, 0) >= 0 || (RunnerJudge(2, 0, 0) < 0 && RunnerJudge(3, 0, 0) < 0 && (this.M_JUDGEFLG & 2) == 0) || Math.abs(M_STATE[pp][0] - M_STATE[pp ^ 1][0]) >= 10) {
                if ((this.M_JUDGEFLG & 8388608) == 0) {
                    SetRESULT(bc, bi, 254, 1);
                }
                if ((this.M_JUDGEFLG & 4) == 0 && (this.M_JUDGEFLG & 128) == 0) {
                    if ((this.M_JUDGEFLG & 4096) != 0) {
                        SetRESULT(bc, bi, 260, 1);
                        SetRESULT(bc, bi, 256, 1);
                        int[] battState = M_STATE[bp];
                        battState[1] = battState[1] + 1;
                    } else if ((this.M_JUDGEFLG & 2048) != 0) {
                        SetRESULT(bc, bi, 258, 1);
                        SetRESULT(bc, bi, 256, 1);
                        int[] battState = M_STATE[bp];
                        battState[1] = battState[1] + 1;
                    } else if ((this.M_JUDGEFLG & 1024) != 0) {
                        SetRESULT(bc, bi, 256, 1);
                        int[] battState = M_STATE[bp];
                        battState[1] = battState[1] + 1;
                    }
                }
            } else {
                SetRESULT(bc, bi, 270, 1);
            }
            setChallenge();
        } else {
            for (int i = 0; i < 9; i++) {
                if (ERR_PRE[i] > 0) {
                    SetRESULT(pc, PY_PARM[i][17], 274, 1);
                    int[] pitchState = M_STATE[pp];
                    pitchState[2] = pitchState[2] + 1;
                    ERR_PRE[i] = 0;
                }
            }
            if ((this.M_JUDGEFLG & 131072) != 0) {
                SetRESULT(bc, bi, 254, 1);
            } else if ((this.M_JUDGEFLG & 64) != 0) {
                SetRESULT(bc, bi, 268, 1);
                SetRESULT(pc, pi, 248, 1);
            } else if ((this.M_JUDGEFLG & 524288) != 0) {
                SetRESULT(bc, bi, 254, 1);
                if ((this.M_JUDGEFLG & 4096) != 0) {
                    SetRESULT(bc, bi, 260, 1);
                    SetRESULT(bc, bi, 256, 1);
                    int[] battState = M_STATE[bp];
                    battState[1] = battState[1] + 1;
                    int[] lvParm = LV_PARM;
                    lvParm[14] = lvParm[14] + 1;
                } else if ((this.M_JUDGEFLG & 2048) != 0) {
                    SetRESULT(bc, bi, 258, 1);
                    SetRESULT(bc, bi, 256, 1);
                    int[] battState = M_STATE[bp];
                    battState[1] = battState[1] + 1;
                    int[] lvParm = LV_PARM;
                    lvParm[14] = lvParm[14] + 1;
                } else if ((this.M_JUDGEFLG & 1024) != 0) {
                    SetRESULT(bc, bi, 256, 1);
                    int[] battState = M_STATE[bp];
                    battState[1] = battState[1] + 1;
                    int[] lvParm = LV_PARM;
                    lvParm[14] = lvParm[14] + 1;
                }
            } else {
                SetRESULT(bc, bi, 254, 1);
                SetRESULT(bc, bi, 256, 1);
                int[] lvParm = LV_PARM;
                lvParm[14] = lvParm[14] + 1;
                if ((this.M_JUDGEFLG & 32) != 0 || (this.M_JUDGEFLG & 262144) != 0) {
                    SetRESULT(bc, bi, 262, 1);
                    // record the home run in the first free slot: team << 16 | player << 8 | count
                    int slot = 3;
                    // Slots 3 to 8 are scanned for the first negative entry. If all six are taken
                    // the home run is not stored, but hr_num still increases. The entry packs
                    // side, player and the count read back after SetRESULT, e.g. bc 1, bi 4, count
                    // 2 gives 65536 + 1024 + 2 = 66562; a count of 256 or more would spill into
                    // the player byte.
                    while (true) {
                        if (slot >= 9) {
                            break;
                        } else if (GAME_RES[slot] >= 0) {
                            slot++;
                        } else {
                            GAME_RES[slot] = 0;
                            int[] resByTeam = GAME_RES;
                            resByTeam[slot] = resByTeam[slot] | (bc << 16);
                            int[] resByPlayer = GAME_RES;
                            resByPlayer[slot] = resByPlayer[slot] | (bi << 8);
                            int[] resByCount = GAME_RES;
                            resByCount[slot] = resByCount[slot] | GetRESULT(bc, bi, 262);
                            break;
                        }
                    }
                    hr_num++;
                } else if ((this.M_JUDGEFLG & 4096) != 0) {
                    SetRESULT(bc, bi, 260, 1);
                } else if ((this.M_JUDGEFLG & 2048) != 0) {
                    SetRESULT(bc, bi, 258, 1);
                }
                int[] battState = M_STATE[bp];
                battState[1] = battState[1] + 1;
            }
        }
        // Flags are cleared only after stamina is reduced, so the next judgement starts from an
        // empty set.
        StaminaDec(1);
        this.M_JUDGEFLG = 0;
    }

    void CreatePichRes(Graphics gc, int tid, int pno, int x, int y, int off) {
        int era = GetERA(tid, pno);
        // The value is drawn as two integer digits and two fraction digits; 345 draws 3 and 45,
        // and the cap of 9999 keeps both parts within two digits.
        if (era >= 10000) {
            era = 9999;
        }
        DrawNumber5S(gc, era / 100, 2, x, y, off);
        DrawNumber5S2(gc, era % 100, 2, x + 16, y, off);
        DrawNumber5S(gc, M_STATE[M_PARM[1] ^ 1][4], 2, x + 38, y, off);
    }

    void CreateBattRes(Graphics gc, int tid, int pno, int x, int y, int off) {
        int bra = GetBRA(tid, pno);
        // Values of 1000 or more take a separate drawing path that ends in a two-digit 0. Values
        // below that draw one leading glyph and then three digits.
        if (bra >= 1000) {
            bra = 1000;
        }
        if (bra >= 1000) {
            DrawImage(gc, baseImage[24], x, y, 5, 0, 5, 8, off);
            DrawImage(gc, baseImage[24], (x + 4) + 1, y, 50, 0, 5, 8, off);
            DrawNumber5S2(gc, 0, 2, (x + 4) + 6, y, off);
        } else {
            DrawImage(gc, baseImage[24], x, y, 50, 0, 5, 8, off);
            DrawNumber5S2(gc, bra, 3, x + 4, y, off);
        }
        DrawNumber5S(gc, GetRESULT(tid, pno, 262), 3, x + 30, y, off);
        DrawNumber5S(gc, GetRESULT(tid, pno, 264), 3, x + 60, y + 0, off);
    }
}
