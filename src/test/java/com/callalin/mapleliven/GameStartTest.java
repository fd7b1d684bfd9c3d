/*
 * Robolectric tests on a 640x360 landscape screen that start game activities. They check the
 * layout, the engine calls logged for the lifecycle and for touches, the render thread's state,
 * and each version's runtime-permission flow. An EngineLog mark is taken before each action, so
 * has and since look only at lines logged after it.
 */
package com.callalin.mapleliven;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.callalin.mapleliven.gp.MapleLiveActivity_G;
import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;
import com.callalin.testutil.EngineLog;
import com.callalin.testutil.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/**
 * w640dp-h360dp at mdpi gives a 640 x 360 pixel screen, the size from which touch coordinates are
 * scaled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class GameStartTest {
	/**
	 * Looks up the view id by name. A name missing from the app gives 0, so findViewById returns
	 * null and the instanceof check fails.
	 */
	private int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
				RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void startShowsTheGameScreenAndCarriesTheLifecycleToTheEngine() {
		// The mark is taken before the start so that SetPackageName, sent during startup, falls in
		// range.
		int mark = EngineLog.mark();
		ActivityController<MapleLiveActivity_G_Eng> c = Game.start(MapleLiveActivity_G_Eng.class);
		MapleLiveActivity_G_Eng activity = c.get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content view's first child is a FrameLayout whose first child is the GL view.
		FrameLayout screen = (FrameLayout) content.getChildAt(0);
		assertTrue(screen.getChildAt(0) instanceof OpenGLSurfaceView);
		assertTrue(activity.findViewById(id("PbLayout")) instanceof LinearLayout);
		assertTrue(activity.findViewById(id("MainProgressbar")) instanceof ProgressBar);
		assertTrue(activity.findViewById(id("keyboardViewLayOut")) instanceof FrameLayout);
		assertTrue(EngineLog.has(mark, "SetPackageName(com.callalin.pocketMapleENG.gp)"));

		c.pause();
		assertTrue(EngineLog.has(mark, "nativePause()"));
		assertTrue(MapleLive.GetPauseState());
		c.resume();
		assertTrue(EngineLog.has(mark, "nativeResume()"));
		activity.finish();
		// The finished activity is paused, stopped and destroyed, which reaches the engine as
		// stopNative().
		c.pause().stop().destroy();
		assertTrue(EngineLog.has(mark, "stopNative()"));
	}

	@Test
	public void touchReachesTheEngineInGameCoordinates() {
		MapleLiveActivity_G_Eng activity = Game.start(MapleLiveActivity_G_Eng.class).get();
		assertEquals(640, MapleLive.m_ScreenWidth);
		int mark = EngineLog.mark();
		long now = SystemClock.uptimeMillis();
		// A press is logged as OnEvent type 2 and a release as type 3, each with doubled
		// coordinates and the pointer id last.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0);
		activity.dispatchTouchEvent(down);
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 320, 180, 0);
		activity.dispatchTouchEvent(up);
		// 640x360 pixels stand for the engine's 1280x720
		assertEquals(java.util.Arrays.asList("MapleLiveN: OnEvent(2, 200, 100, 0)", "MapleLiveN: OnEvent(3, 640, 360, 0)"),
				EngineLog.since(mark).stream().filter(l -> l.contains("OnEvent")).collect(java.util.stream.Collectors.toList()));

		// A cancelled two-finger gesture releases both fingers
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		fingers[0].id = 0;
		fingers[1].id = 1;
		mark = EngineLog.mark();
		// A cancel with two pointers, both at (0, 0), sends a release (type 3) for each, with ids
		// 0 and 1 in the last place.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		assertTrue(EngineLog.has(mark, "OnEvent(3, 0, 0, 0)") && EngineLog.has(mark, "OnEvent(3, 0, 0, 1)"));
	}

	@Test
	public void aSecondGameScreenRunsTheRenderThreadAfterThePlayerQuitTheFirst() {
		// The first activity is finished and destroyed before the second starts, and the second
		// start leaves CMThread.isRun true.
		ActivityController<MapleLiveActivity_G> first = Game.start(MapleLiveActivity_G.class);
		first.get().finish();
		first.pause().stop().destroy();
		Game.start(MapleLiveActivity_G.class);
		assertTrue(CMThread.isRun);
	}

	@Test
	public void eachVersionAsksAgainForThePermissionStillDenied() throws Exception {
		String accounts = "android.permission.GET_ACCOUNTS";
		String[] all = { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", accounts };
		for (String name : Game.VERSIONS) {
			if (name.equals(MapleLiveActivity_G.class.getName()))
				continue; // it asks for none
			ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
			// All three permissions are denied before setup, so each version asks for them when it
			// starts.
			app.denyPermissions(all);
			ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
			Activity a = c.get();

			// The player grants storage but not accounts
			app.grantPermissions(all[0], all[1]);
			// Grant results follow the order of all, where 0 is PERMISSION_GRANTED and -1 is
			// PERMISSION_DENIED. Accounts therefore stays denied, and the engine thread is not
			// started.
			a.onRequestPermissionsResult(0, all, new int[] { 0, 0, -1 });
			assertFalse(name, CMThread.isRun);
			// With a rationale due for accounts, the dialog's positive button asks again for that
			// permission alone, and the activity keeps running.
			shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(accounts, true);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Game.idle();
			assertFalse(name, a.isFinishing());
			assertArrayEquals(name, new String[] { accounts }, shadowOf(a).getLastRequestedPermission().requestedPermissions);

			// A cancelled request brings no results
			a.onRequestPermissionsResult(2, new String[] { accounts }, new int[0]);
			assertFalse(name, CMThread.isRun);
			a.finish();
			c.pause().stop().destroy();
		}
	}
}
