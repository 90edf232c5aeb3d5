/*
 * Holds the data attached to each physics body: its fixed body type, taken from the BODY_TYPE
 * constants, plus public flags and impulse intensities. The contact listener writes these flags
 * and intensities, and other code reads them.
 */
package com.dormevia.angryballs.component.playcomponent;

public class B2BodyUserData {
	/**
	 * The constructor always overwrites this initializer, so each instance takes the type passed
	 * in.
	 */
	private int bodyType = BODY_TYPE_BALL;
	
	public boolean hasBallTouchedAything = false;
	public boolean isBallTouchingAnything = false;
	public boolean isBallHittedHardSurface = false;
	
	public boolean isBoxTouchingGround = false;
	public boolean isBoxHittedByBall = false;
	public boolean isBoxHittedByBox = false;
	public boolean isBoxHittedHardSurface = false;
	
	public boolean isTouchedBoundryWall = false;
	
	/**
	 * Each intensity stays 0 until its first hit, then holds the largest normal impulse from the
	 * latest postSolve for that kind of pair.
	 */
	public float boxHittedByBallIntensity = 0;
    public float ballHitHardSurfaceIntensity = 0;

    public float boxHittedByBoxIntensity = 0;
    public float boxHitHardSurfaceIntensity = 0;
	
	public static final int BODY_TYPE_BALL = 0;
	public static final int BODY_TYPE_BOX = 1;
	public static final int BODY_TYPE_PLATFORM = 2;
	public static final int BODY_TYPE_TREE = 3;
	public static final int BODY_TYPE_GROUND = 4;
	public static final int BODY_TYPE_BOUNDRY_WALL = 5;
	
	public B2BodyUserData(int type) {
		this.bodyType = type;
	}
	
	public int getBodyType() {
		return this.bodyType;
	}

}
