package com.landezo;
import java.util.Random;

public class GameCanvas  {

	static Random RDM = new Random();
	static int[] m_Integer = new int[23];
	static byte[] m_System = new byte[78308];
	static int[] MENU_PM = new int[20];
	static int G_PARM[];
	static int M_PARM[];
	static int[][] M_STATE;
	static int P_PARM[];
	static int PS_PARM[];
	static int B_PARM[];
	static int BS_PARM[];
	static byte[][] MEET_AREA;
	static int T_PARM[];
	static int LV_PARM[];
	static int D_PARM[];
	static int[][] RNK_AN;
	static int[] SM_PARM;
	int DOF;
	int SDMODE;
	int SS_PARM[] = new int[16];
	int MloopWind = 0;

	static final int[] GAMECNT;

	static final int[] wdx;
	static final int[] wdz;

	static final int BonusA[];
	static final short[] dando_vec;
	static final int[] bns_pw;

	void BattingMain() {

		int ThetaX = 90;
		int ThetaY = 0;
		int MeetX = 0;
		int MeetY = 0;
		int MeetZ = 0;

		LV_PARM[8] = 0;

		if ((B_PARM[4] & 4) != 0) {
			if (T_PARM[4] > 97 && T_PARM[4] < 135) {
				MeetX = (int) (T_PARM[10] >> 8) - (0);
				MeetY = (int) (T_PARM[11] >> 8) - (B_PARM[7]);
				MeetZ = T_PARM[4] - 120;
				int bant = 0;

				if ((BS_PARM[20] & 16) != 0)
					bant = 2;
				// A set bit 16 widens the bunt window by 2 on both axes.
				if (Math.abs(MeetX) <= MEET_AREA[8][4] + bant && Math.abs(MeetY) <= MEET_AREA[8][5] + bant) {
					B_PARM[4] |= 8;

					if (B_PARM[12] == 0)
						ThetaX = -60;
					else if (B_PARM[12] == 2)
						ThetaX = 60;
					ThetaX += RDM.nextInt() % 20;

					// The remainder of nextInt() can be negative, so bunt power lands in
					// 1109..1235.
					B_PARM[11] = 1171 + (RDM.nextInt() % 64 + 1);

					LV_PARM[8] = 7;
					LV_PARM[10] |= 32;
					MediaPlay(13, 2);
					VibRator(4);

				}

			}

		}

		if ((B_PARM[4] & 2) != 0) {

			MeetX = (int) (T_PARM[10] >> 8) - (B_PARM[6]);
			MeetY = (int) (T_PARM[11] >> 8) - (B_PARM[7]);
			MeetZ = T_PARM[4] - 120;
			int BatType = 0;

			if (B_PARM[5] == 0)
				BatType = 1;

			if (Math.abs(MeetX) <= MEET_AREA[B_PARM[5]][4] && Math.abs(MeetY) <= MEET_AREA[B_PARM[5]][5]

					&& T_PARM[4] > 97 && T_PARM[4] < 135) {

				B_PARM[4] |= 8;

				// With both flags set, the contact offset is treated as dead centre for the power
				// calculation and its bonuses. MeetX is restored further down for the angle, but
				// MeetY stays 0.
				if (m_Integer[2] == 1 && m_System[3] == 1) {
					MeetX = 0;
					MeetY = 0;
				}

				B_PARM[11] = 1920;

				B_PARM[11] += (BS_PARM[4] + BS_PARM[15]);
				B_PARM[11] += (BonusA[PS_PARM[5] >> 8] * 8);

				if (PS_PARM[0] == 1 && BS_PARM[0] == 1)
					B_PARM[11] -= 285;
				if (PS_PARM[0] == 0 && BS_PARM[0] == 0)
					B_PARM[11] -= 190;
				B_PARM[11] -= 1 * (P_PARM[6] / 2);

				if ((T_PARM[20] & 1024) != 0)
					B_PARM[11] += 380;

				B_PARM[11] += 614;
				B_PARM[11] -= (Math.abs(MeetZ) * 5);
				// Both sides give 0 at |MeetX| = 7 and at 8. For example, 0 adds 378 and 10
				// subtracts 108. The MeetY terms below follow the same pattern, switching at 4/5.
				if (Math.abs(MeetX) < 8) {
					B_PARM[11] += ((7 - Math.abs(MeetX)) * 54);
				} else {
					B_PARM[11] -= ((Math.abs(MeetX) - 8) * 54);
				}
				if (Math.abs(MeetY) < 5) {
					B_PARM[11] += ((4 - Math.abs(MeetY)) * 75);
				} else {
					B_PARM[11] -= ((Math.abs(MeetY) - 5) * 75);
				}

				if (MeetX == 0 && MeetY == 0) {
					// This adds 190..513 for a dead-centre hit.
					B_PARM[11] += ((Math.abs(RDM.nextInt() % 18) + 10) * 19);
				}

				if (MeetX == 0 && MeetY == 0 && BatType == 1) {
					// Scales power by 100% up to just under 100 + bns_pw percent. Entries of
					// bns_pw must be nonzero because they are used as a modulus.
					B_PARM[11] = B_PARM[11] * (100 + Math.abs(RDM.nextInt() % bns_pw[GetComLv()])) / 100;
				}

				if (BatType == 0) {
					// power above 3000 is boosted, then capped at 3500
					if (B_PARM[11] > 3000)
						B_PARM[11] = B_PARM[11] * 100 / 80;
					// Any value above 3000 still exceeds 3500 after the boost (3001 becomes 3751),
					// so every boosted value ends at exactly 3500.
					if (B_PARM[11] > 3500)
						B_PARM[11] = 3500;
				}

				if (B_PARM[11] < 614)
					B_PARM[11] = 614;

				if (B_PARM[11] >= 3500) {
					if (MeetX == 0 && MeetY == 0 && Math.abs(MeetZ) < 4) {
						MediaPlay(12, 2);
						VibRator(6);
					} else {
						MediaPlay(14, 2);
						VibRator(8);
					}
				} else {
					MediaPlay(13, 2);

					if (B_PARM[11] <= 2500) {
						LV_PARM[8] = 3;
						LV_PARM[4] = 6;
					}
					VibRator(4);
				}

				if (m_Integer[2] == 1 && m_System[3] == 1) {
					MeetX = (int) (T_PARM[10] >> 8) - (B_PARM[6]);

				}

				ThetaX = 90;
				ThetaX += MeetZ * 3;
				ThetaX += MeetX * 3;
				ThetaX += RDM.nextInt() % 7;

				// Angles above 90 are mirrored (100 becomes 80), and those below 90 are negated
				// (70 becomes -70). Exactly 90 is left unchanged.
				if (ThetaX > 90) {
					ThetaX = 90 - (ThetaX - 90);
					if (ThetaX < 50) {

						if ((BS_PARM[20] & 4) != 0)
							ThetaX = 54;
					}
				} else if (ThetaX < 90)
					ThetaX *= -1;

				MeetY *= -1;

				if (MeetY < 0) {
					ThetaY = MeetY;
				} else {
					ThetaY = MeetY * 9;
				}

				if (MeetY >= 0) {

					int dan = (BS_PARM[2] + BS_PARM[13]) - 1;

					if ((BS_PARM[20] & 2) != 0 && B_PARM[5] == 1)
						dan++;

					dan = CDando(dan);

					int dd = dando_vec[dan] + (RDM.nextInt() % 5);

					ThetaY += dd;

					if (BatType == 0 && (BS_PARM[20] & 1) != 0)
						ThetaY += (Math.abs(RDM.nextInt() % 11) + 8);
					else if (BatType == 1 && (BS_PARM[20] & 2) != 0)
						ThetaY += (Math.abs(RDM.nextInt() % 21) + 8);
					else if (B_PARM[11] > 4000)
						ThetaY += (Math.abs(RDM.nextInt() % 25) + 8);
					else
						ThetaY += (Math.abs(RDM.nextInt() % 38) + 8);

				}

				if (Math.abs(ThetaX) < 60) {

					if (((BS_PARM[20] & 8) == 0 || B_PARM[5] != 0)) {

						if ((BS_PARM[0] == 0 || BS_PARM[0] == 2 && PS_PARM[0] == 1) && ThetaX > 0)
							B_PARM[11] -= 152;
						if ((BS_PARM[0] == 1 || BS_PARM[0] == 2 && PS_PARM[0] == 0) && ThetaX < 0)
							B_PARM[11] -= 152;

					}

				}

			}
		}

		if ((B_PARM[4] & 8) != 0) {

			// One batting side has its horizontal angle mirrored. Bunts (bit 4) are never
			// mirrored.
			int _a = 1;
			if (BS_PARM[0] == 1 || (BS_PARM[0] == 2 && PS_PARM[0] == 0))
				_a = -1;

			if ((B_PARM[4] & 4) == 0) {
				ThetaX *= _a;
			}

			T_PARM[29] = ThetaY;

			int[] bl = new int[3];

			bl[0] = (int) (COS(Math.abs(ThetaX)) * 256) >> 8;
			bl[2] = (int) (SIN(Math.abs(ThetaX)) * 256) >> 8;

			bl[0] = bl[0] * (int) (COS(Math.abs(ThetaY))) >> 8;
			bl[2] = bl[2] * (int) (COS(Math.abs(ThetaY))) >> 8;
			bl[1] = (int) (SIN(Math.abs(ThetaY)) * 224) >> 8;

			T_PARM[13] = (bl[0] * B_PARM[11]) >> 8;

			if (ThetaX < 0)
				T_PARM[13] *= -1;
			T_PARM[14] = (bl[1] * B_PARM[11]) >> 8;
			T_PARM[15] = (bl[2] * B_PARM[11]) >> 8;

			// x and y scale by about 0.57 and z by about 0.525. For example, 1000 becomes 570 and
			// 1000 becomes 525.
			T_PARM[13] = (((T_PARM[13] * 137 / 100)) / 3) * 125 / 100;
			T_PARM[14] = (((T_PARM[14] * 137 / 100)) / 3) * 125 / 100;
			T_PARM[15] = (((T_PARM[15] * 126 / 100)) / 3) * 125 / 100;

			if (T_PARM[14] > 4 * 256 && T_PARM[15] < 2 * 256) {

				if (Math.abs(ThetaX) > 50) {

					LV_PARM[8] = 4;
				}

			} else if (Math.abs(ThetaX) < 55 && Math.abs(ThetaX) > 20 && Math.abs(ThetaY) < 60) {

				if (ThetaX < 0) {

					LV_PARM[8] = 5;
				} else {

					LV_PARM[8] = 6;
				}

			}

			if ((B_PARM[4] & 4) != 0) {

				LV_PARM[8] = 7;
			} else {

				if (T_PARM[15] <= 0) {

					// The remainder lies in -79..79, so the result is always in -159..-1 and never
					// 0.
					T_PARM[15] = -(Math.abs(RDM.nextInt() % 80 + 80));
				}

				if (T_PARM[14] <= 0) {

					if (T_PARM[15] < 4 * 256 && Math.abs(T_PARM[13]) < 4 * 256) {

						if (Math.abs(T_PARM[13]) < T_PARM[15]) {

							T_PARM[15] = 4 * 256;
						} else {

							if (T_PARM[13] > 0)
								T_PARM[13] = 4 * 256;
							else
								T_PARM[13] = -(4 * 256);
						}

					}

				} else if (T_PARM[14] < 2 * 256 && T_PARM[15] < 2 * 256 && Math.abs(T_PARM[13]) < 2 * 256) {

					// A ball that is slow on every axis is given an upward speed of 512..1535.
					T_PARM[14] = Math.abs(RDM.nextInt() % (4 * 256)) + (2 * 256);
				}

			}

			int _bvx = T_PARM[13];
			int _bvy = T_PARM[14];
			int _bvz = T_PARM[15];

			// Six steps are advanced before the loop so that the landing loop starts from an
			// offset position.
			T_PARM[17] = (T_PARM[15]) * 2 - (5 * 256);
			T_PARM[16] = (T_PARM[13]) * 2;

			int _raky = (T_PARM[14] * 2) + (10 * 256);

			for (int i = 0; i < 6; i++) {

				T_PARM[17] = T_PARM[17] - _bvz;
				T_PARM[16] = T_PARM[16] + _bvx;
				_raky += _bvy;
			}

			T_PARM[18] = 0;
			int tybk = _raky;
			int loop = 0;

			int b_fx = T_PARM[16];
			int b_fz = T_PARM[17];
			// step the ball flight until it comes down to the ground
			while (true) {

				T_PARM[17] = T_PARM[17] - _bvz;
				T_PARM[16] = T_PARM[16] + _bvx;
				_raky += _bvy;

				// Deceleration is 27 per step while the ball rose on the previous step and 45 once
				// it stops rising.
				if (tybk < _raky)
					_bvy -= 27;
				else
					_bvy -= 45;

				if (Math.abs(_bvx) > 500) {

					_bvx += (_bvx / 150);
					_bvz -= (_bvz / 150);
				}

				if (MENU_PM[6] == 1) {
					if ((MENU_PM[1] == 1 && m_System[35] == 0) || (MENU_PM[1] == 0 && m_System[59007] == 0)) {

						int wa = ((M_PARM[6] >> 4) & 15);
						int wp = M_PARM[6] & 15;

						// Wind is added once every (10 - wp) steps; for example, wp = 7 adds it on
						// every third step. wp comes from a 4-bit field, so it must stay below 10
						// to keep the divisor positive.
						if ((loop % (10 - wp)) == 0) {

							_bvx += ((wdx[wa]) << 2);
							_bvz += ((wdz[wa]) << 2);
						}
					}
				}

				MloopWind = 0;
				tybk = _raky;
				T_PARM[18]++;

				// A height of 12 or less counts as landing. At 0 or below, the previous step's
				// position and step count are kept, so the landing point never lies under ground.
				if ((_raky >> 8) <= 12) {

					if ((_raky >> 8) <= 0) {

						T_PARM[16] = b_fx;
						T_PARM[17] = b_fz;
						T_PARM[18]--;
					}

					LV_PARM[4] = 6;

					// The thresholds equal -300 * 256 and -450 * 256 in the same fixed-point units
					// as the ball position.
					if (T_PARM[17] < -76800 && B_PARM[11] >= 3500) {

						if (MeetX == 0 && MeetY == 0 && Math.abs(MeetZ) < 4) {

							LV_PARM[8] = 1;
						} else if (B_PARM[11] >= 4000) {

							LV_PARM[8] = 2;
						}

					}

					if (T_PARM[17] < -115200) {

						D_PARM[10] = 1;
					}

					D_PARM[0] = 0;
					T_PARM[0] = 3;
					G_PARM[0] = 3;
					D_PARM[7] = 0;
					D_PARM[4] = 0;
					D_PARM[3] = 0;

					B_PARM[9] = 0;
					SetCourse();

					break;

				}

				loop++;

				b_fx = T_PARM[16];
				b_fz = T_PARM[17];
			}

		}

	}


