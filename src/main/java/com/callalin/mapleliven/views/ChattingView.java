/*
 * Builds the chat window from views found by resource name and wires its buttons: tabs to
 * changeType, send and the editor action to sendMessage, and the channel, friend and speaker
 * controls to native calls. changeType keeps exactly one of the isX flags true, and getType maps
 * them back to the chat type that is sent. Incoming lines must be handed to both addText, which
 * appends to the list on screen, and containMessage, which appends to the per-tab stores.
 * changeType copies a tab's store back onto the screen, and appendLine caps every buffer at
 * MAX_LINE lines.
 */
package com.callalin.mapleliven.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalin.mapleliven.gp.Consts;
import com.callalin.skyproject.fw.CMUtil;
import com.callalin.skyproject.jni.Natives;

/**
 * The chat window (layout "chatting") that ViewController creates as VIEWID_CHATTING. Tab 0 general,
 * 1 whisper, 2 party, 3 guild, 4 all (world speaker); the tab number is the library's chat type.
 * ViewController decides which incoming lines the shown tab gets (addText); containMessage keeps
 * every tab's lines so a tab shows them again when it is chosen.
 */
public class ChattingView {
	// Lines kept per tab and in the shown list
	private static final int MAX_LINE = 50;

	/**
	 * Static, so it is shared by every instance. The channel button sets it when it asks for a
	 * list, and changeType clears it.
	 */
	public static boolean isChanelChange = false;
	/**
	 * changeType clears it whenever a tab is chosen.
	 */
	public static boolean IsChannelListView = false;

	/**
	 * changeType keeps exactly one of the five tab flags true, and getType reads them in the order
	 * whisper, party, guild, all, general.
	 */
	public boolean isGeneral = true;
	public boolean isScreat = false;
	public boolean isParty = false;
	public boolean isGuild = false;
	public boolean isAll = false;
	public boolean isDungeon = false;
	// World (speaker) lines also show in the whisper, party and guild tabs
	public boolean allChatOnOff = true;
	/**
	 * sendMessage sends a world line only while this is above 0.
	 */
	public int speakerCount = 0;

	/**
	 * null means no whisper target, which blocks sending in the whisper tab; the tab shows the
	 * target as "@" plus this value.
	 */
	public String selectedFriendNick = null;
	public int selectedFriendIndex = 0;
	public String guildName = null;
	public int guildState = -1;

	public String chanelName = null;
	public String currentServerName = null;
	public String currentPortName = null;
	// "host:port" entries offered in the channel list, from the setting chat_server_list
	public String[] serverList = null;

	public int rowCount = 0;
	public int totalCount = 0;
	public int[] channelName = null;
	public int[] peopleChannel = null;
	public int totalPage = 0;
	/**
	 * The channel button resets this to 0 and requests that page with requestRowCount entries.
	 */
	public int pageCount = 0;
	// Channels asked for per page: the channel layout holds two rows of five
	public int requestRowCount = 10;

	/**
	 * Stores for the five tabs in chat-type order. Each is created with its first line, and a null
	 * store shows an empty list.
	 */
	public SpannableStringBuilder generalTotalMsg = null;
	public SpannableStringBuilder screatTotalMsg = null;
	public SpannableStringBuilder partyTotalMsg = null;
	public SpannableStringBuilder guildTotalMsg = null;
	public SpannableStringBuilder alllTotalMsg = null;
	/**
	 * The line counts that appendLine returned for the matching stores.
	 */
	public int generalTotalMsgLineNumber = 0;
	public int screatTotalMsgLineNumber = 0;
	public int partyTotalMsgLineNumber = 0;
	public int guildTotalMsgLineNumber = 0;
	public int alllTotalMsgLineNumber = 0;

	public FrameLayout channelTabLayout;
	public FrameLayout partyTabLayout;
	public FrameLayout guildTabLayout;
	public Button btnTabParty;
	public ImageView txtTabParty;
	public ImageView img_speaker;

	private Activity mActivity;
	private View mChatView;
	private LinearLayout mTabBar;
	private Button[] mTabButtons;
	private ImageView[] mTabTexts;
	private LinearLayout mOptionsLayout;
	private TextView mOptionText;
	private ScrollView mMsgScroll;
	private TextView mMsgView;
	private EditText ed_msg;

