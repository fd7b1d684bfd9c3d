/*
 * Parses one purchase's JSON into its fields while keeping the exact string and its signature.
 */
package com.callalin.mapleliven.gp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it: its JSON, kept as it came (the engine's server
 * checks it with the signature), and the fields read from it.
 */
public class Purchase {
	/**
	 * The signature covers these exact characters, so the string is stored as received and not
	 * rebuilt from the parsed fields.
	 */
	String mOriginalJson;
	String mSignature;
	String mOrderId;
	String mSku;
	String mDeveloperPayload;
	String mToken;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		// optString gives "" for an absent field, so the getters never return null.
		mOrderId = o.optString("orderId");
		mSku = o.optString("productId");
		mDeveloperPayload = o.optString("developerPayload");
		mToken = o.optString("purchaseToken");
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getToken() {
		return mToken;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}
}
