/*
 * Runs an Android GLSurfaceView game as a fixed-step loop over a three-layer screen state machine:
 * a main screen, a popup above it, and an ad overlay above both. Each frame calls update and then
 * draw, and each layer's index field picks which screen object is updated, drawn and given
 * touches. Screens are built by create methods and released by destroy methods as the indexes
 * change. At the end of update the indexes and level are copied into GameStates, which the
 * constructor reads back to restore a screen. onSurfaceChanged fits the 800x480 game area into the
 * surface, and its scale and offset map touches into game units.
 */
package com.dormevia.angryballs;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;

import com.angryballs.GameActivity;
import com.angryballs.R;
import com.dormevia.angryballs.component.playcomponent.Ball;
import com.dormevia.angryballs.component.playcomponent.BallInHand;
import com.dormevia.angryballs.component.playcomponent.Box;
import com.dormevia.angryballs.component.playcomponent.PathDot;
import com.dormevia.angryballs.component.screencomponent.LevelThumb;
import com.dormevia.angryballs.component.screencomponent.PopupStar;
import com.dormevia.angryballs.data.DataSource;
import com.dormevia.angryballs.screen.FullScreenAdPopup;
import com.dormevia.angryballs.screen.HelpPopup;
import com.dormevia.angryballs.screen.LeavingScreen;
import com.dormevia.angryballs.screen.LevelSelectionScreen;
import com.dormevia.angryballs.screen.LevelTransitionPopup;
import com.dormevia.angryballs.screen.PlayScreen;
import com.dormevia.angryballs.screen.QuitPopup;
import com.dormevia.angryballs.screen.ShopScreen;
import com.dormevia.angryballs.screen.StartScreen;
import com.dormevia.angryballs.sound.SoundManager;
import com.dormevia.angryballs.uitls.AppUtil;

