/*
 * Builds a bare level in code and reads the stars PlayScreen awards. With no boxes, the first
 * update finishes the level as a success. The shot count is forced through reflection rather than
 * by shooting.
 */
package com.dormevia.angryballs.screen;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import com.angryballs.GameHost;
import com.dormevia.angryballs.GameStates;
import com.dormevia.angryballs.data.BallData;
import com.dormevia.angryballs.data.BoxData;
import com.dormevia.angryballs.data.LevelData;
import com.dormevia.angryballs.data.PlatformData;
import com.dormevia.angryballs.data.SlingShotData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {

	private GameHost host = new GameHost();

	/**
	 * The stars that a level with no boxes left gives after shots, with extraBalls bought.
	 */
	private int starsFor(int shots, int extraBalls) throws ReflectiveOperationException {
		LevelData level = new LevelData();
		level.areaSize = new PointF(800, 480);
		// All three scales are pinned to 1 so the level area maps directly to the screen.
		level.minScale = level.startScale = level.maxScale = 1;
		level.groundY = 420;
		level.slingShot = new SlingShotData(112, 172);
		level.balls = new BallData[]{new BallData(BallData.TYPE_NORMAL)};
		level.boxes = new BoxData[0];
		level.platforms = new PlatformData[0];
		// Going by the asserts below, each entry is a shot limit: 1 shot gives 3 stars, 2 give 2,
		// 3 give 1 and 4 give none.
		level.successStars = new int[]{1, 2, 3};

		PlayScreen playScreen = new PlayScreen(host.renderer);
		playScreen.loadLevel(level);
		for (int i = 0; i < extraBalls; i++) {
			playScreen.addNewBall();
		}
		// ballShootedCount is private, so it is set directly instead of simulating slingshot
		// shots.
		java.lang.reflect.Field count = PlayScreen.class.getDeclaredField("ballShootedCount");
		count.setAccessible(true);
		count.setInt(playScreen, shots);
		playScreen.update();
		assertEquals(PlayScreen.LEVEL_FINISH_STATUS_SUCCESS, playScreen.getLevelFinishStatus());
		int stars = playScreen.successStar;
		// Each call builds its own PlayScreen, so it is destroyed before the next call creates
		// another.
		playScreen.destroy();
		return stars;
	}

	@Test
	public void starsFollowTheShotsAndOnlyTheOneStarLimitGrowsWithExtraBalls() throws ReflectiveOperationException {
		GameStates.reset();
		host.start();
		assertEquals(3, starsFor(1, 0));
		assertEquals(2, starsFor(2, 0));
		assertEquals(1, starsFor(3, 0));
		assertEquals(0, starsFor(4, 0));
		// One bought ball lets 4 shots still earn 1 star, while 2 shots alone would still be
		// needed for the higher stars.
		assertEquals(1, starsFor(4, 1));
	}
}
