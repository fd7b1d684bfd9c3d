/*
 * Tests that engine callbacks through Natives put the right overlays on the game's screen and open
 * the right URLs, and that closing an overlay reports back to the engine. Before each test, a
 * local HTTP server starts on a free port and serves one PNG at /notice.png; any other path finds
 * no handler. The setup then clears ViewController's static singleton by reflection and starts the
 * game activity. Each test builds URLs from base, checks views found by resource name or by the
 * numeric ids the overlays use on screen, and uses EngineLog marks to see which engine calls
 * happened after a given point.
 */
package com.callalin.mapleliven.views;

import static com.callalin.testutil.Game.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.fw.CMHttpUrlConnection;
import com.callalin.skyproject.jni.Natives;
import com.callalin.testutil.EngineLog;
import com.callalin.testutil.Game;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The engine's web page, notice web view, web image notice, video view and URL image data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class OverlayWebTest {
	/**
	 * Read once per class from a path relative to the working directory, so tests must run from
	 * the module root; the server sends these exact bytes and the last test compares against them.
	 */
	private static final byte[] PNG = read("src/main/res/drawable/infoko.png");
	private Activity activity;
	private ViewGroup screen;
	private HttpServer server;
	private String base;

	/**
	 * Wraps the checked IOException so the static final field can be set in its initializer; a
	 * missing file then fails class initialization for every test.
	 */
	private static byte[] read(String file) {
		try {
			return Files.readAllBytes(Paths.get(file));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Before
	public void startGameAndServer() throws Exception {
		// Port 0 lets the system pick a free port, so parallel runs never collide; backlog 0 means
		// the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/notice.png", x -> {
			// The Content-Length is fixed to the full PNG size before the body is written, and
			// try-with-resources closes the body stream, which ends the exchange.
			x.sendResponseHeaders(200, PNG.length);
			try (OutputStream o = x.getResponseBody()) {
				o.write(PNG);
			}
		});
		server.start();
		// Built from the port actually bound, since the port is not known until create returns.
		base = "http://127.0.0.1:" + server.getAddress().getPort();

		// The singleton must be cleared before Game.start, or a ViewController left by an earlier
		// test's activity would be reused with views that belong to a destroyed window.
		Field single = ViewController.class.getDeclaredField("mViewController");
		single.setAccessible(true);
		single.set(null, null);
		activity = Game.start(MapleLiveActivity_G_Eng.class).get();
		// The first child of the content frame is the layout that overlays are added to, and on()
		// searches only this tree.
		screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Ids are resolved by resource name at run time, and the result is cast to whatever view type
	 * the caller assigns it to.
	 */
	private <T extends View> T view(String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	/**
	 * Takes the numeric ids overlays are given when added: 13 for the notice web view, 18 for the
	 * image notice and 21 for the video, as the tests below use them.
	 */
	private boolean on(int screenId) {
		return screen.findViewById(screenId) != null;
	}

	/**
	 * Only ACTION_DOWN is sent; idle() then runs whatever work the key handler posted.
	 */
	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void webPageOpensInTheBrowser() {
		Natives.callWebpage(base + "/event");
		idle();
		// Robolectric records the started activity instead of launching it, so the browser intent
		// can be inspected here.
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(base + "/event", i.getDataString());
	}

	@Test
	public void noticeWebViewLoadsGoesBackAndClosesToTheEngine() {
		Natives.addWebView(base + "/notice");
		idle();
		WebView web = view("noticewebview");
		assertEquals(base + "/notice", shadowOf(web).getLastLoadedUrl());
		assertEquals("Back", ((Button) view("webviewBtnReturn")).getText().toString());
		assertEquals("Close", ((Button) view("webviewBtnClose")).getText().toString());
		// The text view's width is derived from the screen width set in MapleLive: for example,
		// 640 becomes 620.
		assertEquals(MapleLive.m_ScreenWidth - 20, view("webviewTextView").getLayoutParams().width);

		// The shadow WebView runs no client callbacks itself, so the test calls them directly:
		// onPageStarted shows a loading dialog and onPageFinished dismisses it.
		shadowOf(web).getWebViewClient().onPageStarted(web, base + "/notice", null);
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, base + "/notice");
		assertFalse(loading.isShowing());

		// A certificate error stops the page, whichever button the user takes
		boolean[] proceededCancelled = new boolean[2];
		// Slot 0 records proceed() and slot 1 records cancel().
		shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
			@Override
			public void proceed() {
				proceededCancelled[0] = true;
			}

			@Override
			public void cancel() {
				proceededCancelled[1] = true;
			}
		}, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Even the positive button leads to cancel() and never to proceed().
		assertTrue(!proceededCancelled[0] && proceededCancelled[1]);

		// goBack happens only when the view reports history, so the shadow is told it has some.
		shadowOf(web).setCanGoBack(true);
		view("webviewBtnReturn").performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		// Close hides the keyboard of the focused view, the page (the test host tracks no focus)
		int mark = EngineLog.mark();
		shadowOf(activity).setCurrentFocus(web);
		view("webviewBtnClose").performClick();
		assertFalse(on(13));
		assertTrue(EngineLog.has(mark, "CloseWebView()"));

		// Back closes it too
		Natives.addWebView(base + "/notice");
		idle();
		mark = EngineLog.mark();
		back();
		assertFalse(on(13));
		assertTrue(EngineLog.has(mark, "CloseWebView()"));

		// and Close with no view in focus
		Natives.addWebView(base + "/notice");
		idle();
		shadowOf(activity).setCurrentFocus(null);
		view("webviewBtnClose").performClick();
		assertFalse(on(13));
	}

	@Test
	public void webImageNoticeShowsTheFetchedImageOnceAndCloses() {
		// /missing.png has no handler, so the check fails. It succeeds only when the image can be
		// fetched.
		assertFalse(Natives.checkAddWebImageNoti(base + "/missing.png"));
		assertTrue(Natives.checkAddWebImageNoti(base + "/notice.png"));
		Natives.addWebImageNoti(base + "/notice.png");
		// The second identical request must not add a second overlay, which is checked below by
		// counting children with id 18.
		Natives.addWebImageNoti(base + "/notice.png");
		idle();
		int n = 0;
		for (int i = 0; i < screen.getChildCount(); i++)
			n += screen.getChildAt(i).getId() == 18 ? 1 : 0;
		assertEquals(1, n);
		BitmapDrawable image = (BitmapDrawable) ((ImageView) view("titlenotiimg")).getDrawable();
		// The drawable holds a bitmap decoded from the served bytes, checked by its width.
		assertEquals(480, image.getBitmap().getWidth());

		int mark = EngineLog.mark();
		view("btntitlenotiOut").performClick();
		assertFalse(on(18));
		assertTrue(EngineLog.has(mark, "CloseWebView()"));

		// Back closes it too
		assertTrue(Natives.checkAddWebImageNoti(base + "/notice.png"));
		// The check passed again just before this, so closing the notice allows it to be shown
		// again.
		Natives.addWebImageNoti(base + "/notice.png");
		idle();
		mark = EngineLog.mark();
		back();
		assertFalse(on(18));
		assertTrue(EngineLog.has(mark, "CloseWebView()"));
	}

	@Test
	public void videoPlaysSkipsAndClosesOnError() {
		// Taken once: both videos in this test go through the same instance and its state.
		ViewController vc = ViewController.GetInstens();
		Natives.addVideoView(base + "/movie.mp4");
		idle();
		VideoView video = view("movieview");
		Button skip = view("buttonskip");
		assertEquals(base + "/movie.mp4", shadowOf(video).getVideoPath());
		// A loading dialog shows while the video prepares, and the skip button stays hidden until
		// onPrepared.
		assertEquals("Movie Loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(View.INVISIBLE, skip.getVisibility());

		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(View.VISIBLE, skip.getVisibility());
		// State 1 follows onPrepared, state 2 follows a skip and -1 follows an error.
		assertEquals(1, vc.GetVideoViewState());
		back();
		// Back is ignored while a video plays; the overlay stays on screen.
		assertTrue(on(21));
		skip.performClick();
		assertFalse(on(21));
		assertEquals(2, vc.GetVideoViewState());

		Natives.addVideoView(base + "/broken.mp4");
		idle();
		// An error callback (what 1, extra 0) removes the overlay without any user action.
		shadowOf((VideoView) view("movieview")).getOnErrorListener().onError(null, 1, 0);
		assertFalse(on(21));
		assertEquals(-1, vc.GetVideoViewState());
	}

	@Test
	public void urlImageDataIsFetchedForTheEngine() throws Exception {
		// The fetch finishes off the main thread, so the state is polled every 20 ms for at most
		// 10 seconds; after a timeout, the byte comparison fails.
		Natives.GetUrlImageData(base + "/notice.png");
		idle();
		long end = System.currentTimeMillis() + 10000;
		while (MapleLive.GetHttpRequestState() != CMHttpUrlConnection.HTTPSTATE_COMPLETE && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertArrayEquals(PNG, MapleLive.GetHttpRequestRcvBuf());
	}
}
