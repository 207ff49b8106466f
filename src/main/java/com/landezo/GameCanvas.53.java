package com.landezo;

public class GameCanvas {
  Graphics g;
  int BOXOFFX;
  int BOXOFFY;
  int[] SS_PARM = new int[16];

  /**
   * Nothing is drawn when B_PARM[0] is 10. Flip mode is reset to 0 on exit so later draws are not
   * mirrored.
   */
  void DrawBatterSwing() {
    if (B_PARM[0] == 10) {
      return;
    }

    if ((BS_PARM[0] == 1) || ((BS_PARM[0] == 2) && (PS_PARM[0] == 0))) {
      g.setFlipMode(1);
    } else {
      g.setFlipMode(0);
    }

    // clamp the box offset to +-20 horizontally and 0..20 vertically
    int ax = 0, ay = 0;
    // A negative BOXOFFY leaves ay at 0. For example, a BOXOFFX of 35 and a BOXOFFY of -5 give ax
    // 20 and ay 0.
    if (BOXOFFX > 0) {
      ax = (BOXOFFX > 20) ? 20 : BOXOFFX;
    } else if (BOXOFFX < 0) {
      ax = (BOXOFFX < -20) ? -20 : BOXOFFX;
    }
    if (BOXOFFY > 0) {
      ay = (BOXOFFY > 20) ? 20 : BOXOFFY;
    }
    int bx = 0;
    // For BS_PARM[0] in 0..2 and PS_PARM[0] in 0..1 this is the same test as the flip test above.
    // The flipped side is drawn at ax+101 and the other at ax-34, so an ax of 20 gives 121 or -14.
    if ((BS_PARM[0] != 0) && ((BS_PARM[0] != 2) || (PS_PARM[0] != 1))) {
      bx = ax + 101;
    } else {
      bx = ax + -34;
    }
    DrawBatman(0, 0, 0, bx, ay + 70);
    g.setFlipMode(0);
  }

