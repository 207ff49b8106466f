package com.landezo;

public class GameCanvas {

    static Image[] baseImage;
    static Image[] fieldImage;
    static Image[] menuImage;
    static Image[] runnImage;
    static Image[] yasuImage;
    static int[] m_Integer = new int[23];
    static byte[] m_System = new byte[78308];
    static int[] MENU_PM = new int[20];
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[] P_PARM;
    static int[] PS_PARM;
    static int[] B_PARM;
    static int[] BS_PARM;
    static int[] T_PARM;
    static int[] F_PARM;
    static int[] A_PARM;
    static int[][] PY_PARM;
    static int[] D_PARM;
    static int[][] SMK_PM;
    static int[] hm_tm;
    static int[] hm_x;
    static int[] hm_z;
    static int[] f_hm;
    static String[][] MEM_NAME;
    static int[][][] MEM_ORDER;
    static int[] MEM_PDA;
    static int[] RUNANIM;
    static int[] REDANIM;
    static int[] SM_PARM;
    static final int[][] ppx;
    static final short[] spnum;
    static final int[][] l_off;
    static final int[][] l_off2;
    static final int[] j_posx;
    static final int[] j_posy;
    static final int[] j_posw;
    static final int[] j_posh;
    static final int[][] ypos;
    static final int[][] ti_rect;
    int ANIME_FRAME;
    int BOXOFFX;
    int BOXOFFY;
    int DOF;
    int M_JUDGEFLG;
    Graphics g;
    boolean ruiaki;
    int Mloop = 0;
    int MloopAnim = 0;
    int[][] SMOKE_POS;
    int OFFSCR_OFFSETX;
    int OFFSCR_OFFSETY;
    DrawLayout[] tnaviDle;
    short[] tnavi_no;

    void DrawRuisinPlayer(int i_nCtrl, int i_nAnime, int i_nSkin, int i_nDrawX, int i_nDrawY) {
        int nCtrlOfs = i_nCtrl - 13;
        if (i_nAnime >= 0) {
            int nAnimeX = i_nAnime % 100;
            int nAnimeY = i_nAnime / 100;
            if (nAnimeY < 5) {
                if (nAnimeX > 1) nAnimeX = 1;
                // The sheet index works out to i_nCtrl + 13 (i_nCtrl 13 uses baseImage[26]).
                // i_nAnime packs the column in its two low digits and the row in the hundreds.
                // Rows 0–4 allow columns 0–1 and later rows allow 0–2 (302 becomes column 1, row
                // 3, source 24,72). A negative i_nAnime draws nothing.
                DrawImageQtoH(this.g, baseImage[168 - 142 + nCtrlOfs], i_nDrawX - 12, i_nDrawY - 24, nAnimeX * 24, nAnimeY * 24, 24, 24, 1);
            } else {
                if (nAnimeX > 2) nAnimeX = 2;
                DrawImageQtoH(this.g, baseImage[30], i_nDrawX - 12, i_nDrawY - 24, nAnimeX * 24, nAnimeY * 24, 24, 24, 1);
            }
        }
    }

