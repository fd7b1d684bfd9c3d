/*
 * Uploads a text bitmap into a GL texture whose sides are rounded up to powers of two. The texture
 * is sized from w and h, and then only the w x h pixels are copied into its corner.
 */
package com.callalin.skyproject.opengl.font;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * A line of text for the engine: its size in pixels and, when made with a GL10, the GL texture
 * holding it. The texture's sides are powers of two; the text fills its top left w x h corner.
 */
public class TextTexture {
	public int mWidth;
	public int mHeight;
	public int mTexWidth;
	public int mTexHeight;
	/**
	 * 0 when no GL10 was given.
	 */
	public int mTextureID = 0;

	/**
	 * The pixels are copied here: the bitmap may be recycled once this returns.
	 */
	public TextTexture(Bitmap bitmap, GL10 gl, int w, int h)
	{
		mWidth = w;
		mHeight = h;
		mTexWidth = powerOfTwo(w);
		mTexHeight = powerOfTwo(h);

		if (gl == null)
			return;

		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		mTextureID = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// A null source reserves the whole power-of-two texture without pixels; the
		// glTexSubImage2D below then fills only the w x h corner.
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, mTexWidth, mTexHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);

		// Four bytes per pixel for RGBA, so the buffer fits exactly w x h pixels and the bitmap's
		// pixels must fit in it.
		ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
		bitmap.copyPixelsToBuffer(pixels);
		// copyPixelsToBuffer leaves the position at the end of the data, so it is rewound before
		// GL reads from it.
		pixels.position(0);
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
	}

	/**
	 * Returns the smallest power of two not below n: 100 gives 128, 128 stays 128, and 0 or 1 give
	 * 1.
	 */
	private static int powerOfTwo(int n)
	{
		int p = 1;
		while (p < n)
			p <<= 1;
		return p;
	}
}
