package com.dormevia.angryballs.component.screencomponent;

import android.graphics.PointF;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.component.TexturedQuad;
import com.dormevia.angryballs.data.LevelData;
import com.dormevia.angryballs.screen.LevelSelectionScreen;

/**
 * One level on the level selection screen, at a position within the thumb holder: a lock while the
 * level is locked, else its number with the stars it has earned.
 */
public class LevelThumb {

	private static final float SIZE = 120, STAR_SIZE = 28;

	private static TexturedQuad lockImage, starOnImage, starOffImage;

	private PointF position;
	private LevelData levelData;
	private TexturedQuad numberImage;
	private InvisibleButton touchArea;

	public LevelThumb(GL2GameSurfaceRenderer renderer, PointF position, LevelData levelData, int numImageId) {
		this.position = position;
		this.levelData = levelData;
		if (lockImage == null) {
			loadStaticTexture(renderer);
		}
		numberImage = new TexturedQuad(renderer, SIZE, SIZE, numImageId);
		touchArea = new InvisibleButton(renderer, position, new PointF(SIZE, SIZE));
	}

	public static void loadStaticTexture(GL2GameSurfaceRenderer renderer) {
		lockImage = TexturedQuad.loadShared(lockImage, renderer, SIZE, SIZE, R.drawable.level_locked);
		starOnImage = TexturedQuad.loadShared(starOnImage, renderer, STAR_SIZE, STAR_SIZE, R.drawable.star_on);
		starOffImage = TexturedQuad.loadShared(starOffImage, renderer, STAR_SIZE, STAR_SIZE, R.drawable.star_off);
	}

	/**
	 * Forgets the shared images, which belonged to an earlier GL context.
	 */
	public static void clear() {
		lockImage = null;
		starOnImage = null;
		starOffImage = null;
	}

	public PointF getPosition() {
		return position;
	}

	public boolean getIsLocked() {
		return levelData.isLocked;
	}

	/**
	 * Called with the point, in the holder's coordinates, where a finger went up.
	 */
	public void onTouchEvent(PointF p) {
		touchArea.onTouchEvent(p);
	}

	public boolean getIsTouched() {
		return touchArea.getIsTouched();
	}

	public void update() {
		touchArea.update();
	}

	public void draw(GL2GameSurfaceRenderer renderer) {
		float x = LevelSelectionScreen.thumbHolderPos.x + position.x;
		float y = LevelSelectionScreen.thumbHolderPos.y + position.y;
		if (levelData.isLocked) {
			lockImage.draw(renderer, x, y);
			return;
		}
		numberImage.draw(renderer, x, y);
		for (int i = 0; i < 3; i++) {
			(i < levelData.starCount ? starOnImage : starOffImage).draw(renderer, x + 15 + i * 32, y + 86);
		}
	}

	public void loadTexture(GL2GameSurfaceRenderer renderer) {
		numberImage.loadTexture(renderer);
	}

	public void destroy() {
		numberImage.destroy();
	}
}
