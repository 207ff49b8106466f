package com.landezo;

public class GameCanvas
{
	static byte[][] SCH_DATA = null;
	static String[] MonthName = null;
	static byte[] m_System = new byte[78308];
	static int[] M_PARM = null;
	static int[] T_PARM = null;
	static int[] A_PARM = null;
	static int[][] PY_PARM = null;
	static int[] LV_PARM = null;
	static int[] D_PARM = null;
	static int[] E_PARM = null;
	static int[][] SMK_PM = null;
	static int[][][] MEM_ORDER = (int[][][]) null;
	static int[][] RNK_WK = null;

	int M_JUDGEFLG = 0;
	int SCH_DATA_CNT = 0;

	Font DFONT = new Font(3, false);
	StringBuffer STRBUF = new StringBuffer();

	int[] a_win;
	int[] n_win;

	int GetPosAb(int id)
	{
		int pp = M_PARM[1] ^ 0x1;
		// The low nibble of field 3 holds the main position plus one, and nibbles two and three
		// hold up to two sub positions (0 means none). Mpos is a row of AbDown, so the low nibble
		// must be 1 to 7.
		int Mpos = (MEM_ORDER[pp][id][3] & 0xF) - 1;

		if (MEM_ORDER[pp][id][78] < 6) {
			if (MEM_ORDER[pp][id][78] == Mpos) return 0;
		} else if (Mpos >= 6) return 0;
		int Spos1 = MEM_ORDER[pp][id][3] >> 4 & 0xF;
		int Spos2 = MEM_ORDER[pp][id][3] >> 8 & 0xF;
		if (Spos1 > 0) {
			Spos1--;
			if (MEM_ORDER[pp][id][78] < 6) {
				if (MEM_ORDER[pp][id][78] == Spos1) return 1;
			} else if (Spos1 >= 6) return 1;
		}
		if (Spos2 > 0) {
			Spos2--;
			if (MEM_ORDER[pp][id][78] < 6) {
				if (MEM_ORDER[pp][id][78] == Spos2) return 1;
			} else if (Spos2 >= 6) return 1;
		}
		int[][] AbDown = {
			{ 0, 5, 1, 5, 5, 5, 5 }, 
			{ 5, 0, 1, 5, 5, 5, 5 }, 
			{ 5, 5, 0, 4, 4, 4, 5 }, 
			{ 5, 5, 1, 0, 2, 1, 5 }, 
			{ 5, 5, 1, 2, 0, 2, 5 }, 
			{ 5, 5, 1, 1, 2, 0, 5 }, 
			{ 5, 5, 3, 5, 5, 5, 0 } };

		// All positions of 6 and above share column 6. A main match returns 0, a sub match returns
		// 1, and any other position returns the table value.
		int pos = MEM_ORDER[pp][id][78];
		if (pos > 6) pos = 6;
		return AbDown[Mpos][pos];
	}

	void CreateSmoke(int xp, int yp)
	{
		for (int i = 0; i < 10; i++) {
			// The first free slot of ten is taken. When all are busy, no smoke is created.
			if (SMK_PM[i][0] != 0) continue;
			SMK_PM[i][0] = 1;
			SMK_PM[i][2] = xp;
			SMK_PM[i][3] = yp;
			SMK_PM[i][1] = 0;
			break;
		}
	}

