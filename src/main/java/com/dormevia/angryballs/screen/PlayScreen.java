/*
 * Runs one level of the slingshot game: loadLevel builds jbox2d bodies and sprites from LevelData,
 * update steps the physics world and moves the ball cycle forward, draw paints everything back to
 * front, and onTouchEvent feeds the slingshot or pans and zooms the view. A ball travels by tween
 * from the in-hand container to the sling, is shot, leaves a trail of dots until it first touches
 * something, and is destroyed once its phase is done. The static scale and offset fields hold the
 * shared view transform used to map touches into world points. loadLevel must run before update,
 * draw, reset or destroy, and reset must run before another level is loaded into the same
 * instance.
 */
package com.dormevia.angryballs.screen;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.angryballs.GameActivity;
import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.GameStates;
import com.dormevia.angryballs.component.playcomponent.B2BodyCustomContactListener;
import com.dormevia.angryballs.component.playcomponent.Ball;
import com.dormevia.angryballs.component.playcomponent.BallInHand;
import com.dormevia.angryballs.component.playcomponent.BallInHandContainer;
import com.dormevia.angryballs.component.playcomponent.BoundryWall;
import com.dormevia.angryballs.component.playcomponent.Box;
import com.dormevia.angryballs.component.playcomponent.Ground;
import com.dormevia.angryballs.component.playcomponent.OnOffButton;
import com.dormevia.angryballs.component.playcomponent.PathDot;
import com.dormevia.angryballs.component.playcomponent.Platform;
import com.dormevia.angryballs.component.playcomponent.PlayBackground;
import com.dormevia.angryballs.component.playcomponent.SlingShot;
import com.dormevia.angryballs.component.playcomponent.Tree;
import com.dormevia.angryballs.component.screencomponent.NormalButton;
import com.dormevia.angryballs.data.BoxData;
import com.dormevia.angryballs.data.LevelData;
import com.dormevia.angryballs.data.PlatformData;
import com.dormevia.angryballs.data.TreeData;
import com.dormevia.angryballs.sound.SoundManager;
import com.dormevia.angryballs.uitls.Tween;

import java.util.ArrayList;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

public class PlayScreen 
{
	private static final String TAG = "PlayScreen";
	
	/**
	 * Values of levelStatus; update only changes game state while it equals LEVEL_STATUS_RUNNING.
	 */
	public static final int LEVEL_STATUS_RUNNING=1;
	public static final int LEVEL_STATUS_PAUSED=2;
	public static final int LEVEL_STATUS_FINISHED=3;
	
	/**
	 * Values of levelFinishStatus once the level ends; it stays 0 before that.
	 */
	public static final int LEVEL_FINISH_STATUS_FAILED=1;
	public static final int LEVEL_FINISH_STATUS_SUCCESS=2;
	
	private static final int INVALID_POINTER_ID=-1;
	
	public static final int WORLD_SCALE=30;
    /**
     * Fixed step: each update call advances the world by one sixtieth of a second regardless of
     * real frame time, using 6 velocity and 2 position solver iterations.
     */
    public static final float TIME_STEP = 1.f/60.f;
    public static final int VEL_ITERATION=6;
    public static final int POS_ITERATION=2;
    
    
    /**
     * View transform of the play area: a world point w appears on screen at w*poScale+poRegPoint,
     * which onTouchEvent and the ball tween invert as (p-poRegPoint)/poScale. Being static, it
     * outlives any instance and is set back by reset.
     */
    public static float poScale=1;
    /**
     * Matching transform for the background layer, recomputed by updateBackgroundScale and
     * updateBackgroundRegPoint whenever poScale or poRegPoint changes.
     */
    public static float bScale=1;
    public static PointF poRegPoint=new PointF(0,0);
    public static PointF bRegPoint=new PointF(0,0);
    
    
    private World box2Dworld;
    
    private GL2GameSurfaceRenderer renderer;
    
