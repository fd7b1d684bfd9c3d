/*
 * Connects to the Play billing service and turns its bundles into IabResult, Purchase, SkuDetails
 * and Inventory objects. startSetup must finish successfully before anything else: mSetupDone
 * gates every other public call, and those calls throw IllegalStateException while it is false. A
 * purchase runs in two halves: launchPurchaseFlow records the request code and listener, and the
 * activity must pass its onActivityResult data to handleActivityResult to end the flow. The query
 * and consume calls make their remote calls on the calling thread; only their listeners are posted
 * through mHandler. verifyPurchase decides which purchases are reported as successful or kept in
 * an inventory.
 */
package com.callalin.mapleliven.gp.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities' link to the Play billing service (in-app items, billing API 3): binds the
 * service, reads owned purchases and product listings, runs the buy flow and consumes purchases.
 * Each purchase's signature is checked with the app's public key (SHA1withRSA over the purchase
 * JSON, the key X.509 in base64): a purchase that fails the check is a failed purchase, and a query
 * leaves it out of the inventory. The listeners of the Async calls are called on the main thread.
 */
public class IabHelper {
	static final String TAG = "IabHelper";

	static final int API_VERSION = 3;
	static final String ITEM_TYPE_INAPP = "inapp";

	// Response codes of the billing service
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	// The helper's own result codes
	static final int ERROR_REMOTE = -1001;
	static final int ERROR_BAD_RESPONSE = -1002;
	static final int ERROR_VERIFICATION = -1003;
	static final int ERROR_SEND_INTENT = -1004;
	static final int USER_CANCELLED = -1005;
	static final int ERROR_UNKNOWN_RESULT = -1006;

	// Keys of the billing service's bundles and result intent
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final String BUY_INTENT = "BUY_INTENT";
	static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
	static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	static final String ITEM_ID_LIST = "ITEM_ID_LIST";
	static final String DETAILS_LIST = "DETAILS_LIST";

