/*
 * Shows a full-screen farewell image. Once startCounter has been called, each update counts down
 * from 50, and showComplete becomes true on the 50th update after the start and is never reset.
 */
package com.dormevia.angryballs.screen;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.Background;

public class LeavingScreen {
	
	private static final String TAG = "LeavingScreen";

	private Background background;
	
	private GL2GameSurfaceRenderer renderer;
	
	private int waitCounter = 50;
	
	private boolean counterStarted = false;
	
	public boolean showComplete = false;
	
	public LeavingScreen(GL2GameSurfaceRenderer r) {
		this.renderer = r;
		background = new Background(r, Background.TYPE_OTHER_SCREEN, new PointF(0, 0), R.drawable.leaving_screen_background, 1.0f);
	}

	public void reloadTexture(GL2GameSurfaceRenderer r) {
		background.loadTexture(r);
		
	}
	
	public void startCounter(){
		counterStarted = true;
	}
	
	public void update(){
		if(counterStarted){
			waitCounter--;
			// The counter keeps falling past zero, so this equality holds only once. Calling
			// startCounter again does not restart the count.
			if(waitCounter == 0){
				showComplete = true;
			}
		}
		
	}

	public void draw(GL2GameSurfaceRenderer r){
		background.draw(r);
	}

	public void destroy(){
		background.destroy();
	}
}
