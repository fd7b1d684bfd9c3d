/*
 * Stand-in for TPT, the tracking SDK the engine reports first-time experience, retention and
 * purchases to, which is not served. Only the member MapleLive calls. It keeps each event it is
 * given, as "name {values}", in events and logs it; nothing is sent anywhere.
 */
package com.tpt;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TPT {
	public static final List<String> events = new ArrayList<String>();

	public static void trackEvent(String eventName, Map<String, Object> values) {
		String event = eventName + " " + values;
		events.add(event);
		Log.i("TPT", event);
	}
}