    void DrawGeneralSinpan() {
        int i;
        // Score or D_PARM[6] art is shown unless bit 32768 of T_PARM[20] is set and the f_hm
        // entries sum above zero.
        if ((T_PARM[20] & 32768) == 0 || f_hm[0] + f_hm[1] + f_hm[2] + f_hm[3] <= 0) {
            if (this.D_PARM[6] == 5) {
                DrawScore();
            } else if (this.D_PARM[6] != 0 && this.D_PARM[6] >= 1 && this.D_PARM[6] <= 12) {
                DrawSinpan(this.g, spnum[this.D_PARM[6] - 1], 120, 140, 3);
            }
        } else if ((this.M_JUDGEFLG & 67108864) == 0) {
            // Settled entries (hm_tm at or below zero) are drawn first at full size, so the
            // scaling ones land on top of them.
            for (i = 0; i < 4; i++) {
                if (hm_tm[i] <= 0) {
                    DrawImage(this.g, baseImage[1], hm_x[i], hm_z[i], l_off[i][0], 0, l_off[i][1], 57, 1);
                }
            }
            // Size peaks at hm_tm 3 and falls either side, 67 per step: 5→67, 4→134, 3→201, 2→134,
            // 1→67. Subtracting half the size keeps each one centred on hm_x/hm_z.
            for (i = 3; i >= 0; i--) {
                if (hm_tm[i] > 3) {
                    int size = 67 * (6 - hm_tm[i]);
                    DrawScaled(this.g, baseImage[1], hm_x[i] - (size / 2), hm_z[i] - (size / 2), size, size, l_off[i][0], 0, l_off[i][1], 57, 1);
                } else if (hm_tm[i] > 0) {
                    int size2 = hm_tm[i] * 67;
                    DrawScaled(this.g, baseImage[1], hm_x[i] - (size2 / 2), hm_z[i] - (size2 / 2), size2, size2, l_off[i][0], 0, l_off[i][1], 57, 1);
                }
            }
        } else {
            // With bit 67108864 of M_JUDGEFLG set, five entries from baseImage[2]/l_off2 are used
            // with 50-pixel steps. In that case hm_tm, hm_x and hm_z need at least five slots.
            for (i = 0; i < 5; i++) {
                if (hm_tm[i] <= 0) {
                    DrawImage(this.g, baseImage[2], hm_x[i], hm_z[i], l_off2[i][0], 0, l_off2[i][1], 57, 1);
                }
            }
            for (i = 4; i >= 0; i--) {
                if (hm_tm[i] > 3) {
                    int size3 = 50 * (6 - hm_tm[i]);
                    DrawScaled(this.g, baseImage[2], hm_x[i] - (size3 / 2), hm_z[i] - (size3 / 2), size3, size3, l_off2[i][0], 0, l_off2[i][1], 57, 1);
                } else if (hm_tm[i] > 0) {
                    int size4 = hm_tm[i] * 50;
                    DrawScaled(this.g, baseImage[2], hm_x[i] - (size4 / 2), hm_z[i] - (size4 / 2), size4, size4, l_off2[i][0], 0, l_off2[i][1], 57, 1);
                }
            }
        }
    }

