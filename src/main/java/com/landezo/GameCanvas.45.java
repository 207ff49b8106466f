package com.landezo;

/*
 * This file is an excerpt of the GameCanvas class. It holds the drawing code for the
 * archive data view and the archive HTTP-get screen. The members it uses from the rest
 * of the class are:
 *   int CNamePos(int parm)
 *   void DrawPichData2(int mem, int id)
 *   void DrawBattData2(int mem, int id)
 *   boolean DrawKANA(Graphics gr, String str2, int xp, int yp, int center, int offset)
 *   void drawSelectCursor(Graphics g, String str, int str_col, int x, int y, int w, int h, int sel_no, int col, int t_no, int no)
 *   void DrawString(String str, int x, int y, int mc, int sc, int dup, int offset)
 *   void DrawString(Graphics gc, String str, int x, int y, int mc, int sc, int dup, int offset)
 *   void DrawImage(Graphics gc, Image img2, int x, int y, int offset)
 *   void DrawImage(Graphics gc, Image img2, int x, int y, int sx, int sy, int w, int h, int offset)
 *   void FillRectARF(Graphics gc, int sx, int sy, int ex, int ey, int color, int a, int offset)
 *   void DrawRect(Graphics gc, int sx, int sy, int ex, int ey, int color, int offset)
 *   int DrawCenter(String str, int val)
 */
public class GameCanvas {
  static final int[] spp = null;
  static String[] httpStr;
  Font DFONT = new Font(3, false);
  static Image[] menuImage;
  Graphics g;
  boolean DRAW_BLINK16_8 = false;
  int[] mem_data;
  int[] SS_PARM = new int[16];
  static int[] MENU_PM = new int[20];
  String[] strDraw;
  static int[] Temp_Work = new int[5];
  static String[][] MEM_NAME;
  static int[][] AR_PARA, AR2_PARA, AR3_PARA;
  static String[] STR_ETC;

