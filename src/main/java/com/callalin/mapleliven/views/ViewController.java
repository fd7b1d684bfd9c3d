/*
 * Turns requests from game code into Android UI work on one handler thread. Each public posting
 * method packs its arguments into a Message, with ints in arg1 and arg2 and a single object or a
 * CMIMEArguments bundle in obj, and queues it on mHandler; handleMessage later runs the matching
 * case. Those cases build, show and remove overlay views inside mLayout, open dialogs, run a timed
 * black fade, and forward store, login and analytics calls to mGame or to the activity.
 * mActivedView records the id of the topmost overlay or current dialog, and the back key, dialog
 * creation and isView all read it. Init and setParent must run before any posting method or view
 * lookup, because mHandler, mActivity and mLayout start out null.
 */
package com.callalin.mapleliven.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;
import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.MapleLiveStoreInfo;
import com.callalin.mapleliven.gp.Consts;
import com.callalin.mapleliven.gp.CustomKeyboard;
import com.callalin.skyproject.fw.CMEditText;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.fw.CMIMEArguments;
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.fw.CMUtil;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A lazily created singleton; the private constructor leaves every reference null until Init and
 * setParent fill them. Much state lives in fields rather than in the queued messages, so a value
 * stored by one posting call can be replaced by the next call before the handler reads it.
 */
public class ViewController
{
	// View ids
	public static final int VIEWID_PROGRESSBAR				=	1;
	/**
	 * View ids are used three ways: as setId values on inflated overlay roots so getView can find
	 * them among mLayout's children, as ids for Activity.showDialog and removeDialog, and as
	 * values of mActivedView that dispatchKeyEvent and onCreateDialog branch on.
	 */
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
	 * Message codes for mHandler. Each one is a case label in handleMessage, so two constants with
	 * the same value would not compile. A code with no case there makes handleMessage return
	 * false.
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
	
	private static final int MSG_NPA_CONNECTION_CHECK = 125;
	
	/**
	 * Milliseconds between fade ticks. FadeView finishes after ten ticks, so a fade lasts about 10
	 * × 50 = 500 ms from the moment the first tick is queued.
	 */
	private static final int FADE_DELAY			= 50;
	
	/**
	 * The one instance handed out by GetInstens.
	 */
	private static ViewController mViewController	= null;
	
	/**
	 * Playback state read through GetVideoViewState. The MSG_ADDVIDEOVIEW case sets 0 when the
	 * view is built, 1 once the video is prepared and started, 2 when it completes or is skipped,
	 * and -1 on a playback error. It is static, so it is shared by every caller.
	 */
	private static int mVideoViewState	= 0;
	
	/**
	 * Source of resources, layout inflation and dialogs. The store cases cast it to
	 * MapleLiveStoreInfo, so for those messages to work the activity passed to Init must be of
	 * that type.
	 */
	private Activity mActivity	= null;
	/**
	 * Parent of every overlay view. getView, AddView, removeView and UpdateActiveView all read its
	 * children, so setParent must run before any of them.
	 */
	private FrameLayout mLayout	= null;
	/**
	 * Receives the forwarded login, store-page and analytics calls, and serves the direct getters
	 * such as GetDeviceIP.
	 */
	private MapleLive mGame	= null;
	
	/**
	 * Kept so isView can skip the GL surface when that surface is one of mLayout's children.
	 */
	public OpenGLSurfaceView m_GLSurfaceView;
	
	// Event handler
	public Handler mHandler = null;
	
	/**
	 * Built by the first MSG_FADESTART and kept in mLayout after that. Between fades it is hidden
	 * with GONE rather than removed.
	 */
	private FadeView mFadeView	= null;
	/**
	 * The network-wait ProgressDialog. Each accepted MSG_NETWORKCONPOPUPSTART replaces it with a
	 * new dialog.
	 */
	private ProgressDialog mDialog = null;
	/**
	 * True while that dialog is up. MSG_NETWORKCONPOPUPSTART does nothing while it is set, so
	 * repeated starts never stack dialogs. Only MSG_NETWORKCONPOPUPEND clears it.
	 */
	private boolean mDialogShow = false;
	/**
	 * The MainProgressbar view, looked up again on every MSG_PROGRESSSTART.
	 */
	public ProgressBar mProgressbar = null;
	/**
	 * Dialog text stored by CallDialog and read later by the MSG_CALLDIALOG case.
	 */
	private String mTitle = null;
	private String mMsg = null;
	private String mUrl = null;
	/**
	 * Shown in the length-limit dialog as current/maximum. onCreateDialog reads them at the moment
	 * it builds VIEWID_MAXDIALOG.
	 */
	private int mMaxMessageNumber = 0;
	private int mMaxMessageByteNumber = 0;
	
	/**
	 * Text for the network-wait dialog; null means mNetWaitingStr is shown.
	 */
	private String mConStr = null;
	/**
	 * Nation argument last used for the help gallery. MSG_HELPLOADING updates it, and
	 * MSG_HELPSTART passes it to HelpImageAdapter.
	 */
	private String mHelpNation = "";
	
	/**
	 * Id of the overlay or dialog treated as active. AddView sets it to the added view's id,
	 * UpdateActiveView resets it to the id of mLayout's last child or to 0, and the dialog cases
	 * set it before calling showDialog.
	 */
	private int mActivedView = 0;
	public static final String mNetWaitingStr = "Please Wait...";
	
	/**
	 * Set true by the posting methods and false at the normal end of handleMessage. A case that
	 * returns early, or an unknown code, leaves it true.
	 */
	private boolean mIsMsg	= false;
	
	/**
	 * Set false once the relogin view is built, and true again by ReloginReloadResource.
	 */
	private boolean mReloginReload	= true;

	// Singleton; use GetInstens()
	private ViewController() {
	}
	
	/**
	 * Digit image views currently added for the speaker count. MSG_CHATINGVIEW_REMOVE_SPEAKER_VIEW
	 * uses this array to take them out of the options layout.
	 */
	private ImageView[] speakerImageViewArray = null;
	
	/**
	 * Build info layout inside the info view. It stays hidden until buildTouchListener reaches
	 * state 4.
	 */
	LinearLayout buildinfol;
	TextView buildinfov;
	/**
	 * Wrapper around the chat view, created together with it in MSG_ADDCHATTINGVIEW. The chat
	 * cases read its tab flags and fields.
	 */
	ChattingView chatLayOut;
	// Chat lines that arrive before this screen's chat view is made; it takes them when it is made
	private final ArrayList<CMIMEArguments> mChatBeforeView = new ArrayList<CMIMEArguments>();
	
	TextView mTextView = null;
	TextView mTextView2 = null;
	ScrollView mScrollView = null;
	/**
	 * Loading dialog shared by the web view and the video view. Each creator makes one only while
	 * the field is null, and every close path dismisses it and sets the field back to null.
	 */
	ProgressDialog mProgressDialog = null;
	/**
	 * Parts of the notice web view. closeWebview acts only when all four are set, and clears them
	 * afterwards.
	 */
	WebView mWebView = null;
	Button mWebViewBackBtn = null;
	Button mWebViewCloseBtn = null;
	TextView mWebViewTextView = null;
	ImageButton mWebImageNotiBtn = null;
	ImageView mWebImageNoti = null;
	/**
	 * Image fetched by checkAddWebImageNoti and shown by MSG_ADDWEBIMAGENOTI. It is recycled
	 * before every new fetch and by closeWebNotiImage.
	 */
	Bitmap mWebImageBmp = null;
	/**
	 * Video view and its skip button. clossVideoView acts only while both are set.
	 */
	VideoView mVideoView = null;
	Button mVideoViewSkipBtn = null;
	LinearLayout btnLayout = null;
	ImageButton mReBtn = null;
	ImageButton mCloseBtn = null;
	TextView tipTxt = null;
	Button tipBtn0 = null;
	Button tipBtn1 = null;
	/**
	 * Tip source for the loading view. SetOnGameLoading creates it and MSG_GAME_LOADING_END drops
	 * it.
	 */
	GameTip gametip = null;
	private EditText ed_msg = null;
	private Button btn_send = null;
	CustomKeyboard mCustomKeyboard = null;
	/**
	 * Digit images for the speaker count, up to three. Each MSG_CHATINGVIEW_SPEAKER_COUNT removes
	 * the old ones before it builds new ones.
	 */
	ImageView speakerCount0 = null;
	ImageView speakerCount1 = null;
	ImageView speakerCount2 = null;
	/**
	 * Server-change confirmation dialog, created on first use and reused. It is hidden, not
	 * dismissed, so later clicks can show it again.
	 */
	Dialog mServerDialog = null;
	/**
	 * Last memory figure from Natives.UseMemory. MSG_UPDATEDEBUG redraws the debug view only when
	 * a new reading differs from it.
	 */
	private int mNativeMem = 0;
	/**
	 * Progress through the hidden tap sequence, from 0 to 4.
	 */
	int buildtouch = 0;
	