    private Ground ground;
    private BoundryWall boundryWall;
    private SlingShot slingShot;
    private Ball ballToShoot;
    private BallInHandContainer bhContainer;
    /**
     * Balls in flight, in shot order; each is destroyed and removed once its phase reaches
     * Ball.PHASE_DONE.
     */
    private ArrayList ballsShooted;
    /**
     * The most recently shot ball while it has not yet touched anything; a dot is added at its
     * position each frame until then.
     */
    private Ball ballShooted;
    private ArrayList boxes;
    private ArrayList platforms;
    private ArrayList trees;
    private PlayBackground background;
    private OnOffButton soundButton;
    private NormalButton pauseButton;
    private Tween ballTakeTween;
    /**
     * Trails, one ArrayList of PathDot per shot; when the newest shot ball first touches
     * something, the older trail is dropped if two exist.
     */
    private ArrayList dots;
    
    /**
     * True only while a ball sits in the sling ready to be dragged; cleared on release and set
     * again when the take tween finishes, a level loads or addNewBall runs.
     */
    private boolean canShootBall=false;
    
    public int levelStatus=LEVEL_STATUS_RUNNING;
    
    public int levelFinishStatus=0;
    
    /**
     * Shot count for the star rating; extraBallCount counts balls granted by addNewBall, which
     * relax only the one-star limit.
     */
    private int ballShootedCount=0;
    public int successStar=0;
    
    private LevelData level;
    
    /**
     * Gates onTouchEvent; cleared on pause and when the level finishes.
     */
    private boolean enabled=false;
    
    
    /////////For  Zoom//////////////////
    private ScaleGestureDetector mScaleDetector;
    private PointF lastTouchPoint=new PointF();
    /**
     * Pointer whose movement drives panning; INVALID_POINTER_ID means no pan is in progress.
     */
    private int mActivePointerId=INVALID_POINTER_ID;
    
    /**
     * Allowed range of poRegPoint for the current zoom, set by calculateBorders; left and top are
     * the minimums, right and bottom the maximums.
     */
    private float leftBorder=0;
    private float rightBorder=0;
	private float topBorder=0;
	private float bottomBorder=0;
	int extraBallCount=0;
    //////////////////////////////////////
    
    public PlayScreen(GL2GameSurfaceRenderer renderer)
    {
    	extraBallCount=0;
    	this.ballsShooted=new ArrayList();
    	this.boxes=new ArrayList();
    	this.platforms=new ArrayList();
    	this.trees=new ArrayList();
    	this.dots=new ArrayList();
    	this.renderer=renderer;
    	// The world has to exist before the slingshot, which is handed it; level bodies are added
    	// to it later by loadLevel.
    	createBox2DWorld();
    	
		// Placed at the origin here; loadLevel moves it to the level's sling position.
		slingShot = new SlingShot(renderer, new PointF(0,0), box2Dworld);
		pauseButton = new NormalButton(renderer, 2, new PointF(718, 10), R.drawable.pause_button);
    	
    	//////////Add ScaleGestureDetector from uiThread/////////////////////
		((GameActivity)renderer.context).runOnUiThread(new Runnable() 
		{
            @Override
            public void run()
            {
                // Built inside runOnUiThread, so the detector is assigned on the UI thread and may
                // not exist yet at the moment the constructor returns.
                mScaleDetector = new ScaleGestureDetector(renderer.context, new ScaleListener());
            }
        });
		
		///////////Load Sounds////////
		renderer.soundManager.loadSounds(SoundManager.PLAY_SCREEN_SOUNDS);
		
		
		if(GameStates.ballShootedCount!=0 )
		{
		}
		if(GameStates.boxesSize!=0 )
		{
		}
    }
    
    public boolean getEnabled()
    {
    	return enabled;
    }
    
    public void setEnabled(boolean value)
    {
    	enabled=value;
    }
    
    public void reloadTexture(GL2GameSurfaceRenderer renderer)
    {
    	// Rebuilds textures after the GL context is recreated; Ball, Box and PathDot are covered
    	// by their static loaders rather than per instance. Needs a loaded level, since background
    	// and the others are dereferenced.
    	background.loadTexture(renderer);
    	ground.loadTexture(renderer);
    	slingShot.loadTexture(renderer);
    	pauseButton.loadTexture(renderer);
    	PathDot.loadStaticTexture(renderer);
    	Ball.loadStaticTexture(renderer);
    	bhContainer.loadTexture(renderer);
    	Box.loadStaticTexture(renderer);

    	int i;
    	for(i=0;i<platforms.size();i++)
    	{
    		((Platform)platforms.get(i)).loadTexture(renderer);
    	}
    	
    	for(i=0;i<trees.size();i++)
    	{
    		((Tree)trees.get(i)).loadTexture(renderer);
    	}
    }
    
