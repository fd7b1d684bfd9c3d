/*
 * Covers the screens and dialogs the engine opens over the game: the progress bar, info, wait,
 * loading, sending, relogin and help screens, and the system, game-over and input-limit dialogs.
 * Screens are counted as children of the content root carrying a given id. Dialogs are found
 * through Robolectric's latest-dialog record. Before each test, the ViewController singleton is
 * cleared by reflection, so the controller created for the new activity is not one left over from
 * a previous test. After each touch, click or back key, the main looper is run so posted handler
 * work lands before the checks.
 */
package com.callalin.mapleliven.views;

import static com.callalin.testutil.Game.engine;
import static com.callalin.testutil.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.jni.Natives;
import com.callalin.testutil.EngineLog;
import com.callalin.testutil.Game;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The overlay screens and dialogs the engine opens: Natives -> CMThread -> ViewController's handler. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class OverlayScreensTest {
	private Activity activity;
	private ViewGroup screen;

	@Before
	public void startGame() throws Exception {
		// The static instance would otherwise survive between tests and keep pointing at an
		// earlier activity and its views.
		Field single = ViewController.class.getDeclaredField("mViewController");
		single.setAccessible(true);
		single.set(null, null);
		activity = Game.start(MapleLiveActivity_G_Eng.class).get();
		// The first child of the content view is the layout that screens are added to and removed
		// from, which count() scans.
		screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private <T extends View> T view(String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	/**
	 * Counts direct children with the given screen id. Opening twice should still give 1, and
	 * closing should give 0.
	 */
	private int count(int screenId) {
		int n = 0;
		for (int i = 0; i < screen.getChildCount(); i++)
			if (screen.getChildAt(i).getId() == screenId)
				n++;
		return n;
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/**
	 * Sends only a down event at (1, 1) to each view in turn, since the screens react on touch
	 * down. All events share one timestamp, and the looper runs once at the end.
	 */
	private void touch(String... ids) {
		long now = SystemClock.uptimeMillis();
		for (String id : ids)
			view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
	}

	private static void click(Dialog d, int which) {
		((AlertDialog) d).getButton(which).performClick();
		idle();
	}

	@Test
	public void progressBarShowsWhereTheEngineSaysAndHides() throws Exception {
		LinearLayout bar = view("PbLayout");
		View progress = view("MainProgressbar");
		int w = progress.getWidth(), h = progress.getHeight();
		engine("OnOpenProgressbar", 320, 180);
		assertEquals(View.VISIBLE, bar.getVisibility());
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) progress.getLayoutParams();
		// The engine gives a point, and the margins place the progress view's centre there. For a
		// 40-pixel-wide view, 320 - 20 gives a left margin of 300.
		assertEquals(320 - (w >> 1), p.leftMargin);
		assertEquals(180 - (h >> 1), p.topMargin);
		engine("OnCloseProgressbar");
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void infoScreenRevealsBuildInfoAfterItsTapsAndCloses() throws Exception {
		engine("OnOpenInfo", "en");
		assertEquals(1, count(2));
		assertNotNull(((ImageView) view("imageView1")).getBackground());
		assertNotNull(((ImageView) view("imageView2")).getDrawable());
		assertTrue(((TextView) view("buildinfo")).getText().toString().contains("G store"));

		// button1, button2, button1, button2 in turn; a tap out of turn starts over
		View build = view("buildinfoLayout");
		// The secret order is button1, button2, button1, button2. Traced: 1, 2, then the second
		// button2 breaks the order, button1 restarts at 1, button2 is 2, button1 is 3. So the
		// single button2 below completes it.
		touch("button1", "button2", "button2", "button1", "button2", "button1");
		assertEquals(View.GONE, build.getVisibility());
		touch("button2");
		assertEquals(View.VISIBLE, build.getVisibility());

		// Back closes it without reaching the engine; the close image closes a new one
		int mark = EngineLog.mark();
		// Back removes the info screen locally and passes nothing on as OnEvent.
		back();
		assertEquals(0, count(2));
		assertFalse(EngineLog.has(mark, "OnEvent"));
		engine("OnOpenInfo", "en");
		touch("imageView2");
		assertEquals(0, count(2));
	}

	@Test
	public void waitDialogShowsOnceAndCloses() throws Exception {
		engine("OnCloseNetConnect");
		// Closing when nothing is open must not create or show a dialog.
		assertNull(ShadowDialog.getLatestDialog());

		engine("OnOpenNetConnect", "Connecting...");
		ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Connecting...", shadowOf(d).getMessage().toString());
		// A second open while one is showing keeps the existing dialog and does not make a new
		// one.
		engine("OnOpenNetConnect", "Again");
		assertEquals(d, ShadowDialog.getLatestDialog());

		engine("OnCloseNetConnect");
		assertFalse(d.isShowing());
	}

	@Test
	public void loadingScreenShowsTipsTapForNextAndTellsTheEngineWhenClosed() throws Exception {
		engine("OnOpenGameLoading");
		// Opening twice still leaves one loading screen, id 17.
		engine("OnOpenGameLoading");
		assertEquals(1, count(17));
		TextView tip = view("tipText");
		String first = tip.getText().toString();
		assertTrue(first.startsWith("Tip "));
		view("tipBtn1").performClick();
		assertTrue(tip.getText().toString().startsWith("Tip "));
		assertFalse(first.equals(tip.getText().toString()));

		// Back leaves the loading screen up and keeps the key from the engine
		int mark = EngineLog.mark();
		// Back is swallowed while loading: the screen stays and the key is not passed on.
		back();
		assertEquals(1, count(17));
		assertFalse(EngineLog.has(mark, "OnEvent"));

		// Only closing through the engine removes the screen and reports LoadingViewClosed.
		engine("OnCloseGameLoading");
		assertEquals(0, count(17));
		assertTrue(EngineLog.has(mark, "LoadingViewClosed()"));
	}

	@Test
	public void sendingPopupShowsOnceAndCloses() throws Exception {
		engine("OnCloseNetSending");
		// A close before any open is harmless. Two opens still give a single sending popup, id 16.
		engine("OnOpenNetSending");
		engine("OnOpenNetSending");
		assertEquals(1, count(16));
		engine("OnCloseNetSending");
		assertEquals(0, count(16));
	}

	@Test
	public void reloginViewReconnectsOrQuits() throws Exception {
		engine("OnOpenRelogin");
		assertEquals(1, count(15));
		assertEquals("System message 18", ((TextView) view("rl_title")).getText().toString());
		assertEquals("System message 19", ((TextView) view("rl_desc1")).getText().toString());
		assertEquals("System message 20", ((TextView) view("rl_desc2")).getText().toString());
		assertTrue(((AnimationDrawable) view("iv_rlAni").getBackground()).isRunning());
		assertNotNull(((ImageView) view("imageView3")).getDrawable());

		int mark = EngineLog.mark();
		view("Relogin").performClick();
		idle();
		// The relogin button tells the engine to reconnect and removes the screen itself.
		assertTrue(EngineLog.has(mark, "ReConnectLogin()"));
		assertEquals(0, count(15));

		engine("OnOpenRelogin");
		engine("OnCloseRelogin");
		assertEquals(0, count(15));
		// The quit button on a reopened screen finishes the activity.
		engine("OnOpenRelogin");
		view("GameClose").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpShowsTheNationsPagesWithDotsAndCallsBackOnClose() throws Exception {
		engine("OnOpenHelp", "en");
		// The wait dialog shown while the pages load is gone
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, count(7));
		GalleryForOneFling gallery = view("helpgallery");
		// The English help has 3 pages. Selecting page 2 must move the navigator's private
		// mPosition, which is read by reflection since it has no getter.
		assertEquals(3, gallery.getCount());
		gallery.setSelection(2);
		idle();
		Field position = GalleryNavigator.class.getDeclaredField("mPosition");
		position.setAccessible(true);
		assertEquals(2, position.get(view("helpnavi")));

		int mark = EngineLog.mark();
		// Touching the close image removes the help screen and calls back with HelpCB(1). Back,
		// below, closes it with no callback.
		touch("helpoutimage");
		assertEquals(0, count(7));
		assertTrue(EngineLog.has(mark, "HelpCB(1)"));

		// Back closes it without the callback
		engine("OnOpenHelp", "en");
		mark = EngineLog.mark();
		back();
		assertEquals(0, count(7));
		assertFalse(EngineLog.has(mark, "HelpCB"));
	}

	@Test
	public void systemDialogEndsTheGame() throws Exception {
		Natives.callDialog("OK", "Cancel", "Title", "Message");
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The third argument, not the fourth, is what the dialog shows as its message.
		assertEquals("Title", shadowOf(d).getMessage().toString());
		assertEquals("OK", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertFalse(d.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameOverDialogQuitsOnYesOnly() throws Exception {
		ViewController.GetInstens().SetOnGameOverPopup();
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// No on this confirmation only dismisses it. Yes, on a newly shown one, finishes the
		// activity.
		assertEquals("종료 하시겠습니까?", shadowOf(d).getMessage().toString());
		click(d, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		assertFalse(activity.isFinishing());

		ViewController.GetInstens().SetOnGameOverPopup();
		idle();
		click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void inputDialogsTellTheLimitAndClose() throws Exception {
		ViewController vc = ViewController.GetInstens();
		vc.showMaxDialog(5, 10);
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The message carries the current and maximum counts as current/max.
		assertEquals("you cannot input any more (5/10)", shadowOf(d).getMessage().toString());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertFalse(d.isShowing());
		// Closed dialogs are removed, so the next one tells the new numbers
		vc.showMaxDialog(7, 10);
		idle();
		assertEquals("you cannot input any more (7/10)", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		// This dialog's close button is the positive button, and clicking it dismisses it.
		vc.showUnsupportLangDialog();
		idle();
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("You can't use spaces or special characters.", shadowOf(d).getMessage().toString());
		assertEquals("Close", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertFalse(d.isShowing());
	}
}
