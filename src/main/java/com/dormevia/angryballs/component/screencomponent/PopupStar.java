package com.dormevia.angryballs.component.screencomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;

/**
 * A lit or unlit star on the level completed popup. All stars share two images.
 */
public class PopupStar {

	private static TexturedQuad onImage, offImage;

	private PointF position;
	private boolean isOn;

	public PopupStar(GL2GameSurfaceRenderer renderer, PointF position, boolean isOn) {
		this.position = position;
		this.isOn = isOn;
		if (onImage == null) {
			loadStaticTexture(renderer);
		}
	}

	public static void loadStaticTexture(GL2GameSurfaceRenderer renderer) {
		onImage = TexturedQuad.loadShared(onImage, renderer, 64, 64, R.drawable.star_on);
		offImage = TexturedQuad.loadShared(offImage, renderer, 64, 64, R.drawable.star_off);
	}

	/**
	 * Forgets the shared images, which belonged to an earlier GL context.
	 */
	public static void clear() {
		onImage = null;
		offImage = null;
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		(isOn ? onImage : offImage).draw(renderer, position.x, position.y);
	}

	/**
	 * A star has no texture of its own: the shared ones stay for the next popup.
	 */
	public void destroy() {
	}
}
