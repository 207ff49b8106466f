package com.landezo;

/*************************************************************************************************
 * メインキャンバスクラス
 *************************************************************************************************/
public class GameCanvas
{
	static int[] m_Integer = new int[23];                                 // ゲームステート
	static int[] MENU_PM = new int[20];                                              // メニュー・パラメータ
	static int[] M_PARM;                                                             // メインパラメータ
	static int[][] M_STATE;                                                       // 状態
	static int[][][] M_JUDGEFLG2;                                             // 判定
	static int[] PS_PARM;                                                            // 攻撃守備パラメータ
	static int[] B_PARM;                                                             // ボールパラメータ
	static int[] BS_PARM;                                                            // バッター用ワーク  
	static int[] T_PARM;                                                             // ターゲットポイント
	static int[] F_PARM;                                                             // 野手パラメータ
	static int[] A_PARM;                                                             // 塁審パラメータ
	/**
	 * Rows used here: 0–8 fielders, 9–12 runner slots, 13–16 umpires, 17 batter, and 18–20 set
	 * from cpos with 18 as next batter. Each row has 32 fields, and [5] == 8 marks an active
	 * runner.
	 */
	static int[][] PY_PARM;                                                       // プレイヤーパラメータ
	static final int[][] BASER_POS;                                                  // 各塁の走者座標
	static final int[][] inixp;                                                      // 守備固め座標
	static final int[][] inizp;                                                      // 守備固め座標
	static int[] LV_PARM;

	static int[][][] MEM_ORDER;                                                       // プレイヤー入れ替えリスト
	static int[] MEM_PDA;                                                            // 守備位置
	static int[] RUNANIM;

	int DOF;                                                                         // ゲームモード
	boolean ruiaki;                                                               // 塁あきりセットフラグ
	int[] SS_PARM = new int[16];                                                               // 表示用パラメータ
	int Mloop = 0;                                                                   // メインループ・カウンタ																

