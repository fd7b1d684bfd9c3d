/*
 * Bridges the native game runtime (Natives) and the MapleLive framework to Android: it forwards
 * lifecycle, input and dialog events to a MapleLive instance and serves as its MapleLiveStoreInfo
 * for Google Play in-app billing through IabHelper. Store requests from the native side (prices,
 * purchase, owned items, consume) become asynchronous IabHelper calls. Their listeners report back
 * through Natives.SetProductPrices, PurchaseCB and PurchaseCB2. Shared fields carry state between
 * a request and its callback: the query mode, the pending purchase and the product index. On API
 * 23 and later, startup waits on a storage and account permission check before MapleLive's NPAinit
 * runs and the deferred resume goes ahead.
 */
package com.quanemex.pocketmaplestory_CT;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.MapleLiveStoreInfo;
import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.gp.util.SkuDetails;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.jni.Natives;

import java.util.Arrays;
import java.util.List;

public class MapleLiveActivity_GP_Ti_CT
extends Activity implements MapleLiveStoreInfo, Ngsa.Listener {
	public static final String AID = "com.quanemex.pocketmaplestory";
	/**
	 * The order of this array fixes the product index exchanged with the native side: entry i is
	 * reported as index i + 1, so reordering or inserting entries changes which item a native
	 * index refers to.
	 */
	public static final String[] PID = new String[] {
		AID+".google_candy8",
		AID+".google_candy38",
		AID+".google_candy158",
		AID+".google_candy238",
		AID+".google_candy398",
		AID+".google_candy688",
		AID+".google_premiumpack208",
		AID+".google_premiumpack68",
		AID+".google_premiumpack38"
		};
	public static StringBuffer TID = new StringBuffer();
	public static NotificationManager m_NotiManager;
	
	// Debug tag, for logging
	static final String TAG = "MapleLive_inapp";
	
	// The helper object
	IabHelper mIabHelper;
	
	private static final String BASE64_PUBLIC_KEY = "";
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };

	/**
	 * Receives every lifecycle, touch, key, dialog and activity-result event this activity does
	 * not handle itself; it is created in onCreate, so those callbacks assume onCreate has already
	 * run.
	 */
	MapleLive mLive = null;
	/**
	 * Holds a 1-based index when set by the billing listeners (i + 1), and the caller's value
	 * unchanged when set by startPurchase.
	 */
	private int mPidIndex;
	
	/**
	 * Stays true while the owned-purchase loop should continue: each finished consume then
	 * triggers another inventory query, and the flag is cleared only when a query finds nothing
	 * new or a request throws.
	 */
	private boolean bIsqueryInventoryAsync = false;
	/**
	 * Set only by a successful IabHelper setup; until then RequestProductPrices reports every
	 * price as "none" instead of querying.
	 */
	private boolean bIsInappSetup = false;
	
	/**
	 * Selects what mGotInventoryListener does with the result: -1 reports prices, 0 looks for
	 * owned purchases; any other value makes the listener do nothing.
	 */
	private int queryInventoryAsyncMode;
	/**
	 * The purchase last handed to the native side; consumePurchase consumes it, and its token
	 * stops the inventory loop from reporting the same purchase twice.
	 */
	private Purchase consumePurchase;
	/**
	 * True from the start of a permission check until all permissions are granted; while true,
	 * onResume skips mLive.onResume.
	 */
	private boolean permissionChecking = false;
	
	private enum Managed {
		MANAGED, UNMANAGED
	}
	static final int RC_REQUEST = 10001; // request code for the purchase flow
	
	/**
	 * Shared by the price query and the owned-purchase query; which branch runs depends on
	 * queryInventoryAsyncMode at the moment the result arrives.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			
			if (mIabHelper == null) {
				Log.d(TAG, "onQueryInventoryFinished : mIabHelper is null");
				return;
			}
			
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}
			// Builds one segment per PID entry, in PID order, each ending with "|", so the native
			// side can split the string by position even when some products are unknown.
			if (queryInventoryAsyncMode == -1) {
				StringBuilder pdetails = new StringBuilder();
				for (int i = 0; i < PID.length; ++i) {
					SkuDetails skuDetails = inventory.getSkuDetails(PID[i]);
					if (skuDetails != null) {
						pdetails.append(skuDetails.getPrice());
						pdetails.append("|");
						if (Natives.GetIsCheat())
							Log.d(TAG, "i = " + i + ", Price = " + skuDetails.getPrice());
					} else {
						pdetails.append("none");
						pdetails.append("|");
						if (Natives.GetIsCheat())
							Log.d(TAG, "i = " + i + ", sku is null");
					}
				}
				// With nine products where only the first resolves, the string is the first price
				// followed by "|" and then eight "none|" segments.
				Natives.SetProductPrices(pdetails.toString(), false);
			} else if (queryInventoryAsyncMode == 0) {
				// Reports at most one owned purchase per query; the consume callback then queries
				// again, so owned items are drained one at a time.
				boolean bIsFound = false;
				for (int i = 0; i < PID.length; ++i) {
					Purchase purchase = inventory.getPurchase(PID[i]);
					if (purchase == null)
						continue;

					if (verifyDeveloperPayload(purchase) == false)
						continue;
					
					mPidIndex = i + 1;

					// If consuming failed, the next query still returns the same purchase; the
					// token check skips it and moves on, which keeps the loop from repeating
					// forever on that item.
					if (consumePurchase == null
							|| !(consumePurchase.getToken().equals(purchase.getToken()))) {

						consumePurchase = purchase;
						Natives.PurchaseCB(4, 1, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
						bIsFound = true;
						break;
					}

				}
				// Marks the end of the owned-purchase loop: the flag is cleared so later consumes
				// do not query again, and the native side gets the same "nothing more" callback
				// used on the failure paths.
				if (!bIsFound) {
					bIsqueryInventoryAsync = false;
					Natives.PurchaseCB(4, -1, -1, null, null);
				}
			}
		}
		
	};
	
	// Callback for when a purchase is finished
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (mIabHelper == null)
				return;
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				if (result.getResponse() == 7) { // item already owned
					Natives.PurchaseCB2(3, 0, -1, 0, null);
				} else if (result.getResponse() == -1005) { // user cancelled
					Natives.PurchaseCB2(3, 0, -1, 1, null);
				} else {
					Natives.PurchaseCB2(3, 0, -1, 2, null);
				}
				return;
			}
			if (verifyDeveloperPayload(purchase) == false) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			// Maps the bought SKU back to its 1-based index; if no entry matches, mPidIndex keeps
			// whatever value startPurchase left in it.
			for (int i = 0; i < PID.length; ++i) {
				if (purchase.getSku().equals(PID[i])) {
					mPidIndex = i + 1;
					break;
				}
			}
			// Stored so that a later consumePurchase call from the native side knows which
			// purchase to consume.
			consumePurchase = purchase;
			Natives.PurchaseCB(1, 0, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
				
		}
	};
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Runs on both success and failure; a failed consume is only logged, and the loop still
		// continues because the re-query skips the already-reported token.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mIabHelper == null)
				return;

			if (!result.isSuccess()) {
				complain("Error whoile consuming: " + result);
			}

			// Continues the owned-purchase loop begun by AlreadyPurchaseItems; an exception here
			// ends the chain without notifying the native side.
			if (bIsqueryInventoryAsync) {
				queryInventoryAsyncMode = 0;

				try {
					mIabHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (Exception e) {
					return;
				}
			}
			if (Natives.GetIsCheat())
				Log.d(TAG, "End consumption flow.");
		}
	};

	@Override
	public String getStoreInfoString() {
		return "G";
	}

	@Override
	public String getAPPIDString() {
		return AID;
	}

	@Override
	public String getPIDString( int index ) {
		// Converts the native 1-based index to an array slot: 1 gives PID[0] and 9 gives PID[8]; 0
		// or a negative value gives null.
		return index < 1 ? null : PID[index - 1];
	}

	@Override
	public int getAppTypeVersion()
	{
		return 0;
	}
	@Override
	public void startPurchase( int pidindex, int candyindex, String tid) {
		// pidindex indexes PID directly here, unlike the 1-based indexes the listeners report. An
		// exception from launchPurchaseFlow returns silently, with no native callback.
		mPidIndex = pidindex;

		if ( PID[mPidIndex].length() > 0 ) {
			try {
				String payload = "";
				mIabHelper.launchPurchaseFlow(this, PID[mPidIndex], RC_REQUEST, mPurchaseFinishedListener, payload);

			} catch ( Exception e ) {
				return ;
			}

			if (Natives.GetIsCheat())
				Log.v("MapleLive", "CALL PURCHASE...");
		}
	}

	@Override
	public void consumePurchase(int pidindex) {
		Log.d(TAG, "Server process is completed :: " + consumePurchase);
		try {
			// The pidindex argument is ignored; the purchase consumed is always the one stored by
			// the last purchase or inventory callback, and failures are swallowed.
			mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);
		} catch (Exception e) {

		}
	}


	@Override
	public void consumePurchasePID(String pid) {

	}

	

	@Override
	public void RequestProductPrices() {
		try {
			// All three fields are reset before the query, so the result is read as a price list
			// and any earlier pending purchase is dropped.
			queryInventoryAsyncMode = -1;
			bIsqueryInventoryAsync = true;
			consumePurchase = null;
			
			// The setup check prevents querying before IabHelper is ready; the fallback still
			// gives the native side a full-length price string, flagged true.
			if (bIsInappSetup) {
				if (Natives.GetIsCheat())
					Log.d(TAG, "RequestProductPrices : bIsInappSetup is true");
				List<String> moreSkus = Arrays.asList(PID);
				mIabHelper.queryInventoryAsync(true, moreSkus, null,
						mGotInventoryListener);

			} else {
				if (Natives.GetIsCheat())
					Log.d(TAG, "call showNeedInappLogin");
				showNeedInappLogin();
			}
		} catch (Exception e) {
			// Any exception reports the same end-of-query callback used when no owned purchase is
			// found.
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}

	@Override
	public void AlreadyPurchaseItems() {
		try {
			// Starts the owned-purchase loop: mode 0 selects the purchase branch of the listener,
			// and clearing consumePurchase lets an item left over from before be reported again.
			queryInventoryAsyncMode = 0;
			bIsqueryInventoryAsync = true;
			consumePurchase = null;
			mIabHelper.queryInventoryAsync(mGotInventoryListener);

		} catch (Exception e) {
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}

	/**
	 * Produces one "none|" segment per PID entry, so the string has the same shape as a real price
	 * result.
	 */
	private void showNeedInappLogin() {
		StringBuilder pdetails = new StringBuilder();
		for (int i = 0; i < PID.length; ++i) {
			pdetails.append("none");
			pdetails.append("|");
		}
		
		Natives.SetProductPrices(pdetails.toString(), true);
	}

	/** The developer payload is not checked; every purchase is accepted. */
	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();

		return true;
	}

	private void restoreDatabase() {
		getPreferences(MODE_PRIVATE).getBoolean(DB_INITIALIZED, false);
	}

	private static final String DB_INITIALIZED = "db_initialized";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Natives is constructed before super.onCreate, presumably because GetIsCheat is consulted
		// from this point on; MapleLive must exist before the permission check, which calls
		// mLive.NPAinit.
		new Natives(getApplicationInfo());
		if ( Natives.GetIsCheat() )
			Log.v("MapleLive", "==onCreate");

		super.onCreate(savedInstanceState);
		m_NotiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mLive = new MapleLive(this);
		mLive.onCreate(savedInstanceState);
		mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
		mIabHelper.enableDebugLogging(true);
		// Setup finishes asynchronously, so a price request made soon after onCreate may still
		// find bIsInappSetup false and take the "none" path.
		mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					if (mIabHelper == null)
						return;
					else {
						if (Natives.GetIsCheat())
							Log.d(TAG, "Setup finished : bIsInappSetup = true");
						bIsInappSetup = true;
					}
				}
			}
		});
		
		// Runs last so that MapleLive and the billing helper exist when NPAinit or the permission
		// callback reaches them.
		onCheckPermission();
	}
	
    @SuppressLint("NewApi")
    public void onCheckPermission() {
        // Runtime permission checks exist only from API 23; on older devices NPAinit runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionChecking = true;
            boolean needStoragePermission = false;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                needStoragePermission = true;
            boolean needAccountPermission = false;
            if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
                needAccountPermission = true;
            // The request code records which set was asked for (0 for both, 1 for storage, 2 for
            // accounts); onRequestPermissionsResult reads it back to check the right number of
            // results. Returning here defers NPAinit to that callback.
            if (needStoragePermission || needAccountPermission) {
                if (needStoragePermission && needAccountPermission) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS}, 0);
                    return;
                } else if (needStoragePermission) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    return;
                } else if (needAccountPermission) {
                    requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 2);
                    return;
                } else {
                    return;
                }
            } else if (permissionChecking) {
                // Reached when permissions are already granted on a repeat check: the native
                // thread is restarted and the resume that was skipped while permissionChecking was
                // true is run now.
                CMThread.GetInstens().isRun = true;
                permissionChecking = false;
                onResume();
            }
            this.mLive.NPAinit();
            return;
        }
        this.mLive.NPAinit();
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.v("MapleLive", "onRequestPermissionsResult requestCode: " + requestCode);

		// request codes from 10 upward belong to the account module
		if (requestCode < 10) {
			// Code 0 needs three grants; codes 1 and 2 check only the first result; any other code
			// below 10 counts as a failure.
			boolean noFailPermission = true;

			if (requestCode == 0) {
				if (grantResults.length < 3 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
					noFailPermission = false;
				}
			} else if (requestCode == 1 || requestCode == 2) {
				if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					noFailPermission = false;
				}
			} else {
				noFailPermission = false;
			}

			// On success this mirrors the granted path of onCheckPermission: resume if it was
			// deferred, then NPAinit.
			if (noFailPermission) {
				if (permissionChecking) {
					CMThread.GetInstens().isRun = true;
					permissionChecking = false;
					onResume();
				}
				this.mLive.NPAinit();
				return;
			}

			// The native thread is paused while the dialog is shown; the cancel button closes the
			// app through CMThread.
			CMThread.GetInstens().isRun = false;
			// Strings are looked up by name at run time, so the resources permi_des, permi_conf
			// and permi_canc must exist in the package or getString will fail.
			int idDes = getResources().getIdentifier("permi_des", "string", getPackageName());
			int idConf = getResources().getIdentifier("permi_conf", "string", getPackageName());
			int idCanc = getResources().getIdentifier("permi_canc", "string", getPackageName());
			new AlertDialog.Builder(this).setMessage(getResources().getString(idDes)).setCancelable(false).setNegativeButton(getResources().getString(idCanc), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					CMThread.GetInstens().OnDestroyActivity();
				}
			}).setPositiveButton(getResources().getString(idConf), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// A new request is made only if each permission is either granted or can
						// still be asked for; once the system stops showing the prompt (rationale
						// false and not granted), asking again cannot succeed, so the app is
						// closed instead.
						if ((checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))) {
							onCheckPermission();
						} else {
							CMThread.GetInstens().OnDestroyActivity();
						}
					} else {
						onCheckPermission();
					}
				}
			}).create().show();

		} else {
			// Codes 10 and above are passed on to the account module of MapleLive without any
			// check here.
			permissionChecking = false;
			this.mLive.account.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onRestart() {
		if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onRestart");
		mLive.onRestart();
		super.onRestart();
	}

	@Override
	protected void onStart() {
		if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onStart");
		mLive.onStart();
		super.onStart();
	}

	@Override
	protected void onResume() {
		// While a permission check is pending the game resume is skipped; it is run later by an
		// explicit onResume call once permissions are granted.
		if (!permissionChecking) {
			if (Natives.GetIsCheat())
				Log.v("MapleLive", "1==onResume");
			mLive.onResume();
		} else if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "1==onResume : permissionChecking is true");
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		if (Natives.GetIsCheat())
			Log.v("MapleLive", "1==onPause");
		mLive.onPause();
		
		super.onPause();
		
		
	}

	@Override
	protected void onStop() {
		if (Natives.GetIsCheat())
			Log.v("MapleLive", "1==onStop");
		mLive.onStop();
		super.onStop();

		// Cleanup runs only when the activity is really ending, not on a plain stop such as moving
		// to the background.
		if (isFinishing()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mLive.kill();
		}
	}

	@Override
	public void onDestroy() {
		if (Natives.GetIsCheat() )
			Log.v("MapleLive", "1==onDestroy");
		mLive.onDestroy();
		super.onDestroy();

		// killNGSA runs after super.onDestroy, so it is the last step of teardown.
		mLive.killNGSA();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mLive.onTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The superclass sees the key only when MapleLive does not consume it.
		return mLive.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return mLive.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Natives.GetIsCheat())
			Log.d(TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (mIabHelper == null) {
			return;
		}

		// IabHelper claims results for its own purchase flow; any other result is passed on to
		// MapleLive.
		if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
			mLive.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Only logs, and only when Natives.GetIsCheat() is true; nothing is shown to the user.
	 */
	void complain(String message) {
		if (Natives.GetIsCheat())
			Log.e(TAG, "- Error : " + message);
	}

	/**
	 * Must be called on the UI thread with the activity still alive, since it shows a dialog at
	 * once.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);

		if (Natives.GetIsCheat())
			Log.d(TAG, "- Alert : " + message);

		bld.create().show();
	}

	@Override
	public void onNgsaEvent(int eventID) {
		mLive.onNgsaEvent(eventID);
	}

	@Override
	public void CallMarketLink() {
		String mlink = MapleLive.marketLinkStr;

		if ( Natives.GetIsCheat() )Log.v("MapleLive", "CallMarketLink : " + mlink);
		// An empty marketLinkStr falls back to a market details URI built from this app's package
		// name.
		if ( mlink.length() < 1 )
			mlink = "market://details?id=" + getPackageName();
		
		if ( Natives.GetIsCheat() )
			Log.v("MapleLive", "real CallMarketLink : " + mlink);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse(mlink));
		startActivity(intent);
	}
}
