package com.landezo;

public class GameCanvas {
	static int[] m_Integer = new int[23]; // パラメータ汎用

	static byte[] m_System = new byte[78308];
	static int[] MENU_PM = new int[0x14];
	static int[] G_PARM;
	static int[] M_PARM;
	static int[][] M_STATE;
	static int[] ERR_PRE;
	static int[] P_PARM;
	static int[] B_PARM;
	static int[] T_PARM;
	static int[][] PY_PARM;

	// [BASE][POS]
	static final int[][] BASER_POS;
	static int[] LV_PARM;
	static int[] E_PARM;

	int ANIME_FRAME;

	static int[][][] MEM_ORDER;
	static int[][][] MEM_PSUB;
	static int[][][] MEM_BSUB;

	static int[] Steal_wk;

	int M_JUDGEFLG;

	int MloopAnim = 0;

	int DOF;

	boolean TergetRunBase(int tx, int tz, int pp){
		if (PY_PARM[pp][28] <= 0)
		{
			// Moves up to ANIME_FRAME steps per call and returns as soon as the runner arrives.
			// With ANIME_FRAME at 0 nothing moves and the method returns false.
			for (int af = 0; af < ANIME_FRAME; af++)
			{
				int ap = 0;
				int bframe = PY_PARM[pp][26];//frame_temp
				int sx = PY_PARM[pp][11];
				int sz = PY_PARM[pp][12];

				// Scales the stored step by the runner's speed value. For example, slot 20 = 10
				// gives 575, so each step moves 575/1000 of slots 11 and 12. Integer division
				// truncates toward zero.
				int addspeed = (525 + ((PY_PARM[pp][20]) * 5));
				sx = sx * addspeed;
				sx = sx / 1000;
				sz = sz * addspeed;
				sz = sz / 1000;


				//二塁への中継プレイ
				//走塁させないフラグが立っているとき
				if (PY_PARM[pp][29] == 1)
				{
					return false;
				}

				//塁間の選手の努力により進めなくなった場合
				int chkBase = RunnerJudge(PY_PARM[pp][8], 0, 0);
				//味方方塁間にいるときはノーチェックにする
				if ((chkBase < 0) && PY_PARM[pp][8] == 1 && PY_PARM[pp][25] == 1)
				{
					for (int ii = 9; ii <= 12; ii++)
					{
						if (PY_PARM[ii][0] != 11 && PY_PARM[ii][5] == 8 && PY_PARM[ii][14] == 0)
						{
							chkBase = ii;
							break;
						}
					}
				}


				// Only reacts within 0x2000, which is 32 whole units, of the target on both axes.
				if (chkBase >= 0 && chkBase != pp && PY_PARM[pp][0] != 11 &&
						Math.abs(tx - PY_PARM[pp][1]) <= 0x2000 && Math.abs(tz - PY_PARM[pp][2]) <= 0x2000) {
					//塁に襲われた場合
					if (PY_PARM[pp][25] == 1)
					{
						PY_PARM[pp][25] = 0;
						//スライディングモーションなし
						PY_PARM[pp][0] = 2;//WK_STAND;
					} else {
						RunnerReverse2(pp);
					}
					return false;
				}

				PY_PARM[pp][26]--;
				if (PY_PARM[pp][26] < 2)
				{
					PY_PARM[pp][26] = 2;
				}
				//ベースアウト
				if (T_PARM[21] >= 0 && PY_PARM[pp][0] != 11) {
					//一塁
					if (PY_PARM[pp][8] == 1) {
						if (BaseNear(2, 2, 0) == false &&
								RunnerHose(2, pp) == true) {
							if (PY_PARM[pp][5] == 8) {
								PY_PARM[pp][5] = 9;
								if (M_PARM[4] < 3) {
									LV_PARM[9] = 3;
									LV_PARM[3] = 20;// 交換野手番号
									LV_PARM[0] = 0;
									LV_PARM[4] = 11;
									MediaPlay(3000, 1);
									if (M_PARM[4] <= 1) {
										M_JUDGEFLG = M_JUDGEFLG | 0x100000;
									}
								}
							}
							return false;
						}
					} else if (PY_PARM[pp][8] == 2) {
						if (BaseNear(3, 2, 0) == false &&
								RunnerHose(3, pp) == true) {
							if (PY_PARM[pp][5] == 8) {
								PY_PARM[pp][5] = 9;
								if (M_PARM[4] < 3) {
									LV_PARM[9] = 3;
									LV_PARM[3] = 20;// 交換野手番号
									LV_PARM[0] = 0;
									LV_PARM[4] = 11;
									MediaPlay(3000, 1);
								}
							}
							return false;
						}
					} else if (PY_PARM[pp][8] == 3) {
						if (BaseNear(4, 2, 0) == false &&
								RunnerHose(4, pp) == true) {
							if (PY_PARM[pp][5] == 8) {
								PY_PARM[pp][5] = 9;
								if (M_PARM[4] < 3) {
									LV_PARM[9] = 3;
									LV_PARM[3] = 20;// 交換野手番号
									LV_PARM[0] = 0;
									LV_PARM[4] = 11;
									MediaPlay(3000, 1);
								}
							}
							return false;
						}
					} else if (PY_PARM[pp][8] == 0) {
						if (BaseNear(1, 2, 0) == false &&
								RunnerHose(1, pp) == true) {
							if (PY_PARM[pp][5] == 8) {
								PY_PARM[pp][5] = 9;
								if (M_PARM[4] < 3) {
									LV_PARM[9] = 3;
									LV_PARM[3] = 20;// 交換野手番号
									LV_PARM[0] = 0;
									LV_PARM[4] = 11;
									MediaPlay(3000, 1);
								}
							}
							return false;
						}
					}
				}

				// Positions are fixed point with 8 fractional bits, so only the integer parts are
				// compared. If a step passes the target, it snaps to tx. The step is added in both
				// directions, so the sign of sx must already point at the target.
				if (tx >> 8 > PY_PARM[pp][1] >> 8) {
					PY_PARM[pp][1] = PY_PARM[pp][1] + sx;
					//end point ?
					if (tx >> 8 < PY_PARM[pp][1] >> 8) {
						PY_PARM[pp][1] = tx;
					} else {
						ap = ap | 0x20;
					}
				} else if (tx >> 8 < PY_PARM[pp][1] >> 8) {
					PY_PARM[pp][1] = PY_PARM[pp][1] + sx;
					//end point ?
					if (tx >> 8 > PY_PARM[pp][1] >> 8) {
						PY_PARM[pp][1] = tx;
					} else {
						ap = ap | 0x10;
					}
				}

				// The z step is subtracted, which is why slot 12 is stored as the negated vector
				// (-E_PARM[1]). The ap bits record the movement: 0x20 or 0x10 for +x or -x, 0x02
				// or 0x01 for z.
				if (tz >> 8 > PY_PARM[pp][2] >> 8) {
					PY_PARM[pp][2] = PY_PARM[pp][2] - sz;
					//end point ?
					if (tz >> 8 < PY_PARM[pp][2] >> 8) {
						PY_PARM[pp][2] = tz;
					} else {
						ap = ap | 0x02;
					}
				} else if (tz >> 8 < PY_PARM[pp][2] >> 8) {
					PY_PARM[pp][2] = PY_PARM[pp][2] - sz;
					//end point ?
					if (tz >> 8 > PY_PARM[pp][2] >> 8) {
						PY_PARM[pp][2] = tz;
					} else {
						ap = ap | 0x01;
					}
				}


				// Arrival needs both integer parts to match. State 11 never counts as arrival.
				if (tx >> 8 == PY_PARM[pp][1] >> 8 &&
						tz >> 8 == PY_PARM[pp][2] >> 8 && PY_PARM[pp][0] != 11) {
					//次の送球に移る
					if (PY_PARM[pp][18] > 0) {
						//二プレ中継のトスを待つ
						PY_PARM[pp][26] = 10;
						// Drops an odd animation index to the even one below it.
						if ((PY_PARM[pp][6] % 2) == 1) {
							PY_PARM[pp][6]--;//slide_flg
						}
					} else if (PY_PARM[pp][8] == 1 && PY_PARM[pp][14] == 0
							&& PY_PARM[pp][25] == 0) {
						if (T_PARM[12] >> 8 <= -200) {
							//to home
						} else {
							// Copies all 32 slots of this runner into slot 21, then retargets the
							// copy at BASER_POS[4]. Slot 14 points back to pp, and slot 29 on pp
							// makes its next call return at once until TergetRunBaseSp clears it.
							for (int i = 0; i < 32; i++) {
								PY_PARM[21][i] = PY_PARM[pp][i];
							}
							PY_PARM[21][0] = 3;//WK_BASE;

							PY_PARM[21][9] = BASER_POS[4][0];//targetPX_temp
							PY_PARM[21][10] = BASER_POS[4][1];//targetPZ_temp
							MathVector(PY_PARM[21][1], PY_PARM[21][2],
									PY_PARM[21][9], PY_PARM[21][10], (PY_PARM[21][20] + 1) * 16 + 595);
							PY_PARM[21][11] = E_PARM[0];
							PY_PARM[21][12] = -E_PARM[1];
							PY_PARM[21][5] = 11;//PMOT_BASE
							PY_PARM[21][14] = pp;
							PY_PARM[pp][29] = 1;
						}
					}

					if (T_PARM[21] >= 0) {
						//一塁以外にタッチアップした場合
						int bs = 2;
						if (PY_PARM[pp][8] == 2) {
							bs = 3;
						}
						if (PY_PARM[pp][8] == 3) {
							bs = 4;
						}
						if (PY_PARM[pp][8] == 0) {
							bs = 1;
						}
						if (BaseNear(bs, 2, 0) == false) {
							if (PY_PARM[pp][5] == 8) {
								if ((T_PARM[20] & 0x04) == 0) {
									PY_PARM[pp][5] = 9;
									if (M_PARM[4] < 3) {
										LV_PARM[9] = 2;
										LV_PARM[3] = 20;// 交換野手番号
										LV_PARM[0] = 0;
										LV_PARM[4] = 11;
										MediaPlay(3000, 1);
									}
								}
							}
							return false;
						}
					}

					if (PY_PARM[pp][14] == 0) {
						//一塁
						if (PY_PARM[pp][8] == 1) {
							// The M_JUDGEFLG bit 0x400, 0x800 or 0x1000 keeps each base's
							// LV_PARM[10] bit from being set more than once.
							if ((M_JUDGEFLG & 0x10) == 0 &&
									(M_JUDGEFLG & 0x400000) == 0 &&
									(M_JUDGEFLG & 0x01) == 0 &&
									(M_JUDGEFLG & 0x400) == 0) {
								LV_PARM[10] |= 0x04;
								M_JUDGEFLG |= 0x400;
							}
							M_JUDGEFLG |= 0x100000;
							if ((T_PARM[20] & 0x80000) != 0) {
								PY_PARM[pp][30] = -1; //NewBound
							}
							if ((M_JUDGEFLG & 0x01) == 0) {
								int i;
								if (M_PARM[1] == DOF) {
									i = MENU_PM[4];
								} else {
									i = MENU_PM[3];
								}
								// ERR_PRE entries are zeroed once recorded, so each error is
								// counted only once. M_PARM[1] ^ 0x01 selects the other side.
								for (int i1 = 0; i1 < 9; i1++) {
									if (ERR_PRE[i1] > 0) {
										SetRESULT(i, PY_PARM[i1][17], 0x112, 1);
										M_STATE[M_PARM[1] ^ 0x01][2]++;
										ERR_PRE[i1] = 0;
									}
								}
							}
						} //二塁
						else if (PY_PARM[pp][8] == 2) {
							if ((M_JUDGEFLG & 0x10) == 0 &&
									(M_JUDGEFLG & 0x400000) == 0 &&
									(M_JUDGEFLG & 0x01) == 0 &&
									(M_JUDGEFLG & 0x800) == 0) {
								LV_PARM[10] |= 0x08;
								M_JUDGEFLG |= 0x800;
							}
						} //三塁
						else if (PY_PARM[pp][8] == 3) {
							if ((M_JUDGEFLG & 0x10) == 0 &&
									(M_JUDGEFLG & 0x400000) == 0 &&
									(M_JUDGEFLG & 0x01) == 0 &&
									(M_JUDGEFLG & 0x1000) == 0) {
								LV_PARM[10] |= 0x10;
								M_JUDGEFLG |= 0x1000;
							}
						} else if (PY_PARM[pp][8] == 0) {
							if ((M_JUDGEFLG & 0x10) == 0 &&
									(M_JUDGEFLG & 0x400000) == 0 &&
									(M_JUDGEFLG & 0x01) == 0) {
								M_JUDGEFLG |= 0x40000;
							}
						}
					} else {
						if (P_PARM[0] == 6) {
							// Only applies while the score difference is under 10.
							if (Math.abs(M_STATE[M_PARM[1]][0] -
									M_STATE[M_PARM[1] ^ 1][0]) < 10) {
								int rpno = MEM_ORDER[M_PARM[1]][PY_PARM[pp][17]][0x02];
								int i;
								if (M_PARM[1] == DOF) {
									i = MENU_PM[3];
								} else {
									i = MENU_PM[4];
								}
								if (PY_PARM[pp][8] == 2) {
									if ((M_JUDGEFLG & 0x4000) != 0) {
										M_JUDGEFLG |= 0x2000;
										// Stored as rpno + 1, so an rpno of 0 is written as 1.
										Steal_wk[0] = rpno + 1;
									}
								} else if (PY_PARM[pp][8] == 3) {
									if ((M_JUDGEFLG & 0x8000) != 0) {
										M_JUDGEFLG |= 0x2000;
										Steal_wk[1] = rpno + 1;
									}
								} else if (PY_PARM[pp][8] == 0) {
									if ((M_JUDGEFLG & 0x10000) != 0) {
										M_JUDGEFLG |= 0x2000;
										Steal_wk[2] = rpno + 1;
									}
								}
							}
						}
					}
					return true;
				} else {
					int AppFlg = 1;
					//x軸方向の距離が離れすぎている場合
					if (Math.abs(tx - PY_PARM[pp][1]) >= 0x1000) {
						AppFlg = 0;//ANI_BASE;
					}

					if (Math.abs(tz - PY_PARM[pp][2]) >= 0x1000) {
						AppFlg = 0;//ANI_BASE;
					}

					if (PY_PARM[pp][0] == 11) AppFlg = 0;//ANI_BASE;
					if ((T_PARM[0x14] & 0x08000) != 0) AppFlg = 0;//ANI_BASE;
					if ((T_PARM[0x14] & 0x04) != 0) AppFlg = 0;//ANI_BASE;
					if (PY_PARM[pp][8] == 1 && PY_PARM[pp][14] == 0 && PY_PARM[pp][25] == 0) {
						AppFlg = 0;//ANI_BASE;
					}

					int app = 0;
					if (AppFlg > 0) {
						if (RecDistance(T_PARM[2], T_PARM[12], tx, tz) > 100) {
							AppFlg = 0;
						}
					}

					if (AppFlg > 0) {
						if (PY_PARM[pp][18] == 0) {
							MediaPlay(0x24, 2);
						}
						//設定を行う
						if (PY_PARM[pp][18] == 0) {
							PY_PARM[pp][7] = 0;
							CreateSmoke(PY_PARM[pp][1] >> 8, PY_PARM[pp][2] >> 8);
							PY_PARM[pp][18] = 1;
							//スライディングあり
							if (AppFlg == 1) {
								if ((PY_PARM[pp][24] & 0x02) != 0) {
									AppFlg = 2;
								}
							}

							if (AppFlg == 2) {
								PY_PARM[pp][18] = 2;
							}
						}

						// ap 17, 18, 33 and 34 combine one x bit with one z bit. 16 and 32 are x
						// only. Pure z movement (1 or 2) leaves app at 0.
						if (ap == 17) app = 210;//ANI_DOWN_L; 

						if (ap == 18) app = 200;//ANI_DOWN;

						if (ap == 33) app = 260;//ANI_DOWN_LL; 

						if (ap == 34) app = 250;//ANI_DOWN_RR; 


						if (ap == 16) app = 200;//ANI_DOWN; 

						if (ap == 32) app = 250;//ANI_DOWN_RR; 

						if (PY_PARM[pp][18] == 2) {
							app = app + 100;//ANI_SLOWDOWN
						}

						// In the approach the frame is held at 1. Otherwise it cycles 0 to 4.
						if (isLoopEnd(MloopAnim, 2, ANIME_FRAME, true)) {
							PY_PARM[pp][7]++;
							if (PY_PARM[pp][7] > 1) {
								PY_PARM[pp][7] = 1;
							}
						}

					} else {
						if (ap == 17) app = 110;//ANI_DOWN_L;
						if (ap == 18) app = 100;//ANI_DOWN;
						if (ap == 33) app = 160;//ANI_DOWN_LL; 

						if (ap == 34) app = 150;//ANI_DOWN_RR; 


						if (ap == 16) app = 100;//ANI_DOWN;
						if (ap == 32) app = 150;//ANI_DOWN_RR; 

						if (isLoopEnd(MloopAnim, 2, ANIME_FRAME, true)) {
							PY_PARM[pp][7]++;
							if (PY_PARM[pp][7] > 4) PY_PARM[pp][7] = 0;
						}
					}

					// The animation index is frame plus base offset, and 300 is added when bit
					// 0x08000 is set for an unlinked runner.
					PY_PARM[pp][6] = PY_PARM[pp][7] + app;
					if ((T_PARM[0x14] & 0x08000) != 0 && PY_PARM[pp][14] == 0) {
						PY_PARM[pp][6] = PY_PARM[pp][6] + 300;//ANI_DOWN2
					}
				}
			}
			return false;
		}
		return false;
	}

