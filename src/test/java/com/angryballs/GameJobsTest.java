/*
 * Exercises the game's player jobs end to end: the start screen's buttons and music, the quit
 * popup, paging and opening levels, winning and failing a level and buying a ball, the pause and
 * help popups, panning and pinch zoom, the shop's rewarded points, textures reloaded on a new
 * surface, and the activity's lifecycle. Each test starts from GameStates.reset() and stores any
 * preferences it needs before GameHost starts the game. It then taps game points and checks
 * GameStates indexes, saved preferences and fields read through GameHost.field.
 */
package com.angryballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.GameStates;
import com.dormevia.angryballs.PokktHelp;
import com.dormevia.angryballs.data.DataSource;
import com.dormevia.angryballs.data.SlingShotData;
import com.dormevia.angryballs.screen.LeavingScreen;
import com.dormevia.angryballs.screen.LevelSelectionScreen;
import com.dormevia.angryballs.screen.LevelTransitionPopup;
import com.dormevia.angryballs.screen.PlayScreen;
import com.dormevia.angryballs.uitls.AppUtil;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each job as a player does it: through GameActivity and its renderer, with GameHost playing
 * GLSurfaceView's part on an 800x480 surface, so touch points are game points.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	/**
	 * Values of GameStates.mainScreenIndex, in the same order as GameHost's screen names.
	 */
	private static final int START = 0, SHOP = 1, LEVEL_SELECTION = 2, PLAY = 3;
	/**
	 * Values of GameStates.popupScreenIndex as these tests read them.
	 */
	private static final int NO_POPUP = 0, LEVEL_POPUP = 1, QUIT_POPUP = 2, HELP_POPUP = 3;

	private GameHost host = new GameHost();

	@Before
	public void newPlayer() {
		// GameStates is read through static fields, so each test resets it before starting.
		GameStates.reset();
	}

	private SharedPreferences prefs() {
		return DataSource.getSharedPref(RuntimeEnvironment.getApplication());
	}

	/**
	 * Starts the game with the levels up to lastOpenLevelIndex open, and opens level selection.
	 */
	private void openLevels(int lastOpenLevelIndex) {
		// commit() writes at once, before host.start() builds the activity that reads the value.
		// The tap at (400, 240) then lands on the play button, whose 200x100 rectangle runs from
		// (300, 190) to (500, 290).
		prefs().edit().putInt("lastOpenLevelIndex", lastOpenLevelIndex).commit();
		host.start();
		host.tap(400, 240);
	}

	/**
	 * Opens a level from the first page of level selection; the first level's help popup is closed.
	 */
	private PlayScreen play(int level) {
		openLevels(level);
		// Thumbs lie on a grid five wide, 130 apart, starting at (140, 80). For example, level 7
		// is tapped at (140 + 2*130, 80 + 1*130) = (400, 210).
		host.tap(140 + level % 5 * 130, 80 + level / 5 * 130);
		if (level == 0) {
			// Level 0 opens behind the help popup, and this point closes it.
			host.tap(547, 339);
		}
		return GameHost.field(host.renderer, "playScreen");
	}

	/**
	 * Pulls the sling's pouch pull level pixels away along angleDegrees (0 to the left, up is
	 * negative) and lets go, then plays frames until the level ends or has run for 10 s.
	 */
	private void shoot(PlayScreen playScreen, double angleDegrees, float pull) {
		SlingShotData sling = host.renderer.dataSource.levels[GameStates.levelIndex].slingShot;
		// The sling's level point is mapped to the screen with the play screen's static scale and
		// offset. The pull is scaled the same way, so the drag covers pull level pixels at any
		// zoom.
		float x = sling.x * PlayScreen.poScale + PlayScreen.poRegPoint.x, y = sling.y * PlayScreen.poScale + PlayScreen.poRegPoint.y;
		double angle = Math.toRadians(angleDegrees);
		// The drag ends pull*cos to the left and pull*sin below the pouch. At 20 degrees it ends
		// left of the pouch and a little below it; at 180 it ends to the right.
		host.drag(x, y, x - (float) (pull * PlayScreen.poScale * Math.cos(angle)), y + (float) (pull * PlayScreen.poScale * Math.sin(angle)));
		// At most 50 batches of 10 frames; the loop stops as soon as any popup is up.
		for (int i = 0; i < 50 && GameStates.popupScreenIndex == NO_POPUP; i++) {
			host.frames(10);
		}
	}

	private int popupType() {
		// Read through GameHost.field from the renderer's field of that name.
		LevelTransitionPopup popup = GameHost.field(host.renderer, "levelTransitionPopup");
		return popup.getType();
	}

	@Test
	public void startOpensTheStartScreenWithMusic() {
		host.start();
		assertEquals(START, GameStates.mainScreenIndex);
		// No tap is needed: SoundManager's constructor starts the track when the saved setting
		// allows it.
		assertTrue(host.renderer.soundManager.isBackgroundSoundPlaying());
	}

	@Test
	public void startScreenButtons() {
		host.start();
		host.tap(400, 240);
		assertEquals(LEVEL_SELECTION, GameStates.mainScreenIndex);
		// Back from level selection returns to start. There (750, 42) is the centre of the shop
		// button's 64x64 square at (718, 10).
		host.back();
		host.tap(750, 42);
		assertEquals(SHOP, GameStates.mainScreenIndex);
		// (52, 432) is the centre of the shop's back button at (20, 400).
		host.tap(52, 432);
		assertEquals(START, GameStates.mainScreenIndex);

		// (52, 42) is the centre of the music toggle at (20, 10), and each tap flips both the
		// saved setting and the music. Each getBoolean default is the opposite of the expected
		// value, so a missing key fails the check.
		host.tap(52, 42);
		assertFalse(prefs().getBoolean("isMusicOn", true));
		assertFalse(host.renderer.soundManager.isBackgroundSoundPlaying());
		host.tap(52, 42);
		assertTrue(prefs().getBoolean("isMusicOn", false));
		assertTrue(host.renderer.soundManager.isBackgroundSoundPlaying());
	}

	@Test
	public void quitPopupYesStaysAndNoFinishes() {
		host.start();
		host.back();
		assertEquals(QUIT_POPUP, GameStates.popupScreenIndex);
		// The play button is tapped while the quit popup is up, and the screen must stay on start,
		// since StartScreen.enabled is false then.
		host.tap(400, 240);
		assertEquals(START, GameStates.mainScreenIndex);
		host.tap(185, 295);
		assertEquals(NO_POPUP, GameStates.popupScreenIndex);
		assertFalse(host.activity.isFinishing());

		host.back();
		host.tap(617, 295);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void levelSelection() {
		openLevels(0);
		// Only level 0 is open, so level 1's thumb is locked and the tap leaves the screen
		// unchanged.
		host.tap(270, 80);
		assertEquals(LEVEL_SELECTION, GameStates.mainScreenIndex);

		// A swipe to the left moves the thumb holder one 800-wide page left of PAGE_POS, and the
		// swipe back returns it; ten more frames run before each check.
		host.drag(600, 240, 300, 240);
		host.frames(10);
		assertEquals(LevelSelectionScreen.PAGE_POS.x - 800, LevelSelectionScreen.thumbHolderPos.x, 0.01);
		host.drag(300, 240, 600, 240);
		host.frames(10);
		assertEquals(LevelSelectionScreen.PAGE_POS.x, LevelSelectionScreen.thumbHolderPos.x, 0.01);

		host.tap(52, 432);
		assertEquals(START, GameStates.mainScreenIndex);
		host.tap(400, 240);
		// Back on start, play and then level 0 at (140, 80) open the play screen.
		host.tap(140, 80);
		assertEquals(PLAY, GameStates.mainScreenIndex);
	}

	@Test
	public void aShotAtTheBoxesWinsTheLevel() {
		PlayScreen playScreen = play(0);
		// A 60-pixel pull at 20 degrees is expected to win level 0 with three stars, saved as
		// level0, and to unlock level 1.
		shoot(playScreen, 20, 60);
		assertEquals(LEVEL_POPUP, GameStates.popupScreenIndex);
		assertEquals(LevelTransitionPopup.TYPE_SUCCEEDED, popupType());
		assertEquals(3, prefs().getInt("level0", 0));
		assertEquals(1, prefs().getInt("lastOpenLevelIndex", 0));
		assertFalse(host.renderer.dataSource.levels[1].isLocked);

		// (594, 310) on the succeeded popup moves to the next level, and the same PlayScreen
		// object is running again.
		host.tap(594, 310);
		assertEquals(1, GameStates.levelIndex);
		assertEquals(NO_POPUP, GameStates.popupScreenIndex);
		assertEquals(PlayScreen.LEVEL_STATUS_RUNNING, playScreen.getLevelStatus());
	}

	@Test
	public void missedShotsFailAndABallCanBeBought() {
		PlayScreen playScreen = play(0);
		// 15 is the price of one ball, so the failed popup offers the pressable buy button.
		AppUtil.setTotalPoint(host.activity, 15);
		// The first miss leaves the level running and the second fails it.
		shoot(playScreen, 180, 60);
		assertEquals(NO_POPUP, GameStates.popupScreenIndex);
		shoot(playScreen, 180, 60);
		assertEquals(LEVEL_POPUP, GameStates.popupScreenIndex);
		assertEquals(LevelTransitionPopup.TYPE_FAILED, popupType());

		// (449, 230) buys a ball, which closes the popup and leaves 5 points. A third miss then
		// fails the level again.
		host.tap(449, 230);
		assertEquals(NO_POPUP, GameStates.popupScreenIndex);
		assertEquals(5, AppUtil.getTotalPoint(host.activity));
		shoot(playScreen, 180, 60);
		assertEquals(LevelTransitionPopup.TYPE_FAILED, popupType());

		// (544, 292) on the failed popup sets the level running again, and a shot at the boxes
		// then wins it.
		host.tap(544, 292);
		assertEquals(NO_POPUP, GameStates.popupScreenIndex);
		assertEquals(PlayScreen.LEVEL_STATUS_RUNNING, playScreen.getLevelStatus());
		shoot(playScreen, 20, 60);
		assertEquals(LevelTransitionPopup.TYPE_SUCCEEDED, popupType());
	}

	@Test
	public void pausePopup() {
		PlayScreen playScreen = play(1);
		// The corner button pauses the level and (594, 310) resumes it.
		host.tap(750, 42);
		assertEquals(LevelTransitionPopup.TYPE_PAUSED, popupType());
		assertEquals(PlayScreen.LEVEL_STATUS_PAUSED, playScreen.getLevelStatus());
		host.tap(594, 310);
		assertEquals(NO_POPUP, GameStates.popupScreenIndex);
		assertEquals(PlayScreen.LEVEL_STATUS_RUNNING, playScreen.getLevelStatus());

		// Back also pauses. (374, 237) opens help, and closing help leads straight back to a
		// running level.
		host.back();
		assertEquals(LevelTransitionPopup.TYPE_PAUSED, popupType());
		host.tap(374, 237);
		assertEquals(HELP_POPUP, GameStates.popupScreenIndex);
		host.tap(547, 339);
		assertEquals(PlayScreen.LEVEL_STATUS_RUNNING, playScreen.getLevelStatus());

		host.back();
		// (464, 237) turns sound off, saved as isSoundOn, and (304, 310) leaves to level
		// selection.
		host.tap(464, 237);
		assertFalse(prefs().getBoolean("isSoundOn", true));
		host.tap(304, 310);
		assertEquals(LEVEL_SELECTION, GameStates.mainScreenIndex);
	}

	@Test
	public void theFirstLevelStartsPausedBehindHelpThatReloadsOnANewSurface() {
		openLevels(0);
		host.tap(140, 80);
		PlayScreen playScreen = GameHost.field(host.renderer, "playScreen");
		assertEquals(HELP_POPUP, GameStates.popupScreenIndex);
		assertEquals(PlayScreen.LEVEL_STATUS_PAUSED, playScreen.getLevelStatus());

		Object helpBackground = GameHost.field(GameHost.field(host.renderer, "helpPopup"), "background");
		// The first texture id of the help background is compared across a new surface; a changed
		// id shows the textures were loaded again.
		int texture = ((int[]) GameHost.field(helpBackground, "itextIDs"))[0];
		host.newSurface();
		assertNotEquals(texture, ((int[]) GameHost.field(helpBackground, "itextIDs"))[0]);
	}

	@Test
	public void dragPansAndPinchZoomsWithinBorders() {
		play(2);
		// poScale and poRegPoint are static, so the test reads the play screen's view directly.
		float startScale = PlayScreen.poScale;
		// Spreading two fingers from 200 to 400 apart zooms in, but never past a scale of 1.
		host.pinch(400, 300, 200, 400);
		assertTrue(PlayScreen.poScale > startScale);
		assertTrue(PlayScreen.poScale <= 1);
		float zoomedY = PlayScreen.poRegPoint.y;

		host.drag(600, 300, 100, 100);
		// The borders put the level's right and bottom edges, 1000 and 680 level pixels at scale
		// 1, on the 800x480 screen's edges.
		float leftBorder = 800 - 1000 * PlayScreen.poScale, topBorder = 480 - 680 * PlayScreen.poScale;
		assertEquals(leftBorder, PlayScreen.poRegPoint.x, 0.01);
		// A long drag the other way pins the level's top-left at (0, 0).
		host.drag(100, 100, 700, 450);
		assertEquals(0, PlayScreen.poRegPoint.x, 0.01);
		assertEquals(0, PlayScreen.poRegPoint.y, 0.01);
		host.drag(700, 450, 0, 0);
		assertEquals(topBorder, PlayScreen.poRegPoint.y, 0.01);

		// The same pinch on a 1600x960 screen, after a restart, ends at the same height. Across, the
		// level stays pinned left until it fills the screen, and the pinch takes hold a step sooner
		// on more pixels, so x differs.
		host.tap(750, 42);
		host.tap(452, 310);
		// The surface is resized to 1600x960, and the same pinch is doubled in position and span.
		host.renderer.onSurfaceChanged(null, 1600, 960);
		host.pinch(800, 600, 400, 800);
		assertEquals(zoomedY, PlayScreen.poRegPoint.y, 0.01);
	}

	@Test
	public void shopShowsAndAddsRewardedPoints() {
		host.start();
		host.tap(750, 42);
		assertEquals(SHOP, GameStates.mainScreenIndex);
		// The reward goes in through PokktHelp, and two frames run before the total is read.
		PokktHelp.onRewardedVideoCompleted(10);
		host.frames(2);
		assertEquals(15, AppUtil.getTotalPoint(host.activity));
		// GameStates is not reset here, so the new activity opens on the shop again.
		host.controller.pause().stop().destroy();
		host.start();
		assertEquals(SHOP, GameStates.mainScreenIndex);
		host.back();
		assertEquals(START, GameStates.mainScreenIndex);
	}

	/**
	 * Nothing opens the ad popup or the leaving screen yet, so the renderer's own methods are called.
	 */
	@Test
	public void theAdPopupReloadsAndClosesOnAnyScreenSizeAndTheLeavingScreenDraws() throws ReflectiveOperationException {
		host.start();
		for (String name : new String[]{"showHomeAd", "createLeavingScreen"}) {
			// Both are private methods of the renderer, so they are called by reflection.
			Method method = GL2GameSurfaceRenderer.class.getDeclaredMethod(name);
			method.setAccessible(true);
			method.invoke(host.renderer);
		}
		host.frames(3);
		Object adBackground = GameHost.field(GameHost.field(host.renderer, "adPopup"), "background");
		int texture = ((int[]) GameHost.field(adBackground, "itextIDs"))[0];
		host.newSurface();
		assertNotEquals(texture, ((int[]) GameHost.field(adBackground, "itextIDs"))[0]);
		// On a 1600x960 surface, the touch near the top-right is scaled to game coordinates and
		// must still close the ad popup.
		host.renderer.onSurfaceChanged(null, 1600, 960);
		host.tap(1576, 160);
		assertEquals(0, GameStates.popupUpperScreenIndex);
		assertEquals(START, GameStates.mainScreenIndex);

		LeavingScreen leavingScreen = GameHost.field(host.renderer, "leavingScreen");
		// The leaving screen is drawn and destroyed directly to check that both calls run.
		leavingScreen.draw(host.renderer);
		leavingScreen.destroy();
	}

	@Test
	public void lifecycle() {
		PlayScreen playScreen = play(1);
		// Pausing the activity stops the music and pauses a running level; resuming starts the
		// music again.
		host.controller.pause();
		assertFalse(host.renderer.soundManager.isBackgroundSoundPlaying());
		assertEquals(PlayScreen.LEVEL_STATUS_PAUSED, playScreen.getLevelStatus());
		host.controller.resume();
		assertTrue(host.renderer.soundManager.isBackgroundSoundPlaying());

		// The first image of the pause button; its textureIds must change after a new surface.
		Object pauseButtonImage = ((Object[]) GameHost.field(GameHost.field(playScreen, "pauseButton"), "images"))[0];
		int texture = ((int[]) GameHost.field(pauseButtonImage, "textureIds"))[0];
		host.newSurface();
		assertNotEquals(texture, ((int[]) GameHost.field(pauseButtonImage, "textureIds"))[0]);

		host.controller.pause().stop().destroy();
		// A fresh start after a level has been played opens level selection, not the play screen.
		host.start();
		assertEquals(LEVEL_SELECTION, GameStates.mainScreenIndex);
	}
}
