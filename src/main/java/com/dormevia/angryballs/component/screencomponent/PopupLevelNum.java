/*
 * Draws a level's number as one 60x60 image with its top-left at a fixed point. loadTexture loads
 * that image again for a new surface, and destroy frees it when the popup goes.
 */
package com.dormevia.angryballs.component.screencomponent;

import android.graphics.PointF;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;

/**
 * The level's number on a popup.
 */
public class PopupLevelNum {

	private PointF position;
	private TexturedQuad image;

	public PopupLevelNum(GL2GameSurfaceRenderer renderer, PointF position, int imageId) {
		this.position = position;
		image = new TexturedQuad(renderer, 60, 60, imageId);
	}

	public void loadTexture(GL2GameSurfaceRenderer renderer) {
		image.loadTexture(renderer);
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		image.draw(renderer, position.x, position.y);
	}

	public void destroy() {
		image.destroy();
	}
}
