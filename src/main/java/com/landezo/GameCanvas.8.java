package com.landezo;

/**
 * Menu part of the game canvas. Menu state lives in static arrays at fixed offsets, so screens
 * share it across calls.
 */
public class GameCanvas {
    static int IDV_LEN;
    static int SelRank;
    static String TMD_NAME;
    static int hr_num;
    static int loopCount;
    static Image[] menu2Image;
    static int result_Para;
    static String[] returnData;
    static int[] m_Integer = new int[23];
    /**
     * Byte store at fixed offsets. Offsets in this file: 0..13 saved by the option screens; 32..38
     * and 59000..59007 for the two layouts of screen 9; arrangement slots at 59112 + slot×169;
     * entries at 60200 + i×100 through 63119; a single flag byte at 63120. Bytes are signed, and
     * some reads mask them with & 0xFF.
     */
    static byte[] m_System = new byte[78308];
    /**
     * MENU_PM[0] is the screen id handled by MainMenu, and MENU_PM[18] is the destination screen
     * 28 switches to. MENU_PM[7]..[11] are cursors whose meaning changes with the screen, so
     * screens reset them on entry.
     */
    static int[] MENU_PM = new int[20];
    /**
     * Scratch shared by several screens. Screens 30 to 36 rely on [0] and [1] keeping the
     * arrangement slot and base index.
     */
    static int[] Temp_Work = new int[5];
    static int[][] ORDER_DH;
    static int[][] ORDER_POS;
    static int[][] M_STATE;
    static int[][] M_SCORE;
    static String[][] MEM_NAME;
    static int[][][] MEM_ORDER;
    static int[][][] MEM_PSUB;
    static int[][][] MEM_BSUB;
    static int[] MEM_PDA;
    static int[][] AR_PARA;
    static int[][] AR2_PARA;
    static int[][] AR3_PARA;
    /**
     * Rows of at least 100 bytes. Deleting an entry clears its row together with its copy at
     * m_System[60200 + row×100].
     */
    static byte[][] HTTP_DATA;
    static int[] SM_PARM;
    /**
     * Indexed by a screen-35 cell; each entry is the next cell, so entries must stay within 0..11.
     */
    static final int[] left_select;
    static final int[] right_select;
    static final int[] up_select;
    static final int[] down_select;
    int ANIME_FRAME;
    int DOF;
    int SCH_DATA_CNT;
    int SDMODE;
    int SH_DATA_LENGTH;
    /**
     * Type of the snapshot held in back_option: 0 for bytes 1..9, 1 for 59000.., 2 for 32...
     */
    byte back_option_type;
    boolean hikiwake;
    boolean mojiAR;
    int msg_scr_x;
    int isLoadCnt = 0;
    /**
     * Progress checkpoint of MainMenu. It ends at 134 on a normal pass and keeps the last
     * checkpoint when the method returns early.
     */
    int err_code;
    int touch_no;
    byte[] back_option;
    Main pwpo;

    // Restores the option bytes saved in back_option when the saved type matches.
    void resetBackUpOption(int type) {
        // Type 3 resolves to the block screen 9 edits in its current layout. MENU_PM[1] 1 gives
        // type 2 (bytes 32..38); otherwise type 1 (bytes 59000..59007).
        if (type == 3) {
            if (MENU_PM[1] == 1) {
                type = 2;
            } else {
                type = 1;
            }
        }
        // Restores only when back_option holds a snapshot of the same type; otherwise m_System is
        // left as it is. Only one snapshot is held at a time.
        if (back_option_type == type) {
            if (type == 0) {
                boolean play_on = false;
                // Before m_System[1] is overwritten, playback is brought in line with the restored
                // level. Level 0 stops it; any other level sets the volume to level×25, so level 3
                // gives 75.
                if (back_option[0] != m_System[1]) {
                    if (back_option[0] == 0) {
                        MediaStop(0);
                    } else {
                        SetVolume(0, back_option[0] * 25);
                        // Playback restarts only when going from current level 0 to a nonzero
                        // restored level while m_Integer[0] is 523.
                        if (m_System[1] == 0 && m_Integer[0] == 523) {
                            play_on = true;
                        }
                    }
                }
                // The 9-byte copy covers m_System[1..9]. This also restores m_System[6..8], which
                // the level handlers force to 0 or 1.
                System.arraycopy(back_option, 0, m_System, 1, 9);
                // Playback starts only after the copy, so m_System already holds the restored
                // bytes when MediaPlay runs.
                if (play_on) {
                    MediaPlay(2, 0);
                }
            } else if (type == 1) {
                // Eight bytes go to 59000..59007, the block screen 9 edits when MENU_PM[1] is not
                // 1.
                System.arraycopy(back_option, 0, m_System, 59000, 8);
            } else {
                // Seven bytes go to 32..38, the block screen 9 writes when MENU_PM[1] is 1.
                System.arraycopy(back_option, 0, m_System, 32, 7);
            }
        }
    }

