package com.callalin.mapleliven.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.callalin.skyproject.jni.Natives;

public class ViewController 
{
	// model
	private Activity mActivity = null;
	private MapleLive mGame = null;
	public  Handler mHandler = null;
	private FadeView mFadeView = null;
	private ProgressDialog mDialog = null;
	private boolean mDialogShow = false;
	public  ProgressBar mProgressbar = null;
	private String mMsg = null;
	private String mConStr = null;
	private String mHelpNation = new String("");
	private int mActivedView = 0;
	private boolean mIsMsg = false;
	private boolean mReloginReload = true;
	private ImageView[] speakerImageViewArray = null;
	
	// web
	ProgressDialog mProgressDialog = null;		
	WebView mWebView = null;
	Button mWebViewBackBtn = null;
	Button mWebViewCloseBtn = null;
	TextView mWebViewTextView = null;
	ImageButton mWebImageNotiBtn = null;
	ImageView mWebImageNoti = null;
	Bitmap mWebImageBmp = null;
	
	// MovieView
	VideoView mVideoView = null;
	Button mVideoViewSkipBtn = null;
	
	// relogin
	ImageButton mReBtn = null;
	ImageButton mCloseBtn = null;
		
	// tip
	TextView tipTxt = null;
	Button tipBtn0 = null;
	Button tipBtn1 = null;
	GameTip gametip = null;

	private EditText ed_msg = null;

	ImageView speakerCount0 = null;
	ImageView speakerCount1 = null;
	ImageView speakerCount2 = null;

	Dialog mServerDialog = null;
	

	private  int mNativeMem = 0;
	
