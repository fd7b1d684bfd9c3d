/*
 * Connects the Java side of the app to the native library "MapleLiveN" in both directions. The
 * constructor loads the library, first from the app's data directory and then by name through
 * System.loadLibrary. The native declarations are the calls into the engine. The static Java
 * methods are plain forwarders that the engine can reach through JNI. File, storage, dialog and
 * purchase requests go to the CMThread.GetInstens() singleton, and UI, login, chat and analytics
 * requests go to the ViewController.GetInstens() singleton. Audio, HTTP and DB requests go to
 * static members of MapleLive, and the audio calls are skipped while MapleLive.m_AudioMgr is null.
 * A Natives instance must be constructed before any native method or any helper that calls
 * GetIsCheat runs, because a native call with no loaded library throws UnsatisfiedLinkError.
 */
package com.callalin.skyproject.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.util.Log;

import com.callalin.mapleliven.AppFriendInfo;
import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.gp.Consts;
import com.callalin.mapleliven.views.DebugView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.fw.CMAudioManager;
import com.callalin.skyproject.fw.CMResReader;
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.fw.CMUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The class declares no instance fields, so an instance matters only for the library load its
 * constructor performs, and all callable behaviour is static.
 */
public class Natives {
	/**
	 * The log tag used by the GetIsCheat-guarded Log.v calls in GetHashKey, textFieldShow and
	 * checkAddWebImageNoti.
	 */
	public static final String TAG = "MapleLive";

	/**
	 * Many of these callback names (OnSetTimer, OnLoadFile, MakeDir, RemoveFile, ConsumePurchase
	 * and others) match static methods below, but those statics call CMThread.GetInstens()
	 * directly rather than going through this interface.
	 */
	static public interface EventListener {
		public void OnDestroyActivity();
		public void OnSetTimer( int iSecond);
		public byte[] OnLoadFile(String filename, int sort);
		public void OnSaveFile(String filename, byte[] buf) ;
		
		public long OnGetAvailableSpace();
		public long OnGetAvailableExternalMemorySize();
		public boolean OnIsExternalMemory();
		
		public int[] getFilesInDir(String filename);
		public void removeFileInDir(String filename);
		
		public int GetSDCardFileInDir(String filename);
		
		public void RemoveSDCardFile(String filePath, String saveFileName);
		public void RemoveFile(String filePath, String saveFileName);
		public byte[] GetSDCardFileLoad(String filePath);
		public boolean IsSDCardExistFile(String filePath);
		public void SaveSDCardFileInDir(	String	 filePath,	String	 saveFileName,	byte[]	 buf);
		public void SaveFileInDir(			String	 filePath,	String	 saveFileName,	byte[]	 buf);
		public void MakeDir(String SDCardDirPath);
		public String GetSDCardPath();
		
		public String[] OnGetRunProcessInfo();
		
		public void OnOpenProgressbar(int x, int y);
		public void OnCloseProgressbar();
		
		public void OnOpenInfo(String nation);
		public void OnOpenHelp(String nation);
		
		public void OnOpenNetConnect(String str);
		public void OnCloseNetConnect();
		public void OnOpenRelogin();
		public void OnCloseRelogin();
		
		public void OnOpenPurchase(int pid, String transcationID);
		
		public void OnOpenGameLoading();
		public void OnCloseGameLoading();
		
		public void OnOpenNetSending();
		public void OnCloseNetSending();
		
		public void RequestProductPrices();
		public void AlreadyPurchaseItems();
		public void ConsumePurchase(int pid);
		public void ConsumePurchasePID(String pid);
	}
	/**
	 * There is one static slot for the whole process, so each setListener call replaces the
	 * previous listener, and passing null clears it.
	 */
	private static EventListener m_Lister = null;
	
	/**
	 * The key event codes 0 and 1 sit just below the touch codes, so all five event constants stay
	 * distinct.
	 */
	public static final int EV_KEYDOWN = 0;
	public static final int EV_KEYUP = 1;
	/**
	 * The touch codes are chained off EV_TOUCH_PRESS and evaluate to 2, 3 and 4. Changing PRESS
	 * shifts RELEASE and MOVE with it.
	 */
	public static final int EV_TOUCH_PRESS		  = 2;						//! 터치 클릭
	public static final int EV_TOUCH_RELEASE	  = EV_TOUCH_PRESS+1;		//! 터치 해제
	public static final int EV_TOUCH_MOVE		  = EV_TOUCH_PRESS+2;		//! 터치 이동
    
    /**
     * The purchase status codes run from 1 to 4, so none of them is 0.
     */
    public static final int PCB_SUCCESS		= 1; // 결제 상태 값 - 성공
    public static final int PCB_CANCLE		= 2; // 결제 상태 값 - 취소
    public static final int PCB_ERROR		= 3; // 결제 상태 값 - 에러
    public static final int PCB_RESTORING	= 4; // 결제 상태 값 - 복구(아이템 정보 가져오기 등등에 사용)
    
    /**
     * The constructor first tries the copy under the app's data directory. Only when that returns
     * false does it fall back to System.loadLibrary, which maps the name to libMapleLiveN.so on
     * the system library path.
     */
    public Natives(ApplicationInfo appInfo) {
		try{
			if(!LoadLibrary("MapleLiveN", appInfo))
    		{
    			System.loadLibrary("MapleLiveN");
    		}
		}
		catch(Exception e){
			// Only Exception subclasses land here. An UnsatisfiedLinkError from loadLibrary is an
			// Error, so it propagates to whoever constructs Natives. The message is printed
			// without a trailing newline.
			System.out.print("eeeeeee : " + e.getMessage());
		}
		
    }
    
