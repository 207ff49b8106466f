package com.landezo;

import android.graphics.Bitmap;

public class GameCanvas {
    static int[] m_Integer = new int[23];
    /**
     * Byte image of the save area. Its 78308 bytes are 63120 + 15188, so the largest game-block
     * write ends exactly at the array end. hr_num's mode-1 slot at 78304 takes the last four
     * bytes.
     */
    static byte[] m_System = new byte[78308];
    static int[] spTopall = new int[233];
    static byte[] resdata;
    static int[] MENU_PM = new int[20];
    static int[] G_PARM;
    static int[] M_PARM;
    static int[][] M_STATE;
    static int[][] M_SCORE;
    static int[][][] M_JUDGEFLG2;
    static int[][][] M_JUDGEFLG3;
    static int[][] PSK_PARM;
    static int[] PS_PARM;
    static int[] BS_PARM;
    static int[][] PY_PARM;
    static int[][][] RES_PARM;
    static int[] GAME_RES;
    static int[] SM_PARM;

    static int[] TMD_SETDATA = null;
    static String[][] MEM_NAME;
    static int[][][] MEM_PARA;
    static int[][][] MEM_ORDER;
    static int[][][] MEM_PSUB;
    static int[][][] MEM_BSUB;
    static int[] MEM_PDA;
    static int[][] PLT_PITCHER;

    static int[][] PLT_FACE_PICH;
    static int[] LV_PARM;

    static Image[] pichImage;
    static int hr_num;

    static int[][] GAME_TOUBAN;
    static int[] toubancnt;
    int DOF;
    int PBFLG;
    int HIT1ST;
    int COM_LVV;
    int err_code;

    static byte[][] SCH_DATA = null;
    int SCH_DATA_CNT;

    static String TMD_NAME;

