/*
 * Hosts the game screen: lifecycle, touch, key, dialog and activity-result events are passed to a
 * MapleLive instance, while the activity answers the engine's store queries and runs in-app
 * billing through IabHelper. Billing is asynchronous: startSetup in onCreate sets bIsInappSetup,
 * RequestProductPrices and AlreadyPurchaseItems start inventory queries whose mode field decides
 * how mGotInventoryListener reports to Natives, and a bought item is held in consumePurchase until
 * the native side calls consumePurchase. On Android M and later, storage and account permissions
 * must be granted before CMThread runs and mLive.NPAinit is called; permission results with
 * request codes of 10 or more belong to mLive.account.
 */
package com.quanemex.pocketmaplestory_CD;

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

/**
 * Serves two roles: it answers the engine's MapleLiveStoreInfo calls, and it receives Ngsa events,
 * which it passes straight to mLive.
 */
public class MapleLiveActivity_GP_Ti_CD extends Activity implements MapleLiveStoreInfo,Ngsa.Listener
{
    public static final String AID = "com.quanemex.pocketmaplestory";
    /**
     * Product ids in a fixed order. The native side refers to them by position, and price strings
     * are built in this same order, one entry per id.
     */
    public static final String[] PID = {
            "com.quanemex.pocketmaplestory.google_candy8",
            "com.quanemex.pocketmaplestory.google_candy38",
            "com.quanemex.pocketmaplestory.google_candy158",
            "com.quanemex.pocketmaplestory.google_candy238",
            "com.quanemex.pocketmaplestory.google_candy398",
            "com.quanemex.pocketmaplestory.google_candy688",
            "com.quanemex.pocketmaplestory.google_premiumpack208",
            "com.quanemex.pocketmaplestory.google_premiumpack68",
            "com.quanemex.pocketmaplestory.google_premiumpack38"
    };

    public static StringBuffer TID = new StringBuffer();

    public static NotificationManager m_NotiManager;
    private static final String BASE64_PUBLIC_KEY = "";

    static final String TAG = "MapleLive_inapp";
    /**
     * Request code handed to launchPurchaseFlow; onActivityResult gives every result to
     * mIabHelper.handleActivityResult first so the helper can pick out this one.
     */
    static final int RC_REQUEST = 10001;

    /**
     * Created in onCreate; each billing listener returns early when it is null.
     */
    IabHelper mIabHelper;

    MapleLive mLive = null;
    /**
     * Holds a one-based product index when set by the listeners (i + 1), but startPurchase stores
     * the raw pidindex it receives.
     */
    private int mPidIndex;
    /**
     * The purchase last reported to the native side and waiting for consumePurchase(). Each new
     * inventory query clears it, and the mode-0 scan compares tokens against it so the same
     * purchase is not reported twice.
     */
    private Purchase consumePurchase;

    /**
     * True while a query cycle is active. While it is true, every finished consume starts another
     * mode-0 query, so unconsumed purchases are drained one per round trip. Only the mode-0
     * "nothing found" path and the failure paths clear it, so it also stays true after a price
     * query.
     */
    private boolean bIsqueryInventoryAsync = false;
    /**
     * Becomes true only when startSetup succeeds; until then RequestProductPrices reports a
     * placeholder price list instead of querying.
     */
    private boolean bIsInappSetup = false;
    // -1: 가격 조회, 0: 소모되지 않은 구매내역 조회
    private int queryInventoryAsyncMode = 0;

    private static final byte[] SALT = new byte[20];

    @Override
    public String getStoreInfoString()
    {
        return "G";
    }

    @Override
    public String getAPPIDString()
    {
        return AID;
    }

    @Override
    public int getAppTypeVersion()
    {
        return 0;
    }

    @Override
    public String getPIDString(int pidIndex)
    {
        // pidIndex is one-based here: 1 returns PID[0], 9 returns PID[8], and 0 or a negative
        // value returns null. Values above PID.length throw ArrayIndexOutOfBoundsException.
        if(pidIndex < 1)
            return null;
        return PID[pidIndex-1];
    }

