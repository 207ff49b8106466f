package com.landezo;

import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.Image;

public class GameCanvas {

	static final int[][] ppx;

	static int IDV_LEN;
	static int[][] IDV_PARM;

	static int[] TMD_SETDATA;
	static String TMD_NAME;
	static int[][] PSK_PARM;

	static int[] M_PARM;
	static int[][][] MEM_ORDER;
	static int[][][] MEM_PSUB;

	static byte[][] SCH_DATA;

	int[] mem_data;

	int[] SS_PARM = new int[16];

	int DOF;
	String[] strDraw;

	Graphics g;
	Graphics g2;
	int OFFSCR_OFFSETX;
	int OFFSCR_OFFSETY;
	static Image imgBG;

	static int[] MENU_PM = new int[20];

	static byte[] m_System = new byte[78308];

	int SH_DATA_LENGTH;

	static Image[] menuImage;

	/**
	 * Draws the ranking list. cPos 0 redraws the visible page on g, with the scroll arrows and
	 * touch areas and team names. Any other value draws the full labels, flags and values on g2.
	 * Rows are 21 pixels high, and MENU_PM[9] is the number of rows scrolled.
	 */
	void DrawIndiv(int cPos) {
		int y = 21 * MENU_PM[9];

		int dPos = 0;
		if (cPos == 0) {
			DrawImage(g, menuImage[96], 67, dPos + 1, 1);
			DrawImage(g, menuImage[101], 0, 26, 1);
			// The up arrow and its touch bank 0 exist only when the list is scrolled. The down
			// arrow (bank 1) exists only while MENU_PM[9] is below IDV_LEN.
			if (MENU_PM[9] > 0) {
				TouchSystem.setTouchBankNo(0);
				TouchSystem.setTouchBank(g, SS_PARM[5] + 106, SS_PARM[6] + 27, 29, 25);
				DrawImage(g, menuImage[6], 114, 35, 0, 0, 13, 9, 1);
			}
			if (MENU_PM[9] < IDV_LEN) {
				TouchSystem.setTouchBankNo(1);
				TouchSystem.setTouchBank(g, SS_PARM[5] + 106, SS_PARM[6] + 216, 29, 25);
				DrawImage(g, menuImage[6], 114, 224, 0, 9, 13, 9, 1);
			}
			// Copies the 224x176 list area from the off-screen background, so this branch draws
			// only names over it. The visible band is y 45 to 221 (45 + 176).
			DrawImage(g, imgBG, 8, 45, OFFSCR_OFFSETX + 8, OFFSCR_OFFSETY + 45, 224, 176, 1);
			// Example: MENU_PM[9] = 2 gives y = 42, so the first row sits at 53 - 42 = 11, above
			// the band.
			dPos = 53 - y;
			for (int i = 0; i < 10; i++) {
				if (IDV_PARM[i][0] >= 0) {
					// Only the top edge is tested here. The loop breaks once dPos reaches 221, so
					// each pass starts below it.
					if (dPos >= 45) {
						// Each entry packs a team index in the high 16 bits and a second value in
						// the low 16 bits. Indexes below 30 go through SetTeamData, the rest
						// through SetTeamDataS. Both fill TMD_NAME and TMD_SETDATA.
						if (((IDV_PARM[i][1] >> 16 ) & 0xffff) < 30) {
							SetTeamData(((IDV_PARM[i][1] >> 16 ) & 0xffff) + 1, IDV_PARM[i][1] & 0xffff);
						} else {
							SetTeamDataS(ChgArg(((IDV_PARM[i][1] >> 16 ) & 0xffff) + 1, 59113, IDV_PARM[i][1] & 0xffff));
						}
						DrawKANA(g, TMD_NAME, 100, dPos, 1, 1);
					}
					for (int j = 0; j < 2; j++) {
						// Slots 2 and 3 hold extra teams sharing the entry. Each one that is
						// positive takes one more row.
						if (IDV_PARM[i][j + 2] > 0) {
							dPos += 21;
							if (dPos >= 45 && dPos < 221) {
								if (((IDV_PARM[i][j + 2] >> 16 ) & 0xffff) < 30) {
									SetTeamData(((IDV_PARM[i][j + 2] >> 16 ) & 0xffff) + 1, IDV_PARM[i][j + 2] & 0xffff);
								} else {
									SetTeamDataS(ChgArg(((IDV_PARM[i][j + 2] >> 16 ) & 0xffff) + 1, 59113, IDV_PARM[i][j + 2] & 0xffff));
								}
								DrawKANA(g, TMD_NAME, 100, dPos, 1, 1);
							}
						}
					}
				}
				// Every category takes two rows (42 pixels) beyond any extra-team rows.
				dPos += 42;
				if (dPos >= 45 + 176) {
					break;
				}
			}
		} else {
			// Here dPos counts rows, not pixels. A row's top is 21 * dPos + 49 - y.
			DrawImage(g2, menuImage[101], 0, 26, 0);
			for (int i = 0; i < 10; i++) {
				// The category label is drawn even when the entry is empty (slot 0 negative).
				// Labels are 20-pixel slices of menuImage[95], one per category.
				DrawImage(g2, menuImage[95], 17, 21 * dPos + 28 - y + 21, 0, i * 20, 38, 20, 0);
				if (IDV_PARM[i][0] >= 0) {
					if (((IDV_PARM[i][1] >> 16 ) & 0xffff) < 30) {
						SetTeamData(((IDV_PARM[i][1] >> 16 ) & 0xffff) + 1, IDV_PARM[i][1] & 0xffff);
					} else {
						SetTeamDataS(ChgArg(((IDV_PARM[i][1] >> 16 ) & 0xffff) + 1, 59113, IDV_PARM[i][1] & 0xffff));
					}
					DrawImage(g2, menuImage[29], 72, 21 * dPos + 49 - y, 0, CNamePos(TMD_SETDATA[3]) * 20, 56, 20, 0);
					DrawImage(g2, menuImage[41], 134, 21 * dPos + 51 - y, GetTmSS((IDV_PARM[i][1] >> 16 ) & 0xffff, 0), GetTmSS((IDV_PARM[i][1] >> 16 ) & 0xffff, 1), 15, 15, 0);
					String strNum = null;
					// How the value is shown depends on the category index. Indexes 8 and 9 reuse
					// the suffixes of 2 and 3.
					switch (i) {
					case 0:
						strNum = GetStrNumB(IDV_PARM[i][0], 4);
						break;
					case 1:
						strNum = IDV_PARM[i][0] + strDraw[212];
						break;
					case 2:
						strNum = IDV_PARM[i][0] + strDraw[213];
						break;
					case 3:
						strNum = IDV_PARM[i][0] + strDraw[214];
						break;
					case 4:
						strNum = IDV_PARM[i][0] + strDraw[215];
						break;
					case 5:
						strNum = GetStrNumA(IDV_PARM[i][0], 3);
						break;
					case 6:
						strNum = IDV_PARM[i][0] + strDraw[216];
						break;
					case 7:
						strNum = IDV_PARM[i][0] + strDraw[217];
						break;
					case 8:
						strNum = IDV_PARM[i][0] + strDraw[213];
						break;
					case 9:
						strNum = IDV_PARM[i][0] + strDraw[214];
						break;
					}

					DrawString2(strNum, 160, 21 * dPos + 53 - y, 0xFFFFFF, 0, 1, 0);
					if (IDV_PARM[i][2] > 0) {
						dPos++;
						if (((IDV_PARM[i][2] >> 16 ) & 0xffff) < 30) {
							SetTeamData(((IDV_PARM[i][2] >> 16 ) & 0xffff) + 1, IDV_PARM[i][2] & 0xffff);
						} else {
							SetTeamDataS(ChgArg(((IDV_PARM[i][2] >> 16 ) & 0xffff) + 1, 59113, IDV_PARM[i][2] & 0xffff));
						}
						DrawImage(g2, menuImage[29], 72, 21 * dPos + 49 - y, 0, CNamePos(TMD_SETDATA[3]) * 20, 56, 20, 0);
						DrawImage(g2, menuImage[41], 134, 21 * dPos + 51 - y, GetTmSS((IDV_PARM[i][2] >> 16 ) & 0xffff, 0), GetTmSS((IDV_PARM[i][2] >> 16 ) & 0xffff, 1), 15, 15, 0);
					}
					if (IDV_PARM[i][3] > 0) {
						dPos++;
						if (((IDV_PARM[i][3] >> 16 ) & 0xffff) < 30) {
							SetTeamData(((IDV_PARM[i][3] >> 16 ) & 0xffff) + 1, IDV_PARM[i][3] & 0xffff);
						} else {
							SetTeamDataS(ChgArg(((IDV_PARM[i][3] >> 16 ) & 0xffff) + 1, 59113, IDV_PARM[i][3] & 0xffff));
						}
						DrawImage(g2, menuImage[29], 72, 21 * dPos + 49 - y, 0, CNamePos(TMD_SETDATA[3]) * 20, 56, 20, 0);
						DrawImage(g2, menuImage[41], 134, 21 * dPos + 51 - y, GetTmSS((IDV_PARM[i][3] >> 16 ) & 0xffff, 0), GetTmSS((IDV_PARM[i][3] >> 16 ) & 0xffff, 1), 15, 15, 0);
					}
					// Slot 4, when positive, puts an extra note on the last team row. Either way
					// the category ends with the same row advance.
					if (IDV_PARM[i][4] > 0) {
						strNum = strDraw[218] + IDV_PARM[i][4] + strDraw[219];
						DrawString2(strNum, 160, 21 * dPos + 53 - y, 0xFFFFFF, 0, 1, 0);
						dPos++;
					} else {
						dPos++;
					}
				} else {
					dPos++;
				}
				dPos++;
			}
		}
	}

