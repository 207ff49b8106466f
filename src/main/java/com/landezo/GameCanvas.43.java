package com.landezo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas {
    static Image[] menuImage;

    static int[] MENU_PM = new int[20];

    static String[][] MEM_NAME;
    static int[][] AR_PARA;
    static int[][] AR2_PARA;

    Graphics g;

    boolean DRAW_BLINK16_8 = false;

    // ////////////////////////////////////////////////////////////

    void DrawArYasyuAr() {
        // MENU_PM[7] selects the active side. With 0, the left roster takes the touch areas and
        // only the left cursor is drawn. With 1, the right roster also gets a detail panel and
        // cursor, and touch areas 2 and up move to it. Rows are entries 12 to 24, and MENU_PM[8]
        // and MENU_PM[9] are cursor offsets from 12.
        switch (MENU_PM[7]) {
        case 0: {
            DrawImage(g, menuImage[35], 0, 0, 1); // 背景

            for (int i = 12; i < 25; i++) {
                // Row i registers touch bank 2 + (i - 12), so entry 12 maps to bank 2 and entry 24
                // to bank 14.
                TouchSystem.setTouchBankNo(2 + i - 12);
                // The layout is two columns 57 px apart and 20 px per row pair, so i = 15 gives x
                // = 4 + 57 = 61 and y = 80 + 1 * 20 - 2 = 98. The source y is CNamePos(...) * 20,
                // one 20 px band per value.
                DrawImage(g, menuImage[29], 4 + (i % 2 == 1 ? 57 : 0), 80
                        + (i - 12) / 2 * 20 - 2, 0, CNamePos(AR_PARA[i][3]) * 20,
                        56, 20, 1); // キャラ
                DrawKANA(g, MEM_NAME[0][i], 32 + (i % 2 == 1 ? 57 : 0), 80
                        + (i - 12) / 2 * 20 + 4 - 2, 1, 1); // 名前
            } // for i

            // Adding 12 keeps the parity because 12 is even, so the column follows MENU_PM[8]. The
            // 58x22 frame sits 1 px up and left of the 56x20 cell, and DRAW_BLINK16_8 alternates
            // source rows 0 and 22.
            DrawImage(g, menuImage[22], 4 - 1 + ((MENU_PM[8] + 12) % 2 == 1 ? 57 : 0), 80 - 1
                    + MENU_PM[8] / 2 * 20 - 2, 0, (DRAW_BLINK16_8 ? 0 : 22), 58, 22,
                    1); // カ－ソル
            DrawImage(g, menuImage[29], 3, 6, 0,
                    CNamePos(AR_PARA[MENU_PM[8] + 12][3]) * 20, 56, 20, 1); // キャラ
            DrawKANA(g, MEM_NAME[0][MENU_PM[8] + 12], 31, 10, 1, 1); // 名前
            DrawImage(g, menuImage[44], 60, 9, 0, 0, 14, 14, 1); // 所属名背景
            String cname = CNameStr(AR_PARA[MENU_PM[8] + 12][3]);
            
            DrawString(cname, 76, 8, 0xFFFFFF, 0, 1, 1); // 所属名表示

            // 利き腕
            DrawImage(g, menuImage[15], 3, 29, AR_PARA[MENU_PM[8] + 12][7] * 11,
                    0, 11, 11, 1);// 利き腕
            // Columns 7 and 8 each select an 11 px frame. The position icon below reads column 19
            // minus 1, so codes start at 1: code 3 reads source x 32.
            DrawImage(g, menuImage[15], 14, 29, AR_PARA[MENU_PM[8] + 12][8] * 11,
                    0, 11, 11, 1);
            
            // ポジション
            DrawImage(g, menuImage[56], 32, 29,
                    (AR_PARA[MENU_PM[8] + 12][19] - 1) * 16, 0, 16, 10, 1);

            // ミート・パワー
            DrawImage(g, menuImage[43], 70, 29,
                    changeMeet(AR_PARA[MENU_PM[8] + 12][20]) * 10, 0, 10, 10, 1);
            DrawImage(g, menuImage[43], 107, 29,
                    changeMpower(AR_PARA[MENU_PM[8] + 12][21]) * 10, 0, 10, 10,
                    1);
            DrawImage(g, menuImage[43], 21, 44,
                    changeEpower(AR_PARA[MENU_PM[8] + 12][22]) * 10, 0, 10, 10,
                    1);
            DrawImage(g, menuImage[43], 61, 44,
                    changeEpower(AR_PARA[MENU_PM[8] + 12][23]) * 10, 0, 10, 10,
                    1);
            DrawImage(g, menuImage[43], 101, 44,
                    changeEpower(AR_PARA[MENU_PM[8] + 12][24]) * 10, 0, 10, 10,
                    1);
                 // When MENU_PM[10] is 30, the right list shows 16 entries (12 to 27) instead of
                 // 13. AR2_PARA and MEM_NAME[1] then need at least 28 entries.
                 int mmax = 25;
            if (MENU_PM[10] == 30) {
                mmax = 28;
            }

            for (int i = 12; i < mmax; i++) {
                //キャラ背景
                if (CheckNijyu(i)) {
                    // Entries where CheckNijyu(i) holds use the fixed band at source y 120 instead
                    // of the CNamePos band.
                    DrawImage(g, menuImage[29], 4 + (i % 2 == 1 ? 57 : 0) + 120,
                            80 + (i - 12) / 2 * 20 - 2, 0, 120, 56, 20, 1);
                } else {
                    DrawImage(g, menuImage[29], 4 + (i % 2 == 1 ? 57 : 0) + 120,
                            80 + (i - 12) / 2 * 20 - 2, 0, CNamePos(AR2_PARA[i][3]) * 20,
                            56, 20, 1);
                }
                DrawKANA(g, MEM_NAME[1][i], 32 + (i % 2 == 1 ? 57 : 0) + 120,
                        80 + (i - 12) / 2 * 20 + 4 - 2, 1, 1); // 名前
            } // for i



            DrawImage(g, menuImage[5], 152, 55, 0, 0, 17, 27, 1);
            // The GetTmSS icon between the arrows appears only while MENU_PM[10] is below 30.
            if (MENU_PM[10] < 30) {
                DrawImage(g, menuImage[41], 172, 61, GetTmSS(MENU_PM[10], 0),
                        GetTmSS(MENU_PM[10], 1), 15, 15, 1);
            }
            DrawImage(g, menuImage[5], 191, 55, 17, 0, 17, 27, 1);

            break;
        }

        case 1: {
            DrawImage(g, menuImage[35], 0, 0, 1); // 背景

            for (int i = 12; i < 25; i++) {
                DrawImage(g, menuImage[29], 4 + (i % 2 == 1 ? 57 : 0), 80
                        + (i - 12) / 2 * 20 - 2, 0, CNamePos(AR_PARA[i][3]) * 20,
                        56, 20, 1); // キャラ
                DrawKANA(g, MEM_NAME[0][i], 32 + (i % 2 == 1 ? 57 : 0), 80
                        + (i - 12) / 2 * 20 + 4 - 2, 1, 1); // 名前
            } // for i

            DrawImage(g, menuImage[22], 4 - 1 + ((MENU_PM[8] + 12) % 2 == 1 ? 57 : 0), 80 - 1
                    + MENU_PM[8] / 2 * 20 - 2, 0, (DRAW_BLINK16_8 ? 0 : 22), 58, 22,
                    1); // カ－ソル

            DrawImage(g, menuImage[29], 3, 6, 0,
                    CNamePos(AR_PARA[MENU_PM[8] + 12][3]) * 20, 56, 20, 1); // キャラ
                    
            DrawKANA(g, MEM_NAME[0][MENU_PM[8] + 12], 31, 10, 1, 1); // 名前
            DrawImage(g, menuImage[44], 60, 9, 0, 0, 14, 14, 1); // 所属名背景
            String cname = CNameStr(AR_PARA[MENU_PM[8] + 12][3]);
            DrawString(cname, 76, 8, 0xFFFFFF, 0, 1, 1); // 所属名表示
            
            // 利き腕
            DrawImage(g, menuImage[15], 3, 29, AR_PARA[MENU_PM[8] + 12][7] * 11,
                    0, 11, 11, 1);// 利き腕
            DrawImage(g, menuImage[15], 14, 29, AR_PARA[MENU_PM[8] + 12][8] * 11,
                    0, 11, 11, 1);
            // ポジション
            DrawImage(g, menuImage[56], 32, 29,
                    (AR_PARA[MENU_PM[8] + 12][19] - 1) * 16, 0, 16, 10, 1);
            // ミート・パワー
            DrawImage(g, menuImage[43], 70, 29,
                    changeMeet(AR_PARA[MENU_PM[8] + 12][20]) * 10, 0, 10, 10, 1);
            DrawImage(g, menuImage[43], 107, 29,
                    changeMpower(AR_PARA[MENU_PM[8] + 12][21]) * 10, 0, 10, 10,
                    1);
            DrawImage(g, menuImage[43], 21, 44,
                    changeEpower(AR_PARA[MENU_PM[8] + 12][22]) * 10, 0, 10, 10,
                    1);
            DrawImage(g, menuImage[43], 61, 44,
                    changeEpower(AR_PARA[MENU_PM[8] + 12][23]) * 10, 0, 10, 10,
                    1);
            DrawImage(g, menuImage[43], 101, 44,
                    changeEpower(AR_PARA[MENU_PM[8] + 12][24]) * 10, 0, 10, 10,
                    1);
            
            //右枠
            if (AR2_PARA[MENU_PM[9] + 12][1] != 99 || AR2_PARA[MENU_PM[9] + 12][0] > 0) {
                // This repaints the background from x 120 when the right cursor's entry is filled.
                // It has to stay before the right list and panel, since it paints over them.
                DrawImage(g, menuImage[35], 120, 0, 1); // 背景 
            }



         int mmax = 25;
            if (MENU_PM[10] == 30) {
                mmax = 28;
            }

            for (int i = 12; i < mmax; i++) {
                // In this case touch banks go to the right list, reaching bank 17 when mmax is 28.
                TouchSystem.setTouchBankNo(2 + i - 12);
                //キャラ背景
                if (CheckNijyu(i)) {
                    DrawImage(g, menuImage[29], 4 + (i % 2 == 1 ? 57 : 0) + 120,
                            80 + (i - 12) / 2 * 20 - 2, 0, 120, 56, 20, 1);
                } else {
                    DrawImage(g, menuImage[29], 4 + (i % 2 == 1 ? 57 : 0) + 120,
                            80 + (i - 12) / 2 * 20 - 2, 0, CNamePos(AR2_PARA[i][3]) * 20,
                            56, 20, 1);
                }
                DrawKANA(g, MEM_NAME[1][i], 32 + (i % 2 == 1 ? 57 : 0) + 120,
                        80 + (i - 12) / 2 * 20 + 4 - 2, 1, 1); // 名前
            } // for i

            // A right entry counts as filled when column 1 is not 99 or column 0 is positive;
            // otherwise it gets no detail panel.
            if (AR2_PARA[MENU_PM[9] + 12][1] != 99 || AR2_PARA[MENU_PM[9] + 12][0] > 0) {
            DrawImage(g, menuImage[29], 3 + 120, 6, 0,
                    CNamePos(AR2_PARA[MENU_PM[9] + 12][3]) * 20, 56, 20, 1); // キャラ
            DrawKANA(g, MEM_NAME[1][MENU_PM[9] + 12], 31 + 120, 10, 1, 1); // 名前
            DrawImage(g, menuImage[44], 60 + 120, 9, 0, 0, 14, 14, 1); // 所属名背景
            String cname1 = CNameStr(AR2_PARA[MENU_PM[9] + 12][3]);
            DrawString(cname1, 76 + 120, 8, 0xFFFFFF, 0, 1, 1); // 所属名表示
            
            // 利き腕
            DrawImage(g, menuImage[15], 3 + 120, 29,
                    AR2_PARA[MENU_PM[9] + 12][7] * 11, 0, 11, 11, 1);// 利き腕
            DrawImage(g, menuImage[15], 14 + 120, 29,
                    AR2_PARA[MENU_PM[9] + 12][8] * 11, 0, 11, 11, 1);
            // ポジション
            DrawImage(g, menuImage[56], 32 + 120, 29,
                    (AR2_PARA[MENU_PM[9] + 12][19] - 1) * 16, 0, 16, 10, 1);

            // ミート・パワー
            DrawImage(g, menuImage[43], 70 + 120, 30,
                    changeMeet(AR2_PARA[MENU_PM[9] + 12][20]) * 10, 0, 10, 10, 1);
            DrawImage(g, menuImage[43], 107 + 120, 30,
                    changeMpower(AR2_PARA[MENU_PM[9] + 12][21]) * 10, 0, 10, 10,
                    1);
            DrawImage(g, menuImage[43], 21 + 120, 44,
                    changeEpower(AR2_PARA[MENU_PM[9] + 12][22]) * 10, 0, 10, 10,
                    1);
            DrawImage(g, menuImage[43], 61 + 120, 44,
                    changeEpower(AR2_PARA[MENU_PM[9] + 12][23]) * 10, 0, 10, 10,
                    1);
            DrawImage(g, menuImage[43], 101 + 120, 44,
                    changeEpower(AR2_PARA[MENU_PM[9] + 12][24]) * 10, 0, 10, 10,
                    1);
            }



                    DrawImage(
                    g,
                    menuImage[22],
                    4 - 1 + ((MENU_PM[9] + 12) % 2 == 1 ? 57 : 0) + 120,
                    80 - 1 + MENU_PM[9] / 2 * 20 - 2,
                    0, (DRAW_BLINK16_8 ? 0 : 22), 58, 22, 1); // カ－ソル

         
           
            
            // Banks 0 and 1 are set just before the left and right arrows so each arrow has its
            // own touch area.
            TouchSystem.setTouchBankNo(0);
            DrawImage(g, menuImage[5], 152, 55, 0, 0, 17, 27, 1);
            if (MENU_PM[10] < 30) {
                DrawImage(g, menuImage[41], 172, 61, GetTmSS(MENU_PM[10], 0),
                        GetTmSS(MENU_PM[10], 1), 15, 15, 1);
            }
            TouchSystem.setTouchBankNo(1);
            DrawImage(g, menuImage[5], 191, 55, 17, 0, 17, 27, 1);

            break;
        }
        } // switch

    }

    // ////////////////////////////////////////////////////////////
    void DrawArTosyuAr() {
        // This uses the same two-side layout as DrawArYasyuAr, but with entries 0 to 11 indexed
        // directly by MENU_PM[8] and MENU_PM[9], and the list starts at y 120. The left panel and
        // cursor are always drawn.
        DrawImage(g, menuImage[33], 0, 0, 1); // 選択メンバ－能力画面背景
        DrawKANA(g, MEM_NAME[0][MENU_PM[8]], 34, 9, 1, 1); // 名前
        // off shifts a detail panel: 0 on the left, 120 on the right.
        int off = 0;


        // 球速
        DrawNumber3(KmhtoMph(AR_PARA[MENU_PM[8]][11]), 3, 4 + off, 29); // 数値
        DrawImage(g, menuImage[43], 4 + off, 52,
                changeSTpower(AR_PARA[MENU_PM[8]][13]) * 10, 0, 10, 10, 1);
        // Column 13 is drawn both as an icon and as a raw number, while column 11 goes through
        // KmhtoMph first.
        DrawNumber3(AR_PARA[MENU_PM[8]][13], 3, 15 + off, 54); // 数値 

        // コントロール
        DrawImage(g, menuImage[43], 4 + off, 78,
                changeCTpower(AR_PARA[MENU_PM[8]][12]) * 10, 0, 10, 10, 1);
        DrawNumber3(AR_PARA[MENU_PM[8]][12], 3, 15 + off, 80); // 数値
    
       
        DrawImage(g, menuImage[44], 65 + off, 9, 0, 0, 14, 14, 1); // 所属名背景
        DrawImage(g, menuImage[15], off + 80, 11,
                (AR_PARA[MENU_PM[8]][7] * 11), 0, 11, 11, 1);// 利き腕
        DrawImage(g, menuImage[14], off + 91, 11, 0, (AR_PARA[MENU_PM[8]][9] * 11),
                26, 11, 1);// 成長

        DrawPichStatus(AR_PARA[MENU_PM[8]], off, 0);
        // Touch banks 2 to 13 go to this list only when MENU_PM[7] is 0; the loop below takes them
        // when it is 1.
        for (int i = 0; i < 12; i++) {
            if (MENU_PM[7] == 0) {
                TouchSystem.setTouchBankNo(2 + i);
            }
            // Left entries always use source y 0, unlike the right list.
            DrawImage(g, menuImage[29], 4 + ((i % 2 == 1) ? 57 : 0), 120 + i
                    / 2 * 20 - 2, 0, 0, 56, 20, 1); // キャラ
            DrawKANA(g, MEM_NAME[0][i], 32 + ((i % 2 == 1) ? 57 : 0), 120 + i
                    / 2 * 20 + 4 - 2, 1, 1); // 名前
        } // for i

        DrawImage(g, menuImage[22], 4 - 1 + (MENU_PM[8] % 2 == 1 ? 57 : 0), 120
                - 1 + MENU_PM[8] / 2 * 20 - 2, 0, (DRAW_BLINK16_8 ? 0 : 22), 58, 22,
                1); // カ－ソル

        // The right detail panel needs both a filled entry and MENU_PM[7] equal to 1.
        if (AR2_PARA[MENU_PM[9]][1] != 99 || AR2_PARA[MENU_PM[9]][0] > 0) {


        if (MENU_PM[7] == 1) {
            DrawImage(g, menuImage[33], 120, 0, 1); // 選択メンバ－能力画面背景
            DrawKANA(g, MEM_NAME[1][MENU_PM[9]], 34 + 120, 9, 1, 1); // 名前
            off = 120;

            // 球速
            DrawNumber3(KmhtoMph(AR2_PARA[MENU_PM[9]][11]), 3, 4 + off, 29); // 数値

            DrawImage(g, menuImage[43], 4 + off, 52,
                    changeSTpower(AR2_PARA[MENU_PM[9]][13]) * 10, 0, 10, 10, 1);
            DrawNumber3(AR2_PARA[MENU_PM[9]][13], 3, 15 + off, 54); // 数値 

            // コントロール
            DrawImage(g, menuImage[43], 4 + off, 78,
                    changeCTpower(AR2_PARA[MENU_PM[9]][12]) * 10, 0, 10, 10, 1);
            DrawNumber3(AR2_PARA[MENU_PM[9]][12], 3, 15 + off, 80); // 数値

            DrawImage(g, menuImage[44], 65 + off, 9, 0, 0, 14, 14, 1); // 所属名背景
             DrawImage(g, menuImage[15], off + 80, 11,
                    (AR2_PARA[MENU_PM[9]][7] * 11), 0, 11, 11, 1);// 利き腕
            DrawImage(g, menuImage[14], off + 91, 11, 0, (AR2_PARA[MENU_PM[9]][9] * 11),
                    26, 11, 1);// 成長

         DrawPichStatus(AR2_PARA[MENU_PM[9]], off, 0);
      



        }
    }
    for (int i = 0; i < 12; i++) {
            if (MENU_PM[7] == 1) {
                TouchSystem.setTouchBankNo(2 + i);
            }
// As in DrawArYasyuAr, CheckNijyu picks band 120, but otherwise the band is always 0 here.
if (CheckNijyu(i)) {
                 DrawImage(g, menuImage[29], 4 + ((i % 2 == 1) ? 57 : 0) + 120, 120 +
                    i / 2 * 20 - 2, 0, 120, 56, 20, 1); // キャラ
            } else {
                  DrawImage(g, menuImage[29], 4 + ((i % 2 == 1) ? 57 : 0) + 120, 120 +
                        i / 2 * 20 - 2, 0, 0,
                            56, 20, 1); // キャラ

            }

          
            DrawKANA(g, MEM_NAME[1][i], 32 + ((i % 2 == 1) ? 57 : 0) + 120, 120 +
                    i / 2 * 20 + 4 - 2, 1, 1); // 名前
        }

    
            
        // The right cursor is shown only for the active side.
        if (MENU_PM[7] == 1) {
            DrawImage(g, menuImage[22], 4 - 1 + ((MENU_PM[9] % 2 == 1) ? 57 : 0) +
                    120, 120 - 1 + MENU_PM[9] / 2 * 20 - 2, 0, (DRAW_BLINK16_8 ? 0 : 22), 58, 22,
                    1); // カ－ソル
        }

       
       // Banks 0 and 1 go to the left and right arrows, which sit lower here because the list
       // starts lower.
       TouchSystem.setTouchBankNo(0);
            DrawImage(g, menuImage[5], 152, 93, 0, 0, 17, 27, 1);
            if (MENU_PM[10] < 30) {
                DrawImage(g, menuImage[41], 172, 99, GetTmSS(MENU_PM[10], 0),
                        GetTmSS(MENU_PM[10], 1), 15, 15, 1);
            }
            TouchSystem.setTouchBankNo(1);
            DrawImage(g, menuImage[5], 191, 93, 17, 0, 17, 27, 1);

    }

}
