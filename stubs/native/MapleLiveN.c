/*
 * Stand-in for libMapleLiveN, the game's native engine (drawing, game logic, networking), which
 * is not rebuilt here. It holds one function for each native method of
 * com.callalin.skyproject.jni.Natives and answers with a plain value: 0, false or an empty string,
 * GetNationCode 2 (the main version's), GetLangCode "en", GetAppVersion "1.0", and GetSystemMsg
 * and getTipStr a short text that names the index. Each call prints one line on stdout,
 * "MapleLiveN: Name(args)", and appends it to the file named by the environment variable
 * MAPLELIVEN_LOG when that is set, so a run shows what reached the engine. It calls nothing back
 * into Natives.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define NATIVE(type, name, ...) JNIEXPORT type JNICALL Java_com_callalin_skyproject_jni_Natives_##name( \
	JNIEnv *env __attribute__((unused)), jclass cls __attribute__((unused)), ##__VA_ARGS__)
#define B(value) ((value) ? "true" : "false")
#define ARG_SIZE 4096

/* One buffer per rendered argument; a call renders at most three, calls come from several threads. */
static _Thread_local char args[4][ARG_SIZE];
static _Thread_local int nextArg;

static char *slot(void)
{
	nextArg = (nextArg + 1) % 4;
	return args[nextArg];
}

/* Writes s as UTF-8 into out from position n and returns the new end; a newline is written as \n to keep one line per call. */
static size_t utf8(JNIEnv *env, jstring s, char *out, size_t n)
{
	jsize len = (*env)->GetStringLength(env, s), i;
	const jchar *c = (*env)->GetStringChars(env, s, NULL);
	for (i = 0; i < len && n < ARG_SIZE - 8; i++) {
		unsigned u = c[i];
		if (u >= 0xD800 && u < 0xDC00 && i + 1 < len && c[i + 1] >= 0xDC00 && c[i + 1] < 0xE000)
			u = 0x10000 + ((u - 0xD800) << 10) + (c[++i] - 0xDC00);
		if (u == '\n') {
			out[n++] = '\\';
			out[n++] = 'n';
		} else if (u < 0x80) {
			out[n++] = u;
		} else if (u < 0x800) {
			out[n++] = 0xC0 | u >> 6;
			out[n++] = 0x80 | (u & 0x3F);
		} else if (u < 0x10000) {
			out[n++] = 0xE0 | u >> 12;
			out[n++] = 0x80 | (u >> 6 & 0x3F);
			out[n++] = 0x80 | (u & 0x3F);
		} else {
			out[n++] = 0xF0 | u >> 18;
			out[n++] = 0x80 | (u >> 12 & 0x3F);
			out[n++] = 0x80 | (u >> 6 & 0x3F);
			out[n++] = 0x80 | (u & 0x3F);
		}
	}
	(*env)->ReleaseStringChars(env, s, c);
	n += snprintf(out + n, ARG_SIZE - n, "%s", i < len ? "..." : "");
	return n;
}

/* A String argument as its text, or null. */
static const char *S(JNIEnv *env, jstring s)
{
	char *out;
	if (s == NULL)
		return "null";
	out = slot();
	utf8(env, s, out, 0);
	return out;
}

/* A String[] argument as [a, b, c], or null. */
static const char *A(JNIEnv *env, jobjectArray array)
{
	char *out;
	size_t n = 1;
	jsize len, i;
	if (array == NULL)
		return "null";
	out = slot();
	out[0] = '[';
	len = (*env)->GetArrayLength(env, array);
	for (i = 0; i < len && n < ARG_SIZE - 16; i++) {
		jstring s = (jstring)(*env)->GetObjectArrayElement(env, array, i);
		n += snprintf(out + n, ARG_SIZE - n, "%s", i ? ", " : "");
		if (s == NULL) {
			n += snprintf(out + n, ARG_SIZE - n, "null");
		} else {
			n = utf8(env, s, out, n);
			(*env)->DeleteLocalRef(env, s);
		}
	}
	snprintf(out + n, ARG_SIZE - n, "%s]", i < len ? "..." : "");
	return out;
}

