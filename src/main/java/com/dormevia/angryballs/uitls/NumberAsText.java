/*
 * Shows the stored point total as a textured quad in an OpenGL ES 2.0 scene. The constructor
 * builds the quad's interleaved vertex buffer and index buffer, reads the total through
 * AppUtil.getTotalPoint and renders it to a texture. createTextureAndAddReward can be called again
 * later to swap in a new number. Text becomes a texture by laying out an Android TextView in an
 * offscreen 256x256 bitmap, which is then uploaded through OpenGLUtils.LoadTexture. draw uses the
 * renderer's shader handles and matrix arrays, so it has to run on the GL thread after the
 * renderer has set up its program; destroy frees the texture.
 */
package com.dormevia.angryballs.uitls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.angryballs.R;
import com.dormevia.angryballs.GL2GameSurfaceRenderer;
import com.dormevia.angryballs.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class NumberAsText {
    private static final String TAG = "NumberAsText";
    //Vertex Buffer
    private FloatBuffer vertexBuffer;

    //Draw List
    private ShortBuffer drawListBuffer;
    /**
     * Two triangles, 0-1-2 and 0-2-3, share the diagonal from vertex 0 to vertex 2 and together
     * cover the quad.
     */
    private short drawOrder[] = {0, 1, 2, 0, 2, 3};

    private int[] itextIDs = new int[1];
    private PointF position;
    private float alpha = 1.0f;

    public NumberAsText(GL2GameSurfaceRenderer renderer, PointF pos) {
        //Where the number is drawn
        position = pos;

        // Each vertex holds its position and then its texture coordinates, five floats in all. The
        // quad spans x from -128 to 0 and y from 0 to -64. u runs from 1 at x = -128 to 0 at x =
        // 0, and v runs from 0 along the top edge to 1 along the bottom.
        float[] vData = {
            //X, Y, Z, U, V
            -128, 0.0f, 0f, 1f, 0f,
            -128, -64, 0f, 1f, 1f,
            0f, -64, 0f, 0f, 1f,
            0f, 0f, 0f, 0f, 0f,
        };

        //The part of the texture we want to display will be the whole thing (0-1 on s and t)
        //Create the buffers
        vertexBuffer = ByteBuffer.allocateDirect(vData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinding to 0 after put is needed because GL reads from the buffer's current position.
        vertexBuffer.put(vData).position(0);
        drawListBuffer = ByteBuffer.allocateDirect(drawOrder.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        drawListBuffer.put(drawOrder).position(0);

        int totalpoint = AppUtil.getTotalPoint(renderer.context);
        createTextureAndAddReward(renderer, totalpoint);
    }

    public void createTextureAndAddReward(GL2GameSurfaceRenderer renderer, int totalpoint) {
        // Frees the previous texture before making a new one; on the first call the stored name is
        // 0, which glDeleteTextures silently ignores.
        GLES20.glDeleteTextures(1, itextIDs, 0);
        Bitmap texture = drawTextToBitmap(renderer.context, ""+totalpoint);

        itextIDs[0] = OpenGLUtils.LoadTexture(texture);
        // The bitmap is recycled right after LoadTexture returns, so it must not be used past this
        // point.
        texture.recycle();
    }

    public void draw(GL2GameSurfaceRenderer renderer) {
        vertexBuffer.position(0);
        // The same buffer feeds both attributes with a 20-byte stride: starting at float 0 gives
        // each vertex's x, y, z, and starting at float 3 gives its u, v.
        GLES20.glVertexAttribPointer(renderer.iPosition, 3, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer); //5 floats of 4 bytes per vertex

        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(renderer.iTexCoords, 2, GLES20.GL_FLOAT, false, 5 * 4, vertexBuffer);

        //Pass in the alpha value
        GLES20.glUniform1f(renderer.iAlpha, alpha);

        // Builds model = translate(-x, -y, 1) and then VP = projection × view × model. It does
        // this in the renderer's shared scratch matrices, which this overwrites, so their earlier
        // contents are lost after draw.
        Matrix.setIdentityM(renderer.m_fIdentity, 0);
        Matrix.translateM(renderer.m_fIdentity, 0, -position.x, -position.y, 1.0f);
        Matrix.multiplyMM(renderer.m_fMVMatrix, 0, renderer.m_fViewMatrix, 0, renderer.m_fIdentity, 0);
        Matrix.multiplyMM(renderer.m_fVPMatrix, 0, renderer.m_fProjMatrix, 0, renderer.m_fMVMatrix, 0);

        GLES20.glUniformMatrix4fv(renderer.iVPMatrix, 1, false, renderer.m_fVPMatrix, 0);

        //Enable blending for this
        GLES20.glEnable(GLES20.GL_BLEND);

        //Set the texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The texture is bound on unit 0, and the sampler uniform below is set to 0 to match.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, itextIDs[0]);

        GLES20.glUniform1i(renderer.iTexLoc, 0);

        //Draw the shape
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

        //Disable blending now that we've drawn the number
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void destroy() {
        GLES20.glDeleteTextures(1, itextIDs, 0);
    }

    private Bitmap drawTextToBitmap(Context context, String number) {
        int gWidth = 256;
        int gHeight = 256;
        // ARGB_4444 stores 4 bits per channel, enough for white text on a transparent background.
        Bitmap bitmap = Bitmap.createBitmap(gWidth, gHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        bitmap.eraseColor(Color.TRANSPARENT); // set transparent background

        // modify canvas
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(30);
        TextView gText = new TextView(context);
        gText.setTextColor(Color.WHITE);
        gText.setTextSize(30);
        gText.setText(number);
        gText.setEllipsize(TextUtils.TruncateAt.END);
        gText.setMaxLines(4);
        gText.setGravity(Gravity.CENTER);
        // The 50-pixel bottom padding, against 8 on the other sides, moves the centred text up
        // within the 256-pixel square.
        gText.setPadding(8, 8, 8, 50);

        gText.setDrawingCacheEnabled(true);

        // EXACTLY specs force the view to the canvas size, 256 by 256, whatever the text length.
        // Layout then places it at the origin so it can be drawn without being attached to a
        // window.
        gText.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
        gText.layout(0, 0, gText.getMeasuredWidth(), gText.getMeasuredHeight());
        LinearLayout gLinear = null;
        if (bitmap != null && ! bitmap.isRecycled()) {
            gLinear = new LinearLayout(context);
            gLinear.setDrawingCacheEnabled(true);
            gLinear.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                    canvas.getHeight(), View.MeasureSpec.EXACTLY));
            gLinear.layout(0, 0, gLinear.getMeasuredWidth(), gLinear.getMeasuredHeight());
            gLinear.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            gLinear.setOrientation(LinearLayout.VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                gLinear.setBackgroundColor(ContextCompat.getColor(context,R.color.colorAccent));
            } else {
                gLinear.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            }
            gLinear.setBackgroundColor(Color.TRANSPARENT);
            gLinear.addView(gText);
        }

        // The text is captured through the LinearLayout's drawing cache and copied onto the canvas
        // at the origin; textPaint serves only as the paint for this copy.
        canvas.drawBitmap(gLinear.getDrawingCache(), 0, 0, textPaint);
        gText.setDrawingCacheEnabled(false);

        gText.setDrawingCacheEnabled(false);
        gLinear.setDrawingCacheEnabled(false);

        return bitmap;
    }

}
