/*
 * Keeps one engine-driven text field and one multi-line text view, each a CMEditText placed by
 * pixel margins in a FrameLayout added beside the GL surface view. The set* calls create the views
 * on demand and must come before the matching text, show or remove calls. Typed text passes the
 * character filter (field only) and the shared length filter, then a Sender watcher forwards it to
 * the engine. Engine-set text runs with mIsSetting raised, so the filters let it through and
 * nothing is echoed back. The last setTextField sets the one maximum and counting mode that both
 * views use.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.jni.Natives;

import java.nio.charset.StandardCharsets;

/**
 * The engine's text input over the game screen: one text field (EditText1) and one text view with
 * its length view, in a layout with the id IMELayout laid over the game. Positions and sizes come
 * in screen pixels. What the user types goes to the engine; text the engine sets does not go back.
 * The maximum length set with the field (none when 0) holds for the text view too: past it the text
 * is cut and the max dialog shows. The field takes letters and digits only, as nicknames do;
 * anything else shows the unsupported-characters dialog.
 */
public class CMIME {
	private static CMIME mInstance = null;

	public CMEditText EditText1 = null;
	private CMEditText mTextView = null;
	private TextView mLengthView = null;
	private FrameLayout mIMELayout = null;

	private int mMaxLength = 0;
	private boolean mIsByteLength = false;
	// True while the engine's own text is being set: the filters let it pass and it is not sent back
	private boolean mIsSetting = false;

	public static CMIME GetInstens() {
		if (mInstance == null)
			mInstance = new CMIME();
		return mInstance;
	}

	private CMIME() {
	}

