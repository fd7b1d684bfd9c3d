/*
 * Holds values passed between callers as one mutable bag of fields: server, guild, channel, friend
 * and chat settings behind getters and setters, a block of text-edit geometry shared by several
 * set methods, and public event fields that callers read and write directly. Nothing is validated
 * or synchronized, so a reader sees whatever the last writer stored, and unset fields keep Java
 * defaults of 0, false or null. The text-edit setters all write the same m_x, m_y, m_w, m_h,
 * m_text and m_val fields, so only the most recently described field or view is held at any time.
 */
package com.callalin.skyproject.fw;

import com.callalin.mapleliven.gp.Consts;

public class CMIMEArguments {
	/* GuildState */
	int m_GuildState;
	public int getGuildState(){
		return m_GuildState;
	}
	public void setGuildState(int _state)
	{
		m_GuildState = _state;
	}
	
	String m_serverName;
	public String getServerName(){
		return m_serverName;
	}
	public void setServerName(String _serverName)
	{
		m_serverName = _serverName;
	}
	
	int m_portName;
	public int getPortName(){
		return m_portName;
	}
	public void setPortName(int _portName)
	{
		m_portName = _portName;
	}
	
	/* popup */
	int registerEditTextId;
	public int getRegisterEditTextId(){
		return registerEditTextId;
	}
	public void setRegisterEditTextId(int editTextId)
	{
		registerEditTextId = editTextId;
	}
	
	/**
	 * Four channel rectangle values, each with its own setter; nothing here keeps them in step or
	 * rejects negative widths or heights.
	 */
	int channel_x;	
	int channel_y;	
	int channel_w;	
	int channel_h;	
	
	public int getChannel_x(){
		return channel_x;
	}
	
	public void setChannel_x(int _channel_x){
		channel_x = _channel_x;
	}
	
	public int getChannel_y(){
		return channel_y;
	}
	
	public void setChannel_y(int _channel_y){
		channel_y = _channel_y;
	}
	
	public int getChannel_w(){
		return channel_w;
	}
	
	public void setChannel_w(int w){
		channel_w = w;
	}
	
	public int getChannel_h(){
		return channel_h;
	}
	
	public void setChannel_h(int h){
		channel_h = h;
	}
	
	int m_channelTotalCount; // 최대 채널 개수
	public int getChannelTotalCount(){
		return m_channelTotalCount;
	}
	public void setChannelTotalCount(int _channelTotalCount){
		m_channelTotalCount = _channelTotalCount;
	}
	
	int m_channelCount;
	public int getChannelCount(){
		return m_channelCount;
	}
	public void setChannelCount(int _channelCount){
		m_channelCount = _channelCount;
	}
	
	/**
	 * Stores the caller's array reference rather than a copy, so later writes to that array show
	 * through getChanelNameList and the other way round.
	 */
	int[] m_chanelNameList;
	public int[] getChanelNameList(){
		return m_chanelNameList;
	}
	public void setChanelNameList(int[] _list){
		m_chanelNameList = _list;
	}
	
	/**
	 * Same reference semantics as m_chanelNameList: the array passed to setPeopleChannel is the
	 * one getPeoPleChannel returns.
	 */
	int[] m_peoPleChannel;
	public int[] getPeoPleChannel(){
		return m_peoPleChannel;
	}
	public void setPeopleChannel(int[] _pple){
		m_peoPleChannel = _pple;
	}
	
	int m_speakerCount;
	public int getSpeakerCount(){
		return m_speakerCount;
	}
	public void setSpeakerCount(int _speakerCount){
		m_speakerCount = _speakerCount;
	}
	
	
	String m_GuildName;
	public String getGuildName(){
		return m_GuildName;
	}
	public void setGuildName(String _guildName){
		m_GuildName = _guildName;
	}
	
	String m_chanelName;
	public String getChanelName(){
		return m_chanelName;
	}
	public void setChanelName(String _channelName){
		m_chanelName = _channelName;
	}
		
	/**
	 * Name and index are assigned together here, and this class has no separate index setter, so
	 * the index read back belongs to the most recently set name.
	 */
	public void setSelectedFriend(String _selectedFriend, int vIndex)
	{
		m_selectedFriend = _selectedFriend;
		m_selectedFriendIndex = vIndex;
	}
	String m_selectedFriend;
 	public String getSelectedFriend(){
		return m_selectedFriend;
	}
	
 	int m_selectedFriendIndex;
 	public int getSelectedFriendIndex() {
 		return m_selectedFriendIndex;
 	}
 	
	/* Chat */
	Consts.ChatMessageType chat_msgType;
	String chat_message;
	
	public Consts.ChatMessageType getChat_msgType() {
		return chat_msgType;
	}

	public void setChat_msgType(Consts.ChatMessageType msgType) {
		chat_msgType = msgType;
	}

