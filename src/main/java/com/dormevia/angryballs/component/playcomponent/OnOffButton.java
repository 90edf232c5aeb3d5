package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.screencomponent.NormalButton;

/**
 * A switch of NormalButton's size for its type, showing the on or the off image. A tap flips it and
 * sets getIsStateChanged() until update() clears it.
 */
public class OnOffButton extends NormalButton {

	private boolean isOn;
	private boolean isStateChanged = false;

	public OnOffButton(GL2GameSurfaceRenderer renderer, int type, PointF position, boolean isOn, int onImageId, int offImageId) {
		super(renderer, type, position, onImageId, offImageId);
		this.isOn = isOn;
		shownImage = isOn ? 0 : 1;
	}

	@Override
	protected void onPressed() {
		isOn = !isOn;
		shownImage = isOn ? 0 : 1;
		isStateChanged = true;
	}

	public boolean getIsOn() {
		return isOn;
	}

	public boolean getIsStateChanged() {
		return isStateChanged;
	}

	@Override
	public void update() {
		isStateChanged = false;
	}
}
