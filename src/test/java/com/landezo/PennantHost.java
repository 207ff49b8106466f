package com.landezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Key paths shared by the pennant tests: each step waits for the screen it opens. */
public abstract class PennantHost extends Host {
	static byte sys(int i) {
		return GameCanvas.m_System[i];
	}

	void press(String name) {
		key(keyCode(name));
	}

	/** Softkey 0x400 (back), the right label at the bottom of the screen. */
	void softBack() {
		touch(WIDTH - 20, HEIGHT - 8);
	}

	void waitScreen(int screen) {
		assertTrue("screen " + screen + ", at " + GameCanvas.MENU_PM[0],
				runUntil(() -> GameCanvas.m_Integer[0] == 523 && GameCanvas.MENU_PM[0] == screen, 10000));
	}

	/** Title to the main menu's list. */
	void toMainMenu() {
		press("center");
		waitScreen(27);
	}

	/** Main menu item 1 (the list's cursor on item 0). */
	void openPennant(int screen) {
		press("down");
		assertEquals(1, GameCanvas.MENU_PM[1]);
		press("center");
		waitScreen(screen);
	}

	/** Team select (screen 5) with the cursor on the wanted team: the rules with 30 games, then the hub. */
	void startShortSeason() {
		press("center");
		waitScreen(9);
		// The rules open on OK (row 5); row 2 is the season length, which steps 130 -> 30.
		press("up");
		press("up");
		press("up");
		press("right");
		assertEquals(0, sys(36));
		press("down");
		press("down");
		press("down");
		press("center");
		waitScreen(10);
	}

	/** Hub row 6 (shown while the team has a game today) steps the play mode 0 manual, 1 watch, 2 auto. */
	void setPlayMode(int mode) {
		press("up");
		assertEquals(6, GameCanvas.MENU_PM[7]);
		while (sys(74) != mode) press("center");
		press("down");
		press("left");
		assertEquals(0, GameCanvas.MENU_PM[7]);
	}

	/** In auto mode: PLAY gives the day's results at once; the next select clears them. */
	void playAutoDay() {
		int day = sys(72) & 255;
		press("center");
		assertTrue(runUntil(() -> (sys(72) & 255) == day + 1 && sys(74) == 5, 10000));
		press("center");
		assertEquals(2, sys(74));
	}
}