	/*****************************************************************************
	 *		TergetRunBaseSp
	 *****************************************************************************/
	boolean TergetRunBaseSp(int tx, int tz, int pp){
		// Unlike TergetRunBase, this does not scale by speed and does not check slot 28.
		for (int af = 0; af < ANIME_FRAME; af++)
		{
			int ap = 0;
			int bframe = PY_PARM[pp][26];//frame_temp
			int sx = PY_PARM[pp][11];
			int sz = PY_PARM[pp][12];
			PY_PARM[pp][26]--;
			if (PY_PARM[pp][26] < 2)
			{
				PY_PARM[pp][26] = 2;
			}

			if (tx >> 8 > PY_PARM[pp][1] >> 8) {
				PY_PARM[pp][1] = PY_PARM[pp][1] + sx;
				//end point ?
				if (tx >> 8 < PY_PARM[pp][1] >> 8) {
					PY_PARM[pp][1] = tx;
				} else {
					ap = ap | 0x20;
				}
			} else if (tx >> 8 < PY_PARM[pp][1] >> 8) {
				PY_PARM[pp][1] = PY_PARM[pp][1] + sx;
				//end point ?
				if (tx >> 8 > PY_PARM[pp][1] >> 8) {
					PY_PARM[pp][1] = tx;
				} else {
					ap = ap | 0x10;
				}
			}

			if (tz >> 8 > PY_PARM[pp][2] >> 8) {
				PY_PARM[pp][2] = PY_PARM[pp][2] - sz;
				//end point ?
				if (tz >> 8 < PY_PARM[pp][2] >> 8) {
					PY_PARM[pp][2] = tz;
				} else {
					ap = ap | 0x02;
				}
			} else if (tz >> 8 < PY_PARM[pp][2] >> 8) {
				PY_PARM[pp][2] = PY_PARM[pp][2] - sz;
				//end point ?
				if (tz >> 8 > PY_PARM[pp][2] >> 8) {
					PY_PARM[pp][2] = tz;
				} else {
					ap = ap | 0x01;
				}
			}

			if (tx >> 8 == PY_PARM[pp][1] >> 8 &&
					tz >> 8 == PY_PARM[pp][2] >> 8 && PY_PARM[pp][0] != 11) {
				//中継の場合は移行を行う
				if (PY_PARM[pp][5] == 11) {
					// A relay copy (state 11) turns around toward BASER_POS[1] as state 12. Any
					// other copy is released.
					PY_PARM[pp][0] = 3;//WK_BASE;

					PY_PARM[pp][9] = BASER_POS[1][0];//targetPX_temp
					PY_PARM[pp][10] = BASER_POS[1][1];//targetPZ_temp
					MathVector(PY_PARM[pp][1], PY_PARM[pp][2],
							PY_PARM[pp][9], PY_PARM[pp][10], (PY_PARM[pp][20] + 1) * 16 + 595);
					PY_PARM[pp][11] = E_PARM[0];
					PY_PARM[pp][12] = -E_PARM[1];
					PY_PARM[pp][5] = 12;//PMOT_BASE
				} else {
					// Reads the link in slot 14 before the loop below zeroes it. This clears the
					// stop flag that TergetRunBase set on the runner it copied into slot 21.
					PY_PARM[PY_PARM[pp][14]][29] = 0;
					for (int i = 0; i < 32; i++) PY_PARM[pp][i] = 0;//=wait_temp
				}
				return true;
			}

			int app = 0;
			if (ap == 17) app = 110;//ANI_DOWN_L;
			if (ap == 18) app = 100;//ANI_DOWN;
			if (ap == 33) app = 160;//ANI_DOWN_LL; 

			if (ap == 34) app = 150;//ANI_DOWN_RR; 


			if (ap == 16) app = 100;//ANI_DOWN; 

			if (ap == 32) app = 150;//ANI_DOWN_RR; 

			if (isLoopEnd(MloopAnim, 3, ANIME_FRAME, true)) {
				PY_PARM[pp][7]++;
				if (PY_PARM[pp][7] > 4) {
					PY_PARM[pp][7] = 0;
				}
			}

			PY_PARM[pp][6] = PY_PARM[pp][7] + app;
			if ((T_PARM[0x14] & 0x08000) != 0 && PY_PARM[pp][14] == 0) {
				PY_PARM[pp][6] = PY_PARM[pp][6] + 300;//ANI_DOWN2
			}
		}
		return false;
	}


