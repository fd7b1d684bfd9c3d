/*
 * Runs the render loop on its own thread and receives native callbacks, which it forwards to the
 * file layer and to the view controller. GetInstens hands out one shared instance; init must
 * supply the activity and surface view before start or any callback, because the loop and the
 * delegating methods use those references unchecked. Each loop pass requests a render, sleeps for
 * the rest of the frame time set through setTime, then blocks on this object's monitor while the
 * static isWait flag is set. pauseThread and resumeThread flip that flag and pause or resume the
 * view and native side in step with it.
 */
package com.callalin.skyproject.fw;

import android.app.Activity;
import android.app.ActivityManager;
import android.util.Log;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

import java.util.List;

/**
 * One object is both the render-loop thread and the listener that receives the callbacks below.
 */
public class CMThread extends Thread implements Natives.EventListener
{
	public final String TAG = "MapleLive";
	
	private static CMThread mThreadIstens = null;
	
	Activity mActivity = null;
	CMFile mFile = null;
	OpenGLSurfaceView mView = null;
	ViewController mViewController = null;

	/**
	 * Creates the instance on the first call and resets isRun and isWait only then; later calls
	 * return the same object and leave the flags as they are.
	 */
	public static CMThread GetInstens()
	{
		if (CMThread.mThreadIstens == null)
		{
			CMThread.mThreadIstens = new CMThread();
			CMThread.isRun = true;
			CMThread.isWait = false;
		}

		return CMThread.mThreadIstens;
	}

	public CMThread()
	{
	}
	
	/**
	 * Needed before run() or any callback: mView, mFile and mViewController start null and are
	 * dereferenced without checks.
	 */
	public void init(Activity activity, OpenGLSurfaceView view) {
		this.mActivity = activity;
		this.mView = view;
		this.mFile = CMFile.GetInstens();
		this.mViewController = ViewController.GetInstens();
	}

	/**
	 * Static, so every instance shares them; run reads both on each pass, while pauseThread and
	 * resumeThread set isWait.
	 */
	public static boolean isRun = true;
	public static boolean isWait = false;
	/**
	 * m_PrevTime marks the start of the current frame; m_Sleeptime is the target frame length in
	 * milliseconds and stays 0 until setTime runs.
	 */
	long m_PrevTime;
	long m_Sleeptime;
	
	public void setTime(long time)
	{
		m_Sleeptime = time;

		// Logs only when Natives.GetIsCheat() returns true; the same check guards every Log.v in
		// this class.
		if( Natives.GetIsCheat() )
		{
			Log.v(TAG, "SetTime : " + m_Sleeptime);
		}
	}
	
	@Override
	public void run() {
		while (isRun) {
			m_PrevTime = System.currentTimeMillis();

			try {
				// With m_Sleeptime 33 and a 5 ms render request, the sleep is 28 ms; if the
				// request took 40 ms the difference is -7 and it sleeps 1 ms, as it also does
				// while m_Sleeptime is 0.
				mView.requestRender();

				// sleep for the rest of the frame, at least 1 ms
				Thread.sleep(Math.max(1, m_Sleeptime - (System.currentTimeMillis() - m_PrevTime)));
			} catch (InterruptedException e) {
				// An interrupt is only logged; the loop goes on to the pause check and then the
				// next frame.
				Log.e(TAG, "e : " + e.toString());
			} catch (Exception e) {
				Log.e(TAG, "err : " + e.toString());
			}

			// isWait is tested while holding the monitor that resumeThread notifies under, so a
			// resume cannot slip between the test and wait(); wait() also requires holding this
			// lock.
			synchronized (this) {
				if (isWait) {
					try {
						wait();
					} catch (Exception e) {
						Log.i(TAG, "isWait! Err " + e.toString());
					}
				}
			}
		}
	}

	/**
	 * Sets isWait before locking, so the loop blocks at its next check; a second call while paused
	 * does nothing.
	 */
	public void pauseThread() {
		if (!isWait) {
			isWait = true;
			synchronized (this) {
				notify();
				mView.onPause();
				Natives.nativePause();
			}
		}
	}

	/**
	 * Clears isWait first so the woken loop does not wait again, then resumes the view, wakes the
	 * loop and resumes the native side; does nothing when not paused.
	 */
	public void resumeThread() {
		if (isWait) {
			isWait = false;
			synchronized (this) {
				mView.onResume();
				notify();
				Natives.nativeResume();
			}
		}
	}

	/**
	 * The int delay is widened to long and becomes the frame length used by run.
	 */
	public void OnSetTimer(int time)
	{
		setTime(time);
	}

	/**
	 * Type selects the source: 0 the CMFile store, 1 assets, 2 resources, 3 the SD card; any other
	 * value returns null, for example type 5.
	 */
	public byte[] OnLoadFile(String _name, int type)
	{
		byte[] data = null;

		if( 0 == type )
		{
			data = mFile.OpenFile(_name);
		}
		else  if( 1 == type )
		{
			data = CMResReader.getFromAsset(_name);
		}
		else  if( 2 == type )
		{
			data = CMResReader.getFromRes(_name);
		}
		else if( 3 == type )
		{
			data = CMResReader.getFromSDCard(_name);
		}
		
		return data;
	}

	/**
	 * File callbacks from here to GetSDCardFileInDir pass straight through to the CMFile instance
	 * taken in init.
	 */
	public void OnSaveFile(String _name, byte[] data)
	{
		mFile.SaveFile(_name, data);
	}
	
