/*
 * Boots the app and logs each change of the state m_Integer[0] until it reaches 20, then checks
 * that the path began at 0 and passed 3, that the team tables loaded, and that the save file was
 * written.
 */
package com.landezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Boot and resource loading, from the start of the activity to the sound install. */
public class BootTest extends Host {
	@Test
	public void bootLoadsTheResourcesAndWritesTheFirstSave() {
		start();
		List<Integer> states = new ArrayList<>();
		assertTrue(runUntil(() -> {
			int s = GameCanvas.m_Integer[0];
			// Appends a state only when it differs from the last one, so the list holds the
			// sequence of states rather than one entry per poll.
			if (states.isEmpty() || states.get(states.size() - 1) != s) states.add(s);
			return s >= 20;
		}, 60000));
		assertEquals(0, (int) states.get(0));
		assertTrue(states.toString(), states.indexOf(3) > 0);
		assertEquals(750, GameCanvas.TEAM_DATA.length);
		assertEquals(30, GameCanvas.TeamNames.length - 1);
		assertTrue(FileSystem.checkFile("storage.dat"));
	}
}