    void DrawScore() {
        int rer;
        int ofs;
        int px = this.MENU_PM[3];
        int py = this.MENU_PM[4];
        // Bit 32768 of T_PARM[20] selects the large portrait layout. Otherwise the compact strip
        // at y 220 is drawn.
        if ((T_PARM[20] & 32768) != 0) {
            rer = 1;
        } else {
            rer = 0;
        }
        if (rer == 1) {
            // Values of 30 and up are remapped through m_System in 169-byte strides starting at
            // 59112, minus one. For example, 31 reads m_System[59281]. The byte is signed.
            if (this.MENU_PM[3] >= 30) {
                px = m_System[59112 + ((px - 30) * 169)] - 1;
            }
            // Remapped values below 14 take cells from menuImage[39], the rest from
            // menuImage[133]. The value also picks the ppx row giving the 64x64 source corner.
            if (px < 14) {
                ofs = 39;
            } else {
                ofs = 133;
            }
            DrawImage(this.g, menuImage[ofs], 28, 20, ppx[px][0], ppx[px][1], 64, 64, 1);
            // Capped at 99 because DrawScoreNumber renders at most two digits.
            int sc = this.M_STATE[this.DOF][0];
            if (sc > 99) {
                sc = 99;
            }
            // The score of the side equal to M_PARM[1] is drawn only while isLoopEnd is false, so
            // it blinks. The other score stays steady.
            if (this.M_PARM[1] == this.DOF) {
                if (!isLoopEnd(this.MloopAnim, 10, 5, this.ANIME_FRAME, (this.Mloop & 1) == 0)) {
                    DrawScoreNumber(sc, 37, 100);
                }
            } else {
                DrawScoreNumber(sc, 37, 100);
            }
            // DOF ^ 1 flips the low bit, so with DOF 0 or 1 it selects the other side.
            int sc2 = this.M_STATE[this.DOF ^ 1][0];
            if (sc2 > 99) {
                sc2 = 99;
            }
            if (this.M_PARM[1] != this.DOF) {
                if (!isLoopEnd(this.MloopAnim, 10, 5, this.ANIME_FRAME, (this.Mloop & 1) == 0)) {
                    DrawScoreNumber(sc2, 141, 100);
                }
            } else {
                DrawScoreNumber(sc2, 141, 100);
            }
            // Source x 240 is the eleventh 24-pixel cell, just past the ten digit cells that
            // DrawScoreNumber uses.
            DrawImage(this.g, baseImage[8], 109, 100, 240, 0, 24, 40, 1);
            if (this.MENU_PM[4] >= 30) {
                py = m_System[59112 + ((py - 30) * 169)] - 1;
            }
            if (py < 14) {
                ofs = 39;
            } else {
                ofs = 133;
            }
            DrawImage(this.g, menuImage[ofs], 148, 20, ppx[py][0], ppx[py][1], 64, 64, 1);
            return;
        }
        DrawImage(this.g, menuImage[41], 72, 220, GetTmSS(this.MENU_PM[3], 0), GetTmSS(this.MENU_PM[3], 1), 15, 15, 1);
        int sc3 = this.M_STATE[this.DOF][0];
        if (sc3 > 99) {
            sc3 = 99;
        }
        if (this.M_PARM[1] == this.DOF) {
            if (!isLoopEnd(this.MloopAnim, 10, 5, this.ANIME_FRAME, (this.Mloop & 1) == 0)) {
                DrawNumber(this.g, sc3, 100, 220, 12, 1);
            }
        } else {
            DrawNumber(this.g, sc3, 100, 220, 12, 1);
        }
        DrawImage(this.g, baseImage[6], 112, 220, 192, 0, 16, 16, 1);
        int sc4 = this.M_STATE[this.DOF ^ 1][0];
        if (sc4 > 99) {
            sc4 = 99;
        }
        if (this.M_PARM[1] != this.DOF) {
            if (!isLoopEnd(this.MloopAnim, 10, 5, this.ANIME_FRAME, (this.Mloop & 1) == 0)) {
                DrawNumber(this.g, sc4, 138, 220, 12, 1);
            }
        } else {
            DrawNumber(this.g, sc4, 138, 220, 12, 1);
        }
        DrawImage(this.g, menuImage[41], 153, 220, GetTmSS(this.MENU_PM[4], 0), GetTmSS(this.MENU_PM[4], 1), 15, 15, 1);
    }

    /**
     * number must be 0–99, and each digit picks a 24x40 cell at digit*24. One digit is drawn at
     * dx+19. Two digits are drawn at dx and dx+28.
     */
    void DrawScoreNumber(int number, int dx, int dy) {
        int w = 24;
        int h = 40;
        if (number / 10 == 0) {
            DrawImage(this.g, baseImage[8], (dx + 31) - (w / 2), dy, w * (number % 10), 0, w, h, 1);
            return;
        }
        DrawImage(this.g, baseImage[8], dx, dy, w * (number / 10), 0, w, h, 1);
        DrawImage(this.g, baseImage[8], dx + 28, dy, w * (number % 10), 0, w, h, 1);
    }

    void DrawSinpan(Graphics g, int sp, int dx, int dy, int anc) {
        int anc_x = 0;
        int anc_y = 0;
        // Anchor bits: 1 halves the width and 4 adds a full width; 2 and 8 do the same for height.
        // 3 centres the image on dx,dy.
        if ((anc & 1) != 0) {
            anc_x = 0 + (j_posw[sp] >> 1);
        }
        if ((anc & 2) != 0) {
            anc_y = 0 + (j_posh[sp] >> 1);
        }
        if ((anc & 4) != 0) {
            anc_x += j_posw[sp];
        }
        if ((anc & 8) != 0) {
            anc_y += j_posh[sp];
        }
        int x = dx - anc_x;
        int y = dy - anc_y;
        int arf = 255;
        // A_PARM[2] of zero or below gives arf 0, 1–5 give 51 per step (5→255), and above 5 stays
        // 255.
        if (A_PARM[2] <= 0) {
            arf = 0;
        } else if (A_PARM[2] <= 5) {
            arf = A_PARM[2] * 51;
        }
        DrawImageARF(g, baseImage[3], x, y, j_posx[sp], j_posy[sp], j_posw[sp], j_posh[sp], arf, 1);
    }

