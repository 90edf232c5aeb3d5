/*
 * Holds a ball's type as an int code; only TYPE_NORMAL is defined.
 */
package com.dormevia.angryballs.data;

public class BallData {

	public static final int TYPE_NORMAL = 0;

	public int type;

	public BallData(int type) {
		this.type = type;

	}
}