	void DrawTeamFlag(int team, int _x, int _y) {
		DrawTeamFlagTiku(team, -1, _x, _y);
	}

	/**
	 * tiku -1 draws no marker. 0, 1 and 2 select 9-pixel slices of menuImage[103] at x 9, 0 and
	 * 18.
	 */
	void DrawTeamFlagTiku(int team, int tiku, int _x, int _y) {
		int xx = getQvgaToHvga(SS_PARM[5] + _x, false);
		int yy = getQvgaToHvga(SS_PARM[6] + _y, false);

		int fl = 50;
		int mhp_max_flag = 34;

		// In this mode the team numbers start at 1, so they are shifted down to index the flag
		// sheet.
		if (MENU_PM[1] == 1) {
			team--;
		}
		if (team < 30) {
			// The sheet is 6 columns of 50x34 cells. For example, team 13 gives source (50, 68).
			int x2 = fl * (team % 6);
			int y2 = mhp_max_flag * (team / 6);
			// These coordinates are already converted to HVGA. Geometric drawing is switched off
			// only around this raw call and restored after.
			setEnabledGeometric(false);
			g.drawImage(menuImage[40], xx, yy, x2, y2, fl, mhp_max_flag);
			setEnabledGeometric(true);
		} else if (team >= 30) {
			int size = 38;
			team -= 30;
			// Teams from 30 up read records of 169 bytes starting at m_System[59112]. The record's
			// first byte is a team number starting at 1.
			int tm = m_System[59112 + team * 169];
			DrawImageQtoH(g, menuImage[57], _x, _y, size * team, 0, size, 26, 1);
			DrawImage(g, menuImage[41], _x + 14, _y + 5, GetTmSS(tm - 1, 0), GetTmSS(tm - 1, 1), 15, 15, 1);
		}
		if (tiku >= 0) {
			if (tiku == 0) {
				DrawImageQtoH(g, menuImage[103], _x - 1, _y, 9, 0, 9, 26, 1);
			} else if (tiku == 1) {
				DrawImageQtoH(g, menuImage[103], _x - 1, _y, 0, 0, 9, 26, 1);
			} else if (tiku == 2) {
				DrawImageQtoH(g, menuImage[103], _x - 1, _y, 18, 0, 9, 26, 1);
			}
		}
	}

