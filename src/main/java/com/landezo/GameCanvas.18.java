package com.landezo;

import java.util.Random;

/**
 * Per-frame update for the in-game screens. Most match state lives in static arrays shared with
 * the rest of the program; this file only drives the state machine held in m_Integer[4].
 */
public class GameCanvas {
  static byte[][] SCH_DATA;
  static Random RDM = new Random();
  /**
   * Slot use as seen here: [0] top-level screen, [2] alternates on every half change, [4] in-game
   * state, [6] quit dialog open, [7] quit choice, [22] confirm dialog answer where 0 means accept.
   */
  static int[] m_Integer = new int[23]; 
  /**
   * 78308 bytes in total. It holds the option bytes [1]..[8], the schedule bytes read at [39],
   * [72] and [74], and 12×30 records of 54 bytes starting at offset 278.
   */
  static byte[] m_System = new byte[20623+57685];
    /* メニュー関連の管理パラメータ                                    */
    static int[] MENU_PM = new int[20];
    static int[] Temp_Work = new int[5];
    static int[] PWS_PARM;        /* ポーズメニュー制御パラメータ    */
    /**
     * [1] is the pause cursor (0..5), [2] the chosen candidate, [3] the chosen slot or base, and
     * [4] the sub-step of a change screen. When [5] > 0, the change screens run on the frame
     * counter alone and ignore keys.
     */
    static int[] G_PARM;
    static int[] M_PARM;       /* プレイゲーム処理制御パラメータ  */
    static int[][] M_STATE;    /* ゲームプレイ状態                */
    static int[][] M_SCORE;
    static int[] GAME_RES;       /* 得点結果管理用                  */
    static int[] P_PARM;
    static int[][] PSK_PARM;   /* スキル用スタミナ状態            */
    static int[] PS_PARM;
    static int[] B_PARM;
    static int[] BS_PARM;
    static int[] F_PARM;       /* フィールド制御パラメータ        */
                                /*[2]: X方向のスクロール量*/
    static int SINPAN_CNT;       /* 審判制御カウンタ                 */
    static int SINPAN_PLAY;      /* 審判再生No.                     */
    static int[][] PY_PARM;    /* 実行中の選手能力値管理用        */
    static int[] LV_PARM;
    static int[][][] RES_PARM; /* 最終成績結果保持用パラメータ    */
    static int[][][] MEM_ORDER;/* ゲームメンバー管理用            */
    static int[][][] MEM_PSUB; /* ゲームメンバー管理用            */
    static int[][][] MEM_BSUB; /* ゲームメンバー管理用            */
    static int[] MEM_PDA;      /* ピッチャー                      */
    static int[] SM_PARM;
    static int[] SM_RUNNER;
    int ANIME_FRAME;     /* アニメ用フレームカウンタ        */
    int BOXOFFX;
    int BOXOFFY;
    int DOF;              /* オフェンススイッチ              */
    int HIT1ST;
    int PBFLG;
    int SDMODE;
    int SETPS;
    boolean hikiwake;
    int msg_scr_x;
    int score_x;
    int isLoadCnt = 0;
    /**
     * Index 10 is the frame counter for the current state. Every state transition here sets it
     * back to 0 or 1, so any new state must do the same.
     */
    int[] SS_PARM = new int[16];
    int OUTDBL;
    int daidaNo;
    int daisoNo;
    int daisoRun;
    int syubiMode;
    int syubiNo;
    int syubiTNo;
    int COM_LVV;
    int touch_no;
    /**
     * A 3×4 grid that state 9 rebuilds on each up or down press. A cell holds a MEM_PSUB entry +
     * 1, so 0 marks an empty cell.
     */
    int[][] wkid;
    int[] help_line_max;
    int OFFSCR_OFFSETX;
  
