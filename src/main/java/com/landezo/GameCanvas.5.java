package com.landezo;

import java.lang.reflect.Array;

public class GameCanvas {
    static int[] m_Integer = new int[23];
    static byte[] m_System = new byte[77260 + 1048];
    static byte[][] SCH_DATA;
    int[] SS_PARM = new int[16];
    int SCH_DATA_CNT;
    int SH_DATA_LENGTH;
    static Image[] baseImage;
    static Image[] fieldImage;
    static Image[] pichImage;
    static Image[] yasuImage;
    static Image[] runnImage;
    static Image[] simImage;
    static Image[] tex;
    static Image[] workImage;
    Image[] battImage2 = new Image[4];

    // ペナントを最初から
    void ClearPenant() {
        int i, j;

        for (i = 14; i < 59000; i++) {
            m_System[i] = 0;
        }
        for (i = 70288; i < 77456; i++) {
            m_System[i] = 0;
        }
        m_System[32] = 0;
        m_System[33] = 2;
        m_System[34] = 0;
        m_System[35] = 0;
        m_System[36] = 2;
        m_System[37] = 2;
        m_System[38] = 0;
        m_System[83] = 0;

        // Fills 41..71 with 1..31; byte 71 is then overwritten with 19.
        for (i = 41; i <= 71; i++) {
            m_System[i] = (byte) (i - 40);
        }
        m_System[71] = 19;
        m_System[74] = 0;
        m_System[75] = 1;
        m_System[76] = 1;
        m_System[77] = 1;
        m_System[78] = 1;
        m_System[79] = 1;
        m_System[80] = 1;
        m_System[81] = 1;
        m_System[82] = 1;
        // There are 30 blocks of 1350 bytes starting at 280, each holding 25 two-byte values 54
        // apart. Block 1, entry 2 sits at 1350 + 280 + 108 = 1738. The last value ends at 40727,
        // inside the cleared area. GetCondition is called once per value.
        for (i = 0; i < 30; i++) {
            for (j = 0; j < 25; j++) {
                shortToByte(m_System, i * 1350 + 280 + j * 54, (short) GetCondition());
            }
        }
        getKyState(2);

        // Writes the whole array, since 78308 is its full length.
        if (!writeScratchPad(m_System, 0, 78308, 0)) {
            return;
        }
    }

