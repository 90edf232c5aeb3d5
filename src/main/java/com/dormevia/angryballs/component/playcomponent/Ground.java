package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;

import org.jbox2d.dynamics.World;

/**
 * The level's floor across the area's width, its top at position.y (the level's groundY), down to
 * the area's bottom.
 */
public class Ground extends LevelBlock {

	public Ground(GL2GameSurfaceRenderer renderer, World world, PointF position, PointF areaSize) {
		super(renderer, world, new PointF(position.x + areaSize.x / 2, (position.y + areaSize.y) / 2), areaSize.x, areaSize.y - position.y,
				R.drawable.ground, B2BodyUserData.BODY_TYPE_GROUND);
	}
}
