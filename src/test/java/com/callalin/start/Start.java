/*
 * Runs the game for a person to watch rather than to assert anything. start() prepares the host,
 * builds the activity named by -Dactivity up to resumed and prints its view tree. It then runs
 * each call in -Dcalls through engineCall and prints any answer, the screen, a showing dialog and
 * any started intent. Last it pauses, resumes and finishes the activity. engineCall turns text
 * like "Name(a, b)" into a reflective call on Natives or ViewController. push delivers a GCM
 * message and reports the notifications that result, and print and printTexts walk view trees.
 */
package com.callalin.start;

import static com.callalin.testutil.Game.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.callalin.c2dm.GCMIntentService;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.jni.Natives;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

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
		// A class that is not an Activity fails here with a ClassCastException.
		Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
		// Must run before the activity is built, so storage, permissions and the billing binding
		// exist during onCreate.
		host();
		ShadowLog.stream = System.out; // the app's log, e.g. what the analytics stand-ins keep

		System.out.println("== start " + name);
		// setup() runs create, start, post-create, resume and makes the window visible.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls).setup();
		idle();
		Activity activity = c.get();
		System.out.println("== screen of " + name + (activity.isFinishing() ? " (finishing)" : ""));
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");

		// Calls the engine makes into Java, to try a feature: -Dcalls="OnOpenInfo(en);OnCloseProgressbar()"
		String calls = System.getProperty("calls", "");
		// An empty property gives no calls; calls are split on ';', so no argument can contain a
		// semicolon.
		for (String call : calls.isEmpty() ? new String[0] : calls.split(";")) {
			System.out.println("== engine calls " + call.trim());
			Object answer = engineCall(call.trim());
			idle();
			// Byte answers print as UTF-8 text, arrays print their elements, and void or null
			// answers print nothing.
			if (answer != null)
				System.out.println("== answer " + (answer instanceof byte[] ? new String((byte[]) answer, StandardCharsets.UTF_8)
						: answer instanceof Object[] ? Arrays.toString((Object[]) answer)
						: answer instanceof int[] ? Arrays.toString((int[]) answer) : answer));
		}
		if (!calls.isEmpty()) {
			System.out.println("== screen after the calls");
			print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing())
				printTexts(dialog.getWindow().getDecorView(), "  dialog: ");
			// peek leaves the intent queued, unlike getNextStartedActivity.
			Intent started = shadowOf(activity).peekNextStartedActivity();
			if (started != null)
				System.out.println("== started " + started);
		}

		System.out.println("== pause");
		c.pause();
		System.out.println("== resume");
		c.resume();
		idle();
		System.out.println("== quit: pause, stop, destroy");
		// finish() comes first so isFinishing() is true during the pause, stop and destroy
		// callbacks.
		activity.finish();
		c.pause().stop().destroy();
		idle();
		System.out.println("== done");
	}

	/**
	 * What the device gives the app before it starts: an SD card, the permissions the player grants,
	 * and the Play billing service (here its unpaid stand-in) that the app binds.
	 */
	static void host() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.GET_ACCOUNTS");
		// Maps the billing bind intent to a component and binder, so the app's bindService call
		// connects instead of failing.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
				InAppBillingService.binder(app));
	}

	/** Runs Natives' Java method Name(arg, ...), or ViewController's public ViewController.Name(arg, ...): numbers, booleans, text (also for bytes), int arrays as 1|2|3. */
	static Object engineCall(String call) throws Exception {
		// The name is everything before the first '(' and the arguments everything up to the last
		// ')'; a call with no '(' fails with StringIndexOutOfBoundsException.
		String name = call.substring(0, call.indexOf('(')).trim();
		String inside = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
		// A limit of -1 keeps trailing empty strings, so "f(a,)" gives two arguments, while blank
		// parentheses give none.
		String[] args = inside.trim().isEmpty() ? new String[0] : inside.split(",", -1);
		if (name.equals("wait")) { // lets answers from other threads arrive: wait(ms)
			Thread.sleep(Long.parseLong(inside.trim()));
			return null;
		}
		if (name.equals("push")) // a push message from the game's server: push(message, meta JSON)
			return push(args[0].trim(), args.length > 1 ? inside.substring(inside.indexOf(',') + 1).trim() : null);
		Class<?> owner = Natives.class;
		Object target = null; // Natives' methods are static; ViewController.NAME(args) runs on the engine's ViewController
		if (name.startsWith("ViewController.")) {
			name = name.substring("ViewController.".length());
			owner = ViewController.class;
			target = ViewController.GetInstens();
		}
		// The first declared method with the right name and argument count wins, native methods
		// are skipped, and ViewController methods must be public; overloads with equal counts are
		// picked in an unspecified order.
		for (Method m : owner.getDeclaredMethods()) {
			if (!m.getName().equals(name) || Modifier.isNative(m.getModifiers()) || m.getParameterCount() != args.length
					|| target != null && !Modifier.isPublic(m.getModifiers()))
				continue;
			Object[] values = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				Class<?> t = m.getParameterTypes()[i];
				String a = args[i].trim();
				// Arguments are converted by parameter type: "1|2|3" becomes an int array, text
				// becomes UTF-8 bytes for byte[], and anything else is a String unless it reads
				// null.
				values[i] = t == int.class ? Integer.valueOf(a) : t == long.class ? Long.valueOf(a)
						: t == float.class ? Float.valueOf(a) : t == double.class ? Double.valueOf(a)
						: t == boolean.class ? Boolean.valueOf(a)
						: t == int[].class ? Arrays.stream(a.split("\\|")).mapToInt(Integer::parseInt).toArray()
						: t == byte[].class ? a.getBytes(StandardCharsets.UTF_8)
						: a.equals("null") ? null : a;
			}
			// Lets Natives' non-public Java methods run as well.
			m.setAccessible(true);
			return m.invoke(target, values);
		}
		throw new IllegalArgumentException(owner.getSimpleName() + " has no Java method " + call);
	}

	/** The GCM broadcast the device delivers, then the service it starts; answers the notifications posted. */
	static String push(String message, String meta) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Delivered as an ordered broadcast to the app's own package, with message type "0".
		app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("message", message).putExtra("msgType", "0").putExtra("meta", meta), null);
		idle();
		Intent started;
		// Drains the started-services queue until GCMIntentService appears; other services are
		// dropped, and an empty queue ends the loop with null.
		while ((started = shadowOf(app).getNextStartedService()) != null
				&& (started.getComponent() == null
						|| !GCMIntentService.class.getName().equals(started.getComponent().getClassName())))
			;
		if (started != null) {
			// Creating the service does not handle the intent, so onHandleIntent is invoked
			// directly and runs synchronously here.
			GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class, started).create().get();
			Method handle = GCMIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
			handle.setAccessible(true);
			handle.invoke(service, started);
		}
		StringBuilder sb = new StringBuilder();
		// Every posted notification is appended with its title, text and target activity, with
		// nothing between entries.
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications())
			sb.append("notification \"").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ")
					.append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append("\" opens ")
					.append(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		return sb.toString();
	}

	static void printTexts(View v, String prefix) {
		// A hidden view's whole subtree is skipped, since none of its text is on screen.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(prefix + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + '"');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i), prefix);
	}

	static void print(View v, String indent) {
		if (v == null)
			return;
		StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
		// Ids above 0xffff are treated as resource ids and printed by name; smaller ids, like the
		// numbers overlays are given, print as numbers.
		if (v.getId() != View.NO_ID && v.getId() > 0xffff) {
			try {
				sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (Resources.NotFoundException e) {
				// " #" is already appended when the lookup fails, so the raw id follows it.
				sb.append(v.getId());
			}
		} else if (v.getId() != View.NO_ID) {
			sb.append(" #").append(v.getId());
		}
		// Unlike printTexts, a hidden view is marked and its children are still printed.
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