  void DrawBatman(int ctrl, int skin, int anim, int dx, int dy) {
    int x = 0, y = 0;
    int[] FormIdx = FormBatIdx;

    // In these states nothing is drawn and no touch areas are set.
    if (!((((B_PARM[0] == 8) && ((B_PARM[4] & 1) != 0))
        || ((B_PARM[0] == 8) && ((B_PARM[4] & 1) == 0) && (B_PARM[1] > 4))
        || ((B_PARM[0] == 9) && ((T_PARM[20] & 0x0100) != 0) && (B_PARM[1] >= 3))
        || ((B_PARM[0] == 9) && ((T_PARM[20] & 0x0100) == 0) && (B_PARM[2] > 16))))) {
      int MVX = 0;
      // When bit 0x400 of T_PARM[20] is set and T_PARM[10] shifted right by 8 is past 38 toward
      // this batter's side, B_PARM[6] is added a second time.
      if ((T_PARM[20] & 0x400) != 0) {
        if ((BS_PARM[0] == 0) || ((BS_PARM[0] == 2) && (PS_PARM[0] == 1))) {

          if ((T_PARM[10] >> 8) < -38) {
            MVX = B_PARM[6];
          }
        } else {
          if ((T_PARM[10] >> 8) > 38) {
            MVX = B_PARM[6];
          }
        }
      }

      if (B_PARM[0] == 1) {
        x = dx + COffXp(0);
        y = dy + COffYp(0);
        batthenkan(battimgpos[0]);
        drawBatter(batthen[0], x + B_PARM[6] + MVX, y, batthen[1], 0, batthen[2], batthen[3], 1);
      } else if (((B_PARM[0] == 8) && ((B_PARM[4] & 1) == 0))) {
        // The guard above keeps B_PARM[1] at 4 or less here. Values 0 to 2 all map to frame 30,
        // and 3 or 4 map to frame 33.
        int OF = B_PARM[1] + 29;
        if (OF == 29) {
          OF = 30;
        }
        if (OF == 31) {
          OF = 30;
        }
        if (OF == 32) {
          OF = 33;
        }
        x = dx + COffXp(OF);
        y = dy + COffYp(OF);
        batthenkan(battimgpos[OF]);
        drawBatter(batthen[0], x + B_PARM[6] + MVX, y, batthen[1], 0, batthen[2], batthen[3], 1);
      } else if (((B_PARM[0] == 9) && ((T_PARM[20] & 0x100) != 0))) {
        x = dx + COffXp(28);
        y = dy + COffYp(28);
        batthenkan(battimgpos[28]);
        drawBatter(batthen[0], x + B_PARM[6] + MVX, y, batthen[1], 0, batthen[2], batthen[3], 1);
      } else if (((B_PARM[0] == 7))) {
        // B_PARM[1] is not clamped here, so 23+B_PARM[1] must already be a valid frame.
        x = dx + COffXp(23 + (B_PARM[1]));
        y = dy + COffYp(23 + (B_PARM[1]));
        batthenkan(battimgpos[23 + (B_PARM[1])]);
        drawBatter(batthen[0], x + B_PARM[6] + MVX, y, batthen[1], 0, batthen[2], batthen[3], 1);
      } else if (((B_PARM[0] == 11) && ((B_PARM[4] & 4) == 0))) {
        x = dx + COffXp(35);
        y = dy + COffYp(35);
        batthenkan(battimgpos[35]);
        drawBatter(batthen[0], x + B_PARM[6] + MVX, y, batthen[1], 0, batthen[2], batthen[3], 1);
      } else if (((B_PARM[4] & 4) != 0)) {
        // Keeps byy within -10..0 of 175; for example, -4 gives 171 and -15 gives 165.
        int byy = B_PARM[7] + 175;
        if (byy < 165) {
          byy = 165;
        }
        if (byy > 175) {
          byy = 175;
        }
        batthenkan(battimgpos[39]);
        // Frame 39 goes at dx on the flipped side and 96 pixels right of dx on the other side.
        // Frame 22 is then drawn over it.
        if ((BS_PARM[0] == 1) || ((BS_PARM[0] == 2) && (PS_PARM[0] == 0))) {
          drawBatter(batthen[0], dx + B_PARM[6] + MVX, byy, batthen[1], 0, batthen[2], batthen[3],
              1);
        } else {
          drawBatter(batthen[0], dx + B_PARM[6] + MVX + 96, byy, batthen[1], 0, batthen[2],
              batthen[3], 1);
        }

        x = dx + COffXp(22);
        y = dy + COffYp(22);
        batthenkan(battimgpos[22]);
        drawBatter(batthen[0], x + B_PARM[6] + MVX, y, batthen[1], 0, batthen[2], batthen[3], 1);
      } else {
        // rotation of the bat in 4096ths of a full turn
        int rr = 0x1000 + (B_PARM[7] << 4);

        // The angle is negated on the flipped side. With B_PARM[7] at 16, rr is 4352 unflipped and
        // 3840 flipped, and Draw3D turns these into 382 and 337 degrees.
        if ((BS_PARM[0] == 1) || ((BS_PARM[0] == 2) && (PS_PARM[0] == 0))) {
          rr = 0x1000 - (B_PARM[7] << 4);
        }
        if (B_PARM[0] == 3) {
          if (P_PARM[0] >= 3) {
            // B_PARM[1] is held to 0..19 before FormBatIdx is read with it.
            int formIndex = B_PARM[1];
            if (formIndex < 0) {
              formIndex = 0;
            }
            if (formIndex > 19) {
              formIndex = 19;
            }
            x = dx + COffXp(FormIdx[formIndex]);
            y = dy + COffYp(FormIdx[formIndex]);
            batthenkan(battimgpos[FormIdx[formIndex]]);
            drawBatter(batthen[0], x + B_PARM[6] + MVX, y, batthen[1], 0, batthen[2], batthen[3],
                1);
          } else {
            if ((BS_PARM[1] == 2) || (BS_PARM[1] == 5)) {
              int c = (Mloop % 30);
            } else {
              if ((Mloop % 280) >= 250) {
                int c = (Mloop % 280) - 250;
              }
            }
            x = dx + COffXp(0);
            y = dy + COffYp(0);
            batthenkan(battimgpos[0]);
            drawBatter(batthen[0], x + B_PARM[6] + MVX, y, batthen[1], 0, batthen[2], batthen[3],
                1);
          }
        } else {
          int formIndex = B_PARM[1];

          // The 3D bat is drawn before the sprite so that the batter frame lands on top of it.
          if (B_PARM[1] == 7) {
            Draw3D(((BS_PARM[0] == 0) || ((BS_PARM[0] == 2) && (PS_PARM[0] == 1))) ? 0 : 1, 0, 0,
                PARM3D[2][3], PARM3D[2][4], rr, MVX);
          }

          if (formIndex < 0) {
            formIndex = 0;
          }
          if (formIndex > 19) {
            formIndex = 19;
          }
          x = dx + COffXp(FormIdx[formIndex]);
          y = dy + COffYp(FormIdx[formIndex]);
          batthenkan(battimgpos[FormIdx[formIndex]]);
          drawBatter(batthen[0], x + B_PARM[6] + MVX, y, batthen[1], 0, batthen[2], batthen[3], 1);
        }
      }

      // x and y here are the ones set by the branch above. Bank 5 covers a fixed 60x140 strip and
      // is set only when InputSystem.virtualKey is false.
      if ((B_PARM[0] == 3) && (m_Integer[2] == 1) && (m_Integer[4] != 4)) {
        TouchSystem.setTouchBankNo(4);
        TouchSystem.setTouchBank(g, x + B_PARM[6] + MVX + SS_PARM[5], SS_PARM[6] + y, batthen[2],
            batthen[3]);

        if (!(InputSystem.virtualKey)) {
          TouchSystem.setTouchBankNo(5);
          TouchSystem.setTouchBank(g, OFFSCR_OFFSETX + 240 - 60 + SS_PARM[5], SS_PARM[6] + 50, 60,
              140);
        }
      }
    }
  }

