package com.landezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The exhibition setup screens and the pre-game lineup, from the main menu to the first pitch. */
public class ExhibitionSetupTest extends Host {
	static int[] pm = GameCanvas.MENU_PM;

	int[] order(int side) {
		int[] ids = new int[10];
		for (int i = 0; i < 10; i++) ids[i] = GameCanvas.MEM_ORDER[side][i][2];
		return ids;
	}

	@Test
	public void twoTeamsAChangedLineupAndTheFirstPitch() {
		startToTitle();
		key(keyCode("center"));
		assertTrue(runUntil(() -> pm[0] == 27, 8000));
		press("center", () -> pm[0] == 5);
		touch(WIDTH - 20, HEIGHT - 8);
		assertTrue("back to the main menu", runUntil(() -> pm[0] == 27, 8000));
		press("center", () -> pm[0] == 5);

		// Team selection: the first pick, the same team again (refused), then another team.
		press("right", () -> pm[3] == 1);
		press("right", () -> pm[3] == 2);
		press("center", () -> pm[7] == 1 && pm[4] == 14);
		press("up", () -> pm[4] == 4);
		press("left", () -> pm[4] == 3);
		press("left", () -> pm[4] == 2);
		key(keyCode("center"));
		press("right", () -> pm[4] == 3);
		assertEquals("the same team twice is refused", 1, pm[7]);
		assertEquals(5, pm[0]);
		press("center", () -> pm[0] == 7);
		soft(5);
		press("center", () -> pm[7] == 1 && pm[4] == 14);
		press("up", () -> pm[4] == 4);
		press("left", () -> pm[4] == 3);
		press("center", () -> pm[0] == 7);

		// Side (bat first), stadium, rules: DH off is written to bytes 59000-59007.
		press("center", () -> pm[0] == 8);
		soft(7);
		press("center", () -> pm[0] == 8);
		press("center", () -> pm[0] == 9 && pm[8] == 7);
		press("down", () -> pm[8] == 0);
		press("right", () -> GameCanvas.m_System[59000] == 1);
		press("up", () -> pm[8] == 7);
		press("center", () -> pm[0] == 15);
		assertEquals(1, Library.save_data[59000]);

		// Options, then the lineup.
		soft(9);
		press("center", () -> pm[0] == 15);
		press("center", () -> pm[0] == 16);
		soft(15);
		press("center", () -> pm[0] == 16);
		GameCanvas game = Main.gameMain;
		int side = game.DOF;
		assertEquals(0, side);
		int[] ids = order(side);

		// Batting order: swap the first and the third batter (ChangePlayer2).
		press("right", () -> pm[7] == 0);
		press("center", () -> pm[7] == 2);
		assertEquals(0, pm[10]);
		press("down", () -> pm[10] == 1);
		press("down", () -> pm[10] == 2);
		press("center", () -> pm[7] == 0);
		int[] swapped = ids.clone();
		swapped[0] = ids[2];
		swapped[2] = ids[0];
		assertArrayEquals(swapped, order(side));

		// Starting pitcher (17): the second reliever takes the pitcher's place.
		press("left", () -> pm[7] == 4);
		press("up", () -> pm[8] == 1);
		press("center", () -> pm[0] == 17);
		int pitcher = GameCanvas.MEM_PDA[side];
		int reliever = GameCanvas.MEM_PSUB[side][1][2];
		press("right", () -> pm[9] == 1);
		press("center", () -> GameCanvas.MEM_ORDER[side][pitcher][2] == reliever);
		soft(16);

		// Bench (18): the first bench player comes in for the first batter.
		press("up", () -> pm[8] == 1);
		press("up", () -> pm[8] == 0);
		press("center", () -> pm[0] == 18);
		int bench = GameCanvas.MEM_BSUB[side][0][2];
		press("center", () -> pm[9] == 4);
		press("right", () -> pm[9] == 3);
		press("center", () -> GameCanvas.MEM_ORDER[side][0][2] == bench);
		soft(16);
		int[] lineup = order(side);
		swapped[pitcher] = reliever;
		swapped[0] = bench;
		assertArrayEquals(swapped, lineup);

		// Both lineups (37), back once, then play ball.
		press("center", () -> pm[0] == 37);
		soft(16);
		press("center", () -> pm[0] == 37);
		key(keyCode("center"));
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 12 || GameCanvas.m_Integer[0] == 13, 10000));
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 13, 30000));
		assertEquals(2, pm[3]);
		assertEquals(3, pm[4]);
		assertArrayEquals(lineup, order(side));
		assertEquals("the user bats first", 1, GameCanvas.m_Integer[2]);
	}
}
