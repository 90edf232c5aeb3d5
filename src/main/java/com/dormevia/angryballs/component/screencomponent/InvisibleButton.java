package com.dormevia.angryballs.component.screencomponent;

import android.graphics.PointF;
import android.graphics.RectF;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;

/**
 * A touch area over art that a popup's background draws. It draws nothing.
 */
public class InvisibleButton {

	private RectF rect;
	private boolean isTouched = false;

	public InvisibleButton(GL2GameSurfaceRenderer renderer, PointF position, PointF size) {
		rect = new RectF(position.x, position.y, position.x + size.x, position.y + size.y);
	}

	/**
	 * Called with the point where a finger went up: marks the button touched when it lies inside.
	 */
	public void onTouchEvent(PointF p) {
		if (rect.contains(p.x, p.y)) {
			isTouched = true;
		}
	}

	public boolean getIsTouched() {
		return isTouched;
	}

	public void update() {
		isTouched = false;
	}
}
