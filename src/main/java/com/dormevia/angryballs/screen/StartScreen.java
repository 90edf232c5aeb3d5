/*
 * Runs the start screen: a big play button, a shop button and a music toggle over a background.
 * While enabled, onTouchEvent gives one scaled touch point to all three buttons. update then
 * copies the play and shop presses into public flags and clears those buttons. When the toggle's
 * state has changed, update saves the new setting and starts or stops the background music. Each
 * flag holds for a single update, for other code to act on.
 */
package com.dormevia.angryballs.screen;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.Background;
import com.dormevia.angryballs.component.playcomponent.OnOffButton;
import com.dormevia.angryballs.component.screencomponent.NormalButton;

/**
 * The first screen: play, the shop, and music on or off.
 */
public class StartScreen {

	private GL2GameSurfaceRenderer renderer;

	private Background background;
	private NormalButton playButton, shopButton;
	private OnOffButton musicButton;

	/**
	 * False while the quit popup is up: touches are then ignored.
	 */
	public boolean enabled = true;

	public boolean isPlayButtonPressed = false;
	public boolean isShopButtonPressed = false;

	public StartScreen(GL2GameSurfaceRenderer renderer) {
		this.renderer = renderer;
		background = new Background(renderer, Background.TYPE_OTHER_SCREEN, new PointF(0, 0), R.drawable.start_screen_background, 1.0f);
		playButton = new NormalButton(renderer, 3, new PointF(300, 190), R.drawable.start_play_button);
		shopButton = new NormalButton(renderer, 2, new PointF(718, 10), R.drawable.shop_button);
		// The toggle starts in the saved music state, which is the same state SoundManager's
		// constructor checks before it starts the music.
		musicButton = new OnOffButton(renderer, 2, new PointF(20, 10), renderer.dataSource.getIsMusicOn(), R.drawable.music_on_button, R.drawable.music_off_button);
	}

	public void update() {
		// Presses are copied before the buttons are cleared; in the other order both flags would
		// always be false.
		isPlayButtonPressed = playButton.getIsTouched();
		isShopButtonPressed = shopButton.getIsTouched();
		playButton.update();
		shopButton.update();

		// Only a change does anything. The new state is saved through dataSource, then the looping
		// track is started or the music is stopped. So after one tap at (52, 42),
		// startScreenButtons finds isMusicOn false and nothing playing.
		if (musicButton.getIsStateChanged()) {
			musicButton.update();
			renderer.dataSource.setIsMusicOn(musicButton.getIsOn());
			if (musicButton.getIsOn()) {
				renderer.soundManager.loadAndPlayBackgroundSound(R.raw.background);
			} else {
				renderer.soundManager.stopBackgroundSound();
			}
		}
	}

	public void draw(GL2GameSurfaceRenderer r) {
		background.draw(r);
		playButton.draw(r);
		shopButton.draw(r);
		musicButton.draw(r);
	}

	/**
	 * Reads scaled points and leaves the event as it is: the quit popup scales the same event after.
	 */
	public void onTouchEvent(MotionEvent event) {
		if (enabled) {
			// One scaled point serves all three buttons; each button checks its own rectangle.
			PointF p = renderer.getScaledTouchLocation(event.getX(), event.getY());
			playButton.onTouchEvent(event.getAction(), p);
			shopButton.onTouchEvent(event.getAction(), p);
			musicButton.onTouchEvent(event.getAction(), p);
		}
	}

	public void reloadTexture(GL2GameSurfaceRenderer r) {
		background.loadTexture(r);
		playButton.loadTexture(r);
		shopButton.loadTexture(r);
		musicButton.loadTexture(r);
	}

	public void destroy() {
		background.destroy();
		playButton.destroy();
		shopButton.destroy();
		musicButton.destroy();
	}
}
