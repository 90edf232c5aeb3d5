package com.angryballs;

import android.view.MotionEvent;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.GameStates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The Android host's part, under Robolectric: builds GameActivity, then does what GLSurfaceView's
 * thread would (surface created, changed to 800x480, frames). Touches and the back key go through
 * the activity. The start command runs it: mvn -q -B test -Dtest=GameHost
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

	private static final String[] SCREENS = {"start", "shop", "level selection", "play", "leaving"};

	public ActivityController<GameActivity> controller;
	public GameActivity activity;
	public GL2GameSurfaceRenderer renderer;
	private long downTime;

	/**
	 * Starts the game and plays its first frames on a new 800x480 surface.
	 */
	public void start() {
		// Robolectric's MediaPlayer plays only the sources it is told of: every one lasts 10 s here.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		renderer = field(activity, "renderer");
		newSurface();
	}

	/**
	 * What GLSurfaceView's thread does for a new GL context, then a few frames.
	 */
	public void newSurface() {
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		frames(3);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(null);
			// The UI thread runs what was posted to it, as the ad's close.
			ShadowLooper.idleMainLooper();
		}
	}

	public void touch(int action, float x, float y) {
		long now = android.os.SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.onTouchEvent(event);
		event.recycle();
	}

	/**
	 * A finger down and up at (x, y), then frames for the game to answer.
	 */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(3);
	}

	/**
	 * A finger down at from, moved in steps to to, and up there; then frames.
	 */
	public void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
		frames(3);
	}

	/**
	 * Two fingers about (x, y) moved from fromSpan apart to toSpan apart, then lifted; then frames.
	 */
	public void pinch(float x, float y, float fromSpan, float toSpan) {
		long start = android.os.SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
		}
		int[] actions = new int[12];
		actions[0] = MotionEvent.ACTION_DOWN;
		actions[1] = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		for (int i = 2; i < 10; i++) {
			actions[i] = MotionEvent.ACTION_MOVE;
		}
		actions[10] = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		actions[11] = MotionEvent.ACTION_UP;
		for (int step = 0; step < actions.length; step++) {
			float span = fromSpan + (toSpan - fromSpan) * Math.max(0, Math.min(step - 1, 8)) / 8f;
			int count = (step == 0 || step == 11) ? 1 : 2;
			MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
			for (int i = 0; i < count; i++) {
				coords[i] = new MotionEvent.PointerCoords();
				coords[i].x = x + (i == 0 ? -span / 2 : span / 2);
				coords[i].y = y;
			}
			MotionEvent event = MotionEvent.obtain(start, start + step * 20, actions[step], count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
			activity.onTouchEvent(event);
			event.recycle();
		}
		frames(3);
	}

	public void back() {
		activity.onBackPressed();
		frames(3);
	}

	/**
	 * A private field of one of the game's objects, for a test to look at.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				// declared higher up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	@Test
	public void run() {
		GameStates.reset();
		start();
		frames(50);
		System.out.println("Screen up: " + SCREENS[GameStates.mainScreenIndex] + " (GameStates.mainScreenIndex " + GameStates.mainScreenIndex
				+ ", popupScreenIndex " + GameStates.popupScreenIndex + ")");
	}
}
