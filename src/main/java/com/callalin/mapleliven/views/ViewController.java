package com.callalin.mapleliven.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.gp.CustomKeyboard;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

public class ViewController
{
	// View ids
	public static final int VIEWID_PROGRESSBAR				=	1;
	public static final int VIEWID_INFO						=	2;
	public static final int VIEWID_FADE						=	3;
	
	public static final int VIEWID_GAMEOVER					=	5;
	public static final int VIEWID_NETCON					=	6;
	public static final int VIEWID_HELP						=	7;
	public static final int VIEWID_DIALOG					=	8;
	public static final int VIEWID_MAXDIALOG				=	9;
	public static final int VIEWID_UNSUPPROTLANGDIALOG		=	10;
	public static final int VIEWID_SELECTCHARACTER			=	11;
	public static final int VIEWID_NOTICEWEBVIEW			=	13;
	public static final int VIEWID_CHATTING					=	14;
	
	public static final int VIEWID_RELOGIN					=	15;
	public static final int VIEWID_SENDRCV					=	16;
	public static final int VIEWID_GAMELOADING				=	17;
	public static final int VIEWID_NOTICEWEBIMAGENOTI		=	18;
	public static final int VIEWID_CHANNEL_LIST				=	19;
	public static final int VIEWID_KEYBOARD					=	20;
	public static final int VIEWID_VIDEOVIEW				=	21;
	
	/**
	 * Message codes for mHandler. Each must be distinct, since removeMessages drops every queued
	 * message with that code and would cancel an unrelated request that shared it.
	 */
	private static final int MSG_PROGRESSSTART				=	1;
	private static final int MSG_PROGRESEND					=	2;
	private static final int MSG_FADESTART					=	3;
	private static final int MSG_FADE						=	4;
	private static final int MSG_FADEEND						=	5;
	private static final int MSG_INFOSTART					=	6;
	private static final int MSG_INFOEND						=	7;
	private static final int MSG_NPA_LOGINVIEW				=	8;
	private static final int MSG_NPA_LOGOUTVIEW				=	9;
	private static final int MSG_NPA_SHAREVIEW				=	10;
	private static final int MSG_GAMEOVERPOPUP				=	11;
	private static final int MSG_NETWORKCONPOPUPSTART		=	12;
	private static final int MSG_NETWORKCONPOPUPEND			=	13;
	private static final int MSG_UPDATEDEBUG					=	14;
	private static final int MSG_PURCHASESTART				=	15;
	private static final int MSG_PURCHASEEND					=	16;
	private static final int MSG_HELPSTART					=	17;
	private static final int MSG_HELPEND						=	18;
	private static final int MSG_SETTEXTFIELD				=	19;
	private static final int MSG_SETTEXTFIELDTEXT			=	20;
	private static final int MSG_HIDINGTEXTFIELD				=	21;
	private static final int MSG_RESIGNTEXTFIELDKEYBOARD		=	22;
	private static final int MSG_REMOVETEXTFIELD				=	23;
	private static final int MSG_SETTEXTVIEW					=	24;
	private static final int MSG_SETTEXTVIEWTEXT				=	25;
	private static final int MSG_SETLENGTHVIEWPOS			=	26;
	private static final int MSG_HIDINGTEXTVIEW				=	27;
	private static final int MSG_RESIGNTEXTVIEWKEYBOARD		=	28;
	private static final int MSG_REMOVETEXTVIEW				=	29;
	private static final int MSG_CALLWEBPAGE					=	30;
	private static final int MSG_CALLDIALOG					=	31;
	private static final int MSG_SHOWMAXDIALOG				=	34;
	private static final int MSG_REMOVEMAXDIALOG				=	35;
	private static final int MSG_SHOWUNSUPPORTLANGDIALOG		=	36;
	private static final int MSG_REMOVEUNSUPPORTLANGDIALOG	=	37;
	private static final int MSG_SETCLAUSEVIEW				=	38;
	private static final int MSG_REMOVECLAUSEVIEW			=	39;
	