  /**
   * MENU_PM[11] picks the table and its cursor: 20 uses AR_PARA[MENU_PM[8]], 23 uses
   * AR2_PARA[MENU_PM[9]], and anything else uses AR3_PARA[MENU_PM[7]]. Column 2 indexes the name
   * and column 3 holds the position code.
   */
  void DrawArDataView() {
    int posi;
    if (MENU_PM[11] == 20) {
      posi = AR_PARA[MENU_PM[8]][3];
    } else if (MENU_PM[11] == 23) {
      posi = AR2_PARA[MENU_PM[9]][3];
    } else {
      posi = AR3_PARA[MENU_PM[7]][3];
    }

    // These are mem_data indices of the eight ratings. Entry i pairs with label row i of
    // menuImage[69].
    int PState[] = new int[8];
    PState[0] = 30;
    PState[1] = 31;
    PState[2] = 32;
    PState[3] = 33;
    PState[4] = 34;
    PState[5] = 35;
    PState[6] = 36;
    PState[7] = 37;

    // Index 34 is shared with the pitcher list, and entry i pairs with label row i of
    // menuImage[72].
    int BState[] = new int[7];
    BState[0] = 38;
    BState[1] = 39;
    BState[2] = 34;
    BState[3] = 40;
    BState[4] = 41;
    BState[5] = 42;
    BState[6] = 43;

    // Only the low nibble of column 3 decides the layout. A value of 1 gets the pitcher view, and
    // every other value gets the batter view.
    if ((posi & 0x000F) == 1) {
      DrawImage(g, menuImage[73], 0, 0, 1);
      if (MENU_PM[11] == 20) {
        DrawKANA(g, MEM_NAME[0][AR_PARA[MENU_PM[8]][2]], 33, 9, 1, 1);
        DrawPichData2(0, MENU_PM[8]);
        // mem_data must hold at least 77 entries. The skill badges below read it, so this copy has
        // to come before them.
        for (int k = 0; k < 77; k++) {
          mem_data[k] = AR_PARA[MENU_PM[8]][k];
        }
      } else if (MENU_PM[11] == 23) {
        DrawKANA(g, MEM_NAME[0][AR2_PARA[MENU_PM[9]][2]], 33, 9, 1, 1);
        DrawPichData2(1, MENU_PM[9]);
        for (int k = 0; k < 77; k++) {
          mem_data[k] = AR2_PARA[MENU_PM[9]][k];
        }
      } else {
        DrawKANA(g, MEM_NAME[0][AR3_PARA[MENU_PM[7]][2]], 33, 9, 1, 1);
        DrawPichData2(2, MENU_PM[7]);
        for (int i = 0; i < 77; i++) {
          mem_data[i] = AR3_PARA[MENU_PM[7]][i];
        }
      }
      // pichData Skill start
      for (int i = 0; i < 8; i++) {
        DrawImage(g, menuImage[29], i % 4 * 60, i / 4 * 22 + 64, 0, 40, 56, 20, 1);
        DrawImage(g, menuImage[69], i % 4 * 60 + 2, i / 4 * 22 + 64 + 4, 0, i * 14, 40, 14, 1);
        // Ratings are read as 1-based: a value of 1 picks the first 14-px cell of menuImage[66].
        int spp = mem_data[PState[i]] - 1;
        DrawImage(g, menuImage[66], i % 4 * 60 + 40, i / 4 * 22 + 64 + 4, spp * 14, 0, 14, 14, 1);
      }
      // This spp is a badge slot counter, not the static field. Badges fill four per row from y
      // 150, 60 px apart, with rows 22 px apart. For example, slot 5 lands at x 60, y 172. Flags
      // are shown in index order, so reordering the checks reorders the badges.
      int spp = 0;
      if (mem_data[44] > 0) {
        DrawImage(g, menuImage[29], spp % 4 * 60, spp / 4 * 22 + 150, 0, 20, 56, 20, 1);
        DrawImage(g, menuImage[68], spp % 4 * 60 + 2, spp / 4 * 22 + 150 + 4, 0, 0, 51, 14, 1);
        spp += 1;
      }
      if (mem_data[45] > 0) {
        DrawImage(g, menuImage[29], spp % 4 * 60, spp / 4 * 22 + 150, 0, 20, 56, 20, 1);
        DrawImage(g, menuImage[68], spp % 4 * 60 + 2, spp / 4 * 22 + 150 + 4, 0, 14, 51, 14, 1);
        spp += 1;
      }
      if (mem_data[46] > 0) {
        DrawImage(g, menuImage[29], spp % 4 * 60, spp / 4 * 22 + 150, 0, 0, 56, 20, 1);
        DrawImage(g, menuImage[70], spp % 4 * 60 + 2, spp / 4 * 22 + 150 + 4, 0, 0, 51, 14, 1);
        spp += 1;
      }
      // Each entry packs two strip rows. The high byte is the frame row in menuImage[29], at 20 px
      // per row. The low byte is the label row, at 14 px per row. For example, 0x0105 gives frame
      // y 20 and label y 70. High byte 1 takes labels from menuImage[68] and any other value from
      // menuImage[67].
      int[] PPM = new int[13];
      PPM[0] = 0x0102;
      PPM[1] = 0x0000;
      PPM[2] = 0x0002;
      PPM[3] = 0x0003;
      PPM[4] = 0x0103;
      PPM[5] = 0x0001;
      PPM[6] = 0x0105;
      PPM[7] = 0x0106;
      PPM[8] = 0x0004;
      PPM[9] = 0x0107;
      PPM[10] = 0x0005;
      PPM[11] = 0x0108;
      PPM[12] = 0x0104;

      for (int i = 47; i <= 59; i++) {
        if (mem_data[i] > 0) {
          int spp2 = i - 47;
          DrawImage(g, menuImage[29], spp % 4 * 60, spp / 4 * 22 + 150, 0, (PPM[spp2] >> 8) * 20, 56, 20, 1);
          if ((PPM[spp2] >> 8) == 1) {
            DrawImage(g, menuImage[68], spp % 4 * 60 + 2, spp / 4 * 22 + 150 + 4, 0, (PPM[spp2] & 0x00FF) * 14, 51, 14, 1);
          } else {
            DrawImage(g, menuImage[67], spp % 4 * 60 + 2, spp / 4 * 22 + 150 + 4, 0, (PPM[spp2] & 0x00FF) * 14, 51, 14, 1);
          }
          spp += 1;
        }
      }
      // pichData Skill end
    } else {
      DrawImage(g, menuImage[74], 0, 0, 1);
      if (MENU_PM[11] == 20) {
        DrawImage(g, menuImage[29], 5, 5, 0, CNamePos(AR_PARA[MENU_PM[8]][3]) * 20, 56, 20, 1);
        DrawKANA(g, MEM_NAME[0][AR_PARA[MENU_PM[8]][2]], 33, 9, 1, 1);
        DrawBattData2(0, MENU_PM[8]);
        for (int k = 0; k < 77; k++) {
          mem_data[k] = AR_PARA[MENU_PM[8]][k];
        }
      } else if (MENU_PM[11] == 23) {
        DrawImage(g, menuImage[29], 5, 5, 0, CNamePos(AR2_PARA[MENU_PM[9]][3]) * 20, 56, 20, 1);
        DrawKANA(g, MEM_NAME[0][AR2_PARA[MENU_PM[9]][2]], 33, 9, 1, 1);
        DrawBattData2(1, MENU_PM[9]);
        for (int k = 0; k < 77; k++) {
          mem_data[k] = AR2_PARA[MENU_PM[9]][k];
        }
      } else {
        DrawImage(g, menuImage[29], 5, 5, 0, CNamePos(AR3_PARA[MENU_PM[7]][3]) * 20, 56, 20, 1);
        DrawKANA(g, MEM_NAME[0][AR3_PARA[MENU_PM[7]][2]], 33, 9, 1, 1);
        DrawBattData2(2, MENU_PM[7]);
        for (int i = 0; i < 77; i++) {
          mem_data[i] = AR3_PARA[MENU_PM[7]][i];
        }
      }
      // Batter Skill start
      for (int i = 0; i < 7; i++) {
        DrawImage(g, menuImage[29], i % 4 * 60, i / 4 * 22 + 64, 0, 40, 56, 20, 1);
        DrawImage(g, menuImage[72], i % 4 * 60 + 2, i / 4 * 22 + 64 + 4, 0, i * 14, 40, 14, 1);
        int spp = mem_data[BState[i]] - 1;
        DrawImage(g, menuImage[66], i % 4 * 60 + 40, i / 4 * 22 + 64 + 4, spp * 14, 0, 14, 14, 1);
      }
      int spp = 0;
      if (mem_data[44] > 0) { //安定
        DrawImage(g, menuImage[29], spp % 4 * 60, spp / 4 * 22 + 150, 0, 20, 56, 20, 1);
        DrawImage(g, menuImage[71], spp % 4 * 60 + 2, spp / 4 * 22 + 150 + 4, 0, 0, 51, 14, 1);
        spp += 1;
      }
      if (mem_data[45] > 0) { //不安定
        DrawImage(g, menuImage[29], spp % 4 * 60, spp / 4 * 22 + 150, 0, 20, 56, 20, 1);
        DrawImage(g, menuImage[71], spp % 4 * 60 + 2, spp / 4 * 22 + 150 + 4, 0, 14, 51, 14, 1);
        spp += 1;
      }
      if (mem_data[46] > 0) { //絶好調
        DrawImage(g, menuImage[29], spp % 4 * 60, spp / 4 * 22 + 150, 0, 0, 56, 20, 1);
        DrawImage(g, menuImage[70], spp % 4 * 60 + 2, spp / 4 * 22 + 150 + 4, 0, 0, 51, 14, 1);
        spp += 1;
      }
      // Same packing as the pitcher table, for flags 61..75 in order. 0x0001 at position 3 has
      // high byte 0, so it gets frame y 0 and its label comes from menuImage[70] rather than
      // menuImage[71].
      int[] BPM = {0x0103, 0x0104, 0x0105, 0x0001, 0x0106, 0x0107, 0x0108, 0x0109, 0x010A, 0x010B, 0x010C, 0x010D, 0x010E, 0x010F, 0x0110};

      for (int i = 61; i <= 75; i++) {
        if (mem_data[i] > 0) {
          int spp2 = i - 61;
          DrawImage(g, menuImage[29], spp % 4 * 60, spp / 4 * 22 + 150, 0, (BPM[spp2] >> 8) * 20, 56, 20, 1);
          if ((BPM[spp2] >> 8) == 1) {
            DrawImage(g, menuImage[71], spp % 4 * 60 + 2, spp / 4 * 22 + 150 + 4, 0, (BPM[spp2] & 0x00FF) * 14, 51, 14, 1);
          } else {
            DrawImage(g, menuImage[70], spp % 4 * 60 + 2, spp / 4 * 22 + 150 + 4, 0, (BPM[spp2] & 0x00FF) * 14, 51, 14, 1);
          }
          spp += 1;
        }
      }
      // Batter Skill end
    }
    String DelMsg[] = new String[4];
    DelMsg[0] = strDraw[182];
    DelMsg[1] = strDraw[174];
    DelMsg[2] = null;
    DelMsg[3] = strDraw[58];
    String UseMsg[] = new String[6];
    UseMsg[0] = strDraw[183];
    UseMsg[1] = strDraw[184];
    UseMsg[2] = strDraw[185];
    UseMsg[3] = strDraw[186];
    UseMsg[4] = strDraw[187];
    UseMsg[5] = strDraw[188];
    // Temp_Work[0] picks the overlay: 1 is the blue box with a select cursor at Temp_Work[1], and
    // 2 is the six-line red box.
    if (Temp_Work[0] == 1) {
      // The third and fourth arguments act as width and height: each nested rectangle moves in 1
      // px and shrinks by 2. For example, 28+183 and 29+181 both end at x 211/210, so the four
      // outlines form a 4-px border around the translucent fill at 32,56.
      DrawRect(g, 28, 52, 183, 135, 0xFF, 1);
      DrawRect(g, 29, 53, 181, 133, 0xFF, 1);
      DrawRect(g, 30, 54, 179, 131, 0xFF, 1);
      DrawRect(g, 31, 55, 177, 129, 0xFF, 1);
      FillRectARF(g, 32, 56, 176, 128, 0xFF, 170, 1);
      DrawString(DelMsg[0], DrawCenter(DelMsg[0], 240), 80, 0xffffff, 0, 0, 1);
      DrawString(DelMsg[1], DrawCenter(DelMsg[1], 240), 96, 0xffffff, 0, 0, 1);
      DrawString(DelMsg[2], DrawCenter(DelMsg[2], 240), 112, 0xffffff, 0, 0, 1);
      drawSelectCursor(g, STR_ETC[14], 0xFFFFFF, 120, 116, 54, 18, Temp_Work[1], DRAW_BLINK16_8 ? 0xff0000 : 0xffffff, 0, 0);

    } else if (Temp_Work[0] == 2) {
      com.landezo.TouchSystem.setTouchBankNo(2);
      // 描画
      DrawRect(g, 28, 52, 183, 135, 0x800000, 1);
      DrawRect(g, 29, 53, 181, 133, 0x800000, 1);
      DrawRect(g, 30, 54, 179, 131, 0x800000, 1);
      DrawRect(g, 31, 55, 177, 129, 0x800000, 1);
      FillRectARF(g, 32, 56, 176, 128, 0xFF0000, 170, 1);
      DrawString(UseMsg[0], DrawCenter(UseMsg[0], 240), 80, 0xffffff, 0, 0, 1);
      DrawString(UseMsg[1], DrawCenter(UseMsg[1], 240), 94, 0xffffff, 0, 0, 1);
      DrawString(UseMsg[2], DrawCenter(UseMsg[2], 240), 108, 0xffffff, 0, 0, 1);
      DrawString(UseMsg[3], DrawCenter(UseMsg[3], 240), 122, 0xffffff, 0, 0, 1);
      DrawString(UseMsg[4], DrawCenter(UseMsg[4], 240), 136, 0xffffff, 0, 0, 1);
      DrawString(UseMsg[5], DrawCenter(UseMsg[5], 240), 150, 0xffffff, 0, 0, 1);
    }
  }

