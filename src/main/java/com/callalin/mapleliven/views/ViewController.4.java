package com.callalin.mapleliven.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.gp.Consts;
import com.callalin.skyproject.fw.CMIMEArguments;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Public calls do not touch views directly. Each posts a numbered message to mHandler, and the
 * handler given to Init does the view work later on its own thread. Init must run before any
 * posting method, since mHandler is used without a null check.
 */
public class ViewController {

/**
 * Set by the posting calls so that isView and isViewOn still pass their layout check while a
 * posted view is queued but not yet added.
 */
private boolean           mIsMsg					= false;

// 하위 뷰
ProgressDialog 	mProgressDialog 	= null;

// WebView
WebView 		mWebView			= null;
Button			mWebViewBackBtn		= null;
Button			mWebViewCloseBtn	= null;
TextView		mWebViewTextView	= null;

ImageButton		mWebImageNotiBtn	= null;
ImageView		mWebImageNoti		= null;
Bitmap			mWebImageBmp		= null;


// Movie View
VideoView		mVideoView			= null;
Button			mVideoViewSkipBtn	= null;
/**
 * Static, so the state is shared by every instance of this class.
 */
private static int mVideoViewState = 0;
public int GetVideoViewState() { return mVideoViewState; }
public void SetVideoViewState(int state) { 
	mVideoViewState = state;
}



/**************************  CHATING VIWE *************************************************************/   
public void keyBoardInsertChannel(int x, int y, int w, int h){
	mIsMsg = true;
	
	
	// Position and size travel in a CMIMEArguments object as the message payload.
	CMIMEArguments tmparg = new CMIMEArguments();
	tmparg.setChannel_x(x);
	tmparg.setChannel_y(y);
	tmparg.setChannel_w(w);
	tmparg.setChannel_h(h);
	
	Message msg = mHandler.obtainMessage(69, tmparg);  
	mHandler.sendMessageDelayed(msg, 0L);
	
}
   public void addChattingView( Boolean canChangeChannel, Boolean isParty){
         mIsMsg = true;
         
         // arg1 carries canChangeChannel and arg2 carries isParty, each as 1 or 0.
         if(canChangeChannel){
        	 if(isParty)
        		 mHandler.sendMessageDelayed(mHandler.obtainMessage(49, 1, 1), 0L);
        	 else
        		 mHandler.sendMessageDelayed(mHandler.obtainMessage(49, 1, 0), 0L);
         }
         else{
        	 if(isParty)
        		 mHandler.sendMessageDelayed(mHandler.obtainMessage(49, 0, 1), 0L);
        	 else
        		 mHandler.sendMessageDelayed(mHandler.obtainMessage(49, 0, 0), 0L);
        	}
   }
   
   public void hideChattingView(){
	      mIsMsg = true;
	      mHandler.sendMessageDelayed(mHandler.obtainMessage(52), 0L);
	   }
   public void setChatType(int type, boolean isDungeon){
         mIsMsg = true;
         
         // arg1 is the chat type, and arg2 is 1 inside a dungeon and 0 otherwise.
         if(isDungeon)
        	 mHandler.sendMessageDelayed(mHandler.obtainMessage(73, type,1), 0L);
         else
        	 mHandler.sendMessageDelayed(mHandler.obtainMessage(73, type,0), 0L);
   }