  /**
   * idx must be 0..39. Frames from 8 up that are drawn from source x 0 can get a second image from
   * battImage2 beside them.
   */
  void drawBatter(int idx, int dx, int dy, int sx, int sy, int sw, int sh, int offset) {

    if ((idx < 0) || (idx >= 40)) {
      return;
    }

    DrawImageQtoH(g, battImage[idx], dx, dy, sx, sy, sw, sh, offset);

    if (idx < 8) {
      return;
    }
    if (sx != 0) {
      return;
    }

    // map the frame's resource number to an index into battImage2
    int res_idx = (co[idx - 8] + 201);
    // Resource numbers 201..203 give indices 1..3 and 205 gives 0; any other number draws no extra
    // image. For example, a co value of 2 gives 203 and index 3.
    if ((res_idx >= 201) && (res_idx <= 203)) {
      res_idx = res_idx - 201 + 1;
    } else if (res_idx == 205) {
      res_idx = 0;
    } else {
      res_idx = -1;
    }

    if ((res_idx < 0) || (res_idx >= 4)) {
      return;
    }

    // The extra image sits 24 pixels left of the frame when unflipped, and just past its right
    // edge (dx+sw) when flipped.
    if ((BS_PARM[0] == 0) || ((BS_PARM[0] == 2) && (PS_PARM[0] == 1))) {
      DrawImageQtoH(g, battImage2[res_idx], dx + -24, dy, offset);
    } else {
      DrawImageQtoH(g, battImage2[res_idx], dx + sw, dy, offset);
    }
  }

  static Image baseImage[];
  Image battImage2[] = new Image[4];
  static Image yasuImage[];
  static Image runnImage[];
  static Image battImage[];
  static Image[] tex;
  static int[] m_Integer = new int[23];
  static byte[] m_System = new byte[78308];
  static int[] P_PARM, PS_PARM, B_PARM, BS_PARM, T_PARM, F_PARM;
  static int[] D_PARM;
  static int[] battimgpos;
  static final int[] FormBatIdx;
  static int[] batthen;
  /**
   * Loads the image index, source x, width and height that drawBatter takes for frame no.
   */
  void batthenkan(int no) {
    int[] hen = data_batthen[no];
    for (int i = 0; i < 4; i++) {
      batthen[i] = hen[i];
    }
  }