    @Override
    public void startPurchase(int pidindex, int candyindex, String tid) {
        mPidIndex = pidindex;

        // Here pidindex is used as a zero-based PID position, so 0 launches the first product. If
        // launchPurchaseFlow throws, the method returns without any callback to the native side.
        if(PID[mPidIndex].length() > 0)
        {
            try {
                String payload = "";
                mIabHelper.launchPurchaseFlow(this, PID[mPidIndex], RC_REQUEST, mPurchaseFinishedListener,payload);
            }
            catch(Exception e){
                return;
            }
            if(Natives.GetIsCheat())
            {
                Log.v("MapleLive", "CALL PURCHASE...");
            }
        }
    }

    @Override
    public void consumePurchase(int pidindex) {
        //Server process가 정상적으로 끝났을때 호출
        //consume 안되있는 아이템들 갯수 줄이기
        Log.d(TAG,"Server process is completed :: "+consumePurchase);
        try {
            // Consumes whatever consumePurchase holds and ignores pidindex. Any exception is
            // swallowed, so mConsumeFinishedListener does not run and the query cycle does not
            // continue.
            mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);
        }catch (Exception e){
        }
    }

    @Override
    public void consumePurchasePID(String pid) {}

    @Override
    public void RequestProductPrices()
    {
        try {
            // Mode -1 makes mGotInventoryListener build a price string instead of reporting
            // purchases.
            queryInventoryAsyncMode = -1;
            bIsqueryInventoryAsync = true;
            consumePurchase = null;
            if(bIsInappSetup){
                if(Natives.GetIsCheat())
                {
                    Log.d(TAG,"RequestProductPrices : bIsInappSetup is true");
                }

                // Every PID is passed as an extra SKU with details requested, so the inventory
                // carries SkuDetails for each product and not only for owned ones.
                List<String> additionalSkuList = Arrays.asList(PID);
                mIabHelper.queryInventoryAsync(true, additionalSkuList, null, mGotInventoryListener);
            }
            else{
                if(Natives.GetIsCheat())
                {
                    Log.d(TAG,"call showNeedInappLogin");
                }

                // Billing is not ready yet, so a placeholder list is reported without querying the
                // store.
                showNeedInappLogin();
            }
        }
        catch (Exception e)
        {
            bIsqueryInventoryAsync = false;
            // A failure to start the query is reported with the same callback as "no unconsumed
            // purchases", so the native side is not left waiting.
            Natives.PurchaseCB(4, -1, -1,null,null);
            e.printStackTrace();
        }
    }

    @Override
    public void AlreadyPurchaseItems() {
        try {
            //consume 초기화
            queryInventoryAsyncMode = 0;
            bIsqueryInventoryAsync = true;
            consumePurchase = null;
            mIabHelper.queryInventoryAsync(mGotInventoryListener);
        }
        catch (Exception e)
        {
            bIsqueryInventoryAsync = false;
            Natives.PurchaseCB(4, -1, -1,null,null);
            e.printStackTrace();
        }
    }

    private void showNeedInappLogin()
    {
        // Builds one "none" entry per product, each followed by "|"; with nine ids that is nine
        // entries and a trailing separator. The true flag marks this list as a placeholder.
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < PID.length; i++)
        {
            sb.append("none");

            sb.append("|");
        }

        Natives.SetProductPrices(sb.toString(),true);
    }

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Handles the result of every inventory query. On failure it only logs through
            // complain, so in neither mode does the native side get a callback.
            Log.d(TAG, "Query inventory finished.");
            if (mIabHelper == null) {
                Log.d(TAG,"onQueryInventoryFinished : mIabHelper is null");
                return;
            }

            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            // Price mode: for each PID in order it appends the store's formatted price, or "none"
            // when no SkuDetails came back, and a "|" after each. For example, if only the second
            // id lacks details, the second field is "none" and the rest are prices.
            if(queryInventoryAsyncMode == -1){
                StringBuilder prices = new StringBuilder();

                for(int i = 0; i < PID.length; i++)
                {
                    SkuDetails sd = inventory.getSkuDetails(PID[i]);
                    if(sd != null)
                    {
                        prices.append(sd.getPrice());
                        prices.append("|");

                        if(Natives.GetIsCheat())
                        {
                            Log.d(TAG,"i = " + i + ", Price = " + sd.getPrice());
                        }
                    }
                    else
                    {
                        prices.append("none");
                        prices.append("|");

                        if(Natives.GetIsCheat())
                        {
                            Log.d(TAG,"i = " + i + ", sku is null");
                        }
                    }
                }
                // The false flag marks this as a real list from the store, unlike the placeholder
                // from showNeedInappLogin.
                Natives.SetProductPrices(prices.toString(),false);
            }
            else if(queryInventoryAsyncMode == 0){
                // 소모되지 않은 아이템 구매내역을 검사한다 - Consume을 실행하고나서는 queryInventory Async를 다시 호출해준다.
                for(int i = 0; i < PID.length; i++)
                {
                    // Reports at most one purchase per query: the first in PID order whose token
                    // differs from consumePurchase is stored and sent with its signature and
                    // original JSON, then the method returns. The next one is found by the query
                    // that mConsumeFinishedListener starts after it is consumed.
                    Purchase purchase = inventory.getPurchase(PID[i]);
                    if(purchase != null && verifyDeveloperPayload(purchase))
                    {
                        mPidIndex = i + 1;

                        //이미 consuming item null 처리 ,token으로 구분
                        if(consumePurchase != null && consumePurchase.getToken().equals(purchase.getToken()))
                        {
                            // 이미 소모 대기 중인 구매는 건너뛴다
                        }
                        else
                        {
                            consumePurchase = purchase;
                            // 구매 모두 완료 Signature, orginalJson값 -- 서버로 전송
                            Natives.PurchaseCB(4, 1, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
                            return;
                        }
                    }
                }
                // The loop found nothing new, so the cycle ends: the flag is cleared, which stops
                // consume completions from querying again, and the native side is told that no
                // purchases remain.
                bIsqueryInventoryAsync = false;
                // 신규 구매가 없을 때
                Natives.PurchaseCB(4, -1, -1, null, null);
            }
        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mIabHelper == null)
                return;

            if (result.isFailure()) {
                // complain only logs; the native side learns of the failure through PurchaseCB2
                // with the reason code chosen below.
                complain("Error purchasing: " + result);
                // 결제 실패후 에러처리 0 이미 보유한 아이템, 1 유저취소, 2 그 외
                if(result.getResponse()==7){
                    //item already own
                    Natives.PurchaseCB2(3, 0, -1, 0, null);
                }
                else if(result.getResponse()==-1005){
                    //유저취소
                    Natives.PurchaseCB2(3, 0, -1, 1, null);
                }
                else{
                    Natives.PurchaseCB2(3, 0, -1, 2, null);
                }
                return;
            }
            // Failing verification returns without any callback to the native side.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            // Maps the bought SKU back to a one-based index; if the SKU is not in PID, mPidIndex
            // keeps whatever value it had before.
            for(int i = 0; i < PID.length; i++)
            {
                if(purchase.getSku().equals(PID[i]))
                {
                    mPidIndex = i + 1;
                    break;
                }
            }

            // Kept so that consumePurchase() can consume it once the native side confirms server
            // processing.
            consumePurchase=purchase;

            // A new purchase is reported with first argument 1, while purchases found by the
            // inventory scan use 4, so the native side can tell the two apart.
            Natives.PurchaseCB(1,0,mPidIndex,purchase.getSignature(),purchase.getOriginalJson());
        }
    };

    /**
     * Runs after consumeAsync. A failed consume is only logged and the flow continues the same
     * way; when a query cycle is active it starts another mode-0 query so the next unconsumed
     * purchase gets reported.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    if (mIabHelper == null)
                        return;
                    if (!result.isSuccess()) {
                        complain("Error whoile consuming: " + result);
                    }
                    if (bIsqueryInventoryAsync) {
                        queryInventoryAsyncMode = 0;
                        try {
                            mIabHelper.queryInventoryAsync(mGotInventoryListener);
                        }
                        catch (Exception e)
                        {
                            // If the next query cannot start, the cycle stops here with no
                            // callback and bIsqueryInventoryAsync stays true.
                            return;
                        }
                    }

                    if(Natives.GetIsCheat())
                    {
                        Log.d(TAG, "End consumption flow.");
                    }
                }
            };

    private void restoreDatabase() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Natives is built first, before GetIsCheat on the next line and the rest of onCreate use
        // it.
        new Natives(getApplicationInfo());
        if(Natives.GetIsCheat())
        {
            Log.v("MapleLive", "==onCreate");
        }

        super.onCreate(savedInstanceState);


        m_NotiManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // mLive must exist before any lifecycle forwarding below, since every override calls into
        // it.
        mLive = new MapleLive(this);
        mLive.onCreate(savedInstanceState);

        mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
        mIabHelper.enableDebugLogging(true);

        // Setup finishes asynchronously; if it fails, bIsInappSetup stays false for the life of
        // the activity and price requests keep getting the placeholder list.
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                }

                if (mIabHelper == null) {
                    return;
                }

                if(Natives.GetIsCheat())
                {
                    Log.d(TAG, "Setup finished : bIsInappSetup = true");
                }

                bIsInappSetup = true;
            }
        });


        onCheckPermission();
    }

    private boolean permissionChecking = false;

    @SuppressLint("NewApi")
    public void onCheckPermission() {
        // Below M, permissions are granted at install, so it goes straight to NPAinit. From M on,
        // permissionChecking is set so that onResume skips mLive.onResume until permissions are
        // settled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionChecking = true;
            boolean needStoragePermission = false;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needStoragePermission = true;
            }
            boolean needAccountPermission = false;
            if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                needAccountPermission = true;
            }

            // Everything is granted: CMThread is started, the flag is cleared, and onResume is
            // called by hand so the mLive.onResume that was skipped earlier now runs, then NPAinit
            // follows.
            if (!needStoragePermission && !needAccountPermission) {
                if (permissionChecking) {
                    CMThread.GetInstens();
                    CMThread.isRun = true;
                    permissionChecking = false;
                    onResume();
                }
                mLive.NPAinit();
            } else {
                // Request codes 0, 1 and 2 record which set was asked for;
                // onRequestPermissionsResult uses them to know how many grant results to check.
                if (needStoragePermission && needAccountPermission) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS},
                            0);
                } else if (needStoragePermission) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                } else if (needAccountPermission) {
                    requestPermissions(
                            new String[]{Manifest.permission.GET_ACCOUNTS},
                            2);
                }
            }
        } else {
            mLive.NPAinit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.v("MapleLive", "onRequestPermissionsResult requestCode: " + requestCode);
        // Codes below 10 are this activity's own requests; any other code goes to mLive.account
        // and also clears permissionChecking.
        if(requestCode < 10) {
            boolean isAllowed = false;
            if (requestCode == 0) {
                // Code 0 asked for three permissions, so all three results must be granted; a
                // shorter array counts as denied.
                if (grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    isAllowed = true;
                } else {
                    isAllowed = false;
                }
            } else if (requestCode == 1 || requestCode == 2) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isAllowed = true;
                } else {
                    isAllowed = false;
                }
            }
            if (isAllowed) {
                if (permissionChecking) {
                    CMThread.GetInstens();
                    CMThread.isRun = true;
                    permissionChecking = false;
                    onResume();
                }
                mLive.NPAinit();
            } else {
                // On denial CMThread is stopped and a dialog that cannot be cancelled is shown,
                // with its texts looked up by resource name. The negative button ends the activity
                // through OnDestroyActivity, and the positive button tries again.
                CMThread.GetInstens();
                CMThread.isRun = false;
                int desId = getResources().getIdentifier("permi_des", "string", getPackageName());
                int confId = getResources().getIdentifier("permi_conf", "string", getPackageName());
                int cancId = getResources().getIdentifier("permi_canc", "string", getPackageName());
                new AlertDialog.Builder(this).setMessage(getResources().getString(desId))
                        .setCancelable(false).setNegativeButton(getResources().getString(cancId), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                CMThread.GetInstens().OnDestroyActivity();
                            }
                        }).setPositiveButton(getResources().getString(confId), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Asks again only if each permission is either granted or still
                            // allowed to show a rationale; once the user has chosen not to be
                            // asked again, no prompt would appear, so the activity is ended
                            // instead.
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
            }
        }
        else{
            permissionChecking = false;
            mLive.account.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart()
    {
        if(Natives.GetIsCheat())
        {
            Log.v("MapleLive", "1==onRestart");
        }
        mLive.onRestart();
        super.onRestart();
    }

    @Override
    protected void onStart()
    {
        if(Natives.GetIsCheat())
        {
            Log.v("MapleLive", "1==onStart");
        }
        mLive.onStart();
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        // While permissions are being checked, mLive is not resumed; onCheckPermission or the
        // result handler calls onResume again once they are granted.
        if(!permissionChecking) {
            if (Natives.GetIsCheat()) {
                Log.v("MapleLive", "1==onResume");
            }
            mLive.onResume();
        }
        else if(Natives.GetIsCheat()){
            Log.v("MapleLive", "1==onResume : permissionChecking is " + permissionChecking);
        }

        super.onResume();
    }

    @Override
    protected void onPause()
    {
        if(Natives.GetIsCheat())
        {
            Log.v("MapleLive", "1==onPause");
        }

        mLive.onPause();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        if(Natives.GetIsCheat())
        {
            Log.v("MapleLive", "1==onStop");
        }

        mLive.onStop();
        super.onStop();

        // Only when the activity is really finishing, not on an ordinary stop, is the orientation
        // lock released and mLive killed.
        if(isFinishing())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            mLive.kill();
        }
    }


    @Override
    public void onDestroy() {
        if(Natives.GetIsCheat())
        {
            Log.v("MapleLive", "1==onDestroy");
        }

        mLive.onDestroy();
        super.onDestroy();
        // NGSA is shut down only after the activity's own onDestroy has run.
        mLive.killNGSA();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return mLive.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // mLive gets each key event first; the default handling runs only when mLive does not
        // consume it.
        if(mLive.dispatchKeyEvent(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        return mLive.onCreateDialog(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(Natives.GetIsCheat())
        {
            Log.d(TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);
        }

        if(mIabHelper != null){
            // handleActivityResult returns true for the billing request code; any other result
            // goes on to mLive.
            if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
                mLive.onActivityResult(requestCode, resultCode, data);
            }
            else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }
    }

    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }

    void complain(String message) {
        // Messages are logged only when GetIsCheat returns true; otherwise errors pass without any
        // output.
        if(Natives.GetIsCheat())
        {
            Log.e(TAG, "- Error : " + message);
        }
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        if(Natives.GetIsCheat())
        {
            Log.d(TAG, "- Alert : " + message);
        }
        bld.create().show();
    }

    private static final String DB_INITIALIZED = "db_initialized";

    @Override
    public void onNgsaEvent(int event) {
        mLive.onNgsaEvent(event);
    }


    private enum Managed {MANAGED, UNMANAGED}

    @Override
    public void CallMarketLink()
    {

        String mlink = MapleLive.marketLinkStr;
        if(Natives.GetIsCheat())
        {
            Log.v("MapleLive", "CallMarketLink : " + mlink);
        }

        if(mlink.length() < 1) {
            mlink = "market://details?id=" + getPackageName();
        }

        if(Natives.GetIsCheat())
        {
            Log.v("MapleLive", "real CallMarketLink : " + mlink);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(mlink));
        startActivity(intent);
    }

}
