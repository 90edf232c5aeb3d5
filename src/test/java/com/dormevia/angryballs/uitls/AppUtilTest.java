/*
 * In a fresh app the point total starts at 5. setTotalPoint adds to it rather than replacing it,
 * and getPointFromTotal subtracts with no floor at zero.
 */
package com.dormevia.angryballs.uitls;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

	@Test
	public void pointsStartAtFiveAddUpAndMayGoBelowZero() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(5, AppUtil.getTotalPoint(context));
		AppUtil.setTotalPoint(context, 10);
		// 5 + 10 = 15.
		assertEquals(15, AppUtil.getTotalPoint(context));
		AppUtil.getPointFromTotal(context, 20);
		// 15 - 20 = -5, so the total goes below zero.
		assertEquals(-5, AppUtil.getTotalPoint(context));
	}
}
