/*
 * Stand-in for AppsFlyerLib, the AppsFlyer SDK's old static API, which no registry here serves.
 * Only the members the Tha activities and MapleLive call. It keeps each event it is given, as
 * "name {values} currency", in events and logs it; nothing is sent anywhere.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
	public static final List<String> events = new ArrayList<String>();

	private static String currencyCode = "";

	public static void setCurrencyCode(String code) {
		currencyCode = code;
	}

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		String event = eventName + " " + eventValues + " " + currencyCode;
		events.add(event);
		Log.i("AppsFlyer", event);
	}
}
