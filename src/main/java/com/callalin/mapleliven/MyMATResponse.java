package com.callalin.mapleliven;

import android.util.Log;

import com.mobileapptracker.MATResponse;

import org.json.JSONObject;

/**
 * Receives results from the mobile app tracking library and writes each callback (an enqueued
 * reference id, success data or error data) to the debug log under the tag MapleLive.
 */
class MyMATResponse implements MATResponse {

	@Override
	public void enqueuedActionWithRefId(String refId) {
		Log.d("MapleLive", "tune log enqueuedActionWithRefId : "+refId);
	}

	@Override
	public void didSucceedWithData(JSONObject data) {
		Log.d("MapleLive", "tune log didSucceedWithData : "+data.toString());
	}
	
	@Override
	public void didFailWithError(JSONObject error) {
		Log.d("MapleLive", "tune log didFailWithError : "+error.toString());
	}
}
