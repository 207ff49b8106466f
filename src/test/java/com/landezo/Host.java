package com.landezo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host: plays the phone's part for the game under Robolectric. It builds the activity,
 * gives Main a surface that draws into a bitmap, runs the game in real time while idling the
 * main looper, and feeds keys and touches as a user would.
 *
 * Script words, in order: up, down, left, right, center, back (a key press); hold:KEY:MS;
 * touch:X,Y (a tap at surface pixels); wait:MS; title (run until the title screen shows, at
 * most 90 s); shot:NAME (frames/NAME.png); yes, no (answer
 * the quit dialog); restart (quit as a user does, then start the app again); playball:MS[:N]
 * (in a game, the centre key every MS ms while no ball is in play, until the result shows;
 * every N-th step a frame playNNNN). GameHost runs a script from the command line; the job
 * tests extend this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Host.ShadowBitmapSurfaceView.class)
public abstract class Host {
	static final int WIDTH = 480;
	static final int HEIGHT = 320;

	ActivityController<landezo> controller;
	landezo activity;
	File frames = new File(System.getProperty("frames", "frames"));

	/** A SurfaceHolder whose canvas draws into a bitmap; each posted frame is kept. */
	public static class BitmapHolder implements SurfaceHolder {
		final List<Callback> callbacks = new ArrayList<>();
		final Bitmap back = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		final Bitmap front = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		int posted;

		@Override public void addCallback(Callback callback) { callbacks.add(callback); }
		@Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) { }
		@Override public void setFixedSize(int width, int height) { }
		@Override public void setSizeFromLayout() { }
		@Override public void setFormat(int format) { }
		@Override public void setKeepScreenOn(boolean screenOn) { }
		@Override public Canvas lockCanvas() { return new Canvas(back); }
		@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		@Override public Surface getSurface() { return null; }
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, WIDTH, HEIGHT); }

		@Override public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (front) {
				new Canvas(front).drawBitmap(back, 0, 0, null);
				posted++;
			}
		}

		void created() {
			for (Callback c : new ArrayList<>(callbacks)) {
				c.surfaceCreated(this);
				c.surfaceChanged(this, 1, WIDTH, HEIGHT);
			}
		}
	}

	@Implements(SurfaceView.class)
	public static class ShadowBitmapSurfaceView extends ShadowSurfaceView {
		final BitmapHolder holder = new BitmapHolder();

		@Implementation
		@Override
		protected SurfaceHolder getHolder() { return holder; }
	}

	/** Creates the activity, lays out Main and hands it its surface. */
	void start() {
		// Each loop of a looping player doubles ShadowMediaPlayer's queued events (its completion
		// event restarts the player and schedules again), which floods the main looper within a
		// minute; a one-hour length keeps a run from ever reaching the end of a track.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(landezo.class).setup();
		activity = controller.get();
		activity.m_Main.requestFocus();
		holder().created();
	}

	BitmapHolder holder() {
		return ((ShadowBitmapSurfaceView) shadowOf(activity.m_Main)).holder;
	}

	/** Lets the game run for ms of real time while the main looper handles its messages. */
	void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			SystemClock.sleep(0);
			try { Thread.sleep(10); } catch (InterruptedException e) { return; }
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Runs the game until the condition holds; false when it does not within ms. */
	boolean runUntil(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			run(50);
		}
		return true;
	}

	/** Boots to the title screen (state 265). */
	void startToTitle() {
		start();
		title();
	}

	/** Runs the game until the title screen (state 265) shows; fails with the state after 90 s. */
	void title() {
		if (!runUntil(() -> GameCanvas.m_Integer[0] == 265, 90000))
			throw new AssertionError("no title, state " + GameCanvas.m_Integer[0]);
	}

	void key(int code, long holdMs) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run(holdMs);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run(150);
	}

	void key(int code) {
		key(code, 120);
	}

	void touch(int x, int y) {
		long t = SystemClock.uptimeMillis();
		activity.m_Main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		run(120);
		activity.m_Main.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y, 0));
		run(150);
	}

	/** A key, then waits until the condition holds. */
	void press(String name, BooleanSupplier until) {
		key(keyCode(name));
		assertTrue("after " + name + ", state " + GameCanvas.m_Integer[4] + ", screen " + GameCanvas.MENU_PM[0],
				runUntil(until, 8000));
	}

	/** The centre key, then waits until menu screen MENU_PM[0] is open. */
	void select(int screen) {
		key(keyCode("center"));
		assertTrue("screen " + GameCanvas.MENU_PM[0], runUntil(() -> GameCanvas.MENU_PM[0] == screen, 8000));
	}

	/** The right soft key (0x400, bottom right), then waits until menu screen MENU_PM[0] is open. */
	void soft(int screen) {
		touch(WIDTH - 20, HEIGHT - 8);
		assertTrue("screen " + GameCanvas.MENU_PM[0], runUntil(() -> GameCanvas.MENU_PM[0] == screen, 5000));
	}

	/** Answers the quit dialog that BACK opened. */
	void answer(boolean yes) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		run(300);
	}

	/** Quits as a user does and waits until the game has saved and closed. */
	void quit() {
		key(KeyEvent.KEYCODE_BACK);
		answer(true);
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) run(100);
	}

	Bitmap frame() {
		synchronized (holder().front) {
			return holder().front.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	void shot(String name) throws Exception {
		frames.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(frames, name + ".png"))) {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static int keyCode(String name) {
		switch (name) {
			case "up": return KeyEvent.KEYCODE_DPAD_UP;
			case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
			case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
			case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
			case "center": return KeyEvent.KEYCODE_DPAD_CENTER;
			case "back": return KeyEvent.KEYCODE_BACK;
			default: throw new IllegalArgumentException("unknown key " + name);
		}
	}

	/** Runs a script of the words described above. */
	void play(String script) throws Exception {
		for (String word : script.trim().split("\\s+")) {
			String[] w = word.split(":");
			switch (w[0]) {
				case "": break;
				case "wait": run(Long.parseLong(w[1])); break;
				case "title": title(); break;
				case "shot": shot(w[1]); break;
				case "yes": answer(true); break;
				case "no": answer(false); break;
				case "restart": quit(); start(); break;
				case "hold": key(keyCode(w[1]), Long.parseLong(w[2])); break;
				case "playball": {
					long end = System.currentTimeMillis() + 900000;
					for (int i = 1; !(GameCanvas.m_Integer[0] == 13 && GameCanvas.m_Integer[4] == 12) && System.currentTimeMillis() < end; i++) {
						if (GameCanvas.m_Integer[4] != 2) key(keyCode("center"));
						run(Long.parseLong(w[1]));
						if (w.length > 2 && i % Integer.parseInt(w[2]) == 0) shot(String.format("play%04d", i));
					}
					break;
				}
				case "touch": {
					String[] xy = w[1].split(",");
					touch(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
					break;
				}
				default: key(keyCode(w[0]));
			}
		}
	}
}