	boolean MakeAnime(int id)
	{
		int i = PY_PARM[id][26];
		int anime = PY_PARM[id][6] / 10;
		int abx = anime / 10;
		// The ones digit of field 6 marks whether the first frame has run. The judging block and
		// the reset of the frame counter happen only once per animation.
		if (PY_PARM[id][6] % 10 == 0) {
			if ((PY_PARM[id][0] != 14) && ((T_PARM[20] & 0x8000) == 0) && (!ERRCheck(id, 2))) {
				T_PARM[0] = 11;
				CheckFareFoul();
				MediaPlay(9, 2);
				D_PARM[0] = 0;
				D_PARM[8] = 0;
				T_PARM[21] = id;
				CatchJudge();
				if ((PY_PARM[id][0] == 10) && ((T_PARM[20] & 0x1) == 0) && ((T_PARM[20] & 0x2) == 0) && ((T_PARM[20] & 0x4) == 0) && ((T_PARM[20] & 0x20) == 0) && (M_PARM[4] < 3)) {
					A_PARM[1] = 2;
					SetRunnerState(0, 9);
					M_JUDGEFLG |= 4;
					RunnerReverse(1);
				}
			}
			PY_PARM[id][26] = 0;
		}
		int move = PY_PARM[id][26];
		
		int off;
		if (abx >= 5) {
			if (move == 0)      off = 5;
			else if (move == 1) off = 3;
			else if (move == 2) off = 2;
			else if (move == 3) off = -2;
			else                off = -1;
		} else {
			if (move == 0)      off = 5;
			else if (move == 1) off = 3;
			else if (move == 2) off = 2;
			else                off = 1;
		}
		if (abx >= 5) {
			// Fields 1 and 2 hold positions with 8 fractional bits, so each step is shifted left
			// by 8.
			PY_PARM[id][2] -= off << 8;
		} else {
			switch (anime) {
			case 20:
				PY_PARM[id][2] += off << 8;
				break;
			case 21:
				PY_PARM[id][1] -= off << 8;
				PY_PARM[id][2] += off << 8;
				break;
			case 22:
				PY_PARM[id][1] -= off << 8;
				break;
			case 23:
				PY_PARM[id][1] -= off << 8;
				PY_PARM[id][2] -= off << 8;
				break;
			case 24:
				PY_PARM[id][2] -= off << 8; break;
			case 25:
				PY_PARM[id][1] += off << 8;
				PY_PARM[id][2] -= off << 8;
				break;
			case 26:
				PY_PARM[id][1] += off << 8;
				break;
			case 27:
				PY_PARM[id][1] += off << 8;
				PY_PARM[id][2] += off << 8;
				break;
			default:
				PY_PARM[id][2] -= off << 8;
			}
		}

		// A step of 1 only occurs below abx 5, from the fourth frame on. For anime 24 and the
		// default case this cancels that frame's change to field 2.
		if (off == 1) PY_PARM[id][2] += off << 8;
		if (PY_PARM[id][6] % 10 < 1) {
			PY_PARM[id][6] += 1;
			PY_PARM[id][31] = 1;
		}
		PY_PARM[id][26] += 1;
		boolean z;
		// After a reset, calls 1 to 10 return true and the 11th returns false.
		if (PY_PARM[id][26] > 10) {
			if ((PY_PARM[id][0] == 10) && ((T_PARM[20] & 0x80000) == 0)) {
				LV_PARM[0] = 9;
				LV_PARM[9] = 2;
				if (M_PARM[1] == 0) {
					MediaPlay(2000, 1);
				}
			}
			z = false;
		} else {
			z = true;
		}

		return z;
	}

	void MoveSmoke()
	{
		for (int i = 0; i < 10; i++) {
			if (SMK_PM[i][0] == 1) {
				SMK_PM[i][1] += 1;
				// A slot is freed on the sixth update after creation.
				if (SMK_PM[i][1] > 5)
					SMK_PM[i][0] = 0;
			}
		}
	}

	int RecDistance(int ax, int ay, int bx, int by)
	{
		int axTile = ax >> 8;
		int bxTile = bx >> 8;
		int ayTile = ay >> 8;
		int byTile = by >> 8;

		return sqr((bxTile - axTile) * (bxTile - axTile) + (byTile - ayTile) * (byTile - ayTile));
	}

	// Integer square root: linear search for a start value, then Newton iterations
	int sqr(long c)
	{
		int n = 10; 
		long i = 0; 
		long xn = 0L;
		if (c == 0L) return (int)i;
		do { 
			xn += 1L;
		}
		while (xn * xn < c);
		for (i = 0; i < n; i++) xn = (c / xn + xn) / 2L;
		i = xn;
		return (int)i;
	}

