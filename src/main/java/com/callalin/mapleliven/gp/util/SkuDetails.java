/*
 * Parses one product listing's JSON into the fields that price display needs.
 */
package com.callalin.mapleliven.gp.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's store listing as the billing service reports it (JSON). */
public class SkuDetails {
	String mSku;
	String mPrice;
	long mPriceAmountMicros;
	String mPriceCurrencyCode;
	String mTitle;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		JSONObject o = new JSONObject(jsonSkuDetails);
		mSku = o.optString("productId");
		// The price as display text.
		mPrice = o.optString("price");
		// The price times one million, so 1.99 is 1990000; optLong gives 0 when the field is
		// missing.
		mPriceAmountMicros = o.optLong("price_amount_micros");
		mPriceCurrencyCode = o.optString("price_currency_code");
		mTitle = o.optString("title");
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return mPrice;
	}

	public long getPriceAmountMicros() {
		return mPriceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return mPriceCurrencyCode;
	}

	public String getTitle() {
		return mTitle;
	}
}