  // columns 0/1 hold the offsets for one batting side, 2/3 for the other
  int COffXp(int fno) {
    // && binds before ||, so this is the same flip test used elsewhere. Frames below 8 use the
    // 8-row block chosen by BS_PARM[1], and later frames use row fno+40. For example, BS_PARM[1]
    // at 2 with frame 3 reads row 19, and frame 22 reads row 62.
    int lr = 0;

    if (BS_PARM[0] == 1 || BS_PARM[0] == 2 && PS_PARM[0] == 0) {
      lr = 2;
    }

    return fno < 8 ? BATT_OFF[BS_PARM[1] * 8 + fno][lr] : BATT_OFF[fno + 48 - 8][lr];
  }

  int COffYp(int fno) {
    int lr = 1;

    if (BS_PARM[0] == 1 || BS_PARM[0] == 2 && PS_PARM[0] == 0) {
      lr = 3;
    }

    return fno < 8 ? BATT_OFF[BS_PARM[1] * 8 + fno][lr] : BATT_OFF[fno + 48 - 8][lr];
  }

  /**
   * Rotates tex[id] about its centre; (r*360)>>12 turns 4096ths into whole degrees, dropping the
   * fraction. pnl is indexed by BS_PARM[0], so that value must be 0..2. Nothing is drawn while g
   * is null.
   */
  void Draw3D(int id, int sx, int sy, int w, int h, int r, int mvx) {
    int lr = 0;
    int[][] pnl = {{15, -36}, {7, -37}, {15, -36}};

    if (BS_PARM[0] == 1 || BS_PARM[0] == 2 && PS_PARM[0] == 0) {
      lr = 120;
    }

    if (g != null) {
      g.drawImage(tex[id], (OFFSCR_OFFSETX + 50) + lr + B_PARM[6] + pnl[BS_PARM[0]][0],
          OFFSCR_OFFSETY + 220 + pnl[BS_PARM[0]][1], tex[id].getWidth() >> 1,
          tex[id].getHeight() >> 1, (r * 360) >> 12, 1.0f, sx, sy, w, h);
    }
  }

  void DrawBat(int type, int dx, int dy) {
    // type must be 0..2, since it picks one of three source rectangles.
    int _bt_tbl[][] = {{0, 0, 55, 13}, {0, 13, 53, 18}, {0, 31, 52, 26}};

    DrawImage(g, baseImage[5], dx, dy, _bt_tbl[type][0], _bt_tbl[type][1], _bt_tbl[type][2],
        _bt_tbl[type][3], 1);
  }

  void DrawErrMark(int xp, int yp) {
    if (D_PARM[9] != 0) {
      int w = 19;
      int h = 18;

      // Centres the 19x18 mark on (xp, yp), so it starts 9 pixels left and 9 up.
      DrawImage(g, baseImage[5], xp - (w >> 1), yp - (h >> 1), 84, 0, w, h, 1);
    }
  }

  static final int BATT_OFF[][];

  int OFFSCR_OFFSETX;
  int OFFSCR_OFFSETY;

  static final int PARM3D[][];
  static final int[] co;

  static final int[][] data_batthen;

  int ANIME_FRAME;
  int Mloop = 0;
  int MloopAnim = 0;
  static final int _mca[][];

