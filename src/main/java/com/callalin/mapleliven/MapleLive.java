/*
 * Bridges the native game engine and Android. onCreate measures the display, opens the blob
 * database, builds the view tree, hands the GL view to the shared render thread and then starts
 * the sign-in, anti-cheat and analytics SDKs. The host activity forwards lifecycle calls, touches,
 * keys, dialogs and activity results to an instance. The engine calls back into the public
 * methods, many of them static and working through the static fields, and platform answers return
 * through Natives callbacks, sometimes from background threads. The activity must also implement
 * MapleLiveStoreInfo and Ngsa.Listener, because the code casts it to both.
 */
package com.callalin.mapleliven;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.appsflyer.AppsFlyerLib;
import com.callalin.mapleliven.views.DebugView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.fw.CMAudioManager;
import com.callalin.skyproject.fw.CMFile;
import com.callalin.skyproject.fw.CMHttpUrlConnection;
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;
import com.deltadna.DDNA;
import com.facebook.AppEventsConstants;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.kakao.Kakao;
import com.mobileapptracker.MobileAppTracker;
import com.quanemex.sdk.QuaneMex;
import com.ralvitec.sdk.Ralvitec;
import com.talkingdata.TalkingData;
import com.tpt.TPT;
import com.tsi.TSI;

import java.io.StringReader;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import kr.co.callalin.npaccount.NPAccount;

/**
 * The game object each activity creates. It builds the game screen (the GL view with the overlay
 * layout over it), starts the render thread, and carries the activity's lifecycle, touches and keys
 * to the engine. The statics are what the engine's Java callbacks read.
 */
public class MapleLive {
	public static final String TAG = "MapleLive";

	/**
	 * Set by every constructor, so it holds the activity of the most recently created game object;
	 * the static callbacks and SDK calls all use it.
	 */
	public static Activity mActivity = null;
	public static CMFile m_File = null;
	public static CMAudioManager m_AudioMgr = null;
	/**
	 * Always the longer side of the display, with m_ScreenHeight the shorter, so both describe
	 * landscape whatever the orientation at onCreate.
	 */
	public static int m_ScreenWidth = 0;
	public static int m_ScreenHeight = 0;
	/**
	 * The display's scaled density, which includes the user's font-size factor.
	 */
	public static float scaleDensity = 1f;
	public static String marketLinkStr = "";

	/**
	 * Set by onPause and cleared by onResume; the engine reads it through GetPauseState.
	 */
	private static boolean m_IsPause = false;
	/**
	 * One connection shared by every request made through Connect or ConnectHttpUrl; the engine
	 * polls its state and buffer through the getters below.
	 */
	private static final CMHttpUrlConnection m_Http = new CMHttpUrlConnection();
	/**
	 * Opened in onCreate and closed and cleared in onDestroy; FileSaveDB, FileExistsDB and
	 * FileLoadDB use it in between.
	 */
	private static FileDB m_DB = null;
	/** A nickname may hold letters (with their marks) and digits of any language, nothing else. */
	private static final Pattern NICKNAME_BREAK = Pattern.compile("[^\\p{L}\\p{M}\\p{Nd}]");

	/**
	 * Always created, but attached to the window only when the engine reports debug info as on.
	 */
	public DebugView mDebugView = null;
	private OpenGLSurfaceView mGLView = null;

	/**
	 * Only records the activity; the screen, threads and SDKs are set up later, in onCreate.
	 */
	public MapleLive(Activity activity) {
		mActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
		// Example: a portrait 1080x1920 display gives m_ScreenWidth 1920 and m_ScreenHeight 1080,
		// the same values as a landscape 1920x1080 display.
		m_ScreenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
		m_ScreenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
		scaleDensity = metrics.scaledDensity;

		m_File = CMFile.GetInstens();
		m_AudioMgr = new CMAudioManager(mActivity);
		m_DB = new FileDB(mActivity);
		// The engine gets the package name before the render thread is started further down.
		Natives.SetPackageName(mActivity.getPackageName());

		// The game screen: the GL view under the overlay layout (PbLayout, keyboardViewLayOut)
		int mainId = mActivity.getResources().getIdentifier("main", "layout", mActivity.getPackageName());
		// The layout is found by name at run time and inflated without a parent; setContentView
		// then attaches it as the whole window content.
		FrameLayout screen = (FrameLayout) LayoutInflater.from(mActivity).inflate(mainId, null);
		mGLView = new OpenGLSurfaceView(mActivity);
		// Index 0 makes the GL view the frame's first child, so it is drawn beneath every overlay
		// view from the layout.
		screen.addView(mGLView, 0);
		mActivity.setContentView(screen);

		final ViewController vc = ViewController.GetInstens();
		// The Handler is bound to the main looper, so messages sent to it from any thread are
		// handled by vc.handleMessage on the UI thread.
		vc.Init(mActivity, mGLView, new Handler(Looper.getMainLooper(), vc::handleMessage), this);
		vc.setParent(screen);

		mDebugView = new DebugView(mActivity);
		if (Natives.GetIsDebugInfo())
			mActivity.addContentView(mDebugView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));

