/*
 * Holds the slingshot's (x, y) position within a level.
 */
package com.dormevia.angryballs.data;

public class SlingShotData {

	public float x, y;

	public SlingShotData(float x, float y) {
		this.x = x;
		this.y = y;

	}
}
