/*
 * Holds the chat enums shared by ChattingView and the native chat calls.
 */
package com.callalin.mapleliven.gp;

/**
 * Chat constants. The ordinals of ChatMessageType's first six values and of ChatIconType are the
 * library's integer codes (Natives.PrintChatString maps them back, SendChatingMsg and
 * SetChatingType take them).
 */
public class Consts {
	public enum ChatMessageType {
		GENERAL, SECREAT, PARTY, GUILD, ALL, TOTAL,
		// Who sent a line
		MY, OTHER_USER, GM, SYSTEM
	}

	/**
	 * Ci_0 and null draw no icon in ChattingView.makeLine; any other value draws the drawable
	 * ingame_chatting_icon_ followed by its ordinal.
	 */
	public enum ChatIconType {
		Ci_0, Ci_1, Ci_2, Ci_3, Ci_4, Ci_5
	}
}
