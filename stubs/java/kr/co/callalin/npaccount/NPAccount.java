/*
 * Stand-in for NPAccount, the maker's sign-in platform (player account, its web views, push
 * setting and terms), which is not served. Only the members MapleLive and the activities call.
 * No player can sign in here: every request answers CODE_NOT_LOGGED_IN to its listener, at once.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

public class NPAccount {
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_NOT_LOGGED_IN = 1;
	public static final int TERMS_VERSION = 1;

	/** Gets the answer to a request: a result code, a message and, for some requests, values. */
	public interface NPListener {
		void onResult(int code, String message, Bundle result);
	}

	private String locale = Locale.getDefault().getLanguage();
	private boolean push = false;

	public NPAccount(Activity activity) {
	}

	public boolean isLoggedIn() {
		return false;
	}

	/** Restores the session of the last player, if any. */
	public void init(NPListener listener) {
		answer("init", listener);
	}

	public void login(Activity activity, boolean isGuest, NPListener listener) {
		answer(isGuest ? "guest login" : "login", listener);
	}

	public void logout(NPListener listener) {
		answer("logout", listener);
	}

	public void unregister(NPListener listener) {
		answer("unregister", listener);
	}

	public void recover(NPListener listener) {
		answer("recover", listener);
	}

	/** Shows one of the platform's pages (share, banners, notice, FAQ, coupon ...) for the player. */
	public void showPage(Activity activity, String page, NPListener listener) {
		answer(page, listener);
	}

	/** Asks the player to agree to the terms; the answer carries "agree", "version" and "lang". */
	public void showTerms(NPListener listener) {
		Bundle result = new Bundle();
		result.putBoolean("agree", false);
		result.putInt("version", TERMS_VERSION);
		result.putString("lang", locale);
		Log.i("NPAccount", "terms: not agreed");
		listener.onResult(CODE_NOT_LOGGED_IN, "not signed in", result);
	}

	/** Push messages are set for the signed-in player; returns the setting in force. */
	public boolean setPush(boolean on) {
		if (isLoggedIn())
			push = on;
		return push;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	/** Whether a notice is waiting to be shown; this stand-in holds none. */
	public boolean isNoticeShow(boolean first) {
		return false;
	}

	/** Answers the permission requests the platform made itself; this stand-in makes none. */
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}

	private void answer(String request, NPListener listener) {
		Log.i("NPAccount", request + ": not signed in");
		listener.onResult(CODE_NOT_LOGGED_IN, "not signed in", null);
	}
}