	// Tapping button1, button2, button1, button2 in that order reveals the build info layout
	View.OnTouchListener buildTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Trace: button1 gives 1, button2 gives 2, button1 gives 3, and button2 gives 4, which
			// shows the build info. Any other button2 tap resets to 0, and a button1 tap outside
			// state 2 restarts at 1.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				// Ids are resolved by name on every press, so the listener compares against the
				// layout's own button ids.
				int button1 = mActivity.getResources().getIdentifier("button1", "id", mActivity.getPackageName());
				int button2 = mActivity.getResources().getIdentifier("button2", "id", mActivity.getPackageName());
				if(v.getId() == button1) {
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
						buildinfol.setVisibility(View.VISIBLE);
					}
					else {
						buildtouch = 0;
					}
				}
			}
			// Returning false leaves the event unconsumed, so the buttons still get their normal
			// touch handling.
			return false;
		}
	};
	
	/**
	 * Creates the instance on the first call and returns the same one after that. Nothing is set
	 * up until Init is called.
	 */
	public static ViewController GetInstens() {
		if(mViewController == null) {
			mViewController = new ViewController();
		}
		return mViewController;
	}
	/**
	 * Posts to mHandler's queue with zero delay. mHandler must be assigned before any posting
	 * method is called. The bar's centre x and y travel as arg1 and arg2. Earlier starts are not
	 * removed, so each call queues its own start.
	 */
	public void SetOnProgressbar(int x, int y) {
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PROGRESSSTART, x, y), 0);
	}
	
	public void SetOffProgressbar() {
		mIsMsg = true;
		// Only an earlier pending end is removed, not a pending start. A start posted just before
		// therefore still runs first, and this end then hides the bar.
		mHandler.removeMessages(MSG_PROGRESEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PROGRESEND), 0);
	}
	
	public void SetOnInfo(String nation) {
		mIsMsg = true;
		// Each MSG_INFOSTART inflates and adds a fresh info view, which becomes the active view.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_INFOSTART, nation), 0);
	}
	
	public void SetOffInfo() {
		mIsMsg = true;
		mHandler.removeMessages(MSG_INFOEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_INFOEND), 0);
	}
	
	public void GetUrlImageData(String url)
	{
		mIsMsg = true;
		// The URL travels in obj, and the handler passes it to mGame.Connect.
		mHandler.removeMessages(MSG_GET_URL_IMAGE_DATA);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GET_URL_IMAGE_DATA, url), 0);
	}
	
	public void ChattingReloadResource()
	{
		// Runs on the caller's thread and touches the chat view directly.
		// SetChattingReloadResource reaches the same call through the handler instead.
		if(chatLayOut!=null)
			chatLayOut.loadLanguageResources();
	}
	
	public void ReloginReloadResource()
	{
		mReloginReload = true;
	}
	
	public void GetKakaoFriendList()
	{
		mIsMsg = true;
		// Dropping a pending request first means a burst of calls forwards only once to
		// mGame.GetFriend. Most of the one-shot request methods below follow the same pattern.
		mHandler.removeMessages(MSG_GET_KAKAO_FRIEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GET_KAKAO_FRIEND), 0);
	}

    
    
    public void GetKakaoInvite(String friendId)
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_KAKAO_INVITE_FRIEND);
		// The friend id travels in obj and is cast back to String before
		// mGame.sendInviteLinkMessage.
		this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(MSG_KAKAO_INVITE_FRIEND, friendId), 0L);
    }
    public void kakaoLogin() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_KAKAO_LOGIN);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_KAKAO_LOGIN), 0L);
	}
    
    public void kakaoLogout() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_KAKAO_LOGOUT);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_KAKAO_LOGOUT), 0L);
	}
    
    public void kakaoUnregister(boolean is_recovery) {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_KAKAO_UNREGISTER);
		// is_recovery is autoboxed into obj and unboxed with a Boolean cast in the
		// MSG_KAKAO_UNREGISTER case.
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_KAKAO_UNREGISTER, is_recovery), 0L);
	}

	public void NPAUnregister() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_UNREGISTER);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_UNREGISTER), 0L);
	}
	
	public void NPARecover() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_RECOVER);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_RECOVER), 0L);
	}
	
	public void NPAConnectCheck() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_CONNECTION_CHECK);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_CONNECTION_CHECK), 0L);
	}
	
	public void OpenTermsView(){
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_OPEN_TERMS_VIEW);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_OPEN_TERMS_VIEW), 0L);
	}
	
	public void SetOnNPALoginView(boolean isGuest){
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_LOGINVIEW);
		// isGuest is boxed the same way and read back in MSG_NPA_LOGINVIEW.
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_LOGINVIEW, isGuest), 0L);
	}

	public void SetOnNPALogOutView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_LOGOUTVIEW);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_LOGOUTVIEW), 0L);
	}

	public void SetOnNPAShareView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_SHAREVIEW);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_SHAREVIEW), 0L);
	}

	public void SetOnNPAStartBannerView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_STARTBANNERVIEW);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_STARTBANNERVIEW), 0L);
	}
	
	public void SetOnNPAEndBannerView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_ENDBANNERVIEW);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_ENDBANNERVIEW), 0L);
	}
	
	public void SetOnNPANoticeView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_NOTICEVIEW);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_NOTICEVIEW), 0L);
	}

	public void SetOnNPAFAQView() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_FAQ);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_FAQ), 0L);
	}

	public void SetOnNPACustomerCenter() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_CUSTOMERCENTER);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_CUSTOMERCENTER), 0L);
	}
	
	public void SetOnNPACoupon() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_COUPON);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_COUPON), 0L);
	}
	
	public void SetOnNPATitleLogin() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_TITLE_LOGIN);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_TITLE_LOGIN), 0L);
	}
	public void SetOnNPATitleBasePlate() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_TITLE_BASE_PLATE);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_TITLE_BASE_PLATE), 0L);
	}
	
	public void SetNPALocale(String strLocale) {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_SET_LOCALE);
		// The locale string goes to mGame.SetNPALocale unchanged.
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_SET_LOCALE, strLocale), 0L);
		
	}

	public void OpenDownloadPage(){
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_DOWNLOADPAGE);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_DOWNLOADPAGE), 0L);
	}
	
    public void OpenNPAresolveAlreadyLoginedUserView(){
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_NPA_RESOLVE_ALREADY_LOGINED_USER);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_NPA_RESOLVE_ALREADY_LOGINED_USER), 0L);
	}
    
    /// TSI SDK Invoke ////////////////////////////////////////////////////////////
    public void TSI_Login()
    {
    	// The requests from here on share one shape: set mIsMsg, drop any pending message of the
    	// same code, and post a new one. Only the latest call per code reaches mGame.
    	this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_TSI_LOGIN);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_LOGIN), 0L);
    }
    
    public void TSI_Logout()
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_TSI_LOGOUT);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_LOGOUT), 0L);
    }
    
    public void TSI_Pay(int pid, int candycount, String orderSerial, int price, String callbackUrl, String vivoAccessKey, String vivoOrderNumber, String vivoOrderAmount, String chUID)
    {
    	this.mIsMsg = true;
    	// A fresh argument object is built for each call. Because any earlier pending MSG_TSI_PAY
    	// is removed first, two quick calls deliver only the second set of nine values.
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
		
		this.mHandler.removeMessages(MSG_TSI_PAY);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_PAY, tmparg), 0L);
    }
    
    public void TSI_Exit()
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_TSI_EXIT);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_EXIT), 0L);
    }
    
    public void TSI_SubmitRoleData(int type, String vUID, String vUserName, int vLevel, long vServerTime)
    {
    	this.mIsMsg = true;
    	// The five role values travel in one argument object and reach mGame.TSI_SubmitRoleData in
    	// the same order.
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TSI_type = type;
		
		tmparg.m_TSI_UID = vUID;
		tmparg.m_TSI_UserName = vUserName;
		tmparg.m_TSI_Level = vLevel;
		
		tmparg.m_TSI_ServerTime = vServerTime;
		
		this.mHandler.removeMessages(MSG_TSI_SUBMITROLEDATA);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_SUBMITROLEDATA, tmparg), 0L);
    }
    
    public void TSI_ShowFloatToolBar()
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_TSI_SHOWFLOATTOOLBAR);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_SHOWFLOATTOOLBAR), 0L);
    }
    
    public void TSI_HideFloatToolBar()
    {
    	this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_TSI_HIDEFLOATTOOLBAR);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_HIDEFLOATTOOLBAR), 0L);
    }
    
    public boolean TSI_IsHideFloatToolBar()
    {
    	// The query getters run on the caller's thread and go straight to mGame without the
    	// handler, so Init must have run before they are called.
    	return mGame.TSI_IsHideFloatToolBar();
    }
    
    public boolean TSI_IsAntiAddictionQuery(){
		return mGame.TSI_IsAntiAddictionQuery();
	}
    
    public void TSI_AntiAddictionQuery(){
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_TSI_ANTIADDICTIONQUERY);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_ANTIADDICTIONQUERY), 0L);
	}
    
    public boolean Is_TSI_EnterSdkBBS()
    {
    	return mGame.Is_TSI_EnterSdkBBS();
    }
    
    public void TSI_EnterSdkBBS(){
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_TSI_ENTERSDKBBS);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_ENTERSDKBBS), 0L);
	}
    
    public boolean Is_TSI_EnterUserCenter()
    {
    	return mGame.Is_TSI_EnterUserCenter();
    }
    
    public void TSI_UserFeedBack() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_TSI_USERFEEDBACK);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_USERFEEDBACK), 0L);
	}
    
    public void TSI_EnterUserCenter() {
		this.mIsMsg = true;
		this.mHandler.removeMessages(MSG_TSI_ENTERUSERCENTER);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_ENTERUSERCENTER), 0L);
	}
    
    public boolean getIsNoticeShow(boolean isNotice1)
    {
    	return mGame.getIsNoticeShow(isNotice1);
    }
    
    public void TSI_UpdateUserInfo(String vUID) 
    {
    	this.mIsMsg = true;
		// The uid string travels in obj rather than in an argument object.
		this.mHandler.removeMessages(MSG_TSI_UPDATEUSERINFO);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TSI_UPDATEUSERINFO, vUID), 0L);
    }
    
    /// Talking Data SDK Invoke ////////////////////////////////////////////////////////////
    
    public void TalkingData_SetAccount(String accountID, String accountName, int lev)
    {
    	this.mIsMsg = true;
    	// The account values are packed into a CMIMEArguments, and the handler unpacks the same
    	// three fields.
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_accountID = accountID;
		tmparg.m_TAD_accountName = accountName;
		tmparg.m_TAD_lev = lev;
		this.mHandler.removeMessages(MSG_TALKINGDATA_SETACCOUNT);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_SETACCOUNT, tmparg), 0L);
    }
    
    public void TalkingData_OnChargeRequest(String orderID, int iapID, float currencyAmount, String currencyType, float virtualCurrencyAmount, String paymentType)
    {
    	this.mIsMsg = true;
    	// Six order values. The two currency amounts are floats and pass through unchanged.
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_orderID = orderID;
		tmparg.m_TAD_iapID = iapID;
		tmparg.m_TAD_currencyAmount = currencyAmount;
		tmparg.m_TAD_currencyType = currencyType;
		tmparg.m_TAD_virtualCurrencyAmount = virtualCurrencyAmount;
		tmparg.m_TAD_paymentType = paymentType;
		this.mHandler.removeMessages(MSG_TALKINGDATA_ONCHARGEREQUEST);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_ONCHARGEREQUEST, tmparg), 0L);
    }
    
    public void TalkingData_OnChargeSuccess(String orderID)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_orderID = orderID;
		this.mHandler.removeMessages(MSG_TALKINGDATA_ONCHARGESUCCESS);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_ONCHARGESUCCESS, tmparg), 0L);
    }
    
    public void TalkingData_OnReward(float virtualCurrencyAmount, String reason)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		// These two fields are the only ones the MSG_TALKINGDATA_ONREWARD case reads back.
		tmparg.m_TAD_virtualCurrencyAmount = virtualCurrencyAmount;
		tmparg.m_TAD_reason = reason;
		this.mHandler.removeMessages(MSG_TALKINGDATA_ONREWARD);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_ONREWARD, tmparg), 0L);
    }
    
    public void TalkingData_OnPurchase(String itemName, int itemNum, float itemPrice)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		// Item name, count and price reach the handler in one object.
		tmparg.m_TAD_itemName = itemName;
		tmparg.m_TAD_itemNum = itemNum;
		tmparg.m_TAD_itemPrice = itemPrice;
		this.mHandler.removeMessages(MSG_TALKINGDATA_ONPURCHASE);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_ONPURCHASE, tmparg), 0L);
    }
    
    public void TalkingData_OnUse(String itemName, int itemNum)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_itemName = itemName;
		tmparg.m_TAD_itemNum = itemNum;
		this.mHandler.removeMessages(MSG_TALKINGDATA_ONUSE);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_ONUSE, tmparg), 0L);
    }
    
    public void TalkingData_OnBegin(String missionID)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		// Begin, completion and failure each use their own code, so a completion call never drops
		// a pending begin.
		tmparg.m_TAD_missionID = missionID;
		this.mHandler.removeMessages(MSG_TALKINGDATA_ONBEGIN);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_ONBEGIN, tmparg), 0L);
    }
    
    public void TalkingData_OnCompleted(String missionID)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_missionID = missionID;
		this.mHandler.removeMessages(MSG_TALKINGDATA_ONCOMPLETED);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_ONCOMPLETED, tmparg), 0L);
    }
    
    public void TalkingData_OnFailed(String missionID, String cause)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_missionID = missionID;
		tmparg.m_TAD_cause = cause;
		this.mHandler.removeMessages(MSG_TALKINGDATA_ONFAILED);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_ONFAILED, tmparg), 0L);
    }
    
    public void TalkingData_OnEvent(String event, String value)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_TAD_event = event;
		tmparg.m_TAD_value = value;
		this.mHandler.removeMessages(MSG_TALKINGDATA_ONEVENT);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_ONEVENT, tmparg), 0L);
    }
    
    
    
    
    //----------------TalkingDataAppCpa---------------------
	public void TalkingDataAppCpa_OnRegister(String account)
	{
	    	this.mIsMsg = true;
	    	// Each argument-carrying method builds its own CMIMEArguments. Fields set here
	    	// therefore never mix with another code's payload, even where field names are shared.
	    	CMIMEArguments tmparg = new CMIMEArguments();
			tmparg.m_TAD_account = account;
			this.mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONREGISTER);
			this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONREGISTER, tmparg), 0L);
	} 


    
	public void TalkingDataAppCpa_OnLogin(String userID)
	{	
	    	this.mIsMsg = true;
	    	CMIMEArguments tmparg = new CMIMEArguments();
			tmparg.m_TAD_userID = userID;
			this.mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONLOGIN);
			this.mHandler.sendMessageDelayed(
						this.mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONLOGIN, tmparg), 0L);
	}
	
	
	public void TalkingDataAppCpa_OnPlaceOrder(String orderID ,int total ,String currencyType ,String itemCategory ,String itemName ,int unitPrice ,int Count ,String account)
	{	
	    	this.mIsMsg = true;
	    	// Eight order values, two of them ints for the total and the unit price.
	    	CMIMEArguments tmparg = new CMIMEArguments();
			tmparg.m_TAD_orderID = orderID;
			tmparg.m_TAD_total = total;
			tmparg.m_TAD_currencyType = currencyType;
			tmparg.m_TAD_itemCategory = itemCategory;
			tmparg.m_TAD_itemName = itemName;
			tmparg.m_TAD_unitPrice = unitPrice;
			tmparg.m_TAD_Count = Count;
			tmparg.m_TAD_account = account;
			this.mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONPLACEORDER);
			this.mHandler.sendMessageDelayed(
						this.mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONPLACEORDER, tmparg), 0L);
	}
	
	
	/**
	 * This method and TalkingDataAppCpa_OnPay fill the same five fields but use different codes,
	 * MSG_TALKINGDATA_APPCPA_ONORDERPAYSUCC and MSG_TALKINGDATA_APPCPA_ONPAY. Each keeps its own pending slot, so one never replaces the other.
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
			this.mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONORDERPAYSUCC);
			this.mHandler.sendMessageDelayed(
						this.mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONORDERPAYSUCC, tmparg), 0L);
	}
	
	
	public void TalkingDataAppCpa_OnCreateRole(String name)
	{	
	    	this.mIsMsg = true;
	    	CMIMEArguments tmparg = new CMIMEArguments();
			tmparg.m_TAD_name = name;
			this.mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONCREATEROLE);
			this.mHandler.sendMessageDelayed(
						this.mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONCREATEROLE, tmparg), 0L);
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
			this.mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONPAY);
			this.mHandler.sendMessageDelayed(
						this.mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONPAY, tmparg), 0L);
	}
    
    /// Google Analytics Invoke ////////////////////////////////////////////////////////////
    
    public void GoogleAnalytics_SendScreen(String screen)
    {
    	this.mIsMsg = true;
    	// Screen name only; the event and item methods below fill other fields of the same
    	// argument type.
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsScreen = screen;
		this.mHandler.removeMessages(MSG_GOOGLEANALYTICS_SEND_SCREEN);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_GOOGLEANALYTICS_SEND_SCREEN, tmparg), 0L);
    }
    
    
    public void GoogleAnalytics_SendEvent(String category, String action, String label, int value)
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsCategory = category;
		tmparg.m_AnalyticsAction = action;
		tmparg.m_AnalyticsLabel = label;
		tmparg.m_AnalyticsValue = value;
		this.mHandler.removeMessages(MSG_GOOGLEANALYTICS_SEND_EVENT);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_GOOGLEANALYTICS_SEND_EVENT, tmparg), 0L);
    }
    
    public void GoogleAnalytics_SendEcommerceItem(String transactionID, String name, String sku, String category, double price, int quantity, String currencyCode )
    {
    	this.mIsMsg = true;
    	CMIMEArguments tmparg = new CMIMEArguments();
		// m_AnalyticsCategory is also used by the event methods, but each call fills its own
		// object, so the values stay apart.
		tmparg.m_AnalyticsTransactionID = transactionID;
		tmparg.m_AnalyticsName = name;
		tmparg.m_AnalyticsSku = sku;
		tmparg.m_AnalyticsCategory = category;
		tmparg.m_AnalyticsPrice = price;
		tmparg.m_AnalyticsQuantity = quantity;
		tmparg.m_AnalyticsCurrencyCode = currencyCode;
		this.mHandler.removeMessages(MSG_GOOGLEANALYTICS_SEND_ECOMMERCEITEM);
		this.mHandler.sendMessageDelayed(
				this.mHandler.obtainMessage(MSG_GOOGLEANALYTICS_SEND_ECOMMERCEITEM, tmparg), 0L);
    }

	
	
	
	////////////////////////////// GoogleAnalytics Start ///////////////////////////////////
	public void GoogleAnalyticsTha_SendScreen(String screen)
	{
		mIsMsg = true;
		
		// These two methods use their own codes, separate from the screen and event codes above.
		// Removing a pending message here leaves the other codes' messages untouched.
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsScreen = screen;
		
		mHandler.removeMessages(MSG_GOOGLEANALYTICSTHA_SEND_SCREEN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOOGLEANALYTICSTHA_SEND_SCREEN, tmparg), 0);
	}
	
	public void GoogleAnalyticsTha_SendEvent(String category, String action, String label, int value)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsCategory = category;
		tmparg.m_AnalyticsAction = action;
		tmparg.m_AnalyticsLabel = label;
		tmparg.m_AnalyticsValue = value;
		
		mHandler.removeMessages(MSG_GOOGLEANALYTICSTHA_SEND_EVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOOGLEANALYTICSTHA_SEND_EVENT, tmparg), 0);
	}
	////////////////////////////// GoogleAnalytics End ///////////////////////////////////
	
	
	////////////////////////////// AppsFlyer Start ///////////////////////////////////
	public void AppsFlyer_SendScreen(String screen)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsScreen = screen;
		
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_SCREEN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_SCREEN, tmparg), 0);
	}
	
	public void AppsFlyer_SendEvent(String action, String label)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_AnalyticsAction = action;
		tmparg.m_AnalyticsLabel = label;
		
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_EVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_EVENT, tmparg), 0);
	}
	
	public void AppsFlyer_SendEcommerceItem(double price,String currencyCode)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		// The price stays a double all the way to mGame.
		tmparg.m_AnalyticsPrice = price;
		tmparg.m_AnalyticsCurrencyCode = currencyCode;
		
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_ECOMMERCEITEM);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_ECOMMERCEITEM, tmparg), 0);
	}
	
	public void AppsFlyer_SendLogin()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_LOGIN), 0);
	}
	
	public void AppsFlyer_SendTutorialComplete()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_TUTORIAL_COMPLETE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_TUTORIAL_COMPLETE), 0);
	}
	
	public void AppsFlyer_SendReachLevel(int nLevel)
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_REACH_LEVEL);
		// The level goes in arg1 and arg2 is unused, so no argument object is needed.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_REACH_LEVEL, nLevel, 0), 0);
	}
	////////////////////////////// AppsFlyer End //////////////////////////////////////
		
	////////////////////////////// QuaneMex Start ///////////////////////////////////
	public void CallQuaneMex(String Service_Code, String Service_Region)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		// Service code and region travel together in one argument object.
		tmparg.m_QuaneMex_Service_Code = Service_Code;
		tmparg.m_QuaneMex_Service_Region = Service_Region;
		
		mHandler.removeMessages(MSG_CALL_QUANEMEX);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CALL_QUANEMEX, tmparg), 0);
	}
	////////////////////////////// QuaneMex End //////////////////////////////////////
	
	
	
	//////////////////////////////  TUNE SDK Start //////////////////////////////////
	public void TuneSDK_Event_Login(String GameUserId)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		// The user id is the only field set. The login, registration and tutorial events differ
		// only in their message code.
		tmparg.m_TUNE_SDK_userId = GameUserId;
		
		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_LOGIN, tmparg), 0);
	}
	
	public void TuneSDK_Event_Registration(String GameUserId)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_userId = GameUserId;
		
		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_REGISTRATION);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_REGISTRATION, tmparg), 0);
	}
	
	public void TuneSDK_Event_Tutorial_Complete(String GameUserId)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_userId = GameUserId;
		
		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_TUTORIAL_COMPLETE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_TUTORIAL_COMPLETE, tmparg), 0);
	}
	
	public void TuneSDK_Event_Level(String GameUserId, int level)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_userId = GameUserId;
		// The level is carried next to the user id.
		tmparg.m_TUNE_SDK_level = level;
		
		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_LEVEL);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_LEVEL, tmparg), 0);
	}
	
	public void TuneSDK_Event_EventId(int eventId)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_eventId = eventId; 
		
		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_EVENTID);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_EVENTID, tmparg), 0);
	}
	
	public void TuneSDK_Event_Purchase(String GameUserId, double purchaseValue, String CurrencyCode, String ProductId)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		tmparg.m_TUNE_SDK_userId = GameUserId;
		// Revenue, currency and product id travel with the user id, and the handler passes all
		// four in this order.
		tmparg.m_TUNE_SDK_Revenue = purchaseValue;
		tmparg.m_TUNE_SDK_CurrencyCode = CurrencyCode;
		tmparg.m_TUNE_SDK_AdvertiserRefId = ProductId;
		
		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_PURCHASE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_PURCHASE, tmparg), 0);
	}
	////////////////////////////// TUNE SDK END //////////////////////////////
	
	
	
	
	////////////////////////////// Facebook App Events SDK Start ///////////////////////////////////
	public void Facebook_Event_Purchase(double KRWPrice, String CurrencyCode)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		
		// The price is passed as a double together with the currency code.
		tmparg.m_FACEBOOK_SDK_Price = KRWPrice;
		tmparg.m_FACEBOOK_SDK_CurrencyCode = CurrencyCode;
		
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_PURCHASE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_PURCHASE, tmparg), 0);
	}
	
	public void Facebook_Event_Login()
	{
		mIsMsg = true;
	
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_LOGIN), 0);
	}
	
	public void Facebook_Event_Registration()
	{
		mIsMsg = true;
	
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_REGISTRATION);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_REGISTRATION), 0);
	}
	
	public void Facebook_Event_Tutorial_Complete()
	{
		mIsMsg = true;
	
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_TUTORIAL_COMPLETE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_TUTORIAL_COMPLETE), 0);
	}
	
	public void Facebook_Event_Achieved_Level(int achievedLevel)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		// The level goes in the argument object rather than in arg1.
		tmparg.m_FACEBOOK_SDK_Level = achievedLevel;
		
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_ACHIEVED_LEVEL);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_ACHIEVED_LEVEL, tmparg), 0);
	}
	////////////////////////////// Facebook App Events SDK End ///////////////////////////////////

	
	////////////////////////////// Ralvitec Start ///////////////////////////////////
	public void Ralvitec_UseSandbox(boolean isSandbox)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		// The sandbox flag is stored in the argument object, not boxed into obj.
		tmparg.m_RALVITEC_IsSandbox = isSandbox;
		
		mHandler.removeMessages(MSG_RALVITEC_USESANDBOX);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RALVITEC_USESANDBOX, tmparg), 0);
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
		
		mHandler.removeMessages(MSG_RALVITEC_LOGIN);
		// The login type int rides in arg1 and arg2 is 0.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RALVITEC_LOGIN, eRalvitecLoginType, 0), 0);
	}
	
	public void Ralvitec_AutoLogin()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_RALVITEC_AUTOLOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RALVITEC_AUTOLOGIN), 0);
	}
	
	public void Ralvitec_RequestGameToken(String gameCode)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_RALVITEC_gamePartnerCode = gameCode;
		
		mHandler.removeMessages(MSG_RALVITEC_REQUESTGAMETOKEN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RALVITEC_REQUESTGAMETOKEN, tmparg), 0);
	}
	
	public void Ralvitec_Logout()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_RALVITEC_LOGOUT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RALVITEC_LOGOUT), 0);
	}
	
	public void Ralvitec_BindAccount()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_RALVITEC_BINDACCOUNT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RALVITEC_BINDACCOUNT), 0);
	}
	////////////////////////////// Ralvitec End ///////////////////////////////////
	
	////////////////////////////// DDNA SDK Start ///////////////////////////////////
	public void TestDeltaEvent()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_DELTADNASDK_TEST);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_TEST), 0);
	}
	
	public void ClientDeviceEvent()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_DELTADNASDK_CLIENTDEVICE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_CLIENTDEVICE), 0);
	}
	
	public void SimpleDeltaEvent(String eventName)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		// Event name only; the one- and two-parameter variants below add named values.
		tmparg.m_DDNA_eventName = eventName;
		
		mHandler.removeMessages(MSG_DELTADNASDK_SIMPLE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_SIMPLE, tmparg), 0);
	}
	
	public void Int1DeltaEvent(String eventName, String int1Name, int int1Val)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_DDNA_eventName = eventName;
		// One named int parameter. param1Name is also used by the string variants, each in its own
		// object.
		tmparg.m_DDNA_param1Name = int1Name;
		tmparg.m_DDNA_int1Val = int1Val;
		
		mHandler.removeMessages(MSG_DELTADNASDK_ONEINT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_ONEINT, tmparg), 0);
	}
	
	public void String1DeltaEvent(String eventName, String str1Name, String str1Val)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.m_DDNA_eventName = eventName;
		tmparg.m_DDNA_param1Name = str1Name;
		tmparg.m_DDNA_str1Val = str1Val;
		
		mHandler.removeMessages(MSG_DELTADNASDK_ONESTRING);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_ONESTRING, tmparg), 0);
	}
	
	public void String2DeltaEvent(String eventName, String str1Name, String str1Val, String str2Name, String str2Val)
	{
		mIsMsg = true;
		
		CMIMEArguments tmparg = new CMIMEArguments();
		// Two named string parameters in one object, read back in the same order.
		tmparg.m_DDNA_eventName = eventName;
		tmparg.m_DDNA_param1Name = str1Name;
		tmparg.m_DDNA_str1Val = str1Val;
		tmparg.m_DDNA_param2Name = str2Name;
		tmparg.m_DDNA_str2Val = str2Val;
		
		mHandler.removeMessages(MSG_DELTADNASDK_TWOSTRING);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_TWOSTRING, tmparg), 0);
	}
	////////////////////////////// DDNA SDK End ///////////////////////////////////
	
	public String GetDeviceIP()
	{
		// A direct call on the caller's thread, like the other getters.
		return mGame.GetDeviceIP();
	}
	
	////////////////////////////// * Check CDN data * ///////////////////////////////////
	public void GetVersionInfoToCDN()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_GETVERSININFOTOCDN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GETVERSININFOTOCDN), 0);
	}
	
	public void SetOnFade()
	{
		// Only queues MSG_FADESTART, which shows the fade view fully black. The fade itself begins
		// when SetIngFade is called, as the MSG_PROGRESEND case does.
		mIsMsg = true;
		mHandler.removeMessages(MSG_FADESTART);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADESTART), 0);
	}

	/**
	 * Cancels a pending start-fade (MSG_FADESTART) and any earlier in-progress tick (MSG_FADE), then
	 * schedules one tick FADE_DELAY ms later. Repeated calls within that time keep pushing the tick
	 * back, so it fires only once calls stop for FADE_DELAY ms.
	 */
	public void SetIngFade()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_FADE);
		mHandler.removeMessages(MSG_FADESTART);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE), FADE_DELAY);
	}

	/**
	 * Dropping a pending MSG_FADE keeps a delayed in-progress tick from arriving after the fade has been
	 * turned off.
	 */
	public void SetOffFade()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_FADE);
		mHandler.removeMessages(MSG_FADEEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADEEND), 0);
	}

	public void SetOnGameOverPopup()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_GAMEOVERPOPUP);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GAMEOVERPOPUP), 0);
	}

	public void SetOnNetworkConPopup(String conStr)
	{
		mIsMsg = true;
		// The text is stored in a field before posting, so it is read when the handler runs. A
		// later call made before then replaces it.
		mConStr = conStr;
		// Removing a pending end first means that on, then off, then on before the handler runs
		// leaves only the last start queued, and the dialog appears.
		mHandler.removeMessages(MSG_NETWORKCONPOPUPEND);
		mHandler.removeMessages(MSG_NETWORKCONPOPUPSTART);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKCONPOPUPSTART), 0);
	}

	public void SetOffNetworkConPopup()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_NETWORKCONPOPUPSTART);
		mHandler.removeMessages(MSG_NETWORKCONPOPUPEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKCONPOPUPEND), 0);
	}

	public void SetOnReloginView()
	{
		mIsMsg = true;
		// Start and end cancel each other in the same way, so only the last call of a quick on/off
		// sequence takes effect.
		mHandler.removeMessages(MSG_NETWORKRELOGINPOPUPSTART);
		mHandler.removeMessages(MSG_NETWORKRELOGINPOPUPEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKRELOGINPOPUPSTART), 0);
	}

	public void SetOffReloginView()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_NETWORKRELOGINPOPUPSTART);
		mHandler.removeMessages(MSG_NETWORKRELOGINPOPUPEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKRELOGINPOPUPEND), 0);
	}

	public void SetOnNetworkSendingPopup()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_NETWORKSENDINGPOPUPSTART);
		mHandler.removeMessages(MSG_NETWORKSENDINGPOPUPEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKSENDINGPOPUPSTART), 0);
	}

	public void SetOffNetworkSendingPopup()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_NETWORKSENDINGPOPUPSTART);
		mHandler.removeMessages(MSG_NETWORKSENDINGPOPUPEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKSENDINGPOPUPEND), 0);
	}

	public void SetOnGameLoading()
	{
		mIsMsg = true;

		if(Natives.GetIsCheat())
			Log.v("MapleLive", "GameLoading Start ~~~ ");

		// The tip source is made here, before posting, because MSG_GAME_LOADING_START reads it
		// while building the loading view.
		if(gametip == null)
			gametip = new GameTip();

		mHandler.removeMessages(MSG_GAME_LOADING_START);
		mHandler.removeMessages(MSG_GAME_LOADING_END);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GAME_LOADING_START), 0);
	}

	public void SetOffGameLoading()
	{
		mIsMsg = true;

		if(Natives.GetIsCheat())
			Log.v("MapleLive", "GameLoading End ~~~ ");

		mHandler.removeMessages(MSG_GAME_LOADING_START);
		mHandler.removeMessages(MSG_GAME_LOADING_END);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GAME_LOADING_END), 0);
	}

	public void SetOnPurchasePopup(int pidindex, String tid)
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_PURCHASESTART);
		mHandler.removeMessages(MSG_PURCHASEEND);
		// arg1 carries the product index and arg2 that index plus one. For pidindex 3, the
		// activity's startPurchase gets 3, 4 and the tid from obj.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PURCHASESTART, pidindex, pidindex + 1, tid),0);
	}

	public void SetConsumePurchase(int pidindex)
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_ConsumePurchaseSTART);
		mHandler.removeMessages(MSG_ConsumePurchaseEND);
		// The product index rides in arg1; arg2 is 0.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ConsumePurchaseSTART, pidindex, 0), 0);
	}

	public void SetConsumePurchasePID(String pid)
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_ConsumePurchasePIDSTART);
		mHandler.removeMessages(MSG_ConsumePurchasePIDEND);
		// Consumes by product id string instead of by index.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ConsumePurchasePIDSTART, pid), 0);
	}

	public void SetAlreadyPurchaseItems()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_AlreadyPurchaseItemsSTART);
		mHandler.removeMessages(MSG_AlreadyPurchaseItemsEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_AlreadyPurchaseItemsSTART), 0);
	}
	
	public void SetRequestProductPrices()
	{
		if(Natives.GetIsCheat())
			Log.v("MapleLive", "SetRequestProductPrices");
		
		mIsMsg = true;
		mHandler.removeMessages(MSG_RequestProductPricesSTART);
		mHandler.removeMessages(MSG_RequestProductPricesEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RequestProductPricesSTART), 0);
	}

	public void SetOnHelp(String nation)
	{
		mIsMsg = true;
		mConStr = "Loading...";
		// This also clears pending MSG_NETWORKCONPOPUPSTART and MSG_NETWORKCONPOPUPEND and posts
		// MSG_NETWORKCONPOPUPSTART, so the connection popup is queued ahead of the help request below.
		SetOnNetworkConPopup(null);
		// No earlier MSG_HELPLOADING is removed, so each call queues another help request.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HELPLOADING, nation), 0);
	}

	public void SetOffHelp()
	{
		mIsMsg = true;
		// Removing MSG_HELPLOADING and MSG_HELPSTART keeps a help view that was requested but not
		// yet built from appearing after the close.
		mHandler.removeMessages(MSG_HELPLOADING);
		mHandler.removeMessages(MSG_HELPSTART);
		mHandler.removeMessages(MSG_HELPEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HELPEND), 0);
	}
	
	public void SetChattingReloadResource()
	{
		mIsMsg = true;
		
		// Only queues the reload so that it runs on the handler's thread; ChattingReloadResource
		// does the work.
		mHandler.removeMessages(MSG_CHAT_RELOAD_RES);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHAT_RELOAD_RES), 0);
	}
	
	public void SetReloginReloadResource()
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_RELOGIN_RELOAD_RES);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RELOGIN_RELOAD_RES), 0);
	}
	
	public void SetOnNPAPushSettingView(boolean isOn)
	{
		mIsMsg = true;
		
		mHandler.removeMessages(MSG_NPA_PUSH_SETTING);
		// The on/off flag is boxed into obj and read back with a Boolean cast.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_PUSH_SETTING, isOn), 0);
	}
	
	/**
	 * Text-field messages never cancel earlier ones, so every call is delivered in call order. Set
	 * the field before its text so the handler sees MSG_SETTEXTFIELD before MSG_SETTEXTFIELDTEXT.
	 */
	public void setTextField(int x, int y, int w, int h, int padtype, int fontSize, int alignment, boolean fontTransparent, int strLength, boolean isByteCountLength)
	{
		mIsMsg = true;
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.setTextField(x, y, w, h, padtype, fontSize, alignment, fontTransparent, strLength, isByteCountLength);
		// The ten layout values travel together in one argument object under MSG_SETTEXTFIELD.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SETTEXTFIELD, tmparg), 0);
	}
	
	public void setTextFieldText(String text)
	{
		mIsMsg = true;
		CMIMEArguments tmparg = new CMIMEArguments();
		tmparg.setTextFieldText(text);
		// Posted without clearing earlier MSG_SETTEXTFIELDTEXT messages, so several text updates can be queued and
		// each is handled in turn.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SETTEXTFIELDTEXT, tmparg), 0);
	}
	