	/******************************************************************************
	 ● CreateRunner：走者ロード
	 ******************************************************************************/
	void CreateRunner(int mode)
	{
		int no, tgt, i;

		no = -1;

		for (i = 9; i <= 12; i++)
		{
			if (PY_PARM[i][5] == 8)                                                      // 走者ならば
			{
				PY_PARM[i][27] = 0;                                                  // 走者拡大/縮小
				PY_PARM[i][14] = 1;
				PY_PARM[i][0] = 1;
				PY_PARM[i][18] = 0;

				if ((B_PARM[4] & 4) == 0 && PY_PARM[i][13] != 2)
				{
					if ((T_PARM[20] & 0x00020000) != 0)
					{
						// Base 3 wraps to 0, home plate, and any other base goes to the next one,
						// e.g. 1 becomes 2.
						tgt = (PY_PARM[i][8] == 3) ? 0 : (PY_PARM[i][8] + 1);

						PY_PARM[i][9] = BASER_POS[tgt][0];
						PY_PARM[i][10] = BASER_POS[tgt][1];
						SetRunnerLead(i, 1);
					}
					else
					{
						if ((T_PARM[20] & 0x00010000) != 0 && PY_PARM[i][13] != 2)
						{
							PY_PARM[i][0] = 7;
						}
						else if (M_PARM[2] == 2 && M_PARM[3] == 3 && M_PARM[4] == 2)
						{
							tgt = (PY_PARM[i][8] == 3) ? 0 : (PY_PARM[i][8] + 1);

							PY_PARM[i][9] = BASER_POS[tgt][0];
							PY_PARM[i][10] = BASER_POS[tgt][1];
							SetRunnerLead(i, 1);
						}
					}
				}
				else
				{
					ruiaki = false;

					tgt = (PY_PARM[i][8] == 3) ? 0 : (PY_PARM[i][8] + 1);

					PY_PARM[i][9] = BASER_POS[tgt][0];
					PY_PARM[i][10] = BASER_POS[tgt][1];
					PY_PARM[i][26] = 0;                                          // ベース到着フラグOFF

					if (PY_PARM[i][13] == 2)                                     // 併殺打処理                                                       
					{
						if ((T_PARM[20] & 0x00020000) != 0) SetRunnerLead(i, 2);
						else SetRunnerLead(i, 4);
					}
					else if ((T_PARM[20] & 0x00020000) != 0)
					{
						SetRunnerLead(i, 1);
					}
					else
					{
						if (m_Integer[2] == 0)
						{
							if ((B_PARM[4] & 4) != 0 && tgt == 0) SetRunnerLead(i, 4);
							else SetRunnerLead(i, 2);
						}
						else SetRunnerLead(i, 2);
					}
				}
			}
			else
			{
				// Remembers the first slot among 9–12 that holds no runner. The non-batting branch
				// below indexes PY_PARM with it, so one slot must be free or no stays -1.
				if (no < 0) no = i;

			}
		}

		int[][] cpos =
		{
		{ 80, 20, 1 }, { 150, -70, 1 }, { -150, -70, 0 } };
		int pp = M_PARM[1];
		// The batting order wraps after nine, e.g. 8 becomes 0.
		int nb = (M_STATE[pp][3] + 1) % 9;


		for (i = 18; i <= 20; i++)
		{
			PY_PARM[i][5] = 10;                                                          // Y軸個別座標
			// Coordinates are fixed point with 8 fraction bits, e.g. 80 << 8 = 20480 and -70 << 8
			// = -17920.
			PY_PARM[i][1] = cpos[i - 18][0] << 8;
			PY_PARM[i][2] = cpos[i - 18][1] << 8;
			PY_PARM[i][6] = 30;
			PY_PARM[i][19] = cpos[i - 18][2];

			if (i == 18)                                    // 次打者は特別扱い
			{
				// For side 0 the next batter is mirrored to negative x, e.g. 20480 becomes -20480.
				if (M_PARM[1] == 0)
				{
					PY_PARM[i][1] *= -1;
					PY_PARM[i][19] = 0;
				}
				PY_PARM[i][3] = MEM_ORDER[pp][nb][6];              // データロード
			}
		}
		PY_PARM[17][5] = 0;
		int xx;

		if (mode == 1)                                                                  // プレイヤーバッティング指定があるならばバッター選択
		{
			PY_PARM[17][5] = 10;                                                         // Y軸個別座標
			if (BS_PARM[0] != 0 && !(PS_PARM[0] == 1 && BS_PARM[0] == 2))               // 左右入れ替え
			{
				// 2560 is 10 << 8, in the same fixed-point scale as the other coordinates.
				xx = 2560;
				PY_PARM[17][1] = xx;
				PY_PARM[17][19] = 1;
			}
			else
			{
				xx = -2560;
				PY_PARM[17][1] = xx;
				PY_PARM[17][19] = 0;
			}
			PY_PARM[17][2] = 0;
			PY_PARM[17][6] = 30;
			PY_PARM[17][3] = BS_PARM[21];                                 // データロード（実データ）
		}
		else                                                                                       // それ以外は走者設定
		{
			System.out.println("走者=" + no);
			PY_PARM[no][0] = 1;                                                          // 状態
			PY_PARM[no][1] = BASER_POS[0][0];
			PY_PARM[no][2] = BASER_POS[0][1];
			PY_PARM[no][5] = 8;                                                          // Y軸個別座標
			PY_PARM[no][14] = 0;                                                         // アクションステート                                                                                                                                           
			PY_PARM[no][8] = 0;                                                          // 走者の塁位置
			PY_PARM[no][15] = 0;

			PY_PARM[no][18] = 0;                                                         // 走者スライディング

			SetRunPlayerState(no, 0);
			PY_PARM[no][17] = M_STATE[M_PARM[1]][3];                      // データロード
			// M_PARM[1] ^ 1 picks the other side of 0/1, and this stores that side's data at its
			// MEM_PDA entry.
			PY_PARM[no][30] = MEM_ORDER[M_PARM[1] ^ 1][MEM_PDA[M_PARM[1] ^ 1]][2]; // データロード（守備位置）
		}
	}


/******************************************************************************
 ● FourBallRunner：フォアボール発生時の走者処理
 ******************************************************************************/
void FourBallRunner()
{
    int[] rn = new int[4];
    int no, i;

    for (i = 0; i < 4; i++) rn[i] = 0;

    // The chain stops at the first result of 0 or less, so a runner is pushed only when every base
    // behind him is pushed too. A positive result must lie in 9–12 to index rn.
    no = RunnerJudge(1, 0, 0);                                                       // 押し出される走者の判定
    if (no > 0)
    {
        rn[no - 9] = 1;
        no = RunnerJudge(2, 0, 0);
        if (no > 0)
        {
            rn[no - 9] = 1;
            no = RunnerJudge(3, 0, 0);
            if (no > 0) rn[no - 9] = 1;
        }
    }

    boolean oshi = false;

    for (i = 9; i <= 12; i++)
    {
        if (rn[i - 9] != 0 && PY_PARM[i][5] == 8)
        {
            PY_PARM[i][8]++;                                                         // 次の塁へ
            // Base index 4 after the increment means the runner has reached home.
            if (PY_PARM[i][8] <= 3)                                                  // ホーム以外
            {
                PY_PARM[i][9] = BASER_POS[PY_PARM[i][8]][0];
                PY_PARM[i][10] = BASER_POS[PY_PARM[i][8]][1];
                PY_PARM[i][1] = PY_PARM[i][9];                                       // 塁へ行き着いた
                PY_PARM[i][2] = PY_PARM[i][10];
                PY_PARM[i][0] = 7;                                                   // 状態：待機
                PY_PARM[i][13] = 0;
            }
            else                                                                    // ホーム到着！
            {
                // Clearing the [5] marker frees this slot for the batter loop below.
                PY_PARM[i][5] = 0;                                                   // Y管理外
                PY_PARM[i][0] = 0;
                A_PARM[1] = 5;
                // SetRESULT runs only for runners whose [30] is not negative.
                if (PY_PARM[i][30] >= 0)
                {
                    if (M_STATE[M_PARM[1]][0] + 1 == M_STATE[M_PARM[1] ^ 1][0])
                    {
                        M_JUDGEFLG2[M_PARM[1] ^ 1][0][0] = PY_PARM[i][30] + 1;
                        M_JUDGEFLG2[M_PARM[1] ^ 1][1][0] = PY_PARM[i][30] + 1;
                        M_JUDGEFLG2[M_PARM[1] ^ 1][2][0] = 0;
                    }
                    SetRESULT(M_PARM[1] == DOF ? MENU_PM[4] : MENU_PM[3], PY_PARM[i][30], 246, 1);
                }
                SS_PARM[10] = 30;                                                    // レポート時間
                Mloop = 0;

                oshi = true;
            }
        }
    }

    // Set once, however many runners scored on this walk.
    if (oshi)
    {
        LV_PARM[4] = 4;
        LV_PARM[0] = 3;

    }

    for (i = 9; i <= 12; i++)
    {
        if (PY_PARM[i][5] == 8) continue;

        // This loop runs after forced runners move, so a slot freed by a runner who scored can
        // take the batter, who starts on first. The break fills only one slot, and none if all
        // four hold runners.
        PY_PARM[i][8] = 1;
        PY_PARM[i][9] = BASER_POS[PY_PARM[i][8]][0];
        PY_PARM[i][10] = BASER_POS[PY_PARM[i][8]][1];
        PY_PARM[i][1] = PY_PARM[i][9];
        PY_PARM[i][2] = PY_PARM[i][10];
        PY_PARM[i][5] = 8;
        PY_PARM[i][13] = 0;
        PY_PARM[i][14] = 1;
        PY_PARM[i][15] = 1;

        SetRunPlayerState(i, 0);
        PY_PARM[i][30] = MEM_ORDER[M_PARM[1] ^ 1][MEM_PDA[M_PARM[1] ^ 1]][2];
        PY_PARM[i][17] = M_STATE[M_PARM[1]][3];
        break;
    }

    for (i = 0; i < 3; i++) RUNANIM[i] = 0;
}


