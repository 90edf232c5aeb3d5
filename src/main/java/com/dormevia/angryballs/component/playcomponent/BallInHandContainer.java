package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.data.BallData;

import java.util.ArrayList;

/**
 * The balls still in hand, a row from position on the screen: one for each of the level's balls but
 * the first, which starts on the sling.
 */
public class BallInHandContainer {

	private static final float SPACING = BallInHand.SIZE + 6;
	/**
	 * How far a ball moves a frame towards its place when the row closes up.
	 */
	private static final float SLIDE_STEP = 3;

	private PointF position;
	private ArrayList<BallInHand> balls = new ArrayList<BallInHand>();

	public BallInHandContainer(GL2GameSurfaceRenderer renderer, PointF position, BallData[] balls) {
		this.position = position;
		for (int i = 1; i < balls.length; i++) {
			this.balls.add(new BallInHand(renderer, new PointF(position.x + (i - 1) * SPACING, position.y)));
		}
	}

	/**
	 * Takes the first ball from the row, or gives null when none is left.
	 */
	public BallInHand removeFirstBall() {
		return balls.isEmpty() ? null : balls.remove(0);
	}

	/**
	 * Moves the balls left to close the gap the first one left.
	 */
	public void update() {
		for (int i = 0; i < balls.size(); i++) {
			PointF p = balls.get(i).position;
			p.x = Math.max(position.x + i * SPACING, p.x - SLIDE_STEP);
		}
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		for (BallInHand ball : balls) {
			ball.draw(renderer);
		}
	}

	public void loadTexture(GL2GameSurfaceRenderer renderer) {
		BallInHand.loadStaticTexture(renderer);
	}

	public void destroy() {
		for (BallInHand ball : balls) {
			ball.destroy();
		}
		balls.clear();
	}
}