    void DrawRunWindow() {
        int xp;
        int anime;
        int side = this.M_PARM[1] ^ 1;
        int ox = 0;
        int oy = 0;
        // Window shake is clamped to ±20 horizontally and 0–20 vertically. A negative BOXOFFY
        // leaves oy at 0.
        if (this.BOXOFFX > 0) {
            if (this.BOXOFFX > 20) {
                ox = 20;
            } else {
                ox = this.BOXOFFX;
            }
        } else if (this.BOXOFFX < 0) {
            if (this.BOXOFFX < -20) {
                ox = -20;
            } else {
                ox = this.BOXOFFX;
            }
        }
        if (this.BOXOFFY > 0) {
            if (this.BOXOFFY > 20) {
                oy = 20;
            } else {
                oy = this.BOXOFFY;
            }
        }
        int skinOff = this.PY_PARM[5][3];
        // Skin values 0–2 pass through, 3 maps to 2 and anything higher to 3, so only four skin
        // sheets are reached.
        if (skinOff == 3) {
            skinOff = 2;
        } else if (skinOff > 3) {
            skinOff = 3;
        }
        if (this.PY_PARM[5][19] == 1) {
            this.g.setFlipMode(1);
        } else {
            this.g.setFlipMode(0);
        }
        // F_PARM[4] must be 0–2. It picks the ypos row, and the source x is (2 - F_PARM[4]) * 20
        // (0→40, 2→0).
        DrawImageQtoH(this.g, yasuImage[skinOff + 16], ox + ypos[this.F_PARM[4]][0], oy + ypos[this.F_PARM[4]][1], (2 - this.F_PARM[4]) * 20, 0, 20, 20, 1);
        // Flip mode is reset after every flipped draw so later images are not mirrored.
        this.g.setFlipMode(0);
        int skinOff2 = this.PY_PARM[3][3];
        if (skinOff2 == 3) {
            skinOff2 = 2;
        } else if (skinOff2 > 3) {
            skinOff2 = 3;
        }
        if (this.PY_PARM[3][19] == 1) {
            this.g.setFlipMode(1);
        } else {
            this.g.setFlipMode(0);
        }
        DrawImageQtoH(this.g, yasuImage[skinOff2 + 16], ox + ypos[this.F_PARM[4]][2], oy + ypos[this.F_PARM[4]][3], (2 - this.F_PARM[4]) * 20, 0, 20, 20, 1);
        this.g.setFlipMode(0);
        int add_x = this.OFFSCR_OFFSETX;
        int add_y = this.OFFSCR_OFFSETY;
        // A negative RunnerJudge result means no runner, and then the window is skipped. Otherwise
        // the result indexes PY_PARM.
        if (RunnerJudge(1, 0, 0) >= 0) {
            this.ruiaki = false;
            // Touch banks 0–2 belong to the three runner windows. They are left unset when
            // m_Integer[4] is 4.
            if (m_Integer[4] != 4) {
                TouchSystem.setTouchBankNo(0);
            }
            if (this.SM_PARM[5] == 0) {
                DrawImage(this.g, fieldImage[15], add_x + 171, 2 - add_y, 1);
            } else {
                DrawImage(this.g, baseImage[9], add_x + 171, 2 - add_y, 1);
            }
            // Runner sprites are clipped to the 65x46 interior one pixel inside the frame.
            // setClipMainScr must follow before other drawing.
            setClip(this.g, add_x + 172, 3 - add_y, 65, 46, 1, 1);
            int RID = RunnerJudge(1, 0, 0);
            int skinOff3 = this.PY_PARM[RID][3];
            if (skinOff3 == 3) {
                skinOff3 = 2;
            } else if (skinOff3 > 3) {
                skinOff3 = 3;
            }
            // && binds tighter than ||. The second frame set is used only when PY_PARM[RID][13] is
            // 2 and P_PARM[0] is 2 or 3 or T_PARM[0] is 7.
            if (this.P_PARM[0] != 2 && this.P_PARM[0] != 3 && this.T_PARM[0] != 7 || this.PY_PARM[RID][13] != 2) {
                xp = this.RUNANIM[0];
                if (xp > 20) {
                    xp = 20;
                }
                // With xp capped at 20, the frame is xp/5 and the slide is xp/2. For example,
                // RUNANIM 13 gives frame 2 drawn at x 189.
                anime = xp / 5;
                xp /= 2;
                if (anime > 4) {
                    anime -= 4;
                }
                DrawImageQtoH(this.g, runnImage[skinOff3 + 20], (195 - xp) + add_x, 8 - add_y, anime * 24, 0, 24, 24, 1);
            } else {
                xp = this.REDANIM[0];
                if (xp > 20) {
                    xp = 20;
                }
                anime = xp / 5;
                xp /= 2;
                // Only frames 0–3 exist here. At a count of 20 the frame is 4 and the runner is no
                // longer drawn.
                if (anime <= 3) {
                    DrawImageQtoH(this.g, runnImage[skinOff3 + 24], (185 - xp) + add_x, 8 - add_y, anime * 24, 0, 24, 24, 1);
                }
            }
            setClipMainScr();
        }
        if (RunnerJudge(2, 0, 0) >= 0) {
            if (m_Integer[4] != 4) {
                TouchSystem.setTouchBankNo(1);
            }
            if (this.SM_PARM[5] == 0) {
                DrawImage(this.g, fieldImage[14], 87, -add_y, 1);
            } else {
                DrawImage(this.g, baseImage[25], 87, -add_y, 1);
            }
            int RID2 = RunnerJudge(2, 0, 0);
            int skinOff4 = this.PY_PARM[RID2][3];
            if (skinOff4 == 3) {
                skinOff4 = 2;
            } else if (skinOff4 > 3) {
                skinOff4 = 3;
            }
            if (this.P_PARM[0] != 2 && this.P_PARM[0] != 3 && this.T_PARM[0] != 7 || this.PY_PARM[RID2][13] != 2) {
                xp = this.RUNANIM[1];
                if (xp > 20) {
                    xp = 20;
                }
                anime = xp / 5;
                xp /= 2;
                if (anime > 4) {
                    anime -= 4;
                }
                // This runner is drawn twice: clipped inside the window, then unclipped on the
                // main screen at y 108 with the shake offset.
                setClip(this.g, 87, -add_y, 65, 46, 1, 1);
                DrawImageQtoH(this.g, runnImage[skinOff4 + 20], 101 - xp, 22 - add_y, anime * 24, 24, 24, 24, 1);
                setClipMainScr();
                DrawImageQtoH(this.g, runnImage[skinOff4 + 20], (101 - xp) + ox, oy + 108, anime * 24, 24, 24, 24, 1);
            } else {
                xp = this.REDANIM[1];
                if (xp > 20) {
                    xp = 20;
                }
                anime = xp / 5;
                xp /= 2;
                if (anime <= 3) {
                    setClip(this.g, 87, -add_y, 65, 46, 1, 1);
                    DrawImage(this.g, runnImage[skinOff4 + 24], 91 - xp, 22 - add_y, anime * 24, 24, 24, 24, 1);
                    setClipMainScr();
                    DrawImageQtoH(this.g, runnImage[skinOff4 + 24], (91 - xp) + ox, oy + 108, anime * 24, 24, 24, 24, 1);
                }
            }
        }
        if (RunnerJudge(3, 0, 0) >= 0) {
            if (m_Integer[4] != 4) {
                TouchSystem.setTouchBankNo(2);
            }
            if (this.SM_PARM[5] == 0) {
                DrawImage(this.g, fieldImage[16], 2 - add_x, 2 - add_y, 1);
            } else {
                DrawImage(this.g, baseImage[10], 2 - add_x, 2 - add_y, 1);
            }
            setClip(this.g, 3 - add_x, 3 - add_y, 65, 46, 1, 1);
            int RID3 = RunnerJudge(3, 0, 0);
            int skinOff5 = this.PY_PARM[RID3][3];
            if (skinOff5 == 3) {
                skinOff5 = 2;
            } else if (skinOff5 > 3) {
                skinOff5 = 3;
            }
            if (this.P_PARM[0] != 2 && this.P_PARM[0] != 3 && this.T_PARM[0] != 7 || this.PY_PARM[RID3][13] != 2) {
                xp = this.RUNANIM[2];
                if (xp > 20) {
                    xp = 20;
                }
                anime = xp / 5;
                xp /= 2;
                if (anime > 4) {
                    anime -= 4;
                }
                // In this window the runner slides downward, with y growing by xp.
                DrawImageQtoH(this.g, runnImage[skinOff5 + 20], 7 - add_x, xp + 19 - add_y, anime * 24, 48, 24, 24, 1);
            } else {
                xp = this.REDANIM[2];
                if (xp > 20) {
                    xp = 20;
                }
                anime = xp / 5;
                xp /= 2;
                if (anime <= 3) {
                    DrawImageQtoH(this.g, runnImage[skinOff5 + 24], 7 - add_x, xp + 19 - add_y, anime * 24, 48, 24, 24, 1);
                }
            }
            setClipMainScr();
        }
    }