    /**
     * Serialises the game state into m_System and writes it out. Every field's order and width
     * here must match LoadGame exactly, because the loader walks the same cnt offsets and has no
     * field markers. Mode 2 saves nothing. A failed write returns at once, and later writes are
     * skipped.
     */
    void SaveGame() {
        int cnt;
        int i;

        int SP_SRAM;
        if (MENU_PM[1] != 2) {
            if (MENU_PM[1] == 1) {
                cnt = 0;
                // Stored as one byte, so the count only survives up to 255. It is followed by 77
                // bytes per entry starting at 40961.
                m_System[40960] = (byte)(SCH_DATA_CNT);
                for (i = 0; i < SCH_DATA_CNT; i++) {
                    for (int j = 0; j < 77; j++) {
                        m_System[40961 + cnt] = SCH_DATA[i][j];
                        cnt++;
                    }
                }

                // In mode 1 the whole area below 63120, including the entries just copied, is
                // written before the game block is built.
                if (writeScratchPad(m_System, 0, 63120,
                                    0) ==
                    false) { //データ保存
                    return;
                }
            }
            // Mode 1 puts the game block at 70288 (63120 + 7168), mode 0 at 63120. With all fields
            // the block is 5209 bytes long, so it ends at 75497 or 68329.
            if (MENU_PM[1] == 1)
                SP_SRAM = 63120 + 7168;
            else
                SP_SRAM = 63120;

            // hr_num sits outside the game block: at 78304 in mode 1 and 78300 otherwise. In both
            // modes it lies inside the range written below.
            if (MENU_PM[1] == 1)
                intToByte(m_System, 63120 + 15184, hr_num);
            else
                intToByte(m_System, 63120 + 15180, hr_num);

            cnt = 0;
            // Version byte. LoadGame skips it without checking it.
            m_System[SP_SRAM + cnt] = 1; //version
            cnt++;

            for (i = 0; i < 20; i++) { //メニュー項目(STS)
                m_System[SP_SRAM + cnt] = (byte)MENU_PM[i];
                cnt++;
            }

            for (i = 0; i < 6; i++) { //試合パラメータ
                intToByte(m_System, SP_SRAM + cnt, G_PARM[i]);
                cnt += 4;
            }

            for (i = 0; i < 7; i++) { //イニング用パラメータ
                intToByte(m_System, SP_SRAM + cnt, M_PARM[i]);
                cnt += 4;
            }
            for (i = 0; i < 2; i++) { //チームの状態(STR)
                for (int j = 0; j < 5; j++) {
                    intToByte(m_System, SP_SRAM + cnt, M_STATE[i][j]);
                    cnt += 4;
                }
            }
            for (i = 0; i < 2; i++) { //選手のスコア(STA)
                for (int j = 0; j < 20; j++) {
                    intToByte(m_System, SP_SRAM + cnt, M_SCORE[i][j]);
                    cnt += 4;
                }
            }
            for (i = 0; i < 25; i++) { //投手用パラメータ(STB)
                intToByte(m_System, SP_SRAM + cnt, PS_PARM[i]);
                cnt += 4;
            }
            for (i = 0; i < 24; i++) { //選手用パラメータ(STP)
                intToByte(m_System, SP_SRAM + cnt, BS_PARM[i]);
                cnt += 4;
            }
            for (i = 0; i < 22; i++) { //プレイヤー用パラメータ
                for (int j = 0; j < 32; j++) {
                    intToByte(m_System, SP_SRAM + cnt, PY_PARM[i][j]);
                    cnt += 4;
                }
            }

            // Six bytes per entry: a 2-byte code followed by four single bytes. LoadGame skips
            // exactly 6 bytes for a slot it does not load.
            for (i = 0; i < 2; i++) { //プレイヤー用パラメータ
                for (int j = 0; j < 10; j++) {
                    shortToByte(m_System, SP_SRAM + cnt, (short)MEM_ORDER[i][j][0]); //CODE
                    cnt += 2;
                    m_System[SP_SRAM + cnt] = (byte)MEM_ORDER[i][j][2]; //ID
                    cnt++;
                    m_System[SP_SRAM + cnt] = (byte)MEM_ORDER[i][j][77]; //LV
                    cnt++;
                    m_System[SP_SRAM + cnt] = (byte)MEM_ORDER[i][j][78]; //水物フラグ
                    cnt++;
                    m_System[SP_SRAM + cnt] = (byte)MEM_ORDER[i][j][79];
                    cnt++;
                }
            }
            // Five bytes per entry here and for the starters below. Index 79 is not saved.
            for (i = 0; i < 2; i++) { //投手登録用パラメータ
                for (int j = 0; j < 11; j++) {
                    shortToByte(m_System, SP_SRAM + cnt, (short)MEM_PSUB[i][j][0]); //CODE
                    cnt += 2;
                    m_System[SP_SRAM + cnt] = (byte)MEM_PSUB[i][j][2]; //ID
                    cnt++;
                    m_System[SP_SRAM + cnt] = (byte)MEM_PSUB[i][j][77]; //LV
                    cnt++;
                    m_System[SP_SRAM + cnt] = (byte)MEM_PSUB[i][j][78]; //水物フラグ
                    cnt++;
                }
            }
            for (i = 0; i < 2; i++) { //スタメン用パラメータ
                for (int j = 0; j < 10; j++) {
                    shortToByte(m_System, SP_SRAM + cnt, (short)MEM_BSUB[i][j][0]); //CODE
                    cnt += 2;
                    m_System[SP_SRAM + cnt] = (byte)MEM_BSUB[i][j][2]; //ID
                    cnt++;
                    m_System[SP_SRAM + cnt] = (byte)MEM_BSUB[i][j][77]; //LV
                    cnt++;
                    m_System[SP_SRAM + cnt] = (byte)MEM_BSUB[i][j][78]; //水物フラグ
                    cnt++;
                }
            }

            intToByte(m_System, SP_SRAM + cnt, m_Integer[2]); //守備隊形
            cnt += 4;

            for (i = 0; i < 2; i++) {
                for (int j = 0; j < 4; j++) {
                    for (int k = 0; k < 4; k++) {
                        m_System[SP_SRAM + cnt] =
                                (byte)M_JUDGEFLG2[i][j][k]; //フィールダー回収状態（退場判断）
                        cnt++;
                    }
                }
            }
            for (i = 0; i < 2; i++) {
                for (int j = 0; j < 12; j++) {
                    for (int k = 0; k < 4; k++) {
                        m_System[SP_SRAM + cnt] =
                                (byte)M_JUDGEFLG3[i][j][k]; //投打順回収状態（退場判断）
                        cnt++;
                    }
                }
            }
            for (i = 0; i < 5; i++) {
                shortToByte(m_System, SP_SRAM + cnt,
                                     (short)PSK_PARM[0][i]); //投手交代パラメータ１〜５(左)
                cnt += 2;
                shortToByte(m_System, SP_SRAM + cnt,
                                     (short)PSK_PARM[1][i]); //投手交代パラメータ１〜５(右)
                cnt += 2;
            }
            for (i = 0; i < 2; i++) {
                for (int j = 0; j < 28; j++) {
                    for (int k = 0; k < 23; k++) {
                        m_System[SP_SRAM + cnt] =
                                (byte)RES_PARM[i][j][k]; //イニング終了時の残存ナインと投手交代パラメータ
                        cnt++;
                    }
                }
            }
            for (i = 0; i < 9; i++) { //試合用パラメータ　得点状況
                intToByte(m_System, SP_SRAM + cnt, GAME_RES[i]);
                cnt += 4;
            }
            m_System[SP_SRAM + cnt] = (byte)DOF; //ドーム球場フラグ
            cnt++;

            m_System[SP_SRAM + cnt] = (byte)MEM_PDA[0]; //相性を考慮するかどうか
            cnt++;

            m_System[SP_SRAM + cnt] = (byte)MEM_PDA[1]; //疲労度を考慮するかどうか
            cnt++;

            m_System[SP_SRAM + cnt] = (byte)LV_PARM[1]; //特殊能力を考慮するかどうか
            cnt++;

            for (i = 0; i < 7; i++) {
                m_System[SP_SRAM + cnt] = (byte)SM_PARM[i]; //試合　ゲーム時間設定
                cnt++;
            }

            m_System[SP_SRAM + cnt] = (byte)PBFLG; //ペナントおよび優勝カウント中
            cnt++;
            m_System[SP_SRAM + cnt] = (byte)HIT1ST; //先攻が違うかどうか
            cnt++;
            m_System[SP_SRAM + cnt] = (byte)COM_LVV; //ＣＰＵのＬＶ
            cnt++;


            for (i = 0; i < 2; i++) { //投手交代パラメータ０〜８
                for (int j = 0; j < 12; j++) {
                    intToByte(m_System, SP_SRAM + cnt,
                                         GAME_TOUBAN[i][j]); //ＰＡＮＮＥＲ、優勝カウント中通分のセーブ
                    cnt += 4;
                }
            }
            for (i = 0; i < 2; i++) {
                intToByte(m_System, SP_SRAM + cnt,
                                     toubancnt[i]); //ＰＡＮＮＥＲ、優勝カウント中通分のセーブ
                cnt += 4;
            }
            if (MENU_PM[1] == 1) { //データ保存
                // The single byte at 32 is the one LoadGame reads as SEX in mode 1. The 40732
                // bytes from 228 end at 40960.
                if (writeScratchPad(m_System, 32, 1, 32) ==
                    false)
                    return;
                if (writeScratchPad(m_System, 228, 40732, 228) == false)
                    return;
                // 70288 + 8020 = 78308, so this write covers the game block and hr_num at 78304.
                if (writeScratchPad(m_System, 63120 + 7168, 8020,
                                    63120 + 7168) ==
                    false)
                    return;
            } else {
                // 63120 + 15188 = 78308, which covers the game block and hr_num at 78300.
                if (writeScratchPad(m_System, 63120, 15188, 63120) ==
                    false)
                    return;
            }

            // Prints the end offset of the block, not its length.
            System.out.println("Save Size=" + (SP_SRAM + cnt));
        }

    }

