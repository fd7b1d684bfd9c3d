/*
 * Stand-in for MapBuilder of Google Analytics v3 (libGoogleAnalyticsServices), which no registry
 * here serves: builds the fields of one hit for EasyTracker.send. Only the members the Tha
 * activities and MapleLive call.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> map = new LinkedHashMap<String, String>();

	public static MapBuilder createAppView() {
		// Keys here are plain names such as "hitType"; the Analytics v3 MapBuilder keys hits by
		// its Fields constants, "&"-prefixed parameter names such as "&t".
		return new MapBuilder().set("hitType", "appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set("hitType", "event").set("category", category).set("action", action)
				.set("label", label).set("value", String.valueOf(value));
	}

	public static MapBuilder createTransaction(String transactionId, String affiliation, Double revenue, Double tax,
			Double shipping, String currencyCode) {
		return new MapBuilder().set("hitType", "transaction").set("transactionId", transactionId)
				.set("affiliation", affiliation).set("revenue", String.valueOf(revenue)).set("tax", String.valueOf(tax))
				.set("shipping", String.valueOf(shipping)).set("currencyCode", currencyCode);
	}

	public static MapBuilder createItem(String transactionId, String name, String sku, String category, Double price,
			Long quantity, String currencyCode) {
		return new MapBuilder().set("hitType", "item").set("transactionId", transactionId).set("name", name)
				.set("sku", sku).set("category", category).set("price", String.valueOf(price))
				.set("quantity", String.valueOf(quantity)).set("currencyCode", currencyCode);
	}

	public MapBuilder set(String key, String value) {
		map.put(key, value);
		return this;
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(map);
	}
}
