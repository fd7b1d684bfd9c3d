/*
 * Hosts the MapleLive game runtime and acts as its store bridge for in-app billing through
 * IabHelper. Native code drives billing by calling RequestProductPrices, AlreadyPurchaseItems,
 * startPurchase and consumePurchase. Results come back asynchronously through the three listener
 * fields and are reported with Natives.SetProductPrices, PurchaseCB and PurchaseCB2. The fields
 * consumePurchase, mPidIndex, queryInventoryAsyncMode and bIsqueryInventoryAsync are shared by
 * these callbacks and decide which branch runs. onCreate starts billing setup and the permission
 * check, and holds MapleLive.NPAinit back until storage and account permissions are granted;
 * lifecycle, input and dialog events are forwarded to MapleLive.
 */
package jp.co.callalin.pkt_NT;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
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

public class MapleLiveActivity_GP_Jp_NT extends Activity implements MapleLiveStoreInfo, Ngsa.Listener
{
	public static final String AID = "jp.co.callalin.pkt";
	private enum Managed
	{
		MANAGED, UNMANAGED
	}

	MapleLive mLive = null;
	private final static String DB_INITIALIZED = "db_initialized";
	private static final String BASE64_PUBLIC_KEY = "";
	static final int RC_REQUEST = 10001;
	static final String TAG = "MapleLive_inapp";
	/**
	 * Order matters: position i is reported to native code as index i+1, getPIDString maps back
	 * with pidIndex-1, and the price string lists products in this order.
	 */
	public static final String PID[] = { "maplepocket.a_candy01", "maplepocket.a_candy02", "maplepocket.a_candy03", "maplepocket.a_candy04", "maplepocket.a_candy05", "maplepocket.a_candy06", "maplepocket.a_premium02", "maplepocket.a_premium01", "maplepocket.a_premium03"};
	public static StringBuffer TID = new StringBuffer();

