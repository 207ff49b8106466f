package com.landezo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A substitution from the pause menu shows in the batting order and in the play that goes on. */
public class PauseMenuTest extends InGame {
	@Test
	public void aPinchHitterTakesTheBattersPlaceInTheOrder() {
		startExhibition();
		GameCanvas game = Main.gameMain;
		int side = game.DOF;
		assertEquals("the user bats", 1, GameCanvas.m_Integer[2]);
		pause();
		int slot = GameCanvas.M_STATE[GameCanvas.M_PARM[1]][3];
		int batter = GameCanvas.MEM_ORDER[side][slot][2];
		int hitter = GameCanvas.MEM_BSUB[side][0][2];

		// 1 pinch hitter (state 7): the first bench player, then "yes" in the dialog.
		press("down", () -> GameCanvas.G_PARM[1] == 1);
		press("center", () -> GameCanvas.m_Integer[4] == 7);
		assertEquals(0, GameCanvas.G_PARM[2]);
		press("center", () -> game.SS_PARM[10] == 1);
		press("center", () -> GameCanvas.m_Integer[4] == 4);
		assertEquals(hitter, GameCanvas.MEM_ORDER[side][slot][2]);
		assertEquals("the batter goes to the bench", batter, GameCanvas.MEM_BSUB[side][0][2]);
		assertEquals(1, GameCanvas.MEM_BSUB[side][0][77]);

		// 2 pinch runner with nobody on base is refused: the menu stays and the order is unchanged.
		press("down", () -> GameCanvas.G_PARM[1] == 1);
		press("down", () -> GameCanvas.G_PARM[1] == 2);
		key(keyCode("center"));
		press("up", () -> GameCanvas.G_PARM[1] == 1);
		assertEquals(4, GameCanvas.m_Integer[4]);
		assertEquals(hitter, GameCanvas.MEM_ORDER[side][slot][2]);

		// 0 resume: play goes on with the pinch hitter at bat.
		press("up", () -> GameCanvas.G_PARM[1] == 0);
		press("center", () -> GameCanvas.m_Integer[4] == 1);
		assertEquals(slot, GameCanvas.M_STATE[GameCanvas.M_PARM[1]][3]);
		assertEquals(hitter, GameCanvas.MEM_ORDER[side][slot][2]);
	}
}