    public int getLevelStatus()
    {
    	return levelStatus;
    }
    
    public int getLevelFinishStatus()
    {
    	return levelFinishStatus;
    }
    
    public void resume()
    {
    	// Counterpart of pause: physics steps again on the next update and touches are accepted
    	// again.
    	levelStatus=LEVEL_STATUS_RUNNING;
    	enabled=true;
    }
    
    public void pause()
    {
    	Log.i(TAG, "pause: levelst"+levelStatus);
    	// PAUSED stops update from stepping physics, and enabled false makes onTouchEvent ignore
    	// input.
    	levelStatus=LEVEL_STATUS_PAUSED;
    	enabled=false;
    }
    
    private void createBox2DWorld()
    {
    	// Gravity of 10 along positive y; the true flag lets resting bodies sleep.
    	box2Dworld = new World(new Vec2(0.0f, 10.0f), true);
    	// Every contact in this world is reported to the custom listener.
    	box2Dworld.setContactListener(new B2BodyCustomContactListener());
    }

    public void loadLevel(LevelData level)
    {
    	this.level=level;
    	// The level's starting zoom; the borders must be recomputed from it before the offset is
    	// clamped.
    	poScale=level.startScale;
    	updateBackgroundScale();
    
    	
    	calculateBorders();
    	// Start from offset 0 clamped into the borders: when the scaled area is shorter than the
    	// screen, topBorder equals bottomBorder and is positive, so y takes that value and the
    	// area sits on the bottom edge; when it is taller, y stays 0.
    	poRegPoint.x=Math.max(leftBorder, Math.min(0, rightBorder));
    	poRegPoint.y=Math.max(topBorder, Math.min(0, bottomBorder));
    	updateBackgroundRegPoint();
    	
    	
    	
    	background=new PlayBackground(renderer, level.areaSize);
    	ground=new Ground(renderer, box2Dworld, new PointF(0, level.groundY), level.areaSize);
    	
    	boundryWall=new BoundryWall(box2Dworld, new PointF(0, 0), level.areaSize.x);

    	slingShot.setPosition(new PointF(level.slingShot.x, level.slingShot.y));
    
    	
    	// The in-hand balls sit at screen point (14,14); update maps their positions back into
    	// world space when one is taken.
    	bhContainer=new BallInHandContainer(renderer,new PointF(14,14),level.balls);
    	
    	ballToShoot=new Ball(renderer,new PointF());
    	// Seats the ball using the sling angle minus pi, the same angle later passed to shoot.
    	ballToShoot.updatePositionWithSlingShot(slingShot.seatPosition,slingShot.angleRadian-(float)Math.PI);
    	
    	canShootBall=true;
    	
    	int i;
    	for(i=0;i<level.platforms.length;i++)
    	{
    		PlatformData pd=level.platforms[i];
    		platforms.add(new Platform(renderer, new PointF(pd.x, pd.y), pd.type, box2Dworld));
    	}
    	
    	for(i=0;i<level.boxes.length;i++)
    	{
    		BoxData bd=level.boxes[i];
    		boxes.add(new Box(renderer, new PointF(bd.x,bd.y), bd.type,box2Dworld));
    	}
    	
    	// Trees are optional in LevelData, unlike platforms and boxes, whose arrays are read
    	// without a null check.
    	if(level.trees!=null)
    	{
    		for(i=0;i<level.trees.length;i++)
    		{
    			TreeData td=level.trees[i];
    			trees.add(new Tree(renderer, new PointF(td.x, td.y), td.type, box2Dworld));
    		}
    	}

    	
    	levelStatus=LEVEL_STATUS_RUNNING;
    	enabled=true;
    	
    }
    
