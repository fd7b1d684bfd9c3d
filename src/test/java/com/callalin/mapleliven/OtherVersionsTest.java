/*
 * Starts every game version after the first, in turn, and checks that its GL view is the first
 * child of the content view's first child. Each activity is then finished and destroyed, and the
 * log since its mark must hold nativePause() and stopNative(). The test also checks that
 * MapleLiveStartActivity finishes at once when set up.
 */
package com.callalin.mapleliven;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.callalin.skyproject.opengl.OpenGLSurfaceView;
import com.callalin.testutil.EngineLog;
import com.callalin.testutil.Game;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {
	@Test
	public void eachVersionStartsTheGameScreenAndStopsTheEngine() throws Exception {
		// The copy starts at index 1, so VERSIONS[0] is left out of this loop.
		for (String name : Arrays.copyOfRange(Game.VERSIONS, 1, Game.VERSIONS.length)) {
			int mark = EngineLog.mark();
			ActivityController<? extends Activity> c = Game.start(Class.forName(name).asSubclass(Activity.class));
			ViewGroup screen = (ViewGroup) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
			assertTrue(name, screen.getChildAt(0) instanceof OpenGLSurfaceView);
			c.get().finish();
			c.pause().stop().destroy();
			assertTrue(name, EngineLog.has(mark, "nativePause()"));
			assertTrue(name, EngineLog.has(mark, "stopNative()"));
		}

		// In this package the start screen only finishes, as its code says
		Activity start = Robolectric.buildActivity(MapleLiveStartActivity.class).setup().get();
		assertTrue(start.isFinishing());
	}
}