	public ChattingView(Activity mainActivity, Activity activity, View chatView) {
		mActivity = activity;
		mChatView = chatView;
		// The array is looked up by name, as every view and drawable in this class is.
		serverList = activity.getResources().getStringArray(getId("chat_server_list", "array"));

		mTabBar = (LinearLayout) find("layout_chat_tab");
		channelTabLayout = (FrameLayout) find("layout_channel_tab");
		partyTabLayout = (FrameLayout) find("layout_party_tab");
		guildTabLayout = (FrameLayout) find("layout_guild_tab");
		btnTabParty = (Button) find("btn_tab_party");
		txtTabParty = (ImageView) find("txt_tab_party");
		img_speaker = (ImageView) find("img_speaker");
		mOptionsLayout = (LinearLayout) find("layout_options");
		mOptionText = (TextView) find("txt_option_text");
		mMsgScroll = (ScrollView) find("scroll_chat_msg");
		mMsgView = (TextView) find("txt_chat_msg");
		ed_msg = (EditText) find("ed_msg");

		// Same order as the chat types
		mTabButtons = new Button[] { (Button) find("btn_tab_general"), (Button) find("btn_tab_screat"),
				btnTabParty, (Button) find("btn_tab_guild"), (Button) find("btn_tab_all") };
		mTabTexts = new ImageView[] { (ImageView) find("txt_tab_general"), (ImageView) find("txt_tab_screat"),
				txtTabParty, (ImageView) find("txt_tab_guild"), (ImageView) find("txt_tab_all") };

		for (int i = 0; i < mTabButtons.length; i++) {
			// A final copy per loop pass, so each listener passes its own tab number.
			final int type = i;
			mTabButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeType(type);
				}
			});
		}

		find("btn_tab_channel").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isChanelChange = true;
				pageCount = 0;
				Natives.getChanelList(requestRowCount, pageCount);
			}
		});

		mOptionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The option text only acts in the whisper tab, where it opens the friend list to
				// pick a target.
				if (isScreat)
					Natives.ShowFriendList();
			}
		});

		img_speaker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle only changes which later lines containMessage copies into the
				// whisper, party and guild stores; lines already stored stay put.
				allChatOnOff = !allChatOnOff;
				loadLanguageResources();
			}
		});

		find("btn_send").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});

		ed_msg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action sends, and returning true marks the action as handled.
				sendMessage();
				return true;
			}
		});

		// The EDITABLE buffer type makes getEditableText in addText return a buffer it can append
		// to.
		mMsgView.setText("", TextView.BufferType.EDITABLE);
		guildTabLayout.setVisibility(View.GONE);
		// Starts on the general tab, which also sets the flags, the images and the library's chat
		// type.
		changeType(0);
	}

	private View find(String id) {
		return mChatView.findViewById(getId(id, "id"));
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource has that name.
		return mActivity.getResources().getIdentifier(name, type, mActivity.getPackageName());
	}

	private int getType() {
		return isScreat ? 1 : isParty ? 2 : isGuild ? 3 : isAll ? 4 : 0;
	}

	/**
	 * Shows tab type (0-4, see the class comment), closes the channel list and tells the library.
	 */
	public void changeType(int type) {
		isGeneral = type == 0;
		isScreat = type == 1;
		isParty = type == 2;
		isGuild = type == 3;
		isAll = type == 4;
		Natives.SetChatingType(type);

		LinearLayout layout = (LinearLayout) find("chat_layOut");
		// Any view at index 3 of chat_layOut is removed, and children 1 and 2 are made visible
		// again.
		if (layout.getChildAt(3) != null)
			layout.removeViewAt(3);
		layout.getChildAt(1).setVisibility(View.VISIBLE);
		layout.getChildAt(2).setVisibility(View.VISIBLE);
		IsChannelListView = false;
		isChanelChange = false;

		// The options row shows only in the all tab.
		mOptionsLayout.setVisibility(isAll ? View.VISIBLE : View.GONE);
		img_speaker.setVisibility(View.VISIBLE);
		if (isScreat) {
			mOptionText.setText(selectedFriendNick != null ? "@" + selectedFriendNick : "@");
			mOptionText.setVisibility(View.VISIBLE);
		} else if (isGuild) {
			mOptionText.setText("@Guild");
			mOptionText.setVisibility(View.VISIBLE);
		} else {
			mOptionText.setVisibility(View.GONE);
		}

		SpannableStringBuilder[] totals = { generalTotalMsg, screatTotalMsg, partyTotalMsg, guildTotalMsg, alllTotalMsg };
		// The shown list is replaced by the chosen tab's store, so lines added with addText but
		// not stored by containMessage disappear on a tab change.
		mMsgView.setText(totals[type] != null ? totals[type] : "", TextView.BufferType.EDITABLE);

		loadLanguageResources();
		chattingViewDown();
	}

	/**
	 * Tab backgrounds and tab names for the current tab and language.
	 */
	public void loadLanguageResources() {
		boolean[] on = { isGeneral, isScreat, isParty, isGuild, isAll };
		// Tab name images: txt_0N, and txt_5N for the shown tab; party is 5
		int[] number = { 1, 2, 5, 3, 4 };
		for (int i = 0; i < mTabButtons.length; i++) {
			mTabButtons[i].setBackgroundResource(getId(on[i] ? "ingame_chatting_tab_on_" : "ingame_chatting_tab_button_", "drawable"));
			// For example, with the party tab shown this builds ingame_chatting_txt_55_ and
			// otherwise ingame_chatting_txt_05_, with the language code added when multi-language
			// is on.
			String name = "ingame_chatting_txt_" + (on[i] ? "5" : "0") + number[i] + "_";
			if (Natives.GetUseMultiLanguage())
				name += Natives.GetLangCode();
			mTabTexts[i].setImageResource(getId(name, "drawable"));
		}
		img_speaker.setImageResource(getId(allChatOnOff ? "ingame_chatting_speaker_on" : "ingame_chatting_speaker_off", "drawable"));
	}

	/**
	 * Spaces the visible tabs evenly apart, after a tab has been shown or hidden.
	 */
	public void setGap() {
		// Two density-independent pixels in screen pixels; at density 3 this is 6.
		int gap = (int) (2 * mActivity.getResources().getDisplayMetrics().density);
		boolean first = true;
		for (int i = 0; i < mTabBar.getChildCount(); i++) {
			View tab = mTabBar.getChildAt(i);
			if (tab.getVisibility() == View.GONE)
				continue;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
			// The first visible tab gets no margin, so a hidden first tab doesn't leave a gap at
			// the start.
			params.leftMargin = first ? 0 : gap;
			tab.setLayoutParams(params);
			first = false;
		}
	}

	/**
	 * Scrolls the message list to its newest line.
	 */
	public void chattingViewDown() {
		// Posted so the scroll runs after the new text has been laid out; scrolling at once could
		// stop short of the newest line.
		mMsgScroll.post(new Runnable() {
			@Override
			public void run() {
				mMsgScroll.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	public void recursiveRecycle(View root) {
		// A null root is ignored.
		if (root != null)
			CMUtil.recursiveRecycle(root);
	}

	/**
	 * Adds a line to the shown tab's list.
	 */
	public void addText(String sendUser, String msg, Consts.ChatMessageType msgType, Consts.ChatMessageType msgFrom, Consts.ChatIconType icon) {
		// Goes only to the list on screen; the same line also has to pass through containMessage
		// to survive a tab change.
		appendLine(mMsgView.getEditableText(), makeLine(sendUser, msg, msgType, msgFrom, icon));
		chattingViewDown();
	}

	/**
	 * Keeps a line for every tab that shows a line of tabType: general and all take every line;
	 * whisper, party and guild their own type, and world lines while allChatOnOff.
	 */
	public void containMessage(String sendUser, String msg, Consts.ChatMessageType tabType, Consts.ChatMessageType msgType, Consts.ChatMessageType msgFrom, Consts.ChatIconType icon) {
		CharSequence line = makeLine(sendUser, msg, msgType, msgFrom, icon);
		// With allChatOnOff false, world lines go only to the general and all stores; for example,
		// a PARTY line goes to general, all and party.
		boolean world = tabType == Consts.ChatMessageType.ALL && allChatOnOff;

		if (generalTotalMsg == null)
			generalTotalMsg = new SpannableStringBuilder();
		generalTotalMsgLineNumber = appendLine(generalTotalMsg, line);

		if (alllTotalMsg == null)
			alllTotalMsg = new SpannableStringBuilder();
		alllTotalMsgLineNumber = appendLine(alllTotalMsg, line);

		if (tabType == Consts.ChatMessageType.SECREAT || world) {
			if (screatTotalMsg == null)
				screatTotalMsg = new SpannableStringBuilder();
			screatTotalMsgLineNumber = appendLine(screatTotalMsg, line);
		}
		if (tabType == Consts.ChatMessageType.PARTY || world) {
			if (partyTotalMsg == null)
				partyTotalMsg = new SpannableStringBuilder();
			partyTotalMsgLineNumber = appendLine(partyTotalMsg, line);
		}
		if (tabType == Consts.ChatMessageType.GUILD || world) {
			if (guildTotalMsg == null)
				guildTotalMsg = new SpannableStringBuilder();
			guildTotalMsgLineNumber = appendLine(guildTotalMsg, line);
		}
	}

	// Appends line and drops the oldest past MAX_LINE; returns the number of lines kept.
	private static int appendLine(Editable buf, CharSequence line) {
		// Each call adds one line, so dropping a single oldest line keeps the count at MAX_LINE;
		// for example, 50 kept lines plus one give 51, and the first line up to its '\n' is
		// deleted, leaving 50. A message holding its own '\n' counts as several lines.
		buf.append(line).append('\n');
		int lines = 0;
		// The newlines are counted again over the whole buffer on every call.
		for (int i = 0; i < buf.length(); i++) {
			if (buf.charAt(i) == '\n')
				lines++;
		}
		if (lines > MAX_LINE) {
			buf.delete(0, TextUtils.indexOf(buf, '\n') + 1);
			lines--;
		}
		return lines;
	}

	private CharSequence makeLine(String sendUser, String msg, Consts.ChatMessageType msgType, Consts.ChatMessageType msgFrom, Consts.ChatIconType icon) {
		int color;
		// The sender kind decides first, so a GM or own whisper takes the GM or own colour, not
		// the whisper colour.
		if (msgFrom == Consts.ChatMessageType.SYSTEM)
			color = Color.YELLOW;
		else if (msgFrom == Consts.ChatMessageType.GM)
			color = Color.rgb(255, 128, 64);
		else if (msgFrom == Consts.ChatMessageType.MY)
			color = mActivity.getResources().getColor(getId("meMsgColor", "color"));
		else if (msgType == Consts.ChatMessageType.SECREAT)
			color = Color.rgb(255, 128, 192);
		else if (msgType == Consts.ChatMessageType.PARTY)
			color = Color.rgb(128, 255, 255);
		else if (msgType == Consts.ChatMessageType.GUILD)
			color = Color.rgb(128, 255, 128);
		else if (msgType == Consts.ChatMessageType.ALL)
			color = Color.rgb(255, 208, 64);
		else
			color = Color.WHITE;

		SpannableStringBuilder line = new SpannableStringBuilder();
		// The icon is an ImageSpan over a single space, sized to the chat text's line height and
		// followed by a real space.
		if (icon != null && icon != Consts.ChatIconType.Ci_0) {
			Drawable d = mActivity.getResources().getDrawable(getId("ingame_chatting_icon_" + icon.ordinal(), "drawable"));
			d.setBounds(0, 0, mMsgView.getLineHeight(), mMsgView.getLineHeight());
			line.append(" ", new ImageSpan(d), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append(' ');
		}
		// The colour covers the sender, the separator and the message, but not the icon.
		line.append(sendUser + " : " + msg, new ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return line;
	}

	/**
	 * Sends the typed line to the library with the shown tab's type. A whisper goes to
	 * selectedFriendNick; without one the library is asked to have a friend chosen. A world line
	 * takes a speaker; without one the library is asked to use one.
	 */
	private void sendMessage() {
		String str = ed_msg.getText().toString();
		// Empty input sends nothing, and when a check below blocks the send the typed text is
		// kept.
		if (str.length() == 0)
			return;
		if (isScreat && selectedFriendNick == null) {
			Natives.ShowSelectNeedFriend();
			return;
		}
		if (isAll && speakerCount <= 0) {
			Natives.useSpeaker();
			return;
		}
		// Only whispers name a recipient, and sent lines always carry Ci_0, which is no icon; the
		// field is cleared only after a send.
		Natives.SendChatingMsg(getType(), isScreat ? selectedFriendNick : "", str, Consts.ChatIconType.Ci_0.ordinal());
		ed_msg.setText("");
	}
}
