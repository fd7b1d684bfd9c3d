/*
 * Sends a GCM receive broadcast to the app and checks that it starts GCMIntentService. The helper
 * then runs that service's onHandleIntent on the same intent and returns the notifications posted.
 * The tests vary the message type, the optional meta JSON and the saved config to see when a
 * notification appears and what it shows.
 */
package com.callalin.c2dm;

import static com.callalin.testutil.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.fw.CMFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Robolectric gives each test its own application, so notifications and saved files from one
	 * test are not seen in another.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** A GCM broadcast to the app, as the push server's message arrives, handled by the service it starts. */
	private List<Notification> push(String messageType, String meta) throws Exception {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra("message", "Event starts now").putExtra("msgType", "1");
		// meta and message_type are put only when given, so passing null sends a plain message.
		if (meta != null)
			gcm.putExtra("meta", meta);
		if (messageType != null)
			gcm.putExtra("message_type", messageType);
		app.sendBroadcast(gcm);
		// idle lets the broadcast reach the receiver, which starts the service checked below.
		idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class, started).create().get();
		// onHandleIntent is invoked through reflection because it is not public; building the
		// service alone does not run it.
		Method handle = GCMIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, started);
		// Every notification posted so far in this test is returned, not only the one from this
		// push.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void messagePostsANotificationThatOpensTheGame() throws Exception {
		// The title is taken from the first object of the meta array.
		Notification n = push(null, "[{\"title\":\"Maple News\"}]").get(0);
		assertEquals("Maple News", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Event starts now", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MapleLiveActivity_G_Eng.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// without a title in meta the version's own title stands
		Notification plain = push(null, null).get(0);
		assertEquals("Pocket MapleStory", plain.extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void pushOffOrAnotherMessageTypePostsNothing() throws Exception {
		// A message_type of deleted_messages posts nothing.
		assertTrue(push("deleted_messages", null).isEmpty());
		// With this config saved, even a plain message posts nothing.
		CMFile.GetInstens().SaveFile("config", new byte[] { 1, 1, 0 });
		assertTrue(push(null, null).isEmpty());
	}
}
