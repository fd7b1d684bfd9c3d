/*
 * Stand-in for MobileAppTracker, the Tune SDK's tracker, which no registry here serves. Only the
 * members MapleLive calls. It keeps each event it queues, as "name {values} user id", in events,
 * logs it and tells its response listener the event's reference id; nothing is sent anywhere.
 */
package com.mobileapptracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobileAppTracker {
	private static MobileAppTracker sInstance;

	public final List<String> events = new ArrayList<String>();

	private MATResponse response;
	private String userId = "";

	public static MobileAppTracker getInstance() {
		if (sInstance == null)
			sInstance = new MobileAppTracker();
		return sInstance;
	}

	public void setMATResponse(MATResponse response) {
		this.response = response;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/** The reference id is the advertiser's own (value "advertiserRefId") when given, else name-number. */
	public void measureEvent(String eventName, Map<String, Object> values) {
		String event = eventName + " " + values + " user " + userId;
		events.add(event);
		Log.i("MobileAppTracker", event);
		Object refId = values.get("advertiserRefId");
		if (response != null)
			response.enqueuedActionWithRefId(refId != null ? refId.toString() : eventName + "-" + events.size());
	}
}