	public String getChat_message() {
		return chat_message;
	}

	public void setChat_message(String message) {
		chat_message = message;
	}

	Consts.ChatIconType m_iconType;
	
	public void setIcon(Consts.ChatIconType type) {
		m_iconType = type;
	}
	
	public Consts.ChatIconType getIcon() {
		return m_iconType;
	}
	
	//-------------------------------- TextEdit --------------------------------
	int m_x;
	int m_y;
	int m_w;
	int m_h;
	int m_padType;
	int m_fontSize;
	int m_alignment;
	int m_id;
	boolean m_val;
	boolean m_fontTransparent;
	int m_strLength;
	boolean m_isByteCountLength;
	String m_text;
	int m_nFieldIndex;
	int m_ntouchX;
	int m_ntouchY;
	String m_sendUser;
	Consts.ChatMessageType m_msgFrom;
	/**
	 * Writes everything setTextFieldList writes except m_nFieldIndex, which keeps its previous
	 * value; after setTextFieldList(2, ...) and then setTextField(...), get_fieldIndex still
	 * returns 2.
	 */
	public void setTextField(int x, int y, int w, int h, int padType, int fontSize, int alignment, boolean fontTransparent, int strLength, boolean isByteCountLength)
	{
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
		m_padType = padType;
		m_fontSize = fontSize;
		m_alignment = alignment;
		m_fontTransparent = fontTransparent;
		m_strLength = strLength;
		m_isByteCountLength = isByteCountLength;
	}
	/**
	 * One call replaces the whole field description, including the index, so no earlier geometry
	 * or length setting leaks into it.
	 */
	public void setTextFieldList(int index, int x, int y, int w, int h, int padType, int fontSize, int alignment, boolean fontTransparent, int strLength, boolean isByteCountLength)
	{
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
		m_padType = padType;
		m_fontSize = fontSize;
		m_alignment = alignment;
		m_fontTransparent = fontTransparent;
		m_strLength = strLength;
		m_isByteCountLength = isByteCountLength;
		m_nFieldIndex = index;
	}
	
	/**
	 * Touch coordinates have their own fields, so the geometry setters, which write only m_x to
	 * m_h, never disturb them.
	 */
	public void setTouch(int x, int y)
	{
		m_ntouchX = x;
		m_ntouchY = y;
	}
	
	/**
	 * Writes the same m_text as setTextViewText, so get_text returns whichever of the two ran
	 * last.
	 */
	public void setTextFieldText(String text)
	{
		m_text = text;
	}
	
	public void setFieldIndex(int index)
	{
		m_nFieldIndex = index;
	}
	
	/**
	 * Writes the same m_val as hidingTextView, so get_val cannot tell which of the two set it.
	 */
	public void hidingTextField(boolean val)
	{
		m_val = val;
	}
	
	/**
	 * Leaves pad type, font transparency and length limits untouched; after setTextField(...,
	 * padType 3, ...) then setTextView(...), getPadType() still returns 3.
	 */
	public void setTextView(int x, int y, int w, int h, int fontSize, int alignment)
	{
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
		m_fontSize = fontSize;
		m_alignment = alignment;
	}
	
	public void setTextViewText(String text)
	{
		m_text = text;
	}
	
	/**
	 * Moves only the rectangle; font size, alignment and text stay as the last text setter left
	 * them.
	 */
	public void setLengthViewPos(int x, int y, int w, int h)
	{
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
	}
	
	public void hidingTextView(boolean val)
	{
		m_val = val;
	}

	/**
	 * The only method in this class that writes m_id, so getID returns 0 until this has been
	 * called.
	 */
	public void setClauseView(int id, int x, int y, int w, int h)
	{
		m_id = id;
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
	}
	
	/**
	 * Plain reads of the shared block; each value comes from whichever setter last wrote that
	 * field.
	 */
	public int getTouchX() { return m_ntouchX; }
	public int getTouchY() { return m_ntouchY; }
	public int getID() { return m_id; }
	public int getX(){ return m_x; }
	public int getY(){ return m_y; }
	public int getW(){ return m_w; }
	public int getH(){ return m_h; }
	public int get_fontSize(){ return m_fontSize; }
	public int get_alignment(){ return m_alignment; }
	public int getPadType() { return m_padType; }
	public int get_fieldIndex() { return m_nFieldIndex; }
	public boolean get_val(){ return m_val; }
	public String get_text(){ return m_text; }
	public boolean get_fontTransparent() { return m_fontTransparent; }
	public int get_strLength() { return m_strLength; }
	public boolean get_isLengthIsByteCount() { return m_isByteCountLength; }
	
	public void setSendUser(String sendUser)
	{
		m_sendUser = sendUser;
	}
	
