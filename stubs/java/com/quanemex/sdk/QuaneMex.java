/*
 * Stand-in for the QuaneMex SDK (the member service of the Taiwanese versions, opened for a game
 * service code and region), which is not served. Only the member MapleLive calls. No player can
 * sign in here: it answers CODE_NOT_LOGGED_IN.
 */
package com.quanemex.sdk;

import android.util.Log;

public class QuaneMex {
	public static final int CODE_NOT_LOGGED_IN = 1;

	/** Gets the answer: a result code and a message. */
	public interface Listener {
		void onResult(int code, String message);
	}

	public void call(String serviceCode, String serviceRegion, Listener listener) {
		Log.i("QuaneMex", serviceCode + " " + serviceRegion + ": not signed in");
		listener.onResult(CODE_NOT_LOGGED_IN, "not signed in");
	}
}