	//フィールドにそのユーザーの味方野手がいるか
	boolean FieldAtari(int id){
		// True means no teammate is in the way. It is always true when m_Integer[4] is 0 or when
		// this fielder is not in state 7.
		if (m_Integer[4] == 0) {
			return true;
		}
		if (PY_PARM[id][5] != 7) {
			return true;
		}

		// Each fielder is treated as a 4 by 6 box shifted by (-2, -6). Because all boxes are the
		// same size, checking whether either edge of the other box lies inside this one finds
		// every overlap.
		int xp = PY_PARM[id][1] >> 8;
		int yp = PY_PARM[id][2] >> 8;
		xp = xp - 2;
		yp = yp - 6;
		for (int i = 0; i <= 8; i++) {
			if (i == id) {
				continue;
			}
			// Only fielders 0 to 5 are compared.
			if (i >= 6) break;
			if (PY_PARM[i][5] != 7) {
				continue;
			}

			int xxp = PY_PARM[i][1] >> 8;
			int yyp = PY_PARM[i][2] >> 8;
			xxp = xxp - 2;
			yyp = yyp - 6;
			if ((xp <= xxp && xp + 4 >= xxp) ||
					(xp <= xxp + 4 && xp + 4 >= xxp + 4)) {
				if ((yp <= yyp && yp + 6 >= yyp) ||
						(yp <= yyp + 6 && yp + 6 >= yyp + 6)) {
					//味方野手いる
					return false;
				}
			}
		}
		return true;
	}