    /**
     * Rebuilds the game state from m_System in the same field order SaveGame writes. err_code
     * rises through the stages (100 to 122) so the last stage reached can be read afterwards. It
     * reaches 123 only when the final one-byte write succeeds.
     */
    void LoadGame() {
        int cnt;
        int i;

        int SP_SRAM = 63120;
        int SEX = m_System[59000];

        // SP_SRAM is chosen from MENU_PM[1] as it is before loading, while the hr_num branch below
        // uses the value just loaded. Both must agree for the offsets to line up.
        if (MENU_PM[1] == 1) {
            SP_SRAM = 63120 + 7168;
            SEX = m_System[32];
        } else {
            // In mode 0 the version byte is zeroed in memory. The final write at 63120 stores that
            // one byte.
            m_System[63120] = 0;
        }
        cnt = 0;
        // Skips the version byte.
        cnt++;

        for (i = 0; i < 20; i++) { //メニュー項目(STS)
            MENU_PM[i] = m_System[SP_SRAM + cnt] & 0xff;
            cnt++;
        }
        err_code = 100;
        if (MENU_PM[1] == 1) {
            hr_num = byteToInt(m_System, 63120 + 15184);
        } else
            hr_num = byteToInt(m_System, 63120 + 15180);

        for (i = 0; i < 6; i++) { //試合パラメータ
            G_PARM[i] = byteToInt(m_System, SP_SRAM + cnt);
            cnt += 4;
        }

        for (i = 0; i < 7; i++) { //イニング用パラメータ
            M_PARM[i] = byteToInt(m_System, SP_SRAM + cnt);
            cnt += 4;
        }
        for (i = 0; i < 2; i++) { //チームの状態(STR)
            for (int j = 0; j < 5; j++) {
                M_STATE[i][j] = byteToInt(m_System, SP_SRAM + cnt);
                cnt += 4;
            }
        }
        for (i = 0; i < 2; i++) { //選手のスコア(STA)
            for (int j = 0; j < 20; j++) {
                M_SCORE[i][j] = byteToInt(m_System, SP_SRAM + cnt);
                cnt += 4;
            }
        }
        err_code = 101;
        for (i = 0; i < 25; i++) { //投手用パラメータ(STB)
            PS_PARM[i] = byteToInt(m_System, SP_SRAM + cnt);
            cnt += 4;
        }
        err_code = 102;
        for (i = 0; i < 24; i++) { //選手用パラメータ(STP)
            BS_PARM[i] = byteToInt(m_System, SP_SRAM + cnt);
            cnt += 4;
        }
        err_code = 103;
        for (i = 0; i < 22; i++) { //プレイヤー用パラメータ
            for (int j = 0; j < 32; j++) {
                PY_PARM[i][j] = byteToInt(m_System, SP_SRAM + cnt);
                cnt += 4;
            }
        }
        err_code = 104;

        err_code = 105;
        for (i = 0; i < 2; i++) { //プレイヤー用パラメータ
            for (int j = 0; j < 10; j++) {
                // When SEX is 1, slot 9 is not loaded, but its 6 bytes are still stepped over to
                // keep later offsets aligned.
                if (!(SEX == 1 && j >= 9)) {
                    // The record is filled from the code first, then ID, LV and the flags
                    // overwrite it. Reversing this order would lose the saved values. These bytes
                    // are read without & 0xff, so values above 127 come back negative.
                    SetTeamDataS(byteToShort(m_System, SP_SRAM + cnt));
                    cnt += 2;
                    for (int k = 0; k < 77; k++) //STM30
                        MEM_ORDER[i][j][k] = TMD_SETDATA[k];
                    MEM_ORDER[i][j][2] = m_System[SP_SRAM + cnt]; //ID
                    cnt++;
                    MEM_ORDER[i][j][77] = m_System[SP_SRAM + cnt]; //LV
                    cnt++;
                    MEM_ORDER[i][j][78] = m_System[SP_SRAM + cnt]; //水物フラグ
                    cnt++;
                    MEM_ORDER[i][j][79] = m_System[SP_SRAM + cnt];
                    cnt++;
                } else {
                    cnt += 6;
                }
            }
        }
        err_code = 106;
        for (i = 0; i < 2; i++) { //投手登録用パラメータ
            for (int j = 0; j < 11; j++) {
                SetTeamDataS(byteToShort(m_System, SP_SRAM + cnt));
                cnt += 2;
                for (int k = 0; k < 77; k++) //STM30
                    MEM_PSUB[i][j][k] = TMD_SETDATA[k];
                MEM_PSUB[i][j][2] = m_System[SP_SRAM + cnt]; //ID
                cnt++;
                MEM_PSUB[i][j][77] = m_System[SP_SRAM + cnt]; //LV
                cnt++;
                MEM_PSUB[i][j][78] = m_System[SP_SRAM + cnt]; //水物フラグ
                cnt++;
            }
        }
        err_code = 107;
        for (i = 0; i < 2; i++) { //スタメン用パラメータ
            for (int j = 0; j < 10; j++) {
                // A code of 0 or less marks an empty starter slot. Its 5 bytes are skipped and the
                // slot keeps its previous contents.
                if (byteToShort(m_System, SP_SRAM + cnt) > 0) {
                    SetTeamDataS(byteToShort(m_System, SP_SRAM + cnt));
                    cnt += 2;
                    for (int k = 0; k < 77; k++) //STM30
                        MEM_BSUB[i][j][k] = TMD_SETDATA[k];
                    MEM_BSUB[i][j][2] = m_System[SP_SRAM + cnt]; //ID
                    cnt++;
                    MEM_BSUB[i][j][77] = m_System[SP_SRAM + cnt]; //LV
                    cnt++;
                    MEM_BSUB[i][j][78] = m_System[SP_SRAM + cnt]; //水物フラグ
                    cnt++;
                } else {
                    cnt += 5;
                }
            }
        }
        err_code = 108;

        m_Integer[2] = byteToInt(m_System, SP_SRAM + cnt); //守備隊形
        cnt += 4;

        for (i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                for (int k = 0; k < 4; k++) {
                    M_JUDGEFLG2[i][j][k] =
                            m_System[SP_SRAM + cnt] & 0xff; //フィールダー回収状態（退場判断）
                    cnt++;
                }
            }
        }
        err_code = 109;
        for (i = 0; i < 2; i++) {
            for (int j = 0; j < 12; j++) {
                for (int k = 0; k < 4; k++) {
                    M_JUDGEFLG3[i][j][k] =
                            m_System[SP_SRAM + cnt] & 0xff; //投打順回収状態（退場判断）
                    cnt++;
                }
            }
        }
        err_code = 110;
        for (i = 0; i < 5; i++) {
            PSK_PARM[0][i] = byteToShort(m_System, SP_SRAM +
                                         cnt); //投手交代パラメータ１〜５(左)
            cnt += 2;
            PSK_PARM[1][i] = byteToShort(m_System, SP_SRAM +
                                         cnt); //投手交代パラメータ１〜５(右)
            cnt += 2;
        }
        err_code = 111;
        for (i = 0; i < 2; i++) {
            for (int j = 0; j < 28; j++) {
                for (int k = 0; k < 23; k++) {
                    RES_PARM[i][j][k] =
                            m_System[SP_SRAM +
                            cnt] & 0xff; //イニング終了時の残存ナインと投手交代パラメータ
                    cnt++;
                }
            }
        }
        err_code = 112;
        for (i = 0; i < 9; i++) { //試合用パラメータ　得点状況
            GAME_RES[i] = byteToInt(m_System, SP_SRAM + cnt);
            cnt += 4;
        }
        err_code = 113;
        // DOF is read signed and then used as a 0/1 index into MEM_PARA and MEM_NAME, together
        // with DOF ^ 1.
        DOF = m_System[SP_SRAM + cnt]; //ドーム球場フラグ
        cnt++;