	public String getSendUser()
	{
		return m_sendUser;
	}
	
	/**
	 * Independent of chat_msgType even though both hold a Consts.ChatMessageType.
	 */
	public void setMsgFrom(Consts.ChatMessageType type)
	{
		m_msgFrom = type;
	}
	
	public Consts.ChatMessageType getMsgFrom()
	{
		return m_msgFrom;
	}
	//-------------------------------- End of TextEdit --------------------------------
	
//-------------------------------- TUNE_EVENT --------------------------------
	public int m_TUNE_SDK_eventId;
	public int m_TUNE_SDK_level;
	public double m_TUNE_SDK_Revenue;
	public String m_TUNE_SDK_CurrencyCode;
	public String m_TUNE_SDK_userId;
	public String m_TUNE_SDK_AdvertiserRefId;
//-------------------------------- FACEBOOK_SDK_EVENT --------------------------------
	public double m_FACEBOOK_SDK_Price;
	public String m_FACEBOOK_SDK_CurrencyCode;
	public int m_FACEBOOK_SDK_Level;
	
//-------------------------------- TAD_EVENT --------------------------------
	public int m_TAD_lev;
	/**
	 * Amounts here come in several numeric types (int, float) with no conversion between them;
	 * each field is stored exactly as assigned.
	 */
	public String m_TAD_userID;
	public String m_TAD_payType;
	public String m_TAD_orderID;
	public String m_TAD_paymentType;
	public int m_TAD_amount;
	public float m_TAD_currencyAmount;
	public String m_TAD_currencyType;
	public int m_TAD_Count;
	public float m_TAD_virtualCurrencyAmount;
	public String m_TAD_cause;
	public String m_TAD_reason;
	public String m_TAD_value;
	public String m_TAD_name;
	public String m_TAD_event;
	public String m_TAD_account;	
	public String m_TAD_accountID;
	public String m_TAD_accountName;
	public int m_TAD_total;
	public String m_TAD_itemName;
	public int m_TAD_itemNum;
	public float m_TAD_itemPrice;
	public String m_TAD_itemCategory;
	public int m_TAD_iapID;
	public int m_TAD_unitPrice;
	public String m_TAD_missionID;
//-------------------------------- End of TAD_EVENT --------------------------------
	
//-------------------------------- ANALYTICS_EVENT --------------------------------
	public String m_AnalyticsCategory;
	public String m_AnalyticsAction;
	public String m_AnalyticsLabel;
	public String m_AnalyticsScreen;
	public int m_AnalyticsValue;
	public String m_AnalyticsTransactionID;
	public String m_AnalyticsName;
	public String m_AnalyticsSku;
	public double m_AnalyticsPrice;
	public int m_AnalyticsQuantity;
	public String m_AnalyticsCurrencyCode;
//-------------------------------- End of ANALYTICS_EVENT --------------------------------

//-------------------------------- TSI EVENT --------------------------------
	public String m_TSI_UID;
	public String m_TSI_UserName;
	public boolean m_TSI_IsCreate;
	public int m_TSI_Level;
	public int m_TSI_type;
	/**
	 * m_TSI_ServerTime is a long, so it holds values beyond int range without overflow.
	 */
	public long m_TSI_ServerTime;
//-------------------------------- End of TSI EVENT --------------------------------
	
//-------------------------------- TSI PAY EVENT --------------------------------
	public String m_TSI_PAY_chUID;
	public int m_TSI_PAY_candycount;
	public int m_TSI_PAY_price;
	public int m_TSI_PAY_pid;
	public String m_TSI_PAY_orderSerial;
	public String m_TSI_PAY_callbackUrl;
	public String m_TSI_PAY_vivoOrderNumber;
	public String m_TSI_PAY_vivoOrderAmount;
	public String m_TSI_PAY_vivoAccessKey;
//-------------------------------- End of TSI PAY EVENT --------------------------------
	
//-------------------------------- DDNA EVENT --------------------------------
	public String m_DDNA_eventName;
	public String m_DDNA_param1Name;	
	public String m_DDNA_param2Name;	
	public int m_DDNA_int1Val;	
	public String m_DDNA_str1Val;
	public String m_DDNA_str2Val;
//-------------------------------- end DDNA EVENT --------------------------------
	
//--------------------------------QUANEMEX EVENT----------------------------------------------
	public String m_QuaneMex_Service_Code;
	public String m_QuaneMex_Service_Region;
//--------------------------------end QUANEMEX EVENT----------------------------------------------
//--------------------------------RALVITEC EVENT----------------------------------------------
	public String m_RALVITEC_gamePartnerCode;
	/**
	 * Reads false until a caller sets it.
	 */
	public boolean m_RALVITEC_IsSandbox;
//--------------------------------End'RALVITEC EVENT----------------------------------------------	
}