  void DrawMeetCursor() {
    int meetx, meety;

    // When bit 0x04 is set, the cursor stays at x 0 and an extra marker is drawn. The marker's
    // source x steps by 12 per B_PARM[12]; for example, 2 gives 208.
    if ((B_PARM[4] & 0x04) == 0) {
      meetx = B_PARM[6] - 1;
      meety = B_PARM[7] - 1;
    } else {
      meetx = 0;
      meety = B_PARM[7];

      DrawImage(g, baseImage[7], 115, (170 + B_PARM[7]), ((B_PARM[12] * 12) + (0xB8)), 0x43, 11, 7,
          1);
    }

    // The cursor is centred on its position before getQvgaToHvga converts it.
    int meetx1 = getQvgaToHvga((meetx + 120) - (_mca[B_PARM[5]][2] >> 1) + SS_PARM[5], false);
    int meety1 = getQvgaToHvga((meety + 185) - (_mca[B_PARM[5]][3] >> 1) + SS_PARM[6], false);

    int sx = cnvImageSize(_mca[B_PARM[5]][0], false);
    int sy = cnvImageSize(_mca[B_PARM[5]][1], false);
    int sw = cnvImageSize(_mca[B_PARM[5]][2], false);
    int sh = cnvImageSize(_mca[B_PARM[5]][3], false);

    // Geometric drawing is off only for this one draw and is turned back on afterwards.
    setEnabledGeometric(false);
    g.drawImage(baseImage[5], meetx1, meety1, sx, sy, sw, sh);
    setEnabledGeometric(true);
  }

  static final int ball_pos[][];

  void DrawGameUpBall(int ballx, int bally, int ballz) {
    // Below 25 gives size 0, 25..39 gives 1, 40..49 gives 2, 50..59 gives 3, and 60 or more gives
    // 4.
    if (ballz < 25) {
      DrawBall(0, ballx, bally);
    } else if (ballz < 40) {
      DrawBall(1, ballx, bally);
    } else if (ballz < 50) {
      DrawBall(2, ballx, bally);
    } else if (ballz < 60) {
      DrawBall(3, ballx, bally);
    } else {
      DrawBall(4, ballx, bally);
    }
  }

  void DrawBall(int i_nSize, int i_nballx, int i_nbally) {

    // alternate between the two ball frames stored in each ball_pos row
    if (!isLoopEnd(MloopAnim, 8, 4, ANIME_FRAME, (Mloop & 1) == 0)) {

      // Columns 0..3 hold one frame and columns 4..7 the other. Each frame is centred on the ball
      // position.
      DrawImageQtoH(g, baseImage[5], i_nballx - (ball_pos[i_nSize][2] >> 1),
          i_nbally - (ball_pos[i_nSize][3] >> 1), ball_pos[i_nSize][0], ball_pos[i_nSize][1],
          ball_pos[i_nSize][2], ball_pos[i_nSize][3], 1);
    } else {
      DrawImageQtoH(g, baseImage[5], i_nballx - (ball_pos[i_nSize][6] >> 1),
          i_nbally - (ball_pos[i_nSize][7] >> 1), ball_pos[i_nSize][4], ball_pos[i_nSize][5],
          ball_pos[i_nSize][6], ball_pos[i_nSize][7], 1);
    }
  }

  void DrawBallShadow(Graphics gr, int type, int dx, int dy) {
    if (type == 1) {
      FillArcARF(g, dx, dy, 5, 3, 0, 96, 1);
    } else {
      FillArcARF(g, dx, dy, 7, 3, 0, 96, 1);
    }
  }

  int[] pl_sort;
  int[] pl_type;
  int[] pl_num;
  int[] pl_x;
  int[] pl_z;

  static int[][] PY_PARM;

  static final int[] xxpos;
  static final int[] LtoR;
  static final int[] spp;

