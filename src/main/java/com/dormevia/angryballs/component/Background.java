package com.dormevia.angryballs.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Background {

    private static final String TAG = "Background";
	public static final int TYPE_OTHER_SCREEN = 0;
	public static final int TYPE_POPUP = 1;

    private int type = TYPE_OTHER_SCREEN;
    private float alpha = 1;
    
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    
    private int[] itextIDs = new int[1];
    
    private PointF position;
    private int imageID;
    
    // order to draw vertices
    private short drawOrder[] = {0, 1, 2, 0, 2, 3};
	
	/**
	 * Type must be TYPE_OTHER_SCREEN or TYPE_POPUP; any other value leaves vertexBuffer null and
	 * draw() then throws NullPointerException.
	 */
	public Background(GL2GameSurfaceRenderer GLRend, int Type, PointF Position, int ImgID, float newAlpha) {
        this.position = Position;
        this.type = Type;
        this.alpha = newAlpha;
        this.imageID = ImgID;
        float[] vertices;
		switch(Type){
            case TYPE_OTHER_SCREEN:
                vertices = new float[] {
                    -1024,      0, 0, 1, 0, // top left
                    -1024,   -512, 0, 1, 1, // bottom left
                    0,   -512, 0, 0, 1, // bottom right
                    0,     0, 0, 0, 0 // top right
                };
				// Each vertex is 5 floats (x, y, z, u, v) at 4 bytes each, so the 4 vertices take
				// 80 bytes; native byte order is what GL reads.
				this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
				this.vertexBuffer.put(vertices).position(0);
                break;
            // Popup quad spans 512 by 256 units, half the 1024 by 512 quad used for other screens.
            case TYPE_POPUP:
                vertices = new float[] {
                        -512,      0, 0, 1, 0, // top left
                        -512,   -256, 0, 1, 1, // bottom left
                        0,   -256, 0, 0, 1, // bottom right
                        0,     0, 0, 0, 0 // top right
                };
				this.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
				this.vertexBuffer.put(vertices).position(0);
                break;
		}
		
	    // initialize byte buffer for the draw list (indices!)
	    ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
	    // Six short indices take 12 bytes and form the two triangles 0-1-2 and 0-2-3 that cover
	    // the quad.
	    dlb.order(ByteOrder.nativeOrder());
	    drawListBuffer = dlb.asShortBuffer();
	    drawListBuffer.put(drawOrder).position(0);

        loadTexture(GLRend);
	}
	
	public void loadTexture(GL2GameSurfaceRenderer GLRend) {
		// Deletes any earlier texture before loading, so calling this again does not leak the old
		// one; on the first call the id is 0, which GL ignores.
		destroy();

        Bitmap bitmap = BitmapFactory.decodeResource(GLRend.context.getResources(), imageID);
        itextIDs[0] = OpenGLUtils.LoadTexture(bitmap);
	}
	
	public void draw(GL2GameSurfaceRenderer GLRend) {
		
        vertexBuffer.position(0);
       	// Stride 20 bytes is one 5-float vertex; moving the buffer to position 3 makes the
       	// texcoord pointer start at vertex 0's u.
       	GLES20.glVertexAttribPointer(GLRend.iPosition, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);
		vertexBuffer.position(3);
		GLES20.glVertexAttribPointer(GLRend.iTexCoords, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
		
		// xac dinh do trong suot  va  load color
		GLES20.glUniform1f(GLRend.iAlpha, alpha);
		// Calculate identity matrix view
        Matrix.setIdentityM(GLRend.m_fIdentity, 0);
        // Translates by the negated position, so a larger x moves the quad left; z is fixed at 1.
        Matrix.translateM(GLRend.m_fIdentity, 0, -this.position.x, -this.position.y, 1);

        // Calculate model-view-projection matrix
        Matrix.multiplyMM(GLRend.m_fMVMatrix, 0, GLRend.m_fViewMatrix, 0, GLRend.m_fIdentity, 0);
        // Order matters: result is Proj * (View * Model), with the second multiply reading the
        // first result from m_fMVMatrix, since multiplyMM may not write into its own input.
        Matrix.multiplyMM(GLRend.m_fVPMatrix, 0, GLRend.m_fProjMatrix, 0, GLRend.m_fMVMatrix, 0);
        // Set it to shader
        GLES20.glUniformMatrix4fv(GLRend.iVPMatrix, 1, false, GLRend.m_fVPMatrix, 0);

		// enable blend
        GLES20.glEnable(GLES20.GL_BLEND);

		// load texture va truyen len shader
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Texture goes on unit 0 to match the sampler value 0 set on the next line.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, itextIDs[0]);
		GLES20.glUniform1i(GLRend.iTexLoc, 0);

		// Draw the quad
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
		
		// Blending is switched off again so it does not carry over into later draws.
		GLES20.glDisable(GLES20.GL_BLEND);
	}
	
	public void destroy()
	{
		GLES20.glDeleteTextures(1, itextIDs, 0);
	}
	
}