    public void addNewBall()
    {
    	// Puts a fresh ball in the sling and marks the level running again, even if it had been
    	// finished; each call raises the one-star limit by one.
    	levelStatus=LEVEL_STATUS_RUNNING;
    	enabled=true;
    	ballToShoot=new Ball(renderer,new PointF());
    	ballToShoot.updatePositionWithSlingShot(slingShot.seatPosition,slingShot.angleRadian-(float)Math.PI);
    	
    	canShootBall=true;
    	extraBallCount++;
    }
    
    public void reset()
    {
    	
    	// Returns the view transform and counters to their start values and destroys every level
    	// body and sprite, keeping the world, slingshot and pause button for the next loadLevel.
    	// It dereferences ground, boundryWall, background and bhContainer, so a level must have
    	// been loaded.
    	poScale=1;
    	bScale=1;
    	// New PointF objects replace the static offsets instead of being zeroed in place.
    	poRegPoint=new PointF(0,0);
    	bRegPoint=new PointF(0,0);
    	
    	leftBorder=0;
    	rightBorder=0;
    	topBorder=0;
    	bottomBorder=0;
    	
    	ballShootedCount = 0;
    	successStar = 0;
    	canShootBall=false;
    	extraBallCount=0;
    	ballShooted=null;
    	ballTakeTween=null;
    	ground.destroy(box2Dworld);
    	ground=null;
    	boundryWall.destroy(box2Dworld);
    	boundryWall=null;
    	background.destroy();
    	background=null;
    	
    	
    	
    	bhContainer.destroy();
    	bhContainer=null;
    	
    	if(ballToShoot!=null)
    	{
    		ballToShoot.destroy(box2Dworld);
    		ballToShoot=null;
    	}
    	// Each list is drained from the front, destroying the body in the world before dropping
    	// the reference.
    	while(ballsShooted.size()>0)
    	{
    		((Ball)ballsShooted.get(0)).destroy(box2Dworld);
    		ballsShooted.remove(0);
    	}
    	
    	
    	while(boxes.size()>0)
    	{
    		((Box)boxes.get(0)).destroy(box2Dworld);
    		boxes.remove(0);
    	}
    	
    	while(platforms.size()>0)
    	{
    		((Platform)platforms.get(0)).destroy(box2Dworld);
    		platforms.remove(0);
    	}
    	
    	while(trees.size()>0)
    	{
    		((Tree)trees.get(0)).destroy(box2Dworld);
    		trees.remove(0);
    	}
    	
    	// Trails are nested lists, so every dot is destroyed before its list is removed.
    	while(dots.size()>0)
    	{
    		ArrayList t=(ArrayList)dots.get(0);
    		while(t.size()>0)
    		{
    			PathDot pd=(PathDot)t.get(0);
    			pd.destroy();
    			t.remove(0);
    		}
    		dots.remove(0);
    	}
    }
    