		// GetInstens returns one shared thread. A Java Thread throws if started twice, so a later
		// screen only sets isRun back to true after kill cleared it.
		CMThread thread = CMThread.GetInstens();
		thread.init(mActivity, mGLView);
		// The thread receives the activity and GL view before it becomes the engine's listener and
		// before it can run.
		Natives.setListener(thread);
		// One render thread a process: a later game screen takes it over
		if (thread.getState() == Thread.State.NEW)
			thread.start();
		else
			CMThread.isRun = true;

		// Platforms start last, once the screen and render thread exist.
		startPlatforms();
	}

	public void onRestart() {
	}

	public void onStart() {
	}

	public void onResume() {
		// The flag is cleared before the thread resumes here and set before it pauses in onPause.
		m_IsPause = false;
		CMThread.GetInstens().resumeThread();
	}

	public void onPause() {
		m_IsPause = true;
		CMThread.GetInstens().pauseThread();
	}

	public void onStop() {
	}

	public void onDestroy() {
		// The null check makes a second onDestroy harmless. m_DB is static, so this closes the
		// database for every game object until the next onCreate opens a new one.
		if (m_DB != null) {
			m_DB.close();
			m_DB = null;
		}
	}

	/** The game ends: the render loop stops and the engine is told to stop. */
	public void kill() {
		// isRun is cleared before the engine is told to stop; a later onCreate sets it true again
		// when it finds the thread already started.
		CMThread.isRun = false;
		Natives.stopNative();
	}

	/** Touches go to the engine in game coordinates (1280x720), one event per pointer. */
	public boolean onTouchEvent(MotionEvent event) {
		// getActionMasked strips the pointer index from the action, so multi-touch downs and ups
		// compare equal to the constants below.
		int action = event.getActionMasked();
		// One move event carries every pointer at once, so each pointer is reported.
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < event.getPointerCount(); i++)
				sendTouch(Natives.EV_TOUCH_MOVE, event, i);
		} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			// Only the pointer at the action index went down; the other pointers are unchanged.
			sendTouch(Natives.EV_TOUCH_PRESS, event, event.getActionIndex());
		} else if (action == MotionEvent.ACTION_CANCEL) {
			// A cancel ends the whole gesture, so every pointer is released and the engine keeps
			// no touch held.
			for (int i = 0; i < event.getPointerCount(); i++)
				sendTouch(Natives.EV_TOUCH_RELEASE, event, i);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			sendTouch(Natives.EV_TOUCH_RELEASE, event, event.getActionIndex());
		}
		// Every touch is consumed, including actions matched by no branch above, which reach the
		// engine as nothing.
		return true;
	}

	private void sendTouch(int ev, MotionEvent event, int index) {
		// The pointer id, unlike the index, stays the same for one finger across events, so the
		// engine can pair presses, moves and releases. Coordinates are truncated to whole pixels
		// before conversion.
		Natives.OnEvent(ev, ViewController.DPFrom240DPByGameSize((int) event.getX(index), false),
				ViewController.DPFrom240DPByGameSize((int) event.getY(index), true), event.getPointerId(index));
	}

	/** Keys go to the engine while no overlay screen is up; the overlays get them first. */
	public boolean dispatchKeyEvent(KeyEvent event) {
		ViewController vc = ViewController.GetInstens();
		// Only down and up actions are forwarded; any other key action is dropped.
		if (!vc.isView()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				Natives.OnEvent(Natives.EV_KEYDOWN, event.getKeyCode(), 0, 0);
			else if (event.getAction() == KeyEvent.ACTION_UP)
				Natives.OnEvent(Natives.EV_KEYUP, event.getKeyCode(), 0, 0);
		}
		// The return value always comes from the view controller, whether or not the engine also
		// got the key.
		return vc.dispatchKeyEvent(event);
	}

	public Dialog onCreateDialog(int id) {
		return ViewController.GetInstens().onCreateDialog(id);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ViewController.GetInstens().onActivityResult(requestCode, resultCode, data);
	}

	/** Fetches a URL for the engine, which reads the answer as for HttpConnection. */
	public void Connect(String url) {
		// Same as the static ConnectHttpUrl, on the shared connection.
		ConnectHttpUrl(url);
	}

	public static void ConnectHttpUrl(String url) {
		m_Http.Connect(url);
	}

	public static int GetHttpRequestState() {
		// These getters read the shared m_Http, so they report on the request most recently
		// started through Connect or ConnectHttpUrl.
		return m_Http.GetRequestState();
	}

	public static byte[] GetHttpRequestRcvBuf() {
		return m_Http.GetRequestBuf();
	}

	public static int GetHTTPRequestRecBufSize() {
		return m_Http.GetHTTPRequestRecBufSize();
	}

	/** Named blobs the engine keeps on the device, in the "files" table of FileDB. */
	public static void FileSaveDB(String filename, byte[] buffer) {
		ContentValues values = new ContentValues();
		values.put("name", filename);
		values.put("data", buffer);
		// name is the table's primary key, so CONFLICT_REPLACE makes a second save under the same
		// name overwrite the earlier blob instead of failing.
		m_DB.getWritableDatabase().insertWithOnConflict("files", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static int FileExistsDB(String filename) {
		// Loads the whole blob only to test it, and answers 1 or 0 rather than a boolean.
		return FileLoadDB(filename) != null ? 1 : 0;
	}

	public static byte[] FileLoadDB(String filename) {
		// At most one row can match, because name is the primary key.
		Cursor c = m_DB.getReadableDatabase().query("files", new String[] { "data" }, "name = ?",
				new String[] { filename }, null, null, null);
		try {
			// moveToFirst is false when no row matched, which gives null; the finally closes the
			// cursor on every path, also when reading the blob throws.
			return c.moveToFirst() ? c.getBlob(0) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * Version 1 of MapleLive.db; SQLiteOpenHelper opens or creates the file on the first
	 * getWritableDatabase or getReadableDatabase call.
	 */
	private static class FileDB extends SQLiteOpenHelper {
		FileDB(Context context) {
			super(context, "MapleLive.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created, and makes the single files table.
			db.execSQL("CREATE TABLE files (name TEXT PRIMARY KEY, data BLOB)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/** Base64 of the SHA-1 of the app's signing certificate; empty when there is none. */
	@SuppressWarnings("deprecation")
	public static String GetHashKey() {
		try {
			// Only the first signature is hashed when the app carries several.
			Signature[] signatures = mActivity.getPackageManager()
					.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0)
				return "";
			// "SHA" names SHA-1 among the Java security algorithms: a 20-byte digest, which is 28
			// Base64 characters.
			MessageDigest md = MessageDigest.getInstance("SHA");
			md.update(signatures[0].toByteArray());
			// NO_WRAP keeps the result on one line with no trailing newline.
			return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, such as the package lookup or the digest being unavailable, also gives
			// the empty string.
			return "";
		}
	}

	public static String GetLocaleLanguage() {
		// The language code only, such as "en" or "ko", with no country part.
		return Locale.getDefault().getLanguage();
	}

	public static boolean GetPauseState() {
		return m_IsPause;
	}

	public static String GetStoreInfo() {
		// Works only while the activity implements MapleLiveStoreInfo; any other activity makes
		// this cast, and the one in getPIDString, throw ClassCastException.
		return ((MapleLiveStoreInfo) mActivity).getStoreInfoString();
	}

	public static String getPIDString(int value) {
		return ((MapleLiveStoreInfo) mActivity).getPIDString(value);
	}

	/** 1 when the nickname holds anything but letters and digits, else 0. */
	public static int isNickNameRegularExpressionSearch(String data) {
		// find succeeds on the first character outside the allowed classes anywhere in the string.
		// Example: "Maple01" gives 0, "Maple 01" gives 1 for the space, "Café" gives 0 whether the
		// accent is precomposed or a combining mark, and an empty string gives 0.
		return NICKNAME_BREAK.matcher(data).find() ? 1 : 0;
	}

	/** The device's first IPv4 address that is not the loopback; empty when it has none. */
	public String GetDeviceIP() {
		try {
			// Interfaces and addresses are tried in the order the system lists them; IPv6
			// addresses are skipped, and any error while listing ends the search with the empty
			// string.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress addr : Collections.list(ni.getInetAddresses()))
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address)
						return addr.getHostAddress();
		} catch (Exception e) {
		}
		return "";
	}

	// ------------------------------------------------------------------------------------------
	// Platforms and SDKs the engine calls: the NPA account, Kakao, TSI, Ralvitec and QuaneMex
	// sign-in, NGSA, the cheat-process list, the CDN version info, and analytics. Each platform's
	// answer goes back to the engine through its Natives callback.
	// ------------------------------------------------------------------------------------------

	/** Manifest meta-data settings: the addresses of the cheat-process list, the Aden app call and the CDN version info. */
	public static final String SETTING_CHEAT_PROCESS_URL = "com.callalin.mapleliven.CheatProcessUrl";
	public static final String SETTING_ADEN_APP_URL = "com.callalin.mapleliven.AdenAppUrl";
	public static final String SETTING_CDN_VERSION_URL = "com.callalin.mapleliven.CdnVersionUrl";

	/**
	 * Created in startPlatforms; each NPA method below hands it mNPAListener, except the terms and
	 * push calls.
	 */
	public NPAccount account = null;
	private Ngsa mNgsa = null;
	private Kakao mKakao = null;
	private TSI mTSI = null;
	private Ralvitec mRalvitec = null;
	private QuaneMex mQuaneMex = null;
	/**
	 * Shared by the NPA calls: every answer goes to Natives.NPACB with 0 as the second argument,
	 * and the result bundle is dropped.
	 */
	private final NPAccount.NPListener mNPAListener = (code, message, result) -> Natives.NPACB(code, 0, message);

	/** The purchase facts the activities give, for the purchase events below. */
	private static String mEventCurrency = "";
	/**
	 * These start empty or zero, so an event sent before the activity gives the facts carries
	 * empty strings and a price of 0.
	 */
	private static double[] mEventPrices = new double[0];
	private static String[] mEventTitles = new String[0];
	private static String mEventOrderID = "";
	private static String mEventSku = "";
	/**
	 * mEventPrice and mEventTitle are filled from the arrays by Set_Event_CurrentPidIndex, or
	 * directly by InAppPurchase.
	 */
	private static double mEventPrice = 0;
	private static String mEventTitle = "";

	private void startPlatforms() {
		// Each SDK object is made once per game object; TSI and Ralvitec get their Natives
		// callback here, at construction.
		account = new NPAccount(mActivity);
		mKakao = new Kakao();
		mTSI = new TSI(Natives::TSICB);
		mRalvitec = new Ralvitec(Natives::RalvitecCB);
		mQuaneMex = new QuaneMex();
		MobileAppTracker.getInstance().setMATResponse(new MyMATResponse());
		// The cast needs the activity to implement Ngsa.Listener; NGSA is started last of all.
		mNgsa = new Ngsa((Ngsa.Listener) mActivity);
		mNgsa.start();
	}

	/** NGSA's events: a hack it found goes to the engine, the others are only logged. */
	public void onNgsaEvent(int eventID) {
		Log.v(TAG, "NGSA event " + eventID);
		// Every event id is logged first; only a detected hack reaches the engine.
		if (eventID == Ngsa.EVENT_HACK_DETECTED)
			Natives.GotHack();
	}

	public void killNGSA() {
		mNgsa.stop();
	}

	/** Called by the activities once the player granted the permissions: restores the NPA session. */
	public void NPAinit() {
		account.init(mNPAListener);
	}

	public void OpenNPALoginView(boolean isGuest) {
		// isGuest picks a guest sign-in; OpenNPATitleLogin is the same call as a non-guest
		// sign-in.
		account.login(mActivity, isGuest, mNPAListener);
	}

	public void OpenNPATitleLogin() {
		account.login(mActivity, false, mNPAListener);
	}

	public void OpenNPALogOutView() {
		account.logout(mNPAListener);
	}

	public void NPAUnregisterServer() {
		account.unregister(mNPAListener);
	}

	public void NPARecoverUser() {
		account.recover(mNPAListener);
	}

	public void OpenNpaShareView() {
		// The NPA pages differ only in the page name given to showPage, and all answer through
		// mNPAListener.
		account.showPage(mActivity, "share", mNPAListener);
	}

	public void OpenNpaStartBannerView() {
		account.showPage(mActivity, "startBanner", mNPAListener);
	}

	public void OpenNpaEndBannerView() {
		account.showPage(mActivity, "endBanner", mNPAListener);
	}

	public void OpenNpaNoticeView() {
		account.showPage(mActivity, "notice", mNPAListener);
	}

	public void OpenNPAFAQ() {
		account.showPage(mActivity, "faq", mNPAListener);
	}

	public void OpenNPACustomerService() {
		account.showPage(mActivity, "customerService", mNPAListener);
	}

	public void OpenNPACoupon() {
		account.showPage(mActivity, "coupon", mNPAListener);
	}

	public void OpenNPATitleBasePlate() {
		account.showPage(mActivity, "titleBasePlate", mNPAListener);
	}

	public void OpenNPAresolveAlreadyLoginedUserView() {
		account.showPage(mActivity, "resolveAlreadyLoginedUser", mNPAListener);
	}

	public void OpenDownloadPage() {
		account.showPage(mActivity, "download", mNPAListener);
	}

	public void OpenNPAShowTerms() {
		// Terms use their own listener: code and message are ignored, and the agree flag, terms
		// version and language read from the result go to SetTermsAgree.
		account.showTerms((code, message, result) -> Natives.SetTermsAgree(result.getBoolean("agree"),
				result.getInt("version"), result.getString("lang")));
	}

	public void OpenNPAPushSetting(boolean isPush) {
		// setPush returns its answer at once, so the engine gets it in the same call instead of
		// through a listener.
		Natives.NpaPushSettingCB(account.setPush(isPush));
	}

	/** Without a signed-in NPA player the engine must have the player sign in again. */
	public void CheckNPAConnectioin() {
		Natives.SetNpaNeedRelogin(!account.isLoggedIn());
	}

	public void SetNPALocale(String locale) {
		account.setLocale(locale);
	}

	public boolean getIsNoticeShow(boolean isNotice1) {
		return account.isNoticeShow(isNotice1);
	}

	public void kakaoLogin() {
		// Kakao calls return their results directly, and each result is passed to the engine in
		// the same call, on the calling thread.
		Natives.kakaoLoginResult(mKakao.login());
	}

	public void kakaoLogout() {
		Natives.kakaoLogoutResult(mKakao.logout());
	}

	/** Leaving the app signs the player out too. */
	public void kakaoUnregister(boolean is_recovery) {
		boolean unregistered = mKakao.unregister(is_recovery);
		Natives.kakaoLogoutUnregister(unregistered, unregistered);
	}

	public void GetFriend() {
		ArrayList<AppFriendInfo> appFriends = new ArrayList<AppFriendInfo>();
		ArrayList<AppFriendInfo> inviteFriends = new ArrayList<AppFriendInfo>();
		// getFriends fills both lists in place; they are handed over even when it returns false,
		// and may then be empty.
		boolean isFriend = mKakao.getFriends(appFriends, inviteFriends);
		Natives.SetkakaoFriendList(isFriend, appFriends, inviteFriends);
	}

	public void sendInviteLinkMessage(String id) {
		int sent = mKakao.sendInviteMessage(id);
		// Example: sent 3 gives success true with count 3; sent 0 or below gives false along with
		// that number.
		Natives.SetKakaoInviteResult(sent > 0, sent);
	}

	public void TSI_Login() {
		mTSI.login();
	}

	public void TSI_Logout() {
		// Logout answers directly, unlike TSI_Login, which returns nothing here.
		Natives.TSILogOutCB(mTSI.logout());
	}

	public void TSI_Pay(int pid, int candycount, String orderSerial, int price, String callbackUrl, String vivoAccessKey,
			String vivoOrderNumber, String vivoOrderAmount, String chUID) {
		mTSI.pay(pid, candycount, orderSerial, price, callbackUrl, vivoAccessKey, vivoOrderNumber, vivoOrderAmount, chUID);
	}

	public void TSI_Exit() {
		mTSI.exit();
	}

	public void TSI_SubmitRoleData(int type, String uid, String userName, int level, long serverTime) {
		mTSI.submitRoleData(type, uid, userName, level, serverTime);
	}

	public void TSI_ShowFloatToolBar() {
		mTSI.showFloatToolBar();
	}

	public void TSI_HideFloatToolBar() {
		mTSI.hideFloatToolBar();
	}

	public boolean TSI_IsHideFloatToolBar() {
		return mTSI.isFloatToolBarHidden();
	}

	public void TSI_AntiAddictionQuery() {
		// The method reference passed here receives the query's answer; TSI_IsAntiAddictionQuery
		// reads the SDK's own flag.
		mTSI.antiAddictionQuery(Natives::TSI_AntiAddictionQueryComplete);
	}

	public boolean TSI_IsAntiAddictionQuery() {
		return mTSI.isAntiAddictionQueried();
	}

	public void TSI_EnterSdkBBS() {
		mTSI.enterSdkBBS();
	}

	public boolean Is_TSI_EnterSdkBBS() {
		return mTSI.hasSdkBBS();
	}

	public void TSI_EnterUserCenter() {
		mTSI.enterUserCenter();
	}

	public boolean Is_TSI_EnterUserCenter() {
		return mTSI.hasUserCenter();
	}

	public void TSI_UpdateUserInfo(String userName) {
		mTSI.updateUserInfo(userName);
	}

	public void TSI_UserFeedBack() {
		mTSI.userFeedBack();
	}

	public void Ralvitec_UseSandbox(boolean isSandbox) {
		// The Ralvitec calls that start an action return nothing here; Natives.RalvitecCB was
		// given to the SDK at construction.
		mRalvitec.useSandbox(isSandbox);
	}

	public boolean Ralvitec_IsSandbox() {
		return mRalvitec.isSandbox();
	}

	public boolean Ralvitec_IsLoggedIn() {
		return mRalvitec.isLoggedIn();
	}

	public int Ralvitec_Get_LoginState() {
		return mRalvitec.getLoginState();
	}

	public void Ralvitec_Login(int loginType) {
		mRalvitec.login(loginType);
	}

	public void Ralvitec_AutoLogin() {
		mRalvitec.autoLogin();
	}

	public void Ralvitec_RequestGameToken(String gamePartnerCode) {
		mRalvitec.requestGameToken(gamePartnerCode);
	}

	public void Ralvitec_Logout() {
		mRalvitec.logout();
	}

	public void Ralvitec_BindAccount() {
		mRalvitec.bindAccount();
	}

	/** QuaneMex's answer reaches the engine as an account answer. */
	public void CallQuaneMex(String serviceCode, String serviceRegion) {
		mQuaneMex.call(serviceCode, serviceRegion, (code, message) -> Natives.NPACB(code, 0, message));
	}

	/** Fetches the names of the cheat processes the engine looks for (one a line) and hands them to it. */
	public static void callHttpCheatThread() {
		// Runs on its own named thread because httpGet blocks while it polls the request.
		new Thread(() -> {
			String list = httpGet(SETTING_CHEAT_PROCESS_URL);
			// null means the setting is missing or the request failed, and then the engine is not
			// called at all.
			if (list != null)
				Natives.SetHttpCheatProcess(list.trim().isEmpty() ? new String[0] : list.trim().split("\\s*\\n\\s*"));
		}, "httpCheatThread").start();
	}

	/** Calls the Aden app address once; its answer is only logged. */
	public static void callAdenAppHttpThread() {
		// The body is discarded; the log shows only whether httpGet returned text.
		new Thread(() -> Log.v(TAG, "Aden app: " + (httpGet(SETTING_ADEN_APP_URL) != null ? "done" : "failed")),
				"adenAppHttpThread").start();
	}

	/**
	 * Reads the version info on the CDN ("appVersion=" and "addFileVer=" lines) and tells the engine
	 * the add-file version, and whether the app is older than appVersion and so needs an update.
	 */
	public void GetVersionInfoToCDN() {
		new Thread(() -> {
			try {
				String info = httpGet(SETTING_CDN_VERSION_URL);
				if (info == null)
					return;
				Properties p = new Properties();
				// Properties parses key=value lines, and also accepts ':' separators and '#'
				// comment lines.
				p.load(new StringReader(info));
				// The add-file version is sent before the comparison, so the engine has it even if
				// the comparison throws; a missing addFileVer sends the empty string.
				Natives.SetAddFileVer(p.getProperty("addFileVer", ""));
				// A missing appVersion defaults to "0", which is never higher than a version of
				// non-negative parts, so no update is asked. A part that is not a whole number
				// makes parseInt throw, the catch below logs it, and no update flag is sent.
				Natives.SetCDNGetVersionNeedsUpdate(isNewer(p.getProperty("appVersion", "0"), Natives.GetAppVersion()));
			} catch (Exception e) {
				Log.v(TAG, "CDN version info: " + e);
			}
		}, "cdnVersionThread").start();
	}

	/** Whether version a is higher than b, number by number ("1.10" is higher than "1.9"). */
	private static boolean isNewer(String a, String b) {
		// split keeps leading and inner empty parts, and parseInt of an empty part throws, so
		// "1..2" fails.
		String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// A part missing from the shorter version counts as 0: "2.0" against "2" is equal, so
			// the result is false.
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0)
				return d > 0;
		}
		// Equal versions are not newer.
		return false;
	}

	/** GETs the address the manifest meta-data setting names; null when it is not set or the request fails. */
	private static String httpGet(String setting) {
		try {
			// The meta-data is read anew on every call.
			Bundle meta = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// A missing meta-data bundle or key gives null without any request.
			String url = meta != null ? meta.getString(setting) : null;
			if (url == null)
				return null;
			// A fresh connection per call keeps these background requests off the shared m_Http
			// that the engine polls.
			CMHttpUrlConnection http = new CMHttpUrlConnection();
			http.Connect(url);
			// Polls every 20 ms on the calling thread, which is why httpGet is only called from
			// the background threads above.
			while (http.GetRequestState() != CMHttpUrlConnection.HTTPSTATE_COMPLETE
					&& http.GetRequestState() != CMHttpUrlConnection.HTTPSTATE_FAIL)
				Thread.sleep(20);
			// Only a completed request yields text, decoded as UTF-8; a failed one gives null.
			return http.GetRequestState() == CMHttpUrlConnection.HTTPSTATE_COMPLETE
					? new String(http.GetRequestBuf(), "UTF-8") : null;
		} catch (Exception e) {
			// Exceptions, including an interrupt during the sleep, are logged with the setting key
			// and give null.
			Log.v(TAG, "HTTP " + setting + ": " + e);
			return null;
		}
	}

	public static void Set_Event_CurrentCurrency(String currency) {
		mEventCurrency = currency;
	}

	public static void Set_Event_CurrentPrice(double[] prices) {
		// The array is stored as given, not copied; its positions must line up with the titles for
		// Set_Event_CurrentPidIndex.
		mEventPrices = prices;
	}

	public static void Set_Event_CurrentTitle(String[] titles) {
		mEventTitles = titles;
	}

	public static void Set_Event_CurrentOrderID(String orderID) {
		mEventOrderID = orderID;
	}

	/** The product bought (from 1): its price and title come from the prices and titles given before. */
	public static void Set_Event_CurrentPidIndex(int pidIndex) {
		// Example: prices {0.99, 4.99} with index 2 give price 4.99 and the second title; index 0
		// or 3 leaves the previous price and title in place.
		if (pidIndex >= 1 && pidIndex <= mEventPrices.length) {
			mEventPrice = mEventPrices[pidIndex - 1];
			mEventTitle = mEventTitles[pidIndex - 1];
		}
	}

	public static void Set_Event_CurrentSku(String sku) {
		mEventSku = sku;
	}

	/** The Thai versions give the product bought at once (store 0: Google Play). */
	public static void InAppPurchase(String sku, int store, String currency, int revenue, String name) {
		mEventSku = sku;
		mEventCurrency = currency;
		// The whole-number revenue is widened to the double price.
		mEventPrice = revenue;
		mEventTitle = name;
	}

	/** The values of an analytics event from name, value pairs, in order. */
	private static Map<String, Object> values(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		// Odd-length input drops the last name; names must be Strings, as the cast requires, and a
		// repeated name keeps its first position but takes the later value. Example: values("a",
		// 1, "b") gives {a=1}.
		for (int i = 0; i + 1 < pairs.length; i += 2)
			map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}

	public static void TPTfirstTimeExperience(String paramFormat) {
		// paramFormat is passed as one opaque value.
		TPT.trackEvent("firstTimeExperience", values("param", paramFormat));
	}

	public static void TPTretention(String id, String paramFormat) {
		TPT.trackEvent("retention", values("id", id, "param", paramFormat));
	}

	/** The engine's purchase parameters, with the store price and order of the product bought. */
	public static void TPTbuy(String purchaseParam) {
		// Reads the purchase facts set earlier by the Set_Event_ methods or InAppPurchase, so
		// those must be set before this call to describe the same purchase.
		TPT.trackEvent("buy", values("param", purchaseParam, "sku", mEventSku, "title", mEventTitle, "price", mEventPrice,
				"currency", mEventCurrency, "orderId", mEventOrderID));
	}

	public void TalkingData_SetAccount(String accountID, String accountName, int lev) {
		// Each TalkingData method maps its arguments to named values and sends them as one event
		// under a fixed name; TalkingData_OnEvent uses the engine's own event name.
		TalkingData.onEvent("setAccount", values("accountId", accountID, "accountName", accountName, "level", lev));
	}

	public void TalkingData_OnChargeRequest(String orderID, int iapID, float currencyAmount, String currencyType,
			float virtualCurrencyAmount, String paymentType) {
		TalkingData.onEvent("onChargeRequest", values("orderId", orderID, "iapId", iapID, "currencyAmount", currencyAmount,
				"currencyType", currencyType, "virtualCurrencyAmount", virtualCurrencyAmount, "paymentType", paymentType));
	}

	public void TalkingData_OnChargeSuccess(String orderID) {
		TalkingData.onEvent("onChargeSuccess", values("orderId", orderID));
	}

	public void TalkingData_OnReward(float virtualCurrencyAmount, String reason) {
		TalkingData.onEvent("onReward", values("virtualCurrencyAmount", virtualCurrencyAmount, "reason", reason));
	}

	public void TalkingData_OnPurchase(String itemName, int itemNum, float itemPrice) {
		TalkingData.onEvent("onPurchase", values("item", itemName, "number", itemNum, "price", itemPrice));
	}

	public void TalkingData_OnUse(String itemName, int itemNum) {
		TalkingData.onEvent("onUse", values("item", itemName, "number", itemNum));
	}

	public void TalkingData_OnBegin(String missionID) {
		TalkingData.onEvent("onBegin", values("missionId", missionID));
	}

	public void TalkingData_OnCompleted(String missionID) {
		TalkingData.onEvent("onCompleted", values("missionId", missionID));
	}

	public void TalkingData_OnFailed(String missionID, String cause) {
		TalkingData.onEvent("onFailed", values("missionId", missionID, "cause", cause));
	}

	public void TalkingData_OnEvent(String event, String value) {
		TalkingData.onEvent(event, values("value", value));
	}

	public void TalkingDataAppCpa_OnRegister(String account) {
		TalkingData.onEvent("AppCpa.onRegister", values("account", account));
	}

	public void TalkingDataAppCpa_OnLogin(String userID) {
		TalkingData.onEvent("AppCpa.onLogin", values("userId", userID));
	}

	public void TalkingDataAppCpa_OnPlaceOrder(String orderID, int total, String currencyType, String itemCategory,
			String itemName, int unitPrice, int count, String account) {
		TalkingData.onEvent("AppCpa.onPlaceOrder", values("orderId", orderID, "total", total, "currencyType", currencyType,
				"category", itemCategory, "item", itemName, "unitPrice", unitPrice, "count", count, "account", account));
	}

	public void TalkingDataAppCpa_OnOrderPaySucc(String account, String orderID, int amount, String currencyType,
			String payType) {
		TalkingData.onEvent("AppCpa.onOrderPaySucc", values("account", account, "orderId", orderID, "amount", amount,
				"currencyType", currencyType, "payType", payType));
	}

	public void TalkingDataAppCpa_OnCreateRole(String name) {
		TalkingData.onEvent("AppCpa.onCreateRole", values("name", name));
	}

	public void TalkingDataAppCpa_OnPay(String account, String orderID, int amount, String currencyType, String payType) {
		TalkingData.onEvent("AppCpa.onPay", values("account", account, "orderId", orderID, "amount", amount,
				"currencyType", currencyType, "payType", payType));
	}

	public void GoogleAnalytics_SendScreen(String screen) {
		// The tracker is fetched for the activity on each call, and the screen name is set on an
		// app-view hit.
		EasyTracker.getInstance(mActivity).send(MapBuilder.createAppView().set("screenName", screen).build());
	}

	public void GoogleAnalytics_SendEvent(String category, String action, String label, int value) {
		// value is widened to long as createEvent takes it; the item hit widens quantity the same
		// way.
		EasyTracker.getInstance(mActivity).send(MapBuilder.createEvent(category, action, label, (long) value).build());
	}

	public void GoogleAnalytics_SendEcommerceItem(String transactionID, String name, String sku, String category,
			double price, int quantity, String currencyCode) {
		EasyTracker.getInstance(mActivity).send(
				MapBuilder.createItem(transactionID, name, sku, category, price, (long) quantity, currencyCode).build());
	}

	/** The Thai versions' screens and events go to the same tracker. */
	public void GoogleAnalyticsTha_SendScreen(String screen) {
		GoogleAnalytics_SendScreen(screen);
	}

	public void GoogleAnalyticsTha_SendEvent(String category, String action, String label, int value) {
		GoogleAnalytics_SendEvent(category, action, label, value);
	}

	public void AppsFlyer_SendScreen(String screen) {
		// Screens go to AppsFlyer as content views, with the screen name as the content id.
		AppsFlyerLib.trackEvent(mActivity, "af_content_view", values("af_content_id", screen));
	}

	public void AppsFlyer_SendEvent(String action, String label) {
		AppsFlyerLib.trackEvent(mActivity, action, values("af_content", label));
	}

	public void AppsFlyer_SendEcommerceItem(double price, String currencyCode) {
		// The currency is set on the SDK before the purchase event and sent inside it as well; the
		// order id from Set_Event_CurrentOrderID becomes the content id.
		AppsFlyerLib.setCurrencyCode(currencyCode);
		AppsFlyerLib.trackEvent(mActivity, "af_purchase",
				values("af_revenue", price, "af_currency", currencyCode, "af_content_id", mEventOrderID));
	}

	public void AppsFlyer_SendLogin() {
		// Events without parameters send an empty value map.
		AppsFlyerLib.trackEvent(mActivity, "af_login", values());
	}

	public void AppsFlyer_SendTutorialComplete() {
		AppsFlyerLib.trackEvent(mActivity, "af_tutorial_completion", values());
	}

	public void AppsFlyer_SendReachLevel(int level) {
		AppsFlyerLib.trackEvent(mActivity, "af_level_achieved", values("af_level", level));
	}

	/** Tune events are measured for the player the engine names; MyMATResponse hears of each. */
	private static void tuneEvent(String userId, String eventName, Map<String, Object> values) {
		// setUserId comes first, so the id is in place when the event is measured.
		MobileAppTracker.getInstance().setUserId(userId);
		MobileAppTracker.getInstance().measureEvent(eventName, values);
	}

	public void TuneSDK_Event_Login(String userId) {
		tuneEvent(userId, "login", values());
	}

	public void TuneSDK_Event_Registration(String userId) {
		tuneEvent(userId, "registration", values());
	}

	public void TuneSDK_Event_Tutorial_Complete(String userId) {
		tuneEvent(userId, "tutorial_complete", values());
	}

	public void TuneSDK_Event_Level(String userId, int level) {
		tuneEvent(userId, "level_achieved", values("level", level));
	}

	public void TuneSDK_Event_EventId(int eventId) {
		// Unlike the other Tune methods, sets no user id, and names the event by its number, as in
		// "42".
		MobileAppTracker.getInstance().measureEvent(String.valueOf(eventId), values());
	}

	public void TuneSDK_Event_Purchase(String userId, double revenue, String currencyCode, String advertiserRefId) {
		// revenue, currency and advertiserRefId are passed unchanged.
		tuneEvent(userId, "purchase", values("revenue", revenue, "currencyCode", currencyCode, "advertiserRefId",
				advertiserRefId));
	}

	/**
	 * The engine gives its own (KRW) price; the player paid the store's price of the product bought,
	 * in the store's currency, so that goes to Facebook when the activity gave it.
	 */
	public void Facebook_Event_Purchase(double KRWPrice, String CurrencyCode) {
		// Example: after Set_Event_CurrentPidIndex gave 4.99 and the currency is "USD", 4.99 USD
		// is logged and KRWPrice is ignored; with price 0 or no currency, KRWPrice in CurrencyCode
		// is logged.
		boolean storePrice = mEventPrice > 0 && mEventCurrency.length() > 0;
		Bundle params = new Bundle();
		// The content id is the stored SKU, empty if none was set.
		params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, mEventSku);
		// BigDecimal.valueOf goes through the double's shortest decimal text, so 4.99 stays 4.99.
		AppEventsLogger.newLogger(mActivity).logPurchase(BigDecimal.valueOf(storePrice ? mEventPrice : KRWPrice),
				Currency.getInstance(storePrice ? mEventCurrency : CurrencyCode), params);
	}

	public void Facebook_Event_Login() {
		// Login is logged under a plain custom name; the other events use the SDK's standard event
		// names.
		AppEventsLogger.newLogger(mActivity).logEvent("login");
	}

	public void Facebook_Event_Registration() {
		AppEventsLogger.newLogger(mActivity).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
	}

	public void Facebook_Event_Tutorial_Complete() {
		AppEventsLogger.newLogger(mActivity).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL);
	}

	public void Facebook_Event_Achieved_Level(int level) {
		Bundle params = new Bundle();
		// The level is passed as text.
		params.putString(AppEventsConstants.EVENT_PARAM_LEVEL, String.valueOf(level));
		AppEventsLogger.newLogger(mActivity).logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
	}

	public void TestDeltaEvent() {
		// A fixed test event with no parameters.
		DDNA.recordEvent("testEvent", values());
	}

	/** The device facts DeltaDNA's clientDevice event holds. */
	public void ClientDeviceEvent() {
		// The Build fields and the default locale's language are read at call time.
		DDNA.recordEvent("clientDevice", values("deviceName", Build.MODEL, "manufacturer", Build.MANUFACTURER,
				"operatingSystemVersion", Build.VERSION.RELEASE, "userLanguage", Locale.getDefault().getLanguage()));
	}

	public void SimpleDeltaEvent(String eventName) {
		DDNA.recordEvent(eventName, values());
	}

	/**
	 * These wrappers send one or two parameters, named by the engine, under an event name the
	 * engine chooses.
	 */
	public void Int1DeltaEvent(String eventName, String param1Name, int int1Val) {
		DDNA.recordEvent(eventName, values(param1Name, int1Val));
	}

	public void String1DeltaEvent(String eventName, String param1Name, String str1Val) {
		DDNA.recordEvent(eventName, values(param1Name, str1Val));
	}

	public void String2DeltaEvent(String eventName, String param1Name, String str1Val, String param2Name, String str2Val) {
		DDNA.recordEvent(eventName, values(param1Name, str1Val, param2Name, str2Val));
	}
}