    boolean ChangePenant(int t1, int t2, int t3, int t4) {
        int i, j;
        int[][] SCH_SCRATCH = (int[][]) Array.newInstance(int.class, new int[] {11, 77});
        // There is room for 250 existing rows, so SCH_DATA_CNT must not exceed 250 before a stage
        // is added.
        byte[][] bkup = (byte[][]) Array.newInstance(byte.class, new int[] {250, 77});
        int[] date = new int[2];
        // New dates continue from the last existing row, so SCH_DATA must hold at least one row.
        int mm = SCH_DATA[SCH_DATA_CNT - 1][0];
        int dd = SCH_DATA[SCH_DATA_CNT - 1][1];
        int BKUP_SCH_DATA_CNT;
        // The row total is kept in one byte, so it is read back with & 255. A total above 255
        // wraps when it is written back as a byte.
        int ADD_SCH_CNT = m_System[40960] & 255;
        // Stage 0 pairs the four series held at 198..205 and adds 9 rows: rest, two home, rest,
        // two away, rest, one home, rest. Scratch rows 9 and 10 stay unused.
        if (m_System[83] <= 0) {

            for (i = 0; i < 11; i++) {
                for (j = 0; j < 77; j++) {
                    SCH_SCRATCH[i][j] = 0;
                }
            }
            // Clears the once-only result flags that MatchDec checks for these four series.
            m_System[206] = 0;
            m_System[207] = 0;
            m_System[208] = 0;
            m_System[209] = 0;
            // This sets byte 71 back to 19, the same value ClearPenant leaves there.
            m_System[71] = 19;

            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[0][0] = mm; //月
            SCH_SCRATCH[0][1] = dd; //日

            for (i = 1; i <= 2; i++) {
                date = AddDate(mm, dd);
                mm = date[0];
                dd = date[1];
                SCH_SCRATCH[i][0] = mm; //月(ホーム)
                SCH_SCRATCH[i][1] = dd; //日(ホーム)
                // Each match takes five columns, starting at 2, 7, 12 and 17: home team, visitor,
                // then the home team's stadium. Column 22 holds the stage status and column 27 the
                // comment number.
                SCH_SCRATCH[i][2] = m_System[198];
                SCH_SCRATCH[i][3] = m_System[199];
                SCH_SCRATCH[i][4] = GetHomeStadium(m_System[198]);
                SCH_SCRATCH[i][7] = m_System[200];
                SCH_SCRATCH[i][8] = m_System[201];
                SCH_SCRATCH[i][9] = GetHomeStadium(m_System[200]);
                SCH_SCRATCH[i][12] = m_System[202];
                SCH_SCRATCH[i][13] = m_System[203];
                SCH_SCRATCH[i][14] = GetHomeStadium(m_System[202]);
                SCH_SCRATCH[i][17] = m_System[204];
                SCH_SCRATCH[i][18] = m_System[205];
                SCH_SCRATCH[i][19] = GetHomeStadium(m_System[204]);
                // The byte cast when rows are copied stores 128 as -128, so readers must mask with
                // & 255.
                SCH_SCRATCH[i][22] = 128; //状態
                SCH_SCRATCH[i][27] = i; //コメント番号
            }
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[3][0] = mm; //月(レスト)
            SCH_SCRATCH[3][1] = dd; //日(レスト)

            for (i = 4; i <= 5; i++) {
                date = AddDate(mm, dd);
                mm = date[0];
                dd = date[1];
                SCH_SCRATCH[i][0] = mm; //月(アウェイ)
                SCH_SCRATCH[i][1] = dd; //日(アウェイ)
                SCH_SCRATCH[i][2] = m_System[199];
                SCH_SCRATCH[i][3] = m_System[198];
                SCH_SCRATCH[i][4] = GetHomeStadium(m_System[199]);
                SCH_SCRATCH[i][7] = m_System[201];
                SCH_SCRATCH[i][8] = m_System[200];
                SCH_SCRATCH[i][9] = GetHomeStadium(m_System[201]);
                SCH_SCRATCH[i][12] = m_System[203];
                SCH_SCRATCH[i][13] = m_System[202];
                SCH_SCRATCH[i][14] = GetHomeStadium(m_System[203]);
                SCH_SCRATCH[i][17] = m_System[205];
                SCH_SCRATCH[i][18] = m_System[204];
                SCH_SCRATCH[i][19] = GetHomeStadium(m_System[205]);
                SCH_SCRATCH[i][22] = 128; //状態
                SCH_SCRATCH[i][27] = i - 1; //コメント番号
            }
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[6][0] = mm; //月(レスト)
            SCH_SCRATCH[6][1] = dd; //日(レスト)

            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[7][0] = mm; //月(ホーム)
            SCH_SCRATCH[7][1] = dd; //日(ホーム)
            SCH_SCRATCH[7][2] = m_System[198];
            SCH_SCRATCH[7][3] = m_System[199];
            SCH_SCRATCH[7][4] = GetHomeStadium(m_System[198]);
            SCH_SCRATCH[7][7] = m_System[200];
            SCH_SCRATCH[7][8] = m_System[201];
            SCH_SCRATCH[7][9] = GetHomeStadium(m_System[200]);
            SCH_SCRATCH[7][12] = m_System[202];
            SCH_SCRATCH[7][13] = m_System[203];
            SCH_SCRATCH[7][14] = GetHomeStadium(m_System[202]);
            SCH_SCRATCH[7][17] = m_System[204];
            SCH_SCRATCH[7][18] = m_System[205];
            SCH_SCRATCH[7][19] = GetHomeStadium(m_System[204]);
            SCH_SCRATCH[7][22] = 128; //状態
            SCH_SCRATCH[7][27] = 5; //コメント番号
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[8][0] = mm; //月(レスト)
            SCH_SCRATCH[8][1] = dd; //日(レスト)
            ADD_SCH_CNT += 9;
        } else if (m_System[83] == 1) {
            for (i = 0; i < 11; i++) {
                for (j = 0; j < 77; j++) {
                    SCH_SCRATCH[i][j] = 0;
                }
            }
            m_System[210] = (byte) t1;
            m_System[211] = (byte) t2;
            m_System[212] = (byte) t3;
            m_System[213] = (byte) t4;
            m_System[214] = 0;
            m_System[215] = 0;
            m_System[71] = 19;
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[0][0] = mm;
            SCH_SCRATCH[0][1] = dd;
            for (i = 1; i <= 2; i++) {
                date = AddDate(mm, dd);
                mm = date[0];
                dd = date[1];
                SCH_SCRATCH[i][0] = mm; //月(ホーム)
                SCH_SCRATCH[i][1] = dd; //日(ホーム)
                SCH_SCRATCH[i][2] = m_System[210];
                SCH_SCRATCH[i][3] = m_System[211];
                SCH_SCRATCH[i][4] = GetHomeStadium(m_System[210]);
                SCH_SCRATCH[i][7] = m_System[212];
                SCH_SCRATCH[i][8] = m_System[213];
                SCH_SCRATCH[i][9] = GetHomeStadium(m_System[212]);
                SCH_SCRATCH[i][22] = 129; //状態
                SCH_SCRATCH[i][27] = i; //コメント番号
            }
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[3][0] = mm; //月(レスト)
            SCH_SCRATCH[3][1] = dd; //日(レスト)

            for (i = 4; i <= 6; i++) {
                date = AddDate(mm, dd);
                mm = date[0];
                dd = date[1];
                SCH_SCRATCH[i][0] = mm; //月(アウェイ)
                SCH_SCRATCH[i][1] = dd; //日(アウェイ)
                SCH_SCRATCH[i][2] = m_System[211];
                SCH_SCRATCH[i][3] = m_System[210];
                SCH_SCRATCH[i][4] = GetHomeStadium(m_System[211]);
                SCH_SCRATCH[i][7] = m_System[213];
                SCH_SCRATCH[i][8] = m_System[212];
                SCH_SCRATCH[i][9] = GetHomeStadium(m_System[213]);
                SCH_SCRATCH[i][22] = 129; //状態
                SCH_SCRATCH[i][27] = i - 1; //コメント番号
            }
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[7][0] = mm; //月(レスト)
            SCH_SCRATCH[7][1] = dd; //日(レスト)

            for (i = 8; i <= 9; i++) {
                date = AddDate(mm, dd);
                mm = date[0];
                dd = date[1];
                SCH_SCRATCH[i][0] = mm; //月(ホーム)
                SCH_SCRATCH[i][1] = dd; //日(ホーム)
                SCH_SCRATCH[i][2] = m_System[210];
                SCH_SCRATCH[i][3] = m_System[211];
                SCH_SCRATCH[i][4] = GetHomeStadium(m_System[210]);
                SCH_SCRATCH[i][7] = m_System[212];
                SCH_SCRATCH[i][8] = m_System[213];
                SCH_SCRATCH[i][9] = GetHomeStadium(m_System[212]);
                SCH_SCRATCH[i][22] = 129; //状態
                SCH_SCRATCH[i][27] = i - 2; //コメント番号
            }
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[10][0] = mm; //月(レスト)
            SCH_SCRATCH[10][1] = dd; //日(レスト)
            ADD_SCH_CNT += 11;
        } else if (m_System[83] == 2) {
            for (i = 0; i < 11; i++) {
                for (j = 0; j < 77; j++) {
                    SCH_SCRATCH[i][j] = 0;
                }
            }
            m_System[216] = (byte) t1;
            m_System[217] = (byte) t2;
            m_System[219] = 0;
            m_System[71] = 19;
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[0][0] = mm;
            SCH_SCRATCH[0][1] = dd;
            for (i = 1; i <= 2; i++) {
                date = AddDate(mm, dd);
                mm = date[0];
                dd = date[1];
                SCH_SCRATCH[i][0] = mm; //月(ホーム)
                SCH_SCRATCH[i][1] = dd; //日(ホーム)
                SCH_SCRATCH[i][2] = t1;
                SCH_SCRATCH[i][3] = t2;
                SCH_SCRATCH[i][4] = GetHomeStadium(t1);
                SCH_SCRATCH[i][22] = 130; //状態
                SCH_SCRATCH[i][27] = i; //コメント番号
            }
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[3][0] = mm; //月(レスト)
            SCH_SCRATCH[3][1] = dd; //日(レスト)

            for (i = 4; i <= 6; i++) {
                date = AddDate(mm, dd);
                mm = date[0];
                dd = date[1];
                SCH_SCRATCH[i][0] = mm; //月(アウェイ)
                SCH_SCRATCH[i][1] = dd; //日(アウェイ)
                SCH_SCRATCH[i][2] = t2;
                SCH_SCRATCH[i][3] = t1;
                SCH_SCRATCH[i][4] = GetHomeStadium(t2);
                SCH_SCRATCH[i][22] = 130; //状態
                SCH_SCRATCH[i][27] = i - 1; //コメント番号
            }
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[7][0] = mm; //月(レスト)
            SCH_SCRATCH[7][1] = dd; //日(レスト)

            for (i = 8; i <= 9; i++) {
                date = AddDate(mm, dd);
                mm = date[0];
                dd = date[1];
                SCH_SCRATCH[i][0] = mm; //月(ホーム)
                SCH_SCRATCH[i][1] = dd; //日(ホーム)
                SCH_SCRATCH[i][2] = t1;
                SCH_SCRATCH[i][3] = t2;
                SCH_SCRATCH[i][4] = GetHomeStadium(t1);
                SCH_SCRATCH[i][22] = 130; //状態
                SCH_SCRATCH[i][27] = i - 2; //コメント番号
            }
            date = AddDate(mm, dd);
            mm = date[0];
            dd = date[1];
            SCH_SCRATCH[10][0] = mm; //月(レスト)
            SCH_SCRATCH[10][1] = dd; //日(レスト)
            ADD_SCH_CNT += 11;
        } else {
            return false;
        }

        for (i = 0; i < SCH_DATA_CNT; i++) {
            for (j = 0; j < 77; j++) {
                bkup[i][j] = SCH_DATA[i][j];
            }
        }
        BKUP_SCH_DATA_CNT = SCH_DATA_CNT;

        // The schedule is rebuilt at the new total size. Old rows are copied back first, and the
        // scratch rows fill the tail. This relies on m_System[40960] matching SCH_DATA_CNT on
        // entry, so the tail is exactly 9 or 11 rows and jj stays below 11.
        SCH_DATA = (byte[][]) Array.newInstance(byte.class, new int[] {ADD_SCH_CNT, 77});
        SCH_DATA_CNT = ADD_SCH_CNT;
        SH_DATA_LENGTH = SCH_DATA_CNT;
        m_System[40960] = (byte) ADD_SCH_CNT;
        int SCH_NO = 0;
        for (i = 0; i < BKUP_SCH_DATA_CNT; i++) {
            for (j = 0; j < 77; j++) {
                SCH_DATA[i][j] = bkup[i][j];
            }
            SCH_NO++;
        }
        int jj = 0;
        for (i = SCH_NO; i < SCH_DATA_CNT; i++) {
            for (j = 0; j < 77; j++) {
                SCH_DATA[i][j] = (byte) SCH_SCRATCH[jj][j];
            }
            jj++;
        }
        // Advancing the stage makes the next MatchDec judge the series added here: stage 0 becomes
        // 1, 1 becomes 2, and 2 becomes 3.
        int k2 = (m_System[83] & 255) + 1;
        m_System[83] = (byte) k2;
        return true;
    }

