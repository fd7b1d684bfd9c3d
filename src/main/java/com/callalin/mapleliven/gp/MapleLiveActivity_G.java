/*
 * Hosts the game engine: lifecycle, touch, key, dialog and activity-result events are forwarded to
 * a MapleLive instance, and the class also answers the engine's store queries and runs in-app
 * billing through IabHelper. Purchase and inventory results reach the native side through
 * Natives.PurchaseCB and Natives.SetProductPrices. The billing listeners share mutable state with
 * the engine-facing methods. consumePurchase holds the purchase last handed to the engine and
 * mPidIndex holds its one-based product index. queryInventoryAsyncMode picks price or owned-item
 * handling, and bIsqueryInventoryAsync keeps the consume-then-requery loop going.
 */
package com.callalin.mapleliven.gp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import com.callalin.skyproject.jni.Natives;

public class MapleLiveActivity_G extends Activity implements MapleLiveStoreInfo, Ngsa.Listener {
	// Debug tag, for logging
	static final String TAG = "MapleLive_inapp";

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	// Ids of the local purchase
	// 구글 플레이 콘솔에서 만들어놓은 productId를 넣는다.
	public static final String AID         = "com.callalin.mapleliven.gp";
	/**
	 * Product ids in engine order. Engine indexes are one-based, so index 1 is candy01 and index 8
	 * is premiumpack01, and the price list sent to the engine follows this same order.
	 */
	public static final String[] PID = {"com.callalin.mapleliven.gp_candy01", "com.callalin.mapleliven.gp_candy02", "com.callalin.mapleliven.gp_candy03",
										"com.callalin.mapleliven.gp_candy04", "com.callalin.mapleliven.gp_candy05", "com.callalin.mapleliven.gp_candy06", "com.callalin.mapleliven.gp_premiumpack02", "com.callalin.mapleliven.gp_premiumpack01"};	
	public static StringBuffer TID = new StringBuffer();
		
