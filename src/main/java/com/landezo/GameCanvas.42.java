package com.landezo;

public class GameCanvas {

    static Image[] menuImage;
    static int[] MENU_PM = new int[20];
    static int[] TMD_SETDATA;
    static int[][][] MEM_ORDER;
    static int[][][] MEM_PSUB;
    static int[][][] MEM_BSUB;
    int DOF;
    Graphics g;
    int[] SS_PARM = new int[16];
    int[] mem_data;

    /**
     * Fills mem_data from TMD_SETDATA and draws it in the same layout as DrawBattData4; chosi
     * stays 0, so the menuImage[44] icon is always frame 0.
     */
    void DrawBattData3(int mem, int id, int off) {
        int chosi = 0;
        // Indices 1 and 2 keep their current values.
        for (int j = 0; j < 77; j++) {
            if (j != 1 && j != 2) {
                mem_data[j] = TMD_SETDATA[j];
            }
        }
        DrawImage(g, menuImage[44], 178, off + 9, chosi * 14, 0, 14, 14, 1);
        String cname = CNameStr(mem_data[3]);
        DrawString(cname, 194, off + 10, 16777215, 0, 1, 1);
        DrawImage(g, menuImage[15], 122, off + 28, mem_data[7] * 11, 0, 11, 11, 1);
        DrawImage(g, menuImage[15], 134, off + 28, mem_data[8] * 11, 0, 11, 11, 1);
        // Expects mem_data[19] >= 1: a value of 1 selects source x 0, and 3 selects x 32.
        DrawImage(g, menuImage[56], 150, off + 29, (mem_data[19] - 1) * 16, 0, 16, 10, 1);
        DrawImage(g, menuImage[43], 188, off + 29, changeMeet(mem_data[20]) * 10, 0, 10, 10, 1);
        DrawImage(g, menuImage[43], 223, off + 29, changeMpower(mem_data[21]) * 10, 0, 10, 10, 1);
        DrawImage(g, menuImage[43], 137, off + 44, changeEpower(mem_data[22]) * 10, 0, 10, 10, 1);
        DrawImage(g, menuImage[43], 177, off + 44, changeEpower(mem_data[23]) * 10, 0, 10, 10, 1);
        DrawImage(g, menuImage[43], 216, off + 44, changeEpower(mem_data[24]) * 10, 0, 10, 10, 1);
    }

    void DrawPichData3(int mem, int id, int off) {
        int chosi;
        if (mem == 0) {
            for (int i = 0; i < 80; i++) {
                mem_data[i] = MEM_ORDER[DOF][id][i];
            }
            // The order table carries the icon index at 79, the sub table at 78. In the sub branch
            // mem_data[79] keeps whatever was copied before.
            chosi = mem_data[79];
        } else {
            for (int i = 0; i < 79; i++) {
                mem_data[i] = MEM_PSUB[DOF][id][i];
            }
            chosi = mem_data[78];
        }
        DrawNumber3(KmhtoMph(mem_data[11]), 3, off + 4, 29);
        DrawImage(g, menuImage[43], off + 13, 52, changeSTpower(mem_data[13]) * 10, 0, 10, 10, 1);
        DrawImage(g, menuImage[43], off + 13, 78, changeCTpower(mem_data[12]) * 10, 0, 10, 10, 1);
        DrawImage(g, menuImage[44], off + 65, 9, chosi * 14, 0, 14, 14, 1);
        DrawImage(g, menuImage[15], off + 80, 11, mem_data[7] * 11, 0, 11, 11, 1);
        DrawImage(g, menuImage[14], off + 91, 11, 0, mem_data[9] * 11, 26, 11, 1);
        int pow;
        // Uses the computed value only when MENU_PM[1] is 1; otherwise the bar is full.
        if (MENU_PM[1] == 1) {
            pow = GetRESULT(MENU_PM[3], mem_data[2], 278);
        } else {
            pow = 100;
        }
        // Negative results would give a negative rect width, so they are clamped. There is no
        // upper clamp, so 100 gives a 50 px bar.
        if (pow < 0) {
            pow = 0;
        }
        FillRect(g, off + 65, 26, pow / 2, 4, 16776960, 1);
        DrawPichStatus(mem_data, off, 0);
    }

