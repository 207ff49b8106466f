package com.landezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import org.junit.Test;

/**
 * Settings, an edited team, a pennant season and a suspended game that the game wrote are
 * in effect after the app is quit and started again.
 */
public class PersistenceTest extends Host {
	static final int SLOT0 = 59112;

	/** Moves the main menu's cursor to an item, as a user watching it would. */
	void menuTo(int item) {
		for (int i = 0; i < 5 && GameCanvas.MENU_PM[1] != item; i++)
			key(keyCode(GameCanvas.MENU_PM[1] > item ? "up" : "down"));
		assertEquals(item, GameCanvas.MENU_PM[1]);
	}

	void keys(String name, int n) {
		for (int i = 0; i < n; i++) key(keyCode(name));
	}

	@Test
	public void whatTheGameSavedIsInEffectAfterARestart() {
		startToTitle();
		select(27);

		menuTo(4);                        // options: volume 75%, saved
		select(4);
		keys("up", 4);
		key(keyCode("left"));
		keys("down", 4);
		select(27);

		menuTo(3);                        // team edit: slot 0 from base team 1, order swapped
		select(3);
		select(19);
		select(30);
		select(31);
		keys("right", 2);
		select(34);
		key(keyCode("center"));
		key(keyCode("down"));
		key(keyCode("center"));
		soft(31);
		key(keyCode("left"));
		select(19);
		byte[] slot = Arrays.copyOfRange(GameCanvas.m_System, SLOT0, SLOT0 + 169);
		soft(3);
		soft(27);

		menuTo(1);                        // pennant: a new season with team 1
		select(5);
		select(9);
		select(10);
		assertEquals(1, GameCanvas.m_System[14]);
		int pennantTeam = GameCanvas.m_System[39];
		soft(27);

		menuTo(0);                        // exhibition: a game starts and saves itself
		select(5);
		key(keyCode("center"));
		select(7);
		select(8);
		select(9);
		select(15);
		select(16);
		select(37);
		key(keyCode("center"));
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 13 && GameCanvas.m_System[63120] == 1, 30000));
		byte[] before = GameCanvas.m_System;
		quit();

		startToTitle();
		assertNotSame(before, GameCanvas.m_System);
		select(27);
		assertEquals(3, GameCanvas.m_System[1]);
		assertEquals(0.75f, shadowOf(MediaSystem.mp[Main.gameMain.PLAY_PORT[0]]).getLeftVolume(), 0.001f);

		menuTo(3);                        // the saved team, order and all, opens without a base team
		select(3);
		select(19);
		assertArrayEquals(slot, Arrays.copyOfRange(GameCanvas.m_System, SLOT0, SLOT0 + 169));
		select(31);
		soft(19);
		soft(3);
		soft(27);

		menuTo(1);                        // the season is offered to go on, and goes on
		select(1);
		select(10);
		assertEquals(pennantTeam, GameCanvas.m_System[39]);
		soft(27);

		menuTo(0);                        // the suspended game is offered and resumes
		select(2);
		key(keyCode("center"));
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 13, 30000));
	}
}
