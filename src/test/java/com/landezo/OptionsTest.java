package com.landezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

/** The options of the main menu take effect at once, row 8 saves them and 0x400 restores them. */
public class OptionsTest extends Host {
	void keys(String name, int n) {
		for (int i = 0; i < n; i++) key(keyCode(name));
	}

	/** The volume the menu music plays at. */
	float musicVolume() {
		return shadowOf(MediaSystem.mp[Main.gameMain.PLAY_PORT[0]]).getLeftVolume();
	}

	@Test
	public void changedSettingsActAtOnceAreSavedAndBackRestores() {
		startToTitle();
		select(27);
		keys("down", 3);
		select(4);
		assertEquals(8, GameCanvas.MENU_PM[8]);
		assertEquals(1f, musicVolume(), 0.001f);
		ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));

		key(keyCode("down"));             // row 0, vibration
		key(keyCode("right"));
		assertEquals(1, GameCanvas.m_System[2]);
		assertEquals(0, vibrator.getMilliseconds());
		key(keyCode("right"));            // on again: the phone vibrates 4/15 s to show it
		assertEquals(0, GameCanvas.m_System[2]);
		assertEquals(266, vibrator.getMilliseconds());
		key(keyCode("right"));
		assertEquals(1, GameCanvas.m_System[2]);

		keys("down", 2);                  // row 2, fielding: manual
		key(keyCode("left"));
		assertEquals(1, GameCanvas.m_System[4]);
		keys("down", 2);                  // row 4, volume 4 -> 3: the music plays at 75%
		key(keyCode("left"));
		assertEquals(3, GameCanvas.m_System[1]);
		assertEquals(0.75f, musicVolume(), 0.001f);

		keys("down", 4);
		select(27);                       // row 8 saves bytes 0-13
		assertEquals(3, Library.save_data[1]);
		assertEquals(1, Library.save_data[2]);
		assertEquals(1, Library.save_data[4]);

		// Opened again, a change is undone by 0x400, the music's volume with it.
		select(4);
		keys("up", 4);
		key(keyCode("left"));
		assertEquals(2, GameCanvas.m_System[1]);
		assertEquals(0.5f, musicVolume(), 0.001f);
		touch(WIDTH - 20, HEIGHT - 8);
		assertTrue(runUntil(() -> GameCanvas.MENU_PM[0] == 27, 5000));
		assertEquals(3, GameCanvas.m_System[1]);
		assertEquals(0.75f, musicVolume(), 0.001f);
		assertEquals(3, Library.save_data[1]);
	}
}
