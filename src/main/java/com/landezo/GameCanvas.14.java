package com.landezo;

import android.graphics.Bitmap;

public class GameCanvas {

	static byte[] m_System = new byte[78308];
	static int[] m_Integer = new int[23];

	static Image[] simImage;

	static Image[] workImage;

	int workImage_cnt;

	static String[][] MEM_NAME; // /* メンバー名 */

	static int[][][] MEM_PARA; // /* 個人データ */
	static int[][][] MEM_ORDER; // /* スタメンオーダ */
	static int[][][] MEM_PSUB; // /* 控え選手 */
	static int[][][] MEM_BSUB; // /* 予備選手 */
	static int[] MEM_PDA; // /* 先発ピッチャー */
	static int[][] GAME_TOUBAN; // /* 投球回 */
	static int[] toubancnt; // /* 出場順 */
	static int[] TMD_SETDATA; // /* 個人の設定データ */

	static int[][][] RES_PARM; // /* 個人成績 */
	static int[][] M_STATE; // /* 得点の科目別状態 */
	static int[][] M_SCORE; // /* 得点イニング */
	static int[] M_PARM; // /* 得点状態 */

	static byte[][] SCH_DATA;

	int isLoadCnt = 0;

	static byte[] resdata;
	static int[] spTopall = new int[233];

	static String TMD_NAME;

	static int[] SM_PARM; // /* ｼﾐｭﾚｰｼｮﾝｽｹｼﾞｭｰﾙ共通ﾊﾟﾗﾒｰﾀ(ゲーム中のみ使用) */
	static int[] MENU_PM = new int[20]; // /* ﾒﾆｭｰ用ﾊﾟﾗﾒｰﾀ */
	int SCH_DATA_CNT, DOF, msg_scr_x;
	static int[] SM_RUNNER; // /* ﾗﾝﾅｰ用ﾊﾟﾗﾒｰﾀ */
	static int hr_num;

	static int[][] PLT_SIM;
	int PLT_SIM_CNT2;

	int M_JUDGEFLG;
	int[] SS_PARM = new int[16]; // /* 成績一覧表示用ﾊﾟﾗﾒｰﾀ */

	int SDMODE;

