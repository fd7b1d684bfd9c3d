/*
 * Runs an activity under Robolectric and plays the engine's side: start() and engine() both end by
 * draining the main looper, so whatever the activity or a Natives method posted has run before the
 * test looks. engineGets() waits on EngineLog for answers sent from other threads, starting from a
 * mark taken beforehand.
 */
package com.callalin.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.callalin.skyproject.jni.Natives;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the game and makes the engine's calls into Java: Natives' Java methods, then the main looper idles. */
public final class Game {
	/** The versions' activities: the main version first, then the nine others. */
	public static final String[] VERSIONS = {
			"com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng",
			"com.callalin.mapleliven.gp.MapleLiveActivity_G",
			"com.quanemex.pocketmaplestory_CD.MapleLiveActivity_GP_Ti_CD",
			"com.quanemex.pocketmaplestory_CT.MapleLiveActivity_GP_Ti_CT",
			"com.quanemex.pocketmaplestory_NT.MapleLiveActivity_GP_Ti_NT",
			"com.quanemex.pocketmaplestory_UP.MapleLiveActivity_GP_Ti_UP",
			"jp.co.callalin.pkt_CT.MapleLiveActivity_GP_Jp_CT",
			"jp.co.callalin.pkt_NT.MapleLiveActivity_GP_Jp_NT",
			"com.ralvitec.pocketmaplestory.a.MapleLiveActivity_GP_Tha",
			"com.ralvitec.pocketmaplestory.a_CD.MapleLiveActivity_GP_Tha_CD" };

	/** Grants the permissions the game asks for, starts the activity and lets the main looper run. */
	public static <T extends Activity> ActivityController<T> start(Class<T> activity) {
		// The permissions are granted before setup(), so the activity's create and resume steps
		// already find them granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.GET_ACCOUNTS");
		ActivityController<T> c = Robolectric.buildActivity(activity).setup();
		idle();
		return c;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The engine calls Natives' Java method of that name (many are private), and the handler runs. */
	public static Object engine(String name, Object... args) throws Exception {
		for (Method m : Natives.class.getDeclaredMethods()) {
			// Matching is by name and argument count only; where overloads share both, the first
			// one getDeclaredMethods returns is called, and that order is unspecified.
			if (m.getName().equals(name) && !Modifier.isNative(m.getModifiers()) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				// Passing null as the target works only for static methods; an exception thrown by
				// the method comes back wrapped in InvocationTargetException.
				Object result = m.invoke(null, args);
				idle();
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Whether the engine got the call within a few seconds (for answers from other threads). */
	public static boolean engineGets(int mark, String call) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, then checks once more so that a call
		// landing during the last sleep still counts.
		for (int i = 0; i < 100 && !EngineLog.has(mark, call); i++)
			Thread.sleep(50);
		return EngineLog.has(mark, call);
	}
}