  void DrawPlayer() {
    int[] sort = pl_sort;
    int[] playertype = pl_type;
    int[] playernum = pl_num;
    int[] playerx = pl_x;
    int[] playerz = pl_z;

    // Slots 0..8 are type 1, 9..12 and 21 are type 2, 13..16 are type 3, and 17..20 are type 4.
    // PY_PARM needs at least 22 rows.
    for (int i = 0; i < 22; i++) {
      sort[i] = i;

      if (i <= 8) {
        playertype[i] = 1;
        playernum[i] = i;
        playerx[i] = (PY_PARM[playernum[i]][1]);
        playerz[i] = (PY_PARM[playernum[i]][2]);
      } else if (i <= 12) {
        playertype[i] = 2;
        playernum[i] = i;
        playerx[i] = (PY_PARM[playernum[i]][1]);
        playerz[i] = (PY_PARM[playernum[i]][2]);
      } else if (i <= 16) {
        playertype[i] = 3;
        playernum[i] = i;
        playerx[i] = (PY_PARM[playernum[i]][1]);
        playerz[i] = (PY_PARM[playernum[i]][2]);
      } else {
        if (i <= 20) {
          playertype[i] = 4;

          playernum[i] = i;
          playerx[i] = (PY_PARM[playernum[i]][1]);
          playerz[i] = (PY_PARM[playernum[i]][2]);
        } else {

          playertype[i] = 2;

          playernum[i] = i;
          playerx[i] = (PY_PARM[playernum[i]][1]);
          playerz[i] = (PY_PARM[playernum[i]][2]);
        }
      }
    }

    // sort by depth so that players further back are drawn first
    for (int i = 0; i < 22; i++) {
      // Swaps happen only on a strictly greater z, so players with equal z keep their slot order.
      for (int j = 1; j < 22 - (i - 0); j++) {
        if (playerz[sort[j - 1]] > playerz[sort[j]]) {
          int temp = sort[j];
          sort[j] = sort[j - 1];
          sort[j - 1] = temp;
        }
      }
    }

    for (int i = 0; i < 22; i++) {

      int num = playernum[sort[i]];

      // A player more than 24 pixels outside the off-screen area is skipped.
      if (((PY_PARM[num][1] >> 8) + 120 + F_PARM[2] >= -(OFFSCR_OFFSETX + 24))
          && ((PY_PARM[num][1] >> 8) + 120 + F_PARM[2] <= OFFSCR_OFFSETX + 240 + 24)
          && ((PY_PARM[num][2] >> 8) + 235 + F_PARM[3] >= -(OFFSCR_OFFSETY + 24))
          && ((PY_PARM[num][2] >> 8) + 235 + F_PARM[3] <= OFFSCR_OFFSETY + 240 + 24)) {
      } else {
        continue;
      }

      switch (playertype[sort[i]]) {
        case 1:
          // A type 1 player in state 12 with a positive PY_PARM[num][14] is not drawn.
          if ((PY_PARM[num][5] != 12) || (PY_PARM[num][14] <= 0)) {
            int shy = 0;

            // shy becomes nonzero only when PY_PARM[num][0] is 9, 10 or 14. Below animation 500 it
            // is column 26 minus 2, floored at 0; otherwise it comes from spp.
            if ((PY_PARM[num][0] == 9) || (PY_PARM[num][0] == 10) || (PY_PARM[num][0] == 14)) {
              if (PY_PARM[num][6] < 500) {
                shy = PY_PARM[num][26] > 2 ? PY_PARM[num][26] - 2 : 0;
              } else {
                shy = spp[PY_PARM[num][26]];
              }
            }

            int ctrl = PY_PARM[num][19];
            int anime = PY_PARM[num][6];

            int skin = PY_PARM[num][3];

            int baseX = (PY_PARM[num][1] >> 8) + 120;
            int drawX = baseX + F_PARM[2];

            int baseY = (PY_PARM[num][2] >> 8) + 235;
            int drawY = baseY + F_PARM[3];

            DrawFieldPlayer(ctrl, anime, skin, drawX, drawY, shy, num);

            // The marker is drawn only when m_System[4] and m_Integer[2] are both 0.
            if (m_System[4] == 0 && m_Integer[2] == 0) {
              if ((PY_PARM[num][5] == 7) || (PY_PARM[num][0] == 5)) {
                int mx = (PY_PARM[num][1] >> 8) + 120 + F_PARM[2];
                int my = (PY_PARM[num][2] >> 8) + 235 + F_PARM[3];
                DrawImage(g, baseImage[18], mx - 6, my - 34, 1);
              }
            }
          }
          break;
        case 2:
          if ((PY_PARM[num][5] != 0) && (PY_PARM[num][29] != 1)) {
            DrawRunnerPlayer(0, PY_PARM[num][6], PY_PARM[num][3],
                (PY_PARM[num][1] >> 8) + 120 + F_PARM[2], (PY_PARM[num][2] >> 8) + 235 + F_PARM[3],
                num);
          }
          break;
        case 3:
          DrawRuisinPlayer(num, PY_PARM[num][6], 0, (PY_PARM[num][1] >> 8) + 120 + F_PARM[2],
              (PY_PARM[num][2] >> 8) + 235 + F_PARM[3]);
          break;
        case 4:
          if (PY_PARM[num][5] != 0) {
            DrawRunnerPlayer(0, PY_PARM[num][6], PY_PARM[num][3],
                (PY_PARM[num][1] >> 8) + 120 + F_PARM[2], (PY_PARM[num][2] >> 8) + 235 + F_PARM[3],
                num);
          }
          break;
      }
    }
  }