	void SetMemberInitial(int mtd, int mtn, int flg) {
		int no = 0, pcnt = 0, bcnt = 0, dhanum = 0;
		toubancnt[mtn] = 0;
		for (int m = 0; m < 12; m++) {
			GAME_TOUBAN[mtn][m] = -1;
		}
		if (MENU_PM[1] == 1) {
			if (m_System[32] == 0) {
				dhanum = 1;
			}
		}else {
			if (m_System[59000] == 0) {
				dhanum = 1;
			}
		}
		
		for (int a = 0; a < 10; a++) {
			for (int b = 0; b < 80; b++) {
				MEM_ORDER[mtn][a][b] = 0;
			}
		}
		for (int a = 0; a < 11; a++) {
			for (int b = 0; b < 79; b++) {
				MEM_PSUB[mtn][a][b] = 0;
			}
		}
		for (int a = 0; a < 10; a++) {
			for (int b = 0; b < 79; b++) {
				MEM_BSUB[mtn][a][b] = 0;
			}
		}
		if (flg > 0) {
			if (MEM_ORDER[mtn ^ 1][MEM_PDA[mtn ^ 1]][7] == 0) {
			}
			if (MEM_ORDER[mtn ^ 1][MEM_PDA[mtn ^ 1]][7] == 1) {
			}
		}
		int posWork = 0;
		int DhA = 0;
		int DhN = 0;
		for (int i = 0; i < 25; i++) {

			if (mtd < 31) {
				SetTeamData(mtd, i);
				System.arraycopy(TMD_SETDATA, 0, MEM_PARA[mtn][i], 0, 77);
			} else {
				// User-made teams start at byte 59113 in 169-byte blocks, 6 bytes per player. For
				// example, mtd 32 and player 2 give TOFF 169 + 12 = 181. Byte +3 is the uniform
				// number, +4 holds the non-DH order/position and +5 the DH one, order in the low
				// nibble and position in the high nibble.
				int TOFF = (mtd - 31) * 169 + (i) * 6;
				SetTeamDataS(byteToShort(m_System, 59113 + TOFF));
				TMD_SETDATA[2] = (m_System[59116 + TOFF] & 0xff);// 背番号セット
				TMD_SETDATA[4] = (m_System[59117 + TOFF] >> 4) & 0xf;// 守備番号セット
				TMD_SETDATA[5] = (m_System[59118 + TOFF] >> 4) &0xf;// 守備番号セット(ＤＨ
				DhN = m_System[59117 + TOFF];
				DhA = m_System[59118 + TOFF];

				if (dhanum == 0) {// ＤＨ投手の場合

					if ((m_System[59117 + TOFF] & 0xff) > 0) {
						posWork = (m_System[59117 + TOFF] >> 4) & 0xf;
					}
				} else {// ＤＨ野手の場合

					if ((m_System[59118 + TOFF] & 0xff) > 0) {
						posWork = (m_System[59118 + TOFF] >> 4) & 0xf;
					}
				}
				System.arraycopy(TMD_SETDATA, 0, MEM_PARA[mtn][i], 0, 77);
			}
			if (!skipGame) {
				MEM_NAME[mtn][i] = TMD_NAME;
			}

			// The low nibble is the batting slot (0 means bench) and the high nibble the position.
			// User-made teams take both from the raw byte rather than from TMD_SETDATA.
			int id = TMD_SETDATA[4] & 0xf;
			int idp = (TMD_SETDATA[4] >> 4) & 0xf;
			if (mtd > 30) {// 実機者の場合
				id = DhN & 0xf;
				idp = (DhN >> 4) & 0xf;
			}
			// m_System[32] == 0 means DH in pennant mode, m_System[59000] outside it. In that case
			// the DH-side byte replaces the normal one.
			if (MENU_PM[1] == 1) {
				if (m_System[32] == 0) {
					id = TMD_SETDATA[5] & 0xf;
					idp = (TMD_SETDATA[5] >> 4) & 0xf;
					if (mtd > 30) {// 実機者の場合
						id = DhA & 0xf;
						idp = (DhA >> 4) & 0xf;
					}
				}
			}else {
				if (m_System[59000] == 0) {
					id = TMD_SETDATA[5] & 0xf;
					idp = (TMD_SETDATA[5] >> 4) & 0xf;
					if (mtd > 30) {// 実機者の場合
						id = DhA & 0xf;
						idp = (DhA >> 4) & 0xf;
					}
				}
			}

			int kega = 0;
			if (MENU_PM[1] == 1) {
			}

			// Slot id - 1 of MEM_ORDER is used, 0 to 9. Bench pitchers fill MEM_PSUB (11 rows) and
			// bench fielders MEM_BSUB (10 rows) in read order.
			if (id > 0) {// 守備順がゼロ以外であれば守備順に組み込む
				no = id - 1;
				System.arraycopy(TMD_SETDATA, 0, MEM_ORDER[mtn][no], 0, 77);
				if (mtd < 31) {// COM軍の場合
					MEM_ORDER[mtn][no][78] = idp - 1;
				} else {
					MEM_ORDER[mtn][no][78] = posWork - 1;
				}
				if (idp == 1) {// 先発ﾋﾟを確定
					MEM_PDA[mtn] = no;
				}

				if (AsianTeam(mtd - 1)) {
					MEM_ORDER[mtn][no][79] = GetCondition();
				} else {
					if (MENU_PM[1] == 1) {
						MEM_ORDER[mtn][no][79] = GetRESULT(mtd - 1,
								TMD_SETDATA[2], 280);
					} else {
						MEM_ORDER[mtn][no][79] = GetCondition();
					}
				}
				if (kega == 1) {
					MEM_ORDER[mtn][no][79] = 9; // ケガ調子をセット
				}
			} else {
				if ((TMD_SETDATA[3] & 0xf) == 1) {// 控え投手
					System.arraycopy(TMD_SETDATA, 0, MEM_PSUB[mtn][pcnt], 0, 77);
					if (AsianTeam(mtd - 1)) {
						MEM_PSUB[mtn][pcnt][78] = GetCondition();// 調子
					} else {
						if (MENU_PM[1] == 1) {
							if ((m_System[72] & 0xff) == 0) {
								int TNO = ChgTeamNo(mtd - 1);

								// On schedule day 0 a fresh condition is seeded before it is read
								// back. The record sits at TNO * 1350 + 280 + number * 54; team 2,
								// number 18 gives 2700 + 280 + 972 = 3952.
								shortToByte(m_System, TNO * 1350 + 280 + TMD_SETDATA[2]
										* 54, (short) GetCondition());
							}

							MEM_PSUB[mtn][pcnt][78] = GetRESULT(mtd - 1,
									TMD_SETDATA[2], 280);// 調子
						} else {
							MEM_PSUB[mtn][pcnt][78] = GetCondition();// 調子
						}
					}

					if (kega == 1) {
						MEM_PSUB[mtn][pcnt][77] = 1; // ケガ調子をセット
					}
					if (i > 27) {
						MEM_PSUB[mtn][pcnt][77] = 1;
					}// 外国人の場合
					pcnt++;
				} else {// 控え野手
					System.arraycopy(TMD_SETDATA, 0, MEM_BSUB[mtn][bcnt], 0, 77);
					if (AsianTeam(mtd - 1)) {
						MEM_BSUB[mtn][bcnt][78] = GetCondition();
					} else {
						if (MENU_PM[1] == 1) {
							if ((m_System[72] & 0xff) == 0) {
								int TNO = ChgTeamNo(mtd - 1);

								shortToByte(m_System, TNO * 1350 + 280 + TMD_SETDATA[2]
										* 54, (short) GetCondition());
							}
							MEM_BSUB[mtn][bcnt][78] = GetRESULT(mtd - 1,
									TMD_SETDATA[2], 280);
						} else {
							MEM_BSUB[mtn][bcnt][78] = GetCondition();
						}
					}

					if (kega == 1) {
						MEM_BSUB[mtn][bcnt][77] = 1; // ケガ調子をセット
					}
					if (i > 27) {
						MEM_BSUB[mtn][bcnt][77] = 1;
					}// 外国人の場合
					bcnt++;
				}
			}
		}

		if (MENU_PM[1] == 1) {

			int gmc = GetGameCnt(mtd);// 試合数のカウント
			int PNR = gmc % 6;// 先発投手の決定
			// The rotation slot is the game count mod 6, so after 13 games slot 1 starts. With a
			// magic mode active or that pitcher's value under 50, the first of slots 1 to 5 whose
			// value beats slot 0 is used. If none does, ii ends at 6 and that value becomes PNR.
			if (m_System[83] > 0 || GetRESULT(mtd - 1, PNR, 278) < 50) {// 勝ちマジックがあるか、先発投手の残量が５０未満か
				int stamina = GetRESULT(mtd - 1, 0, 278);// 0番投手のスタミナ取得
				int ii;
				for (ii = 1; ii < 6; ii++) {
					if (stamina < GetRESULT(mtd - 1, ii, 278))// 0番投手よりスタミナが多い最初の投手
					{
						stamina = GetRESULT(mtd - 1, ii, 278);
						break;
					}
				}
				PNR = ii;// 先発投手はii番目
			}

			// The starter is matched by uniform number (index 2) against the first five bench
			// pitchers. The bench condition at 78 is copied to the order's 79.
			if (MEM_ORDER[mtn][MEM_PDA[mtn]][2] != PNR) {// 先発投手がおかしい場合調整する
				for (int i = 0; i < 5; i++) {
					if (MEM_PSUB[mtn][i][2] == PNR) {

						ChangePlayer(MEM_PDA[mtn], i, 0, mtn);
						MEM_ORDER[mtn][MEM_PDA[mtn]][79] = MEM_PSUB[mtn][i][78];
						break;
					}
				}
			}
		}
	}

