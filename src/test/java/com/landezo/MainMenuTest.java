package com.landezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The main menu's cursor and its exit dialog. */
public class MainMenuTest extends Host {
	@Test
	public void cursorSkipsItemTwoAndTheRightSoftKeyOpensTheExitDialog() {
		startToTitle();
		key(keyCode("center"));
		assertTrue(runUntil(() -> GameCanvas.MENU_PM[0] == 27, 8000));
		GameCanvas game = Main.gameMain;
		key(keyCode("down"));
		assertEquals(1, GameCanvas.MENU_PM[1]);
		key(keyCode("down"));
		assertEquals(3, GameCanvas.MENU_PM[1]);
		key(keyCode("up"));
		assertEquals(1, GameCanvas.MENU_PM[1]);

		// The right soft key (0x400) opens the exit dialog with "no" highlighted.
		touch(WIDTH - 20, HEIGHT - 8);
		assertEquals(2, game.Temp_Work[0]);
		key(keyCode("center"));
		assertEquals(0, game.Temp_Work[0]);

		// Choosing "yes" ends the game.
		touch(WIDTH - 20, HEIGHT - 8);
		key(keyCode("left"));
		key(keyCode("center"));
		assertTrue(runUntil(() -> activity.isFinishing(), 10000));
	}
}
