/*
 * Ties the GL surface's life to the native engine. When the surface is created, the shared CMFont
 * gets the GL context before Natives.Render_Init runs. Each size change goes to Render_Resize, and
 * each frame to Natives.Render.
 */
package com.callalin.skyproject.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.callalin.skyproject.fw.CMFont;
import com.callalin.skyproject.jni.Natives;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view. The engine draws everything: its renderer hands the surface's life to
 * Natives, and CMThread asks for each frame with requestRender.
 */
public class OpenGLSurfaceView extends GLSurfaceView {

	public OpenGLSurfaceView(Context context) {
		super(context);
		setRenderer(new Renderer() {
			// Stays true only until the first onSurfaceChanged, so Render_Resize learns whether
			// this is the renderer's first sizing.
			private boolean mIsInit = true;

			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				CMFont.GetInstens().initGL(gl);
				Natives.Render_Init();
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int w, int h) {
				Natives.Render_Resize(w, h, mIsInit);
				mIsInit = false;
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				Natives.Render();
			}
		});
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}
}
