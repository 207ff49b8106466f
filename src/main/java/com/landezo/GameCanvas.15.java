package com.landezo;

import java.util.Random;

public class GameCanvas {
	static int[] MENU_PM = new int[20];
	static int[] M_PARM ;
	int DOF;
	static int[][] M_STATE ;
	static int[][] M_SCORE ;
	int M_JUDGEFLG;
	static int[][][] M_JUDGEFLG3 ;
	static int[] GAME_RES  ;
	static int[][] PSK_PARM  ;
	static int[] PS_PARM ;
	static int[] BS_PARM;
	static int[][] PY_PARM ;
	static int[][][] MEM_ORDER;
	static int[][][] MEM_PSUB  ;
	static int[] MEM_PDA ;
	static int[] SM_PARM ;
	static int[] SM_RUNNER ;
	static int[][] SM_PST ;
	static int[] work_pid ;
	static byte[] m_System = new byte[78308];

	static int[] m_Integer = new int[23];
	int score_x;
	static int hr_num;
	static Image[] baseImage;
	static Random RDM = new Random();
	boolean skipGame;

	void BaseSimuMain(int key, int wzspd) {
        switch (SM_PARM[0]) {
            case 1:
                SM_PARM[1] = SM_PARM[1] + 1;
                // The transition happens on the 21st call in this state.
                if (SM_PARM[1] > 20) {
                    SM_PARM[1] = 0;
                    SM_PARM[0] = 2;
                    M_JUDGEFLG = 0;
                    for (int i = 0; i < 9; i += 1) {
                        // -1 marks an empty result slot.
                        GAME_RES[i] = -1;
                    }
                    SimPich(0);
                    SetDefPlayerState();
                }
                break;
            case 2:
                // wzspd must be non-zero. A plate appearance is simulated only when key is a
                // multiple of wzspd.
                if (key % wzspd == 0) {
                    SimProc();
                    int i2 = M_PARM[1];
                    // The order index advances after SimProc has used it and wraps from 8 to 0.
                    M_STATE[i2][3] = M_STATE[i2][3] + 1;
                    if (M_STATE[M_PARM[1]][3] > 8) {
                        M_STATE[M_PARM[1]][3] = 0;
                    }
                    // m_System[37] picks the final inning index from 2, 5 or 8 and must be 0..2.
                    // In the top half the game ends after three outs with side 1 ahead. In the
                    // bottom half it ends after three outs with side 0 ahead, or at once when side
                    // 1 takes the lead.
                    if (M_PARM[0] >= new int[]{2, 5, 8}[m_System[71 - 34]]) {
                        if (M_PARM[1] == 0) {
                            if (M_STATE[0][0] < M_STATE[1][0] && M_PARM[4] >= 3) {
                                SM_PARM[0] = 3;
                            }
                        } else if (M_STATE[0][0] > M_STATE[1][0] && M_PARM[4] >= 3) {
                            SM_PARM[0] = 3;
                        } else if (M_STATE[0][0] < M_STATE[1][0]) {
                            SM_PARM[0] = 3;
                        }
                    }
                    if (SM_PARM[0] != 3 && M_PARM[4] >= 3) {
                        // After three outs in the bottom of inning m_System[71], the game ends
                        // even when tied.
                        if (M_PARM[0] == m_System[71] && M_PARM[1] == 1) {
                            SM_PARM[0] = 3;
                            return;
                        }
                        for (int i3 = 0; i3 < 3; i3 += 1) {
                            SM_RUNNER[i3] = 0;
                        }
                        for (int i4 = 0; i4 < 10; i4 += 1) {
                            // Clears field [77] for all ten order entries of the side leaving the
                            // plate.
                            MEM_ORDER[M_PARM[1]][i4][77] = 0;
                        }
                        if (M_PARM[1] == 0) {
                            M_PARM[1] = 1;
                        } else {
                            M_PARM[1] = 0;
                            M_PARM[0] = M_PARM[0] + 1;
                        }
                        SimcheckDeffence();
                        SetDefPlayerState();
                        M_PARM[4] = 0;
                    }
                }
                break;
            case 3:
                SM_PARM[1] = SM_PARM[1] + 1;
                if (SM_PARM[1] > 20) {
                    SM_PARM[1] = 0;
                    SimRes();

                    // Images load only when the game is not skipped. A failed load returns before
                    // the result screen state is set.
                    if (!skipGame) {
                    	baseImage = null;
                        baseImage = new Image[32];
                        if (!loadImageData(baseImage, 0, 142, 32)) {
                            return;
                        }
                        if (!loadMenuImage(7)) {
                            return;
                        }
                    }
                    m_Integer[0] = 13;
                    m_Integer[4] = 12;
                    MediaPlay(2, 0);
                    SetSoftKey(0);
                    score_x = 0;
                }
                break;
            default:
                break;
        }
    }

