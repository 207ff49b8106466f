package com.landezo;

/**
 * Shared state for these screens. MENU_PM[0] is the screen number each handler switches to.
 * m_System is a byte store read at fixed offsets, so byte values there go through &0xFF where they
 * must be unsigned.
 */
public class GameCanvas {
    static byte[][] SCH_DATA;
    static byte[] m_System = new byte[78308];
    static int[] MENU_PM = new int[20];
    static int[][] ORDER_DH;
    static int[][] ORDER_POS;
    static int[][] AR_PARA;
    static int[][] RANKSORT;
    int SCH_DATA_CNT;
    int SH_DATA_LENGTH;
    int msg_scr_x;
    int[][] WorkSort;
    int touch_no;

    /* <<ランキング画面>> */
    void procRanking(int key) {
        boolean chg_table = false;
        touch_no = TouchSystem.chkTouchBank(0, 3);

        if ((key & 0x200) != 0) {
            MediaPlay(15, 1);
            MENU_PM[7] ^= 1;
            // MENU_PM[8] packs a group in bit 2 and a column in bits 0-1, with 8 as a separate
            // table outside both groups. Adding 4 mod 8 keeps the column and flips the group, e.g.
            // 1 -> 5 and 5 -> 1. From 8 it gives 4.
            MENU_PM[8] = ((MENU_PM[8] + 4) & 0x7);
            chg_table = true;
        } else if ((key & 0x400) != 0) {
            MediaPlay(17, 1);
            MENU_PM[0] = 10;
            SetSoftKey(512);
            MENU_PM[7] = 0;
            msg_scr_x = 0;
        } else if ((key & 4) != 0 || touch_no == 0) {
            // Entries in one group plus table 8 form a five-step ring. Left goes 8 -> col 3 -> ...
            // -> col 0 -> 8, and right runs the other way.
            if (MENU_PM[8] == 8) {
                MENU_PM[8] = ((MENU_PM[7] << 2) + 3);
            } else if ((MENU_PM[8] & 0x03) == 0) {
                MENU_PM[8] = 8;
            } else {
                MENU_PM[8]--;
            }
            chg_table = true;
            MediaPlay(16, 1);
        } else if ((key & 8) != 0 || touch_no == 1) {
            if (MENU_PM[8] == 8) {
                MENU_PM[8] = (MENU_PM[7] << 2);
            } else if ((MENU_PM[8] & 0x03) == 0x03) {
                MENU_PM[8] = 8;
            } else {
                MENU_PM[8]++;
            }
            chg_table = true;
            MediaPlay(16, 1);
        } else if (MENU_PM[10] > 5) {
            if ((key & 1) != 0 || touch_no == 2) {
                if (MENU_PM[9] > 0) {
                    MENU_PM[9]--;
                    MediaPlay(16, 1);
                }
            } else if ((key & 2) != 0 || touch_no == 3) {
                // Five rows are visible, so the top-row offset MENU_PM[9] ranges from 0 to
                // MENU_PM[10]-5. With 8 teams that is 0..3. Scrolling is only offered when there
                // are more than five rows.
                if (MENU_PM[9] + 5 < MENU_PM[10]) {
                    MENU_PM[9]++;
                    MediaPlay(16, 1);
                }
            }
        }
        if (chg_table == true) {
            MENU_PM[9] = 0;
            MENU_PM[10] = getTikuMaxTeamNum(MENU_PM[8]);
            RankSort(2);
            TikuSort2(MENU_PM[8]);
            // &0xFF reads the schedule index as unsigned before it is compared with
            // SH_DATA_LENGTH.
            if (m_System[83] <= 0 && (m_System[72] & 0xFF) < SH_DATA_LENGTH) setDivisionWinner(true);
            else setDivisionWinner(false);
            if (MENU_PM[8] == 8) {
                SetSoftKey(512);
            } else if (MENU_PM[7] == 0) {
                SetSoftKey(1114624);
            } else {
                SetSoftKey(1049088);
            }

        }
    }

