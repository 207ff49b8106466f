package com.landezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The shortest season (30 games) played in auto mode ends in the awards, then the hub. */
public class PennantAwardsTest extends PennantHost {
	@Test
	public void theLastDayOpensTheAwardsWhichScrollAndReturnToTheHub() {
		startToTitle();
		toMainMenu();
		openPennant(5);
		startShortSeason();
		setPlayMode(2);

		int days = Main.gameMain.SCH_DATA_CNT;
		for (int d = 0; d < days - 1; d++) playAutoDay();
		press("center");
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 17, 10000));

		// Every team has played its 30 games.
		assertEquals(days, sys(72) & 255);
		for (int slot = 0; slot < 30; slot++) {
			int played = (sys(84 + slot * 3) & 255) + (sys(85 + slot * 3) & 255) + (sys(86 + slot * 3) & 255);
			assertEquals("slot " + slot, 30, played);
		}

		// The league table scrolls (five rows shown) with up and down.
		press("down");
		assertEquals(1, GameCanvas.m_Integer[7]);
		press("up");
		assertEquals(0, GameCanvas.m_Integer[7]);

		press("center");
		press("center");
		waitScreen(10);
	}
}