    public void update()
    {
    	// Runs a frame only while RUNNING, so pausing or finishing freezes physics and every rule
    	// below.
    	if(levelStatus==LEVEL_STATUS_RUNNING)
    	{
    		
    		box2Dworld.step(TIME_STEP, VEL_ITERATION, POS_ITERATION);
    		// Forces applied during the step are cleared so they do not carry into the next step.
    		box2Dworld.clearForces();
   
    		
    		slingShot.update();
    		
    		// On release the seated ball is launched with the sling's tension and angle, counted,
    		// tracked as the newest shot, and given an empty trail list that the dot code below
    		// fills.
    		if(slingShot.isReleased)
    		{
    			slingShot.isReleased=false;
    			canShootBall=false;
    			ballToShoot.shoot(box2Dworld,slingShot.tention,slingShot.angleRadian-(float)Math.PI);
    			renderer.soundManager.playSound(renderer.soundManager.ballThrowID, false, 1.0f);
    			ballShootedCount+=1;
    			ballShooted=ballToShoot;
    			ballsShooted.add(ballToShoot);
    			ballToShoot=null;
    			dots.add(new ArrayList());
    			slingShot.reset();
    			
    		}
    		
    		int i;
    		// Finished balls are removed mid-loop; i-- keeps the next ball, which slides into
    		// index i, from being skipped.
    		for(i=0;i<ballsShooted.size();i++)
    		{
    			Ball b=(Ball)ballsShooted.get(i);
    			b.update(renderer.soundManager);
    			if(b.phase==Ball.PHASE_DONE)
    			{
    				b.destroy(box2Dworld);
    				ballsShooted.remove(i);
    				i--;
    			}
    		}
    		
    		if(ballShooted!=null)
    		{
    			// On first contact the trail stops growing, the older of two trails is dropped,
    			// and the next ball is taken from the container.
    			if(ballShooted.hasBallTouchedAnything())
    			{
    				ballShooted=null;
    				if(dots.size()==2)
    				{
    					ArrayList firstList=(ArrayList)dots.get(0);
    					for(i=0;i<firstList.size();i++)
    					{
    						PathDot pd=(PathDot)firstList.get(i);
    						pd.destroy();
    					}
    					dots.remove(firstList);
    				}
    				
    				BallInHand bh=bhContainer.removeFirstBall();

    				if(bh!=null)
    				{
    					
    					// The in-hand ball's screen position is mapped into world space with the
    					// inverse view transform, e.g. screen (14,14) with poRegPoint (-100,0) and
    					// poScale 0.5 gives world (228,28).
    					float[] start={((bh.position.x-poRegPoint.x)/poScale),(bh.position.y-poRegPoint.y)/poScale};
    					float[] end={slingShot.centerPosition.x,slingShot.centerPosition.y};
    					
    					bh.destroy();
    					
    					// The new ball glides from there to the sling centre with duration 500;
    					// canShootBall stays false until the tween reports it is finished.
    					ballTakeTween=new Tween(start, end, 500, Tween.TYPE_NORMAL);
    					ballToShoot=new Ball(renderer,new PointF());
    					ballToShoot.updatePositionWithSlingShot(slingShot.seatPosition,slingShot.angleRadian-(float)Math.PI);
    				}
    				else
    				{
    					// With nothing left in hand the sling stays empty, which lets the failure
    					// check below run once all shot balls are gone.
    					ballToShoot=null;
    				}
    			}
    			else
    			{
    				((ArrayList)dots.get((dots.size()-1))).add(new PathDot(renderer,new PointF(ballShooted.position.x,ballShooted.position.y)));
    			}
    		}
    		    		
    		// Boxes whose phase reaches PHASE_GONE are removed with the same i-- adjustment as the
    		// balls.
    		for(i=0;i<boxes.size();i++)
    		{
    			Box b=(Box)boxes.get(i);
    			b.update(renderer.soundManager);
    			if(b.phase==Box.PHASE_GONE)
    			{
    				b.destroy(box2Dworld);
    				boxes.remove(i);
    				i--;
    			}
    		}
    		
    		
    		if(ballTakeTween!=null)
    		{
    			ballTakeTween.update();
    			// The tween's current position drives the sling ball each frame until the motion
    			// finishes.
    			ballToShoot.setPosition(new PointF(ballTakeTween.positions[0], ballTakeTween.positions[1]));
    			if(ballTakeTween.isMotionFinished)
    			{
    				ballTakeTween=null;
    				canShootBall=true;
    			}
    		}
    		
    		bhContainer.update();
    		
    		//Level Completed
    		if(boxes.size()==0)
    		{
    			Log.i(TAG, "update:BoxSize");
    			// The first of the three star limits that the shot count fits gives 3-i stars, and
    			// only the last limit includes extra balls; successStars needs at least three
    			// entries. E.g. limits {1,2,3} and 2 shots: 2<=1 fails, 2<=2 holds, so 2 stars.
    			// Above every limit successStar stays 0 and GameStates.ballShootedCount is not
    			// written.
    			for(i = 0; i<3; i++)
    			{
    				if(ballShootedCount<=(i==2?(level.successStars[i]+extraBallCount):level.successStars[i]))
    				{
    					successStar = 3-i;
    					GameStates.ballShootedCount = ballShootedCount;
    					break;
    				}
    			}
    	
    			
    			renderer.soundManager.playSound(renderer.soundManager.levelCompletedID, false, 1.0f);
    			levelStatus=LEVEL_STATUS_FINISHED;
    			levelFinishStatus=LEVEL_FINISH_STATUS_SUCCESS;
    			enabled=false;
    		}
    		else
    		{
    			//Level failed
    			if(ballToShoot==null && ballsShooted.size()==0)
    			{
    				// Failure needs no ball in the sling or in flight and every remaining box
    				// standing and at rest; until the boxes settle, this check repeats each frame.
    				Log.i(TAG, "update:ballToShot&");
    				// The remaining box count is recorded on every frame this branch is reached,
    				// even while boxes are still moving.
    				GameStates.boxesSize = boxes.size();
    				boolean allBoxFreezed=true;
    	    		for(i=0;i<boxes.size();i++)
    	    		{
    	    			Box b=(Box)boxes.get(i);
    	    			if(b.phase!=Box.PHASE_STANDING || b.isInMotion)
    	    			{
    	    				allBoxFreezed=false;
    	    				break;
    	    			}	
    	    		}
    	    		
    	    		if(allBoxFreezed)
    	    		{
    	    			renderer.soundManager.playSound(renderer.soundManager.levelFailedID, false, 1.0f);
    	    			levelStatus=LEVEL_STATUS_FINISHED;
    	    			levelFinishStatus=LEVEL_FINISH_STATUS_FAILED;
    	    			enabled=false;
    	    		}
    			}
    			
    		}
    		    		
    		// A touch on the pause button, registered by onTouchEvent, is acted on here in the
    		// update loop.
    		if(pauseButton.getIsTouched())
    		{
        		pause();
    			pauseButton.update();
    		}
    	}
    }
    
