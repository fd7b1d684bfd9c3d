/*
 * Adds nothing to EditText; the two constructors let it be created from code, as CMIME does, or
 * inflated from a layout.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The game's text box: the chat line (ed_msg in the chatting layout) and the text field and text
 * view CMIME lays over the game.
 */
public class CMEditText extends EditText {
	public CMEditText(Context context) {
		super(context);
	}

	public CMEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
