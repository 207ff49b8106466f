package com.landezo;

/**
 * Per-frame game state handling: the main switch that steps the game through its
 * phases, such as setup, batting, homerun movement, the end-of-play check and the
 * result screens.
 */
public class GameCanvas {
    static byte[] m_System = new byte[78308];
    static int[] G_PARM;
    static int[] M_PARM;
    static int[][] M_STATE;

    static int[] P_PARM;
    static int[][] PSK_PARM;
    static int[] PS_PARM;
    static int[] B_PARM;
    static int[] T_PARM;
    static int[] F_PARM;
    static int[] A_PARM;
    static int[][] PY_PARM;                         // 選手の一般パラメータ
    static int[] LV_PARM;
    static int[] D_PARM;
    static int[][][] MEM_ORDER;
    static int[] Steal_wk;
    int ANIME_FRAME;
    int BOXOFFX;
    int BOXOFFY;
    int HIT1ST;
    int CATCHTGET;
    int DOF;
    int M_JUDGEFLG;
    int M_JUDGEPM;
    int LV_STOP;
    static int m_Integer[] = new int[23];
    int SETPS;
    int score_x;
    int[] SS_PARM = new int[16];
    int OUTDBL;
    int OFFSCR_OFFSETX;

    static final int BallCode[];
    static final int[][] BASER_POS;   //塁の位置
    /**
     * This runs once per frame and steps through the phases by G_PARM[0]. Each case sets the next
     * phase itself.
     */
    void GameMain(int key) {
        switch (G_PARM[0]) {
            case 0:
                {   int i;
                    // Case 0 clears the state, sets phase 1 and saves. SetDefPlayerState runs
                    // after the 22×32 player table is zeroed.
                    for (i = 0; i < 7; i++)
                        P_PARM[i] = 0;
                    PS_PARM[5] = BallCode[1];
                    for (i = 0; i < 15; i++)
                        B_PARM[i] = 0;
                    for (i = 0; i < 31; i++)
                        T_PARM[i] = 0;
                    for (i = 0; i < 5; i++)
                        F_PARM[i] = 0;
                    for (i = 0; i < 22; i++)
                        for (int j = 0; j < 32; j++)
                            PY_PARM[i][j] = 0;
                    SetDefPlayerState();
                    for (i = 0; i < 11; i++)
                        D_PARM[i] = 0;
                    for (i = 0; i < 3; i++)
                        A_PARM[i] = 0;
                    SetSinpanState();
                    P_PARM[0] = 0;
                    B_PARM[0] = 1;//アニメフラグ
                    G_PARM[0] = 1; //ゲームフラグ
                    F_PARM[4] = 1;
                    M_JUDGEFLG = 0;
                    SS_PARM[11] = 0;
                    B_PARM[1] = 0; //バーフラグ
                    BOXOFFX = 0;
                    BOXOFFY = 0;
                    B_PARM[5] = 1;
                    B_PARM[6] = 0;
                    B_PARM[7] = 0;
                    LV_PARM[12] = 0;
                    LV_PARM[14] = 0;
                    setUpdateBsBoxPlt(7);
                    SaveGame();
                    break;
                }
            case 1:
                BOXOFFX = 0;
                BOXOFFY = 0;
                break;
            case 2: //ボックスイン
                BattingMain();
                break;
            case 3: //審判拡大
                B_PARM[9] += ANIME_FRAME;
                // B_PARM[9] adds up frames until it reaches 15, then the play setup below runs
                // once.
                if (B_PARM[9] >= 15) {
                    OUTDBL = 0;
                    M_JUDGEFLG = 0;
                    LV_STOP = 0;
                    CATCHTGET = -1;
                    B_PARM[9] = 0;
                    F_PARM[2] = 0;
                    F_PARM[3] = 0;
                    m_Integer[4] = 2;//戻り読み込み処理
                    T_PARM[0] = 5;
                    G_PARM[0] = 4;
                    SS_PARM[10] = 0;
                    A_PARM[0] = 1;
                    D_PARM[8] = 1;
                    LV_PARM[0] = 6;//lv_parm[0]が0の時は通常ＤＬ
                    LV_PARM[16] = 0;
                    LV_PARM[5] = 0;
                    M_JUDGEPM = 0;
                    // M_PARM[1] ^ 1 picks the other of the two sides. The scores in column 0 are
                    // compared from M_PARM[1]'s side: a tie gives 1, trailing gives 2, and leading
                    // leaves both values at 0.
                    if (M_STATE[M_PARM[1]][0] == M_STATE[M_PARM[1] ^ 1][0]) {
                    LV_PARM[5] = 1;
                    M_JUDGEPM = 1;
						} else if (M_STATE[M_PARM[1]][0] < M_STATE[M_PARM[1] ^ 1][0]) {
						//得点差逆転
                        LV_PARM[5] = 2;
                        M_JUDGEPM = 2;
						}
                    SetDefPlayerState();
                    SetSoftKey(0);
                    // Navigation entries 1 to 4 are cleared and entry 5 is set only under this
                    // condition.
                    if (m_System[5] <= 1 && m_Integer[2] == 1) {
                        for (int i = 0; i < 4; i++)
                            tnavi_no[i + 1] = 0;
                        tnavi_no[5] = 1;
                    }
                    MediaPlay(3000, 1);
                    // M_JUDGEFLG was cleared above, so bit 2 of B_PARM[4] is carried over into bit
                    // 7 only after that reset.
                    if ((B_PARM[4] & (1 << 2)) != 0)
                        M_JUDGEFLG |= 1 << 7;
                }
                break;
            case 4: //プレイ
                if ((T_PARM[20] & (1 << 15)) != 0){
                    MoveHomerun();
                    touch_no = TouchSystem.chkTouchBank(999, 999);
                    // Without key bit 0x10 or a touch, the score is not set on this frame. The
                    // phase moves to 5 early only when CheckRunner(0) holds and no base has a
                    // runner.
                    if ((key & 0x10) == 0 && touch_no < 0) {
                        if (CheckRunner(0) && RunnerJudge(1, 0, 0) < 0 && RunnerJudge(2, 0, 0) < 0 && RunnerJudge(3, 0, 0) < 0) {
                        B_PARM[0] = 10;
                        G_PARM[0] = 5;
                        SS_PARM[10] = 0;
                        LV_PARM[0] = 12;//LV_PARM[0]が0の時は通常ＤＬ
                        SetSoftKey(0);
                        }
                        break;
                    }
                    SetScore();
                    // With bit 9 set, the phase stays at 4 instead of moving to 5.
                    if ((M_JUDGEFLG & (1 << 9)) != 0)
                        A_PARM[1] = 11; //怪我人アニメ
                    else {
                        B_PARM[0] = 10;
                        G_PARM[0] = 5;
                        SS_PARM[10] = 0;
                    }
                    SetSoftKey(0);
                    D_PARM[6] = 5;//環境音フェードアウト
                    m_Integer[4] = 2;//戻り読み込み処理
                    break;
                } else if ((T_PARM[20] & (1 << 2)) != 0 && (T_PARM[20] & (1 << 5)) == 0 && (T_PARM[20] & (1 << 20)) == 0) {
                    A_PARM[1] = 3;//ルーズボールアニメ
                }
                // T_PARM[21] must be non-negative before it is used to index PY_PARM.
                if (T_PARM[21] >= 0 && PY_PARM[T_PARM[21]][0] == 5 && CheckRunner(1)) {
                // The phase moves to 5 even when P_PARM[0] is 6. Only B_PARM[0] is left unchanged
                // in that case.
                if (P_PARM[0] != 6)
                    B_PARM[0] = 10;
                G_PARM[0] = 5;
                SS_PARM[10] = 0;
                if ((T_PARM[20] & (1 << 22)) == 0)//0x400000
                    LV_PARM[0] = 12;
                }
                break;
            case 5:
                SS_PARM[10] += ANIME_FRAME;
                if ((T_PARM[20] & (1 << 15)) != 0)
                    MoveHomerun();
                if (m_Integer[4] != 1) {
                    // Outside a homerun or bit 2, and with fewer than 3 in M_PARM[4], the phase
                    // returns to 4 as long as CheckRunner(1) fails.
                    if ((T_PARM[20] & (1 << 15)) == 0 && (T_PARM[20] & (1 << 2)) == 0 && M_PARM[4] < 3) {
                        if (SS_PARM[10] > 30)
                            SetSoftKey(0);
                        boolean ok_touch = CheckRunner(1);
                        if (!ok_touch) {
                            G_PARM[0] = 4;
                            SS_PARM[10] = 0;
                            if (m_System[5] <= 1 && m_Integer[2] == 1) {
                            }
						}
                    } else {
                    SetSoftKey(0);
					}
                    }
                // Wait 100 counts when m_Integer[4] is 1, and 70 counts otherwise, before the next
                // batter is set.
                boolean ok_touch = m_Integer[4] == 1 && SS_PARM[10] > 100  || m_Integer[4] != 1 && SS_PARM[10] > 70;//次のバッターセット
                if (ok_touch) {
                    int checkG = CheckGameSet();
                    if (checkG == 1) {
                        G_PARM[0] = 6;
                        D_PARM[6] = 0;
                        SS_PARM[10] = 0;
                        LV_PARM[10] = 0;
                        if (((T_PARM[20] & (1 << 16)) != 0 || (T_PARM[20] & (1 << 17)) != 0) && (M_JUDGEFLG & (1 << 3)) == 0) {
                            // This runs before phase 6, which raises the same index with a wrap
                            // from 8 to 0. Lowering it here, with a wrap from 0 to 8, cancels that
                            // step. For example, 0 becomes 8 here and then 0 again in phase 6.
                            M_STATE[M_PARM[1]][3]--;
                            if (M_STATE[M_PARM[1]][3] < 0)
                                M_STATE[M_PARM[1]][3] = 8;
                            M_JUDGEFLG |= 1 << 23;
						}
                        LV_PARM[0] = 12;//LV_PARM[0]が0の時は通常ＤＬ
					} else if (checkG == 2) {
                        // The else belongs to the inner if. Sound 1000 plays when side 0 trails
                        // side 1, sound 2000 plays otherwise (ties included), and nothing plays
                        // unless m_System[7] is 0.
                        if (m_System[7] == 0)
                            if (M_STATE[0][0] < M_STATE[1][0]) {
                        MediaPlay(1000, 1);
                            } else {
                        MediaPlay(2000, 1);
					}
                        G_PARM[0] = 7;
                        D_PARM[6] = 0;
                        LV_PARM[0] = 16;//LV_PARM[0]が0の時は通常ＤＬ
                        SS_PARM[10] = 0;
					} else {
                        // Without braces, only the following loop depends on bit 2.
                        if ((T_PARM[20] & (1 << 2)) != 0)
                        for (int i = 9; i <= 12; i++) {
                            // Slots 9 to 12 whose [5] is 8 go back to the base stored in [15].
                            // State 11 is skipped because the next loop wipes those slots.
                            if (PY_PARM[i][5] == 8 && PY_PARM[i][0] != 11) {
                                PY_PARM[i][1] = BASER_POS[PY_PARM[i][15]][0];
                                PY_PARM[i][2] = BASER_POS[PY_PARM[i][15]][1];
                                PY_PARM[i][0] = 7;
                                PY_PARM[i][8] = PY_PARM[i][15];
                                PY_PARM[i][13] = 0;
							}
						}
                        int i;
                        // This must follow the loop above, since that loop leaves state-11 slots
                        // untouched.
                        for (i = 9; i <= 12; i++)
                            if (PY_PARM[i][0] == 11)
                            for (int j = 0; j < 32; j++)
                                PY_PARM[i][j] = 0;
                        if (PY_PARM[21][0] == 3) {
                            // [21][14] is read before slot 21 is zeroed, so the order here
                            // matters.
                            PY_PARM[PY_PARM[21][14]][29] = 0;
                            for (i = 0; i < 32; i++)
                                PY_PARM[21][i] = 0;
                            }
                        // A runner found on base n gets n in both [8] and [15].
                        int runck = RunnerJudge(1, 0, 0);
                        if (runck >= 0) {
                            PY_PARM[runck][8] = 1;
                            PY_PARM[runck][15] = 1;
						}
                        runck = RunnerJudge(2, 0, 0);
                        if (runck >= 0) {
                            PY_PARM[runck][8] = 2;
                            PY_PARM[runck][15] = 2;
						}
                        runck = RunnerJudge(3, 0, 0);
                        if (runck >= 0) {
                            PY_PARM[runck][8] = 3;
                            PY_PARM[runck][15] = 3;
						}
                        P_PARM[0] = 0;
                        SETPS = 0;
                        // This is tested after the runner fix-up above, so SETPS is 1 exactly when
                        // some base is occupied.
                        if (RunnerJudge(1, 0, 0) >= 0 || RunnerJudge(2, 0, 0) >= 0 || RunnerJudge(3, 0, 0) >= 0)
                            SETPS = 1;
                        T_PARM[0] = 1;
                        G_PARM[0] = 1;
                        A_PARM[0] = 0;
                        SetFieldPlayer(0, 0);
                        A_PARM[1] = 0;
                        B_PARM[9] = 0;
                        BOXOFFX = 0;
                        BOXOFFY = 0;
                        T_PARM[25] = 0;
                        T_PARM[26] = 0;
                        for (i = 0; i < 11; i++)
                            D_PARM[i] = 0;
                        setUpdateBsBoxPlt(7);
                        m_Integer[4] = 1;
                        clearKey();
                        if ((T_PARM[20] & (1 << 2)) != 0 && (T_PARM[20] & (1 << 20)) == 0) {
                            B_PARM[0] = 2;
                            M_JUDGEFLG = 0;
                            B_PARM[6] = 0;
                            B_PARM[7] = 0;
                            B_PARM[4] = 0;
						} else if (B_PARM[0] != 8 && (B_PARM[4] & (1 << 3)) == 0 && B_PARM[0] != 9) {
                            if (B_PARM[0] == 10) {
                                M_PARM[2] = 0;
                                M_PARM[3] = 0;
							} else {
                                if ((M_JUDGEFLG & (1 << 13)) != 0) {
                                    for (i = 0; i < 3; i++) {
                                        if (Steal_wk[i] > 0 && (M_JUDGEFLG & (1 << 0)) == 0) {
                                            // Steal_wk entries greater than 0 are reported as
                                            // entry minus 1. The entries are cleared below once
                                            // this frame's results are sent.
                                            SetRESULT(M_PARM[1] == DOF ? MENU_PM[3] : MENU_PM[4], Steal_wk[i] - 1, 272, 1);
										}
									}
								}
                                B_PARM[0] = 2;
                                M_JUDGEFLG = 0;
                                B_PARM[6] = 0;
                                B_PARM[7] = 0;
                                B_PARM[4] = 0;
							}
						} else {
                            B_PARM[0] = 10;
                            M_PARM[2] = 0;
                            M_PARM[3] = 0;
						}
                        // This is cleared only after the branch above has read bit 3.
                        B_PARM[4] = 0;
                        P_PARM[1] = 0;
                        B_PARM[1] = 0;
                        LV_PARM[10] = 0;//アイドルタイムクリア
                    }
                    int i;
                    // This runs only on the frame the wait ends.
                    for (i = 0; i < 3; i++)
                        Steal_wk[i] = 0;
                    // tnavi_no may be null here.
                    if (tnavi_no != null)
                        tnavi_no[0] = 0;
				}
                break;
            case 6:
                {
                    TergetBench(0, 12);
                    boolean megahon = false;
                    // megahon ends up true only on the frame where the counter crosses 10.
                    if (SS_PARM[10] < 10)
                        megahon = true;
                    SS_PARM[10] += ANIME_FRAME;
                    if (SS_PARM[10] < 10)
                        megahon = false;
                    // Key bit 0x10 skips the wait by jumping straight past the limit of 50.
                    if ((key & 0x10) != 0)
                        SS_PARM[10] = 51;
                    if (SS_PARM[10] > 50) {
                        P_PARM[0] = 0;
                        T_PARM[0] = 1;
                        G_PARM[0] = 0;
                        A_PARM[0] = 0;
                        A_PARM[1] = 0;
                        B_PARM[9] = 0;
                        for (int i = 0; i < 11; i++)
                            D_PARM[i] = 0;
                        // The x position is offset by OFFSCR_OFFSETX.
                        F_PARM[2] = 390 - OFFSCR_OFFSETX;
                        F_PARM[3] = 490;
                        m_Integer[4] = 3;
                        score_x = 0;
                        // score_x counts innings past 9. For example, M_PARM[0] = 12 gives 3.
                        if (M_PARM[0] >= 10)
                            score_x = M_PARM[0] - 9;
                        SS_PARM[10] = 0;
                        JudgeRes();
                        int i;
                        for (i = 0; i < 10; i++)
                            MEM_ORDER[M_PARM[1]][i][77] = 0;
                        // The index stays in 0..8, wrapping from 8 back to 0.
                        M_STATE[M_PARM[1]][3]++;
                        if (M_STATE[M_PARM[1]][3] > 8)
                            M_STATE[M_PARM[1]][3] = 0;
                        // This clears column 4 for the side that is not M_PARM[1].
                        PSK_PARM[M_PARM[1] ^ 1][4] = 0;
                        B_PARM[0] = 1;
                        B_PARM[6] = 0;
                        B_PARM[7] = 0;
                        F_PARM[4] = 1;
                        P_PARM[1] = 0;
                        P_PARM[4] = 0;
                        M_JUDGEFLG = 0;
                        SS_PARM[11] = 0;
                        B_PARM[1] = 0;
                        // Sound 4 plays only when M_PARM[0] is 6 and side 0 is M_PARM[1].
                        if (M_PARM[0] == 6 && M_PARM[1] == 0)
                        MediaPlay(4, 0);
                        else
                        MediaPlay(199, 0);
                        SetSoftKey(0);
                        LV_PARM[0] = 14;//LV_PARM[0]が0の時は通常ＤＬ
                        LV_PARM[12] = 0;
                        LV_PARM[14] = 0;
                        HIT1ST = 0;
					}
                    break;
                }
            case 7: //試合終了
                TergetBench(0, 12);
                // This counter rises by 1 per call rather than by ANIME_FRAME. It is not reset
                // here, so the block below repeats on every call after 50.
                SS_PARM[10]++;
                if (SS_PARM[10] > 50) {
                    T_PARM[0] = 1;
                    m_Integer[4] = 3;
                    score_x = 0;
                    if (M_PARM[0] >= 10)
                        score_x = M_PARM[0] - 9;
                    F_PARM[2] = 0;
                    F_PARM[3] = 0;
                    JudgeRes();
                    SetSoftKey(0);
                    // m_System[63120] is kept only when MENU_PM[1] is 1.
                    if (MENU_PM[1] != 1)
                        m_System[63120] = 0;
				}
                if (SS_PARM[10] == 10) {
                }
                break;
            default:
                break;
		}
    }
    static int[] MENU_PM = new int[20];
    short[] tnavi_no;
    int touch_no;
}