    /**
     * Judges the series set up by the previous ChangePenant. A series is decided once either side
     * reaches 3 wins in stage 1, or 4 wins in stages 2 and 3. Its columns are then cleared from
     * row NKD onward, so its remaining games drop out of the schedule. Each series is judged only
     * once, guarded by its flag. Returns true when the player's team was in a newly decided
     * series; in stage 1 this happens only when it lost.
     */
    boolean MatchDec() {
        int i;
        boolean BRK = false;
        // The compare is signed, so stage bytes of 128 and above read as negative and also return
        // false.
        if (m_System[83] <= 0) {
            return false;
        }
        int NKD = m_System[72] & 255;
        // The team table at 41 is indexed by m_System[39], counting from 1.
        int myTeam = m_System[m_System[39] - 1 + 41];
        // チーム番号31以上は対応するチームに読み替える
        int myTeam2 = -1;
        // Teams above 30 map through 169-byte records starting at 59112. For example, team 33
        // reads 59112 + 2 * 169 = 59450. ClearPenant leaves this area intact.
        if (myTeam > 30) {
            myTeam2 = m_System[59112 + (myTeam - 31) * 169];
        }
        if (m_System[83] == 1) {
            int game1t1 = m_System[174];
            int game1t2 = m_System[175];
            if (game1t1 >= 3 || game1t2 >= 3) {
                for (i = NKD; i < SH_DATA_LENGTH; i++) {
                    SCH_DATA[i][2] = 0;
                    SCH_DATA[i][3] = 0;
                    SCH_DATA[i][4] = 0;
                }
                if (m_System[206] <= 0) {
                    SS_PARM[13] = 0;
                    m_System[206] = 1;
                    if (myTeam2 >= 0) {
                        // Once applied, the mapped number replaces myTeam for the rest of the
                        // call.
                        myTeam = myTeam2;
                    }
                    // BRK marks the player's team as beaten. Either it is the first side and the
                    // first side stayed under 3 wins, or it is the second side and the first side
                    // reached 3.
                    if (m_System[198] == myTeam && game1t1 < 3) {
                        BRK = true;
                    }
                    if (!BRK && m_System[199] == myTeam && game1t1 >= 3) {
                        BRK = true;
                    }
                }
            }

            int game2t1 = m_System[176];
            int game2t2 = m_System[177];
            if (game2t1 >= 3 || game2t2 >= 3) {
                for (i = NKD; i < SH_DATA_LENGTH; i++) {
                    SCH_DATA[i][7] = 0;
                    SCH_DATA[i][8] = 0;
                    SCH_DATA[i][9] = 0;
                }
                if (m_System[207] <= 0) {
                    SS_PARM[13] = 0;
                    m_System[207] = 1;
                    if (myTeam2 >= 0) {
                        myTeam = myTeam2;
                    }
                    if (m_System[200] == myTeam && game2t1 < 3) {
                        BRK = true;
                    }
                    if (!BRK && m_System[201] == myTeam && game2t1 >= 3) {
                        BRK = true;
                    }
                }
            }

            int game3t1 = m_System[178];
            int game3t2 = m_System[179];
            if (game3t1 >= 3 || game3t2 >= 3) {
                for (i = NKD; i < SH_DATA_LENGTH; i++) {
                    SCH_DATA[i][12] = 0;
                    SCH_DATA[i][13] = 0;
                    SCH_DATA[i][14] = 0;
                }
                if (m_System[208] <= 0) {
                    SS_PARM[13] = 0;
                    m_System[208] = 1;
                    if (myTeam2 >= 0) {
                        myTeam = myTeam2;
                    }

                    if (m_System[202] == myTeam && game3t1 < 3) {
                        BRK = true;
                    }
                    if (!BRK && m_System[203] == myTeam && game3t1 >= 3) {
                        BRK = true;
                    }
                }
            }

            int game4t1 = m_System[180];
            int game4t2 = m_System[181];
            if (game4t1 >= 3 || game4t2 >= 3) {
                for (i = NKD; i < SH_DATA_LENGTH; i++) {
                    SCH_DATA[i][17] = 0;
                    SCH_DATA[i][18] = 0;
                    SCH_DATA[i][19] = 0;
                }
                if (m_System[209] <= 0) {
                    SS_PARM[13] = 0;
                    m_System[209] = 1;
                    if (myTeam2 >= 0) {
                        myTeam = myTeam2;
                    }
                    if (m_System[204] == myTeam && game4t1 < 3) {
                        BRK = true;
                    }
                    if (!BRK && m_System[205] == myTeam && game4t1 >= 3) {
                        BRK = true;
                    }
                }
            }
            if (BRK) {
                return true;
            } else {
                return false;
            }
        } else if (m_System[83] == 2) {
            int sh1t1 = m_System[182];
            int sh1t2 = m_System[183];
            if (sh1t1 >= 4 || sh1t2 >= 4) {
                for (i = NKD; i < SH_DATA_LENGTH; i++) {
                    SCH_DATA[i][2] = 0;
                    SCH_DATA[i][3] = 0;
                    SCH_DATA[i][4] = 0;
                }
                if (m_System[214] <= 0) {
                    SS_PARM[13] = 0;
                    m_System[214] = 1;
                    if (myTeam2 >= 0) {
                        myTeam = myTeam2;
                    }
                    // From stage 2 on, BRK is set whenever the player's team played, win or lose.
                    // SS_PARM[13] becomes 1 only for a win.
                    if (m_System[210] == myTeam) {
                        if (sh1t1 >= 4) {
                            SS_PARM[13] = 1;
                        }
                        BRK = true;
                    }
                    if (!BRK) {
                        if (m_System[211] == myTeam) {
                            if (sh1t1 < 4 && sh1t2 >= 4) {
                                SS_PARM[13] = 1;
                            }
                            BRK = true;
                        }
                    }
                }
            }
            int sh2t1 = m_System[184];
            int sh2t2 = m_System[185];
            if (sh2t1 >= 4 || sh2t2 >= 4) {
                for (i = NKD; i < SH_DATA_LENGTH; i++) {
                    SCH_DATA[i][7] = 0;
                    SCH_DATA[i][8] = 0;
                    SCH_DATA[i][9] = 0;
                }
                if (m_System[215] <= 0) {
                    // This keeps a result already recorded from the first series in the same call.
                    if (!BRK) {
                        SS_PARM[13] = 0;
                    }
                    m_System[215] = 1;
                    if (myTeam2 >= 0) {
                        myTeam = myTeam2;
                    }
                    if (m_System[212] == myTeam) {
                        if (sh2t1 >= 4) {
                            SS_PARM[13] = 1;
                        }
                        return true;
                    }
                    if (m_System[213] == myTeam) {
                        if (sh2t1 < 4 && sh2t2 >= 4) {
                            SS_PARM[13] = 1;
                        }
                        return true;
                    }
                }
            }
            if (BRK) {
                return true;
            } else {
                return false;
            }
        } else if (m_System[83] == 3) {
            int ps1t1 = m_System[196];
            int ps1t2 = m_System[197];
            if (ps1t1 >= 4 || ps1t2 >= 4) {
                for (i = NKD; i < SH_DATA_LENGTH; i++) {
                    SCH_DATA[i][2] = 0;
                    SCH_DATA[i][3] = 0;
                    SCH_DATA[i][4] = 0;
                }
                if (m_System[219] <= 0) {
                    SS_PARM[13] = 0;
                    m_System[219] = 1;
                    if (myTeam2 >= 0) {
                        myTeam = myTeam2;
                    }
                    if (m_System[216] == myTeam) {
                        if (ps1t1 >= 4) {
                            SS_PARM[13] = 1;
                        }
                        return true;
                    }
                    if (m_System[217] == myTeam) {
                        // Here the second side counts as the winner on reaching 4 wins alone,
                        // without checking the first side's count.
                        if (ps1t2 >= 4) {
                            SS_PARM[13] = 1;
                        }
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Mode 0 loads menu image set 5, and any other mode loads set 0. On failure, m_Integer[0] is
     * set to 254 and nothing is thrown.
     */
    void ResRelease(int mode) {
        if (mode == 0) {
            if (!loadMenuImage(5)) {
                System.out.println("ResRelease 0 Err");
                m_Integer[0] = 254;
            }
        } else {
            if (!loadMenuImage(0)) {
                System.out.println("ResRelease 1 Err");
                m_Integer[0] = 254;
            }
        }
    }


    /**
     * Disposes every image array from back to front and nulls both the entries and the arrays, so
     * a second call finds nothing to free. battImage2 keeps its array; only its entries are
     * cleared.
     */
    void GameImageClear() {

        TouchSystem.clearSride(true);
        clearGameTnavi();
        setBsBoxPlate(false);

        if (baseImage != null) {
            for (int j = baseImage.length - 1; j >= 0; j--) {
                if (baseImage[j] != null) {
                    baseImage[j].dispose();
                    baseImage[j] = null;
                }
            }
            baseImage = null;
        }
        if (fieldImage != null) {
            for (int i = fieldImage.length - 1; i >= 0; i--) {
                if (fieldImage[i] != null) {
                    fieldImage[i].dispose();
                    fieldImage[i] = null;
                }
            }
            fieldImage = null;
        }
        if (pichImage != null) {
            for (int j = pichImage.length - 1; j >= 0; j--) {
                if (pichImage[j] != null) {
                    pichImage[j].dispose();
                    pichImage[j] = null;
                }
            }
            pichImage = null;
        }
        if (yasuImage != null) {
            for (int j = yasuImage.length - 1; j >= 0; j--) {
                if (yasuImage[j] != null) {
                    yasuImage[j].dispose();
                    yasuImage[j] = null;
                }
            }
            yasuImage = null;
        }
        if (runnImage != null) {
            for (int j = runnImage.length - 1; j >= 0; j--) {
                if (runnImage[j] != null) {
                    runnImage[j].dispose();
                    runnImage[j] = null;
                }
            }
            runnImage = null;
        }
        if (simImage != null) {
            for (int j = simImage.length - 1; j >= 0; j--) {
                if (simImage[j] != null) {
                    simImage[j].dispose();
                    simImage[j] = null;
                }
            }
            simImage = null;
        }
        if (workImage != null) {
            for (int j = workImage.length - 1; j >= 0; j--) {
                if (workImage[j] != null) {
                    workImage[j].dispose();
                    workImage[j] = null;
                }
            }
            workImage = null;
        }
        if (tex != null) {
            for (int j = tex.length - 1; j >= 0; j--) {
                if (tex[j] != null) {
                    tex[j].dispose();
                    tex[j] = null;
                }
            }
            tex = null;
        }
        // The bound 4 matches battImage2's fixed size, so the two must change together.
        for (int j = 4 - 1; j >= 0; j--) {
            if (battImage2[j] != null) {
                battImage2[j].dispose();
                battImage2[j] = null;
            }
        }
    }
}
