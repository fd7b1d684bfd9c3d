/*
 * Stand-in for the TSI SDK (sign-in, payment, float tool bar, anti-addiction check, forum and user
 * centre of the Chinese versions), which is not served. Only the members MapleLive calls. No player
 * can sign in here: login and the user's pages answer CODE_NOT_LOGGED_IN, payment CODE_UNPAID.
 */
package com.tsi;

import android.util.Log;

public class TSI {
	public static final int TYPE_LOGIN = 1;
	public static final int TYPE_PAY = 2;
	public static final int TYPE_EXIT = 3;
	public static final int TYPE_USER_CENTER = 4;
	public static final int TYPE_FEEDBACK = 5;
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_NOT_LOGGED_IN = 1;
	public static final int CODE_UNPAID = 2;

	/** Gets the answer to a request: its type, a result code, the player's id and the money type. */
	public interface Listener {
		void onResult(int type, int code, String uid, int moneyType);
	}

	private final Listener listener;
	private boolean floatToolBarHidden = true;
	private boolean antiAddictionQueried = false;

	public TSI(Listener listener) {
		this.listener = listener;
	}

	public void login() {
		answer(TYPE_LOGIN, CODE_NOT_LOGGED_IN);
	}

	/** True when a signed-in player was signed out. */
	public boolean logout() {
		return false;
	}

	public void pay(int pid, int candyCount, String orderSerial, int price, String callbackUrl, String vivoAccessKey,
			String vivoOrderNumber, String vivoOrderAmount, String chUID) {
		Log.i("TSI", "pay " + orderSerial + " pid " + pid + " price " + price + ": unpaid");
		answer(TYPE_PAY, CODE_UNPAID);
	}

	/** The SDK's own exit: the player leaves the game. */
	public void exit() {
		answer(TYPE_EXIT, CODE_SUCCESS);
	}

	public void submitRoleData(int serverId, String uid, String roleName, int level, long serverTime) {
		Log.i("TSI", "role " + serverId + " " + uid + " " + roleName + " " + level + " " + serverTime);
	}

	public void showFloatToolBar() {
		floatToolBarHidden = false;
	}

	public void hideFloatToolBar() {
		floatToolBarHidden = true;
	}

	public boolean isFloatToolBarHidden() {
		return floatToolBarHidden;
	}

	/** Checks the player's play time against the anti-addiction rules; done calls back when checked. */
	public void antiAddictionQuery(Runnable done) {
		antiAddictionQueried = true;
		done.run();
	}

	public boolean isAntiAddictionQueried() {
		return antiAddictionQueried;
	}

	/** Whether the SDK has a forum; this stand-in has none. */
	public boolean hasSdkBBS() {
		return false;
	}

	public void enterSdkBBS() {
	}

	/** Whether the SDK has a user centre; this stand-in has none. */
	public boolean hasUserCenter() {
		return false;
	}

	public void enterUserCenter() {
		answer(TYPE_USER_CENTER, CODE_NOT_LOGGED_IN);
	}

	public void updateUserInfo(String userName) {
		Log.i("TSI", "user " + userName);
	}

	public void userFeedBack() {
		answer(TYPE_FEEDBACK, CODE_NOT_LOGGED_IN);
	}

	private void answer(int type, int code) {
		Log.i("TSI", "request " + type + ": " + code);
		listener.onResult(type, code, "", 0);
	}
}
