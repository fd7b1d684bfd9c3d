package com.callalin.mapleliven;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.callalin.skyproject.opengl.OpenGLSurfaceView;
import com.callalin.testutil.EngineLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {
	static final String[] VERSIONS = {
			"com.callalin.mapleliven.gp.MapleLiveActivity_G",
			"com.quanemex.pocketmaplestory_CD.MapleLiveActivity_GP_Ti_CD",
			"com.quanemex.pocketmaplestory_CT.MapleLiveActivity_GP_Ti_CT",
			"com.quanemex.pocketmaplestory_NT.MapleLiveActivity_GP_Ti_NT",
			"com.quanemex.pocketmaplestory_UP.MapleLiveActivity_GP_Ti_UP",
			"jp.co.callalin.pkt_CT.MapleLiveActivity_GP_Jp_CT",
			"jp.co.callalin.pkt_NT.MapleLiveActivity_GP_Jp_NT",
			"com.ralvitec.pocketmaplestory.a.MapleLiveActivity_GP_Tha",
			"com.ralvitec.pocketmaplestory.a_CD.MapleLiveActivity_GP_Tha_CD" };

	@Test
	public void eachVersionStartsTheGameScreenAndStopsTheEngine() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.GET_ACCOUNTS");
		for (String name : VERSIONS) {
			int mark = EngineLog.mark();
			ActivityController<? extends Activity> c = Robolectric
					.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
			shadowOf(Looper.getMainLooper()).idle();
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
