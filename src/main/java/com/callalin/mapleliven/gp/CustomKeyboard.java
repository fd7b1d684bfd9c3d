/*
 * Turns key presses from a KeyboardView into edits of whichever EditText has the focus: delete one
 * character, switch layouts, hide, or insert a letter that compose may merge with the character
 * before the cursor. The letter tables and pair list read in the constructor drive compose,
 * syllable, pair and split. mComposing carries state from one key to the next; every key clears it
 * first, and hideCustomKeyboard clears it too. registerEditText has to be called for each field
 * that should bring this keyboard up.
 */
package com.callalin.mapleliven.gp;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The game's own keyboard: a KeyboardView in the keyboard layout showing the Korean keyboard
 * (ko_keyboard), whose mode key switches to the other characters (etc_keyboard) and back. It types
 * into the EditText that has the focus and composes Korean letters into syllables.
 *
 * The lang data is UTF-8 text: the initial consonants in syllable order on the first line, the
 * vowels on the second, the final consonants (without the empty one) on the third, then the pairs
 * that join into one letter, each three letters (first, second, joined), apart by spaces.
 */
public class CustomKeyboard {
	private final Activity mHostActivity;
	private final KeyboardView mKeyboardView;
	private final Keyboard mKoKeyboard;
	private final Keyboard mEtcKeyboard;

	/**
	 * A letter's position in mInitials, mVowels or mFinals is its index in the syllable formula of
	 * syllable(); a final's index is stored plus one, because 0 means no final.
	 */
	private String mInitials;
	private String mVowels;
	private String mFinals;
	/**
	 * Every entry has exactly three characters (first, second, joined); the constructor drops any
	 * token of another length.
	 */
	private final ArrayList<String> mPairs = new ArrayList<String>();
	// True while the letter before the cursor is one this keyboard is still composing
	private boolean mComposing = false;

	private final KeyboardView.OnKeyboardActionListener mListener = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// The focus is looked up from the root view, so any EditText in the window receives
			// the keys, not just registered ones.
			View focus = mKeyboardView.getRootView().findFocus();
			if (!(focus instanceof EditText))
				return;
			Editable editable = ((EditText) focus).getText();
			// With no selection getSelectionStart is negative, and the key then acts at the end of
			// the text.
			int start = ((EditText) focus).getSelectionStart();
			if (start < 0)
				start = editable.length();
			// The flag is read and then cleared at once, so delete, mode change and done all end
			// composition, and a letter only turns it back on below.
			boolean composing = mComposing;
			mComposing = false;

