package com.landezo;

import org.junit.Test;

/**
 * The start command: mvn -q test -Dtest=GameHost -Dscript="..." [-Dframes=DIR]. It starts the game,
 * plays the script (see Host) and at the end quits as a user does: BACK, then yes.
 */
public class GameHost extends Host {
	@Test
	public void play() throws Exception {
		start();
		play(System.getProperty("script", "wait:3000 shot:start"));
		if (!activity.isFinishing()) quit();
	}
}