	int MathVector(int sx, int sy, int ex, int ey, int spd)
	{
		long vector_z;
		long vector_x;
		long time;

		if (Math.abs(ey - sy) > Math.abs(ex - sx)) {
			vector_z = spd;
			if (ey < sy) vector_z = -spd;

			long dist = Math.abs(ey - sy);
			if (dist == 0L) dist = 1L;
			// The dominant axis moves at full spd and the other axis is scaled to match. For
			// example, from (0,0) to (300,100) at spd 10 this gives x 10, z 3 and time 30. Equal
			// points take the else branch and return time 0.
			vector_x = (ex - sx) * spd / dist;
			if (vector_z == 0L) vector_z = 1L;
			time = (ey - sy) / vector_z;
		} else {
			vector_x = spd;
			if (ex < sx) vector_x = -spd;

			long dist = Math.abs(ex - sx);
			if (dist == 0L) dist = 1L;
			vector_z = (ey - sy) * spd / Math.abs((int)dist);
			if (vector_x == 0L) vector_x = 1L;
			time = (ex - sx) / vector_x;
		}

		E_PARM[0] = (int)vector_x;
		E_PARM[1] = (int)vector_z;
		return (int)time;
	}

	int MathVector2(int sx, int sy, int ex, int ey, int spd)
	{
		long vector_z;
		long vector_x;
		long time;
		int xx = Math.abs(ex - sx);
		int yy = Math.abs(ey - sy);
		// Angle is in degrees from the y axis, 0 to 90. It is capped at 80 before taking SIN.
		int angle = (int)(Math.atan2(xx, yy) / 0.017453288659453392d);

		if (angle <= 45) {
			spd = spd * COS(angle) >> 8;
		} else {
			if (angle >= 80) angle = 80;
			spd = spd * SIN(angle) >> 8;
		}

		if (Math.abs(ey - sy) > Math.abs(ex - sx)) {
			vector_z = spd;
			if (ey < sy) vector_z = -spd;

			long dist = Math.abs(ey - sy);
			if (dist == 0L) dist = 1L;
			vector_x = (ex - sx) * spd / dist;
			if (vector_z == 0L) vector_z = 1L;
			time = (ey - sy) / vector_z;
		} else {
			vector_x = spd;
			if (ex < sx) vector_x = -spd;

			long dist = Math.abs(ex - sx);
			if (dist == 0L) dist = 1L;
			vector_z = (ey - sy) * spd / Math.abs((int)dist);
			if (vector_x == 0L) vector_x = 1L;
			time = (ex - sx) / vector_x;
		}

		E_PARM[0] = (int)vector_x;
		E_PARM[1] = (int)vector_z;
		return (int)time;
	}

	// Classifies the direction from start to end into one of eight steps of 10
	int SVec(int sx, int sy, int ex, int ey)
	{
		int spd = 100;
		long vector_z;
		long vector_x;
		long time;
		if (Math.abs(ey - sy) > Math.abs(ex - sx)) {
			vector_z = spd;
			if (ey < sy) vector_z = -spd;

			long dist = Math.abs(ey - sy);
			if (dist == 0L) dist = 1L;
			vector_x = (ex - sx) * spd / dist;
			if (vector_z == 0L) vector_z = 1L;
			time = (ey - sy) / vector_z;
		} else {
			vector_x = spd;
			if (ex < sx) vector_x = -spd;

			long dist = Math.abs(ex - sx);
			if (dist == 0L) dist = 1L;
			vector_z = (ey - sy) * spd / Math.abs((int)dist);
			if (vector_x == 0L) vector_x = 1L;
			time = (ex - sx) / vector_x;
		}

		int vc = 0;
		// X must pass half of spd and z must pass 30 to count. Every one of the nine combinations
		// maps to a value; no clear direction gives 0, the same as straight +z.
		if (vector_x > 50L) vc |= 0x1;
		if (vector_x < -50L) vc |= 0x2;
		if (vector_z > 30L) vc |= 0x10;
		if (vector_z < -30L) vc |= 0x20;
		int app = 0;
		if (vc == 0) app = 0;
		if (vc == 16) app = 0;
		if (vc == 18) app = 10;
		if (vc == 2) app = 20;
		if (vc == 34) app = 30;
		if (vc == 32) app = 40;
		if (vc == 33) app = 50;
		if (vc == 1) app = 60;
		if (vc == 17) app = 70;
		return app;
	}

