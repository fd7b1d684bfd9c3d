/*
 * Stand-in for TalkingData, the game-analytics and ad-tracking (AppCpa) SDK of the Chinese versions,
 * which is not served. Only the member MapleLive calls. It keeps each event it is given, as
 * "name {values}", in events and logs it; nothing is sent anywhere.
 */
package com.talkingdata;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TalkingData {
	public static final List<String> events = new ArrayList<String>();

	public static void onEvent(String eventName, Map<String, Object> values) {
		String event = eventName + " " + values;
		events.add(event);
		Log.i("TalkingData", event);
	}
}