    // Handles key and touch input for the menu screen selected by MENU_PM[0].
    void MainMenu(int key) {
        // err_code marks each checkpoint and is set to 134 at the end. Any other value after the
        // call shows where the method stopped, for example on a failed writeScratchPad. Key bits:
        // 1 up, 2 down, 4 left, 8 right, 0x10 select, 0x200 and 0x400 are the remaining buttons.
        err_code = 11;
        // Most screens first read the touch bank. Touching the highlighted entry adds 0x10, so it
        // behaves as select; touching another entry moves the highlight.
        switch (MENU_PM[0]) {
            case 0:
                err_code = 12;
                SetSoftKey(256);
                // Countdown in ANIME_FRAME units. With ANIME_FRAME 3, 10 goes 7, 4, 1, -2, so the
                // change happens on the fourth call.
                loopCount -= ANIME_FRAME;
                if (loopCount <= 0) {
                    loopCount = 10;
                    // loopCount is rearmed for screen 28's countdown. Temp_Work[0] 0 makes screen
                    // 27 start in its list state rather than in the exit dialog.
                    MENU_PM[0] = 27;
                    MENU_PM[2] = 0;
                    Temp_Work[0] = 0;
                }
                err_code = 13;
                break;
            case 1:
                err_code = 39;
                if (MENU_PM[2] <= 1) {
                    err_code = 40;
                    if (Temp_Work[0] == 0) {
                        // Touching the highlighted entry selects it; touching another entry moves
                        // the highlight and plays media 16.
                        touch_no = TouchSystem.chkTouchBank(2, 3);
                        if (touch_no == MENU_PM[2]) {
                            key |= 0x10;
                        } else if (touch_no >= 0) {
                            MediaPlay(16, 1);
                            MENU_PM[2] = touch_no;
                        }
                        if ((key & 0x10) != 0) {
                            MediaPlay(15, 1);
                            if (MENU_PM[2] == 0) {
                                // When LoadPenant fails, MENU_PM[2] becomes 2. In that state
                                // select or escape returns to screen 0.
                                if (LoadPenant()) {
                                    MENU_PM[0] = 10;
                                    MENU_PM[7] = 0;
                                    msg_scr_x = 0;
                                } else {
                                    MENU_PM[2] = 2;
                                }
                            } else {
                                Temp_Work[0] = 1;
                                SetSoftKey(0);
                            }
                        } else if ((key & 1) != 0) {
                            // The cursor moves only while m_System[14] is 1.
                            if (m_System[14] == 1) {
                                MENU_PM[2] = MENU_PM[2] <= 0 ? 1 : 0;
                                MediaPlay(16, 1);
                            }
                        } else if ((key & 2) != 0) {
                            if (m_System[14] == 1) {
                                MENU_PM[2] = MENU_PM[2] >= 1 ? 0 : 1;
                                MediaPlay(16, 1);
                            }
                        } else if ((key & 0x400) != 0) {
                            MENU_PM[0] = 0;
                            MENU_PM[2] = 0;
                            MediaPlay(17, 1);
                            ResRelease(1);
                        }
                    } else if (Temp_Work[0] == 1) {
                        touch_no = TouchSystem.chkTouchBank(0, 1);
                        if (touch_no == Temp_Work[1]) {
                            key |= 0x10;
                        } else if (touch_no >= 0) {
                            MediaPlay(16, 1);
                            Temp_Work[1] = touch_no;
                        }
                        if ((key & 0x10) != 0) {
                            MediaPlay(15, 1);
                            if (Temp_Work[1] == 0) {
                                // ClearPenant runs before screen 5 opens with MENU_PM[3] 0 and
                                // MENU_PM[4] 1 preset.
                                ClearPenant();
                                MENU_PM[0] = 5;
                                MENU_PM[3] = 0;
                                MENU_PM[4] = 1;
                                MENU_PM[7] = 0;
                            } else {
                                Temp_Work[0] = 0;
                            }
                            SetSoftKey(m_Integer[0]);
                        } else if ((key & 4) != 0) {
                            Temp_Work[1] = Temp_Work[1] <= 0 ? 1 : 0;
                            MediaPlay(16, 1);
                        } else if ((key & 8) != 0) {
                            Temp_Work[1] = Temp_Work[1] >= 1 ? 0 : 1;
                            MediaPlay(16, 1);
                        }
                    }
                } else {
                    // State after a failed LoadPenant: any select or escape goes back to screen 0
                    // and releases resources.
                    err_code = 41;
                    if ((key & 0x10) != 0 || (key & 0x400) != 0) {
                        MediaPlay(15, 1);
                        MENU_PM[0] = 0;
                        MENU_PM[2] = 0;
                        ResRelease(1);
                    }
                }
                err_code = 42;
                break;
            case 2:
                err_code = 43;
                if (Temp_Work[0] == 0) {
                    err_code = 44;
                    touch_no = TouchSystem.chkTouchBank(2, 3);
                    if (touch_no == MENU_PM[2]) {
                        key |= 0x10;
                    } else if (touch_no >= 0) {
                        MediaPlay(16, 1);
                        MENU_PM[2] = touch_no;
                    }
                    if ((key & 0x10) != 0) {
                        MediaPlay(15, 1);
                        err_code = 130;
                        // Entry 0 acts only while byte 63120 is 1; otherwise select on it does
                        // nothing.
                        if (m_System[63120] == 1 && MENU_PM[2] == 0) {
                            err_code = 131;
                            // Continues a game: initChallenge, then LoadGame. m_Integer[0] becomes
                            // 12 with m_Integer[4] 1 (screen 37 sets 0), and TimerCreate(100)
                            // runs.
                            initChallenge();
                            err_code = 132;
                            LoadGame();
                            err_code = 133;
                            m_Integer[0] = 12;
                            isLoadCnt = 0;
                            m_Integer[4] = 1;
                            SetSoftKey(0);
                            TimerCreate(100);
                        } else if (MENU_PM[2] == 1) {
                            Temp_Work[0] = 1;
                            SetSoftKey(0);
                        }
                    } else if ((key & 1) != 0) {
                        if (m_System[63120] == 1) {
                            MENU_PM[2] = MENU_PM[2] <= 0 ? 1 : 0;
                            MediaPlay(16, 1);
                        }
                    } else if ((key & 2) != 0) {
                        if (m_System[63120] == 1) {
                            MENU_PM[2] = MENU_PM[2] >= 1 ? 0 : 1;
                            MediaPlay(16, 1);
                        }
                    } else if ((key & 0x400) != 0) {
                        MENU_PM[0] = 0;
                        MENU_PM[2] = 0;
                        MediaPlay(17, 1);
                        ResRelease(1);
                    }
                } else if (Temp_Work[0] == 1) {
                    err_code = 45;
                    touch_no = TouchSystem.chkTouchBank(0, 1);
                    if (touch_no == Temp_Work[1]) {
                        key |= 0x10;
                    } else if (touch_no >= 0) {
                        MediaPlay(16, 1);
                        Temp_Work[1] = touch_no;
                    }
                    if ((key & 0x10) != 0) {
                        MediaPlay(15, 1);
                        if (Temp_Work[1] == 0) {
                            MENU_PM[0] = 5;
                            MENU_PM[3] = 0;
                            MENU_PM[4] = 1;
                            MENU_PM[7] = 0;
                            // MENU_PM already points at screen 5 when the flag write runs. On
                            // failure the method returns with that screen set and the soft keys
                            // unchanged.
                            m_System[63120] = 0;
                            if (!writeScratchPad(m_System, 63120, 1, 63120)) {
                                return;
                            }
                        } else {
                            Temp_Work[0] = 0;
                        }
                        SetSoftKey(m_Integer[0]);
                    } else if ((key & 4) != 0) {
                        Temp_Work[1] = Temp_Work[1] <= 0 ? 1 : 0;
                        MediaPlay(16, 1);
                    } else if ((key & 8) != 0) {
                        Temp_Work[1] = Temp_Work[1] >= 1 ? 0 : 1;
                        MediaPlay(16, 1);
                    }
                }
                err_code = 46;
                break;
            case 3:
                err_code = 47;
                touch_no = TouchSystem.chkTouchBank(0, 2);
                if (touch_no == MENU_PM[17]) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MENU_PM[17] = touch_no;
                    MediaPlay(16, 1);
                }
                err_code = 48;
                if ((key & 0x10) != 0) {
                    MediaPlay(15, 1);
                    // Entries 0 and 1 both go to screen 19, which reads MENU_PM[17] to choose the
                    // edit path or the delete path.
                    if (MENU_PM[17] <= 1) {
                        MENU_PM[0] = 19;
                        MENU_PM[7] = 0;
                        m_Integer[5] = 0;
                        SetSoftKey(512);
                    } else {
                        MENU_PM[0] = 22;
                        MENU_PM[7] = 0;
                        // Entry 2 goes to screen 22 after SetArrangeData4(0).
                        SetArrangeData4(0);
                        SetSoftKey(524800);
                    }
                } else if ((key & 1) != 0) {
                    // The keys cycle only between 0 and 1: from 2, up gives 1 and down gives 0.
                    // Entry 2 is reached only by touch.
                    MENU_PM[17] = MENU_PM[17] <= 0 ? 1 : MENU_PM[17] - 1;
                    MediaPlay(16, 1);
                    msg_scr_x = 0;
                } else if ((key & 2) != 0) {
                    MENU_PM[17] = MENU_PM[17] >= 1 ? 0 : MENU_PM[17] + 1;
                    MediaPlay(16, 1);
                    msg_scr_x = 0;
                } else if ((key & 0x400) != 0) {
                    MENU_PM[0] = 0;
                    MediaPlay(17, 1);
                    ResRelease(1);
                }
                err_code = 49;
                break;
            case 4:
                err_code = 50;
                touch_no = TouchSystem.chkTouchBank(0, 8);
                // Touching the highlighted row selects row 8; on any other row it acts as right
                // and steps that row's value.
                if (touch_no == MENU_PM[8]) {
                    if (touch_no == 8) {
                        key |= 0x10;
                    } else {
                        key |= 8;
                    }
                } else if (touch_no >= 0) {
                    MENU_PM[8] = touch_no;
                    MediaPlay(16, 1);
                }
                err_code = 51;
                if ((key & 0x10) != 0) {
                    // Only row 8 saves, writing bytes 0..13. MENU_PM[0] is already 0 if the write
                    // fails.
                    if (MENU_PM[8] == 8) {
                        MediaPlay(15, 1);
                        MENU_PM[0] = 0;
                        if (!writeScratchPad(m_System, 0, 14, 0)) {
                            return;
                        }
                    }
                } else if ((key & 1) != 0) {
                    MENU_PM[8] = MENU_PM[8] <= 0 ? 8 : MENU_PM[8] - 1;
                    MediaPlay(16, 1);
                } else if ((key & 2) != 0) {
                    MENU_PM[8] = MENU_PM[8] >= 8 ? 0 : MENU_PM[8] + 1;
                    MediaPlay(16, 1);
                } else if ((key & 4) != 0) { // left
                    if (MENU_PM[8] == 0) {
                        // m_System[2] toggles between 0 and 1, calling VibRator(4) or VibRator(0);
                        // left and right behave the same.
                        if (m_System[2] == 1) {
                            m_System[2] = 0;
                            VibRator(4);
                        } else {
                            m_System[2] = 1;
                            VibRator(0);
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 1) {
                        // m_System[3] wraps within 0..2.
                        m_System[3] = m_System[3] <= 0 ? (byte) 2 : (byte) (m_System[3] - 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 2) {
                        // m_System[4] wraps within 1..2 and never reaches 0 through these keys;
                        // left from 1 gives 2.
                        m_System[4] = m_System[4] <= 1 ? (byte) 2 : (byte) (m_System[4] - 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 3) {
                        // m_System[5] alternates between 0 and 2. Left sends any other value to 0.
                        m_System[5] = m_System[5] == 0 ? (byte) 2 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 4) {
                        // Level 0..4. Left from 0 wraps to 4, restarts playback and clears bytes
                        // 6..8. Levels 1..3 set the volume to level×25, so 2 gives 50. Level 0
                        // stops playback and sets bytes 6..8 to 1.
                        m_System[1] = m_System[1] <= 0 ? (byte) 4 : (byte) (m_System[1] - 1);
                        if (m_System[1] == 0) {
                            MediaStop(0);
                            m_System[6] = 1;
                            m_System[7] = 1;
                            m_System[8] = 1;
                        } else if (m_System[1] <= 3) {
                            SetVolume(0, m_System[1] * 25);
                        } else {
                            MediaPlay(2, 0);
                            m_System[6] = 0;
                            m_System[7] = 0;
                            m_System[8] = 0;
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 5) {
                        // A plain 0/1 toggle. Level changes also force this byte along with 7 and
                        // 8.
                        m_System[6] = m_System[6] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 6) {
                        m_System[7] = m_System[7] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 7) {
                        m_System[8] = m_System[8] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 8) != 0) { // right
                    if (MENU_PM[8] == 0) {
                        if (m_System[2] == 1) {
                            m_System[2] = 0;
                            VibRator(4);
                        } else {
                            m_System[2] = 1;
                            VibRator(0);
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 1) {
                        m_System[3] = m_System[3] >= 2 ? (byte) 0 : (byte) (m_System[3] + 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 2) {
                        m_System[4] = m_System[4] >= 2 ? (byte) 1 : (byte) (m_System[4] + 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 3) {
                        m_System[5] = m_System[5] == 2 ? (byte) 0 : (byte) 2;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 4) {
                        // Right from 4 wraps to 0 and stops playback. From 0 to 1 playback
                        // restarts. Levels 2..4 set the volume, so 4 gives 100.
                        m_System[1] = m_System[1] >= 4 ? (byte) 0 : (byte) (m_System[1] + 1);
                        if (m_System[1] == 0) {
                            MediaStop(0);
                            m_System[6] = 1;
                            m_System[7] = 1;
                            m_System[8] = 1;
                        } else if (m_System[1] == 1) {
                            MediaPlay(2, 0);
                            m_System[6] = 0;
                            m_System[7] = 0;
                            m_System[8] = 0;
                        } else {
                            SetVolume(0, m_System[1] * 25);
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 5) {
                        m_System[6] = m_System[6] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 6) {
                        m_System[7] = m_System[7] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 7) {
                        m_System[8] = m_System[8] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 0;
                    // Escape discards the edits by restoring the type-0 snapshot taken when this
                    // screen was entered.
                    resetBackUpOption(0);
                }
                err_code = 52;
                break;
            case 5:
                err_code = 55;
                TeamSel(key);
                err_code = 56;
                break;
            case 6:
                err_code = 57;
                touch_no = TouchSystem.chkTouchBank(0, 7);
                if (MENU_PM[4] == touch_no) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MENU_PM[4] = touch_no;
                    MediaPlay(16, 1);
                }
                err_code = 58;
                if ((key & 0x10) != 0) {
                    // For MENU_PM[4] of 30 and above, the slot byte is read at 59112 +
                    // (MENU_PM[4]-30)×169.
                    if (MENU_PM[4] >= 30 && m_System[59112 + (MENU_PM[4] - 30) * 169] == 0) {
                        MediaPlay(11, 1);
                    } else if (MENU_PM[4] < 6) {
                        // Rows 0..5 read their slot byte at 59112 + row×169, so slot 2 is at
                        // 59450. That byte bbc picks the target m_System[40+bbc], which receives
                        // row+31; for bbc 3 on row 2, m_System[43] becomes 33.
                        int bbc = m_System[59112 + MENU_PM[4] * 169];
                        if (bbc == 0) {
                            MediaPlay(11, 1);
                        } else {
                            MediaPlay(15, 1);
                        }
                        m_System[bbc + 41 - 1] = (byte) (MENU_PM[4] + 31);
                    } else {
                        if (MENU_PM[4] == 6) {
                            MediaPlay(15, 1);
                        } else {
                            // Row 7 resets m_System[41..70] to 1..30 before returning to screen 5.
                            for (int i = 41; i <= 70; i++) {
                                m_System[i] = (byte) (i - 41 + 1);
                            }
                            MediaPlay(17, 1);
                        }
                        MENU_PM[0] = 5;
                    }
                } else if ((key & 1) != 0) {
                    // Up and down both jump between the slot row (0..5) and the bottom row (6, 7);
                    // from the bottom row they always land on 0.
                    MENU_PM[4] = MENU_PM[4] <= 5 ? 6 : 0;
                    MediaPlay(16, 1);
                } else if ((key & 2) != 0) {
                    MENU_PM[4] = MENU_PM[4] <= 5 ? 6 : 0;
                    MediaPlay(16, 1);
                } else if ((key & 4) != 0) {
                    if (MENU_PM[4] < 6) {
                        MENU_PM[4] = MENU_PM[4] <= 0 ? 5 : MENU_PM[4] - 1;
                    } else {
                        MENU_PM[4] = MENU_PM[4] == 6 ? 7 : 6;
                    }
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) {
                    if (MENU_PM[4] < 6) {
                        MENU_PM[4] = MENU_PM[4] >= 5 ? 0 : MENU_PM[4] + 1;
                    } else {
                        MENU_PM[4] = MENU_PM[4] == 6 ? 7 : 6;
                    }
                    MediaPlay(16, 1);
                } else if ((key & 0x400) != 0) {
                    // Escape resets only m_System[41..52] to 1..12 and clears m_System[39].
                    for (int i = 41; i <= 52; i++) {
                        m_System[i] = (byte) (i - 41 + 1);
                    }
                    MediaPlay(17, 1);
                    MENU_PM[0] = 5;
                    MENU_PM[7] = 0;
                    m_System[39] = 0;
                }
                err_code = 59;
                break;
            case 7:
                err_code = 60;
                touch_no = TouchSystem.chkTouchBank(0, 4);
                if (touch_no == 4) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    // Any touch other than 4 flips MENU_PM[5] between 0 and 1.
                    MENU_PM[5] ^= 1;
                    MediaPlay(16, 1);
                }
                err_code = 61;
                if ((key & 0x10) != 0) {
                    MediaPlay(15, 1);
                    // With SDMODE 1, the screen goes to 8 after loading a fresh image set. Old
                    // images are disposed from the last index down and their references cleared
                    // first.
                    if (SDMODE == 1) {
                        if (menu2Image != null) {
                            for (int i = menu2Image.length - 1; i >= 0; i--) {
                                if (menu2Image[i] != null) {
                                    menu2Image[i].dispose();
                                    menu2Image[i] = null;
                                }
                            }
                            menu2Image = null;
                        }
                        menu2Image = new Image[4];
                        // On load failure m_Integer[0] becomes 254 and the method returns with
                        // MENU_PM[0] still 7 and err_code 61.
                        if (!loadImageData2(menu2Image, 0, 18, 4)) {
                            System.out.println("LOAD STD ICO ERR");
                            m_Integer[0] = 254;
                            return;
                        }
                        MENU_PM[0] = 8;
                    } else {
                        // Otherwise the screen goes straight to 9 with confirm row 7 highlighted,
                        // after initChallenge and a type-3 snapshot.
                        MENU_PM[0] = 9;
                        MENU_PM[8] = 7;
                        initChallenge();
                        backUpOption(3);
                        msg_scr_x = 0;
                    }
                } else if ((key & 4) != 0) {
                    MENU_PM[5] = MENU_PM[5] <= 0 ? 1 : 0;
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) {
                    MENU_PM[5] = MENU_PM[5] >= 1 ? 0 : 1;
                    MediaPlay(16, 1);
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 5;
                    MENU_PM[7] = 0;
                }
                err_code = 62;
                break;
            case 8:
                err_code = 63;
                touch_no = TouchSystem.chkTouchBank(0, 4);
                // Touch 4 selects, 0 acts as left and 1 acts as right.
                if (touch_no == 4) {
                    key |= 0x10;
                } else if (touch_no == 0) { // left
                    key |= 4;
                } else if (touch_no == 1) { // right
                    key |= 8;
                }
                err_code = 64;
                if ((key & 0x10) != 0) {
                    MediaPlay(15, 1);
                    // The image set is disposed on both exits from this screen.
                    if (menu2Image != null) {
                        for (int i = menu2Image.length - 1; i >= 0; i--) {
                            if (menu2Image[i] != null) {
                                menu2Image[i].dispose();
                                menu2Image[i] = null;
                            }
                        }
                        menu2Image = null;
                    }
                    MENU_PM[0] = 9;
                    MENU_PM[8] = 7;
                    initChallenge();
                    backUpOption(3);
                    msg_scr_x = 0;
                } else if ((key & 4) != 0) {
                    // MENU_PM[6] changes only under SDMODE 1. Screen 9 skips row 6 while it is 0.
                    if (SDMODE == 1) {
                        MENU_PM[6] = MENU_PM[6] <= 0 ? 1 : 0;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 8) != 0) {
                    if (SDMODE == 1) {
                        MENU_PM[6] = MENU_PM[6] >= 1 ? 0 : 1;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    if (menu2Image != null) {
                        for (int i = menu2Image.length - 1; i >= 0; i--) {
                            if (menu2Image[i] != null) {
                                menu2Image[i].dispose();
                                menu2Image[i] = null;
                            }
                        }
                        menu2Image = null;
                    }
                    MENU_PM[0] = 7;
                    msg_scr_x = 0;
                }
                err_code = 65;
                break;
            case 9:
                err_code = 66;
                touch_no = TouchSystem.chkTouchBank(0, 7);
                if (MENU_PM[8] == touch_no) {
                    // Touching the highlighted confirm row (5 when MENU_PM[1] is 1, otherwise 7)
                    // selects; any other highlighted row acts as right. With MENU_PM[1] 2, touch
                    // cannot move the highlight.
                    if (MENU_PM[1] == 1 && touch_no == 5 || MENU_PM[1] != 1 && touch_no == 7) {
                        key |= 0x10;
                    } else {
                        key |= 8;
                    }
                } else if (touch_no >= 0 && MENU_PM[1] != 2) {
                    MENU_PM[8] = touch_no;
                    MediaPlay(16, 1);
                }
                err_code = 67;
                if (MENU_PM[1] == 1) {
                    if ((key & 0x10) != 0) {
                        if (MENU_PM[8] == 5) {
                            MediaPlay(15, 1);
                            // Bytes 32..38 are written before loadScheduleData(m_System[36]). If
                            // the load returns false, the screen stays with the bytes already
                            // written.
                            if (!writeScratchPad(m_System, 32, 7, 32)) {
                                return;
                            }
                            if (loadScheduleData(m_System[36])) {
                                MENU_PM[0] = 10;
                                MENU_PM[7] = 0;
                                // InitialPenant runs, then SavePenant.
                                InitialPenant();
                                SavePenant();
                                msg_scr_x = 0;
                            }
                        }
                    } else if ((key & 1) != 0) {
                        MENU_PM[8] = MENU_PM[8] <= 0 ? 5 : MENU_PM[8] - 1;
                        MediaPlay(16, 1);
                        msg_scr_x = 0;
                    } else if ((key & 2) != 0) {
                        MENU_PM[8] = MENU_PM[8] >= 5 ? 0 : MENU_PM[8] + 1;
                        MediaPlay(16, 1);
                        msg_scr_x = 0;
                    } else if ((key & 4) != 0) {
                        if (MENU_PM[8] == 0) {
                            // m_System[33] cycles 1, 2, 4; any other value is left as is, but the
                            // sound still plays.
                            if (m_System[33] == 1) {
                                m_System[33] = 4;
                            } else if (m_System[33] == 2) {
                                m_System[33] = 1;
                            } else if (m_System[33] == 4) {
                                m_System[33] = 2;
                            }
                            MediaPlay(16, 1);
                        } else if (MENU_PM[8] == 1) {
                            // The byte decrement from 0 gives -1, which wraps to 2, so the range
                            // is 0..2.
                            m_System[37]--;
                            if (m_System[37] == -1) {
                                m_System[37] = 2;
                            }
                            MediaPlay(16, 1);
                        } else if (MENU_PM[8] == 2) {
                            m_System[36] = m_System[36] <= 0 ? (byte) 2 : (byte) (m_System[36] - 1);
                            MediaPlay(16, 1);
                        } else if (MENU_PM[8] == 3) {
                            m_System[34] = m_System[34] <= 0 ? (byte) 1 : (byte) 0;
                            MediaPlay(16, 1);
                        } else if (MENU_PM[8] == 4) {
                            m_System[35] = m_System[35] <= 0 ? (byte) 1 : (byte) 0;
                            MediaPlay(16, 1);
                        }
                    } else if ((key & 8) != 0) {
                        if (MENU_PM[8] == 0) {
                            if (m_System[33] == 1) {
                                m_System[33] = 2;
                            } else if (m_System[33] == 2) {
                                m_System[33] = 4;
                            } else if (m_System[33] == 4) {
                                m_System[33] = 1;
                            }
                            MediaPlay(16, 1);
                        } else if (MENU_PM[8] == 1) {
                            m_System[37]++;
                            if (m_System[37] == 3) {
                                m_System[37] = 0;
                            }
                            MediaPlay(16, 1);
                        } else if (MENU_PM[8] == 2) {
                            m_System[36] = m_System[36] >= 2 ? (byte) 0 : (byte) (m_System[36] + 1);
                            MediaPlay(16, 1);
                        } else if (MENU_PM[8] == 3) {
                            m_System[34] = m_System[34] >= 1 ? (byte) 0 : (byte) 1;
                            MediaPlay(16, 1);
                        } else if (MENU_PM[8] == 4) {
                            m_System[35] = m_System[35] >= 1 ? (byte) 0 : (byte) 1;
                            MediaPlay(16, 1);
                        }
                    } else if ((key & 0x400) != 0) {
                        MediaPlay(17, 1);
                        MENU_PM[0] = 5;
                        MENU_PM[7] = 0;
                        resetBackUpOption(3);
                    }
                } else if ((key & 0x10) != 0) {
                    if (MENU_PM[8] == 7) {
                        MediaPlay(15, 1);
                        // The write covers 59000..59007, including 59002, which this screen does
                        // not edit. Then screen 15 opens on row 8 with a type-0 snapshot.
                        if (!writeScratchPad(m_System, 59000, 8, 59000)) {
                            return;
                        }
                        MENU_PM[0] = 15;
                        MENU_PM[8] = 8;
                        backUpOption(0);
                        msg_scr_x = 0;
                    }
                } else if ((key & 1) != 0) {
                    if (MENU_PM[1] == 0) {
                        // (x+7)&7 steps back modulo 8, so 0 gives 7. Row 6 is skipped while
                        // MENU_PM[6] is 0: up from 7 gives 5 and down from 5 gives 7. Only
                        // MENU_PM[1] 0 moves the cursor.
                        MENU_PM[8] = (MENU_PM[8] + 7) & 0x7;
                        if (MENU_PM[6] == 0 && MENU_PM[8] == 6) {
                            MENU_PM[8] = 5;
                        }
                        MediaPlay(16, 1);
                    }
                } else if ((key & 2) != 0) {
                    if (MENU_PM[1] == 0) {
                        MENU_PM[8] = (MENU_PM[8] + 1) & 0x7;
                        if (MENU_PM[6] == 0 && MENU_PM[8] == 6) {
                            MENU_PM[8] = 7;
                        }
                        MediaPlay(16, 1);
                    }
                } else if ((key & 4) != 0) { // left
                    if (MENU_PM[8] == 0) {
                        m_System[59000] = m_System[59000] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 1) {
                        if (m_System[59001] == 1) {
                            m_System[59001] = 4;
                        } else if (m_System[59001] == 2) {
                            m_System[59001] = 1;
                        } else if (m_System[59001] == 4) {
                            m_System[59001] = 2;
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 2) {
                        // m_System[59003] wraps within 0..3.
                        m_System[59003] = m_System[59003] <= 0 ? (byte) 3 : (byte) (m_System[59003] - 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 3) {
                        m_System[59004] = m_System[59004] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 4) {
                        // m_System[59005] wraps within 0..10; -1 becomes 10 and 11 becomes 0.
                        m_System[59005]--;
                        if (m_System[59005] == -1) {
                            m_System[59005] = 10;
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 5) {
                        m_System[59006] = m_System[59006] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 6) {
                        m_System[59007] = m_System[59007] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 8) != 0) { // right
                    if (MENU_PM[8] == 0) {
                        m_System[59000] = m_System[59000] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 1) {
                        if (m_System[59001] == 1) {
                            m_System[59001] = 2;
                        } else if (m_System[59001] == 2) {
                            m_System[59001] = 4;
                        } else if (m_System[59001] == 4) {
                            m_System[59001] = 1;
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 2) {
                        m_System[59003] = m_System[59003] >= 3 ? (byte) 0 : (byte) (m_System[59003] + 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 3) {
                        m_System[59004] = m_System[59004] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 4) {
                        m_System[59005]++;
                        if (m_System[59005] == 11) {
                            m_System[59005] = 0;
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 5) {
                        m_System[59006] = m_System[59006] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 6) {
                        m_System[59007] = m_System[59007] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    // Escape returns to 8 with reloaded images under SDMODE 1, otherwise to 7.
                    // resetBackUpOption runs only if that load succeeded.
                    if (SDMODE == 1) {
                        if (menu2Image != null) {
                            for (int i = menu2Image.length - 1; i >= 0; i--) {
                                if (menu2Image[i] != null) {
                                    menu2Image[i].dispose();
                                    menu2Image[i] = null;
                                }
                            }
                            menu2Image = null;
                        }
                        menu2Image = new Image[4];
                        if (!loadImageData2(menu2Image, 0, 18, 4)) {
                            System.out.println("LOAD STD ICO ERR");
                            m_Integer[0] = 254;
                            return;
                        }
                        MENU_PM[0] = 8;
                    } else {
                        MENU_PM[0] = 7;
                        msg_scr_x = 0;
                    }
                    resetBackUpOption(3);
                }
                err_code = 68;
                break;
            case 10:
                err_code = 69;
                touch_no = TouchSystem.chkTouchBank(0, 6);
                if (touch_no == MENU_PM[7]) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MENU_PM[7] = touch_no;
                    MediaPlay(16, 1);
                }
                err_code = 70;
                if ((key & 0x10) != 0) {
                    if (MENU_PM[7] == 0) {
                        // When byte 74 is 3 or more, select only subtracts 3 and breaks, skipping
                        // the msg_scr_x reset; 5 becomes 2.
                        if (m_System[74] >= 3) {
                            m_System[74] = (byte) (m_System[74] - 3);
                            break;
                        }
                        hikiwake = false;
                        if (PreGameSearch()) {
                            // Byte 74 mod 3 decides the path. 0 sets up one side and opens screen
                            // 16 with DOF taken from SM_PARM[4]. 1 sets both sides with DOF as it
                            // stands and switches m_Integer[0] to 14. 2 stores 5 and writes byte
                            // 74, so the next select takes the subtract-3 path.
                            if (m_System[74] % 3 == 0) {
                                MENU_PM[0] = 16;
                                MENU_PM[7] = 4;
                                MENU_PM[8] = 2;
                                MENU_PM[9] = 0;
                                DOF = SM_PARM[4];
                                SetMemberInitial(MENU_PM[3] + 1, DOF, 0);
                            } else if (m_System[74] % 3 == 1) {
                                m_Integer[0] = 14;
                                isLoadCnt = 0;
                                SetMemberInitial(MENU_PM[3] + 1, DOF, 0);
                                SetMemberInitial(MENU_PM[4] + 1, DOF ^ 1, 1);
                            } else if (m_System[74] % 3 == 2) {
                                // A failed write returns with err_code at 70.
                                m_System[74] = 5;
                                if (!writeScratchPad(m_System, 74, 1, 74)) {
                                    return;
                                }
                            }
                        }
                    } else if (MENU_PM[7] == 1) {
                        MediaPlay(15, 1);
                        // MENU_PM[7] becomes 0 or 1 depending on m_System[40], and MENU_PM[8] is
                        // TikuBangou(...) + 4×MENU_PM[7]. A return of 2 with MENU_PM[7] 1 gives 6.
                        if (m_System[40] <= 0) {
                            MENU_PM[7] = 0;
                        } else {
                            MENU_PM[7] = 1;
                        }
                        MENU_PM[8] = TikuBangou(m_System[39], MENU_PM[7]) + (MENU_PM[7] << 2);
                        MENU_PM[9] = 0;
                        MENU_PM[10] = getTikuMaxTeamNum(MENU_PM[8]);
                        RankSort(2);
                        TikuSort2(MENU_PM[8]);
                        // & 0xff reads byte 72 unsigned, so a stored -56 counts as 200.
                        if (m_System[83] <= 0 && (m_System[72] & 0xff) < SH_DATA_LENGTH) {
                            setDivisionWinner(true);
                        } else {
                            setDivisionWinner(false);
                        }
                        if (MENU_PM[7] == 0) {
                            SetSoftKey(1114624);
                        } else {
                            SetSoftKey(1049088);
                        }
                        MENU_PM[0] = 12;
                    } else if (MENU_PM[7] == 2) {
                        MediaPlay(15, 1);
                        MENU_PM[0] = 38;
                        MENU_PM[7] = 0;
                        MENU_PM[8] = 0;
                        result_Para = 0;
                    } else if (MENU_PM[7] == 3) {
                        MediaPlay(15, 1);
                        MENU_PM[0] = 11;
                        // Screen 11 starts with offset -1 when byte 74 is 3 or more, otherwise
                        // with 0.
                        if (m_System[74] >= 3) {
                            MENU_PM[7] = -1;
                        } else {
                            MENU_PM[7] = 0;
                        }
                    } else if (MENU_PM[7] == 4) {
                        MediaPlay(15, 1);
                        MENU_PM[0] = 14;
                        MENU_PM[7] = 0;
                        MENU_PM[8] = 0;
                        SetSoftKey(512);
                    } else if (MENU_PM[7] == 5) {
                        MediaPlay(15, 1);
                        MENU_PM[0] = 29;
                        MENU_PM[7] = 0;
                        MENU_PM[8] = 0;
                        backUpOption(0);
                        msg_scr_x = 0;
                    } else if (MENU_PM[7] == 6) {
                        MediaPlay(15, 1);
                        // Row 6 advances byte 74 and wraps only when it reaches exactly 3, so 2
                        // becomes 0.
                        m_System[74]++;
                        if (m_System[74] == 3) {
                            m_System[74] = 0;
                        }
                    }
                    msg_scr_x = 0;
                } else if ((key & 1) != 0) {
                    // Layout: rows 0..2 over 3..5, plus row 6 only while check_Game() is true.
                    // From 6, up gives 4 and down gives 1. Left and right cycle 0..5 and never
                    // reach 6.
                    if (MENU_PM[7] == 6) {
                        MENU_PM[7] = 4;
                        MediaPlay(16, 1);
                        msg_scr_x = 0;
                    } else if (check_Game()) {
                        MENU_PM[7] = MENU_PM[7] < 3 ? 6 : MENU_PM[7] - 3;
                        MediaPlay(16, 1);
                        msg_scr_x = 0;
                    } else if (MENU_PM[7] >= 3) {
                        MENU_PM[7] -= 3;
                        MediaPlay(16, 1);
                        msg_scr_x = 0;
                    }
                } else if ((key & 2) != 0) {
                    if (MENU_PM[7] == 6) {
                        MENU_PM[7] = 1;
                        MediaPlay(16, 1);
                        msg_scr_x = 0;
                    } else if (check_Game()) {
                        MENU_PM[7] = MENU_PM[7] > 2 ? 6 : MENU_PM[7] + 3;
                        MediaPlay(16, 1);
                        msg_scr_x = 0;
                    } else if (MENU_PM[7] <= 2) {
                        MENU_PM[7] += 3;
                        MediaPlay(16, 1);
                        msg_scr_x = 0;
                    }
                } else if ((key & 4) != 0) {
                    MENU_PM[7] = MENU_PM[7] <= 0 ? 5 : MENU_PM[7] - 1;
                    MediaPlay(16, 1);
                    msg_scr_x = 0;
                } else if ((key & 8) != 0) {
                    MENU_PM[7] = MENU_PM[7] >= 5 ? 0 : MENU_PM[7] + 1;
                    MediaPlay(16, 1);
                    msg_scr_x = 0;
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    // Escape plays media 17, then MediaPlay(2, 0), then ResRelease(1).
                    MENU_PM[0] = 0;
                    MediaPlay(2, 0);
                    ResRelease(1);
                }
                err_code = 71;
                break;
            case 11:
                err_code = 72;
                touch_no = TouchSystem.chkTouchBank(0, 1);
                // Any call carrying the select, up or down bit does nothing here. Touch 0 acts as
                // left and touch 1 as right.
                if (((key & 0x10) == 0) && (((key & 1) == 0) && ((key & 2) == 0))) {
                    if (((key & 4) != 0) || (touch_no == 0)) {
                        // MENU_PM[7] is an offset from byte 72, read unsigned. Their sum is kept
                        // within 0..SCH_DATA_CNT; with byte 72 at 10, offset -1 points at 9.
                        if ((((int) m_System[72] & 0xFF) + MENU_PM[7]) > 0) {
                            MENU_PM[7]--;
                            MediaPlay(16, 1);
                        }
                    } else if (((key & 8) != 0) || (touch_no == 1)) {
                        if ((((int) m_System[72] & 0xFF) + MENU_PM[7]) < SCH_DATA_CNT) {
                            MENU_PM[7]++;
                            MediaPlay(16, 1);
                        }
                    } else if ((key & 0x400) != 0) {
                        MediaPlay(17, 1);
                        MENU_PM[0] = 10;
                        MENU_PM[7] = 0;
                        msg_scr_x = 0;
                    }
                }
                err_code = 73;
                break;
            case 12:
                err_code = 74;
                procRanking(key);
                err_code = 75;
                break;
            case 13:
                err_code = 78;
                touch_no = TouchSystem.chkTouchBank(0, 2);
                // In mode 0 a touch picks an item. In mode 1, touch 0 acts as up and touch 1 as
                // down.
                if (MENU_PM[7] == 0) {
                    if (touch_no == MENU_PM[8]) {
                        key |= 0x10;
                    } else if (touch_no >= 0) {
                        MENU_PM[8] = touch_no;
                        MediaPlay(16, 1);
                    }
                } else if (touch_no == 0) {
                    key |= 1;
                } else if (touch_no == 1) {
                    key |= 2;
                }
                if ((key & 0x10) != 0) {
                    if (MENU_PM[7] == 0) {
                        MediaPlay(15, 1);
                        MENU_PM[7]++;
                        MENU_PM[9] = 0;
                        // Clears the view state. Temp_Work[0] is the column 0..11, Temp_Work[1]
                        // the first column of a four-wide window, and Temp_Work[2] the value
                        // changed by up and down.
                        for (int i = 0; i < 5; i++) {
                            Temp_Work[i] = 0;
                        }
                        if (MENU_PM[8] == 0) {
                            RankingSort2(1, result_Para, 0);
                            setCompVKey();
                        } else if (MENU_PM[8] == 1) {
                            RankingSort2(0, result_Para, 0);
                            setCompVKey();
                        } else {
                            IndiviTitle(result_Para);
                            CreateBackImage(13);
                            MENU_PM[9] = 0;
                        }
                        SelRank = 2;
                    } else if (MENU_PM[8] == 0) {
                        // Select in mode 1 re-sorts by column Temp_Work[0] and sets SelRank to the
                        // column plus 2. Mode 0 uses 2, the column-0 value.
                        RankingSort2(1, result_Para, Temp_Work[0]);
                        SelRank = Temp_Work[0] + 2;
                    } else if (MENU_PM[8] == 1) {
                        RankingSort2(0, result_Para, Temp_Work[0]);
                        SelRank = Temp_Work[0] + 2;
                    }
                } else if ((key & 1) != 0) {
                    if (MENU_PM[7] == 0) {
                        if (result_Para > 0) {
                            // With result_Para 0 only items 0 and 1 cycle; otherwise items 0..2
                            // cycle.
                            MENU_PM[8] = MENU_PM[8] <= 0 ? 2 : MENU_PM[8] - 1;
                        } else {
                            MENU_PM[8] = MENU_PM[8] <= 0 ? 1 : 0;
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] <= 1) {
                        if (Temp_Work[2] > 0) {
                            Temp_Work[2]--;
                            MediaPlay(16, 1);
                        }
                    } else {
                        MENU_PM[9] = MENU_PM[9] <= 0 ? 0 : MENU_PM[9] - 1;
                        CreateBackImage(13);
                    }
                } else if ((key & 2) != 0) {
                    if (MENU_PM[7] == 0) {
                        if (result_Para > 0) {
                            MENU_PM[8] = MENU_PM[8] >= 2 ? 0 : MENU_PM[8] + 1;
                        } else {
                            MENU_PM[8] = MENU_PM[8] >= 1 ? 0 : 1;
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] <= 1) {
                        // && binds before ||. Temp_Work[2] tops out at 15 for result_Para 0 on
                        // item 0, at 2 for result_Para 0 on item 1, and at 20 for any nonzero
                        // result_Para.
                        if (result_Para == 0
                                && (MENU_PM[8] == 0 && Temp_Work[2] < 15 || MENU_PM[8] != 0 && Temp_Work[2] < 2)
                                || result_Para != 0 && Temp_Work[2] < 20) {
                            Temp_Work[2]++;
                            MediaPlay(16, 1);
                        }
                    } else {
                        // MENU_PM[9] is capped at IDV_LEN. CreateBackImage(13) runs on every
                        // press, even at the cap.
                        MENU_PM[9] = MENU_PM[9] >= IDV_LEN ? IDV_LEN : MENU_PM[9] + 1;
                        CreateBackImage(13);
                    }
                } else if ((key & 4) != 0) { // left
                    if (MENU_PM[7] == 1 && MENU_PM[8] <= 1 && Temp_Work[0] > 0) {
                        Temp_Work[0]--;
                        // Keeps Temp_Work[0] inside the window [Temp_Work[1], Temp_Work[1]+3].
                        // Right from 3 with the window at 0 gives 4 and moves the window to 1;
                        // left from 1 with the window at 1 gives 0 and moves the window to 0.
                        if (Temp_Work[0] < Temp_Work[1]) {
                            Temp_Work[1] = Temp_Work[0];
                        }
                        MediaPlay(16, 1);
                    }
                } else if ((key & 8) != 0) { // right
                    if (MENU_PM[7] == 1 && MENU_PM[8] <= 1 && Temp_Work[0] < 11) {
                        Temp_Work[0]++;
                        if (Temp_Work[0] > Temp_Work[1] + 3) {
                            Temp_Work[1]++;
                        }
                        MediaPlay(16, 1);
                    }
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    if (MENU_PM[7] == 0) {
                        MENU_PM[0] = 38;
                        MENU_PM[8] = 0;
                    } else {
                        MENU_PM[7] = 0;
                        // clearCompVKey runs only for items 0 and 1, pairing with setCompVKey at
                        // select.
                        if (MENU_PM[8] <= 1) {
                            clearCompVKey();
                        }
                    }
                }
                err_code = 79;
                break;
            case 14:
                err_code = 80;
                touch_no = TouchSystem.chkTouchBank(0, 5);
                // Touching the highlighted row steps its value, like right.
                if (touch_no == MENU_PM[7]) {
                    key |= 8;
                } else if (touch_no >= 0) {
                    MENU_PM[7] = touch_no;
                    MediaPlay(16, 1);
                }
                err_code = 81;
                if ((key & 1) != 0) {
                    MENU_PM[7] = MENU_PM[7] <= 0 ? 5 : MENU_PM[7] - 1;
                    MediaPlay(16, 1);
                    msg_scr_x = 0;
                } else if ((key & 2) != 0) {
                    MENU_PM[7] = MENU_PM[7] >= 5 ? 0 : MENU_PM[7] + 1;
                    MediaPlay(16, 1);
                    msg_scr_x = 0;
                } else if ((key & 4) != 0) {
                    // Row r edits m_System[75+r] within 0..2 with wrap; rows 0..5 cover bytes
                    // 75..80.
                    m_System[MENU_PM[7] + 75] = m_System[MENU_PM[7] + 75] <= 0 ? (byte) 2
                            : (byte) (m_System[MENU_PM[7] + 75] - 1);
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) {
                    m_System[MENU_PM[7] + 75] = m_System[MENU_PM[7] + 75] >= 2 ? (byte) 0
                            : (byte) (m_System[MENU_PM[7] + 75] + 1);
                    MediaPlay(16, 1);
                } else if ((key & 0x400) != 0) {
                    // Escape saves bytes 74..82 before leaving. A failed write keeps MENU_PM[0] at
                    // 14 and err_code at 81.
                    if (!writeScratchPad(m_System, 74, 9, 74)) {
                        return;
                    }
                    MediaPlay(17, 1);
                    MENU_PM[0] = 10;
                    MENU_PM[7] = 0;
                    SetSoftKey(512);
                    msg_scr_x = 0;
                }
                err_code = 82;
                break;
            case 15:
                err_code = 83;
                touch_no = TouchSystem.chkTouchBank(0, 8);
                if (touch_no == MENU_PM[8]) {
                    if (touch_no == 8) {
                        key |= 0x10;
                    } else {
                        key |= 8;
                    }
                } else if (touch_no >= 0) {
                    MENU_PM[8] = touch_no;
                    MediaPlay(16, 1);
                }
                err_code = 84;
                if ((key & 0x10) != 0) {
                    // Row 8 saves bytes 0..13, then opens screen 16 with DOF taken from MENU_PM[5]
                    // (screen 7's toggle). DOF is kept in SM_PARM[4], which screen 10 reads back.
                    // A failed write leaves the screen unchanged.
                    if (MENU_PM[8] == 8) {
                        MediaPlay(15, 1);
                        if (!writeScratchPad(m_System, 0, 14, 0)) {
                            return;
                        }
                        MENU_PM[0] = 16;
                        MENU_PM[7] = 4;
                        MENU_PM[8] = 2;
                        MENU_PM[9] = 0;
                        DOF = MENU_PM[5];
                        SM_PARM[4] = DOF;
                        SetMemberInitial(MENU_PM[3] + 1, DOF, 0);
                    }
                } else if ((key & 1) != 0) {
                    MENU_PM[8] = MENU_PM[8] <= 0 ? 8 : MENU_PM[8] - 1;
                    MediaPlay(16, 1);
                    msg_scr_x = 0;
                } else if ((key & 2) != 0) {
                    MENU_PM[8] = MENU_PM[8] >= 8 ? 0 : MENU_PM[8] + 1;
                    MediaPlay(16, 1);
                    msg_scr_x = 0;
                } else if ((key & 4) != 0) {
                    if (MENU_PM[8] == 0) {
                        if (m_System[2] == 1) {
                            m_System[2] = 0;
                            VibRator(4);
                        } else {
                            m_System[2] = 1;
                            VibRator(0);
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 1) {
                        m_System[3] = m_System[3] <= 0 ? (byte) 2 : (byte) (m_System[3] - 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 2) {
                        m_System[4] = m_System[4] <= 1 ? (byte) 2 : (byte) (m_System[4] - 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 3) {
                        m_System[5] = m_System[5] == 0 ? (byte) 2 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 4) {
                        m_System[1] = m_System[1] <= 0 ? (byte) 4 : (byte) (m_System[1] - 1);
                        if (m_System[1] == 0) {
                            MediaStop(0);
                            m_System[6] = 1;
                            m_System[7] = 1;
                            m_System[8] = 1;
                        } else if (m_System[1] <= 3) {
                            SetVolume(0, m_System[1] * 25);
                        } else {
                            MediaPlay(2, 0);
                            m_System[6] = 0;
                            m_System[7] = 0;
                            m_System[8] = 0;
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 5) {
                        m_System[6] = m_System[6] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 6) {
                        m_System[7] = m_System[7] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 7) {
                        m_System[8] = m_System[8] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 8) != 0) {
                    if (MENU_PM[8] == 0) {
                        if (m_System[2] == 1) {
                            m_System[2] = 0;
                            VibRator(4);
                        } else {
                            m_System[2] = 1;
                            VibRator(0);
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 1) {
                        m_System[3] = m_System[3] >= 2 ? (byte) 0 : (byte) (m_System[3] + 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 2) {
                        m_System[4] = m_System[4] >= 2 ? (byte) 1 : (byte) (m_System[4] + 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 3) {
                        m_System[5] = m_System[5] == 2 ? (byte) 0 : (byte) 2;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 4) {
                        m_System[1] = m_System[1] >= 4 ? (byte) 0 : (byte) (m_System[1] + 1);
                        if (m_System[1] == 0) {
                            MediaStop(0);
                            m_System[6] = 1;
                            m_System[7] = 1;
                            m_System[8] = 1;
                        } else if (m_System[1] == 1) {
                            MediaPlay(2, 0);
                            m_System[6] = 0;
                            m_System[7] = 0;
                            m_System[8] = 0;
                        } else {
                            SetVolume(0, m_System[1] * 25);
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 5) {
                        m_System[6] = m_System[6] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 6) {
                        m_System[7] = m_System[7] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 7) {
                        m_System[8] = m_System[8] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 9;
                    // The return highlight is row 0 when MENU_PM[1] is 1, otherwise the confirm
                    // row 7.
                    if (MENU_PM[1] == 1) {
                        MENU_PM[8] = 0;
                    } else {
                        MENU_PM[8] = 7;
                    }
                    // The restore must come first. back_option holds one snapshot, which the
                    // type-3 snapshot for screen 9 then replaces.
                    resetBackUpOption(0);
                    backUpOption(3);
                    msg_scr_x = 0;
                }
                err_code = 85;
                break;
            case 16:
                err_code = 88;
                touch_no = TouchSystem.chkTouchBank(0, 20);
                // Touch layout of screen 16: 0..2 are the three bottom entries (MENU_PM[8]), 3..11
                // the first list and 12..20 the second list. The list index is the touch minus 3
                // or minus 12. The list cursor is chosen by (MENU_PM[7] >> 1) + 9: modes 0 and 1
                // use MENU_PM[9], modes 2 and 3 use MENU_PM[10].
                l2: {
                    if (touch_no >= 0) {
                        switch (MENU_PM[7]) {
                            case 0:
                                if (touch_no <= 2) {
                                    MediaPlay(16, 1);
                                    MENU_PM[8] = touch_no;
                                    MENU_PM[7] = 4;
                                    break l2;
                                }
                                if (touch_no >= 12) {
                                    MediaPlay(16, 1);
                                    MENU_PM[9] = touch_no - 12;
                                    MENU_PM[7] = 1;
                                    break l2;
                                }
                                // In mode 0, a touch in 3..11 leaves the switch with a plain break
                                // and is handled by the first-list check after it, driving
                                // MENU_PM[9].
                                break;
                            case 1:
                                if (touch_no <= 2) {
                                    MediaPlay(16, 1);
                                    MENU_PM[8] = touch_no;
                                    MENU_PM[7] = 4;
                                    break l2;
                                }
                                if (touch_no <= 11) {
                                    MediaPlay(16, 1);
                                    MENU_PM[9] = touch_no - 3;
                                    MENU_PM[7] = 0;
                                    break l2;
                                }
                                // falls through to the player list check
                            case 3:
                                // Reached directly in mode 3, and from mode 1 for touches of 12
                                // and above. A touch on the highlighted second-list entry selects;
                                // any other touch in 12..20 moves the highlight without a sound.
                                if (touch_no == MENU_PM[(MENU_PM[7] >> 1) + 9] + 12) {
                                    key |= 0x10;
                                    break l2;
                                }
                                if (touch_no >= 12 && touch_no <= 20) {
                                    MENU_PM[(MENU_PM[7] >> 1) + 9] = touch_no - 12;
                                }
                                break l2;
                            case 2:
                                // Mode 2 reacts only through the first-list check after the
                                // switch, which then drives MENU_PM[10] because 2 >> 1 is 1.
                                break;
                            case 4:
                                if (touch_no == MENU_PM[8]) {
                                    key |= 0x10;
                                    break l2;
                                }
                                if (touch_no <= 2) {
                                    MediaPlay(16, 1);
                                    MENU_PM[8] = touch_no;
                                    break l2;
                                }
                                if (touch_no <= 11) {
                                    MediaPlay(16, 1);
                                    MENU_PM[9] = touch_no - 3;
                                    MENU_PM[7] = 0;
                                    break l2;
                                }
                                MediaPlay(16, 1);
                                MENU_PM[9] = touch_no - 12;
                                MENU_PM[7] = 1;
                                break l2;
                            default:
                                break l2;
                        }
                        // Example: in mode 0 with MENU_PM[9] at 4, touch 7 is a select, and touch
                        // 5 moves the highlight to 2.
                        if (touch_no == MENU_PM[(MENU_PM[7] >> 1) + 9] + 3) {
                            key |= 0x10;
                        } else if (touch_no >= 3 && touch_no <= 11) {
                            MENU_PM[(MENU_PM[7] >> 1) + 9] = touch_no - 3;
                        }
                    }
                }
                err_code = 89;
                if ((key & 0x10) != 0) {
                    MediaPlay(15, 1);
                    if (MENU_PM[7] == 0) {
                        MENU_PM[7] = 2;
                    } else if (MENU_PM[7] == 1) {
                        // A row whose element 78 is 0 cannot start an element-78 swap; media 11
                        // plays and the mode stays 1.
                        if (MEM_ORDER[DOF][MENU_PM[9]][78] > 0) {
                            MENU_PM[7] = 3;
                        } else {
                            MediaPlay(11, 1);
                        }
                    } else if (MENU_PM[7] == 2) {
                        // ChangePlayer2 receives the first-list pick from mode 0 (MENU_PM[9]) and
                        // the pick from mode 2 (MENU_PM[10]).
                        ChangePlayer2(MENU_PM[9], MENU_PM[10], DOF);
                        MENU_PM[7] = 0;
                    } else if (MENU_PM[7] == 3) {
                        // The swap needs element 78 above 0 on both rows. The target is checked
                        // here; the source was checked when mode 3 was entered.
                        if (MEM_ORDER[DOF][MENU_PM[10]][78] > 0) {
                            int mp = MEM_ORDER[DOF][MENU_PM[9]][78];
                            MEM_ORDER[DOF][MENU_PM[9]][78] = MEM_ORDER[DOF][MENU_PM[10]][78];
                            MEM_ORDER[DOF][MENU_PM[10]][78] = mp;
                            MENU_PM[7] = 1;
                        } else {
                            MediaPlay(11, 1);
                        }
                    } else if (MENU_PM[7] == 4) {
                        if (MENU_PM[8] == 0) {
                            MENU_PM[0] = 18;
                            MENU_PM[9] = 0;
                            MENU_PM[10] = 0;
                            MENU_PM[11] = 0;
                        } else if (MENU_PM[8] == 1) {
                            MENU_PM[0] = 17;
                            MENU_PM[9] = 0;
                        } else if (MENU_PM[8] == 2) {
                            MENU_PM[0] = 37;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            MENU_PM[9] = 0;
                            MENU_PM[10] = 0;
                            // Screen 37 needs the other side set up first: DOF ^ 1 with last
                            // argument 1, so DOF 0 prepares side 1.
                            SetMemberInitial(MENU_PM[4] + 1, DOF ^ 1, 1);
                        }
                    }
                } else if ((key & 1) != 0) {
                    MediaPlay(16, 1);
                    if (MENU_PM[7] <= 1) {
                        MENU_PM[9] = MENU_PM[9] <= 0 ? 8 : MENU_PM[9] - 1;
                    } else if (MENU_PM[7] <= 3) {
                        MENU_PM[10] = MENU_PM[10] <= 0 ? 8 : MENU_PM[10] - 1;
                    } else {
                        MENU_PM[8] = MENU_PM[8] <= 0 ? 2 : MENU_PM[8] - 1;
                    }
                } else if ((key & 2) != 0) {
                    MediaPlay(16, 1);
                    if (MENU_PM[7] <= 1) {
                        MENU_PM[9] = MENU_PM[9] >= 8 ? 0 : MENU_PM[9] + 1;
                    } else if (MENU_PM[7] <= 3) {
                        MENU_PM[10] = MENU_PM[10] >= 8 ? 0 : MENU_PM[10] + 1;
                    } else {
                        MENU_PM[8] = MENU_PM[8] >= 2 ? 0 : MENU_PM[8] + 1;
                    }
                } else if ((key & 4) != 0) { // left
                    if (MENU_PM[7] == 0) {
                        MENU_PM[7] = 4;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[7] == 1) {
                        MENU_PM[7] = 0;
                        MENU_PM[8] = 0;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 8) != 0) { // right
                    if (MENU_PM[7] == 0) {
                        MENU_PM[7] = 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[7] == 4) {
                        MENU_PM[7] = 0;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 0x400) != 0 && !hikiwake) {
                    MediaPlay(17, 1);
                    // The back target follows MENU_PM[1]: screen 10 when it is 1, otherwise screen
                    // 15 with its confirm row 8 and a fresh type-0 snapshot.
                    if (MENU_PM[1] == 1) {
                        MENU_PM[0] = 10;
                        MENU_PM[7] = 0;
                        MENU_PM[8] = 0;
                        MENU_PM[9] = 0;
                        MENU_PM[10] = 0;
                        msg_scr_x = 0;
                    } else {
                        MENU_PM[0] = 15;
                        MENU_PM[8] = 8;
                        MENU_PM[9] = 0;
                        MENU_PM[10] = 0;
                        backUpOption(0);
                        msg_scr_x = 0;
                    }
                }
                err_code = 90;
                break;
            case 17:
                err_code = 94;
                touch_no = TouchSystem.chkTouchBank(0, 10);
                if (touch_no == MENU_PM[9]) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MENU_PM[9] = touch_no;
                    MediaPlay(16, 1);
                }
                if ((key & 0x10) != 0) {
                    // Entries whose MEM_PSUB flag 77 is set are rejected with media 11.
                    if (MEM_PSUB[DOF][MENU_PM[9]][77] > 0) {
                        MediaPlay(11, 1);
                    } else {
                        MediaPlay(15, 1);
                        ChangePlayer(MEM_PDA[DOF], MENU_PM[9], 0, DOF);
                    }
                } else if ((key & 1) != 0) {
                    // Four columns over 0..10. Up subtracts 4 above 3, and down adds 4 below 7, so
                    // 6 gives 10 and 7..10 stay put.
                    if (MENU_PM[9] > 3) {
                        MENU_PM[9] -= 4;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 2) != 0) {
                    if (MENU_PM[9] < 7) {
                        MENU_PM[9] += 4;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 4) != 0) { // left
                    MENU_PM[9] = MENU_PM[9] <= 0 ? 10 : MENU_PM[9] - 1;
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) { // right
                    MENU_PM[9] = MENU_PM[9] >= 10 ? 0 : MENU_PM[9] + 1;
                    MediaPlay(16, 1);
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 16;
                    MENU_PM[7] = 4;
                    MENU_PM[8] = 2;
                    MENU_PM[9] = 0;
                }
                err_code = 95;
                break;
            case 18:
                err_code = 96;
                touch_no = TouchSystem.chkTouchBank(0, 25);
                // Touch layout of this screen: 0..8 and 9..17 both address the nine MENU_PM[10]
                // rows in modes 0 and 1, the second set minus 9. In mode 2 only 9..17 count, and
                // they address MENU_PM[11]. Modes 3 and 4 leave the switch and use the shared
                // check after it.
                l4: {
                    if (touch_no >= 0) {
                        switch (MENU_PM[9]) {
                            case 0:
                                if (touch_no < 9) {
                                    if (touch_no == MENU_PM[10]) {
                                        key |= 0x10;
                                        break l4;
                                    }
                                    MENU_PM[10] = touch_no;
                                    MediaPlay(16, 1);
                                    break l4;
                                }
                                if (touch_no < 18) {
                                    MENU_PM[9] = 1;
                                    MENU_PM[10] = touch_no - 9;
                                    MediaPlay(16, 1);
                                }
                                break l4;
                            case 1:
                                if (touch_no < 9) {
                                    MENU_PM[9] = 0;
                                    MENU_PM[10] = touch_no;
                                    MediaPlay(16, 1);
                                    break l4;
                                }
                                if (touch_no < 18) {
                                    if (touch_no - 9 == MENU_PM[10]) {
                                        key |= 0x10;
                                    } else {
                                        MENU_PM[10] = touch_no - 9;
                                        MediaPlay(16, 1);
                                    }
                                }
                                break l4;
                            case 2:
                                if (touch_no >= 9 && touch_no < 18) {
                                    touch_no -= 9;
                                    if (touch_no == MENU_PM[11]) {
                                        key |= 0x10;
                                    } else {
                                        MENU_PM[11] = touch_no;
                                        MediaPlay(16, 1);
                                    }
                                }
                                break l4;
                            case 3:
                                // Mode 3 keeps MENU_PM[11] as 0..8, but the shared touch check
                                // after this switch works in one combined numbering: 0..8 is the
                                // mode-4 list and 9..16 is the mode-3 list. Adding 9 here puts the
                                // mode-3 index into that numbering. The matching subtraction below
                                // takes it back out.
                                MENU_PM[11] += 9;
                                break;
                            case 4:
                                break;
                            default:
                                break l4;
                        }
                        // Touches 18 and above fold onto 9 and above, so they share the combined
                        // numbering with the shifted mode-3 index. For example, touch 18 becomes 9
                        // and touch 25 becomes 16.
                        if (touch_no < 9 || touch_no >= 18) {
                            if (touch_no >= 18) {
                                touch_no = touch_no - 18 + 9;
                            }
                            if (touch_no == MENU_PM[11]) {
                                key |= 0x10;
                            } else {
                                MediaPlay(16, 1);
                                MENU_PM[11] = touch_no;
                                if (touch_no < 9) {
                                    MENU_PM[9] = 4;
                                } else {
                                    MENU_PM[9] = 3;
                                }
                            }
                        }
                        // This undoes the +9 applied for mode 3, or applies the -9 to a touch that
                        // just switched into mode 3. Example: in mode 4, touch 20 folds to 11,
                        // switches to mode 3 and leaves MENU_PM[11] at 2. A touch in 9..17 skips
                        // the shared check, so the +9/-9 pair leaves MENU_PM[11] unchanged.
                        if (MENU_PM[9] == 3) {
                            MENU_PM[11] -= 9;
                        }
                    }
                }
                if ((key & 0x10) != 0) {
                    // Select per mode: 0 opens mode 4, 1 opens mode 2, 2 swaps element 78, 4 calls
                    // ChangePlayer2, and the final branch (mode 3) calls ChangePlayer.
                    if (MENU_PM[9] == 0) {
                        MediaPlay(15, 1);
                        MENU_PM[9] = 4;
                        MENU_PM[11] = 0;
                    } else if (MENU_PM[9] == 1) {
                        // The MEM_PDA[DOF] row cannot be the first entry of an element-78 swap;
                        // media 11 plays instead.
                        if (MEM_PDA[DOF] == MENU_PM[10]) {
                            MediaPlay(11, 1);
                        } else {
                            MediaPlay(15, 1);
                            MENU_PM[9] = 2;
                            MENU_PM[11] = 0;
                        }
                    } else if (MENU_PM[9] == 2) {
                        if (MEM_PDA[DOF] == MENU_PM[11]) {
                            MediaPlay(11, 1);
                        } else {
                            MediaPlay(15, 1);
                            // Only element 78 is exchanged between the two MEM_ORDER rows; the
                            // rest of each row stays in place.
                            int mp = MEM_ORDER[DOF][MENU_PM[10]][78];
                            MEM_ORDER[DOF][MENU_PM[10]][78] = MEM_ORDER[DOF][MENU_PM[11]][78];
                            MEM_ORDER[DOF][MENU_PM[11]][78] = mp;
                            MENU_PM[9] = 0;
                        }
                    } else if (MENU_PM[9] == 4) {
                        MediaPlay(15, 1);
                        ChangePlayer2(MENU_PM[10], MENU_PM[11], DOF);
                        MENU_PM[9] = 0;
                        if (MEM_PDA[DOF] == MENU_PM[10]) {
                            MEM_PDA[DOF] = MENU_PM[10];
                        }
                    } else if (MEM_PDA[DOF] == MENU_PM[10]) {
                        MediaPlay(11, 1);
                    } else if (MEM_BSUB[DOF][MENU_PM[11]][77] > 0) {
                        MediaPlay(11, 1);
                    } else {
                        MediaPlay(15, 1);
                        ChangePlayer(MENU_PM[10], MENU_PM[11], 1, DOF);
                        MENU_PM[9] = 0;
                    }
                } else if ((key & 1) != 0) {
                    if (MENU_PM[9] <= 1) {
                        MENU_PM[10] = MENU_PM[10] <= 0 ? 8 : MENU_PM[10] - 1;
                    } else if (MENU_PM[9] == 2) {
                        MENU_PM[11] = MENU_PM[11] <= 0 ? 8 : MENU_PM[11] - 1;
                    } else if (MENU_PM[9] == 4) {
                        MENU_PM[11] = MENU_PM[11] <= 0 ? 8 : MENU_PM[11] - 1;
                    } else {
                        // The mode-3 cursor moves in a two-column grid limited to CDHCnt() entries
                        // and skips every entry whose MEM_BSUB flag 77 is nonzero. The loop ends
                        // only on an entry with that flag at 0, so at least one such entry must be
                        // reachable. Example: with CDHCnt() 5, up from 1 gives 1+4=5, which is
                        // past index 4, so the cursor lands on 3.
                        do {
                            MENU_PM[11] = MENU_PM[11] <= 1 ? MENU_PM[11] + 4 : MENU_PM[11] - 2;
                            if ((CDHCnt() - 1) < MENU_PM[11]) {
                                MENU_PM[11] -= 2;
                            }
                        } while (MEM_BSUB[DOF][MENU_PM[11]][77] != 0);
                    }
                    MediaPlay(16, 1);
                } else if ((key & 2) != 0) {
                    if (MENU_PM[9] <= 1) {
                        MENU_PM[10] = MENU_PM[10] >= 8 ? 0 : MENU_PM[10] + 1;
                    } else if (MENU_PM[9] == 2) {
                        MENU_PM[11] = MENU_PM[11] >= 8 ? 0 : MENU_PM[11] + 1;
                    } else if (MENU_PM[9] == 4) {
                        MENU_PM[11] = MENU_PM[11] >= 8 ? 0 : MENU_PM[11] + 1;
                    } else {
                        // Down subtracts 4 from 4 or more and adds 2 otherwise; an overshoot past
                        // CDHCnt()-1 also steps back 4. Example: with CDHCnt() 5, down from 3
                        // gives 5, past the end, so the cursor lands on 1. The same termination
                        // rule as the up loop applies.
                        do {
                            MENU_PM[11] = MENU_PM[11] >= 4 ? MENU_PM[11] - 4 : MENU_PM[11] + 2;
                            if ((CDHCnt() - 1) < MENU_PM[11]) {
                                MENU_PM[11] -= 4;
                            }
                        } while (MEM_BSUB[DOF][MENU_PM[11]][77] != 0);
                    }
                    MediaPlay(16, 1);
                } else if ((key & 4) != 0) { // left
                    if (MENU_PM[9] == 1) {
                        MENU_PM[9] = 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[9] == 3) {
                        // Left from the even column leaves the second list: the mode returns to 4
                        // with its highlight reset to 0.
                        if (MENU_PM[11] % 2 == 0) {
                            MENU_PM[9] = 4;
                            MENU_PM[11] = 0;
                        } else {
                            // Starting from the odd column, this moves to the even entry of the
                            // same row and keeps toggling between the two entries of that row
                            // while flag 77 is set. At least one of the two must have the flag at
                            // 0.
                            do {
                                MENU_PM[11] = MENU_PM[11] % 2 == 1 ? MENU_PM[11] - 1 : MENU_PM[11] + 1;
                                if ((CDHCnt() - 1) < MENU_PM[11]) {
                                    MENU_PM[11]--;
                                }
                            } while (MEM_BSUB[DOF][MENU_PM[11]][77] != 0);
                        }
                        MediaPlay(16, 1);
                    }
                } else if ((key & 8) != 0) { // right
                    if (MENU_PM[9] == 0) {
                        MENU_PM[9] = 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[9] == 4) {
                        // Mode 3 is not entered while the highlighted MENU_PM[10] row is
                        // MEM_PDA[DOF]. This matches the select checks that reject that row.
                        if (MEM_PDA[DOF] != MENU_PM[10]) {
                            MENU_PM[9] = 3;
                            MENU_PM[11] = 0;
                            MediaPlay(16, 1);
                        }
                    } else if (MENU_PM[9] == 3) {
                        // Right toggles between the two entries of a row. An index past CDHCnt()-1
                        // is pulled back by one; for example, with CDHCnt() 4, right from 2 gives
                        // 3.
                        do {
                            MENU_PM[11] = MENU_PM[11] % 2 == 0 ? MENU_PM[11] + 1 : MENU_PM[11] - 1;
                            if ((CDHCnt() - 1) < MENU_PM[11]) {
                                MENU_PM[11]--;
                            }
                        } while (MEM_BSUB[DOF][MENU_PM[11]][77] != 0);
                        MediaPlay(16, 1);
                    }
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 16;
                    MENU_PM[7] = 4;
                    MENU_PM[8] = 2;
                    MENU_PM[9] = 0;
                }
                err_code = 97;
                break;
            case 19:
                err_code = 98;
                // A nonzero m_Integer[5] is message mode, which select or any touch on bank (0, 0)
                // clears.
                if (m_Integer[5] == 0) {
                    touch_no = TouchSystem.chkTouchBank(3, 8);
                    if (touch_no == MENU_PM[7]) {
                        key |= 0x10;
                    } else if (touch_no >= 0) {
                        MENU_PM[7] = touch_no;
                        MediaPlay(16, 1);
                    }
                    if ((key & 0x10) != 0) {
                        // When CheckPenant rejects the slot, message mode is set instead.
                        if (CheckPenant(MENU_PM[7])) {
                            if (MENU_PM[17] == 0) {
                                MediaPlay(15, 1);
                                if (m_System[59112 + MENU_PM[7] * 169] > 0) { // arrangement exists
                                    SetArrangeData3(MENU_PM[7]);
                                    check_Order(1);
                                    MENU_PM[0] = 31;
                                    // Temp_Work[0] keeps the slot through screens 30..35 for the
                                    // save at 36 and the escape at 31; screens 32..35 leave it
                                    // untouched.
                                    Temp_Work[0] = MENU_PM[7];
                                    MENU_PM[7] = 0;
                                    MENU_PM[8] = 0;
                                    MENU_PM[9] = 0;
                                    MENU_PM[10] = 0;
                                    MENU_PM[11] = 0;
                                    SetSoftKey(512);
                                    msg_scr_x = 0;
                                    mojiAR = false;
                                } else {
                                    MENU_PM[0] = 30;
                                    Temp_Work[0] = MENU_PM[7];
                                    MENU_PM[8] = 0;
                                    SetSoftKey(512);
                                }
                            } else if (MENU_PM[17] == 1) {
                                if (m_System[59112 + MENU_PM[7] * 169] > 0) { // arrangement exists
                                    MediaPlay(15, 1);
                                    SetArrangeData3(MENU_PM[7]);
                                    check_Order(1);
                                    MENU_PM[0] = 21;
                                    // The confirm opens on 1, which screen 21 treats as keeping
                                    // the slot.
                                    MENU_PM[8] = 1;
                                } else {
                                    MediaPlay(11, 1);
                                }
                            }
                        } else {
                            m_Integer[5] = 1;
                            MediaPlay(11, 1);
                        }
                    } else if ((key & 4) != 0) { // left
                        MENU_PM[7] = MENU_PM[7] <= 0 ? 5 : MENU_PM[7] - 1;
                        MediaPlay(16, 1);
                    } else if ((key & 8) != 0) { // right
                        MENU_PM[7] = MENU_PM[7] >= 5 ? 0 : MENU_PM[7] + 1;
                        MediaPlay(16, 1);
                    } else if ((key & 0x400) != 0) {
                        MediaPlay(17, 1);
                        MENU_PM[0] = 3;
                        msg_scr_x = 0;
                    }
                } else {
                    boolean trg = false;
                    if ((key & 0x10) != 0) {
                        trg = true;
                    } else if (TouchSystem.chkTouchBank(0, 0) >= 0) {
                        trg = true;
                    }
                    if (trg) {
                        m_Integer[5] = 0;
                    }
                }
                err_code = 99;
                break;
            case 20:
                err_code = 116;
                if ((key & 0x10) != 0) {
                    MediaPlay(15, 1);
                    if (MENU_PM[8] == 28) {
                        MENU_PM[0] = 19;
                    } else {
                        // MENU_PM[11] records the screen that 24 returns to.
                        MENU_PM[0] = 24;
                        MENU_PM[11] = 20;
                        SetSoftKey(512);
                    }
                } else if ((key & 1) != 0) {
                    if (MENU_PM[8] == 28) {
                        MENU_PM[8] = 27;
                    } else {
                        // 28 cells in four columns plus cell 28. Up from row 0 adds 24, so 2 gives
                        // 26, and 28 gives 27.
                        MENU_PM[8] = MENU_PM[8] >= 4 ? MENU_PM[8] - 4 : MENU_PM[8] + 24;
                    }
                    MediaPlay(16, 1);
                } else if ((key & 2) != 0) {
                    if (MENU_PM[8] == 28) {
                        MENU_PM[8] = 0;
                    } else if (MENU_PM[8] >= 24) {
                        // Down from the last row gives cell 28, and 28 gives 0.
                        MENU_PM[8] = 28;
                    } else {
                        MENU_PM[8] = MENU_PM[8] < 24 ? MENU_PM[8] + 4 : MENU_PM[8] - 24;
                    }
                    MediaPlay(16, 1);
                } else if ((key & 4) != 0) {
                    MENU_PM[8] = MENU_PM[8] <= 0 ? 28 : MENU_PM[8] - 1;
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) {
                    MENU_PM[8] = MENU_PM[8] >= 28 ? 0 : MENU_PM[8] + 1;
                    MediaPlay(16, 1);
                } else if ((key & 0x200) != 0) {
                    MediaPlay(15, 1);
                    MENU_PM[0] = 23;
                    MENU_PM[9] = 28;
                    MENU_PM[10] = 0;
                    // Screen 23 opens with its cursor on 28 and team 1 loaded.
                    SetArrangeData(MENU_PM[10] + 1, 1);
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 19;
                    m_Integer[5] = 0;
                    SetSoftKey(512);
                }
                err_code = 117;
                break;
            case 21:
                err_code = 122;
                touch_no = TouchSystem.chkTouchBank(0, 1);
                if (touch_no == MENU_PM[8]) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MENU_PM[8] = touch_no;
                }
                if ((key & 0x10) != 0) {
                    MediaPlay(15, 1);
                    // Only choice 0 deletes slot MENU_PM[7].
                    if (MENU_PM[8] != 1) {
                        MediaPlay(15, 1);
                        DelArrange(MENU_PM[7]);
                    }
                    MENU_PM[0] = 19;
                    m_Integer[5] = 0;
                } else if ((key & 4) != 0) {
                    MENU_PM[8] = MENU_PM[8] <= 0 ? 1 : 0;
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) {
                    MENU_PM[8] = MENU_PM[8] >= 1 ? 0 : 1;
                    MediaPlay(16, 1);
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 19;
                    m_Integer[5] = 0;
                }
                err_code = 123;
                break;
            case 22:
                err_code = 124;
                touch_no = TouchSystem.chkTouchBank(7, 34);
                if (touch_no == MENU_PM[7]) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MENU_PM[7] = touch_no;
                    MediaPlay(16, 1);
                }
                if ((key & 0x10) != 0) {
                    if (AR3_PARA[MENU_PM[7]][0] > 0) { // arrangement exists
                        MediaPlay(15, 1);
                        // Temp_Work[0] 0 opens screen 24 idle; MENU_PM[11] is the return screen.
                        MENU_PM[0] = 24;
                        Temp_Work[0] = 0;
                        MENU_PM[11] = 22;
                        SetSoftKey(983552);
                    } else {
                        MediaPlay(11, 1);
                    }
                } else if ((key & 1) != 0) {
                    // Four columns over 28 cells with vertical wrap: 1 up gives 25, and 25 down
                    // gives 1.
                    MENU_PM[7] = MENU_PM[7] >= 4 ? MENU_PM[7] - 4 : MENU_PM[7] + 24;
                    MediaPlay(16, 1);
                } else if ((key & 2) != 0) {
                    MENU_PM[7] = MENU_PM[7] < 24 ? MENU_PM[7] + 4 : MENU_PM[7] - 24;
                    MediaPlay(16, 1);
                } else if ((key & 4) != 0) { // left
                    MENU_PM[7] = MENU_PM[7] <= 0 ? 27 : MENU_PM[7] - 1;
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) { // right
                    MENU_PM[7] = MENU_PM[7] >= 27 ? 0 : MENU_PM[7] + 1;
                    MediaPlay(16, 1);
                } else if ((key & 0x200) != 0) {
                    MediaPlay(15, 1);
                    MENU_PM[0] = 25;
                    MENU_PM[8] = 0;
                    MENU_PM[9] = 0;
                    SetSoftKey(512);
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 3;
                    MENU_PM[7] = 0;
                    SetSoftKey(512);
                    msg_scr_x = 0;
                }
                err_code = 125;
                break;
            case 23:
                err_code = 118;
                if ((key & 0x10) != 0) {
                    // Select acts only on cells below 28.
                    if (MENU_PM[8] < 28) {
                        MediaPlay(15, 1);
                        MENU_PM[0] = 24;
                        MENU_PM[11] = 23;
                        SetSoftKey(512);
                    }
                } else if ((key & 1) != 0) {
                    if (MENU_PM[9] == 28) {
                        MENU_PM[9] = 27;
                    } else {
                        MENU_PM[9] = MENU_PM[9] >= 4 ? MENU_PM[9] - 4 : MENU_PM[9] + 24;
                    }
                    MediaPlay(16, 1);
                } else if ((key & 2) != 0) {
                    if (MENU_PM[9] == 28) {
                        MENU_PM[9] = 0;
                    } else if (MENU_PM[9] >= 24) {
                        MENU_PM[9] = 28;
                    } else {
                        MENU_PM[9] = MENU_PM[9] < 24 ? MENU_PM[9] + 4 : MENU_PM[9] - 24;
                    }
                    MediaPlay(16, 1);
                } else if ((key & 4) != 0) { // left
                    if (MENU_PM[9] == 28) {
                        // Cell 28 cycles MENU_PM[10] through 0..5, but only two sets load:
                        // MENU_PM[10] % 2 + 1, so 3 loads set 2.
                        MENU_PM[10] = MENU_PM[10] <= 0 ? 5 : MENU_PM[10] - 1;
                        SetArrangeData(MENU_PM[10] % 2 + 1, 1);
                    } else {
                        MENU_PM[9] = MENU_PM[9] <= 0 ? 28 : MENU_PM[9] - 1;
                    }
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) { // right
                    if (MENU_PM[9] == 28) {
                        MENU_PM[10] = MENU_PM[10] >= 5 ? 0 : MENU_PM[10] + 1;
                        SetArrangeData(MENU_PM[10] % 2 + 1, 1);
                    } else {
                        MENU_PM[9] = MENU_PM[9] >= 28 ? 0 : MENU_PM[9] + 1;
                    }
                    MediaPlay(16, 1);
                } else if ((key & 0x200) != 0) {
                    if (MENU_PM[9] < 28) {
                        MediaPlay(15, 1);
                        // The copy runs only when both rows agree: element 3 has low nibble 1 in
                        // both (0x21 & 0xf is 1) or in neither. The target keeps its elements 1
                        // and 2.
                        if ((AR_PARA[MENU_PM[8]][3] & 0xf) == 1 && (AR2_PARA[MENU_PM[9]][3] & 0xf) == 1
                                || (AR_PARA[MENU_PM[8]][3] & 0xf) != 1 && (AR2_PARA[MENU_PM[9]][3] & 0xf) != 1) {
                            for (int i = 0; i < 77; i++) {
                                if (i != 1 && i != 2) {
                                    AR_PARA[MENU_PM[8]][i] = AR2_PARA[MENU_PM[9]][i];
                                }
                            }
                            SetArrangeData2();
                            MENU_PM[0] = 20;
                        }
                    }
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 20;
                }
                err_code = 119;
                break;
            case 24:
                err_code = 120;
                if (Temp_Work[0] == 0) {
                    if ((key & 0x200) != 0) {
                        // When CheckUse is true, state 2 shows a message and nothing is deleted.
                        // Otherwise a confirm opens on 1.
                        if (CheckUse(MENU_PM[7])) {
                            MediaPlay(11, 1);
                            Temp_Work[0] = 2;
                            SetSoftKey(0);
                        } else {
                            MediaPlay(15, 1);
                            Temp_Work[0] = 1;
                            Temp_Work[1] = 1;
                            SetSoftKey(0);
                        }
                    } else if ((key & 0x400) != 0) {
                        MediaPlay(17, 1);
                        MENU_PM[0] = MENU_PM[11];
                        SetSoftKey(524800);
                    }
                } else if (Temp_Work[0] == 1) {
                    touch_no = TouchSystem.chkTouchBank(0, 1);
                    if (touch_no == Temp_Work[1]) {
                        key |= 0x10;
                    } else if (touch_no >= 0) {
                        MediaPlay(16, 1);
                        Temp_Work[1] = touch_no;
                    }
                    if ((key & 0x10) != 0) {
                        MediaPlay(15, 1);
                        if (Temp_Work[1] == 0) {
                            // Clears the entry in both the HTTP_DATA row and its copy at
                            // m_System[60200 + i×100]; entry 3 covers 60500..60599.
                            for (int j = 0; j < 100; j++) {
                                HTTP_DATA[MENU_PM[7]][j] = 0;
                                m_System[60200 + MENU_PM[7] * 100 + j] = 0;
                            }
                            // Writes all of 60200..63119, since 60200 + 2920 = 63120, stopping
                            // just before flag byte 63120. On failure Temp_Work[0] stays 1.
                            if (!writeScratchPad(m_System, 60200, 2920, 60200)) {
                                return;
                            }
                            SetArrangeData4(0);
                            Temp_Work[0] = 0;
                            MENU_PM[0] = MENU_PM[11];
                            SetSoftKey(524800);
                        } else {
                            Temp_Work[0] = 0;
                            SetSoftKey(983552);
                        }
                    } else if ((key & 4) != 0) {
                        MediaPlay(16, 1);
                        Temp_Work[1] = 0;
                    } else if ((key & 8) != 0) {
                        MediaPlay(16, 1);
                        Temp_Work[1] = 1;
                    }
                } else {
                    boolean trg = false;
                    if ((key & 0x10) != 0) {
                        trg = true;
                    } else if (TouchSystem.chkTouchBank(2, 2) >= 0) {
                        trg = true;
                    }
                    if (trg) {
                        MediaPlay(15, 1);
                        Temp_Work[0] = 0;
                        SetSoftKey(983552);
                    }
                }
                err_code = 121;
                break;
            case 25:
                err_code = 126;
                if (MENU_PM[9] == 0) {
                    touch_no = TouchSystem.chkTouchBank(3, 6);
                    if (touch_no == MENU_PM[8]) {
                        key |= 0x10;
                    } else if (touch_no >= 0) {
                        MENU_PM[8] = touch_no;
                        MediaPlay(16, 1);
                    }
                    if ((key & 0x10) != 0) {
                        MediaPlay(15, 1);
                        // The download runs on the next call, in phase 1.
                        MENU_PM[9] = 1;
                    } else if ((key & 1) != 0) {
                        MENU_PM[8] = MENU_PM[8] <= 0 ? 3 : MENU_PM[8] - 1;
                        MediaPlay(16, 1);
                    } else if ((key & 2) != 0) {
                        MENU_PM[8] = MENU_PM[8] >= 3 ? 0 : MENU_PM[8] + 1;
                        MediaPlay(16, 1);
                    } else if ((key & 0x400) != 0) {
                        MediaPlay(17, 1);
                        MENU_PM[0] = 22;
                        SetSoftKey(524800);
                    }
                } else if (MENU_PM[9] == 1) { // download over http
                    // On failure, phase 2 shows a message that select, touch or escape dismisses.
                    if (HttpDataGet()) {
                        MENU_PM[0] = 22;
                        SetSoftKey(524800);
                    } else {
                        MENU_PM[9] = 2;
                    }
                } else {
                    boolean trg = false;
                    if ((key & 0x10) != 0) {
                        trg = true;
                    } else if (TouchSystem.chkTouchBank(2, 2) >= 0) {
                        trg = true;
                    }
                    if (trg) {
                        MENU_PM[0] = 22;
                        SetSoftKey(524800);
                    } else if ((key & 0x400) != 0) {
                        MediaPlay(17, 1);
                        MENU_PM[0] = 22;
                        SetSoftKey(524800);
                    }
                }
                err_code = 127;
                break;
            case 26:
                err_code = 53;
                CheckSdCard(key, 1);
                err_code = 54;
                break;
            case 27:
                err_code = 18;
                if (Temp_Work[0] == 0) {
                    err_code = 19;
                    // Touching the highlighted entry selects it; touching another entry moves the
                    // highlight.
                    touch_no = TouchSystem.chkTouchBank(2, 6);
                    if (touch_no == MENU_PM[1]) {
                        key |= 0x10;
                    } else if (touch_no >= 0) {
                        MENU_PM[1] = touch_no;
                        MediaPlay(16, 1);
                    }
                    err_code = 20;
                    if ((key & 0x10) != 0) {
                        err_code = 21;
                        MediaPlay(15, 1);
                        if (MENU_PM[1] == 0) {
                            err_code = 22;
                            MENU_PM[0] = 28;
                            SetSoftKey(m_Integer[0]);
                            loopCount = 10;
                            MENU_PM[18] = 2;
                            // When byte 63120 is 0, choice 0 skips screen 2 and goes straight to
                            // screen 5, clearing and writing that byte.
                            if (m_System[63120] == 0) {
                                MENU_PM[2] = 1;
                            }
                            if (MENU_PM[2] == 1) {
                                MENU_PM[18] = 5;
                                MENU_PM[3] = 0;
                                MENU_PM[4] = 1;
                                MENU_PM[7] = 0;
                                m_System[63120] = 0;
                                // A failed write returns with MENU_PM[0] already 28 and err_code
                                // at 22.
                                if (!writeScratchPad(m_System, 63120, 1, 63120)) {
                                    return;
                                }
                            } else {
                                // Screens 1 and 2 open in list state, with Temp_Work[1] 1
                                // preselecting the second option of their dialog.
                                Temp_Work[0] = 0;
                                Temp_Work[1] = 1;
                            }
                        } else if (MENU_PM[1] == 1) {
                            err_code = 23;
                            MENU_PM[0] = 28;
                            SetSoftKey(m_Integer[0]);
                            loopCount = 10;
                            MENU_PM[18] = 1;
                            MENU_PM[2] = 1;
                            // Screen 1 appears only when m_System[14] is 1; otherwise ClearPenant
                            // runs and the flow goes on to screen 5.
                            if (m_System[14] == 1) {
                                MENU_PM[2] = 0;
                            }
                            if (MENU_PM[2] == 1) {
                                ClearPenant();
                                MENU_PM[18] = 5;
                                MENU_PM[3] = 0;
                                MENU_PM[4] = 1;
                                MENU_PM[7] = 0;
                            } else {
                                Temp_Work[0] = 0;
                                Temp_Work[1] = 1;
                            }
                        } else if (MENU_PM[1] == 2) {
                            err_code = 24;
                            MENU_PM[0] = 28;
                            SetSoftKey(m_Integer[0]);
                            loopCount = 10;
                            MENU_PM[18] = 39;
                            MENU_PM[19] = 0;
                        } else if (MENU_PM[1] == 3) {
                            err_code = 25;
                            MENU_PM[0] = 28;
                            SetSoftKey(m_Integer[0]);
                            loopCount = 10;
                            MENU_PM[18] = 3;
                            MENU_PM[17] = 0;
                        } else { // option
                            err_code = 26;
                            MENU_PM[0] = 28;
                            SetSoftKey(m_Integer[0]);
                            loopCount = 10;
                            MENU_PM[18] = 4;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 8;
                            backUpOption(0);
                        }
                        msg_scr_x = 0;
                    } else if ((key & 1) != 0) {
                        err_code = 27;
                        // Up and down skip entry 2, which only a touch reaches. Up from 3 gives 2
                        // and then 1; down from 1 gives 2 and then 3.
                        MENU_PM[1] = MENU_PM[1] <= 0 ? 4 : MENU_PM[1] - 1;
                        if (MENU_PM[1] == 2) {
                            MENU_PM[1]--;
                        }
                        MediaPlay(16, 1);
                    } else if ((key & 2) != 0) {
                        err_code = 28;
                        MENU_PM[1] = MENU_PM[1] >= 4 ? 0 : MENU_PM[1] + 1;
                        if (MENU_PM[1] == 2) {
                            MENU_PM[1]++;
                        }
                        MediaPlay(16, 1);
                    } else if ((key & 0x200) != 0) {
                        // Bit 0x200 only records err_code here; the menu state does not change.
                        err_code = 29;
                    } else if ((key & 0x400) != 0) {
                        err_code = 30;
                        // Escape opens the exit dialog with its second option highlighted.
                        Temp_Work[0] = 2;
                        Temp_Work[1] = 1;
                        SetSoftKey(0);
                    }
                    err_code = 31;
                } else {
                    err_code = 32;
                    touch_no = TouchSystem.chkTouchBank(0, 1);
                    if (touch_no == Temp_Work[1]) {
                        key |= 0x10;
                    } else if (touch_no >= 0) {
                        Temp_Work[1] = touch_no;
                        MediaPlay(16, 1);
                    }
                    err_code = 33;
                    if ((key & 0x10) != 0) {
                        err_code = 34;
                        // Choice 0 clears both flags. The other choice returns to the list and
                        // sets soft keys 256.
                        if (Temp_Work[1] == 0) {
                            err_code = 35;
                            Library.m_fAliveThis = false;
                            Main.isResumeEnd = false;
                        } else {
                            err_code = 36;
                            Temp_Work[0] = 0;
                            Temp_Work[1] = 0;
                            SetSoftKey(256);
                        }
                        MediaPlay(15, 1);
                    } else if ((key & 4) != 0 || (key & 8) != 0) {
                        err_code = 37;
                        Temp_Work[1] = Temp_Work[1] == 0 ? 1 : 0;
                        MediaPlay(16, 1);
                    }
                }
                err_code = 38;
                break;
            case 28:
                err_code = 14;
                // Same countdown as screen 0. Then the screen changes to MENU_PM[18], chosen by
                // screen 27, and the images for the chosen entry load; entries 0 and 2 share set
                // 3, and entry 4 loads none. The result of loadMenuImage is not acted on.
                loopCount -= ANIME_FRAME;
                if (loopCount <= 0) {
                    err_code = 15;
                    loopCount = 10;
                    MENU_PM[0] = MENU_PM[18];
                    switch (MENU_PM[1]) {
                        case 0:
                        case 2:
                            if (!loadMenuImage(3)) {
                            }
                            break;
                        case 1:
                            if (!loadMenuImage(2)) {
                            }
                            break;
                        case 3:
                            if (!loadMenuImage(1)) {
                            }
                            break;
                        default:
                            break;
                    }
                    err_code = 16;
                }
                err_code = 17;
                break;
            case 29:
                err_code = 86;
                touch_no = TouchSystem.chkTouchBank(0, 7);
                // Touching the highlighted row steps its value like right. Rows run 0..7, with no
                // confirm row.
                if (touch_no == MENU_PM[8]) {
                    key |= 8;
                } else if (touch_no >= 0) {
                    MENU_PM[8] = touch_no;
                    MediaPlay(16, 1);
                }
                if ((key & 1) != 0) {
                    MENU_PM[8] = MENU_PM[8] <= 0 ? 7 : MENU_PM[8] - 1;
                    MediaPlay(16, 1);
                    msg_scr_x = 0;
                } else if ((key & 2) != 0) {
                    MENU_PM[8] = MENU_PM[8] >= 7 ? 0 : MENU_PM[8] + 1;
                    MediaPlay(16, 1);
                    msg_scr_x = 0;
                } else if ((key & 4) != 0) { // left
                    if (MENU_PM[8] == 0) {
                        if (m_System[2] == 1) {
                            m_System[2] = 0;
                            VibRator(4);
                        } else {
                            m_System[2] = 1;
                            VibRator(0);
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 1) {
                        m_System[3] = m_System[3] <= 0 ? (byte) 2 : (byte) (m_System[3] - 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 2) {
                        m_System[4] = m_System[4] <= 1 ? (byte) 2 : (byte) (m_System[4] - 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 3) {
                        m_System[5] = m_System[5] == 0 ? (byte) 2 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 4) {
                        m_System[1] = m_System[1] <= 0 ? (byte) 4 : (byte) (m_System[1] - 1);
                        if (m_System[1] == 0) {
                            MediaStop(0);
                            m_System[6] = 1;
                            m_System[7] = 1;
                            m_System[8] = 1;
                        } else if (m_System[1] <= 3) {
                            SetVolume(0, m_System[1] * 25);
                        } else {
                            MediaPlay(2, 0);
                            m_System[6] = 0;
                            m_System[7] = 0;
                            m_System[8] = 0;
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 5) {
                        m_System[6] = m_System[6] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 6) {
                        m_System[7] = m_System[7] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 7) {
                        m_System[8] = m_System[8] <= 0 ? (byte) 1 : (byte) 0;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 8) != 0) { // right
                    if (MENU_PM[8] == 0) {
                        if (m_System[2] == 1) {
                            m_System[2] = 0;
                            VibRator(4);
                        } else {
                            m_System[2] = 1;
                            VibRator(0);
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 1) {
                        m_System[3] = m_System[3] >= 2 ? (byte) 0 : (byte) (m_System[3] + 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 2) {
                        m_System[4] = m_System[4] >= 2 ? (byte) 1 : (byte) (m_System[4] + 1);
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 3) {
                        m_System[5] = m_System[5] == 2 ? (byte) 0 : (byte) 2;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 4) {
                        m_System[1] = m_System[1] >= 4 ? (byte) 0 : (byte) (m_System[1] + 1);
                        if (m_System[1] == 0) {
                            MediaStop(0);
                            m_System[6] = 1;
                            m_System[7] = 1;
                            m_System[8] = 1;
                        } else if (m_System[1] == 1) {
                            MediaPlay(2, 0);
                            m_System[6] = 0;
                            m_System[7] = 0;
                            m_System[8] = 0;
                        } else {
                            SetVolume(0, m_System[1] * 25);
                        }
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 5) {
                        m_System[6] = m_System[6] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 6) {
                        m_System[7] = m_System[7] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    } else if (MENU_PM[8] == 7) {
                        m_System[8] = m_System[8] >= 1 ? (byte) 0 : (byte) 1;
                        MediaPlay(16, 1);
                    }
                } else if ((key & 0x400) != 0) {
                    // Escape keeps the edits: bytes 0..13 are written. MENU_PM[0] is already 10 if
                    // the write fails.
                    MediaPlay(15, 1);
                    MENU_PM[0] = 10;
                    MENU_PM[8] = 0;
                    if (!writeScratchPad(m_System, 0, 14, 0)) {
                        return;
                    }
                    msg_scr_x = 0;
                }
                err_code = 87;
                break;
            case 30:
                err_code = 100;
                touch_no = TouchSystem.chkTouchBank(0, 29);
                if (touch_no == MENU_PM[8]) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MENU_PM[8] = touch_no;
                    MediaPlay(16, 1);
                }
                err_code = 101;
                if ((key & 0x10) != 0) {
                    if (MENU_PM[17] == 0) {
                        MediaPlay(15, 1);
                        MENU_PM[0] = 31;
                        // Loads base MENU_PM[8]+1 (1..30) and keeps the base in Temp_Work[1] for
                        // SaveArrange.
                        SetArrangeData(MENU_PM[8] + 1, 0);
                        check_Order(0);
                        Temp_Work[1] = MENU_PM[8];
                        MENU_PM[7] = 0;
                        MENU_PM[8] = 0;
                        MENU_PM[9] = 0;
                        MENU_PM[10] = 0;
                        MENU_PM[11] = 0;
                        SetSoftKey(512);
                        mojiAR = false;
                        msg_scr_x = 0;
                    }
                } else if ((key & 1) != 0) { // up
                    // 30 cells in three rows of 10. Up adds 20 from the first row and otherwise
                    // subtracts 10, so 3 gives 23; down mirrors this, so 23 gives 3.
                    if (MENU_PM[8] < 10) {
                        MENU_PM[8] += 20;
                    } else {
                        MENU_PM[8] -= 10;
                    }
                    MediaPlay(16, 1);
                } else if ((key & 2) != 0) { // down
                    if (MENU_PM[8] >= 20) {
                        MENU_PM[8] -= 20;
                    } else {
                        MENU_PM[8] += 10;
                    }
                    MediaPlay(16, 1);
                } else if ((key & 4) != 0) { // left
                    MENU_PM[8] = MENU_PM[8] <= 0 ? 29 : MENU_PM[8] - 1;
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) { // right
                    MENU_PM[8] = MENU_PM[8] >= 29 ? 0 : MENU_PM[8] + 1;
                    MediaPlay(16, 1);
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    m_Integer[5] = 0;
                    MENU_PM[0] = 19;
                    // Restores the slot highlight saved on screen 19.
                    MENU_PM[7] = Temp_Work[0];
                    MENU_PM[8] = 0;
                }
                err_code = 102;
                break;
            case 31:
                err_code = 103;
                touch_no = TouchSystem.chkTouchBank(9, 13);
                if (touch_no == MENU_PM[7]) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MENU_PM[7] = touch_no;
                    MediaPlay(16, 1);
                }
                err_code = 104;
                if ((key & 0x10) != 0) {
                    MediaPlay(15, 1);
                    // Entries 0..4 open screens 32..36. Entries 0 and 1 also load team 1, since
                    // MENU_PM[9] was just set to 0.
                    switch (MENU_PM[7]) {
                        case 0:
                            MENU_PM[0] = 32;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            MENU_PM[9] = 0;
                            MENU_PM[10] = 0;
                            MENU_PM[11] = 0;
                            SetArrangeData(MENU_PM[9] + 1, 1);
                            mojiAR = false;
                            break;
                        case 1:
                            MENU_PM[0] = 33;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            MENU_PM[9] = 0;
                            MENU_PM[10] = 0;
                            MENU_PM[11] = 0;
                            SetArrangeData(MENU_PM[9] + 1, 1);
                            mojiAR = false;
                            break;
                        case 2:
                            MENU_PM[0] = 34;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            MENU_PM[9] = 0;
                            MENU_PM[10] = 0;
                            MENU_PM[11] = 0;
                            SetSoftKey(512);
                            break;
                        case 3:
                            MENU_PM[0] = 35;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            MENU_PM[9] = 0;
                            MENU_PM[10] = 0;
                            MENU_PM[11] = 0;
                            break;
                        case 4:
                            MENU_PM[0] = 36;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            MENU_PM[9] = 0;
                            MENU_PM[10] = 0;
                            MENU_PM[11] = 0;
                            break;
                        default:
                            break;
                    }
                } else if ((key & 4) != 0) {
                    msg_scr_x = 0;
                    MENU_PM[7] = MENU_PM[7] <= 0 ? 4 : MENU_PM[7] - 1;
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) {
                    msg_scr_x = 0;
                    MENU_PM[7] = MENU_PM[7] >= 4 ? 0 : MENU_PM[7] + 1;
                    MediaPlay(16, 1);
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[7] = Temp_Work[0];
                    MENU_PM[8] = Temp_Work[1];
                    // Back to 19 when the slot byte is nonzero, otherwise to 30 with the base
                    // highlight restored.
                    if (m_System[59112 + MENU_PM[7] * 169] > 0) {
                        MENU_PM[0] = 19;
                        m_Integer[5] = 0;
                    } else {
                        MENU_PM[0] = 30;
                    }
                }
                err_code = 105;
                break;
            case 32:
                err_code = 106;
                switch (MENU_PM[7]) {
                    case 0:
                        touch_no = TouchSystem.chkTouchBank(2, 17);
                        if (touch_no == MENU_PM[8]) {
                            key |= 0x10;
                        } else if (touch_no >= 0) {
                            MENU_PM[8] = touch_no;
                            MediaPlay(16, 1);
                        }
                        if ((key & 0x10) != 0) {
                            MediaPlay(15, 1);
                            MENU_PM[7]++;
                            MENU_PM[9] = 0;
                        }
                        if (MENU_PM[10] < 30) {
                            if ((key & 4) != 0) { // left
                                // Two columns, even and odd. With MENU_PM[10] below 30, the index
                                // range is 0..12. Index 13 is clipped to 12 with no sound; left or
                                // right from 12 gives 13 and returns to 12.
                                MENU_PM[8] = MENU_PM[8] % 2 == 0 ? MENU_PM[8] + 1 : MENU_PM[8] - 1;
                                if (MENU_PM[8] >= 13) {
                                    MENU_PM[8]--;
                                } else {
                                    MediaPlay(16, 1);
                                }
                            } else if ((key & 8) != 0) { // right
                                MENU_PM[8] = MENU_PM[8] % 2 == 0 ? MENU_PM[8] + 1 : MENU_PM[8] - 1;
                                if (MENU_PM[8] >= 13) {
                                    MENU_PM[8]--;
                                } else {
                                    MediaPlay(16, 1);
                                }
                            } else if ((key & 1) != 0) { // up
                                // Up from the top row wraps to the bottom: 0 gives 12, and 1 gives
                                // 13, which steps back to 11.
                                MENU_PM[8] = MENU_PM[8] / 2 == 0 ? MENU_PM[8] + 12 : MENU_PM[8] - 2;
                                if (MENU_PM[8] >= 13) {
                                    MENU_PM[8] -= 2;
                                }
                                MediaPlay(16, 1);
                            } else if ((key & 2) != 0) { // down
                                // Down from the bottom wraps to the top: 11 gives 13, then -1,
                                // then 1; 12 gives 14 and then 0.
                                MENU_PM[8] += 2;
                                if (MENU_PM[8] >= 13) {
                                    MENU_PM[8] -= 14;
                                    if (MENU_PM[8] < 0) {
                                        MENU_PM[8] += 2;
                                    }
                                }
                                MediaPlay(16, 1);
                            }
                        } else if ((key & 4) != 0) { // left
                            MENU_PM[8] = MENU_PM[8] % 2 == 0 ? MENU_PM[8] + 1 : MENU_PM[8] - 1;
                            MediaPlay(16, 1);
                        } else if ((key & 8) != 0) { // right
                            MENU_PM[8] = MENU_PM[8] % 2 == 0 ? MENU_PM[8] + 1 : MENU_PM[8] - 1;
                            MediaPlay(16, 1);
                        } else if ((key & 1) != 0) { // up
                            MENU_PM[8] = MENU_PM[8] / 2 == 0 ? MENU_PM[8] + 14 : MENU_PM[8] - 2;
                            MediaPlay(16, 1);
                        } else if ((key & 2) != 0) { // down
                            MENU_PM[8] = MENU_PM[8] / 2 == 7 ? MENU_PM[8] - 14 : MENU_PM[8] + 2;
                            MediaPlay(16, 1);
                        }
                        if ((key & 0x400) != 0) {
                            MediaPlay(17, 1);
                            MENU_PM[0] = 31;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            mojiAR = false;
                            msg_scr_x = 0;
                        }
                        break;
                    case 1:
                        touch_no = TouchSystem.chkTouchBank(0, 17);
                        if (touch_no >= 0) {
                            // Touches 0 and 1 step the team MENU_PM[10] through 0..29 with wrap
                            // and reload it. Touches 2 and up pick MENU_PM[9] as touch minus 2.
                            if (touch_no + 0 < 2) {
                                if (touch_no == 0) {
                                    MENU_PM[10] = MENU_PM[10] == 0 ? 29 : MENU_PM[10] - 1;
                                } else {
                                    MENU_PM[10] = MENU_PM[10] == 29 ? 0 : MENU_PM[10] + 1;
                                }
                                SetArrangeData(MENU_PM[10] + 1, 1);
                                MediaPlay(16, 1);
                            } else {
                                touch_no -= 2;
                                if (touch_no == MENU_PM[9]) {
                                    key |= 0x10;
                                } else {
                                    MENU_PM[9] = touch_no;
                                    MediaPlay(16, 1);
                                }
                            }
                        }
                        if ((key & 0x10) != 0) {
                            // CheckNijyu decides whether the pick is rejected. A rejected pick
                            // plays media 11 and keeps phase 1.
                            if (!CheckNijyu(MENU_PM[9] + 12)) {
                                MediaPlay(15, 1);
                                // The copied row keeps its own elements 4 and 5: they are saved
                                // before the 77-element copy and put back after it.
                                int bk1 = AR_PARA[MENU_PM[8] + 12][4];
                                int bk2 = AR_PARA[MENU_PM[8] + 12][5];
                                for (int i = 0; i < 77; i++) {
                                    AR_PARA[MENU_PM[8] + 12][i] = AR2_PARA[MENU_PM[9] + 12][i];
                                }
                                AR_PARA[MENU_PM[8] + 12][4] = bk1;
                                AR_PARA[MENU_PM[8] + 12][5] = bk2;
                                if (MENU_PM[10] < 30) {
                                    SetTeamData(MENU_PM[10] + 1, MENU_PM[9] + 12);
                                } else {
                                    SetTeamData(MENU_PM[10] + 1, MENU_PM[9] + 12);
                                }
                                MEM_NAME[0][MENU_PM[8] + 12] = TMD_NAME;
                                check_Order(0);
                                MENU_PM[7]--;
                                MENU_PM[9] = 0;
                            } else {
                                MediaPlay(11, 1);
                            }
                            mojiAR = false;
                        }
                        if (MENU_PM[10] < 30) {
                            // Horizontal moves page through teams at the column edges. Left from
                            // the even column lands on the odd column of the previous team, and
                            // right from the odd column lands on the even column of the next team.
                            // Team 0 paging left wraps to 29.
                            if ((key & 4) != 0) { // left
                                MENU_PM[9] = MENU_PM[9] % 2 == 0 ? MENU_PM[9] + 1 : MENU_PM[9] - 1;
                                if (MENU_PM[9] % 2 == 1) {
                                    MENU_PM[10] = MENU_PM[10] == 0 ? 29 : MENU_PM[10] - 1;
                                    SetArrangeData(MENU_PM[10] + 1, 1);
                                    mojiAR = false;
                                }
                                if (MENU_PM[10] < 30 && MENU_PM[9] >= 13) {
                                    MENU_PM[9]--;
                                }
                                MediaPlay(16, 1);
                            } else if ((key & 8) != 0) { // right
                                MENU_PM[9] = MENU_PM[9] % 2 == 0 ? MENU_PM[9] + 1 : MENU_PM[9] - 1;
                                if (MENU_PM[9] >= 13) {
                                    MENU_PM[9]--;
                                }
                                if (MENU_PM[9] % 2 == 0) {
                                    MENU_PM[10] = MENU_PM[10] == 29 ? 0 : MENU_PM[10] + 1;
                                    SetArrangeData(MENU_PM[10] + 1, 1);
                                    mojiAR = false;
                                }
                                MediaPlay(16, 1);
                            } else if ((key & 1) != 0) { // up
                                MENU_PM[9] = MENU_PM[9] / 2 == 0 ? MENU_PM[9] + 12 : MENU_PM[9] - 2;
                                if (MENU_PM[9] >= 13) {
                                    MENU_PM[9] -= 2;
                                }
                                MediaPlay(16, 1);
                            } else if ((key & 2) != 0) { // down
                                MENU_PM[9] += 2;
                                if (MENU_PM[9] >= 13) {
                                    MENU_PM[9] -= 14;
                                    if (MENU_PM[9] < 0) {
                                        MENU_PM[9] += 2;
                                    }
                                }
                                MediaPlay(16, 1);
                            }
                        } else if ((key & 4) != 0) { // left
                            MENU_PM[9] = MENU_PM[9] % 2 == 0 ? MENU_PM[9] + 1 : MENU_PM[9] - 1;
                            if (MENU_PM[9] % 2 == 1) {
                                MENU_PM[10] = MENU_PM[10] == 0 ? 30 : MENU_PM[10] - 1;
                                if (MENU_PM[10] < 30) {
                                    SetArrangeData(MENU_PM[10] + 1, 1);
                                } else {
                                    SetArrangeData4(1);
                                }
                                mojiAR = false;
                            }
                            if (MENU_PM[10] < 30 && MENU_PM[9] >= 13) {
                                MENU_PM[9] = 12;
                            }
                            MediaPlay(16, 1);
                        } else if ((key & 8) != 0) { // right
                            MENU_PM[9] = MENU_PM[9] % 2 == 0 ? MENU_PM[9] + 1 : MENU_PM[9] - 1;
                            if (MENU_PM[9] % 2 == 0) {
                                MENU_PM[10] = MENU_PM[10] == 30 ? 0 : MENU_PM[10] + 1;
                                if (MENU_PM[10] < 30) {
                                    SetArrangeData(MENU_PM[10] + 1, 1);
                                } else {
                                    SetArrangeData4(1);
                                }
                                mojiAR = false;
                            }
                            if (MENU_PM[10] < 30 && MENU_PM[9] >= 13) {
                                MENU_PM[9] = 12;
                            }
                            MediaPlay(16, 1);
                        } else if ((key & 1) != 0) { // up
                            MENU_PM[9] = MENU_PM[9] / 2 == 0 ? MENU_PM[9] + 14 : MENU_PM[9] - 2;
                            MediaPlay(16, 1);
                        } else if ((key & 2) != 0) { // down
                            MENU_PM[9] = MENU_PM[9] / 2 == 7 ? MENU_PM[9] - 14 : MENU_PM[9] + 2;
                            MediaPlay(16, 1);
                        }
                        if ((key & 0x400) != 0) {
                            MediaPlay(17, 1);
                            MENU_PM[7]--;
                            MENU_PM[9] = 0;
                        }
                        break;
                    default:
                        break;
                }
                err_code = 107;
                break;
            case 33:
                err_code = 108;
                switch (MENU_PM[7]) {
                    case 0:
                        touch_no = TouchSystem.chkTouchBank(2, 13);
                        if (touch_no == MENU_PM[8]) {
                            key |= 0x10;
                        } else if (touch_no >= 0) {
                            MENU_PM[8] = touch_no;
                            MediaPlay(16, 1);
                        }
                        if ((key & 0x10) != 0) {
                            MediaPlay(15, 1);
                            MENU_PM[7]++;
                            MENU_PM[9] = 0;
                            break;
                        }
                        if ((key & 4) != 0) { // left
                            MENU_PM[8] = MENU_PM[8] % 2 == 0 ? MENU_PM[8] + 1 : MENU_PM[8] - 1;
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 8) != 0) { // right
                            MENU_PM[8] = MENU_PM[8] % 2 == 0 ? MENU_PM[8] + 1 : MENU_PM[8] - 1;
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 1) != 0) { // up
                            // This grid has 12 entries in 6 rows. Up from row 0 adds 10 and down
                            // from row 5 subtracts 10, so 1 up gives 11 and 10 down gives 0.
                            MENU_PM[8] = MENU_PM[8] / 2 == 0 ? MENU_PM[8] + 10 : MENU_PM[8] - 2;
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 2) != 0) { // down
                            MENU_PM[8] = MENU_PM[8] / 2 == 5 ? MENU_PM[8] - 10 : MENU_PM[8] + 2;
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 0x400) != 0) {
                            MediaPlay(17, 1);
                            MENU_PM[0] = 31;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            mojiAR = false;
                            msg_scr_x = 0;
                        }
                        break;
                    case 1:
                        touch_no = TouchSystem.chkTouchBank(0, 13);
                        if (touch_no >= 0) {
                            if (touch_no + 0 < 2) {
                                if (touch_no == 0) {
                                    MENU_PM[10] = MENU_PM[10] == 0 ? 29 : MENU_PM[10] - 1;
                                } else {
                                    MENU_PM[10] = MENU_PM[10] == 29 ? 0 : MENU_PM[10] + 1;
                                }
                                SetArrangeData(MENU_PM[10] + 1, 1);
                                MediaPlay(16, 1);
                            } else {
                                touch_no -= 2;
                                if (touch_no == MENU_PM[9]) {
                                    key |= 0x10;
                                } else {
                                    MENU_PM[9] = touch_no;
                                    MediaPlay(16, 1);
                                }
                            }
                        }
                        if ((key & 0x10) != 0) {
                            if (!CheckNijyu(MENU_PM[9])) {
                                MediaPlay(15, 1);
                                int bk3 = AR_PARA[MENU_PM[8]][4];
                                int bk4 = AR_PARA[MENU_PM[8]][5];
                                for (int i = 0; i < 77; i++) {
                                    AR_PARA[MENU_PM[8]][i] = AR2_PARA[MENU_PM[9]][i];
                                }
                                AR_PARA[MENU_PM[8]][4] = bk3;
                                AR_PARA[MENU_PM[8]][5] = bk4;
                                if (MENU_PM[10] < 30) {
                                    SetTeamData(MENU_PM[10] + 1, MENU_PM[9]);
                                } else {
                                    SetTeamData(MENU_PM[10] + 1, MENU_PM[9]);
                                }
                                MEM_NAME[0][MENU_PM[8]] = TMD_NAME;
                                check_Order(0);
                                MENU_PM[7]--;
                                MENU_PM[9] = 0;
                            } else {
                                MediaPlay(11, 1);
                            }
                            mojiAR = false;
                            break;
                        }
                        if ((key & 4) != 0) { // left
                            MENU_PM[9] = MENU_PM[9] % 2 == 0 ? MENU_PM[9] + 1 : MENU_PM[9] - 1;
                            if (MENU_PM[9] % 2 == 1) {
                                MENU_PM[10] = MENU_PM[10] == 0 ? 29 : MENU_PM[10] - 1;
                                SetArrangeData(MENU_PM[10] + 1, 1);
                                mojiAR = false;
                            }
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 8) != 0) { // right
                            MENU_PM[9] = MENU_PM[9] % 2 == 0 ? MENU_PM[9] + 1 : MENU_PM[9] - 1;
                            if (MENU_PM[9] % 2 == 0) {
                                MENU_PM[10] = MENU_PM[10] == 29 ? 0 : MENU_PM[10] + 1;
                                SetArrangeData(MENU_PM[10] + 1, 1);
                                mojiAR = false;
                            }
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 1) != 0) { // up
                            MENU_PM[9] = MENU_PM[9] / 2 == 0 ? MENU_PM[9] + 10 : MENU_PM[9] - 2;
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 2) != 0) { // down
                            MENU_PM[9] = MENU_PM[9] / 2 == 5 ? MENU_PM[9] - 10 : MENU_PM[9] + 2;
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 0x400) != 0) {
                            MediaPlay(17, 1);
                            MENU_PM[7]--;
                            MENU_PM[9] = 0;
                        }
                        break;
                    default:
                        break;
                }
                err_code = 109;
                break;
            case 34:
                {
                    err_code = 110;
                    // dhflg (0 or 1) selects which row of ORDER_DH and ORDER_POS is edited, and
                    // 0x200 flips it. The touch count shrinks with dhflg (25 for 0, 24 for 1),
                    // matching the spare list of 9..13 versus 9..12.
                    int dhflg = MENU_PM[11];
                    touch_no = TouchSystem.chkTouchBank(0, 8 - dhflg + 18 - 1);
                    // A hit on bank (99, 99) becomes the 0x200 bit and cancels the regular touch
                    // for this call.
                    if (TouchSystem.chkTouchBank(99, 99) >= 0) {
                        key |= 0x200;
                        MediaPlay(16, 1);
                        touch_no = -1;
                    }
                    switch (MENU_PM[7]) {
                        case 0:
                            // Column-1 touches arrive as 9..17 and are shifted to rows 0..8. A
                            // touch in the other column ends outside 0..8. It sets the left bit,
                            // which flips MENU_PM[10] below, and stores the row so the highlight
                            // keeps it. Example: in column 0, touch 12 gives row 3 of column 1. In
                            // column 1, touch 3 becomes -6 and gives row 3 of column 0.
                            if (touch_no >= 0 && touch_no < 18) {
                                if (MENU_PM[10] == 1) {
                                    touch_no -= 9;
                                }
                                if (touch_no == MENU_PM[8]) {
                                    key |= 0x10;
                                } else if (touch_no >= 0 && touch_no < 9) {
                                    MENU_PM[8] = touch_no;
                                    MediaPlay(16, 1);
                                } else {
                                    key |= 4;
                                    if (touch_no < 0) {
                                        MENU_PM[8] = touch_no + 9;
                                    } else {
                                        MENU_PM[8] = touch_no - 9;
                                    }
                                }
                            }
                            if (MENU_PM[10] == 0) {
                                if ((key & 0x10) != 0) {
                                    MediaPlay(15, 1);
                                    MENU_PM[7]++;
                                    MENU_PM[9] = 0;
                                    SetSoftKey(512);
                                    break;
                                }
                                // Left or right only flips the column; the row in MENU_PM[8] is
                                // kept.
                                if ((key & 8) == 0 && (key & 4) == 0) {
                                    if ((key & 1) != 0) {
                                        if (MENU_PM[8] == 0) {
                                            MENU_PM[8] = 8;
                                        } else {
                                            MENU_PM[8]--;
                                        }
                                        MediaPlay(16, 1);
                                        break;
                                    }
                                    if ((key & 2) != 0) {
                                        if (MENU_PM[8] == 8) {
                                            MENU_PM[8] = 0;
                                        } else {
                                            MENU_PM[8]++;
                                        }
                                        MediaPlay(16, 1);
                                        break;
                                    }
                                    if ((key & 0x400) != 0) {
                                        MediaPlay(17, 1);
                                        MENU_PM[0] = 31;
                                        MENU_PM[7] = 0;
                                        MENU_PM[8] = 0;
                                        SetSoftKey(512);
                                        mojiAR = false;
                                        msg_scr_x = 0;
                                        break;
                                    }
                                    if ((key & 0x200) != 0) {
                                        if (MENU_PM[11] == 0) {
                                            MENU_PM[11] = 1;
                                            SetSoftKey(512);
                                            break;
                                        }
                                        MENU_PM[11] = 0;
                                        SetSoftKey(512);
                                    }
                                    break;
                                }
                                MENU_PM[10] = MENU_PM[10] == 0 ? 1 : 0;
                                MediaPlay(16, 1);
                                break;
                            }
                            if (MENU_PM[10] == 1) {
                                if ((key & 0x10) != 0) {
                                    // A row whose ORDER_POS is 1 cannot start a position swap.
                                    if (ORDER_POS[dhflg][MENU_PM[8]] == 1) {
                                        MediaPlay(11, 1);
                                        break;
                                    }
                                    MediaPlay(15, 1);
                                    MENU_PM[7] = 2;
                                    MENU_PM[9] = 0;
                                    SetSoftKey(512);
                                    break;
                                }
                                if ((key & 8) == 0 && (key & 4) == 0) {
                                    if ((key & 1) != 0) {
                                        if (MENU_PM[8] == 0) {
                                            MENU_PM[8] = 8;
                                        } else {
                                            MENU_PM[8]--;
                                        }
                                        MediaPlay(16, 1);
                                        break;
                                    }
                                    if ((key & 2) != 0) {
                                        if (MENU_PM[8] == 8) {
                                            MENU_PM[8] = 0;
                                        } else {
                                            MENU_PM[8]++;
                                        }
                                        MediaPlay(16, 1);
                                        break;
                                    }
                                    if ((key & 0x400) != 0) {
                                        MediaPlay(17, 1);
                                        MENU_PM[0] = 31;
                                        MENU_PM[7] = 0;
                                        MENU_PM[8] = 0;
                                        SetSoftKey(512);
                                        mojiAR = false;
                                        msg_scr_x = 0;
                                        break;
                                    }
                                    if ((key & 0x200) != 0) {
                                        MENU_PM[11] = MENU_PM[11] ^ 1;
                                    }
                                    break;
                                }
                                MENU_PM[10] = MENU_PM[10] == 0 ? 1 : 0;
                                MediaPlay(16, 1);
                            }
                            break;
                        case 1:
                            // Phase-1 targets: 0..8 are the batting rows and 9 upward is the spare
                            // list. Touches 18 and above fold down by 9; touch 20 gives 11.
                            if (touch_no >= 0 && touch_no < 9 || touch_no >= 18) {
                                if (touch_no >= 18) {
                                    touch_no = touch_no - 18 + 9;
                                }
                                if (touch_no == MENU_PM[9]) {
                                    key |= 0x10;
                                } else {
                                    MENU_PM[9] = touch_no;
                                    MediaPlay(16, 1);
                                }
                            }
                            if ((key & 0x10) != 0) {
                                if (MENU_PM[9] < 9) {
                                    MediaPlay(15, 1);
                                    // ORDER_DH and ORDER_POS are swapped together, so each row
                                    // keeps its pairing of entry and position.
                                    int temp_SNO = ORDER_DH[dhflg][MENU_PM[8]];
                                    int temp_POS2 = ORDER_POS[dhflg][MENU_PM[8]];
                                    ORDER_DH[dhflg][MENU_PM[8]] = ORDER_DH[dhflg][MENU_PM[9]];
                                    ORDER_DH[dhflg][MENU_PM[9]] = temp_SNO;
                                    ORDER_POS[dhflg][MENU_PM[8]] = ORDER_POS[dhflg][MENU_PM[9]];
                                    ORDER_POS[dhflg][MENU_PM[9]] = temp_POS2;
                                    MENU_PM[7] = 0;
                                    MENU_PM[8] = 0;
                                    MENU_PM[9] = 0;
                                    MENU_PM[10] = 0;
                                    SetSoftKey(512);
                                    MediaPlay(15, 1);
                                    break;
                                }
                                // A row whose ORDER_POS is 1 cannot take a spare; media 11 plays
                                // and the phase stays 1.
                                if (ORDER_POS[dhflg][MENU_PM[8]] != 1) {
                                    int check = 0;
                                    // The spare list is the AR_PARA rows 12..24 whose element 0
                                    // appears nowhere in ORDER_DH[dhflg][0..9]. MENU_PM[9]-9 is
                                    // the position in that filtered list, so MENU_PM[9] 11 picks
                                    // the third such row. If the filtered list is shorter, nothing
                                    // is replaced, the phase stays 1, and media 15 still plays.
                                    for (int i = 12; i < 25; i++) {
                                        int checkcheck = 0;
                                        for (int j = 0; j < 10; j++) {
                                            if (ORDER_DH[dhflg][j] == AR_PARA[i][0]) {
                                                checkcheck = 1;
                                            }
                                        }
                                        if (checkcheck == 0) {
                                            if (check == MENU_PM[9] - 9) {
                                                ORDER_DH[dhflg][MENU_PM[8]] = AR_PARA[i][0];
                                                MENU_PM[7] = 0;
                                                MENU_PM[8] = 0;
                                                MENU_PM[9] = 0;
                                                MENU_PM[10] = 0;
                                                SetSoftKey(512);
                                                // This break leaves only the for loop over AR_PARA
                                                // rows. The sound and the switch break follow.
                                                break;
                                            }
                                            check++;
                                        }
                                    }
                                    MediaPlay(15, 1);
                                    break;
                                }
                                MediaPlay(11, 1);
                                break;
                            }
                            if ((key & 1) != 0) { // up
                                if (MENU_PM[9] < 9) {
                                    if (MENU_PM[9] == 0) {
                                        MENU_PM[9] = 8;
                                    } else {
                                        MENU_PM[9]--;
                                    }
                                } else {
                                    // Spare grid, odd column 9/11/13 and even column 10/12. With
                                    // dhflg 0, up from 9 gives 7 and wraps to 13. With dhflg 1, up
                                    // from 9 gives 11. Up from 10 gives 12.
                                    MENU_PM[9] -= 2;
                                    if (MENU_PM[9] < 9) {
                                        if (dhflg == 0 && (MENU_PM[9] & 1) != 0) {
                                            MENU_PM[9] = 13;
                                        } else {
                                            MENU_PM[9] += 4;
                                        }
                                    }
                                }
                                MediaPlay(16, 1);
                                break;
                            }
                            if ((key & 2) != 0) { // down
                                if (MENU_PM[9] < 9) {
                                    if (MENU_PM[9] == 8) {
                                        MENU_PM[9] = 0;
                                    } else {
                                        MENU_PM[9]++;
                                    }
                                } else {
                                    // With dhflg 0, down from 11 gives 13 and stays there, and 13
                                    // gives 15 and wraps to 9. Down from 12 gives 14 and becomes
                                    // 10. With dhflg 1, down from 11 gives 13 and becomes 9.
                                    MENU_PM[9] += 2;
                                    if (MENU_PM[9] >= 13) {
                                        if (dhflg == 0 && (MENU_PM[9] & 1) != 0) {
                                            if (dhflg == 0 && MENU_PM[9] > 13) {
                                                MENU_PM[9] = 9;
                                            }
                                        } else {
                                            MENU_PM[9] -= 4;
                                        }
                                    }
                                }
                                MediaPlay(16, 1);
                                break;
                            }
                            // Left from a batting row jumps to the last spare (13, or 12 with
                            // dhflg 1). Left from the even column steps to its odd neighbour. Left
                            // from the odd column returns to batting row 0.
                            if ((key & 4) != 0) { // left
                                if (MENU_PM[9] < 9) {
                                    MENU_PM[9] = 13 - dhflg;
                                } else if ((MENU_PM[9] & 1) == 0) {
                                    MENU_PM[9]--;
                                } else {
                                    MENU_PM[9] = 0;
                                }
                                MediaPlay(16, 1);
                                break;
                            }
                            // Right from a batting row goes to spare 9. Right from the even
                            // column, or from 13, returns to batting row 0. Any other odd entry
                            // steps to its even neighbour.
                            if ((key & 8) != 0) { // right
                                if (MENU_PM[9] < 9) {
                                    MENU_PM[9] = 9;
                                } else if ((MENU_PM[9] & 1) == 0) {
                                    MENU_PM[9] = 0;
                                } else if (MENU_PM[9] == 13) {
                                    MENU_PM[9] = 0;
                                } else {
                                    MENU_PM[9]++;
                                }
                                MediaPlay(16, 1);
                                break;
                            }
                            if ((key & 0x400) != 0) {
                                MediaPlay(17, 1);
                                MENU_PM[7] = 0;
                                MENU_PM[8] = 0;
                                SetSoftKey(512);
                            }
                            break;
                        case 2:
                            // Phase 2 uses only touches 9..17 (the position column), shifted to
                            // rows 0..8.
                            touch_no -= 9;
                            if (touch_no >= 0 && touch_no < 9) {
                                if (touch_no == MENU_PM[9]) {
                                    key |= 0x10;
                                } else {
                                    MENU_PM[9] = touch_no;
                                    MediaPlay(16, 1);
                                }
                            }
                            if ((key & 0x10) != 0) {
                                // The target row is rejected when its ORDER_POS is 1. Only
                                // ORDER_POS is swapped; ORDER_DH stays as it was.
                                if (ORDER_POS[dhflg][MENU_PM[9]] == 1) {
                                    MediaPlay(11, 1);
                                    break;
                                }
                                MediaPlay(15, 1);
                                int temp_POS = ORDER_POS[dhflg][MENU_PM[8]];
                                ORDER_POS[dhflg][MENU_PM[8]] = ORDER_POS[dhflg][MENU_PM[9]];
                                ORDER_POS[dhflg][MENU_PM[9]] = temp_POS;
                                MENU_PM[7] = 0;
                                MENU_PM[8] = 0;
                                MENU_PM[9] = 0;
                                MENU_PM[10] = 0;
                                SetSoftKey(512);
                                break;
                            }
                            if ((key & 1) != 0) { // up
                                if (MENU_PM[9] == 0) {
                                    MENU_PM[9] = 8;
                                } else {
                                    MENU_PM[9]--;
                                }
                                MediaPlay(16, 1);
                                break;
                            }
                            if ((key & 2) != 0) { // down
                                if (MENU_PM[9] == 8) {
                                    MENU_PM[9] = 0;
                                } else {
                                    MENU_PM[9]++;
                                }
                                MediaPlay(16, 1);
                                break;
                            }
                            if ((key & 0x400) != 0) {
                                MediaPlay(17, 1);
                                MENU_PM[7] = 0;
                                MENU_PM[8] = 0;
                                SetSoftKey(512);
                                mojiAR = false;
                            }
                            break;
                        default:
                            break;
                    }
                    err_code = 111;
                    break;
                }
            case 35:
                err_code = 112;
                touch_no = TouchSystem.chkTouchBank(0, 11);
                switch (MENU_PM[7]) {
                    case 0:
                        if (touch_no == MENU_PM[8]) {
                            key |= 0x10;
                        } else if (touch_no >= 0) {
                            MENU_PM[8] = touch_no;
                            MediaPlay(16, 1);
                        }
                        if ((key & 0x10) != 0) {
                            MENU_PM[7]++;
                            MENU_PM[9] = 0;
                            MENU_PM[10] = 0;
                            MediaPlay(15, 1);
                            break;
                        }
                        if ((key & 4) != 0) { // left
                            // Movement on screen 35 comes from the four lookup tables, indexed by
                            // the current cell. Every entry must itself be a valid cell in 0..11,
                            // the touch bank range, because it becomes the next index.
                            MENU_PM[8] = left_select[MENU_PM[8]];
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 8) != 0) { // right
                            MENU_PM[8] = right_select[MENU_PM[8]];
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 1) != 0) { // up
                            MENU_PM[8] = up_select[MENU_PM[8]];
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 2) != 0) { // down
                            MENU_PM[8] = down_select[MENU_PM[8]];
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 0x400) != 0) {
                            MediaPlay(17, 1);
                            MENU_PM[0] = 31;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            mojiAR = false;
                            msg_scr_x = 0;
                        }
                        break;
                    case 1:
                        if (touch_no == MENU_PM[9]) {
                            key |= 0x10;
                        } else if (touch_no >= 0) {
                            MENU_PM[9] = touch_no;
                            MediaPlay(16, 1);
                        }
                        if ((key & 0x10) != 0) {
                            // Swaps two AR_PARA rows while elements 4 and 5 stay with their row
                            // index. TEMP_PARA holds the first row during the swap. MEM_NAME is
                            // swapped to match. Picking the same cell twice leaves the row
                            // unchanged.
                            int[] TEMP_PARA = new int[77];
                            System.arraycopy(AR_PARA[MENU_PM[8]], 0, TEMP_PARA, 0, 77);
                            System.arraycopy(AR_PARA[MENU_PM[9]], 0, AR_PARA[MENU_PM[8]], 0, 77);
                            AR_PARA[MENU_PM[8]][4] = TEMP_PARA[4];
                            AR_PARA[MENU_PM[8]][5] = TEMP_PARA[5];
                            TEMP_PARA[4] = AR_PARA[MENU_PM[9]][4];
                            TEMP_PARA[5] = AR_PARA[MENU_PM[9]][5];
                            System.arraycopy(TEMP_PARA, 0, AR_PARA[MENU_PM[9]], 0, 77);
                            String TEMP_NAME = MEM_NAME[0][MENU_PM[8]];
                            MEM_NAME[0][MENU_PM[8]] = MEM_NAME[0][MENU_PM[9]];
                            MEM_NAME[0][MENU_PM[9]] = TEMP_NAME;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            MENU_PM[9] = 0;
                            MENU_PM[10] = 0;
                            check_Order(0);
                            MediaPlay(15, 1);
                            break;
                        }
                        if ((key & 4) != 0) { // left
                            MENU_PM[9] = left_select[MENU_PM[9]];
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 8) != 0) { // right
                            MENU_PM[9] = right_select[MENU_PM[9]];
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 1) != 0) { // up
                            MENU_PM[9] = up_select[MENU_PM[9]];
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 2) != 0) { // down
                            MENU_PM[9] = down_select[MENU_PM[9]];
                            MediaPlay(16, 1);
                            break;
                        }
                        if ((key & 0x400) != 0) {
                            MediaPlay(17, 1);
                            MENU_PM[0] = 31;
                            MENU_PM[7] = 0;
                            MENU_PM[8] = 0;
                            mojiAR = false;
                            msg_scr_x = 0;
                        }
                        break;
                    default:
                        break;
                }
                err_code = 113;
                break;
            case 36:
                err_code = 114;
                // Runs once without reading input, saving slot Temp_Work[0] from base
                // Temp_Work[1].
                SaveArrange(Temp_Work[0], Temp_Work[1]);
                MENU_PM[0] = 19;
                m_Integer[5] = 0;
                MENU_PM[7] = 0;
                MENU_PM[8] = 0;
                MENU_PM[9] = 0;
                MENU_PM[10] = 0;
                MENU_PM[11] = 0;
                SetSoftKey(512);
                err_code = 115;
                break;
            case 37:
                err_code = 91;
                touch_no = TouchSystem.chkTouchBank(0, 1);
                if (touch_no == MENU_PM[8]) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MediaPlay(16, 1);
                    MENU_PM[8] = touch_no;
                }
                err_code = 92;
                if ((key & 0x10) != 0) {
                    MediaPlay(15, 1);
                    if (MENU_PM[8] == 0) {
                        m_Integer[0] = 12;
                        isLoadCnt = 0;
                        m_Integer[4] = 0;
                        // Fresh start: clears M_STATE, hr_num and M_SCORE. m_Integer[4] is 0 here,
                        // where screen 2 sets 1.
                        for (int i = 0; i < 5; i++) {
                            M_STATE[0][i] = 0;
                            M_STATE[1][i] = 0;
                        }
                        hr_num = 0;
                        for (int i = 0; i < 20; i++) {
                            M_SCORE[0][i] = 0;
                            M_SCORE[1][i] = 0;
                        }
                        // m_Integer[2] is 1 when DOF is 0, and 0 otherwise.
                        m_Integer[2] = DOF == 0 ? 1 : 0;
                        SetSoftKey(0);
                        TimerCreate(100);
                    } else {
                        MENU_PM[0] = 16;
                        MENU_PM[7] = 4;
                        MENU_PM[8] = 2;
                        MENU_PM[9] = 0;
                    }
                } else if ((key & 4) != 0) { // left
                    MENU_PM[8] = MENU_PM[8] == 0 ? 1 : 0;
                    MediaPlay(16, 1);
                } else if ((key & 8) != 0) { // right
                    MENU_PM[8] = MENU_PM[8] == 0 ? 1 : 0;
                    MediaPlay(16, 1);
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 16;
                    MENU_PM[7] = 4;
                    MENU_PM[8] = 2;
                }
                err_code = 93;
                break;
            case 38:
                err_code = 76;
                touch_no = TouchSystem.chkTouchBank(0, 2);
                if (touch_no == MENU_PM[8]) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MENU_PM[8] = touch_no;
                    MediaPlay(16, 1);
                }
                if ((key & 0x10) != 0) {
                    MediaPlay(15, 1);
                    // result_Para 0..2 sets how many items screen 13 offers.
                    result_Para = MENU_PM[8];
                    MENU_PM[0] = 13;
                    MENU_PM[7] = 0;
                    MENU_PM[8] = 0;
                    SelRank = 2;
                } else if ((key & 1) != 0) { // up
                    MENU_PM[8] = MENU_PM[8] <= 0 ? 2 : MENU_PM[8] - 1;
                    MediaPlay(16, 1);
                } else if ((key & 2) != 0) { // down
                    MENU_PM[8] = MENU_PM[8] >= 2 ? 0 : MENU_PM[8] + 1;
                    MediaPlay(16, 1);
                } else if ((key & 0x400) != 0) {
                    MediaPlay(17, 1);
                    MENU_PM[0] = 10;
                    MENU_PM[7] = 0;
                    MENU_PM[8] = 0;
                    msg_scr_x = 0;
                }
                err_code = 77;
                break;
            case 39:
                err_code = 128;
                touch_no = TouchSystem.chkTouchBank(0, 3);
                if (touch_no == MENU_PM[19]) {
                    key |= 0x10;
                } else if (touch_no >= 0) {
                    MENU_PM[19] = touch_no;
                    MediaPlay(16, 1);
                }
                err_code = 129;
                if ((key & 0x10) != 0) {
                    MediaPlay(15, 1);
                    if (MENU_PM[19] <= 0) {
                        MENU_PM[0] = 5;
                        MENU_PM[3] = 0;
                        MENU_PM[4] = 1;
                        MENU_PM[7] = 0;
                        // Byte 63120 is written as it stands; MENU_PM[0] is already 5 if the write
                        // fails.
                        if (!writeScratchPad(m_System, 63120, 1, 63120)) {
                            return;
                        }
                    } else {
                        // Entry 1 opens screen 40 and entry 2 opens screen 41.
                        MENU_PM[0] = MENU_PM[19] + 39;
                        MENU_PM[7] = 0;
                        MENU_PM[8] = 0;
                        MENU_PM[9] = 0;
                        MENU_PM[10] = 0;
                        SetSoftKey(512);
                    }
                } else if ((key & 1) != 0) { // up
                    MENU_PM[19] = MENU_PM[19] <= 0 ? 2 : MENU_PM[19] - 1;
                    MediaPlay(16, 1);
                } else if ((key & 2) != 0) { // down
                    MENU_PM[19] = MENU_PM[19] >= 2 ? 0 : MENU_PM[19] + 1;
                    MediaPlay(16, 1);
                } else if ((key & 0x400) != 0) {
                    MENU_PM[0] = 0;
                    MediaPlay(17, 1);
                    ResRelease(1);
                }
                err_code = 130;
                break;
            case 40:
                err_code = 131;
                if ((key & 0x400) != 0) {
                    MENU_PM[0] = 39;
                    MediaPlay(17, 1);
                }
                err_code = 132;
                break;
            case 41:
                err_code = 133;
                if ((key & 0x400) != 0) {
                    MENU_PM[0] = 39;
                    MediaPlay(17, 1);
                }
                err_code = 134;
                break;
            case 42:
                err_code = 135;
                // Phases of MENU_PM[9]: 0 picks an entry, 1 and 4 are the confirm dialog, 2
                // fetches, 3 and 5 show messages.
                if (MENU_PM[9] <= 0) {
                    if ((key & 4) != 0) {
                        MENU_PM[8] = MENU_PM[8] <= 0 ? 2 : MENU_PM[8] - 1;
                        MediaPlay(16, 1);
                    } else if ((key & 8) != 0) {
                        MENU_PM[8] = MENU_PM[8] >= 2 ? 0 : MENU_PM[8] + 1;
                        MediaPlay(16, 1);
                    } else if ((key & 0x200) != 0) {
                        MediaPlay(15, 1);
                        SetSoftKey(0);
                        MENU_PM[9]++;
                        MENU_PM[10] = 0;
                    } else if ((key & 0x400) != 0) {
                        MENU_PM[0] = 39;
                        MediaPlay(17, 1);
                        SetSoftKey(512);
                    }
                } else if (MENU_PM[9] != 1 && MENU_PM[9] != 4) {
                    if (MENU_PM[9] == 2) {
                        // Runs requests 2, 4 and 3 in that order, each code taken from
                        // returnData[0]; parseInt throws NumberFormatException on a non-decimal
                        // code. For request 2: 0 continues, 202 gives phase 3, 2 gives phase 5,
                        // and anything else gives phase 4.
                        commonhttp(2);
                        if (Integer.parseInt(returnData[0]) == 0) {
                            getZenRank(2);
                            commonhttp(4);
                            if (Integer.parseInt(returnData[0]) == 0) {
                                getZenRank(4);
                                commonhttp(3);
                                // The last request accepts 0 and 2, and getZenRank(3) runs only on
                                // 0.
                                if (Integer.parseInt(returnData[0]) != 0 && Integer.parseInt(returnData[0]) != 2) {
                                    if (Integer.parseInt(returnData[0]) == 202) {
                                        // communication error
                                        MENU_PM[9] = 3;
                                    } else {
                                        // Phase 4 opens the dialog with highlight 0; choosing 0
                                        // repeats the whole chain from request 2.
                                        MENU_PM[9] = 4;
                                        MENU_PM[10] = 0;
                                    }
                                } else {
                                    if (Integer.parseInt(returnData[0]) == 0) {
                                        getZenRank(3);
                                    }
                                    Temp_Work[0] = 0;
                                    MENU_PM[9] = 0;
                                    SetSoftKey(1180160);
                                }
                            } else if (Integer.parseInt(returnData[0]) == 202) {
                                // communication error
                                MENU_PM[9] = 3;
                            } else {
                                MENU_PM[9] = 4;
                                MENU_PM[10] = 0;
                            }
                        } else if (Integer.parseInt(returnData[0]) == 202) {
                            // communication error
                            MENU_PM[9] = 3;
                        } else if (Integer.parseInt(returnData[0]) == 2) {
                            MENU_PM[9] = 5;
                        } else {
                            MENU_PM[9] = 4;
                            MENU_PM[10] = 0;
                        }
                    } else if ((MENU_PM[9] == 3 || MENU_PM[9] == 5) && (key & 0x10) != 0) {
                        MediaPlay(15, 1);
                        MENU_PM[9] = 0;
                        Temp_Work[0] = 0;
                        SetSoftKey(1180160);
                    }
                } else {
                    touch_no = TouchSystem.chkTouchBank(0, 1);
                    if (touch_no == MENU_PM[10]) {
                        key |= 0x10;
                    } else if (touch_no >= 0) {
                        MENU_PM[10] = touch_no;
                        MediaPlay(16, 1);
                    }
                    if ((key & 0x10) != 0) {
                        MediaPlay(15, 1);
                        // Choice 0 returns to phase 2, which refetches.
                        if (MENU_PM[10] <= 0) {
                            MENU_PM[9] = 2;
                            Temp_Work[0] = 0;
                        } else {
                            MENU_PM[9] = 0;
                            SetSoftKey(1180160);
                        }
                    } else if ((key & 4) != 0) {
                        MENU_PM[10] ^= 1;
                        MediaPlay(16, 1);
                    } else if ((key & 8) != 0) {
                        MENU_PM[10] ^= 1;
                        MediaPlay(16, 1);
                    }
                }
                err_code = 136;
                break;
            default:
                break;
        }
        err_code = 134;
    }
}
