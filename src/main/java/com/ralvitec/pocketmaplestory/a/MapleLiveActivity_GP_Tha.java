/*
 * Hosts the game's Android activity: it passes lifecycle calls, input, dialogs and activity
 * results to a MapleLive instance, and implements MapleLiveStoreInfo so native code can drive
 * Google Play in-app billing through IabHelper. Billing setup starts asynchronously in onCreate
 * and sets bIsInappSetup when done. RequestProductPrices and AlreadyPurchaseItems set
 * queryInventoryAsyncMode before querying, and the shared mGotInventoryListener branches on that
 * mode to report either prices or owned purchases to Natives. A purchase runs from startPurchase
 * to mPurchaseFinishedListener, which stores consumePurchase; native code later calls
 * consumePurchase, whose callback may re-query inventory. On Marshmallow and later, runtime
 * permissions must be settled before mLive.NPAinit runs and before mLive.onResume is forwarded.
 */
package com.ralvitec.pocketmaplestory.a;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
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

import com.appsflyer.AppsFlyerLib;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.MapleLiveStoreInfo;
import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.gp.util.SkuDetails;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.fw.CMThread;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapleLiveActivity_GP_Tha extends Activity implements MapleLiveStoreInfo, Ngsa.Listener {
	/**
	 * Set to this in onCreate; the purchase listener checks it is non-null before sending
	 * analytics events.
	 */
	MapleLiveActivity_GP_Tha mActivity = null;
	MapleLive mLive = null;

	/**
	 * Static, so it is shared by every instance; it is filled from NOTIFICATION_SERVICE in
	 * onCreate.
	 */
	public static NotificationManager m_NotiManager = null;

	public static final String AID = "com.ralvitec.pocketmaplestory.a";
	
	/**
	 * The order of this array fixes the store indexes. Native-facing indexes are 1-based, so index
	 * 1 maps to PID[0]. Price strings and purchase callbacks follow this same order.
	 */
	public static final String[] PID = {
		 "com.ralvitec.pocketmaplestory.gcandy01" // 사탕 주머니 (1$)
		,"com.ralvitec.pocketmaplestory.gcandy02" // 사탕자루 (5$)
		,"com.ralvitec.pocketmaplestory.gcandy03" // 사탕보따리 (10$)
		,"com.ralvitec.pocketmaplestory.gcandy04" // 사탕용기 (50$)
		,"com.ralvitec.pocketmaplestory.gcandy05" // 사탕창고 (100$)
		,"com.ralvitec.pocketmaplestory.gcandy06"  // 메이플 팝콘 (1$)
		,"com.ralvitec.pocketmaplestory.gpremiumpack02" // 초보용 성장팩 (5$)
		,"com.ralvitec.pocketmaplestory.gpremiumpack01" // 하루 멸망저거너트 패키지 (1$)
		,"com.ralvitec.pocketmaplestory.gpremiumpack03" // 집중 성장 패키지 (10$)
	};	

	@Override
	public int getAppTypeVersion(){
		return 0;
	}

	@Override
	public String getPIDString(int index) {
		// Indexes below 1 give null, and index n gives PID[n-1], so 3 gives the gcandy03 ID. An
		// index above PID.length throws ArrayIndexOutOfBoundsException.
		if( index < 1 ) return null;
		else return PID[index-1];	
	}	
	/**
	 * Returns a zero-based position, unlike the 1-based index of getPIDString, so gpremiumpack02
	 * gives 6. An unknown ID gives -1.
	 */
	protected int getPIDIndex(String pID){
		for(int i=0; i<PID.length; i++){
			if( PID[i].equals(pID) ) {
				return i;
			}
		}
		return -1;
	}

	public static StringBuffer TID = new StringBuffer();

	private static final byte[] SALT = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		
	@Override
	public String getAPPIDString(){
		return AID;
	}

 	private static final String DB_INITIALIZED = "db_initialized";

	// (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    private static final String BASE64_PUBLIC_KEY = "";

    // The helper object
    IabHelper mIabHelper;

    
    // Debug tag, for logging
    static final String TAG = "MapleLive_inapp";
    
    /**
     * Called when the activity is first created. 
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {  
        // Natives is constructed with the application info before anything else. Every later
        // GetIsCheat check that gates debug logging depends on this call.
        new com.callalin.skyproject.jni.Natives(this.getApplicationInfo());
        
        if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.v("MapleLive","==onCreate");
     
        super.onCreate(savedInstanceState);
        m_NotiManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // mLive must exist before onCheckPermission runs below, because both branches of that
        // check call mLive.NPAinit.
        mLive = new MapleLive(this);
        mLive.onCreate(savedInstanceState);
        mActivity = this;

        mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);

		mIabHelper.enableDebugLogging( true );
		
		// Start setup. This is asynchronous.
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // If setup fails, bIsInappSetup stays false, so RequestProductPrices reports "none"
            // for every product through showNeedInappLogin.
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) { return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mIabHelper == null) return;
                if(com.callalin.skyproject.jni.Natives.GetIsCheat()) {
                	Log.d(TAG, "Setup finished : bIsInappSetup = true");
                }
                // 인앱 셋업이 完了되었다~~~~~
                bIsInappSetup = true;
            }
        });
        
        // Runs after MapleLive and billing are created, since its success paths call
        // mLive.NPAinit.
        onCheckPermission();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 버젼별 퍼미션		////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////		
	
	private boolean permissionChecking = false;
	
	@SuppressLint("NewApi")
	public void onCheckPermission(){		
		// Below Marshmallow, permissions are granted at install time, so control falls through to
		// NPAinit directly.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			// While this flag is true, onResume skips mLive.onResume until the permission outcome
			// is known.
			permissionChecking = true;
			// Marshmallow+
			 // 해당 권한을 가지고 있는지의 여부를 확인함.
			boolean needStoragePermission = false;
			boolean needAccountPermission = false;
			if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || 
			checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
					needStoragePermission = true;
			}

			if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED){
					needAccountPermission = true;
			}
			// The request code records which set was asked for: 0 for all three permissions, 1 for
			// storage only, 2 for accounts only. onRequestPermissionsResult uses it to know how
			// many results to check.
			if(needStoragePermission || needAccountPermission){ // 까지면~ 만약 둘중 하나라도 하지 않았다면
				// permissions ask
				if(needStoragePermission && needAccountPermission){
					requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, 
					Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.GET_ACCOUNTS }, 0 );
				} else if(needStoragePermission && !needAccountPermission){
					requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, 
					Manifest.permission.READ_EXTERNAL_STORAGE }, 1 );
				} else if(!needStoragePermission && needAccountPermission){
					requestPermissions(new String[] {Manifest.permission.GET_ACCOUNTS }, 2 );
				} 
				// Returns without NPAinit; onRequestPermissionsResult calls it once the grant
				// arrives.
				return;
			}else{ // 아닌경우는 모두 성공
				// Clearing permissionChecking before calling onResume is what lets this call reach
				// mLive.onResume, after CMThread is marked running.
				if(permissionChecking){
					CMThread.GetInstens().isRun = true;
					permissionChecking = false;
					onResume();
				}
				mLive.NPAinit();
				return;
			}
		}
		mLive.NPAinit();
	}
	// 버전 업그레이드의 권한
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.v("MapleLive","onRequestPermissionsResult requestCode: " + requestCode);
		// Codes below 10 belong to onCheckPermission. Higher codes are handed to mLive.account, so
		// account-related requests must use codes of 10 or more to avoid being taken for these.
		if(requestCode < 10){
			boolean granted = false;
			if(requestCode == 0){
				// For code 0, all three results must be granted. The length check counts a short
				// or empty result array as denial, for example one with zero entries.
				if(grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && 
				grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED){ 
					granted = true;
				}
			}else if( requestCode == 1 || requestCode == 2){
				// Codes 1 and 2 each ask for a set in which the first result is checked alone.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					granted = true;
				}
			}
			if(granted){
				if(permissionChecking){
					CMThread.GetInstens().isRun = true;
					permissionChecking = false;
					onResume();
				}

				mLive.NPAinit();
			}else{
				// On denial, CMThread stops and a non-cancelable dialog asks again. The strings
				// permi_des, permi_conf and permi_canc are found by name at runtime, so they must
				// exist in the package or getString throws Resources.NotFoundException.
				CMThread.GetInstens().isRun = false;
				int permiRes 				= getResources().getIdentifier("permi_des", "string", getPackageName());
				int permi_conf 				= getResources().getIdentifier("permi_conf", "string", getPackageName());
				int permi_canc 				= getResources().getIdentifier("permi_canc", "string", getPackageName());
				
				final AlertDialog.Builder biulder = new AlertDialog.Builder(this);
				biulder.setMessage(getResources().getString(permiRes)).setCancelable(false).setNegativeButton(getResources().getString(permi_canc), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Declining ends the activity through CMThread.
						CMThread.GetInstens().OnDestroyActivity();
					}
				}).setPositiveButton(getResources().getString(permi_conf), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
							// A permission counts as still askable if it is granted or if
							// shouldShowRequestPermissionRationale returns true. If both are false
							// for any of the three, asking again is pointless, so the activity is
							// ended.
							boolean accountsAllowed = (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS));
							boolean writeAllowed = (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE));
							boolean readAllowed = (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE));
							if(accountsAllowed && writeAllowed && readAllowed){
								onCheckPermission();
							}else{ // 해당 권한을 더이상 묻지 않도록 설정한 경우~~~~~~~
								CMThread.GetInstens().OnDestroyActivity();
							}
						}else	onCheckPermission();
					}
				});
				biulder.create().show();
			}
		}else{
			// Clears the flag so a later onResume forwards again, then lets the account code
			// handle its own result.
			permissionChecking = false;
			mLive.account.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		}
	}	

    //////////////////////////////////////////////////////////////////////////////////////////////
    // IN-APP	/////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////		
	
	public SkuDetails[] skus = null;		// 스토어에서 가격을 불러왔을 때 storeindex 별로 가격들

	// 인앱의 셋업 完了 여부
	private boolean bIsInappSetup = false;

	/**
	 * The initial value 0 equals MODE_INIT_GET_PRICES, so a query started without setting a mode
	 * runs the ownership scan.
	 */
	private int queryInventoryAsyncMode = 0;	// RequestProductPrices 에서 MODE_INIT_GET_PRICES 로 복귀할 때 사용
	private int MODE_INIT_GET_PRICES = 0;
	private int MODE_GET_PRICES = -1;
	
	// 이 값이 TRUE 이면 소비 완료 후 queryInventoryAsync 로 보유 아이템을 다시 확인
	private boolean bIsqueryInventoryAsync = false;
	/**
	 * The callbacks set this as a 1-based index and read it as skus[mPidIndex-1]. The consume and
	 * analytics steps depend on it still being correct after the asynchronous round trip.
	 */
	private int mPidIndex;
	/**
	 * Holds the purchase that consumePurchase() will consume. RequestProductPrices and
	 * AlreadyPurchaseItems reset it to null before querying.
	 */
	private Purchase consumePurchase;
	
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	        if (mIabHelper == null) {
	        	Log.d(TAG, "onQueryInventoryFinished : mIabHelper is null");
	        	return;
	        } 

	        if (result.isFailure()) {
	            complain("Failed to query inventory: " + result);
	            return;
	        }
	        
        	// Builds one pipe-terminated field per PID, such as a price followed by "|", or
        	// "none|" for a missing product. Nine products give nine fields ending in "|". The
        	// string goes to SetProductPrices with false, whereas showNeedInappLogin passes true.
        	if( queryInventoryAsyncMode == MODE_GET_PRICES) {// 불러오기

            	// 사용했던 skus 는 release 시켜준다.
        		if (skus != null ) {
        			skus = null;
        		}
        		// skus 를 새로 할당 받는다.
	        	skus = new SkuDetails[PID.length];

	        	StringBuilder sb = new StringBuilder();

	            for (int i=0;i<PID.length;i++){
	        		
	        		SkuDetails sku = inventory.getSkuDetails(PID[i]);
	        		skus[i] = sku;
					if (sku != null){
		        		sb.append(sku.getPrice()); sb.append("|");
		        		if(com.callalin.skyproject.jni.Natives.GetIsCheat()){
		        			Log.d(TAG, "i = " + i + ", Price = " + sku.getPrice());
		        		}
		        		
		        		// 가격 가져왔을 때 currency 리그레쇼해준다.
		    			AppsFlyerLib.setCurrencyCode(sku.getPriceCurrencyCode());
					}else{
						sb.append("none"); sb.append("|");
						if(com.callalin.skyproject.jni.Natives.GetIsCheat()){
		        			Log.d(TAG, "i = " + i + ", sku is null");
		        		}
					}
	            }
	        	com.callalin.skyproject.jni.Natives.SetProductPrices(sb.toString(), false);
	        } else if( queryInventoryAsyncMode == MODE_INIT_GET_PRICES) {// 아이템 보유하고 있는지 확인

	            // Scans in PID order and reports only the first owned purchase not already held in
	            // consumePurchase, then returns. Any other owned items are reported by the
	            // re-query that the consume callback starts while bIsqueryInventoryAsync is true.
	            for (int i=0;i<PID.length;i++){
	        		Purchase bought = inventory.getPurchase(PID[i]);
	        		if (bought != null && verifyDeveloperPayload(bought)){

						// 이 값이 다 쓰고난 후에 콜백까지 갔다오면서 변경 되기 때문에  storeindex 를 저장해놓는다.
						mPidIndex = (i+1);
							
						// Skips the purchase already being consumed. Without this, a purchase
						// whose consumption failed would be reported again on every re-query.
						if( consumePurchase != null && consumePurchase.getToken().equals(bought.getToken()) ){
							continue;
						}
						consumePurchase = bought;
						// Reports the owned purchase with its 1-based index, signature and
						// original JSON, so native code can process it before calling
						// consumePurchase.
						com.callalin.skyproject.jni.Natives.PurchaseCB(4, 1,
								mPidIndex, bought.getSignature(), bought.getOriginalJson());
						return;
					}
				}

				// Nothing is left to consume, so the flag is cleared to stop the consume callback
				// from re-querying. Native code then gets the same PurchaseCB(4, -1, ...) that is
				// sent on exceptions.
				bIsqueryInventoryAsync = false;

				// Consume할 삼품이 없이니까.. NO UEM 상태로 Native 로 보낸다.
				com.callalin.skyproject.jni.Natives.PurchaseCB(4, -1,
						-1, null, null);
	        }
	    }
	}; 
	
	// Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (mIabHelper == null) return;
            if (result.isFailure()) {

            	complain("Error purchasing: " + result);  
            	// Failure responses map to the fourth argument of PurchaseCB2: response 7 gives 0,
            	// -1005 gives 1, and any other response gives 2.
            	if(result.getResponse() == 7){ 
            		com.callalin.skyproject.jni.Natives.PurchaseCB2(3,0,-1,0,null);
            		
            	}else if(result.getResponse() == -1005){
            		 com.callalin.skyproject.jni.Natives.PurchaseCB2(3,0,-1,1,null);
                 } else { // 인 앱 결제 오류에 따른 결제 실패 상태 전송 >
                    com.callalin.skyproject.jni.Natives.PurchaseCB2(3,0,-1,2,null);
                 }
            	
            }else{
            	
            	if ( !verifyDeveloperPayload(purchase) ) {
            		complain("Error purchasing. Authenticity verification failed.");
            		return;
            	}

				// remember the PID index for later use
				for(int i=0; i<PID.length; i++){
					if( purchase.getSku().equals(PID[i]) ) {
						mPidIndex = i+1;
						break;
					}
				}
				// Kept so that a later consumePurchase call from native code, after server
				// processing, consumes this purchase.
				consumePurchase = purchase;
				com.callalin.skyproject.jni.Natives.PurchaseCB(1, 0,
						mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
				//어플플라이어 결제완료 전송
				if (mActivity != null){
					// Analytics run only if RequestProductPrices has already loaded details for
					// this product. The price in micros is divided by 1,000,000, so 990000 becomes
					// 0.99.
					if (skus != null && skus[mPidIndex-1] != null){
						AppsFlyerLib.setCurrencyCode(skus[mPidIndex-1].getPriceCurrencyCode());
						Map<String, Object> eventValue = new HashMap<String, Object>();
						eventValue.put("af_revenue", skus[mPidIndex-1].getPriceAmountMicros() / 1000000.0);
						eventValue.put("af_content_type", "GooglePlayStore");
						eventValue.put("af_content_id", purchase.getOrderId());
						eventValue.put("af_currency", skus[mPidIndex-1].getPriceCurrencyCode());

						AppsFlyerLib.trackEvent(mActivity, "af_purchase", eventValue);
					}
				}
				//////////////////////////////////////////////////////////////////////////////////////////////////////////
				//구글 애널리틱스 결제완료 전송
				//////////////////////////////////////////////////////////////////////////////////////////////////////////
				if (mActivity != null) {
					if (skus != null && skus[mPidIndex - 1] != null) {
						EasyTracker easyTracker = EasyTracker.getInstance(mActivity);

						String orderId = purchase.getOrderId(); // transactionid
						String affiliation = "GooglePlayStore";
						// The outer check already ensures skus is non-null here, so these
						// ternaries always take their first branch.
						double price = skus != null ? skus[mPidIndex - 1].getPriceAmountMicros() / 1000000d : 0; // cost of base item
						double shipping = 0;
						double tax = 0;
						String currencyCode = skus != null ? skus[mPidIndex - 1].getPriceCurrencyCode() : null;

						easyTracker.send(MapBuilder
										.createTransaction(orderId, affiliation, price, shipping, tax, currencyCode) // (transaction hit)
										.build()
						);

						String name = skus != null ? skus[mPidIndex - 1].getTitle() : null;// item name
						String sku = skus != null ? skus[mPidIndex - 1].getSku() : null; // product ID
						String category = "InAppBilling"; // category
						double itemPrice = price; // item price
						long quantity = 1; // purchase count
						String currencycode2 = skus != null ? skus[mPidIndex - 1].getPriceCurrencyCode() : null;

						easyTracker.send(MapBuilder
										.createItem(orderId, name, sku, category, itemPrice, quantity, currencycode2)    //  transaction hit
										.build()
						);

						// The price is cast to int, so 0.99 becomes 0 and 4.99 becomes 4.
						MapleLive.InAppPurchase(sku, 0, currencycode2, (int) price, name);
					}
				}	
			}
        }
    };
       
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        
		public void onConsumeFinished(Purchase purchase, IabResult result) {
    		if (mIabHelper == null) return;

            // A failed consume is only logged, and the flow still goes on to the re-query below.
            if (!result.isSuccess()){
                complain("Error whoile consuming: " + result);
            }                
            
            
            // The re-query runs only when RequestProductPrices or AlreadyPurchaseItems set the
            // flag. The mode is forced to the ownership scan, so the remaining owned items are
            // reported one at a time.
            if( bIsqueryInventoryAsync ){
            	queryInventoryAsyncMode = MODE_INIT_GET_PRICES;  // 아이템 보유하고 있는지 확인
            	
            	// If starting the query throws, the flow ends silently and no PurchaseCB is sent.
            	try{
					mIabHelper.queryInventoryAsync(mGotInventoryListener);
            	} catch(Exception ex) {
            		return;
            	}
            } 
            if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.d(TAG, "End consumption flow.");
        }
    };

    // /////////////////////////////////////////////////////////////////////////////
    // DB Initialisation Management
    // /////////////////////////////////////////////////////////////////////////////

    private enum Managed {MANAGED, UNMANAGED;}
    

    private void restoreDatabase() {
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        
        pref.getBoolean(DB_INITIALIZED, false);
    }
    
    @Override
    protected void onRestart() {
		if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.v("MapleLive","1==onRestart");

		// Each of these lifecycle methods notifies mLive before calling the framework's super
		// method.
		mLive.onRestart();
        super.onRestart();
    }

	@Override
	protected void onStart() 
	{
        if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.v("MapleLive","1==onStart");

		mLive.onStart();
		super.onStart();
	}
	
    @Override
    protected void onResume() {
    	// While a permission check is pending, mLive.onResume is skipped, but super.onResume
    	// always runs.
    	if( !permissionChecking){
	    	if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.v("MapleLive","1==onResume");
	        mLive.onResume();
    	}else{
    		if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.v("MapleLive","1==onResume : permissionChecking is true");
    	}
        super.onResume();

    }

	@Override
    protected void onPause() {
        if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.v("MapleLive","1==onPause");
        mLive.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.v("MapleLive","1==onStop");
		mLive.onStop();
		super.onStop();
		// Only when the activity is finishing is the orientation lock released and mLive killed.
		// An ordinary stop, such as going to the background, keeps it alive.
		if (isFinishing()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mLive.kill();
		}
	}
    
    @Override
    public void onDestroy() {
        if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.v("MapleLive","1==onDestroy");
        mLive.onDestroy();
        super.onDestroy();
        // NGSA is shut down after super.onDestroy, as the last step of teardown.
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
        // Touch handling is left entirely to mLive, including the return value.
        return mLive.onTouchEvent(event);
    }
 
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A key event that mLive does not consume falls back to the default dispatch.
        if (!mLive.dispatchKeyEvent(event))
            return super.dispatchKeyEvent(event);
        return true;
    }

    @Override
    protected Dialog onCreateDialog(int aId) {
        return mLive.onCreateDialog(aId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.d(TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);

        if (mIabHelper == null) return;

        // 인앱 결제 결과가 아니면 MapleLive 로 넘긴다.
        if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            mLive.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }
    
    @Override
    public String getStoreInfoString() {
    	return "G";
    }
    
	@Override
	public void startPurchase( int pidindex , int candyindex , String tid ) {
		// An empty developer payload is sent with each purchase.
		String payload = "";
		
		// pidindex is stored as given and used directly as the position in PID below.
		mPidIndex = pidindex;
		
		// 아이템이 유효 할 경우에만..
		if (PID[mPidIndex].length() > 0) {
			// If launching the purchase flow throws, the method returns quietly and no callback
			// reaches native code.
			try{
				mIabHelper.launchPurchaseFlow(this, 
						PID[mPidIndex], RC_REQUEST, mPurchaseFinishedListener, payload);  
			} catch(Exception ex) {
				return;
			}
			if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.v("MapleLive","CALL PURCHASE...");
		}
	}
	
	@Override
	public void consumePurchase(int storeIndex){
		// Consumes whatever the last purchase callback or inventory scan stored. It is null if a
		// query reset it and nothing has been found since.
		Log.d(TAG, "Server process is completed :: " + consumePurchase);
		try {
			mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);	// Consume Inapp item
		} catch (Exception e) {
			return;
		}
	}
	@Override
	public void consumePurchasePID(String inappPID){		
	}	
	
	@Override
	public void RequestProductPrices(){

		try {
			
			// The mode and the flag are set before the query starts, so its callback builds prices
			// and the consume callback later follows up with an ownership scan.
			queryInventoryAsyncMode = MODE_GET_PRICES; // 초기값 불러오기

			bIsqueryInventoryAsync = true;
			
			consumePurchase = null;

			// 인앱 셋업이 완료 되었을 때 		
			if (bIsInappSetup) {
				if(com.callalin.skyproject.jni.Natives.GetIsCheat()) {
					Log.d(TAG, "RequestProductPrices : bIsInappSetup is true");
				}
				List<String> itemsList = Arrays.asList(PID);
				// Asks for product details of every PID along with the inventory, which the
				// MODE_GET_PRICES branch needs.
				mIabHelper.queryInventoryAsync(true, itemsList, null, mGotInventoryListener);
			} 
			// inapp setup 이 끝나지 않았을 경우
			else {
				if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.d(TAG, "call showNeedInappLogin");
				showNeedInappLogin();
			}
		} catch (Exception ex) {

			// Any failure is reported with the same PurchaseCB(4, -1, ...) as "nothing to
			// consume", so native code always gets an answer.
			bIsqueryInventoryAsync = false;
			com.callalin.skyproject.jni.Natives.PurchaseCB(4, -1,
					-1, null, null);
			ex.printStackTrace();
		}
	}
	@Override
	public void AlreadyPurchaseItems(){
		try {
			// 아이템을 보유하고 있는지 여부는  queryInventoryAsyncMode 값으로 체크
			queryInventoryAsyncMode = MODE_INIT_GET_PRICES;  // 아이템 보유하고 있는지 확인
			
			bIsqueryInventoryAsync = true;
			
			consumePurchase = null;
			
			// 아이템 보유하고 있는지 확인
			mIabHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (Exception ex) {
			bIsqueryInventoryAsync = false;
			com.callalin.skyproject.jni.Natives.PurchaseCB(4, -1, -1, null, null);
			ex.printStackTrace();
		}
	}

	
	/**
	 * Writes one "none|" field per PID, so nine products give "none|" repeated nine times.
	 */
	private void showNeedInappLogin() {
		StringBuilder sb = new StringBuilder();
		
		for (int i=0;i<PID.length;i++){
			sb.append("none"); sb.append("|");
		}

        com.callalin.skyproject.jni.Natives.SetProductPrices(sb.toString(), true);
	}
    
    /** Verifies the developer payload of a purchase. */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        
        return true;
    }
    
    /**
     * Errors are logged only when GetIsCheat returns true; the user never sees them.
     */
    void complain(String message) {
    	if( com.callalin.skyproject.jni.Natives.GetIsCheat() ) 
    		Log.e(TAG, "- Error : " + message);
    }

    /**
     * Shows the message in a dialog whose OK button only closes it.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        if(com.callalin.skyproject.jni.Natives.GetIsCheat()) Log.d(TAG, "- Alert : " + message);        
        bld.create().show();
    }

	@Override
	public void onNgsaEvent(int eventID) {
		mLive.onNgsaEvent(eventID);
	}
	
	@Override
    public void CallMarketLink() {
		String mlink = MapleLive.marketLinkStr;
		if( com.callalin.skyproject.jni.Natives.GetIsCheat() ) Log.v("MapleLive","CallMarketLink : " + mlink );
		
		// An empty marketLinkStr falls back to a Play Store market URI built from
		// getPackageName().
		if( mlink.length() < 1 ) {
			mlink =String.format("market://details?id=%s",getPackageName());
		}
		
		if( com.callalin.skyproject.jni.Natives.GetIsCheat() ) Log.v("MapleLive","real CallMarketLink : " + mlink );
	    final Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.addCategory(Intent.CATEGORY_DEFAULT);
	    intent.setData(Uri.parse(mlink));
	    startActivity(intent);
	}
	
}
