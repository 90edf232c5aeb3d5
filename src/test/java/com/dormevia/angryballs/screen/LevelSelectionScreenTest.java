/*
 * Drives the game through GameHost taps, drags and frames, and checks where level selection's
 * thumb holder settles after each swipe.
 */
package com.dormevia.angryballs.screen;

import static org.junit.Assert.assertEquals;

import com.angryballs.GameHost;
import com.dormevia.angryballs.GameStates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paging by swipes on level selection's two pages of 15 thumbs.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectionScreenTest {

	private GameHost host = new GameHost();

	@Test
	public void swipesStopAtTheEndsAndAShortDragIsATap() {
		GameStates.reset();
		host.start();
		host.tap(400, 240);

		// A right swipe on the first page has no page before it, so the holder stays at
		// PAGE_POS.x.
		host.drag(300, 240, 600, 240);
		host.frames(10);
		assertEquals(LevelSelectionScreen.PAGE_POS.x, LevelSelectionScreen.thumbHolderPos.x, 0.01);

		host.drag(600, 240, 300, 240);
		// The second left swipe is already on the last page, so the holder stops 800 left of
		// PAGE_POS.x.
		host.drag(600, 240, 300, 240);
		host.frames(10);
		assertEquals(LevelSelectionScreen.PAGE_POS.x - 800, LevelSelectionScreen.thumbHolderPos.x, 0.01);
		host.drag(300, 240, 600, 240);
		host.frames(10);

		// A 30-pixel drag counts as a tap, picking level 0's thumb after the swipe back to the
		// first page.
		host.drag(140, 80, 170, 80);
		assertEquals(3, GameStates.mainScreenIndex);
		assertEquals(0, GameStates.levelIndex);
	}
}