	public static NotificationManager m_NotiManager;
	/**
	 * Set true when a query starts; while true, every finished consume starts another
	 * owned-purchase query, so owned purchases are reported and consumed one at a time. Cleared
	 * when a scan finds nothing new or a query throws.
	 */
	private boolean bIsqueryInventoryAsync = false;
	/**
	 * Set only by the setup callback on success; RequestProductPrices checks it to choose between
	 * a real price query and an all-"none" answer.
	 */
	private boolean bIsInappSetup = false;
	/**
	 * 1-based product index last reported to native code; startPurchase overwrites it with its raw
	 * argument.
	 */
	private int mPidIndex;
	/**
	 * Purchase last handed to native code and waiting for consumePurchase. Reset to null whenever
	 * a query starts; the owned scan compares tokens against it so the same purchase is not
	 * reported twice.
	 */
	private Purchase consumePurchase;
	/**
	 * True while a permission request is pending; onResume skips mLive.onResume meanwhile, and
	 * each grant path clears it and calls onResume again.
	 */
	private boolean permissionChecking = false;
	private static final byte[] SALT = new byte[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	// -1: query product prices, 0: query already owned purchases
	private int queryInventoryAsyncMode;
	
	IabHelper mIabHelper;

	/**
	 * Handles both query modes. Mode -1 sends one entry per PID, each ending in "|": with nine
	 * PIDs where only the first has details the string is
	 * "price|none|none|none|none|none|none|none|none|". Mode 0 reports at most one purchase per
	 * call.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			if (mIabHelper == null)
				return;	
			
			// On failure the result is only logged, so native code gets no price or purchase
			// callback for this query.
			if (result.isFailure())
			{
				complain("Failed to query inventory: " + result);
			}
			else if( queryInventoryAsyncMode == -1 )
			{
				StringBuilder priceinfo = new StringBuilder();
				for( int i = 0 ; i < PID.length ; i++ )
				{
					SkuDetails skuDetails = inventory.getSkuDetails(PID[i]);
					if( skuDetails != null )
				    {
				    	priceinfo.append(skuDetails.getPrice()).append("|");
				    	if(Natives.GetIsCheat())
				     		 Log.d(TAG, "i = " + i + ", Price = " + skuDetails.getPrice());
				    }
				    else
				    {
				    	priceinfo.append("none").append("|");
				    	if(Natives.GetIsCheat())
				    		Log.d(TAG, "i = " + i + ", sku is null" );
				    }
				}
				Natives.SetProductPrices(priceinfo.toString(), false);
			}
			else if( queryInventoryAsyncMode == 0 )
			{
				for( int i = 0 ; i < PID.length ; i++ )
				{
					Purchase purchase = inventory.getPurchase(PID[i]);
					if( purchase == null )
					{
						continue;
					}
				    // Reports the first owned purchase whose token differs from consumePurchase
				    // with PurchaseCB(4, 1, ...) and returns, leaving bIsqueryInventoryAsync true
				    // so the later consume runs the scan again.
				    if( verifyDeveloperPayload( purchase ) )
				    {
				    	// Stored 1-based so 0 never names a product, matching the pidIndex < 1
				    	// check in getPIDString.
				    	mPidIndex = i + 1 ;
				    	if( consumePurchase == null || 
				    		!consumePurchase.getToken().equals(purchase.getToken()) )
				    	{
				    		consumePurchase = purchase;
					    	Natives.PurchaseCB(4, 1, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
					    	return;
				    	}
				    }
				}
				
				// Nothing new found: the sweep ends and PurchaseCB(4, -1, -1) tells native code
				// there is nothing more.
				bIsqueryInventoryAsync = false;
				Natives.PurchaseCB(4, -1, -1, null, null);
			}
		}
	};

	/**
	 * On success, looks up the SKU in PID to set mPidIndex, stores the purchase for
	 * consumePurchase and reports PurchaseCB(1, 0, ...). On failure, PurchaseCB2(3, 0, -1, code)
	 * is sent with code 0 for response 7, 1 for -1005 and 2 for anything else.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			if (mIabHelper == null)
			{
				return;
			}
			if(result.isFailure())
			{
				complain("Error purchasing: " + result);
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
			if(verifyDeveloperPayload(purchase) == false)
			{
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}
			// If the SKU is not in PID, mPidIndex keeps its previous value.
			for(int i=0; i<PID.length; i++)
			{
				if( purchase.getSku().equals(PID[i]) )
				{
					mPidIndex = i+1;
					break;
				}
			}
			
			consumePurchase = purchase;
			Natives.PurchaseCB(1, 0, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
			return;
		}
	};

	/**
	 * Runs whether or not the consume succeeded. During an owned-purchase sweep it starts a new
	 * mode-0 query so the next owned purchase gets reported. If that query throws, the handler
	 * returns quietly with the flag still set.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
	{
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			if (mIabHelper == null)
				return;
			if(!result.isSuccess())
			{
				complain("Error whoile consuming: " + result);
			}
			if( bIsqueryInventoryAsync )
			{
				queryInventoryAsyncMode = 0 ;
				try
				{
					mIabHelper.queryInventoryAsync(mGotInventoryListener);
				}
				catch(Exception e)
				{
					return;
				}
			}
			if(Natives.GetIsCheat())
				Log.d(TAG, "End consumption flow.");
		}
	};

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
		// 1-based: 1 gives "maplepocket.a_candy01" and 9 gives the last entry; 0 or less gives
		// null, and values above 9 throw ArrayIndexOutOfBoundsException.
		if(pidIndex < 1)
		{
			return null;
		} 
		return PID[pidIndex-1];
	}

	@Override
	public void startPurchase(int pidindex, int candyindex, String tid)
	{
		// pidindex is used directly as a 0-based index into PID here, so 0 buys
		// "maplepocket.a_candy01".
		mPidIndex = pidindex;
		if (PID[mPidIndex].length()>0)
		{
			try
			{
				String payload = "";
				mIabHelper.launchPurchaseFlow(this, PID[mPidIndex], RC_REQUEST, mPurchaseFinishedListener, payload);
			}
			catch(Exception e)
			{
				// An exception from launchPurchaseFlow is swallowed, so native code gets no
				// callback for this attempt.
				return;
			}
			if(Natives.GetIsCheat())
				Log.v("MapleLive", "CALL PURCHASE...");
		}
	}

	@Override
	public void consumePurchase(int pidindex)
	{
		Log.d(TAG, "Server process is completed :: " + consumePurchase);
		try
		{
			// Consumes the purchase stored by the purchase or inventory listener. Exceptions are
			// swallowed, so the consume listener may never run and a pending owned-purchase sweep
			// stops.
			mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);
		}
		catch(Exception e) {}
		
	}

	@Override
	public void consumePurchasePID(String pid)
	{
		
	}

	/**
	 * Resets the shared query state before branching. The flag is set true here as well, so a
	 * consume that finishes afterwards starts an owned-purchase scan.
	 */
	@Override
	public void RequestProductPrices() 
	{
		try
		{
			queryInventoryAsyncMode = -1 ;
			bIsqueryInventoryAsync = true ;
			consumePurchase = null ;
			
			if(bIsInappSetup)
			{
				if(Natives.GetIsCheat())
		     		Log.d(TAG, "RequestProductPrices : bIsInappSetup is true");
				
				List<String> PIDList = Arrays.asList(PID);
				// Passing the PID list requests SKU details, which the listener reads with
				// getSkuDetails.
				mIabHelper.queryInventoryAsync(true, PIDList, null, mGotInventoryListener);
			}
		
			else
			{
			    if(Natives.GetIsCheat())
			    	Log.d(TAG, "call showNeedInappLogin");
				showNeedInappLogin();
			}
		}
		catch(Exception e)
		{
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB( 4, -1, -1, null, null);
			e.printStackTrace();
		}
	}

	/**
	 * Starts a mode-0 sweep without SKU details. It does not check bIsInappSetup; any exception
	 * thrown here reports the end marker.
	 */
	@Override
	public void AlreadyPurchaseItems()
	{
		try
		{
			queryInventoryAsyncMode = 0 ;
			bIsqueryInventoryAsync = true ;
			consumePurchase = null ;
			mIabHelper.queryInventoryAsync(mGotInventoryListener);
		}
		catch(Exception e)
		{
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB( 4, -1, -1, null, null);
			e.printStackTrace();
		}
	}

	/**
	 * Sends one "none|" per PID. The true argument separates this answer from a real query result,
	 * which passes false.
	 */
	private void showNeedInappLogin()
	{
		StringBuilder priceinfo = new StringBuilder();
		for( int i = 0 ; i < PID.length ; i++ )
		{
			priceinfo.append("none").append("|");
		}
		Natives.SetProductPrices(priceinfo.toString(), true);
	}

	private void restoreDatabase()
	{
		getPreferences(MODE_PRIVATE).getBoolean(DB_INITIALIZED, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Natives is created before the first GetIsCheat call and before MapleLive is built.
		new Natives(getApplicationInfo());
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "==onCreate");

		super.onCreate(savedInstanceState);
		
		m_NotiManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		mLive = new MapleLive(this);
		mLive.onCreate(savedInstanceState);
		mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
		
		mIabHelper.enableDebugLogging(true);
		// Setup is asynchronous; bIsInappSetup stays false until this callback reports success.
		mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			public void onIabSetupFinished(IabResult result)
			{
				if(result.isSuccess())
				{
					if(mIabHelper == null)
					{
						return;
					}
					if(Natives.GetIsCheat())
		      			Log.d(TAG, "Setup finished : bIsInappSetup = true");
					bIsInappSetup = true;
				}
			}
		});

