package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;

/**
 * One dot of a shot's trail, at a level point. All dots share one image.
 */
public class PathDot {

	private static TexturedQuad image;

	private PointF position;

	public PathDot(GL2GameSurfaceRenderer renderer, PointF position) {
		this.position = position;
		if (image == null) {
			loadStaticTexture(renderer);
		}
	}

	public static void loadStaticTexture(GL2GameSurfaceRenderer renderer) {
		image = TexturedQuad.loadShared(image, renderer, 8, 8, R.drawable.path_dot);
	}

	/**
	 * Forgets the shared image, which belonged to an earlier GL context.
	 */
	public static void clear() {
		image = null;
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		image.drawInLevel(renderer, position.x, position.y, 0, 1);
	}

	/**
	 * A dot has no texture of its own: the shared one stays for the next trail.
	 */
	public void destroy() {
	}
}
