package com.callalin.mapleliven.views;
import android.os.Handler;
import android.util.Log;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.fw.CMIMEArguments;
import com.callalin.skyproject.jni.Natives;

/**
 * Each request is posted to mHandler as a Message whose what code selects the action. The caller
 * returns before the action runs on the handler's thread. mHandler must be assigned before any
 * posting method is called, or that call throws a NullPointerException.
 */
public class ViewController
{
	private MapleLive mGame = null;
	/**
	 * Stays null until assigned from outside; this class never sets it.
	 */
	public Handler mHandler = null;
	
	/**
	 * Set by SetOnNetworkConPopup and SetOnHelp and kept after the call returns, so it holds the
	 * latest value passed in.
	 */
	private String mConStr = null;
	private boolean mIsMsg = false;
	
	GameTip gametip = null;
	
	////////////////////////////// GoogleAnalytics Start ///////////////////////////////////
	public void GoogleAnalyticsTha_SendScreen(String screen)
	{
		mIsMsg = true;
		
		// A new argument object is built on every call, so a queued message never shares fields
		// with a later call.
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsScreen = screen;
		
		// Removing pending messages of the same code before posting means only the newest
		// unhandled request of each kind survives. A second call made before the first is handled
		// replaces it, so the first is never delivered.
		mHandler.removeMessages(174);
		// A delay of 0 still queues the message behind whatever the handler already holds; it does
		// not run inline.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(174, tmparg), 0);
	}
	
	public void GoogleAnalyticsTha_SendEvent(String category, String action, String label, int value)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsCategory = category;
		tmparg.m_AnalyticsAction = action;
		tmparg.m_AnalyticsLabel = label;
		tmparg.m_AnalyticsValue = value;
		
