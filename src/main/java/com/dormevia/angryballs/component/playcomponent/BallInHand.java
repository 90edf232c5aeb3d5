package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;

/**
 * A ball still in hand, at a screen point: not panned or zoomed with the level. All share one image.
 */
public class BallInHand {

	static final float SIZE = 30;

	private static TexturedQuad image;

	public PointF position;

	public BallInHand(GL2GameSurfaceRenderer renderer, PointF position) {
		this.position = position;
		if (image == null) {
			loadStaticTexture(renderer);
		}
	}

	public static void loadStaticTexture(GL2GameSurfaceRenderer renderer) {
		image = TexturedQuad.loadShared(image, renderer, SIZE, SIZE, R.drawable.ball);
	}

	/**
	 * Forgets the shared image, which belonged to an earlier GL context.
	 */
	public static void clear() {
		image = null;
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		image.draw(renderer, position.x, position.y);
	}

	/**
	 * A ball in hand has no texture of its own: the shared one stays for the others.
	 */
	public void destroy() {
	}
}
