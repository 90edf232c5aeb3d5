/*
 * Gathers one level's layout and settings, plus the player's progress on it, which starts locked
 * with zero stars.
 */
package com.dormevia.angryballs.data;

import android.graphics.PointF;

public class LevelData {

	public PointF areaSize;

	public float minScale, startScale, maxScale, groundY;

	public SlingShotData slingShot;

	public BallData[] balls;

	public BoxData[] boxes;

	public PlatformData[] platforms;

	public TreeData[] trees;

	public int[] successStars;

	public boolean isLocked = true;

	public int starCount = 0;
}