		mHandler.removeMessages(175);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(175, tmparg), 0);
	}
	////////////////////////////// GoogleAnalytics End ///////////////////////////////////
	
	
	////////////////////////////// AppsFlyer Start ///////////////////////////////////
	public void AppsFlyer_SendScreen(String screen)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsScreen = screen;
		
		mHandler.removeMessages(129);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(129, tmparg), 0);
	}
	
	public void AppsFlyer_SendEvent(String action, String label)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsAction = action;
		tmparg.m_AnalyticsLabel = label;
		
		mHandler.removeMessages(130);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(130, tmparg), 0);
	}
	
	public void AppsFlyer_SendEcommerceItem(double price,String currencyCode)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsPrice = price;
		tmparg.m_AnalyticsCurrencyCode = currencyCode;
		
		mHandler.removeMessages(131);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(131, tmparg), 0);
	}
	
	public void AppsFlyer_SendLogin()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(171);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(171), 0);
	}
	
	public void AppsFlyer_SendTutorialComplete()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(172);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(172), 0);
	}
	
	public void AppsFlyer_SendReachLevel(int nLevel)
	{
		mIsMsg = true;
		
		mHandler.removeMessages(173);
		// The level travels in arg1; arg2 is always 0 and no object is attached.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(173, nLevel, 0), 0);
	}
	////////////////////////////// AppsFlyer End //////////////////////////////////////
		
	////////////////////////////// QuaneMex Start ///////////////////////////////////
	public void CallQuaneMex(String Service_Code, String Service_Region)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_QuaneMex_Service_Code = Service_Code;
		tmparg.m_QuaneMex_Service_Region = Service_Region;
		
		mHandler.removeMessages(132);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(132, tmparg), 0);
	}
	////////////////////////////// QuaneMex End //////////////////////////////////////
	
	
	
	//////////////////////////////  TUNE SDK Start //////////////////////////////////
	public void TuneSDK_Event_Login(String GameUserId)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_userId = GameUserId;
		
		mHandler.removeMessages(144);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(144, tmparg), 0);
	}
	
	public void TuneSDK_Event_Registration(String GameUserId)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_userId = GameUserId;
		
		mHandler.removeMessages(145);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(145, tmparg), 0);
	}
	
	public void TuneSDK_Event_Tutorial_Complete(String GameUserId)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_userId = GameUserId;
		
		mHandler.removeMessages(146);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(146, tmparg), 0);
	}
	
	public void TuneSDK_Event_Level(String GameUserId, int level)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_userId = GameUserId;
		tmparg.m_TUNE_SDK_level = level;
		
		mHandler.removeMessages(147);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(147, tmparg), 0);
	}
	
	public void TuneSDK_Event_EventId(int eventId)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_eventId = eventId; 
		
		mHandler.removeMessages(148);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(148, tmparg), 0);
	}
	
	public void TuneSDK_Event_Purchase(String GameUserId, double purchaseValue, String CurrencyCode, String ProductId)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_userId = GameUserId;
		tmparg.m_TUNE_SDK_Revenue = purchaseValue;
		tmparg.m_TUNE_SDK_CurrencyCode = CurrencyCode;
		tmparg.m_TUNE_SDK_AdvertiserRefId = ProductId;
		
		mHandler.removeMessages(149);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(149, tmparg), 0);
	}
	////////////////////////////// TUNE SDK END //////////////////////////////
	
	
	
	
	////////////////////////////// Facebook App Events SDK Start ///////////////////////////////////
	public void Facebook_Event_Purchase(double KRWPrice, String CurrencyCode)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_FACEBOOK_SDK_Price = KRWPrice;
		tmparg.m_FACEBOOK_SDK_CurrencyCode = CurrencyCode;
		
		mHandler.removeMessages(150);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(150, tmparg), 0);
	}
	
	public void Facebook_Event_Login()
	{
		mIsMsg = true;
	
		mHandler.removeMessages(151);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(151), 0);
	}
	
	public void Facebook_Event_Registration()
	{
		mIsMsg = true;
	
		mHandler.removeMessages(152);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(152), 0);
	}
	
	public void Facebook_Event_Tutorial_Complete()
	{
		mIsMsg = true;
	
		mHandler.removeMessages(153);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(153), 0);
	}
	
	public void Facebook_Event_Achieved_Level(int achievedLevel)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_FACEBOOK_SDK_Level = achievedLevel;
		
		mHandler.removeMessages(154);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(154, tmparg), 0);
	}
	////////////////////////////// Facebook App Events SDK End ///////////////////////////////////

	
	////////////////////////////// Ralvitec Start ///////////////////////////////////
	public void Ralvitec_UseSandbox(boolean isSandbox)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_RALVITEC_IsSandbox = isSandbox;
		
		mHandler.removeMessages(158);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(158, tmparg), 0);
	}
	
	/**
	 * Unlike the posting methods, the Ralvitec getters call mGame directly on the caller's thread.
	 * They throw if mGame was never assigned.
	 */
	public boolean Ralvitec_IsSandbox()
	{
		return mGame.Ralvitec_IsSandbox();
	}
	
	public boolean Ralvitec_IsLoggedIn()
	{
		return mGame.Ralvitec_IsLoggedIn();
	}
	
	public int Ralvitec_Get_LoginState()
	{
		return mGame.Ralvitec_Get_LoginState();
	}
	
	public void Ralvitec_Login(int eRalvitecLoginType)
	{
		mIsMsg = true;		
		
		mHandler.removeMessages(159);
		// The login type travels in arg1 and the handler receives it as an int.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(159, eRalvitecLoginType, 0), 0);
	}
	
	public void Ralvitec_AutoLogin()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(160);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(160), 0);
	}
	
	public void Ralvitec_RequestGameToken(String gameCode)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_RALVITEC_gamePartnerCode = gameCode;
		
		mHandler.removeMessages(161);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(161, tmparg), 0);
	}
	
	public void Ralvitec_Logout()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(162);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(162), 0);
	}
	
	public void Ralvitec_BindAccount()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(163);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(163), 0);
	}
	////////////////////////////// Ralvitec End ///////////////////////////////////
	
	////////////////////////////// DDNA SDK Start ///////////////////////////////////
	public void TestDeltaEvent()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(165);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(165), 0);
	}
	
	public void ClientDeviceEvent()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(166);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(166), 0);
	}
	
	public void SimpleDeltaEvent(String eventName)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_DDNA_eventName = eventName;
		
		mHandler.removeMessages(167);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(167, tmparg), 0);
	}
	
	public void Int1DeltaEvent(String eventName, String int1Name, int int1Val)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_DDNA_eventName = eventName;
		tmparg.m_DDNA_param1Name = int1Name;
		tmparg.m_DDNA_int1Val = int1Val;
		
		mHandler.removeMessages(168);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(168, tmparg), 0);
	}
	
	public void String1DeltaEvent(String eventName, String str1Name, String str1Val)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_DDNA_eventName = eventName;
		tmparg.m_DDNA_param1Name = str1Name;
		tmparg.m_DDNA_str1Val = str1Val;
		
		mHandler.removeMessages(169);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(169, tmparg), 0);
	}
	
	public void String2DeltaEvent(String eventName, String str1Name, String str1Val, String str2Name, String str2Val)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_DDNA_eventName = eventName;
		tmparg.m_DDNA_param1Name = str1Name;
		tmparg.m_DDNA_str1Val = str1Val;
		tmparg.m_DDNA_param2Name = str2Name;
		tmparg.m_DDNA_str2Val = str2Val;
		
		mHandler.removeMessages(170);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(170, tmparg), 0);
	}
	////////////////////////////// DDNA SDK End ///////////////////////////////////
	
	public String GetDeviceIP()
	{
		return mGame.GetDeviceIP();
	}
	
	////////////////////////////// * Check CDN data * ///////////////////////////////////
	public void GetVersionInfoToCDN()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(176);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(176), 0);
	}
	
	public void SetOnFade()
	{
		mIsMsg = true;
		mHandler.removeMessages(3);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 0);
	}

	/**
	 * Cancels a pending start-fade (3) and any earlier in-progress tick (4), then schedules one
	 * tick 50 ms later. Repeated calls within 50 ms keep pushing that tick back, so it fires only
	 * once calls stop for 50 ms.
	 */
	public void SetIngFade()
	{
		mIsMsg = true;
		mHandler.removeMessages(4);
		mHandler.removeMessages(3);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 50);
	}

	/**
	 * Dropping a pending 4 keeps a delayed in-progress tick from arriving after the fade has been
	 * turned off.
	 */
	public void SetOffFade()
	{
		mIsMsg = true;
		mHandler.removeMessages(4);
		mHandler.removeMessages(5);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(5), 0);
	}

	public void SetOnGameOverPopup()
	{
		mIsMsg = true;
		mHandler.removeMessages(11);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(11), 0);
	}

	/**
	 * Each On/Off pair cancels the other's pending message, so when both are requested before
	 * handling, only the last request is delivered.
	 */
	public void SetOnNetworkConPopup(String conStr)
	{
		mIsMsg = true;
		mConStr = conStr;
		mHandler.removeMessages(13);
		mHandler.removeMessages(12);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 0);
	}

	public void SetOffNetworkConPopup()
	{
		mIsMsg = true;
		mHandler.removeMessages(12);
		mHandler.removeMessages(13);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(13), 0);
	}

	/**
	 * Both codes of the pair are cleared so the last call decides whether the relogin view ends up
	 * shown or hidden.
	 */
	public void SetOnReloginView()
	{
		mIsMsg = true;
		mHandler.removeMessages(63);
		mHandler.removeMessages(64);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(63), 0);
	}

	public void SetOffReloginView()
	{
		mIsMsg = true;
		mHandler.removeMessages(63);
		mHandler.removeMessages(64);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(64), 0);
	}

	public void SetOnNetworkSendingPopup()
	{
		mIsMsg = true;
		mHandler.removeMessages(65);
		mHandler.removeMessages(66);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(65), 0);
	}

	public void SetOffNetworkSendingPopup()
	{
		mIsMsg = true;
		mHandler.removeMessages(65);
		mHandler.removeMessages(66);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(66), 0);
	}

	public void SetOnGameLoading()
	{
		mIsMsg = true;

		// Logging happens only when the native flag is set.
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "GameLoading Start ~~~ ");

		// Created on the first call only; later calls reuse the same instance.
		if(gametip == null)
			gametip = new GameTip();

		mHandler.removeMessages(67);
		mHandler.removeMessages(68);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(67), 0);
	}

	public void SetOffGameLoading()
	{
		mIsMsg = true;

		if(Natives.GetIsCheat())
			Log.v("MapleLive", "GameLoading End ~~~ ");

		mHandler.removeMessages(67);
		mHandler.removeMessages(68);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(68), 0);
	}

	public void SetOnPurchasePopup(int pidindex, String tid)
	{
		mIsMsg = true;
		mHandler.removeMessages(15);
		mHandler.removeMessages(16);
		// arg1 carries pidindex and arg2 carries pidindex + 1, with tid as the object. For
		// pidindex 3, arg1 is 3 and arg2 is 4. With pidindex at Integer.MAX_VALUE, arg2 wraps to
		// Integer.MIN_VALUE.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(15, pidindex, pidindex + 1, tid),0);
	}

	public void SetConsumePurchase(int pidindex)
	{
		mIsMsg = true;
		mHandler.removeMessages(91);
		mHandler.removeMessages(92);
		// The product index travels in arg1 with no object attached.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(91, pidindex, 0), 0);
	}

	public void SetConsumePurchasePID(String pid)
	{
		mIsMsg = true;
		mHandler.removeMessages(95);
		mHandler.removeMessages(96);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(95, pid), 0);
	}

	public void SetAlreadyPurchaseItems()
	{
		mIsMsg = true;
		mHandler.removeMessages(93);
		mHandler.removeMessages(94);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(93), 0);
	}
	
	public void SetRequestProductPrices()
	{
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "SetRequestProductPrices");
		
		mIsMsg = true;
		mHandler.removeMessages(101);
		mHandler.removeMessages(102);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(101), 0);
	}

	public void SetOnHelp(String nation)
	{
		mIsMsg = true;
		mConStr = "Loading...";
		// This also clears pending 12 and 13 and posts 12, so the connection popup is queued ahead
		// of the help request below.
		SetOnNetworkConPopup(null);
		// No earlier 116 is removed, so each call queues another help request.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(116, nation), 0);
	}

	public void SetOffHelp()
	{
		mIsMsg = true;
		// A help request still waiting in the queue is dropped here, so it cannot open after help
		// was closed.
		mHandler.removeMessages(116);
		mHandler.removeMessages(17);
		mHandler.removeMessages(18);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(18), 0);
	}
	
	public void SetChattingReloadResource()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(155);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(155), 0);
	}
	
	public void SetReloginReloadResource()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(156);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(156), 0);
	}
	
	public void SetOnNPAPushSettingView(boolean isOn)
	{
		mIsMsg = true;
		
		mHandler.removeMessages(157);
		// The boolean is boxed into the message object; the handler must cast obj to Boolean.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(157, isOn), 0);
	}
	
	/**
	 * Text-field messages never cancel earlier ones, so every call is delivered in call order. Set
	 * the field before its text so the handler sees 19 before 20.
	 */
	public void setTextField(int x, int y, int w, int h, int padtype, int fontSize, int alignment, boolean fontTransparent, int strLength, boolean isByteCountLength)
	{
		mIsMsg = true;
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.setTextField(x, y, w, h, padtype, fontSize, alignment, fontTransparent, strLength, isByteCountLength);
		// The ten layout values travel together in one argument object under code 19.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(19, tmparg), 0);
	}
	
	public void setTextFieldText(String text)
	{
		mIsMsg = true;
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.setTextFieldText(text);
		// Posted without clearing earlier 20 messages, so several text updates can be queued and
		// each is handled in turn.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(20, tmparg), 0);
	}
	
}