	String CreateDate(int idx)
	{
		int mm;
		int dd;
		if (SCH_DATA_CNT <= idx) {
			// An idx equal to the count gives the last date plus one day. Any larger idx gives
			// plus two days.
			mm = SCH_DATA[(SCH_DATA_CNT - 1)][0];
			dd = SCH_DATA[(SCH_DATA_CNT - 1)][1];
			int[] md = AddDate(mm, dd);
			mm = md[0]; dd = md[1];
			if (SCH_DATA_CNT < idx) {
				md = AddDate(mm, dd);
				mm = md[0]; dd = md[1];
			}
		} else {
			mm = SCH_DATA[idx][0];
			dd = SCH_DATA[idx][1];
		}
		STRBUF.delete(0, STRBUF.length());
		STRBUF.append(MonthName[(mm - 1)]);
		STRBUF.append("  ");
		// Days below 10 get two extra spaces so the columns line up.
		if (dd < 10) STRBUF.append("  ");
		STRBUF.append(dd + ".");
		String wStr = STRBUF.toString();

		return wStr;
	}

	int[] AddDate(int mm, int dd) 
	{
		int[] md = { mm, dd + 1 };
		// Months with 31 days roll over after day 31, the rest after day 30. For example, (4,30)
		// becomes (5,1).
		if (md[1] > 31) {
			md[0] = mm + 1;
			md[1] = 1;
		} else if ((mm == 1) || (mm == 3) || (mm == 5) || (mm == 7) || (mm == 8) || (mm == 10) || (mm == 12)) {
		} else if (md[1] > 30) {
			md[0] = mm + 1;
			md[1] = 1;
		}
		return md;
	}

	void CreateResult(int d, int t, int xp, int yp)
	{
		int mode = SCH_DATA[((m_System[72] & 0xFF) + d)][22] & 0xFF;
		int home = SCH_DATA[((m_System[72] & 0xFF) + d)][(t * 5 + 5)];
		int visi = SCH_DATA[((m_System[72] & 0xFF) + d)][(t * 5 + 6)];
		// Index 7 and above skip one slot.
		if (t >= 7) t++;
		int cx = 58;
		// By default four results share a 59-pixel column. Mode 128 uses one result per column,
		// 129 shifts that by one column, and 130 centres within 119.
		int add = t / 4 * 59 + 2;
		if (mode == 128) {
			add = t * 59 + 2;
		} else if (mode == 129) {
			add = (t + 1) * 59 + 2;
		} else if (mode == 130) {
			add = 2;
			cx = 119;
		}

		String wStr = "-";
		int x1 = DrawCenter(wStr, cx) + add;
		int x2 = x1 + DFONT.stringWidth(wStr);
		DrawString(wStr, x1 + xp, yp, 16777215, 0, 1, 1);
		wStr = Integer.toString(visi);
		String wStr2 = Integer.toString(home);
		int x11 = x1 - (DFONT.stringWidth(wStr) + 6) + xp;
		x2 = x2 + 6 + xp;
		// The higher score is drawn with 255 and the lower with 16711680. A tie draws both with 0.
		if (visi > home) {
			DrawString(wStr, x11, yp, 16777215, 255, 1, 1);
			DrawString(wStr2, x2, yp, 16777215, 16711680, 1, 1);
		} else if (visi < home) {
			DrawString(wStr, x11, yp, 16777215, 16711680, 1, 1);
			DrawString(wStr2, x2, yp, 16777215, 255, 1, 1);
		} else {
			DrawString(wStr, x11, yp, 16777215, 0, 1, 1);
			DrawString(wStr2, x2, yp, 16777215, 0, 1, 1);
		}
	}

