package com.callalin.mapleliven.platforms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.jni.Natives;
import com.callalin.testutil.EngineLog;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the game and makes the engine's calls into Java: Natives' forwarders, then the main looper idles. */
final class GameCalls {
	static MapleLiveActivity_G_Eng start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.GET_ACCOUNTS");
		MapleLiveActivity_G_Eng activity = Robolectric.buildActivity(MapleLiveActivity_G_Eng.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The engine calls Natives' method of that name (many are private), and the handler runs. */
	static Object engineCalls(String name, Object... args) throws Exception {
		for (Method m : Natives.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				Object result = m.invoke(null, args);
				shadowOf(Looper.getMainLooper()).idle();
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Whether the engine got the call within a few seconds (for answers from other threads). */
	static boolean engineGets(int mark, String call) throws InterruptedException {
		for (int i = 0; i < 100 && !EngineLog.has(mark, call); i++)
			Thread.sleep(50);
		return EngineLog.has(mark, call);
	}
}