/**
 * Read by game code to follow the video view's progress; mVideoViewState lists the values.
 */
public int GetVideoViewState() { return mVideoViewState; }
public void SetVideoViewState(int state) { 
	mVideoViewState = state;
}



/**************************  CHATING VIWE *************************************************************/   
public void keyBoardInsertChannel(int x, int y, int w, int h){
	mIsMsg = true;
	
	
	CMIMEArguments tmparg = new CMIMEArguments();
	// Position and size are raw pixels. MSG_KEYBOARD_CHANNEL_INSERT uses them as margins and size
	// without scaling.
	tmparg.setChannel_x(x);
	tmparg.setChannel_y(y);
	tmparg.setChannel_w(w);
	tmparg.setChannel_h(h);
	
	Message msg = mHandler.obtainMessage(MSG_KEYBOARD_CHANNEL_INSERT, tmparg);  
	mHandler.sendMessageDelayed(msg, 0L);
	
}
   public void addChattingView( Boolean canChangeChannel, Boolean isParty){
         mIsMsg = true;
         
         // canChangeChannel becomes arg1 and isParty becomes arg2, each as 1 or 0. The handler
         // shows the channel tab when arg1 is 1. When arg2 is 1, it marks the view as a dungeon
         // and shows the party tab. Passing null for either Boolean throws on unboxing.
         if(canChangeChannel){
        	 if(isParty)
        		 mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADDCHATTINGVIEW, 1, 1), 0L);
        	 else
        		 mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADDCHATTINGVIEW, 1, 0), 0L);
         }
         else{
        	 if(isParty)
        		 mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADDCHATTINGVIEW, 0, 1), 0L);
        	 else
        		 mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADDCHATTINGVIEW, 0, 0), 0L);
        	}
   }
   
   public void hideChattingView(){
	      mIsMsg = true;
	      // Chat messages are not de-duplicated: every call queues its own message, in call order.
	      mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HIDECHATTINGVIEW), 0L);
	   }
   public void setChatType(int type, boolean isDungeon){
         mIsMsg = true;
         
         // The type goes in arg1 and the dungeon flag in arg2, as 1 or 0.
         if(isDungeon)
        	 mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHANGE_CHAT_TYPE, type,1), 0L);
         else
        	 mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHANGE_CHAT_TYPE, type,0), 0L);
   }

   public void removeChatData(){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REMOVE_CHAT_DATA), 0L);
       }

   // Hides the chat view if it is shown; returns true only when it was already hidden or absent
   public Boolean isShowChatView(){ 
          // Natives.SetChattingViewOff(true) runs whether or not VIEWID_CHATTING exists.
          View v = getView(VIEWID_CHATTING);
          boolean isClose = false;
          Natives.SetChattingViewOff(true);
          
          if(v != null){
             if(v.getVisibility() != View.GONE){
                v.setVisibility(View.GONE);
                // isChanelChange is a static flag on ChattingView. Hiding the view here clears it,
                // as MSG_HIDECHATTINGVIEW also does.
                if(ChattingView.isChanelChange)
                ChattingView.isChanelChange = false;
             }
             else{
                isClose = true;
             }
          }
          else
             isClose = true;
          
          return isClose;
       }

   public void receivedMessage(String sendUser, String chat_msg, Consts.ChatMessageType chat_msgType, Consts.ChatMessageType msgFrom, Consts.ChatIconType icon){
         mIsMsg = true;
         CMIMEArguments tmpArgs = new CMIMEArguments();
         
         // The five chat values travel in one object. If the chat view does not exist yet when the
         // handler runs, the handler keeps the object in mChatBeforeView.
         tmpArgs.setSendUser(sendUser);
         tmpArgs.setChat_message(chat_msg);
         tmpArgs.setChat_msgType(chat_msgType);
         tmpArgs.setMsgFrom(msgFrom);
         tmpArgs.setIcon(icon);
         Message msg = mHandler.obtainMessage(MSG_RECEIVED_MESSAGE, tmpArgs);  
         mHandler.sendMessageDelayed(msg, 0L);
         
      }
   
   public void reduceChattingView(){
	   mIsMsg = true;
	   mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_REDUCE), 0L);
   }

   public void increaseChattingView(){
	   mIsMsg = true;
	   mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_INCREASE_LARGE), 0L);
   }
   
   public void selectedFriend(String friendsName, int selected){
      mIsMsg = true;
      CMIMEArguments tmpArgs = new CMIMEArguments();
      
      
      // Name and index are stored together, and the handler copies both into the ChattingView.
      tmpArgs.setSelectedFriend(friendsName, selected);
      Message msg = mHandler.obtainMessage(MSG_CHATINGVIEW_SELECTED_FRIEND, tmpArgs);  
      mHandler.sendMessageDelayed(msg, 0L);
   }
   
   public void setGuildName(String guildName, int guildState){
          mIsMsg = true;
          CMIMEArguments tmpArgs = new CMIMEArguments();
          
          
          // The guild state decides whether the guild tab is shown; states 0 and 3 hide it.
          tmpArgs.setGuildName(guildName);
          tmpArgs.setGuildState(guildState);
          
          Message msg = mHandler.obtainMessage(MSG_CHATINGVIEW_GUILD_NAME, tmpArgs);  
          mHandler.sendMessageDelayed(msg, 0L);
       } 
      // 채널 이름을 적는다.
   public void setChanelName(String channelName, String serverName, int port){
          mIsMsg = true;
          CMIMEArguments tmpArgs = new CMIMEArguments();
          
          
          tmpArgs.setChanelName(channelName);
          tmpArgs.setServerName(serverName);
          // The port is passed as an int. The handler turns it into a string to compare it with
          // the port part of each server entry.
          tmpArgs.setPortName(port);
          
          Message msg = mHandler.obtainMessage(MSG_CHATINGVIEW_CHANEL_NAME, tmpArgs);  
          mHandler.sendMessageDelayed(msg, 0L);
       }
   //Channel 변경 view 만들기
   public void creatChannelSelectView(){
		   mIsMsg = true;
		   
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_CHANEL_LIST_ADD_VIEW), 0L);
       }
   
   public void addKeyboardView(int editID){
		   mIsMsg = true;
		   mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADD_KEYBOARDVIEW), 0L);
	   }
  
   
  public void setSpeakerCount(int speakerCount){
        mIsMsg = true;
        CMIMEArguments tmpArgs = new CMIMEArguments();
        
        
        // The count is drawn as up to three digit images. Values of 1000 or more show no digits.
        tmpArgs.setSpeakerCount(speakerCount);
        Message msg = mHandler.obtainMessage(MSG_CHATINGVIEW_SPEAKER_COUNT, tmpArgs);  
        mHandler.sendMessageDelayed(msg, 0L);
     }
     
  public void removeSpeakerView(){
         mIsMsg = true;
         mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_REMOVE_SPEAKER_VIEW), 0L);
      }
   public void setChannelList(int totalChannelcount, int channelCount, int[] channelNumbers, int[] channelPeople){
	          mIsMsg = true;
	          CMIMEArguments tmpArgs = new CMIMEArguments();
	          
	          // The handler reads channelCount entries from each array, so both arrays need at
	          // least that many items. totalChannelcount sets the number of pages.
	          tmpArgs.setChannelCount(channelCount);
	          tmpArgs.setChannelTotalCount(totalChannelcount);
	          tmpArgs.setChanelNameList(channelNumbers);
	          tmpArgs.setPeopleChannel(channelPeople);
	          
	          Message msg = mHandler.obtainMessage(MSG_CHATINGVIEW_CHANNEL_LIST, tmpArgs);
	          mHandler.sendMessageDelayed(msg, 0L);
    }      

   public void showMaxDialog(int bytenumber, int maxbytenumber){
          mIsMsg = true;
          // The handler reads these when MSG_SHOWMAXDIALOG runs, so a later call made before then
          // replaces the values.
          mMaxMessageNumber = bytenumber;
          mMaxMessageByteNumber = maxbytenumber;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SHOWMAXDIALOG), 0L);
   }

   public void removeMaxDialog(){
          mIsMsg = true;
          // Queued by the length-limit dialog's own button. The cached dialog is discarded, so the
          // next show rebuilds it with fresh numbers.
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REMOVEMAXDIALOG), 0L);
   }

   public void showUnsupportLangDialog(){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SHOWUNSUPPORTLANGDIALOG), 0L);
   }

   public void removeUnsupportLangDialog(){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REMOVEUNSUPPORTLANGDIALOG), 0L);
   }

   public void callMarketLink(){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_LINKTOMARKET), 0L);
   }

   public void UpdateDebugInfo(){
          // Does not touch mIsMsg, and keeps at most one debug refresh pending.
          mHandler.removeMessages(MSG_UPDATEDEBUG);
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UPDATEDEBUG), 0L);
   }

   public void CallWebPage(String url){
          mIsMsg = true;
          mHandler.removeMessages(MSG_CALLWEBPAGE);
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CALLWEBPAGE, url), 0L);
   }

   /**
    * The dialog text travels in fields, not in the message. A second call before the handler runs
    * overwrites the title, message and link of the first. Removing pending MSG_CALLDIALOG leaves only
    * the latest request queued.
    */
   public void CallDialog(String button, String title, String msg, String url){
          mTitle = title;
          mMsg = msg;
          mUrl = url;
          mIsMsg = true;
          mHandler.removeMessages(MSG_CALLDIALOG);
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CALLDIALOG, button), 0L);
   }

   /**
    * MSG_ADFRESCA_EVENT carries either an event index in arg1, or -1 in arg1 with the level in arg2. An
    * event index of -1 would therefore be read as a level change.
    */
   public void CallAdFresca(int eventIndex){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADFRESCA_EVENT, eventIndex, 0), 0L);
   }

   public void CallAdFrescaLevelChanged(int level){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADFRESCA_EVENT, -1, level), 0L);
   }


    
    public void textFieldShow( int x, int y ) {
        mIsMsg = true;

        if( Natives.GetIsCheat() ) Log.v( "MapleLive", " textFieldShow() Call " );

        CMIMEArguments tmparg = new CMIMEArguments();
        // The touch coordinates are in the 1280 by 720 design space; MSG_KEBOARD_SHOW_FORCE scales
        // them to screen pixels.
        tmparg.setTouch( x, y );

        Message msg = mHandler.obtainMessage( MSG_KEBOARD_SHOW_FORCE, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void hidingTextField( boolean hide ) {
        mIsMsg = true;

        CMIMEArguments tmparg = new CMIMEArguments();
        tmparg.hidingTextField( hide );

        Message msg = mHandler.obtainMessage( MSG_HIDINGTEXTFIELD, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void resignTextFieldKeyboard() {
        mIsMsg = true;

        Message msg = mHandler.obtainMessage( MSG_RESIGNTEXTFIELDKEYBOARD );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void removeTextField() {
        mIsMsg = true;
        Message msg = mHandler.obtainMessage( MSG_REMOVETEXTFIELD );
        mHandler.sendMessageDelayed( msg, 0L );
    }
    
    public void setTextView( int x, int y, int w, int h, int fontSize, int textAlign ) {
        mIsMsg = true;

        CMIMEArguments tmparg = new CMIMEArguments();
        // The layout values are in design units. The handler scales x and w by screen width, and y
        // and h by screen height.
        tmparg.setTextView( x, y, w, h, fontSize, textAlign );

        Message msg = mHandler.obtainMessage( MSG_SETTEXTVIEW, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void setTextViewText( String text ) {
        mIsMsg = true;


        CMIMEArguments tmparg = new CMIMEArguments();
        tmparg.setTextViewText( text );

        Message msg = mHandler.obtainMessage( MSG_SETTEXTVIEWTEXT, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }
    
    public void setLengthViewPos(int x, int y, int w, int h){
        mIsMsg = true;

        CMIMEArguments tmparg = new CMIMEArguments();
        // Unlike setTextView, MSG_SETLENGTHVIEWPOS passes these four values to CMIME unscaled.
        tmparg.setLengthViewPos( x, y, w, h);

        Message msg = mHandler.obtainMessage( MSG_SETLENGTHVIEWPOS, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }


    public void hidingTextView(boolean hide) {
        mIsMsg = true;
        CMIMEArguments tmparg = new CMIMEArguments();
        tmparg.hidingTextView( hide );

        Message msg = mHandler.obtainMessage( MSG_HIDINGTEXTVIEW, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void resignTextViewKeyboard() {
        mIsMsg = true;
        
        Message msg = mHandler.obtainMessage( MSG_RESIGNTEXTVIEWKEYBOARD );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void removeTextView() {
        mIsMsg = true;
        
        Message msg = mHandler.obtainMessage( MSG_REMOVETEXTVIEW );
        mHandler.sendMessageDelayed( msg, 0L );
    }
 
    
    public void addWebView( String url ) {
        mIsMsg = true;
        
        // The URL rides in obj. The handler removes any existing web view before building the new
        // one.
        Message msg = mHandler.obtainMessage( MSG_ADDWEBVIEW, url );
        mHandler.sendMessageDelayed( msg, 0L );
    }


    
    /**
     * Downloads and decodes an image synchronously and returns whether no exception occurred. It
     * blocks the calling thread for the whole fetch. On the main thread, Android normally throws
     * NetworkOnMainThreadException, and the catch turns that into false.
     */
    public boolean checkAddWebImageNoti( String url ) {
    	boolean bCheck = false;
    	
    	if( Natives.GetIsCheat() ) Log.v( "MapleLive", "checkAddWebImageNoti : " + url );
    	
    	// The previous image is recycled first, so any view still showing it must already be gone.
    	if( mWebImageBmp != null ) {
    		mWebImageBmp.recycle();
    		mWebImageBmp = null;
    	}
    	
		try {
			URL aURL = new URL( url );
			URLConnection conn = aURL.openConnection();
			InputStream is = conn.getInputStream();
			
			// decodeStream returns null for data it cannot decode. In that case the method still
			// returns true, with mWebImageBmp null.
			mWebImageBmp = BitmapFactory.decodeStream( is );
			is.close();
			
			bCheck = true;
		} catch( Exception e ) {
			if( Natives.GetIsCheat() ) Log.v( "MapleLive", "load bmp err : " + e.getMessage() );
			// Any failure, such as a bad URL or a network error, leaves no bitmap and returns
			// false.
			mWebImageBmp = null;
			bCheck = false;
		} 
    	
    	return bCheck;
    }
    
    
    public void addWebImageNoti( String url ) {
    	mIsMsg = true;
    	
    	// Call only after checkAddWebImageNoti returned true. The handler puts mWebImageBmp into
    	// the image view as it stands.
    	Message msg = mHandler.obtainMessage( MSG_ADDWEBIMAGENOTI, url );
    	mHandler.sendMessageDelayed( msg, 0L );
    }
    
    public void addVideoView( String url ) {
    	mIsMsg = true;
    	
    	Message msg = mHandler.obtainMessage( MSG_ADDVIDEOVIEW, url );
    	mHandler.sendMessageDelayed( msg, 0L );
    }
    
    public void closeWebview() {
    	// All four parts must be set, which holds only between MSG_ADDWEBVIEW and the next close.
    	if( mWebView != null && mWebViewBackBtn != null && 
    		mWebViewCloseBtn != null && mWebViewTextView != null ) {
    		// A page load may still have its progress dialog up. It is closed here so that it does
    		// not outlive the view.
    		if( mProgressDialog != null && mProgressDialog.isShowing() ) {
    			mProgressDialog.dismiss();
    			mProgressDialog = null;
    		}
    		
    		removeView( VIEWID_NOTICEWEBVIEW );
    		
    		Natives.CloseWebView();
    		
    		// Clearing the references makes a second close fall into the else branch.
    		mWebView = null;
    		mWebViewBackBtn = null;
    		mWebViewCloseBtn = null;
    		mWebViewTextView = null;
    	}
    	else {
    		if( Natives.GetIsCheat() ) Log.v( "MapleLive", "close no webview what??" );
    	}
    }

	public void closeWebNotiImage() {
		removeView( VIEWID_NOTICEWEBIMAGENOTI );
		
		// Recycles the fetched bitmap, so showing the notice again needs a new
		// checkAddWebImageNoti call.
		mWebImageBmp.recycle();
		mWebImageBmp = null;
		mWebImageNoti = null;
		mWebImageNotiBtn = null;
		
		Natives.CloseWebView();
	}
	
	public void clossVideoView() {
		// Acts only while both references are set. After a skip has closed the view, a later
		// completion or error callback that calls this again does nothing.
		if( mVideoView != null && mVideoViewSkipBtn != null ) {
			removeView( VIEWID_VIDEOVIEW );
			mVideoView = null;
			mVideoViewSkipBtn = null;
		}
	}

    
    public boolean isViewOn( int ViewID) {
		boolean bCheck = false;
		
		// Looks for a direct child of mLayout with the given id; nested views are not searched.
		if( mLayout != null && ( mLayout.getChildCount() != 0 || mIsMsg ) ) {
			
			for( int i = 0; i < mLayout.getChildCount(); i++ ) {
				if( mLayout.getChildAt( i ).getId() == ViewID) {
					bCheck = true;
					break;
				}
			}
		}
		else
			bCheck = false;
		
		return bCheck;
	}

    
    public String GetStringViewTitle() {
		// Title text by native nation code: code 0 gives Korean text, codes 1 to 6 give an empty
		// string, and any other code gives Help.
		int nat = Natives.GetNationCode();
		String str = "";
		
		switch( nat ) {
			case 0:
				str = "도움말";
				break;
			case 1:
				str = "";
				break;
			case 2:
				str = "";
				break;
			case 3:
				str = "";
				break;
			case 4:
				str = "";
				break;
			case 5:
				str = "";
				break;
			case 6:
				str = "";
				break;
			default:
				str = "Help";
				break;
		}
		return str;
	}
	public String GetStringViewBack() {
		// Every code except 0 yields Back.
		int nat = Natives.GetNationCode();
		String str = "";
		
		switch( nat ) {
			case 0:
				str = "뒤로";
				break;
			case 1:
				str = "Back";
				break;
			case 2:
				str = "Back";
				break;
			case 3:
				str = "Back";
				break;
			case 4:
				str = "Back";
				break;
			case 5:
				str = "Back";
				break;
			case 6:
				str = "Back";
				break;
			default:
				str = "Back";
				break;
		}
		return str;
	}
	
	public String GetStringViewClose() {
		// Every code except 0 yields Close; code 4 reaches the default branch, which gives the
		// same result.
		int nat = Natives.GetNationCode();
		String str = "";
		
		switch( nat ) {
			case 0:
				str = "닫기";
				break;
			case 1:
				str = "Close";
				break;
			case 2:
				str = "Close";
				break;
			case 3:
				str = "Close";
				break;
			case 5:
				str = "Close";
				break;
			case 6:
				str = "Close";
				break;
			default:
				str = "Close";
				break;
		}
		return str;
	}

    
    public void Init( Activity activity, OpenGLSurfaceView surfaceview , Handler handler, MapleLive game) {
    
    	// Stores the four references. Call this before any posting method, since every one of
    	// those uses mHandler.
    	mActivity = activity;
		m_GLSurfaceView = surfaceview;
		mHandler = handler;
		mGame = game;
    }
    
	public void SetMultiLanguage() {
		// Switches the base context's resource configuration and the JVM default Locale to the
		// native language code, so later resource lookups use that language.
		Locale locale = new Locale(Natives.GetLangCode());
		Resources resources = mActivity.getBaseContext().getResources();
		
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		
		Locale.setDefault(locale);
	}
	

    
    public void setParent( FrameLayout group ) {
		// Must be called before any view lookup or AddView, since those read mLayout's children.
		mLayout = group;
	}

	// True when a visible child other than the GL surface and the IME, progress,
	// character gallery and chatting layouts is shown
	public boolean isView() {
		boolean bCheck = false;

		// When mActivedView is VIEWID_CHATTING, VIEWID_CHANNEL_LIST or VIEWID_SELECTCHARACTER, the result is always false.
		if ( mLayout != null
				&& mActivedView != VIEWID_CHATTING
				&& mActivedView != VIEWID_CHANNEL_LIST
				&& ( mLayout.getChildCount() != 0 || mIsMsg )
				&& mActivedView != VIEWID_SELECTCHARACTER ) {
			// Layout ids are resolved by name on each call.
			int IMELayout = mActivity.getResources().getIdentifier( "IMELayout", "id", mActivity.getPackageName() );
			int PbLayout = mActivity.getResources().getIdentifier( "PbLayout", "id", mActivity.getPackageName() );
			int SelCharacterGallerylayout = mActivity.getResources().getIdentifier( "SelCharacterGallerylayout", "id", mActivity.getPackageName() );
			int chattingLayout = mActivity.getResources().getIdentifier( "chattingLayout", "id", mActivity.getPackageName() );

			for ( int i = 0; i < mLayout.getChildCount(); i++ ) {
				if ( mLayout.getChildAt( i ).getVisibility() == View.VISIBLE
						&& !mLayout.getChildAt( i ).equals( m_GLSurfaceView )
						&& mLayout.getChildAt( i ).getId() != IMELayout
						&& mLayout.getChildAt( i ).getId() != PbLayout
						&& mLayout.getChildAt( i ).getId() != SelCharacterGallerylayout
						&& mLayout.getChildAt( i ).getId() != chattingLayout ) {
					bCheck = true;
					break;
				}
			}
		} else {
			bCheck = false;
		}

		return bCheck;
	}

	
	
	
		



	

	
	
	
	// msg
	@SuppressLint("NewApi")
	public boolean handleMessage(Message msg) 
	{
		// Runs one queued request. Every case sits inside one try, so an exception in any case is
		// printed and the method still returns true. It returns false only for a code that no case
		// handles.
		try
		{
			switch (msg.what) 
			{
				case MSG_PROGRESSSTART:
				{
					
					// The progress layout already lives in the activity's view tree; this case
					// only positions it and shows it.
					int ProgressBarId = mActivity.getResources().getIdentifier("PbLayout", "id", mActivity.getPackageName());
					LinearLayout pbl = (LinearLayout)mActivity.findViewById(ProgressBarId);
									
					int proId = mActivity.getResources().getIdentifier("MainProgressbar", "id", mActivity.getPackageName());
					mProgressbar = (ProgressBar)mActivity.findViewById(proId);
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mProgressbar.getLayoutParams();	
							
					// Centres the bar on (arg1, arg2). For arg1 = 640 and a bar 100 px wide,
					// leftMargin = 640 - 50 = 590. Before the first layout pass getWidth is 0, so
					// the margin equals the raw x.
					param.leftMargin = msg.arg1 - (mProgressbar.getWidth() >> 1);
					param.topMargin  = msg.arg2 - (mProgressbar.getHeight() >> 1);
					
					mProgressbar.setLayoutParams(param);
					
					// bringToFront moves the layout to the end of its parent's child list, so it
					// draws over the others.
					pbl.bringToFront();
					pbl.setVisibility(View.VISIBLE);
				}
				break;
				case MSG_PROGRESEND:
				{
					
					int ProgressBarId = mActivity.getResources().getIdentifier("PbLayout", "id", mActivity.getPackageName());
					LinearLayout pbl = (LinearLayout)mActivity.findViewById(ProgressBarId);
					pbl.setVisibility(View.GONE);
					
					// Hiding the bar starts the fade ticks. MSG_FADE does nothing unless a fade
					// view exists from an earlier MSG_FADESTART.
					SetIngFade();
					
					
				}
				break;
				
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				//페이드관련
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				
				case MSG_FADESTART:
				{
					// The fade view is built once, with id VIEWID_FADE, and AddView makes it the
					// active view.
					if (mFadeView == null)
					{
						mFadeView = new FadeView(mActivity);
						mFadeView.setId(VIEWID_FADE);
						mFadeView.setVisibility(View.GONE);
						AddView(mFadeView);
					}
	
					// clear resets to full black and step 0, so a restart in mid-fade begins again
					// from the top.
					mFadeView.clear();
					mFadeView.setVisibility(View.VISIBLE);
					mFadeView.bringToFront();
				}					
				break;
				case MSG_FADE:
				{
					if (mFadeView != null)
					{
						// One step per tick: fade lowers the alpha and reports through mFade
						// whether more steps remain.
						mFadeView.fade();
						
						if (!mFadeView.mFade)
						{
							// After the tenth step the fade stops rescheduling, and SetOffFade
							// queues MSG_FADEEND.
							SetOffFade();
						}
						else
						{
							// Reposts directly rather than through SetIngFade, so a pending
							// MSG_FADESTART is not cancelled here.
							mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE), FADE_DELAY);							
						}
					}
				}
				break;					
				case MSG_FADEEND:
				{
					// Hides the view rather than removing it, so the next MSG_FADESTART reuses it.
					// UpdateActiveView then takes the id of mLayout's last child as active.
					mFadeView.setVisibility(View.GONE);
					
					UpdateActiveView();
					
				}
				break;
				
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// 정보
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				
				case MSG_INFOSTART:
				{
					// Builds the info overlay from the info layout and adds it as VIEWID_INFO.
					LayoutInflater inflater = mActivity.getLayoutInflater();
					int info = mActivity.getResources().getIdentifier("info", "layout", mActivity.getPackageName());
					View view = inflater.inflate(info, null);
					
					int imageView1 = mActivity.getResources().getIdentifier("imageView1", "id", mActivity.getPackageName());
				    ImageView v1 = (ImageView)view.findViewById(imageView1);
				    int infoko = mActivity.getResources().getIdentifier("infoko", "drawable", mActivity.getPackageName());
				    v1.setBackgroundResource(infoko);
				    
				    int imageView2 = mActivity.getResources().getIdentifier("imageView2", "id", mActivity.getPackageName());
				    int out2 = mActivity.getResources().getIdentifier("out2", "drawable", mActivity.getPackageName());
				    ImageView v2 = (ImageView)view.findViewById(imageView2);
				    v2.setImageResource(out2);
					// Any touch on the close image, down or up, queues SetOffInfo and consumes the
					// event.
					v2.setOnTouchListener
					(
						new View.OnTouchListener()
						{
							@Override
							public boolean onTouch(View v, MotionEvent event) 
							{																						
								SetOffInfo();									
								return true;
							}
						}
					);
					
					int button1 = mActivity.getResources().getIdentifier("button1", "id", mActivity.getPackageName());
					int button2 = mActivity.getResources().getIdentifier("button2", "id", mActivity.getPackageName());
					int buildinfoLayout = mActivity.getResources().getIdentifier("buildinfoLayout", "id", mActivity.getPackageName());
					int buildinfo = mActivity.getResources().getIdentifier("buildinfo", "id", mActivity.getPackageName());
					
					Button b1 = (Button)view.findViewById(button1);
					// Both hidden buttons share buildTouchListener. Their backgrounds are made
					// fully transparent, so the buttons are invisible but still touchable.
					b1.setOnTouchListener(buildTouchListener);
					
					Drawable alpha = b1.getBackground();
					alpha.setAlpha(0);
					
					Button b2 = (Button)view.findViewById(button2);
					b2.setOnTouchListener(buildTouchListener);
					
					alpha = b2.getBackground();
					alpha.setAlpha(0);
					
					buildinfol = (LinearLayout)view.findViewById(buildinfoLayout);
					
					buildinfov = (TextView)view.findViewById(buildinfo);
					// The build info text lists the native build version, the store name, one of
					// two lines chosen by GetIsTestServer, an extra line when GetIsCheat is true,
					// and a fixed last line.
					StringBuilder build = new StringBuilder();			
					build.append("--빌드정보--\n");
					build.append("빌드버전 : ");
					build.append(Natives.GetBuildVersion());
					build.append("\n");
					build.append(MapleLive.GetStoreInfo() + " store\n");
					
					if ( Natives.GetIsTestServer() )
					{
						build.append("테스트서버\n");	
					}
					else
					{
						build.append("상용서버\n");	
					}
					
					if ( Natives.GetIsCheat() )
					{
						build.append("치트버전\n");
					}
					build.append("유료버전\n");
										
					buildinfov.setText(build.toString());
					alpha = buildinfov.getBackground();
					// A background alpha of 200 out of 255 keeps the text panel slightly
					// see-through.
					alpha.setAlpha(200);
					
					// The id must be set before AddView, which copies it into mActivedView; the
					// back key then removes this view.
					view.setId(VIEWID_INFO);
					AddView(view);			
					
				}
				break;
				case MSG_INFOEND:
				{
					removeView(VIEWID_INFO);
				}
				break;
				
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				//NPA
				/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_NPA_LOGINVIEW:
				{
					// The boxed Boolean from SetOnNPALoginView is unboxed here. The cases down to
					// MSG_NPA_TITLE_BASE_PLATE only forward to mGame, and some of them log first
					// when GetIsCheat is true.
					boolean isGuest = (Boolean) msg.obj;
					mGame.OpenNPALoginView(isGuest);
				}
				break;
				case MSG_NPA_LOGOUTVIEW:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_LOGOUTVIEW");
					}
					mGame.OpenNPALogOutView();
				}
				break;
				case MSG_NPA_SHAREVIEW:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_SHAREVIEW");
					}
					mGame.OpenNpaShareView();
				}	
				break;
				case MSG_NPA_STARTBANNERVIEW:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_BANNERVIEW");
					}
					mGame.OpenNpaStartBannerView();
				}	
				break;
				case MSG_NPA_ENDBANNERVIEW:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_BANNERVIEW");
					}
					mGame.OpenNpaEndBannerView();
				}
				break;
				case MSG_NPA_NOTICEVIEW:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_NOTICEVIEW");
					}
					mGame.OpenNpaNoticeView();
				}
				break;
				case MSG_NPA_FAQ:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_FAQ");
					}
					mGame.OpenNPAFAQ();
				}
				break;
				case MSG_NPA_CUSTOMERCENTER:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_CUSTOMERCENTER");
					}
					mGame.OpenNPACustomerService();
				}
				break;
				case MSG_NPA_COUPON:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_COUPON");
					}					
					
					mGame.OpenNPACoupon();
				}	
				break;			
				case MSG_DOWNLOADPAGE:
				{
					mGame.OpenDownloadPage();
				}
				break;
				case MSG_KAKAO_LOGIN:
				{
					mGame.kakaoLogin();
				}
				break;
				case MSG_KAKAO_LOGOUT:
				{
					mGame.kakaoLogout();
				}
				break;
				case MSG_KAKAO_UNREGISTER:
				{
					boolean is_recovery = (Boolean) msg.obj;
					mGame.kakaoUnregister(is_recovery);
				}
				break;
				case MSG_GET_KAKAO_FRIEND:
				{
					mGame.GetFriend();
				}
				break;
				case MSG_KAKAO_INVITE_FRIEND:
				{
					String id = (String) msg.obj;
					mGame.sendInviteLinkMessage(id);
				}
				break;
				case MSG_GET_URL_IMAGE_DATA:
				{
					String url = (String) msg.obj;
					mGame.Connect(url);
				}
				break;
				case MSG_NPA_UNREGISTER:
				{
					mGame.NPAUnregisterServer();
				}
				break;
				case MSG_NPA_RECOVER:
				{
					mGame.NPARecoverUser();
				}
				break;
				// The store cases cast mActivity to MapleLiveStoreInfo. Any other activity type
				// throws ClassCastException, which the outer catch prints.
				case MSG_PURCHASESTART:
				{
					((MapleLiveStoreInfo) mActivity).startPurchase(msg.arg1, msg.arg2, (String) msg.obj);
				}
				break;
				case MSG_ConsumePurchaseSTART:
				{
					((MapleLiveStoreInfo) mActivity).consumePurchase(msg.arg1);
				}
				break;
				case MSG_RequestProductPricesSTART:
				{
					if ( Natives.GetIsCheat() )
			        {
						Log.v("MapleLive","MSG_RequestProductPricesSTART");
					}
					((MapleLiveStoreInfo) mActivity).RequestProductPrices();
				}
				break;
				case MSG_AlreadyPurchaseItemsSTART:
				{
					((MapleLiveStoreInfo) mActivity).AlreadyPurchaseItems();
				}
				break;
				case MSG_ConsumePurchasePIDSTART:
				{
					((MapleLiveStoreInfo) mActivity).consumePurchasePID((String)msg.obj);
				}
				break;
				case MSG_LINKTOMARKET:
				{
					if ( Natives.GetIsCheat() )
			        {
						Log.v("MapleLive","MSG_LINKTOMARKET  " + mActivity.getPackageName());
					}
					
					((MapleLiveStoreInfo) mActivity).CallMarketLink();
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// OPEN NPA AGENCY PAGES
				/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_OPEN_TERMS_VIEW:
				{
					mGame.OpenNPAShowTerms();
				}
				break;
				case MSG_NPA_TITLE_LOGIN:
				{
					if ( Natives.GetIsCheat() )
			        {
						Log.v("MapleLive"," MSG_TITLE_LOGIN");
					}
					
					mGame.OpenNPATitleLogin();
				}
				break;
				case MSG_NPA_TITLE_BASE_PLATE:
				{
					if ( Natives.GetIsCheat() )
			        {
						Log.v("MapleLive"," MSG_TITLE_BASE_PLATE");
					}	
					
					mGame.OpenNPATitleBasePlate();
				}
				break;				
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				//대화창오픈
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_GAMEOVERPOPUP:
				{					
					// onCreateDialog chooses the dialog by mActivedView and ignores its id
					// argument, so mActivedView must be set before showDialog.
					mActivedView = VIEWID_GAMEOVER;
					mActivity.showDialog(VIEWID_GAMEOVER);					
				}
				break;
				
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// ProgressDialog
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_NETWORKCONPOPUPSTART:
				{
					// While a wait dialog is up, further starts are ignored.
					if ( !mDialogShow )
					{
						mActivedView = VIEWID_NETCON;
						
						// Builds a fresh dialog each time, with its text taken from mConStr at
						// this moment.
						mDialog = new ProgressDialog (mActivity);
						if ( mConStr == null )
						{
							mDialog.setMessage(mNetWaitingStr);	
						}
						else
						{
							mDialog.setMessage( mConStr );
						}
						
						mDialog.setIndeterminate(true);
						// The dialog is not cancelable, so the user cannot close it with Back;
						// only MSG_NETWORKCONPOPUPEND closes it.
						mDialog.setCancelable(false);
						
						mDialog.show();
						mDialogShow = true;
					}
				}
				break;
				case MSG_NETWORKCONPOPUPEND:
				{
					// If no dialog was ever created this does nothing, and mDialogShow stays as it
					// was.
					if ( mDialog!=null )
					{
						mDialog.dismiss();
						
						mDialogShow = false;
						
						UpdateActiveView();
					}					
				}
				break;
				// TIP View
				case MSG_GAME_LOADING_END:
				{
					// Drops the tip source and the button references, removes the view, then tells
					// native code that the loading view is closed.
					gametip = null;
					tipBtn0 = null;
					tipBtn1 = null;
					removeView(VIEWID_GAMELOADING);
					Natives.LoadingViewClosed();
				}
				break;
				case MSG_GAME_LOADING_START:
				{
					// Nothing happens while the loading view is already the active one.
					if (mActivedView != VIEWID_GAMELOADING)
					{
						View lView = getView(VIEWID_GAMELOADING);
						if (lView != null)
						{
							lView.setVisibility(View.VISIBLE);
							lView.bringToFront();
							// An existing loading view is shown again instead of rebuilt.
							// Returning here skips the reset of mIsMsg at the end of the method.
							return  true;
						}
						else
						{
							int lo = mActivity.getResources().getIdentifier("lo", "layout", mActivity.getPackageName());
							int tipBtn0_id = mActivity.getResources().getIdentifier("tipBtn0", "id", mActivity.getPackageName());
							int tipBtn1_id = mActivity.getResources().getIdentifier("tipBtn1", "id", mActivity.getPackageName());
							int tipText_id = mActivity.getResources().getIdentifier("tipText", "id", mActivity.getPackageName());
							
					    	LayoutInflater inflater = mActivity.getLayoutInflater();
					    	View view = inflater.inflate(lo, null);	
					    	
					    	tipBtn0 = (Button) view.findViewById(tipBtn0_id);
					    	tipBtn1 = (Button) view.findViewById(tipBtn1_id);
					    	
					    	Drawable back = tipBtn0.getBackground();
					    	// Transparent backgrounds keep the tip buttons invisible while they
					    	// stay clickable.
					    	back.setAlpha(0);		
					    		
					    	 back = tipBtn1.getBackground();
					    	back.setAlpha(0);	
					    	
					    	tipTxt = (TextView) view.findViewById(tipText_id);
					    	// For nation code 2 the tip text is set to 15 sp, and the click
					    	// handlers reapply that size after each new tip.
					    	if ( Natives.GetNationCode() == 2 )
					    	{
					    		tipTxt.setTextSize(15.0f);
					    	}
					    	 
					    	tipTxt.setText(gametip.GetTip());
					    	
					    	// Both tip buttons do the same thing: show another tip from gametip.
					    	tipBtn0.setOnClickListener(new Button.OnClickListener()
					    	{
					    		@Override
						    	public void onClick(View v) 
					    		{
					    			tipTxt.setText(gametip.GetTip());
					    			if ( Natives.GetNationCode() == 2 )
							    	{
					    				tipTxt.setTextSize(15.0f);
							    	}
					    		}				    		
					    	});
					    	
					    	tipBtn1.setOnClickListener(new Button.OnClickListener()
					    	{
					    		
					    		@Override
						    	public void onClick(View v) 
					    		{
					    			tipTxt.setText(gametip.GetTip());
					    			if ( Natives.GetNationCode() == 2 )
							    	{
					    				tipTxt.setTextSize(15.0f);
							    	}
					    		}				    		
					    	});		    	
		
					    	view.setId(VIEWID_GAMELOADING);
					    	AddView(view);	
						}						
					}
				}
				break;
				case MSG_NETWORKSENDINGPOPUPSTART:
				{
					// Same reuse rule as the loading view: an existing view is shown again and the
					// method returns early.
					if ( mActivedView != VIEWID_SENDRCV )
					{
						View lView = getView(VIEWID_SENDRCV);
						if (lView != null)
						{
							lView.setVisibility(View.VISIBLE);
							lView.bringToFront();
							return  true;
						}
						else
						{					
							LayoutInflater inflater = mActivity.getLayoutInflater();
							int progressbar = mActivity.getResources().getIdentifier("progressbar", "layout", mActivity.getPackageName());
							
							View view = inflater.inflate(progressbar, null);
							
							view.setId(VIEWID_SENDRCV);
							AddView(view);
						}
					}
				}
				break;
				case MSG_NETWORKSENDINGPOPUPEND:
				{
					removeView(VIEWID_SENDRCV);		
				}
				break;
				case MSG_HELPSTART:
				{	
					// The help view is about to appear, so the wait popup opened by SetOnHelp is
					// closed. mConStr is reset to the default text for later popups.
					mConStr = mNetWaitingStr;
					SetOffNetworkConPopup();

					LayoutInflater inflater = mActivity.getLayoutInflater(); 					
					int help = mActivity.getResources().getIdentifier("help", "layout", mActivity.getPackageName());
					int helpnavi = mActivity.getResources().getIdentifier("helpnavi", "id", mActivity.getPackageName());
					int helpgallery = mActivity.getResources().getIdentifier("helpgallery", "id", mActivity.getPackageName());
					
					
					View view = inflater.inflate(help, null);		
					final GalleryNavigator navi = (GalleryNavigator)view.findViewById(helpnavi);
					final GalleryForOneFling g = (GalleryForOneFling)view.findViewById(helpgallery);
					
					// The adapter gets the nation stored by MSG_HELPLOADING, and the navigator
					// gets one position per gallery item, which it updates on each selection.
					HelpImageAdapter adapter = new HelpImageAdapter(mHelpNation);
					g.setAdapter(adapter) ;
					
					navi.setSize( g.getCount() );				
			    	g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			    	{			    		
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
						{
							navi.setPosition( position );
							navi.invalidate();							
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {}			    		
					});
					
			    	int helpoutimage = mActivity.getResources().getIdentifier("helpoutimage", "id", mActivity.getPackageName());
			    	ImageView v1 = (ImageView)view.findViewById(helpoutimage);
					// Any touch on the close image queues SetOffHelp.
					v1.setOnTouchListener
					(
						new View.OnTouchListener()
						{
							@Override
							public boolean onTouch(View v, MotionEvent event) 
							{																						
								SetOffHelp();												
								return true;
							}
						}
					);	
					navi.bringToFront();
					view.setId(VIEWID_HELP);
					AddView(view);
				}
				break;
				case MSG_HELPEND:
				{
					// After the view is removed, native code is notified through HelpCB(1).
					removeView(VIEWID_HELP);
					Natives.HelpCB(1);
					UpdateActiveView();
				}
				break;
				case MSG_UPDATEDEBUG:
				{
					// Asks native code for its memory use. The debug view is redrawn through
					// postInvalidate only when the figure changed.
					int mem = Natives.UseMemory();
					if( mNativeMem != mem )
					{
						mNativeMem = mem;
						mGame.mDebugView.postInvalidate();	
					}
				}
				break;
				
				case MSG_SETTEXTFIELD:
				{
					// Design coordinates are scaled to the screen. On a 1920 by 1080 screen, x =
					// 640 becomes 1920 × 640 / 1280 = 960 and y = 360 becomes 1080 × 360 / 720 =
					// 540. Font, padding and length values pass through unscaled.
					CMIMEArguments arg = (CMIMEArguments) msg.obj;	
					CMIME.GetInstens().setTextField(PixelFrom240DPByGameSize(arg.getX(), false), 
												PixelFrom240DPByGameSize(arg.getY(), true), 
												PixelFrom240DPByGameSize(arg.getW(), false), 
												PixelFrom240DPByGameSize(arg.getH(), true),
												arg.getPadType(),
												arg.get_fontSize(),
												arg.get_alignment(),
												arg.get_fontTransparent(),
												arg.get_strLength(),
												arg.get_isLengthIsByteCount());
				}	
				break;
				
				case MSG_SETTEXTFIELDTEXT:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;	
					CMIME.GetInstens().setTextFieldText(arg.get_text());
				}
				break;		
				
				case MSG_HIDINGTEXTFIELD:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					CMIME.GetInstens().hidingTextField(arg.get_val());
				}
				break;
				case MSG_RESIGNTEXTFIELDKEYBOARD:
				{
					CMIME.GetInstens().resignTextFieldKeyboard();
				}
				break;				
				case MSG_REMOVETEXTFIELD:
				{
					CMIME.GetInstens().removeTextField();
				}
				break;
				case MSG_SETTEXTVIEW:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;	
					CMIME.GetInstens().setTextView(PixelFrom240DPByGameSize(arg.getX(), false), 
												PixelFrom240DPByGameSize(arg.getY(), true), 
												PixelFrom240DPByGameSize(arg.getW(), false), 
												PixelFrom240DPByGameSize(arg.getH(), true),
												arg.get_fontSize(),
												arg.get_alignment());										
				}
				break; 
				
				case MSG_SETTEXTVIEWTEXT:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;	
					CMIME.GetInstens().setTextViewText(arg.get_text());
				}
				break;
				
				case MSG_SETLENGTHVIEWPOS:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					// These four values go to CMIME unscaled, unlike in the text view and text
					// field cases.
					CMIME.GetInstens().setLengthViewPos(arg.getX(), arg.getY(), arg.getW(), arg.getH());
				}
				break;
				
				case MSG_HIDINGTEXTVIEW:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					CMIME.GetInstens().hidingTextView(arg.get_val());
				}
				break;
				
				case MSG_RESIGNTEXTVIEWKEYBOARD:
				{
					CMIME.GetInstens().resignTextViewKeyboard();
				}
				break;
			
				case MSG_REMOVETEXTVIEW:
				{
					CMIME.GetInstens().removeTextView();
				}
				break;
				
				case MSG_CALLDIALOG:		
				{
					mActivedView = VIEWID_DIALOG;
					
					// The button label comes from obj, and the dialog text comes from mMsg as it
					// stands when this case runs.
					String pb = msg.obj.toString();
											
					new AlertDialog.Builder(mActivity)
					.setMessage(mMsg) 				
					.setCancelable(false)
					.setPositiveButton(pb, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							dialog.dismiss();
													
							// Pressing the button closes the dialog and calls CMThread's
							// OnDestroyActivity. The dialog cannot be cancelled in any other way.
							CMThread.GetInstens().OnDestroyActivity();
						}
					}).create().show();
				}				
				break;
				
				case MSG_CALLWEBPAGE:
				{
					// Opens the URL in whatever app handles ACTION_VIEW. If none does, the
					// ActivityNotFoundException is caught by the outer catch.
					mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg.obj)));
				}
				break;
				
				case MSG_SHOWMAXDIALOG:
				{
					// Sets mActivedView first for onCreateDialog, as in the game-over case.
					mActivedView = VIEWID_MAXDIALOG;
					mActivity.showDialog(VIEWID_MAXDIALOG);
				}
				break;
				case MSG_REMOVEMAXDIALOG:
				{
					mActivedView = VIEWID_MAXDIALOG;
					// removeDialog drops the activity's cached dialog, so the next show builds a
					// new one with the current counts.
					mActivity.removeDialog(VIEWID_MAXDIALOG);
				}
				break;
				case MSG_SHOWUNSUPPORTLANGDIALOG:
				{
					mActivedView = VIEWID_UNSUPPROTLANGDIALOG;
					mActivity.showDialog(VIEWID_UNSUPPROTLANGDIALOG);
				}
				break;
				case MSG_REMOVEUNSUPPORTLANGDIALOG:
				{
					mActivedView = VIEWID_UNSUPPROTLANGDIALOG;
					mActivity.removeDialog(VIEWID_UNSUPPROTLANGDIALOG);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// WebView
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_ADDWEBVIEW:
				{
					// Any older web view is removed first, so at most one exists at a time.
					removeView(VIEWID_NOTICEWEBVIEW);
					
					LayoutInflater inflater = mActivity.getLayoutInflater();
					int webview = mActivity.getResources().getIdentifier("webview", "layout", mActivity.getPackageName());
					int noticewebview = mActivity.getResources().getIdentifier("noticewebview", "id", mActivity.getPackageName());
					int webviewBtnReturn = mActivity.getResources().getIdentifier("webviewBtnReturn", "id", mActivity.getPackageName());
					int webviewBtnClose = mActivity.getResources().getIdentifier("webviewBtnClose", "id", mActivity.getPackageName());
					int webviewTextView = mActivity.getResources().getIdentifier("webviewTextView", "id", mActivity.getPackageName());
					
					View view = inflater.inflate(webview, null);
					
					mWebView = (WebView) view.findViewById(noticewebview);
					mWebViewBackBtn = (Button) view.findViewById(webviewBtnReturn);
					mWebViewCloseBtn = (Button) view.findViewById(webviewBtnClose);
					mWebViewTextView = (TextView) view.findViewById(webviewTextView);
					
					// The title and button labels come from the nation-code string methods above.
					mWebViewTextView.setText(GetStringViewTitle());
					mWebViewTextView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
					mWebViewTextView.setTextSize(20.0f);
					mWebViewTextView.setGravity(Gravity.CENTER);
					mWebViewTextView.setTextColor(Color.rgb(0, 0, 0));
					mWebViewTextView.setBackgroundColor(Color.LTGRAY);
					
					mWebViewBackBtn.setText(GetStringViewBack());
					mWebViewBackBtn.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
					mWebViewBackBtn.setTextSize(10.0f);
					mWebViewBackBtn.setGravity(Gravity.CENTER);
					mWebViewBackBtn.setTextColor(Color.rgb(0, 0, 0));
					mWebViewBackBtn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							if ( mWebView != null && mWebView.canGoBack() )
							{
								mWebView.goBack();
							}
						}
					});
					
					mWebViewCloseBtn.setText(GetStringViewClose());
					mWebViewCloseBtn.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
					mWebViewCloseBtn.setTextSize(10.0f);
					mWebViewCloseBtn.setGravity(Gravity.CENTER);
					mWebViewCloseBtn.setTextColor(Color.rgb(0, 0, 0));
					mWebViewCloseBtn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
							manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							closeWebview();
						}
					});
					
					// Sizes follow the screen. On 1280 × 720, the bar height is (720 - 20) / 8 =
					// 87 and each button is (1280 - 20) / 10 = 126 px wide.
					int naviheight = (MapleLive.m_ScreenHeight - 20) / 8;
					int buttonwidth = (MapleLive.m_ScreenWidth - 20) / 10;
					
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWebViewTextView.getLayoutParams();
					params.leftMargin = 10;
					params.topMargin = 10;
					params.width = MapleLive.m_ScreenWidth - 20;
					params.height = naviheight;
					mWebViewTextView.setLayoutParams(params);
					
					LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mWebViewBackBtn.getLayoutParams();
					// A negative left margin of two button widths, -252 px on 1280 × 720, pulls
					// the back button to the left.
					params1.leftMargin = -(buttonwidth * 2);
					params1.topMargin = 10;
					params1.width = buttonwidth;
					params1.height = naviheight;
					params1.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					mWebViewBackBtn.setLayoutParams(params1);
					
					LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mWebViewCloseBtn.getLayoutParams();
					params2.leftMargin = 0;
					params2.topMargin = 10;
					params2.width = buttonwidth;
					params2.height = naviheight;
					params2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					mWebViewCloseBtn.setLayoutParams(params2);
					
					LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
					params3.leftMargin = 10;
					params3.topMargin = 0;
					
					if ( Natives.GetIsCheat() )
					{
						Log.v("MapleLive", "MapleLive.m_ScreenWidth : " + MapleLive.m_ScreenWidth
								+ " MapleLive.m_ScreenHeight : " + MapleLive.m_ScreenHeight
								+ " naviheight : " + naviheight);
					}
					
					params3.width = MapleLive.m_ScreenWidth - 20;
					// The page fills the rest of the height: 720 - 20 - 87 = 613 px on a
					// 720-px-tall screen.
					params3.height = MapleLive.m_ScreenHeight - 20 - naviheight;
					mWebView.setLayoutParams(params3);
					
					mWebView.setWebViewClient(new WebViewClient()
					{
						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) 
						{
							// Only one loading dialog exists at a time. A page start while one is
							// already showing leaves that dialog in place.
							if ( mProgressDialog == null )
							{
								mProgressDialog = new ProgressDialog(mActivity);
								mProgressDialog.setMessage("Loading...");
								mProgressDialog.show();
							}
						}
						
						@Override
						public void onPageFinished(WebView view, String url) 
						{
							// Finishing or failing both close the loading dialog and clear the
							// field, so the next load can create a new one.
							if ( mProgressDialog != null && mProgressDialog.isShowing() )
							{
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
						
						@Override
						public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
						{
							if ( mProgressDialog != null && mProgressDialog.isShowing() )
							{
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
						
						// a certificate error stops the page; the dialog tells the user
						@Override
						public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) 
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
							builder.setTitle(Natives.GetSystemMsg(37));
							builder.setMessage(Natives.GetSystemMsg(38));
							builder.setNegativeButton(Natives.GetSystemMsg(26), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) 
								{
									if ( mProgressDialog != null && mProgressDialog.isShowing() )
									{
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
									// Both buttons take the same path: close the loading dialog
									// and call handler.cancel.
									handler.cancel();
								}
							});
							builder.setPositiveButton(Natives.GetSystemMsg(25), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) 
								{
									if ( mProgressDialog != null && mProgressDialog.isShowing() )
									{
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
									handler.cancel();
								}
							});
							AlertDialog dialog = builder.create();
							dialog.show();
						}
					});
					
					WebSettings set = mWebView.getSettings();
					// JavaScript is enabled for loaded pages and the zoom controls are turned off.
					set.setJavaScriptEnabled(true);
					set.setBuiltInZoomControls(false);
					
					mWebView.loadUrl((String) msg.obj);
					
					// Setting the id before AddView makes VIEWID_NOTICEWEBVIEW active, which makes
					// dispatchKeyEvent report keys as not consumed.
					view.setId(VIEWID_NOTICEWEBVIEW);
					AddView(view);
				}
				break;
				
				case MSG_ADDWEBIMAGENOTI:
				{
					// An existing notice image view is shown again and the method returns early.
					View cView = getView(VIEWID_NOTICEWEBIMAGENOTI);
					if (cView != null)
					{
						cView.setVisibility(View.VISIBLE);
						cView.bringToFront();
						return true;
					}
					
					LayoutInflater inflater = mActivity.getLayoutInflater();
					int webnoti = mActivity.getResources().getIdentifier("webnoti", "layout", mActivity.getPackageName());
					int btntitlenotiOut = mActivity.getResources().getIdentifier("btntitlenotiOut", "id", mActivity.getPackageName());
					
					View view = inflater.inflate(webnoti, null);
					view.setId(VIEWID_NOTICEWEBIMAGENOTI);
					
					mWebImageNotiBtn = (ImageButton) view.findViewById(btntitlenotiOut);
					mWebImageNotiBtn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							// The close button removes the view and calls Natives.CloseWebView.
							// mWebImageBmp is released later, by closeWebNotiImage or by the next
							// checkAddWebImageNoti.
							removeView(VIEWID_NOTICEWEBIMAGENOTI);
							Natives.CloseWebView();
						}
					});
					
					int titlenotiimg = mActivity.getResources().getIdentifier("titlenotiimg", "id", mActivity.getPackageName());
					mWebImageNoti = (ImageView) view.findViewById(titlenotiimg);
					// Shows whatever checkAddWebImageNoti left in mWebImageBmp; a null bitmap
					// shows an empty image.
					mWebImageNoti.setImageBitmap(mWebImageBmp);
					
					// The view pops in over 100 ms, fading in from transparent and growing from
					// 10% to full size around its centre.
					AnimationSet set = new AnimationSet(true);
					Animation alphaani = new AlphaAnimation(0.0f, 1.0f);
					alphaani.setDuration(100);
					Animation scailani = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					scailani.setDuration(100);
					set.addAnimation(alphaani);
					set.addAnimation(scailani);
					view.setAnimation(set);
					set.start();
					
					AddView(view);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// MovieView
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_ADDVIDEOVIEW:
				{
					// Builds a new video overlay for each message; playback waits for the prepared
					// callback.
					int videoView = mActivity.getResources().getIdentifier("videoview", "layout", mActivity.getPackageName());
					int videoViewMovieView = mActivity.getResources().getIdentifier("movieview", "id", mActivity.getPackageName());
					int videoViewBtnSkip = mActivity.getResources().getIdentifier("buttonskip", "id", mActivity.getPackageName());
					
					LayoutInflater inflater = mActivity.getLayoutInflater();
					View view = inflater.inflate(videoView, null);
					view.setId(VIEWID_VIDEOVIEW);
					
					mVideoView = (VideoView) view.findViewById(videoViewMovieView);
					mVideoViewSkipBtn = (Button) view.findViewById(videoViewBtnSkip);
					
					mVideoViewSkipBtn.setText("SKIP");
					mVideoViewSkipBtn.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
					mVideoViewSkipBtn.setTextSize(20.0f);
					mVideoViewSkipBtn.setGravity(Gravity.CENTER);
					mVideoViewSkipBtn.setTextColor(Color.rgb(255, 255, 255));
					mVideoViewSkipBtn.getBackground().setAlpha(0);
					// The skip button stays hidden until the video is prepared.
					mVideoViewSkipBtn.setVisibility(View.INVISIBLE);
					mVideoViewSkipBtn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							mVideoViewSkipBtn.setVisibility(View.INVISIBLE);
							// Skip acts only while the video is playing: stop, mark state 2, then
							// remove the overlay.
							if ( mVideoView != null && mVideoView.isPlaying() )
							{
								mVideoView.stopPlayback();
								SetVideoViewState(2);
								clossVideoView();
							}
						}
					});
					
					SetVideoViewState(0);
					
					// Places the video surface above other surfaces in the window, such as the GL
					// view, while it stays behind the window's regular views.
					mVideoView.setZOrderMediaOverlay(true);
					mVideoView.setVideoPath((String) msg.obj);
					mVideoView.requestFocus();
					
					// Created only when none exists; the prepared, completion and error callbacks
					// below dismiss it.
					if ( mProgressDialog == null )
					{
						mProgressDialog = new ProgressDialog(mActivity);
						mProgressDialog.setMessage("Movie Loading...");
						mProgressDialog.show();
					}
					
					// When prepared: close the loading dialog, show skip, start playback, and mark
					// state 1.
					mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
					{
						@Override
						public void onPrepared(MediaPlayer mp) 
						{
							if ( mProgressDialog != null && mProgressDialog.isShowing() )
							{
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
							mVideoViewSkipBtn.setVisibility(View.VISIBLE);
							mVideoView.start();
							SetVideoViewState(1);
						}
					});
					
					// At the end of playback the overlay is removed before the state becomes 2.
					mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						@Override
						public void onCompletion(MediaPlayer mp) 
						{
							if ( mProgressDialog != null && mProgressDialog.isShowing() )
							{
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
							mVideoViewSkipBtn.setVisibility(View.INVISIBLE);
							clossVideoView();
							SetVideoViewState(2);
						}
					});
					
					mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
					{
						@Override
						public boolean onError(MediaPlayer mp, int framework_err, int impl_err) 
						{
							if ( mProgressDialog != null && mProgressDialog.isShowing() )
							{
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
							mVideoViewSkipBtn.setVisibility(View.INVISIBLE);
							clossVideoView();
							SetVideoViewState(-1);
							// Returning true marks the error as handled, so no completion callback
							// follows. State -1 tells game code that playback failed.
							return true;
						}
					});
					
					AddView(view);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// 재접속 중일때 재접속 창 생성
				/////////////////////////////////////////////////////////////////////////////////////////////////////
			
				case MSG_NETWORKRELOGINPOPUPSTART:
				{
					// Nothing happens while the relogin view is the active one.
					if ( mActivedView != VIEWID_RELOGIN )
					{
						View lView = getView(VIEWID_RELOGIN);
						if (lView != null)
						{
							// With multi-language on, the two button images are switched to the
							// current language code before the existing view is shown again.
							if ( Natives.GetUseMultiLanguage() )
							{
								int reloginViewid = mActivity.getResources().getIdentifier("imageView3", "id",mActivity.getPackageName());
								ImageView reloginBtnImageView = (ImageView)lView.findViewById(reloginViewid);
								int reloginBtnImgId = mActivity.getResources().getIdentifier("txt_login_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName());
								reloginBtnImageView.setImageResource(reloginBtnImgId);
								reloginBtnImageView.invalidate();
								
								int closeViewid = mActivity.getResources().getIdentifier("imageView4", "id",mActivity.getPackageName());
								ImageView closeBtnImageView = (ImageView)lView.findViewById(closeViewid);
								int closeBtnImgId = mActivity.getResources().getIdentifier("txt_close_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName());
								closeBtnImageView.setImageResource(closeBtnImgId);
								closeBtnImageView.invalidate();
							}
							
							lView.setVisibility(View.VISIBLE);
							lView.bringToFront();
							return  true;
						}
						else
						{
							int relogin = mActivity.getResources().getIdentifier("relogin", "layout", mActivity.getPackageName());
					    	int iv_rlAni = mActivity.getResources().getIdentifier("iv_rlAni", "id", mActivity.getPackageName());
					    	int anim_relogin = mActivity.getResources().getIdentifier("anim_relogin", "anim", mActivity.getPackageName());
					    	int Relogin_id = mActivity.getResources().getIdentifier("Relogin", "id", mActivity.getPackageName());
					    	int GameClose = mActivity.getResources().getIdentifier("GameClose", "id", mActivity.getPackageName());
					    	
					    	LayoutInflater inflater = mActivity.getLayoutInflater();
					    	View view = inflater.inflate(relogin, null);
					    	
					    	int rlTitle = mActivity.getResources().getIdentifier("rl_title", "id", mActivity.getPackageName());
					    	TextView rlTitleView = (TextView) view.findViewById(rlTitle);
							// The title and the two description lines come from native system
							// messages.
							rlTitleView.setText(
								Natives.GetSystemMsg(18));
							
							int rl_desc1 = mActivity.getResources().getIdentifier("rl_desc1", "id", mActivity.getPackageName());
							TextView rl_desc1View = (TextView) view.findViewById(rl_desc1);
							rl_desc1View.setText(
								Natives.GetSystemMsg(19));
							
							int rl_desc2 = mActivity.getResources().getIdentifier("rl_desc2", "id", mActivity.getPackageName());
							TextView rl_desc2View = (TextView) view.findViewById(rl_desc2);
							rl_desc2View.setText(
								Natives.GetSystemMsg(20));
							
					    	ImageView aniv = (ImageView) view.findViewById(iv_rlAni);
					    	aniv.setBackgroundResource(anim_relogin);					    
							AnimationDrawable ani = (AnimationDrawable) aniv.getBackground();  
							// Starts the frame animation set as the spinner image's background.
							ani.start();
							
							mReBtn = (ImageButton) view.findViewById(Relogin_id);
							mReBtn.setOnClickListener( new View.OnClickListener()
							{
								@Override
								public void onClick(View v) 
								{
									// Relogin asks native code to reconnect, then removes the
									// popup.
									Natives.ReConnectLogin();
									removeView(VIEWID_RELOGIN);							
								}						
							});
							
							
							mCloseBtn = (ImageButton) view.findViewById(GameClose);
							mCloseBtn.setOnClickListener( new View.OnClickListener()
							{
								@Override
								public void onClick(View v) 
								{	
									// Close finishes the activity.
									mActivity.finish();								
								}						
							});
							
							if ( Natives.GetUseMultiLanguage() )
							{
								int reloginViewid = mActivity.getResources().getIdentifier("imageView3", "id",mActivity.getPackageName());
								ImageView reloginBtnImageView = (ImageView)view.findViewById(reloginViewid);
								int reloginBtnImgId = mActivity.getResources().getIdentifier("txt_login_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName());
								reloginBtnImageView.setImageResource(reloginBtnImgId);
								reloginBtnImageView.invalidate();
								
								int closeViewid = mActivity.getResources().getIdentifier("imageView4", "id",mActivity.getPackageName());
								ImageView closeBtnImageView = (ImageView)view.findViewById(closeViewid);
								int closeBtnImgId = mActivity.getResources().getIdentifier("txt_close_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName());
								closeBtnImageView.setImageResource(closeBtnImgId);
								closeBtnImageView.invalidate();
							}
							
					    	mReloginReload = false;							
							
							view.setId(VIEWID_RELOGIN);
							AddView(view);
						}
					}
				}
				break;
				
				case MSG_NETWORKRELOGINPOPUPEND: 
				{
					removeView(VIEWID_RELOGIN);
				}
				break;
				
				case MSG_ADFRESCA_EVENT:
				{
					// These events are only logged, and only when GetIsCheat is true.
					if ( Natives.GetIsCheat() )
			        {
						Log.v("MapleLive","MSG_ADFRESCA_EVENT : msg.arg1 = " + msg.arg1 + ", " + msg.arg2);
					}
				}
				break;
				
				case MSG_HELPLOADING:
				{
					// Copies the nation into mHelpNation when it changed. The help view itself is
					// built by the MSG_HELPSTART posted next, which runs after this message.
					if ( !mHelpNation.equals((String) msg.obj) )
					{
						mHelpNation = new String((String) msg.obj);						
					}
					
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HELPSTART,mHelpNation), 0);
				}
				break;
				// 채팅창 생성.
				case MSG_ADDCHATTINGVIEW:
				{
					// An existing chat view is shown again and updated; otherwise the view and its
					// ChattingView are built below.
					View chatView = getView(VIEWID_CHATTING);
					

					if (chatView != null)
					{
						chatView.setVisibility(View.VISIBLE);
						chatView.bringToFront();
						
						// Focus goes to the message field, and its cursor is made visible.
						int ed_msg = mActivity.getResources().getIdentifier("ed_msg", "id", mActivity.getPackageName());
						((CMEditText)(mActivity.findViewById(ed_msg))).requestFocus();
						((CMEditText)(mActivity.findViewById(ed_msg))).setCursorVisible(true);
						
						chatLayOut.chattingViewDown();
		
						// arg1 == 1 shows the channel tab; otherwise the tab is INVISIBLE and
						// keeps its space.
						if (msg.arg1 == 1) {
							chatLayOut.channelTabLayout.setVisibility(View.VISIBLE);
						} else {
							chatLayOut.channelTabLayout.setVisibility(View.INVISIBLE);
						}
						
						// arg2 == 1 marks a dungeon and shows the party tab. The tab image depends
						// on whether the party tab is the current one and, when multi-language is
						// on, on the language code.
						if (msg.arg2 == 1) {
							chatLayOut.isDungeon = true;
							chatLayOut.partyTabLayout.setVisibility(View.VISIBLE);
							if (chatLayOut.isParty) {
								chatLayOut.btnTabParty.setBackgroundResource((mActivity.getResources().getIdentifier("ingame_chatting_tab_on_", "drawable", mActivity.getPackageName())));
								if(Natives.GetUseMultiLanguage()) {
									chatLayOut.txtTabParty.setImageResource((mActivity.getResources().getIdentifier("ingame_chatting_txt_55_"+Natives.GetLangCode(), "drawable", mActivity.getPackageName())));
								}
								else {
									chatLayOut.txtTabParty.setImageResource((mActivity.getResources().getIdentifier("ingame_chatting_txt_55_", "drawable", mActivity.getPackageName())));
								}
							} else {
								chatLayOut.btnTabParty.setBackgroundResource((mActivity.getResources().getIdentifier("ingame_chatting_tab_button_", "drawable", mActivity.getPackageName())));
								if(Natives.GetUseMultiLanguage()) {
									chatLayOut.txtTabParty.setImageResource((mActivity.getResources().getIdentifier("ingame_chatting_txt_05_"+Natives.GetLangCode(), "drawable", mActivity.getPackageName())));
								}
								else {
									chatLayOut.txtTabParty.setImageResource((mActivity.getResources().getIdentifier("ingame_chatting_txt_05_", "drawable", mActivity.getPackageName())));
								}
							}
							
						} else {
							// Outside a dungeon the party tab is hidden with GONE, and a chat left
							// on the party tab first moves to type 0.
							chatLayOut.isDungeon = false;
							if (chatLayOut.isParty) {
								chatLayOut.changeType(0);
							}
							chatLayOut.partyTabLayout.setVisibility(View.GONE);
						}

						// Ends the reuse path, so the build path below is skipped.
						break;
					}
		
					int chattingViewId = mActivity.getResources().getIdentifier("chatting", "layout", mActivity.getPackageName());
					mActivity.getResources().getIdentifier("ed_msg", "id", mActivity.getPackageName());
					LayoutInflater inflater = mActivity.getLayoutInflater();
					chatView = inflater.inflate(chattingViewId, null);
									
					chatView.setId(VIEWID_CHATTING);		
					AddView(chatView);
					
					// Tells native code that the chat view is on.
					Natives.SetChattingViewOff(false);

					chatLayOut = new ChattingView(MapleLive.mActivity, mActivity, chatView);
						
					if (msg.arg1 == 1) {
						chatLayOut.channelTabLayout.setVisibility(View.VISIBLE);
					} else {
						chatLayOut.channelTabLayout.setVisibility(View.INVISIBLE);
					}
									
					if (msg.arg2 == 1) {
						chatLayOut.isDungeon = true;
						chatLayOut.partyTabLayout.setVisibility(View.VISIBLE);
						if (chatLayOut.isParty) {
							chatLayOut.btnTabParty.setBackgroundResource((mActivity.getResources().getIdentifier("ingame_chatting_tab_on_", "drawable", mActivity.getPackageName())));
							if(Natives.GetUseMultiLanguage()) {
								chatLayOut.txtTabParty.setImageResource((mActivity.getResources().getIdentifier("ingame_chatting_txt_55_"+Natives.GetLangCode(), "drawable", mActivity.getPackageName())));
							}
							else {
								chatLayOut.txtTabParty.setImageResource((mActivity.getResources().getIdentifier("ingame_chatting_txt_55_", "drawable", mActivity.getPackageName())));
							}
							
						} else {
							chatLayOut.btnTabParty.setBackgroundResource((mActivity.getResources().getIdentifier("ingame_chatting_tab_button_", "drawable", mActivity.getPackageName())));
							if(Natives.GetUseMultiLanguage()) {
								chatLayOut.txtTabParty.setImageResource((mActivity.getResources().getIdentifier("ingame_chatting_txt_05_"+Natives.GetLangCode(), "drawable", mActivity.getPackageName())));
							}
							else {
								chatLayOut.txtTabParty.setImageResource((mActivity.getResources().getIdentifier("ingame_chatting_txt_05_", "drawable", mActivity.getPackageName())));
							}
						}
						
					} else {
						chatLayOut.isDungeon = false;
						if (chatLayOut.isParty) {
							chatLayOut.changeType(0);
						}
						chatLayOut.partyTabLayout.setVisibility(View.GONE);
					}
					// Replays chat lines that arrived before the view existed. Each one is handled
					// directly, not queued, and now finds the chat view, so none is added back to
					// the list during the loop; the list is cleared afterwards.
					for (CMIMEArguments early : mChatBeforeView)
						handleMessage(mHandler.obtainMessage(MSG_RECEIVED_MESSAGE, early));
					mChatBeforeView.clear();
				}
				break;
				case MSG_HIDECHATTINGVIEW:
				{
					// 채팅창 종료

					if ( mServerDialog != null ) 
					{
						// An open server-change dialog is hidden along with the chat view.
						if ( mServerDialog.isShowing() )
						{
							mServerDialog.hide();
						}
					}
					
					
					View hideChatView = getView(VIEWID_CHATTING);
					
					
					Natives.SetChattingViewOff(true);
					
					if(hideChatView != null){
						hideChatView.setVisibility(View.GONE);
						if(hideChatView.getVisibility() == View.GONE){
						}
						
						if(ChattingView.isChanelChange)
						{
							ChattingView.isChanelChange = false;
						}
						
					} else {
						// With no chat view the method returns early, skipping the mIsMsg reset.
						return true;
					}
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// 메시지 공유
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_RECEIVED_MESSAGE: {
					CMIMEArguments chatParams = (CMIMEArguments) msg.obj;
					Consts.ChatMessageType chatMsgType = chatParams.getChat_msgType();

					View addChatView = getView(VIEWID_CHATTING);
					if ( addChatView != null)
					{
						// Routing by tab flag: the general and all tabs show every line, while the
						// whisper, party and guild tabs show their own type plus ALL lines when
						// allChatOnOff is set.
						if (chatLayOut.isGeneral) {
							chatLayOut.addText(
									chatParams.getSendUser(),
									chatParams.getChat_message(),
									chatMsgType,
									chatParams.getMsgFrom(),
									chatParams.getIcon()
									);

						}
						if (chatLayOut.isScreat && ((chatMsgType == Consts.ChatMessageType.SECREAT) ||
								(chatMsgType == Consts.ChatMessageType.ALL && chatLayOut.allChatOnOff))) {
							chatLayOut.addText(
									chatParams.getSendUser(),
									chatParams.getChat_message(),
									chatMsgType,
									chatParams.getMsgFrom(),
									chatParams.getIcon()
									);
						}
						if (chatLayOut.isParty && ((chatMsgType == Consts.ChatMessageType.PARTY) ||
								(chatMsgType == Consts.ChatMessageType.ALL && chatLayOut.allChatOnOff))) {
							chatLayOut.addText(
									chatParams.getSendUser(),
									chatParams.getChat_message(),
									chatMsgType,
									chatParams.getMsgFrom(),
									chatParams.getIcon()
									);
						}
						if (chatLayOut.isGuild && ((chatMsgType == Consts.ChatMessageType.GUILD) ||
								(chatMsgType == Consts.ChatMessageType.ALL && chatLayOut.allChatOnOff))) {
							chatLayOut.addText(
									chatParams.getSendUser(),
									chatParams.getChat_message(),
									chatMsgType,
									chatParams.getMsgFrom(),
									chatParams.getIcon()
									);
						}
						
						if (chatLayOut.isAll) {
							chatLayOut.addText(
									chatParams.getSendUser(),
									chatParams.getChat_message(),
									chatMsgType,
									chatParams.getMsgFrom(),
									chatParams.getIcon()
									);
							
						}
					}
					else
					{
						// No chat view yet: the line waits in mChatBeforeView, and containMessage
						// below is skipped until the replay.
						mChatBeforeView.add(chatParams);
						break;
					}

					// Every line that reaches here is also stored through containMessage, with its
					// type passed twice.
					chatLayOut.containMessage(
							chatParams.getSendUser(), 
							chatParams.getChat_message(),
							chatMsgType,
							chatMsgType,
							chatParams.getMsgFrom(),
							chatParams.getIcon()
							);
					
				}
				break;		
				
				case MSG_CHATINGVIEW_REDUCE:
				case MSG_CHATINGVIEW_INCREASE_LARGE:
				break;
				
				case MSG_CHATINGVIEW_SELECTED_FRIEND:
				{
						CMIMEArguments selectedFriend = (CMIMEArguments) msg.obj;
						
						View selectedView = getView(VIEWID_CHATTING);
						if ( selectedView != null)
						{

							// On the whisper tab, the speaker icon is hidden and @name is shown in
							// the option text.
							if(chatLayOut.isScreat){
								
								if( chatLayOut.img_speaker.getVisibility() == View.VISIBLE )
								{
									chatLayOut.img_speaker.setVisibility(View.GONE);
								}
								int txt_option_text = mActivity.getResources().getIdentifier("txt_option_text", "id", mActivity.getPackageName());
								
								((TextView)selectedView.findViewById(txt_option_text)).setText("@"+selectedFriend.getSelectedFriend());
								((TextView)selectedView.findViewById(txt_option_text)).setVisibility(View.VISIBLE);
								((TextView)selectedView.findViewById(txt_option_text)).bringToFront();
							}
							
							if(chatLayOut != null){
								chatLayOut.selectedFriendNick = null;
								chatLayOut.selectedFriendIndex = 0;
								
								// Stores the friend's name and index on the ChattingView.
								chatLayOut.selectedFriendNick = selectedFriend.getSelectedFriend();
								chatLayOut.selectedFriendIndex = selectedFriend.getSelectedFriendIndex();
							}
						}
						else{
							return true;
						}
						break;
				}
				
				case MSG_CHATINGVIEW_GUILD_NAME: 
				{
						CMIMEArguments guildName = (CMIMEArguments) msg.obj;
						
						View guildNameView = getView(VIEWID_CHATTING);						
												
						chatLayOut.guildName = null;
						chatLayOut.guildState = -1;
						
						chatLayOut.guildState = guildName.getGuildState();
						chatLayOut.guildName = guildName.getGuildName();
						
						
						// Guild states 0 and 3 hide the guild tab and move a chat on that tab back
						// to type 0. Any other state shows the tab and, on the guild tab, the
						// @Guild label.
						if( chatLayOut.guildState == 0 || 
							chatLayOut.guildState == 3 )
						{
							chatLayOut.guildTabLayout.setVisibility(View.GONE);
							if(chatLayOut.isGuild)
							{
								chatLayOut.changeType(0);		
							}
						}
						else
						{
							chatLayOut.guildTabLayout.setVisibility(View.VISIBLE);
							if(chatLayOut.isGuild)
							{
								int txt_option_text = mActivity.getResources().getIdentifier("txt_option_text", "id", mActivity.getPackageName());
								((TextView)guildNameView.findViewById(txt_option_text)).setVisibility(View.VISIBLE);
								((TextView)guildNameView.findViewById(txt_option_text)).bringToFront();						
								((TextView)guildNameView.findViewById(txt_option_text)).setText("@Guild");
							}
						}
											
						chatLayOut.setGap();
						break;	
				}
				
				case MSG_CHATINGVIEW_CHANEL_NAME:
				{
					CMIMEArguments chanelName = (CMIMEArguments)  msg.obj;
					
					View genealView = getView(VIEWID_CHATTING);
					// The channel name is written to the chat header first.
					int txt_chanel_Name = mActivity.getResources().getIdentifier("txt_chanel_Name", "id", mActivity.getPackageName());
					((TextView)(genealView.findViewById(txt_chanel_Name))).setText(chanelName.getChanelName());
					
					if(chatLayOut != null) {
						// A changed channel name, or the first name, posts a system line to the
						// general chat through receivedMessage; that line is handled after this
						// message.
						if(!chanelName.getChanelName().equals(chatLayOut.chanelName) || chatLayOut.chanelName == null )
						{
							receivedMessage("SYSTEM", Natives.GetSystemMsg(33), Consts.ChatMessageType.GENERAL, Consts.ChatMessageType.SYSTEM, Consts.ChatIconType.Ci_0);
						}
					}
					
					// Server name and port are kept as strings for the comparison in the server
					// list.
					if(chatLayOut != null){
						chatLayOut.chanelName = null;
						chatLayOut.chanelName = chanelName.getChanelName();
						chatLayOut.currentServerName = null;
						chatLayOut.currentServerName = chanelName.getServerName();
						chatLayOut.currentPortName = null;
						chatLayOut.currentPortName = String.valueOf(chanelName.getPortName());
					}
				}
				break;				
				
				case MSG_CHATINGVIEW_SPEAKER_COUNT: 
				{
					CMIMEArguments speaker = (CMIMEArguments) msg.obj; 
					 
					View speakerView = getView(VIEWID_CHATTING);
					int layout_options = mActivity.getResources().getIdentifier("layout_options", "id", mActivity.getPackageName());
					
					if(chatLayOut.isAll){  // alltab 이면 스피커 심볼 표시			
						
						LinearLayout optionsLayout = (LinearLayout)speakerView.findViewById(layout_options);
						
						// Old digit images are removed before new ones are built.
						if ( speakerCount0 != null )
						{
							optionsLayout.removeView(speakerCount0);
							speakerCount0 = null;
						}
						
						if ( speakerCount1 != null )
						{
							optionsLayout.removeView(speakerCount1);
							speakerCount1 = null;
						}
						
						if ( speakerCount2 != null )
						{
							optionsLayout.removeView(speakerCount2);
							speakerCount2 = null;
						}
								
						if( Natives.GetIsCheat() )
						{
							Log.i("_______SPEAKER", "SPEAKER COUNT : " + speaker.getSpeakerCount());
						}

						// Digit layout by count: 7 gives one image; 47 gives speakerCount0 = 4 and
						// speakerCount1 = 7, added in that order.
						if ( speaker.getSpeakerCount() < 10 )
						{
							speakerCount0 = new ImageView( mActivity );
							
							LinearLayout.LayoutParams chatImgParam0 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);    
							// Each digit is 14 × 18 scaled by scaleDensity, so 28 × 36 px at 2.0.
							// The negative left margins pull the digits close together.
							chatImgParam0.setMargins(-1, 7, 0, 0);
							chatImgParam0.width = (int)(14 * MapleLive.scaleDensity);
							chatImgParam0.height = (int)(18 * MapleLive.scaleDensity);
							speakerCount0.setImageResource(getImageNumber(speaker.getSpeakerCount()));	
							speakerCount0.setLayoutParams(chatImgParam0);
							speakerImageViewArray = new ImageView[1];
							speakerImageViewArray[0] = speakerCount0;
							optionsLayout.addView(speakerCount0);
						}
						else if ( speaker.getSpeakerCount() < 100 )
						{
							speakerCount0 = new ImageView( mActivity );
							speakerCount1 = new ImageView( mActivity );
							
							LinearLayout.LayoutParams chatImgParam0 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							LinearLayout.LayoutParams chatImgParam1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							
							chatImgParam0.setMargins(-1, 7, 0, 0);
							chatImgParam0.width = (int)(14 * MapleLive.scaleDensity);
							chatImgParam0.height = (int)(18 * MapleLive.scaleDensity);
							
							
							chatImgParam1.setMargins(-6, 7, 0, 0); 
							chatImgParam1.width = (int)(14 * MapleLive.scaleDensity);
							chatImgParam1.height = (int)(18 * MapleLive.scaleDensity);
				            		
						
							speakerCount0.setImageResource(getImageNumber(speaker.getSpeakerCount() / 10));
							speakerCount0.setLayoutParams(chatImgParam0);
							speakerCount1.setImageResource(getImageNumber(speaker.getSpeakerCount() % 10));
							speakerCount1.setLayoutParams(chatImgParam1);
							
							speakerImageViewArray = new ImageView[2];
							speakerImageViewArray[0] = speakerCount0;
							speakerImageViewArray[1] = speakerCount1;
							
							optionsLayout.addView(speakerCount0);
							optionsLayout.addView(speakerCount1);
						}	
						else if ( speaker.getSpeakerCount() < 1000 )
						{
							speakerCount0 = new ImageView( mActivity );
							speakerCount1 = new ImageView( mActivity );
							speakerCount2 = new ImageView( mActivity );
							
							LinearLayout.LayoutParams chatImgParam0 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							LinearLayout.LayoutParams chatImgParam1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							LinearLayout.LayoutParams chatImgParam2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							
							chatImgParam0.setMargins(-6, 7, 0, 0); 
							chatImgParam0.width = (int)(14 * MapleLive.scaleDensity);
							chatImgParam0.height = (int)(18 * MapleLive.scaleDensity);
							
							chatImgParam1.setMargins(-6, 7, 0, 0); 
							chatImgParam1.width = (int)(14 * MapleLive.scaleDensity);
							chatImgParam1.height = (int)(18 * MapleLive.scaleDensity);
				            
							chatImgParam2.setMargins(-1, 7, 0, 0); 
							chatImgParam2.width = (int)(14 * MapleLive.scaleDensity);
							chatImgParam2.height = (int)(18 * MapleLive.scaleDensity);
							
							// With three digits, speakerCount0 holds the ones digit and
							// speakerCount2 the hundreds. 305 gives 5, 0 and 3, added in the order
							// 2, 1, 0, so they read 3, 0, 5.
							speakerCount0.setImageResource(getImageNumber(speaker.getSpeakerCount() % 10));
							speakerCount0.setLayoutParams(chatImgParam0);
							speakerCount1.setImageResource(getImageNumber(speaker.getSpeakerCount() / 10 % 10));
							speakerCount1.setLayoutParams(chatImgParam1);
							speakerCount2.setImageResource(getImageNumber(speaker.getSpeakerCount() / 100));
							speakerCount2.setLayoutParams(chatImgParam2);
							
							speakerImageViewArray = new ImageView[3];
							speakerImageViewArray[0] = speakerCount0;
							speakerImageViewArray[1] = speakerCount1;
							speakerImageViewArray[2] = speakerCount2;
							
							optionsLayout.addView(speakerCount2);
							optionsLayout.addView(speakerCount1);
							optionsLayout.addView(speakerCount0);
						}					
					}					
					
					
					// The count is saved even when the All tab is not the current one.
					if(chatLayOut != null){
						chatLayOut.speakerCount = 0;
						chatLayOut.speakerCount = speaker.getSpeakerCount();				
					}
					else{
						// Without a ChattingView, a zero count hides the all-tab layout.
						if(speaker.getSpeakerCount() == 0){
							int allTab = mActivity.getResources().getIdentifier("layout_all_tab", "id", mActivity.getPackageName());
							speakerView.findViewById(allTab).setVisibility(View.INVISIBLE);
						}
					}
					
					break;
				}
				
				case MSG_CHATINGVIEW_REMOVE_SPEAKER_VIEW:
				{	
					View chatViewLayOut = getView(VIEWID_CHATTING);
					int layout_options = mActivity.getResources().getIdentifier("layout_options", "id", mActivity.getPackageName());
					LinearLayout speakerViewLayOut = (LinearLayout)chatViewLayOut.findViewById(layout_options);
					
					// Removes the digit views built last time. The fields keep their references,
					// and removing a view that is no longer a child leaves the layout unchanged.
					if( speakerImageViewArray != null )
					{
						for (int i = 0; i < speakerImageViewArray.length; i++) {
							speakerViewLayOut.removeView(speakerImageViewArray[i]);
						}
					}
					
					break;
				}
				
				case MSG_CHATINGVIEW_CHANNEL_LIST: 
				{
					CMIMEArguments channelList = (CMIMEArguments)msg.obj; 
					
					// Stores the page data. totalPage rounds up: 23 channels at 10 per page gives
					// ceil(2.3) = 3.
					if(chatLayOut != null){
						chatLayOut.rowCount = channelList.getChannelCount();
						chatLayOut.totalCount = channelList.getChannelTotalCount();						
						chatLayOut.channelName = channelList.getChanelNameList();
						chatLayOut.peopleChannel = channelList.getPeoPleChannel();
						chatLayOut.totalPage = (int) Math.ceil(chatLayOut.totalCount / (double)( chatLayOut.requestRowCount ));
						
						if ( Natives.GetIsCheat() )
				        {
							Log.i("CHANNEL", chatLayOut.rowCount + " / "
										   + chatLayOut.totalCount + " / "
										   + chatLayOut.channelName.length + " / "
										   + chatLayOut.peopleChannel.length + " / "
										   + chatLayOut.totalPage + " / "
										   + chatLayOut.pageCount
							);
							
							for (int i = 0; i < chatLayOut.rowCount; i++) 
							{
								Log.i("NAME : ", String.valueOf(chatLayOut.channelName[i]));
								Log.i("PEOPLE : ", String.valueOf(chatLayOut.peopleChannel[i]));
							}
						}						
					}
					
					int channel = mActivity.getResources().getIdentifier("channel", "layout", mActivity.getPackageName());
					
					View addChatView = getView(VIEWID_CHATTING);
					int chatLayOutEnt = mActivity.getResources().getIdentifier("chat_layOut", "id", mActivity.getPackageName());					
					LinearLayout layout = (LinearLayout) addChatView.findViewById(chatLayOutEnt);
					
					View channelListView = null;
					
					// Child 3 of chat_layOut is the channel list if one was added before. It is
					// reused and refilled instead of being inflated again.
					if (layout.getChildAt(3) != null) 
					{
						channelListView = layout.getChildAt(3);
						if (ChattingView.IsChannelListView) {
						}
					} 
					else 
					{
						LayoutInflater channelListinflater = mActivity.getLayoutInflater();
						channelListView = channelListinflater.inflate(channel, null);	
					}
					
					int l_channelList = mActivity.getResources().getIdentifier("l_channelList", "id", mActivity.getPackageName());
					LinearLayout channelListLayOut = (LinearLayout) channelListView.findViewById(l_channelList);
					channelListLayOut.setOrientation( LinearLayout.VERTICAL );
					channelListLayOut.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0,0.91f) );
					
					int channel_layout_body = mActivity.getResources().getIdentifier("channel_layout_body","id",mActivity.getPackageName());
					int channel_layout_footer = mActivity.getResources().getIdentifier("channel_layout_footer","id",mActivity.getPackageName());
					
					LinearLayout bodyLayOut = (LinearLayout) channelListView.findViewById(channel_layout_body);
					LinearLayout footerLayOut = (LinearLayout)channelListView.findViewById(channel_layout_footer);
					
					int ingame_channel_frameId = mActivity.getResources().getIdentifier("ingame_channel_frame", "drawable", mActivity.getPackageName());
					int underbar = mActivity.getResources().getIdentifier("ingame_chatting_underbar", "drawable", mActivity.getPackageName());
					bodyLayOut.setBackgroundResource(ingame_channel_frameId);
					footerLayOut.setBackgroundResource(underbar);
					
					int channel_server_list = mActivity.getResources().getIdentifier("channel_server_list", "id", mActivity.getPackageName());
					int channel_list = mActivity.getResources().getIdentifier("channel_list", "id", mActivity.getPackageName());
					int layout_channel_page_left = mActivity.getResources().getIdentifier("layout_channel_page_left", "id", mActivity.getPackageName());
					int layout_channel_page_right = mActivity.getResources().getIdentifier("layout_channel_page_right", "id", mActivity.getPackageName());
					int btn_channel_search = mActivity.getResources().getIdentifier("btn_channel_search", "id", mActivity.getPackageName());
					int txt_channel_search_name = mActivity.getResources().getIdentifier("txt_channel_search_name", "id", mActivity.getPackageName());
					
					LinearLayout scrollServerListView = (LinearLayout)channelListView.findViewById(channel_server_list);
					TableLayout scrollChannelListView = (TableLayout)channelListView.findViewById(channel_list);			
					
					Button pageLeftLayout  = (Button)channelListView.findViewById(layout_channel_page_left);
					Button pageRightLayout  = (Button)channelListView.findViewById(layout_channel_page_right);
					
					ImageButton searchChannel  = (ImageButton)channelListView.findViewById(btn_channel_search);
					final EditText searchChannelName  = (EditText)channelListView.findViewById(txt_channel_search_name);
					
					// The search field starts out with a native system message text.
					searchChannelName.setText(
							Natives.GetSystemMsg(7));
					
					searchChannel.setOnClickListener(new Button.OnClickListener(){

						@Override
						public void onClick(View v) 
						{
							// Search changes to the typed channel and returns the chat to type 0.
							Natives.changeChannel(String.valueOf(searchChannelName.getText()));
							chatLayOut.changeType(0);
						}
					});
					
					pageLeftLayout.setOnClickListener(new Button.OnClickListener(){

						@Override
						public void onClick(View v) 
						{
							// Left wraps around: from page 0 it jumps to the last page, for
							// example page 2 when totalPage is 3, and asks native code for that
							// page.
							if(chatLayOut.pageCount > 0)
							{
								chatLayOut.pageCount --;
								Natives.getChanelList(chatLayOut.requestRowCount, chatLayOut.pageCount);	
							}
							else
							{
								chatLayOut.pageCount = chatLayOut.totalPage -1 ;
								Natives.getChanelList(chatLayOut.requestRowCount, chatLayOut.pageCount);
								
							}									
						}					
					});
					
					pageRightLayout.setOnClickListener(new Button.OnClickListener(){

						@Override
						public void onClick(View v) 
						{
							// Right wraps the other way: from the last page it goes back to page
							// 0.
							if( (chatLayOut.pageCount + 1) < chatLayOut.totalPage )
							{
								chatLayOut.pageCount ++;
								Natives.getChanelList(chatLayOut.requestRowCount, chatLayOut.pageCount);	
								if ( Natives.GetIsCheat() )
						        {
									Log.i("REQUEST CHANNLE", "PAGE : " + chatLayOut.pageCount);
								}
							}
							else
							{
								chatLayOut.pageCount = 0 ;
								Natives.getChanelList(chatLayOut.requestRowCount, chatLayOut.pageCount);
								if ( Natives.GetIsCheat() )
						        {
									Log.i("REQUEST CHANNLE", "PAGE : " + chatLayOut.pageCount);
								}
							}						
						}					
					});
					
				    	
					// Old server buttons are recycled and removed before the list is rebuilt.
					for(int j = 0; j < scrollServerListView.getChildCount(); j++)
					{
						chatLayOut.recursiveRecycle(scrollServerListView.getChildAt(j));
					}
					scrollServerListView.removeAllViews();
					
					if (Natives.GetIsCheat()) 
					{						
						if (chatLayOut.serverList == null && Natives.GetIsCheat())
							Log.i("SEVERLIST", "___________NULL!!!");
					}
					
					if(chatLayOut.serverList != null) { 						
						for(int i = 0; i < chatLayOut.serverList.length; i++)
						{
							FrameLayout serverListElement = new FrameLayout(mActivity);
							LinearLayout.LayoutParams serverListViewGroups= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							serverListViewGroups.gravity = Gravity.CENTER;
							// Row height is 30 dp, rounded: at scaleDensity 1.33, 39.9 + 0.5
							// truncates to 40 px.
							serverListViewGroups.height = (int) (30 * MapleLive.scaleDensity + 0.5);
							serverListElement.setLayoutParams(serverListViewGroups);
							
							TextView serverNameElement = new TextView(mActivity);
							ImageButton btnServerElement = new ImageButton(mActivity);
							
							LinearLayout.LayoutParams serverNameElementParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							serverNameElementParam.gravity = Gravity.CENTER;
							
							serverNameElement.setLayoutParams(serverNameElementParam);
							serverNameElement.setTextSize(10);
							
							serverNameElement.setText(
								Natives.GetSystemMsg(29) + " " + i);
							
							serverNameElement.setGravity(Gravity.CENTER);
							serverNameElement.setTextColor(mActivity.getResources().getColor(
									mActivity.getResources().getIdentifier("meMsgColor", "color", mActivity.getPackageName())));
								

							LinearLayout.LayoutParams btnServerElementParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							
							// Entries are host:port strings. The entry matching the current host
							// and port gets the on image. An entry without a colon throws here and
							// in the click handler.
							if (chatLayOut.currentServerName.equals(chatLayOut.serverList[i].split(":")[0]) &&
									chatLayOut.currentPortName.equals(chatLayOut.serverList[i].split(":")[1]))
							{
								if (chatLayOut.currentServerName != null && chatLayOut.currentPortName != null) {
									btnServerElement.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_channel_server_on", "drawable", mActivity.getPackageName()));
								} else {
									btnServerElement.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_channel_server_off", "drawable", mActivity.getPackageName()));
								}
							}
							else{
								btnServerElement.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_channel_server_off", "drawable", mActivity.getPackageName()));
							}				
							
							btnServerElement.setLayoutParams(btnServerElementParam);
							
							final int serverIdx = i;					
							
							btnServerElement.setOnClickListener(new View.OnClickListener() 
							{
								@Override
								public void onClick(View v) 
								{
									// Clicking the current server does nothing.
									if (chatLayOut.serverList[serverIdx].split(":")[0].equals(chatLayOut.currentServerName) &&
														chatLayOut.serverList[serverIdx].split(":")[1].equals(chatLayOut.currentPortName)) return;
									
									// The dialog object is reused, but its content view is rebuilt
									// on every click.
									if ( mServerDialog == null )
									{
										int dilogStyle = mActivity.getResources().getIdentifier("CustomAlertDialog", "style", mActivity.getPackageName());
										mServerDialog = new Dialog(mActivity, dilogStyle);
									}								
									
									int cumstomDiolog = mActivity.getResources().getIdentifier("custom_dialog", "layout", mActivity.getPackageName());
									int titleText = mActivity.getResources().getIdentifier("alert_title", "id", mActivity.getPackageName());
									int subtitleText = mActivity.getResources().getIdentifier("alert_sub_title", "id", mActivity.getPackageName());
									
									int btn_no = mActivity.getResources().getIdentifier("alert_no", "id", mActivity.getPackageName());
									int btn_yes = mActivity.getResources().getIdentifier("alert_yes", "id", mActivity.getPackageName());
									
									View view = mActivity.getLayoutInflater().inflate(cumstomDiolog, null);
									
									TextView alertTitleText = (TextView)view.findViewById(titleText);
									
									Button btnNo = (Button)view.findViewById(btn_no);
									btnNo.setText(
										Natives.GetSystemMsg(26));
									
									TextView alertSubTitle = (TextView)view.findViewById(subtitleText);
									alertSubTitle.setVisibility(View.GONE);
									
									Button btnYes = (Button)view.findViewById(btn_yes);
									btnYes.setText(
										Natives.GetSystemMsg(25));
									
									LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnYes.getLayoutParams();								
									params.leftMargin = 0;								
									btnYes.setLayoutParams(params);
									
									alertTitleText.setText(
										Natives.GetSystemMsg(24));
									
									mServerDialog.setContentView(view);
									
									btnYes.setOnClickListener(new View.OnClickListener(){
										@Override
										public void onClick(View v) 
										{
											// changeServer 호출부			
											Natives.changeServer(
													chatLayOut.serverList[serverIdx].split(":")[0],
													Integer.parseInt(chatLayOut.serverList[serverIdx].split(":")[1]));
											
											// Yes changes server to the entry's host and numeric
											// port, resets the page, hides the dialog and queues
											// the chat view's hiding.
											chatLayOut.pageCount = 0;
											
											mServerDialog.hide();
											
											GetInstens().hideChattingView();
										}
																				
									});
									
									btnNo.setOnClickListener(new View.OnClickListener(){
										@Override
										public void onClick(View v) 
										{
											mServerDialog.hide();									
										}																				
									});
									
									mServerDialog.show();
									// Gravity is set after show so the window sits at the top.
									mServerDialog.getWindow().setGravity( Gravity.TOP );
									
								}
								
							});
							
							serverListElement.addView(btnServerElement);
							serverListElement.addView(serverNameElement);
							scrollServerListView.addView(serverListElement);
							
						}
					}					
					
					// Fills a grid of five cells per TableRow: the if-chain picks row i / 5 and
					// the cell is i % 5, so i = 12 lands in row 2, cell 2. The chain covers i up
					// to 49, so a requestRowCount above 50 leaves row null.
					for(int i = 0; i < chatLayOut.requestRowCount; i++){
						
						TableRow row = null;
						
						if(i < 5){
							row = (TableRow)scrollChannelListView.getChildAt(0);
						}
						else if(i < 10){
							row = (TableRow)scrollChannelListView.getChildAt(1);	
						}
						else if(i < 15){
							row = (TableRow)scrollChannelListView.getChildAt(2);	
						}
						else if(i < 20){
							row = (TableRow)scrollChannelListView.getChildAt(3);	
						}
						else if(i < 25){
							row = (TableRow)scrollChannelListView.getChildAt(4);	
						}
						else if(i < 30){
							row = (TableRow)scrollChannelListView.getChildAt(5);
						}
						else if(i < 35){
							row = (TableRow)scrollChannelListView.getChildAt(6);
						}
						else if(i < 40){
							row = (TableRow)scrollChannelListView.getChildAt(7);
						}
						else if(i < 45){
							row = (TableRow)scrollChannelListView.getChildAt(8);
						}
						else if(i < 50){
							row = (TableRow)scrollChannelListView.getChildAt(9);			
						}

						
						// Cells below rowCount get a channel; the rest are made INVISIBLE so the
						// grid keeps its shape.
						if(i < chatLayOut.rowCount){						
							final int channelIdx = i;
							
							FrameLayout rowObject = (FrameLayout) row.getChildAt(i%5); 
							rowObject.setVisibility(View.VISIBLE);
							
							ImageButton btnChannel =  (ImageButton) rowObject.getChildAt(0);
							LinearLayout rowObjectLayout =  (LinearLayout) rowObject.getChildAt(1);
							ImageView peopleImageView = (ImageView) rowObjectLayout.getChildAt(0);
							LinearLayout rowObjectLayoutSub =  (LinearLayout) rowObjectLayout.getChildAt(1);
							TextView tvChannelName = (TextView) rowObjectLayoutSub.getChildAt(0);
							tvChannelName.setText(Natives.GetSystemMsg(34)+" "+chatLayOut.channelName[i]); 
																				
							if ( Natives.GetIsCheat() )
					        {  
								if (chatLayOut.serverList == null && Natives.GetIsCheat())
									Log.i("MapleLive", "chatLayOut.channelName[i] : "+String.valueOf(chatLayOut.channelName[i]));
							}
							
							// Crowding by player count: under 10, 10 to 29, and 30 or more each
							// pick their own background and language-specific label.
							if(chatLayOut.peopleChannel[i] < 10){
								btnChannel.setBackgroundResource((mActivity.getResources().getIdentifier("ingame_channel_translation", "drawable",mActivity.getPackageName())));
								peopleImageView.setImageResource((mActivity.getResources().getIdentifier("ingame_channel_txt_smoothly_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName())));
								peopleImageView.invalidate();
							}
							else if(chatLayOut.peopleChannel[i] < 30){
								btnChannel.setBackgroundResource((mActivity.getResources().getIdentifier("ingame_channel_crowd", "drawable",mActivity.getPackageName())));
								peopleImageView.setImageResource((mActivity.getResources().getIdentifier("ingame_channel_txt_busy_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName())));
								peopleImageView.invalidate();
							}
							else{
								btnChannel.setBackgroundResource((mActivity.getResources().getIdentifier("ingame_channel_saturation", "drawable",mActivity.getPackageName())));
								peopleImageView.setImageResource((mActivity.getResources().getIdentifier("ingame_channel_txt_saturation_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName())));
								peopleImageView.invalidate();
							}												
							
							
							// A click changes to that cell's channel number and returns the chat
							// to type 0.
							btnChannel.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {												
									Natives.changeChannel(String.valueOf(chatLayOut.channelName[channelIdx]));												
									chatLayOut.changeType(0);
								}
							});
							
						}
						else{
							FrameLayout rowObject = (FrameLayout) row.getChildAt(i%5); 
							rowObject.setVisibility(View.INVISIBLE);
						}						
					}					
					
				
					// The list replaces children 1 and 2 of chat_layOut, and is appended as child
					// 3 only when it was newly inflated.
					layout.getChildAt(1).setVisibility(View.GONE);
					layout.getChildAt(2).setVisibility(View.GONE);
					
					if (layout.getChildAt(3) != null) {
						if (ChattingView.IsChannelListView) {
						}
					} else {
						layout.addView(channelListView);
					}
					
					// Static flag on ChattingView that marks the list as shown.
					ChattingView.IsChannelListView = true;
					break;
				}	
				
				// RELOGIN
				case MSG_RELOGIN_RELOAD_RES:
					// These reload cases call the direct methods above, on the handler's thread.
					ReloginReloadResource();
					break;
									
				// Chat Screen
				case MSG_CHAT_RELOAD_RES:
					ChattingReloadResource();
					break;
				
				case MSG_REMOVE_CHAT_DATA:
				{
					// Resets the ChattingView to the general tab with empty histories. Does
					// nothing when there is no chat view.
					if( getView(VIEWID_CHATTING) != null )
					{
						chatLayOut.guildName = null;
						chatLayOut.guildState = -1;
						chatLayOut.selectedFriendNick = null;
						chatLayOut.selectedFriendIndex = 0;
						chatLayOut.generalTotalMsg = null;
						chatLayOut.screatTotalMsg = null;
						chatLayOut.guildTotalMsg = null;
						chatLayOut.alllTotalMsg = null;
						chatLayOut.partyTotalMsg = null;
						chatLayOut.generalTotalMsgLineNumber = 0;
						chatLayOut.screatTotalMsgLineNumber = 0;
						chatLayOut.guildTotalMsgLineNumber = 0;
						chatLayOut.alllTotalMsgLineNumber = 0;
						chatLayOut.partyTotalMsgLineNumber = 0;
						chatLayOut.isGeneral = true;
						chatLayOut.isScreat = false;
						chatLayOut.isGuild = false;
						chatLayOut.isAll = false;
						chatLayOut.isParty = false;
					}
					
				}
				break;
				
				case MSG_NPA_CONNECTION_CHECK:
				{
					mGame.CheckNPAConnectioin();
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// TSI
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_TSI_LOGIN:
				{
					mGame.TSI_Login();
				}
				break;
				case MSG_TSI_LOGOUT:
				{
					mGame.TSI_Logout();
				}
				break;
				case MSG_NPA_RESOLVE_ALREADY_LOGINED_USER:
				{
					mGame.OpenNPAresolveAlreadyLoginedUserView();
				}
				break;
				case MSG_TSI_PAY:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					// The SDK cases from here down unpack the argument object filled by the
					// matching posting method and pass its fields to mGame in the same order.
					mGame.TSI_Pay(arg.m_TSI_PAY_pid, arg.m_TSI_PAY_candycount, arg.m_TSI_PAY_orderSerial, arg.m_TSI_PAY_price, arg.m_TSI_PAY_callbackUrl, arg.m_TSI_PAY_vivoAccessKey, arg.m_TSI_PAY_vivoOrderNumber, arg.m_TSI_PAY_vivoOrderAmount, arg.m_TSI_PAY_chUID);
				}
				break;
				case MSG_TSI_EXIT:
				{
					mGame.TSI_Exit();
				}
				break;
				case MSG_TSI_SUBMITROLEDATA:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TSI_SubmitRoleData(arg.m_TSI_type, arg.m_TSI_UID, arg.m_TSI_UserName, arg.m_TSI_Level, arg.m_TSI_ServerTime);
				}
				break;
				case MSG_TSI_SHOWFLOATTOOLBAR:
				{
					mGame.TSI_ShowFloatToolBar();
				}
				break;
				case MSG_TSI_HIDEFLOATTOOLBAR:
				{
					mGame.TSI_HideFloatToolBar();
				}
				break;
				case MSG_TSI_ANTIADDICTIONQUERY:
				{
					mGame.TSI_AntiAddictionQuery();
				}
				break;
				case MSG_TSI_ENTERSDKBBS:
				{
					mGame.TSI_EnterSdkBBS();
				}
				break;
				case MSG_TSI_ENTERUSERCENTER:
				{
					mGame.TSI_EnterUserCenter();
				}
				break;
				case MSG_TSI_UPDATEUSERINFO:
				{
					mGame.TSI_UpdateUserInfo((String) msg.obj);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// TalkingData
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_TALKINGDATA_SETACCOUNT:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_SetAccount(arg.m_TAD_accountID, arg.m_TAD_accountName, arg.m_TAD_lev);
				}
				break;
				case MSG_TALKINGDATA_ONCHARGEREQUEST:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnChargeRequest(arg.m_TAD_orderID, arg.m_TAD_iapID, arg.m_TAD_currencyAmount, arg.m_TAD_currencyType, arg.m_TAD_virtualCurrencyAmount, arg.m_TAD_paymentType);
				}
				break;
				case MSG_TALKINGDATA_ONCHARGESUCCESS:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnChargeSuccess(arg.m_TAD_orderID);
				}
				break;
				case MSG_TALKINGDATA_ONREWARD:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnReward(arg.m_TAD_virtualCurrencyAmount, arg.m_TAD_reason);
				}
				break;
				case MSG_TALKINGDATA_ONPURCHASE:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnPurchase(arg.m_TAD_itemName, arg.m_TAD_itemNum, arg.m_TAD_itemPrice);
				}
				break;
				case MSG_TALKINGDATA_ONUSE:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnUse(arg.m_TAD_itemName, arg.m_TAD_itemNum);
				}
				break;
				case MSG_TALKINGDATA_ONBEGIN:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnBegin(arg.m_TAD_missionID);
				}
				break;
				case MSG_TALKINGDATA_ONCOMPLETED:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnCompleted(arg.m_TAD_missionID);
				}
				break;
				case MSG_TALKINGDATA_ONFAILED:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnFailed(arg.m_TAD_missionID, arg.m_TAD_cause);
				}
				break;
				case MSG_TALKINGDATA_ONEVENT:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnEvent(arg.m_TAD_event, arg.m_TAD_value);
				}
				break;
				case MSG_TALKINGDATA_APPCPA_ONREGISTER:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnRegister(arg.m_TAD_account);
				}
				break;
				case MSG_TALKINGDATA_APPCPA_ONLOGIN:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnLogin(arg.m_TAD_userID);
				}
				break;
				case MSG_TALKINGDATA_APPCPA_ONPLACEORDER:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnPlaceOrder(arg.m_TAD_orderID, arg.m_TAD_total, arg.m_TAD_currencyType, arg.m_TAD_itemCategory, arg.m_TAD_itemName, arg.m_TAD_unitPrice, arg.m_TAD_Count, arg.m_TAD_account);
				}
				break;
				case MSG_TALKINGDATA_APPCPA_ONORDERPAYSUCC:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnOrderPaySucc(arg.m_TAD_account, arg.m_TAD_orderID, arg.m_TAD_amount, arg.m_TAD_currencyType, arg.m_TAD_payType);
				}
				break;
				case MSG_TALKINGDATA_APPCPA_ONCREATEROLE:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnCreateRole(arg.m_TAD_name);
				}
				break;
				case MSG_TALKINGDATA_APPCPA_ONPAY:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnPay(arg.m_TAD_account, arg.m_TAD_orderID, arg.m_TAD_amount, arg.m_TAD_currencyType, arg.m_TAD_payType);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// Analytics
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_GOOGLEANALYTICS_SEND_SCREEN:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.GoogleAnalytics_SendScreen(arg.m_AnalyticsScreen);
				}
				break;
				case MSG_GOOGLEANALYTICS_SEND_EVENT:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.GoogleAnalytics_SendEvent(arg.m_AnalyticsCategory, arg.m_AnalyticsAction, arg.m_AnalyticsLabel, arg.m_AnalyticsValue);
				}
				break;
				case MSG_GOOGLEANALYTICS_SEND_ECOMMERCEITEM:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.GoogleAnalytics_SendEcommerceItem(arg.m_AnalyticsTransactionID, arg.m_AnalyticsName, arg.m_AnalyticsSku, arg.m_AnalyticsCategory, arg.m_AnalyticsPrice, arg.m_AnalyticsQuantity, arg.m_AnalyticsCurrencyCode);
				}
				break;
				case MSG_APPS_FLYER_SEND_SCREEN:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.AppsFlyer_SendScreen(arg.m_AnalyticsScreen);
				}
				break;
				case MSG_APPS_FLYER_SEND_EVENT:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.AppsFlyer_SendEvent(arg.m_AnalyticsAction, arg.m_AnalyticsLabel);
				}
				break;
				case MSG_APPS_FLYER_SEND_ECOMMERCEITEM:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.AppsFlyer_SendEcommerceItem(arg.m_AnalyticsPrice, arg.m_AnalyticsCurrencyCode);
				}
				break;
				case MSG_CALL_QUANEMEX:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.CallQuaneMex(arg.m_QuaneMex_Service_Code, arg.m_QuaneMex_Service_Region);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// Tune SDK
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_TUNE_SDK_EVENT_LOGIN:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_Login(arg.m_TUNE_SDK_userId);
				}
				break;
				case MSG_TUNE_SDK_EVENT_REGISTRATION:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_Registration(arg.m_TUNE_SDK_userId);
				}
				break;
				case MSG_TUNE_SDK_EVENT_TUTORIAL_COMPLETE:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_Tutorial_Complete(arg.m_TUNE_SDK_userId);
				}
				break;
				case MSG_TUNE_SDK_EVENT_LEVEL:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_Level(arg.m_TUNE_SDK_userId, arg.m_TUNE_SDK_level);
				}
				break;
				case MSG_TUNE_SDK_EVENT_EVENTID:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_EventId(arg.m_TUNE_SDK_eventId);
				}
				break;
				case MSG_TUNE_SDK_EVENT_PURCHASE:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_Purchase(arg.m_TUNE_SDK_userId, arg.m_TUNE_SDK_Revenue, arg.m_TUNE_SDK_CurrencyCode, arg.m_TUNE_SDK_AdvertiserRefId);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// Facebook
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case MSG_FACEBOOK_SDK_EVENT_PURCHASE:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.Facebook_Event_Purchase(arg.m_FACEBOOK_SDK_Price, arg.m_FACEBOOK_SDK_CurrencyCode);
				}
				break;
				case MSG_FACEBOOK_SDK_EVENT_LOGIN:
				{
					mGame.Facebook_Event_Login();
				}
				break;
				case MSG_FACEBOOK_SDK_EVENT_REGISTRATION:
				{
					mGame.Facebook_Event_Registration();
				}
				break;
				case MSG_FACEBOOK_SDK_EVENT_TUTORIAL_COMPLETE:
				{
					mGame.Facebook_Event_Tutorial_Complete();
				}
				break;
				case MSG_FACEBOOK_SDK_EVENT_ACHIEVED_LEVEL:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.Facebook_Event_Achieved_Level(arg.m_FACEBOOK_SDK_Level);
				}
				break;
				
				case MSG_KEYBOARD_CHANNEL_INSERT:
				{
					
					// Each message adds one more key image to keyboardViewLayOut, at the given raw
					// pixel margins and size, and brings it to the front.
					CMIMEArguments arg = (CMIMEArguments) msg.obj;	
					
					int keyboardView = mActivity.getResources().getIdentifier("keyboardViewLayOut", "id", mActivity.getPackageName());
					FrameLayout keyboardLayOut = (FrameLayout)mActivity.findViewById(keyboardView);
					
					ImageView keyImg = new ImageView( mActivity );
					
					LinearLayout.LayoutParams keyImgParam = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);    
					keyImgParam.setMargins(arg.getChannel_x(), arg.getChannel_y(), 0, 0);
					keyImgParam.width = arg.getChannel_w();
					keyImgParam.height = arg.getChannel_h();
					
					keyImg.setLayoutParams(keyImgParam);		
					
					int draw9_key_enable = mActivity.getResources().getIdentifier("draw9_key_enable", "drawable", mActivity.getPackageName());
					keyImg.setImageResource(draw9_key_enable);
					
					keyboardLayOut.addView(keyImg);
					keyboardLayOut.setVisibility(View.VISIBLE);
					keyImg.setVisibility(View.VISIBLE);
					keyImg.bringToFront();
					
				}
				break;
				
				case MSG_ADD_KEYBOARDVIEW:
				{
					int keyboardView = mActivity.getResources().getIdentifier("keyboard", "layout", mActivity.getPackageName());
					LayoutInflater keyboardViewInflater = mActivity.getLayoutInflater();
					View customKeyboardView = keyboardViewInflater.inflate(keyboardView, null);
					customKeyboardView.setId(VIEWID_KEYBOARD);
					// Adds the keyboard layout as VIEWID_KEYBOARD, which becomes the active view.
					AddView(customKeyboardView);
					
					int keyboardViewId = mActivity.getResources().getIdentifier("keyboardview", "id", mActivity.getPackageName());
					int ko_keyboard = mActivity.getResources().getIdentifier("ko_keyboard", "xml", mActivity.getPackageName());
					int lang = mActivity.getResources().getIdentifier("lang", "raw", mActivity.getPackageName());
					int etc_keyboard = mActivity.getResources().getIdentifier("etc_keyboard", "xml", mActivity.getPackageName());
					
					CustomKeyboard custtomKeyboard = new CustomKeyboard(mActivity, keyboardViewId, ko_keyboard, mActivity.getResources().openRawResource(lang), mActivity.getBaseContext()
																		,mActivity.getResources().openRawResource(etc_keyboard));
	
					// The keyboard is attached to CMIME's EditText1 by that view's id.
					custtomKeyboard.registerEditText(CMIME.GetInstens().EditText1.getId());
					break;	
				}
				
				case MSG_KEBOARD_SHOW_FORCE:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;	
					// The touch point is scaled from design space, as in the text field case.
					CMIME.GetInstens().showKeyboardforce(PixelFrom240DPByGameSize(arg.getTouchX(), false), PixelFrom240DPByGameSize(arg.getTouchY(), true));
				}
				break;
				
				case MSG_CHANGE_CHAT_TYPE : {
					// An arg2 of 1 or 0 sets the dungeon flag and any other value leaves it as it
					// is; arg1 is the type passed to changeType.
					if(msg.arg2 == 1) {
						chatLayOut.isDungeon = true;	
					} 
					else if(msg.arg2 == 0) {
						chatLayOut.isDungeon = false;
					}
					
					chatLayOut.changeType(msg.arg1);
										
					break;
				}
				
					case MSG_NPA_PUSH_SETTING:
					{
						if ( Natives.GetIsCheat() )
				        {
							Log.v("MapleLive"," MSG_NPA_COUPON");
						}
						// Unboxes the push-setting flag from obj.
						boolean isPush = (Boolean) msg.obj;
						mGame.OpenNPAPushSetting(isPush);
					}
					break;
					case MSG_RALVITEC_USESANDBOX :
					{
						CMIMEArguments arg = (CMIMEArguments) msg.obj;
						mGame.Ralvitec_UseSandbox(arg.m_RALVITEC_IsSandbox);
					}
					break;
					case MSG_RALVITEC_LOGIN :
					{
						// The login type comes from arg1.
						mGame.Ralvitec_Login(msg.arg1);
					}
					break;
					case MSG_RALVITEC_AUTOLOGIN :
					{
						mGame.Ralvitec_AutoLogin();
					}
					break;
					case MSG_RALVITEC_REQUESTGAMETOKEN :
					{
						CMIMEArguments arg = (CMIMEArguments) msg.obj;
						mGame.Ralvitec_RequestGameToken(arg.m_RALVITEC_gamePartnerCode);
					}
					break;
					case MSG_RALVITEC_LOGOUT :
					{
						mGame.Ralvitec_Logout();
					}
					break;
					case MSG_RALVITEC_BINDACCOUNT :
					{
						mGame.Ralvitec_BindAccount();
					}
					break;
					case MSG_NPA_SET_LOCALE :
					{
						String locale = (String) msg.obj;
						mGame.SetNPALocale(locale);
					}
					break;
			
					case MSG_DELTADNASDK_TEST:
					{
						mGame.TestDeltaEvent();
					}
					break;
					
					case MSG_DELTADNASDK_CLIENTDEVICE:
					{
						mGame.ClientDeviceEvent();
					}
					break;
					
					case MSG_DELTADNASDK_SIMPLE:
					{	
						CMIMEArguments param = (CMIMEArguments) msg.obj;
						mGame.SimpleDeltaEvent(param.m_DDNA_eventName);
					}
					break;
					
					case MSG_DELTADNASDK_ONEINT:
					{
						CMIMEArguments param = (CMIMEArguments) msg.obj;
						mGame.Int1DeltaEvent(param.m_DDNA_eventName, param.m_DDNA_param1Name, param.m_DDNA_int1Val);
					}
					break;
					
					case MSG_DELTADNASDK_ONESTRING:
					{
						CMIMEArguments param = (CMIMEArguments) msg.obj;
						mGame.String1DeltaEvent(param.m_DDNA_eventName, param.m_DDNA_param1Name, param.m_DDNA_str1Val);
					}				
					break;
					
					case MSG_DELTADNASDK_TWOSTRING:
					{
						CMIMEArguments param = (CMIMEArguments) msg.obj;
						mGame.String2DeltaEvent(param.m_DDNA_eventName, param.m_DDNA_param1Name, param.m_DDNA_str1Val, param.m_DDNA_param2Name, param.m_DDNA_str2Val);
					}
					break;
					case MSG_APPS_FLYER_SEND_LOGIN:
					{
						mGame.AppsFlyer_SendLogin();
					}
					break;
					case MSG_APPS_FLYER_SEND_TUTORIAL_COMPLETE:
					{
						mGame.AppsFlyer_SendTutorialComplete();
					}
					break;
					case MSG_APPS_FLYER_SEND_REACH_LEVEL:
					{
						// The level comes from arg1.
						mGame.AppsFlyer_SendReachLevel(msg.arg1);
					}
					break;					
					case MSG_GOOGLEANALYTICSTHA_SEND_SCREEN:
					{
						CMIMEArguments arg = (CMIMEArguments) msg.obj;
						mGame.GoogleAnalyticsTha_SendScreen(arg.m_AnalyticsScreen);
					}
					break;
					
					case MSG_GOOGLEANALYTICSTHA_SEND_EVENT:
					{
						CMIMEArguments arg = (CMIMEArguments) msg.obj;
						mGame.GoogleAnalyticsTha_SendEvent(arg.m_AnalyticsCategory, arg.m_AnalyticsAction, arg.m_AnalyticsLabel, arg.m_AnalyticsValue);					
					}
					break;
					case MSG_GETVERSININFOTOCDN :
					{
						mGame.GetVersionInfoToCDN();
					}
					break;
					case MSG_TSI_USERFEEDBACK :
					{
						mGame.TSI_UserFeedBack();
					}
					break;
					default:
						// An unknown code returns false without resetting mIsMsg.
						return false;
			}
		}
		catch( Exception e )
		{
			// Exceptions from any case end up here and are only printed.
			e.printStackTrace();
		}
		
		// Reached after every case that ends with break, including ones whose failure was caught.
		mIsMsg = false;
		
		return true;
	}

	
	/**
	 * Maps 0 to 9 to digit drawables; any other value, such as 12 or -1, gets the 0 image.
	 */
	public int getImageNumber(int val)
	{
		return (val==0)?mActivity.getResources().getIdentifier("status_01_mp_number_0","drawable", mActivity.getPackageName()):
			   (val==1)?mActivity.getResources().getIdentifier("status_01_mp_number_1","drawable", mActivity.getPackageName()):
			   (val==2)?mActivity.getResources().getIdentifier("status_01_mp_number_2","drawable", mActivity.getPackageName()):
			   (val==3)?mActivity.getResources().getIdentifier("status_01_mp_number_3","drawable", mActivity.getPackageName()):
			   (val==4)?mActivity.getResources().getIdentifier("status_01_mp_number_4","drawable", mActivity.getPackageName()):
			   (val==5)?mActivity.getResources().getIdentifier("status_01_mp_number_5","drawable", mActivity.getPackageName()):
			   (val==6)?mActivity.getResources().getIdentifier("status_01_mp_number_6","drawable", mActivity.getPackageName()):
			   (val==7)?mActivity.getResources().getIdentifier("status_01_mp_number_7","drawable", mActivity.getPackageName()):
			   (val==8)?mActivity.getResources().getIdentifier("status_01_mp_number_8","drawable", mActivity.getPackageName()):
			   (val==9)?mActivity.getResources().getIdentifier("status_01_mp_number_9","drawable", mActivity.getPackageName()):mActivity.getResources().getIdentifier("status_01_mp_number_0","drawable", mActivity.getPackageName());
	
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	}
	
	/**
	 * Chooses the dialog by mActivedView, not by id, and returns null for any other active view.
	 */
	public Dialog onCreateDialog(int id) {
		switch (mActivedView) {
			// exit confirmation
			case VIEWID_GAMEOVER:
				// Yes finishes the activity with RESULT_OK and its original intent; No only closes
				// the dialog and recalculates the active view.
				return new AlertDialog.Builder(mActivity).setTitle("test").setMessage("종료 하시겠습니까?").setCancelable(false).setPositiveButton("yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Intent intent = mActivity.getIntent();
						mActivity.setResult(Activity.RESULT_OK, intent);
						mActivity.finish();
					}
				}).setNegativeButton("no", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						UpdateActiveView();
					}
				}).create();
						
			// waiting progress
			case VIEWID_NETCON:
				// Creates the wait dialog and keeps it in mDialog, non-cancelable and
				// indeterminate.
				mDialog = new ProgressDialog(mActivity);
				if(mConStr == null)
					mDialog.setMessage(mNetWaitingStr);
				else
					mDialog.setMessage(mConStr);
				
				mDialog.setMessage(mNetWaitingStr);
				
				mDialog.setIndeterminate(true);
				mDialog.setCancelable(false);
				return mDialog;
				
			// message length limit reached
			case VIEWID_MAXDIALOG:
			{
				// The language follows the activity's current locale: ko and ja have their own
				// text, and anything else gets English.
				Locale locale = mActivity.getResources().getConfiguration().locale;
				
				String strDialogMessage;
				String strDialogButton;
				
				if(locale.getLanguage().equals("ko")) 
				{
					// The counts are fixed into the text when the dialog is built, so counts 12
					// and 20 show (12/20) until the dialog is discarded.
					strDialogMessage = "더 이상 입력할 수 없습니다. (" + mMaxMessageNumber + "/" + mMaxMessageByteNumber + ")";
					strDialogButton = "닫기";
				}
				else
				{
					if(locale.getLanguage().equals("ja")) 
					{
						strDialogMessage = "これ以上入力することができません. (" + mMaxMessageNumber + "/" + mMaxMessageByteNumber + ")";
						strDialogButton = "閉じる";
					}
					else
					{
						strDialogMessage = "you cannot input any more (" + mMaxMessageNumber + "/" + mMaxMessageByteNumber + ")";
						strDialogButton = "Close";
					}
				}
				
				return new AlertDialog.Builder(mActivity).setMessage(strDialogMessage).setCancelable(false).setPositiveButton(strDialogButton, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// The button queues removeMaxDialog, which discards the cached dialog.
						ViewController.GetInstens().removeMaxDialog();
					}
				}).create();
			}
			
			// unsupported characters entered
			case VIEWID_UNSUPPROTLANGDIALOG:
			{
				Locale locale = mActivity.getResources().getConfiguration().locale;
				
				String strDialogMessage;
				String strDialogButton;
				
				if(locale.getLanguage().equals("ko")) 
				{
					strDialogMessage = "공백 또는 특수문자는 입력할 수 없습니다.";
					strDialogButton = "닫기";
				}
				else
				{
					strDialogMessage = "You can't use spaces or special characters.";
					strDialogButton = "Close";
				}
				
				return new AlertDialog.Builder(mActivity).setMessage(strDialogMessage).setCancelable(false).setPositiveButton(strDialogButton, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						ViewController.GetInstens().removeUnsupportLangDialog();
					}
				}).create();
			}
		}
		
		return null;
	}
	
	private View getView(int nLayerID)
	{
		try
		{
			{
				// Linear scan of mLayout's direct children; the first match wins. Any exception,
				// for example from mLayout still being null, is printed and null is returned.
				int len = mLayout.getChildCount();
				for(int i = 0;i<len;i++)
				{
					View v = mLayout.getChildAt(i);
					if(v.getId() == nLayerID)
					{
						return v;
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.v("MapleLive","!!!!!!!!!!!!!!!removeView err : "+nLayerID);
		}
		
		return null;
	}

	private void AddView(View v)
	{
		// The view's id becomes mActivedView, so callers set the id first. The view is appended
		// last and draws over the earlier children.
		mActivedView = v.getId();
		mLayout.addView(v);
	}
	
	
	private void UpdateActiveView()
	{
		// The active view becomes the id of the last child, for example VIEWID_HELP when the help
		// view is on top, or 0 when there are no children.
		mActivedView = 0;
		
		if(mLayout.getChildCount()>0)
			mActivedView= mLayout.getChildAt(mLayout.getChildCount()-1).getId();
	}
	
	private void removeView(int nLayerID)
	{
		try 
		{
			View v = getView(nLayerID);
			if(v != null)
			{
				// The tree goes through CMUtil.recursiveRecycle, and a GC is requested before the
				// view is detached.
				CMUtil.recursiveRecycle(v);
				
				System.gc();
				
				mLayout.removeView(v);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.v("MapleLive","!!!!!!!!!!!!!!!removeView err : "+nLayerID);
		}
		// Runs even when no view had that id.
		UpdateActiveView();
	}
	
	public static int PixelFrom240DPByGameSize(int DP,boolean isVertical) {
		// Maps a 1280 × 720 design value to screen pixels, multiplying first in int: with height
		// 1080, 360 becomes 1080 × 360 / 720 = 540. Results truncate toward zero.
		return (isVertical)?MapleLive.m_ScreenHeight*DP /720:
							MapleLive.m_ScreenWidth*DP /1280;
	}
	
	public static int DPFrom240DPByGameSize(int Px,boolean isVertical) {
		// The inverse of the method above: 540 px on a 1080-px-high screen becomes 540 × 720 /
		// 1080 = 360. Both methods divide by the stored screen size, which must be non-zero.
		return (isVertical)?Px*720/MapleLive.m_ScreenHeight:
							Px*1280/MapleLive.m_ScreenWidth;
	}
	
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the Back key's down event triggers an action.
		if (event.getAction() == KeyEvent.ACTION_DOWN){  
	        switch (event.getKeyCode()){    
	            case KeyEvent.KEYCODE_BACK:    
	            {  
	            	// Info and help are removed directly. The web view and the image notice use
	            	// their close methods, which also notify native code. The video, the channel
	            	// list and the chat do nothing.
	            	if(mActivedView == VIEWID_INFO  || mActivedView == VIEWID_HELP   )	
	            	{
	            		removeView(mActivedView);
	            	}
	            	else if(mActivedView == VIEWID_NOTICEWEBVIEW)
	            	{
	            		closeWebview();
	            	}
	            	else if(mActivedView == VIEWID_NOTICEWEBIMAGENOTI)
	            	{
	            		closeWebNotiImage();
	            	}
	            	else if(mActivedView == VIEWID_VIDEOVIEW  || mActivedView == VIEWID_CHANNEL_LIST)
	            	{
	            		// do nothing
	            	}
	            	else if(mActivedView == VIEWID_CHATTING)
	            	{
	            		// do nothing
	            	}
	          }
	        }
	    }
		
		// Every key event, not just Back, is reported as consumed, except while VIEWID_NOTICEWEBVIEW is active.
		if(mActivedView == VIEWID_NOTICEWEBVIEW)
			return false;
		
	    return true;
	}
	
	/**
	 * Full-screen black overlay whose alpha steps down on each fade call.
	 */
	public class FadeView extends View {
		private final static int MAX_FADE_STEPS = 10;
		/**
		 * Integer division: 256 / 10 = 25 per step.
		 */
		private final static int FADE_ONE_STEP = 256/MAX_FADE_STEPS;
		private final Paint mFadePaint = new Paint();
		private boolean mFade;
		private int mFadeSteps = 0;
		private int mWidth;
		private int mHeight;
		public FadeView(Context c) {
			super(c);
			mFadePaint.setDither(true);        
			// Starts as opaque black.
			mFadePaint.setARGB(255, 0, 0, 0);
		}
		/**
		 * Returns to opaque and step 0, then redraws.
		 */
		public void clear() {
			mFadePaint.setAlpha(0xFF);
			mFadeSteps = 0;
			invalidate();
		}
		
		public void fade() {
			// Alpha drops from 255 by 25 per call: 255, 230 and so on, down to 30 on the tenth
			// call, after which mFade is false. The alpha never reaches 0 before the overlay is
			// hidden.
			mFadePaint.setAlpha(0xFF - mFadeSteps*FADE_ONE_STEP);
			invalidate();
			mFadeSteps++;
			mFade = (mFadeSteps < MAX_FADE_STEPS);
		}
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			mWidth = w;
			mHeight = h;
			mFadeSteps = 0;
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			// Fills the whole view with the current paint.
			canvas.drawRect(0, 0, mWidth, mHeight, mFadePaint);
		}
}
}
