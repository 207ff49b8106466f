package com.landezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;

/**
 * The rules the play rests on, on the game's own methods of the GameCanvas the start built
 * (the game thread waits on the title meanwhile). A played game reaches these branches only by
 * chance, so each group sets up one situation and checks the call the code makes. Positions are
 * whole units (24.8 values >> 8): home (0,0), first base (140,-105), outfield at -z.
 */
public class BaseballRulesTest extends Host {
	@Rule
	public ErrorCollector rules = new ErrorCollector();

	GameCanvas game;
	int[] t, a, m;
	int[][] p;

	@Test
	public void theRulesOfPlay() {
		startToTitle();
		game = Main.gameMain;
		t = GameCanvas.T_PARM;
		a = GameCanvas.A_PARM;
		m = GameCanvas.M_PARM;
		p = GameCanvas.PY_PARM;
		rules.checkSucceeds(() -> { strikeZone(); return null; });
		rules.checkSucceeds(() -> { count(); return null; });
		rules.checkSucceeds(() -> { foulAndFair(); return null; });
		rules.checkSucceeds(() -> { forceOuts(); return null; });
		rules.checkSucceeds(() -> { tagOuts(); return null; });
		rules.checkSucceeds(() -> { homeRunFence(); return null; });
		GameCanvas.m_Integer[4] = 0;
	}

	/** A fresh play: nobody on base, no ball, count 0-0-0, a pitch on its way (state 1). */
	void clear() {
		for (int[] row : p) Arrays.fill(row, 0);
		Arrays.fill(t, 0);
		Arrays.fill(a, 0);
		Arrays.fill(m, 0);
		Arrays.fill(GameCanvas.B_PARM, 0);
		Arrays.fill(GameCanvas.D_PARM, 0);
		Arrays.fill(GameCanvas.LV_PARM, 0);
		game.M_JUDGEFLG = 0;
		t[21] = -1;
		GameCanvas.m_Integer[4] = 1;
		GameCanvas.G_PARM[0] = 2;
		GameCanvas.SM_PARM[5] = 0;
	}

	/** The umpire's call when a pitch aimed at (x, y) of the zone reaches the plate. */
	int pitch(int x, int y, boolean swing) {
		clear();
		m[2] = 2; // two strikes: no passed ball is drawn on a ball
		GameCanvas.LV_PARM[7] = 1; // no edge-of-zone animation
		GameCanvas.B_PARM[4] = swing ? 1 : 0;
		t[0] = 2;
		t[4] = 134;
		t[19] = 4 << 8;
		t[10] = x << 8;
		t[11] = y << 8;
		game.BallMain(0);
		return a[1];
	}

	void strikeZone() {
		assertEquals("middle", 6, pitch(0, 0, false));
		assertEquals("corner", 6, pitch(19, 20, false));
		assertEquals("other corner", 6, pitch(-19, -20, false));
		assertEquals("wide", 7, pitch(20, 0, false));
		assertEquals("wide left", 7, pitch(-20, 0, false));
		assertEquals("high", 7, pitch(0, -21, false));
		assertEquals("low", 7, pitch(0, 21, false));
		assertEquals("a swing and a miss is a strike", 6, pitch(25, 0, true));
	}

	/** The umpire applies a call, shows it, and acts on the count when the show ends. */
	void call(int c) {
		a[0] = 1;
		a[1] = c;
		for (int i = 0; i < 300 && !(a[0] == 0 && a[1] == 0); i++) game.SinpanMain();
		assertTrue("the call " + c + " was not done", a[0] == 0 && a[1] == 0);
	}

	void count() {
		clear();
		call(6);
		assertEquals("strike one", 1, m[2]);
		call(3);
		assertEquals("a foul is strike two", 2, m[2]);
		call(3);
		assertEquals("a foul with two strikes is no strike", 2, m[2]);
		call(7);
		assertEquals("ball one", 1, m[3]);
		call(6);
		assertEquals("strike three is an out", 1, m[4]);
		assertEquals(0, m[2]);
		assertEquals(0, m[3]);
		call(7);
		call(7);
		call(7);
		assertEquals(3, m[3]);
		assertEquals(1, m[4]);
		call(7);
		assertTrue("ball four is a walk", (game.M_JUDGEFLG & 0x40) != 0);
		assertEquals("the walk starts a new count", 0, m[3]);
		assertEquals(1, m[4]);
	}

