/*
 * Hosts the MapleLive game object, forwards lifecycle, touch, key, dialog and activity-result
 * events to it, and connects Google Play in-app billing (IabHelper) to native callbacks in
 * Natives. onCreate starts billing setup, which sets bIsInappSetup. RequestProductPrices or
 * AlreadyPurchaseItems then chooses queryInventoryAsyncMode and queries inventory. The inventory
 * listener either sends a price string or passes one unconsumed purchase to native code. When
 * native code later calls consumePurchase, the consume listener queries again, so owned items are
 * passed on one at a time until PurchaseCB(4, -1, ...) reports that none remain. On API 23+,
 * mLive.NPAinit runs only once storage and account permissions are granted.
 */
package com.quanemex.pocketmaplestory_UP;

import android.Manifest;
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

/**
 * The MapleLiveStoreInfo methods return fixed values: store "G", AID and app type version 0. Ngsa
 * events are passed straight to mLive.
 */
public class MapleLiveActivity_GP_Ti_UP extends Activity implements MapleLiveStoreInfo, Ngsa.Listener {

    /**
     * Set true by onCheckPermission on API 23+ and cleared once every permission is granted or a
     * request code of 10 or more comes back. While it is true, onResume skips mLive.onResume.
     */
    private boolean permissionChecking = false;
    static final String TAG = "MapleLive_inapp";
    public static final String AID = "com.quanemex.pocketmaplestory";
    /**
     * The array index is 0-based, but the index given to native code is 1-based: the listeners
     * report PID[i] as i+1, and getPIDString(1) returns PID[0]. The order also fixes the field
     * order of the price string.
     */
    public static final String[] PID = { AID+".google_candy8", AID+".google_candy38", AID+".google_candy158", AID+".google_candy238",
        AID+".google_candy398", AID+".google_candy688", AID+".google_premiumpack208",
        AID+".google_premiumpack68", AID+".google_premiumpack38"
    };
    /**
     * startPurchase sets this from its argument, and the listeners set it to i+1. It is passed to
     * Natives.PurchaseCB as the product index.
     */
    private int mPidIndex;
    public static StringBuffer TID = new StringBuffer();
    public static NotificationManager m_NotiManager;

    static final int RC_REQUEST = 10001;
    /**
     * -1 selects the price-report branch of mGotInventoryListener, and 0 selects the
     * owned-purchase branch. Any other value makes that listener do nothing.
     */
    private int queryInventoryAsyncMode;
    /**
     * Set true whenever a query starts. While it is true, every finished consume triggers another
     * mode-0 query. It is cleared when a mode-0 query finds no unreported purchase or when
     * starting a query throws.
     */
    private boolean bIsqueryInventoryAsync = false;
    /**
     * Set only by a successful setup callback. While it is false, RequestProductPrices reports
     * every product as "none" instead of querying.
     */
    private boolean bIsInappSetup = false;