	void SimProc() {
        // pp is the fielding side and bp the batting side; side 0 bats in the top half.
        int pp = M_PARM[1] ^ 1;
        int bp = M_PARM[1];
        int pc = pp == this.DOF ? MENU_PM[3] : MENU_PM[4];
        int bc = bp == this.DOF ? MENU_PM[3] : MENU_PM[4];
        int pi = MEM_ORDER[pp][MEM_PDA[pp]][2];
        int bi = MEM_ORDER[bp][M_STATE[bp][3]][2];
        int saihai = -1;
        int[] ing = new int[]{2, 5, 8};
        // The stored team number is one-based, so one is subtracted before comparing with
        // MENU_PM[3].
        int tno = m_System[m_System[39] - 1 + 41] - 1;
        if (pp == this.DOF && tno == MENU_PM[3]) {
            saihai = this.DOF;
        }
        if (bp == this.DOF && tno == MENU_PM[3]) {
            saihai = this.DOF;
        }

        SetPichState();

        // pinch hitter
        if (saihai == bp) {
            // Chances are per mille. The side matching saihai reads the m_System setting, which
            // must be 0..2, for 10, 30 or 50%. Any other side uses a fixed 30%.
            if (Math.abs(RDM.nextInt() % 1000) < new int[]{100, 300, 500}[m_System[75]] && pinchhittercheck(1) > 0) {
                SimBatt(0);
            }
        } else if (Math.abs(RDM.nextInt() % 100) < 30 && pinchhittercheck(1) > 0) {
            SimBatt(0);
        }

        SetBattState();

        // pinch runner
        if (SM_RUNNER[1] > 0) {
            if (saihai == bp) {
                if (Math.abs(RDM.nextInt() % 1000) < new int[]{100, 300, 500}[m_System[76]] && pinchrunnercheck(1) > 0) {
                    SimBatt(1);
                }
            } else if (Math.abs(RDM.nextInt() % 100) < 30 && pinchrunnercheck(1) > 0) {
                SimBatt(1);
            }
        }

        // steal attempt from first to second
        if (SM_RUNNER[1] <= 0 && SM_RUNNER[0] > 0 && MEM_ORDER[bp][SM_RUNNER[0] - 1][22] > 11) {
            // SM_RUNNER holds batting order index + 1, with 0 for an empty base. A steal needs
            // first occupied, second empty and that runner's [22] above 11, and once tried it
            // always succeeds.
            if (saihai == bp) {
                if (Math.abs(RDM.nextInt() % 1000) < new int[]{100, 300, 500}[m_System[79]]) {
                    SetRESULT(bc, MEM_ORDER[bp][SM_RUNNER[0] - 1][2], 272, 1);
                    SM_RUNNER[1] = SM_RUNNER[0];
                    SM_RUNNER[0] = 0;
                }
            } else if (Math.abs(RDM.nextInt() % 1000) < 300) {
                SetRESULT(bc, MEM_ORDER[bp][SM_RUNNER[0] - 1][2], 272, 1);
                SM_RUNNER[1] = SM_RUNNER[0];
                SM_RUNNER[0] = 0;
            }
        }

        // Walk chance per mille; changeCTpower must return 0..6, and 3 gives 80, i.e. 8%.
        int[] FPer = new int[]{10, 20, 50, 80, 120, 160, 200};
        int fper = FPer[changeCTpower(PS_PARM[3])];
        int sper = PS_PARM[2] + 10;
        int hper = 200 - sper;
        int Srui = 0;
        if (Math.abs(RDM.nextInt() % 1000) < fper) {
            SetRESULT(bc, bi, 268, 1);
            SetRESULT(pc, pi, 248, 1);
            Srui = 9;
        } else {
            // Hit chance per mille, (BS_PARM[3] + 1) * 50 clamped to 100..330; BS_PARM[3] = 3
            // gives 200, i.e. 20%.
            int total = (BS_PARM[3] + 1) * 50;
            if (total > 330) {
                total = 330;
            }
            if (total < 100) {
                total = 100;
            }
            int hgp = 0;
            if (SM_RUNNER[2] <= 0 && (SM_RUNNER[0] > 0 || SM_RUNNER[1] > 0)) {
                if (saihai == bp) {
                    // A bunt needs no outs, or at most one out with third occupied, and order slot
                    // 1, 7 or 8.
                    if (M_PARM[4] == 0 && (M_STATE[bp][3] == 1 || M_STATE[bp][3] > 6)) {
                        hgp = new int[]{100, 300, 500}[m_System[80]];
                    }
                } else if (M_PARM[4] == 0 && (M_STATE[bp][3] == 1 || M_STATE[bp][3] > 6)) {
                    hgp = 300;
                }
            } else if (SM_RUNNER[2] > 0) {
                if (saihai == bp) {
                    if (M_PARM[4] <= 1 && (M_STATE[bp][3] == 1 || M_STATE[bp][3] > 6)) {
                        hgp = new int[]{50, 150, 250}[m_System[81]];
                    }
                } else if (M_PARM[4] <= 1 && (M_STATE[bp][3] == 1 || M_STATE[bp][3] > 6)) {
                    hgp = 150;
                }
            }
            total += hgp;
            // rc falls into consecutive per mille bands: [0, hop) out or error, then hgp bunt, hrp
            // home run, h3p triple, h2p double, and the rest single. hgp is added only to shrink
            // hop and is taken back below. Example: total 200, hgp 0, BS_PARM[4] 60 and BS_PARM[5]
            // 10 give hop 800, home run 800-819, triple 820-829, double 830-885, single 886-999.
            int hop = 1000 - total;
            if (RDM.nextInt() % 2 == 0) {}
            total -= hgp;
            int hrp = BS_PARM[4] / 3;
            total -= hrp;
            if (total < 0) {
                total = 0;
            }
            int h3p = BS_PARM[5];
            total -= h3p;
            if (total < 0) {
                total = 0;
            }
            int h2p = total / 3;
            // Every plate appearance drains the pitcher's PSK_PARM[pp][0] by 5, and outcomes drain
            // more.
            PSK_PARM[pp][0] = PSK_PARM[pp][0] - 5;
            int rc = Math.abs(RDM.nextInt() % 1000);
            if (rc < hop) {
                int ary[] = new int[]{30, 28, 26, 24, 22, 20, 18, 16, 14, 12, 10, 8, 6, 4, 2, 1, 0};
                int zan = Math.abs(RDM.nextInt() % 9);
                int yosokugen = 1;
                int pos = GetPosAb(zan);
                if (pos == 3) {
                	yosokugen = 2;
                } else if (pos == 4 || pos == 5) {
                    yosokugen = 4;
                }
                // This is an error instead of an out when rc is below the fielder's ary entry
                // scaled by position. PY_PARM[zan][23] must be 0..16. A non-zero m_System[34] or a
                // fielder value [78] of 9 or more rules errors out.
                if ((ary[PY_PARM[zan][23]] * yosokugen) <= rc || m_System[34] != (byte) 0 || MEM_ORDER[pp][zan][78] >= 9) {
                    M_PARM[4] = M_PARM[4] + 1;
                    SetRESULT(pc, pi, 244, 1);
                    M_JUDGEFLG3[pp][pi][1] = M_JUDGEFLG3[pp][pi][1] + 1;
                    // With sper * 2 per mille the out is recorded under extra codes. Otherwise,
                    // with hper per mille, fewer than three outs and a runner on, a second out is
                    // added.
                    if (Math.abs(RDM.nextInt() % 1000) < sper * 2) {
                        SetRESULT(pc, pi, 250, 1);
                        SetRESULT(bc, bi, 266, 1);
                    } else if (Math.abs(RDM.nextInt() % 1000) < hper && M_PARM[4] < 3
                            && (SM_RUNNER[0] > 0 || SM_RUNNER[1] > 0 || SM_RUNNER[2] > 0)) {
                        M_PARM[4] = M_PARM[4] + 1;
                        SetRESULT(pc, pi, 244, 1);
                        M_JUDGEFLG3[pp][pi][1] = M_JUDGEFLG3[pp][pi][1] + 1;
                    }
                    PSK_PARM[pp][0] -= 2;
                } else {
                    SetRESULT(pc, MEM_ORDER[pp][zan][2], 274, 1);
                    PSK_PARM[pp][0] = PSK_PARM[pp][0] - 10;
                    Srui = 10;
                    M_STATE[pp][2] = M_STATE[pp][2] + 1;
                }
            } else {
                if (rc < hop + hgp) {
                    Srui = 11;
                    if (SM_RUNNER[2] > 0) {
                        Srui = 12;
                    }
                    SetRESULT(bc, bi, 270, 1);
                    PSK_PARM[pp][0] = PSK_PARM[pp][0] - 5;
                    M_PARM[4] = M_PARM[4] + 1;
                    SetRESULT(pc, pi, 244, 1);
                    M_JUDGEFLG3[pp][pi][1] = M_JUDGEFLG3[pp][pi][1] + 1;
                } else if (rc < hop + hgp + hrp) {
                    Srui = 4;
                    SetRESULT(bc, bi, 262, 1);
                    // record the home run in the first free result slot
                    for (int i = 3; i < 9; i++) {
                        if (GAME_RES[i] < 0) {
                            GAME_RES[i] = 0;
                            // Packed as team << 16 | player << 8 | count from GetRESULT, so each
                            // field must stay below 256. When slots 3..8 are all full the home run
                            // is not stored, but hr_num still increments.
                            GAME_RES[i] = GAME_RES[i] | (bc << 16);
                            GAME_RES[i] = GAME_RES[i] | (bi << 8);
                            GAME_RES[i] = GAME_RES[i] | GetRESULT(bc, bi, 262);
                            break;
                        }
                    }
                    hr_num++;
                    PSK_PARM[pp][0] -= 10;
                } else if (rc < hop + hgp + hrp + h3p) {
                    Srui = 3;
                    SetRESULT(bc, bi, 260, 1);
                    PSK_PARM[pp][0] -= 10;
                } else if (rc < hop + hgp + hrp + h3p + h2p) {
                    Srui = 2;
                    SetRESULT(bc, bi, 258, 1);
                    PSK_PARM[pp][0] -= 10;
                } else {
                    Srui = 1;
                    PSK_PARM[pp][0] -= 5;
                }
                SetRESULT(bc, bi, 256, 1);
                M_STATE[bp][1] = M_STATE[bp][1] + 1;
            }
            SetRESULT(bc, bi, 254, 1);
        }
        if (Srui > 0) {
            // Srui is 9 for a walk, 10 for an error, 11 for a bunt and 12 for a bunt with a runner
            // on third. Only forced runners move. A run scores only with the bases loaded, or for
            // 12 also from third.
            if (Srui >= 9) {
                // forced advance of runners
                if (SM_RUNNER[2] > 0 && SM_RUNNER[1] > 0 && SM_RUNNER[0] > 0) {
                    SM_RUNNER[2] = SM_RUNNER[1];
                    SM_RUNNER[1] = SM_RUNNER[0];
                    SM_RUNNER[0] = M_STATE[bp][3] + 1;
                    M_SCORE[bp][M_PARM[0]] = M_SCORE[bp][M_PARM[0]] + 1;
                    M_STATE[bp][0] = M_STATE[bp][0] + 1;
                    if (Srui == 9 || Srui == 12) {
                        SetRESULT(bc, bi, 264, 1);
                        SetRESULT(pc, pi, 246, 1);
                    }
                    PSK_PARM[pp][0] = PSK_PARM[pp][0] - 10;
                    SM_PST[pp][0] = SM_PST[pp][0] + 1;
                } else if (SM_RUNNER[2] <= 0 && SM_RUNNER[1] > 0 && SM_RUNNER[0] > 0) {
                    SM_RUNNER[2] = SM_RUNNER[1];
                    SM_RUNNER[1] = SM_RUNNER[0];
                    SM_RUNNER[0] = M_STATE[bp][3] + 1;
                } else if (SM_RUNNER[2] > 0 && SM_RUNNER[1] <= 0 && SM_RUNNER[0] > 0) {
                    SM_RUNNER[1] = SM_RUNNER[0];
                    SM_RUNNER[0] = M_STATE[bp][3] + 1;
                    if (Srui == 12) {
                        SM_RUNNER[2] = 0;
                        SetRESULT(bc, bi, 264, 1);
                        SetRESULT(pc, pi, 246, 1);
                        PSK_PARM[pp][0] = PSK_PARM[pp][0] - 10;
                        SM_PST[pp][0] = SM_PST[pp][0] + 1;
                    }
                } else if (SM_RUNNER[2] <= 0 && SM_RUNNER[1] <= 0 && SM_RUNNER[0] > 0) {
                    SM_RUNNER[1] = SM_RUNNER[0];
                    SM_RUNNER[0] = M_STATE[bp][3] + 1;
                } else {
                    SM_RUNNER[0] = M_STATE[bp][3] + 1;
                    if (SM_RUNNER[2] > 0 && Srui == 12) {
                        SM_RUNNER[2] = 0;
                        SetRESULT(bc, bi, 264, 1);
                        SetRESULT(pc, pi, 246, 1);
                        PSK_PARM[pp][0] = PSK_PARM[pp][0] - 10;
                        SM_PST[pp][0] = SM_PST[pp][0] + 1;
                    }
                }
                // On a bunt the batter just put on first is out, so first is emptied again.
                if (Srui == 11) {
                    SM_RUNNER[0] = 0;
                }
                if (Srui == 12) {
                    SM_RUNNER[0] = 0;
                }
            } else {
                int ten = 0;
                if (Srui == 4) {
                    for (int i = 0; i < 3; i++) {
                        if (SM_RUNNER[i] > 0) {
                            ten++;
                        }
                        SM_RUNNER[i] = 0;
                    }
                    ten++;
                } else if (Srui == 3) {
                    for (int i = 0; i < 3; i++) {
                        if (SM_RUNNER[i] > 0) {
                            ten++;
                        }
                        SM_RUNNER[i] = 0;
                    }
                    SM_RUNNER[2] = M_STATE[bp][3] + 1;
                    // walk-off: only the runs needed to win count
                    if (M_PARM[0] >= ing[m_System[37]] && M_PARM[1] != 0 && M_STATE[0][0] < M_STATE[1][0] + ten) {
                        ten = M_STATE[0][0] - M_STATE[1][0] + 1;
                    }
                } else if (Srui == 2) {
                    for (int i = 1; i < 3; i++) {
                        if (SM_RUNNER[i] > 0) {
                            ten++;
                        }
                        SM_RUNNER[i] = 0;
                    }
                    SM_RUNNER[2] = SM_RUNNER[0];
                    SM_RUNNER[1] = M_STATE[bp][3] + 1;
                    SM_RUNNER[0] = 0;
                    if (M_PARM[0] >= ing[m_System[37]] && M_PARM[1] != 0 && M_STATE[0][0] < M_STATE[1][0] + ten) {
                        ten = M_STATE[0][0] - M_STATE[1][0] + 1;
                    }
                } else if (Srui == 1) {
                    if (SM_RUNNER[2] > 0) {
                        ten = 1;
                    }
                    SM_RUNNER[2] = SM_RUNNER[1];
                    SM_RUNNER[1] = SM_RUNNER[0];
                    SM_RUNNER[0] = M_STATE[bp][3] + 1;
                }
				if (ten > 0) {
					PSK_PARM[pp][0] = PSK_PARM[pp][0] - (ten * 10);
					M_SCORE[bp][M_PARM[0]] = M_SCORE[bp][M_PARM[0]] + ten;
					M_STATE[bp][0] = M_STATE[bp][0] + ten;
					SetRESULT(bc, bi, 264, ten);
					SetRESULT(pc, pi, 246, ten);
					SM_PST[pp][0] = SM_PST[pp][0] + ten;
					CheckHold();
				}
			}
		}
		// Stamina never drops below -255.
		if (PSK_PARM[pp][0] < -255) {
			PSK_PARM[pp][0] = -255;
		}
		int per = 0;
		if (PSK_PARM[pp][0] > 0) {
			if (PSK_PARM[pp][3] > 0) {
				// Percent of PSK_PARM[pp][3] left, e.g. 60 of 150 gives 40. It stays 0 when
				// nothing is left or [3] is 0, which avoids division by zero.
				per = (PSK_PARM[pp][0] * 100) / PSK_PARM[pp][3];
			}
		}
		SetRESULT2(pc, pi, 278, per);
		// The pitcher change check runs after every plate appearance.
		SimPich(1);
	}