	private static final int MSG_ADDWEBVIEW					=	41;
	private static final int MSG_ADDWEBIMAGENOTI				=	42;
	private static final int MSG_ADDVIDEOVIEW				=	44;
	//Chat
	private static final int MSG_ADDCHATTINGVIEW				=	49;
	private static final int MSG_HIDECHATTINGVIEW			=	52;
	private static final int MSG_RECEIVED_MESSAGE			=	53;
	private static final int MSG_CHATINGVIEW_REDUCE			=	54;
	private static final int MSG_CHATINGVIEW_INCREASE_LARGE	=	55;
	private static final int MSG_CHATINGVIEW_SELECTED_FRIEND =	56;
	private static final int MSG_CHATINGVIEW_GUILD_NAME  	=	57;
	private static final int MSG_CHATINGVIEW_CHANEL_NAME 	=	58;
	private static final int MSG_CHATINGVIEW_SPEAKER_COUNT 	=	59;
	private static final int MSG_CHATINGVIEW_REMOVE_SPEAKER_VIEW =	60;
	private static final int MSG_CHATINGVIEW_CHANNEL_LIST =	61;
	
	private static final int MSG_NETWORKRELOGINPOPUPSTART	=	63;
	private static final int MSG_NETWORKRELOGINPOPUPEND		=	64;
	
	private static final int MSG_NETWORKSENDINGPOPUPSTART	=	65;
	private static final int MSG_NETWORKSENDINGPOPUPEND		=	66;
	
	private static final int MSG_GAME_LOADING_START			=	67;
	private static final int MSG_GAME_LOADING_END			=	68;
	
	private static final int MSG_KEYBOARD_CHANNEL_INSERT     =	69;
	private static final int MSG_CHATINGVIEW_CHANEL_LIST_ADD_VIEW =	70;
	private static final int MSG_ADD_KEYBOARDVIEW 			=	71;
	
	private static final int MSG_KEBOARD_SHOW_FORCE 			=	72;
	private static final int MSG_CHANGE_CHAT_TYPE 			=	73;
	
	//AD FRESCA EVENT
	private static final int MSG_ADFRESCA_EVENT 			=	74;
	
	//NPA_EVENT
	private static final int MSG_NPA_STARTBANNERVIEW 		= 	75;
	private static final int MSG_NPA_ENDBANNERVIEW 			= 	76;
	private static final int MSG_NPA_NOTICEVIEW		 		= 	77;
	private static final int MSG_NPA_FAQ 					= 	78;
	private static final int MSG_NPA_CUSTOMERCENTER 			= 	79;
	private static final int MSG_NPA_COUPON 					= 	80;
	
	//DownloadPage
	private static final int MSG_DOWNLOADPAGE				= 	81;
	
	//Kakao
	private static final int MSG_KAKAO_LOGIN				= 	82;
	private static final int MSG_KAKAO_LOGOUT				= 	83;
	private static final int MSG_KAKAO_UNREGISTER				= 	84;
	private static final int MSG_GET_KAKAO_FRIEND				= 	85;
	private static final int MSG_KAKAO_INVITE_FRIEND				= 	86;
	private static final int MSG_GET_URL_IMAGE_DATA			= 	87;
	
	private static final int MSG_NPA_UNREGISTER			= 	88;
	private static final int MSG_NPA_RECOVER				= 	89;
	private static final int MSG_REMOVE_CHAT_DATA		= 	90;
    private static final int MSG_ConsumePurchaseSTART	= 	91;
    private static final int MSG_ConsumePurchaseEND	    = 	92;
    private static final int MSG_AlreadyPurchaseItemsSTART	= 93;
    private static final int MSG_AlreadyPurchaseItemsEND	    = 94;
    private static final int MSG_ConsumePurchasePIDSTART	    = 95;
    private static final int MSG_ConsumePurchasePIDEND	    = 96;
    
    private static final int MSG_LINKTOMARKET				= 	97;
    
    private static final int MSG_OPEN_TERMS_VIEW				= 	98;
    
    private static final int MSG_NPA_TITLE_LOGIN				= 	99;
	private static final int MSG_NPA_TITLE_BASE_PLATE		= 	100;
	private static final int MSG_RequestProductPricesSTART	=	101;
	private static final int MSG_RequestProductPricesEND 	=	102;
	private static final int MSG_TSI_LOGIN 		    		=	103;
	private static final int MSG_TSI_LOGOUT 		    		=	104;
	
