package com.dormevia.angryballs.component.screencomponent;

import android.graphics.PointF;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;

/**
 * A button of one of three sizes: type 1 the popups' small button, type 2 the corner button, type 3
 * the start screen's big button.
 */
public class NormalButton extends ImageButton {

	private static final float[] WIDTHS = {0, 60, 64, 200};
	private static final float[] HEIGHTS = {0, 60, 64, 100};

	public NormalButton(GL2GameSurfaceRenderer renderer, int type, PointF position, int... imageIds) {
		super(renderer, position, WIDTHS[type], HEIGHTS[type], imageIds);
	}
}
