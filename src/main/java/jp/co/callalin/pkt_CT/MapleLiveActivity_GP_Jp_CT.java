/*
 * Runs the game activity: it passes lifecycle, touch, key, dialog and activity-result events to a
 * MapleLive instance, and it implements the store interface that native code calls to buy, list
 * and consume in-app products. Native requests come in through startPurchase,
 * RequestProductPrices, AlreadyPurchaseItems and consumePurchase. Each starts an asynchronous
 * IabHelper call, and its listener reports back through Natives.SetProductPrices, PurchaseCB or
 * PurchaseCB2. The listeners share mPidIndex, consumePurchase, queryInventoryAsyncMode and
 * bIsqueryInventoryAsync, so a query's mode must be set before the query starts. On startup,
 * runtime permissions gate MapleLive.NPAinit and the resumption of CMThread.
 */
package jp.co.callalin.pkt_CT;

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

public class MapleLiveActivity_GP_Jp_CT extends Activity implements MapleLiveStoreInfo, Ngsa.Listener{

    public static final String AID = "jp.co.callalin.pkt";
    static final String TAG = "MapleLive_inapp";

    /**
     * Product ids in a fixed order. Native code refers to them by 1-based position, so index 1 is
     * maplepocket.a_candy01 and 9 is maplepocket.a_premium03. Reordering or inserting entries
     * shifts every index the native side uses, including the fields of the price string, which is
     * built in this order.
     */
    public static final String[] PID = {
            "maplepocket.a_candy01",
            "maplepocket.a_candy02",
            "maplepocket.a_candy03",
            "maplepocket.a_candy04",
            "maplepocket.a_candy05",
            "maplepocket.a_candy06",
            "maplepocket.a_premium02",
            "maplepocket.a_premium01",
            "maplepocket.a_premium03",

    };
    /**
     * Set from startPurchase's argument, then overwritten by the purchase and inventory listeners
     * with a 1-based position before being passed to PurchaseCB.
     */
    private int mPidIndex;
    public static StringBuffer TID = new StringBuffer();


    /**
     * Static, so it is replaced each time an instance of this activity runs onCreate.
     */
    public static NotificationManager m_NotiManager;

    // 인앱에 사용되는 전역변수
    final static int RC_REQUEST = 10001;
    /**
     * Created in onCreate. Every listener returns early when it is null, so callbacks that arrive
     * after it is cleared do nothing.
     */
    IabHelper mIabHelper;

    // 인앱 검증을 위한 Key
    private static final String BASE64_PUBLIC_KEY = "";

    // 솔트 값 (placeholder)
    private static final byte[] SALT = new byte[20];

    // 파라미터
    private int queryInventoryAsyncMode;
    /**
     * True while a scan for unconsumed purchases is chained through the consume listener. The
     * chain ends when a scan finds nothing or a query fails to start.
     */
    private boolean bIsqueryInventoryAsync = false;
    /**
     * Set only by the setup callback on success. RequestProductPrices checks it to decide whether
     * to send placeholder prices first.
     */
    private boolean bIsInappSetup = false;
    /**
     * The purchase waiting to be consumed. consumePurchase() consumes it, and the inventory scan
     * skips a purchase with the same token so it is not reported again.
     */
    private Purchase consumePurchase;
    /**
     * True while a permission request is pending. onResume holds back MapleLive.onResume while it
     * is set.
     */
    private boolean permissionChecking = false;

    // 프로모션 코드 관련
	private static final String DB_INITIALIZED = "db_initialized";

    /**
     * Constant identifiers reported through the store interface that MapleLive reads.
     */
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
     * Maps a 1-based native index to a product id: 1 gives PID[0]. Values below 1 give null, and
     * values above PID.length throw ArrayIndexOutOfBoundsException.
     */
    @Override
    public String getPIDString(int nIndex) {
        if(nIndex < 1) {
            return null;
        }
        return PID[nIndex-1];
    }



    /**
     * Indexes PID with pidindex as given, starting from 0. The result arrives later in
     * mPurchaseFinishedListener.
     */
    @Override
    public void startPurchase(int pidindex,int candyindex,String tid) {

        mPidIndex = pidindex;

        if(PID[mPidIndex].length() > 0)
        {

            // An exception while launching returns without any native callback, so native code
            // gets no result for this attempt.
            try {
                String payload = "";
                // The purchase screen reports back through onActivityResult, which hands results
                // with RC_REQUEST to mIabHelper.
                mIabHelper.launchPurchaseFlow(this, PID[mPidIndex],
                        RC_REQUEST,
                        mPurchaseFinishedListener,
                        payload
                );

            } catch (Exception ignored) {
                return;
            }
            if (Natives.GetIsCheat()) Log.v("MapleLive", "CALL PURCHASE...");

        }
    }


