package com.callalin.mapleliven.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.fw.CMUtil;
import java.util.Locale;

/**
 * 게임내의 popup 처리를 해주는 class이다.
 * View는 Layout에 AddView로 붙여지기 때문에 실제적으로는 Dialog닫을 때 처럼 remove된다.
 */

public class ViewController {

	//////////////////////////初始化//////////////////////////
	private Activity mActivity = null;
	private FrameLayout mLayout = null;
	private ProgressDialog mDialog = null;
	private int mMaxMessageNumber = 0;
	private int mMaxMessageByteNumber = 0;
	private String mConStr = null;
	private int mActivedView = 0;
	
	public int getImageNumber(int val)
	{
		// Values outside 0-9 fall back to the zero digit image.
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
	
	public Dialog onCreateDialog(int id) {
		// The dialog is chosen by the active view id, not by the id passed in. Any other value
		// gives no dialog.
		switch (mActivedView) {
			// exit confirmation
			case 5:
				return new AlertDialog.Builder(mActivity).setTitle("test").setMessage("종료 하시겠습니까?").setCancelable(false).setPositiveButton("yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Intent intent = mActivity.getIntent();
						mActivity.setResult(Activity.RESULT_OK, intent);
						mActivity.finish();
					}
				}).setNegativeButton("no", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Declining exit leaves the layout as is and re-reads the topmost view.
						dialog.dismiss();
						UpdateActiveView();
					}
				}).create();
						
			// waiting progress
			case 6:
				mDialog = new ProgressDialog(mActivity);
				if(mConStr == null)
					mDialog.setMessage("Please Wait...");
				else
					mDialog.setMessage(mConStr);
				
				mDialog.setMessage("Please Wait...");
				
				mDialog.setIndeterminate(true);
				mDialog.setCancelable(false);
				return mDialog;
				
			// message length limit reached
			case 9:
			{
				Locale locale = mActivity.getResources().getConfiguration().locale;
				
				String strDialogMessage = new String();
				String strDialogButton = new String();
				
				// Korean and Japanese get their own text, and every other language falls back to
				// English.
				if(locale.getLanguage().equals("ko")) 
				{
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
						ViewController.GetInstens().removeMaxDialog();
					}
				}).create();
			}
			
			// unsupported characters entered
			case 10:
			{
				Locale locale = mActivity.getResources().getConfiguration().locale;
				
				String strDialogMessage = new String();
				String strDialogButton = new String();
				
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
	
	/**
	 * Returns the first child whose id matches, or null when none does or the lookup throws.
	 */
	private View getView(int nLayerID)
	{
		try
		{
			{
				int len = mLayout.getChildCount();
				for(int i = 0;i<len;i++)
				{
					View v = (View)mLayout.getChildAt(i);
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
		// Child ids double as popup identifiers, and the new view becomes active before it is
		// attached.
		mActivedView = v.getId();
		mLayout.addView(v);
	}
	
	
	/**
	 * The active view is the id of the last child added to the layout, or 0 when the layout is
	 * empty.
	 */
	private void UpdateActiveView()
	{
		mActivedView = 0;
		
		if(mLayout.getChildCount()>0)
			mActivedView= mLayout.getChildAt(mLayout.getChildCount()-1).getId();
	}
	
	private void removeView(int nLayerID)
	{
		try 
		{
			// Resources are recycled before the view is detached. The active view is recomputed
			// even when no child matched or removal threw.
			View v = getView(nLayerID);
			if(v != null)
			{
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
		UpdateActiveView();
	}
	
	/**
	 * Scales a length given for a 1280x720 reference layout to the current screen. It multiplies
	 * before dividing to keep integer precision. Example: 72 on a 1080-pixel-high screen gives
	 * 1080*72/720 = 108.
	 */
	public static int PixelFrom240DPByGameSize(int DP,boolean isVertical) {
		return (isVertical)?MapleLive.m_ScreenHeight*DP /720:
							MapleLive.m_ScreenWidth*DP /1280;
	}
	
	/**
	 * This is the inverse of the method above: 108 px on a 1080-high screen gives 72. The screen
	 * width and height must be nonzero before either method is called.
	 */
	public static int DPFrom240DPByGameSize(int Px,boolean isVertical) {
		return (isVertical)?Px*720/MapleLive.m_ScreenHeight:
							Px*1280/MapleLive.m_ScreenWidth;
	}
	
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN){  
	        switch (event.getKeyCode()){    
	            case KeyEvent.KEYCODE_BACK:    
	            {  
	            	if(mActivedView == 2  || mActivedView == 7   )	
	            	{
	            		removeView(mActivedView);
	            	}
	            	else if(mActivedView == 13)
	            	{
	            		closeWebview();
	            	}
	            	else if(mActivedView == 18)
	            	{
	            		closeWebNotiImage();
	            	}
	            	else if(mActivedView == 21  || mActivedView == 19)
	            	{
	            		// do nothing
	            	}
	            	else if(mActivedView == 14)
	            	{
	            		// do nothing
	            	}
	          }
	        }
	    }
		
		// Every key event, not just Back, is reported as consumed, except while view 13 is active.
		if(mActivedView == 13)
			return false;
		
	    return true;
	}
	
	public class FadeView extends View {
		private final static int MAX_FADE_STEPS = 10;
		/**
		 * Integer division makes this 25, so ten fade() calls give alpha 255, 230, and so on down
		 * to 30. The last step still leaves the black overlay faintly visible.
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
			mFadePaint.setARGB(255, 0, 0, 0);
		}
		public void clear() {
			mFadePaint.setAlpha(0xFF);
			mFadeSteps = 0;
			invalidate();
		}
		
		/**
		 * Alpha is computed from the step count before it is incremented, so the first call still
		 * draws fully opaque. mFade turns false after ten calls, but nothing here stops further
		 * calls.
		 */
		public void fade() {
			mFadePaint.setAlpha(0xFF - mFadeSteps*FADE_ONE_STEP);
			invalidate();
			mFadeSteps++;
			mFade = (mFadeSteps < MAX_FADE_STEPS);
		}
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// A size change restarts the step count, but the paint keeps its current alpha until
			// the next fade() or clear().
			mWidth = w;
			mHeight = h;
			mFadeSteps = 0;
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawRect(0, 0, mWidth, mHeight, mFadePaint);
		}
}
}