	// ***********************************************
	int GetGameCnt(int ic) {
		int idx = 0;
		if (AsianTeam(ic - 1) == false) {
			for (int i = 0; i < 30; i++) {
				if (m_System[i + 41] == ic) {
					idx = i;
					break;
				}
			}

			// Each table slot has three counters at 84 + idx * 3. A team not found in 41..70 falls
			// back to slot 0. Counters are read unsigned, so each reaches at most 255.
			int gmc = m_System[idx * 3 + 84] & 0xff;
			gmc += m_System[idx * 3 + 85] & 0xff;
			gmc += m_System[idx * 3 + 86] & 0xff;
			return gmc;
		}

		return 0;
	}

	// ----------------------------------------------------------------------
	// BaseSimuPre
	// 概要：ロード処理＋設定情報の登録⇒BaseSimuMainへ
	// ----------------------------------------------------------------------
	void BaseSimuPre() {
		try {
			// This is one load step per call. A failed step returns without advancing and is
			// retried on the next call. Any exception is swallowed and leaves the step unchanged.
			if (isLoadCnt == 0) {
				if (loadMenuImage(4)) {
					isLoadCnt = 1;
				}
			} else if (isLoadCnt == 1) {
				if (workImage != null) {
					for (int i = 0; i < workImage_cnt; i++) {
						if (workImage[i] != null) {
							workImage[i].dispose();
							workImage[i] = null;
						}
					}
					workImage_cnt = 0;
				}
				workImage = null;
				// 画像データ作成
				workImage = new Image[2];
				workImage_cnt = 2;
				if (loadImageData(workImage, 0, 145)) {
					if (loadImageData(workImage, 1, 165)) {
						isLoadCnt = 2;
					}
				}
			} else if (isLoadCnt == 2) {
				int ptid, m_plt_no;
				// A retry after a partial failure lands here, so every earlier image is disposed
				// before the array is rebuilt.
				if (simImage != null) {
					for (int i = 0; i < 10; i++) {
						if (simImage[i] != null) {
							simImage[i].dispose();
							simImage[i] = null;
						}
					}
				}
				simImage = null;
				// 画像データ作成
				simImage = new Image[10];
				// 画像作成
				{
					ptid = GetPTID(SM_PARM[3] - 1);
					if (SM_PARM[4] == 1) {
						// Step 2 takes the player's team when SM_PARM[4] is 1 and step 3 when it
						// is 0, so the two image sets always show opposite sides.
						ptid = m_System[m_System[39] - 1 + 41] - 1;
					}
					if (ptid >= 30) {
						// Team ids of 30 and above are user-made, and they borrow the palette of
						// the base team stored in the first byte of their block.
						ptid = m_System[59112 + ((ptid - 30) * 169)] - 1;
					}
					for (int i = 0; i < 5; i++) {
						// Each resource entry runs from spTopall[k] to spTopall[k + 1], and its
						// last 4 bytes are dropped. Palette entry j (from 1) overwrites the 3
						// bytes at j * 3 + 13.
						byte[] resData = new byte[spTopall[i + 137 + 1]
								- spTopall[i + 137] - 4];
						for (int j = 0; j < spTopall[i + 137 + 1]
								- spTopall[i + 137] - 4; j++) {
							resData[j] = resdata[spTopall[i + 137] + j];
						}
						for (int j = 1; j < PLT_SIM_CNT2; j++) {
							m_plt_no = PLT_SIM[ptid][j];
							pltToByte(resData, j * 3 + 13, m_plt_no);
						}
						if (!createPalettedImage(simImage, i, resData,
								Bitmap.Config.RGB_565)) {
							return;
						}
					}
					isLoadCnt = 3;
				}
			} else if (isLoadCnt == 3) {
				int ptid, m_plt_no;
				{
					ptid = GetPTID(SM_PARM[3] - 1);
					if (SM_PARM[4] == 0) {
						ptid = m_System[m_System[39] - 1 + 41] - 1;
					}
					if (ptid >= 30) {
						ptid = m_System[59112 + ((ptid - 30) * 169)] - 1;
					}
					// The second side reads palette rows 30 and up.
					ptid += 30;
					for (int i = 0; i < 5; i++) {
						byte[] resData = new byte[spTopall[i + 137 + 1]
								- spTopall[i + 137] - 4];
						for (int j = 0; j < spTopall[i + 137 + 1]
								- spTopall[i + 137] - 4; j++) {
							resData[j] = resdata[spTopall[i + 137] + j];
						}
						for (int j = 1; j < PLT_SIM_CNT2; j++) {
							m_plt_no = PLT_SIM[ptid][j];
							pltToByte(resData, j * 3 + 13, m_plt_no);
						}
						if (!createPalettedImage(simImage, i + 5, resData,
								Bitmap.Config.RGB_565)) {
							return;
						}
					}
					isLoadCnt = 4;
				}
			} else if (isLoadCnt == 4) {
				CreateBackImage(14);
				SM_PARM[0] = 1;
				m_Integer[0] = 15;
				SetSoftKey(m_Integer[0]);
				isLoadCnt = 0; // 初期化
			}

		} catch (Exception e) {

		}

	}