  void DrawFieldPlayer(int i_nCtrl, int i_nAnime, int i_nSkin, int i_nDrawX, int i_nDrawY,
      int shadow, int no) {

    if (i_nAnime < 0) {
      return;
    }

    // anime code: hundreds pick the sheet, tens the row, units the column
    int animpat = i_nAnime % 100;

    // For example, 312 gives sheet 3, row 1 and column 2.
    int animrev = i_nAnime / 100;
    int animx = animpat % 10;
    int animy = animpat / 10;
    if (animy > 7) {
      animy = 0;
    }
    // xx is read from the raw hundreds before they are folded into the four image groups. Values
    // above 8 pass through the folding unchanged.
    int xx = xxpos[animrev];

    if ((animrev == 0) || (animrev == 1)) {
      animrev = 0;
    } else if (animrev == 2) {
      animrev = 1;
    } else if ((animrev >= 3) && (animrev <= 7)) {
      animrev = 2;
    } else if (animrev == 8) {
      animrev = 3;
    }

    if (i_nCtrl == 0) {
      g.setFlipMode(0);
    } else {
      g.setFlipMode(1);
      // Mirrored players take their row from LtoR, which happens after any row above 7 has been
      // reset to 0.
      animy = LtoR[animy];
    }

    // Skin 3 folds into 2 and anything above 3 into 3, so the image index is the group times 4
    // plus 0..3.
    if (i_nSkin == 3) {
      i_nSkin = 2;
    } else if (i_nSkin > 3) {
      i_nSkin = 3;
    }

    // Group 1 uses 32-pixel cells, offset 16 left and 32 up. The other groups use 24-pixel cells.
    if (animrev == 1) {
      DrawImageQtoH(g, yasuImage[(animrev << 2) + i_nSkin], i_nDrawX - 16, i_nDrawY - 32,
          animx * 32 + xx, animy * 32, 32, 32, 1);
    } else {

      DrawImageQtoH(g, yasuImage[(animrev << 2) + i_nSkin], i_nDrawX - 12, i_nDrawY - 24,
          animx * 24 + xx, animy * 24, 24, 24, 1);
    }

    g.setFlipMode(0);
  }

  void DrawRunnerPlayer(int i_nCtrl, int i_nAnime, int i_nSkin, int i_nDrawX, int i_nDrawY,
      int num) {

    if (i_nAnime < 0) {
      return;
    }

    int animpat = i_nAnime % 100;

    int animrev = i_nAnime / 100;
    int animx = animpat % 10;
    int animy = animpat / 10;
    if (animy > 7) {
      animy = 0;
    }

    // patterns from 50 on are the mirrored rows
    if (animpat < 50) {
      g.setFlipMode(0);
    } else {
      g.setFlipMode(1);
      // For example, pattern 63 is drawn mirrored from row 1, column 3.
      animy -= 5;
    }

    // Animation 30 is also mirrored when PY_PARM[num][19] is 0.
    if (i_nAnime == 30) {
      if (PY_PARM[num][19] == 0) {
        g.setFlipMode(1);
      }
    }

    if (i_nSkin == 3) {
      i_nSkin = 2;
    } else if (i_nSkin > 3) {
      i_nSkin = 3;
    }

    DrawImageQtoH(g, runnImage[(animrev << 2) + i_nSkin], i_nDrawX - 12, i_nDrawY - 24,
        animx * 24, animy * 24, 24, 24, 1);

    g.setFlipMode(0);
  }
}