	private static final int MSG_TALKINGDATA_SETACCOUNT 		= 	105;
	private static final int MSG_TALKINGDATA_ONCHARGEREQUEST	= 	106;
	private static final int MSG_TALKINGDATA_ONCHARGESUCCESS	= 	107;
	private static final int MSG_TALKINGDATA_ONREWARD		= 	108;
	private static final int MSG_TALKINGDATA_ONPURCHASE		= 	109;
	private static final int MSG_TALKINGDATA_ONUSE			= 	110;
	private static final int MSG_TALKINGDATA_ONBEGIN			= 	111;
	private static final int MSG_TALKINGDATA_ONCOMPLETED		= 	112;
	private static final int	MSG_TALKINGDATA_ONFAILED		= 	113;
	private static final int MSG_TALKINGDATA_ONEVENT			= 	114;
	private static final int MSG_TALKINGDATA_APPCPA_ONREGISTER		= 	115;
	private static final int MSG_HELPLOADING 				= 	116;
	
	private static final int MSG_TALKINGDATA_APPCPA_ONLOGIN				= 	117;
	private static final int MSG_TALKINGDATA_APPCPA_ONPLACEORDER			= 	118;
	private static final int MSG_TALKINGDATA_APPCPA_ONORDERPAYSUCC		= 	119;
	private static final int MSG_TALKINGDATA_APPCPA_ONCREATEROLE			= 	120;
	private static final int MSG_TALKINGDATA_APPCPA_ONPAY				= 	121;
	
	private static final int MSG_GOOGLEANALYTICS_SEND_SCREEN			= 	126;
	private static final int MSG_GOOGLEANALYTICS_SEND_EVENT				= 	127;
	private static final int MSG_GOOGLEANALYTICS_SEND_ECOMMERCEITEM		= 	128;
	
	private static final int MSG_APPS_FLYER_SEND_SCREEN 						= 129;
	private static final int MSG_APPS_FLYER_SEND_EVENT 						= 130;
	private static final int MSG_APPS_FLYER_SEND_ECOMMERCEITEM			 	= 131;
	
	//QUANEMEX
	private static final int MSG_CALL_QUANEMEX							        = 132;
	private static final int MSG_NPA_RESOLVE_ALREADY_LOGINED_USER				= 133;
	
	private static final int MSG_TSI_PAY 				    					= 134;
	private static final int MSG_TSI_EXIT 				    					= 135;
	private static final int MSG_TSI_SUBMITROLEDATA 			    				= 136;
	private static final int MSG_TSI_SHOWFLOATTOOLBAR 						= 137;
	private static final int MSG_TSI_HIDEFLOATTOOLBAR 						= 138;
	private static final int MSG_TSI_ANTIADDICTIONQUERY      				= 139;
	private static final int MSG_TSI_ENTERSDKBBS                             = 140;
	private static final int MSG_TSI_ENTERUSERCENTER							= 141;
	private static final int MSG_TSI_UPDATEUSERINFO							= 143;
	
	//TUNE SDK
	private static final int MSG_TUNE_SDK_EVENT_LOGIN 							= 144;
	private static final int MSG_TUNE_SDK_EVENT_REGISTRATION 					= 145;
	private static final int MSG_TUNE_SDK_EVENT_TUTORIAL_COMPLETE 			    = 146;
	private static final int MSG_TUNE_SDK_EVENT_LEVEL 			                = 147;
	private static final int MSG_TUNE_SDK_EVENT_EVENTID 			                = 148;
	private static final int MSG_TUNE_SDK_EVENT_PURCHASE 			            = 149;

	//FACEBOOK_SDK
	private static final int MSG_FACEBOOK_SDK_EVENT_PURCHASE 			= 150;
	private static final int MSG_FACEBOOK_SDK_EVENT_LOGIN 			    = 151;
	private static final int MSG_FACEBOOK_SDK_EVENT_REGISTRATION 		= 152;
	private static final int MSG_FACEBOOK_SDK_EVENT_TUTORIAL_COMPLETE 	= 153;
	private static final int MSG_FACEBOOK_SDK_EVENT_ACHIEVED_LEVEL 		= 154;
	
	//Reload Resource
	private static final int MSG_CHAT_RELOAD_RES		= 155;
	private static final int MSG_RELOGIN_RELOAD_RES	= 156;
	