	/**
	 * Returns true only when the file exists and System.load succeeds. A missing file returns
	 * false silently, and a link error prints a stack trace and also returns false, which lets the
	 * constructor fall back. For example, libPath "MapleLiveN" resolves to dataDir +
	 * "/lib/libMapleLiveN.so".
	 */
	public static boolean LoadLibrary(String libPath, ApplicationInfo appInfo)
	{
		boolean result = false;
		// 128 is only the initial capacity, and the builder grows if the data directory path is
		// longer.
		StringBuilder strbLibPath  = new StringBuilder(128);
		File f = new File(appInfo.dataDir);
		
		// The absolute form is used because System.load rejects relative path names.
		strbLibPath.append(f.getAbsolutePath());
		strbLibPath.append("/lib/lib");
		strbLibPath.append(libPath);
		strbLibPath.append(".so");
		String strLibPath = strbLibPath.toString();
		// f is reused to test the built .so path rather than the directory.
		f = new File(strLibPath);
		if(f.exists())
		{
			try {
				// System.load takes a full file path, unlike loadLibrary, which takes a bare name,
				// so the "lib" prefix and ".so" suffix were added by hand above.
				System.load(strLibPath);
				result = true;
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
		}
		return result;
	}
    
	// 이벤트 리스너를 등록한다.
	public static void setListener(EventListener l) {
		m_Lister = l;
	}
		
	/**
	 * Returns wall-clock milliseconds since the epoch, not a monotonic clock, so the value can
	 * jump when the device time changes.
	 */
	private static long GetCurrentTime() {
		return System.currentTimeMillis();
	}
	
	/**
	 * Checks for the file through CMResReader.exists, which is the non-SD-card counterpart of
	 * existsInSDCard below.
	 */
	private static boolean existsInAsset(String filename) {
		return CMResReader.exists(filename);
	}
	
	private static boolean existsInSDCard(String filename) {
		return CMResReader.existsInSDCard(filename);
	}
	
	/**
	 * Translates three integer codes into the Consts enums and hands the message to the chat UI.
	 * For example, msgType 2, from 1 and icon 3 become PARTY, OTHER_USER and Ci_3.
	 */
	private static void PrintChatString(String sendUser, String msgStr, int msgType, int from, int icon) {
		Consts.ChatMessageType type = null;

		Consts.ChatMessageType who = null;
		Consts.ChatIconType iconType = null;
		
		// Valid msgType values are 0 to 5. Any other value leaves type null.
		if(msgType == 0)	type = Consts.ChatMessageType.GENERAL;	//!< 일반 채팅
		else if(msgType == 1)	type = Consts.ChatMessageType.SECREAT;	//!< 귓속말
		else if(msgType == 2)	type = Consts.ChatMessageType.PARTY;	//!< 파티 메세지
		else if(msgType == 3)	type = Consts.ChatMessageType.GUILD;	//!< 길드 메세지
		else if(msgType == 4)	type = Consts.ChatMessageType.ALL;		//!< 월드전체공지
		else if(msgType == 5)	type = Consts.ChatMessageType.TOTAL;
		
		// The sender kind is also drawn from ChatMessageType, using the values MY, OTHER_USER, GM
		// and SYSTEM for codes 0 to 3. Any other code leaves who null.
		if(from == 0)	who = Consts.ChatMessageType.MY;
		else if(from == 1)	who = Consts.ChatMessageType.OTHER_USER;
		else if(from == 2)	who = Consts.ChatMessageType.GM;
		else if(from == 3)	who = Consts.ChatMessageType.SYSTEM;
		
		// Icon codes 0 to 5 map to Ci_0 to Ci_5. Codes outside that range leave iconType null.
		if(icon == 0)	iconType = Consts.ChatIconType.Ci_0;	
		else if(icon == 1)	iconType = Consts.ChatIconType.Ci_1;
		else if(icon == 2)	iconType = Consts.ChatIconType.Ci_2;
		else if(icon == 3)	iconType = Consts.ChatIconType.Ci_3;
		else if(icon == 4)	iconType = Consts.ChatIconType.Ci_4;
		else if(icon == 5)	iconType = Consts.ChatIconType.Ci_5;
		
		// Unmapped codes reach receivedMessage as null enum values, so that method sees null
		// rather than a default.
		ViewController.GetInstens().receivedMessage(sendUser, msgStr, type, who, iconType);
	}
	
	/**
	 * canChangeChannel and isParty are used only on the show path. Hiding ignores them.
	 */
	private static void VisibleChatView(boolean isView, boolean canChangeChannel, boolean isParty) {
		if(isView) {
			ViewController.GetInstens().addChattingView(canChangeChannel, isParty);
		} else {
			ViewController.GetInstens().hideChattingView();
		}
	}
	
	private static void setChatType(int type, boolean notice) {
		ViewController.GetInstens().setChatType(type, notice);
	}
	
	private static boolean isShowChatView() {
		return ViewController.GetInstens().isShowChatView();
	}
	
	private static void removeChatData() {
		ViewController.GetInstens().removeChatData();
	}
	
    /**
     * Each native declaration binds by JNI name to a symbol in the loaded library. Calling any of
     * them before the constructor has loaded it throws UnsatisfiedLinkError.
     */
    public static native void Render_Init();
    public static native void Render_Resize(int w, int h, boolean isInit);
    public static native void Render();
    public static native void OnEvent(int event, int x, int y, int id);
    public static native void stopNative();
    public static native void StopRender();
    public static native void recreateNative();
    public static native void ConfigurationChanged();
    public static native int GetAppType();
    public static native int GetBuildVersion();
    public static native String GetAppVersion();
    public static native String GetDeltaDNAKey();
    public static native int UseMemory();
    public static native String GetSystemMsg(int Index);
    public static native String getTipStr(int Index);
    public static native int GetNationCode();
    public static native String GetLangCode();
    public static native void SendChatingMsg(int type, String sendUser, String str, int ChatIcon);
    public static native void SetLanguage(String lang);
    public static native boolean GetIsTestServer();
    public static native boolean GetIsLiveServer();
    public static native boolean GetIsUseXigncode();
    public static native boolean GetUseMultiLanguage();
    public static native String GetCurrentCharacterName();
    public static native void PurchaseCB(int state,int pidIndex, int price, String transactionID, String extra);
    public static native void SetConnectInfo(String addr,int port);
    public static native void getChanelList(int serverindex,int count);
    public static native void MoveTitle();
    public static native void SendTextFieldText(String str);
    public static native void SendTextViewText(String str);
    public static native void changeChannel(String data);
    public static native void changeServer(String data, int serverID);
    
    public static native void kakaoLoginResult(boolean isLogin);
    public static native void kakaoLogoutResult(boolean isLogout);
    public static native void kakaoLogoutUnregister(boolean isLogout, boolean isUnregister);
    
    public static native void GetkakaoLocalInfoResult(boolean resetLoing);
    
    public static native void TSICB(int _type,int _code, String uid, int moneyType);
    public static native void TSILogOutCB(boolean islogout);
    public static native void TSI_Init_Fail();
    public static native void TSI_AntiAddictionQueryComplete();
    public static native void useSpeaker();
    
    public static native void IsUseKeyboard(boolean isKeyboard);

    public static native void LoadingViewClosed();

    public static native boolean GetIsDebugInfo();
    public static native boolean GetIsEditMacAddress();
    public static native boolean GetIsCheat();
    public static native void HelpCB(int type);
    public static native void DialogCB(int type);
    public static native void CurrentCharacterCB(int type);
    public static native void SelectCharacterCB(int type);
    public static native int GetIsGuestMode();
    public static native void CloseWebView();
    public static native boolean GetIsNetworkLowLatency();
    public static native void PurchaseCB2(int state, int pidIndex, int requestCount, int totalCount, String remainPID);
    public static native void GotHack();
    public static native void CandyCheck();
    public static native void NPACB(int code, int pidIndex, String msg);
    public static native void ShowInappNeedLogin();
    public static native void NpaPushSettingCB(boolean isSetting);
    /**
     * Passes the two friend lists as Java ArrayList objects, so the native side receives object
     * references rather than copied arrays.
     */
    public static native void SetkakaoFriendList(boolean isFriend, ArrayList<AppFriendInfo> _appFriendList,ArrayList<AppFriendInfo> _inviteFriendList);
    public static native void SetKakaoInviteResult(boolean isInvite, int msgCount);
    public static native void SetHttpCheatProcess(String[] ProcessList);
    public static native boolean GetIsPlayPhoneSDK();
    public static native boolean GetIsQuaneMexSDK();
    public static native void RalvitecCB(int type, int errCode, String access_token, String unique_id);
    public static native void ReConnectLogin();
    public static native void nativePause();
    public static native void nativeResume();
    public static native int GetRalvitecLoginType();
    public static native int GetRalvitecLoginIngType();
    public static native void SetNpaNeedRelogin(boolean isNPA);
    public static native boolean GetNpaNeedRelogin();
    public static native void SetTermsAgree(boolean isAgree, int version, String langCode);
    public static native void ShowSelectNeedFriend();
    public static native void ShowFriendList();
    public static native void nxPlaySendMessageCB(int messageState);
    public static native void SetPackageName(String packageName);
    public static native void SetAddFileVer(String ver);
    public static native void SetCDNGetVersionNeedsUpdate(boolean isNeedsUpdate);
    public static native void SetProductPrices(String productInfo, boolean isSuccess);
    public static native void ShowUnderMaintenancePopup();
    static public native void SetChattingViewOff(boolean off);
    static public native void SetChatingType(int chatType);
    public static native void SetDeviceInfo(String[] str);

	/**
	 * The method returns at once when isSoundLoop is false. It plays only when that flag is true
	 * and an audio manager exists, and the declared IO and state exceptions propagate to the
	 * caller.
	 */
	private static void startSound(int tag_id, boolean isSoundLoop, int xor) throws IllegalArgumentException, IllegalStateException, IOException {
		if(!isSoundLoop) return;
		if(MapleLive.m_AudioMgr != null)
			MapleLive.m_AudioMgr.startSound(tag_id, xor);
	}
	
	/**
	 * Same gate as startSound, but it also passes MapleLive.mActivity as the context the manager
	 * uses for music.
	 */
	private static void startMusic(int tag_id, boolean isSoundLoop, int xor) throws IllegalArgumentException, IllegalStateException, IOException{
		if(!isSoundLoop) return;

		if(MapleLive.m_AudioMgr != null)
			MapleLive.m_AudioMgr.startMusic(MapleLive.mActivity,tag_id, xor);
	}

	private static void stopSound(){
		if(MapleLive.m_AudioMgr != null)
			MapleLive.m_AudioMgr.stopSound();
	}
	
	/**
	 * The rebuild happens only when the manager exists and CMAudioManager.isSoundDiffModel is
	 * false. Sounds are released and resumed before the tag table is rebuilt, so the new table is
	 * sized against a fresh state.
	 */
	private static void reloadSound(){
		if(MapleLive.m_AudioMgr != null) {
			if(!CMAudioManager.isSoundDiffModel) {
				MapleLive.m_AudioMgr.releaseSounds();
				MapleLive.m_AudioMgr.resumeSound();
				// The table size is the sum of five file counts. For example, 10 .ogg files in the
				// "sound" assets, 2 in files, 3 .mp3 files in assets, 0 in files and 5 in
				// "/assets_ADD/sound/" on the SD card give 20.
				MapleLive.m_AudioMgr.makeTagsArray(
						MapleLive.m_File.GetAssetsNumberExtensionInDir("sound", ".ogg") 
						+ MapleLive.m_File.GetFilesNumberExtensionInDir(".ogg") 
						+ MapleLive.m_File.GetAssetsNumberExtensionInDir("sound", ".mp3")
						+ MapleLive.m_File.GetFilesNumberExtensionInDir(".mp3")
						+ MapleLive.m_File.GetSDCardFileInDir("/assets_ADD/sound/")
						);
			}
		}
	}
	
	private static void playVibrate(){
		
		if(MapleLive.m_AudioMgr != null)
			MapleLive.m_AudioMgr.playVibrate();
	}
	
	/**
	 * The stored volume is a 0 to 1 fraction, so the percent is divided by 100f before comparing.
	 * For example, 50 becomes 0.5f, and setBgVolume is skipped when the stored value already
	 * equals that.
	 */
	private static void controlBgSound(int volumePercent){
		if(MapleLive.m_AudioMgr != null)
			if(MapleLive.m_AudioMgr.mBGVolumePercent != (float)volumePercent / 100f)
				MapleLive.m_AudioMgr.setBgVolume(volumePercent);
	}
	
	/**
	 * Same exact-float comparison as controlBgSound, but against the effect volume. The setter
	 * runs only when the fraction differs.
	 */
	private static void controlEffectSound(int volumePercent){
		if(MapleLive.m_AudioMgr != null)
			if(MapleLive.m_AudioMgr.mEffectVolumePercent != (float)volumePercent / 100f)
			    MapleLive.m_AudioMgr.setEffectVolume(volumePercent);
	}


	/**
	 * This and the storage helpers that follow fetch the CMThread singleton on every call and pass
	 * their arguments and results through unchanged.
	 */
	private static long OnGetAvailableSpace() {
		return CMThread.GetInstens().OnGetAvailableSpace();
	}
	
	private static long OnGetAvailableExternalMemorySize() {
		return CMThread.GetInstens().OnGetAvailableExternalMemorySize();
	}
	
	private static boolean OnIsExternalMemory() {
		return CMThread.GetInstens().OnIsExternalMemory();
	}
	
	private static void MakeDir(String SDCardDirPath){
		CMThread.GetInstens().MakeDir(SDCardDirPath);
	}
	/**
	 * Writes to internal storage. SaveSDCardFileInDir below is the SD card variant with the same
	 * argument order: directory, file name, then bytes.
	 */
	private static void SaveFileInDir(String filePath, String saveFileName,	byte[] buf){
		CMThread.GetInstens().SaveFileInDir(filePath, saveFileName, buf);
	}
	
	private static void SaveSDCardFileInDir(String filePath, String saveFileName,byte[] buf){
		CMThread.GetInstens().SaveSDCardFileInDir(filePath, saveFileName, buf);
	}
	/**
	 * RemoveFile and RemoveSDCardFile split by storage location the same way the save pair does.
	 */
	private static void RemoveFile(String filePath, String saveFileName){
		CMThread.GetInstens().RemoveFile(filePath, saveFileName);
	}
	private static void RemoveSDCardFile(String filePath, String saveFileName){
		CMThread.GetInstens().RemoveSDCardFile(filePath, saveFileName);
	}
	private static byte[] GetSDCardFileLoad(String filePath) {
		return CMThread.GetInstens().GetSDCardFileLoad(filePath);
	}
	private static boolean IsSDCardExistFile(String filePath){
		return CMThread.GetInstens().IsSDCardExistFile(filePath);
	}
	
	private static String GetSDCardPath(){
		return CMThread.GetInstens().GetSDCardPath();
	}
	
	private static void removeFileInDir(String filename){
		CMThread.GetInstens().removeFileInDir(filename);
	}
	
	private static int[] getFilesInDir(String filename){
		return CMThread.GetInstens().getFilesInDir(filename);
	}
	
	private static int GetSDCardFileInDir(String filename){
		return CMThread.GetInstens().GetSDCardFileInDir(filename);
	}
	
	/**
	 * The public name differs from the CMThread target, OnDestroyActivity, so searching by one
	 * name will not find the other.
	 */
	public static void OnDestroy() {
		CMThread.GetInstens().OnDestroyActivity();
	}
	
	public static void OnSetTimer(int iSecond) {
		CMThread.GetInstens().OnSetTimer(iSecond);
	}
	
	/**
	 * The sort argument is passed to CMThread.OnLoadFile untouched, and the loaded bytes are
	 * returned as-is.
	 */
	public static byte[] OnLoadFile(String filename, int sort) {
		return CMThread.GetInstens().OnLoadFile(filename, sort);
	}
	
	public static void OnSaveFile(String filename, byte[] buf) {
		CMThread.GetInstens().OnSaveFile(filename, buf);
	}
	
	/**
	 * Returns a constant without consulting CMThread, ViewController or MapleLive, unlike its
	 * neighbours.
	 */
	private static String getStoreInfo() {
		return "";
	}

	private static String GetHashKey() {
        // GetIsCheat is native, so this logging check also depends on the library having been
        // loaded. The log appears only when the native flag is true.
        if (GetIsCheat()) {
            Log.v(TAG, " Native.java  GetHashKey  ");
        }
		return CMThread.GetInstens().GetHashKey();
	}

	/**
	 * x and y are the screen point the progress bar is centred on.
	 */
	private static void OnOpenProgressbar(int x, int y) {
		CMThread.GetInstens().OnOpenProgressbar(x, y);
	}
	
	private static void OnCloseProgressbar() {
		CMThread.GetInstens().OnCloseProgressbar();
	}
	
    /**
     * The nation string is forwarded untouched for both the info and help screens.
     */
    private static void OnOpenInfo(String nation) {
    	CMThread.GetInstens().OnOpenInfo(nation);
    }
    
    private static void OnOpenHelp(String nation) {
    	CMThread.GetInstens().OnOpenHelp(nation);
    }
	
	/**
	 * The open and close calls for the net-connect, relogin, game-loading and net-sending
	 * indicators come in matching pairs, each forwarding to a same-named CMThread method.
	 */
	private static void OnOpenNetConnect(String str) {
		CMThread.GetInstens().OnOpenNetConnect(str);
	}
	
	private static void OnCloseNetConnect() {
		CMThread.GetInstens().OnCloseNetConnect();
	}
	
	private static void OnOpenRelogin() {
		CMThread.GetInstens().OnOpenRelogin();
	}
	
	private static void OnCloseRelogin() {
		CMThread.GetInstens().OnCloseRelogin();
	}
	
	private static void OnOpenGameLoading() {
		CMThread.GetInstens().OnOpenGameLoading();
	}
	
	private static void OnCloseGameLoading() {
		CMThread.GetInstens().OnCloseGameLoading();
	}
	
	private static void OnOpenNetSending() {
		CMThread.GetInstens().OnOpenNetSending();
	}
	
	private static void OnCloseNetSending() {
		CMThread.GetInstens().OnCloseNetSending();
	}
	
	/**
	 * The product id and transaction id are forwarded in the same order CMThread.OnOpenPurchase
	 * receives them.
	 */
	private static void OnOpenPurchase(int pID, String tID) {
		CMThread.GetInstens().OnOpenPurchase(pID, tID);
	}
	
	/**
	 * Forwards to CMThread.OnGetRunProcessInfo, a differently named method, and returns its array
	 * unchanged.
	 */
	public static String[]  getRunProcessInfo(){
		return CMThread.GetInstens().OnGetRunProcessInfo();
	}
	
	/**
	 * Forwards all ten layout and input options unchanged. x, y, w and h give the rectangle, and
	 * maxStr with isByte gives the length limit.
	 */
	public static void setTextField(int x, int y, int w, int h, int padtype, int fontSize, int alignment, boolean mosaic, int maxStr, boolean isByte){
		ViewController.GetInstens().setTextField(x, y, w, h, padtype, fontSize, alignment, mosaic, maxStr, isByte);
	}
	
	public static void setTextFieldText(String str){
		ViewController.GetInstens().setTextFieldText(str);
	}
	
	/**
	 * IsPassword is an int rather than a boolean and is passed through as given. The Log.v call
	 * fires only when the native GetIsCheat flag is true.
	 */
	public static void textFieldShow(int next, int IsPassword){
        if (GetIsCheat()) {
            Log.v(TAG, " Native textFieldShow() Call ");
        }
		ViewController.GetInstens().textFieldShow(next, IsPassword);
	}
	
	public static void hidingTextField(boolean hide){
		ViewController.GetInstens().hidingTextField(hide);
	}
	
	public static void resignTextFieldKeyboard() {
		ViewController.GetInstens().resignTextFieldKeyboard();
	}
	
	public static void removeTextField() {
		ViewController.GetInstens().removeTextField();
	}
	
	/**
	 * The text view counterparts of the text field calls take no pad type, mosaic or length limit.
	 * Its length indicator is positioned separately through setLengthViewPos.
	 */
	public static void setTextView(int x, int y, int w, int h, int fontSize, int alignment) {
		ViewController.GetInstens().setTextView(x, y, w, h, fontSize, alignment);
	}
	
	public static void setTextViewText(String text) {
		ViewController.GetInstens().setTextViewText(text);
	}
	
	public static void setLengthViewPos(int x, int y, int w, int h) {
		ViewController.GetInstens().setLengthViewPos(x,y,w,h);
	}
	
	public static void hidingTextView(boolean hide){
		ViewController.GetInstens().hidingTextView(hide);
	}
	
	public static void resignTextViewKeyboard() {
		ViewController.GetInstens().resignTextViewKeyboard();
	}
	
	public static void removeTextView() {
		ViewController.GetInstens().removeTextView();
	}
	
	/**
	 * Forwards to ViewController.CallWebPage, whose capitalisation differs from this method's
	 * name.
	 */
	public static void callWebpage(String url){
		ViewController.GetInstens().CallWebPage(url);
	}
	
	/**
	 * Argument order is cancel label, ok label, title, then message, matching CallDialog.
	 */
	public static void callDialog(String cancle, String ok, String title, String message){
		ViewController.GetInstens().CallDialog(cancle,ok,title, message);
	}
	
	/**
	 * Both this and callAdenAppHttp only invoke the MapleLive thread starters and return nothing.
	 */
	public static void callHttpCheatProcess(){
		MapleLive.callHttpCheatThread();
	}

	public static void callAdenAppHttp(){
		MapleLive.callAdenAppHttpThread();
	}
	/*--------------------------------------------------------------------------------------------------
	 * Android 메모리 관련
	 */
	public static int getNativeAllocSize(){
		// The long from Debug is cast to int, so values above Integer.MAX_VALUE wrap. For example,
		// 3,000,000,000 bytes comes back as -1,294,967,296.
		return (int)Debug.getNativeHeapAllocatedSize();
	}

	public static int getNativeFreeSize(){
		// The same int truncation as getNativeAllocSize applies to the free-size figure.
		return (int)Debug.getNativeHeapFreeSize();
	}
	
	/**
	 * The native heap's whole size, truncated to int as getNativeAllocSize is.
	 */
	public static int getNativeHeapSize(){
		return (int)Debug.getNativeHeapSize();
	}

	/**
	 * This returns availMem from CMUtil.getMemoryInfo as a long, so unlike the native heap getters
	 * above it is not truncated.
	 */
	public static long getAvailableHeap(){
		return CMUtil.getMemoryInfo(MapleLive.mActivity).availMem;
	}
	
	
	/*
	 * Android 메모리 관련 끝
	 -------------------------------------------------------------------------------------------------*/

	public static boolean getNetState(){
		// MapleLive.mActivity must not be null.
		ConnectivityManager cm = (ConnectivityManager)MapleLive.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Only the Wi-Fi and mobile network types are queried. A null NetworkInfo for a type
	    // counts as not connected, and other network types are never checked.
	    NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    boolean bWifi = wifiInfo != null && wifiInfo.isConnected();
	    NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    boolean bMobile = mobileInfo != null && mobileInfo.isConnected();
	    // Returns true if either link is connected, and false when both are absent or down.
	    return (bWifi || bMobile);
	}
	
	/**
	 * The request is started through MapleLive. Its state, received bytes and byte count are read
	 * back through the three getters below from the same class.
	 */
	public static void HttpConnection(String url){
		MapleLive.ConnectHttpUrl(url);
	}
	
	public static int GetHttpRequestState(){
		return MapleLive.GetHttpRequestState();
	}
	
	public static byte[] GetHttpRequestRcvBuf(){
		return MapleLive.GetHttpRequestRcvBuf();
	}
	
	public static int GetHTTPRequestRecBufSize(){
		return MapleLive.GetHTTPRequestRecBufSize();
	}
	
	/**
	 * FileSaveDB, FileExistsDB and FileLoadDB store and read byte buffers by file name through
	 * MapleLive. FileExistsDB reports existence as an int rather than a boolean.
	 */
	public static void FileSaveDB(String filename, byte[] buffer){
		 MapleLive.FileSaveDB(filename, buffer);
	}
	
	public static int FileExistsDB(String filename){
		return MapleLive.FileExistsDB(filename);
	}
	
	public static byte[] FileLoadDB(String filename){
		return MapleLive.FileLoadDB(filename);
	}

	/**
	 * Returns MapleLive's int result directly. This method applies no interpretation of its own to
	 * the value.
	 */
	public static int isNickNameRegularExpressionSearch(String data){
		return MapleLive.isNickNameRegularExpressionSearch(data);
	}
	
	public static void addWebView(String data){
		ViewController.GetInstens().addWebView(data);
	}
	
	public static boolean checkAddWebImageNoti(String data){
		// The result is captured first so it can be logged under the cheat flag before being
		// returned unchanged.
		boolean ret = ViewController.GetInstens().checkAddWebImageNoti(data);
        if (GetIsCheat()) {
            Log.v(TAG, "checkAddWebImageNoti : " + ret);
        }
		return ret;
	}
	public static void addWebImageNoti(String data){
		ViewController.GetInstens().addWebImageNoti(data);
	}
	public static void addVideoView(String data){
		ViewController.GetInstens().addVideoView(data);
	}
	
	public static void selectedFriend(String friends, int charNum){
		ViewController.GetInstens().selectedFriend(friends, charNum);
	}
	
	public static void setGuildName(String guildName, int guildState){
		ViewController.GetInstens().setGuildName(guildName, guildState);
	}
	
	public static void setChanelName(String channelName, String serverName, int port){
		ViewController.GetInstens().setChanelName(channelName, serverName, port);
	}
	
	public static void setSpeakerCount(int speakerCount){
		ViewController.GetInstens().setSpeakerCount(speakerCount);
	}
	
	public static void removeSpeakerView(){
		ViewController.GetInstens().removeSpeakerView();
	}
	
	/**
	 * channelNumbers and channelPeople are parallel arrays, passed with both counts untouched.
	 * This method checks neither array against channelCount.
	 */
	public static void setChannelList(int totalChannelcount, int channelCount , int[] channelNumbers, int[] channelPeople){
		ViewController.GetInstens().setChannelList(totalChannelcount, channelCount , channelNumbers, channelPeople);
	}
	
	public static void GetUrlImageData(String data){
		ViewController.GetInstens().GetUrlImageData(data);
	}
	
	/**
	 * The messaging-platform login, logout, friend-list and invite helpers from here down only
	 * forward to ViewController. Their results come back through separate native callbacks such as
	 * kakaoLoginResult and SetkakaoFriendList.
	 */
	public static void GetKakaoFriendList(){
		ViewController.GetInstens().GetKakaoFriendList();
	}
	
	public static void GetKakaoInvite(String data){
		ViewController.GetInstens().GetKakaoInvite(data);
	}
	
	public static void kakaoLogin(){
		ViewController.GetInstens().kakaoLogin();
	}
	
	public static void kakaoLogout(){
		ViewController.GetInstens().kakaoLogout();
	}
	
	/**
	 * The orderUnregisterResult flag is forwarded without being read here.
	 */
	public static void kakaoUnregister(boolean orderUnregisterResult){
		ViewController.GetInstens().kakaoUnregister(orderUnregisterResult);
	}
	
	public static void NPAUnregister(){
		ViewController.GetInstens().NPAUnregister();
	}
	
	public static void NPARecover(){
		ViewController.GetInstens().NPARecover();
	}
	
	/**
	 * Forwards to ViewController.OpenTermsView, whose name differs from this method's.
	 */
	public static void OpenNPATermsView(){
		ViewController.GetInstens().OpenTermsView();
	}
	
	/**
	 * isLarge is the only variant flag in this group of NPA view openers. The others take no
	 * arguments or only an on/off flag.
	 */
	public static void SetOnNPALoginView(boolean isLarge){
		ViewController.GetInstens().SetOnNPALoginView(isLarge);
	}
	
	public static void SetOnNPALogOutView(){
		ViewController.GetInstens().SetOnNPALogOutView();
	}

	public static void SetOnNPAShareView(){
		ViewController.GetInstens().SetOnNPAShareView();
	}
	
	public static void SetOnNPAStartBanneriew(){
		ViewController.GetInstens().SetOnNPAStartBannerView();
	}
	
	public static void SetOnNPAEndBanneriew(){
		ViewController.GetInstens().SetOnNPAEndBannerView();
	}
	
	public static void SetOnNPANotice(){
		ViewController.GetInstens().SetOnNPANoticeView();
	}
	
	public static void SetOnNPAFAQ(){
		ViewController.GetInstens().SetOnNPAFAQView();
	}
	
	public static void SetOnNPACustomerCenter(){
		ViewController.GetInstens().SetOnNPACustomerCenter();
	}
	
	public static void SetOnNPACoupon(){
		ViewController.GetInstens().SetOnNPACoupon();
	}
	
	public static void SetOnNPAPushSettingView(boolean isOn){
		ViewController.GetInstens().SetOnNPAPushSettingView(isOn);
	}
	
	public static void SetOnNPATitleLogin(){
		ViewController.GetInstens().SetOnNPATitleLogin();
	}
	public static void SetOnNPATitleBasePlate(){
		ViewController.GetInstens().SetOnNPATitleBasePlate();
	}
	
	public static void SetNPALocale(String locale){
		ViewController.GetInstens().SetNPALocale(locale);
	}
	
	public static void OpenDownloadPage(){
		ViewController.GetInstens().OpenDownloadPage();
	}
	
	/**
	 * Each of the three resource and language helpers here only forwards to a ViewController
	 * method.
	 */
	private static void ChattingReloadResource() {
		ViewController.GetInstens().SetChattingReloadResource();
	}
	
	private static void ReloginReloadResource() {
		ViewController.GetInstens().SetReloginReloadResource();
	}
	
	private static void SetMultiLanguage() {
		ViewController.GetInstens().SetMultiLanguage();
	}
	
	/**
	 * The TPT tracking helpers pass their pre-formatted parameter strings to MapleLive without
	 * parsing them.
	 */
	private static void TPTfirstTimeExperience(String paramFormat){
		MapleLive.TPTfirstTimeExperience(paramFormat);
	}
	
	private static void TPTretention(String id, String paramFormat){
		MapleLive.TPTretention(id, paramFormat);
	}
	
	private static void TPTbuy(String purchaseParam){
		MapleLive.TPTbuy(purchaseParam);
	}
	
	/**
	 * Consumption by numeric index and by string id are separate CMThread entry points, so the
	 * caller picks one form.
	 */
	private static void ConsumePurchase(int value) {
		CMThread.GetInstens().ConsumePurchase(value);
	}

	private static void ConsumePurchasePID(String pID) {
		CMThread.GetInstens().ConsumePurchasePID(pID);
	}
	
	private static void AlreadyPurchaseItems() {
		CMThread.GetInstens().AlreadyPurchaseItems();
	}
	
	private static void RequestProductPrices() {
		CMThread.GetInstens().RequestProductPrices();
	}
	
	/**
	 * Turns a numeric product index into its string id through MapleLive, which is the inverse
	 * direction of ConsumePurchasePID's input.
	 */
	private static String getPIDString(int value) {
		return MapleLive.getPIDString(value);
	}
	
	/**
	 * The level is forwarded under a ViewController method with a different name.
	 */
	private static void TPTonUserLevelChanged(int userLev){
		ViewController.GetInstens().CallAdFrescaLevelChanged(userLev);
	}
	
	public static void NPAConnectCheck(){
		ViewController.GetInstens().NPAConnectCheck();
	}
	
	public static void OpenNPAresolveAlreadyLoginedUserView(){
		ViewController.GetInstens().OpenNPAresolveAlreadyLoginedUserView();
	}

	public static void TPTonEventPage(int oTypeIdx) {
		ViewController.GetInstens().CallAdFresca(oTypeIdx);
	}
	
	
	public static void TSI_Login() {
		ViewController.GetInstens().TSI_Login();
	}
	
	public static void TSI_Logout() {
		ViewController.GetInstens().TSI_Logout();
	}
	
	/**
	 * The nine payment arguments are passed through in the same order. Only pid, candycount and
	 * price are ints.
	 */
	public static void TSI_Pay(int pid, int candycount, String orderSerial, int price, String callbackUrl, String vivoAccessKey, String vivoOrderNumber, String vivoOrderAmount, String chUID) {
		ViewController.GetInstens().TSI_Pay(pid, candycount, orderSerial, price, callbackUrl, vivoAccessKey, vivoOrderNumber, vivoOrderAmount, chUID);
	}
	
	public static void TSI_Exit() {
		ViewController.GetInstens().TSI_Exit();
	}
	
	/**
	 * serverTime is the one long in this group and is forwarded unchanged.
	 */
	public static void TSI_SubmitRoleData(int gameServerId, String gameUID, String gameRoleName, int gradeId, long serverTime) {
		ViewController.GetInstens().TSI_SubmitRoleData(gameServerId, gameUID, gameRoleName, gradeId, serverTime);
	}
	
	public static void TSI_ShowFloatToolBar() {
		ViewController.GetInstens().TSI_ShowFloatToolBar();
	}
	
	public static void TSI_HideFloatToolBar() {
		ViewController.GetInstens().TSI_HideFloatToolBar();
	}
	
	public static boolean TSI_IsHideFloatToolBar() {
		return ViewController.GetInstens().TSI_IsHideFloatToolBar();
	}
	
	public static boolean TSI_IsAntiAddictionQuery() {
		return ViewController.GetInstens().TSI_IsAntiAddictionQuery();
	}
	
	public static void TSI_AntiAddictionQuery() {
		ViewController.GetInstens().TSI_AntiAddictionQuery();
	}
	
	public static boolean Is_TSI_EnterSdkBBS() {
		return ViewController.GetInstens().Is_TSI_EnterSdkBBS();
	}
	
	public static void TSI_EnterSdkBBS() {
		ViewController.GetInstens().TSI_EnterSdkBBS();
	}
	
	public static boolean Is_TSI_EnterUserCenter() {
		return ViewController.GetInstens().Is_TSI_EnterUserCenter();
	}
	
	public static void TSI_UserFeedBack() {
		ViewController.GetInstens().TSI_UserFeedBack();
	}
	
	public static void TSI_EnterUserCenter() {
		ViewController.GetInstens().TSI_EnterUserCenter();
	}
	
	/**
	 * The boolean argument is passed to ViewController, and its returned boolean comes straight
	 * back to the caller.
	 */
	public static boolean getIsNoticeShow(boolean result) {
		return ViewController.GetInstens().getIsNoticeShow(result);
	}
	
	public static void TSI_UpdateUserInfo(String userName) {
		ViewController.GetInstens().TSI_UpdateUserInfo(userName);
	}

	/**
	 * Each TalkingData helper in this group forwards its arguments in the same order to the
	 * same-named ViewController method.
	 */
	public static void TalkingData_SetAccount(String accountId, String accountName, int level) {
		ViewController.GetInstens().TalkingData_SetAccount(accountId, accountName, level);
	}
	
	/**
	 * Money and virtual-currency amounts are floats here, while the AppCpa order methods below use
	 * ints for amounts.
	 */
	public static void TalkingData_OnChargeRequest(String orderId, int iapId, float currencyAmount, String currencyType, float virtualCurrencyAmount, String paymentType) {
		ViewController.GetInstens().TalkingData_OnChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}
	
	public static void TalkingData_OnChargeSuccess(String orderId) {
		ViewController.GetInstens().TalkingData_OnChargeSuccess(orderId);
	}
	
	public static void TalkingData_OnReward(float coinNum, String reason) {
		ViewController.GetInstens().TalkingData_OnReward(coinNum, reason);
	}
	
	public static void TalkingData_OnPurchase(String item, int number, float price) {
		ViewController.GetInstens().TalkingData_OnPurchase(item, number, price);
	}
	
	public static void TalkingData_OnUse(String item, int number) {
		ViewController.GetInstens().TalkingData_OnUse(item, number);
	}
	
	public static void TalkingData_OnBegin(String from) {
		ViewController.GetInstens().TalkingData_OnBegin(from);
	}
	
	public static void TalkingData_OnCompleted(String from) {
		ViewController.GetInstens().TalkingData_OnCompleted(from);
	}
	
	public static void TalkingData_OnFailed(String from, String reason) {
		ViewController.GetInstens().TalkingData_OnFailed(from, reason);
	}
	
	public static void TalkingData_OnEvent(String id, String keyValue) {
		ViewController.GetInstens().TalkingData_OnEvent(id, keyValue);
	}
	
	public static void TalkingDataAppCpa_OnRegister(String userId) {
		ViewController.GetInstens().TalkingDataAppCpa_OnRegister(userId);
	}
	
	public static void TalkingDataAppCpa_OnLogin(String userId) {
		ViewController.GetInstens().TalkingDataAppCpa_OnLogin(userId);
	}
	
	public static void TalkingDataAppCpa_OnPlaceOrder(String orderSerial,  int amount, String currencyType, String category, String productName, int unitPrice, int count, String account) {
		ViewController.GetInstens().TalkingDataAppCpa_OnPlaceOrder(orderSerial, amount, currencyType, category, productName, unitPrice, count, account);
	}
	
	public static void TalkingDataAppCpa_OnOrderPaySucc(String account, String orderID, int amount, String currencyType, String payType) {
		ViewController.GetInstens().TalkingDataAppCpa_OnOrderPaySucc(account, orderID, amount, currencyType, payType);
	}
	
	public static void TalkingDataAppCpa_OnCreateRole(String name) {
		ViewController.GetInstens().TalkingDataAppCpa_OnCreateRole(name);
	}
	
	public static void TalkingDataAppCpa_OnPay(String account, String orderID, int amount, String currencyType, String payType) {
		ViewController.GetInstens().TalkingDataAppCpa_OnPay(account, orderID, amount, currencyType, payType);
		
	}
	
	/**
	 * This and GetLocaleLanguage read from MapleLive directly rather than from the ViewController
	 * singleton.
	 */
	private static boolean GetPauseState() {
		return MapleLive.GetPauseState();
	}
	
	private static String GetLocaleLanguage() {
		return MapleLive.GetLocaleLanguage();
	}

	/**
	 * Calls a static DebugView method, so no view instance is needed here.
	 */
	private static void MemoryLog() {
		DebugView.updateMemoryLog();
	}
	
	/**
	 * The analytics screen, event and e-commerce helpers down to CallQuaneMex forward their
	 * arguments unchanged to same-named ViewController methods.
	 */
	private static void GoogleAnalytics_SendScreen(String screenName) {
		ViewController.GetInstens().GoogleAnalytics_SendScreen(screenName);
	}
	
	private static void GoogleAnalytics_SendEvent(String category, String action, String label, int value) {
		ViewController.GetInstens().GoogleAnalytics_SendEvent(category, action, label, value);
	}
	
	/**
	 * price is a double and quantity an int, both passed through as given.
	 */
	private static void GoogleAnalytics_SendEcommerceItem(String transactionId, String name, String sku, String category, double price, int quantity, String currencyCode) {
		ViewController.GetInstens().GoogleAnalytics_SendEcommerceItem(transactionId, name, sku, category, price, quantity, currencyCode);
	}
	
	private static void GoogleAnalyticsTha_SendScreen(String screenName) {
		ViewController.GetInstens().GoogleAnalyticsTha_SendScreen(screenName);
	}
	
	/**
	 * The Tha variants take the same arguments as the plain GoogleAnalytics methods but call
	 * separate ViewController methods.
	 */
	private static void GoogleAnalyticsTha_SendEvent(String category, String action, String label, int value) {
		ViewController.GetInstens().GoogleAnalyticsTha_SendEvent(category, action, label, value);
	}
	
	private static void AppsFlyer_SendScreen(String screenName) {
		ViewController.GetInstens().AppsFlyer_SendScreen(screenName);
	}
	
	private static void AppsFlyer_SendEvent(String label, String value) {
		ViewController.GetInstens().AppsFlyer_SendEvent(label, value);
	}
	
	private static void AppsFlyer_SendEcommerceItem(double price, String currencyCode) {
		ViewController.GetInstens().AppsFlyer_SendEcommerceItem(price, currencyCode);
	}
	
	private static void AppsFlyer_SendLogin() {
		ViewController.GetInstens().AppsFlyer_SendLogin();
	}
	
	private static void AppsFlyer_SendTutorialComplete() {
		ViewController.GetInstens().AppsFlyer_SendTutorialComplete();
	}
	
	private static void AppsFlyer_SendReachLevel(int level) {
		ViewController.GetInstens().AppsFlyer_SendReachLevel(level);
	}
	
	private static void CallQuaneMex(String Service_Code, String Service_Region) {
		ViewController.GetInstens().CallQuaneMex(Service_Code, Service_Region);
	}

    /**
     * The TuneSDK and Facebook event helpers below each forward to the same-named ViewController
     * method. Purchase amounts are doubles.
     */
    public static void TuneSDK_Event_Login(String username){
        ViewController.GetInstens().TuneSDK_Event_Login(username);
	}
    
    public static void TuneSDK_Event_Registration(String username){
        ViewController.GetInstens().TuneSDK_Event_Registration(username);
	}
    
    public static void TuneSDK_Event_Tutorial_Complete(String username){
        ViewController.GetInstens().TuneSDK_Event_Tutorial_Complete(username);
	}
    
    public static void TuneSDK_Event_Level(String username, int level){
        ViewController.GetInstens().TuneSDK_Event_Level(username, level);
	}
    
    public static void TuneSDK_Event_EventId(int eventId){
        ViewController.GetInstens().TuneSDK_Event_EventId(eventId);
	}
    
    public static void TuneSDK_Event_Purchase(String userId, double revenue, String currency, String salesType){
        ViewController.GetInstens().TuneSDK_Event_Purchase(userId, revenue, currency, salesType);
	}
    
    public static void Facebook_Event_Purchase(double price, String currency) {
        ViewController.GetInstens().Facebook_Event_Purchase(price, currency);
    }
    
    public static void Facebook_Event_Login() {
        ViewController.GetInstens().Facebook_Event_Login();
    }
    
    public static void Facebook_Event_Registration() {
        ViewController.GetInstens().Facebook_Event_Registration();
    }
    
    public static void Facebook_Event_Tutorial_Complete() {
        ViewController.GetInstens().Facebook_Event_Tutorial_Complete();
    }
    
    public static void Facebook_Event_Achieved_Level(int level) {
        ViewController.GetInstens().Facebook_Event_Achieved_Level(level);
    }
    
    /**
     * The Ralvitec helpers forward login, token and sandbox calls to ViewController and return its
     * booleans or login state unchanged.
     */
    public static void Ralvitec_UseSandbox(boolean bSandbox) {
    	ViewController.GetInstens().Ralvitec_UseSandbox(bSandbox);
    }

    public static boolean Ralvitec_IsSandbox() {
    	return ViewController.GetInstens().Ralvitec_IsSandbox();
    }
    
    public static boolean Ralvitec_IsLoggedIn() {
    	return ViewController.GetInstens().Ralvitec_IsLoggedIn();
    }
    
    public static int Ralvitec_Get_LoginState() {
    	return ViewController.GetInstens().Ralvitec_Get_LoginState();
    }
    
    public static void Ralvitec_Login(int nLoginType) {
    	ViewController.GetInstens().Ralvitec_Login(nLoginType);
    }
    
    public static void Ralvitec_AutoLogin() {
    	ViewController.GetInstens().Ralvitec_AutoLogin();
    }
    
    /**
     * strRequestSystem is forwarded as an opaque string.
     */
    public static void Ralvitec_RequestGameToken(String strRequestSystem) {
    	ViewController.GetInstens().Ralvitec_RequestGameToken(strRequestSystem);
    }
    
    public static void Ralvitec_Logout() {
    	ViewController.GetInstens().Ralvitec_Logout();
    }
    
    public static void Ralvitec_BindAccount() {
    	ViewController.GetInstens().Ralvitec_BindAccount();
    }
    
	/**
	 * The Delta event helpers differ only in how many named parameters they pass: none, one int,
	 * one string, or two strings.
	 */
	public static void TestDeltaEvent() {
		ViewController.GetInstens().TestDeltaEvent();
	}

	public static void ClientDeviceEvent() {
		ViewController.GetInstens().ClientDeviceEvent();
	}

	public static void SimpleDeltaEvent(String eventName) {
		ViewController.GetInstens().SimpleDeltaEvent(eventName);
	}

	public static void Int1DeltaEvent(String eventName, String param1Name, int int1Val) {
		ViewController.GetInstens().Int1DeltaEvent(eventName, param1Name, int1Val);
	}

	public static void String1DeltaEvent(String eventName, String param1Name, String str1Val) {
		ViewController.GetInstens().String1DeltaEvent(eventName, param1Name, str1Val);
	}

	/**
	 * Forwards two key and value pairs: param1Name with str1Val, and param2Name with str2Val.
	 */
	public static void String2DeltaEvent(String eventName, String param1Name, String str1Val,
			String param2Name, String str2Val) {
		ViewController.GetInstens().String2DeltaEvent(eventName, param1Name, str1Val, param2Name, str2Val);		
	}
	
	/**
	 * Returns ViewController's string directly, and this method does no formatting of its own.
	 */
	public static String GetDeviceIP(){
		return ViewController.GetInstens().GetDeviceIP();		
	}	
	
	/**
	 * Forwards the request without waiting, since nothing is returned here.
	 */
	public static void GetVersionInfoToCDN(){
		ViewController.GetInstens().GetVersionInfoToCDN();
	}
	
}