	/**
	 * With o == 1, x and y are relative to the screen offset in SS_PARM[5] and SS_PARM[6].
	 */
	void DrawTeamFlagSS(Graphics g, int team, int x, int y, int frame, int o) {
		if (o == 1) {
			x += SS_PARM[5];
			y += SS_PARM[6];
		}

		int x2 = getQvgaToHvga(x, false);
		int y2 = getQvgaToHvga(y, false);

		int size = getQvgaToHvga(15, false);

		setEnabledGeometric(false);

		// A negative frame means no border. Otherwise it is 0xRRGGBB, filled one pixel larger on
		// each side than the icon.
		if (frame >= 0) {
			g.setColor(Graphics.getColorOfRGB((frame >> 16) & 0xff, (frame >> 8) & 0xff, frame & 0xff));
			g.fillRect(x2 - 1, y2 - 1, size + 2, size + 2);
		}
		if (team >= 0) {
			int sx = getQvgaToHvga(GetTmSS(team, 0), false);
			int sy = getQvgaToHvga(GetTmSS(team, 1), false);
			g.drawImage(menuImage[41], x2, y2, sx, sy, size, size);
		}
		setEnabledGeometric(true);

		// The touch area uses the unconverted 15x15 coordinates.
		TouchSystem.setTouchBank(g, x, y, 15, 15);
	}