	private static final String BASE64_PUBLIC_KEY = ""	;
	// The helper object
	IabHelper mIabHelper;
	
    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0 };
	
	private enum Managed { MANAGED, UNMANAGED };

	
    public static NotificationManager m_NotiManager;

    private Purchase consumePurchase;
	
	@Override
	public String getStoreInfoString() {
		return "G";
	}
	
	@Override
	public String getAPPIDString() {
		return AID;
	}

	@Override
    public int getAppTypeVersion() {
		// Nexon Game
		return 0;
	}
	
	@Override
	public String getPIDString(int pidIndex) {
		// Indexes are one-based: 0 or below yields null, 1 returns PID[0], and anything above
		// PID.length throws.
		if(pidIndex<1)
		    return null;
		return PID[pidIndex-1];
	}
	
	private int mPidIndex = 0;
	@Override
	public void startPurchase(int pidindex, int candyindex, String tid) {
		mPidIndex = pidindex;
			
	    if( PID[mPidIndex].length() > 0 )
	    {              
	    	String payload = "";
	   			
			try {
				mIabHelper.launchPurchaseFlow(this, PID[mPidIndex], RC_REQUEST,
			       mPurchaseFinishedListener, payload);
			} catch (Exception e) {	    		
				return;
			}
		    if(Natives.GetIsCheat()) Log.v("MapleLive", "CALL PURCHASE...");
	    }
	}
	
	@Override
	public void consumePurchase(int pidindex) {
		Log.d(TAG, "Server process is completed :: " + consumePurchase);
		try {
			// Consumes whatever purchase a listener stored last, and pidindex is not used. If
			// mIabHelper is null the call throws and the empty catch absorbs it.
			mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void consumePurchasePID(String pid) {
		return;
	}
	
	private boolean bIsqueryInventoryAsync = false;

	private int queryInventoryAsyncMode = 0;  // 0: check item for consumption, -1: request price
	@Override
	public void RequestProductPrices()  {
		try {
			// Switches the inventory listener into price mode and clears the stored purchase
			// before asking for details of every PID. If the call throws, for example because
			// mIabHelper was never created, the catch sends PurchaseCB(4, -1, -1, null, null).
			queryInventoryAsyncMode = -1;
			bIsqueryInventoryAsync = true;
			consumePurchase = null;
			mIabHelper.queryInventoryAsync(true, java.util.Arrays.asList(PID), null, mGotInventoryListener);
		} catch (Exception e) {	    		
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}

	@Override
	public void AlreadyPurchaseItems() {
		try	{
			// Mode 0 walks owned items one at a time. The listener reports one purchase, the
			// engine has it consumed, and mConsumeFinishedListener queries again while
			// bIsqueryInventoryAsync is still true, until no unreported purchase remains.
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
	
	private static final String DB_INITIALIZED = "db_initialized";

	private void restoreDatabase() {
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Natives is constructed before anything else, including the GetIsCheat check on the next
		// line.
		new Natives(getApplicationInfo());
		if(Natives.GetIsCheat()) Log.v("MapleLive","==onCreate");
		super.onCreate(savedInstanceState);
		m_NotiManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		
		mLive = new MapleLive(this);
		mLive.onCreate(savedInstanceState);
		// The billing helper is created only when the nation code is not 3. Otherwise mIabHelper
		// stays null, billing calls fail into their catch blocks, and onActivityResult sends every
		// result straight to the engine.
		if (Natives.GetNationCode() != 3) {
			mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
			mIabHelper.enableDebugLogging(true);
	
			mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
					}
	
					// Have we been disposed of in the meantime? If so, quit.
					if (mIabHelper == null) return;
				}
			});
		}
	}
	
	@Override
	protected void onRestart() {
		if(Natives.GetIsCheat()) Log.v("MapleLive","1==onRestart");
		mLive.onRestart();
		super.onRestart();
	}
	@Override
	protected void onStart() {
		if(Natives.GetIsCheat()) Log.v("MapleLive","1==onStart");
		mLive.onStart();
		super.onStart();
	}
	@Override
	protected void onResume() {
		if(Natives.GetIsCheat()) Log.v("MapleLive","1==onResume");
		mLive.onResume();
		super.onResume();
	}
	@Override
	protected void onPause() {
		if(Natives.GetIsCheat()) Log.v("MapleLive","1==onPause");
		mLive.onPause();
		super.onPause();
	}
	@Override
	protected void onStop() {
		if(Natives.GetIsCheat()) Log.v("MapleLive","1==onStop");
		mLive.onStop();
		super.onStop();

		// Only a real finish, not a configuration change or a trip to the background, resets the
		// orientation request and shuts the engine down.
		if( isFinishing() ) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);  
			mLive.kill();
		}
	}
	
	
	@Override
	public void onDestroy() {
		if(Natives.GetIsCheat()) Log.v("MapleLive","1==onDestroy");
		mLive.onDestroy();
		super.onDestroy();
		
		// killNGSA runs after both the engine's and the framework's onDestroy, as the last
		// teardown step.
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
	public boolean onTouchEvent(MotionEvent e) {
		return mLive.onTouchEvent(e);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The engine sees each key first; only keys it declines get the default handling, such as
		// Back closing the activity.
		if( !mLive.dispatchKeyEvent(event) )
			return super.dispatchKeyEvent(event);
		return true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return mLive.onCreateDialog(id);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Pass on the activity result to the helper for handling
		super.onActivityResult(requestCode, resultCode, data);
		if(Natives.GetIsCheat()) Log.d(TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);
		
		// The helper claims results that belong to its purchase flow; anything it does not handle
		// goes on to the engine, and so does every result when no helper exists.
		if (mIabHelper != null) {
			if( !mIabHelper.handleActivityResult(requestCode, resultCode, data) ) {
				super.onActivityResult(requestCode, resultCode, data);
				mLive.onActivityResult(requestCode, resultCode, data);
			}
			else Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
		else mLive.onActivityResult(requestCode, resultCode, data);
	}

	/** Accepts every purchase; the developer payload is read but not checked. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

        return true;
	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// Have we been disposed of in the meantime? If so, quit.
			if (mIabHelper == null) return;
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
			}
			else {
				// Price mode builds one entry per PID in array order, each followed by a bar. If
				// only the first two products have details, the string is
				// p1|p2|none|none|none|none|none|none|, where p1 and p2 are the store's formatted
				// prices.
				if (queryInventoryAsyncMode == -1) {
			   		StringBuilder pricesList = new StringBuilder();
					// 현재가격을 string 으로 변환하여 엔진에서 줌
			    	for(int i = 0 ; i < PID.length ; i++) {
			    		SkuDetails details = inventory.getSkuDetails(PID[i]);
			    		if(details != null) {
			    			pricesList.append(details.getPrice());
			    			pricesList.append("|");
			    			if(Natives.GetIsCheat()) Log.d(TAG, "i = " + i + ", Price = " + details.getPrice());
			    		}
			    		else {
			    			pricesList.append("none");
			    			pricesList.append("|");
			    			if(Natives.GetIsCheat()) Log.d(TAG, "i = " + i + ", sku is null");
			    		}
			    	}
			    	
			    	Natives.SetProductPrices(pricesList.toString(), false);
				}
				else if (queryInventoryAsyncMode == 0){
					// pkt에서 이전에 구입한 목록을 가져와서 엔진에서 소비처리 하도록 알려준다. 
					for(int i = 0 ; i < PID.length ; i++) {
						// Reports only the first owned product, in PID order, whose token differs
						// from the stored purchase, then returns and waits for that purchase to be
						// consumed. A purchase whose token matches was already reported and is
						// skipped.
						Purchase gasPurchase = inventory.getPurchase(PID[i]);
						if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
							mPidIndex = i + 1;
							if ( consumePurchase == null || !consumePurchase.getToken().equals(gasPurchase.getToken())) {
								consumePurchase = gasPurchase;
								Natives.PurchaseCB(4, 1, mPidIndex, gasPurchase.getSignature(), gasPurchase.getOriginalJson());
								return;						
							}						
						}
					}
					// Reached when no unreported purchase is left: the loop flag is cleared and
					// the same PurchaseCB(4, -1, -1, null, null) call used by the failure paths is
					// sent.
					bIsqueryInventoryAsync = false;
					Natives.PurchaseCB(4, -1, -1, null, null);
				}
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// if we were disposed of in the meantime, quit.
			if (mIabHelper == null) return;

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				// Failed purchases are reported with PurchaseCB(3, 0, -1, ...) plus a user-facing
				// message. The response code chooses among three messages, and every code other
				// than 7 and -1005 gets the general one.
				if (result.getResponse()==7) {
					Natives.PurchaseCB(3, 0, -1, "재접속을 하여 결제 복원이 필요합니다.", null);
				}
				else if (result.getResponse()==-1005) {
					Natives.PurchaseCB(3, 0, -1, "구매를 취소하였습니다.", null);
				} else {
					Natives.PurchaseCB(3, 0, -1, "결제에 실패하였습니다.", null);
				}
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			// Maps the purchased SKU back to its one-based index, so a candy03 purchase gives
			// mPidIndex 3; an SKU missing from PID leaves mPidIndex at its earlier value.
			for(int i = 0 ; i < PID.length ; i++) {
				if(purchase.getSku().equals(PID[i])) {
					mPidIndex = i + 1;
					break;
				}
			}
			// Stored so that the engine's later consumePurchase call consumes exactly this
			// purchase.
			consumePurchase = purchase;
			Natives.PurchaseCB(1, 0, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			// if we were disposed of in the meantime, quit.
			if (mIabHelper == null) return;

			if (!result.isSuccess()) {
				complain("Error whoile consuming: " + result);
			}
			// Run for purchase history
			if (bIsqueryInventoryAsync) {
				try {
					mIabHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (Exception e) {
					return;
				}
			}
			if(Natives.GetIsCheat()) Log.d(TAG, "End consumption flow.");
		}
	};

	/**
	 * Errors go only to the log, and only when GetIsCheat is true; nothing is shown to the user.
	 */
	void complain(String message) {
		if(Natives.GetIsCheat()) Log.e(TAG, "- Error : " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		if(Natives.GetIsCheat()) Log.d(TAG, "- Alert : " + message);
		bld.create().show();
	}

	MapleLive mLive=null;
	
	@Override
	public void onNgsaEvent(int eventID) {
	    mLive.onNgsaEvent(eventID);
	    
	}

	@Override
	public void CallMarketLink()
	{
		String mlink = MapleLive.marketLinkStr;
		if(Natives.GetIsCheat()) Log.v("MapleLive", "CallMarketLink : "+ mlink);
		// An empty MapleLive.marketLinkStr falls back to the store details URI for this app's own
		// package, so the intent always carries a link.
		if ( mlink.length() < 1 ) {
			mlink = "market://details?id=" + getPackageName();
		} 
		if(Natives.GetIsCheat()) Log.v("MapleLive", "real CallMarketLink : "+ mlink);
		
		// ACTION_VIEW with the default category lets whichever installed app handles the URI
		// scheme open it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(mlink));
        startActivity(intent);
	}

}
