/*
 * Robolectric tests that start the English Play version and then call Natives methods directly to
 * check the Java side behind them. Blobs are stored and read by name. HTTP GETs run in the
 * background, with progress polled through GetHttpRequestState, and nicknames are checked against
 * a pattern. Local HttpServer instances on free ports serve the requests.
 */
package com.callalin.mapleliven;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.fw.CMHttpUrlConnection;
import com.callalin.skyproject.jni.Natives;
import com.callalin.testutil.Game;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/** What the engine stores and fetches through MapleLive: DB blobs, HTTP GETs, the nickname rule. */
@RunWith(RobolectricTestRunner.class)
public class EngineDataTest {
	/**
	 * The game is started before each test, so every Natives call below runs after the activity's
	 * setup.
	 */
	@Before
	public void startGame() {
		Game.start(MapleLiveActivity_G_Eng.class);
	}

	@Test
	public void blobsAreSavedFoundAndLoadedBack() {
		// A name never saved reports 0 and loads as null.
		assertEquals(0, Natives.FileExistsDB("save.dat"));
		assertNull(Natives.FileLoadDB("save.dat"));
		Natives.FileSaveDB("save.dat", new byte[] { 1, 2, 3 });
		// Saving again under the same name replaces the blob: the load returns {4, 5}, not the
		// first bytes or both joined.
		Natives.FileSaveDB("save.dat", new byte[] { 4, 5 });
		assertEquals(1, Natives.FileExistsDB("save.dat"));
		assertArrayEquals(new byte[] { 4, 5 }, Natives.FileLoadDB("save.dat"));
	}

	/**
	 * Polls every 25 ms up to 200 times, about five seconds, and then returns whatever state is
	 * current. A request that never ends therefore fails the assertion rather than blocking the
	 * run.
	 */
	private static int waitForHttp() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			int state = Natives.GetHttpRequestState();
			if (state == CMHttpUrlConnection.HTTPSTATE_COMPLETE || state == CMHttpUrlConnection.HTTPSTATE_FAIL)
				return state;
			Thread.sleep(25);
		}
		return Natives.GetHttpRequestState();
	}

	@Test
	public void httpGetBringsTheBodyAndAClosedPortFails() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ver", ex -> {
			byte[] body = "v=42".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			// HttpConnection returns before the response arrives, so the state is polled.
			Natives.HttpConnection("http://127.0.0.1:" + server.getAddress().getPort() + "/ver");
			assertEquals(CMHttpUrlConnection.HTTPSTATE_COMPLETE, waitForHttp());
			// The received size is the 4 bytes of "v=42".
			assertEquals(4, Natives.GetHTTPRequestRecBufSize());
			assertEquals("v=42", new String(Natives.GetHttpRequestRcvBuf(), 0, 4, StandardCharsets.UTF_8));
		} finally {
			server.stop(0);
		}

		int closedPort;
		// The socket is closed at once, so the port it held has no listener and the request to it
		// fails.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		Natives.HttpConnection("http://127.0.0.1:" + closedPort + "/ver");
		assertEquals(CMHttpUrlConnection.HTTPSTATE_FAIL, waitForHttp());
	}

	@Test
	public void aNewerRequestReplacesOneStillRunning() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool lets /fast be answered while /slow is still sleeping.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", ex -> {
			boolean slow = ex.getRequestURI().getPath().equals("/slow");
			try {
				Thread.sleep(slow ? 1000 : 0);
			} catch (InterruptedException e) {
			}
			byte[] body = (slow ? "slow" : "fast").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			String address = "http://127.0.0.1:" + server.getAddress().getPort();
			Natives.HttpConnection(address + "/slow");
			// The 200 ms wait lets /slow start before /fast replaces it.
			Thread.sleep(200);
			Natives.HttpConnection(address + "/fast");
			assertEquals(CMHttpUrlConnection.HTTPSTATE_COMPLETE, waitForHttp());
			// By this point /slow has answered too, yet the state and the buffer still hold the
			// "fast" response.
			Thread.sleep(1300);
			assertEquals(CMHttpUrlConnection.HTTPSTATE_COMPLETE, Natives.GetHttpRequestState());
			assertEquals("fast", new String(Natives.GetHttpRequestRcvBuf(), StandardCharsets.UTF_8));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void nicknameBreaksThePatternOnlyWithSpacesOrSigns() {
		// Latin letters, digits and Hangul pass with 0; a space or a sign such as ! gives 1.
		assertEquals(0, Natives.isNickNameRegularExpressionSearch("Maple123"));
		assertEquals(0, Natives.isNickNameRegularExpressionSearch("메이플"));
		assertEquals(1, Natives.isNickNameRegularExpressionSearch("Maple 123"));
		assertEquals(1, Natives.isNickNameRegularExpressionSearch("Maple!"));
	}
}
