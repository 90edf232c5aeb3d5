/*
 * Shows the saved point total over a background, with a back button in the corner. Touches are
 * scaled to game coordinates and go only to the back button. update copies that button's press
 * into isBackButtonPressed and then clears the button, so the flag is true for one update only.
 * addRewardPoint and reloadTexture both rebuild the number's texture from the stored total.
 */
package com.dormevia.angryballs.screen;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.Background;
import com.dormevia.angryballs.component.screencomponent.NormalButton;
import com.dormevia.angryballs.uitls.AppUtil;
import com.dormevia.angryballs.uitls.NumberAsText;

/**
 * Shows the player's points, to which rewarded videos add.
 */
public class ShopScreen {

	private GL2GameSurfaceRenderer renderer;

	private Background background;
	private NormalButton backButton;
	private NumberAsText pointText;

	public boolean isBackButtonPressed = false;

	public ShopScreen(GL2GameSurfaceRenderer renderer) {
		this.renderer = renderer;
		background = new Background(renderer, Background.TYPE_OTHER_SCREEN, new PointF(0, 0), R.drawable.shop_screen_background, 1.0f);
		backButton = new NormalButton(renderer, 2, new PointF(20, 400), R.drawable.back_button);
		pointText = new NumberAsText(renderer, new PointF(336, 200));
	}

	/**
	 * Adds the points to the saved total and shows the new total.
	 */
	public void addRewardPoint(int point) {
		// Only the reward is passed, not a new total. The text then reads the total back from
		// storage, so it shows what was actually saved.
		AppUtil.setTotalPoint(renderer.context, point);
		pointText.createTextureAndAddReward(renderer, AppUtil.getTotalPoint(renderer.context));
	}

	public void update() {
		// The press is read before update() clears the button; in the other order the flag would
		// always be false.
		isBackButtonPressed = backButton.getIsTouched();
		backButton.update();
	}

	public void draw(GL2GameSurfaceRenderer r) {
		background.draw(r);
		pointText.draw(r);
		backButton.draw(r);
	}

	public void onTouchEvent(MotionEvent event) {
		// The button's rectangle is in game coordinates, so the event's raw point is scaled first.
		backButton.onTouchEvent(event.getAction(), renderer.getScaledTouchLocation(event.getX(), event.getY()));
	}

	public void reloadTexture(GL2GameSurfaceRenderer r) {
		background.loadTexture(r);
		backButton.loadTexture(r);
		// The number is rebuilt from the stored total, as addRewardPoint does, rather than
		// reloaded through loadTexture.
		pointText.createTextureAndAddReward(r, AppUtil.getTotalPoint(r.context));
	}

	public void destroy() {
		background.destroy();
		backButton.destroy();
		pointText.destroy();
	}
}
