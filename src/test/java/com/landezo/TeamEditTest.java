package com.landezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

/** A new team with a changed batting order is saved and offered as team 30 in the exhibition. */
public class TeamEditTest extends Host {
	static final int SLOT0 = 59112;

	/** The order nibble the save gives the player with this serial in slot 0 (0: not in the order). */
	static int savedOrder(int serial) {
		for (int i = 0; i < 28; i++) {
			int a = SLOT0 + 1 + i * 6;
			if (((GameCanvas.m_System[a] & 0xff) << 8 | GameCanvas.m_System[a + 1] & 0xff) == serial)
				return GameCanvas.m_System[a + 4] & 0xf;
		}
		return -1;
	}

	@Test
	public void newTeamWithAChangedOrderIsSavedAndOfferedAsTeam30() {
		startToTitle();
		select(27);
		key(keyCode("down"));
		key(keyCode("down"));
		select(3);
		select(19);
		assertEquals(0, GameCanvas.m_System[SLOT0]);
		select(30);                       // an empty slot asks for a base team
		select(31);                       // base team 1
		key(keyCode("right"));
		key(keyCode("right"));
		select(34);                       // batting order
		int first = GameCanvas.ORDER_DH[0][0];
		int second = GameCanvas.ORDER_DH[0][1];
		key(keyCode("center"));           // take the first batter
		key(keyCode("down"));
		key(keyCode("center"));           // and swap him with the second
		assertEquals(second, GameCanvas.ORDER_DH[0][0]);
		assertEquals(first, GameCanvas.ORDER_DH[0][1]);
		soft(31);
		key(keyCode("left"));
		select(19);                       // SAVE (36) runs once and returns to the slots

		assertEquals(1, GameCanvas.m_System[SLOT0]);
		assertEquals(1, savedOrder(second));
		assertEquals(2, savedOrder(first));
		assertArrayEquals(Arrays.copyOfRange(GameCanvas.m_System, SLOT0, SLOT0 + 169),
				Arrays.copyOfRange(Library.save_data, SLOT0, SLOT0 + 169));

		soft(3);
		soft(27);
		key(keyCode("up"));
		key(keyCode("up"));
		assertEquals(0, GameCanvas.MENU_PM[1]);
		select(5);                        // exhibition team selection
		key(keyCode("down"));
		key(keyCode("down"));
		key(keyCode("down"));
		assertEquals(30, GameCanvas.MENU_PM[3]);
		key(keyCode("center"));           // the edited team is taken as the first team
		assertEquals(1, GameCanvas.MENU_PM[7]);
		select(7);                        // base team 1 as the second
		assertEquals(30, GameCanvas.MENU_PM[3]);
	}
}