	int LiveBallKind() {

		int code = PS_PARM[5] >> 8;

		if ((T_PARM[20] & 1024) != 0)
			code = 0;
		else if (code == 1)
			code = 46;
		else
			code = 209;

		return code;
	}

	int LiveBallCourse() {

		int code = 46;

		return code;
	}

	int LiveBallJudge() {

		int code = 66 + LV_PARM[6];

		// This returns 67 only when LV_PARM[6] is 1; every other value gives 66.
		if (code == 67)
			code = 67;
		else
			code = 66;

		return code;
	}

	int LiveBallCount() {

		int code = 0;

		// The inner if/else inside the (2, 0) branch is already complete, so the following else
		// belongs to the outer count test. Codes tested before the SDMODE check are returned even
		// when SDMODE is 0; the ones after it are returned only when it is nonzero.
		if (M_PARM[2] == 0 && M_PARM[3] == 2)
			code = 126;
		else if (M_PARM[2] == 1 && M_PARM[3] == 0)
			code = 127;
		else if (M_PARM[2] == 1 && M_PARM[3] == 2)
			code = 128;
		else if (M_PARM[2] == 1 && M_PARM[3] == 3)
			code = 129;
		else if (M_PARM[2] == 2 && M_PARM[3] == 0)

			if (Math.abs(RDM.nextInt()) % 2 == 0)
				code = 130;
			else
				code = 176;

		else if (M_PARM[2] == 2 && M_PARM[3] == 1)

			code = 131;
		else if (M_PARM[2] == 2 && M_PARM[3] == 3)
			code = 157;
		else if (SDMODE == 0)
			code = 0;
		else if (M_PARM[2] == 0 && M_PARM[3] == 1)
			code = 155;
		else if (M_PARM[2] == 0 && M_PARM[3] == 3)
			code = 156;
		else if (M_PARM[2] == 2 && M_PARM[3] == 2)
			code = 158;

		return code;
	}