    void DrawBattData4(int mem, int id, int off, int pp) {
        int chosi;
        if (mem == 0) {
            for (int i = 0; i < 80; i++) {
                mem_data[i] = MEM_ORDER[pp][id][i];
            }
            chosi = mem_data[79];
        } else if (mem == 1) {
            for (int i = 0; i < 79; i++) {
                mem_data[i] = MEM_BSUB[pp][id][i];
            }
            chosi = mem_data[78];
        } else {
            for (int i = 0; i < 79; i++) {
                mem_data[i] = MEM_PSUB[pp][id][i];
            }
            chosi = mem_data[78];
        }
        DrawImage(g, menuImage[44], 178, off + 9, chosi * 14, 0, 14, 14, 1);
        String cname = CNameStr(mem_data[3]);
        DrawString(cname, 193, off + 10, 16777215, 0, 1, 1);
        DrawImage(g, menuImage[15], 123, off + 28, mem_data[7] * 11, 0, 11, 11, 1);
        DrawImage(g, menuImage[15], 134, off + 28, mem_data[8] * 11, 0, 11, 11, 1);
        DrawImage(g, menuImage[56], 150, off + 29, (mem_data[19] - 1) * 16, 0, 16, 10, 1);
        DrawImage(g, menuImage[43], 188, off + 29, changeMeet(mem_data[20]) * 10, 0, 10, 10, 1);
        DrawImage(g, menuImage[43], 223, off + 29, changeMpower(mem_data[21]) * 10, 0, 10, 10, 1);
        DrawImage(g, menuImage[43], 137, off + 44, changeEpower(mem_data[22]) * 10, 0, 10, 10, 1);
        DrawImage(g, menuImage[43], 177, off + 44, changeEpower(mem_data[23]) * 10, 0, 10, 10, 1);
        DrawImage(g, menuImage[43], 216, off + 44, changeEpower(mem_data[24]) * 10, 0, 10, 10, 1);
    }

