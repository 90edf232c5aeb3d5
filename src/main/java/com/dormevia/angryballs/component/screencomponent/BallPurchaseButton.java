package com.dormevia.angryballs.component.screencomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;

/**
 * The failed popup's offer of one more ball for 15 points. Type 2 buys it; type 3, shown with fewer
 * than 15 points, only says what a ball costs and can't be pressed.
 */
public class BallPurchaseButton extends ImageButton {

	public static final int TYPE_BUY = 2;
	public static final int TYPE_TOO_FEW_POINTS = 3;

	private int type;

	public BallPurchaseButton(GL2GameSurfaceRenderer renderer, int type, PointF position) {
		super(renderer, position, type == TYPE_BUY ? 130 : 300, type == TYPE_BUY ? 56 : 60,
				type == TYPE_BUY ? R.drawable.buy_ball_button : R.drawable.buy_ball_disabled_button);
		this.type = type;
	}

	@Override
	protected void onPressed() {
		if (type == TYPE_BUY) {
			super.onPressed();
		}
	}
}