			if (primaryCode == Keyboard.KEYCODE_DELETE) {
				// This deletes one char, which is a whole composed syllable rather than the last
				// letter typed into it.
				if (start > 0)
					editable.delete(start - 1, start);
			} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
				mKeyboardView.setKeyboard(mKeyboardView.getKeyboard() == mKoKeyboard ? mEtcKeyboard : mKoKeyboard);
			} else if (primaryCode == Keyboard.KEYCODE_DONE) {
				hideCustomKeyboard();
			} else {
				char c = (char) primaryCode;
				// A merge is only tried when the previous key left composing on; otherwise the
				// letter is inserted on its own, even if it could join the char before it.
				String composed = composing && start > 0 ? compose(editable.charAt(start - 1), c) : null;
				if (composed != null)
					editable.replace(start - 1, start, composed);
				else
					editable.insert(start, String.valueOf(c));
				// Only initials and vowels keep composition going, so a key that is neither, such
				// as a character from the other keyboard, ends it.
				mComposing = mInitials.indexOf(c) >= 0 || mVowels.indexOf(c) >= 0;
			}
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
	};

	/**
	 * etc is the other-characters keyboard (etc_keyboard) as MSG_ADD_KEYBOARDVIEW opens it: compiled xml, which
	 * Keyboard reads only from a resource id, so that keyboard is built from the resource by its name
	 * and the stream is only closed.
	 */
	public CustomKeyboard(Activity host, int viewid, int layoutid, InputStream lang, Context context, InputStream etc) {
		mHostActivity = host;
		mKoKeyboard = new Keyboard(context, layoutid);
		// Keyboard reads layouts only from a resource id, so the etc_keyboard id is looked up by
		// name in the app's package, and getIdentifier gives 0 when no such resource exists.
		mEtcKeyboard = new Keyboard(context, context.getResources().getIdentifier("etc_keyboard", "xml", context.getPackageName()));
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(lang, StandardCharsets.UTF_8));
			// The first three lines are required in this order; trim strips any stray line ending
			// or padding from the tables.
			mInitials = reader.readLine().trim();
			mVowels = reader.readLine().trim();
			mFinals = reader.readLine().trim();
			// Every further line is split on runs of spaces, so each line can hold any number of
			// pairs.
			for (String line; (line = reader.readLine()) != null;)
				for (String pair : line.trim().split(" +"))
					if (pair.length() == 3)
						mPairs.add(pair);
			// Both streams are closed only after a successful read; an IOException is rethrown
			// unchecked, so construction fails.
			lang.close();
			etc.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}

		mKeyboardView = (KeyboardView) host.findViewById(viewid);
		mKeyboardView.setKeyboard(mKoKeyboard);
		// Key previews are turned off, so no popup appears above a pressed key.
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(mListener);
	}

	// The keyboard shows while the EditText has the focus, in place of the soft keyboard
	public void registerEditText(int resid) {
		EditText edittext = (EditText) mHostActivity.findViewById(resid);
		// Stops the system soft keyboard from opening when this field takes the focus.
		edittext.setShowSoftInputOnFocus(false);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					showCustomKeyboard();
				else
					hideCustomKeyboard();
			}
		});
		// A click shows the keyboard again after the done key hid it while the field kept the
		// focus, a case in which the focus listener never fires.
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomKeyboard();
			}
		});
	}

	// The keyboard layout is shown and hidden as a whole, so it stays no screen of its own while hidden
	private void showCustomKeyboard() {
		((View) mKeyboardView.getParent()).setVisibility(View.VISIBLE);
	}

	private void hideCustomKeyboard() {
		mComposing = false;
		((View) mKeyboardView.getParent()).setVisibility(View.GONE);
	}

	/**
	 * Returns 0 when no pair matches; callers look that 0 up with indexOf, which gives -1 as long
	 * as the tables hold no NUL char.
	 */
	private char pair(char first, char second) {
		for (String p : mPairs)
			if (p.charAt(0) == first && p.charAt(1) == second)
				return p.charAt(2);
		return 0;
	}

	/**
	 * Reverse lookup by the joined letter; when several entries share the same joined letter, the
	 * first one is returned.
	 */
	private String split(char joined) {
		for (String p : mPairs)
			if (p.charAt(2) == joined)
				return p;
		return null;
	}

	private char syllable(int initial, int vowel, int last) {
		// 0xAC00 is the first precomposed syllable in Unicode; for example, with 21 vowels and 27
		// finals, initial 1, vowel 0 and no final give 0xAC00 + (1*21 + 0)*28 + 0 = 0xAC00 + 588.
		return (char) (0xAC00 + (initial * mVowels.length() + vowel) * (mFinals.length() + 1) + last);
	}

	/**
	 * What the letter before the cursor becomes when the letter c is typed after it, or null when
	 * they don't join and c comes after it. A vowel after a syllable with a final consonant takes
	 * that consonant (or the second of a pair) as its own initial.
	 */
	private String compose(char prev, char c) {
		// The final count plus one, since final slot 0 is the syllable without a final.
		int finals = mFinals.length() + 1;
		int s = prev - 0xAC00;
		// prev is a syllable only when its offset lies inside the block the table sizes span; for
		// any other char, vowel and last below hold no meaning and are not used.
		boolean isSyllable = s >= 0 && s < mInitials.length() * mVowels.length() * finals;
		// For a lone letter this is its index in mInitials, or -1 when it is not an initial.
		int initial = isSyllable ? s / finals / mVowels.length() : mInitials.indexOf(prev);
		int vowel = s / finals % mVowels.length();
		int last = s % finals;

		if (mVowels.indexOf(c) >= 0) {
			if (!isSyllable) {
				// A lone initial followed by a vowel becomes an open syllable, with no final.
				if (initial >= 0)
					return String.valueOf(syllable(initial, mVowels.indexOf(c), 0));
				// Two lone vowels may join into one letter; if they don't, null makes the caller
				// insert c separately.
				char joined = pair(prev, c);
				return joined != 0 ? String.valueOf(joined) : null;
			}
			if (last == 0) {
				// A syllable with no final takes c into its vowel only when the pair's joined
				// letter is itself one of the vowels.
				int joined = mVowels.indexOf(pair(mVowels.charAt(vowel), c));
				return joined >= 0 ? String.valueOf(syllable(initial, joined, 0)) : null;
			}
			// If the final is a joined pair, its first letter stays as the final and its second
			// moves on; otherwise the whole final moves and the first syllable is left open (keep
			// 0). The result is two chars that replace the one before the cursor.
			String p = split(mFinals.charAt(last - 1));
			int keep = p != null ? mFinals.indexOf(p.charAt(0)) + 1 : 0;
			char moved = p != null ? p.charAt(1) : mFinals.charAt(last - 1);
			return "" + syllable(initial, vowel, keep) + syllable(mInitials.indexOf(moved), mVowels.indexOf(c), 0);
		}
		if (!isSyllable)
			return null;
		// A consonant becomes the final of an open syllable, or joins an existing final through a
		// pair; a letter that is not a final gives null and is inserted after the syllable.
		int joined = last == 0 ? mFinals.indexOf(c) : mFinals.indexOf(pair(mFinals.charAt(last - 1), c));
		return joined >= 0 ? String.valueOf(syllable(initial, vowel, joined + 1)) : null;
	}
}