	int LiveWinner() {
		int live = 0;
		int myTeam2 = -1;

		byte[] bkup = new byte[114];

		if (MENU_PM[1] == 0 || MENU_PM[1] == 2) {
			// 64 means side DOF is ahead, 65 means it is behind, and a tie stays 0.
			if (M_STATE[DOF][0] > M_STATE[DOF ^ 1][0])
				live = 64;
			else if (M_STATE[DOF][0] < M_STATE[DOF ^ 1][0])
				live = 65;
			return live;
		}

		// m_System[39] must be at least 1, because it is used as a 1-based team slot.
		int myTeam = m_System[(m_System[39] - 1) + 41];
		// results are tallied on the live data and restored from this copy afterwards
		System.arraycopy(m_System, 84, bkup, 0, 114);

		if (m_System[83] <= 0) {

			if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {

				m_System[(m_System[39] - 1) * 3 + 84]++;
				m_System[(SM_PARM[3] - 1) * 3 + 85]++;
			} else if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {

				m_System[(m_System[39] - 1) * 3 + 85]++;
				m_System[(SM_PARM[3] - 1) * 3 + 84]++;
			} else {

				m_System[(m_System[39] - 1) * 3 + 86]++;
				m_System[(SM_PARM[3] - 1) * 3 + 86]++;
			}

			// The bytes are masked to read as unsigned, so each tally counts up to 255.
			int gcnt = m_System[(m_System[39] - 1) * 3 + 84] & 255;
			gcnt += (m_System[(m_System[39] - 1) * 3 + 85] & 255);
			gcnt += (m_System[(m_System[39] - 1) * 3 + 86] & 255);

			if (GAMECNT[m_System[36]] <= gcnt) {

				RankSort(m_System[40]);
				TikuSort(m_System[40]);

				if (RNK_AN[0][1] == myTeam || RNK_AN[1][1] == myTeam || RNK_AN[2][1] == myTeam) {

					live = 0xe9;

					if (Math.abs(RDM.nextInt() % 2) == 0)
						live = 0xec;

				} else if (RNK_AN[3][1] == myTeam)
					live = 0xea;

			}

		}

		else if (m_System[83] == 1) {

			if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {

				int idx = GetTeamIdX((MENU_PM[3]));

				m_System[idx + 174]++;
			} else if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {

				int idx = GetTeamIdX((MENU_PM[4]));

				m_System[idx + 174]++;
			}

			int gg1 = m_System[174];
			int gg2 = m_System[175];
			// A count of 3 opens each block, but only 4 produces a result. The flag makes each
			// block run once.
			if ((gg1 >= 3 || gg2 >= 3) && m_System[206] <= 0) {

				SS_PARM[13] = 0;
				m_System[206] = 1;
				if (myTeam2 >= 0)
					myTeam = myTeam2;

				if (m_System[198] == myTeam) {

					if (gg1 >= 4) {

						live = 0xeb;
					}

				} else if (m_System[199] == myTeam) {

					if (gg1 < 4 && gg2 >= 4) {

						live = 0xeb;
					}

				}

			}

			gg1 = m_System[176];
			gg2 = m_System[177];
			if ((gg1 >= 3 || gg2 >= 3) && m_System[207] <= 0) {

				SS_PARM[13] = 0;
				m_System[207] = 1;
				if (myTeam2 >= 0)
					myTeam = myTeam2;

				if (m_System[200] == myTeam) {

					if (gg1 >= 4) {

						live = 0xeb;
					}

				} else if (m_System[201] == myTeam) {

					if (gg1 < 4 && gg2 >= 4) {

						live = 0xeb;
					}

				}

			}

			gg1 = m_System[178];
			gg2 = m_System[179];
			if ((gg1 >= 3 || gg2 >= 3) && m_System[208] <= 0) {

				SS_PARM[13] = 0;
				m_System[208] = 1;
				if (myTeam2 >= 0)
					myTeam = myTeam2;

				if (m_System[202] == myTeam) {

					if (gg1 >= 4) {

						live = 0xeb;
					}

				} else if (m_System[203] == myTeam) {

					if (gg1 < 4 && gg2 >= 4) {

						live = 0xeb;
					}

				}

			}

			gg1 = m_System[180];
			gg2 = m_System[181];
			if ((gg1 >= 3 || gg2 >= 3) && m_System[209] <= 0) {

				SS_PARM[13] = 0;
				m_System[209] = 1;
				if (myTeam2 >= 0)
					myTeam = myTeam2;

				if (m_System[204] == myTeam) {

					if (gg1 >= 4) {

						live = 0xeb;
					}

				} else if (m_System[205] == myTeam) {

					if (gg1 < 4 && gg2 >= 4) {

						live = 0xeb;
					}

				}

			}

		}

		else if (m_System[83] == 2) {

			if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {

				int id = GetTeamIdX((MENU_PM[3]));

				m_System[id + 182]++;

			} else if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {

				int id = GetTeamIdX((MENU_PM[4]));

				m_System[id + 182]++;

			}

			int gg1 = m_System[182];
			int gg2 = m_System[183];
			if ((gg1 >= 4 || gg2 >= 4) && m_System[214] <= 0) {

				if (myTeam2 >= 0)
					myTeam = myTeam2;

				if (m_System[210] == myTeam) {

					if (gg1 >= 4) {

						live = 0xf0;
					}

				} else if (m_System[211] == myTeam) {

					if (gg1 < 4 && gg2 >= 4) {

						live = 0xf0;
					}

				}

			}

			if (live == 0) {
				gg1 = m_System[184];
				gg2 = m_System[185];
				if ((gg1 >= 4 || gg2 >= 4) && m_System[215] <= 0) {

					if (myTeam2 >= 0)
						myTeam = myTeam2;

					if (m_System[212] == myTeam) {

						if (gg1 >= 4) {

							live = 0xf1;
						}

					} else if (m_System[213] == myTeam) {

						if (gg1 < 4 && gg2 >= 4) {

							live = 0xf1;
						}

					}

				}
			}

		}

		else if (m_System[83] == 3) {

			if (M_STATE[SM_PARM[4]][0] > M_STATE[SM_PARM[4] ^ 1][0]) {

				int id = GetTeamIdX((MENU_PM[3]));

				m_System[id + 196]++;

			} else if (M_STATE[SM_PARM[4]][0] < M_STATE[SM_PARM[4] ^ 1][0]) {

				int id = GetTeamIdX((MENU_PM[4]));

				m_System[id + 196]++;

			}

			if ((m_System[196] >= 4 || m_System[197] >= 4) && m_System[219] <= 0) {

				if (myTeam2 >= 0)
					myTeam = myTeam2;

				if (m_System[216] == myTeam) {

					if (m_System[196] >= 4) {

						live = 0xef;
					}

				} else if (m_System[217] == myTeam) {

					if (m_System[197] >= 4) {

						live = 0xef;
					}

				}

			}

		}

		// Only bytes 84..197 are restored, which covers the tallies changed above. The once-only
		// flags at 206..209 lie outside this range, so setting them persists.
		System.arraycopy(bkup, 0, m_System, 84, 114);

		// With SDMODE 0, any special code is dropped in favour of the plain ahead/behind result.
		if (SDMODE == 0)
			live = 0;

		if (live <= 0) {

			if (M_STATE[DOF][0] > M_STATE[DOF ^ 1][0])
				live = 64;
			else if (M_STATE[DOF][0] < M_STATE[DOF ^ 1][0])
				live = 65;
		}

		return live;
	}

}