    public void draw(GL2GameSurfaceRenderer renderer)
    {
    	// Painted back to front: scenery, the sling's back half, trails and balls, then its front
    	// half so it overlaps the seated ball, then boxes and the in-hand container on top.
    	background.draw(renderer);
    	
    	ground.draw(renderer);

    	int i,j;
    	for(i=0;i<platforms.size();i++)
    	{
    		((Platform)platforms.get(i)).draw(renderer);
    	}
    	
    	for(i=0;i<trees.size();i++)
    	{
    		((Tree)trees.get(i)).draw(renderer);
    	}
    	
    	slingShot.drawBack(renderer);
    	
    	for(i=0;i<dots.size();i++)
    	{
    		ArrayList t=(ArrayList)dots.get(i);
    		for(j=0;j<t.size();j++)
    		{
    			PathDot pd=(PathDot)t.get(j);
    			if(pd!=null)
    			{
    				pd.draw(renderer);
    			}
    		}
    	}
    	
    	if(ballToShoot!=null)
    	{
    		ballToShoot.draw(renderer);
    	}
    	
    	for(i=0;i<ballsShooted.size();i++)
    	{
    		((Ball)ballsShooted.get(i)).draw(renderer);
    	}
    	
    	slingShot.drawFront(renderer);
    	
    	for(i=0;i<boxes.size();i++)
    	{
    		((Box)boxes.get(i)).draw(renderer);
    	}
    	
    	if(bhContainer!=null)
    	{
    		bhContainer.draw(renderer);
    	}
    	
    	// The pause button is hidden once the level is paused or finished.
    	if(levelStatus==LEVEL_STATUS_RUNNING)
    	{
    		pauseButton.draw(renderer);
    	}
    }
    