   public void removeChatData(){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(90), 0L);
       }

   // Hides the chat view if it is shown; returns true only when it was already hidden or absent
   public Boolean isShowChatView(){ 
          // Natives.SetChattingViewOff(true) runs whether or not view 14 exists.
          View v = getView(14);
          boolean isClose = false;
          Natives.SetChattingViewOff(true);
          
          if(v != null){
             if(v.getVisibility() != View.GONE){
                v.setVisibility(View.GONE);
                // Hiding the view also resets ChattingView.isChanelChange.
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
         
         tmpArgs.setSendUser(sendUser);
         tmpArgs.setChat_message(chat_msg);
         tmpArgs.setChat_msgType(chat_msgType);
         tmpArgs.setMsgFrom(msgFrom);
         tmpArgs.setIcon(icon);
         Message msg = mHandler.obtainMessage(53, tmpArgs);  
         mHandler.sendMessageDelayed(msg, 0L);
         
      }
   
   public void reduceChattingView(){
	   mIsMsg = true;
	   mHandler.sendMessageDelayed(mHandler.obtainMessage(54), 0L);
   }

   public void increaseChattingView(){
	   mIsMsg = true;
	   mHandler.sendMessageDelayed(mHandler.obtainMessage(55), 0L);
   }
   
   public void selectedFriend(String friendsName, int selected){
      mIsMsg = true;
      CMIMEArguments tmpArgs = new CMIMEArguments();
      
      
      tmpArgs.setSelectedFriend(friendsName, selected);
      Message msg = mHandler.obtainMessage(56, tmpArgs);  
      mHandler.sendMessageDelayed(msg, 0L);
   }
   
   public void setGuildName(String guildName, int code){
          mIsMsg = true;
          CMIMEArguments tmpArgs = new CMIMEArguments();
          
          
          tmpArgs.setGuildName(guildName);
          tmpArgs.setGuildState(code);
          
          Message msg = mHandler.obtainMessage(57, tmpArgs);  
          mHandler.sendMessageDelayed(msg, 0L);
       } 
      // 채널 이름을 적는다.
   public void setChanelName(String partyName, String serverName, int menuCount){
          mIsMsg = true;
          CMIMEArguments tmpArgs = new CMIMEArguments();
          
          
          tmpArgs.setChanelName(partyName);
          tmpArgs.setServerName(serverName);
          tmpArgs.setPortName(menuCount);
          
          Message msg = mHandler.obtainMessage(58, tmpArgs);  
          mHandler.sendMessageDelayed(msg, 0L);
       }
   //Channel 변경 view 만들기
   public void creatChannelSelectView(){
		   mIsMsg = true;
		   
          mHandler.sendMessageDelayed(mHandler.obtainMessage(70), 0L);
       }
   
   public void addKeyboardView(int editID){
		   mIsMsg = true;
		   CMIMEArguments tmparg = new CMIMEArguments();
		   tmparg.setRegisterEditTextId(editID);
		   
		   mHandler.sendMessageDelayed(mHandler.obtainMessage(71), 0L);
	   }
  
   
  public void setSpeakerCount(int speakerCount){
        mIsMsg = true;
        CMIMEArguments tmpArgs = new CMIMEArguments();
        
        
        tmpArgs.setSpeakerCount(speakerCount);
        Message msg = mHandler.obtainMessage(59, tmpArgs);  
        mHandler.sendMessageDelayed(msg, 0L);
     }
     
  public void removeSpeakerView(){
         mIsMsg = true;
         mHandler.sendMessageDelayed(mHandler.obtainMessage(60), 0L);
      }
   public void setChannelList(int totalChannelcount, int channelCount, int[] channelNumbers, int[] channelPeople){
	          mIsMsg = true;
	          CMIMEArguments tmpArgs = new CMIMEArguments();
	          
	          tmpArgs.setChannelCount(channelCount);
	          tmpArgs.setChannelTotalCount(totalChannelcount);
	          tmpArgs.setChanelNameList(channelNumbers);
	          tmpArgs.setPeopleChannel(channelPeople);
	          
	          Message msg = mHandler.obtainMessage(61, tmpArgs);
	          mHandler.sendMessageDelayed(msg, 0L);
    }      

   public void showMaxDialog(int bytenumber, int maxbytenumber){
          mIsMsg = true;
          // The handler reads these when message 34 runs, so a later call made before then
          // replaces the values.
          mMaxMessageNumber = bytenumber;
          mMaxMessageByteNumber = maxbytenumber;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(34), 0L);
   }

   public void removeMaxDialog(){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(35), 0L);
   }

   public void showUnsupportLangDialog(){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(36), 0L);
   }

   public void removeUnsupportLangDialog(){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(37), 0L);
   }

   public void callMarketLink(){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(97), 0L);
   }

   public void UpdateDebugInfo(){
          // Repeated calls collapse into one pending update. Unlike the other posting calls, this
          // does not set mIsMsg.
          mHandler.removeMessages(14);
          mHandler.sendMessageDelayed(mHandler.obtainMessage(14), 0L);
   }

   public void CallWebPage(String url){
          mIsMsg = true;
          // Only the newest pending URL is kept, and earlier queued requests are dropped.
          mHandler.removeMessages(30);
          mHandler.sendMessageDelayed(mHandler.obtainMessage(30, url), 0L);
   }

   /**
    * The dialog text travels in fields, not in the message. A second call before the handler runs
    * overwrites the title, message and link of the first. Removing pending message 31 leaves only
    * the latest request queued.
    */
   public void CallDialog(String button, String title, String msg, String url){
          mTitle = title;
          mMsg = msg;
          mUrl = url;
          mIsMsg = true;
          mHandler.removeMessages(31);
          mHandler.sendMessageDelayed(mHandler.obtainMessage(31, button), 0L);
   }

   /**
    * Message 74 carries either an event index in arg1, or -1 in arg1 with the level in arg2. An
    * event index of -1 would therefore be read as a level change.
    */
   public void CallAdFresca(int eventIndex){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(74, eventIndex, 0), 0L);
   }

   public void CallAdFrescaLevelChanged(int level){
          mIsMsg = true;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(74, -1, level), 0L);
   }


    
    public void textFieldShow( int x, int y ) {
        mIsMsg = true;

        if( Natives.GetIsCheat() ) Log.v( "MapleLive", " textFieldShow() Call " );

        CMIMEArguments tmparg = new CMIMEArguments();
        tmparg.setTouch( x, y );

        Message msg = mHandler.obtainMessage( 72, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void hidingTextField( boolean hide ) {
        mIsMsg = true;

        CMIMEArguments tmparg = new CMIMEArguments();
        tmparg.hidingTextField( hide );

        Message msg = mHandler.obtainMessage( 21, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void resignTextFieldKeyboard() {
        mIsMsg = true;

        Message msg = mHandler.obtainMessage( 22 );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void removeTextField() {
        mIsMsg = true;
        Message msg = mHandler.obtainMessage( 23 );
        mHandler.sendMessageDelayed( msg, 0L );
    }
    
    public void setTextView( int x, int y, int w, int h, int fontSize, int textAlign ) {
        mIsMsg = true;

        CMIMEArguments tmparg = new CMIMEArguments();
        tmparg.setTextView( x, y, w, h, fontSize, textAlign );

        Message msg = mHandler.obtainMessage( 24, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void setTextViewText( String text ) {
        mIsMsg = true;


        CMIMEArguments tmparg = new CMIMEArguments();
        tmparg.setTextViewText( text );

        Message msg = mHandler.obtainMessage( 25, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }
    
    public void setLengthViewPos(int x, int y, int w, int h){
        mIsMsg = true;

        CMIMEArguments tmparg = new CMIMEArguments();
        tmparg.setLengthViewPos( x, y, w, h);

        Message msg = mHandler.obtainMessage( 26, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }


    public void hidingTextView(boolean hide) {
        mIsMsg = true;
        CMIMEArguments tmparg = new CMIMEArguments();
        tmparg.hidingTextView( hide );

        Message msg = mHandler.obtainMessage( 27, tmparg );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void resignTextViewKeyboard() {
        mIsMsg = true;
        
        Message msg = mHandler.obtainMessage( 28 );
        mHandler.sendMessageDelayed( msg, 0L );
    }

    public void removeTextView() {
        mIsMsg = true;
        
        Message msg = mHandler.obtainMessage( 29 );
        mHandler.sendMessageDelayed( msg, 0L );
    }
 
    
    public void addWebView( String url ) {
        mIsMsg = true;
        
        Message msg = mHandler.obtainMessage( 41, url );
        mHandler.sendMessageDelayed( msg, 0L );
    }


    
    /**
     * Fetches and decodes on the calling thread and blocks until done. The previous bitmap is
     * recycled first, so it is gone even if this load fails. True means no exception was thrown,
     * and mWebImageBmp may still be null if BitmapFactory could not decode the data.
     */
    public boolean checkAddWebImageNoti( String url ) {
    	boolean bCheck = false;
    	
    	if( Natives.GetIsCheat() ) Log.v( "MapleLive", "checkAddWebImageNoti : " + url );
    	
    	if( mWebImageBmp != null ) {
    		mWebImageBmp.recycle();
    		mWebImageBmp = null;
    	}
    	
		try {
			URL aURL = new URL( url );
			URLConnection conn = aURL.openConnection();
			InputStream is = conn.getInputStream();
			
			mWebImageBmp = BitmapFactory.decodeStream( is );
			
			bCheck = true;
		} catch( Exception e ) {
			if( Natives.GetIsCheat() ) Log.v( "MapleLive", "load bmp err : " + e.getMessage() );
			mWebImageBmp = null;
			bCheck = false;
		} 
    	
    	return bCheck;
    }
    
    
    public void addWebImageNoti( String url ) {
    	mIsMsg = true;
    	
    	Message msg = mHandler.obtainMessage( 42, url );
    	mHandler.sendMessageDelayed( msg, 0L );
    }
    
    public void addVideoView( String url ) {
    	mIsMsg = true;
    	
    	Message msg = mHandler.obtainMessage( 44, url );
    	mHandler.sendMessageDelayed( msg, 0L );
    }
    
    /**
     * Acts only when all four web view parts exist. Nulling them afterwards makes a repeat call
     * take the logging branch.
     */
    public void closeWebview() {
    	if( mWebView != null && mWebViewBackBtn != null && 
    		mWebViewCloseBtn != null && mWebViewTextView != null ) {
    		if( mProgressDialog != null && mProgressDialog.isShowing() ) {
    			mProgressDialog.dismiss();
    			mProgressDialog = null;
    		}
    		
    		removeView( 13 );
    		
    		Natives.CloseWebView();
    		
    		mWebView = null;
    		mWebViewBackBtn = null;
    		mWebViewCloseBtn = null;
    		mWebViewTextView = null;
    	}
    	else {
    		if( Natives.GetIsCheat() ) Log.v( "MapleLive", "close no webview what??" );
    	}
    }

	/**
	 * Requires mWebImageBmp to be non-null, because recycle is called without a guard. A second
	 * call in a row throws.
	 */
	public void closeWebNotiImage() {
		removeView( 18 );
		
		mWebImageBmp.recycle();
		mWebImageBmp = null;
		mWebImageNoti = null;
		mWebImageNotiBtn = null;
		
		Natives.CloseWebView();
	}
	
	public void clossVideoView() {
		if( mVideoView != null && mVideoViewSkipBtn != null ) {
			removeView( 21 );
			mVideoView = null;
			mVideoViewSkipBtn = null;
		}
	}

    
    /**
     * True only when a direct child of mLayout has the given id. A null layout gives false.
     */
    public boolean isViewOn( int ViewID) {
		boolean bCheck = false;
		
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
		int nat = Natives.GetNationCode();
		String str = "";
		
		// Nation code 0 gives Korean, codes 1 to 6 give an empty title, and any other code falls
		// back to English.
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
		int nat = Natives.GetNationCode();
		String str = "";
		
		// Code 4 has no case here, but the default gives the same text.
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

    private MapleLive mGame = null;
    
    public void Init( Activity activity, OpenGLSurfaceView surfaceview , Handler handler, MapleLive game) {
    
    	mActivity = activity;
		m_GLSurfaceView = surfaceview;
		mHandler = handler;
		mGame = game;
    }
    
	/**
	 * Needs mActivity from Init. Builds the locale from the language code alone, and also changes
	 * the process-wide default locale.
	 */
	public void SetMultiLanguage() {
		Locale locale = new Locale(Natives.GetLangCode());
		Resources resources = mActivity.getBaseContext().getResources();
		
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		
		Locale.setDefault(locale);
	}
	
	private Activity             mActivity  = null;
	private FrameLayout          mLayout    = null;
	private int                  mMaxMessageNumber = 0;
	private int 				 mMaxMessageByteNumber = 0;
	public OpenGLSurfaceView     m_GLSurfaceView = null;
	public Handler               mHandler   = null;
	private int                  mActivedView = 0;
	private String               mTitle     = null;
	private String               mMsg       = null;
	private String               mUrl       = null;

    
    public void setParent( FrameLayout group ) {
		mLayout = group;
	}

	// True when a visible child other than the GL surface and the IME, progress,
	// character gallery and chatting layouts is shown
	public boolean isView() {
		boolean bCheck = false;

		// When mActivedView is 14, 19 or 11, the result is always false.
		if ( mLayout != null
				&& mActivedView != 14
				&& mActivedView != 19
				&& ( mLayout.getChildCount() != 0 || mIsMsg )
				&& mActivedView != 11 ) {
			// getIdentifier returns 0 for a name not found in the package, so a missing layout
			// name only excludes children whose id is 0. The ids are looked up again on every
			// call.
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
}
