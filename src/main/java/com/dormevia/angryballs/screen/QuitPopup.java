/*
 * Shows a quit confirmation over the current screen: a full-screen cover, the popup image, and two
 * invisible 90 by 90 hit areas for yes and no, placed relative to the popup's position.
 * onTouchEvent passes only finger-up events to the buttons, and update turns a touched button into
 * a flag that lasts a single call, so a caller should read the flags right after update. Once
 * either is pressed, the popup ignores further touches.
 */
package com.dormevia.angryballs.screen;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.Background;
import com.dormevia.angryballs.component.screencomponent.InvisibleButton;

public class QuitPopup 
{
	private static final String TAG = "QuitPopup";
	
	private GL2GameSurfaceRenderer renderer;
	
	private PointF position = new PointF(150, 170);
	
	public boolean isYesButtonPressed = false;
	public boolean isNoButtonPressed = false;
	
	private boolean enabled = true;
	
	private Background trBackground, background;
	private InvisibleButton yesButton, noButton;
	
	public QuitPopup(GL2GameSurfaceRenderer renderer)
	{
		this.renderer = renderer;

		trBackground = new Background(renderer, Background.TYPE_OTHER_SCREEN, new PointF(0,0), R.drawable.transparent_cover, 1.0f); 
		background = new Background(renderer, Background.TYPE_POPUP, position, R.drawable.quit_popup_bg, 1.0f);
		yesButton = new InvisibleButton(renderer, new PointF(position.x-10, position.y+80), new PointF(90, 90));
		noButton = new InvisibleButton(renderer, new PointF(position.x+422, position.y+80), new PointF(90, 90));
	}
	
	public void reloadTexture(GL2GameSurfaceRenderer renderer)
	{
		trBackground.loadTexture(renderer);
		background.loadTexture(renderer);
	}
	
	public void update()
	{
		
		isYesButtonPressed = false;
		isNoButtonPressed = false;
		
		if(yesButton.getIsTouched())
		{
			isYesButtonPressed = true;
			enabled = false;
			yesButton.update();
		}
		
		if(noButton.getIsTouched())
		{
			isNoButtonPressed = true;
			// If both hit areas report touches in the same frame, both flags are set.
			enabled = false;
			noButton.update();
		}

	}
	
	public void draw(GL2GameSurfaceRenderer renderer)
	{
		trBackground.draw(renderer);
		background.draw(renderer);
	}
	
	public void onTouchEvent(MotionEvent event)
	{
		if(enabled)
		{
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// The coordinates are read from the event only after scaling, so they are in the
				// same space as the button positions.
				renderer.scaleTouchEvent(event);
				
				PointF touchPos =new PointF(event.getX(), event.getY());
				
				yesButton.onTouchEvent(touchPos);
				noButton.onTouchEvent(touchPos);
			}
		}	
	}
	
	public void destroy()
	{
		
		background.destroy();
		trBackground.destroy();
	}

}