	void RankSort(int rid)
	{
		int rank_type = rid % 3;
		// Type 1 reads the block starting at team 14. Type 2 covers all 30 teams.
		int LG = rank_type % 2 * 14;
		int[][] ritu = new int[30][4];
		int t_max = 14;
		if (rank_type == 0) t_max = 14;
		else if (rank_type == 1) t_max = 16;
		else if (rank_type == 2) t_max = 30;
		if ((m_System[83] <= 0) && (rid < 2)) setDivisionWinner(true); else { setDivisionWinner(false); }
		int i;
		for (i = 0; i < t_max; i++) {
			ritu[i][0] = 0;
			ritu[i][1] = (m_System[(i * 3 + 84 + LG * 3)] & 0xFF);
			ritu[i][2] = (m_System[(i * 3 + 86 + LG * 3)] & 0xFF);
			ritu[i][3] = 0;
			if ((m_System[83] > 0) || (rid >= 2)) {
				for (int j = 0; j < 4; j++) {
					if (((rank_type == 0) || (rid == 2)) && (a_win[j] == m_System[(i + 41 + LG)])) {
						if (j == 3) {
							ritu[i][3] = 1;
						} else {
							ritu[i][3] = 2;
						}
						break;
					}
					if (((rank_type == 1) || (rid == 2)) && (n_win[j] == m_System[(i + 41 + LG)])) {
						if (j == 3) {
							ritu[i][3] = 1;
						} else {
							ritu[i][3] = 2; 
						}
						break;
					}
				}
			}

			int toff = i * 3 + LG * 3;
			int gmc = (m_System[(toff + 84)] & 0xFF) + (m_System[(toff + 85)] & 0xFF);
			if (gmc > 0) {
				// Win rate per mille from the bytes at offsets 84 and 85. For example, 60 and 40
				// give 600. A team with both zero keeps rate 0.
				ritu[i][0] = (m_System[(toff + 84)] & 0xFF) * 1000 / gmc;
			}
		}

		for (i = 0; i < t_max; i++) {
			int chk = 0;
			for (int j = 0; j < t_max; j++) {
				if (i == j) continue;
				// Teams are ordered by rate, then by the winner flag (2 beats 1 beats 0), then by
				// byte 84, then byte 86, then the lower index.
				if (ritu[i][0] < ritu[j][0]) chk++;
				else if (ritu[i][0] == ritu[j][0]) {
					if (ritu[i][3] < ritu[j][3]) chk++;
					else if (ritu[i][3] == ritu[j][3]) {
						if (ritu[i][1] < ritu[j][1]) chk++;
						else if (ritu[i][1] == ritu[j][1]) {
							if (ritu[i][2] < ritu[j][2]) chk++;
							else if (ritu[i][2] == ritu[j][2]) {
								if (i > j) chk++;
							}
						}
					}
				}
			}
			
			// The tie-break ends on index order, so no two teams get the same chk. Each RNK_WK row
			// from 0 to t_max-1 is therefore written exactly once, with rank 0 being the best
			// record.
			RNK_WK[chk][0] = i + LG;
			RNK_WK[chk][1] = (int)m_System[(i + 41 + LG)];
		}
	}

	void setDivisionWinner(boolean clearFlg)
	{
		int i;
		if (clearFlg) {
			for (i = 0; i < 4; i++) {
				a_win[i] = 0;
				n_win[i] = 0;
			}
		} else {
			// Slot 3 gets the lower winner flag of 1 in RankSort. Whether byte 201 or 199 lands
			// there depends on the TikuBangou match.
			if (TikuBangou(m_System[198] & 0xFF, 0) == TikuBangou(m_System[201] & 0xFF, 0)) {
				a_win[0] = (m_System[198] & 0xFF);
				a_win[1] = (m_System[200] & 0xFF);
				a_win[2] = (m_System[199] & 0xFF);
				a_win[3] = (m_System[201] & 0xFF);
			} else {
				a_win[0] = (m_System[198] & 0xFF);
				a_win[1] = (m_System[200] & 0xFF);
				a_win[2] = (m_System[201] & 0xFF);
				a_win[3] = (m_System[199] & 0xFF);
			}
			if (TikuBangou(m_System[202] & 0xFF, 0) == TikuBangou(m_System[205] & 0xFF, 0)) {
				n_win[0] = (m_System[202] & 0xFF);
				n_win[1] = (m_System[204] & 0xFF);
				n_win[2] = (m_System[203] & 0xFF);
				n_win[3] = (m_System[205] & 0xFF);
			} else {
				n_win[0] = (m_System[202] & 0xFF);
				n_win[1] = (m_System[204] & 0xFF);
				n_win[2] = (m_System[205] & 0xFF);
				n_win[3] = (m_System[203] & 0xFF);
			}
		}
	}

}