    void DrawSmoke() {
        int[][] pos = this.SMOKE_POS;
        // Ten smoke slots; a slot is live only when its first field is 1.
        for (int i = 0; i < 10; i++) {
            if (SMK_PM[i][0] == 1) {
                int anim;
                // Stage counter up to 2 uses cell 0, 3 uses cell 1, and later values use cell 2.
                // Each cell is centred by half its width and height.
                if (SMK_PM[i][1] <= 2) {
                    anim = 0;
                } else if (SMK_PM[i][1] <= 3) {
                    anim = 1;
                } else {
                    anim = 2;
                }
                DrawImageARF(this.g, baseImage[5], SMK_PM[i][2] + 120 + F_PARM[2] - (pos[anim][2] >> 1), ((SMK_PM[i][3] + 235) + F_PARM[3]) - (pos[anim][3] >> 1), pos[anim][0], pos[anim][1], pos[anim][2], pos[anim][3], 178, 1);
            }
        }
    }

    void DrawScoreData() {
        int LR = 0;
        // LR 130 moves the batter box from x 130 to x 0. add_lr flips sign with it so the box
        // still follows the screen offset.
        if (this.BS_PARM[0] == 1 || (this.BS_PARM[0] == 2 && this.PS_PARM[0] == 0)) {
            LR = 130;
        }
        int add_x = this.OFFSCR_OFFSETX;
        int add_y = this.OFFSCR_OFFSETY;
        int add_lr = LR == 0 ? add_x : -add_x;
        FillRectARF(this.g, 0 - add_x, 53, 74, 49, 695551, 128, 1);
        drawBsBoxPlate(this.g, 0 - add_x, 53, 1, 1);
        FillRectARF(this.g, add_x + 167, 52, 74, 34, 695551, 128, 1);
        drawBsBoxPlate(this.g, add_x + 167, 52, 1, 2);
        // B_PARM[0] of 10 hides the lower box and its name.
        if (this.B_PARM[0] != 10) {
            FillRectARF(this.g, (130 - LR) + add_lr, 186, 110, 30, 695551, 128, 1);
            drawBsBoxPlate(this.g, (130 - LR) + add_lr, 186, 1, 4);
            if (this.B_PARM[5] == 0 && this.B_PARM[0] >= 2) {
                DrawImage(this.g, baseImage[17], LR == 0 ? add_x + 129 : 68 - add_x, 164, 0, 40, 43, 20, 1);
            }
        }
        this.g.setFlipMode(0);
        int pp = this.M_PARM[1] ^ 1;
        DrawKANA(this.g, MEM_NAME[pp][MEM_ORDER[pp][MEM_PDA[pp]][2]], add_x + 196, 58, 1, 1);
        if (this.B_PARM[0] != 10) {
            int pp2 = this.M_PARM[1];
            int dd = this.M_STATE[pp2][3];
            DrawKANA(this.g, MEM_NAME[pp2][MEM_ORDER[pp2][dd][2]], (174 - LR) + add_lr, 190, 1, 1);
        }
    }

