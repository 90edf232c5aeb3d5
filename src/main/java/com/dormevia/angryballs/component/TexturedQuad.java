package com.dormevia.angryballs.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.OpenGLUtils;
import com.dormevia.angryballs.screen.PlayScreen;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * An image drawn on a width x height quad through the renderer's program in game coordinates
 * (800x480, origin top-left, y down), laid out as Background's. Every component that draws an image
 * draws through one of these.
 */
public class TexturedQuad {

	private static final short[] DRAW_ORDER = {0, 1, 2, 0, 2, 3};

	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;

	public final float width, height;
	private int imageId;
	private int[] textureIds = new int[1];

	public TexturedQuad(GL2GameSurfaceRenderer renderer, float width, float height, int imageId) {
		this.width = width;
		this.height = height;
		this.imageId = imageId;
		float[] vertices = {
				-width, 0, 0, 1, 0, // top right on screen
				-width, -height, 0, 1, 1,
				0, -height, 0, 0, 1,
				0, 0, 0, 0, 0 // top left on screen
		};
		vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(vertices).position(0);
		drawListBuffer = ByteBuffer.allocateDirect(DRAW_ORDER.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		drawListBuffer.put(DRAW_ORDER).position(0);
		loadTexture(renderer);
	}

	/**
	 * Loads the image into a new texture, as after a new GL context. The old context's texture is
	 * gone with it and is not deleted: its id may already name a new texture.
	 */
	public void loadTexture(GL2GameSurfaceRenderer renderer) {
		Bitmap bitmap = BitmapFactory.decodeResource(renderer.context.getResources(), imageId);
		textureIds[0] = OpenGLUtils.LoadTexture(bitmap);
		bitmap.recycle();
	}

	/**
	 * For an image that all instances of a class share: makes the quad the first time, and loads its
	 * texture again on later calls.
	 */
	public static TexturedQuad loadShared(TexturedQuad quad, GL2GameSurfaceRenderer renderer, float width, float height, int imageId) {
		if (quad == null) {
			return new TexturedQuad(renderer, width, height, imageId);
		}
		quad.loadTexture(renderer);
		return quad;
	}

	public void destroy() {
		GLES20.glDeleteTextures(1, textureIds, 0);
		textureIds[0] = 0;
	}

	/**
	 * Draws the image with its top-left at (x, y).
	 */
	public void draw(GL2GameSurfaceRenderer renderer, float x, float y) {
		drawCentred(renderer, x + width / 2, y + height / 2, 1, 1, 0, 1);
	}

	/**
	 * Draws a play object's image centred at the level point (x, y), through PlayScreen's pan and zoom.
	 */
	public void drawInLevel(GL2GameSurfaceRenderer renderer, float x, float y, float angleRadian, float alpha) {
		PointF p = levelToScreen(x, y);
		drawCentred(renderer, p.x, p.y, PlayScreen.poScale, PlayScreen.poScale, angleRadian, alpha);
	}

	/**
	 * The screen point of a level point: level * PlayScreen.poScale + PlayScreen.poRegPoint.
	 */
	public static PointF levelToScreen(float x, float y) {
		return new PointF(x * PlayScreen.poScale + PlayScreen.poRegPoint.x, y * PlayScreen.poScale + PlayScreen.poRegPoint.y);
	}

	/**
	 * Stretches the image from one screen point to another, as a band scale times its height thick.
	 */
	public void drawBetween(GL2GameSurfaceRenderer renderer, PointF from, PointF to, float scale) {
		float dx = to.x - from.x, dy = to.y - from.y;
		drawCentred(renderer, (from.x + to.x) / 2, (from.y + to.y) / 2, (float) Math.hypot(dx, dy) / width, scale, (float) Math.atan2(dy, dx), 1);
	}

	/**
	 * Draws the image centred at (x, y), scaled, then turned by angleRadian (clockwise on screen).
	 */
	public void drawCentred(GL2GameSurfaceRenderer renderer, float x, float y, float scaleX, float scaleY, float angleRadian, float alpha) {
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);
		vertexBuffer.position(3);
		GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
		GLES20.glUniform1f(renderer.iAlpha, alpha);

		Matrix.setIdentityM(renderer.m_fIdentity, 0);
		Matrix.translateM(renderer.m_fIdentity, 0, -x, -y, 1);
		Matrix.rotateM(renderer.m_fIdentity, 0, (float) Math.toDegrees(angleRadian), 0, 0, 1);
		Matrix.scaleM(renderer.m_fIdentity, 0, scaleX, scaleY, 1);
		Matrix.translateM(renderer.m_fIdentity, 0, width / 2, height / 2, 0);
		Matrix.multiplyMM(renderer.m_fMVMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
		Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fMVMatrix, 0);
		GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
		GLES20.glUniform1i(renderer.iTexLoc, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, DRAW_ORDER.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
		GLES20.glDisable(GLES20.GL_BLEND);
	}
}
