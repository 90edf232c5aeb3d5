/*
 * Each test builds a JBox2D world where gravity pulls toward larger y, adds a static ground, and
 * installs a B2BodyCustomContactListener. It then creates balls, boxes or a wall through body(),
 * steps the world, and reads the flags the listener wrote into each body's B2BodyUserData. The
 * last test calls postSolve directly with a hand-built impulse instead of stepping.
 */
package com.dormevia.angryballs.component.playcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.junit.Test;

/**
 * The flags that the listener sets on each body's B2BodyUserData in a JBox2D world with gravity down
 * the screen and a ground whose top is at y 10.
 */
public class B2BodyCustomContactListenerTest {

	private World world = new World(new Vec2(0, 10), true);

	public B2BodyCustomContactListenerTest() {
		// The listener is installed before any body exists, so contacts from the very first step
		// reach it.
		world.setContactListener(new B2BodyCustomContactListener());
		PolygonShape ground = new PolygonShape();
		// setAsBox takes half extents, so the ground is 100 wide and 2 tall; centred at y 11, it
		// spans y 10 to 12.
		ground.setAsBox(50, 1);
		body(BodyType.STATIC, 0, 11, ground, B2BodyUserData.BODY_TYPE_GROUND);
	}

	/**
	 * Every body gets a single fixture with density 1 and restitution 0.8, so balls bounce back
	 * off what they hit. The B2BodyUserData carrying bodyType is what the listener reads to tell
	 * ground, ball, box and wall apart.
	 */
	private Body body(BodyType type, float x, float y, Shape shape, int bodyType) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		bodyDef.position.set(x, y);
		Body body = world.createBody(bodyDef);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = 1;
		fixtureDef.restitution = 0.8f;
		body.createFixture(fixtureDef);
		body.setUserData(new B2BodyUserData(bodyType));
		return body;
	}

	/**
	 * Only the user data is returned, since the tests inspect flags and never the ball body
	 * itself.
	 */
	private B2BodyUserData ball(float x, float y, float vx) {
		CircleShape shape = new CircleShape();
		shape.m_radius = 0.5f;
		Body ball = body(BodyType.DYNAMIC, x, y, shape, B2BodyUserData.BODY_TYPE_BALL);
		ball.setLinearVelocity(new Vec2(vx, 0));
		return (B2BodyUserData) ball.getUserData();
	}

	private Body box(float x, float y) {
		PolygonShape shape = new PolygonShape();
		// A 1 by 1 box; placed at y 9.5, its bottom sits exactly on the ground top at y 10.
		shape.setAsBox(0.5f, 0.5f);
		return body(BodyType.DYNAMIC, x, y, shape, B2BodyUserData.BODY_TYPE_BOX);
	}

	private void steps(int count) {
		for (int i = 0; i < count; i++) {
			// Fixed step of 1/60 s with 6 velocity and 2 position iterations.
			world.step(1 / 60f, 6, 2);
		}
	}

	@Test
	public void aBallThatBouncesOffTheGroundHasTouchedAndHitAHardSurfaceButIsNoLongerTouching() {
		// The ball's bottom starts at y 5.5, so it falls 4.5 units before meeting the ground.
		B2BodyUserData ball = ball(0, 5, 0);
		int i = 0;
		// Waits for the first contact, capped at 200 steps so a missing contact fails the
		// assertion instead of hanging.
		while (!ball.hasBallTouchedAything && i++ < 200) {
			steps(1);
		}
		assertTrue(ball.isBallTouchingAnything);
		steps(1);
		assertTrue(ball.isBallHittedHardSurface);
		assertTrue(ball.ballHitHardSurfaceIntensity > 0);
		// With restitution 0.8 the ball has lifted off again after ten steps, but
		// hasBallTouchedAything stays set.
		steps(10);
		assertFalse(ball.isBallTouchingAnything);
		assertTrue(ball.hasBallTouchedAything);
	}

	@Test
	public void aBoxTouchesTheGroundOnlyWhileItLiesThere() {
		Body box = box(0, 9.5f);
		B2BodyUserData userData = (B2BodyUserData) box.getUserData();
		steps(2);
		assertTrue(userData.isBoxTouchingGround);
		// Moving the box to the origin puts it 10 units above the ground, so the next step must
		// clear the touching flag.
		box.setTransform(new Vec2(0, 0), 0);
		steps(1);
		assertFalse(userData.isBoxTouchingGround);
	}

	@Test
	public void aBallHitsABoxAndBouncesOffAWall() {
		PolygonShape wall = new PolygonShape();
		wall.setAsBox(0.5f, 20);
		// The wall spans x 9.5 to 10.5 and y -20 to 20.
		body(BodyType.STATIC, 10, 0, wall, B2BodyUserData.BODY_TYPE_BOUNDRY_WALL);
		B2BodyUserData box = (B2BodyUserData) box(0, 9.5f).getUserData();
		// The ball's right edge at -2.5 is 2 units from the box's left face; at 20 units/s it
		// covers 1/3 unit per step, about 6 steps, well inside the cap of 20.
		ball(-3, 9.5f, 20);
		int i = 0;
		while (!box.isBoxHittedByBall && i++ < 20) {
			steps(1);
		}
		assertTrue(box.isBoxHittedByBall);
		assertTrue(box.boxHittedByBallIntensity > 0);

		// From its right edge at 5.5 the ball has 4 units to the wall face at 9.5; at 0.5 units
		// per step that is about 8 of the 30 steps.
		B2BodyUserData fastBall = ball(5, 2, 30);
		steps(30);
		assertTrue(fastBall.isTouchedBoundryWall);
	}

	@Test
	public void boxesThatCollideAreBothHit() {
		B2BodyUserData still = (B2BodyUserData) box(0, 9.5f).getUserData();
		Body moving = box(3, 9.5f);
		moving.setLinearVelocity(new Vec2(-20, 0));
		steps(20);
		assertTrue(still.isBoxHittedByBox);
		// Both boxes are checked because the flag must be set on each body of the contact,
		// whichever one is fixture A.
		assertTrue(((B2BodyUserData) moving.getUserData()).isBoxHittedByBox);
	}

	@Test
	public void aOnePointContactTakesOnlyItsOwnImpulse() {
		B2BodyUserData box = (B2BodyUserData) box(0, 9.5f).getUserData();
		// The ball's right edge at -0.5 touches the box's left face, so one step creates a
		// ball-box contact.
		ball(-1, 9.5f, 0);
		steps(1);
		Contact contact = world.getContactList();
		// The contact list also holds each body's contact with the ground; those are skipped to
		// reach the ball-box contact.
		while (((B2BodyUserData) contact.m_fixtureA.m_body.getUserData()).getBodyType() == B2BodyUserData.BODY_TYPE_GROUND
				|| ((B2BodyUserData) contact.m_fixtureB.m_body.getUserData()).getBodyType() == B2BodyUserData.BODY_TYPE_GROUND) {
			contact = contact.getNext();
		}
		// JBox2D hands every contact of an island the same impulse arrays: the second slot still
		// holds a two-point contact's impulse.
		ContactImpulse impulse = new ContactImpulse();
		impulse.normalImpulses[0] = 1;
		impulse.normalImpulses[1] = 9;
		new B2BodyCustomContactListener().postSolve(contact, impulse);
		// A circle-polygon contact has one point, so only slot 0 counts; adding slot 1 as well
		// would give 10.
		assertEquals(1, box.boxHittedByBallIntensity, 0);
	}
}
