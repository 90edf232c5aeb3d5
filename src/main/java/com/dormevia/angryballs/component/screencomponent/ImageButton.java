package com.dormevia.angryballs.component.screencomponent;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;

/**
 * A button drawn as one of its images, with its top-left at position in game coordinates. A touch
 * that goes down and up inside its rectangle presses it; getIsTouched() then stays true until
 * update() clears it. A screen that hands on only finger-ups (level selection) presses it with an up
 * inside.
 */
public class ImageButton {

	protected PointF position;
	protected TexturedQuad[] images;
	protected int shownImage = 0;
	private RectF rect;
	private boolean isDownOutside = false;
	private boolean isTouched = false;

	public ImageButton(GL2GameSurfaceRenderer renderer, PointF position, float width, float height, int... imageIds) {
		this.position = position;
		rect = new RectF(position.x, position.y, position.x + width, position.y + height);
		images = new TexturedQuad[imageIds.length];
		for (int i = 0; i < imageIds.length; i++) {
			images[i] = new TexturedQuad(renderer, width, height, imageIds[i]);
		}
	}

	public void onTouchEvent(int action, PointF p) {
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			isDownOutside = !rect.contains(p.x, p.y);
			break;
		case MotionEvent.ACTION_UP:
			if (!isDownOutside && rect.contains(p.x, p.y)) {
				onPressed();
			}
			isDownOutside = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			isDownOutside = true;
			break;
		default:
			break;
		}
	}

	protected void onPressed() {
		isTouched = true;
	}

	public boolean getIsTouched() {
		return isTouched;
	}

	public void update() {
		isTouched = false;
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		images[shownImage].draw(renderer, position.x, position.y);
	}

	public void loadTexture(GL2GameSurfaceRenderer renderer) {
		for (TexturedQuad image : images) {
			image.loadTexture(renderer);
		}
	}

	public void destroy() {
		for (TexturedQuad image : images) {
			image.destroy();
		}
	}
}
