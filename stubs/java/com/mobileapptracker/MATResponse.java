/*
 * Stand-in for MATResponse of the MobileAppTracker (Tune) SDK, which no registry here serves: the
 * listener MobileAppTracker tells about the events it queues and sends (MyMATResponse implements it).
 */
package com.mobileapptracker;

import org.json.JSONObject;

public interface MATResponse {
	void enqueuedActionWithRefId(String refId);

	void didSucceedWithData(JSONObject data);

	void didFailWithError(JSONObject error);
}
