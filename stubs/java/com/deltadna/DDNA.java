/*
 * Stand-in for DDNA, the DeltaDNA analytics SDK, which is not served. Only the member MapleLive
 * calls. It keeps each event it is given, as "name {values}", in events and logs it; nothing is
 * sent anywhere.
 */
package com.deltadna;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DDNA {
	public static final List<String> events = new ArrayList<String>();

	public static void recordEvent(String eventName, Map<String, Object> values) {
		String event = eventName + " " + values;
		events.add(event);
		Log.i("DDNA", event);
	}
}
