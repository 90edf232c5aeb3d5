package com.dormevia.angryballs.component.playcomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;
import com.dormevia.angryballs.screen.PlayScreen;
import com.dormevia.angryballs.sound.SoundManager;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;

/**
 * A 40x40 box centred at a level point, coloured by type (BoxData TYPE_BLUE, TYPE_GREEN,
 * TYPE_YELLOW). phase is 0 while it stands; once it touches the ground or a boundary wall it is
 * knocked out: phase 1 while it fades, then 2, when PlayScreen removes it.
 */
public class Box {

	public static final int PHASE_STANDING = 0, PHASE_FADING = 1, PHASE_GONE = 2;

	private static final float SIZE = 40;
	private static final float HARD_HIT = 1.5f;
	private static final float FADE_STEP = 0.05f;
	private static final int[] IMAGES = {R.drawable.box_blue, R.drawable.box_green, R.drawable.box_yellow};

	private static TexturedQuad[] images = new TexturedQuad[IMAGES.length];

	public int phase = PHASE_STANDING;
	public boolean isInMotion = false;

	private PointF position;
	private float angle = 0, alpha = 1;
	private int type;
	private Body body;
	private B2BodyUserData userData;

	public Box(GL2GameSurfaceRenderer renderer, PointF position, int type, World world) {
		this.position = position;
		this.type = type;
		if (images[type] == null) {
			loadStaticTexture(renderer);
		}
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(SIZE / 2 / PlayScreen.WORLD_SCALE, SIZE / 2 / PlayScreen.WORLD_SCALE);
		body = LevelBlock.createBody(world, BodyType.DYNAMIC, position, shape, 1, 0.6f, 0.1f, B2BodyUserData.BODY_TYPE_BOX);
		userData = (B2BodyUserData) body.getUserData();
	}

	public static void loadStaticTexture(GL2GameSurfaceRenderer renderer) {
		for (int i = 0; i < IMAGES.length; i++) {
			images[i] = TexturedQuad.loadShared(images[i], renderer, SIZE, SIZE, IMAGES[i]);
		}
	}

	/**
	 * Forgets the shared images, which belonged to an earlier GL context.
	 */
	public static void clear() {
		images = new TexturedQuad[IMAGES.length];
	}

	public void update(SoundManager soundManager) {
		position.set(body.getPosition().x * PlayScreen.WORLD_SCALE, body.getPosition().y * PlayScreen.WORLD_SCALE);
		angle = body.getAngle();
		isInMotion = body.isAwake();

		// The hardest of this step's hits, each flag cleared once read.
		float hit = 0;
		if (userData.isBoxHittedByBall) {
			userData.isBoxHittedByBall = false;
			hit = userData.boxHittedByBallIntensity;
		}
		if (userData.isBoxHittedByBox) {
			userData.isBoxHittedByBox = false;
			hit = Math.max(hit, userData.boxHittedByBoxIntensity);
		}
		if (userData.isBoxHittedHardSurface) {
			userData.isBoxHittedHardSurface = false;
			hit = Math.max(hit, userData.boxHitHardSurfaceIntensity);
		}
		if (hit > HARD_HIT) {
			soundManager.playSound(soundManager.boxHitID, false, Math.min(1, hit / 10));
		}

		if (phase == PHASE_STANDING && (userData.isBoxTouchingGround || userData.isTouchedBoundryWall)) {
			phase = PHASE_FADING;
		} else if (phase == PHASE_FADING) {
			alpha -= FADE_STEP;
			if (alpha <= 0) {
				phase = PHASE_GONE;
			}
		}
	}

	public void destroy(World world) {
		world.destroyBody(body);
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		images[type].drawInLevel(renderer, position.x, position.y, angle, Math.max(alpha, 0));
	}
}