	/**
	 * Returning null keeps the typed text as it is; returning "" drops the whole inserted chunk,
	 * not only the rejected characters, so a paste with one bad character inserts nothing.
	 */
	private final InputFilter mCharFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// A result of 0 from the nickname check counts as accepted.
			if (mIsSetting || MapleLive.isNickNameRegularExpressionSearch(source.subSequence(start, end).toString()) == 0)
				return null;
			ViewController.GetInstens().showUnsupportLangDialog();
			return "";
		}
	};

	private final InputFilter mLengthFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			if (mIsSetting || mMaxLength <= 0)
				return null;
			// kept is the text that remains once the replaced range dstart to dend is removed, so
			// the test below measures the text as it would end up.
			String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
			// Trims the insertion one code point at a time from its end until everything fits,
			// never splitting a surrogate pair: with a maximum of 5, "abcd" plus typed "xyz" tries
			// 7, then 6, then 5, so only "x" is kept and the dialog shows 5 of 5.
			int n = end;
			while (n > start && getLength(kept + source.subSequence(start, n)) > mMaxLength)
				n = Character.offsetByCodePoints(source, n, -1);
			if (n == end)
				return null;
			// If not even one code point fits, n reaches start, the empty sequence returned
			// rejects the input, and the dialog still shows.
			ViewController.GetInstens().showMaxDialog(getLength(kept + source.subSequence(start, n)), mMaxLength);
			return source.subSequence(start, n);
		}
	};

	private class Sender implements TextWatcher {
		private final boolean mIsField;

		Sender(boolean isField) {
			mIsField = isField;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The count is refreshed before the mIsSetting check so that text set by the engine is
			// counted too.
			if (!mIsField)
				updateLengthView();
			if (mIsSetting)
				return;
			if (mIsField)
				Natives.SendTextFieldText(s.toString());
			else
				Natives.SendTextViewText(s.toString());
		}
	}

	// Characters (code points), or UTF-8 bytes when the engine counts the length in bytes
	private int getLength(CharSequence s) {
		String str = s.toString();
		// In byte mode a Hangul syllable counts 3 and a Latin letter 1; otherwise both count 1,
		// and an emoji stored as a surrogate pair counts 1, not 2.
		return mIsByteLength ? str.getBytes(StandardCharsets.UTF_8).length : str.codePointCount(0, str.length());
	}

	// The layout over the game screen; made again when the game screen is a new one
	private FrameLayout getIMELayout() {
		ViewGroup root = (ViewGroup) ViewController.GetInstens().m_GLSurfaceView.getParent();
		// A layout with a different parent means the game screen was rebuilt. The new layout
		// starts empty, so the old view references are dropped and the next set* calls make fresh
		// views.
		if (mIMELayout == null || mIMELayout.getParent() != root) {
			Context context = root.getContext();
			mIMELayout = new FrameLayout(context);
			mIMELayout.setId(context.getResources().getIdentifier("IMELayout", "id", context.getPackageName()));
			root.addView(mIMELayout);
			EditText1 = null;
			mTextView = null;
			mLengthView = null;
		}
		return mIMELayout;
	}

	private CMEditText newEditText(boolean isField) {
		// getIMELayout runs first, so mIMELayout, used below, is set and current.
		CMEditText edit = new CMEditText(getIMELayout().getContext());
		edit.setBackground(null);
		edit.setPadding(0, 0, 0, 0);
		edit.setTextColor(Color.WHITE);
		if (isField) {
			edit.setId(View.generateViewId());
			edit.setSingleLine(true);
			// Filters run in array order, so the character check sees the typed text before the
			// length check trims it.
			edit.setFilters(new InputFilter[] { mCharFilter, mLengthFilter });
		} else {
			edit.setFilters(new InputFilter[] { mLengthFilter });
		}
		edit.addTextChangedListener(new Sender(isField));
		mIMELayout.addView(edit);
		return edit;
	}

	private void place(View v, int x, int y, int w, int h) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
		params.leftMargin = x;
		params.topMargin = y;
		v.setLayoutParams(params);
	}

	// The engine's font size is in game units; alignment: 0 left, 1 centre, 2 right
	private void setFont(TextView v, int fontSize, int alignment, int vertical) {
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewController.PixelFrom240DPByGameSize(fontSize, true));
		// The vertical flag is combined with the horizontal one; any alignment other than 1 or 2
		// falls back to left.
		v.setGravity(vertical | (alignment == 1 ? Gravity.CENTER_HORIZONTAL : alignment == 2 ? Gravity.RIGHT : Gravity.LEFT));
	}

	private void resign(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the view's window token before focus is cleared.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		v.clearFocus();
	}

	private void updateLengthView() {
		if (mLengthView != null && mTextView != null)
			mLengthView.setText(getLength(mTextView.getText()) + "/" + mMaxLength);
	}

	public void setTextField(int x, int y, int w, int h, int padType, int fontSize, int alignment, boolean fontTransparent, int strLength, boolean isByteCountLength) {
		getIMELayout();
		// A repeat call keeps the existing field and its text and only moves and restyles it.
		if (EditText1 == null)
			EditText1 = newEditText(true);
		place(EditText1, x, y, w, h);
		setFont(EditText1, fontSize, alignment, Gravity.CENTER_VERTICAL);
		// A transparent font hides the typed characters while the field still takes input.
		EditText1.setTextColor(fontTransparent ? Color.TRANSPARENT : Color.WHITE);
		// These also set the text view's limit, so its count is refreshed here in case the maximum
		// changed.
		mMaxLength = strLength;
		mIsByteLength = isByteCountLength;
		updateLengthView();
	}

	public void setTextFieldText(String text) {
		// Raised around setText because the filters and watchers run inside that call; EditText1
		// must already exist, so setTextField has to come first.
		mIsSetting = true;
		EditText1.setText(text);
		// The cursor goes after the last character, so further typing appends.
		EditText1.setSelection(EditText1.length());
		mIsSetting = false;
	}

	public void hidingTextField(boolean hide) {
		if (EditText1 != null)
			EditText1.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	public void resignTextFieldKeyboard() {
		if (EditText1 != null)
			resign(EditText1);
	}

	public void removeTextField() {
		if (EditText1 == null)
			return;
		resign(EditText1);
		// The field leaves the layout entirely, unlike hidingTextField, which only hides it and
		// keeps its text.
		mIMELayout.removeView(EditText1);
		EditText1 = null;
	}

	// Opens the keyboard on the field: the soft keyboard, unless the field has a keyboard of its own
	public void showKeyboardforce(int x, int y) {
		EditText1.requestFocus();
		if (EditText1.getShowSoftInputOnFocus()) {
			InputMethodManager imm = (InputMethodManager) EditText1.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(EditText1, InputMethodManager.SHOW_FORCED);
		}
	}

	public void setTextView(int x, int y, int w, int h, int fontSize, int alignment) {
		getIMELayout();
		if (mTextView == null)
			mTextView = newEditText(false);
		place(mTextView, x, y, w, h);
		setFont(mTextView, fontSize, alignment, Gravity.TOP);
		updateLengthView();
	}

	public void setTextViewText(String text) {
		mIsSetting = true;
		mTextView.setText(text);
		mTextView.setSelection(mTextView.length());
		mIsSetting = false;
	}

	// The count of the text view's text against the maximum, at the given place
	public void setLengthViewPos(int x, int y, int w, int h) {
		FrameLayout layout = getIMELayout();
		if (mLengthView == null) {
			mLengthView = new TextView(layout.getContext());
			mLengthView.setTextColor(Color.WHITE);
			layout.addView(mLengthView);
		}
		place(mLengthView, x, y, w, h);
		// Right-aligned and vertically centred, showing text such as "12/40".
		mLengthView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		updateLengthView();
	}

	public void hidingTextView(boolean hide) {
		int visibility = hide ? View.GONE : View.VISIBLE;
		if (mTextView != null)
			mTextView.setVisibility(visibility);
		if (mLengthView != null)
			mLengthView.setVisibility(visibility);
	}

	public void resignTextViewKeyboard() {
		if (mTextView != null)
			resign(mTextView);
	}

	public void removeTextView() {
		if (mTextView != null) {
			resign(mTextView);
			mIMELayout.removeView(mTextView);
		}
		if (mLengthView != null)
			mIMELayout.removeView(mLengthView);
		// Both are cleared even when already absent, so the next setTextView and setLengthViewPos
		// calls make new views.
		mTextView = null;
		mLengthView = null;
	}
}