    void SimPich(int mode) {
        int max_no;
        int pp = M_PARM[1] ^ 1;
        int pc = pp == this.DOF ? MENU_PM[3] : MENU_PM[4];
        int pi = MEM_ORDER[pp][MEM_PDA[pp]][2];
        // M_JUDGEFLG3 has 12 pitcher entries per side, so ids above 11 fall back to work_pid.
        if (pi > 11) {
            pi = work_pid[pp];
        }
        if (mode == 0) {
            for (int i = 0; i < 5; i++) {
                SM_PST[0][i] = -1;
                SM_PST[1][i] = -1;
            }
            for (int i = 0; i < 12; i++) {
                for (int i2 = 0; i2 < 4; i2++) {
                    M_JUDGEFLG3[0][i][i2] = 0;
                    M_JUDGEFLG3[1][i][i2] = 0;
                }
            }
            // Mode 0 sets both starters, first the fielding side, then pp switches to the batting
            // side.
            PSK_PARM[pp][0] = SetStamina(pp, 0, 0);
            SM_PST[1][0] = 0;
            pp = M_PARM[1];
            pc = pp == this.DOF ? MENU_PM[3] : MENU_PM[4];
            pi = MEM_ORDER[pp][MEM_PDA[pp]][2];
            PSK_PARM[pp][0] = SetStamina(pp, 0, 0);
            SM_PST[0][0] = 0;
            work_pid[pp] = MEM_ORDER[pp][MEM_PDA[pp]][2];
            work_pid[pp ^ 1] = MEM_ORDER[pp ^ 1][MEM_PDA[pp ^ 1]][2];
        } else if (chkPicherChange(mode) && (max_no = getChangeMember(1)) >= 0) {
            // The outgoing pitcher goes into slot 2 when his side is not ahead and slot 1 when it
            // is, but only into a slot still at -1.
            if (M_STATE[pp][0] <= M_STATE[pp ^ 1][0]) {
                SM_PST[pp][0] = 0;
                SM_PST[pp][1] = -1;
                SM_PST[pp][3] = -1;
                if (SM_PST[pp][2] < 0) {
                    SM_PST[pp][2] = pi;
                }
            } else if (M_STATE[pp][0] > M_STATE[pp ^ 1][0]) {
                SM_PST[pp][0] = 0;
                SM_PST[pp][2] = -1;
                SM_PST[pp][3] = -1;
                if (SM_PST[pp][1] < 0) {
                    SM_PST[pp][1] = pi;
                }
            }
            ChangePlayer(MEM_PDA[pp], max_no, 0, pp);
            // Marks the bench member as used.
            MEM_PSUB[pp][max_no][77] = 1;
            PSK_PARM[pp][0] = SetStamina(pp, 1, 0);
            SetPichState();

            pi = MEM_ORDER[pp][MEM_PDA[pp]][2];
            work_pid[pp] = pi;
            // A new pitcher taking over a lead of 1 to 3 runs is flagged. pi + 1 keeps [0]
            // non-zero even for pitcher 0, and [1] then counts the outs he records.
            if (M_STATE[pp][0] > M_STATE[pp ^ 1][0]) {
                if (M_STATE[pp][0] <= M_STATE[pp ^ 1][0] + 3) {
                    SM_PST[pp][3] = pi;
                    M_JUDGEFLG3[pp][pi][0] = pi + 1;
                    M_JUDGEFLG3[pp][pi][1] = 0;
                    M_JUDGEFLG3[pp][pi][2] = 1;
                }
                if (SM_PST[pp][2] < 0) {
                    SM_PST[pp][2] = pi;
                }
            } else if (M_STATE[pp][0] < M_STATE[pp ^ 1][0]) {
                if (SM_PST[pp][1] < 0) {
                    SM_PST[pp][1] = pi;
                }
            } else {
                SM_PST[pp][1] = pi;
                SM_PST[pp][2] = pi;
            }
            // SM_PST[pp][0] counts runs scored against the current pitcher and restarts at each
            // change.
            SM_PST[pp][0] = 0;
        }
    }
}
