package com.landezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A new season with an edited team placed in a league slot, continued after a restart, then a new one. */
public class PennantEntryTest extends PennantHost {
	@Test
	public void newSeasonWithAnEditedTeamIsSavedAndContinuesAfterARestart() {
		startToTitle();
		toMainMenu();

		// Team edit: slot 0, new, base team 1, save (screen 31 entry 4).
		press("down");
		press("down");
		assertEquals(3, GameCanvas.MENU_PM[1]);
		press("center");
		waitScreen(3);
		press("center");
		waitScreen(19);
		press("center");
		waitScreen(30);
		press("center");
		waitScreen(31);
		press("left");
		press("center");
		waitScreen(19);
		assertEquals(1, sys(59112));
		softBack();
		waitScreen(3);
		softBack();
		waitScreen(27);

		// Pennant with no season: straight to team select. Entry 30 places edited teams.
		press("up");
		press("center");
		waitScreen(5);
		press("up");
		assertEquals(30, GameCanvas.MENU_PM[3]);
		press("center");
		waitScreen(6);
		press("center");
		assertEquals(31, sys(41));
		press("down");
		press("center");
		waitScreen(5);
		press("right");
		assertEquals(0, GameCanvas.MENU_PM[3]);
		startShortSeason();

		// The season is saved with team 1's slot holding edited team 31 and the 30-day schedule.
		GameCanvas game = Main.gameMain;
		assertEquals(1, sys(14));
		assertEquals(1, sys(39));
		assertEquals(30, game.SCH_DATA_CNT);
		assertEquals(30, Library.save_data[40960]);
		assertEquals(31, Library.save_data[41]);
		assertEquals(0, sys(72));

		setPlayMode(2);
		playAutoDay();
		byte[] day1 = GameCanvas.SCH_DATA[0].clone();
		quit();

		Library.save_data = null;
		startToTitle();
		assertEquals(1, sys(14));
		toMainMenu();
		openPennant(1);
		// Continue (entry 0) reloads the schedule with day 0's scores and goes on at day 1.
		assertEquals(0, GameCanvas.MENU_PM[2]);
		press("center");
		waitScreen(10);
		assertEquals(1, sys(72) & 255);
		assertEquals(31, sys(41));
		assertEquals(30, Main.gameMain.SCH_DATA_CNT);
		assertTrue(java.util.Arrays.equals(day1, GameCanvas.SCH_DATA[0]));
		// The hub still shows the last day's results (byte 74 = auto + 3) until a select.
		assertEquals(5, sys(74));
		press("center");
		assertEquals(2, sys(74));
		playAutoDay();
		assertEquals(2, sys(72) & 255);

		// New game (entry 1) asks first; yes clears the season and opens team select.
		softBack();
		waitScreen(27);
		press("center");
		waitScreen(1);
		press("down");
		press("center");
		assertEquals(1, GameCanvas.Temp_Work[0]);
		if (GameCanvas.Temp_Work[1] != 0) press("left");
		press("center");
		waitScreen(5);
		assertEquals(0, sys(14));
		assertEquals(0, sys(72));
		assertEquals(1, sys(59112));
	}
}
