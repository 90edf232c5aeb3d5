/*
 * Shows a full-screen promotional image with two invisible touch regions: one closes the popup and
 * one opens a store page through an ACTION_VIEW intent. onTouchEvent passes the position of each
 * ACTION_UP to both regions. update, called afterwards each frame, reads which region was hit and
 * either raises isCloseButtonPressed for that frame or launches the intent. Only the background
 * image is drawn; the regions have no graphics of their own.
 */
package com.dormevia.angryballs.screen;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.view.MotionEvent;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.Background;
import com.dormevia.angryballs.component.screencomponent.InvisibleButton;

public class FullScreenAdPopup {

	private static final String TAG = "FullScreenAdPopup";

	private static final int TYPE_CROSS_OVER = 0;

	private static final int TYPE_FREAKY_FROG = 1;

	private static final int TYPE_FLICKER = 2;

	private static int counter = 0;

	public boolean isCloseButtonPressed = false;

	/**
	 * Cleared once the close region is hit, and from then on onTouchEvent ignores every touch. The
	 * download region never clears it, so the popup still takes input after the store page is
	 * opened.
	 */
	private boolean enabled = true;

	private Background background;

	private InvisibleButton closeButton, downloadButton;

	private GL2GameSurfaceRenderer renderer;

	private PointF position = new PointF();

	private int type = TYPE_CROSS_OVER;

	public FullScreenAdPopup(GL2GameSurfaceRenderer r) {
		renderer = r;
		// Type is set to TYPE_FLICKER here, so the switch below builds that layout; its close
		// region, for example, sits at (713, 6) with an 80 by 80 extent.
		type = TYPE_FLICKER;

		counter++;

		// Position stays at (0, 0), so the offsets added to it below are plain screen coordinates.
		background = new Background(renderer, Background.TYPE_OTHER_SCREEN, position, R.drawable.full_screen_ad_background, 1.0f);

		switch (type) {
		case TYPE_CROSS_OVER:
			closeButton = new InvisibleButton(renderer, new PointF(position.x + 706, position.y + 15),
					new PointF(80, 80));

			downloadButton = new InvisibleButton(renderer, new PointF(position.x + 515, position.y + 131),
					new PointF(286, 338));

			break;
		case TYPE_FREAKY_FROG:
			closeButton = new InvisibleButton(renderer, new PointF(position.x + 686, position.y + 23),
					new PointF(80, 80));

			downloadButton = new InvisibleButton(renderer, new PointF(position.x + 239, position.y + 339),
					new PointF(320, 80));

			break;
		case TYPE_FLICKER:
			closeButton = new InvisibleButton(renderer, new PointF(position.x + 713, position.y + 6),
					new PointF(80, 80));

			downloadButton = new InvisibleButton(renderer, new PointF(position.x + 163, position.y + 361),
					new PointF(472, 100));

			break;
		}

	}

	public void reloadTexture(GL2GameSurfaceRenderer r) {
		background.loadTexture(r);
	}

	public void update() {

		// Reset every frame, so the caller sees true only on the frame in which the close hit is
		// handled.
		isCloseButtonPressed = false;

		// Close takes priority: if both regions report a touch in the same frame, only the close
		// branch runs.
		if (closeButton.getIsTouched()) {
			isCloseButtonPressed = true;
			enabled = false;
			closeButton.update();

		} else if (downloadButton.getIsTouched()) {
			downloadButton.update();

			Uri uri = null;
			switch (type) {
			case TYPE_CROSS_OVER:
				uri = Uri.parse("market://details?id=");
				break;
			case TYPE_FREAKY_FROG:
				uri = Uri.parse("market://details?id=");
				break;
			case TYPE_FLICKER:
				uri = Uri.parse("market://details?id=");
				break;
			}

			renderer.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

		}

	}

	public void draw(GL2GameSurfaceRenderer r) {

		background.draw(r);
	}

	public void onTouchEvent(MotionEvent e) {

		if (enabled && e.getAction() == MotionEvent.ACTION_UP) {

			// The same point is offered to both regions, and update then decides which one acted.
			PointF pos = new PointF(e.getX(), e.getY());
			closeButton.onTouchEvent(pos);
			downloadButton.onTouchEvent(pos);

		}
	}

	public void destroy() {
		background.destroy();
	}

}