	// *********************************************************************************
	// ＰｒｅＧａｍｅＳｅａｒｃｈ ゲーム始まる前のオーダーチェンジ処理など
	// *********************************************************************************
	boolean skipGame;

	boolean PreGameSearch() {
		if ((m_System[72] & 0xff) >= SCH_DATA_CNT) {

			MediaPlay(11, 1);
			return false;// ペナント終了
		} else {

			MediaPlay(15, 1);
			skipGame = true;
			// m_System[73] makes the other teams' games for this day run only once.
			if ((m_System[73] & 0xff) <= 0) {// コンのゲームを終わらせる
				for (int i = 0; i < 15; i++) {
					// Each day holds 15 games of 5 bytes from offset 2: +2 and +3 are the teams (0
					// is an empty slot), +4 is the matchup data.
					if (SCH_DATA[m_System[72] & 0xff][i * 5 + 2] != (m_System[39])
							&& SCH_DATA[m_System[72] & 0xff][i * 5 + 3] != (m_System[39])) {
						if (SCH_DATA[m_System[72] & 0xff][i * 5 + 2] > 0
								&& SCH_DATA[m_System[72] & 0xff][i * 5 + 3] > 0) {
							BaseSkipMain(i);
						}
					}
				}
				m_System[73] = 1;
			}

			// 変数を初期化
			for (int i = 0; i < 7; i++) {
				SM_PARM[i] = 0;
			}
			for (int i = 0; i < 3; i++) {
				SM_RUNNER[i] = 0;
			}
			for (int i = 0; i < 7; i++) {
				M_PARM[i] = 0;
			}
			for (int i = 0; i < 5; i++) {
				M_STATE[0][i] = 0;
				M_STATE[1][i] = 0;
			}
			hr_num = 0;
			for (int i = 0; i < 20; i++) {
				M_SCORE[0][i] = 0;
				M_SCORE[1][i] = 0;
			}
			for (int i = 0; i < 28; i++) {
				for (int j = 0; j < 23; j++) {
					RES_PARM[0][i][j] = 0;
					RES_PARM[1][i][j] = 0;
				}
			}

			SM_PARM[4] = -1;
			MENU_PM[3] = m_System[m_System[39] - 1 + 41] - 1;
			for (int i = 0; i < 15; i++) {
				if (SCH_DATA[m_System[72] & 0xff][i * 5 + 2] == m_System[39]) {
					if (SCH_DATA[m_System[72] & 0xff][i * 5 + 3] != 0) {
						SM_PARM[2] = i * 5;
						SM_PARM[3] = SCH_DATA[m_System[72] & 0xff][i * 5 + 3];
						// SM_PARM[4] is 1 when the player's team is in the first column and 0 in
						// the second; it stays -1 when the player has no game today.
						SM_PARM[4] = 1;// 対戦ﾁｰﾑから見た進行方向

						SM_PARM[5] = SCH_DATA[m_System[72] & 0xff][i * 5 + 4];

						MENU_PM[4] = GetPTID(SM_PARM[3] - 1);
						m_System[32] = 0;
						// A first-column team id above 14 turns DH off (m_System[32] = 1).
						if (SCH_DATA[m_System[72] & 0xff][i * 5 + 2] > 14) {
							m_System[32] = 1;
						}
					}
				} else {
					if (SCH_DATA[m_System[72] & 0xff][i * 5 + 3] == m_System[39]) {
						if (SCH_DATA[m_System[72] & 0xff][i * 5 + 2] != 0) {
							SM_PARM[2] = i * 5;
							SM_PARM[3] = SCH_DATA[m_System[72] & 0xff][i * 5 + 2];
							SM_PARM[4] = 0;// 対戦ﾁｰﾑから見た進行方向

							SM_PARM[5] = SCH_DATA[m_System[72] & 0xff][i * 5 + 4];

							MENU_PM[4] = GetPTID(SM_PARM[3] - 1);
							m_System[32] = 0;
							if (SCH_DATA[m_System[72] & 0xff][i * 5 + 2] > 14) {
								m_System[32] = 1;
							}
						}
					}
				}

			}

			if (SDMODE == 0) {
				SM_PARM[5] = 1;
			}

			MENU_PM[6] = SM_PARM[5];// 組み合わせデータ

			// Remainder 2 of m_System[74] means the player's game is simulated without play.
			if (m_System[74] % 3 == 2) {// 代理試合
				if (SM_PARM[4] >= 0) {
					DOF = SM_PARM[4];
					SetMemberInitial(MENU_PM[3] + 1, DOF, 0);
					SetMemberInitial(MENU_PM[4] + 1, DOF ^ 1, 0);
					SM_PARM[0] = 1;
					M_JUDGEFLG = 0;
					for (int gmc = 0;; gmc++) {
						BaseSimuMain(gmc, 1);
						if (SM_PARM[0] == 3) {// 試合終了
							SimRes();
							// 試合結果格納ﾙｰﾁﾝ
							SetGameResult(1);
							break;
						}

					}
				}
			}

			skipGame = false;
			// With no player game the day advances, the other-games flag clears and m_System[74]
			// is saved.
			if (SM_PARM[4] < 0) {
				m_System[72] = (byte) ((m_System[72] & 0xff) + 1);
				m_System[73] = 0;
				if (!PenantEnd()) {
					// The loop body runs once.
					do {

						m_Integer[6] = 0;
						m_Integer[0] = 523;
						MENU_PM[0] = 10; // 試合前のオーダーに飛ばす
						SetSoftKey(m_Integer[0]);
						SS_PARM[10] = 0;
						msg_scr_x = 0;

						break;
					} while (true);
				}

				// Adding 3 keeps the remainder used by the proxy-game check.
				m_System[74] += 3;

				if (!writeScratchPad(m_System, 74, 1, 74)) {

				}
			} else {

				DOF = SM_PARM[4];// 先攻後攻ﾌﾗｸﾞセット
				return true;
			}

			return false;
		}
	}