    private static final String DB_INITIALIZED = "db_initialized";
    MapleLive mLive = null;
    // The helper object
    IabHelper mIabHelper;
    /**
     * The purchase last passed to native code and waiting to be consumed. Each query start resets
     * it to null, so the first owned purchase found is always reported.
     */
    private Purchase consumePurchase;
    private static final String BASE64_PUBLIC_KEY = "";

    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0 };



    private enum Managed {
        MANAGED, UNMANAGED
    }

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

    @Override
    public String getPIDString(int pidIndex) {
        if( pidIndex < 1) {
            return null;
        }
        return PID[pidIndex-1];
    }

    /**
     * 구매 시작시 호출됨. (구매 시작) (inapp)
     */
    @Override
    public void startPurchase(int pidindex, int candyindex, String tid) {
        mPidIndex = pidindex;

        if(PID[mPidIndex].length()>0) {
            /** in-app : 구매 시작 */
            try {
                String payload = "";
                mIabHelper.launchPurchaseFlow(this, PID[mPidIndex], RC_REQUEST,
                    mPurchaseFinishedListener, payload);
            } catch (final Exception e) {
                return;
            }

            if(Natives.GetIsCheat()) {
                Log.v("MapleLive", "CALL PURCHASE...");
            }
        }
    }

    /**
     * 아이템 구매 후 소모 요청 (인증 완료 후) (inapp)
     */
    @Override
    public void consumePurchase(int pidindex) {
        Log.d(TAG, "Server process is completed :: " + consumePurchase);
        try {
            mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void consumePurchasePID(String pid) {
        
    }

    /**
     * 구매 가능한 상품의 가격 정보 요청 (inapp)
     */
    @Override
    public void RequestProductPrices() {
        try {
            queryInventoryAsyncMode = -1;
            bIsqueryInventoryAsync = true;
            consumePurchase = null;

            if (bIsInappSetup) {
                if (Natives.GetIsCheat())
                    Log.d(TAG, "RequestProductPrices : bIsInappSetup is true");

                List<String> additionalSkuList = Arrays.asList(PID);
                mIabHelper.queryInventoryAsync(true, additionalSkuList, null, mGotInventoryListener);
            } else {
                if(Natives.GetIsCheat()) {
                    Log.d(TAG, "call showNeedInappLogin");
                }
                // Before setup succeeds, native code still gets a full price string, with every
                // field "none" and the flag true.
                showNeedInappLogin();
            }

        } catch (Exception e) {

            bIsqueryInventoryAsync = false;

            // A query that fails to start is reported to native code the same way as "no owned
            // items left".
            Natives.PurchaseCB(4, -1, -1, null, null);
            e.printStackTrace();
        }
    }

    /**
     * 소모 되지 않은 상품 조회 (inapp)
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

    /** in-app */
    // queryInventoryAsync call back
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            // When the helper is gone or the query failed, the listener returns without any native
            // callback. Apart from logging, native code hears nothing.
            if (mIabHelper == null) {
                Log.d(TAG, "onQueryInventoryFinished : mIabHelper is null");
                return;
            }

            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            /**
             * Mode -1 reports prices; mode 0 looks for owned items, checking
             * each purchase with verifyDeveloperPayload().
             */
            if (queryInventoryAsyncMode == -1) {
                // Writes one field per PID in array order, each followed by "|". For example, if
                // only the first two of the nine SKUs have details, the string is
                // "price|price|none|none|none|none|none|none|none|".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < PID.length; i++) {
                    SkuDetails skudetails = inventory.getSkuDetails(PID[i]);
                    if (skudetails != null) {
                        sb.append(skudetails.getPrice());
                        sb.append("|");

                        if (Natives.GetIsCheat())
                            Log.d(TAG, "i = " + i + ", Price = "
                                + skudetails.getPrice());
                    } else {
                        sb.append("none");
                        sb.append("|");

                        if (Natives.GetIsCheat())
                            Log.d(TAG, "i = " + i + ", sku is null");
                    }

                }
                Natives.SetProductPrices(sb.toString(), false);

            } else if (queryInventoryAsyncMode == 0) {
                Purchase purchase = null;
                // Reports only the first purchase whose token differs from the stored
                // consumePurchase, then returns with bIsqueryInventoryAsync still true. The
                // consume listener will then query again for the next item. Comparing tokens stops
                // a purchase that is still listed after a consume from being reported twice.
                for (int i = 0; i < PID.length; i++) {

                    purchase = inventory.getPurchase(PID[i]);

                    if (purchase != null
                        && verifyDeveloperPayload(purchase)) {
                        mPidIndex = i + 1;
                        if (consumePurchase == null
                            || !consumePurchase.getToken().equals(
                            purchase.getToken())) {
                            consumePurchase = purchase;

                            // int index, int status, int pidindex,
                            // String signature, String receipt
                            String signature = purchase.getSignature();
                            String receipt = purchase.getOriginalJson();
                            Natives.PurchaseCB(4, 1, mPidIndex, signature, receipt);

                            // Native로 넘김
                            return;
                        }


                    }

                }

                // consume 이 끝나고 queryInventory한 결과 아이템이 없는 경우
                bIsqueryInventoryAsync =false;
                // Reached only when every owned purchase has been handed over, or none exists.
                // This ends the restore chain.
                Natives.PurchaseCB(4, -1, -1, null, null);

            }
        }
    };

    // purchase call back
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mIabHelper == null)
                return;

            if (result.isFailure()) {
                complain("Error purchasing: " + result);

                // Failures are mapped to the fourth PurchaseCB2 argument: a user cancel (-1005)
                // gives 1, response 7 gives 0, and any other response gives 2.
                if (result.getResponse() == -1005) { // IBABHELPER_USER_CANCELLED=-1005
                    Natives.PurchaseCB2(3, 0, -1, 1,null);
                } else if (result.getResponse() == 7) { // response 7: item already owned
                    // ANDROID_RESULT_DIFFERENT_USER = 0
                    Natives.PurchaseCB2(3, 0, -1, 0,null);
                } else {
                    // UNKNOWN_ERROR =2;
                    Natives.PurchaseCB2(3, 0, -1, 2, null);
                }
            } else if (verifyDeveloperPayload(purchase)) {

                // Turns the SKU back into a 1-based index. If no PID matches, mPidIndex keeps its
                // earlier value.
                for (int i = 0; i < PID.length; i++) {
                    if (purchase.getSku().equals(PID[i])) {
                        mPidIndex = i + 1;
                        break;
                    }
                }

                // Kept so that a later consumePurchase call from native code consumes this exact
                // purchase. PurchaseCB uses 1 as its first argument here, while the
                // inventory-restore path uses 4.
                consumePurchase = purchase;

                String signature = purchase.getSignature();
                String receipt = purchase.getOriginalJson();
                Natives.PurchaseCB(1, 0, mPidIndex, signature, receipt);

                return;

                /**CONSUME IS DONE AFTER APP SERVER CERTIFICATION*/
            } else {
                // This path only logs and sends nothing to native code.
                complain("Error purchasing. Authenticity verification failed.");
            }
        }
    };

    // consumeAsync call back
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mIabHelper == null)
                return;

            // A failed consume is only logged, and the flow continues to the re-query so the
            // restore chain does not stall.
            if (!result.isSuccess()) {
                complain("Error whoile consuming: " + result);
            }

            // After a consume, a mode-0 query fetches the next owned purchase. If it throws, the
            // chain stops silently and the flag stays true.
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

    /**
     * Builds the same "|"-terminated format as the price branch with every field "none". The
     * second argument is true, where real prices pass false.
     */
    private void showNeedInappLogin() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < PID.length; i++) {
            sb.append("none");
            sb.append("|");
        }

        Natives.SetProductPrices(sb.toString(), true);
    }

    private void restoreDatabase() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Natives is created from the application info before any Natives.GetIsCheat call in this
        // method.
        new Natives(getApplicationInfo());
        if(Natives.GetIsCheat()) {
            Log.v("MapleLive", "==onCreate");
        }

        super.onCreate(savedInstanceState);
        
        m_NotiManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // mLive must exist before onCheckPermission runs at the end of onCreate, because both of
        // its branches call mLive.NPAinit.
        mLive = new MapleLive(this);
        mLive.onCreate(savedInstanceState);

        /** in-app init */
        mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);

        mIabHelper.enableDebugLogging(true);
        // Setup runs asynchronously. bIsInappSetup becomes true only on success, and only if the
        // helper has not been cleared meanwhile.
        mIabHelper
            .startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {

                    if (!result.isSuccess())
                        return;

                    // Have we been disposed of in the meantime?
                    if (mIabHelper == null)
                        return;

                    if (Natives.GetIsCheat())
                        Log.d(TAG, "Setup finished : bIsInappSetup = true");
                    bIsInappSetup = true;
                }
            });

        onCheckPermission();
    }
    
    @SuppressLint("NewApi") 
    public void onCheckPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            permissionChecking = true;
            boolean fWriteStorage = false;
            boolean fGetAccount = false;

            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED ||
               checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
                fWriteStorage = true;

            if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS)!=PackageManager.PERMISSION_GRANTED)
                fGetAccount = true;

            if( !fWriteStorage && !fGetAccount ) {
                // permissionChecking was set true just above, so this branch always runs. It sets
                // isRun, clears the flag and calls onResume so that mLive.onResume takes place.
                if(permissionChecking) {
                    CMThread.GetInstens().isRun = true;
                    permissionChecking = false;
                    onResume();
                }

                mLive.NPAinit();
                return;
            }

            if(fWriteStorage && fGetAccount)
                requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                 Manifest.permission.READ_EXTERNAL_STORAGE,
                                                 Manifest.permission.GET_ACCOUNTS }, 0);
            else if(fWriteStorage)
                requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                 Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
            else
                requestPermissions(new String[]{ Manifest.permission.GET_ACCOUNTS }, 2);
        }
        else
        {
            mLive.NPAinit();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.v("MapleLive", "onRequestPermissionsResult requestCode: "+requestCode);

        // Codes below 10 belong to onCheckPermission. Higher codes clear permissionChecking and go
        // to mLive.account.
        if( requestCode<10 ) {
            if(requestCode==0) {
                // Code 0 needs all three results granted. Codes 1 and 2 check only the first
                // result, so with code 1 the READ_EXTERNAL_STORAGE result is not checked.
                if(grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                   grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED ) {
                    if(permissionChecking) {
                        CMThread.GetInstens().isRun = true;
                        permissionChecking = false;
                        onResume();
                    }

                    mLive.NPAinit();
                    return;
                }
            }
            else if( requestCode==1 || requestCode==2 ) {
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(permissionChecking) {
                        CMThread.GetInstens().isRun = true;
                        permissionChecking = false;
                        onResume();
                    }

                    mLive.NPAinit();
                    return;
                }
            }
            
            // Any denial ends up here: isRun is cleared and a non-cancelable dialog is built from
            // string resources looked up by name. A missing name gives id 0, and getString(0)
            // throws Resources.NotFoundException.
            CMThread.GetInstens().isRun = false;
            int des = getResources().getIdentifier( "permi_des","string",getPackageName() );
            int conf = getResources().getIdentifier( "permi_conf","string",getPackageName() );
            int canc = getResources().getIdentifier( "permi_canc","string",getPackageName() );
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(des))
                    .setCancelable(false)
                    .setNegativeButton(getResources().getString(canc), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancel ends the activity through CMThread.
                                CMThread.GetInstens().OnDestroyActivity();
                            }
                    })
                    .setPositiveButton(getResources().getString(conf), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            {
                                // Asks again only if every permission is either granted or still
                                // eligible for a rationale. A permission denied with "don't ask
                                // again" fails this test, because a new request would show no
                                // prompt, so the activity is ended.
                                if( (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) &&
                                    (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
                                    (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) )
                                {
                                    onCheckPermission();
                                }
                                else
                                {
                                    CMThread.GetInstens().OnDestroyActivity();
                                }
                            }
                            else
                            {
                                onCheckPermission();
                            }
                        }
                    })
                    .create()
                    .show();
        }
        else {
            permissionChecking = false;
            mLive.account.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
    
    
    @Override
    protected void onRestart() {
        if(Natives.GetIsCheat()) {
            Log.v("MapleLive", "1==onRestart");
        }
        mLive.onRestart();
        super.onRestart();
    }

    @Override
    protected void onStart() {
        if(Natives.GetIsCheat()) {
            Log.v("MapleLive", "1==onStart");
        }
        mLive.onStart();
        super.onStart();
    }

    @Override
    protected void onResume() {
        // super.onResume is always called, but mLive.onResume is held back until the permission
        // flow clears permissionChecking.
        if( !permissionChecking ) {
            if(Natives.GetIsCheat()) {
                Log.v("MapleLive", "1==onResume");
            }
            mLive.onResume();
        }
        else {
            if(Natives.GetIsCheat()) {
                Log.v("MapleLive", "1==onResume : permissionChecking is true");
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(Natives.GetIsCheat()) {
            Log.v("MapleLive", "1==onPause");
        }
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

        // Only when the activity is really finishing, after super.onStop, is the orientation reset
        // and mLive killed.
        if (isFinishing()) {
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
        // killNGSA runs after super.onDestroy, so it comes last in teardown.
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
        // Touch handling is left entirely to mLive, and super.onTouchEvent is never called.
        return mLive.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A key event goes to the default dispatch only when mLive returns false for it.
        if (!mLive.dispatchKeyEvent(event))
            return super.dispatchKeyEvent(event);

        // dispatchKeyEvent 된 메시지가 다 쓰이면 판넬로 메시지를 날려야 한다.
        return true;

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return mLive.onCreateDialog(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if(Natives.GetIsCheat()) {
            Log.d( TAG, "MapleLiveActivity_GP_Ti_UP > onActivityResult("+
                                        requestCode+","+resultCode+","+data);
        }
        
        // Billing results reach mPurchaseFinishedListener through handleActivityResult. If the
        // helper is null, mLive does not receive any activity result either.
        if( mIabHelper == null) {
            return;
        }

        // Pass on the activity result to the helper for handling
        if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper, so pass it on to MapleLive
            super.onActivityResult(requestCode, resultCode, data);
            // Requests the helper does not recognise go to mLive.
            mLive.onActivityResult(requestCode, resultCode, data);

        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }


    // The developer payload is read but not checked; every purchase is accepted.
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        return true;
    }

    /**
     * Logs only when Natives.GetIsCheat is true and never shows anything to the user.
     */
    void complain(String message) {
        if(Natives.GetIsCheat())
            Log.e(TAG, "- Error : "+message);
    }

    void alert(String message) {
        // Shows a dialog with a single OK button that just closes it. Like any Android dialog, it
        // must be shown on the UI thread.
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);

        if (Natives.GetIsCheat())
            Log.d(TAG, "- Alert : " + message);
        bld.create().show();
    }
    
 // NGSA Listener 이벤트 콜백
    @Override
    public void onNgsaEvent(int eventID) {
        mLive.onNgsaEvent(eventID);
    }
    @Override
    public void CallMarketLink() {
        String mlink = MapleLive.marketLinkStr;
        if(Natives.GetIsCheat())
            Log.v("MapleLive", "CallMarketLink : "+mlink);
        if( mlink.length()<1 )
            mlink = "market://details?id="+getPackageName();
        
        if(Natives.GetIsCheat())
            Log.v("MapleLive", "real CallMarketLink : "+mlink);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(mlink));
        this.startActivity(intent);
    }
}