    /* 試合中の画面ステートごとのメイン処理                            */
    void BaseBallMain(int key) {
        // Runs one frame of the state in m_Integer[4]. States that return early skip PlayLive()
        // and updateBsBoxPlt() for that frame.
        int chk = 0;
        int wk = 0;
        int i, i2;
        // Clears all 12 cells of wkid (row i>>2, column i%4) every frame. State 9 treats a nonzero
        // cell as a free pitcher, so leftovers from an earlier, longer list would let its search
        // loops stop on entries already used.
        for(i=11;i>=0;i--) {
            wkid[i>>2][i%4] = 0;
        }
        switch (m_Integer[4]) {
        case 0:
                FieldMain(0, true);
                // chk ends as 1 only when the counter crosses 30 during this frame. Example: 28 +
                // ANIME_FRAME 4 = 32. This sets LV_PARM[0] once, not on every later frame.
                if(SS_PARM[10] < 30) {
                    chk = 1;
                }
                SS_PARM[10] += ANIME_FRAME;
                if(SS_PARM[10] < 30) {
                    chk = 0;
                }
                if(SS_PARM[10] > 100) {
                    // Matches only when the counter lands exactly on 101. With larger ANIME_FRAME
                    // steps the stop call can be passed over.
                    if(SS_PARM[10] == 100+1) {
                        MediaStop(0);
                    }
                    for(i=0;i<9;i++) {
                        GAME_RES[i] = -1;
                    }
                    PSK_PARM[0][0] = SetStamina(0,0,0);
                    PSK_PARM[1][0] = SetStamina(1,0,0);
                    SetPichState();
                    LoadPich(PS_PARM[1],0);
                    SetBattState();
                    LoadBatt(BS_PARM[1],0);
                    SetRunnerPlayer(0,0);
                    m_Integer[4] = 1;
                    clearKey();
                    BOXOFFX = 0;
                    BOXOFFY = 0;
                    CreateBackImage(10);
                    SetSoftKey(m_Integer[0]);
                    M_PARM[6] = 0;
                    // Packs two random values: 0..7 in bits 4..6 and 0..9 in the low nibble.
                    // Math.abs undoes the negative remainder of nextInt()%n. Example: 5 and 3 give
                    // 0x53 = 83.
                    M_PARM[6] = Math.abs(RDM.nextInt()%8)<<4;
                    M_PARM[6] |= Math.abs(RDM.nextInt()%10);
                    PBFLG = 0;
                    HIT1ST = 0;
                }
                if(chk==1) {
                    LV_PARM[0] = 13;
                }
                OUTDBL = 0;
            break;
        case 1:
            GameMain(key);
            PicherMain(key);
            BatterMain(key);
            BallMain(key);
            FieldMain(0, true);
            SinpanMain();
            // Checked after the sub-mains have run, so the slide clears only when one of them
            // moved the state away from 1, and not into the pause menu (4).
            if(m_Integer[2]==1 &&
                m_Integer[4]!=1 && m_Integer[4]!=4) {
                TouchSystem.clearSride(true);
            }
            break;
        case 2: 
            GameMain(key);
            BallMain(key);
            FieldMain(key, true);
            RunnerMain(key);
            SinpanMain();
            break;
        case 3:
                FieldMain(0, true);
                RunnerMain(0);
                F_PARM[2] -= 1;
                // The X scroll is clamped to ±(390 - OFFSCR_OFFSETX). Example: an offset of 30
                // keeps it within -360..360.
                wk = 390-OFFSCR_OFFSETX;
                if(F_PARM[2] < wk*-1) {
                    F_PARM[2] = wk*-1;
                }
                if(F_PARM[2] > wk) {
                    F_PARM[2] = wk;
                }
                // Below 10 the counter is held at 0, so the change screen waits for input. Confirm
                // or a touch lifts it to 60, it then counts one per frame, the timer starts at 99
                // and the change happens past 100.
                if(SS_PARM[10]< 10) {
                    SS_PARM[10] = 0;
                } else {
                    SS_PARM[10]++;
                }
                touch_no = TouchSystem.chkTouchBank(0, 0);
                if((key&0x10)!=0 || touch_no>=0) {
                    if(SS_PARM[10]<60) {
                        SS_PARM[10] = 60;
                    }
                } else {
                    if((key&4)!=0) {
                        // score_x is the first column of a 10-column window. Right stops once
                        // M_PARM[0] < score_x + 10, so the window never moves past column
                        // M_PARM[0].
                        if(score_x > 0) {
                            score_x--;
                        }
                    } else {
                        if((key&8)!=0) {
                            if(M_PARM[0] >= score_x+10) {
                                score_x++;
                            }
                        }
                    }
                }
                // Fires once, on the single frame the counter is exactly 99.
                if(SS_PARM[10]==99) {
                    TimerCreate(100);
                }
                if(SS_PARM[10] > 100) {
                    MediaStop(0);
                    MediaStop(1);
                    if(G_PARM[0] == 7) {
                        GameResultJudge();
                        // On a load failure the state stays 3 and the counter stays above 100, so
                        // the same branch runs again next frame. TimerDelete() is not reached on
                        // that frame.
                        if(!loadMenuImage(7)) {
                            return;
                        }
                        m_Integer[4] = 12;
                        MediaPlay(2,0);
                        SetSoftKey(0);
                        score_x = 0;
                    } else { //通常のゲーム
                        SetFieldPlayer(0,0);
                        // Clears rows 9..12 of PY_PARM, 32 values each, before the next half
                        // starts.
                        for(i=9;i<=12;i++) {
                            for(i2=0;i2<32;i2++) {
                                PY_PARM[i][i2] = 0;
                            }
                        }
                        M_PARM[2] = 0;
                        M_PARM[3] = 0;
                        M_PARM[4] = 0;
                        LV_PARM[1] = 0;
                        // M_PARM[1] alternates 0/1, and M_PARM[0] advances only on the 1 → 0 step,
                        // that is once every two changes.
                        if(M_PARM[1]==0) {
                            M_PARM[1] = 1;
                        } else {
                            M_PARM[0]++;
                            M_PARM[1] = 0;
                        }
                        // Clears index 1 for the side opposite the new M_PARM[1].
                        PSK_PARM[M_PARM[1]^1][1] = 0;
                        setUpdateBsBoxPlt(1);
                        // Compares column 0 of M_STATE for the two sides. A lead of 3 or more sets
                        // COM_LVV to 1 with a 40% chance, and no lead sets it to 0. A lead of 1 or
                        // 2 leaves it as it was.
                        if(M_STATE[DOF][0] >= M_STATE[DOF^1][0]+3) {
                            if(Math.abs(RDM.nextInt()%100)<40) {
                                COM_LVV = 1;
                            }
                        } else {
                            if(M_STATE[DOF][0] <= M_STATE[DOF^1][0]) {
                                COM_LVV = 0;
                            }
                        }
                        SetPichState();
                        LoadPich(PS_PARM[1],0);
                        SetBattState();
                        LoadBatt(BS_PARM[1],0);
                        BOXOFFX = 0;
                        BOXOFFY = 0;
                        P_PARM[1] = 0;
                        P_PARM[4] = 0;
                        SETPS = 0;
                        m_Integer[4] = 1;
                        clearKey();
                        // Flipped on every change. Many soft key and menu choices below depend on
                        // this value.
                        m_Integer[2] = (m_Integer[2]==0 ? 1 : 0);
                        // A forced pitcher change opens state 9 before play resumes, instead of
                        // going straight to state 1.
                        if(CheckPicher()) {             //ピッチャーチェンジのチェック
                            MediaStop(0);
                            G_PARM[1] = 0;
                            G_PARM[5] = 0;
                            // With m_Integer[2]==1 a nonzero G_PARM[5] makes state 9 apply the
                            // change on its own after 40 frames.
                            if(m_Integer[2] == 1) {G_PARM[5] = 3;}
                            SS_PARM[10] = 0;
                            LV_PARM[8] = 0;
                            m_Integer[4] = 9;
                            // The candidate comes from the side opposite M_PARM[1], which matches
                            // the DOF^1 side that state 9 changes in this mode.
                            G_PARM[2] = GetSubMember(M_PARM[1]^1,0);
                            if(m_Integer[2] == 1) {
                                SetSoftKey(0);
                            } else {
                                SetSoftKey(512);
                            }
                        }
                    }
                    TimerDelete();
                }
            break;
        case 4: //ポーズメニュー
                // Decremented by 2 every frame in the pause state. Every path back to state 4 sets
                // it to 240 again.
                PWS_PARM[7] -= 2;
                SM_PARM[1] = 0;
                // In this mode keys are ignored. After 20 frames (counted in ANIME_FRAME steps)
                // the pending change in G_PARM[5] starts.
                if(G_PARM[5] > 0) {
                    SS_PARM[10] += ANIME_FRAME;
                    // For m_Integer[2]==1, values up to 3 highlight item 1 and values of 10 or
                    // more highlight item 2. Values 4..9 leave the cursor as it was.
                    if(m_Integer[2] == 1) {
                        if(G_PARM[5] <= 3) {
                            G_PARM[1] = 1;
                        }
                        if(G_PARM[5] >= 10) {
                            G_PARM[1] = 2;
                        }
                    } else {
                        G_PARM[1] = G_PARM[5];
                    }
                    if(SS_PARM[10] > 20) {
                        MediaPlay(15,1);
                        // Values up to 3 lead to a pitcher change (9) or a pinch hitter (7). Value
                        // 2 leads to a pinch runner (8) instead. Larger values reach the defensive
                        // change (11) only when m_Integer[2]==1.
                        if(G_PARM[5] <= 3) {
                            LV_PARM[8] = 0;
                            if(m_Integer[2]==1) {
                                m_Integer[4] = 9;
                            } else {
                                m_Integer[4] = 7;
                                G_PARM[2] = 0;
                                if(G_PARM[5] == 2) {
                                    m_Integer[4] = 8;
                                    // Sets the base cursor from the base daisoRun is on: third
                                    // gives 0, second gives 1. The later match wins. For any other
                                    // base G_PARM[3] keeps its old value.
                                    if(RunnerJudge(3,0,0) == daisoRun) {
                                        G_PARM[3] = 0;
                                    }
                                    if(RunnerJudge(2,0,0) == daisoRun) {
                                        G_PARM[3] = 1;
                                    }
                                }
                            }
                            SS_PARM[10] = 0;
                            SetSoftKey(0);
                        } else {
                            if(m_Integer[2]==1) {
                                m_Integer[4] = 11;
                                SS_PARM[10] = 0;
                                G_PARM[2] = 0;
                                G_PARM[3] = 0;
                                SetSoftKey(0);
                            }
                        }
                    }
                } else if(m_Integer[6] == 0) {
                    touch_no = TouchSystem.chkTouchBank(0, 5);
                    // A tap on the highlighted item counts as confirm (0x10), and a tap on another
                    // item only moves the highlight. The other touch menus below follow the same
                    // pattern.
                    if(touch_no==G_PARM[1]) {
                        key |= 0x10;
                    } else if(touch_no>=0) {
                            G_PARM[1]=touch_no;
                            MediaPlay(16,1);
                    }
                    if((key & 0x10)!=0) {
                        if(G_PARM[1]==0) {  //試合に戻る
                            MediaPlay(15,1);
                            m_Integer[4]=1;
                            clearKey();
                            if(m_Integer[2]==0) {
                                SetSoftKey(198400);
                            } else {
                                if((B_PARM[4]&4)==0) {
                                    if(B_PARM[5] == 0) {
                                        SetSoftKey(198144);
                                    } else {
                                        SetSoftKey(197888);
                                    }
                                } else {
                                    SetSoftKey(196608);
                                }
                            }
                            if(LV_PARM[8] > 0) {
                                LV_PARM[0] = 22;
                                MediaPlay(3000,1);
                            } else {
                                LV_PARM[3] = 15;
                                LV_PARM[4] = 26;
                            }
                            SS_PARM[10] = 1;
                            SINPAN_PLAY = 27;
                            SINPAN_CNT = 1;
                        } else {
                            if(G_PARM[1]==1) { //ピッチャーチェンジ / 代打
                                LV_PARM[8] = 0;
                                if(m_Integer[2]==0) {
                                    if(PSK_PARM[DOF][4] == 1) {
                                        MediaPlay(11,1);
                                    } else {
                                        G_PARM[2] = GetSubMember(DOF,0);
                                        if(G_PARM[2] >= 0) {
                                            MediaPlay(15,1);
                                            m_Integer[4] = 9;
                                            SS_PARM[10] = 0;
                                            SetSoftKey(512);
                                        } else {
                                            MediaPlay(11,1);
                                            G_PARM[2] = 0;
                                        }
                                    }
                                } else { //オフェンスのチェンジ
                                    // A pinch hitter for the pitcher's slot is refused while
                                    // PSK_PARM[..][4] is 1.
                                    if(M_STATE[M_PARM[1]][3] == MEM_PDA[M_PARM[1]] && PSK_PARM[M_PARM[1]][4] == 1) {
                                        MediaPlay(11,1);
                                    } else {
                                        chk = 0;
                                        // If the batter is in the pitcher's slot, the change is
                                        // also refused when all 11 MEM_PSUB entries already have
                                        // [77] set, so that slot always needs an unused pitcher.
                                        if(M_STATE[M_PARM[1]][3] == MEM_PDA[M_PARM[1]]) {
                                            chk = 1;
                                            for(i=0;i<11;i++) {
                                                if(MEM_PSUB[M_PARM[1]][i][77] == 0) {
                                                    chk = 0;
                                                    break;
                                                }
                                            }
                                        }
                                        if(chk == 1) {
                                            MediaPlay(11,1);
                                        } else {
                                            // A negative result means no bench player is left. The
                                            // request is refused and the candidate index is put
                                            // back to 0.
                                            G_PARM[2] = GetSubMember(DOF,1);
                                            if(G_PARM[2] >= 0) {
                                                MediaPlay(15,1);
                                                m_Integer[4] = 7;
                                                SetSoftKey(512);
                                                SS_PARM[10] = 0;
                                            } else {
                                                MediaPlay(11,1);
                                                G_PARM[2] = 0;
                                            }
                                        }
                                    }

                                }
                            } else {
                                if(G_PARM[1]==2) { //守備変更 / 代走
                                    SS_PARM[10] = 0;
                                    LV_PARM[8] = 0;
                                    if(m_Integer[2]==0) {
                                        MediaPlay(15,1);
                                        m_Integer[4] = 11;
                                        G_PARM[2] = 0;
                                        G_PARM[3] = 0;
                                        G_PARM[4] = 0;
                                        SetSoftKey(512);
                                    } else {
                                        G_PARM[3] = -1;
                                        // Scans bases 3, 2, 1 and stores the lead runner as 2 - i,
                                        // so third base gives 0 and first base gives 2. The same
                                        // mapping is used by RunnerJudge(2-G_PARM[3]+1) in state
                                        // 8.
                                        for(i=2;i>=0;i--) {
                                            if(RunnerJudge(i+1,0,0)>=0) {
                                                G_PARM[3] = 2-i;
                                                break;
                                            }
                                        }
                                        if(G_PARM[3] >=0) {
                                            G_PARM[2] = GetSubMember(DOF,1);
                                            if(G_PARM[2] >= 0) {
                                                MediaPlay(15,1);
                                                m_Integer[4] = 8;
                                                // The base choice already stored in G_PARM[3] is
                                                // kept, and the bench cursor restarts at 0 in the
                                                // base step (G_PARM[4]=0).
                                                G_PARM[2] = 0;
                                                G_PARM[4] = 0;
                                                SetSoftKey(512);
                                            } else {
                                                MediaPlay(11,1);
                                                G_PARM[2] = 0;
                                            }
                                        } else {
                                            MediaPlay(11,1);
                                        }
                                    }


                                } else {
                                    if(G_PARM[1]==3) { //オプション
                                        MediaPlay(15,1);
                                        m_Integer[4] = 5;
                                        // The option cursor starts on item 8, the entry that
                                        // closes the screen.
                                        MENU_PM[8] = 8;
                                        SetSoftKey(512);
                                        // Saves the current options so that cancel in state 5 can
                                        // restore them with resetBackUpOption(0).
                                        backUpOption(0);
                                        msg_scr_x = 0;
                                    } else {
                                        if(G_PARM[1]==4) { //ヘルプ
                                            MediaPlay(15,1);
                                            initHelpPage();
                                            m_Integer[4] = 6;
                                            MENU_PM[8] = 0;
                                            MENU_PM[9] = 0;
                                            if(m_Integer[2] == 0) {
                                                // When m_Integer[2]==0 help opens on its last page
                                                // (3) instead of the first.
                                                MENU_PM[8] = 3;
                                            }
                                            SetSoftKey(512);
                                        } else {
                                            // Item 5 opens the quit dialog with choice 1 preset,
                                            // the choice that returns to the menu.
                                            MediaPlay(15,1);
                                            m_Integer[6]++;
                                            m_Integer[7] = 1;
                                            SetSoftKey(0);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if((key&1)!=0) {
                            G_PARM[1]--;
                            if(G_PARM[1] < 0) {
                                // The pause menu has six items (0..5) and wraps both ways.
                                G_PARM[1] = 5;
                            }
                            MediaPlay(16,1);
                        } else {
                            if((key&2)!=0) {
                                G_PARM[1]++;
                                if(G_PARM[1] > 5) {
                                    G_PARM[1] = 0;
                                }
                                MediaPlay(16,1);
                            } else {
                                if((key&0x200)!=0) {
                                    MediaPlay(15,1);
                                    m_Integer[4] = 1;
                                    clearKey();
                                    if(m_Integer[2]==0) {
                                        SetSoftKey(198400);
                                    } else {
                                        if((B_PARM[4]&4)==0) {
                                            if(B_PARM[5] == 0) {
                                                SetSoftKey(198144);
                                            } else {
                                                SetSoftKey(197888);
                                            }
                                        } else {
                                            SetSoftKey(196608);
                                        }
                                    }
                                    // LV_PARM[8] is set by the change screens (1, 2 or 3). A
                                    // nonzero value means a change was made during the pause and
                                    // selects the other cue on resume.
                                    if(LV_PARM[8] > 0) {
                                        LV_PARM[3] = 30;
                                        LV_PARM[4] = 22;
                                        MediaPlay(3000,1);
                                    } else {
                                        LV_PARM[3] = 15;
                                        LV_PARM[4] = 26;
                                    }
                                    SS_PARM[10] = 1;
                                    SINPAN_PLAY = 27;
                                    SINPAN_CNT = 1;
                                }
                            }
                        }
                    }
                } else { //中断の確認
                    touch_no = TouchSystem.chkTouchBank(6, 7);
                    if(touch_no==m_Integer[7]) {
                        key |= 0x10;
                    } else if(touch_no>=0) {
                        m_Integer[7]=touch_no;
                        MediaPlay(16,1);
                    }
                    if((key&0x10)!=0) {
                        MediaPlay(15,1);
                        // Choice 0 saves the game and leaves the match for top-level screen 522.
                        if(m_Integer[7]==0) {
                            GameImageClear();
                            SaveGame();
                            m_Integer[0] = 522;
                            MediaStop(0);
                            ResRelease(1);
                        } else {
                            m_Integer[6] = 0;
                            SetSoftKey(262144);
                        }
                    } else {
                        // Left and right both just flip the two-way choice.
                        if((key&4)!=0) {
                            m_Integer[7] = (m_Integer[7]==0 ? 1 : 0);
                            MediaPlay(16,1);
                        } else {
                            if((key&8)!=0) {
                                m_Integer[7] = (m_Integer[7]==0 ? 1 : 0);
                                MediaPlay(16,1);
                            }
                        }
                    }
                }
            break;
        case 5: //オプション
                touch_no = TouchSystem.chkTouchBank(0, 8);
                // Tapping the highlighted option acts as right (8), which steps its value. Only on
                // item 8 does it act as confirm.
                if(touch_no==MENU_PM[8]) {
                    if(touch_no==8) {
                        key |= 0x10;
                    } else {
                        key |= 8;
                    }
                } else if(touch_no>=0) {
                    MENU_PM[8]=touch_no;
                    MediaPlay(16,1);
                }
                if((key&0x10)!=0) {
                    if(MENU_PM[8]==8) {
                        MediaPlay(15,1);
                        m_Integer[4] = 4;
                        PWS_PARM[7] = 240;
                        SetSoftKey(262144);
                        G_PARM[1] = 0;
                        MENU_PM[8] = 0;
                        // The state has already been switched to 4 here. If the write fails, the
                        // frame ends early without PlayLive().
                        if(!writeScratchPad(m_System,0,14,0)) {
                            return;
                        }
                    }
                } else {
                    if((key&1)!=0) {
                        // A new item restarts its scrolling message from 0.
                        msg_scr_x = 0;
                        MENU_PM[8] = (MENU_PM[8]<=0 ? 8 : MENU_PM[8]-1);
                        MediaPlay(16,1);
                    } else {
                        if((key&2)!=0) {
                            msg_scr_x = 0;
                            MENU_PM[8] = (MENU_PM[8]>=8 ? 0 : MENU_PM[8]+1);
                            MediaPlay(16,1);
                        } else {
                            if((key&0x400)!=0) {
                                MediaPlay(17,1);
                                m_Integer[4] = 4;
                                PWS_PARM[7] = 240;
                                SetSoftKey(262144);
                                MENU_PM[8] = 0;
                                G_PARM[1] = 0;
                                // Cancel restores the options saved when the screen opened.
                                resetBackUpOption(0);
                            } else {
                                if((key&0xc)!=0) {
                                    if(MENU_PM[8]==0) {
                                        // Item 0 toggles m_System[2] between 0 and 1, and the
                                        // VibRator argument follows the new value.
                                        if(m_System[2]==1) {
                                            m_System[2] = 0;
                                            VibRator(4);
                                        } else {
                                            m_System[2] = 1;
                                            VibRator(0);
                                        }
                                        MediaPlay(16,1);
                                    } else if(MENU_PM[8]==1) {
                                        // Item 1 cycles 0..2 in both directions.
                                        if((key&4)!=0) {
                                            m_System[3] = (m_System[3]<=0 ? (byte)2 : (byte)(m_System[3]-1));
                                        } else {
                                            m_System[3] = (m_System[3]>=2 ? (byte)0 : (byte)(m_System[3]+1));
                                        }
                                        MediaPlay(16,1);
                                    } else if(MENU_PM[8]==2) {
                                        // Item 2 cycles only between 1 and 2. A stored 0 goes to 2
                                        // on left and to 1 on right.
                                        if((key&4)!=0) {
                                            m_System[4] = (m_System[4]<=1 ? (byte)2 : (byte)(m_System[4]-1));
                                        } else {
                                            m_System[4] = (m_System[4]>=2 ? (byte)1 : (byte)(m_System[4]+1));
                                        }
                                        MediaPlay(16,1);
                                    } else if(MENU_PM[8]==3) {
                                        // Item 3 steps only between 0 and 2. A stored 1 goes to 0
                                        // on left and to 2 on right.
                                        if((key&4)!=0) {
                                            m_System[5] = (m_System[5]<=0 ? (byte)2 : (byte)0);
                                        } else {
                                            m_System[5] = (m_System[5]>=2 ? (byte)0 : (byte)2);
                                        }
                                        MediaPlay(16,1);
                                    } else if(MENU_PM[8]==4) { //音量
                                        // Volume cycles 0..4. chk marks a step away from 0: left
                                        // from 0 wraps to 4, and right from 0 goes to 1.
                                        chk = 0;
                                        if((key&4)!=0) {
                                            m_System[1] = (m_System[1]<=0 ? (byte)4 : (byte)(m_System[1]-1));
                                            if(m_System[1]==4) {
                                                chk = 1;
                                            }
                                        } else {
                                            m_System[1] = (m_System[1]>=4 ? (byte)0 : (byte)(m_System[1]+1));
                                            if(m_System[1]==1) {
                                                chk = 1;
                                            }
                                        }
                                        // Level 0 stops the sound and forces flags [6]..[8] (items
                                        // 5..7) to 1. Leaving 0 clears all three, and on that step
                                        // SetVolume is not called.
                                        if(m_System[1]==0) {
                                            MediaStop(0);
                                            m_System[6] = 1;
                                            m_System[7] = 1;
                                            m_System[8] = 1;
                                        } else if(chk > 0) {
                                            m_System[6] = 0;
                                            m_System[7] = 0;
                                            m_System[8] = 0;
                                        } else {
                                            // The level scales by 25, so 4 gives 100 and 1 gives
                                            // 25.
                                            SetVolume(0, m_System[1]*25);
                                        }
                                        MediaPlay(16,1);
                                    } else if(MENU_PM[8]==5) {
                                        m_System[6] = (m_System[6]<=0 ? (byte)1 : (byte)0);
                                        // Toggling item 5 also resets LV_PARM[0].
                                        LV_PARM[0] = 0;
                                        MediaPlay(16,1);
                                    } else if(MENU_PM[8]==6) {
                                        m_System[7] = (m_System[7]<=0 ? (byte)1 : (byte)0);
                                        MediaPlay(16,1);
                                    } else if(MENU_PM[8]==7) {
                                        m_System[8] = (m_System[8]<=0 ? (byte)1 : (byte)0);
                                        MediaPlay(16,1);
                                    }
                                }
                            }
                        }
                    }
                }
            break;
        case 6: //ヘルプ
                touch_no = TouchSystem.chkTouchBank(0, 3);
                if((key&4)!=0 || touch_no==0) {
                    // Four help pages, 0..3, with wrap. Changing page resets the scroll offset.
                    MENU_PM[8] = (MENU_PM[8]<=0 ? 3 : MENU_PM[8]-1);
                    MENU_PM[9] = 0;
                    MediaPlay(16,1);
                } else if((key&8)!=0 || touch_no==1) {
                    MENU_PM[8] = (MENU_PM[8]>=3 ? 0 : MENU_PM[8]+1);
                    MENU_PM[9] = 0;
                    MediaPlay(16,1);
                } else if((key&1)!=0 || touch_no==3) {
                    // A page scrolls only when it is longer than 15 lines. Down is allowed while
                    // offset + 15 <= max. Example: max 20 allows offsets 0..6.
                    if(help_line_max[MENU_PM[8]] > 15 && MENU_PM[9] > 0) {
                        MENU_PM[9]--;
                        MediaPlay(16,1);
                    }
                } else if((key&2)!=0 || touch_no==2) {
                    if(help_line_max[MENU_PM[8]] > 15 && MENU_PM[9]+15 <= help_line_max[MENU_PM[8]]) {
                        MENU_PM[9]++;
                        MediaPlay(16,1);
                    }
                } else if((key&0x400)!=0) {
                    MediaPlay(17,1);
                    clearHelpPage();
                    m_Integer[4] = 4;
                    PWS_PARM[7] = 240;
                    SetSoftKey(262144);
                    MENU_PM[8] = 0;
                    G_PARM[1] = 0;
                }
            break;
        case 7: //代打
                if(G_PARM[5]>0) {
                    // Without key input, the computer's pick daidaNo is shown first. After 40
                    // frames the change is applied to the DOF^1 side and play resumes in state 1.
                    if(SS_PARM[10]<=0) {
                        G_PARM[2] = daidaNo;
                    } else {
                        if(SS_PARM[10] > 40) {
                            MediaPlay(15,1);
                            ChangePlayer(M_STATE[M_PARM[1]][3],G_PARM[2],1,DOF^1);
                            MEM_ORDER[DOF^1][M_STATE[M_PARM[1]][3]][77] = 1;
                            MEM_BSUB[DOF^1][G_PARM[2]][77] = 1;
                            MENU_PM[8] = 0;
                            SetBattState();
                            LoadBatt(BS_PARM[1],1);
                            m_Integer[4] = 1;
                            if(B_PARM[0] != 1) {
                                B_PARM[0] = 2;
                            }
                            clearKey();
                            LV_PARM[8] = 3;
                            // A nonzero B_PARM[5] is recomputed for the new batter and clamped to
                            // 1..7. A 0 stays 0.
                            if(B_PARM[5] != 0) {
                                B_PARM[5] = BS_PARM[3]+BS_PARM[14];
                                if(B_PARM[5] < 1) {B_PARM[5] = 1;}
                                if(B_PARM[5] > 7) {B_PARM[5] = 7;}
                            }
                            // The same soft key choice as resuming from the pause menu. It depends
                            // on m_Integer[2] and B_PARM[4] bit 2 / B_PARM[5].
                            if(m_Integer[2]==0) {
                                SetSoftKey(198400);
                            } else {
                                if((B_PARM[4]&4)==0) {
                                    if(B_PARM[5] == 0) {
                                        SetSoftKey(198144);
                                    } else {
                                        SetSoftKey(197888);
                                    }
                                } else {
                                    SetSoftKey(196608);
                                }
                            }
                            if(LV_PARM[8] > 0) {
                                LV_PARM[0] = 22;
                                MediaPlay(3000,1);
                            } else {
                                LV_PARM[3] = 15;
                                LV_PARM[4] = 26;
                            }
                            SS_PARM[10] = 1;
                            SINPAN_PLAY = 27;
                            SINPAN_CNT = 1;
                        }
                    }
                    SS_PARM[10]++;
                } else {
                    // Manual flow: counter 0 is selection, 1 is the yes/no dialog, 2 applies the
                    // batter reload and returns to the pause menu.
                    if(SS_PARM[10]<=0) {
                        touch_no = TouchSystem.chkTouchBank(0, CDHCnt()-1);
                        if(touch_no==G_PARM[2]) {
                            key |= 0x10;
                        } else if(touch_no>=0) {
                                G_PARM[2]=touch_no;
                                MediaPlay(16,1);
                        }
                        if((key&0x10)!=0) { //選択終了
                            MediaPlay(15,1);
                            // Presets the dialog answer to 0, the accept choice.
                            m_Integer[22]=0;
                            SS_PARM[10]=1;
                            SetSoftKey(0);
                        } else {
                            if((key&1)!=0) {
                                i=G_PARM[2];
                                // Steps back over bench entries whose [77] is set. The loop ends
                                // only on an unused entry. State 4 enters here only after
                                // GetSubMember found one.
                                do{
                                    G_PARM[2] = (G_PARM[2] <= 0 ? CDHCnt()-1 : G_PARM[2]-1);
                                }while(MEM_BSUB[DOF][G_PARM[2]][77]!=0);
                                if(i!=G_PARM[2]) {
                                    MediaPlay(16,1);
                                }
                            } else {
                                if((key&2)!=0) {
                                    i=G_PARM[2];
                                    do{
                                        G_PARM[2] = (G_PARM[2] >= CDHCnt()-1 ? 0 : G_PARM[2]+1);
                                    }while(MEM_BSUB[DOF][G_PARM[2]][77]!=0);
                                    if(i!=G_PARM[2]) {
                                        MediaPlay(16,1);
                                    }
                                } else {
                                    if((key&0x400)!=0) {
                                        MediaPlay(17,1);
                                        m_Integer[4]=4;
                                        PWS_PARM[7]=240;
                                        SetSoftKey(262144);
                                        MENU_PM[8] = 0;
                                        G_PARM[1]=0;
                                    }
                                }
                            }
                        }

                    } else {
                        if(SS_PARM[10]==1) {
                            if(selectConfirmChgPlayer(key)) {
                                // An answer of 0 accepts. Both the replaced order slot and the
                                // bench entry get [77]=1, so neither can be picked again.
                                if(m_Integer[22]==0) {              //　登録
                                    ChangePlayer(M_STATE[M_PARM[1]][3],G_PARM[2],1,DOF);
                                    MEM_ORDER[DOF][M_STATE[M_PARM[1]][3]][77] = 1;
                                    MEM_BSUB[DOF][G_PARM[2]][77] = 1;
                                    SS_PARM[10]=2;
                                    LV_PARM[8] = 3;
                                } else {
                                    // A rejection goes back to selection with the same candidate
                                    // highlighted.
                                    SS_PARM[10]=0;
                                    SetSoftKey(512);
                                }
                            }
                        } else {
                            // Phase 2 runs one frame after accepting and always returns to the
                            // pause menu with the cursor on item 0.
                            m_Integer[4] = 4;
                            MENU_PM[8] = 0;
                            SetBattState();
                            LoadBatt(BS_PARM[1],1);
                            if(B_PARM[0] != 1) {
                                B_PARM[0] = 2;
                            }
                            if(B_PARM[5] != 0) {
                                B_PARM[5] = BS_PARM[3]+BS_PARM[14];
                                if(B_PARM[5] < 1) {B_PARM[5] = 1;}
                                if(B_PARM[5] > 7) {B_PARM[5] = 7;}
                            }
                            G_PARM[1] = 0;
                            SS_PARM[10] =0;
                            PWS_PARM[7] = 240;
                            SetSoftKey(262144);
                        }
                    }
                }
            break;
        case 8: //代走
                // Counts down to 0 and stays there.
                SM_PARM[1]--;
                if(SM_PARM[1]<0) {SM_PARM[1] = 0;}
                if(G_PARM[5]>0) {
                    // Without key input, the pick daisoNo is shown at once with the bench step
                    // active. After 40 frames the runner daisoRun is replaced on the DOF^1 side.
                    if(SS_PARM[10]<=0 ) {
                        G_PARM[2] = daisoNo;
                        G_PARM[4] = 1;
                    } else {
                        if(SS_PARM[10] > 40) {
                            MediaPlay(15,1);
                            ChangePlayer(PY_PARM[daisoRun][17],G_PARM[2],1,DOF^1);
                            MEM_ORDER[DOF^1][PY_PARM[daisoRun][17]][77] = 1;
                            MEM_BSUB[DOF^1][G_PARM[2]][77] = 1;
                            G_PARM[4] = 0;
                            LV_PARM[8] = 1;
                            SetRunPlayerState(daisoRun,1);
                            m_Integer[4] = 1;
                            clearKey();
                            if(m_Integer[2]==0) {
                                SetSoftKey(198400);
                            } else {
                                if((B_PARM[4]&4)==0) {
                                    if(B_PARM[5] == 0) {
                                        SetSoftKey(198144);
                                    } else {
                                        SetSoftKey(197888);
                                    }
                                } else {
                                    SetSoftKey(196608);
                                }
                            }
                            if(LV_PARM[8] > 0) {
                                LV_PARM[0] = 22;
                                MediaPlay(3000,1);
                            } else {
                                LV_PARM[3] = 15;
                                LV_PARM[4] = 26;
                            }
                            SS_PARM[10] = 1;
                            SINPAN_PLAY = 27;
                            SINPAN_CNT = 1;

                        }
                    }
                    SS_PARM[10]++;
                } else {
                    if(SS_PARM[10]<=0) {
                        if(G_PARM[4]==0) {
                            // G_PARM[4] 0 is the base step with touch items 0..2. Step 1 is the
                            // bench step with items from 3.
                            touch_no = TouchSystem.chkTouchBank(0, 2);
                            if(touch_no==G_PARM[3]) {
                                key |= 0x10;
                            } else if(touch_no>=0) {
                                G_PARM[3]=touch_no;
                                MediaPlay(16,1);
                            } 
                        } else {
                            touch_no = TouchSystem.chkTouchBank(3, CDHCnt()+3-1);
                            if(touch_no==G_PARM[2]) {
                                key |= 0x10;
                            } else if(touch_no>=0) {
                                    G_PARM[2]=touch_no;
                                    MediaPlay(16,1);
                            }
                        }
                        if((key&0x10)!=0) { //選択終了
                            if(G_PARM[4]==0) {
                                // chk is the order slot (PY_PARM[..][17]) of the runner on the
                                // chosen base. Cursor 0, 1 and 2 mean third, second and first.
                                chk=PY_PARM[RunnerJudge(2-G_PARM[3]+1,0,0)][17];
                                // When column 2 of that runner's order entry equals the pitcher's,
                                // the change is refused if PSK_PARM[..][4] is 1 or no sub pitcher
                                // remains.
                                if(MEM_ORDER[M_PARM[1]][MEM_PDA[M_PARM[1]]][2] == MEM_ORDER[M_PARM[1]][chk][2]
                                        && PSK_PARM[M_PARM[1]][4] == 1) {
                                    MediaPlay(11,1);
                                } else if(MEM_ORDER[M_PARM[1]][MEM_PDA[M_PARM[1]]][2] == MEM_ORDER[M_PARM[1]][chk][2]
                                        && GetSubMember(M_PARM[1],0) < 0) {
                                    MediaPlay(11,1);
                                } else {
                                    MediaPlay(15,1);
                                    G_PARM[2]=0;
                                    // Preselects the first unused bench entry. The bench step
                                    // opens only if one exists. Otherwise the base step stays with
                                    // the sound already played.
                                    for(i=0;i<CDHCnt();i++) {
                                        if(MEM_BSUB[DOF][G_PARM[2]][77]==0) {//まだ出場していない控え
                                            break;
                                        }
                                        G_PARM[2]++;
                                    }
                                    if(G_PARM[2]<CDHCnt()) {
                                        G_PARM[4]=1;
                                    }
                                }
                            } else {
                                MediaPlay(15,1);
                                m_Integer[22]=0;
                                SS_PARM[10]=1;
                                SetSoftKey(0);
                            }
                        } else {
                            if((key&1)!=0) {
                                if(G_PARM[4]==1) {
                                    i=G_PARM[2];
                                    do {
                                        G_PARM[2] = (G_PARM[2] <= 0 ? CDHCnt()-1 : G_PARM[2]-1);
                                    }while(MEM_BSUB[DOF][G_PARM[2]][77]!=0);
                                    if(i!=G_PARM[2]) {
                                        MediaPlay(16,1);
                                    }
                                }
                            } else {
                                if((key&2)!=0) {
                                    if(G_PARM[4]==1) {
                                        i=G_PARM[2];
                                        do {
                                            G_PARM[2] = (G_PARM[2] >= CDHCnt()-1 ? 0 : G_PARM[2]+1);
                                        }while(MEM_BSUB[DOF][G_PARM[2]][77]!=0);
                                        if(i!=G_PARM[2]) {
                                            MediaPlay(16,1);
                                        }
                                    }
                                } else {
                                    if((key&4)!=0) {
                                        if(G_PARM[4]==0) {
                                            i=G_PARM[3];
                                            // Skips empty bases. The loop ends only on an occupied
                                            // base, which the pause menu checked before entering.
                                            do {
                                                G_PARM[3] = (G_PARM[3] <= 0 ? 2 : G_PARM[3]-1);
                                            }while(RunnerJudge(2-G_PARM[3]+1,0,0)<0);
                                            if(i!=G_PARM[3]) {
                                                MediaPlay(16,1);
                                            }
                                        }
                                    } else {
                                        if((key&8)!=0) {
                                            if(G_PARM[4]==0) {
                                                i=G_PARM[3];
                                                do {
                                                    G_PARM[3] = (G_PARM[3] >= 2 ? 0 : G_PARM[3]+1);
                                                }while(RunnerJudge(2-G_PARM[3]+1,0,0)<0);
                                                if(i!=G_PARM[3]) {
                                                    MediaPlay(16,1);
                                                }
                                            }
                                        } else {
                                            if((key&0x400)!=0) {
                                                MediaPlay(17,1);
                                                m_Integer[4]=4;
                                                PWS_PARM[7]=240;
                                                SetSoftKey(262144);
                                                MENU_PM[8] = 0;
                                                G_PARM[1]=0;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if(selectConfirmChgPlayer(key)) {
                            if(m_Integer[22]==0) {
                                // Recomputes the runner from the base cursor, because the bench
                                // step may have lasted several frames.
                                chk = RunnerJudge(2-G_PARM[3]+1,0,0);
                                ChangePlayer(PY_PARM[chk][17],G_PARM[2],1,DOF);
                                MEM_ORDER[DOF][PY_PARM[chk][17]][77] = 1;
                                MEM_BSUB[DOF][G_PARM[2]][77] = 1;
                                G_PARM[4] = 0;
                                LV_PARM[8] = 1;
                                SetRunPlayerState(chk,1);
                                m_Integer[4] = 4;
                                PWS_PARM[7] = 240;
                                SetSoftKey(262144);
                                MENU_PM[8] = 0;
                                G_PARM[1] = 0;
                            } else {
                                SetSoftKey(512);
                            }

                            // The counter goes back to 0 after either answer. A rejection stays on
                            // the bench step.
                            SS_PARM[10] = 0;
                        }
                    }
                }
            break;
        case 9: //ピッチャーチェンジ
                SM_PARM[1]--;
                if(SM_PARM[1]<0) {
                    SM_PARM[1] = 0;
                }
                if(G_PARM[5]>0) {
                    // The change happens once the counter passes 40. It is applied to the DOF^1
                    // pitcher slot and resets stamina, pitching state and P_PARM[4]/[5].
                    if(SS_PARM[10]>0 && SS_PARM[10] > 40) {
                        MediaPlay(15,1);
                        ChangePlayer(MEM_PDA[DOF^1],G_PARM[2],0,DOF^1);
                        M_STATE[M_PARM[1]^1][4] = 0;
                        MEM_PSUB[DOF^1][G_PARM[2]][77] = 1;
                        MENU_PM[8] = 0;
                        LV_PARM[8] = 2;
                        PSK_PARM[M_PARM[1]^1][0] = SetStamina(M_PARM[1]^1,1,0);
                        SetPichState();
                        LoadPich(PS_PARM[1],1);
                        P_PARM[4] = 0;
                        P_PARM[5] = 0;
                        m_Integer[4] = 1;
                        clearKey();
                        SS_PARM[10] = 0;
                        if(m_Integer[2]==0) {
                            SetSoftKey(198400);
                        } else {
                            if((B_PARM[4]&4)==0) {
                                if(B_PARM[5] == 0) {
                                    SetSoftKey(198144);
                                } else {
                                    SetSoftKey(197888);
                                }
                            } else {
                                SetSoftKey(196608);
                            }
                        }
                        if(LV_PARM[8] > 0) {
                            LV_PARM[3] = 30;
                            LV_PARM[4] = 22;
                            MediaPlay(3000,1);
                            LV_PARM[12] = 0;
                        } else {
                            LV_PARM[3] = 15;
                            LV_PARM[4] = 26;
                        }
                        SS_PARM[10] = 1;
                        SINPAN_PLAY = 27;
                        SINPAN_CNT = 1;
                    }
                    SS_PARM[10]++;
                } else {
                    if(SS_PARM[10] <=0 ) {
                        // Touch items 0..11, one for each wkid cell.
                        touch_no = TouchSystem.chkTouchBank(0, 9+3-1);
                        if(touch_no==G_PARM[2]) {
                            key |= 0x10;
                        } else if(touch_no>=0) {
                                G_PARM[2]=touch_no;
                                MediaPlay(16,1);
                        }
                        if((key&0x10)!=0) { //選択終了
                            MediaPlay(15,1);
                            MENU_PM[8] = 0;
                            // Presets the dialog answer to 0, the accept choice.
                            m_Integer[22]=0;
                            SS_PARM[10] = 1;
                            SetSoftKey(0);
                        } else {
                            if((key&1)!=0) {
                                int xp;
                                int yp;
                                int cp=0;
                                int bp;
                                xp=0;
                                yp=0;
                                // Lays out the unused pitchers ([77]==0) in order, four per row.
                                // cp keeps the cell of the current selection and stays 0 when the
                                // selected entry is not free.
                                for(i=0;i<11;i++) {
                                    if(MEM_PSUB[DOF][i][77]==0) {
                                        if(G_PARM[2] ==i) {
                                            bp=xp*4+yp;
                                            cp=bp;
                                        }
                                        wkid[xp][yp]=i+1;
                                        yp++;
                                        if(yp>3) {
                                            yp=0;
                                            xp++;
                                        }
                                    }
                                }
                                bp=cp;
                                i = G_PARM[2];
                                // Up moves one row (4 cells) back, with wrap. Cells 0..2 go to
                                // 8..10, and cell 3 goes to 7 because with 11 entries cell 11 is
                                // always empty. It repeats until a filled cell is reached.
                                // Example: 11 free entries, cursor on entry 1 (cell 1) → cell 9 →
                                // entry 9.
                                do{
                                    if(bp == 3) {
                                        bp = 7;
                                    } else {
                                        if(bp <= 2) {
                                            bp+=8;
                                        } else {
                                            bp-=4;
                                        }
                                    }
                                }while(wkid[bp/4][bp%4]<=0);
                                G_PARM[2] = wkid[bp/4][bp%4]-1;
                                if(i!=G_PARM[2]) {
                                    MediaPlay(16,1);
                                }
                            } else {
                                if((key&2)!=0) {
                                    int xp;
                                    int yp;
                                    int cp = 0;
                                    int bp;
                                    xp=0;
                                    yp=0;
                                    for(i=0;i<11;i++) {
                                        if(MEM_PSUB[DOF][i][77]==0) {
                                            if(G_PARM[2] ==i) {
                                                bp=xp*4+yp;
                                                cp=bp;
                                            }
                                            wkid[xp][yp]=i+1;
                                            yp++;
                                            if(yp>3) {
                                                yp = 0;
                                                xp++;
                                            }
                                        }
                                    }
                                    bp = cp;
                                    i = G_PARM[2];
                                    // Down is the mirror of up. Cells 4..6 go to 8..10, cells
                                    // 8..10 go to 0..2, and 7 goes to 3. Example: cell 9 → cell 1.
                                    // The loop ends only on a filled cell, so it needs the current
                                    // entry to sit in the grid.
                                    do{
                                        if(bp == 7) {
                                            bp = 3;
                                        } else {
                                            if(bp >=7) {
                                                bp-=8;
                                            } else {
                                                bp+=4;
                                            }
                                        }
                                    }while(wkid[bp/4][bp%4]<=0);
                                    G_PARM[2] = wkid[bp/4][bp%4]-1;
                                    if(i!=G_PARM[2]) {
                                        MediaPlay(16,1);
                                    }
                                } else {
                                    if((key&4)!=0) {
                                        i = G_PARM[2];
                                        // Left and right walk entries 0..10 in a straight line,
                                        // skipping used ones. The G_PARM[2]!=i guard stops the
                                        // loop at its start, so it ends even when nothing else is
                                        // free.
                                        do {
                                            G_PARM[2] = (G_PARM[2] <= 0 ? 10 : G_PARM[2]-1);
                                        }while(MEM_PSUB[DOF][G_PARM[2]][77]!=0 && G_PARM[2] !=i);
                                        if(i!=G_PARM[2]) {
                                            MediaPlay(16,1);
                                        }
                                    } else {
                                        if((key&8)!=0) {
                                            i = G_PARM[2];
                                            do {
                                                G_PARM[2] = (G_PARM[2] >= 10 ? 0 : G_PARM[2]+1);
                                            }while(MEM_PSUB[DOF][G_PARM[2]][77]!=0 && G_PARM[2]!=i);
                                            if(i!=G_PARM[2]) {
                                                MediaPlay(16,1);
                                            }
                                        } else {
                                            if((key&0x400)!=0) {
                                                // Cancel is refused while CheckPicher() still holds,
                                                // so a forced change cannot be backed out of.
                                                if(CheckPicher()) {
                                                    MediaPlay(11,1);
                                                } else {
                                                    MediaPlay(17,1);
                                                    m_Integer[4]=4;
                                                    PWS_PARM[7]=240;
                                                    SetSoftKey(262144);
                                                    G_PARM[1]=0;
                                                    MENU_PM[8] = 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        if(selectConfirmChgPlayer(key)) {
                            if(m_Integer[22]==0) {
                                // With CDHCnt() of 4 the new pitcher goes straight into the
                                // pitcher slot. Otherwise state 10 asks which order slot takes
                                // him, starting from the current pitcher slot.
                                if(CDHCnt() == 4) {
                                    ChangePlayer(MEM_PDA[DOF],G_PARM[2],0,DOF);
                                    M_STATE[M_PARM[1]^1][4] = 0;
                                    MEM_PSUB[DOF][G_PARM[2]][77] = 1;
                                    LV_PARM[8] = 2;
                                    PSK_PARM[M_PARM[1]^1][0] = SetStamina(M_PARM[1]^1,1,0);
                                    SetPichState();
                                    LoadPich(PS_PARM[1],1);
                                    P_PARM[4] = 0;
                                    P_PARM[5] = 0;
                                    m_Integer[4] = 4;
                                    PWS_PARM[7] = 240;
                                    SetSoftKey(262144);
                                    G_PARM[1] = 0;
                                    LV_PARM[12] = 0;
                                } else {
                                    // The old pitcher slot is preselected in state 10, and its
                                    // cursor moves over slots 0..8.
                                    G_PARM[4] = 0;
                                    G_PARM[3] = MEM_PDA[DOF];
                                    SetSoftKey(0);
                                    m_Integer[4] = 10;
                                }
                            } else {
                                SetSoftKey(512);
                            }
                            SS_PARM[10] = 0;
                        }
                    }
                }
            break;
        case 10:
                // Counter 0 is slot selection. Any other value shows the yes/no dialog.
                if(SS_PARM[10] <= 0) {
                    touch_no = TouchSystem.chkTouchBank(0, 8);
                    if(touch_no==G_PARM[3]) {
                        key |= 0x10;
                    } else if(touch_no>=0) {
                            G_PARM[3]=touch_no;
                            MediaPlay(16,1);
                    }
                    if((key&0x10)!=0) {   //守備位置チェンジ
                        for(i=0;i<9;i++) {
                            // If any of the nine order slots has low nibble 1 in [3], only the
                            // first such slot may take the new pitcher. If none does, any slot is
                            // accepted.
                            if((MEM_ORDER[DOF][i][3]&0x0F) ==1) {
                                if(G_PARM[3]==i) {
                                    break;
                                }
                                MediaPlay(11,1);
                                // The refusal returns at once, so this frame skips PlayLive() and
                                // updateBsBoxPlt().
                                return;
                            }
                        }
                        MediaPlay(15,1);
                        SS_PARM[10] = 1;
                    } else {
                        if((key&1)!=0) {
                            G_PARM[3]--;
                            if(G_PARM[3] < 0) {
                                G_PARM[3] = 8;
                            }
                            MediaPlay(16,1);
                        } else {
                            if((key&2)!=0) {
                                G_PARM[3]++;
                                if(G_PARM[3] > 8) {
                                    G_PARM[3] = 0;
                                }
                                MediaPlay(16,1);
                            }
                        }
                    }
                } else {
                    if(selectConfirmChgPlayer(key)) {
                        if(m_Integer[22]==0) {
                            // Reads the chosen slot's [78] before zeroing it, so the old pitcher
                            // slot takes that value. If both slots are the same, [78] ends as 0.
                            chk = MEM_ORDER[DOF][G_PARM[3]][78];
                            MEM_ORDER[DOF][MEM_PDA[DOF]][78] = chk;
                            MEM_ORDER[DOF][G_PARM[3]][78] = 0;
                            ChangePlayer(G_PARM[3],G_PARM[2],0,DOF);
                            MEM_PSUB[DOF][G_PARM[2]][77] = 1;
                            // From here on MEM_PDA[DOF] names the slot that just received the new
                            // pitcher.
                            MEM_PDA[DOF]=G_PARM[3];
                            LV_PARM[8] = 2;
                            PSK_PARM[M_PARM[1]^1][0] = SetStamina(M_PARM[1]^1,1,0);
                            SetPichState();
                            LoadPich(PS_PARM[1],1);
                            M_STATE[M_PARM[1]^1][4] = 0;
                            P_PARM[4] = 0;
                            P_PARM[5] = 0;
                            SetDefPlayerState();
                            m_Integer[4] = 4;
                            PWS_PARM[7] = 240;
                            SetSoftKey(262144);
                            G_PARM[1] = 0;
                        }
                        // Either answer returns to slot selection. Only acceptance leaves for the
                        // pause menu.
                        SS_PARM[10] = 0;
                    }
                }
            break;
        case 11: //守備変更
                SM_PARM[1]--;
                if(SM_PARM[1]<0) {SM_PARM[1] = 0;}
                if(G_PARM[5]>0) {
                    if(SS_PARM[10]<=0 ) {
                        G_PARM[3] = syubiTNo;
                    } else {
                        // The counter rises by 1 per frame, so each equality fires once. At 40 the
                        // step and candidate are shown, at 80 a cue plays, at 120 the change is
                        // applied, and after 160 play resumes.
                        if(SS_PARM[10] == 40) {
                            MediaPlay(16,1);
                            // Mode 0 brings in a bench player (step 3). Mode 1 swaps two order
                            // slots (step 2).
                            if(syubiMode==0) {
                                G_PARM[4]= 3;
                            }
                            if(syubiMode==1) {
                                G_PARM[4]= 2;
                            }
                            G_PARM[2] = syubiNo;
                        } else {
                            if(SS_PARM[10] == 80) {
                                MediaPlay(16,1);
                            } else {
                                if(SS_PARM[10] == 120) {
                                    MediaPlay(15,1);
                                    if(syubiMode==0) {
                                        ChangePlayer(G_PARM[3],G_PARM[2],1,DOF^1);
                                        MEM_BSUB[DOF^1][G_PARM[2]][77] = 1;
                                    } else {
                                        // A swap exchanges only the [78] values of the two slots.
                                        chk=MEM_ORDER[DOF^1][G_PARM[3]][78];
                                        MEM_ORDER[DOF^1][G_PARM[3]][78] = MEM_ORDER[DOF^1][G_PARM[2]][78];
                                        MEM_ORDER[DOF^1][G_PARM[2]][78] = chk;
                                    }
                                    G_PARM[4] = 0;
                                    SetDefPlayerState();
                                } else {
                                    if(SS_PARM[10] > 160) {
                                        MediaPlay(15,1);
                                        m_Integer[4] = 1;
                                        clearKey();
                                        SS_PARM[10] = 0;
                                        if(m_Integer[2]==0) {
                                            SetSoftKey(198400);
                                        } else {
                                            if(B_PARM[5] == 0) {
                                                SetSoftKey(198144);
                                            } else {
                                                SetSoftKey(197888);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                    SS_PARM[10]++;
                } else {
                    if(SS_PARM[10]<=0) {
                        touch_no = TouchSystem.chkTouchBank(0, 25);
                        if(touch_no>=0) {
                            // Touch items: 0..8 pick a slot in the first column, 9..17 in the
                            // second, 18 and up pick a bench player. In steps 0 and 1, touching
                            // the other column switches step.
                            switch(G_PARM[4]) {
                            case 0:
                                if(touch_no<9) {
                                    if(G_PARM[3]==touch_no) {
                                        key |= 0x10;
                                    } else {
                                        G_PARM[3]=touch_no;
                                        MediaPlay(16,1);
                                    }
                                } else {
                                    if(touch_no<9*2) {
                                        G_PARM[4]=1;
                                        G_PARM[3]=touch_no-9;
                                        MediaPlay(16,1);
                                    }
                                }
                                break;
                            case 1:
                                if(touch_no<9) {
                                    G_PARM[4]=0;
                                    G_PARM[3]=touch_no;
                                    MediaPlay(16,1);
                                } else {
                                     if(touch_no<9*2) {
                                        touch_no-=9;
                                        if(G_PARM[3]==touch_no) {
                                            key |= 0x10;
                                        } else {
                                            G_PARM[3]=touch_no;
                                            MediaPlay(16,1);
                                        }
                                     }
                                }
                                break;
                            case 2:
                                if(touch_no>=9 && touch_no<9+9) {
                                    touch_no-=9;
                                    if(G_PARM[2]==touch_no) {
                                        key |= 0x10;
                                    } else {
                                        G_PARM[2]=touch_no;
                                        MediaPlay(16,1);
                                    }
                                }
                                break;
                            case 3:
                                if(touch_no>=9+9) {
                                    touch_no-=9+9;
                                    if(G_PARM[2]==touch_no) {
                                        key |= 0x10;
                                    } else {
                                        G_PARM[2]=touch_no;
                                        MediaPlay(16,1);
                                    }
                                }
                                break;
                            default:
                                break;
                            }
                        }
                        if((key&0x10)!=0) { //選択終了
                            if(G_PARM[4] == 0) {
                                // Step 0 confirm leads to a bench substitution. The pitcher's slot
                                // and slots with [78]==9 are refused, and so is the case with no
                                // unused bench entry left.
                                if(MEM_PDA[DOF]!=G_PARM[3] && MEM_ORDER[DOF][G_PARM[3]][78]!=9) {
                                    MediaPlay(15,1);
                                    G_PARM[2]=0;
                                    for(i=0;i<CDHCnt();i++) {
                                        if(MEM_BSUB[DOF][G_PARM[2]][77]==0) {//まだ出場していない控え
                                                break;
                                        }
                                        G_PARM[2]++;
                                    }
                                    if(G_PARM[2]<CDHCnt()) {
                                        G_PARM[4]=3;
                                    }
                                } else {
                                    MediaPlay(11,1);
                                }
                            } else {
                                // Step 1 confirm starts a swap (step 2) with the second cursor at
                                // 0, unless the first slot has [78]==9.
                                if(G_PARM[4]==1) {
                                    if(MEM_ORDER[DOF][G_PARM[3]][78]==9) {
                                        MediaPlay(11,1);
                                    } else {
                                        MediaPlay(15,1);
                                        G_PARM[4]=2;
                                        G_PARM[2]=0;
                                    }
                                } else {
                                    if(G_PARM[4]==2) {
                                        if(MEM_ORDER[DOF][G_PARM[2]][78]==9) {
                                            MediaPlay(11,1);
                                        } else {
                                            // A swap that involves the pitcher's slot needs the
                                            // other slot's [3] low nibble to be 1 and
                                            // PSK_PARM[DOF][4] to be 0. MEM_PDA then follows the
                                            // pitcher to the other slot and stamina is set again.
                                            if(MEM_PDA[DOF]==G_PARM[3]) {
                                                if(G_PARM[2]==G_PARM[3]) {
                                                    MediaPlay(11,1);
                                                } else {
                                                    if((MEM_ORDER[DOF][G_PARM[2]][3]&0x0F) ==1 && PSK_PARM[DOF][4] == 0) {
                                                        MediaPlay(15,1);
                                                        chk=MEM_ORDER[DOF][G_PARM[3]][78];
                                                        MEM_ORDER[DOF][G_PARM[3]][78] = MEM_ORDER[DOF][G_PARM[2]][78];
                                                        MEM_ORDER[DOF][G_PARM[2]][78] = chk;
                                                        G_PARM[4] = 0;
                                                        MEM_PDA[DOF] = G_PARM[2];
                                                        LV_PARM[8] = 2;
                                                        PSK_PARM[M_PARM[1]^1][0] = SetStamina(M_PARM[1]^1,1,1);
                                                        SetPichState();
                                                        LoadPich(PS_PARM[1],1);
                                                        M_STATE[M_PARM[1]^1][4] = 0;
                                                        P_PARM[4] = 0;
                                                        P_PARM[5] = 0;
                                                    } else {
                                                        MediaPlay(11,1);
                                                    }
                                                }
                                            } else {
                                                if(MEM_PDA[DOF]==G_PARM[2]) {
                                                    if(G_PARM[2]==G_PARM[3]) {
                                                        MediaPlay(11,1);
                                                    } else {
                                                            if((MEM_ORDER[DOF][G_PARM[3]][3]&0x0F) ==1 && PSK_PARM[DOF][4] == 0) {
                                                            MediaPlay(15,1);
                                                            chk=MEM_ORDER[DOF][G_PARM[3]][78];
                                                            MEM_ORDER[DOF][G_PARM[3]][78] = MEM_ORDER[DOF][G_PARM[2]][78];
                                                            MEM_ORDER[DOF][G_PARM[2]][78] = chk;
                                                            G_PARM[4] = 0;
                                                            MEM_PDA[DOF] = G_PARM[3];
                                                            LV_PARM[8] = 2;
                                                            PSK_PARM[M_PARM[1]^1][0] = SetStamina(M_PARM[1]^1,1,1);
                                                            SetPichState();
                                                            LoadPich(PS_PARM[1],1);
                                                            M_STATE[M_PARM[1]^1][4] = 0;
                                                            P_PARM[4] = 0;
                                                            P_PARM[5] = 0;
                                                        } else {
                                                            MediaPlay(11,1);
                                                        }
                                                    }
                                                } else {
                                                    // A swap without the pitcher only exchanges [78] and
                                                    // refreshes the fielders.
                                                    MediaPlay(15,1);
                                                    chk=MEM_ORDER[DOF][G_PARM[3]][78];
                                                    MEM_ORDER[DOF][G_PARM[3]][78] = MEM_ORDER[DOF][G_PARM[2]][78];
                                                    MEM_ORDER[DOF][G_PARM[2]][78] = chk;
                                                    G_PARM[4] = 0;
                                                    SetDefPlayerState();
                                                }
                                            }
                                        }
                                    } else {
                                        // Step 3 confirm opens the yes/no dialog. Any counter
                                        // value other than 0 shows it.
                                        MediaPlay(15,1);
                                        SS_PARM[10]=3;
                                        m_Integer[22]=0;
                                        SetSoftKey(0);
                                    }

                                }
                            }
                        } else {
                            if((key&1)!=0) {
                                // In steps 0 and 1 up/down move G_PARM[3] over 0..8, and in step 2
                                // they move G_PARM[2].
                                if(G_PARM[4]<=1) {
                                    G_PARM[3]--;
                                    if(G_PARM[3] < 0) {
                                        G_PARM[3] = 8;
                                    }
                                } else {
                                    if(G_PARM[4]==2) {
                                        G_PARM[2]--;
                                        if(G_PARM[2] < 0) {
                                            G_PARM[2] = 8;
                                        }
                                    } else {
                                        // In the bench step up/down move two unused entries per
                                        // press, while left/right move one. Each loop needs an
                                        // unused entry to stop.
                                        do{
                                            G_PARM[2] = (G_PARM[2] <= 0 ? CDHCnt()-1 : G_PARM[2]-1);
                                        }while(MEM_BSUB[DOF][G_PARM[2]][77]!=0);
                                        do{
                                            G_PARM[2] = (G_PARM[2] <= 0 ? CDHCnt()-1 : G_PARM[2]-1);
                                        }while(MEM_BSUB[DOF][G_PARM[2]][77]!=0);
                                    }
                                }
                                MediaPlay(16,1);
                            } else {
                                if((key&2)!=0) {
                                    if(G_PARM[4]<=1) {
                                        G_PARM[3]++;
                                        if(G_PARM[3] > 8) {
                                            G_PARM[3] = 0;
                                        }
                                    } else {
                                        if(G_PARM[4]==2) {
                                            G_PARM[2]++;
                                            if(G_PARM[2] > 8) {
                                                G_PARM[2]=0;
                                            }
                                        } else {
                                            do {
                                                G_PARM[2] = (G_PARM[2] >= CDHCnt()-1 ? 0 : G_PARM[2]+1);
                                            }while(MEM_BSUB[DOF][G_PARM[2]][77]!=0);
                                            do {
                                                G_PARM[2] = (G_PARM[2] >= CDHCnt()-1 ? 0 : G_PARM[2]+1);
                                            }while(MEM_BSUB[DOF][G_PARM[2]][77]!=0);
                                        }
                                    }
                                    MediaPlay(16,1);
                                } else {
                                    if((key&4)!=0) {
                                        if(G_PARM[4]==1) {
                                            G_PARM[4]=0;
                                            MediaPlay(16,1);
                                        } else {
                                            if(G_PARM[4]==3) {
                                                do{
                                                    G_PARM[2] = (G_PARM[2] <= 0 ? CDHCnt()-1 : G_PARM[2]-1);
                                                }while(MEM_BSUB[DOF][G_PARM[2]][77]!=0);
                                                MediaPlay(16,1);
                                            }
                                        }
                                    } else {
                                        if((key&8)!=0) {
                                            if(G_PARM[4]==0) {
                                                G_PARM[4]=1;
                                                MediaPlay(16,1);
                                            } else {
                                                if(G_PARM[4]==3) {
                                                    do{
                                                        G_PARM[2] = (G_PARM[2] >= CDHCnt()-1 ? 0 : G_PARM[2]+1);
                                                    }while(MEM_BSUB[DOF][G_PARM[2]][77]!=0);
                                                    MediaPlay(16,1);
                                                }
                                            }
                                        } else {
                                            if((key&0x400)!=0) {
                                                MediaPlay(17,1);
                                                m_Integer[4]=4;
                                                PWS_PARM[7]=240;
                                                SetSoftKey(262144);
                                                G_PARM[1]=0;
                                                MENU_PM[8] = 0;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        if(selectConfirmChgPlayer(key)) {
                            if(m_Integer[22]==0) {
                                ChangePlayer(G_PARM[3],G_PARM[2],1,DOF);
                                G_PARM[4] = 0;
                                MEM_BSUB[DOF][G_PARM[2]][77] = 1;
                                SetDefPlayerState();
                            }
                            // Unlike the other change screens, this one returns to its own
                            // selection after the dialog and not to the pause menu.
                            SS_PARM[10] = 0;
                            SetSoftKey(512);
                        }
                    }
                }
            break;
        case 12:             /* ゲームリザルトの画面           */
            touch_no = TouchSystem.chkTouchBank(0, 2);
            if((key&0x10)!=0 || touch_no==0) {
                MediaPlay(15,1);
                // A draw (equal column 0) with MENU_PM[1]==1 replays the match: records are
                // updated, match state is reset, and the next opponent is looked up.
                if(M_STATE[SM_PARM[4]][0] == M_STATE[SM_PARM[4]^1][0] && (MENU_PM[1] == 1)) { //引き分け
                    hikiwake = true;
                    score_x = 0;
                    for(i=0;i<30;i++) {
                        short per;
                        for(i2=0;i2<12;i2++) {
                            // Record i, entry i2 is at 278 + i×1350 + i2×54. Example: i=1, i2=2 →
                            // 1736. The value there gains 20 and is capped at 100.
                            per = byteToShort(m_System,278+i*54*25+i2*54);
                            per += 20;
                            if(per > 100) {
                                per = 100;
                            }
                            shortToByte(m_System,278+i*54*25+i2*54,per);
                        }
                    }
                    /* パラメータ初期化                                                */
                    for(i=0;i<7;i++) {
                        SM_PARM[i]=0;
                    }
                    for(i=0;i<3;i++) {
                        SM_RUNNER[i]=0;
                    }
                    for(i=0;i<7;i++) {
                        M_PARM[i]=0;
                    }
                    for(i=0;i<5;i++) {
                        M_STATE[0][i]=0;
                        M_STATE[1][i]=0;
                    }
                    for(i=0;i<20;i++) {
                        M_SCORE[0][i]=0;
                        M_SCORE[1][i]=0;
                    }
                    for(i=0;i<25;i++) {
                        for(i2=0;i2<23;i2++) {
                            RES_PARM[0][i][i2]=0;
                            RES_PARM[1][i][i2]=0;
                        }
                    }
                    // Stays -1 when the schedule row has no entry with m_System[39].
                    SM_PARM[4] = -1;
                    // Reads byte m_System[39] + 40. Example: 3 → index 43. The byte is 1-based, so
                    // 1 is subtracted.
                    MENU_PM[3] = m_System[m_System[39] - 1 + 41]-1;
                    for(i=0;i<15;i++) {
                        // Searches the 15 five-byte entries of row m_System[72] (read unsigned by
                        // &0xFF). A match in byte 2 makes byte 3 the opponent with side 1, and a
                        // match in byte 3 gives side 0. A later match overwrites an earlier one.
                        if(SCH_DATA[m_System[72]&0xFF][i*5+2] == m_System[39]) {
                            SM_PARM[2] = i*5;
                            SM_PARM[3] = SCH_DATA[m_System[72]&0xFF][i*5+3];
                            SM_PARM[4] = 1;
                            SM_PARM[5] = SCH_DATA[m_System[72]&0xFF][i*5+4];
                            MENU_PM[4] = GetPTID(SM_PARM[3]-1);
                            m_System[32] = 0;
                            // m_System[32] is 1 when the entry's byte 2 is above 14.
                            if(SCH_DATA[m_System[72]&0xFF][i*5+2] > 14) {
                                m_System[32] = 1;
                            }
                        } else {
                            if(SCH_DATA[m_System[72]&0xFF][i*5+3] == m_System[39]) {
                                SM_PARM[2] = i*5;
                                SM_PARM[3] = SCH_DATA[m_System[72]&0xFF][i*5+2];
                                SM_PARM[4] = 0;
                                SM_PARM[5] = SCH_DATA[m_System[72]&0xFF][i*5+4];
                                MENU_PM[4] = GetPTID(SM_PARM[3]-1);
                                m_System[32] = 0;
                                if(SCH_DATA[m_System[72]&0xFF][i*5+2] > 14) {
                                    m_System[32] = 1;
                                }
                            }
                        }
                    }
                    // With SDMODE 0 the value taken from the schedule is replaced by 1.
                    if(SDMODE==0) {
                        SM_PARM[5]=1;
                    }
                    MENU_PM[6]=SM_PARM[5];
                    GameImageClear();
                    m_Integer[6] = 0;
                    m_Integer[0] = 523;
                    SS_PARM[10] = 0;
                    // Java's % keeps the sign, so a negative m_System[74] gives a negative
                    // remainder and takes none of the three branches.
                    if(m_System[74]%3 == 0) {
                        if(!loadMenuImage(2)) {
                            System.out.println("REGAME READ PNT ERR");
                        }
                        MENU_PM[0] = 16;
                        MENU_PM[7] = 4;
                        MENU_PM[8] = 2;
                        MENU_PM[9] = 0;
                        MENU_PM[10] = 1;
                        // DOF is taken from the schedule side only in this branch, yet the two
                        // SetMemberInitial calls below use DOF on every branch.
                        DOF = SM_PARM[4];
                    } else {
                        if(m_System[74]%3 == 1) {
                            m_Integer[0] = 14;
                            isLoadCnt = 0;
                        } else {
                            if(m_System[74]%3 == 2) {
                                m_Integer[0] = 14;
                                MediaPlay(15,1);
                                isLoadCnt = 0;
                            }
                        }
                    }
                    SetMemberInitial(MENU_PM[3]+1,DOF,0);
                    SetMemberInitial(MENU_PM[4]+1,DOF^1,0);
                    SetSoftKey(0);
                    MediaStop(0);
                    // Leaves the switch, so PlayLive() still runs this frame.
                    break;
                }
                m_Integer[4] = 13;
                MENU_PM[7] = 1;
                MENU_PM[8] = 0;
                SetSoftKey(0);
                MENU_PM[9] = 0;
            } else {
                if((key&4)!=0 || touch_no==1) {
                    if(score_x > 0) {
                        score_x--;
                    }
                } else {
                    // The same 10-column window rule as the inning change screen.
                    if(((key&8)!=0 || touch_no==2) && M_PARM[0] >= score_x+10) {
                        score_x++;
                    }
                }
            }
            break;
        case 13:
            touch_no = TouchSystem.chkTouchBank(0, 2);
            if(touch_no>=0) {
                // Touch items 0 and 1 form row 0 and item 2 is row 1 (touch_no>>1). A tap on the
                // other row only moves to it. touch_no is cleared so the same tap does not also
                // confirm.
                if((touch_no>>1) != MENU_PM[7]) {
                    MENU_PM[7] = touch_no>>1;
                    if(MENU_PM[7]==0) {
                        MENU_PM[8] = touch_no;
                    }
                    MediaPlay(16,1);
                    touch_no = -1;
                }
                if(touch_no==2 || touch_no==MENU_PM[8]) {
                    key |= 0x10;
                } else if(touch_no>=0 && touch_no<=1) {
                    MENU_PM[8] = touch_no;
                    MediaPlay(16,1);
                }
            }
            if((key&0x10)!=0) {
                MediaPlay(15,1);
                // Row 0 opens the ranking for DOF (choice 0) or DOF^1 (choice 1). Row 1 ends the
                // result screen through SetGameResult(0).
                if(MENU_PM[7]==0) {
                    m_Integer[4] = 14;
                    MENU_PM[9] = 0;
                    // Clears the ranking cursors: [0] column, [1] first visible column, [2] row.
                    for(i=0;i<5;i++) {
                        Temp_Work[i] = 0;
                    }
                    if(MENU_PM[8]==0) {
                        RankingSort(MENU_PM[9],DOF);
                    } else {
                        RankingSort(MENU_PM[9],DOF^1);
                    }
                    SetSoftKey(852480);
                    setCompVKey();
                } else {
                    MediaStop(0);
                    SetGameResult(0);
                }
            } else if((key&1)!=0) {
                MENU_PM[7] = (MENU_PM[7]<=0 ? 1 : 0);
                MediaPlay(16,1);
            } else if((key&2)!=0) {
                MENU_PM[7] = (MENU_PM[7]>=1 ? 0 : 1);
                MediaPlay(16,1);
            } else if((key&4)!=0) {
                if(MENU_PM[7]==0) {
                    MENU_PM[8] = (MENU_PM[8]<=0 ? 1 : 0);
                    MediaPlay(16,1);
                }
            } else if((key&8)!=0 && MENU_PM[7]==0) {
                MENU_PM[8] = (MENU_PM[8]>=1 ? 0 : 1);
                MediaPlay(16,1);
            }
            break;
        case 14: //ランキング
            if((key&0x10)!=0) {
                MediaPlay(15,1);
                // Sorts on column Temp_Work[0]+2. Only list 1 with column 4 sorts with flag 0.
                if(MENU_PM[9]==0) {
                    Sort(Temp_Work[0]+2,1);
                } else if(Temp_Work[0]==4) {
                    Sort(Temp_Work[0]+2,0);
                } else {
                    Sort(Temp_Work[0]+2,1);
                }
            } else if((key&1)!=0) {
                if(Temp_Work[2] > 0) {
                    Temp_Work[2]--;
                    MediaPlay(16,1);
                }
            } else if((key&2)!=0) {
                // && binds tighter than ||. With MENU_PM[9]==0 rows go up to 19, otherwise up to
                // 3.
                if(MENU_PM[9]==0 && Temp_Work[2] < 19 || MENU_PM[9]!=0 && Temp_Work[2] < 3) {
                    Temp_Work[2]++;
                    MediaPlay(16,1);
                }
            } else if((key&4)!=0) {
                if(Temp_Work[0] > 0) {
                    Temp_Work[0]--;
                    // Temp_Work[1] follows the column cursor so that four columns (first ..
                    // first+3) stay visible.
                    if(Temp_Work[0] < Temp_Work[1]) {
                        Temp_Work[1] = Temp_Work[0];
                    }
                    MediaPlay(16,1);
                }
            } else if((key&8)!=0) {
                if(Temp_Work[0] < 11) {
                    Temp_Work[0]++;
                    if(Temp_Work[0] > Temp_Work[1]+3) {
                        Temp_Work[1]++;
                    }
                    MediaPlay(16,1);
                }
            } else if((key&0x200)!=0) {
                MediaPlay(15,1);
                // Switches between the two ranking lists, resets all cursors and sorts again for
                // the team chosen on state 13.
                MENU_PM[9] ^= 1;
                for(i=0;i<5;i++) {
                    Temp_Work[i] = 0;
                }
                RankingSort(MENU_PM[9], MENU_PM[8]==0 ? DOF : DOF^1);
            } else if((key&0x400)!=0) {
                MediaPlay(17,1);
                MENU_PM[7] = 0;
                m_Integer[4] = 13;
                SetSoftKey(0);
                clearCompVKey();
            }
            break;
        case 15:
            touch_no = TouchSystem.chkTouchBank(0, 0);
            // Waits until confirm or a touch arrives. Until then the frame ends here without
            // PlayLive().
            if((key&0x10)==0 && touch_no<0) {
                return;
            }
            MediaPlay(15,1);
            GameImageClear();
            m_Integer[0] = 522;
            MediaStop(0);
            ResRelease(1);
            return;
        default:
            break;
        }
        // Runs after every state that breaks out of the switch. The early returns above skip both
        // calls.
        PlayLive();
        updateBsBoxPlt();
    }

}
