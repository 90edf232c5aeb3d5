package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.dormevia.angryballs.screen.PlayScreen;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;

/**
 * Two walls, unseen, just outside the left and right edges of an area width wide from position, and
 * far taller than any level, so nothing leaves the area sideways.
 */
public class BoundryWall {

	private static final float THICKNESS = 20, HALF_HEIGHT = 3000;

	private Body body;

	public BoundryWall(World world, PointF position, float width) {
		float halfThickness = THICKNESS / 2 / PlayScreen.WORLD_SCALE, halfHeight = HALF_HEIGHT / PlayScreen.WORLD_SCALE;
		PolygonShape left = new PolygonShape();
		left.setAsBox(halfThickness, halfHeight, new Vec2(-halfThickness, 0), 0);
		body = LevelBlock.createBody(world, BodyType.STATIC, position, left, 0, 0.6f, 0, B2BodyUserData.BODY_TYPE_BOUNDRY_WALL);
		PolygonShape right = new PolygonShape();
		right.setAsBox(halfThickness, halfHeight, new Vec2(width / PlayScreen.WORLD_SCALE + halfThickness, 0), 0);
		body.createFixture(right, 0);
	}

	public void destroy(World world) {
		world.destroyBody(body);
	}
}
