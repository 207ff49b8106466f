package com.landezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.KeyEvent;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** BACK's quit dialog, pause and resume, and quitting with a save that the next start reads. */
public class QuitTest extends Host {
	@Test
	public void backAsksPauseSuspendsAndYesSavesForTheNextStart() {
		startToTitle();

		key(KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Library.m_fDialog);
		answer(false);
		assertFalse(Library.m_fDialog);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(runUntil(() -> GameCanvas.m_Integer[0] == 523, 5000));

		assertEquals(1, timerTicks());
		controller.pause();
		assertTrue(runUntil(() -> !activity.m_Main.fActive, 3000));
		assertEquals(0, timerTicks());
		controller.resume();
		assertTrue(runUntil(() -> activity.m_Main.fActive, 3000));
		assertEquals(1, timerTicks());

		quit();
		assertTrue(activity.isFinishing());
		byte[] saved = FileSystem.UnZip("save", FileSystem.readFile("storage.dat"));

		Library.save_data = null;
		startToTitle();
		// Each boot counts down the upper nibble of byte 0; a start without the save would write
		// the first-run defaults instead.
		assertEquals(saved[0] - 0x10, Library.save_data[0]);
		assertArrayEquals(Arrays.copyOfRange(saved, 1, 78308), Arrays.copyOfRange(Library.save_data, 1, 78308));
	}

	/** The timer's ticks queued on the main looper: one while the activity runs, none while it is paused. */
	static int timerTicks() {
		StringBuilder queue = new StringBuilder();
		Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
		return queue.toString().split("TimerHandler", -1).length - 1;
	}
}
