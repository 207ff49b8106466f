package com.landezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Quitting from the pause menu saves the game, and Exhibition brings it back. */
public class QuitResumeTest extends InGame {
	@Test
	public void theResumedGameHasTheSavedInningScoreAndCount() {
		startExhibition();
		GameCanvas game = Main.gameMain;
		// Let the computer pitch until the count has moved (the user does not swing).
		assertTrue(runUntil(() -> GameCanvas.M_PARM[2] + GameCanvas.M_PARM[3] + GameCanvas.M_PARM[4] > 0
				&& GameCanvas.m_Integer[4] == 1, 90000));
		pause();
		int[] inning = GameCanvas.M_PARM.clone();
		int[] score = {GameCanvas.M_STATE[0][0], GameCanvas.M_STATE[1][0], GameCanvas.M_STATE[0][3], GameCanvas.M_STATE[1][3]};

		// 5 quit: the dialog opens on "no"; "yes" saves and goes back to the main menu.
		for (int i = 1; i <= 5; i++) {
			int item = i;
			press("down", () -> GameCanvas.G_PARM[1] == item);
		}
		press("center", () -> GameCanvas.m_Integer[6] == 1);
		assertEquals(1, GameCanvas.m_Integer[7]);
		press("left", () -> GameCanvas.m_Integer[7] == 0);
		key(keyCode("center"));
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 523 && pm[0] == 27, 20000));
		assertEquals(1, GameCanvas.m_System[63120]);
		assertEquals(1, Library.save_data[63120]);

		// Exhibition now offers the suspended game (screen 2); "new game" asks first, "no" stays.
		press("center", () -> pm[0] == 2);
		press("down", () -> pm[2] == 1);
		press("center", () -> GameCanvas.Temp_Work[0] == 1);
		assertEquals(1, GameCanvas.Temp_Work[1]);
		press("center", () -> GameCanvas.Temp_Work[0] == 0);
		press("up", () -> pm[2] == 0);
		key(keyCode("center"));
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 13 && GameCanvas.m_Integer[4] == 1, 60000));

		for (int i = 0; i <= 4; i++) assertEquals("M_PARM[" + i + "]", inning[i], GameCanvas.M_PARM[i]);
		assertArrayEquals(score, new int[] {GameCanvas.M_STATE[0][0], GameCanvas.M_STATE[1][0], GameCanvas.M_STATE[0][3], GameCanvas.M_STATE[1][3]});
		assertEquals(1, GameCanvas.m_Integer[2]);
		assertEquals(0, game.DOF);

		// A resumed game waits in the pause menu (BaseBallPre sets TIMEPRE); Resume plays on.
		assertTrue(runUntil(() -> GameCanvas.m_Integer[4] == 4 && GameCanvas.G_PARM[5] == 0, 20000));
		press("center", () -> GameCanvas.m_Integer[4] == 1);
		assertEquals(inning[0], GameCanvas.M_PARM[0]);
	}
}