/* A List argument as its size, or null. */
static const char *L(JNIEnv *env, jobject list)
{
	char *out;
	jclass type;
	if (list == NULL)
		return "null";
	out = slot();
	type = (*env)->GetObjectClass(env, list);
	snprintf(out, ARG_SIZE, "[%d items]", (int)(*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, type, "size", "()I")));
	(*env)->DeleteLocalRef(env, type);
	return out;
}

/* Prints "MapleLiveN: " and the formatted call on stdout, and appends it to $MAPLELIVEN_LOG when set. */
static void say(const char *format, ...)
{
	char line[3 * ARG_SIZE + 256];
	const char *path = getenv("MAPLELIVEN_LOG");
	FILE *log;
	va_list ap;
	int n = snprintf(line, sizeof line, "MapleLiveN: ");
	va_start(ap, format);
	vsnprintf(line + n, sizeof line - n - 1, format, ap);
	va_end(ap);
	strcat(line, "\n");
	fputs(line, stdout);
	fflush(stdout);
	if (path != NULL && (log = fopen(path, "a")) != NULL) {
		fputs(line, log);
		fclose(log);
	}
}

static jstring text(JNIEnv *env, const char *format, int index)
{
	char buffer[64];
	snprintf(buffer, sizeof buffer, format, index);
	return (*env)->NewStringUTF(env, buffer);
}