	/**
	 * The application context is kept so the helper never holds on to the activity that created
	 * it.
	 */
	Context mContext;
	/**
	 * Decoded into a key again on every verifyPurchase call.
	 */
	String mSignatureBase64;
	boolean mDebugLog = false;
	/**
	 * Only a successful isBillingSupported answer sets this, and a service disconnect clears it.
	 */
	boolean mSetupDone = false;
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	/**
	 * The main looper's handler is the one the query and consume listeners are posted to.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	// The purchase flow under way (no listener when none is)
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/** Binds the billing service; the listener hears whether in-app billing can be used. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A null interface counts as billing unavailable, and setup stays unfinished.
				mService = IInAppBillingService.Stub.asInterface(service);
				if (mService == null) {
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable."));
					return;
				}
				try {
					int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
					// Any answer other than OK leaves the helper unusable, but the listener still
					// receives the service's own code.
					mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
					logDebug("Setup finished, response " + response);
					listener.onIabSetupFinished(new IabResult(response, mSetupDone ? "Setup successful." : "In-app billing not supported."));
				} catch (RemoteException e) {
					listener.onIabSetupFinished(new IabResult(ERROR_REMOTE, "RemoteException while setting up in-app billing."));
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// After a disconnect every call throws from checkSetupDone until startSetup has
				// run again; no listener is told about the disconnect.
				mService = null;
				mSetupDone = false;
			}
		};

		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// The intent names the package explicitly, because bindService requires an explicit
		// intent.
		intent.setPackage("com.android.vending");
		// When the bind is refused, the listener is called right away on the caller's thread,
		// before startSetup returns.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE))
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
	}

	/**
	 * Starts the buy flow for sku; its end comes back through handleActivityResult with requestCode.
	 * Throws IllegalStateException when not set up or while another flow is under way.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		checkSetupDone("launchPurchaseFlow");
		// Only one flow can run at a time; the listener field stays set until handleActivityResult
		// or a send failure clears it.
		if (mPurchaseListener != null)
			throw new IllegalStateException("A purchase flow is already in progress.");

		try {
			// extraData is passed as getBuyIntent's last argument.
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = buyIntentBundle.getInt(RESPONSE_CODE);
			// When the service refuses, the listener is called synchronously and mPurchaseListener
			// stays unset, so another flow can start.
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
			// Both fields are set before the buy screen starts, so its result can be matched to
			// this flow whenever it arrives.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// The flow is abandoned here, so the one-flow guard no longer blocks a retry.
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(ERROR_SEND_INTENT, "Failed to send the buy intent."), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(ERROR_REMOTE, "RemoteException while starting the purchase flow."), null);
		}
	}

	/** Ends the purchase flow with the buy screen's result; false when the result is not the flow's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for another request code, or one arriving with no flow running, is left for the
		// caller to handle.
		if (mPurchaseListener == null || requestCode != mRequestCode)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// The field is cleared before the listener runs, so the listener can start the next flow
		// itself.
		mPurchaseListener = null;

		IabResult result;
		Purchase purchase = null;
		// A result with no RESPONSE_CODE extra counts as OK; missing data makes a RESULT_OK
		// outcome fail as "Purchase failed." with -1002.
		int response = data == null ? ERROR_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		// The screen's result code is checked first, so a cancel reports USER_CANCELLED even with
		// missing data; for example, RESULT_OK with response 7 gives IabResult(7, "Purchase
		// failed.").
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(USER_CANCELLED, "User cancelled.");
		} else if (resultCode != Activity.RESULT_OK) {
			result = new IabResult(ERROR_UNKNOWN_RESULT, "Unknown purchase result " + resultCode);
		} else if (response != BILLING_RESPONSE_RESULT_OK) {
			result = new IabResult(response, "Purchase failed.");
		} else {
			String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
			String signature = data.getStringExtra(INAPP_DATA_SIGNATURE);
			// The signature is checked before the JSON is parsed, so an unverified purchase never
			// reaches the listener, not even as a failure payload.
			if (!verifyPurchase(purchaseData, signature)) {
				result = new IabResult(ERROR_VERIFICATION, "Signature verification failed.");
			} else {
				try {
					purchase = new Purchase(purchaseData, signature);
					result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
				} catch (JSONException e) {
					result = new IabResult(ERROR_BAD_RESPONSE, "Failed to parse purchase data.");
				}
			}
		}
		logDebug("Purchase flow ended: " + result);
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		// Reads the owned purchases and the listings of those items only, with no extra SKUs.
		queryInventoryAsync(true, null, null, listener);
	}

	/**
	 * Reads the owned purchases and, with querySkuDetails, the listings of those and of moreItemSkus.
	 * These apps sell no subscriptions: moreSubsSkus is not read.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus, final QueryInventoryFinishedListener listener) {
		// This throws on the caller's thread before anything is queried or posted.
		checkSetupDone("queryInventory");
		final Inventory inv = new Inventory();
		IabResult result;
		// Both remote calls block the calling thread; the Async part is only the posted listener.
		try {
			int response = queryPurchases(inv);
			// Listings are read only after the owned purchases were read successfully, so a
			// listing failure replaces an OK code.
			if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails)
				response = querySkuDetails(inv, moreItemSkus);
			result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Inventory refresh successful." : "Error refreshing inventory.");
		} catch (RemoteException e) {
			result = new IabResult(ERROR_REMOTE, "RemoteException while refreshing inventory.");
		} catch (JSONException e) {
			result = new IabResult(ERROR_BAD_RESPONSE, "Error parsing the inventory.");
		}
		final IabResult finalResult = result;
		// The listener runs later on the main thread, even when the call was made from the main
		// thread.
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(finalResult, inv);
			}
		});
	}

	/** Consumes the purchase so the item can be bought again. */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		checkSetupDone("consume");
		IabResult result;
		try {
			// The token comes from the purchase JSON; Purchase holds "" when the field was
			// missing.
			int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
			result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed " : "Error consuming ") + purchase.getSku());
		} catch (RemoteException e) {
			result = new IabResult(ERROR_REMOTE, "RemoteException while consuming " + purchase.getSku());
		}
		final IabResult finalResult = result;
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, finalResult);
			}
		});
	}

	int queryPurchases(Inventory inv) throws RemoteException, JSONException {
		// The null continuation token asks for the first page of owned items.
		Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
		int response = owned.getInt(RESPONSE_CODE);
		if (response != BILLING_RESPONSE_RESULT_OK)
			return response;
		ArrayList<String> dataList = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
		ArrayList<String> signatureList = owned.getStringArrayList(INAPP_DATA_SIGNATURE_LIST);
		// Either list missing makes the whole query fail with -1002, even when the service
		// answered OK.
		if (dataList == null || signatureList == null)
			return ERROR_BAD_RESPONSE;
		// The two lists are read in step, so signature i belongs to purchase i.
		for (int i = 0; i < dataList.size(); i++) {
			if (verifyPurchase(dataList.get(i), signatureList.get(i)))
				inv.addPurchase(new Purchase(dataList.get(i), signatureList.get(i)));
			else
				logDebug("Signature verification failed, purchase left out: " + dataList.get(i));
		}
		return BILLING_RESPONSE_RESULT_OK;
	}

	int querySkuDetails(Inventory inv, List<String> moreSkus) throws RemoteException, JSONException {
		// Owned SKUs come first, and the extra SKUs are added only when not already present, so no
		// id is requested twice.
		ArrayList<String> skuList = new ArrayList<String>(inv.mPurchaseMap.keySet());
		if (moreSkus != null) {
			for (String sku : moreSkus) {
				if (!skuList.contains(sku))
					skuList.add(sku);
			}
		}
		// With nothing to ask about, the service is not called and the result is OK.
		if (skuList.isEmpty())
			return BILLING_RESPONSE_RESULT_OK;

		Bundle query = new Bundle();
		query.putStringArrayList(ITEM_ID_LIST, skuList);
		Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
		int response = details.getInt(RESPONSE_CODE);
		if (response != BILLING_RESPONSE_RESULT_OK)
			return response;
		ArrayList<String> detailsList = details.getStringArrayList(DETAILS_LIST);
		if (detailsList == null)
			return ERROR_BAD_RESPONSE;
		// A listing that fails to parse throws JSONException and ends the whole query with -1002.
		for (String json : detailsList)
			inv.addSkuDetails(new SkuDetails(json));
		return BILLING_RESPONSE_RESULT_OK;
	}

	/** True only when signature is the app key's SHA1withRSA signature of signedData. */
	boolean verifyPurchase(String signedData, String signature) {
		try {
			// The stored base64 string is decoded as an X.509 public key on each call.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes(StandardCharsets.UTF_8));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			logDebug("Signature check failed: " + e);
			return false;
		}
	}

	void checkSetupDone(String operation) {
		if (!mSetupDone)
			throw new IllegalStateException("IabHelper is not set up, can't " + operation);
	}

	void logDebug(String msg) {
		if (mDebugLog)
			Log.d(TAG, msg);
	}
}