    /* <<球団選択画面>> */
    void TeamSel(int key) {
        if (MENU_PM[1] != 0 && MENU_PM[1] != 2) {
            touch_no = TouchSystem.chkTouchBank(0, 30);

            // Tapping the entry that is already highlighted counts as confirm. Tapping another
            // entry only moves the cursor, and a negative touch_no means no tap.
            if (MENU_PM[3] == touch_no) {
                key |= 0x10;
            } else if (touch_no >= 0) {
                MENU_PM[3] = touch_no;
                MediaPlay(16, 1);
            }
            if ((key & 0x10) != 0) {
                MediaPlay(15, 1);
                if (MENU_PM[3] < 30) {
                    m_System[39] = (byte) (MENU_PM[3] + 1);
                    // Selections 0..13 belong to group 0 and 14..29 to group 1. This is the same
                    // 14/16 split RankingSort2 uses for m_System[41..54] and [55..70].
                    m_System[40] = MENU_PM[3] < 14 ? (byte) 0 : (byte) 1;
                    MENU_PM[0] = 9;

                    m_System[32] = MENU_PM[3] < 14 ? (byte) 0 : (byte) 1;
                    MENU_PM[8] = 0x05;
                    MENU_PM[7] = 0;
                    backUpOption(3);
                    msg_scr_x = 0;
                } else {
                    MENU_PM[0] = 6;
                    for (int i = 0; i < 5; i++) {
                        MENU_PM[i + 12] = -1;
                    }
                    MENU_PM[4] = 0;
                    MENU_PM[7] = 0;
                }
            } else if ((key & 1) != 0) {
                // Teams form a 10-wide grid of rows 0-9, 10-19 and 20-29, with entry 30 as a
                // single row below it. Up from the top row goes to 30, and up from 30 goes to row
                // 20.
                if (MENU_PM[3] < 10) {
                    MENU_PM[3] = 30;
                } else if (MENU_PM[3] == 30) {
                    MENU_PM[3] = 20;
                } else {
                    MENU_PM[3] -= 10;
                }
                MediaPlay(16, 1);
            } else if ((key & 2) != 0) {
                if (MENU_PM[3] == 30) {
                    MENU_PM[3] = 0;
                } else if (MENU_PM[3] < 20) {
                    MENU_PM[3] += 10;
                } else {
                    MENU_PM[3] = 30;
                }
                MediaPlay(16, 1);
            } else if ((key & 4) != 0) {
                MENU_PM[3] = MENU_PM[3] <= 0 ? 29 : MENU_PM[3] - 1;
                MediaPlay(16, 1);
            } else if ((key & 8) != 0) {
                MENU_PM[3] = MENU_PM[3] >= 29 ? 0 : MENU_PM[3] + 1;
                MediaPlay(16, 1);
            } else if ((key & 0x400) != 0) {
                MediaPlay(17, 1);
                MENU_PM[0] = 0;
                ResRelease(1);
            }
        } else {
            touch_no = TouchSystem.chkTouchBank(0, 30 + 13);

            // MENU_PM[7] picks which cursor is edited: MENU_PM[3] for the first pick and
            // MENU_PM[4] for the second.
            if (MENU_PM[MENU_PM[7] + 3] == touch_no) {
                key |= 0x10;
            } else if (touch_no >= 0) {
                MENU_PM[MENU_PM[7] + 3] = touch_no;
                MediaPlay(16, 1);
            }
            if ((key & 0x10) != 0) {
                // Entries 30..35 are registered players stored as 169-byte records from 59112,
                // e.g. entry 32 is checked at 59112 + 2*169 = 59450. A zero first byte gets the
                // reject sound 11 and the pick is not taken.
                if (MENU_PM[MENU_PM[7] + 3] >= 30 && m_System[59112 + (MENU_PM[MENU_PM[7] + 3] - 30) * 169] == 0) { // プレイ登録済の選手のみ選択可能
                    MediaPlay(11, 1);
                } else if (MENU_PM[7] == 1 && MENU_PM[3] == MENU_PM[4]) {
                    MediaPlay(11, 1);
                } else {
                    MediaPlay(15, 1);
                    MENU_PM[7]++;
                    if (MENU_PM[7] > 1) {
                        MENU_PM[0] = 7;
                        MENU_PM[5] = 0;
                        msg_scr_x = 0;
                    } else {
                        // After the first pick, the second cursor starts in the other group: 14 if
                        // the first pick was below 14, otherwise 0.
                        MENU_PM[4] = 14;
                        if (MENU_PM[3] >= 14) {
                            MENU_PM[4] = 0;
                        }
                    }
                }
            } else if ((key & 1) != 0) {
                // Cursor values run 0..35. Down is only allowed below 26, so 25 goes to 35 and
                // nothing moves past 35.
                if (MENU_PM[MENU_PM[7] + 3] >= 10) {
                    MENU_PM[MENU_PM[7] + 3] -= 10;
                    MediaPlay(16, 1);
                }
            } else if ((key & 2) != 0) {
                if (MENU_PM[MENU_PM[7] + 3] < 26) {
                    MENU_PM[MENU_PM[7] + 3] += 10;
                    MediaPlay(16, 1);
                }
            } else if ((key & 4) != 0) {
                MENU_PM[MENU_PM[7] + 3] = MENU_PM[MENU_PM[7] + 3] <= 0 ? 35 : MENU_PM[MENU_PM[7] + 3] - 1;
                MediaPlay(16, 1);
            } else if ((key & 8) != 0) {
                MENU_PM[MENU_PM[7] + 3] = MENU_PM[MENU_PM[7] + 3] >= 35 ? 0 : MENU_PM[MENU_PM[7] + 3] + 1;
                MediaPlay(16, 1);
            } else if ((key & 0x400) != 0) {
                MediaPlay(17, 1);
                if (MENU_PM[1] == 0) {
                    MENU_PM[0] = 0;
                    ResRelease(1);
                } else {
                    MENU_PM[0] = 39;
                }
            }
        }
    }