	/******************************************************************************
	 * ● SetSinpanState：審判の準備
	 * パラメータクリア、座標セットまで
	 ******************************************************************************/
	void SetSinpanState()
	{
		int i, j;
		int[][] sp =
		{
		{ 177, -135 }, { 22, -240 }, { -177, -135 }, { 000, 10 } };

		// Slots 13–21 are cleared, but only 13–16 get positions, so 17–21 start at 0,0.
		for (i = 13; i < 22; i++)                                                               // プレイヤーパラメータクリア
			for (j = 0; j < 32; j++)
				PY_PARM[i][j] = 0;

		for (i = 13; i <= 16; i++)
		{
			PY_PARM[i][1] = sp[i - 13][0] << 8;
			PY_PARM[i][2] = sp[i - 13][1] << 8;
		}
	}

	/******************************************************************************
	 ● SetFieldInit：野手の守備固め
	 ******************************************************************************/
	void SetFieldInit()
	{
		int i;
		int[] inixp2 = new int[]
		{ 160, 160, 160, 155, 150, 145, 140, 135, 130 };
		int[] inizp2 = new int[]
		{ 10, -70, 30, -60, -10, -50, 10, -60, 20 };

		// Every slot 0–21 is cleared before SetDefPlayerState. The loop below then sets start
		// positions and targets for fielders 0–8 only.
		for (i = 0; i < 22; i++)
			for (int j = 0; j < 32; j++)
				PY_PARM[i][j] = 0;
		SetDefPlayerState();

		for (i = 0; i < 9; i++)
		{
			// Start positions come from inixp2/inizp2, while targets [9],[10] come from row 1 of
			// inixp/inizp, both shifted into fixed point.
			PY_PARM[i][1] = inixp2[i] << 8;
			PY_PARM[i][2] = inizp2[i] << 8;
			PY_PARM[i][5] = 10;
			PY_PARM[i][9] = inixp[1][i] << 8;
			PY_PARM[i][10] = inizp[1][i] << 8;
		}
		SetFieldPlayer(0, 2);
		F_PARM[2] = F_PARM[3] = 0;
	}


}