        //相性設定
        MEM_PDA[0] = m_System[SP_SRAM + cnt] & 0xff; //相性を考慮するかどうか
        cnt++;

        //その他の利き腕　疲労度
        MEM_PDA[1] = m_System[SP_SRAM + cnt] & 0xff; //疲労度を考慮するかどうか
        cnt++;

        err_code = 114;
        // All levels are reset, and only index 1 is restored from the save.
        for (i = 0; i < 20; i++) { //LEVEL解放
            LV_PARM[i] = 0;
        }

        LV_PARM[1] = m_System[SP_SRAM + cnt]; //特殊能力を考慮するかどうか
        cnt++;
        err_code = 115;
        for (i = 0; i < 7; i++) {
            SM_PARM[i] = m_System[SP_SRAM + cnt] & 0xff; //試合ゲーム時間設定
            cnt++;
        }

        err_code = 116;
        PBFLG = m_System[SP_SRAM + cnt]; //ペナントおよび優勝カウント中
        cnt++;
        HIT1ST = m_System[SP_SRAM + cnt]; //先攻が違うかどうか
        cnt++;
        COM_LVV = m_System[SP_SRAM + cnt]; //ＣＰＵのＬＶ
        cnt++;
        err_code = 117;
        for (i = 0; i < 2; i++) { //投手交代パラメータ０〜８
            for (int j = 0; j < 12; j++) {
                GAME_TOUBAN[i][j] = byteToInt(m_System, SP_SRAM + cnt);
                cnt += 4;
            }
        }
        for (i = 0; i < 2; i++) {
            toubancnt[i] = byteToInt(m_System, SP_SRAM + cnt); //ＰＡＮＮＥＲ、優勝カウント中通分のセーブ
            cnt += 4;
        }
        err_code = 118;
        int TOFF;
        // Team numbers below 31 come from SetTeamData. Higher numbers use the stored custom team
        // records of 169 bytes each.
        int n = MENU_PM[3] + 1; //一番目のチーム
        for (i = 0; i < 25; i++) {
            if (n < 31) {
                SetTeamData(n, i);
                for (int j = 0; j < 77; j++) //STM30,STP
                    MEM_PARA[DOF][i][j] = TMD_SETDATA[j];
            } else {
                // Each player takes 6 bytes: a code, then override bytes at +3, +4 and +5. For n =
                // 32 and i = 2, TOFF = 181, so the code is at 59294 and field 2 is at 59297.
                TOFF = (n - 31) * 169 + i * 6;
                SetTeamDataS(byteToShort(m_System, 59113 + TOFF));
                for (int j = 0; j < 77; j++) {
                    if (j == 2) { //利き腕
                        TMD_SETDATA[j] = m_System[59116 + (n - 31) * 169 + i * 6];
                    } else if (j == 4) //投げ腕
                        TMD_SETDATA[j] =
                                (int)((m_System[59117 + (n - 31) * 169 + i * 6] >> 4) &
                                      0x000f); //守備
                    else if (j == 5) //打ち腕
                        TMD_SETDATA[j] =
                                (int)((m_System[59118 + (n - 31) * 169 + i * 6] >> 4) &
                                      0x000f); //攻撃
                    MEM_PARA[DOF][i][j] = TMD_SETDATA[j];
                }
            }
            err_code = 119;
            // Takes whatever name the last SetTeamData or SetTeamDataS call left in TMD_NAME.
            MEM_NAME[DOF][i] = TMD_NAME;
        }
        err_code = 120;
        // The second team fills slot DOF ^ 1, the opposite of the first team.
        n = MENU_PM[4] + 1; //二番目のチーム
        for (i = 0; i < 25; i++) {
            if (n < 31) {
                SetTeamData(n, i);
                for (int j = 0; j < 77; j++)
                    MEM_PARA[DOF ^ 1][i][j] = TMD_SETDATA[j];
            } else {
                TOFF = (n - 31) * 169 + i * 6;
                SetTeamDataS(byteToShort(m_System, 59113 + TOFF));
                for (int j = 0; j < 77; j++) {
                    if (j == 2) { //利き腕
                        TMD_SETDATA[j] = m_System[59116 + (n - 31) * 169 + i * 6];
                    } else if (j == 4) //投げ腕
                        TMD_SETDATA[j] =
                                (int)((m_System[59117 + (n - 31) * 169 + i * 6] >> 4) &
                                      0x000f); //守備
                    else if (j == 5) //打ち腕
                        TMD_SETDATA[j] =
                                (int)((m_System[59118 + (n - 31) * 169 + i * 6] >> 4) &
                                      0x000f); //攻撃
                    MEM_PARA[DOF ^ 1][i][j] = TMD_SETDATA[j];
                }
            }

            MEM_NAME[DOF ^ 1][i] = TMD_NAME;
        }
        err_code = 121;
        // Overrides the SM_PARM[5] value just loaded from the save.
        SM_PARM[5] = MENU_PM[6];
        err_code = 122;
        if (writeScratchPad(m_System, 63120, 1, 63120)) {
            err_code = 123;
        }
    }

    static final int[][] fm_pich;

    /**
     * Builds the four pitcher images, recoloured with the team palette and a skin palette.
     */
    void LoadPich(int form, int flg) {
        int[][] fm;

        fm = fm_pich;
        System.out.println("LoadPich");
        int i;
        int skin = PS_PARM[23] ;
        int tmdNUM;
        int offFACE=324;
        int pchType=M_PARM[1];
        // The side opposite M_PARM[1] maps to MENU_PM[3] when it equals DOF. This matches
        // LoadGame, which places MENU_PM[3]'s roster in slot DOF.
        int com = pchType^1;

        if (com == DOF) {
            com = MENU_PM[3];
        } else {
            com = MENU_PM[4];
        }
        // Custom teams (30 and up) use the palette team stored as the first byte of their 169-byte
        // record, minus 1. This is the same record LoadGame reads with n = com + 1.
        if (com >= 30) {
            int TOFF = (com - 30) * 169;
            com = m_System[59112 + TOFF] - 1;
        }
        boolean ResOk = false;

        // Any exception clears pichImage and restarts the whole load, including LoadYasyu. Only
        // success or a failed createPalettedImage ends the loop.
        while (!ResOk) {
            if (pichImage == null) {
                pichImage = new Image[4];
            } else {
                // Old images are disposed before reuse so that a retry does not hold two sets at
                // once.
                for (i = 3; i >= 0; i--) {
                    if (pichImage[i] != null) {
                        pichImage[i].dispose();
                        pichImage[i] = null;
                    }
                }
            }

            // A negative skin value would index outside PLT_FACE_PICH.
            if (skin < 0)
                skin = 0;

            // Thirty palette rows per side. With M_PARM[1] = 1 and com = 4, the first pass uses
            // row 34.
            pchType = pchType * 30;

            try {
                //チームカラーと肌色のパレットを設定して画像を作成
                for (i = 0; i < 2; i++) {
                    tmdNUM = spTopall[fm[form][i]];
                    // spTopall holds consecutive resource offsets, so the size is the next offset
                    // minus this one, minus 4.
                    int saizu = spTopall[fm[form][i] + 1] - tmdNUM - 4;
                    checkNowFreeMemory(100);

                    for (int j = 1; j < PLT_PITCHER[com + pchType].length; j++) {
                        // Colours are 3 bytes each from tmdNUM + 13. Entry 0 is left untouched.
                        // resdata is patched in place, so the resource keeps the last colours
                        // written.
                        pltToByte(resdata, tmdNUM + 13 + j * 3,
                                             PLT_PITCHER[com + pchType][j]);
                    }

                    for (int j = 0; j < PLT_FACE_PICH[skin].length; j++) {
                        // The face palette starts at byte 324, which is colour entry 108.
                        pltToByte(resdata, tmdNUM + 13 + offFACE + j * 3,
                                             PLT_FACE_PICH[skin][j]);
                    }

                    if (!createPalettedImage(pichImage, i, resdata, tmdNUM,
                              saizu, Bitmap.Config.RGB_565))
                        return;
                }

                for (i = 0; i < 2; i++) {
                    // Images 2 and 3 always come from resources 211 and 212. Their ends are read
                    // from indices 212 and 213.
                    tmdNUM = spTopall[211 + i];
                    int saizu = spTopall[211 + i + 1] - tmdNUM - 4;
                    checkNowFreeMemory(101);

                    for (int j = 1; j < PLT_PITCHER[com + pchType].length; j++) {
                        pltToByte(resdata, tmdNUM + 13 + j * 3,
                                             PLT_PITCHER[com + pchType][j]);
                    }

                    for (int j = 0; j < PLT_FACE_PICH[skin].length; j++) {
                        pltToByte(resdata, tmdNUM + 13 + offFACE + j * 3,
                                             PLT_FACE_PICH[skin][j]);
                    }

                    if (!createPalettedImage(pichImage, i + 2, resdata, tmdNUM,
                              saizu, Bitmap.Config.RGB_565))
                        return;
                }

                if (flg == 0)
                    LoadYasyu();

                ResOk = true;
            } catch (Exception e) {
                pichImage = null;
            }
        }
        System.out.println("LoadPichEnd");
    }
}