import java.util.Date;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2GameSurfaceRenderer implements GLSurfaceView.Renderer {

	private static final String TAG = GL2GameSurfaceRenderer.class.getSimpleName();

	/**
	 * Size of the game's coordinate space; all screens draw in these units. 5/3 is 800/480, the
	 * aspect ratio onSurfaceChanged compares against.
	 */
	public static final int GAME_SCREEN_WIDTH = 800;
	public static final int GAME_SCREEN_HEIGHT = 480;
	public static final float GAME_AREA_RATIO = 5 / 3f;

	/**
	 * Index values for the three layers. Index 0 of each popup layer means that layer has nothing
	 * to update, draw or touch.
	 */
	private static final int MAIN_START_SCREEN_INDEX = 0, MAIN_SHOP_SCREEN_INDEX = 1, MAIN_LEVEL_SELECTION_SCREEN_INDEX = 2, MAIN_PLAY_SCREEN_INDEX = 3, MAIN_LEAVING_SCREEN_INDEX = 4;
	private static final int POPUP_NO_SCREEN_INDEX = 0, POPUP_LEVEL_TRANSITION_INDEX = 1, POPUP_QUIT_INDEX = 2, POPUP_HELP_INDEX = 3;
	private static final int POPUP_UPPER_NO_SCREEN_INDEX = 0, POPUP_UPPER_AD_INDEX = 1;
	private int counterToShowFullScreenAd = 0;

	private int deviceScreenHeight = GAME_SCREEN_HEIGHT, deviceScreenWidth = GAME_SCREEN_WIDTH;

	/**
	 * Starts at 1, so with the modulo-4 test in showFullScreenAd the first interstitial can show
	 * on the fourth call.
	 */
	private int fullScreenAdShowConter = 1, homeAdShowConter = 0;
	private boolean isBackButtonPressed = false;
	private Long lastTimeOfFullScreenAd = new Date().getTime();
	private int levelIndex = 0;

	/**
	 * Public so screens can read them while drawing. onSurfaceCreated fills the view matrix and
	 * onSurfaceChanged the projection.
	 */
	public float[] m_fIdentity = new float[16], m_fProjMatrix = new float[16], m_fVPMatrix = new float[16], m_fViewMatrix = new float[16], m_fMVMatrix = new float[16];

	private int mainScreenIndex = MAIN_START_SCREEN_INDEX, popupScreenIndex = POPUP_NO_SCREEN_INDEX, popupUpperScreenIndex = POPUP_UPPER_NO_SCREEN_INDEX;
	/**
	 * Viewport rectangle of the game area in device pixels, set by onSurfaceChanged and reused to
	 * map touches.
	 */
	private int projectedScreenHeight = GAME_SCREEN_HEIGHT, projectedScreenWidth = GAME_SCREEN_WIDTH, projectedScreenX = 0, projectedScreenY = 0;
	/**
	 * Device pixels per game unit, the same on both axes so the game area keeps its 5:3 shape.
	 */
	private float projectionScale = 1;
	/**
	 * The constructor sets this to 5 when it restores a screen, so the first onSurfaceCreated
	 * takes the reload branch instead of building the start screen.
	 */
	private int surfaceCreatedCount = 0;
	/**
	 * Shader handles looked up in onSurfaceCreated; public so screens can bind their vertex data
	 * and alpha.
	 */
	public int iAlpha, iPosition, iProgId, iTexCoords, iTexLoc, iVPMatrix;

	/**
	 * A 20 ms frame period gives the 50 fps cap; MAX_FRAME_SKIPS bounds how many extra updates one
	 * slow frame may trigger.
	 */
	private static final int FRAME_PERIOD = 20, MAX_FPS = 50, MAX_FRAME_SKIPS = 5;

	public Context context;
	public DataSource dataSource;
	private EGLConfig config;
	private GL10 glUsed;

	/**
	 * Static, so isPlayingScreen can report it without a renderer instance; set and cleared only
	 * by createPlayScreen and destroyPlayScreen.
	 */
	private static boolean isPlayScreen;

	private FullScreenAdPopup adPopup;
	private QuitPopup quitPopup;
	private LeavingScreen leavingScreen;
	private HelpPopup helpPopup;
	private LevelSelectionScreen levelSelectionScreen;
	private LevelTransitionPopup levelTransitionPopup;
	private PlayScreen playScreen;
	private StartScreen startScreen;
	private ShopScreen shopScreen;

	public SoundManager soundManager;
	/**
	 * Handoff for rewarded points: onRewardedPoint stores the amount and raises the flag, and the
	 * shop branch of update applies it once.
	 */
	private boolean isRewardedPointAdded = false;
	private int rewadedPoint = 0;

	/**
	 * Calls each component class's static clear first, then restores the layer indexes and level
	 * from GameStates. A start-screen state leaves surfaceCreatedCount at 0, so onSurfaceCreated
	 * builds the start screen.
	 */
	public GL2GameSurfaceRenderer(Context context) {
		this.context = context;
		Ball.clear();
		BallInHand.clear();
		Box.clear();
		PathDot.clear();
		LevelThumb.clear();
		PopupStar.clear();
		dataSource = new DataSource(context);
		soundManager = new SoundManager(this);
		mainScreenIndex = GameStates.mainScreenIndex;
		popupScreenIndex = GameStates.popupScreenIndex;
		popupUpperScreenIndex = GameStates.popupUpperScreenIndex;
		levelIndex = GameStates.levelIndex;
		// A restored play screen is not rebuilt; the player lands on level selection with both
		// popup layers cleared.
		if (mainScreenIndex == MAIN_PLAY_SCREEN_INDEX) {
			createLevelSelectionScreen();
			mainScreenIndex = MAIN_LEVEL_SELECTION_SCREEN_INDEX;
			popupScreenIndex = POPUP_NO_SCREEN_INDEX;
			popupUpperScreenIndex = POPUP_UPPER_NO_SCREEN_INDEX;
			surfaceCreatedCount = 5;
		} else if (mainScreenIndex == MAIN_LEVEL_SELECTION_SCREEN_INDEX) {
			createLevelSelectionScreen();
			popupScreenIndex = POPUP_NO_SCREEN_INDEX;
			popupUpperScreenIndex = POPUP_UPPER_NO_SCREEN_INDEX;
			surfaceCreatedCount = 5;
		} else if (mainScreenIndex == MAIN_SHOP_SCREEN_INDEX) {
			createShopScreen();
			surfaceCreatedCount = 5;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 drawable, EGLConfig config) {
		// Counts creations so the branch below can tell the first surface from a recreated one.
		surfaceCreatedCount++;
		this.glUsed = drawable;
		this.config = config;
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		// LEQUAL lets a later draw at the same depth pass the test, so layers drawn later appear
		// over earlier ones.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// Eye at (0, -480, -5) looking toward +z at (0, -480, 1), with y up.
		Matrix.setLookAtM(m_fViewMatrix, 0, 0f, -GAME_SCREEN_HEIGHT, -5f, 0f, -GAME_SCREEN_HEIGHT, 1f, 0f, 1f, 0f);

		// Positions are only multiplied by u_VPMatrix; texture coordinates pass through unchanged.
		String vertexShaderCode = "attribute vec4 a_position;" + "attribute vec2 a_texCoords;" + "uniform mat4 u_VPMatrix;" + "varying vec2 v_texCoords;" + "void main(){" + "gl_Position = u_VPMatrix * a_position;" + "v_texCoords = a_texCoords;" + "}";

		// Alpha is scaled only when a_alpha is below 1 and the texel is not fully transparent.
		// Example: texel alpha 0.8 with a_alpha 0.5 gives 0.4, and a_alpha 1 leaves 0.8.
		String fragmentShaderCode = "precision mediump float;" + "precision mediump float;" + "varying vec2 v_texCoords;" + "uniform sampler2D u_texId;" + "uniform float a_alpha;" + "void main(){" + "gl_FragColor = texture2D(u_texId, v_texCoords);" + "if(a_alpha < 1.0 && gl_FragColor.w > 0.0){" + "gl_FragColor.w = gl_FragColor.w * a_alpha;" + "}" + "}";

		iProgId = OpenGLUtils.LoadProgram(vertexShaderCode, fragmentShaderCode);

		// Looked up after LoadProgram returns the program; screens use these to feed attributes
		// and uniforms.
		iPosition = GLES20.glGetAttribLocation(iProgId, "a_position");
		iAlpha = GLES20.glGetUniformLocation(iProgId, "a_alpha");
		iTexCoords = GLES20.glGetAttribLocation(iProgId, "a_texCoords");
		iTexLoc = GLES20.glGetUniformLocation(iProgId, "u_texId");
		iVPMatrix = GLES20.glGetUniformLocation(iProgId, "u_VPMatrix");

		// The program is made current and both attributes enabled once here. No other code in this
		// class switches program, so it stays in use for every draw.
		GLES20.glUseProgram(iProgId);
		GLES20.glEnableVertexAttribArray(iPosition);
		GLES20.glEnableVertexAttribArray(iTexCoords);

		// The first creation builds the start screen. Later calls follow a new GL context, so the
		// current main screen, popup and ad overlay reload their textures.
		if (surfaceCreatedCount == 1) {
			createStartScreen();
		} else {
			switch (mainScreenIndex) {
			case MAIN_START_SCREEN_INDEX:
				startScreen.reloadTexture(this);
				break;
			case MAIN_SHOP_SCREEN_INDEX:
				shopScreen.reloadTexture(this);
				break;
			case MAIN_LEVEL_SELECTION_SCREEN_INDEX:
				levelSelectionScreen.reloadTexture(this);
				break;
			case MAIN_PLAY_SCREEN_INDEX:
				playScreen.reloadTexture(this);
				break;
			case MAIN_LEAVING_SCREEN_INDEX:
				leavingScreen.reloadTexture(this);
				break;
			default:
				break;
			}

			switch (popupScreenIndex) {
			case POPUP_LEVEL_TRANSITION_INDEX:
				levelTransitionPopup.reloadTexture(this);
				break;
			case POPUP_QUIT_INDEX:
				quitPopup.reloadTexture(this);
				break;
			case POPUP_HELP_INDEX:
				helpPopup.reloadTexture(this);
				break;
			default:
				break;
			}

			switch (popupUpperScreenIndex) {
			case POPUP_UPPER_AD_INDEX:
				adPopup.reloadTexture(this);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 arg0, int width, int height) {
		Log.d(TAG, "onSurfaceChanged");
		// Chooses the fitting axis. For 1920x1080 the ratio 1.78 is at least 1.667, so scale =
		// 1080/480 = 2.25, width = 1800 and X = (1920-1800)/2 = 60: side bars.
		float ratio = (float) width / height;
		projectedScreenWidth = deviceScreenWidth = width;
		projectedScreenHeight = deviceScreenHeight = height;

		if (ratio >= GAME_AREA_RATIO) {
			projectionScale = height / ((float) GAME_SCREEN_HEIGHT);
			projectedScreenWidth = (int) (projectionScale * GAME_SCREEN_WIDTH);
			projectedScreenX = (int) ((width - projectionScale * GAME_SCREEN_WIDTH) / 2.0f);
		} else {
			// For 1024x768 the ratio 1.33 is narrower, so scale = 1024/800 = 1.28, height =
			// (int)614.4 = 614 and Y = (int)(768-614.4) = 153.
			projectionScale = width / ((float) GAME_SCREEN_WIDTH);
			projectedScreenHeight = (int) (projectionScale * GAME_SCREEN_HEIGHT);
			// GL viewport y counts from the bottom, so this offset puts the game area at the top
			// of the surface. Touch y, which counts from the top, then needs no offset in
			// scaleTouchEvent.
			projectedScreenY = (int) (height - projectionScale * GAME_SCREEN_HEIGHT);
		}

		GLES20.glViewport(projectedScreenX, projectedScreenY, projectedScreenWidth, projectedScreenHeight);
		GLES20.glScissor(projectedScreenX, 0, projectedScreenWidth, projectedScreenHeight);
		// Maps game units 0..800 by 0..480 onto the viewport with depth from 1 to 10, whatever the
		// device size.
		Matrix.orthoM(m_fProjMatrix, 0, 0f, GAME_SCREEN_WIDTH, 0f, GAME_SCREEN_HEIGHT, 1f, 10f);
	}

	/**
	 * Stops background sound and, when a play screen exists, pauses the level so it does not
	 * advance while the surface is away.
	 */
	public void onSurfacePaused() {
		soundManager.stopBackgroundSound();
		if (mainScreenIndex == MAIN_PLAY_SCREEN_INDEX && playScreen != null) {
			playScreen.pause();
		}
	}

	/**
	 * Restarts background sound unless the leaving screen is showing; a missing SoundManager is
	 * built anew instead of reloaded.
	 */
	public void onSurfaceResume() {
		if (mainScreenIndex != MAIN_LEAVING_SCREEN_INDEX) {
			if (soundManager == null) {
				soundManager = new SoundManager(this);
			} else {
				soundManager.loadAndPlayBackgroundSound(R.raw.background);
			}
		}
	}

	@Override
	public void onDrawFrame(GL10 drawable) {
		// Time for one update and draw is measured from here. If it took 12 ms, the thread sleeps
		// 8 ms.
		long beginTime = System.currentTimeMillis();
		int framesSkipped = 0;
		update();
		draw();

		int sleepTime = (int) (FRAME_PERIOD - (System.currentTimeMillis() - beginTime));

		if (sleepTime > 0) {
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
			}
		}

		// Catches up on slow frames with updates but no draws. A 47 ms frame gives sleepTime -27:
		// one update brings it to -7, a second to 13, so two extra updates run, never more than
		// five.
		while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
			update(); // update without rendering
			sleepTime += FRAME_PERIOD; // add frame period to check if in next frame
			framesSkipped++;
		}

	}

	private void createStartScreen() {
		startScreen = new StartScreen(this);
		((GameActivity) context).changeAdPosition(Gravity.START | Gravity.BOTTOM);
	}

	private void destroyStartScreen() {
		startScreen.destroy();
		startScreen = null;
	}

	private void createShopScreen() {
		shopScreen = new ShopScreen(this);
		((GameActivity) context).changeAdPosition(Gravity.END | Gravity.BOTTOM);
	}

	private void destroyShopScreen() {
		if (shopScreen != null) {
			shopScreen.destroy();
		}
		shopScreen = null;
	}

	/**
	 * levelIndex must index dataSource.levels. Level 0 starts paused behind the help popup, and
	 * the help OK button resumes it; other levels start running with the banner hidden.
	 */
	private void createPlayScreen() {
		isPlayScreen = true;
		playScreen = new PlayScreen(this);
		playScreen.loadLevel(dataSource.levels[levelIndex]);
		if (levelIndex == 0) {
			playScreen.pause();
			createHelpPopup();
			popupScreenIndex = POPUP_HELP_INDEX;
		} else {
			((GameActivity) context).showHideAdView(false);
		}
	}

	private void destroyPlayScreen() {
		isPlayScreen = false;
		playScreen.destroy();
		playScreen = null;
	}

	/**
	 * Every entry to level selection, including the constructor's restore path, counts toward the
	 * interstitial cadence in showFullScreenAd.
	 */
	private void createLevelSelectionScreen() {
		levelSelectionScreen = new LevelSelectionScreen(this, dataSource.levels);

		((GameActivity) context).changeAdPosition(Gravity.END | Gravity.BOTTOM);
		showFullScreenAd();
	}

	private void destroyLevelSelectionScreen() {
		levelSelectionScreen.destroy();
		levelSelectionScreen = null;
	}

	private void createLevelTransitionPopup() {
		// Sets the popup type from the play result: a paused level gives the paused popup, a
		// success gives the succeeded popup with the earned stars, and anything else the failed one.
		if (playScreen.getLevelStatus() == PlayScreen.LEVEL_STATUS_PAUSED) {
			levelTransitionPopup = new LevelTransitionPopup(this, LevelTransitionPopup.TYPE_PAUSED, levelIndex, 0);
		} else if (playScreen.getLevelFinishStatus() == PlayScreen.LEVEL_FINISH_STATUS_SUCCESS) {
			levelTransitionPopup = new LevelTransitionPopup(this, LevelTransitionPopup.TYPE_SUCCEEDED, levelIndex, playScreen.successStar);
		} else {
			levelTransitionPopup = new LevelTransitionPopup(this, LevelTransitionPopup.TYPE_FAILED, levelIndex, 0);
		}
		((GameActivity) context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		// The banner is shown only when no ad overlay sits above the popup.
		if (popupUpperScreenIndex == POPUP_UPPER_NO_SCREEN_INDEX) {
			((GameActivity) context).showHideAdView(true);
		}
	}

	private void destroyLevelTransitionPopup() {
		levelTransitionPopup.destroy();
		levelTransitionPopup = null;
	}

	private void createQuitPopup() {
		quitPopup = new QuitPopup(this);
	}

	private void destroyQuitPopup() {
		if (quitPopup != null) {
			quitPopup.destroy();
		}
		quitPopup = null;
	}

	private void createLeavingScreen() {
		leavingScreen = new LeavingScreen(this);
	}

	private void destroyLeavingScreen() {
		leavingScreen.destroy();
		leavingScreen = null;
	}

	private void createHelpPopup() {
		helpPopup = new HelpPopup(this);
		((GameActivity) context).changeAdPosition(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
	}

	private void destroyHelpPopup() {
		helpPopup.destroy();
		helpPopup = null;
		((GameActivity) context).showHideAdView(false);
	}

	/**
	 * The banner is hidden while the overlay is up and shown again when destroyAdPopup removes it.
	 */
	private void createAdPopup() {
		adPopup = new FullScreenAdPopup(this);
		((GameActivity) context).showHideAdView(false);
	}

	private void destroyAdPopup() {
		adPopup.destroy();
		adPopup = null;
		((GameActivity) context).showHideAdView(true);
	}

	/**
	 * Needs an existing play screen. Callers set the popup index themselves afterwards.
	 */
	private void onLevelButtonSelection() {
		destroyPlayScreen();
		createLevelSelectionScreen();
		mainScreenIndex = GL2GameSurfaceRenderer.MAIN_LEVEL_SELECTION_SCREEN_INDEX;

	}

	/**
	 * Resets GameStates and clears the quit popup before finishing the activity; startScreen must
	 * be non-null here.
	 */
	private void exitGame() {
		GameStates.reset();
		popupScreenIndex = GL2GameSurfaceRenderer.POPUP_NO_SCREEN_INDEX;
		destroyQuitPopup();
		startScreen.enabled = true;
		soundManager.stopBackgroundSound();
		((GameActivity) context).finish();
	}

	/**
	 * Layers are handled in order: main, then popup, then ad overlay. An index set by one layer is
	 * acted on by the next layer in the same frame. The back-press flag can be consumed by any
	 * layer and is cleared at the end.
	 */
	private void update() {

		switch (mainScreenIndex) {
		case MAIN_START_SCREEN_INDEX:
			startScreen.update();
			// The start screen is disabled while the quit popup is open, so further back presses
			// go to the popup instead of opening another.
			if (startScreen.enabled && isBackButtonPressed) {
				isBackButtonPressed = false;
				startScreen.enabled = false;
				createQuitPopup();
				popupScreenIndex = POPUP_QUIT_INDEX;
			}

			// The next screen is built and the index switched before the start screen is
			// destroyed.
			if (startScreen.isPlayButtonPressed) {
				createLevelSelectionScreen();
				mainScreenIndex = MAIN_LEVEL_SELECTION_SCREEN_INDEX;
				destroyStartScreen();
			} else if (startScreen.isShopButtonPressed) {
				createShopScreen();
				mainScreenIndex = MAIN_SHOP_SCREEN_INDEX;
				destroyStartScreen();
			}
			break;

		case MAIN_SHOP_SCREEN_INDEX:

			if (shopScreen != null) {
				shopScreen.update();

				// If points arrive while no shop screen exists, the flag stays set and the points
				// are applied on the shop's next update.
				if (isRewardedPointAdded) {
					isRewardedPointAdded = false;
					shopScreen.addRewardPoint(rewadedPoint);
				}
			}

			if (shopScreen != null && (isBackButtonPressed || shopScreen.isBackButtonPressed)) {
				createStartScreen();
				mainScreenIndex = MAIN_START_SCREEN_INDEX;
				destroyShopScreen();
			}
			break;

		case MAIN_LEVEL_SELECTION_SCREEN_INDEX:

			levelSelectionScreen.update();

			if (isBackButtonPressed || levelSelectionScreen.isBackButtonPressed) {
				isBackButtonPressed = false;
				createStartScreen();
				mainScreenIndex = MAIN_START_SCREEN_INDEX;
				destroyLevelSelectionScreen();
				// skips popup handling and state tracking for this frame
				return;
			} else if (levelSelectionScreen.getSelectedLevelIndex() > -1) {
				levelIndex = levelSelectionScreen.getSelectedLevelIndex();
				destroyLevelSelectionScreen();
				createPlayScreen();
				mainScreenIndex = MAIN_PLAY_SCREEN_INDEX;
			}
			break;

		case MAIN_PLAY_SCREEN_INDEX:

			// Back during play with no popup pauses the level and requests the transition popup.
			// The popup branch below then builds it as the paused type this same frame. Clearing
			// the flag keeps that branch from treating the press as a return to level selection.
			if (isBackButtonPressed && popupScreenIndex == POPUP_NO_SCREEN_INDEX) {
				playScreen.pause();
				popupScreenIndex = POPUP_LEVEL_TRANSITION_INDEX;
				isBackButtonPressed = false;
			}

			playScreen.update();

			// A paused or finished level ends play. Stars are saved, and the next level unlocked,
			// only for a level finished with success, and never past the last level.
			if (popupScreenIndex == POPUP_NO_SCREEN_INDEX && ((playScreen.getLevelStatus() == PlayScreen.LEVEL_STATUS_FINISHED) || (playScreen.getLevelStatus() == PlayScreen.LEVEL_STATUS_PAUSED))) {
				// Example: with 20 levels, finishing index 19 saves its stars but unlocks nothing
				// further.
				if (playScreen.getLevelStatus() == PlayScreen.LEVEL_STATUS_FINISHED && playScreen.getLevelFinishStatus() == PlayScreen.LEVEL_FINISH_STATUS_SUCCESS) {
					dataSource.saveLevelStar(levelIndex, playScreen.successStar);
					if (levelIndex < (dataSource.levels.length - 1)) {
						dataSource.saveLastOpenLevelIndex(levelIndex + 1);
					}
				}
				popupScreenIndex = POPUP_LEVEL_TRANSITION_INDEX;
			}

			break;
		case MAIN_LEAVING_SCREEN_INDEX:
			if (leavingScreen != null) {
				leavingScreen.update();
				if (leavingScreen.showComplete) {
					exitGame();
				}
			}
			break;
		default:
			break;
		}

		switch (popupScreenIndex) {

		case POPUP_LEVEL_TRANSITION_INDEX:

			// The popup is built lazily, so the play branch and back-press paths only need to set
			// the index. Its type comes from the play screen's status at that moment.
			if (levelTransitionPopup == null) {
				createLevelTransitionPopup();

			}

			// While the ad overlay is up, a back press skips this branch and reaches the overlay
			// instead, which closes it.
			if (isBackButtonPressed && popupUpperScreenIndex == POPUP_UPPER_NO_SCREEN_INDEX) {
				onLevelButtonSelection();
				isBackButtonPressed = false;
				destroyLevelTransitionPopup();
				popupScreenIndex = POPUP_NO_SCREEN_INDEX;
			} else {

				levelTransitionPopup.update();

				// Buttons are checked in a fixed order: level selection first, then restart, then
				// next or purchase. A level click wins over the others.
				switch (levelTransitionPopup.getType()) {

				case LevelTransitionPopup.TYPE_SUCCEEDED:

					if (!levelTransitionPopup.isLevelButtonClicked) {
						if (!levelTransitionPopup.isRestartButtonClicked) {
							if (levelTransitionPopup.isNextButtonClicked) {
								playScreen.reset();
								// Next on the last level reloads that same last level.
								if (levelIndex < (dataSource.levels.length - 1)) {
									levelIndex++;
								}
								playScreen.loadLevel(dataSource.levels[levelIndex]);
								popupScreenIndex = POPUP_NO_SCREEN_INDEX;
								((GameActivity) context).showHideAdView(false);
							}
						} else {
							playScreen.reset();
							playScreen.loadLevel(dataSource.levels[levelIndex]);
							popupScreenIndex = POPUP_NO_SCREEN_INDEX;
							((GameActivity) context).showHideAdView(false);
						}
					} else {
						onLevelButtonSelection();
						popupScreenIndex = POPUP_NO_SCREEN_INDEX;
					}

					break;

				case LevelTransitionPopup.TYPE_FAILED:
					if (!levelTransitionPopup.isLevelButtonClicked) {
						if (!levelTransitionPopup.isRestartButtonClicked) {
							if (levelTransitionPopup.isPurchaseBallButtonClick) {
								playScreen.addNewBall();
								// Passes 15 to AppUtil.getPointFromTotal after adding a ball, and
								// returns to play without reloading the level.
								AppUtil.getPointFromTotal(context, 15);
								popupScreenIndex = POPUP_NO_SCREEN_INDEX;
							}
						} else {
							playScreen.reset();
							playScreen.loadLevel(dataSource.levels[levelIndex]);
							popupScreenIndex = POPUP_NO_SCREEN_INDEX;
							((GameActivity) context).showHideAdView(false);
						}
					} else {
						onLevelButtonSelection();
						popupScreenIndex = POPUP_NO_SCREEN_INDEX;
					}

					break;

				case LevelTransitionPopup.TYPE_PAUSED:
					if (levelTransitionPopup.isLevelButtonClicked) {
						onLevelButtonSelection();
						popupScreenIndex = POPUP_NO_SCREEN_INDEX;
					}

					if (!levelTransitionPopup.isRestartButtonClicked) {
						if (!levelTransitionPopup.isPlayButtonClicked) {
							// Help moves to the help popup while the level stays paused; the help
							// branch resumes play when OK is pressed.
							if (levelTransitionPopup.isHelpButtonClicked) {
								createHelpPopup();
								popupScreenIndex = POPUP_HELP_INDEX;
							}
						} else {
							playScreen.resume();
							popupScreenIndex = POPUP_NO_SCREEN_INDEX;
							((GameActivity) context).showHideAdView(false);
						}

					} else {
						playScreen.reset();
						playScreen.loadLevel(dataSource.levels[levelIndex]);
						((GameActivity) context).showHideAdView(false);
						popupScreenIndex = POPUP_NO_SCREEN_INDEX;
					}

					break;

				default:
					break;
				}

				// Once any button is handled the popup is destroyed, so the next time this index
				// is set a fresh popup is built from the current status.
				if (levelTransitionPopup.isLevelButtonClicked || levelTransitionPopup.isRestartButtonClicked || levelTransitionPopup.isNextButtonClicked || levelTransitionPopup.isPlayButtonClicked || levelTransitionPopup.isHelpButtonClicked || levelTransitionPopup.isPurchaseBallButtonClick) {
					Log.i(TAG, "update: destroyLevelTransitionPopup");
					destroyLevelTransitionPopup();
				}

			}

			break;

		case POPUP_QUIT_INDEX:
			if (quitPopup != null) {
				quitPopup.update();
			}
			// A missing popup, a back press or the yes button closes the popup and re-enables the
			// start screen; the no button calls exitGame.
			if (quitPopup == null || isBackButtonPressed || quitPopup.isYesButtonPressed) {
				popupScreenIndex = POPUP_NO_SCREEN_INDEX;
				destroyQuitPopup();
				startScreen.enabled = true;
			} else if (quitPopup.isNoButtonPressed) {
				exitGame();
			}
			break;

		case POPUP_HELP_INDEX:
			if (helpPopup != null) {
				helpPopup.update();
			}
			// helpPopup must be non-null whenever the index is POPUP_HELP_INDEX.
			if (helpPopup.isOkButtonPressed) {
				popupScreenIndex = POPUP_NO_SCREEN_INDEX;
				destroyHelpPopup();
				playScreen.resume();
			}
			break;

		default:
			break;
		}

		// Handled last, so a back press not consumed by the lower layers closes the overlay.
		// Closing it re-enables the transition popup that showHomeAd disabled.
		switch (popupUpperScreenIndex) {
		case POPUP_UPPER_AD_INDEX:
			adPopup.update();
			if (isBackButtonPressed || adPopup.isCloseButtonPressed) {
				isBackButtonPressed = false;
				destroyAdPopup();
				popupUpperScreenIndex = POPUP_UPPER_NO_SCREEN_INDEX;
				if (popupScreenIndex == POPUP_LEVEL_TRANSITION_INDEX) {
					if (levelTransitionPopup != null) {
						levelTransitionPopup.setEnabled(true);
					}
				}
			}
			break;

		default:
			break;
		}

		// Cleared only after all three layers have seen it, so an unused press does not carry into
		// the next frame.
		isBackButtonPressed = false; // add this after all other codes....

		// Update tracking of the state of the game
		GameStates.mainScreenIndex = mainScreenIndex;
		GameStates.popupScreenIndex = popupScreenIndex;
		GameStates.popupUpperScreenIndex = popupUpperScreenIndex;
		GameStates.levelIndex = levelIndex;
	}

	/**
	 * Layers draw in the same order as update, so the popup covers the main screen and the ad
	 * overlay covers both.
	 */
	private void draw() {

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		switch (mainScreenIndex) {
		case MAIN_START_SCREEN_INDEX:
			startScreen.draw(this);
			break;
		case MAIN_SHOP_SCREEN_INDEX:
			if (shopScreen != null) {
				shopScreen.draw(this);
			}
			break;
		case MAIN_LEVEL_SELECTION_SCREEN_INDEX:
			levelSelectionScreen.draw(this);
			break;
		case MAIN_PLAY_SCREEN_INDEX:
			playScreen.draw(this);
			break;
		case MAIN_LEAVING_SCREEN_INDEX:
			leavingScreen.draw(this);
			break;
		default:
			break;
		}

		switch (popupScreenIndex) {
		case POPUP_LEVEL_TRANSITION_INDEX:
			levelTransitionPopup.draw(this);
			break;
		case POPUP_QUIT_INDEX:
			quitPopup.draw(this);
			break;
		case POPUP_HELP_INDEX:
			helpPopup.draw(this);
			break;
		default:
			break;
		}

		switch (popupUpperScreenIndex) {
		case POPUP_UPPER_AD_INDEX:
			adPopup.draw(this);
			break;
		default:
			break;
		}
	}

	/**
	 * The same MotionEvent passes through every layer, and scaleTouchEvent rewrites it in place.
	 * Main screens get device pixels, while the transition popup and anything after it see game
	 * units. The quit popup gets the event whenever it exists, whatever the popup index.
	 */
	public void onTouchEvent(MotionEvent event) {

		switch (mainScreenIndex) {
		case MAIN_START_SCREEN_INDEX:
			if (startScreen != null) {
				startScreen.onTouchEvent(event);
			}
			break;
		case MAIN_SHOP_SCREEN_INDEX:
			if (shopScreen != null) {
				shopScreen.onTouchEvent(event);
			}
			break;
		case MAIN_LEVEL_SELECTION_SCREEN_INDEX:
			if (levelSelectionScreen != null) {
				levelSelectionScreen.onTouchEvent(event);
			}
			break;
		case MAIN_PLAY_SCREEN_INDEX:
			// Play input is forwarded only while the level is running.
			if (playScreen != null && playScreen.getLevelStatus() == PlayScreen.LEVEL_STATUS_RUNNING) {
				playScreen.onTouchEvent(event);
			}
			break;
		default:
			break;
		}

		switch (popupScreenIndex) {
		case POPUP_LEVEL_TRANSITION_INDEX:
			if (levelTransitionPopup != null) {
				scaleTouchEvent(event);
				levelTransitionPopup.onTouchEvent(event);
			}
			break;
		case POPUP_HELP_INDEX:
			if (helpPopup != null) {
				helpPopup.onTouchEvent(event);
			}
			break;
		default:
			break;
		}

		if (quitPopup != null) {
			quitPopup.onTouchEvent(event);
		}

		switch (popupUpperScreenIndex) {
		case POPUP_UPPER_AD_INDEX:
			// The level transition and quit popups above have already scaled the event in place.
			if (levelTransitionPopup == null && quitPopup == null) {
				scaleTouchEvent(event);
			}
			adPopup.onTouchEvent(event);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a device touch into game units. With scale 2.25 and X offset 60, a touch at (960, 540)
	 * becomes ((960-60)/2.25, 540/2.25) = (400, 240), the centre of the 800x480 area.
	 */
	public void scaleTouchEvent(MotionEvent event) {
		event.setLocation((event.getX() - projectedScreenX) / projectionScale, event.getY() / projectionScale);
	}

	/**
	 * Same mapping as scaleTouchEvent but returns a new point and leaves its inputs alone.
	 */
	public PointF getScaledTouchLocation(float x, float y) {
		return new PointF((x - projectedScreenX) / projectionScale, y / projectionScale);
	}

	/**
	 * Only the leaving screen reacts to an interstitial closing, by starting its counter.
	 */
	public void onInterstitialAdClosed() {
		if (mainScreenIndex == MAIN_LEAVING_SCREEN_INDEX) {
			if (leavingScreen != null) {
				leavingScreen.startCounter();
			}
		}
	}

	/**
	 * Only raises a flag; the next update decides what the press does and clears it.
	 */
	public void onBackPressed() {
		isBackButtonPressed = true;
	}

	/**
	 * Disables the transition popup's input while the ad overlay is up; the overlay branch of
	 * update enables it again on close.
	 */
	private void showHomeAd() {
		if (popupScreenIndex == POPUP_LEVEL_TRANSITION_INDEX) {
			if (levelTransitionPopup != null) {
				levelTransitionPopup.setEnabled(false);
			}
		}
		createAdPopup();
		popupUpperScreenIndex = POPUP_UPPER_AD_INDEX;
	}

	private void showFullScreenAd() {
		Log.d(TAG, "showFullScreenAd");
		// The counter advances on every call, loaded or not. With its start at 1, calls 4, 8, 12
		// and so on show an interstitial if one is loaded then.
		if (((GameActivity) context).isInterstitialAdLoaded() && fullScreenAdShowConter % 4 == 0) {
			((GameActivity) context).showInterstitial();
		}
		fullScreenAdShowConter++;

	}

	/**
	 * A second reward before the shop's next update replaces the first amount instead of adding to
	 * it.
	 */
	public void onRewardedPoint(int point) {
		rewadedPoint = point;
		isRewardedPointAdded = true;
	}

	/**
	 * Reflects the most recent create or destroy of a play screen by any renderer instance.
	 */
	public static boolean isPlayingScreen() {
		return isPlayScreen;
	}

}
