/*
 * Stand-in for the Ralvitec SDK (sign-in, game token and account binding of the Thai versions),
 * which is not served. Only the members MapleLive calls. No player can sign in here: every request
 * answers ERR_NOT_LOGGED_IN to the listener, with no token and no id.
 */
package com.ralvitec.sdk;

import android.util.Log;

public class Ralvitec {
	public static final int TYPE_LOGIN = 1;
	public static final int TYPE_AUTO_LOGIN = 2;
	public static final int TYPE_GAME_TOKEN = 3;
	public static final int TYPE_LOGOUT = 4;
	public static final int TYPE_BIND_ACCOUNT = 5;
	public static final int ERR_NOT_LOGGED_IN = 1;
	public static final int STATE_LOGGED_OUT = 0;

	/** Gets the answer to a request: its type, an error code (0: none), the access token and the player's id. */
	public interface Listener {
		void onResult(int type, int errCode, String accessToken, String uniqueId);
	}

	private final Listener listener;
	private boolean sandbox = false;

	public Ralvitec(Listener listener) {
		this.listener = listener;
	}

	public void useSandbox(boolean sandbox) {
		this.sandbox = sandbox;
	}

	public boolean isSandbox() {
		return sandbox;
	}

	public boolean isLoggedIn() {
		return false;
	}

	public int getLoginState() {
		return STATE_LOGGED_OUT;
	}

	public void login(int loginType) {
		answer(TYPE_LOGIN);
	}

	public void autoLogin() {
		answer(TYPE_AUTO_LOGIN);
	}

	public void requestGameToken(String gamePartnerCode) {
		answer(TYPE_GAME_TOKEN);
	}

	public void logout() {
		answer(TYPE_LOGOUT);
	}

	public void bindAccount() {
		answer(TYPE_BIND_ACCOUNT);
	}

	private void answer(int type) {
		Log.i("Ralvitec", "request " + type + ": not signed in");
		listener.onResult(type, ERR_NOT_LOGGED_IN, "", "");
	}
}