	void DrawTeamFlagL(int team, int x, int y, boolean dep) {
		x = getQvgaToHvga(SS_PARM[5] + x, false);
		if (dep) {
			x += cnvImageSize(21, false);
		}
		y = getQvgaToHvga(SS_PARM[6] + y, false);
		if (dep) {
			y += cnvImageSize(22, false);
		}

		// A team from 30 up is replaced by the team number stored in its record, minus 1. A result
		// below 0 draws nothing.
		if (team >= 30) {
			team = m_System[59112 + (team - 30) * 169] - 1;
		}

		if (team >= 0) {
			int x2 = cnvImageSize(ppx[team][0], false);
			int y2 = cnvImageSize(ppx[team][1], false);
			int size = cnvImageSize(64, false);

			setEnabledGeometric(false);
			// Source cells come from ppx. Teams 0 to 13 use menuImage[39], the rest use
			// menuImage[133].
			if (team < 14) {
				g.drawImage(menuImage[39], x, y, x2, y2, size, size);
			} else {
				g.drawImage(menuImage[133], x, y, x2, y2, size, size);
			}
			setEnabledGeometric(true);
		}
	}

	/**
	 * Shows the two win counts as they stood at schedule entry dd. It starts from the totals in
	 * m_System and removes each result of the same game type (0x80, 0x81 or 0x82) found in up to 8
	 * or 10 later entries. The walk stops at SH_DATA_LENGTH or at m_System[72].
	 */
	void DrawWinLose(int dd, int side, int x, int y) {
		int win_1;
		int win_2;
		int team;

		if ((SCH_DATA[dd][22] & 0xff) == 0x80) {
			win_1 = m_System[side * 2 + 174];
			win_2 = m_System[side * 2 + 175];
			for (int i = 1; i < 9; i++) {
				if (dd + i >= SH_DATA_LENGTH) {
					break;
				}
				if (m_System[72] <= dd + i) {
					break;
				}
				int kk = 0;
				// kk is 1 when that later game's team matches the reference team. This decides
				// which count the win is taken from.
				if ((SCH_DATA[dd + i][side * 5 + 2] & 0xff) == (int) (m_System[side * 2 + 199] & 0xff)) {
					kk = 1;
				}
				if ((SCH_DATA[dd + i][22] & 0xff) == 0x80 && (SCH_DATA[dd + i][side * 5 + 2] & 0xff) > 0) {
					team = SCH_DATA[dd + i][side * 5 + 5] & 0xff;
					int retTeam = SCH_DATA[dd + i][side * 5 + 6] & 0xff;

					// Column side*5+5 is compared with side*5+6, and the higher one's count loses
					// one. Equal values change nothing.
					if (team > retTeam) {
						if (kk == 0) {
							win_1--;
						} else {
							win_2--;
						}
					} else if (team < retTeam) {
						if (kk == 0) {
							win_2--;
						} else {
							win_1--;
						}
					}
				}
			}
			// Clamped so that entries not covered by the totals cannot show a negative count.
			if (win_1 < 0) {
				win_1 = 0;
			}
			if (win_2 < 0) {
				win_2 = 0;
			}
			// The counts are swapped so that win_1 belongs to entry dd's own team.
			if (SCH_DATA[dd][side * 5 + 2] != m_System[side * 2 + 199]) {
				int retValue;
				retValue = win_1;
				win_1 = win_2;
				win_2 = retValue;
			}
			DrawImage(g, menuImage[94], x, y, 1);
			DrawNumber6(win_1, 1, x + 14, y);

			DrawImage(g, menuImage[94], x + 34, y, 1);
			DrawNumber6(win_2, 1, x + 48, y);
		} else if ((SCH_DATA[dd][22] & 0xff) == 0x81) {
			win_1 = m_System[side * 2 + 182];
			win_2 = m_System[side * 2 + 183];
			for (int i = 1; i < 11; i++) {
				if (dd + i >= SH_DATA_LENGTH) {
					break;
				}
				if (m_System[72] <= dd + i) {
					break;
				}
				int kk = 0;
				if (SCH_DATA[dd + i][side * 5 + 2] == m_System[side * 2 + 211]) {
					kk = 1;
				}
				if ((SCH_DATA[dd + i][22] & 0xff) == 0x81 && (SCH_DATA[dd + i][side * 5 + 2] & 0xff) > 0) {
					team = SCH_DATA[dd + i][side * 5 + 5] & 0xff;
					int retTeam = SCH_DATA[dd + i][side * 5 + 6] & 0xff;

					if (team > retTeam) {
						if (kk == 0) {
							win_1--;
						} else {
							win_2--;
						}
					} else if (team < retTeam) {
						if (kk == 0) {
							win_2--;
						} else {
							win_1--;
						}
					}

				}
			}
			if (win_1 < 0) {
				win_1 = 0;
			}
			if (win_2 < 0) {
				win_2 = 0;
			}
			if (SCH_DATA[dd][side * 5 + 2] != m_System[side * 2 + 211]) {
				int retValue;
				retValue = win_1;
				win_1 = win_2;
				win_2 = retValue;
			}
			DrawImage(g, menuImage[94], x, y, 1);
			DrawNumber6(win_1, 1, x + 14, y);

			DrawImage(g, menuImage[94], x + 34, y, 1);
			DrawNumber6(win_2, 1, x + 48, y);
		} else if ((SCH_DATA[dd][22] & 0xff) == 0x82) {
			win_1 = m_System[196];
			win_2 = m_System[197];
			// In this type the columns are fixed at 2, 5 and 6 whatever side is.
			for (int i = 1; i < 11; i++) {
				if (dd + i >= SH_DATA_LENGTH) {
					break;
				}
				if (m_System[72] <= dd + i) {
					break;
				}
				int kk = 0;
				if ((SCH_DATA[dd + i][2] & 0xff) == (int) (m_System[217] & 0xff)) {
					kk = 1;
				}
				if ((SCH_DATA[dd + i][22] & 0xff) == 0x82 && (SCH_DATA[dd + i][2] & 0xff) > 0) {
					team = SCH_DATA[dd + i][5] & 0xff;
					int retTeam = SCH_DATA[dd + i][6] & 0xff;

					if (team > retTeam) {
						if (kk == 0) {
							win_1--;
						} else {
							win_2--;
						}
					} else if (team < retTeam) {
						if (kk == 0) {
							win_2--;
						} else {
							win_1--;
						}
					}
				}
			}
			if (win_1 < 0) {
				win_1 = 0;
			}
			if (win_2 < 0) {
				win_2 = 0;
			}
			if (SCH_DATA[dd][side * 5 + 2] != m_System[217]) {
				int retValue;
				retValue = win_1;
				win_1 = win_2;
				win_2 = retValue;
			}
			DrawImage(g, menuImage[94], x, y, 1);
			DrawNumber6(win_1, 1, x + 14, y);

			DrawImage(g, menuImage[94], x + 54, y, 1);
			DrawNumber6(win_2, 1, x + 68, y);
		}
	}