	//そのボールに対して既にダブつく者がいるか

	boolean AlreadyTarget(int id, int mode){
		int i;
		if (m_Integer[4] == 0) {
			return false;
		}
		if (M_PARM[4] >= 3 || G_PARM[0] == 7) {
			return false;
		}

		if (BaseNear(0, 4, id)) {
			return true;
		}

		// True means another player is already heading for the same point and is closer to it.
		// Player 0 is skipped when mode is set.
		int md = RecDistance(PY_PARM[id][1], PY_PARM[id][2],
				PY_PARM[id][9], PY_PARM[id][10]);
		for (i = 0; i <= 8; i++) {
			if (i == id) {
				continue;
			}

			//落下点の比較
			if ((PY_PARM[id][9] == PY_PARM[i][9] &&
					PY_PARM[id][10] == PY_PARM[i][10])) {
				//キャッチャーは味方
				if (PY_PARM[i][0] == 4) {
					return true;
				}
				//モードがオフのとき
				if (mode == 0) {
					continue;
				} else {
					//プレイヤーの場合はスルー
					if (i == 0) {
						continue;
					} else {
						int cd = RecDistance(PY_PARM[i][1], PY_PARM[i][2],
								PY_PARM[i][9], PY_PARM[i][10]);
						if (md > cd) {
							return true;
						}
					}
				}
			}

			if (PY_PARM[id][5] == 7) {
				if (PY_PARM[i][0] == 4) {
					return true;
				}

				//相手が野手で前向きに行ってる最中
				if (id < 6) {
					if ((PY_PARM[i][5] == 7)) {
						if ((B_PARM[4] & 0x04) == 0) {
							if (i != 0) {
								int cd = RecDistance(PY_PARM[i][1], PY_PARM[i][2],
										PY_PARM[id][9], PY_PARM[id][10]);
								if (md > cd) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}


	//既にその位置に味方がいるか?

	boolean AlreadyTarget2(int base, int id){
		for (int i = 0; i <= 8; i++) {
			if (i == id) {
				continue;
			}

			// Returns false as soon as any other player from 0 to 8 holds this base value, and
			// true when none does.
			if (PY_PARM[i][5] == base) {
				return false;
			}
		}
		return true;
	}


	//控え選手の用意

	int GetSubMember(int pc, int bp){
		int i;
		if (bp == 0) {
			//投手
			for (i = 0; i < 0x0B; i++) {
				// Returns the first substitute whose entry 0x4D is 0, or -1 when all 11 pitcher
				// slots or all CDHCnt() fielder slots are used.
				if (MEM_PSUB[pc][i][0x4D] == 0) {
					break;
				}
			}
			if (i >= 0x0B) {
				return -1;
			}
		} else {
			//野手
			for (i = 0; i < CDHCnt(); i++) {
				if (MEM_BSUB[pc][i][0x4D] == 0) {
					break;
				}
			}

			if (i >= CDHCnt()) {
				return -1;
			}
		}

		return i;
	}

	//COMレベルの取得
	int GetComLv() {
		// Returns a signed byte, chosen from one of two fixed offsets depending on MENU_PM[1].
		if (MENU_PM[1] == 1) {
			return m_System[33];
		}
		return m_System[59001];
	}


}
