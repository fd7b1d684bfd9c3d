/*
 * Runs the game's Android activity for the Google Play build, passing lifecycle, input, dialog and
 * activity-result events on to a MapleLive instance and connecting in-app billing between
 * IabHelper and native code through Natives. onCreate builds Natives, MapleLive and IabHelper,
 * starts billing setup and then runs the runtime permission check, which gates mLive.NPAinit and
 * the first MapleLive resume. Billing works as request and callback pairs: RequestProductPrices
 * and AlreadyPurchaseItems set queryInventoryAsyncMode before querying, and mGotInventoryListener
 * branches on that mode. startPurchase leads to mPurchaseFinishedListener, which keeps the receipt
 * in consumePurchase for a later consumePurchase(int) call. Results go back to native code as
 * pipe-separated price strings or as PurchaseCB and PurchaseCB2 calls.
 */
package com.ralvitec.pocketmaplestory.a_CD;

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
import android.os.Build;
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
import com.callalin.skyproject.jni.Natives;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 구글에 등록된 어플리케이션의 패키지 이름으로 꼭 바꾸어 줘야 한다.
public class MapleLiveActivity_GP_Tha_CD extends Activity implements MapleLiveStoreInfo, Ngsa.Listener {
	/**
	 * Application ID handed out by getAPPIDString.
	 */
	public final static String AID = "com.ralvitec.pocketmaplestory.a";
	
	/**
	 * Order matters: the price string sent to native code has one field per entry in this order,
	 * and the billing callbacks report a product as its position here plus one.
	 */
	public static final String[] PID = new String[] {
			"com.ralvitec.pocketmaplestory.gcandy01",
			"com.ralvitec.pocketmaplestory.gcandy02",
			"com.ralvitec.pocketmaplestory.gcandy03",
			"com.ralvitec.pocketmaplestory.gcandy04",
			"com.ralvitec.pocketmaplestory.gcandy05",
			"com.ralvitec.pocketmaplestory.gcandy06",
			"com.ralvitec.pocketmaplestory.gpremiumpack02",
			"com.ralvitec.pocketmaplestory.gpremiumpack01",
			"com.ralvitec.pocketmaplestory.gpremiumpack03" };
	
	/**
	 * Index of the current product; the billing callbacks store the matched PID position plus one,
	 * so skus[mPidIndex-1] maps back to the entry.
	 */
	private int mPidIndex;

	/**
	 * Set to this in onCreate; the purchase listener skips all analytics while it is null.
	 */
	MapleLiveActivity_GP_Tha_CD mActivity = null;
	MapleLive mLive = null;
	/**
	 * Filled only by a price query, one slot per PID in the same order, with null where the store
	 * returned no details.
	 */
	public SkuDetails[] skus = null; 
	
 	/**
 	 * Static, so it is replaced each time onCreate runs.
 	 */
 	public static NotificationManager m_NotiManager;
	
	public static StringBuffer TID = new StringBuffer();

	private static final byte[] SALT = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * True while the API 23+ permission check is pending; onResume skips mLive.onResume during
	 * that time, and the grant path clears it and calls onResume once itself.
	 */
	private boolean permissionChecking = false;
	
////////////////////////////////////////////////////////////////////////

	/**
	 * 마켓에 등록된 API Base64로 Encoding된 값(절대 입력하지 말것)
	 */
	private static final String BASE64_PUBLIC_KEY = "";

	/** 디버깅 로그를 위한 TAG 값. */
	static final String TAG = "MapleLive_inapp";
	/** RequestCode */
	static final int RC_REQUEST = 10001;
	/** SharedPreferences 키값 */
	private static final String DB_INITIALIZED = "db_initialized";
	
	/** Inapp 구매시 필요한 Helper */
	IabHelper mIabHelper;
	
	/** 현재 진행되고 있는 구매를 찾기 위해 사용 */
	private boolean bIsqueryInventoryAsync = false;
	/** Inapp 설정이 성공적으로 끝났으면 true */
	private boolean bIsInappSetup = false;
	
	/** queryInventoryAsync Call 한 모드 : 0 - 멤버 객체 consumePurchase 세팅 필요, -1 - 멤버 객체 consumePurchase 세팅 필요X */
	private int queryInventoryAsyncMode = 0;
	
	/** 결제 후 consume 할 객체 */
	private Purchase consumePurchase;

