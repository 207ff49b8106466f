package com.landezo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Sound install, logos and title; a touch on the title goes on to the main menu. */
public class TitleTest extends Host {
	@Test
	public void soundIsInstalledAndATouchLeavesTheTitle() {
		startToTitle();
		assertTrue(FileSystem.checkFile("14.dat"));
		assertTrue(FileSystem.checkFile("244.dat"));
		touch(WIDTH / 2, HEIGHT / 2);
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 523, 5000));
	}
}
