/*
 * Places one box at an (x, y) point with a colour type code: TYPE_BLUE, TYPE_GREEN or TYPE_YELLOW.
 */
package com.dormevia.angryballs.data;

public class BoxData {

	public static final int TYPE_BLUE = 0;

	public static final int TYPE_GREEN = 1;

	public static final int TYPE_YELLOW = 2;

	public float x;

	public float y;

	public int type;

	public BoxData(float x, float y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;

	}

}
