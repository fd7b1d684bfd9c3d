/*
 * Collects a query's results in two maps keyed by product id, filled by IabHelper.queryPurchases
 * and querySkuDetails.
 */
package com.callalin.mapleliven.gp.util;

import java.util.HashMap;
import java.util.Map;

/** What a query found: the owned purchases that passed the signature check and the product listings, by product id. */
public class Inventory {
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	/**
	 * Its keys seed the SKU list used for the listing query.
	 */
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	public void addSkuDetails(SkuDetails d) {
		// A second entry with the same id replaces the first.
		mSkuMap.put(d.getSku(), d);
	}

	public void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
