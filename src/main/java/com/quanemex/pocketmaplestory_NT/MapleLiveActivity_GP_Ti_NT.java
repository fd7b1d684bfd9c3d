/*
 * Hosts the game activity: it passes lifecycle, input, dialog and activity-result callbacks to a
 * MapleLive instance, holds back start-up until storage and account permissions are granted, and
 * connects in-app billing through IabHelper to native code in Natives. Native code drives the
 * store through the MapleLiveStoreInfo methods, and results return through the three IabHelper
 * listener fields, which call Natives.SetProductPrices, PurchaseCB or PurchaseCB2. The query mode,
 * the last reported purchase, mPidIndex and bIsqueryInventoryAsync are shared between those calls
 * and listeners. A query must therefore set its mode before starting, and a consume uses the
 * purchase stored by an earlier report.
 */
package com.quanemex.pocketmaplestory_NT;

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

public class MapleLiveActivity_GP_Ti_NT  extends Activity 
implements MapleLiveStoreInfo, Ngsa.Listener
{
	static final String TAG = "MapleLive_inapp";
	
	public static final String AID = "com.callalin.mapleliven.gp";
	/**
	 * Product IDs in the order native code uses. getPIDString and the listeners map them to
	 * one-based indexes, so position 0 is index 1, and price strings are built in this same order.
	 */
	public static final String PID[] = {
		"com.quanemex.pocketmaplestory.google_candy8"
		,"com.quanemex.pocketmaplestory.google_candy38"
		,"com.quanemex.pocketmaplestory.google_candy158"
		,"com.quanemex.pocketmaplestory.google_candy238"
		,"com.quanemex.pocketmaplestory.google_candy398"
		,"com.quanemex.pocketmaplestory.google_candy688"
		,"com.quanemex.pocketmaplestory.google_premiumpack208"
		,"com.quanemex.pocketmaplestory.google_premiumpack68"
		,"com.quanemex.pocketmaplestory.google_premiumpack38"
	};
	public static StringBuffer TID = new StringBuffer();
	
	MapleLive mLive = null;	
	private static final String BASE64_PUBLIC_KEY = "";
	
    private static final byte[] SALT = new byte[] {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0
    };
	
    /**
     * Set when a price or owned-items query starts. It is cleared only when an owned-items round
     * finds nothing new or a query call throws, and while it is set every finished consume starts
     * another owned-items query.
     */
    private boolean bIsqueryInventoryAsync = false;
    /**
     * Becomes true only when the asynchronous IabHelper setup in onCreate succeeds. Until then
     * RequestProductPrices sends placeholder prices.
     */
    private boolean bIsInappSetup = false;
    
	private static final String DB_INITIALIZED = "db_initialized";
	
	public static NotificationManager m_NotiManager;

	
	IabHelper mIabHelper;
	
	/**
	 * -1 makes the inventory listener report prices and 0 makes it report owned purchases; any
	 * other value makes it send nothing.
	 */
	private int queryInventoryAsyncMode;
	/**
	 * Purchase last handed to native code, consumed by consumePurchase. Its token also stops the
	 * inventory listener from reporting the same purchase twice.
	 */
	private Purchase consumePurchase;
	/**
	 * While true, onResume skips mLive.onResume until the permission check passes.
	 */
	private boolean permissionChecking = false;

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
		return 0;
	}	
	/**
	 * Indexes are one-based: idx 1 gives PID[0], idx 0 or below gives null, and idx 10 or more
	 * throws.
	 */
	@Override
	public String getPIDString(int idx) {
		if(idx < 1)
			return null;
		else
			return PID[idx-1];
	}
	
	/**
	 * One-based index of the product last reported, set by the listeners; startPurchase stores its
	 * raw argument here.
	 */
	private int mPidIndex;
	/**
	 * pidindex is used as given to index PID, and that lookup is outside the try, so an
	 * out-of-range value throws to the caller. The result arrives later in
	 * mPurchaseFinishedListener, through onActivityResult with RC_REQUEST.
	 */
	@Override
	public void startPurchase(int pidindex, int candyindex, String tidstr) {
		mPidIndex = pidindex;
		if (PID[mPidIndex].length() > 0) {
			try {
				String payload = "";
				mIabHelper.launchPurchaseFlow(this, PID[mPidIndex], RC_REQUEST, 
						mPurchaseFinishedListener, payload);
			} catch (Exception e) {	
				return;
			}
			if(Natives.GetIsCheat())
				Log.v("MapleLive", "CALL PURCHASE...");
		}
	}
	
	/**
	 * The pidindex argument is ignored. The purchase consumed is whichever was last stored in
	 * consumePurchase, and the outcome arrives in mConsumeFinishedListener.
	 */
	@Override
	public void consumePurchase(int pidindex) {
		Log.d(TAG, "Server process is completed :: " + consumePurchase);
		try {
			mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);
		} catch (Exception e) {}
	}

	@Override
	public void consumePurchasePID(String pidResult) {

	}
	/**
	 * Starts a price query in mode -1, or sends placeholder prices at once if billing setup has
	 * not succeeded. Any exception clears the query flag and sends PurchaseCB(4, -1, -1).
	 */
	@Override
	public void RequestProductPrices() {
		try {
			queryInventoryAsyncMode = -1;
			bIsqueryInventoryAsync = true;
			consumePurchase = null;
			if(bIsInappSetup){
				if(Natives.GetIsCheat())
					Log.d(TAG, "RequestProductPrices : bIsInappSetup is true");
				// Passing every product ID with the first argument true asks for SkuDetails for
				// each, which the mode -1 branch of the listener reads.
				List<String> additionalSkuList = Arrays.asList(PID);
				mIabHelper.queryInventoryAsync(true, additionalSkuList, null, mGotInventoryListener);
			}else{
				if(Natives.GetIsCheat())
					Log.d(TAG, "call showNeedInappLogin");
				showNeedInappLogin();
			}
		} catch (Exception e) {	
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}	
	/**
	 * Starts an owned-items query in mode 0. Clearing consumePurchase first lets every owned
	 * product be reported again.
	 */
	@Override
	public void AlreadyPurchaseItems() {
		try {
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
	 * Builds one "none|" entry per product, so nine PID entries give "none|" nine times with a
	 * trailing separator. The true flag sets this apart from the real price report, which passes
	 * false.
	 */
	private void showNeedInappLogin(){
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < PID.length; i++){
			sb.append("none"); //Price
			sb.append("|");
		}
		Natives.SetProductPrices(sb.toString(), true);
	}
	
	private void restoreDatabase() {
		getPreferences(MODE_PRIVATE).getBoolean(DB_INITIALIZED, false);
	}
	
	
		
	/**
	 * Natives is built before GetIsCheat or MapleLive is used. Billing setup runs asynchronously,
	 * so bIsInappSetup may still be false when prices are first requested. onCheckPermission runs
	 * last and decides whether NPAinit runs now or after the permission callback.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		new Natives(this.getApplicationInfo());
		if (Natives.GetIsCheat()) Log.v("MapleLive", "==onCreate");
		 
		super.onCreate(savedInstanceState);
		
		//NPA notification
		m_NotiManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);		
		
		// npa
		mLive = new MapleLive(this);
		mLive.onCreate(savedInstanceState);
		// inapp
		mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);		
		mIabHelper.enableDebugLogging(true);

		mIabHelper.startSetup(new
				IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) 
			{
				if (result.isSuccess() && mIabHelper!=null){
					if(Natives.GetIsCheat()) Log.d(TAG, "Setup finished : bIsInappSetup = true");
					bIsInappSetup = true;
				}					
			}
		});		
		
		onCheckPermission();
	}
	
	/**
	 * Before Android M, permissions come with installation, so NPAinit runs at once. From M on,
	 * missing storage and account permissions are requested together under code 0, or alone under
	 * codes 1 and 2, and the method returns so that onRequestPermissionsResult can finish
	 * start-up.
	 */
	@SuppressLint("NewApi")
	public void onCheckPermission() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int rStorage = -1;
			int wStorage = -1;
			int accounts = -1;
			
			permissionChecking = true;
			
			wStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			rStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			accounts = checkSelfPermission(Manifest.permission.GET_ACCOUNTS);
			
			boolean needStoragePermission = false; 
			boolean needAccountPermission = false;
			
			if(wStorage != PackageManager.PERMISSION_GRANTED || rStorage != PackageManager.PERMISSION_GRANTED)
				needStoragePermission = true;
			
			if(accounts != PackageManager.PERMISSION_GRANTED) 
				needAccountPermission = true;
			
			if(needStoragePermission || needAccountPermission) {
				if(needStoragePermission && needAccountPermission) {
					requestPermissions(new String[] { 
						Manifest.permission.WRITE_EXTERNAL_STORAGE, 
						Manifest.permission.READ_EXTERNAL_STORAGE, 
						Manifest.permission.GET_ACCOUNTS }, 0);
				} else {
					if(needStoragePermission) {
						requestPermissions(new String[] { 
							Manifest.permission.WRITE_EXTERNAL_STORAGE, 
							Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
					}else if(needAccountPermission) {
						requestPermissions(new String[] { 
							Manifest.permission.GET_ACCOUNTS }, 2);
					}
				}
				return;
			}
			
			// permissionChecking was set above, so when everything is already granted this always
			// runs: it sets isRun, clears the flag and calls onResume so the skipped
			// mLive.onResume happens before NPAinit.
			if(permissionChecking) {
				CMThread.GetInstens().isRun = true;
				permissionChecking = false;
				onResume();
			}
				
			mLive.NPAinit();
		} else {
			mLive.NPAinit();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.v("MapleLive", "onRequestPermissionsResult requestCode: " + requestCode);
		// Codes below 10 are this activity's own requests. Higher codes go to mLive.account after
		// permissionChecking is cleared.
		if(requestCode < 10)
		{
			boolean bResult = true;
			switch (requestCode) {
			case 0:
				// Code 0 asked for three permissions, so all three results must be present and
				// granted; a partial result such as {granted, granted, denied} fails.
				if (grantResults.length < 3 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
					bResult = false;
				}
				break;
			case 1:
			case 2:
				if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					bResult = false;
				}
				break;
			default:
				bResult = false;
				break;
			}
	
			// On refusal isRun is cleared and a non-cancelable dialog offers a retry or quitting.
			// Its strings are looked up by resource name.
			if(!bResult) {		
				CMThread.GetInstens().isRun = false;
				
				final int permil_des = getResources().getIdentifier("permi_des", "string", getPackageName());
				final int permil_conf = getResources().getIdentifier("permi_conf", "string", getPackageName());
				final int permil_canc = getResources().getIdentifier("permi_canc", "string", getPackageName());
				
				new AlertDialog.Builder(this)
				.setMessage(getResources().getString(permil_des))
				.setCancelable(false)
				.setNegativeButton(getResources().getString(permil_canc), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						CMThread.GetInstens().OnDestroyActivity(); 
					}
				})
				.setPositiveButton(getResources().getString(permil_conf), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {		
							// A retry proceeds only if each permission is granted or can still be
							// asked for. Once the user has refused further prompts, the rationale
							// check returns false and the activity is destroyed.
							if ( (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS))
							  && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
							  && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)))
									onCheckPermission();
							else
							{
								CMThread.GetInstens().OnDestroyActivity(); 
							}
						} else  {
							onCheckPermission();
						}	
					}
				})
				.create().show();
			}
			else {
				// Completes start-up as onCheckPermission does: the held-back resume first, then
				// NPAinit.
				if(permissionChecking) {
					CMThread.GetInstens().isRun = true;
					permissionChecking = false;
					onResume();
				}
				mLive.NPAinit();
			}
		} else {
			permissionChecking = false;
			mLive.account.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		}
	}
	
	@Override
	protected void	onRestart() {
		if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onRestart");
		
		mLive.onRestart();

		super.onRestart();
	}
	
	@Override
	protected void	onStart() {
		if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onStart");
		
		mLive.onStart();
				
		super.onStart();
	}
	
	@Override
	protected void	onResume() {
		// mLive.onResume is held back during a permission check; onResume is called again once
		// permissions are granted.
		if(!permissionChecking) {
			if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onResume");
			mLive.onResume();
		}else{
			if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onResume : permissionChecking is true");
		}
		super.onResume();
	}
	
	@Override
	protected void	onPause() {
		if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onPause");
		
		mLive.onPause();

        super.onPause();
	}
	
	@Override
	protected void	onStop() {
		if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onStop");
		
		mLive.onStop();
		
		super.onStop(); 

		// Only a finishing activity resets its orientation and kills mLive; an ordinary stop keeps
		// it alive.
		if(isFinishing())
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mLive.kill();
		}	
	}

	@Override
    public void onDestroy() {
		if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onDestroy");
		
		mLive.onDestroy();
		
        super.onDestroy();
        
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
	public boolean onTouchEvent(MotionEvent ev) {
    	return mLive.onTouchEvent(ev);
    }

    /**
     * mLive sees the key first, and the framework handles it only when mLive returns false.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	if(!mLive.dispatchKeyEvent(event))
    		return super.dispatchKeyEvent(event);

    	return true;
    }
	
	@Override
    protected Dialog onCreateDialog(int id) {
		return mLive.onCreateDialog(id);
    }
	
	/**
	 * Passed to launchPurchaseFlow so handleActivityResult can recognise the purchase result.
	 */
	static final int RC_REQUEST = 10001;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(Natives.GetIsCheat()) Log.d(TAG, "MapleLiveActivity_G > onActivityResult("+requestCode+","+resultCode+","+data);
		if(mIabHelper!=null){
			// handleActivityResult returns true only for the purchase flow's own result. Any other
			// result goes to mLive.
			if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
				mLive.onActivityResult(requestCode, resultCode, data);
			}
			else {
				Log.d(TAG, "onActivityResult handled by IABUtil.");
			}
		}
	}	
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (mIabHelper == null){
				if(Natives.GetIsCheat()) Log.d(TAG, "onQueryInventoryFinished : mIabHelper is null");
				return;
			}
			// A failed query is only logged, and nothing is sent to native code.
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			// Sends one price or "none" per PID in order, so a missing SKU keeps positions
			// aligned, e.g. "p1|none|p3|...".
			if (queryInventoryAsyncMode == -1) {
				StringBuilder sb = new StringBuilder();
				for(int i =0; i < PID.length; i++){
					SkuDetails skuDetails = inventory.getSkuDetails(PID[i]);
					if(skuDetails != null){
						sb.append(skuDetails.getPrice()).append("|");
						if(Natives.GetIsCheat()) Log.d(TAG, "i = "+i+", Price = "+skuDetails.getPrice());
					}
					else{
						sb.append("none").append("|");
						if(Natives.GetIsCheat()) Log.d(TAG, "i = "+i+", sku is null");
					}
				}
				Natives.SetProductPrices(sb.toString(), false);
			} else if (queryInventoryAsyncMode == 0) {
				// Reports the first owned product whose token differs from consumePurchase, then
				// returns. When native code has it consumed, the consume listener queries again,
				// so owned items go out one per round. A round with nothing new clears the flag
				// and sends PurchaseCB(4, -1, -1).
				for (int i =0; i < PID.length; i++) {
					Purchase p = inventory.getPurchase(PID[i]);
					if (p != null && verifyDeveloperPayload(p)) {
							mPidIndex = i+1;
							// If a consume fails, the next query still lists that purchase; the
							// token check skips it instead of reporting it again.
							if(consumePurchase == null  || !consumePurchase.getToken().equals(p.getToken())){
								consumePurchase = p;
								Natives.PurchaseCB(4, 1, mPidIndex, p.getSignature(), p.getOriginalJson());
								return;
							}
					}
				}
				bIsqueryInventoryAsync = false;
				Natives.PurchaseCB(4, -1, -1, null, null);
			}
		}
	};

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			
			if (mIabHelper == null) return;
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				// Every failure goes to PurchaseCB2, whose fourth argument is 0 for response 7, 1
				// for -1005 and 2 for any other response.
				if(result.getResponse() == 7){ 
					Natives.PurchaseCB2(3, 0, -1, 0, null);
				}
				else if(result.getResponse() == -1005){ 
					Natives.PurchaseCB2(3, 0, -1, 1, null);
				}
				else{
					Natives.PurchaseCB2(3, 0, -1, 2, null);
				}
				
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}
			// Turns the SKU back into a one-based index, so PID[2] gives 3. If nothing matches,
			// mPidIndex keeps its earlier value.
			for (int i =0; i < PID.length; i++) {
				if (purchase.getSku().equals(PID[i]))	{
					mPidIndex = i+1;
					break;	
				}
			}
			// Stored so that a later consumePurchase call consumes this purchase.
			consumePurchase = purchase;
			Natives.PurchaseCB(1, 0, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
		}
	};
	
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mIabHelper == null) return;
			if (!result.isSuccess()) {
				complain("Error whoile consuming: " + result);
			}

			// The re-query runs whether or not consuming succeeded, always in mode 0, but only
			// while an inventory sequence has left bIsqueryInventoryAsync set.
			if(bIsqueryInventoryAsync){
				queryInventoryAsyncMode = 0;
				try {
					mIabHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (Exception e) {	
					return;
				}
			}	
			if(Natives.GetIsCheat()) Log.d(TAG, "End consumption flow.");
		}
	};
	
	boolean verifyDeveloperPayload(Purchase p) {
				
		String payload = p.getDeveloperPayload();
		return true;
	}	
	
	/**
	 * Only logs, and only when GetIsCheat is true; the user sees nothing.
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

	@Override
	public void onNgsaEvent(int eventID) {
		mLive.onNgsaEvent(eventID);
	}

	@Override
	public void CallMarketLink() {
		String mlink = MapleLive.marketLinkStr;

		if(Natives.GetIsCheat()) Log.v("MapleLive", "CallMarketLink : "+mlink);
		
		// An empty link falls back to this app's own store details page, built from the package
		// name.
		if(mlink.length() < 1) {
			mlink = "market://details?id="+this.getPackageName();
		}		
		if(Natives.GetIsCheat()) Log.v("MapleLive", "real CallMarketLink : "+mlink);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(mlink));
        startActivity(intent);
	}

	
	private enum Managed { MANAGED, UNMANAGED }
	
}