	LinearLayout	buildinfol;
	TextView	buildinfov;
	ChattingView	chatLayOut;
	
	
	// msg
	@SuppressLint("NewApi")
	public boolean handleMessage(Message msg) 
	{
		try
		{
			switch (msg.what) 
			{
				case 1:
				{
					
					int ProgressBarId = mActivity.getResources().getIdentifier("PbLayout", "id", mActivity.getPackageName());
					LinearLayout pbl = (LinearLayout)mActivity.findViewById(ProgressBarId);
									
					int proId = mActivity.getResources().getIdentifier("MainProgressbar", "id", mActivity.getPackageName());
					mProgressbar = (ProgressBar)mActivity.findViewById(proId);
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mProgressbar.getLayoutParams();	
							
					param.leftMargin = msg.arg1 - (mProgressbar.getWidth() >> 1);
					param.topMargin  = msg.arg2 - (mProgressbar.getHeight() >> 1);
					
					mProgressbar.setLayoutParams(param);
					
					pbl.bringToFront();
					pbl.setVisibility(View.VISIBLE);
				}
				break;
				case 2:
				{
					
					int ProgressBarId = mActivity.getResources().getIdentifier("PbLayout", "id", mActivity.getPackageName());
					LinearLayout pbl = (LinearLayout)mActivity.findViewById(ProgressBarId);
					pbl.setVisibility(View.GONE);
					
					SetIngFade();
					
					
				}
				break;
				
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				//페이드관련
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				
				case 3:
				{
					if (mFadeView == null)
					{
						mFadeView = new FadeView(mActivity);
						mFadeView.setId(3);
						mFadeView.setVisibility(View.GONE);
						AddView(mFadeView);
					}
	
					mFadeView.clear();
					mFadeView.setVisibility(View.VISIBLE);
					mFadeView.bringToFront();
				}					
				break;
				case 4:
				{
					if (mFadeView != null)
					{
						mFadeView.fade();
						
						if (mFadeView.mFade == false)
						{
							SetOffFade();
						}
						else
						{
							mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 50);							
						}
					}
				}
				break;					
				case 5:
				{
					mFadeView.setVisibility(View.GONE);
					
					UpdateActiveView();
					
				}
				break;
				
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// 정보
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				
				case 6:
				{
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
					b1.setOnTouchListener(buildTouchListener);
					
					Drawable alpha = (Drawable) b1.getBackground();
					alpha.setAlpha(0);
					
					Button b2 = (Button)view.findViewById(button2);
					b2.setOnTouchListener(buildTouchListener);
					
					alpha = (Drawable) b2.getBackground();
					alpha.setAlpha(0);
					
					buildinfol = (LinearLayout)view.findViewById(buildinfoLayout);
					
					buildinfov = (TextView)view.findViewById(buildinfo);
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
					alpha = (Drawable) buildinfov.getBackground();
					alpha.setAlpha(200);
					
					view.setId(2);
					AddView(view);			
					
				}
				break;
				case 7:
				{
					removeView(2);
				}
				break;
				
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				//NPA
				/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case 8:
				{
					boolean isGuest = (Boolean) msg.obj;
					mGame.OpenNPALoginView(isGuest);
				}
				break;
				case 9:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_LOGOUTVIEW");
					}
					mGame.OpenNPALogOutView();
				}
				break;
				case 10:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_SHAREVIEW");
					}
					mGame.OpenNpaShareView();
				}	
				break;
				case 75:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_BANNERVIEW");
					}
					mGame.OpenNpaStartBannerView();
				}	
				break;
				case 76:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_BANNERVIEW");
					}
					mGame.OpenNpaEndBannerView();
				}
				break;
				case 77:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_NOTICEVIEW");
					}
					mGame.OpenNpaNoticeView();
				}
				break;
				case 78:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_FAQ");
					}
					mGame.OpenNPAFAQ();
				}
				break;
				case 79:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_CUSTOMERCENTER");
					}
					mGame.OpenNPACustomerService();
				}
				break;
				case 80:
				{
					if (Natives.GetIsCheat())
					{
						Log.v("MapleLive", " MSG_NPA_COUPON");
					}					
					
					mGame.OpenNPACoupon();
				}	
				break;			
				case 81:
				{
					mGame.OpenDownloadPage();
				}
				break;
				case 82:
				{
					mGame.kakaoLogin();
				}
				break;
				case 83:
				{
					mGame.kakaoLogout();
				}
				break;
				case 84:
				{
					boolean is_recovery = (Boolean) msg.obj;
					mGame.kakaoUnregister(is_recovery);
				}
				break;
				case 85:
				{
					mGame.GetFriend();
				}
				break;
				case 86:
				{
					String id = (String) msg.obj;
					mGame.sendInviteLinkMessage(id);
				}
				break;
				case 87:
				{
					String url = (String) msg.obj;
					mGame.Connect(url);
				}
				break;
				case 88:
				{
					mGame.NPAUnregisterServer();
				}
				break;
				case 89:
				{
					mGame.NPARecoverUser();
				}
				break;
				case 15:
				{
					((MapleLiveStoreInfo) mActivity).startPurchase(msg.arg1, msg.arg2, (String) msg.obj);
				}
				break;
				case 91:
				{
					((MapleLiveStoreInfo) mActivity).consumePurchase(msg.arg1);
				}
				break;
				case 101:
				{
					if ( Natives.GetIsCheat() )
			        {
						Log.v("MapleLive","MSG_RequestProductPricesSTART");
					}
					((MapleLiveStoreInfo) mActivity).RequestProductPrices();
				}
				break;
				case 93:
				{
					((MapleLiveStoreInfo) mActivity).AlreadyPurchaseItems();
				}
				break;
				case 95:
				{
					((MapleLiveStoreInfo) mActivity).consumePurchasePID((String)msg.obj);
				}
				break;
				case 97:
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
				case 98:
				{
					mGame.OpenNPAShowTerms();
				}
				break;
				case 99:
				{
					if ( Natives.GetIsCheat() )
			        {
						Log.v("MapleLive"," MSG_TITLE_LOGIN");
					}
					
					mGame.OpenNPATitleLogin();
				}
				break;
				case 100:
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
				case 11:
				{					
					mActivedView = 5;
					mActivity.showDialog(5);					
				}
				break;
				
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// ProgressDialog
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case 12:
				{
					if ( !mDialogShow )
					{
						mActivedView = 6;
						
						mDialog = new ProgressDialog (mActivity);
						if ( mConStr == null )
						{
							mDialog.setMessage("Please Wait...");	
						}
						else
						{
							mDialog.setMessage( mConStr );
						}
						
						mDialog.setIndeterminate(true);
						mDialog.setCancelable(false);
						
						mDialog.show();
						mDialogShow = true;
					}
				}
				break;
				case 13:
				{
					if ( mDialog!=null )
					{
						mDialog.dismiss();
						
						mDialogShow = false;
						
						UpdateActiveView();
					}					
				}
				break;
				// TIP View
				case 68:
				{
					gametip = null;
					tipBtn0 = null;
					tipBtn1 = null;
					removeView(17);
					Natives.LoadingViewClosed();
				}
				break;
				case 67:
				{
					if (mActivedView != 17)
					{
						View lView = getView(17);
						if (lView != null)
						{
							lView.setVisibility(View.VISIBLE);
							lView.bringToFront();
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
					    	
					    	Drawable back =(Drawable) tipBtn0.getBackground();
					    	back.setAlpha(0);		
					    		
					    	 back =(Drawable) tipBtn1.getBackground();
					    	back.setAlpha(0);	
					    	
					    	tipTxt = (TextView) view.findViewById(tipText_id);
					    	if ( Natives.GetNationCode() == 2 )
					    	{
					    		tipTxt.setTextSize(15.0f);
					    	}
					    	 
					    	tipTxt.setText(gametip.GetTip());
					    	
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
		
					    	view.setId(17);
					    	AddView(view);	
						}						
					}
				}
				break;
				case 65:
				{
					if ( mActivedView != 16 )
					{
						View lView = getView(16);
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
							
							view.setId(16);
							AddView(view);
						}
					}
				}
				break;
				case 66:
				{
					removeView(16);		
				}
				break;
				case 17:
				{	
					mConStr = "Please Wait...";
					SetOffNetworkConPopup();

					LayoutInflater inflater = mActivity.getLayoutInflater(); 					
					int help = mActivity.getResources().getIdentifier("help", "layout", mActivity.getPackageName());
					int helpnavi = mActivity.getResources().getIdentifier("helpnavi", "id", mActivity.getPackageName());
					int helpgallery = mActivity.getResources().getIdentifier("helpgallery", "id", mActivity.getPackageName());
					
					
					View view = inflater.inflate(help, null);		
					final GalleryNavigator navi = (GalleryNavigator)view.findViewById(helpnavi);
					final GalleryForOneFling g = (GalleryForOneFling)view.findViewById(helpgallery);
					
					HelpImageAdapter adapter = new HelpImageAdapter(mHelpNation);
					g.setAdapter(adapter) ;
					
					navi.setSize( g.getCount() );				
			    	g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			    	{			    		
						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
						{
							navi.setPosition( arg2 );
							navi.invalidate();							
						}
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {}			    		
					});
					
			    	int helpoutimage = mActivity.getResources().getIdentifier("helpoutimage", "id", mActivity.getPackageName());
			    	ImageView v1 = (ImageView)view.findViewById(helpoutimage);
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
					view.setId(7);
					AddView(view);
				}
				break;
				case 18:
				{
					removeView(7);
					Natives.HelpCB(1);
					UpdateActiveView();
				}
				break;
				case 14:
				{
					int mem = Natives.UseMemory();
					if( mNativeMem != mem )
					{
						mNativeMem = mem;
						mGame.mDebugView.postInvalidate();	
					}
				}
				break;
				
				case 19:
				{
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
				
				case 20:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;	
					CMIME.GetInstens().setTextFieldText(arg.get_text());
				}
				break;		
				
				case 21:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					CMIME.GetInstens().hidingTextField(arg.get_val());
				}
				break;
				case 22:
				{
					CMIME.GetInstens().resignTextFieldKeyboard();
				}
				break;				
				case 23:
				{
					CMIME.GetInstens().removeTextField();
				}
				break;
				case 24:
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
				
				case 25:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;	
					CMIME.GetInstens().setTextViewText(arg.get_text());
				}
				break;
				
				case 26:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					CMIME.GetInstens().setLengthViewPos(arg.getX(), arg.getY(), arg.getW(), arg.getH());
				}
				break;
				
				case 27:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					CMIME.GetInstens().hidingTextView(arg.get_val());
				}
				break;
				
				case 28:
				{
					CMIME.GetInstens().resignTextViewKeyboard();
				}
				break;
			
				case 29:
				{
					CMIME.GetInstens().removeTextView();
				}
				break;
				
				case 31:		
				{
					mActivedView = 8;
					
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
													
							CMThread.GetInstens().OnDestroyActivity();
						}
					}).create().show();
				}				
				break;
				
				case 30:
				{
					mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) msg.obj)));
				}
				break;
				
				case 34:
				{
					mActivedView = 9;
					mActivity.showDialog(9);
				}
				break;
				case 35:
				{
					mActivedView = 9;
					mActivity.removeDialog(9);
				}
				break;
				case 36:
				{
					mActivedView = 10;
					mActivity.showDialog(10);
				}
				break;
				case 37:
				{
					mActivedView = 10;
					mActivity.removeDialog(10);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// WebView
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case 41:
				{
					removeView(13);
					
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
					mWebViewBackBtn.setGravity(Gravity.CENTER);
					mWebViewCloseBtn.setTextColor(Color.rgb(0, 0, 0));
					mWebViewCloseBtn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
							manager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							closeWebview();
						}
					});
					
					int naviheight = (MapleLive.m_ScreenHeight - 20) / 8;
					int buttonwidth = (MapleLive.m_ScreenWidth - 20) / 10;
					
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWebViewTextView.getLayoutParams();
					params.leftMargin = 10;
					params.topMargin = 10;
					params.width = MapleLive.m_ScreenWidth - 20;
					params.height = naviheight;
					mWebViewTextView.setLayoutParams(params);
					
					LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mWebViewBackBtn.getLayoutParams();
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
					params3.height = MapleLive.m_ScreenHeight - 20 - naviheight;
					mWebView.setLayoutParams(params3);
					
					mWebView.setWebViewClient(new WebViewClient()
					{
						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) 
						{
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
						
						// the user decides whether to continue on a certificate error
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
									handler.proceed();
								}
							});
							AlertDialog dialog = builder.create();
							dialog.show();
						}
					});
					
					WebSettings set = mWebView.getSettings();
					set.setJavaScriptEnabled(true);
					set.setBuiltInZoomControls(false);
					
					mWebView.loadUrl((String) msg.obj);
					
					view.setId(13);
					AddView(view);
				}
				break;
				
				case 42:
				{
					View cView = getView(18);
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
					view.setId(18);
					
					mWebImageNotiBtn = (ImageButton) view.findViewById(btntitlenotiOut);
					mWebImageNotiBtn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							removeView(18);
							Natives.CloseWebView();
						}
					});
					
					int titlenotiimg = mActivity.getResources().getIdentifier("titlenotiimg", "id", mActivity.getPackageName());
					mWebImageNoti = (ImageView) view.findViewById(titlenotiimg);
					mWebImageNoti.setImageBitmap(mWebImageBmp);
					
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
				case 44:
				{
					int videoView = mActivity.getResources().getIdentifier("videoview", "layout", mActivity.getPackageName());
					int videoViewMovieView = mActivity.getResources().getIdentifier("movieview", "id", mActivity.getPackageName());
					int videoViewBtnSkip = mActivity.getResources().getIdentifier("buttonskip", "id", mActivity.getPackageName());
					
					LayoutInflater inflater = mActivity.getLayoutInflater();
					View view = inflater.inflate(videoView, null);
					view.setId(21);
					
					mVideoView = (VideoView) view.findViewById(videoViewMovieView);
					mVideoViewSkipBtn = (Button) view.findViewById(videoViewBtnSkip);
					
					mVideoViewSkipBtn.setText("SKIP");
					mVideoViewSkipBtn.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
					mVideoViewSkipBtn.setTextSize(20.0f);
					mVideoViewSkipBtn.setGravity(Gravity.CENTER);
					mVideoViewSkipBtn.setTextColor(Color.rgb(255, 255, 255));
					mVideoViewSkipBtn.getBackground().setAlpha(0);
					mVideoViewSkipBtn.setVisibility(View.INVISIBLE);
					mVideoViewSkipBtn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							mVideoViewSkipBtn.setVisibility(View.INVISIBLE);
							if ( mVideoView != null && mVideoView.isPlaying() )
							{
								mVideoView.stopPlayback();
								SetVideoViewState(2);
								clossVideoView();
							}
						}
					});
					
					SetVideoViewState(0);
					
					mVideoView.setZOrderMediaOverlay(true);
					mVideoView.setVideoPath((String) msg.obj);
					mVideoView.requestFocus();
					
					if ( mProgressDialog == null )
					{
						mProgressDialog = new ProgressDialog(mActivity);
						mProgressDialog.setMessage("Movie Loading...");
						mProgressDialog.show();
					}
					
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
							return true;
						}
					});
					
					AddView(view);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// 재접속 중일때 재접속 창 생성
				/////////////////////////////////////////////////////////////////////////////////////////////////////
			
				case 63:
				{
					if ( mActivedView != 15 )
					{
						View lView = getView(15);
						if (lView != null)
						{
							if ( Natives.GetUseMultiLanguage() )
							{
								int relogin = mActivity.getResources().getIdentifier("relogin", "layout", mActivity.getPackageName());
								LayoutInflater inflater = mActivity.getLayoutInflater();
								View relogin_view = inflater.inflate(relogin, null);
								int reloginViewid = mActivity.getResources().getIdentifier("imageView3", "id",mActivity.getPackageName());
								ImageView reloginBtnImageView = (ImageView)relogin_view.findViewById(reloginViewid);
								int reloginBtnImgId = mActivity.getResources().getIdentifier("txt_login_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName());
								reloginBtnImageView.setImageResource(reloginBtnImgId);
								reloginBtnImageView.invalidate();
								
								int closeViewid = mActivity.getResources().getIdentifier("imageView4", "id",mActivity.getPackageName());
								ImageView closeBtnImageView = (ImageView)relogin_view.findViewById(closeViewid);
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
							ani.start();
							
							mReBtn = (ImageButton) view.findViewById(Relogin_id);
							mReBtn.setOnClickListener( new View.OnClickListener()
							{
								@Override
								public void onClick(View v) 
								{
									Natives.ReConnectLogin();
									removeView(15);							
								}						
							});
							
							
							mCloseBtn = (ImageButton) view.findViewById(GameClose);
							mCloseBtn.setOnClickListener( new View.OnClickListener()
							{
								@Override
								public void onClick(View v) 
								{	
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
							
							view.setId(15);
							AddView(view);
						}
					}
				}
				break;
				
				case 64: 
				{
					removeView(15);
				}
				break;
				
				case 74:
				{
					if ( Natives.GetIsCheat() )
			        {
						Log.v("MapleLive","MSG_ADFRESCA_EVENT : msg.arg1 = " + msg.arg1 + ", " + msg.arg2);
					}
				}
				break;
				
				case 116:
				{
					if ( !mHelpNation.equals((String) msg.obj) )
					{
						mHelpNation = null;
						mHelpNation = new String((String) msg.obj);						
					}
					
					mHandler.sendMessageDelayed(mHandler.obtainMessage(17,mHelpNation), 0);
				}
				break;
				// 채팅창 생성.
				case 49:
				{
					View chatView = getView(14);
					

					if (chatView != null)
					{
						chatView.setVisibility(View.VISIBLE);
						chatView.bringToFront();
						
						int ed_msg = mActivity.getResources().getIdentifier("ed_msg", "id", mActivity.getPackageName());
						((CMEditText)(mActivity.findViewById(ed_msg))).requestFocus();
						((CMEditText)(mActivity.findViewById(ed_msg))).setCursorVisible(true);
						
						chatLayOut.chattingViewDown();
		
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

						break;
					}
		
					int chattingViewId = mActivity.getResources().getIdentifier("chatting", "layout", mActivity.getPackageName());
					mActivity.getResources().getIdentifier("ed_msg", "id", mActivity.getPackageName());
					LayoutInflater inflater = mActivity.getLayoutInflater();
					chatView = inflater.inflate(chattingViewId, null);
									
					chatView.setId(14);		
					AddView(chatView);
					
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

				}
				break;
				case 52:
				{
					// 채팅창 종료

					if ( mServerDialog != null ) 
					{
						if ( mServerDialog.isShowing() == true )
						{
							mServerDialog.hide();
						}
					}
					
					
					View hideChatView = getView(14);
					
					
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
						return true;
					}
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// 메시지 공유
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case 53: {
					CMIMEArguments chatParams = (CMIMEArguments) msg.obj;
					Consts.ChatMessageType chatMsgType = chatParams.getChat_msgType();

					View addChatView = getView(14);
					if ( addChatView != null)
					{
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
				
				case 54:
				case 55:
				break;
				
				case 56:
				{
						CMIMEArguments selectedFriend = (CMIMEArguments) msg.obj;
						
						View selectedView = getView(14);
						if ( selectedView != null)
						{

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
								
								chatLayOut.selectedFriendNick = selectedFriend.getSelectedFriend();
								chatLayOut.selectedFriendIndex = selectedFriend.getSelectedFriendIndex();
							}
						}
						else{
							return true;
						}
						break;
				}
				
				case 57: 
				{
						CMIMEArguments guildName = (CMIMEArguments) msg.obj;
						
						View guildNameView = getView(14);						
												
						chatLayOut.guildName = null;
						chatLayOut.guildState = -1;
						
						chatLayOut.guildState = guildName.getGuildState();
						chatLayOut.guildName = guildName.getGuildName();
						
						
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
				
				case 58:
				{
					CMIMEArguments chanelName = (CMIMEArguments)  msg.obj;
					
					View genealView = getView(14);
					int txt_chanel_Name = mActivity.getResources().getIdentifier("txt_chanel_Name", "id", mActivity.getPackageName());
					((TextView)(genealView.findViewById(txt_chanel_Name))).setText(chanelName.getChanelName());
					
					if(chatLayOut != null) {
						if(!chanelName.getChanelName().equals(chatLayOut.chanelName) || chatLayOut.chanelName == null )
						{
							receivedMessage("SYSTEM", Natives.GetSystemMsg(33), Consts.ChatMessageType.GENERAL, Consts.ChatMessageType.SYSTEM, Consts.ChatIconType.Ci_0);
						}
					}
					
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
				
				case 59: 
				{
					CMIMEArguments speaker = (CMIMEArguments) msg.obj; 
					 
					View speakerView = getView(14);
					int layout_options = mActivity.getResources().getIdentifier("layout_options", "id", mActivity.getPackageName());
					
					if(chatLayOut.isAll){  // alltab 이면 스피커 심볼 표시			
						
						LinearLayout optionsLayout = (LinearLayout)speakerView.findViewById(layout_options);
						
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

						if ( speaker.getSpeakerCount() < 10 )
						{
							speakerCount0 = new ImageView( mActivity );
							
							LinearLayout.LayoutParams chatImgParam0 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);    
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
					
					
					if(chatLayOut != null){
						chatLayOut.speakerCount = 0;
						chatLayOut.speakerCount = speaker.getSpeakerCount();				
					}
					else{
						if(speaker.getSpeakerCount() == 0){
							int allTab = mActivity.getResources().getIdentifier("layout_all_tab", "id", mActivity.getPackageName());
							speakerView.findViewById(allTab).setVisibility(View.INVISIBLE);
						}
					}
					
					break;
				}
				
				case 60:
				{	
					View chatViewLayOut = getView(14);
					int layout_options = mActivity.getResources().getIdentifier("layout_options", "id", mActivity.getPackageName());
					LinearLayout speakerViewLayOut = (LinearLayout)chatViewLayOut.findViewById(layout_options);
					
					if( speakerImageViewArray != null )
					{
						for (int i = 0; i < speakerImageViewArray.length; i++) {
							speakerViewLayOut.removeView(speakerImageViewArray[i]);
						}
					}
					
					break;
				}
				
				case 61: 
				{
					CMIMEArguments channelList = (CMIMEArguments)msg.obj; 
					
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
					
					View addChatView = getView(14);
					int chatLayOutEnt = mActivity.getResources().getIdentifier("chat_layOut", "id", mActivity.getPackageName());					
					LinearLayout layout = (LinearLayout) addChatView.findViewById(chatLayOutEnt);
					
					View channelListView = null;
					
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
					
					searchChannelName.setText(
							Natives.GetSystemMsg(7));
					
					searchChannel.setOnClickListener(new Button.OnClickListener(){

						@Override
						public void onClick(View v) 
						{
							Natives.changeChannel(String.valueOf(searchChannelName.getText()));
							chatLayOut.changeType(0);
						}
					});
					
					pageLeftLayout.setOnClickListener(new Button.OnClickListener(){

						@Override
						public void onClick(View v) 
						{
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
					
				    	
					for(int j = 0; j < scrollServerListView.getChildCount(); j++)
					{
						scrollServerListView.removeAllViews();
						scrollServerListView.removeView(scrollServerListView.getChildAt(j));
						chatLayOut.recursiveRecycle(scrollServerListView.getChildAt(j));
					}
					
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
								public void onClick(View arg0) 
								{
									if (chatLayOut.serverList[serverIdx].split(":")[0].equals(chatLayOut.currentServerName) &&
														chatLayOut.serverList[serverIdx].split(":")[1].equals(chatLayOut.currentPortName)) return;
									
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
										public void onClick(View arg0) 
										{
											// changeServer 호출부			
											Natives.changeServer(
													chatLayOut.serverList[serverIdx].split(":")[0],
													Integer.parseInt(chatLayOut.serverList[serverIdx].split(":")[1]));
											
											chatLayOut.pageCount = 0;
											
											mServerDialog.hide();
											
											GetInstens().hideChattingView();
										}
																				
									});
									
									btnNo.setOnClickListener(new View.OnClickListener(){
										@Override
										public void onClick(View arg0) 
										{
											mServerDialog.hide();									
										}																				
									});
									
									mServerDialog.show();
									mServerDialog.getWindow().setGravity( Gravity.TOP );
									
								}
								
							});
							
							serverListElement.addView(btnServerElement);
							serverListElement.addView(serverNameElement);
							scrollServerListView.addView(serverListElement);
							
						}
					}					
					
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

						
						if(i < chatLayOut.rowCount){						
							final int channelIdx = i;
							
							FrameLayout rowObject = (FrameLayout) row.getChildAt(i%5); 
							rowObject.setVisibility(View.VISIBLE);
							
							ImageButton btnChannel =  (ImageButton) rowObject.getChildAt(0);
							LinearLayout rowObjectLayout =  (LinearLayout) rowObject.getChildAt(1);
							ImageView mViewPeople = (ImageView) rowObjectLayout.getChildAt(0);
							LinearLayout rowObjectLayoutSub =  (LinearLayout) rowObjectLayout.getChildAt(1);
							TextView tvChannelName = (TextView) rowObjectLayoutSub.getChildAt(0);
							String s = Natives.GetSystemMsg(34);
							tvChannelName.setText(s+" "+String.valueOf(chatLayOut.channelName[i])); 
																				
							if ( Natives.GetIsCheat() )
					        {  
								if (chatLayOut.serverList == null && Natives.GetIsCheat())
									Log.i("MapleLive", "chatLayOut.channelName[i] : "+String.valueOf(chatLayOut.channelName[i]));
							}
							
							if(chatLayOut.peopleChannel[i] < 10){
								btnChannel.setBackgroundResource((mActivity.getResources().getIdentifier("ingame_channel_translation", "drawable",mActivity.getPackageName())));
								mViewPeople.setImageResource((mActivity.getResources().getIdentifier("ingame_channel_txt_smoothly_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName())));
								mViewPeople.invalidate();
							}
							else if(chatLayOut.peopleChannel[i] < 30){
								btnChannel.setBackgroundResource((mActivity.getResources().getIdentifier("ingame_channel_crowd", "drawable",mActivity.getPackageName())));
								mViewPeople.setImageResource((mActivity.getResources().getIdentifier("ingame_channel_txt_busy_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName())));
								mViewPeople.invalidate();
							}
							else{
								btnChannel.setBackgroundResource((mActivity.getResources().getIdentifier("ingame_channel_saturation", "drawable",mActivity.getPackageName())));
								mViewPeople.setImageResource((mActivity.getResources().getIdentifier("ingame_channel_txt_saturation_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName())));
								mViewPeople.invalidate();
							}												
							
							
							btnChannel.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {												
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
					
				
					layout.getChildAt(1).setVisibility(View.GONE);
					layout.getChildAt(2).setVisibility(View.GONE);
					
					if (layout.getChildAt(3) != null) {
						if (ChattingView.IsChannelListView) {
						}
					} else {
						layout.addView(channelListView);
					}
					
					ChattingView.IsChannelListView = true;
					break;
				}	
				
				// RELOGIN
				case 156:
					ReloginReloadResource();
					break;
									
				// Chat Screen
				case 155:
					ChattingReloadResource();
					break;
				
				case 90:
				{
					if( getView(14) != null )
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
				
				case 125:
				{
					mGame.CheckNPAConnectioin();
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// TSI
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case 103:
				{
					mGame.TSI_Login();
				}
				break;
				case 104:
				{
					mGame.TSI_Logout();
				}
				break;
				case 133:
				{
					mGame.OpenNPAresolveAlreadyLoginedUserView();
				}
				break;
				case 134:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TSI_Pay(arg.m_TSI_PAY_pid, arg.m_TSI_PAY_candycount, arg.m_TSI_PAY_orderSerial, arg.m_TSI_PAY_price, arg.m_TSI_PAY_callbackUrl, arg.m_TSI_PAY_vivoAccessKey, arg.m_TSI_PAY_vivoOrderNumber, arg.m_TSI_PAY_vivoOrderAmount, arg.m_TSI_PAY_chUID);
				}
				break;
				case 135:
				{
					mGame.TSI_Exit();
				}
				break;
				case 136:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TSI_SubmitRoleData(arg.m_TSI_type, arg.m_TSI_UID, arg.m_TSI_UserName, arg.m_TSI_Level, arg.m_TSI_ServerTime);
				}
				break;
				case 137:
				{
					mGame.TSI_ShowFloatToolBar();
				}
				break;
				case 138:
				{
					mGame.TSI_HideFloatToolBar();
				}
				break;
				case 139:
				{
					mGame.TSI_AntiAddictionQuery();
				}
				break;
				case 140:
				{
					mGame.TSI_EnterSdkBBS();
				}
				break;
				case 141:
				{
					mGame.TSI_EnterUserCenter();
				}
				break;
				case 143:
				{
					mGame.TSI_UpdateUserInfo((String) msg.obj);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// TalkingData
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case 105:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_SetAccount(arg.m_TAD_accountID, arg.m_TAD_accountName, arg.m_TAD_lev);
				}
				break;
				case 106:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnChargeRequest(arg.m_TAD_orderID, arg.m_TAD_iapID, arg.m_TAD_currencyAmount, arg.m_TAD_currencyType, arg.m_TAD_virtualCurrencyAmount, arg.m_TAD_paymentType);
				}
				break;
				case 107:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnChargeSuccess(arg.m_TAD_orderID);
				}
				break;
				case 108:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnReward(arg.m_TAD_virtualCurrencyAmount, arg.m_TAD_reason);
				}
				break;
				case 109:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnPurchase(arg.m_TAD_itemName, arg.m_TAD_itemNum, arg.m_TAD_itemPrice);
				}
				break;
				case 110:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnUse(arg.m_TAD_itemName, arg.m_TAD_itemNum);
				}
				break;
				case 111:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnBegin(arg.m_TAD_missionID);
				}
				break;
				case 112:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnCompleted(arg.m_TAD_missionID);
				}
				break;
				case 113:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnFailed(arg.m_TAD_missionID, arg.m_TAD_cause);
				}
				break;
				case 114:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingData_OnEvent(arg.m_TAD_event, arg.m_TAD_value);
				}
				break;
				case 115:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnRegister(arg.m_TAD_account);
				}
				break;
				case 117:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnLogin(arg.m_TAD_userID);
				}
				break;
				case 118:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnPlaceOrder(arg.m_TAD_orderID, arg.m_TAD_total, arg.m_TAD_currencyType, arg.m_TAD_itemCategory, arg.m_TAD_itemName, arg.m_TAD_unitPrice, arg.m_TAD_Count, arg.m_TAD_account);
				}
				break;
				case 119:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnOrderPaySucc(arg.m_TAD_account, arg.m_TAD_orderID, arg.m_TAD_amount, arg.m_TAD_currencyType, arg.m_TAD_payType);
				}
				break;
				case 120:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnCreateRole(arg.m_TAD_name);
				}
				break;
				case 121:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TalkingDataAppCpa_OnPay(arg.m_TAD_account, arg.m_TAD_orderID, arg.m_TAD_amount, arg.m_TAD_currencyType, arg.m_TAD_payType);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// Analytics
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case 126:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.GoogleAnalytics_SendScreen(arg.m_AnalyticsScreen);
				}
				break;
				case 127:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.GoogleAnalytics_SendEvent(arg.m_AnalyticsCategory, arg.m_AnalyticsAction, arg.m_AnalyticsLabel, arg.m_AnalyticsValue);
				}
				break;
				case 128:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.GoogleAnalytics_SendEcommerceItem(arg.m_AnalyticsTransactionID, arg.m_AnalyticsName, arg.m_AnalyticsSku, arg.m_AnalyticsCategory, arg.m_AnalyticsPrice, arg.m_AnalyticsQuantity, arg.m_AnalyticsCurrencyCode);
				}
				break;
				case 129:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.AppsFlyer_SendScreen(arg.m_AnalyticsScreen);
				}
				break;
				case 130:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.AppsFlyer_SendEvent(arg.m_AnalyticsAction, arg.m_AnalyticsLabel);
				}
				break;
				case 131:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.AppsFlyer_SendEcommerceItem(arg.m_AnalyticsPrice, arg.m_AnalyticsCurrencyCode);
				}
				break;
				case 132:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.CallQuaneMex(arg.m_QuaneMex_Service_Code, arg.m_QuaneMex_Service_Region);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// Tune SDK
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case 144:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_Login(arg.m_TUNE_SDK_userId);
				}
				break;
				case 145:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_Registration(arg.m_TUNE_SDK_userId);
				}
				break;
				case 146:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_Tutorial_Complete(arg.m_TUNE_SDK_userId);
				}
				break;
				case 147:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_Level(arg.m_TUNE_SDK_userId, arg.m_TUNE_SDK_level);
				}
				break;
				case 148:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_EventId(arg.m_TUNE_SDK_eventId);
				}
				break;
				case 149:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.TuneSDK_Event_Purchase(arg.m_TUNE_SDK_userId, arg.m_TUNE_SDK_Revenue, arg.m_TUNE_SDK_CurrencyCode, arg.m_TUNE_SDK_AdvertiserRefId);
				}
				break;
				
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				// Facebook
				/////////////////////////////////////////////////////////////////////////////////////////////////////
				case 150:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.Facebook_Event_Purchase(arg.m_FACEBOOK_SDK_Price, arg.m_FACEBOOK_SDK_CurrencyCode);
				}
				break;
				case 151:
				{
					mGame.Facebook_Event_Login();
				}
				break;
				case 152:
				{
					mGame.Facebook_Event_Registration();
				}
				break;
				case 153:
				{
					mGame.Facebook_Event_Tutorial_Complete();
				}
				break;
				case 154:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;
					mGame.Facebook_Event_Achieved_Level(arg.m_FACEBOOK_SDK_Level);
				}
				break;
				
				case 69:
				{
					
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
				
				case 71:
				{
					int keyboardView = mActivity.getResources().getIdentifier("keyboard", "layout", mActivity.getPackageName());
					LayoutInflater keyboardViewInflater = mActivity.getLayoutInflater();
					View customKeyboardView = keyboardViewInflater.inflate(keyboardView, null);
					customKeyboardView.setId(20);
					AddView(customKeyboardView);
					
					int tKeyboard = mActivity.getResources().getIdentifier("keyboardview", "id", mActivity.getPackageName());
					int ko_keyboard = mActivity.getResources().getIdentifier("ko_keyboard", "xml", mActivity.getPackageName());
					int lang = mActivity.getResources().getIdentifier("lang", "raw", mActivity.getPackageName());
					int etc_keyboard = mActivity.getResources().getIdentifier("etc_keyboard", "xml", mActivity.getPackageName());
					
					CustomKeyboard custtomKeyboard = new CustomKeyboard(mActivity, tKeyboard, ko_keyboard, mActivity.getResources().openRawResource(lang), mActivity.getBaseContext()
																		,mActivity.getResources().openRawResource(etc_keyboard));
	
					custtomKeyboard.registerEditText(CMIME.GetInstens().EditText1.getId());
					break;	
				}
				
				case 72:
				{
					CMIMEArguments arg = (CMIMEArguments) msg.obj;	
					CMIME.GetInstens().showKeyboardforce(PixelFrom240DPByGameSize(arg.getTouchX(), false), PixelFrom240DPByGameSize(arg.getTouchY(), true));
				}
				break;
				
				case 73 : {
					if(msg.arg2 == 1) {
						chatLayOut.isDungeon = true;	
					} 
					else if(msg.arg2 == 0) {
						chatLayOut.isDungeon = false;
					}
					
					chatLayOut.changeType(msg.arg1);
										
					break;
				}
				
					case 157:
					{
						if ( Natives.GetIsCheat() )
				        {
							Log.v("MapleLive"," MSG_NPA_COUPON");
						}
						boolean isPush = (Boolean) msg.obj;
						mGame.OpenNPAPushSetting(isPush);
					}
					break;
					case 158 :
					{
						CMIMEArguments arg = (CMIMEArguments) msg.obj;
						mGame.Ralvitec_UseSandbox(arg.m_RALVITEC_IsSandbox);
					}
					break;
					case 159 :
					{
						mGame.Ralvitec_Login(msg.arg1);
					}
					break;
					case 160 :
					{
						mGame.Ralvitec_AutoLogin();
					}
					break;
					case 161 :
					{
						CMIMEArguments arg = (CMIMEArguments) msg.obj;
						mGame.Ralvitec_RequestGameToken(arg.m_RALVITEC_gamePartnerCode);
					}
					break;
					case 162 :
					{
						mGame.Ralvitec_Logout();
					}
					break;
					case 163 :
					{
						mGame.Ralvitec_BindAccount();
					}
					break;
					case 164 :
					{
						String locale = (String) msg.obj;
						mGame.SetNPALocale(locale);
					}
					break;
			
					case 165:
					{
						mGame.TestDeltaEvent();
					}
					break;
					
					case 166:
					{
						mGame.ClientDeviceEvent();
					}
					break;
					
					case 167:
					{	
						CMIMEArguments param = (CMIMEArguments) msg.obj;
						mGame.SimpleDeltaEvent(param.m_DDNA_eventName);
					}
					break;
					
					case 168:
					{
						CMIMEArguments param = (CMIMEArguments) msg.obj;
						mGame.Int1DeltaEvent(param.m_DDNA_eventName, param.m_DDNA_param1Name, param.m_DDNA_int1Val);
					}
					break;
					
					case 169:
					{
						CMIMEArguments param = (CMIMEArguments) msg.obj;
						mGame.String1DeltaEvent(param.m_DDNA_eventName, param.m_DDNA_param1Name, param.m_DDNA_str1Val);
					}				
					break;
					
					case 170:
					{
						CMIMEArguments param = (CMIMEArguments) msg.obj;
						mGame.String2DeltaEvent(param.m_DDNA_eventName, param.m_DDNA_param1Name, param.m_DDNA_str1Val, param.m_DDNA_param2Name, param.m_DDNA_str2Val);
					}
					break;
					case 171:
					{
						mGame.AppsFlyer_SendLogin();
					}
					break;
					case 172:
					{
						mGame.AppsFlyer_SendTutorialComplete();
					}
					break;
					case 173:
					{
						mGame.AppsFlyer_SendReachLevel(msg.arg1);
					}
					break;					
					case 174:
					{
						CMIMEArguments arg = (CMIMEArguments) msg.obj;
						mGame.GoogleAnalyticsTha_SendScreen(arg.m_AnalyticsScreen);
					}
					break;
					
					case 175:
					{
						CMIMEArguments arg = (CMIMEArguments) msg.obj;
						mGame.GoogleAnalyticsTha_SendEvent(arg.m_AnalyticsCategory, arg.m_AnalyticsAction, arg.m_AnalyticsLabel, arg.m_AnalyticsValue);					
					}
					break;
					case 176 :
					{
						mGame.GetVersionInfoToCDN();
					}
					break;
					case 177 :
					{
						mGame.TSI_UserFeedBack();
					}
					break;
					default:
						return false;
			}
		}
		catch( Exception e )
		{
		}
		
		mIsMsg = false;
		
		return true;
	}
}