    void DrawThrowIcon(Graphics g, int icon, int dx, int dy) {
        DrawImage(g, baseImage[7], dx, dy, ti_rect[icon][0], ti_rect[icon][1], ti_rect[icon][2], ti_rect[icon][3], 1);
    }

    void DrawLongRader(int dx, int dy) {
        int pc;
        int pp = this.M_PARM[1];
        // pc is MENU_PM[3] when M_PARM[1] equals DOF, otherwise MENU_PM[4].
        if (pp == this.DOF) {
            pc = this.MENU_PM[3];
        } else {
            pc = this.MENU_PM[4];
        }
        drawTouchNavi(this.g, 0, 0, 1, 0, 0, true, -1);
        for (int i = 0; i < 4; i++) {
            int num2 = -1;
            // The selected item gets highlight 0 if it is item 0 and 1 otherwise. Unselected items
            // pass -1.
            if (i == this.tnavi_no[0]) {
                if (i == 0) {
                    num2 = 0;
                } else {
                    num2 = 1;
                }
            }
            drawTouchNavi(this.g, 0, 0, 1, i + 1, num2, true, i + 0);
        }
        int bw = this.tnaviDle[1].data[1][2] >> 1;
        int bh = this.tnaviDle[1].data[1][3] >> 1;
        int baseX = this.tnaviDle[1].data[0][0] + (bw - 16);
        int baseY = this.tnaviDle[1].data[0][1] + (bh - 12);
        // Positions are fixed point with 8 fraction bits. x -135..135 spans twice (half panel
        // width - bw), so x 0 lands at the centre offset. z is shifted by 193 and scaled over 100.
        float scale_x = ((this.tnaviDle[1].data[0][2] >> 1) - bw) / 135.0f;
        float scale_y = ((this.tnaviDle[1].data[0][3] >> 1) - bh) / 100.0f;
        for (int id = 9; id <= 12; id++) {
            if (this.PY_PARM[id][5] == 8 && this.PY_PARM[id][0] != 11) {
                int rx = (int) (((this.PY_PARM[id][1] >> 8) + 135) * scale_x);
                int rz = (int) (((this.PY_PARM[id][2] >> 8) + 193) * scale_y);
                // Ids 9–12 take touch banks 4–7, after the three runner windows.
                TouchSystem.setTouchBankNo(id - 9 + 4);
                // Direction 0 or 1 flips, 2 flips only when field 25 is 1, and any other value
                // draws unflipped.
                if (this.PY_PARM[id][8] == 1) {
                    this.g.setFlipMode(1);
                } else if (this.PY_PARM[id][8] != 2) {
                    if (this.PY_PARM[id][8] == 0) {
                        this.g.setFlipMode(1);
                    }
                } else if (this.PY_PARM[id][25] == 1) {
                    this.g.setFlipMode(1);
                }
                DrawCap(pc, baseX + rx, baseY + rz);
                this.g.setFlipMode(0);
            }
        }
        if (m_Integer[2] == 1) {
            drawTouchNavi(this.g, 0, 0, 1, 6, this.tnavi_no[6] + 8, true, 10);
        } else if (m_System[4] <= 1) {
            drawTouchNavi(this.g, 0, 0, 1, 5, this.tnavi_no[7] + 0, true, 9);
        }
    }

    boolean DrawSPHenka(int mode) {
        int side = this.M_PARM[1] ^ 1;
        int sp = 0;
        int level = this.PS_PARM[5] >> 8;
        // 256 is 1 in the 8.8 format read by level. level was read before this reset.
        if (mode == 1 && (this.T_PARM[20] & 1024) != 0) {
            this.PS_PARM[5] = 256;
        }
        boolean z;
        if (sp > 0) {
            if (mode == 0) {
                // Entries sit 13 to a 60-pixel column, each 60x11 (sp/13 column, sp%13 row).
                DrawImage(this.g, baseImage[4], 88, 83, (sp / 13) * 60, (sp % 13) * 11, 60, 11, 1);
            } else {
                DrawImage(this.g, baseImage[4], 92, 170, (sp / 13) * 60, (sp % 13) * 11, 60, 11, 1);
            }
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * mode must be a valid index into data.
     */
    int CSPHenka(int[] data, int mode) {
        int sp = data[mode];
        return sp;
    }
}
