/*
 * Turns incoming cloud-messaging pushes into status-bar notifications for one of four known app
 * packages. onHandleIntent runs on the IntentService worker thread. It drops the push when the
 * locally stored push option is off, pulls message, msgType and meta from the extras, and passes
 * them to sendNotification. sendNotification picks a title, a target activity and a small icon by
 * the intent's package name. Every intent that gets past the option check is handed to
 * GcmBroadcastReceiver.completeWakefulIntent at the end.
 */
package com.callalin.c2dm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quanemex.pocketmaplestory_CD.MapleLiveActivity_GP_Ti_CD;
import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.fw.CMFile;
import com.ralvitec.pocketmaplestory.a.MapleLiveActivity_GP_Tha;

import jp.co.callalin.pkt_NT.MapleLiveActivity_GP_Jp_NT;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class GCMIntentService extends IntentService {
	public static final String TAG = "MapleLive";
	
	/**
	 * Used as both the PendingIntent request code and the notification id, so while it keeps one
	 * value each new push replaces the notification shown before it.
	 */
	public static int NOTIFICATION_ID = 0;
    
	NotificationCompat.Builder builder;
    
    private NotificationManager mNotificationManager;
    
    CMFile mFile = null;
    
    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        
        // Only data messages with at least one extra are shown; other message types, such as send
        // errors or deleted-message notices, fall straight through to the completion call.
        if (!extras.isEmpty() && "gcm".equals(messageType)) {
            	// Push Option 체크해서 꺼져 있으면 바로 리턴 한다.
            	if( !IsPushReceive() ) {
            		return;
            	}
            	String message = extras.getString("message");
            	String msgType = extras.getString("msgType");
            	String meta = extras.getString("meta");
            	
            	// A missing or non-numeric msgType leaves 0: null or "abc" makes parseInt throw
            	// and the catch ignores it, while "3" yields 3.
            	int vMsgType = 0;
            	try {
            		vMsgType = Integer.parseInt(msgType);
            	} catch( Exception e ) {
            	}
            	
                sendNotification(intent.getPackage(),message, meta, vMsgType);
        }
        
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Picks a default title by package and lets the meta JSON override it. The notification is
     * built only when the package maps to a launch activity, so an unknown package name posts
     * nothing.
     */
    private void sendNotification(String pName, String msg, String meta, int msgType) {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = "포켓 메이플스토리";
        if(pName.equals("com.quanemex.pocketmaplestory") ) {
        	title = "口袋楓之谷";
        }
        else if(pName.equals("jp.co.callalin.pkt") ) {
        	title = "メイポケ";
        }
        else if(pName.equals("com.callalin.pocketMapleENG.gp") ) {
        	title = "Pocket MapleStory";
        }
        else if(pName.equals("com.ralvitec.pocketmaplestory.a") ) {
        	title = "Pocket MapleStory SEA";
        }
        
        // A title in the meta JSON overrides the default one
        try {
        	// Expects meta shaped like [{"title":"Sale"}], which yields the title Sale. A null or
        	// malformed meta, an empty array, a non-object first element or a missing title key
        	// throws somewhere in these three lines, and the catch keeps the default title.
        	JSONArray metaJsonArray = (JSONArray)JSONValue.parse(meta);
        	JSONObject metaJsonArrayObj = (JSONObject)metaJsonArray.get(0);
        	title = metaJsonArrayObj.get("title").toString();
        } catch(Exception e) {
        }
        
        int curNotiID = NOTIFICATION_ID;
        Intent intent = null;
        if(pName.equals("com.quanemex.pocketmaplestory") ) {
        	intent = new Intent(this, MapleLiveActivity_GP_Ti_CD.class);
        }
        else if(pName.equals("jp.co.callalin.pkt") ) {
        	intent = new Intent(this, MapleLiveActivity_GP_Jp_NT.class);
        }
        else if(pName.equals("com.callalin.pocketMapleENG.gp") ) {
        	intent = new Intent(this, MapleLiveActivity_G_Eng.class);
        }
        else if(pName.equals("com.ralvitec.pocketmaplestory.a") ) {
        	intent = new Intent(this, MapleLiveActivity_GP_Tha.class);
        }
        
        if( intent != null ) {
        	// The request code ties this PendingIntent to curNotiID, and tapping the notification
        	// opens the package's mapped activity.
        	PendingIntent contentIntent = PendingIntent.getActivity(this, curNotiID, intent, 0);

        	
        	String mDrawableName = "icon_n";
        	// getIdentifier returns 0 when the package has no drawable named icon_n, so resID is 0
        	// in that case, just as it is when no branch matches.
        	int resID = 0;
        	if(pName.equals("com.quanemex.pocketmaplestory") ) {
        		resID = getResources().getIdentifier(mDrawableName , "drawable", "com.quanemex.pocketmaplestory");
        	}
        	else if(pName.equals("jp.co.callalin.pkt") ) {
        		resID = getResources().getIdentifier(mDrawableName , "drawable", "jp.co.callalin.pkt");
        	}
        	else if(pName.equals("com.callalin.pocketMapleENG.gp") ) {
        		resID = getResources().getIdentifier(mDrawableName , "drawable", "com.callalin.pocketMapleENG.gp");
        	}
        	else if(pName.equals("com.ralvitec.pocketmaplestory.a") ) {
        		resID = getResources().getIdentifier(mDrawableName , "drawable", "com.ralvitec.pocketmaplestory.a");
        	}

        	// BigTextStyle shows the whole message when the notification is expanded, while
        	// setContentText supplies the collapsed single-line text.
        	NotificationCompat.Builder mBuilder =
        			new NotificationCompat.Builder(this)
        			.setSmallIcon(resID)
        			.setContentTitle(title)
        			.setStyle(new NotificationCompat.BigTextStyle()
        			.bigText(msg))
        			.setContentText(msg);

        	mBuilder.setContentIntent(contentIntent);
        	mNotificationManager.notify(curNotiID, mBuilder.build());
        }

    }
    
    /**
     * Reads the config file through CMFile, and the byte at index 2 acts as the push switch: 0
     * turns pushes off, while any other value, or a missing file that gives null, keeps them on.
     */
    public boolean IsPushReceive() {
    	// Push Option 체크해서 꺼져 있으면 바로 리턴 한다.
		mFile = CMFile.GetInstens();
		byte[] content = mFile.OpenFile("config");
		if(content != null) {
			if(content[2] == 0) {
				return false;
			}
		}
    
		return true;
    }
    
}