	/**
	 * Inventory Query 결과 리스너
	 * 
	 * @param result
	 *            결과, 결과 성공 유무/결과 메시지
	 * @param inventory
	 *            구매 결과, getPurchase메소드로 구매 현황 가지고 올 수 있음.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		/** Query 결과 콜백 함수 */
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			// The query is asynchronous, so the helper is checked again before any result is used.
			if(mIabHelper == null) {
				Log.d(TAG, "onQueryInventoryFinished : mIabHelper is null");
				return;
			}
			
			// On failure only a log line is written; native code gets no PurchaseCB here and
			// bIsqueryInventoryAsync keeps the value the caller set.
			if (result.isFailure()) {
				// handle error
				complain("Failed to query inventory: " + result);
				return;
			}
			// Mode -1 is set only by RequestProductPrices, which asks for SKU details rather than
			// receipts.
			if(queryInventoryAsyncMode == -1) {
				// 스토어에 등록된 상품 가격 정보를 읽어온다
				
				// skus 초기화
				if(skus != null) {
					skus = null;
				}
				// A fresh array each time, so details from an earlier query never outlive a later
				// one.
				skus = new SkuDetails[PID.length];
				
				// One field per PID, each ending in "|": the price text, or "none" when details
				// are missing, so three products with the second missing give "p1|none|p3|".
				StringBuilder builder = new StringBuilder();
				for(int i = 0; i < PID.length; ++i) {
					SkuDetails sku = inventory.getSkuDetails(PID[i]);
					skus[i] = sku;
					
					if(sku != null) {
						builder.append(sku.getPrice());
						builder.append("|");
						
						if(Natives.GetIsCheat()) {
							Log.d(TAG, "i = " + i + ", Price = " + sku.getPrice());
						}
						
						// Called for every product found, so the currency of the last found
						// product is the one left set.
						AppsFlyerLib.setCurrencyCode(sku.getPriceCurrencyCode());
					}
					else {
						builder.append("none");
						builder.append("|");
						
						if(Natives.GetIsCheat()) {
							Log.d(TAG, "i = " + i + ", sku is null");
						}
					}
				}
				
				// The second argument is false here and true in showNeedInappLogin, which sends
				// the all-"none" string when billing setup has not finished.
				Natives.SetProductPrices(builder.toString(), false);
			}
			else if(queryInventoryAsyncMode == 0) {
				// Mode 0 scans receipts in PID order and reports at most one per query.
				for(int i = 0; i < PID.length; ++i) {
					Purchase itemPurchase = inventory.getPurchase(PID[i]);
					if(itemPurchase != null) {
						if(verifyDeveloperPayload(itemPurchase)) {
							// One-based: a receipt for the first PID entry gives 1.
							mPidIndex = i+1;
							
							// A receipt whose token matches the one already held is skipped, so
							// the same receipt is never reported twice; return ends the scan after
							// reporting.
							if(consumePurchase == null || 
									consumePurchase.getToken().equals(itemPurchase.getToken()) == false) {
								consumePurchase = itemPurchase;
								Natives.PurchaseCB(4, 1, mPidIndex, itemPurchase.getSignature(), itemPurchase.getOriginalJson());
								return;
							}
						}
					}
				}
				
				// 영수증 없음 상태라 의미
				bIsqueryInventoryAsync = false;
				// No new receipt was found: the flag is cleared so the consume listener stops
				// re-querying, and native code gets the -1 result.
				Natives.PurchaseCB(4, -1, -1, null, null);
			}
		}
	};

	/**
	 * 구매 이벤트 결과 호출 리스너
	 * 
	 * @param result
	 *            결과 성공 유무/결과 메시지
	 * @param purchase
	 *            구매 결과
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		/** 구매 호출 콜백 함수 */
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	        if(mIabHelper == null) return;
	        
			if (result.isFailure()) {
				complain("Error purchasing: " + result);

				// The store response code picks the fourth PurchaseCB2 argument: 7 gives 0, -1005
				// gives 1 and any other code gives 2.
				if(result.getResponse() == 7) {
					Natives.PurchaseCB2(3, 0, -1, 0, null);
				}
				else if(result.getResponse() == -1005) {
					Natives.PurchaseCB2(3, 0, -1, 1, null);
				}
				else {
					Natives.PurchaseCB2(3, 0, -1, 2, null);
				}
				
				return;
			}
			
			// result = Success => 
			if (verifyDeveloperPayload(purchase)) {
				// If no PID matches the SKU, mPidIndex keeps whatever value it held before.
				for(int i = 0; i < PID.length; ++i) {
					if(purchase.getSku().equals(PID[i])) {
						mPidIndex = i+1;
						break;
					}
				}

				// 구매 성공을 네이티브 쪽에 알림
				consumePurchase = purchase;
				// The receipt is kept so consumePurchase(int) can consume it after native code has
				// processed this callback.
				Natives.PurchaseCB(1, 0, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());

				// Appsflyer 결제 로그 전송
				if(mActivity != null) {					
					// Analytics run only when a price query has filled skus; without it the
					// purchase is still reported to native code but not tracked.
					if(skus != null && skus[mPidIndex-1] != null) {
						AppsFlyerLib.setCurrencyCode(skus[mPidIndex-1].getPriceCurrencyCode());
						
						Map<String, Object> eventValue = new HashMap<String, Object>();
						// Prices come in micros, so 1990000 micros becomes 1.99.
						eventValue.put("af_revenue", skus[mPidIndex-1].getPriceAmountMicros()/1000000.0); // 구매 가격
						eventValue.put("af_content_type", "GooglePlayStore"); // 구매 아이템 분류 (인게임용)
						eventValue.put("af_content_id", purchase.getOrderId()); // 구매 아이템 걸러낼 ID (인게임용)
						eventValue.put("af_currency", skus[mPidIndex-1].getPriceCurrencyCode()); // 결제 화폐
						AppsFlyerLib.trackEvent(mActivity, "af_purchase", eventValue);
						
						EasyTracker tracker = EasyTracker.getInstance(mActivity);
						
						tracker.send(MapBuilder.createTransaction(
								purchase.getOrderId(), // transaction-ID
								"GooglePlayStore", // Affiliation 장소(GooglePlay,AppStore)
								skus[mPidIndex-1].getPriceAmountMicros()/1000000.0, // revenue
								0.0, // tax
								0.0, // shipping
								skus[mPidIndex-1].getPriceCurrencyCode()) // currency code
								.build());
						
						// The MapleLive.InAppPurchase call that follows casts the revenue to int,
						// so 1.99 is passed as 1.
						tracker.send(MapBuilder.createItem(
								purchase.getOrderId(), // transaction ID
								skus[mPidIndex-1].getTitle(), // name of item
								skus[mPidIndex-1].getSku(), // sku
								"InAppBilling", // Category
								skus[mPidIndex-1].getPriceAmountMicros()/1000000.0, // 가격
								1L, // 수량
								skus[mPidIndex-1].getPriceCurrencyCode()) // currency code
								.build());
						
						// 결제 이벤트 전달
						MapleLive.InAppPurchase(
								skus[mPidIndex-1].getSku(), // pid
								0, 											// 0 - GooglePlayStore
								skus[mPidIndex-1].getPriceCurrencyCode(), 	// currency
								(int)(skus[mPidIndex-1].getPriceAmountMicros()/1000000.0),	// revenue
								skus[mPidIndex-1].getTitle());				// name
					}
				}
			}
			else {
				// This path makes no native callback, so native code hears nothing about a receipt
				// that fails the check.
				complain("Error purchasing. Authenticity verification failed.");
			}
		}
	};

	/**
	 * Consume(소비) 이벤트 호출 리스너
	 * 
	 * @param purchase
	 *            구매 아이템 정보
	 * @param result
	 *            결과 성공 유무/결과 메시지
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		/** Consume(소비) 이벤트 호출 콜백 함수 */
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// if we were disposed of in the meantime, quit.
			if(mIabHelper == null) return;
			
			// A failed consume is only logged; the follow-up query below still runs.
			if (!result.isSuccess()) {
				complain("Error whoile consuming: " + result);
			}
			// While a receipt pass is active, each consume starts another mode-0 query, so
			// AlreadyPurchaseItems, PurchaseCB, consumePurchase and the query repeat until no new
			// receipt is left and the inventory listener clears the flag.
			if(bIsqueryInventoryAsync) {
				queryInventoryAsyncMode = 0;
				try {
					mIabHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (Exception e) {
					// The exception is dropped with no callback, leaving bIsqueryInventoryAsync
					// true.
					return;
				}
			}
			if(Natives.GetIsCheat()) {
				Log.d(TAG, "End consumption flow.");
			}
		}
	};

	/**
	 * 사용 가능한 가격을 설정한다.
	 * */
	public void RequestProductPrices() {
        try {
        	// Mode and flag must be set before the query starts, because the listener reads them
        	// when the result comes back.
        	queryInventoryAsyncMode = -1;
        	bIsqueryInventoryAsync = true;
        	consumePurchase = null;
        	
        	// bIsInappSetup is set asynchronously by the setup listener in onCreate; a call that
        	// arrives before setup succeeds gets the all-"none" price string instead.
        	if(bIsInappSetup) {
        		if(Natives.GetIsCheat()) {
        			Log.d(TAG, "RequestProductPrices : bIsInappSetup is true");
        		}
        		//queryInventory 호출
        		List<String> lst = Arrays.asList(PID);
        		// The first argument asks for SKU details as well as receipts, limited to the PID
        		// list.
        		mIabHelper.queryInventoryAsync(true, lst, null, mGotInventoryListener);
        	}
        	else {
        		if(Natives.GetIsCheat()) {
        			Log.d(TAG, "call showNeedInappLogin");
        		}
        		// 결제 준비가 안 되었으므로 가격을 모두 none으로 설정
            	showNeedInappLogin();
        	}
        } catch(Exception e) {
			// Any exception sends native code the same "no receipt" callback that the mode-0 path
			// sends.
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		} 
	}
	
	/**
	 * 기존에 처리되지 않은 구매 아이템들을 처리한다.
	 * */
	public void AlreadyPurchaseItems() {
		try {
			// Clearing consumePurchase means the first owned receipt found is reported even if it
			// was reported before.
			queryInventoryAsyncMode = 0;
			bIsqueryInventoryAsync = true;
			consumePurchase = null;
			// Unlike RequestProductPrices, this does not check bIsInappSetup; a failure to query
			// lands in the catch block.
			mIabHelper.queryInventoryAsync(mGotInventoryListener);
		} catch(Exception e) {
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}

	/**
	 * 해당 프로덕트 PID에 해당하는 아이템 구매 시작
	 * 
	 * @param pidIndex
	 *            구매할 PID 인덱스
	 */
	public void startPurchase(int pidIndex, int candy, String tid) {
		mPidIndex = pidIndex;
		
		if(PID[mPidIndex].length() > 0) {
			// 구매 플로우 호출 및 리스너 설정
			try {
				String purchaseType = "";
				// The result comes back through onActivityResult with RC_REQUEST, which hands it
				// to IabHelper and from there to mPurchaseFinishedListener; candy and tid are not
				// used here.
				mIabHelper.launchPurchaseFlow(this, PID[mPidIndex], RC_REQUEST, mPurchaseFinishedListener, purchaseType);
			} catch(Exception e) {
				// A launch failure is dropped with no log and no native callback.
				return;
			}
				
			if(Natives.GetIsCheat()) {
				Log.v("MapleLive", "CALL PURCHASE...");
			}
		}
	}
	
	/**
	 * 서버 처리가 완료되어지면 영수증을 소비한다.
	 * 
	 * @param pidIndex
	 *            처리된 PID 인덱스
	 */
	public void consumePurchase(int pidIndex) {
		// 소비(Consume) 호출 - 서버에서 검증이 되었다면 아래 procedure를 invoke 한다. 
		Log.d(TAG, "Server process is completed :: " + consumePurchase);
		try {
			// Consumes whatever consumePurchase holds, set by the last purchase or inventory
			// callback; pidIndex is not read.
			mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);
		} catch (Exception e) {
			return;
		}
	}
	
	// 이 스토어에서는 사용하지 않음
	public void consumePurchasePID(String pid) {
	}
	
	/**
	 * Zero-based position in PID, or -1 when the ID is absent.
	 */
	protected int getPIDIndex(String pid) {
		for(int i = 0; i < PID.length; ++i) {
			if(PID[i].equals(pid)) return i;
		}
		return -1;
	}
	
	@Override
	public String getAPPIDString() {
		return AID;
	}
	
	@Override
	public int getAppTypeVersion() {
		return 0;
	}
	
	@Override
	public String getPIDString(int idx) {
		// idx is one-based: 1 returns the first entry, while 0 or a negative value returns null.
		if(idx < 1) return null;
		return PID[idx-1];
	}
	
	@Override
	public String getStoreInfoString() {
		return "G";
	}
	