	void DrawPenantError() {
		String[] str = {
			strDraw[220],
			strDraw[221],
			strDraw[222],
			null,
			strDraw[223],
		};
		FillRectARF(g, 20, 60, 200, 120, 0xFF0000, 0xa0, 1);
		DrawRect(g, 20, 60, 200, 120, 0xFF4000, 1);
		for (int i = 0; i < 5; i++) {
			DrawString(str[i], DrawCenter(str[i], 240), 80 + i * 16, 0xFFFF00, 0, 0, 1);
		}
	}

	void DrawPichData(int num, int pid, int DrawX) {
		int team;
		int power;
		int rpower;

		// The data shown is for the side opposite M_PARM[1].
		int team_t = (M_PARM[ 1 ] ^ 1);

		// Order entries hold 80 values with rpower at index 79. Bench entries hold 79 with rpower
		// at index 78. mem_data must hold at least 80.
		if (num == 0) {
			for (int i = 0; i < 80; i++) {
				mem_data[i] = MEM_ORDER[team_t][pid][i];
			}
			rpower = mem_data[79];
		} else {
			for (int i = 0; i < 79; i++) {
				mem_data[i] = MEM_PSUB[team_t][pid][i];
			}
			rpower = mem_data[78];
		}

		DrawNumber3(KmhtoMph(mem_data[11]), 3, DrawX + 4, 29);

		DrawImage(g, menuImage[43], DrawX + 4, 52, changeSTpower(mem_data[13]) * 10, 0, 10, 10, 1);
		DrawNumber3(mem_data[13], 3, DrawX + 15, 54);

		DrawImage(g, menuImage[43], DrawX + 4, 78, changeCTpower(mem_data[12]) * 10, 0, 10, 10, 1);
		DrawNumber3(mem_data[12], 3, DrawX + 15, 80);

		DrawImage(g, menuImage[44], DrawX + 65, 9, rpower * 14, 0, 14, 14, 1);
		DrawImage(g, menuImage[15], DrawX + 80, 11, mem_data[7] * 11, 0, 11, 11, 1);
		DrawImage(g, menuImage[14], DrawX + 91, 11, 0, mem_data[9] * 11, 26, 11, 1);

		if (MENU_PM[1] == 1) {
			if (team_t == DOF) {
				team = MENU_PM[3];
			} else {
				team = MENU_PM[4];
			}
			if (AsianTeam(team)) {
				if (num == 0) {
					int ret = 0;
					if (PSK_PARM[team_t][3] > 0) {
						// Percentage of PSK_PARM[0] over PSK_PARM[3], skipped when the divisor is
						// 0. For example, 45 of 60 gives 75, drawn as a 37-pixel bar.
						ret = (PSK_PARM[team_t][0] * 100) / PSK_PARM[team_t][3];
					}
					power = ret;
				} else {
					power = 100;
				}
			} else {
				power = GetRESULT(team, mem_data[2], 278);
			}
		} else {
			if (num == 0) {
				int ret = 0;
				if (PSK_PARM[team_t][3] > 0) {
					ret = (PSK_PARM[team_t][0] * 100) / PSK_PARM[team_t][3];
				}
				power = ret;
			} else {
				power = 100;
			}
		}
		// Only negatives are clamped. A value over 100 draws a bar wider than 50.
		if (power < 0) {
			power = 0;
		}
		FillRect(g, DrawX + 65, 26, power / 2, 4, 0xFFFF00, 1);

		DrawPichStatus(mem_data, DrawX, 0);
	}
}
