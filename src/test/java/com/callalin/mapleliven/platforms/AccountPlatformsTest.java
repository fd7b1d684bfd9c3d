/*
 * Drives the sign-in, anti-cheat, cheat-process and CDN-version calls through the running game and
 * checks what comes back to the engine, either in the engine log after a mark or through Natives
 * queries. Each test starts the game activity fresh. The download tests stand up one local HTTP
 * server per test, point a manifest setting at a path on it, and then trigger the native call that
 * reads that setting. The server is stopped after each test.
 */
package com.callalin.mapleliven.platforms;

import static com.callalin.testutil.Game.engine;
import static com.callalin.testutil.Game.engineGets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.callalin.mapleliven.MapleLive;
import com.callalin.ngsa.Ngsa;
import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.jni.Natives;
import com.callalin.testutil.EngineLog;
import com.callalin.testutil.Game;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The sign-in platforms, NGSA and the cheat-process list and CDN version info, as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class AccountPlatformsTest {
	private MapleLiveActivity_G_Eng activity;
	private HttpServer server;
	/**
	 * Filled by the server's handler thread while the test thread reads it, so it uses a list that
	 * is safe to read during writes.
	 */
	private final List<String> requests = new CopyOnWriteArrayList<String>();

	@Before
	public void startGame() {
		activity = Game.start(MapleLiveActivity_G_Eng.class).get();
	}

	@After
	public void stopServer() {
		// Only the download tests create a server, so the others have nothing to stop. A delay of
		// 0 shuts it down at once.
		if (server != null)
			server.stop(0);
	}

	@Test
	public void npaSignInIsRefused() throws Exception {
		// Only engine calls logged after this mark count, so log lines from start-up or earlier
		// steps cannot satisfy the checks below.
		int mark = EngineLog.mark();
		engine("SetOnNPALoginView", false);
		assertTrue(EngineLog.has(mark, "NPACB(1, 0, not signed in)"));
	}

	@Test
	public void withoutAnNpaPlayerTheEngineAsksForReloginAndPushStaysOff() throws Exception {
		int mark = EngineLog.mark();
		engine("NPAConnectCheck");
		engine("SetOnNPAPushSettingView", true);
		engine("SetNPALocale", "th");
		engine("OpenNPATermsView");
		assertTrue(EngineLog.has(mark, "SetNpaNeedRelogin(true)"));
		assertTrue(EngineLog.has(mark, "NpaPushSettingCB(false)"));
		assertTrue(EngineLog.has(mark, "SetTermsAgree(false, 1, th)"));
	}

	@Test
	public void kakaoSignInIsRefusedWithNoFriendsOrInvites() throws Exception {
		int mark = EngineLog.mark();
		engine("kakaoLogin");
		engine("GetKakaoFriendList");
		engine("GetKakaoInvite", "friend1");
		assertTrue(EngineLog.has(mark, "kakaoLoginResult(false)"));
		assertTrue(EngineLog.has(mark, "SetkakaoFriendList(false, [0 items], [0 items])"));
		assertTrue(EngineLog.has(mark, "SetKakaoInviteResult(false, 0)"));
	}

	@Test
	public void tsiSignInIsRefusedAndItsToolBarAndAntiAddictionStateComeBack() throws Exception {
		int mark = EngineLog.mark();
		engine("TSI_Login");
		engine("TSI_ShowFloatToolBar");
		engine("TSI_AntiAddictionQuery");
		assertTrue(EngineLog.has(mark, "TSICB(1, 1, , 0)"));
		assertTrue(EngineLog.has(mark, "TSI_AntiAddictionQueryComplete()"));
		// The tool bar and anti-addiction calls leave state behind that Natives reports back.
		// After showing the tool bar it is not hidden, and the query flag stays set.
		assertFalse(Natives.TSI_IsHideFloatToolBar());
		assertTrue(Natives.TSI_IsAntiAddictionQuery());
	}

	@Test
	public void tsiPaymentIsUnpaid() throws Exception {
		int mark = EngineLog.mark();
		// The payment arguments are not inspected. The test only needs the call to answer with the
		// unpaid callback TSICB(2, 2, , 0).
		engine("TSI_Pay", 3, 60, "order-7", 30, "http://127.0.0.1/cb", "key", "n1", "30.00", "uid");
		engine("TSI_Logout");
		assertTrue(EngineLog.has(mark, "TSICB(2, 2, , 0)"));
		assertTrue(EngineLog.has(mark, "TSILogOutCB(false)"));
	}

	@Test
	public void ralvitecSignInIsRefusedAndItsSandboxComesBack() throws Exception {
		int mark = EngineLog.mark();
		// The sandbox flag is set before the login and is read back through Natives whatever the
		// login result.
		engine("Ralvitec_UseSandbox", true);
		engine("Ralvitec_Login", 1);
		assertTrue(EngineLog.has(mark, "RalvitecCB(1, 1, , )"));
		assertTrue(Natives.Ralvitec_IsSandbox());
		assertFalse(Natives.Ralvitec_IsLoggedIn());
	}

	@Test
	public void quaneMexAnswersNotSignedIn() throws Exception {
		int mark = EngineLog.mark();
		engine("CallQuaneMex", "PMS", "TW");
		assertTrue(EngineLog.has(mark, "NPACB(1, 0, not signed in)"));
	}

	@Test
	public void ngsaStartsWithTheActivityAndOnlyAHackReachesTheEngine() throws Exception {
		// The activity starts NGSA itself during Game.start, and the handler logs event 0 under
		// the MapleLive tag. That is why this check comes before any mark.
		assertTrue(ShadowLog.getLogsForTag("MapleLive").stream().anyMatch(l -> l.msg.equals("NGSA event 0")));
		int mark = EngineLog.mark();
		// A plain started event is logged but must not be passed on as GotHack. Only
		// EVENT_HACK_DETECTED is.
		activity.onNgsaEvent(Ngsa.EVENT_STARTED);
		assertFalse(EngineLog.has(mark, "GotHack()"));
		activity.onNgsaEvent(Ngsa.EVENT_HACK_DETECTED);
		assertTrue(EngineLog.has(mark, "GotHack()"));
	}

	@Test
	public void theCheatProcessListComesFromItsAddressAndTheAdenAppIsCalled() throws Exception {
		// The body mixes a CRLF line end with an LF one and ends in a newline. The expected list
		// of exactly two names shows that both line ends split entries and that the trailing
		// newline adds no empty entry.
		serve(MapleLive.SETTING_CHEAT_PROCESS_URL, "/cheat", "speedhack\r\ngg.tool\n");
		serve(MapleLive.SETTING_ADEN_APP_URL, "/aden", "ok");
		int mark = EngineLog.mark();
		Natives.callHttpCheatProcess();
		Natives.callAdenAppHttp();
		assertTrue(engineGets(mark, "SetHttpCheatProcess([speedhack, gg.tool])"));
		// The aden request reaches the server on its own schedule, so this polls up to 100 times
		// at 50 ms, about 5 seconds, before the final check.
		for (int i = 0; i < 100 && !requests.contains("/aden"); i++)
			Thread.sleep(50);
		assertTrue(requests.contains("/aden"));
	}

	@Test
	public void theCdnVersionInfoTellsTheAddFileVersionAndWhetherTheAppIsOlder() throws Exception {
		// The app version 1.0.1 is not the one GetAppVersion() reports, or the second case below
		// would also answer true. So this case gives needs-update true, and addFileVer is passed
		// on as 17.
		serve(MapleLive.SETTING_CDN_VERSION_URL, "/version", "appVersion=1.0.1\naddFileVer=17\n");
		int mark = EngineLog.mark();
		engine("GetVersionInfoToCDN");
		assertTrue(engineGets(mark, "SetCDNGetVersionNeedsUpdate(true)"));
		assertTrue(EngineLog.has(mark, "SetAddFileVer(17)"));

		// This uses a new path because createContext rejects a path already registered on the same
		// server. Serving the app's own version makes the answer false.
		serve(MapleLive.SETTING_CDN_VERSION_URL, "/same", "appVersion=" + Natives.GetAppVersion() + "\naddFileVer=18\n");
		mark = EngineLog.mark();
		engine("GetVersionInfoToCDN");
		assertTrue(engineGets(mark, "SetCDNGetVersionNeedsUpdate(false)"));
	}

	/** Answers path on this machine with body, and points the setting at it. */
	private void serve(String setting, String path, String body) throws Exception {
		// Created lazily on port 0 so the system picks a free port. All serve calls in one test
		// share this server, each on its own path.
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.start();
		}
		// Every hit is recorded in requests before the fixed body is sent with status 200 and its
		// exact byte length.
		server.createContext(path, exchange -> {
			requests.add(path);
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		// Writes into the package manager's mutable package info through Robolectric, so code that
		// reads the application's meta-data sees the new setting.
		ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
		if (info.metaData == null)
			info.metaData = new Bundle();
		// The setting holds the full local URL, including the port chosen above, so the game
		// fetches from this server instead of the configured address.
		info.metaData.putString(setting, "http://127.0.0.1:" + server.getAddress().getPort() + path);
	}
}
