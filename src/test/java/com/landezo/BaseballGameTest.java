package com.landezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * An exhibition game of the fewest innings the rules offer, started from the setup and played
 * with keys as a user plays it: he throws every pitch and swings at every pitch, the CPU does the
 * rest. It must reach the result, the post-game menu and both stats lists, then the main menu.
 */
public class BaseballGameTest extends Host {
	static final int CENTER = keyCode("center");

	@Test
	public void shortExhibitionPlaysFromTheFirstPitchToTheStats() throws Exception {
		startToTitle();
		select(27);
		select(5);
		// Team select takes the home team, then the visitors.
		key(CENTER);
		select(7);
		select(8);
		select(9);
		// Rules: innings (row 2) down to the fewest, extra innings (row 3) off, back up to OK.
		for (String k : "down down down right down right up up up up".split(" ")) key(keyCode(k));
		assertEquals(0, GameCanvas.m_System[59003]);
		assertEquals(1, GameCanvas.m_System[59004]);
		select(15);
		select(16);
		select(37);
		key(CENTER);
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 13 && GameCanvas.m_Integer[4] == 1, 40000));

		// Counts: [0] pitches the user threw that were called or hit, [1] pitches he faced.
		int[] pitches = new int[2];
		boolean inPlay = false, ran = false;
		int halves = 0;
		int lastCount = 0;
		long end = System.currentTimeMillis() + 600000;
		while (GameCanvas.m_Integer[4] != 12) {
			assertTrue("no result, state " + GameCanvas.m_Integer[4], System.currentTimeMillis() < end);
			int s4 = GameCanvas.m_Integer[4];
			int[] m = GameCanvas.M_PARM;
			int count = m[2] + m[3] * 4 + m[4] * 16;
			if (count != lastCount && s4 != 3) pitches[GameCanvas.m_Integer[2]]++;
			lastCount = count;
			if (s4 == 2) {
				inPlay = true;
				for (int i = 9; i <= 12; i++)
					ran |= GameCanvas.PY_PARM[i][5] == 8 && GameCanvas.PY_PARM[i][0] == 3;
			}
			if (s4 != 2) {
				if (s4 == 3) halves++;
				key(CENTER);
				run(s4 == 1 ? 500 : 300);
			} else {
				run(100);
			}
		}
		assertTrue("the user threw no pitch", pitches[0] > 0);
		assertTrue("the user faced no pitch", pitches[1] > 0);
		assertTrue("no ball in play", inPlay);
		assertTrue("no runner ran", ran);
		assertTrue("no change of sides", halves > 0);
		// The game ended in the second inning; each side's runs are the sum of its innings.
		assertEquals(1, GameCanvas.M_PARM[0]);
		for (int side = 0; side < 2; side++) {
			int sum = 0;
			for (int inning = 0; inning < 20; inning++) sum += GameCanvas.M_SCORE[side][inning];
			assertEquals(sum, GameCanvas.M_STATE[side][0]);
		}
		run(1000);
		shot("j5_result");

		// Result -> post-game menu (cursor on "end"), up to the stats row, stats list 0.
		key(CENTER);
		assertTrue(runUntil(() -> GameCanvas.m_Integer[4] == 13, 5000));
		assertEquals(1, GameCanvas.MENU_PM[7]);
		key(keyCode("up"));
		assertEquals(0, GameCanvas.MENU_PM[7]);
		key(CENTER);
		assertTrue(runUntil(() -> GameCanvas.m_Integer[4] == 14, 5000));
		assertEquals(0, GameCanvas.MENU_PM[9]);
		run(500);
		shot("j5_stats0");
		// 0x200 (left soft key) switches to the other list, 0x400 (right soft key) goes back.
		touch(WIDTH / 2, HEIGHT - 8);
		assertEquals(1, GameCanvas.MENU_PM[9]);
		run(500);
		shot("j5_stats1");
		touch(WIDTH - 20, HEIGHT - 8);
		assertTrue(runUntil(() -> GameCanvas.m_Integer[4] == 13, 5000));
		// Row 1 ends the game (SetGameResult) and the main menu comes back.
		key(keyCode("down"));
		assertEquals(1, GameCanvas.MENU_PM[7]);
		key(CENTER);
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 523 && GameCanvas.MENU_PM[0] == 27, 20000));
	}
}