	//NPA PUSH SETTING
	private static final int MSG_NPA_PUSH_SETTING		= 157;
	
	//RALVITEC SDK
	private static final int MSG_RALVITEC_USESANDBOX		= 158;
	private static final int MSG_RALVITEC_LOGIN							= 159;
	private static final int MSG_RALVITEC_AUTOLOGIN						= 160;
	private static final int MSG_RALVITEC_REQUESTGAMETOKEN				= 161;
	private static final int MSG_RALVITEC_LOGOUT							= 162;
	private static final int MSG_RALVITEC_BINDACCOUNT					= 163;
	
	private static final int MSG_NPA_SET_LOCALE							= 164;
	
	private static final int MSG_DELTADNASDK_TEST							= 165;
	private static final int MSG_DELTADNASDK_CLIENTDEVICE					= 166;
	private static final int MSG_DELTADNASDK_SIMPLE							= 167;
	private static final int MSG_DELTADNASDK_ONEINT							= 168;
	private static final int MSG_DELTADNASDK_ONESTRING						= 169;
	private static final int MSG_DELTADNASDK_TWOSTRING						= 170;
	
	private static final int MSG_APPS_FLYER_SEND_LOGIN						= 171;
	private static final int MSG_APPS_FLYER_SEND_TUTORIAL_COMPLETE			= 172;
	private static final int MSG_APPS_FLYER_SEND_REACH_LEVEL					= 173;
	
	private static final int MSG_GOOGLEANALYTICSTHA_SEND_SCREEN					= 174;
	private static final int MSG_GOOGLEANALYTICSTHA_SEND_EVENT					= 175;
	
	private static final int MSG_GETVERSININFOTOCDN						= 176;
	
	private static final int MSG_TSI_USERFEEDBACK = 177;
	
	/**
	 * Out of numeric order but still unique. 125 is not used by any other code here, so keep it
	 * that way.
	 */
	private static final int MSG_NPA_CONNECTION_CHECK = 125;
	
	private static final int FADE_DELAY			= 50;
	
	private static ViewController mViewController	= null;
	
	/**
	 * Static, so the state is tied to the class, not the instance.
	 */
	private static int mVideoViewState	= 0;
	
	private Activity mActivity	= null;
	private FrameLayout mLayout	= null;
	private MapleLive mGame	= null;
	
	public OpenGLSurfaceView m_GLSurfaceView;
	
	// Event handler
	public Handler mHandler = null;;
	
	private FadeView mFadeView	= null;
	private ProgressDialog mDialog = null;
	private boolean mDialogShow = false;
	public ProgressBar mProgressbar = null;
	private String mTitle = null;
	private String mMsg = null;
	private String mUrl = null;
	private int mMaxMessageNumber = 0;
	private int mMaxMessageByteNumber = 0;
	
	private String mConStr = null;
	/**
	 * Starts as an empty string rather than null, so reads before the first assignment get a
	 * non-null value.
	 */
	private String mHelpNation = new String("");;
	
	private int mActivedView = 0;
	public static final String mNetWaitingStr = "Please Wait...";
	
	/**
	 * Every posting method below sets this to true. None of them clears it.
	 */
	private boolean mIsMsg	= false;
	
	private boolean mReloginReload	= true;

	// Singleton; use GetInstens()
	private ViewController() {
	}
	
	private ImageView[] speakerImageViewArray = null;
	
	LinearLayout buildinfol;
	TextView buildinfov;
	ChattingView chatLayOut;
	
	TextView mTextView = null;
	TextView mTextView2 = null;
	ScrollView mScrollView = null;
	ProgressDialog mProgressDialog = null;
	WebView mWebView = null;
	Button mWebViewBackBtn = null;
	Button mWebViewCloseBtn = null;
	TextView mWebViewTextView = null;
	ImageButton mWebImageNotiBtn = null;
	ImageView mWebImageNoti = null;
	Bitmap mWebImageBmp = null;
	VideoView mVideoView = null;
	Button mVideoViewSkipBtn = null;
	LinearLayout btnLayout = null;
	ImageButton mReBtn = null;
	ImageButton mCloseBtn = null;
	TextView tipTxt = null;
	Button tipBtn0 = null;
	Button tipBtn1 = null;
	GameTip gametip = null;
	private EditText ed_msg = null;
	private Button btn_send = null;
	CustomKeyboard mCustomKeyboard = null;
	ImageView speakerCount0 = null;
	ImageView speakerCount1 = null;
	ImageView speakerCount2 = null;
	Dialog mServerDialog = null;
	private int mNativeMem = 0;
	/**
	 * Step counter for buildTouchListener, from 0 to 4. 4 means the build info layout has been
	 * revealed.
	 */
	int buildtouch = 0;
	
