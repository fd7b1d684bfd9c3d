/*
 * Hosts the game in an Android activity: it forwards lifecycle, touch, key, dialog and
 * activity-result events to a MapleLive instance, and implements MapleLiveStoreInfo so native code
 * can price, buy and consume Google Play in-app products through IabHelper. onCreate builds
 * Natives, MapleLive and IabHelper in that order, then runs a runtime permission check whose
 * permissionChecking flag holds back mLive.onResume until storage and account access are granted.
 * Store results come back through three listeners that call Natives.PurchaseCB, PurchaseCB2 or
 * SetProductPrices. queryInventoryAsyncMode decides whether an inventory result is read as prices
 * (-1) or as owned purchases (0), and consumePurchase holds the one purchase waiting to be
 * consumed.
 */
package com.callalin.pocketMapleENG.gp;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.jni.Natives;

import java.util.Arrays;
import java.util.List;

public class MapleLiveActivity_G_Eng extends Activity implements MapleLiveStoreInfo , Ngsa.Listener {

    public static final String AID = "com.callalin.pocketMapleENG.gp";
	private static final String BASE64_PUBLIC_KEY = "";

    /**
     * Product IDs in the order native code indexes them; callbacks report 1-based positions, so
     * entry 0 is reported as pid index 1 and the last entry as 9.
     */
    public static final String[] PID = {
	        "com.callalin.pocketmapleeng.gp_candy01",
	        "com.callalin.pocketmapleeng.gp_candy02",
	        "com.callalin.pocketmapleeng.gp_candy03",
	        "com.callalin.pocketmapleeng.gp_candy04",
	        "com.callalin.pocketmapleeng.gp_candy05",
	        "com.callalin.pocketmapleeng.gp_candy06",
	        "com.callalin.pocketmapleeng.gp_premiumpack02",
	        "com.callalin.pocketmapleeng.gp_premiumpack01",
	        "com.callalin.pocketmapleeng.gp_premiumpack03"	        
    };
    public static StringBuffer TID = new StringBuffer();

    MapleLive mLive = null;
	public static NotificationManager m_NotiManager;
	
	/**
	 * Holds a 1-based product index that the purchase and inventory listeners set before each
	 * Natives callback; startPurchase overwrites it with its raw argument.
	 */
	private int mPidIndex;
	/**
	 * True while an owned-purchase sweep is running; mConsumeFinishedListener queries inventory
	 * again after each consumption only while this is set.
	 */
	private boolean bIsqueryInventoryAsync = false;
	/**
	 * Set only by the IabHelper setup callback on success; until then RequestProductPrices reports
	 * every price as none.
	 */
	private boolean bIsInappSetup = false;
	/**
	 * The purchase last handed to native code, kept so consumePurchase can consume it and so the
	 * inventory sweep does not report the same token twice.
	 */
	private Purchase consumePurchase;
	/**
	 * A value of -1 makes mGotInventoryListener read SKU prices, and 0 makes it look for owned
	 * purchases.
	 */
	private int queryInventoryAsyncMode = 0;
	/**
	 * While true, onResume skips mLive.onResume so the game does not resume before permissions are
	 * settled.
	 */
	private boolean permissionChecking = false;

	// Debug tag, for logging
	static final String TAG = "MapleLive_inapp";


	private static final byte[] SALT = new byte[] {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0
	};

	// request code for the purchase flow
	static final int RC_REQUEST = 10001;

    private static final String DB_INITIALIZED = "db_initialized";
	
	IabHelper mIabHelper;
    
	@Override
    public String getStoreInfoString()
    {
        return "G";
    }
    
	@Override
	public String getAPPIDString() {
		return AID;
	}
		
	@Override
	public String getPIDString(int pindex) {
		// Maps the 1-based index used by native code onto the array: pindex 1 returns PID[0], 0 or
		// a negative value returns null, and values above 9 throw.
		if (pindex < 1) return null;
        return PID[pindex-1];
	}


	@Override
    public void startPurchase(int pidindex, int candy, String tid) {
		mPidIndex = pidindex;

        // pidindex indexes PID exactly as given, so a value outside 0 to 8 throws here, before the
        // try block; the purchase result arrives later in mPurchaseFinishedListener.
        if (PID[mPidIndex].length() > 0)
        {
            String payload = "";

            try {
                mIabHelper.launchPurchaseFlow(this, PID[mPidIndex], RC_REQUEST,
                        mPurchaseFinishedListener, payload);
            } catch (Exception e) {
                // If the helper refuses to start the flow, the request is dropped with no callback
                // to native code.
                return;
            }

            if(Natives.GetIsCheat())
                Log.v("MapleLive", "CALL PURCHASE...");
        }
    }

