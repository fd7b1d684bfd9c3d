package com.callalin.mapleliven.views;

import android.os.Handler;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.fw.CMIMEArguments;

/**
 * Posts login, account, SDK, payment and analytics requests to the handler, and
 * reads state from the game object.
 */
public class ViewController {
    /**
     * Every request method below dereferences this handler without a check, so it must be assigned
     * before the first call or that call throws a NullPointerException. The handler's looper
     * thread, not the caller, carries out each request.
     */
    public Handler mHandler = null;
    private boolean mIsMsg = false;
    
    private MapleLive mGame = null;
    
    public void GetKakaoInvite(String friendId)
    {
    	this.mIsMsg = true;
		// Clearing pending messages with the same code first means at most one request of each
		// kind waits in the queue. The newest call wins, and an older unprocessed one is dropped.
		// removeMessages matches on the code alone, so an earlier message with a different
		// friendId is dropped too.
		this.mHandler.removeMessages(86);
		// A delay of 0L is the same as sendMessage: the message goes to the end of the handler's
		// queue and runs after whatever is already there. It does not run inline, even when called
		// on the handler's own thread.
		this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(86, friendId), 0L);
    }
    public void kakaoLogin() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(82);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(82), 0L);
	}
    
    public void kakaoLogout() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(83);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(83), 0L);
	}
    
    public void kakaoUnregister(boolean is_recovery) {
		this.mIsMsg = true;
		this.mHandler.removeMessages(84);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(84, Boolean.valueOf(is_recovery)), 0L);
	}

	public void NPAUnregister() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(88);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(88), 0L);
	}
	
	public void NPARecover() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(89);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(89), 0L);
	}
	
	public void NPAConnectCheck() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(125);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(125), 0L);
	}
	
	public void OpenTermsView(){
		this.mIsMsg = true;
		this.mHandler.removeMessages(98);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(98), 0L);
	}
	
	public void SetOnNPALoginView(boolean isGuest){
		this.mIsMsg = true;
		this.mHandler.removeMessages(8);
		// The guest flag travels in obj as a Boolean, the same way as the recovery flag in
		// kakaoUnregister.
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(8, Boolean.valueOf(isGuest)), 0L);
	}

	public void SetOnNPALogOutView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(9);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(9), 0L);
	}

	public void SetOnNPAShareView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(10);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(10), 0L);
	}

	public void SetOnNPAStartBannerView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(75);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(75), 0L);
	}
	
	public void SetOnNPAEndBannerView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(76);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(76), 0L);
	}
	
	public void SetOnNPANoticeView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(77);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(77), 0L);
	}

	public void SetOnNPAFAQView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(78);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(78), 0L);
	}

	public void SetOnNPACustomerCenter() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(79);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(79), 0L);
	}
	
	public void SetOnNPACoupon() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(80);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(80), 0L);
	}
	
	public void SetOnNPATitleLogin() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(99);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(99), 0L);
	}
	public void SetOnNPATitleBasePlate() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(100);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(100), 0L);
	}
	
	/**
	 * The locale string is queued as the message object, and a newer locale replaces one still
	 * pending.
	 */
	public void SetNPALocale(String strLocale) {
		this.mIsMsg = true;
		this.mHandler.removeMessages(164);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(164, strLocale), 0L);
		
	}

	public void OpenDownloadPage(){
		this.mIsMsg = true;
		this.mHandler.removeMessages(81);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(81), 0L);
	}
	
    public void OpenNPAresolveAlreadyLoginedUserView(){
		this.mIsMsg = true;
		this.mHandler.removeMessages(133);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(133), 0L);
	}
    
    /// TSI SDK Invoke ////////////////////////////////////////////////////////////
    public void TSI_Login()
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(103);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(103), 0L);
    }
    
    public void TSI_Logout()
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(104);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(104), 0L);
    }
    
    /**
     * This method only packs the payment fields and queues them; no payment happens on the calling
     * thread. Calling it returns at once, before the handler has seen the order.
     */
    public void TSI_Pay(int pid, int candycount, String orderSerial, int price, String callbackUrl, String vivoAccessKey, String vivoOrderNumber, String vivoOrderAmount, String chUID)
    {
    	this.mIsMsg = true;
    	// A new argument object is built on every call, so a queued message never shares fields
    	// with a later request. Fields not set here keep whatever CMIMEArguments gives them by
    	// default.
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TSI_PAY_pid = pid;
		tmparg.m_TSI_PAY_candycount = candycount;
		tmparg.m_TSI_PAY_orderSerial = orderSerial;
		tmparg.m_TSI_PAY_price = price;
		tmparg.m_TSI_PAY_callbackUrl = callbackUrl;
		tmparg.m_TSI_PAY_vivoAccessKey = vivoAccessKey;
		tmparg.m_TSI_PAY_vivoOrderNumber = vivoOrderNumber;
		tmparg.m_TSI_PAY_vivoOrderAmount = vivoOrderAmount;
		tmparg.m_TSI_PAY_chUID = chUID;
		
		// Removing pending messages with this code discards any earlier payment request that the
		// handler has not yet processed, along with its arguments. If two payments are posted back
		// to back, only the second order reaches the handler.
		this.mHandler.removeMessages(134);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(134, tmparg), 0L);
    }
    
    public void TSI_Exit()
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(135);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(135), 0L);
    }
    
    /**
     * Role data is coalesced like the other requests. If several submissions are queued before the
     * handler runs, only the last type, level and server time are delivered.
     */
    public void TSI_SubmitRoleData(int type, String vUID, String vUserName, int vLevel, long vServerTime)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TSI_type = type;
		
		tmparg.m_TSI_UID = vUID;
		tmparg.m_TSI_UserName = vUserName;
		tmparg.m_TSI_Level = vLevel;
		
		tmparg.m_TSI_ServerTime = vServerTime;
		
		this.mHandler.removeMessages(136);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(136, tmparg), 0L);
    }
    
    public void TSI_ShowFloatToolBar()
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(137);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(137), 0L);
    }
    
    public void TSI_HideFloatToolBar()
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(138);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(138), 0L);
    }
    
    /**
     * Unlike the request methods, this query and the other boolean queries below call the game
     * object directly on the caller's thread. They return its current state and do not go through
     * the handler queue, so they do not wait for requests queued earlier to finish.
     */
    public boolean TSI_IsHideFloatToolBar()
    {
    	return mGame.TSI_IsHideFloatToolBar();
    }
    
    public boolean TSI_IsAntiAddictionQuery(){
		return mGame.TSI_IsAntiAddictionQuery();
	}
    
    public void TSI_AntiAddictionQuery(){
		this.mIsMsg = true;
		this.mHandler.removeMessages(139);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(139), 0L);
	}
    
    public boolean Is_TSI_EnterSdkBBS()
    {
    	return mGame.Is_TSI_EnterSdkBBS();
    }
    
    public void TSI_EnterSdkBBS(){
		this.mIsMsg = true;
		this.mHandler.removeMessages(140);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(140), 0L);
	}
    
    public boolean Is_TSI_EnterUserCenter()
    {
    	return mGame.Is_TSI_EnterUserCenter();
    }
    
    public void TSI_UserFeedBack() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(177);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(177), 0L);
	}
    
    public void TSI_EnterUserCenter() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(141);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(141), 0L);
	}
    
    /**
     * The argument is passed through unchanged, and the result comes straight from the game object
     * at the moment of the call.
     */
    public boolean getIsNoticeShow(boolean isNotice1)
    {
    	return mGame.getIsNoticeShow(isNotice1);
    }
    
    /**
     * The user id travels as the message object; a later call before processing replaces it.
     */
    public void TSI_UpdateUserInfo(String vUID) 
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(143);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(143, vUID), 0L);
    }
    
    /// Talking Data SDK Invoke ////////////////////////////////////////////////////////////
    
    public void TalkingData_SetAccount(String accountID, String accountName, int lev)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_accountID = accountID;
		tmparg.m_TAD_accountName = accountName;
		tmparg.m_TAD_lev = lev;
		// Analytics calls are coalesced per code as well. Two account updates posted before the
		// handler runs leave only the second account, name and level.
		this.mHandler.removeMessages(105);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(105, tmparg), 0L);
    }
    
    public void TalkingData_OnChargeRequest(String orderID, int iapID, float currencyAmount, String currencyType, float virtualCurrencyAmount, String paymentType)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_orderID = orderID;
		tmparg.m_TAD_iapID = iapID;
		tmparg.m_TAD_currencyAmount = currencyAmount;
		tmparg.m_TAD_currencyType = currencyType;
		tmparg.m_TAD_virtualCurrencyAmount = virtualCurrencyAmount;
		tmparg.m_TAD_paymentType = paymentType;
		this.mHandler.removeMessages(106);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(106, tmparg), 0L);
    }
    
    public void TalkingData_OnChargeSuccess(String orderID)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_orderID = orderID;
		this.mHandler.removeMessages(107);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(107, tmparg), 0L);
    }
    
    public void TalkingData_OnReward(float virtualCurrencyAmount, String reason)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_virtualCurrencyAmount = virtualCurrencyAmount;
		tmparg.m_TAD_reason = reason;
		this.mHandler.removeMessages(108);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(108, tmparg), 0L);
    }
    
    public void TalkingData_OnPurchase(String itemName, int itemNum, float itemPrice)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_itemName = itemName;
		tmparg.m_TAD_itemNum = itemNum;
		tmparg.m_TAD_itemPrice = itemPrice;
		this.mHandler.removeMessages(109);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(109, tmparg), 0L);
    }
    
    public void TalkingData_OnUse(String itemName, int itemNum)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_itemName = itemName;
		tmparg.m_TAD_itemNum = itemNum;
		this.mHandler.removeMessages(110);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(110, tmparg), 0L);
    }
    
    public void TalkingData_OnBegin(String missionID)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_missionID = missionID;
		this.mHandler.removeMessages(111);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(111, tmparg), 0L);
    }
    
    public void TalkingData_OnCompleted(String missionID)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_missionID = missionID;
		this.mHandler.removeMessages(112);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(112, tmparg), 0L);
    }
    
    public void TalkingData_OnFailed(String missionID, String cause)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_missionID = missionID;
		tmparg.m_TAD_cause = cause;
		this.mHandler.removeMessages(113);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(113, tmparg), 0L);
    }
    
    public void TalkingData_OnEvent(String event, String value)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_event = event;
		tmparg.m_TAD_value = value;
		this.mHandler.removeMessages(114);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(114, tmparg), 0L);
    }
    
    
    
    
    //----------------TalkingDataAppCpa---------------------
	public void TalkingDataAppCpa_OnRegister(String account)
	{
	    	this.mIsMsg = true;
	    	CMIMEArguments tmparg = new CMIMEArguments();
			tmparg.m_TAD_account = account;
			this.mHandler.removeMessages(115);
			this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(115, tmparg), 0L);
	} 


    
	public void TalkingDataAppCpa_OnLogin(String userID)
	{	
	    	this.mIsMsg = true;
	    	CMIMEArguments tmparg = new CMIMEArguments();
			tmparg.m_TAD_userID = userID;
			this.mHandler.removeMessages(117);
			this.mHandler.sendMessageDelayed(
						this.mHandler.obtainMessage(117, tmparg), 0L);
	}
	
	
	public void TalkingDataAppCpa_OnPlaceOrder(String orderID ,int total ,String currencyType ,String itemCategory ,String itemName ,int unitPrice ,int Count ,String account)
	{	
	    	this.mIsMsg = true;
	    	CMIMEArguments tmparg = new CMIMEArguments();
			tmparg.m_TAD_orderID = orderID;
			tmparg.m_TAD_total = total;
			tmparg.m_TAD_currencyType = currencyType;
			tmparg.m_TAD_itemCategory = itemCategory;
			tmparg.m_TAD_itemName = itemName;
			tmparg.m_TAD_unitPrice = unitPrice;
			tmparg.m_TAD_Count = Count;
			tmparg.m_TAD_account = account;
			// The order's total, unit price and count are passed as given. Nothing here checks
			// that total equals unit price times count, so the handler receives exactly these
			// three numbers.
			this.mHandler.removeMessages(118);
			this.mHandler.sendMessageDelayed(
						this.mHandler.obtainMessage(118, tmparg), 0L);
	}
	
	
	/**
	 * This method and TalkingDataAppCpa_OnPay fill the same five fields but use different codes,
	 * 119 and 121. Each keeps its own pending slot, so one never replaces the other.
	 */
	public void TalkingDataAppCpa_OnOrderPaySucc(String account,String orderID, int amount,String currencyType,String payType)
	{	
	    	this.mIsMsg = true;
	    	CMIMEArguments tmparg = new CMIMEArguments();
			tmparg.m_TAD_account = account;
			tmparg.m_TAD_orderID = orderID;
			tmparg.m_TAD_amount = amount;
			tmparg.m_TAD_currencyType = currencyType;
			tmparg.m_TAD_payType = payType;
			this.mHandler.removeMessages(119);
			this.mHandler.sendMessageDelayed(
						this.mHandler.obtainMessage(119, tmparg), 0L);
	}
	
	
	public void TalkingDataAppCpa_OnCreateRole(String name)
	{	
	    	this.mIsMsg = true;
	    	CMIMEArguments tmparg = new CMIMEArguments();
			tmparg.m_TAD_name = name;
			this.mHandler.removeMessages(120);
			this.mHandler.sendMessageDelayed(
						this.mHandler.obtainMessage(120, tmparg), 0L);
	}
	
	
	public void TalkingDataAppCpa_OnPay(String account,String orderID, int amount,String currencyType,String payType)
	{	
	    	this.mIsMsg = true;
	    	CMIMEArguments tmparg = new CMIMEArguments();
			tmparg.m_TAD_account = account;
			tmparg.m_TAD_orderID = orderID;
			tmparg.m_TAD_amount = amount;
			tmparg.m_TAD_currencyType = currencyType;
			tmparg.m_TAD_payType = payType;
			this.mHandler.removeMessages(121);
			this.mHandler.sendMessageDelayed(
						this.mHandler.obtainMessage(121, tmparg), 0L);
	}
    
    /// Google Analytics Invoke ////////////////////////////////////////////////////////////
    
    public void GoogleAnalytics_SendScreen(String screen)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsScreen = screen;
		this.mHandler.removeMessages(126);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(126, tmparg), 0L);
    }
    
    
    public void GoogleAnalytics_SendEvent(String category, String action, String label, int value)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsCategory = category;
		tmparg.m_AnalyticsAction = action;
		tmparg.m_AnalyticsLabel = label;
		tmparg.m_AnalyticsValue = value;
		this.mHandler.removeMessages(127);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(127, tmparg), 0L);
    }
    
    /**
     * Price is a double and quantity an int, both copied as passed. The category field is shared
     * with GoogleAnalytics_SendEvent, but each call gets its own argument object, so the two never
     * overwrite each other.
     */
    public void GoogleAnalytics_SendEcommerceItem(String transactionID, String name, String sku, String category, double price, int quantity, String currencyCode )
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsTransactionID = transactionID;
		tmparg.m_AnalyticsName = name;
		tmparg.m_AnalyticsSku = sku;
		tmparg.m_AnalyticsCategory = category;
		tmparg.m_AnalyticsPrice = price;
		tmparg.m_AnalyticsQuantity = quantity;
		tmparg.m_AnalyticsCurrencyCode = currencyCode;
		this.mHandler.removeMessages(128);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(128, tmparg), 0L);
    }
}
