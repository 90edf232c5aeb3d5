package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;

import org.jbox2d.dynamics.World;

/**
 * A ledge centred at its level point, 58 high so that its top is 29 above it; its width by type
 * (PlatformData TYPE_SMALL, TYPE_MEDIUM, TYPE_BIG).
 */
public class Platform extends LevelBlock {

	private static final float[] WIDTHS = {100, 160, 290};
	private static final int[] IMAGES = {R.drawable.platform_small, R.drawable.platform_medium, R.drawable.platform_big};

	public Platform(GL2GameSurfaceRenderer renderer, PointF position, int type, World world) {
		super(renderer, world, position, WIDTHS[type], 58, IMAGES[type], B2BodyUserData.BODY_TYPE_PLATFORM);
	}
}
