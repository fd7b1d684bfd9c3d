/*
 * Stand-in for EasyTracker of Google Analytics v3 (libGoogleAnalyticsServices), which no registry
 * here serves. Only the members the Tha activities and MapleLive call. It keeps each hit it is
 * sent, with its fields, in hits and logs it; nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyTracker {
	private static EasyTracker sInstance;

	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public static EasyTracker getInstance(Context context) {
		if (sInstance == null)
			sInstance = new EasyTracker();
		return sInstance;
	}

	public void send(Map<String, String> hit) {
		hits.add(hit);
		Log.i("EasyTracker", hit.toString());
	}
}
