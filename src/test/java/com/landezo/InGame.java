package com.landezo;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Start of the pause menu tests: an exhibition with the default choices, then the pause menu by the time key. */
public abstract class InGame extends Host {
	static int[] pm = GameCanvas.MENU_PM;

	/** From the title through the setup screens with select only (teams 1 and 15, bat first) to play. */
	void startExhibition() {
		startToTitle();
		key(keyCode("center"));
		assertTrue(runUntil(() -> pm[0] == 27, 8000));
		press("center", () -> pm[0] == 5);
		press("center", () -> pm[7] == 1);
		press("center", () -> pm[0] == 7);
		press("center", () -> pm[0] == 8);
		press("center", () -> pm[0] == 9);
		press("center", () -> pm[0] == 15);
		press("center", () -> pm[0] == 16);
		press("center", () -> pm[0] == 37);
		key(keyCode("center"));
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 13 && GameCanvas.m_Integer[4] == 1, 60000));
	}

	/**
	 * Touches the left soft key (0x200, "Time", bottom centre) while play waits for a pitch, until
	 * the user's pause menu is open (state 4 with no computer change pending in G_PARM[5]).
	 */
	void pause() {
		for (int i = 0; i < 8; i++) {
			assertTrue(runUntil(() -> GameCanvas.m_Integer[4] == 1 && Library.softLeft != null
					&& Library.softLeft.length() > 0, 60000));
			touch(WIDTH / 2, HEIGHT - 8);
			if (runUntil(() -> GameCanvas.m_Integer[4] == 4 && GameCanvas.G_PARM[5] == 0, 6000)) return;
		}
		fail("the time key did not open the pause menu");
	}
}