    /**
     * Ignores pidindex and consumes the purchase last stored by the purchase or inventory
     * listener. Call it only after one of them has reported through PurchaseCB.
     */
    @Override
    public void consumePurchase(int pidindex)
    {
        Log.d(TAG, "Server process is completed :: " + consumePurchase );
        try {
            mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void consumePurchasePID(String pid) {

    }


    /**
     * Mode -1 makes the inventory listener build a price string from the SKU details of every PID.
     * Clearing consumePurchase resets the token that scans skip.
     */
    @Override
    public void RequestProductPrices() {
        try {
            queryInventoryAsyncMode = -1;
            bIsqueryInventoryAsync = true;
            consumePurchase = null;
            if(bIsInappSetup) {
                List<String> skuList = Arrays.asList(PID);
                mIabHelper.queryInventoryAsync(true, skuList, null, mGotInventoryListener);
            }
            else {
                // Sends one "none|" per product, so native code still gets PID.length fields. It
                // passes the flag true, where the listener passes false.
                showNeedInappLogin();
            }
            // 쿼리
            List<String> skuList = Arrays.asList(PID);
            mIabHelper.queryInventoryAsync(true, skuList, null, mGotInventoryListener);
        }
        catch(Exception e){
            // A failure to start the query is reported as PurchaseCB(4, -1, -1, null, null), the
            // same call used when a scan finds no unconsumed purchase.
            bIsqueryInventoryAsync = false;
            Natives.PurchaseCB(4, -1,-1, null, null);
            e.printStackTrace();
        }

    }

    /**
     * Mode 0 makes the inventory listener look for owned, unconsumed purchases. Clearing
     * consumePurchase means no token is skipped on the first pass.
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
            Natives.PurchaseCB(4, -1,-1, null,null);
            e.printStackTrace();
        }
    }
    private void showNeedInappLogin() {
        StringBuilder prices = new StringBuilder();
        // With nine products the result is "none|" repeated nine times, ending in a separator.
        for ( int i=0; i<PID.length; i++ ) {
            prices.append("none");
            prices.append("|");
        }
        Natives.SetProductPrices(prices.toString(), true);
    }


    //mIabHelper.queryInventoryAsync : 상품 정보 요청에 대한 응답을 처리한다.

    //상품 정보 요청에 대한 응답을 처리하는 콜백.------------------- S
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener =
            new IabHelper.QueryInventoryFinishedListener()
            {

                // Branches on the queryInventoryAsyncMode set by whichever call started the query.
                // A failed result is only logged, so native code receives no callback in that
                // case.
                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                    // mIabHelper가 이미 제거되었을 수도 있으므로 예외처리
                    if (mIabHelper == null) return;
                    if (result.isFailure()) {
                        complain("Failed to query inventory: " + result);
                    } else {
                        // 상품 요청인지 검사
                        if(queryInventoryAsyncMode == -1)
                        {
                            // One field per PID in array order, each followed by "|". For example,
                            // if only the first two products have details, the string starts
                            // "<price1>|<price2>|none|" and has nine fields in all.
                            StringBuilder prices = new StringBuilder();
                            for ( int i=0; i<PID.length; i++ ) {
                                SkuDetails sku = inventory.getSkuDetails(PID[i]);
                                if ( sku != null ) {
                                    prices.append(sku.getPrice());
                                    prices.append("|");
                                    if (Natives.GetIsCheat()) Log.d(TAG, "i = " + i + ", Price = " + sku.getPrice());
								}
								else {
                                    prices.append("none");
                                    prices.append("|");
                                    if (Natives.GetIsCheat()) Log.d(TAG, "i = " + i + ", sku is null" );
                                }
                            }
                            Natives.SetProductPrices(prices.toString(),
                                    false);								// 상품 정보 전달
						}
						// 소비 되지 않은 아이템 요청인지 검사
                        else if(queryInventoryAsyncMode == 0)
                        {
                            // Reports the first owned product whose token differs from the last
                            // consumed one, then stops, so each scan reports at most one purchase.
                            // Native code then consumes it, and the consume listener starts the
                            // next scan until none remain.
                            for(int i=0; i<PID.length; i++)
                            {
                                Purchase p = inventory.getPurchase(PID[i]);
                                if ( p != null && verifyDeveloperPayload(p) ) {
                                    mPidIndex = i+1;

                                    // 이전에 소비를 한 아이템이면..
                                    if( consumePurchase != null && consumePurchase.getToken().equals(p.getToken()))
                                    {
                                        continue;
                                    }
                                    consumePurchase = p;

                                    // Code 4 with result 1 reports a restored purchase with its
                                    // 1-based index, signature and JSON. Because mPidIndex is i+1,
                                    // PID[0] is reported as 1.
                                    Natives.PurchaseCB(4, 1, mPidIndex, p.getSignature(), p.getOriginalJson());
                                    return;
                                }
                            }

                            // Nothing is left to report. Clearing the flag ends the chain, so the
                            // consume listener stops requerying, and native code is told with
                            // result -1.
                            bIsqueryInventoryAsync = false;
                            Natives.PurchaseCB(4, -1,-1, null, null);
						}
					}
				}
			};
    //상품 정보 요청에 대한 응답을 처리하는 콜백 E

    //결제 요청에 대한 응답을 처리하는 콜백. S
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
            new IabHelper.OnIabPurchaseFinishedListener() {

                // Failures are reported through PurchaseCB2 with code 3. On success the purchase
                // is stored for later consumption and reported through PurchaseCB with code 1.
                public void onIabPurchaseFinished(IabResult result,Purchase purchase) {

                    // mIabHelper가 이미 제거되었을 수도 있으므로 예외처리 S
                    if (mIabHelper == null) return;
                    //mIabHelper가 이미 제거되었을 수도 있으므로 예외처리 E
                    if (result.isFailure()) {
                        complain("Error purchasing: " + result);
                        // Maps the response to PurchaseCB2's fourth argument: response 7 gives 0,
                        // -1005 gives 1, and every other failure gives 2.
                        if(result.getResponse() == 7)
                        {
                            Natives.PurchaseCB2(3, 0, -1, 0, null);
                        }
                        else if(result.getResponse() == -1005)
                        {
                            Natives.PurchaseCB2(3, 0, -1, 1, null);
                        }
                        else
                        {
                            Natives.PurchaseCB2(3, 0, -1, 2, null);
                        }
                        return;
                    }
                    else
                    {
                        if (!verifyDeveloperPayload(purchase)) {
                            complain("Error purchasing. Authenticity verification failed.");
                            return;
                        }

                        // Finds the 1-based index of the bought SKU. If nothing matches, mPidIndex
                        // keeps the value startPurchase gave it. The purchase is then stored so a
                        // later consumePurchase() call consumes it.
                        for(int i=0; i<PID.length; i++)
                        {
                            if(purchase.getSku().equals(PID[i]))
                            {
                                mPidIndex = i+1;
                                break;
                            }
                        }

                        //소비 관련 S
                        consumePurchase = purchase;
						// PurchaseCB: 인앱 결제 정상 처리에 대한 콜백함수
						// original_json: JSON 원문 전달
						// signature: 시그니처데이터

                        Natives.PurchaseCB(1, 0, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
                        //소비 관련 E
                    }
                }
            };
    //결제 요청에 대한 응답을 처리하는 콜백. E
    //소비 완료에 대한 응답을 처리하는 콜백. S
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                // Logs a failed consumption but carries on either way. While a scan chain is
                // active it starts another mode-0 query, which reports the next unconsumed
                // purchase or ends the chain.
                public void onConsumeFinished(Purchase purchase,
                                              IabResult result) {

                    // mIabHelper가 이미 제거되었을 수도 있으므로 예외처리 S
                    if (mIabHelper == null) return;
                    //mIabHelper가 이미 제거되었을 수도 있으므로 예외처리 E

                    // 소비 완료 후 작업
                    if (!result.isSuccess()) {
                        complain("Error whoile consuming: " + result);
                    }

                    if(bIsqueryInventoryAsync)
                    {
                        queryInventoryAsyncMode = 0;	// 소비되지 않은 아이템이 있는지 확인하는 값
                        try
                        {
                            mIabHelper.queryInventoryAsync(mGotInventoryListener);
                        } catch (Exception e) {
                            return;
                        }
                    }

                    if (Natives.GetIsCheat()) Log.d(TAG, "End consumption flow.");
                }
            };
    //소비 완료에 대한 응답을 처리하는 콜백. E




    /** 프로모션 코드 DB 초기화 여부를 환경설정에서 읽는 메소드 */
    private void restoreDatabase() {

        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        prefs.getBoolean(DB_INITIALIZED, false);
    }

    /**
     * Natives is constructed first, before any other step here calls into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // 인앱이 로딩되는 부분 S
        new Natives(this.getApplicationInfo());
        if (Natives.GetIsCheat()) Log.v("MapleLive", "==onCreate");

        super.onCreate(savedInstanceState);

        m_NotiManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // mLive must exist before onCheckPermission, which calls mLive.NPAinit, and before any
        // lifecycle method forwards to it.
        mLive = new MapleLive(this);
        mLive.onCreate(savedInstanceState);

        mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
        mIabHelper.enableDebugLogging(true);
        // Setup finishes asynchronously. Until bIsInappSetup becomes true, RequestProductPrices
        // sends placeholder prices first, and a failed setup leaves it false.
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                }

                if (mIabHelper == null) return;
                bIsInappSetup = true;
            }
        });

        onCheckPermission();

        // 인앱이 로딩되는 부분 E
    }

    /**
     * On Android 6.0 and above, asks for whichever storage and accounts permissions are missing.
     * It uses request code 0 for both groups, 1 for storage only and 2 for accounts only, and
     * onRequestPermissionsResult branches on these codes. Below 6.0 it goes straight to NPAinit.
     */
    @SuppressLint("NewApi")
    public void onCheckPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Set before requesting, so any onResume during the request skips MapleLive.onResume.
            permissionChecking = true;
            boolean needWriteORReadPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            boolean needAccountPermission = checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED;

            if (needWriteORReadPermission || needAccountPermission) {
                if (needWriteORReadPermission && needAccountPermission) {
                    // WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, GET_ACCOUNTS 모든 권한을 체크한다.
                    requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS}, 0);
                }
                else if (needWriteORReadPermission) {
                    requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
                }
                else if (needAccountPermission) {
                    requestPermissions(new String[] { Manifest.permission.GET_ACCOUNTS }, 2);
                }

            }
            else {
                // The flag was just set true, so this branch always runs here. It marks CMThread
                // as running, clears the flag and calls onResume again so MapleLive.onResume runs
                // now.
                if( permissionChecking ) {
                    CMThread.GetInstens();
                    CMThread.isRun = true;
                    permissionChecking = false;
                    onResume();
                }
                mLive.NPAinit();

            }
        }
        else {
            mLive.NPAinit();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.v("MapleLive", "onRequestPermissionsResult requestCode: " + requestCode);

        // Codes below 10 belong to this activity's own permission requests. Higher codes go to
        // mLive.account.
        if (requestCode < 10) {
            if (requestCode == 0) {
                // Code 0 needs all three grants. Codes 1 and 2 check only the first result.
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    if( permissionChecking ) {
                        CMThread.GetInstens();
                        CMThread.isRun = true;
                        permissionChecking = false;
                        onResume();
                    }
                    mLive.NPAinit();
                    return;
                }
            }
            else if (requestCode == 1 || requestCode == 2){

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    if( permissionChecking ) {
                        CMThread.GetInstens();
                        CMThread.isRun = true;
                        permissionChecking = false;
                        onResume();
                    }
                    mLive.NPAinit();
                    return;
                }
            }

            // Any denial ends up here. CMThread is stopped, and a non-cancelable dialog built from
            // the permi_des, permi_conf and permi_canc string resources offers a retry or a close.
            CMThread.GetInstens();
            CMThread.isRun = false;

            int depID = getResources().getIdentifier("permi_des", "string", getPackageName());
            int confID = getResources().getIdentifier("permi_conf", "string", getPackageName());
            int canID = getResources().getIdentifier("permi_canc", "string", getPackageName());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(depID))
                    .setCancelable(false)
                    .setNegativeButton(getResources().getString(canID), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Cancel closes the activity through CMThread.
                            CMThread.GetInstens().OnDestroyActivity();
                            return;
                        }
                    }).setPositiveButton(getResources().getString(confID), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            // Action for 'Retry' button
                            dialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Retries only if each permission is granted or can still show a
                                // rationale. After the user chooses not to be asked again,
                                // shouldShowRequestPermissionRationale returns false, and a new
                                // request would be refused without a prompt, so the activity
                                // closes instead.
                                if( ((checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) &&
                                        (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
                                        (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))) ) {
                                    onCheckPermission();
                                }
                                else { // 다시 묻지 않음 버튼을 선택한 상태
                                    CMThread.GetInstens().OnDestroyActivity();
                                    return;
                                }
                            }
                            else {
                                onCheckPermission();
                            }
                        }
                    });

            builder.create().show();
            return;
        }
        else {
            // Requests with code 10 or above clear the pending flag and are handled by
            // mLive.account.
            permissionChecking = false;
            mLive.account.onRequestPermissionsResult(this, requestCode, permissions,grantResults);
        }
    }


    protected void onRestart()
    {
        if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onRestart");
        mLive.onRestart();
        super.onRestart();
    }
    protected void onStart()
    {
        if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onStart");
        mLive.onStart();
        super.onStart();
    }
    /**
     * While a permission request is pending, MapleLive.onResume is held back. The permission
     * handlers call onResume again after the flag clears.
     */
    protected void onResume()
    {
        if( !permissionChecking ) {
            if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onResume");
            mLive.onResume();
        }
        else {
            if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onResume : permissionChecking is true");
        }
        super.onResume();
    }
    protected void onPause()
    {
        if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onPause");
        mLive.onPause();
        super.onPause();
    }
    /**
     * When the activity is finishing, orientation is released and mLive is killed after the
     * superclass stop. A stop for backgrounding only forwards onStop.
     */
    protected void onStop()
    {
        if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onStop");
        mLive.onStop();
        super.onStop();
        if(isFinishing())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mLive.kill();
        }
    }

    /**
     * killNGSA runs last, after super.onDestroy.
     */
    public void onDestroy()
    {
        if (Natives.GetIsCheat()) Log.v("MapleLive", "1==onDestroy");
        mLive.onDestroy();
        super.onDestroy();
        mLive.killNGSA();
    }


    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return mLive.onTouchEvent(event);
    }

    /**
     * mLive gets the key first. Only keys it does not consume reach the default handling.
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if(mLive.dispatchKeyEvent(event))
            return true;

        return super.dispatchKeyEvent(event);
    }

    protected Dialog onCreateDialog(int id)
    {
        return mLive.onCreateDialog(id);
    }

    /**
     * Created in onCreate. The lifecycle, input and permission methods all use it, so none may run
     * before onCreate.
     */
    MapleLive mLive = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Natives.GetIsCheat()) Log.d(TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling S
        if (mIabHelper == null) return;
        // Purchase results go to mIabHelper, which calls mPurchaseFinishedListener. Results it
        // does not handle are forwarded to mLive.
        if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
            mLive.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
        //Pass on the activity result to the helper for handling E
    }

    // in-app 검증 작업과 관련된 것.
    boolean verifyDeveloperPayload(Purchase purchase) {
        purchase.getDeveloperPayload();
        return true;
    }

    // in-app 에러 처리 부분에 대한 메소드.
    void complain(String message) {
        // Errors are only logged, and only when GetIsCheat is true. No dialog is shown and no
        // native callback is made here.
        if (Natives.GetIsCheat()) Log.e(TAG, "- Error : " + message);
    }
    // in-app 에러 처리 부분에 대한 메소드.
    void alert(String message) {
        // Shows a dialog whose single OK button only closes it.
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        if (Natives.GetIsCheat()) Log.d(TAG, "- Alert : " + message);
        bld.create().show();
    }



    /**
     * Passes events from Ngsa to mLive unchanged.
     */
    @Override
    public void onNgsaEvent(int eventID) {
        // NGSA 셧다운 처리에 대한 응답 받기 위한 메소드.
        mLive.onNgsaEvent(eventID);
    }





    private enum Managed{
        MANAGED,
        UNMANAGED
    }
    @Override
    public void CallMarketLink()
    {
        String mlink = MapleLive.marketLinkStr;
        if (Natives.GetIsCheat()) Log.v("MapleLive", "CallMarketLink : " + mlink);
        if(mlink.length() < 1)
        {
            mlink = "market://details?id=" + getPackageName();
        }
        if (Natives.GetIsCheat()) Log.v("MapleLive", "real CallMarketLink : " + mlink);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(mlink));
        startActivity(intent);
    }
}
