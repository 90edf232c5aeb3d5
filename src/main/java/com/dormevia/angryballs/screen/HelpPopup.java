/*
 * Modal help dialog. It draws a transparent cover over the whole screen, then the panel at (200,
 * 112) and a help animation inside the panel. Releases are scaled by the renderer and tested
 * against an OK region. update turns a hit into isOkButtonPressed for one frame and stops further
 * input, while the animation keeps advancing every frame.
 */
package com.dormevia.angryballs.screen;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.Background;
import com.dormevia.angryballs.component.screencomponent.HelpAnimation;
import com.dormevia.angryballs.component.screencomponent.InvisibleButton;

public class HelpPopup {

	private static final String TAG = "HelpPopup";

	public boolean isOkButtonPressed = false;

	private boolean enabled = false;

	private Background background, trBackground;

	private InvisibleButton okButton;

	private HelpAnimation helpAnimation;

	private GL2GameSurfaceRenderer renderer;

	private PointF position = new PointF(200, 112);

	public HelpPopup(GL2GameSurfaceRenderer r) {
		renderer = r;

		// Drawn first in draw, so it lies over whatever screen is behind the popup.
		trBackground = new Background(renderer, Background.TYPE_OTHER_SCREEN, new PointF(0.0f, 0.0f),
				R.drawable.transparent_cover, 1.0f);

		background = new Background(renderer, Background.TYPE_POPUP, position,
				R.drawable.help_popup_bg, 1.0f);

		// Panel offset (312, 192), which is screen point (512, 304), with a 70 by 70 extent.
		okButton = new InvisibleButton(renderer, new PointF(
				position.x + 312, position.y + 192), new PointF(70, 70));

		helpAnimation = new HelpAnimation(renderer, new PointF(
				position.x + 0, position.y + 27));

		// Touches are accepted only after every component has been built.
		enabled = true;
	}

	public void reloadTexture(GL2GameSurfaceRenderer r) {
		trBackground.loadTexture(r);
		background.loadTexture(r);

	}

	public void update() {

		isOkButtonPressed = false;

		if (okButton.getIsTouched()) {
			isOkButtonPressed = true;
			enabled = false;
			okButton.update();

		}

		helpAnimation.update();
	}

	public void draw(GL2GameSurfaceRenderer r) {
		trBackground.draw(r);
		background.draw(r);
		helpAnimation.draw(r);
	}

	public void onTouchEvent(MotionEvent e) {

		if (enabled)
			if (e.getAction() == MotionEvent.ACTION_UP) {

				// The renderer's scaling is applied to the event before its coordinates are read,
				// so the hit test uses the scaled values.
				renderer.scaleTouchEvent(e);

				PointF p = new PointF(e.getX(), e.getY());

				okButton.onTouchEvent(p);

			}
	}

	public void destroy() {
		background.destroy();
		trBackground.destroy();
		helpAnimation.destroy();
	}
}
