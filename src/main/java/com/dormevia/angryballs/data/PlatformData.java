/*
 * Places one platform at an (x, y) point with a size type code: TYPE_SMALL, TYPE_MEDIUM or
 * TYPE_BIG.
 */
package com.dormevia.angryballs.data;

public class PlatformData {

	public static final int TYPE_SMALL = 0;

	public static final int TYPE_MEDIUM = 1;

	public static final int TYPE_BIG = 2;

	public float x;

	public float y;

	public int type;

	public PlatformData(float x, float y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;

	}

}