////////////////////////////////////////////////////////////////////

	private void showNeedInappLogin() {
    	// Same shape as the query result, one "none|" per PID, so native code always gets as many
    	// fields as there are products.
    	StringBuilder builder = new StringBuilder();
		for(int i = 0; i < PID.length; ++i) {
			builder.append("none");
			builder.append("|");
		}
		Natives.SetProductPrices(builder.toString(), true);
	}

	/**
	 * 데이터 베이스 복원
	 * */
	private void restoreDatabase() {
		SharedPreferences p = getPreferences(MODE_PRIVATE);
		boolean databaseInitialized = p.getBoolean(DB_INITIALIZED, false);
	}

	/**
	 * 액티비티 생성
	 * 
	 * @param savedInstanceState
	 *            저장된 상태
	 */
	public void onCreate(Bundle savedInstanceState) {
		// Natives is built first because every later GetIsCheat call depends on it.
		new Natives(this.getApplicationInfo());
		
		if(Natives.GetIsCheat()) { Log.v("MapleLive", "==onCreate"); }

		super.onCreate(savedInstanceState);

        m_NotiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        mLive = new MapleLive(this);
        // MapleLive must exist before onCheckPermission, which calls mLive.NPAinit.
        mLive.onCreate(savedInstanceState);
		
		mActivity = this;

		// 구글에 등록된 Base64 Encoding 코드를 넣어 주어야 한다.
		mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);

		mIabHelper.enableDebugLogging(true);
		
		// Setup is asynchronous; bIsInappSetup becomes true only on success and stays false on
		// failure.
		mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if(result.isSuccess() && mIabHelper != null) {
					if(Natives.GetIsCheat()) {
						Log.d(TAG, "Setup finished : bIsInappSetup = true");
					}					
					bIsInappSetup = true;
				}
			}
		});
		// 구글 권한 요청
		onCheckPermission();
	}
	
	// 구글 권한 요청
	@SuppressLint("NewApi")
	public void onCheckPermission() {

		// Below API 23 permissions are granted at install, so initialisation goes straight to
		// NPAinit.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			permissionChecking = true;
			boolean needStoragePermission = false;
			boolean needAccountPermission = false;
			// 외장 읽기/쓰기 권한
			if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				needStoragePermission = true;
			}
			// 구글 계정 불러오기 권한
			if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
				needAccountPermission = true;
			}
			
			// All granted: the flag was just set, so this starts the CMThread loop, clears the
			// flag and calls onResume so the skipped mLive.onResume runs now.
			if(!needStoragePermission && !needAccountPermission) {
				if(permissionChecking) {
					CMThread.GetInstens().isRun = true;
					permissionChecking = false;
					onResume();
				}
				
				mLive.NPAinit();
			}
			else {
				// 두 권한 모두 없다면
				if(needStoragePermission && needAccountPermission) {
					// Request codes 0, 1 and 2 tell onRequestPermissionsResult which set was asked
					// for and how many grants to expect: three for 0 and one for the others.
					requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS }, 0);
				}
				else if(needStoragePermission) {
					requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
				}
				else if(needAccountPermission) {
					requestPermissions(new String[] { Manifest.permission.GET_ACCOUNTS }, 2);
				}
			}
		}
		else {
			mLive.NPAinit();
		}
	}
	
	// 모든 권한 확인 후 mLive.NPAinit() 함수를 호출
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.v("MapleLive", "onRequestPermissionsResult requestCode: " + requestCode);
		
		// 콜백 되어야 하는 요청은 9를 넘어가는 값
		if(requestCode < 10) {
			boolean failed = false;
			
			if(requestCode == 0) {
				// Code 0 needs all three grants; a shorter result array, such as an empty one,
				// counts as failure.
				if(grantResults.length < 3 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) failed = true;
			}
			else if(requestCode == 1) {
				if(grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) failed = true;
			}
			else if(requestCode == 2) {
				if(grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) failed = true;
			}
			else {
				// An unknown code below 10 is treated as a failure.
				failed = true;
			}
			
			// 에러 범위가 아니라면
			if(!failed) {
				// 초기화 진행
				if(permissionChecking) {
					CMThread.GetInstens().isRun = true;
					permissionChecking = false;
					onResume();
				}
				
				mLive.NPAinit();
				
				return;
			}
		}
		else {
			permissionChecking = false;
			mLive.account.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
			return;
		}
		
		// On failure the game loop is stopped before the explanation dialog appears.
		CMThread.GetInstens().isRun = false;
		
		// 권한 획득 실패 시 안내 팝업
		int resid = getResources().getIdentifier("permi_des", "string", this.getPackageName());
		int confid = getResources().getIdentifier("permi_conf", "string", this.getPackageName());
		int cancid = getResources().getIdentifier("permi_canc", "string", this.getPackageName());
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(this.getResources().getString(resid)).setCancelable(false)
		.setNegativeButton(this.getResources().getString(cancid), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				// Cancel ends the activity through CMThread.
				CMThread.GetInstens().OnDestroyActivity();
			}
		})
		.setPositiveButton(this.getResources().getString(confid), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// A new request is made only if each permission is granted or can still be
					// asked about; when the user has chosen not to be asked again,
					// shouldShowRequestPermissionRationale is false and the activity is closed
					// instead of repeating a request that cannot succeed.
					if((checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) && 
							(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) && 
							(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))) {
						onCheckPermission();
					}
					else {
						CMThread.GetInstens().OnDestroyActivity();
					}
				}
				else {
					onCheckPermission();
				}
			}
		});
		alert.create().show();
	}
	
	@Override
	protected void onRestart() {
		if(Natives.GetIsCheat()) { Log.v("MapleLive", "1==onRestart"); }
		
		mLive.onRestart();
		super.onRestart();
	}

	@Override
	protected void onStart() {
		if(Natives.GetIsCheat()) { Log.v("MapleLive", "1==onStart"); }
		
		mLive.onStart();
		super.onStart();
	}

	@Override
	protected void onResume() {
		// While permissions are pending, MapleLive is not resumed, but super.onResume always runs
		// as the framework requires.
		if(!permissionChecking) {
			if(Natives.GetIsCheat()) { Log.v("MapleLive", "1==onResume"); }
			mLive.onResume();
		}
		else {
			if(Natives.GetIsCheat()) { Log.v("MapleLive", "1==onResume : permissionChecking is true"); }
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if(Natives.GetIsCheat()) { Log.v("MapleLive", "1==onPause"); }
		mLive.onPause();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		if(Natives.GetIsCheat()) {
			Log.v("MapleLive", "1==onStop");
		}
		
		mLive.onStop();
		super.onStop();
		
		// Orientation is reset and MapleLive killed only when the activity is really finishing,
		// not when it is merely stopped.
		if(isFinishing()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mLive.kill();
		}
	}

	@Override
	public void onDestroy() {
		if(Natives.GetIsCheat()) {
			Log.v("MapleLive", "1==onDestroy");
		}
		
		mLive.onDestroy();
		super.onDestroy();
		// killNGSA runs after super.onDestroy, as the last step of teardown.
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
	public boolean dispatchKeyEvent (KeyEvent event) {
		// MapleLive gets the first chance at the key, and default handling runs only if it
		// declines.
		return mLive.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return mLive.onCreateDialog(id);
	}
	
	// 구글 인앱 결제 전용 콜백 함수
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		if(Natives.GetIsCheat()) { Log.d(TAG, "MapleLiveActivity_G > onActivityResult("+ requestCode + "," + responseCode + "," + intent); }
		
		// Billing results go to IabHelper first; only results it does not claim are passed on to
		// MapleLive.
		if (mIabHelper == null) {
			return;
		}
		// Pass on the activity result to the helper for handling
		else if (!mIabHelper.handleActivityResult(requestCode, responseCode,
				intent)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to inapp
			// billing...
			super.onActivityResult(requestCode, responseCode, intent);
			mLive.onActivityResult(requestCode, responseCode, intent);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onNgsaEvent(int aEvent) {
		// NGSA events are passed to MapleLive unchanged.
		mLive.onNgsaEvent(aEvent);
	}

	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		
		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		// 필요시 구현함.
		return true;
	}

	void complain(String message) {
		// Errors are logged only when GetIsCheat is true; the user never sees them.
		if(Natives.GetIsCheat()) {
			Log.e(TAG, "- Error : " + message);
		}
	}

	/**
	 * Unlike complain, this always shows a dialog, and logs only when GetIsCheat is true.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		if(Natives.GetIsCheat()) {
			Log.d(TAG, "- Alert : " + message);
		}
		bld.create().show();
	}

	/**
	 * 구글스토어 업데이트 Link 호출
	 */
	public void CallMarketLink() {
		String mlink = MapleLive.marketLinkStr;

		if(Natives.GetIsCheat()) {
			Log.v("MapleLive", "CallMarketLink : " + mlink);
		}

		// An empty marketLinkStr falls back to a market details URI built from this app's own
		// package name.
		if (mlink.length() < 1) {
			mlink = "market://details?id=" + getPackageName();
		}

		if(Natives.GetIsCheat()) {
			Log.v("MapleLive", "real CallMarketLink : " + mlink);
		}

		// 구글스토어 업데이트 Link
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