	void foulAndFair() {
		// The lines run from home through first (x>0) and third base: z = -0.75|x|.
		assertFalse(game.CheckFoulArea(100 << 8, -100 << 8));
		assertTrue(game.CheckFoulArea(100 << 8, -60 << 8));
		assertFalse(game.CheckFoulArea(-100 << 8, -100 << 8));
		assertTrue(game.CheckFoulArea(-100 << 8, -60 << 8));
		assertFalse(game.CheckFoulArea(0, -5 << 8));
		assertTrue("behind the plate", game.CheckFoulArea(0, 10 << 8));
		// A batted ball that first comes down in foul ground is a foul; in fair ground it is fair.
		clear();
		t[20] = 1;
		t[2] = 100 << 8;
		t[12] = -40 << 8;
		game.CheckFareFoul();
		assertEquals("foul call", 3, a[1]);
		assertTrue((t[20] & 4) != 0);
		clear();
		t[20] = 1;
		t[2] = 20 << 8;
		t[12] = -60 << 8;
		game.CheckFareFoul();
		assertEquals(0, a[1]);
		assertTrue("fair", (t[20] & 0x40000) != 0);
	}

	/** Runner r heads for base b (1-3, 0 home) and stands at (x, z). */
	void runner(int r, int b, int x, int z, boolean batter) {
		p[r][5] = 8;
		p[r][0] = 3;
		p[r][8] = b;
		p[r][14] = batter ? 0 : 1;
		p[r][1] = x << 8;
		p[r][2] = z << 8;
		p[r][9] = GameCanvas.BASER_POS[b][0];
		p[r][10] = GameCanvas.BASER_POS[b][1];
	}

	/** Fielder f holds the ball at (x, z). */
	void holder(int f, int x, int z) {
		p[f][1] = x << 8;
		p[f][2] = z << 8;
		p[f][0] = 5;
		t[21] = f;
	}

	boolean outOnTheWay(int r) {
		game.TergetRunBase(p[r][9], p[r][10], r);
		return p[r][5] == 9;
	}

	void forceOuts() {
		// The batter is forced at first: the first baseman on the bag with the ball gets him.
		clear();
		runner(9, 1, 110, -82, true);
		holder(2, 134, -105);
		assertTrue("batter forced at first", outOnTheWay(9));
		clear();
		runner(9, 1, 110, -82, true);
		holder(2, 120, -95);
		assertFalse("the fielder is off the bag", outOnTheWay(9));
		// A runner from first is forced at second while the batter runs.
		clear();
		runner(9, 1, 60, -45, true);
		runner(10, 2, 40, -180, false);
		holder(3, 4, -206);
		assertTrue("runner forced at second", outOnTheWay(10));
		// A runner from second with first base open is not forced at third.
		clear();
		runner(10, 3, -110, -130, false);
		holder(4, -134, -105);
		assertFalse("no force at third with first base open", outOnTheWay(10));
	}

	void tagOuts() {
		// Off the base, touched by the fielder with the ball: out. On the base: safe.
		clear();
		runner(10, 3, -110, -130, false);
		holder(5, -108, -131);
		assertTrue("tagged between bases", game.TatchPlayJudge(10));
		clear();
		runner(10, 3, -140, -105, false);
		p[10][0] = 2;
		holder(4, -138, -106);
		assertFalse("safe on the base", game.TatchPlayJudge(10));
		clear();
		runner(10, 3, -110, -130, false);
		holder(5, -60, -160);
		assertFalse("the fielder is out of reach", game.TatchPlayJudge(10));
	}

	/** The ball at (x, z) and height h hits the fence or flies over it. */
	void ballAtFence(int x, int z, int h, int flags) {
		clear();
		GameCanvas.m_Integer[4] = 2;
		GameCanvas.G_PARM[0] = 4;
		t[20] = flags;
		t[2] = x << 8;
		t[12] = z << 8;
		t[3] = h << 8;
		t[13] = 300;
		t[15] = 1000;
		game.WallMain();
	}

	void homeRunFence() {
		assertEquals("the centre field fence is at z=-600", -1, game.CheckWall(0, -595 << 8));
		assertTrue(game.CheckWall(0, -605 << 8) >= 0);
		ballAtFence(0, -605, 30, 0);
		assertTrue("over the centre field fence: home run", (t[20] & 0x8000) != 0);
		assertEquals(13, a[1]);
		ballAtFence(-300, -530, 30, 0);
		assertTrue("over the left field fence: home run", (t[20] & 0x8000) != 0);
		ballAtFence(0, -605, 10, 0);
		assertEquals("below the top of the fence: no home run", 0, t[20] & 0x8000);
		assertTrue("it hits the fence", (t[20] & 2) != 0);
		assertTrue("and comes back", t[15] < 0);
		ballAtFence(0, -605, 30, 1);
		assertEquals("a ball that bounced over the fence is no home run", 0, t[20] & 0x8000);
		ballAtFence(0, 75, 30, 0);
		assertEquals("over the backstop: no home run", 0, t[20] & 0x8000);
		assertNotEquals("but a foul", 0, t[20] & 4);
	}
}