	public long OnGetAvailableSpace()
	{
		return mFile.GetAvailableInternalMemorySize();
	}
	
	public long OnGetAvailableExternalMemorySize()
	{
		return mFile.GetAvailableExternalMemorySize();
	}
	
	public boolean OnIsExternalMemory()
	{
		return mFile.IsExternalMemory();
	}
	
	public void MakeDir(String _dir)
	{
		mFile.MakeDir(_dir);
	}
	
	public byte[] GetSDCardFileLoad(String _name)
	{
		return mFile.GetSDCardFileLoad(_name);
	}
	
	public boolean IsSDCardExistFile(String _name)
	{
		return mFile.IsSDCardExistFile(_name);
	}

	public String GetSDCardPath()
	{
		return mFile.GetSDCardPath();
	}
	
	public void SaveFileInDir(String _dirName, String _fileName, byte[] data) {
		mFile.SaveFIleInDir(_dirName, _fileName, data);
	}

	public void SaveSDCardFileInDir(String _dirName, String _fileName, byte[] data) {
		mFile.SaveSDCardFileInDir(_dirName, _fileName, data);
	}

	public void RemoveFile(String _dir, String _fileName) {
		mFile.RemoveFIle(_dir, _fileName);
	}
	
	public void RemoveSDCardFile(String _dir, String _fileName) {
		mFile.RemoveSDCardFile(_dir, _fileName);
	}

	public void removeFileInDir(String _dir)
	{
		mFile.removeFileInDir(_dir);
	}
	public int[] getFilesInDir(String _dirName) {
		return mFile.GetFilesInDir(_dirName);
	}
	public int GetSDCardFileInDir(String _dirName)
	{
		return mFile.GetSDCardFileInDir(_dirName);
	}

	public void OnOpenInfo(String nation)
	{
		mViewController.SetOnInfo(nation);
	}

	public String GetHashKey()
	{
		if( Natives.GetIsCheat() )
		{
			Log.v(TAG, " CMThread GetHashKey  ");
		}
		return MapleLive.GetHashKey();
	}
	
	public void OnOpenProgressbar(int x, int y)
	{
		mViewController.SetOnProgressbar(x, y);
	}
	public void OnCloseProgressbar()
	{
		mViewController.SetOffProgressbar();
	}
	
	/**
	 * Purchase callbacks log under the same check and hand off to ViewController; none returns a
	 * result here.
	 */
	public void OnOpenPurchase(int pidindex, String purchaseid)
	{
		if( Natives.GetIsCheat() )
		{
			Log.v(TAG, "== OnOpenPurchase " + pidindex + "  " + purchaseid);
		}
		
		mViewController.SetOnPurchasePopup(pidindex, purchaseid);
	}
	
	public void ConsumePurchase(int pidindex)
	{
		if( Natives.GetIsCheat() )
		{
			Log.v(TAG, "== ConsumePurchase " + pidindex);
		}
		mViewController.SetConsumePurchase(pidindex);
	}
	
	public void ConsumePurchasePID(String PID)
	{
		if( Natives.GetIsCheat() )
		{
			Log.v(TAG, "== ConsumePurchasePID " + PID);
		}
		mViewController.SetConsumePurchasePID(PID);
	}
	
	public void AlreadyPurchaseItems()
	{		
		if( Natives.GetIsCheat() )
		{
			Log.v(TAG, "== AlreadyPurchaseItems ");
		}
		mViewController.SetAlreadyPurchaseItems();
	}
	
	public void RequestProductPrices()
	{		
		if( Natives.GetIsCheat() )
		{
			Log.v(TAG, "== RequestProductPrices ");
		}
		mViewController.SetRequestProductPrices();
	}

	/**
	 * Array length is tasks plus processes; with 2 tasks and 3 processes, slots 0 and 1 hold
	 * top-activity package names and slots 2 to 4 hold process names.
	 */
	public String[] OnGetRunProcessInfo()
	{
		ActivityManager am = (ActivityManager) mActivity.getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
		List<ActivityManager.RunningAppProcessInfo> appProcess = am.getRunningAppProcesses();

		String[] Names = new String[taskList.size() + appProcess.size()];

		for(int i = 0; i < taskList.size(); i++)
			Names[i] = taskList.get(i).topActivity.getPackageName();

		for(int i = 0; i < appProcess.size(); i++)
			Names[taskList.size() + i] = appProcess.get(i).processName;

		return Names;
	}

	public void OnCloseNetConnect()
	{
		mViewController.SetOffNetworkConPopup();
	}
	
	/**
	 * Ends the activity given to init; the render loop itself is not stopped here.
	 */
	public void OnDestroyActivity()
	{
		mActivity.finish();
	}
	
	@Override
	public void OnOpenHelp(String nation) {
		mViewController.SetOnHelp(nation);
	}

	@Override
	public void OnOpenNetConnect(String strMsg) {
		mViewController.SetOnNetworkConPopup(strMsg);
	}

	@Override
	public void OnOpenRelogin() {
		mViewController.SetOnReloginView();
	}

	public void OnCloseRelogin() {
		mViewController.SetOffReloginView();
	}
	
	public void OnOpenGameLoading() {
		mViewController.SetOnGameLoading();
	}

	public void OnCloseGameLoading() {
		mViewController.SetOffGameLoading();
	}
	
	public void OnOpenNetSending()
	{
		mViewController.SetOnNetworkSendingPopup();
	}
	
	public void OnCloseNetSending()
	{
		mViewController.SetOffNetworkSendingPopup();
	}	
}
