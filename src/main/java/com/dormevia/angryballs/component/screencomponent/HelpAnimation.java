package com.dormevia.angryballs.component.screencomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;

/**
 * On the help popup: a ball pulled back in the sling, then let go, over and over.
 */
public class HelpAnimation {

	private static final int PULL_STEPS = 60, FLY_STEPS = 60;

	private PointF pouch;
	private TexturedQuad sling, band, ball;
	private int step = 0;

	public HelpAnimation(GL2GameSurfaceRenderer renderer, PointF position) {
		pouch = new PointF(position.x + 80, position.y + 60);
		sling = new TexturedQuad(renderer, 40, 100, R.drawable.slingshot);
		band = new TexturedQuad(renderer, 8, 8, R.drawable.sling_band);
		ball = new TexturedQuad(renderer, 30, 30, R.drawable.ball);
	}

	/**
	 * One step a frame: the pull, then the flight, then again from the start.
	 */
	public void update() {
		step = (step + 1) % (PULL_STEPS + FLY_STEPS);
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		sling.draw(renderer, pouch.x - 20, pouch.y - 10);
		float x, y;
		if (step < PULL_STEPS) {
			float t = step / (float) PULL_STEPS;
			x = pouch.x - 60 * t;
			y = pouch.y + 30 * t;
			band.drawBetween(renderer, pouch, new PointF(x, y), 1);
		} else {
			float t = (step - PULL_STEPS) / (float) FLY_STEPS;
			x = pouch.x - 60 + 300 * t;
			y = pouch.y + 30 - 160 * t + 120 * t * t;
		}
		ball.drawCentred(renderer, x, y, 1, 1, 0, 1);
	}

	public void destroy() {
		sling.destroy();
		band.destroy();
		ball.destroy();
	}
}
