package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;

import org.jbox2d.dynamics.World;

/**
 * A tree centred at its level point, sized by type (TreeData TYPE_SMALL, TYPE_MEDIUM, TYPE_BIG) so
 * that it stands on the platform under it.
 */
public class Tree extends LevelBlock {

	private static final float[] WIDTHS = {50, 80, 90};
	private static final float[] HEIGHTS = {82, 54, 132};
	private static final int[] IMAGES = {R.drawable.tree_small, R.drawable.tree_medium, R.drawable.tree_big};

	public Tree(GL2GameSurfaceRenderer renderer, PointF position, int type, World world) {
		super(renderer, world, position, WIDTHS[type], HEIGHTS[type], IMAGES[type], B2BodyUserData.BODY_TYPE_TREE);
	}
}
