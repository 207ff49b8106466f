/*
 * Checks that Library stores config and save data in storage.dat and that initializeMemory reads
 * them back on the next start, while a damaged file or a config whose first byte is 0 gives the
 * defaults. Before each test, a FileSystem is built on the Robolectric application and saveCount
 * is set to 0.
 */
package com.landezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** storage.dat: the zip of config and save that Library writes and reads back. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	@Before
	public void setUp() {
		new FileSystem(RuntimeEnvironment.getApplication());
		Library.saveCount = 0;
	}

	@Test
	public void savedDataIsReadBackOnTheNextStart() {
		Library.initializeMemory();
		Library.save_data[63120] = 1;
		Library.config_data[5] = 7;
		Library.savedStorageData(true);

		// Clearing both arrays means the values checked below must come from storage.dat, not from
		// the arrays set above.
		Library.save_data = null;
		Library.config_data = null;
		Library.initializeMemory();
		assertEquals(1, Library.save_data[63120]);
		assertEquals(7, Library.config_data[5]);
	}

	@Test
	public void damagedOrResetStorageGivesTheDefaults() {
		// The file starts like a zip but is cut short, so nothing in it can be read.
		FileSystem.writeFile("storage.dat", new byte[] { 'P', 'K', 1, 2, 3 });
		Library.initializeMemory();
		assertEquals(78316, Library.save_data.length);
		assertEquals(1, Library.config_data[0]);

		// A config whose first byte is 0 is reset, while the save beside it stays.
		Library.config_data[0] = 0;
		Library.config_data[5] = 7;
		Library.save_data[10] = 3;
		Library.saveCount = 0;
		Library.savedStorageData(true);
		Library.initializeMemory();
		// The 7 written at index 5 is gone, because the whole config came back as the defaults.
		assertArrayEquals(new byte[] { 1, 1, 1, 0, 0, 0 }, java.util.Arrays.copyOf(Library.config_data, 6));
		assertEquals(3, Library.save_data[10]);
	}
}
