/*
 * Tween moves each value from its start to its end over a duration, measured by wall-clock time
 * and applied on update(), so the test sleeps between updates.
 */
package com.dormevia.angryballs.uitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TweenTest {

	@Test
	public void movesPartWayWithinItsDurationAndFinishesAfter() throws InterruptedException {
		// Values start at (100, 0) and end at (0, 50), over 400 ms.
		Tween tween = new Tween(new float[]{100, 0}, new float[]{0, 50}, 400, Tween.TYPE_NORMAL);
		Thread.sleep(100);
		tween.update();
		assertFalse(tween.isMotionFinished);
		assertTrue(tween.positions[0] < 100 && tween.positions[0] > 0);
		// Both values advance by the same fraction f: p0 = 100(1 - f) and p1 = 50f, so p1 = 50 -
		// p0/2.
		assertEquals(50 - tween.positions[0] / 2, tween.positions[1], 0.001);

		// 500 ms in total is past the 400 ms duration, so the values land exactly on their ends.
		Thread.sleep(400);
		tween.update();
		assertTrue(tween.isMotionFinished);
		assertEquals(0, tween.positions[0], 0);
		assertEquals(50, tween.positions[1], 0);
	}
}