    public void onTouchEvent(MotionEvent event)
    {
    	if(enabled)
    	{
	    	
	    	if(levelStatus==LEVEL_STATUS_RUNNING)
	    	{
    			// The pause button gets the touch in game points, while the slingshot gets it
    			// mapped into world space through the inverse view transform.
    			pauseButton.onTouchEvent(event.getAction(), renderer.getScaledTouchLocation(event.getX(), event.getY()));
    			if(canShootBall)
    			{
    				PointF scaledP=renderer.getScaledTouchLocation(event.getX(), event.getY());
    				scaledP.x= (scaledP.x-poRegPoint.x)/poScale;
    				scaledP.y= (scaledP.y-poRegPoint.y)/poScale;
    				slingShot.onTouchEvent(event.getAction(),scaledP);
    				// While stretched the ball follows the sling seat, and the panning and zooming
    				// below are skipped.
    				if(slingShot.stretchabled)
    				{
    					ballToShoot.updatePositionWithSlingShot(slingShot.seatPosition,slingShot.angleRadian-(float)Math.PI);
    				}
    			}
    			if(!slingShot.stretchabled)
    			{
    				// The scale detector sees every event that reaches here, so a pinch can start
    				// at any time; single-finger panning is held back while it is in progress.
    				mScaleDetector.onTouchEvent(event);
    				
    				final int action= event.getAction();
    				
		            switch(action &MotionEvent.ACTION_MASK)
		            {
			            case MotionEvent.ACTION_DOWN:
			            {
			            	PointF p=renderer.getScaledTouchLocation(event.getX(), event.getY());
		            		lastTouchPoint.x= p.x;
			                lastTouchPoint.y= p.y;
			                // Panning follows the first finger down.
			                mActivePointerId= event.getPointerId(0);
			                break;
			                
			            }
			            case MotionEvent.ACTION_MOVE:
			            {
			            	if(mActivePointerId !=INVALID_POINTER_ID)
			            	{
				            	final int  pointerIndex=event.findPointerIndex(mActivePointerId);
				                final PointF  p =renderer.getScaledTouchLocation(event.getX(pointerIndex),event.getY(pointerIndex));
				                
				                
				                if(!mScaleDetector.isInProgress())
				                {
				                	// Pan by the finger's movement since the last event, clamped
				                	// to the borders; e.g. from x -100, a move of -50 with
				                	// leftBorder -120 stops at -120.
				                	float newY=poRegPoint.y+(p.y- lastTouchPoint.y);
				                	poRegPoint.x=Math.max(leftBorder, Math.min(poRegPoint.x+(p.x- lastTouchPoint.x), rightBorder));
				                	poRegPoint.y=Math.max(topBorder, Math.min(newY, bottomBorder));
				                	updateBackgroundRegPoint();
				                }
				                
				                // The last point is updated even during a pinch, so panning
				                // resumes without a jump when it ends.
				                lastTouchPoint.x= p.x;
				                lastTouchPoint.y= p.y;
			            	}
			                break;
		            	}
			            case MotionEvent.ACTION_POINTER_UP:
			            {
			            	// The index of the lifted pointer is packed into the action bits.
			            	final int pointerIndex=(event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			                final int pointerId=event.getPointerId(pointerIndex);
			                
			                if(pointerId ==mActivePointerId)
			                {
			                	//This was our active pointer going up.Choose a new 
			                	//active pointer and adjust accordingly.
			                	final int newPointerIndex= pointerIndex ==0 ?1 :0;
			                	// Panning continues from the remaining finger, with the last point
			                	// reset to its position so the view does not jump.
			                	PointF p=renderer.getScaledTouchLocation(event.getX(newPointerIndex),event.getY(newPointerIndex));
			                	lastTouchPoint.x = p.x;
			                	lastTouchPoint.y = p.y;
			                	mActivePointerId= event.getPointerId(newPointerIndex); 
			                }
			                break;
			            }
			            
			            // Lifting the last finger, or a cancel, ends panning.
			            case MotionEvent.ACTION_UP:
		            	{
		            		mActivePointerId=INVALID_POINTER_ID;
		            		break;
		            	}
			            case MotionEvent.ACTION_CANCEL:
		            	{
		            		mActivePointerId=INVALID_POINTER_ID;
		            		break;
		            	}
		            	default:
		                {
		            		break;
		                }
		            }
    			}
		            
		        }
	    	}
	   }
    
 ///////////For Zoom/////////////////////////
     private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
     {
         @Override
         public boolean onScale(ScaleGestureDetector detector)
         {
         	// Zooms about the pinch focus: the scale is multiplied by the gesture factor and
         	// clamped to the level's limits, then the offset is moved so the world point under the
         	// focus stays under it.
         	float lastPoScale=poScale;
         	
         	poScale*=detector.getScaleFactor();
         
         	poScale=Math.max(level.minScale,Math.min(poScale,level.maxScale));
         	
         	updateBackgroundScale();
             
         	// The focus comes in device pixels, like the touches, so it is scaled to game points first.
         	PointF focus=renderer.getScaledTouchLocation(detector.getFocusX(), detector.getFocusY());
         	float xDiff=focus.x-poRegPoint.x;
         	float yDiff=focus.y-poRegPoint.y;
         	
         	// The ratio uses the clamped scale, so at a limit the offset moves only by the zoom
         	// actually applied.
         	float scaleFactor=poScale/lastPoScale;
         	
         	// Example: offset 0, focus 400, zoom 1 to 1.25 gives newX = 0 + 400 - 500 = -100, and
         	// world point 400 still appears at -100 + 400*1.25 = 400.
         	float newX=poRegPoint.x+(xDiff-xDiff*scaleFactor);
         	float newY=poRegPoint.y+(yDiff-yDiff*scaleFactor);
         	
        	
         	// Borders depend on the new scale, so they are recomputed before the offset is
         	// clamped.
         	calculateBorders();
        	
         	poRegPoint.x=Math.max(leftBorder, Math.min(newX, rightBorder));
         	poRegPoint.y=Math.max(topBorder, Math.min(newY, bottomBorder));
         	updateBackgroundRegPoint();
         	
         	return true;
         }
     }
     
     private void calculateBorders()
     {
    	 // When the scaled area is at least as wide as the screen, the offset may run from screen
    	 // width minus scaled width up to 0, so neither edge comes into view; narrower areas are
    	 // pinned at x 0.
    	 float scaledAreaX=level.areaSize.x*poScale;
    	 
    	 if(scaledAreaX>=GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH)
    	 {
    		 leftBorder=GL2GameSurfaceRenderer.GAME_SCREEN_WIDTH-scaledAreaX;
    		 rightBorder=0;
    	 }
    	 else
    	 {
    		 leftBorder=0;
    		 rightBorder=leftBorder;
    	 }
    	 
    	 float scaledAreaY=level.areaSize.y*poScale;
    	 if(scaledAreaY>=GL2GameSurfaceRenderer.GAME_SCREEN_HEIGHT)
    	 {
    		 topBorder=GL2GameSurfaceRenderer.GAME_SCREEN_HEIGHT-scaledAreaY;
    		 bottomBorder=0;
    	 }
    	 else
    	 {
    		 // A vertically short area gets a single allowed offset, screen height minus scaled
    		 // height, which puts its bottom on the screen's bottom edge.
    		 topBorder=GL2GameSurfaceRenderer.GAME_SCREEN_HEIGHT-scaledAreaY;
    		 bottomBorder=topBorder;
    	 }

     }
     
     private void updateBackgroundRegPoint()
     {
    	 // The background moves a third as far from the right and bottom borders as the play area,
    	 // for parallax; e.g. rightBorder 0 and poRegPoint.x -300 give bRegPoint.x -100.
    	 bRegPoint.x=rightBorder+((poRegPoint.x-rightBorder)/3.0f);
     	 bRegPoint.y=bottomBorder+((poRegPoint.y-bottomBorder)/3.0f); 
     }
     
     private void updateBackgroundScale()
     {
    	 if(poScale>1)
    	 {
    		 bScale = 1.0f+((poScale-1.0f)/1.0f);
    	 }
    	 else if(poScale<1)
    	 {
    		 bScale = 1.0f-((1.0f-poScale)/1.0f);
    	 }
    	 else
    	 {
    		 bScale=1.0f;
    	 }
    	 bScale=poScale;
     }
   	 
     public void destroy()
     {
    	 // reset releases level objects while the world is still set; like reset, this requires a
    	 // loaded level.
    	 reset();
    	 slingShot.destroy();
    	 pauseButton.destroy();
    	 mScaleDetector=null;
    	 box2Dworld=null;
    	 renderer.soundManager.unloadSounds(SoundManager.PLAY_SCREEN_SOUNDS);
     }
    
    
    
}
