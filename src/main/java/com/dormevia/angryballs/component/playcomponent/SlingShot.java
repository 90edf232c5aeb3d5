package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;
import com.dormevia.angryballs.screen.PlayScreen;

import org.jbox2d.dynamics.World;

/**
 * The sling, in level points: its pouch (seatPosition) rests at centerPosition and is pulled by touch
 * up to MAX_STRETCH away. angleRadian points from the centre to the pouch; tention runs from 0 at rest
 * to 1 at the longest stretch. Letting go of a stretched pouch sets isReleased.
 */
public class SlingShot {

	private static final float MAX_STRETCH = 80;
	/**
	 * How near the pouch a touch must go down to take it.
	 */
	private static final float TOUCH_RADIUS = 50;
	/**
	 * Below this tention letting go does not shoot: the pouch goes back to rest.
	 */
	private static final float MIN_TENTION = 0.1f;
	/**
	 * How far each band's end stands from the centre, across.
	 */
	private static final float PRONG = 12;

	public PointF centerPosition = new PointF(), seatPosition = new PointF();
	public float angleRadian, tention;
	public boolean stretchabled = false, isReleased = false;

	private TexturedQuad stick, band;

	public SlingShot(GL2GameSurfaceRenderer renderer, PointF position, World world) {
		stick = new TexturedQuad(renderer, 40, 100, R.drawable.slingshot);
		band = new TexturedQuad(renderer, 8, 8, R.drawable.sling_band);
		setPosition(position);
	}

	/**
	 * Places the sling for a level, the pouch resting at p.
	 */
	public void setPosition(PointF p) {
		centerPosition = new PointF(p.x, p.y);
		reset();
	}

	/**
	 * Back to rest, pointing the way a shot flies with no pull: forward, to the right.
	 */
	public void reset() {
		seatPosition = new PointF(centerPosition.x, centerPosition.y);
		angleRadian = (float) Math.PI;
		tention = 0;
		stretchabled = false;
	}

	public void onTouchEvent(int action, PointF p) {
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			stretchabled = Math.hypot(p.x - seatPosition.x, p.y - seatPosition.y) <= TOUCH_RADIUS;
			break;
		case MotionEvent.ACTION_MOVE:
			if (stretchabled) {
				pull(p);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (stretchabled) {
				stretchabled = false;
				if (tention >= MIN_TENTION) {
					isReleased = true;
				} else {
					reset();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			reset();
			break;
		default:
			break;
		}
	}

	/**
	 * Moves the pouch to p, held within MAX_STRETCH of the centre.
	 */
	private void pull(PointF p) {
		float dx = p.x - centerPosition.x, dy = p.y - centerPosition.y;
		float length = (float) Math.hypot(dx, dy);
		if (length == 0) {
			reset();
			stretchabled = true;
			return;
		}
		float stretch = Math.min(length, MAX_STRETCH);
		seatPosition = new PointF(centerPosition.x + dx / length * stretch, centerPosition.y + dy / length * stretch);
		angleRadian = (float) Math.atan2(dy, dx);
		tention = stretch / MAX_STRETCH;
	}

	/**
	 * The sling moves only by touch; there is nothing to do between touches.
	 */
	public void update() {
	}

	/**
	 * The stick and the band behind the ball.
	 */
	public void drawBack(GL2GameSurfaceRenderer renderer) {
		stick.drawInLevel(renderer, centerPosition.x, centerPosition.y + stick.height / 2 - 10, 0, 1);
		band.drawBetween(renderer, TexturedQuad.levelToScreen(centerPosition.x + PRONG, centerPosition.y), TexturedQuad.levelToScreen(seatPosition.x, seatPosition.y), PlayScreen.poScale);
	}

	/**
	 * The band in front of the ball.
	 */
	public void drawFront(GL2GameSurfaceRenderer renderer) {
		band.drawBetween(renderer, TexturedQuad.levelToScreen(centerPosition.x - PRONG, centerPosition.y), TexturedQuad.levelToScreen(seatPosition.x, seatPosition.y), PlayScreen.poScale);
	}

	public void loadTexture(GL2GameSurfaceRenderer renderer) {
		stick.loadTexture(renderer);
		band.loadTexture(renderer);
	}

	public void destroy() {
		stick.destroy();
		band.destroy();
	}
}
