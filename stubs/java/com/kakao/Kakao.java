/*
 * Stand-in for the Kakao SDK (Kakao sign-in, the player's Kakao friends, invite messages), which is
 * not served. Only the members MapleLive calls. No player can sign in here, so every request
 * answers "not signed in": no login, no friends, no invite sent.
 */
package com.kakao;

import android.util.Log;

import com.callalin.mapleliven.AppFriendInfo;

import java.util.List;

public class Kakao {
	public boolean isLoggedIn() {
		return false;
	}

	/** True when the player signed in. */
	public boolean login() {
		return answer("login");
	}

	/** True when a signed-in player was signed out. */
	public boolean logout() {
		return answer("logout");
	}

	/** True when the player's account left the app (and was signed out). */
	public boolean unregister(boolean isRecovery) {
		return answer("unregister");
	}

	/** Fills the friends who play the game and those to invite; false when no one is signed in. */
	public boolean getFriends(List<AppFriendInfo> appFriends, List<AppFriendInfo> inviteFriends) {
		return answer("friends");
	}

	/** How many invite messages went to the friend. */
	public int sendInviteMessage(String friendId) {
		return answer("invite " + friendId) ? 1 : 0;
	}

	private boolean answer(String request) {
		Log.i("Kakao", request + ": " + (isLoggedIn() ? "done" : "not signed in"));
		return isLoggedIn();
	}
}
