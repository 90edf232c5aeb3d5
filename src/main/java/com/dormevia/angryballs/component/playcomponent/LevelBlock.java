package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;
import com.dormevia.angryballs.screen.PlayScreen;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

/**
 * A static box-shaped body of a level, centred at a level point and drawn as one image over it: what
 * Platform, Tree and Ground are. createBody makes the bodies of every play object.
 */
public class LevelBlock {

	private Body body;
	private TexturedQuad image;
	private PointF centre;

	public LevelBlock(GL2GameSurfaceRenderer renderer, World world, PointF centre, float width, float height, int imageId, int bodyType) {
		this.centre = centre;
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width / 2 / PlayScreen.WORLD_SCALE, height / 2 / PlayScreen.WORLD_SCALE);
		body = createBody(world, BodyType.STATIC, centre, shape, 0, 0.6f, 0, bodyType);
		image = new TexturedQuad(renderer, width, height, imageId);
	}

	/**
	 * Makes a body at the level point p with one fixture of the shape, carrying a B2BodyUserData of
	 * bodyType.
	 */
	static Body createBody(World world, BodyType type, PointF p, Shape shape, float density, float friction, float restitution, int bodyType) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		bodyDef.position.set(p.x / PlayScreen.WORLD_SCALE, p.y / PlayScreen.WORLD_SCALE);
		Body body = world.createBody(bodyDef);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;
		body.createFixture(fixtureDef);
		body.setUserData(new B2BodyUserData(bodyType));
		return body;
	}

	public void loadTexture(GL2GameSurfaceRenderer renderer) {
		image.loadTexture(renderer);
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		image.drawInLevel(renderer, centre.x, centre.y, 0, 1);
	}

	public void destroy(World world) {
		world.destroyBody(body);
		image.destroy();
	}
}