  /**
   * HttpMsg row 0 is the prompt with its choices at 3..6, row 1 is the single waiting line, and
   * rows 2..8 are the result messages chosen below.
   */
  void DrawArHttpGet() {
    final String[][] HttpMsg = {{strDraw[189], strDraw[190], strDraw[191], strDraw[192], strDraw[193], strDraw[194], strDraw[195], null}, {null, strDraw[196],
          null, null, null, null, null, null}, {
          null, strDraw[197], null, null, null, null, null, null}, {null, strDraw[198], strDraw[199], null, null, null
          , null, null}, {null, strDraw[200], strDraw[199], null, null, null, null, null}, {
          null, strDraw[201], strDraw[199], null, null, null, null, null}, {strDraw[202], strDraw[203], null, null, null, null
          , null, null}, {strDraw[204], strDraw[205], strDraw[206], strDraw[207], null, null, null, null}, {
          strDraw[208], strDraw[209], strDraw[210], strDraw[211], null, null, null, null}};
    // 背景
    DrawImage(g, menuImage[16], 0, 1, 0, 32, 89, 32, 1);
    DrawImage(g, menuImage[16], 0, 98, 0, 0, 89, 32, 1);
    // 全アーカイブ一覧表示
    int i, j;
    // The fixed archives are 12 entries in 3 rows of 4, using touch banks 7..18 and names 0..11.
    for (i = 0; i < 3; i++) {

      for (j = 0; j < 4; j++) {
        com.landezo.TouchSystem.setTouchBankNo(i * 4 + j + 7);
        DrawImage(g, menuImage[29], j * 60 + 2, i * 21 + 33, 0, 0, 56, 20, 1);
        DrawKANA(g, MEM_NAME[0][i * 4 + j], j * 60 + 28 + 2, i * 21 + 37, 1, 1);
      }
    }
    // セーブアーカイブ一覧表示
    for (i = 0; i < 4; i++) {
      for (j = 0; j < 4; j++) {
        com.landezo.TouchSystem.setTouchBankNo(i * 4 + j + 19);
        if (AR3_PARA[(i * 4) + j + 12][3] == 0) {
          DrawImage(g, menuImage[29], j * 60 + 2, i * 21 + 130, 0, 40, 56, 20, 1);
        } else {
          DrawImage(g, menuImage[29], j * 60 + 2, i * 21 + 130, 0, CNamePos(AR3_PARA[(i * 4) + j + 12][3]) * 20, 56, 20, 1);
          DrawKANA(g, MEM_NAME[0][i * 4 + j + 12], j * 60 + 28 + 2, i * 21 + 134, 1, 1);
        }
      }
    }
    // カーソル描画
    if (MENU_PM[0] == 22) {
      if (MENU_PM[7] < 12) {
        DrawImage(g, menuImage[22], (MENU_PM[7] % 4) * 60 + 1, (MENU_PM[7] / 4) * 21 + 32, 0, DRAW_BLINK16_8 ? 0 : 22, 58, 22, 1);
      } else {
        // Save slots start at index 12, which is grid row 3. Row 3 * 21 + 66 = 129 is 1 px above
        // the save grid at 130, the same 1-px offset the top grid uses (32 vs 33).
        DrawImage(g, menuImage[22], (MENU_PM[7] % 4) * 60 + 1, (MENU_PM[7] / 4) * 21 + 66, 0, DRAW_BLINK16_8 ? 0 : 22, 58, 22, 1);
      }
    } else {
      // MENU_PM[9] 0 is the taller prompt box, 1 is the waiting box, and any other value is the
      // red result box.
      TouchSystem.setTouchBankNo(2);
      if (MENU_PM[9] == 0) {
        DrawRect(g, 28, 50, 183, 155, 0xFF, 1);
        DrawRect(g, 29, 51, 181, 153, 0xFF, 1);
        DrawRect(g, 30, 52, 179, 151, 0xFF, 1);
        DrawRect(g, 31, 53, 177, 149, 0xFF, 1);
        FillRectARF(g, 32, 54, 176, 148, 0xFF, 170, 1);
      } else if (MENU_PM[9] == 1) {
        // 描画
        DrawRect(g, 28, 52, 183, 135, 0xFF, 1);
        DrawRect(g, 29, 53, 181, 133, 0xFF, 1);
        DrawRect(g, 30, 54, 179, 131, 0xFF, 1);
        DrawRect(g, 31, 55, 177, 129, 0xFF, 1);
        FillRectARF(g, 32, 56, 176, 128, 0xFF, 170, 1);
      } else {
        // 描画
        DrawRect(g, 28, 52, 183, 135, 0x800000, 1);
        DrawRect(g, 29, 53, 181, 133, 0x800000, 1);
        DrawRect(g, 30, 54, 179, 131, 0x800000, 1);
        DrawRect(g, 31, 55, 177, 129, 0x800000, 1);
        FillRectARF(g, 32, 56, 176, 128, 0xFF0000, 170, 1);
      }
      if (MENU_PM[9] == 0) {
        // 文字描画
        DrawString(HttpMsg[0][0], DrawCenter(HttpMsg[0][0], 240), 60, 0xffffff, 0, 0, 1);
        DrawString(HttpMsg[0][1], DrawCenter(HttpMsg[0][1], 240), 76, 0xffffff, 0, 0, 1);
        DrawString(HttpMsg[0][2], DrawCenter(HttpMsg[0][2], 240), 92, 0xffffff, 0, 0, 1);
        DrawString(HttpMsg[0][3], DrawCenter(HttpMsg[0][3], 240), 120, 0xffffff, 0, 0, 1);
        DrawString(HttpMsg[0][4], DrawCenter(HttpMsg[0][4], 240), 140, 0xffffff, 0, 0, 1);
        DrawString(HttpMsg[0][5], DrawCenter(HttpMsg[0][5], 240), 160, 0xffffff, 0, 0, 1);
        DrawString(HttpMsg[0][6], DrawCenter(HttpMsg[0][6], 240), 180, 0xffffff, 0, 0, 1);
        // Outlines option MENU_PM[8] + 3, so MENU_PM[8] must stay 0..3. The y value MENU_PM[8] *
        // 20 + 116 sits 4 px above that option's text line (120, 140, 160, 180). The box is the
        // text width plus 6 px on each side.
        DrawRect(g, DrawCenter(HttpMsg[0][MENU_PM[8] + 3], 240) - 6, MENU_PM[8] * 20 + 116, DFONT.stringWidth(HttpMsg[0][MENU_PM[8] + 3]) + 12, 20,
                DRAW_BLINK16_8 ? 0xff0000 : 0xffffff, 1);
        com.landezo.TouchSystem.setTouchBankNo(3, 1, 4);
        // The touch area spans the four 20-px option rows (80 px) from y 116, shifted by
        // SS_PARM[5] and SS_PARM[6].
        com.landezo.TouchSystem.setTouchBank(g, DrawCenter(HttpMsg[0][5], 240) - 6 + SS_PARM[5], SS_PARM[6] + 116, DFONT.stringWidth(HttpMsg[0][5]) + 12, 80);
      } else if (MENU_PM[9] == 1) {
        DrawString(HttpMsg[1][1], DrawCenter(HttpMsg[1][1], 240), 110, 0xffffff, 0, 0, 1);

      } else {
        // map the server's result code to a message row
        int err = 6;
        if (httpStr[0].compareTo("2") == 0) {
          err = 2;
        }
        if (httpStr[0].compareTo("200") == 0) {
          err = 3;
        }
        if (httpStr[0].compareTo("201") == 0) {
          err = 4;
        }
        if (httpStr[0].compareTo("202") == 0) {
          err = 5;
        }
        if (httpStr[0].compareTo("999") == 0) {
          err = 6;
        }
        if (httpStr[0].compareTo("900") == 0) {
          err = 7;
        }
        if (httpStr[0].compareTo("901") == 0) {
          err = 8;
        }
        DrawString(HttpMsg[err][0], DrawCenter(HttpMsg[err][0], 240), 96, 0xffffff, 0, 0, 1);
        DrawString(HttpMsg[err][1], DrawCenter(HttpMsg[err][1], 240), 110, 0xffffff, 0, 0, 1);
        DrawString(HttpMsg[err][2], DrawCenter(HttpMsg[err][2], 240), 124, 0xffffff, 0, 0, 1);
        DrawString(HttpMsg[err][3], DrawCenter(HttpMsg[err][3], 240), 140, 0xffffff, 0, 0, 1);
      }
    }
  }
}