		// Only API 23 and above grant permissions at run time, so only they need the check before
		// NPAinit.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 			
		{
			onCheckPermission();
		}
		else
		{
			mLive.NPAinit();
		}	
	}

	/**
	 * Request code 0 asks for all three permissions, 1 for storage only and 2 for accounts only;
	 * onRequestPermissionsResult handles codes below 10 and passes the rest to mLive.account.
	 */
	@SuppressLint("NewApi")
	public void onCheckPermission()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		{
			permissionChecking = true;
			
			boolean bNeerPermissionStorage = false;
			boolean bNeerPermissionAccount = false;
	
			if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
				checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				bNeerPermissionStorage = true;
			}
	
			if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
			{
				bNeerPermissionAccount = true;
			}
	
			if(bNeerPermissionStorage || bNeerPermissionAccount)
			{
				if(bNeerPermissionStorage && bNeerPermissionAccount)
				{
					String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS};
					requestPermissions(perms, 0);
				}
				else if(bNeerPermissionStorage)
				{
					String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
					requestPermissions(perms, 1);
				}
				else if(bNeerPermissionAccount)
				{
					String[] perms = {Manifest.permission.GET_ACCOUNTS};
					requestPermissions(perms, 2);
				}
			}
			else
			{
				// permissionChecking was just set above, so on this path the CMThread restart and
				// the onResume replay always happen before NPAinit.
				if(permissionChecking)
				{
					CMThread.GetInstens();
					CMThread.isRun = true;
					permissionChecking = false;
					onResume();
				}
				mLive.NPAinit();
			}
		}
		else
		{
			mLive.NPAinit();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		Log.v("MapleLive", "onRequestPermissionsResult requestCode: " + requestCode);
		
		if(requestCode < 10)
		{
			if(requestCode == 0)
			{
				// Code 0 counts as success only when all three results are granted.
				if(grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED)
				{
					if(permissionChecking)
					{
						CMThread.GetInstens();
						CMThread.isRun = true;
						permissionChecking = false;
						onResume();
					}
					mLive.NPAinit();
					return;
				}
			}
			else if((requestCode == 1 || requestCode == 2) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				if(permissionChecking)
				{
					CMThread.GetInstens();
					CMThread.isRun = true;
					permissionChecking = false;
					onResume();
				}
				mLive.NPAinit();
				return;
			}
	
			// Any denial stops CMThread and shows a dialog built from string resources looked up
			// by name. Cancel ends the activity. Confirm checks again only if each permission is
			// granted or can still be asked for (shouldShowRequestPermissionRationale); otherwise
			// the activity ends.
			CMThread.GetInstens();
			CMThread.isRun = false;

			int des_resID = getResources().getIdentifier("permi_des", "string", getPackageName());
			int conf_resID = getResources().getIdentifier("permi_conf", "string", getPackageName());
			int canc_resID = getResources().getIdentifier("permi_canc", "string", getPackageName());
	
			new AlertDialog.Builder(this)
			.setMessage(getResources().getString(des_resID))
			.setCancelable(false)
			.setNegativeButton(getResources().getString(canc_resID), new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.dismiss();
					CMThread.GetInstens().OnDestroyActivity();
				}
				}).setPositiveButton(getResources().getString(conf_resID), new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
						{
							if((checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) &&
								(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
								(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)))
							{
								onCheckPermission();
							}
							else
								CMThread.GetInstens().OnDestroyActivity();
						}
						else
						{
							onCheckPermission();
						}
					}
				}).create().show();
		}
		else
		{
			// Codes 10 and above belong to the account component and are forwarded unchanged.
			permissionChecking = false;
			mLive.account.onRequestPermissionsResult(this, requestCode, permissions, grantResults);	
		}
	
	}

	@Override
	protected void onRestart()
	{
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onRestart");

		mLive.onRestart();
		super.onRestart();
	}

	@Override
	protected void onStart()
	{
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onStart");

		mLive.onStart();
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		// Skipped while a permission request is pending; the grant paths call onResume again after
		// clearing the flag.
		if(!permissionChecking)
		{
			if(Natives.GetIsCheat())
				Log.v("MapleLive", "1==onResume");

			mLive.onResume();
		}
		else if(Natives.GetIsCheat())
		{
			Log.v("MapleLive", "1==onResume : permissionChecking is true");
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onPause");

		mLive.onPause();
		super.onPause();
	}
    
	@Override
	protected void onStop()
	{
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onStop");

		mLive.onStop();
		super.onStop();

		// Only on the final stop of a finishing activity is the orientation reset and MapleLive
		// killed.
		if(isFinishing())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mLive.kill();
		}
	}

	@Override
	public void onDestroy()
	{
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "1==onDestroy");

		mLive.onDestroy();
		super.onDestroy();

		// NGSA is shut down after super.onDestroy.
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
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// MapleLive handles keys first; the framework sees a key only when MapleLive declines it.
		if (!mLive.dispatchKeyEvent(event))
			return super.dispatchKeyEvent(event);
		return true;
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
			Log.d(TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if(mIabHelper == null)
			return;
		// handleActivityResult takes the purchase flow started with RC_REQUEST and routes it to
		// mPurchaseFinishedListener; every other result goes to MapleLive.
		if(!mIabHelper.handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
			mLive.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	boolean verifyDeveloperPayload(Purchase p)
	{
		String payload = p.getDeveloperPayload();
		return true;
	}

	/**
	 * Errors are logged only when Natives.GetIsCheat() returns true; the user is not shown
	 * anything.
	 */
	void complain(String message)
	{
		if(Natives.GetIsCheat())
			Log.e(TAG, "- Error : " + message);
	}

	void alert(String message) 
	{ 
		AlertDialog.Builder bld = new AlertDialog.Builder(this); 
		bld.setMessage(message); 
		bld.setNeutralButton("OK", null); 
		if(Natives.GetIsCheat())
			Log.d(TAG, "- Alert : " + message); 
		bld.create().show(); 
	}

	@Override
	public void onNgsaEvent(int eventID) 
	{
		mLive.onNgsaEvent(eventID);
	}

	@Override
	public void CallMarketLink()
	{
		String mlink = MapleLive.marketLinkStr;
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "CallMarketLink : " + mlink);
		if(mlink.length() < 1)
		{
			mlink = "market://details?id=" + getPackageName();
		}
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "real CallMarketLink : " + mlink);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse(mlink));
		startActivity(intent);
	}
}