    // ゲームをするかチェックする
    boolean check_Game() {
        // m_System[72] is read as unsigned 0..255. Past the last schedule row there is no game.
        if (SCH_DATA_CNT <= (m_System[72] & 0xFF)) {
            return false;
        }
        if (m_System[74] >= 3) return false;
        // Each schedule row holds 15 records of 5 bytes, so it needs at least 75 bytes. Bytes 2
        // and 3 of a record are compared with the selected team in m_System[39].
        for (int i = 0; i < 15; i++) {
            if (SCH_DATA[m_System[72] & 0xFF][i * 5 + 2] == m_System[39]) return true;
            if (SCH_DATA[m_System[72] & 0xFF][i * 5 + 3] == m_System[39]) return true;
        }
        return false;
    }

    /* <<オーダー設定>> */
    void check_Order(int mode) {
        for (int i = 0; i < 28; i++) {
            if ((AR_PARA[i][4] & 0x0F) > 0) {
                // The low nibble of columns 4 and 5 is a 1-based order slot, with 0 meaning not in
                // that order. The high nibble is the position, e.g. 0x35 gives slot index 4 and
                // position 3. Column 4 fills list 0 and column 5 fills list 1. Slots that no row
                // names keep their previous values.
                ORDER_DH[0][(AR_PARA[i][4] & 0x0F) - 1] = AR_PARA[i][0];
                if (mode == 0) ORDER_POS[0][(AR_PARA[i][4] & 0x0F) - 1] = (AR_PARA[i][4] >> 4) & 0x0F;
            }
            if ((AR_PARA[i][5] & 0x0F) > 0) {
                ORDER_DH[1][(AR_PARA[i][5] & 0x0F) - 1] = AR_PARA[i][0];
                if (mode == 0) ORDER_POS[1][(AR_PARA[i][5] & 0x0F) - 1] = (AR_PARA[i][5] >> 4) & 0x0F;
            }
        }
    }