	// ----------------------------------------------------------------------
	// BaseSkipMain
	// 概要：総合情報作成⇒シミュレーション⇒結果反映
	// ----------------------------------------------------------------------
	void BaseSkipMain(int ppp) {
		// 変数を初期化
		for (int i = 0; i < 7; i++) {
			SM_PARM[i] = 0;
		}
		for (int i = 0; i < 3; i++) {
			SM_RUNNER[i] = 0;
		}
		for (int i = 0; i < 7; i++) {
			M_PARM[i] = 0;
		}
		for (int i = 0; i < 5; i++) {
			M_STATE[0][i] = 0;
			M_STATE[1][i] = 0;
		}
		hr_num = 0;
		for (int i = 0; i < 20; i++) {
			M_SCORE[0][i] = 0;
			M_SCORE[1][i] = 0;
		}
		for (int i = 0; i < 28; i++) {
			for (int j = 0; j < 23; j++) {
				RES_PARM[0][i][j] = 0;
				RES_PARM[1][i][j] = 0;
			}
		}

		SM_PARM[2] = SCH_DATA[m_System[72] & 0xff][ppp * 5 + 2];
		SM_PARM[3] = SCH_DATA[m_System[72] & 0xff][ppp * 5 + 3];
		SM_PARM[4] = 1;// 対戦ﾁｰﾑから見た進行方向

		SM_PARM[5] = SCH_DATA[m_System[72] & 0xff][ppp * 5 + 4];

		MENU_PM[3] = GetPTID(SM_PARM[2] - 1);
		MENU_PM[4] = GetPTID(SM_PARM[3] - 1);
		DOF = SM_PARM[4];// 先攻後攻ﾌﾗｸﾞセット
		m_System[32] = 0;
		if (SCH_DATA[m_System[72] & 0xff][ppp * 5 + 2] > 14) {
			m_System[32] = 1;
		}

		// 実機者２は必ずＤＨ
		if (m_System[83] >= 4) {
			m_System[32] = 0;
		}

		// SetMemberInitial takes a 1-based team number; 31 and above select user-made teams.
		SetMemberInitial(MENU_PM[3] + 1, DOF, 0);
		SetMemberInitial(MENU_PM[4] + 1, DOF ^ 1, 0);
		SM_PARM[0] = 1;
		M_JUDGEFLG = 0;
		for (int gmc = 0;; gmc++) {
			BaseSimuMain(gmc, 1);
			if (SM_PARM[0] == 3) {// 試合終了
				// A tie is never recorded; the whole game is reset and replayed, and each replay
				// nests one more call.
				if (M_STATE[1][0] == M_STATE[0][0]) {
					// 同点なら試合をやり直す
					BaseSkipMain(ppp);
				} else {
					SimRes();

					// Offsets +5 and +6 of the game entry hold the scores of the first and second
					// column as bytes.
					SCH_DATA[m_System[72] & 0xff][ppp * 5 + 5] = (byte) M_STATE[SM_PARM[4]][0];
					SCH_DATA[m_System[72] & 0xff][ppp * 5 + 6] = (byte) M_STATE[SM_PARM[4] ^ 1][0];

					// 勝ち負けのカウント
					if (m_System[83] <= 0) {// 通常
						// In mode 0 the W/L/D bytes at (team - 1) * 3 + 84..86 are indexed by team
						// number. Modes 1 to 3 count only the winner at 174, 182 or 196 plus
						// GetTeamIdX.
						if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {
							m_System[(SM_PARM[2] - 1) * 3 + 84]++;
							m_System[(SM_PARM[3] - 1) * 3 + 85]++;
						} else if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {
							m_System[(SM_PARM[2] - 1) * 3 + 85]++;
							m_System[(SM_PARM[3] - 1) * 3 + 84]++;
						} else {
							m_System[(SM_PARM[2] - 1) * 3 + 86]++;
							m_System[(SM_PARM[3] - 1) * 3 + 86]++;
						}
					} else if (m_System[83] == 1) {// 勝ちマジック
						if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {
							int idx = GetTeamIdX(MENU_PM[3]);
							m_System[idx + 174]++;
						} else if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {
							int idx = GetTeamIdX(MENU_PM[4]);
							m_System[idx + 174]++;
						}
					} else if (m_System[83] == 2) {// 負けマジック
						if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {
							int idx = GetTeamIdX(MENU_PM[3]);
							m_System[idx + 182]++;
						} else if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {
							int idx = GetTeamIdX(MENU_PM[4]);
							m_System[idx + 182]++;
						}
					} else if (m_System[83] == 3) {// ＣＳ進出
						if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {
							int idx = GetTeamIdX(MENU_PM[3]);
							m_System[idx + 196]++;
						} else if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {
							int idx = GetTeamIdX(MENU_PM[4]);
							m_System[idx + 196]++;
						}
					}

				}

				return;
			}
		}

	}

}
