package com.landezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A day in auto mode fills in the results, the standings and the records, and the hub shows them. */
public class PennantHubTest extends PennantHost {
	static int wins(int slot) {
		return sys(84 + slot * 3) & 255;
	}

	static int losses(int slot) {
		return sys(85 + slot * 3) & 255;
	}

	/** A season record of player pno of base team t (result codes 230-274, RankingSort2's layout). */
	static int result(int t, int pno, int code) {
		byte[] s = GameCanvas.m_System;
		return (short) (((s[t * 1350 + code + pno * 54] & 255) << 8) | (s[t * 1350 + code + pno * 54 + 1] & 255));
	}

	@Test
	public void anAutoDayFillsInResultsStandingsAndRecords() {
		startToTitle();
		toMainMenu();
		openPennant(5);
		startShortSeason();
		for (int slot = 0; slot < 30; slot++) assertEquals(0, wins(slot) + losses(slot));

		setPlayMode(2);
		playAutoDay();

		// Day 0's games carry scores (+5, +6); each decided game gave one win and one loss, a tie
		// one tie to each side.
		int games = 0, decided = 0, ties = 0, w = 0, l = 0, runs = 0;
		for (int i = 0; i < 15; i++) {
			byte[] day = GameCanvas.SCH_DATA[0];
			if (day[i * 5 + 2] <= 0 || day[i * 5 + 3] <= 0) continue;
			games++;
			runs += day[i * 5 + 5] + day[i * 5 + 6];
			if (day[i * 5 + 5] != day[i * 5 + 6]) decided++;
		}
		for (int slot = 0; slot < 30; slot++) {
			w += wins(slot);
			l += losses(slot);
			ties += sys(86 + slot * 3) & 255;
		}
		assertEquals(15, games);
		assertTrue(runs > 0);
		assertEquals(decided, w);
		assertEquals(decided, l);
		assertEquals(2 * (games - decided), ties);
		assertEquals(1, wins(0) + losses(0) + (sys(86) & 255));

		// Records: every team batted; nobody has more hits than at-bats.
		for (int t = 0; t < 30; t++) {
			int ab = 0;
			for (int p = 0; p < 25; p++) {
				ab += result(t, p, 254);
				assertTrue(result(t, p, 256) <= result(t, p, 254));
			}
			assertTrue("team " + t, ab >= 24);
		}

		// Standings (hub row 1): the player's division, best record first.
		press("right");
		press("center");
		waitScreen(12);
		int rows = GameCanvas.MENU_PM[10];
		boolean mine = false;
		for (int r = 0; r < rows; r++) {
			int slot = GameCanvas.RNK_WK[r][0];
			mine |= slot == 0;
			if (r > 0) assertTrue(wins(GameCanvas.RNK_WK[r - 1][0]) >= wins(slot));
		}
		assertTrue(mine);
		softBack();
		waitScreen(10);

		// Records (row 2): own team, batting; the list holds the day's at-bats of team 1.
		press("right");
		press("right");
		press("center");
		waitScreen(38);
		press("center");
		waitScreen(13);
		press("center");
		assertEquals(1, GameCanvas.MENU_PM[7]);
		int ab = 0;
		for (int r = 0; r < 25; r++) {
			assertEquals(0, GameCanvas.RANKSORT[r][0]);
			ab += GameCanvas.RANKSORT[r][3];
		}
		assertTrue(ab >= 24);
	}
}