NATIVE(void, Render_1Init) { say("Render_Init()"); }
NATIVE(void, Render_1Resize, jint w, jint h, jboolean isInit) { say("Render_Resize(%d, %d, %s)", w, h, B(isInit)); }
NATIVE(void, Render) { say("Render()"); }
NATIVE(void, OnEvent, jint event, jint x, jint y, jint id) { say("OnEvent(%d, %d, %d, %d)", event, x, y, id); }
NATIVE(void, stopNative) { say("stopNative()"); }
NATIVE(void, StopRender) { say("StopRender()"); }
NATIVE(void, recreateNative) { say("recreateNative()"); }
NATIVE(void, ConfigurationChanged) { say("ConfigurationChanged()"); }
NATIVE(jint, GetAppType) { say("GetAppType()"); return 0; }
NATIVE(jint, GetBuildVersion) { say("GetBuildVersion()"); return 0; }
NATIVE(jstring, GetAppVersion) { say("GetAppVersion()"); return (*env)->NewStringUTF(env, "1.0"); }
NATIVE(jstring, GetDeltaDNAKey) { say("GetDeltaDNAKey()"); return (*env)->NewStringUTF(env, ""); }
NATIVE(jint, UseMemory) { say("UseMemory()"); return 0; }
NATIVE(jstring, GetSystemMsg, jint index) { say("GetSystemMsg(%d)", index); return text(env, "System message %d", index); }
NATIVE(jstring, getTipStr, jint index) { say("getTipStr(%d)", index); return text(env, "Tip %d", index); }
NATIVE(jint, GetNationCode) { say("GetNationCode()"); return 2; }
NATIVE(jstring, GetLangCode) { say("GetLangCode()"); return (*env)->NewStringUTF(env, "en"); }
NATIVE(void, SendChatingMsg, jint type, jstring sendUser, jstring str, jint chatIcon) { say("SendChatingMsg(%d, %s, %s, %d)", type, S(env, sendUser), S(env, str), chatIcon); }
NATIVE(void, SetLanguage, jstring lang) { say("SetLanguage(%s)", S(env, lang)); }
NATIVE(jboolean, GetIsTestServer) { say("GetIsTestServer()"); return JNI_FALSE; }
NATIVE(jboolean, GetIsLiveServer) { say("GetIsLiveServer()"); return JNI_FALSE; }
NATIVE(jboolean, GetIsUseXigncode) { say("GetIsUseXigncode()"); return JNI_FALSE; }
NATIVE(jboolean, GetUseMultiLanguage) { say("GetUseMultiLanguage()"); return JNI_FALSE; }
NATIVE(jstring, GetCurrentCharacterName) { say("GetCurrentCharacterName()"); return (*env)->NewStringUTF(env, ""); }
NATIVE(void, PurchaseCB, jint state, jint pidIndex, jint price, jstring transactionID, jstring extra) { say("PurchaseCB(%d, %d, %d, %s, %s)", state, pidIndex, price, S(env, transactionID), S(env, extra)); }
NATIVE(void, SetConnectInfo, jstring addr, jint port) { say("SetConnectInfo(%s, %d)", S(env, addr), port); }
NATIVE(void, getChanelList, jint serverindex, jint count) { say("getChanelList(%d, %d)", serverindex, count); }
NATIVE(void, MoveTitle) { say("MoveTitle()"); }
NATIVE(void, SendTextFieldText, jstring str) { say("SendTextFieldText(%s)", S(env, str)); }
NATIVE(void, SendTextViewText, jstring str) { say("SendTextViewText(%s)", S(env, str)); }
NATIVE(void, changeChannel, jstring data) { say("changeChannel(%s)", S(env, data)); }
NATIVE(void, changeServer, jstring data, jint serverID) { say("changeServer(%s, %d)", S(env, data), serverID); }
NATIVE(void, kakaoLoginResult, jboolean isLogin) { say("kakaoLoginResult(%s)", B(isLogin)); }
NATIVE(void, kakaoLogoutResult, jboolean isLogout) { say("kakaoLogoutResult(%s)", B(isLogout)); }
NATIVE(void, kakaoLogoutUnregister, jboolean isLogout, jboolean isUnregister) { say("kakaoLogoutUnregister(%s, %s)", B(isLogout), B(isUnregister)); }
NATIVE(void, GetkakaoLocalInfoResult, jboolean resetLoing) { say("GetkakaoLocalInfoResult(%s)", B(resetLoing)); }
NATIVE(void, TSICB, jint type, jint code, jstring uid, jint moneyType) { say("TSICB(%d, %d, %s, %d)", type, code, S(env, uid), moneyType); }
NATIVE(void, TSILogOutCB, jboolean islogout) { say("TSILogOutCB(%s)", B(islogout)); }
NATIVE(void, TSI_1Init_1Fail) { say("TSI_Init_Fail()"); }
NATIVE(void, TSI_1AntiAddictionQueryComplete) { say("TSI_AntiAddictionQueryComplete()"); }
NATIVE(void, useSpeaker) { say("useSpeaker()"); }
NATIVE(void, IsUseKeyboard, jboolean isKeyboard) { say("IsUseKeyboard(%s)", B(isKeyboard)); }
NATIVE(void, LoadingViewClosed) { say("LoadingViewClosed()"); }
NATIVE(jboolean, GetIsDebugInfo) { say("GetIsDebugInfo()"); return JNI_FALSE; }
NATIVE(jboolean, GetIsEditMacAddress) { say("GetIsEditMacAddress()"); return JNI_FALSE; }
NATIVE(jboolean, GetIsCheat) { say("GetIsCheat()"); return JNI_FALSE; }
NATIVE(void, HelpCB, jint type) { say("HelpCB(%d)", type); }
NATIVE(void, DialogCB, jint type) { say("DialogCB(%d)", type); }
NATIVE(void, CurrentCharacterCB, jint type) { say("CurrentCharacterCB(%d)", type); }
NATIVE(void, SelectCharacterCB, jint type) { say("SelectCharacterCB(%d)", type); }
NATIVE(jint, GetIsGuestMode) { say("GetIsGuestMode()"); return 0; }
NATIVE(void, CloseWebView) { say("CloseWebView()"); }
NATIVE(jboolean, GetIsNetworkLowLatency) { say("GetIsNetworkLowLatency()"); return JNI_FALSE; }
NATIVE(void, PurchaseCB2, jint state, jint pidIndex, jint requestCount, jint totalCount, jstring remainPID) { say("PurchaseCB2(%d, %d, %d, %d, %s)", state, pidIndex, requestCount, totalCount, S(env, remainPID)); }
NATIVE(void, GotHack) { say("GotHack()"); }
NATIVE(void, CandyCheck) { say("CandyCheck()"); }
NATIVE(void, NPACB, jint code, jint pidIndex, jstring msg) { say("NPACB(%d, %d, %s)", code, pidIndex, S(env, msg)); }
NATIVE(void, ShowInappNeedLogin) { say("ShowInappNeedLogin()"); }
NATIVE(void, NpaPushSettingCB, jboolean isSetting) { say("NpaPushSettingCB(%s)", B(isSetting)); }
NATIVE(void, SetkakaoFriendList, jboolean isFriend, jobject appFriendList, jobject inviteFriendList) { say("SetkakaoFriendList(%s, %s, %s)", B(isFriend), L(env, appFriendList), L(env, inviteFriendList)); }
NATIVE(void, SetKakaoInviteResult, jboolean isInvite, jint msgCount) { say("SetKakaoInviteResult(%s, %d)", B(isInvite), msgCount); }
NATIVE(void, SetHttpCheatProcess, jobjectArray processList) { say("SetHttpCheatProcess(%s)", A(env, processList)); }
NATIVE(jboolean, GetIsPlayPhoneSDK) { say("GetIsPlayPhoneSDK()"); return JNI_FALSE; }
NATIVE(jboolean, GetIsQuaneMexSDK) { say("GetIsQuaneMexSDK()"); return JNI_FALSE; }
NATIVE(void, RalvitecCB, jint type, jint errCode, jstring accessToken, jstring uniqueId) { say("RalvitecCB(%d, %d, %s, %s)", type, errCode, S(env, accessToken), S(env, uniqueId)); }
NATIVE(void, ReConnectLogin) { say("ReConnectLogin()"); }
NATIVE(void, nativePause) { say("nativePause()"); }
NATIVE(void, nativeResume) { say("nativeResume()"); }
NATIVE(jint, GetRalvitecLoginType) { say("GetRalvitecLoginType()"); return 0; }
NATIVE(jint, GetRalvitecLoginIngType) { say("GetRalvitecLoginIngType()"); return 0; }
NATIVE(void, SetNpaNeedRelogin, jboolean isNPA) { say("SetNpaNeedRelogin(%s)", B(isNPA)); }
NATIVE(jboolean, GetNpaNeedRelogin) { say("GetNpaNeedRelogin()"); return JNI_FALSE; }
NATIVE(void, SetTermsAgree, jboolean isAgree, jint version, jstring langCode) { say("SetTermsAgree(%s, %d, %s)", B(isAgree), version, S(env, langCode)); }
NATIVE(void, ShowSelectNeedFriend) { say("ShowSelectNeedFriend()"); }
NATIVE(void, ShowFriendList) { say("ShowFriendList()"); }
NATIVE(void, nxPlaySendMessageCB, jint messageState) { say("nxPlaySendMessageCB(%d)", messageState); }
NATIVE(void, SetPackageName, jstring packageName) { say("SetPackageName(%s)", S(env, packageName)); }
NATIVE(void, SetAddFileVer, jstring ver) { say("SetAddFileVer(%s)", S(env, ver)); }
NATIVE(void, SetCDNGetVersionNeedsUpdate, jboolean isNeedsUpdate) { say("SetCDNGetVersionNeedsUpdate(%s)", B(isNeedsUpdate)); }
NATIVE(void, SetProductPrices, jstring productInfo, jboolean isSuccess) { say("SetProductPrices(%s, %s)", S(env, productInfo), B(isSuccess)); }
NATIVE(void, ShowUnderMaintenancePopup) { say("ShowUnderMaintenancePopup()"); }
NATIVE(void, SetChattingViewOff, jboolean off) { say("SetChattingViewOff(%s)", B(off)); }
NATIVE(void, SetChatingType, jint chatType) { say("SetChatingType(%d)", chatType); }
NATIVE(void, SetDeviceInfo, jobjectArray str) { say("SetDeviceInfo(%s)", A(env, str)); }