    /* <<その他ランキングソート>> */
    void RankingSort2(int cd, int mode, int sort) {
        int i, j, k, KP, KB, team;

        for (i = 0; i < 30; i++) {
            for (j = 0; j < 14; j++) {
                RANKSORT[i][j] = 0;
            }
        }
        // m_System[41..] maps the 1-based selection in m_System[39] to a 1-based team number. The
        // -1 makes it 0-based for GetERA and GetRESULT.
        team = m_System[41 + m_System[39] - 1] - 1;
        if (cd == 0) { /* 投手 */

            if (mode == 0) { // 個人であるとき
                for (i = 0; i < 12; i++) { // 登録選手分
                    RANKSORT[i][0] = team;
                    RANKSORT[i][1] = i;
                    RANKSORT[i][2] = GetERA(team, i);
                    RANKSORT[i][8] = GetRESULT(team, i, 230);
                    RANKSORT[i][10] = GetRESULT(team, i, 232);
                    RANKSORT[i][9] = GetRESULT(team, i, 234);
                    RANKSORT[i][4] = GetRESULT(team, i, 236);
                    RANKSORT[i][5] = GetRESULT(team, i, 238);
                    RANKSORT[i][6] = GetRESULT(team, i, 240);
                    RANKSORT[i][7] = GetRESULT(team, i, 242);
                    RANKSORT[i][3] = GetRESULT(team, i, 244);
                    RANKSORT[i][13] = GetRESULT(team, i, 246);
                    RANKSORT[i][11] = GetRESULT(team, i, 250);
                    RANKSORT[i][12] = GetRESULT(team, i, 248);
                }
                SortPich(GetGameCnt(team + 1), sort);
            } else { // リーグ別ランキング
                for (i = 0; i < 30; i++) {
                    if (sort == 0) {
                        // For ERA, lower is better, so empty rows hold 10000 and any ERA below it
                        // displaces them. An ERA of 10000 or more is never listed. For other
                        // stats, empty rows hold -1, and only values above 0 are tried.
                        RANKSORT[i][sort + 2] = 10000;
                    } else {
                        RANKSORT[i][sort + 2] = -1;
                    }
                }
                // mode 2 は後半 16 チーム、それ以外は先頭 14 チームを見る
                int leage = 0;
                int leage_m = 14;
                // Mode 2 ranks the 16 teams listed at m_System[55..70]. Any other non-zero mode
                // ranks the 14 teams at m_System[41..54].
                if (mode == 2) {
                    leage = 14;
                    leage_m = 16;
                }
                for (i = 0; i < leage_m; i++) { // 合計チーム数分
                    team = m_System[leage + 41 + i] - 1; // チーム番号をセット
                    // KP is the minimum count in result 244 needed to enter the ERA table, e.g. 20
                    // games with m_System[37] = 1 gives 40. It is forced to at least 1 so a team
                    // with no games does not let every pitcher qualify.
                    KP = ((GetGameCnt(team + 1)) * (m_System[37] + 1)); // 最低限のイニング数
                    if (KP <= 0)
                        KP = 1;
                    for (j = 0; j < 12; j++) { // 合計ピッチャー数分
                        int ck = -1;
                        if (sort == 0) {
                            if (GetRESULT(team, j, 244) >= KP) {
                                int wint = GetERA(team, j);
                                // 防御率は低いほど上位のためこの順番
                                for (k = 0; k < 30; k++) {
                                    if (RANKSORT[k][sort + 2] > wint) {
                                        ck = k;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Maps each sort code to the GetRESULT offset stored in column sort+2
                            // below. Code 1 reads 244 into column 3, and code 11 reads 246 into
                            // column 13. The two lists must change together.
                            final int chkV[] = {0, 244, 236,
                                    238, 240, 242,
                                    230, 234, 232,
                                    250, 248, 246};
                            int wint = GetRESULT(team, j, chkV[sort]);
                            if (wint > 0) {
                                for (k = 0; k < 30; k++) {
                                    if (RANKSORT[k][sort + 2] < wint) {
                                        ck = k;
                                        break;
                                    }
                                }
                            }
                        }
                        if (ck >= 0) {
                            // Moves rows ck..28 down by one and drops row 29, so only the best 30
                            // are kept. Ties go below the earlier entry because the search uses a
                            // strict comparison.
                            for (k = 28; k >= ck; k--) {
                                RANKSORT[k + 1][0] = RANKSORT[k][0];
                                RANKSORT[k + 1][1] = RANKSORT[k][1];
                                RANKSORT[k + 1][2] = RANKSORT[k][2];
                                RANKSORT[k + 1][3] = RANKSORT[k][3];
                                RANKSORT[k + 1][4] = RANKSORT[k][4];
                                RANKSORT[k + 1][5] = RANKSORT[k][5];
                                RANKSORT[k + 1][6] = RANKSORT[k][6];
                                RANKSORT[k + 1][7] = RANKSORT[k][7];
                                RANKSORT[k + 1][8] = RANKSORT[k][8];
                                RANKSORT[k + 1][9] = RANKSORT[k][9];
                                RANKSORT[k + 1][10] = RANKSORT[k][10];
                                RANKSORT[k + 1][11] = RANKSORT[k][11];
                                RANKSORT[k + 1][12] = RANKSORT[k][12];
                                RANKSORT[k + 1][13] = RANKSORT[k][13];
                            }
                            RANKSORT[ck][0] = team;
                            RANKSORT[ck][1] = j;
                            RANKSORT[ck][2] = GetERA(team, j);
                            RANKSORT[ck][3] = GetRESULT(team, j, 244);
                            RANKSORT[ck][4] = GetRESULT(team, j, 236);
                            RANKSORT[ck][5] = GetRESULT(team, j, 238);
                            RANKSORT[ck][6] = GetRESULT(team, j, 240);
                            RANKSORT[ck][7] = GetRESULT(team, j, 242);
                            RANKSORT[ck][8] = GetRESULT(team, j, 230);
                            RANKSORT[ck][9] = GetRESULT(team, j, 234);
                            RANKSORT[ck][10] = GetRESULT(team, j, 232);
                            RANKSORT[ck][11] = GetRESULT(team, j, 250);
                            RANKSORT[ck][12] = GetRESULT(team, j, 248);
                            RANKSORT[ck][13] = GetRESULT(team, j, 246);
                        }
                    }
                }
            }
        } else { /* 打者 */
            if (mode == 0) { // 個人であるとき
                for (i = 0; i < 25; i++) {
                    RANKSORT[i][0] = team;
                    RANKSORT[i][1] = i;
                    RANKSORT[i][2] = GetBRA(team, i);
                    RANKSORT[i][3] = GetRESULT(team, i, 254);
                    RANKSORT[i][8] = GetRESULT(team, i, 264);
                    RANKSORT[i][4] = GetRESULT(team, i, 256);
                    RANKSORT[i][5] = GetRESULT(team, i, 258);
                    RANKSORT[i][6] = GetRESULT(team, i, 260);
                    RANKSORT[i][7] = GetRESULT(team, i, 262);
                    RANKSORT[i][9] = GetRESULT(team, i, 266);
                    RANKSORT[i][10] = GetRESULT(team, i, 268);
                    RANKSORT[i][11] = GetRESULT(team, i, 270);
                    RANKSORT[i][12] = GetRESULT(team, i, 272);
                    RANKSORT[i][13] = GetRESULT(team, i, 274);
                }
                SortBatt(GetGameCnt(team + 1), sort);
            } else {
                for (i = 0; i < 30; i++) {
                    RANKSORT[i][sort + 2] = -1;
                }
                int leage = 0;
                int leage_m = 14;
                if (mode == 2) {
                    leage = 14;
                    leage_m = 16;
                }
                for (i = 0; i < leage_m; i++) { // 合計チーム数分
                    team = m_System[leage + 41 + i] - 1; // チーム番号をセット

                    // Unlike KP there is no floor of 1, and a batter must strictly exceed KB to
                    // enter.
                    KB = (GetGameCnt(team + 1)) * (m_System[37] + 1); // 最低限の打席数
                    for (j = 0; j < 25; j++) { // 合計打者数分
                        int ck = -1;
                        if (sort == 0) {
                            if (GetRESULT(team, j, 254) > KB) {
                                int wint = GetBRA(team, j);
                                // 打率は高いほど上位のためこの順番
                                for (k = 0; k < 30; k++) {
                                    if (RANKSORT[k][sort + 2] < wint) {
                                        ck = k;
                                        break;
                                    }
                                }
                            }
                        } else {
                            final int chkV2[] = {0, 254, 256,
                                    258, 260, 262,
                                    264, 266, 268,
                                    270, 272, 274};
                            int wint = GetRESULT(team, j, chkV2[sort]);
                            if (wint > 0) {
                                for (k = 0; k < 30; k++) {
                                    if (RANKSORT[k][sort + 2] < wint) {
                                        ck = k;
                                        break;
                                    }
                                }
                            }
                        }
                        if (ck >= 0) {
                            for (k = 28; k >= ck; k--) {
                                RANKSORT[k + 1][0] = RANKSORT[k][0];
                                RANKSORT[k + 1][1] = RANKSORT[k][1];
                                RANKSORT[k + 1][2] = RANKSORT[k][2];
                                RANKSORT[k + 1][3] = RANKSORT[k][3];
                                RANKSORT[k + 1][4] = RANKSORT[k][4];
                                RANKSORT[k + 1][5] = RANKSORT[k][5];
                                RANKSORT[k + 1][6] = RANKSORT[k][6];
                                RANKSORT[k + 1][7] = RANKSORT[k][7];
                                RANKSORT[k + 1][8] = RANKSORT[k][8];
                                RANKSORT[k + 1][9] = RANKSORT[k][9];
                                RANKSORT[k + 1][10] = RANKSORT[k][10];
                                RANKSORT[k + 1][11] = RANKSORT[k][11];
                                RANKSORT[k + 1][12] = RANKSORT[k][12];
                                RANKSORT[k + 1][13] = RANKSORT[k][13];
                            }
                            RANKSORT[ck][0] = team;
                            RANKSORT[ck][1] = j;
                            RANKSORT[ck][2] = GetBRA(team, j);
                            RANKSORT[ck][3] = GetRESULT(team, j, 254);
                            RANKSORT[ck][4] = GetRESULT(team, j, 256);
                            RANKSORT[ck][5] = GetRESULT(team, j, 258);
                            RANKSORT[ck][6] = GetRESULT(team, j, 260);
                            RANKSORT[ck][7] = GetRESULT(team, j, 262);
                            RANKSORT[ck][8] = GetRESULT(team, j, 264);
                            RANKSORT[ck][9] = GetRESULT(team, j, 266);
                            RANKSORT[ck][10] = GetRESULT(team, j, 268);
                            RANKSORT[ck][11] = GetRESULT(team, j, 270);
                            RANKSORT[ck][12] = GetRESULT(team, j, 272);
                            RANKSORT[ck][13] = GetRESULT(team, j, 274);
                        }
                    }
                }
            }
        }
    }

    /* <<個人ピッチランキングソート>> */
    void SortPich(int val, int sort) {
        int i;

        for (i = 24; i >= 0; i--) {
            for (int j = 13; j >= 0; j--) {
                WorkSort[i][j] = 0;
            }
        }

        if (sort == 0) { // 防御率順（規定到達者を先に並べる）
            // This is the same quota as KP in RankingSort2 but without the floor of 1, so with val
            // 0 every pitcher qualifies.
            int i1 = val * (m_System[37] + 1);
            for (i = 0; i < 25; i++) {
                // Empty rows get ERA 999999 and count -1. The -1 marks a row as never filled for
                // the second pass.
                WorkSort[i][2] = 999999;
                WorkSort[i][3] = -1;
            }
            for (i = 0; i < 12; i++) {
                if (RANKSORT[i][3] >= i1) {
                    int ck = -1;
                    for (int j = 0; j < 25; j++) {
                        if (RANKSORT[i][2] < WorkSort[j][2]) {
                            ck = j;
                            break;
                        }
                    }
                    if (ck >= 0) {
                        for (int j = 23; j >= ck; j--) {
                            for (int k = 0; k < 14; k++) {
                                WorkSort[j + 1][k] = WorkSort[j][k];
                            }
                        }
                        for (int k = 0; k < 14; k++) {
                            WorkSort[ck][k] = RANKSORT[i][k];
                        }
                    }
                }
            }
            for (i = 0; i < 12; i++) {
                if (RANKSORT[i][3] < i1) { // 規定未満のもの
                    int ck = -1;
                    for (int j = 0; j < 25; j++) {
                        // A row not meeting the quota can only take a slot whose column 3 is still
                        // -1, which holds only for never-filled rows. So while counts are
                        // non-negative, these rows land after every qualifier in the order they
                        // were read, not in ERA order.
                        if (RANKSORT[i][2] < WorkSort[j][2] && WorkSort[j][3] < 0) {
                            ck = j;
                            break;
                        }
                    }
                    if (ck >= 0) {
                        for (int j = 23; j >= ck; j--) {
                            for (int k = 0; k < 14; k++) {
                                WorkSort[j + 1][k] = WorkSort[j][k];
                            }
                        }
                        for (int k = 0; k < 14; k++) {
                            WorkSort[ck][k] = RANKSORT[i][k];
                        }
                    }
                }
            }
        } else { // その他の項目は大きい順
            // -1 in empty rows means any value of 0 or more is placed, in descending order. Ties
            // keep input order.
            for (i = 0; i < 25; i++) {
                WorkSort[i][sort + 2] = -1;
            }
            for (i = 0; i < 12; i++) {
                int ck = -1;
                for (int j = 0; j < 25; j++) {
                    if (RANKSORT[i][sort + 2] > WorkSort[j][sort + 2]) {
                        ck = j;
                        break;
                    }
                }
                if (ck >= 0) {
                    for (int j = 23; j >= ck; j--) {
                        for (int k = 0; k < 14; k++) {
                            WorkSort[j + 1][k] = WorkSort[j][k];
                        }
                    }
                    for (int k = 0; k < 14; k++) {
                        WorkSort[ck][k] = RANKSORT[i][k];
                    }
                }
            }
        }
        // Only rows 0..24 are copied back. Rows 25..29 keep whatever RankingSort2 cleared them to.
        for (i = 0; i < 25; i++) {
            for (int j = 0; j < 14; j++) {
                RANKSORT[i][j] = WorkSort[i][j];
            }
        }
    }// : SortPich

}
