/*
 * Stand-in for the Play Store's in-app billing service: the host that answers apps binding
 * "com.android.vending.billing.InAppBillingService.BIND" in package com.android.vending. It answers
 * unpaid. Nothing is on sale and nothing is owned until a test's own call (addSku, addPurchase)
 * puts it there, and nothing is ever paid for: the buy intent of a product on sale opens Play's
 * purchase screen (here an intent nobody answers), so that flow ends only with a result a test
 * hands back; for any other product the buy intent is refused.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingService extends IInAppBillingService.Stub {
	static final int RESULT_OK = 0;
	static final int RESULT_BILLING_UNAVAILABLE = 3;
	static final int RESULT_ITEM_UNAVAILABLE = 4;
	static final int RESULT_ITEM_ALREADY_OWNED = 7;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	/** Products on sale: product id -> its listing (JSON). */
	static final Map<String, String> sCatalogue = new LinkedHashMap<String, String>();
	/** Owned, unconsumed purchases: purchase token -> { product id, purchase JSON, signature }. */
	static final Map<String, String[]> sOwned = new LinkedHashMap<String, String[]>();

	final Context mContext;

	InAppBillingService(Context context) {
		mContext = context;
	}

	/** The binder the host hands to whoever binds the billing intent. */
	public static IBinder binder(Context context) {
		return new InAppBillingService(context.getApplicationContext());
	}

	/** For tests: puts a product on sale, given its listing as JSON (productId, price, ...). */
	public static void addSku(String detailsJson) throws JSONException {
		sCatalogue.put(new JSONObject(detailsJson).getString("productId"), detailsJson);
	}

	/** For tests: records an owned purchase (JSON with productId and purchaseToken) with its signature. */
	public static void addPurchase(String purchaseJson, String signature) throws JSONException {
		JSONObject o = new JSONObject(purchaseJson);
		sOwned.put(o.getString("purchaseToken"), new String[] { o.getString("productId"), purchaseJson, signature });
	}

	/** For tests: nothing on sale, nothing owned again. */
	public static void clear() {
		sCatalogue.clear();
		sOwned.clear();
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// Here only "inapp" with apiVersion 3 or more gets RESULT_OK; the Play service also
		// answers RESULT_OK for "subs" where subscriptions are supported.
		return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (sCatalogue.containsKey(sku))
				details.add(sCatalogue.get(sku));
		}
		Bundle b = response(RESULT_OK);
		b.putStringArrayList("DETAILS_LIST", details);
		return b;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		for (String[] owned : sOwned.values()) {
			if (owned[0].equals(sku))
				return response(RESULT_ITEM_ALREADY_OWNED);
		}
		if (!sCatalogue.containsKey(sku))
			return response(RESULT_ITEM_UNAVAILABLE);

		Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE");
		purchaseScreen.setPackage("com.android.vending");
		purchaseScreen.putExtra("sku", sku);
		Bundle b = response(RESULT_OK);
		b.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, purchaseScreen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return b;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String[] owned : sOwned.values()) {
			data.add(owned[1]);
			signatures.add(owned[2]);
		}
		// Every owned purchase is listed whatever the type, continuationToken is ignored, and the
		// bundle lacks INAPP_PURCHASE_ITEM_LIST, which the Play service also returns.
		Bundle b = response(RESULT_OK);
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return b;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return sOwned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	static Bundle response(int code) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", code);
		return b;
	}
}
