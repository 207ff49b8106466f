package com.landezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Deleting an edited team asks first, then empties its slot. */
public class TeamDeleteTest extends Host {
	static final int SLOT0 = 59112;

	@Test
	public void deleteAsksAndEmptiesTheSlot() {
		startToTitle();
		select(27);
		key(keyCode("down"));
		key(keyCode("down"));
		select(3);
		select(19);
		select(30);
		select(31);                       // a team from base team 1
		key(keyCode("left"));
		select(19);                       // saved as it is
		assertEquals(1, GameCanvas.m_System[SLOT0]);

		soft(3);
		key(keyCode("down"));
		assertEquals(1, GameCanvas.MENU_PM[17]);
		select(19);                       // delete: pick the slot
		select(21);                       // the confirm opens on "no"
		select(19);
		assertEquals(1, GameCanvas.m_System[SLOT0]);
		select(21);
		key(keyCode("left"));             // "yes"
		select(19);
		assertEquals(0, GameCanvas.m_System[SLOT0]);
		assertEquals(0, Library.save_data[SLOT0]);
		assertEquals(0, GameCanvas.m_System[SLOT0 + 1] | GameCanvas.m_System[SLOT0 + 2]);

		// The empty slot now asks for a base team again.
		soft(3);
		key(keyCode("up"));
		select(19);
		select(30);
	}
}
