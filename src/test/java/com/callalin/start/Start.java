package com.callalin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game with Robolectric as the Android host, the way a launcher would: the activity
 * named by -Dactivity (the main version by default) goes through its lifecycle to resumed, the
 * screen it shows is printed, then it is paused, stopped and destroyed as when the player quits.
 * The engine stand-in prints each call that reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng");
		Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
		host();

		System.out.println("== start " + name);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls).setup();
		idle();
		Activity activity = c.get();
		System.out.println("== screen of " + name + (activity.isFinishing() ? " (finishing)" : ""));
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");

		System.out.println("== pause");
		c.pause();
		System.out.println("== resume");
		c.resume();
		idle();
		System.out.println("== quit: pause, stop, destroy");
		activity.finish();
		c.pause().stop().destroy();
		idle();
		System.out.println("== done");
	}

	/** What the device gives the app before it starts: the permissions the player grants. */
	static void host() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.GET_ACCOUNTS");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void print(View v, String indent) {
		if (v == null)
			return;
		StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
		if (v.getId() != View.NO_ID) {
			try {
				sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (Resources.NotFoundException e) {
				sb.append(" #").append(v.getId());
			}
		}
		if (v.getVisibility() != View.VISIBLE)
			sb.append(v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(" \"").append(((TextView) v).getText()).append('"');
		System.out.println(sb);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