	// Tapping button1, button2, button1, button2 in that order reveals the build info layout
	View.OnTouchListener buildTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Only ACTION_DOWN moves the counter, so a press counts once however many move or up
			// events follow it.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				// Both ids are looked up by resource name on every down event, so the listener has
				// no ids to keep in step with the layout.
				int button1 = mActivity.getResources().getIdentifier("button1", "id", mActivity.getPackageName());
				int button2 = mActivity.getResources().getIdentifier("button2", "id", mActivity.getPackageName());
				if(v.getId() == button1) {
					// A button1 tap out of turn restarts at 1 rather than 0, so a fresh button1,
					// button2 pair still counts after a wrong tap.
					if(buildtouch == 2)
						buildtouch = 3;
					else
						buildtouch = 1;
				}
				else if(v.getId() == button2) {
					if(buildtouch == 1) {
						buildtouch = 2;
					}
					else if(buildtouch == 3) {
						buildtouch = 4;
						// buildinfol must already be assigned before the fourth tap can happen, or
						// this line throws.
						buildinfol.setVisibility(View.VISIBLE);
					}
					else {
						// Any other button2 tap resets to 0. After the layout is shown (state 4),
						// the next button1 tap starts over at 1.
						buildtouch = 0;
					}
				}
			}
			// Returns false so the touch is not consumed and the buttons keep their usual press
			// handling.
			return false;
		}
	};
	
	/**
	 * Created on first call. Every caller then shares this one instance, and mHandler lives on it.
	 */
	public static ViewController GetInstens() {
		if(mViewController == null) {
			mViewController = new ViewController();
		}
		return mViewController;
	}
	/**
	 * Posts to mHandler's queue with zero delay. mHandler must be assigned before any posting
	 * method is called. id and count travel as arg1 and arg2. Earlier starts are not removed, so
	 * each call queues its own start.
	 */
	public void SetOnProgressbar(int id, int count) {
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PROGRESSSTART, id, count), 0);
	}
	
	public void SetOffProgressbar() {
		mIsMsg = true;
		// Dropping any queued end first means several calls made before the handler runs leave one
		// end message, not one per call.
		mHandler.removeMessages(MSG_PROGRESEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PROGRESEND), 0);
	}
	
	public void SetOnInfo(String nation) {
		mIsMsg = true;
		// The nation string travels in the message's obj field. Start messages are not
		// de-duplicated.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_INFOSTART, nation), 0);
	}
	
	public void SetOffInfo() {
		mIsMsg = true;
		// Same collapse as the progress end: repeated calls before the handler runs yield a single
		// end.
		mHandler.removeMessages(MSG_INFOEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_INFOEND), 0);
	}
	
	public void GetUrlImageData(String url)
	{
		mIsMsg = true;
		// Only the most recent URL still waiting is processed. Earlier queued requests with other
		// URLs are discarded, not merged.
		mHandler.removeMessages(MSG_GET_URL_IMAGE_DATA);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GET_URL_IMAGE_DATA, url), 0);
	}
	
	public void ChattingReloadResource()
	{
		// Runs directly on the calling thread instead of going through mHandler. It does nothing
		// until chatLayOut has been created.
		if(chatLayOut!=null)
			chatLayOut.loadLanguageResources();
	}
	
	public void ReloginReloadResource()
	{
		// Only sets the flag and posts nothing. The flag also starts out true.
		mReloginReload = true;
	}
	
	public void GetKakaoFriendList()
	{
		mIsMsg = true;
		// Repeated requests before the handler runs collapse into one, since the message carries
		// no arguments to tell them apart.
		mHandler.removeMessages(MSG_GET_KAKAO_FRIEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GET_KAKAO_FRIEND), 0);
	}
	
}
