/*
 * Draws an area-sized backdrop scaled by PlayScreen.bScale with its top-left at bRegPoint, both
 * read anew on every draw.
 */
package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;
import com.dormevia.angryballs.screen.PlayScreen;

/**
 * The level's backdrop over the whole area, placed with PlayScreen's bScale and bRegPoint.
 */
public class PlayBackground {

	private PointF areaSize;
	private TexturedQuad image;

	public PlayBackground(GL2GameSurfaceRenderer renderer, PointF areaSize) {
		this.areaSize = areaSize;
		image = new TexturedQuad(renderer, areaSize.x, areaSize.y, R.drawable.play_background);
	}

	public void loadTexture(GL2GameSurfaceRenderer renderer) {
		image.loadTexture(renderer);
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		float scale = PlayScreen.bScale;
		// drawCentred wants the centre, so half the scaled size is added to the top-left: an area
		// of 1600x960 at scale 0.5 from (0, 0) centres at (400, 240), filling 800x480.
		image.drawCentred(renderer, PlayScreen.bRegPoint.x + areaSize.x * scale / 2, PlayScreen.bRegPoint.y + areaSize.y * scale / 2, scale, scale, 0, 1);
	}

	public void destroy() {
		image.destroy();
	}
}
