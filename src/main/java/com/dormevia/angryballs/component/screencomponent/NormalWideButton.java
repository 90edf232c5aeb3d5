package com.dormevia.angryballs.component.screencomponent;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;

/**
 * A popup's wide button, 120x60, so that buttons placed 140 apart stand side by side.
 */
public class NormalWideButton extends ImageButton {

	public NormalWideButton(GL2GameSurfaceRenderer renderer, PointF position, int imageId) {
		super(renderer, position, 120, 60, imageId);
	}

	/**
	 * Reads the event's own x and y, which the caller has already scaled to game coordinates.
	 */
	public void onTouchEvent(MotionEvent event) {
		onTouchEvent(event.getAction(), new PointF(event.getX(), event.getY()));
	}
}
