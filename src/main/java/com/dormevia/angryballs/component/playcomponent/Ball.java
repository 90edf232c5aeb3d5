package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;
import com.dormevia.angryballs.screen.PlayScreen;
import com.dormevia.angryballs.sound.SoundManager;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;

/**
 * A ball at a level point: in the sling until shot, then a dynamic circle body. phase is 0 before the
 * shot, 1 in flight, 2 once it has touched something and 3 once it is done: at rest, past a boundary
 * wall or flying too long.
 */
public class Ball {

	public static final int PHASE_READY = 0, PHASE_FLYING = 1, PHASE_TOUCHED = 2, PHASE_DONE = 3;

	private static final float RADIUS = 15;
	/**
	 * Speed in metres a second at full tention.
	 */
	private static final float MAX_SPEED = 22;
	private static final float HARD_HIT = 2;
	/**
	 * Updates after the shot, 12 s at 50 a second, after which a ball is done wherever it is.
	 */
	private static final int MAX_FLIGHT_UPDATES = 600;

	private static TexturedQuad image;

	public PointF position;
	public int phase = PHASE_READY;

	private float angle = 0;
	private Body body;
	private B2BodyUserData userData;
	private int flightUpdates = 0;

	public Ball(GL2GameSurfaceRenderer renderer, PointF position) {
		this.position = position;
		if (image == null) {
			loadStaticTexture(renderer);
		}
	}

	public static void loadStaticTexture(GL2GameSurfaceRenderer renderer) {
		image = TexturedQuad.loadShared(image, renderer, RADIUS * 2, RADIUS * 2, R.drawable.ball);
	}

	/**
	 * Forgets the shared image, which belonged to an earlier GL context.
	 */
	public static void clear() {
		image = null;
	}

	public void setPosition(PointF p) {
		position = p;
	}

	/**
	 * Sits the ball in the sling's pouch, turned to the way it will fly.
	 */
	public void updatePositionWithSlingShot(PointF seat, float angle) {
		position = new PointF(seat.x, seat.y);
		this.angle = angle;
	}

	/**
	 * Launches the ball from where it sits along angle, the faster the greater the tention (0 to 1).
	 */
	public void shoot(World world, float tention, float angle) {
		CircleShape shape = new CircleShape();
		shape.m_radius = RADIUS / PlayScreen.WORLD_SCALE;
		body = LevelBlock.createBody(world, BodyType.DYNAMIC, position, shape, 3, 0.5f, 0.3f, B2BodyUserData.BODY_TYPE_BALL);
		body.setBullet(true);
		userData = (B2BodyUserData) body.getUserData();
		float speed = MAX_SPEED * tention;
		body.setLinearVelocity(new Vec2(speed * (float) Math.cos(angle), speed * (float) Math.sin(angle)));
		phase = PHASE_FLYING;
	}

	public boolean hasBallTouchedAnything() {
		return userData != null && userData.hasBallTouchedAything;
	}

	public void update(SoundManager soundManager) {
		if (body == null) {
			return;
		}
		position.set(body.getPosition().x * PlayScreen.WORLD_SCALE, body.getPosition().y * PlayScreen.WORLD_SCALE);
		angle = body.getAngle();
		flightUpdates++;

		if (userData.isBallHittedHardSurface) {
			userData.isBallHittedHardSurface = false;
			if (userData.ballHitHardSurfaceIntensity > HARD_HIT) {
				soundManager.playSound(soundManager.ballHitID, false, Math.min(1, userData.ballHitHardSurfaceIntensity / 20));
			}
		}
		if (phase == PHASE_FLYING && userData.hasBallTouchedAything) {
			phase = PHASE_TOUCHED;
		}
		if (userData.isTouchedBoundryWall || flightUpdates > MAX_FLIGHT_UPDATES || (phase == PHASE_TOUCHED && !body.isAwake())) {
			phase = PHASE_DONE;
		}
	}

	/**
	 * Removes the ball's body from the world, if it was shot.
	 */
	public void destroy(World world) {
		if (body != null) {
			world.destroyBody(body);
			body = null;
		}
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		image.drawInLevel(renderer, position.x, position.y, angle, 1);
	}
}
