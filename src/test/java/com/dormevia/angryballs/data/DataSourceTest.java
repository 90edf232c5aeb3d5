/*
 * Checks DataSource's level progress as stored in shared preferences: star counts under "level<N>"
 * and the last open level under "lastOpenLevelIndex" only ever rise. A new DataSource rebuilds its
 * in-memory levels from these values.
 */
package com.dormevia.angryballs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

	private Context context = RuntimeEnvironment.getApplication();

	@Test
	public void starsOnlyRise() {
		DataSource dataSource = new DataSource(context);
		dataSource.saveLevelStar(0, 2);
		// A lower score of 1 after 2 is ignored, both in memory and in storage.
		dataSource.saveLevelStar(0, 1);
		assertEquals(2, dataSource.levels[0].starCount);
		assertEquals(2, DataSource.getSharedPref(context).getInt("level0", 0));
		// A fresh instance reads the stored 2 back.
		assertEquals(2, new DataSource(context).levels[0].starCount);
	}

	@Test
	public void lastOpenLevelOnlyRisesAndUnlocksTheRangeOnReload() {
		DataSource dataSource = new DataSource(context);
		assertFalse(dataSource.levels[0].isLocked);
		assertTrue(dataSource.levels[1].isLocked);

		dataSource.saveLastOpenLevelIndex(3);
		// Lowering the index to 1 is ignored; the stored value stays 3.
		dataSource.saveLastOpenLevelIndex(1);
		assertEquals(3, DataSource.getSharedPref(context).getInt("lastOpenLevelIndex", 0));
		assertFalse(dataSource.levels[3].isLocked);
		// In memory, the save unlocks only level 3; a reload unlocks every level from 0 to 3.
		assertTrue(dataSource.levels[2].isLocked);

		DataSource reloaded = new DataSource(context);
		for (int i = 0; i <= 3; i++) {
			assertFalse(reloaded.levels[i].isLocked);
		}
		assertTrue(reloaded.levels[4].isLocked);
	}
}
