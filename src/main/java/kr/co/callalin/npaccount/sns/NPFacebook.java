/*
 * Wraps the Facebook Android SDK for login, logout, connection checks, access-token lookup,
 * profile and friend requests, feed and photo posts, share dialogs and app-event logging. Between
 * calls the session lives as a Java-serialized Session stored hex-encoded under the "fbsession"
 * preference. saveFBSession and setFBSession write it, and getFBSession and loadFBSession rebuild
 * a Session from it. Posting checks for a publish permission and requests it first when it is
 * missing. Graph requests run asynchronously on the main thread and block on other threads. The
 * share methods drive one static UiLifecycleHelper, which the host activity must feed through
 * shareClose, shareResult and shareSaveInstanceState.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookAuthorizationException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.BundleJSONConverter;
import com.facebook.widget.FacebookDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import kr.co.callalin.crypto.NXMPCrypto;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.util.NXLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NPFacebook extends NPSns {
	/**
	 * Result codes passed as the first argument of listener.onResult; this class reports success
	 * as 0 and caught exceptions in onActivityResult as -1.
	 */
	public static final int CODE_FBLOGIN_FAIL = 90501;
	public static final int CODE_FBGRAPHAPI_FAIL = 90502;
	public static final int CODE_FB_INVALID_APPID_OR_HASHKEY = 90503;
	public static final int CODE_FB_UNKNOWN_ERR = 90504;
	public static final int CODE_FB_ME_FAILED = 90505;
	public static final int CODE_FB_LOAD_FBSESSION_FAILED_IN_ON_ACT_RESULT = 90506;
	public static final int CODE_FB_GET_WRITE_PERM_FAILED = 90507;
	public static final int CODE_FB_SESSION_CLOSED_DURING_FEED = 90508;
	public static final int CODE_FB_NOT_CONNECT = 90509;
	public static final int CODE_FB_GET_ACCESSTOKEN_FAILED = 90510;
	public static final int CODE_FB_LOGIN_USER_CANCELED = 90511;
	public static final int CODE_FB_WITHDRAWAL_USER = 90512;
	
	/**
	 * Static, so every instance shares one helper; createUiHelper replaces it, share creates it
	 * only when it is null, and the other share methods do nothing while it is null.
	 */
	private static UiLifecycleHelper uiLifecycleHelper;
	private AppEventsLogger logger;
	/**
	 * Paging offset for getFriends; null is sent as "0" and is reset to null for a first page and
	 * by getFriendsAll.
	 */
	String friendsOffset;
	
	public NPFacebook(Context context) {
		super(context);
		
		logger = AppEventsLogger.newLogger(context);
	}

	/**
	 * The status callback is added to the session before the permission request, so the status
	 * change that follows the permission dialog reaches it.
	 */
	private void requestPublishPermission(final Activity actvt, final NPPrefCtl prefCtl, final Session session, final NPListener listener) {
	    List<String> perms = new ArrayList<String>();
	    perms.add("publish_actions");
	    // Request publish permission
	    Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(actvt, perms);
	    
	    Session.StatusCallback statusCallback = new b(this, listener);
	            
	    session.addCallback(statusCallback);
	           
	    session.requestNewPublishPermissions(newPermissionsRequest);
	}

	/**
	 * Sends an asynchronous POST to me/feed; message is always sent, as "" when null, while
	 * description and link are added only when non-empty, so description "" is omitted entirely.
	 */
	final void feed(Session session, NPPrefCtl prefCtl, String msg, String description, String contentUrl, final NPListener listener) {
		NXLog.debug("let's feed");
		
		Bundle params = new Bundle();
	    params.putString("message", (msg == null) ? "" : msg);

	    if (description != null && !description.equals("")) {
			params.putString("description", description);
		}
	    
	    if (contentUrl != null && !contentUrl.equals("")) {
			params.putString("link", contentUrl);
		}

	    Request.Callback callback = new e(this, listener, prefCtl);
	                   
	    Request request = new Request(session, "me/feed", params,
	            HttpMethod.POST, callback);
	                   
	    request.executeAsync();
	}

	/**
	 * Sends an asynchronous POST to me/photos, passing imagePath unchanged as the url parameter.
	 */
	final void uploadPhoto(Session session, NPPrefCtl prefCtl, String msg, String imagePath, final NPListener listener) {
		NXLog.debug("let's upload photo");
		
		Bundle params = new Bundle();
	    params.putString("message", (msg == null) ? "" : msg);

	    params.putString("url", imagePath);
	    
	    Request.Callback callback = new f(this, listener);
	                   
	    Request request = new Request(session, "me/photos", params,
	            HttpMethod.POST, callback);
	                   
	    request.executeAsync();
	}

	/**
	 * True as soon as any granted permission starts with "publish", for example publish_actions;
	 * an empty permission list gives false.
	 */
	private static boolean hasPublishPermission(Session session) {
		NXLog.debug(session.getPermissions().toString());
		for (String authPermission : session.getPermissions()) {
			if (authPermission.startsWith("publish")) {
				return true;
			}
		}
		return false;
	}

	/*
	 * 페이스북 SDK 함수들
	 */
	public void activateApp() {
	    // Both activateApp and deactivateApp use the inherited applicationContext, so it must
	    // already be set.
	    AppEventsLogger.activateApp(applicationContext);
	}

	public void createUiHelper(Activity actvt, Bundle savedInstanceState) {
		uiLifecycleHelper = new UiLifecycleHelper(actvt, null);
		uiLifecycleHelper.onCreate(savedInstanceState);		
	}
	
	public void deactivateApp() {
	    AppEventsLogger.deactivateApp(applicationContext);		
	}

	/**
	 * Returns null when no session was saved; otherwise returns the token held by the restored
	 * session.
	 */
	public String getAccessToken(Context context) {
		Session session = loadFBSession(context);

		if (session == null) {
			return null;
		} else {
			NXLog.debug("fbPerms " + session.getPermissions());
			return session.getAccessToken();
		}
	}
	
	@Override
	public void getAccessToken(Context context, NPSnsListener listener) {
		// Success returns a Bundle with the service name and token under KEY_SNS_NAME and
		// KEY_ACCESSTOKEN.
		String accessToken = getAccessToken(context);
		
		if (accessToken == null) {
			listener.onResult(CODE_FB_GET_ACCESSTOKEN_FAILED, "get accesstoken failed", null);
			return;
		}
		
		Bundle bundle = new Bundle(); 
		bundle.putString("KEY_SNS_NAME", "facebook");
		bundle.putString("KEY_ACCESSTOKEN", accessToken);

		listener.onResult(0, "", bundle);
	}
	
	public byte[] getFBSession() {
		// An empty string covers both a value that was never saved and one cleared by
		// setFBSession(null).
		String hexEncodedFbSession = getPref().getString("fbsession", "");
		
		if ("".equals(hexEncodedFbSession)) {
			return null;
		}
		
		return NXMPCrypto.HexStringToBytes(hexEncodedFbSession);
	}
	
	@Override
	public void getFriends(Context context, boolean getNext, final NPSnsFriendsListener listener) {
		applicationContext = context;
	    
		NXLog.debug("getFriends " + getNext);
		
		// A call with getNext false restarts paging from offset 0.
		if (!getNext) {
			friendsOffset = null;
		}
		
		Request friendRequest = Request.newMyFriendsRequest(loadFBSession(applicationContext), new k(this, listener, context));
	    
	    Bundle params = new Bundle();
	        
	    params.putString("fields", "picture.height(100).width(100),id,first_name,last_name,birthday,email,link,name,gender,age_range");
	    // With a page size of 100, an offset of "200" asks for friends 201 to 300.
	    params.putString("limit", "100"); // 친구정보 가져오는 단위
	    params.putString("offset", (friendsOffset == null) ? "0" : friendsOffset);
	    
	    friendRequest.setParameters(params);
	    	    
	    // On the main thread the request runs asynchronously to avoid blocking the UI; on any
	    // other thread it blocks until the request completes.
	    if (Looper.myLooper() == Looper.getMainLooper()) {
	        friendRequest.executeAsync();
	      } else {
	        friendRequest.executeAndWait();
	      }
	}
	
	@Override
	public void getFriendsAll(Context context, final NPSnsFriendsListener listener) {
		// Clears the offset so the base class's paging starts from the first page.
		friendsOffset = null;
		
		super.getFriendsAll(context, listener);
	}

	@Override
	public String getServiceName() {
		return "facebook";
	}

	@Override
	public void getUserInfo(Context context, NPSnsListener listener) {
		applicationContext = context;
		
		Session session = loadFBSession(applicationContext);
		
		Bundle params = new Bundle();
        // Requests the same profile fields as getFriends, plus middle_name.
        params.putString("fields", "picture.height(100).width(100),id,first_name,middle_name,last_name,birthday,email,link,name,gender,age_range");	        
        Request meReq = new Request(
        		session,
                "me",
                params, 
                HttpMethod.GET
        );
        meReq.setCallback(new j(this, session, listener, context));
                   
        if (Looper.myLooper() == Looper.getMainLooper()) {
            meReq.executeAsync();
          } else {
            meReq.executeAndWait();
          }
	}

	@Override
	public void isConnect(Context context, NPSnsListener listener) {
		// Reports not connected when nothing is saved or when the restored session is closed;
		// otherwise reports 0 with a null bundle.
		Session session = loadFBSession(context);
	    if (session == null) {
	    	listener.onResult(CODE_FB_NOT_CONNECT, "not connected", null);
	    	return;
	    } else if (session.isClosed()) {
	    	listener.onResult(CODE_FB_NOT_CONNECT, "not connected", null);
	    	return;
	    }
	    
	    listener.onResult(0, "", null);
	}
	
	/**
	 * Boolean form of isConnect with the same two tests.
	 */
	public boolean isConnected(Context context) {
		Session session = loadFBSession(context);
		return session != null && !session.isClosed();
	}

	/**
	 * Returns null for malformed JSON after printing the stack trace, and the logEvent and
	 * logPurchase callers pass that null on.
	 */
	public Bundle jsonToBundle(String json) {
		Bundle params = null;
		try {
			params = BundleJSONConverter.convertToBundle(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * restoreSession reads the serialized bytes under this SDK key, so they must keep the
	 * ObjectOutputStream layout written by saveFBSession.
	 */
	public Session loadFBSession(Context context) {
		Bundle savedSession = new Bundle();
		byte[] sessionData = getFBSession();
		if (sessionData != null) {
			savedSession.putByteArray("com.facebook.sdk.Session.saveSessionKey", sessionData);
			return Session.restoreSession(context, null, null, savedSession);
		} else {
			return null;
		}
	}
	
	/**
	 * Each logging method catches every exception, so a logging failure is only printed and never
	 * reaches the caller.
	 */
	public void logEvent(String eventName) {
		try {
			logger.logEvent(eventName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void logEvent(String eventName, double valueToSum) {
		try {
			logger.logEvent(eventName, valueToSum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void logEvent(String eventName, double valueToSum, String params) {
		try {
			logger.logEvent(eventName, valueToSum, jsonToBundle(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void logEvent(String eventName, String params) {
		try {
			logger.logEvent(eventName, jsonToBundle(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void logPurchase(Double purchaseAmount, String currencyCode, String params) {
		try {
			if (params == null) {
				// A null purchaseAmount fails when unboxed, and a currency code that is not ISO
				// 4217 makes Currency.getInstance throw; either exception is only printed.
				logger.logPurchase(BigDecimal.valueOf(purchaseAmount), Currency.getInstance(currencyCode));
			} else {			
				logger.logPurchase(BigDecimal.valueOf(purchaseAmount), Currency.getInstance(currencyCode), jsonToBundle(params));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param actvt 이 함수를 호출한 Activity 의 context
	 * @param listener 로그인 하고 나서, 수행결과
	 * 
	 * 각 SNS 플랫폼의 로그인 기능
	 */
	@Override
	public void login(final Activity actvt, final NPSnsListener listener) {
		// An existing applicationContext is kept; the activity's one is used only when none has
		// been set.
		if (applicationContext == null) {
			applicationContext = actvt.getApplicationContext();
		}

		// Only read permissions are asked for at login; post and postImage request publish_actions
		// later, when they need it.
		List<String> permissions = new ArrayList<String>();
	    permissions.add("user_friends");
	    permissions.add("email");
	    permissions.add("user_about_me");
	    permissions.add("user_birthday");
		
	    // Login may show the SDK's UI, and the result comes back through the host activity, which
	    // must forward it to onActivityResult.
	    Session.openActiveSession(actvt, true, permissions, new h(this, listener));
	}

	/**
	 * @param listener 로그아웃 하고 나서, 수행결과
	 * 
	 * 각 SNS 플랫폼의 로그아웃 기능
	 */
	@Override
	public void logout(Context context, NPSnsListener listener) {
		applicationContext = context;
		Session session = loadFBSession(applicationContext);
			
		if (session != null) {
			// Closes the session and clears its token before the stored copy is erased below.
			session.closeAndClearTokenInformation();
		}
		
		// The stored session is cleared even when nothing was saved, and a null listener is
		// allowed.
		saveFBSession(null);
		
		if (listener != null) {
			listener.onResult(0, "", null);
		}
	}
	
	public void onActivityResult(Activity actvt, int requestCode, int resultCode, Intent data, NPSnsListener listener) {
		try {
			NXLog.debug("OnActivityResult " + resultCode);
			                
			Session session;
			
			// Prefers the SDK's active session, set by login or by post and postImage, and falls
			// back to the stored one.
			if (Session.getActiveSession() == null) {
				session = loadFBSession(actvt);
			} else {
				session = Session.getActiveSession();
			}
			
			if (session == null) {
				listener.onResult(CODE_FB_LOAD_FBSESSION_FAILED_IN_ON_ACT_RESULT, "load fb session failed", null);
				return;
			}
			
	        // Hands the result to the session before any cancel is reported; only RESULT_CANCELED
	        // produces a callback here.
	        session.onActivityResult(actvt, requestCode, resultCode, data);

	        if (resultCode == Activity.RESULT_CANCELED) {
				listener.onResult(CODE_FB_LOGIN_USER_CANCELED, "user canceled", null);
			}
	        
		} catch (FacebookAuthorizationException fe) {
			listener.onResult(-1, fe.toString(), null);
		} catch (Throwable t) {
			listener.onResult(-1, t.toString(), null);
		}
	}

	public void post(final Activity actvt, final NPPrefCtl prefCtl, final String msg, final String description, final String contentUrl, final NPListener listener) {
		Session session = loadFBSession(actvt);
		if (session == null) {
			listener.onResult(CODE_FB_NOT_CONNECT, "not connected", null);
			return;
		}
		
		// Made the active session so that onActivityResult finds this same session after the
		// permission dialog returns.
		Session.setActiveSession(session);
		
		boolean canWrite = hasPublishPermission(session);
		
		NXLog.debug("Facebook canWrite " + canWrite);
		
	    if (!canWrite) {
	    	// feeds once the publish permission has been granted
	    	final NPListener permListener = new d(this, prefCtl, msg, description, contentUrl, listener);
	        
	        requestPublishPermission(actvt, prefCtl, session, permListener);   
	    } else {
	        feed(session, prefCtl, msg, description, contentUrl, listener);
	    }
	}
	
	public void postImage(final Activity actvt, final NPPrefCtl prefCtl, final String msg, final String imagePath, final NPListener listener) {
		Session session = loadFBSession(actvt);
		if (session == null) {
			listener.onResult(CODE_FB_NOT_CONNECT, "not connected", null);
			return;
		}
		Session.setActiveSession(session);
		
		boolean canWrite = hasPublishPermission(session);
		NXLog.debug("Facebook canWrite " + canWrite);
	
	    if (!canWrite) {
	    	// uploads the photo once the publish permission has been granted
	    	final NPListener permListener = new c(this, prefCtl, msg, imagePath, listener);
			
			requestPublishPermission(actvt, prefCtl, session, permListener);
	    } else {
	    	// getActiveSession returns the session set active above.
	    	uploadPhoto(Session.getActiveSession(), prefCtl, msg, imagePath, listener);
	    }
	}

	/**
	 * A null session clears the stored value; when serialization throws IOException the method
	 * returns early and the previously stored session stays.
	 */
	public void saveFBSession(Session session) {
		if (session == null) {
			setFBSession(null);
			return;
		}
			
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		ObjectOutputStream os;
		try {
			os = new ObjectOutputStream(bos);
			os.writeObject(session);
		} catch (IOException e) {
			return;
		}
		
		byte[] sessionBytes = bos.toByteArray();
		setFBSession(sessionBytes);		
	}

	/**
	 * Stores the bytes as a hex string and commits synchronously; null stores "", which
	 * getFBSession reads as no session.
	 */
	public void setFBSession(byte[] sessionBytes) {
		if (sessionBytes == null) {
			getEditor().putString("fbsession", "").commit();
		} else {
			getEditor().putString("fbsession", NXMPCrypto.bytesToHexString(sessionBytes)).commit();
		}
	}
	
	/**
	 * Creates the helper when createUiHelper was not called; when the share dialog cannot be
	 * presented, the method does nothing.
	 */
	public void share(Activity actvt, Bundle savedInstanceState, String name, String description, String contenturl) {
		if (uiLifecycleHelper == null) {
			uiLifecycleHelper = new UiLifecycleHelper(actvt, null);
			uiLifecycleHelper.onCreate(savedInstanceState);
		}
		
		if (FacebookDialog.canPresentShareDialog(actvt,
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			FacebookDialog dialog = new FacebookDialog.ShareDialogBuilder(actvt)
			.setLink(contenturl)
			.setName(name)
			.setDescription(description)
			.build();
			
			// Tracking the pending call lets shareResult complete it when the dialog returns its
			// result.
			uiLifecycleHelper.trackPendingDialogCall(dialog.present());
		}
	}

	/**
	 * Flag 0 forwards onResume, 1 onPause and 2 onDestroy; any other value is ignored.
	 */
	public void shareClose(int flag) {
		if (uiLifecycleHelper != null) {
			if (flag == 0) {
				uiLifecycleHelper.onResume();
			} else if (flag == 1) {
				uiLifecycleHelper.onPause();
			} else if (flag == 2) {
				uiLifecycleHelper.onDestroy();
			}
		}
	}
	
	public void shareResult(int requestCode, int resultCode, Intent data) {
		if (uiLifecycleHelper != null) {
			// Forwards the activity result to the helper, which completes a dialog call tracked by
			// share.
			uiLifecycleHelper.onActivityResult(requestCode, resultCode, data, new g(this));	        
		}
	}
	
	/**
	 * Lets the helper save its pending-call state when the activity saves its instance state.
	 */
	public void shareSaveInstanceState(Bundle savedInstanceState) {
		if (uiLifecycleHelper != null) {
			uiLifecycleHelper.onSaveInstanceState(savedInstanceState);
		}
	}
}