    // Draws each pitch's label and its level marks; the side used depends on state[7].
    void DrawPichStatus(int[] state, int off, int offy) {
        // Gap in pixels between consecutive marks on straight rows; diagonal rows step 3 px on
        // each axis instead.
        int cc_w = 4;
        int sp;
        int ctl;
        if (state[14] > 0) {
            sp = CSPHenka(state, 14) / 10;
            ctl = state[14] % 10;
            if (state[7] == 1) {
                // sp 1 maps to row 0 and sp 2 to row 16; every larger sp uses the single row at
                // 176.
                if (sp <= 2) {
                    DrawImage(g, menuImage[19], off + 41, offy + 47, 0, (sp - 1) * 16, 24, 8, 1);
                } else {
                    DrawImage(g, menuImage[19], off + 41, offy + 47, 0, 176, 24, 8, 1);
                }
                // The following raw g.drawImage calls take coordinates already built with
                // getQvgaToHvga and cnvImageSize, so setEnabledGeometric is switched off around
                // them. Every false must be matched by the true below.
                setEnabledGeometric(false);
                int x = cnvImageSize(68, false) + getQvgaToHvga(SS_PARM[5] + off, false);
                int y = cnvImageSize(56, false) + getQvgaToHvga(SS_PARM[6] + offy, false);
                // Marks run leftward from x here and rightward in the other branch, keeping them
                // on the outer side.
                for (int i = 1; i <= ctl; i++) {
                    g.drawImage(menuImage[45], x - (i - 1) * cc_w, y);
                }
                setEnabledGeometric(true);
            } else {
                if (sp <= 2) {
                    DrawImage(g, menuImage[19], off + 90, offy + 47, 0, (sp - 1) * 16, 24, 8, 1);
                } else {
                    DrawImage(g, menuImage[19], off + 90, offy + 47, 0, 176, 24, 8, 1);
                }
                setEnabledGeometric(false);
                int x = cnvImageSize(87, false) + getQvgaToHvga(SS_PARM[5] + off, false);
                int y = cnvImageSize(56, false) + getQvgaToHvga(SS_PARM[6] + offy, false);
                for (int i = 1; i <= ctl; i++) {
                    g.drawImage(menuImage[45], (i - 1) * cc_w + x, y);
                }
                setEnabledGeometric(true);
            }
        }
        if (state[15] > 0) {
            sp = CSPHenka(state, 15) / 10;
            ctl = state[15] % 10;
            if (state[7] == 1) {
                // sp 6 has its own cell in column 28; other values use row (sp + 2) * 16, so sp 1
                // gives 48.
                if (sp == 6) {
                    DrawImage(g, menuImage[19], off + 37, offy + 81, 28, 176, 24, 8, 1);
                } else {
                    DrawImage(g, menuImage[19], off + 37, offy + 81, 0, (sp + 2) * 16, 24, 8, 1);
                }
                setEnabledGeometric(false);
                int x = getQvgaToHvga(SS_PARM[5] + off, false) + 90;
                int y = getQvgaToHvga(SS_PARM[6] + offy, false) + 85;
                for (int i = 1; i <= ctl; i++) {
                    int i1 = cc_w - 1;
                    int off_size = (i - 1) * 3;
                    // Each mark moves 3 px down and 3 px outward, forming a diagonal.
                    g.drawImage(menuImage[45], x - off_size, y + off_size);
                }
                setEnabledGeometric(true);
            } else {
                if (sp == 6) {
                    DrawImage(g, menuImage[19], off + 90, offy + 81, 28, 176, 24, 8, 1);
                } else {
                    DrawImage(g, menuImage[19], off + 90, offy + 81, 0, (sp + 2) * 16, 24, 8, 1);
                }
                setEnabledGeometric(false);
                int x = getQvgaToHvga(SS_PARM[5] + off, false) + 117;
                int y = getQvgaToHvga(SS_PARM[6] + offy, false) + 85;
                for (int i = 1; i <= ctl; i++) {
                    int i1 = cc_w - 1;
                    int off_size = (i - 1) * 3;
                    g.drawImage(menuImage[45], x + off_size, y + off_size);
                }
                setEnabledGeometric(true);
            }
        }
        if (state[16] > 0) {
            sp = CSPHenka(state, 16) / 10;
            ctl = state[16] % 10;
            // sp 3, 7 and 8 have fixed cells, and the first two are drawn 5 px further left. The
            // remaining values above 3 use column 28, row (sp - 3) * 16, so sp 4 gives 16.
            if (sp <= 2) {
                DrawImage(g, menuImage[19], off + 65, offy + 85, 0, (sp + 7) * 16, 24, 8, 1);
            } else if (sp == 3) {
                DrawImage(g, menuImage[19], off + 60, offy + 85, 28, 0, 24, 8, 1);
            } else if (sp == 7) {
                DrawImage(g, menuImage[19], off + 60, offy + 85, 28, 64, 24, 8, 1);
            } else if (sp == 8) {
                DrawImage(g, menuImage[19], off + 65, offy + 85, 0, 160, 24, 8, 1);
            } else {
                DrawImage(g, menuImage[19], off + 65, offy + 85, 28, (sp - 3) * 16, 24, 8, 1);
            }
            setEnabledGeometric(false);
            int x = cnvImageSize(77, false) + getQvgaToHvga(SS_PARM[5] + off, false);
            int y = cnvImageSize(64, false) + getQvgaToHvga(SS_PARM[6] + offy, false);
            for (int i = 1; i <= ctl; i++) {
                // Marks stack downward at cc_w spacing.
                g.drawImage(menuImage[45], x, (i - 1) * cc_w + y);
            }
            setEnabledGeometric(true);
        }
        if (state[17] > 0) {
            sp = CSPHenka(state, 17) / 10;
            ctl = state[17] % 10;
            if (state[7] == 1) {
                // sp up to 3 uses column 28, row (sp + 4) * 16; larger sp uses column 0, row sp *
                // 16.
                if (sp <= 3) {
                    DrawImage(g, menuImage[19], off + 90, offy + 81, 28, (sp + 4) * 16, 24, 8, 1);
                } else {
                    DrawImage(g, menuImage[19], off + 90, offy + 81, 0, sp * 16, 24, 8, 1);
                }
                setEnabledGeometric(false);
                int x = getQvgaToHvga(SS_PARM[5] + off, false) + 117;
                int y = getQvgaToHvga(SS_PARM[6] + offy, false) + 85;
                for (int i = 1; i <= ctl; i++) {
                    int i1 = cc_w - 1;
                    int off_size = (i - 1) * 3;
                    g.drawImage(menuImage[45], x + off_size, y + off_size);
                }
                setEnabledGeometric(true);
            } else {
                if (sp <= 3) {
                    DrawImage(g, menuImage[19], off + 37, offy + 81, 28, (sp + 4) * 16, 24, 8, 1);
                } else {
                    DrawImage(g, menuImage[19], off + 37, offy + 81, 0, sp * 16, 24, 8, 1);
                }
                setEnabledGeometric(false);
                int x = getQvgaToHvga(SS_PARM[5] + off, false) + 90;
                int y = getQvgaToHvga(SS_PARM[6] + offy, false) + 85;
                for (int i = 1; i <= ctl; i++) {
                    int i1 = cc_w - 1;
                    int off_size = (i - 1) * 3;
                    g.drawImage(menuImage[45], x - off_size, y + off_size);
                }
                setEnabledGeometric(true);
            }
        }
        if (state[18] > 0) {
            sp = CSPHenka(state, 18) / 10;
            ctl = state[18] % 10;
            if (state[7] == 1) {
                DrawImage(g, menuImage[19], off + 90, offy + 47, 28, (sp + 7) * 16, 24, 8, 1);
                setEnabledGeometric(false);
                int x = cnvImageSize(87, false) + getQvgaToHvga(SS_PARM[5] + off, false);
                int y = cnvImageSize(56, false) + getQvgaToHvga(SS_PARM[6] + offy, false);
                for (int i = 1; i <= ctl; i++) {
                    g.drawImage(menuImage[45], (i - 1) * cc_w + x, y);
                }
                setEnabledGeometric(true);
            } else {
                DrawImage(g, menuImage[19], off + 41, offy + 47, 28, (sp + 7) * 16, 24, 8, 1);
                setEnabledGeometric(false);
                int x = cnvImageSize(68, false) + getQvgaToHvga(SS_PARM[5] + off, false);
                int y = cnvImageSize(56, false) + getQvgaToHvga(SS_PARM[6] + offy, false);
                for (int i = 1; i <= ctl; i++) {
                    g.drawImage(menuImage[45], x - (i - 1) * cc_w, y);
                }
                setEnabledGeometric(true);
            }
        }
        // This slot is read without CSPHenka; only its ones digit is used, as the mark count.
        if (state[76] > 0) {
            ctl = state[76] % 10;
            DrawImage(g, menuImage[19], off + 66, offy + 32, 0, 192, 24, 8, 1);
            for (int i = 1; i <= ctl; i++) {
                // Drawn through DrawImage with the layout offsets, so no conversion toggle is
                // needed. Marks rise 3 px each from y 48.
                DrawImage(g, menuImage[45], off + 77, 48 - (i - 1) * 3 + offy, 1);
            }
        }
    }
}