    @Override
    public void consumePurchase(int i) {

	    Log.d(TAG, "Server process is completed :: "+consumePurchase);
        try {
			// Consumes the purchase stored by the last listener callback whatever i is; completion
			// goes to mConsumeFinishedListener, and any exception is swallowed.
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
			// Mode -1 tells the inventory listener to build the price list instead of reporting
			// purchases.
			queryInventoryAsyncMode = -1;
			bIsqueryInventoryAsync = true;
			consumePurchase = null;
			if( bIsInappSetup ){
				if(Natives.GetIsCheat()) Log.d(TAG, "RequestProductPrices : bIsInappSetup is true");
				List<String> productList = Arrays.asList(PID);
				// Asks for SKU details of every product ID along with the owned items.
				mIabHelper.queryInventoryAsync(true, productList, null, mGotInventoryListener);
			}else{
				if(Natives.GetIsCheat()) Log.d(TAG, "call showNeedInappLogin");
				// Even before setup has finished, native code still receives a price string, with
				// every entry set to none.
				showNeedInappLogin();
			}
		} catch (Exception e) {
			// On an exception native code gets the same callback a sweep sends when it finds no
			// purchases.
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}

	@Override
	public void AlreadyPurchaseItems() {
		try{
			// Starts a sweep of owned purchases: the listener reports them one at a time, and each
			// consumption triggers the next query.
			queryInventoryAsyncMode = 0;
			bIsqueryInventoryAsync = true;
			consumePurchase = null;
			mIabHelper.queryInventoryAsync(mGotInventoryListener);
		}catch (Exception e){
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}

	private void restoreDatabase() {
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
		sp.getBoolean(DB_INITIALIZED, false);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		// Natives is created first because GetIsCheat is called on it just below and throughout
		// the activity.
		new Natives(getApplicationInfo());
		if(Natives.GetIsCheat()) Log.v("MapleLive","==onCreate");
		
        super.onCreate(savedInstanceState);
        
        m_NotiManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        mLive = new MapleLive(this);
        
		mLive.onCreate(savedInstanceState);

		// Setup runs asynchronously, so price requests made before it succeeds still find
		// bIsInappSetup false.
		mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);

		mIabHelper.enableDebugLogging(true);
		mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess() && mIabHelper != null) {
					if(Natives.GetIsCheat()) Log.d(TAG,"Setup finished : bIsInappSetup = true");
					bIsInappSetup = true;
				}
			}
		});

		// Runs after MapleLive is created, since every successful outcome of the check calls
		// mLive.NPAinit.
		onCheckPermission();
    }

	@SuppressLint("NewApi")
	public void onCheckPermission(){
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

			// Set before checking so that the onResume the system calls after onCreate holds back
			// mLive.onResume until permissions are granted.
			permissionChecking = true;

			boolean needStoragePermission = false;
			boolean needAccountPermission = false;

			// If either storage permission is missing, both are requested together.
			if(checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
				needStoragePermission = true;
			}

			if(checkSelfPermission(permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED){
				needAccountPermission = true;
			}

			// Request codes 0, 1 and 2 tell onRequestPermissionsResult how many results to expect:
			// three, the two storage permissions, or the one account permission.
			if(needStoragePermission || needAccountPermission) {
				if(needStoragePermission && needAccountPermission){
					String[] permissions = new String[] { permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE, permission.GET_ACCOUNTS } ;
					requestPermissions(permissions, 0);
				}
				else if(needStoragePermission){
					String[] permissions = new String[] { permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE  } ;
					requestPermissions(permissions, 1);
				}
				else{
					String[] permissions = new String[] { permission.GET_ACCOUNTS } ;
					requestPermissions(permissions, 2);
				}
			}
			else {
				// Once every permission is held, the game thread may run, the flag is cleared, and
				// onResume is called again so that mLive.onResume now runs.
				if(permissionChecking) {
					CMThread.GetInstens().isRun = true;
					permissionChecking = false;
					onResume();
				}
				mLive.NPAinit();
			}
		}else {
			// Before Android M permissions are granted at install, so initialization goes straight
			// on.
			mLive.NPAinit();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] premissions, int[] grantResults){
		Log.v("MapleLive", "onRequestPermissionsResult requestCode: "+requestCode);

		// Codes 0 to 9 belong to this activity's own check; other codes go to the account module
		// at the end.
		if(requestCode < 10) {

			if(requestCode == 0){
				// Code 0 asked for three permissions, so all three results must be granted.
				if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
					if( permissionChecking ) {
						CMThread.GetInstens().isRun = true;
						permissionChecking = false;
						onResume();
					}
					mLive.NPAinit();
					return;
				}
			}
			else if(requestCode == 1 || requestCode == 2) {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if( permissionChecking ) {
						CMThread.GetInstens().isRun = true;
						permissionChecking = false;
						onResume();
					}
					mLive.NPAinit();
					return;
				}
			}

			// Any denial stops the game thread and shows a dialog whose texts are string resources
			// looked up by name.
			CMThread.GetInstens().isRun = false;

			int desc = this.getResources().getIdentifier("permi_des","string",this.getPackageName());
			int con = this.getResources().getIdentifier("permi_conf","string",this.getPackageName());
			int can = this.getResources().getIdentifier("permi_canc","string",this.getPackageName());

			AlertDialog.Builder alert = new AlertDialog.Builder(this)
					.setMessage(getResources().getString(desc))
					.setCancelable(false)
					.setNegativeButton(getResources().getString(can),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Declining the dialog ends the activity through the game thread.
							CMThread.GetInstens().OnDestroyActivity();
						}
					})
					.setPositiveButton(getResources().getString(con) ,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
								// A new request is made only if each permission is either granted
								// or still eligible for a rationale; otherwise the activity is
								// closed instead of asking again.
								if( (checkSelfPermission(permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(permission.GET_ACCOUNTS)) &&
										(checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(permission.WRITE_EXTERNAL_STORAGE)) &&
										(checkSelfPermission(permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(permission.READ_EXTERNAL_STORAGE)) )
								{
									onCheckPermission();
								}
								else
								{
									CMThread.GetInstens().OnDestroyActivity();
								}
							}
							else{
								onCheckPermission();
							}
						}
					});

			alert.create().show();
		}else {
			permissionChecking = false;
			// Results for codes 10 and above belong to the account module.
			mLive.account.onRequestPermissionsResult(this, requestCode, premissions, grantResults);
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
		// Skipped during the permission check; onCheckPermission and onRequestPermissionsResult
		// call onResume again once access is granted.
		if( !permissionChecking ) {
			if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onResume");
			mLive.onResume();
		}else{
			if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onResume : permissionChecking is true");
		}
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

		// Only when the activity is really ending, and not on a configuration change, is
		// orientation released and the game killed.
		if (this.isFinishing())
		{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mLive.kill();
		}
    }
    
    @Override
    public void onDestroy() {
		if(Natives.GetIsCheat()) Log.v("MapleLive","1==onDestroy");
        mLive.onDestroy();
        super.onDestroy();	
        // NGSA is shut down last, after super.onDestroy.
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
	public boolean onTouchEvent(MotionEvent event){
    	return mLive.onTouchEvent(event);
    }
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
        // Keys go to the game first, and the default handling runs only when the game does not
        // consume the event.
        if (!mLive.dispatchKeyEvent(event))
		    return super.dispatchKeyEvent(event);
        return true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		return mLive.onCreateDialog(id);
	}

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

	private void showNeedInappLogin() {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < PID.length; i++) {
			// Adds one none entry per product, each followed by a bar, so nine products give none|
			// repeated nine times.
			sb.append("none");
			sb.append("|");
		}

		// The second argument is true here and false for real prices in mGotInventoryListener.
		Natives.SetProductPrices(sb.toString(), true);
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// Have we been disposed of in the meantime? If so, quit.
			if (mIabHelper == null) {
				Log.d(TAG, "onQueryInventoryFinished : mIabHelper is null");
				return;
			}

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			// Price mode builds one bar-separated entry per PID in order, writing none for any SKU
			// the store did not return.
			if( queryInventoryAsyncMode == -1 ){
				StringBuilder sb = new StringBuilder();
				double[] priceArr = new double[PID.length];
				String[] titleArr = new String[PID.length];
				String priceCurrency = "";

				for (int i = 0; i < PID.length; i++) {
					SkuDetails details = inventory.getSkuDetails(PID[i]);
					if ( details != null){
						sb.append(details.getPrice());
						sb.append("|");
						if (Natives.GetIsCheat())
							Log.d(TAG, "i = " + i + ", Price = " + details.getPrice());
						// Micros are converted to whole units, so 1990000 becomes 1.99; missing
						// SKUs get 0 and an empty title.
						priceArr[i] = details.getPriceAmountMicros() / 1000000.0 ;
						titleArr[i] = details.getTitle();
						// The currency passed on is taken from the last SKU found, or is empty if
						// no SKU was found.
						priceCurrency = details.getPriceCurrencyCode();

					}else{
						sb.append("none");
						sb.append("|");
						if (Natives.GetIsCheat())
							Log.d(TAG, "i = " + i + ", sku is null");
						priceArr[i] = 0;
						titleArr[i] = "";
					}
				}
				MapleLive.Set_Event_CurrentCurrency(priceCurrency);
				MapleLive.Set_Event_CurrentPrice(priceArr);
				MapleLive.Set_Event_CurrentTitle(titleArr);
				Natives.SetProductPrices(sb.toString(), false);
			}
			else if( queryInventoryAsyncMode == 0 ){

				// Owned-purchase mode reports at most one purchase per query, the first one in PID
				// order.
				for(int i=0; i < PID.length; i++) {
					Purchase purchase = inventory.getPurchase(PID[i]);
					if(purchase != null && verifyDeveloperPayload(purchase))
					{
						mPidIndex = i+1;
						// Skips the purchase already handed to native code, for example one still
						// listed because its consumption failed, so it is not reported twice.
						if( consumePurchase != null && consumePurchase.getToken().equals(purchase.getToken()) ){
							continue;
						}else{
							consumePurchase =  purchase ;
							Natives.PurchaseCB(4, 1, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
							return; //pid 1개씩만 결재처리
						}
					}
				}
				// With no new purchase left, the sweep ends and native code is told there is
				// nothing more.
				bIsqueryInventoryAsync = false;
				Natives.PurchaseCB(4, -1, -1, null, null);
			}
		}
	};


	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			if (mIabHelper == null) {
				return;
			}

			// Failures reach native code with a fourth argument of 0 for already owned, 1 for user
			// cancelled and 2 for anything else.
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				if(result.getResponse() == 7  )// 7: item already owned
					Natives.PurchaseCB2(3, 0, -1, 0, null);
				else if( result.getResponse() == -1005){ // -1005: user cancelled
					Natives.PurchaseCB2(3, 0, -1 , 1, null);
				}
				else{
					Natives.PurchaseCB2(3, 0, -1 , 2, null);
				}
				return;
			}

			if ( verifyDeveloperPayload(purchase) )
			{
				// Finds the 1-based index of the bought SKU; if no entry matches, mPidIndex keeps
				// its previous value.
				for(int i=0; i < PID.length; i++) {
					if( purchase.getSku().equals(PID[i]) ) {
						mPidIndex = i+1;
						break;
					}
				}
				MapleLive.Set_Event_CurrentOrderID(purchase.getOrderId());
				MapleLive.Set_Event_CurrentPidIndex(mPidIndex);
				MapleLive.Set_Event_CurrentSku(purchase.getSku());
				// Stored so that a later consumePurchase call consumes this purchase.
				consumePurchase =  purchase ;
				Natives.PurchaseCB(1, 0, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
			}
			else
			{
                complain("Error purchasing. Authenticity verification failed.");
			}

		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			if (mIabHelper == null) return;

			if (!result.isSuccess()) {
				complain("Error whoile consuming: " + result);
			}

			// During an owned-purchase sweep, each consumption, whether it succeeded or not,
			// starts the next inventory query, so purchases are handled one by one until none
			// remain.
			if( bIsqueryInventoryAsync ) {
				queryInventoryAsyncMode = 0;
            	try { mIabHelper.queryInventoryAsync(mGotInventoryListener); } catch (Exception e) { return; }
			}

			if(Natives.GetIsCheat()) Log.d(TAG, "End consumption flow.");
		}
	};

	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();
		return true;
	}


    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(Natives.GetIsCheat()) Log.d(TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);

		if (mIabHelper == null) return;

		// Pass on the activity result to the helper for handling
		if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {

			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
			// Only results that IabHelper does not recognise as its own purchase-flow results
			// reach the game.
			mLive.onActivityResult(requestCode, resultCode, data);

		}
		else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
	
	// NGSA에 활용되는 listener
	@Override
	public void onNgsaEvent(int eventID) {
		mLive.onNgsaEvent(eventID);
	}
	
	@Override
	public int getAppTypeVersion() {
		return 0;
	}

	@Override
	public void CallMarketLink() {

		String mlink = MapleLive.marketLinkStr;
		if(Natives.GetIsCheat()) Log.v("MapleLive", "CallMarketLink : "+mlink);
		
		// An empty market link from MapleLive falls back to the store details page for this app's
		// own package.
		if( mlink.length()<1 ){
			mlink = "market://details?id="+getPackageName();
		}
			
		if(Natives.GetIsCheat()) Log.v("MapleLive", "real CallMarketLink : "+mlink);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse(mlink));
    	startActivity(intent);
	}

	private enum Managed {
		MANAGED,
		UNMANAGED
	}
}
