/*
 * Tests the engine's text field and text view as a user types into them. Natives calls post work
 * to ViewController's handler, so each sequence of calls is followed by idle() before any view is
 * read. The field is CMIME's EditText1 and lives in IMELayout, with the text view and its length
 * counter added after it. Typed text passes length and character checks, which can cut it and show
 * a dialog; what remains goes to the engine, which EngineLog records from a mark onward.
 */
package com.callalin.skyproject.fw;

import static com.callalin.testutil.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.jni.Natives;
import com.callalin.testutil.EngineLog;
import com.callalin.testutil.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The engine's text field and text view: Natives -> ViewController's handler -> CMIME. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class TextInputTest {
	private Activity activity;

	@Before
	public void startGame() {
		activity = Game.start(MapleLiveActivity_G_Eng.class).get();
	}

	// What a soft keyboard does when the user types
	static void type(EditText edit, String text) {
		// Committing through the input connection, rather than setText, runs the field's filters
		// and watchers the way a real keyboard does.
		edit.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		idle();
	}

	/**
	 * Asks the shadow InputMethodManager, which records whether the soft keyboard was last shown
	 * or hidden.
	 */
	private boolean softKeyboardShown() {
		return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
	}

	private ViewGroup imeLayout() {
		return activity.findViewById(activity.getResources().getIdentifier("IMELayout", "id", activity.getPackageName()));
	}

	// Reads the dialog's message, then closes it with its button
	private String closeDialog() {
		// The latest dialog must be showing. Clicking its positive button and then idling lets the
		// dismissal run before the next assertion.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return message;
	}

	@Test
	public void typingInTheFieldReachesTheEngine() {
		int m = EngineLog.mark();
		// The ninth argument is the maximum length (20 here); the next test shows the tenth makes
		// it count UTF-8 bytes.
		Natives.setTextField(100, 100, 300, 60, 0, 24, 0, false, 20, false);
		Natives.setTextFieldText("ab");
		// Showing the field also focuses it and opens the soft keyboard, as checked below.
		Natives.textFieldShow(120, 110);
		idle();

		EditText field = CMIME.GetInstens().EditText1;
		assertSame(imeLayout(), field.getParent());
		assertEquals(View.VISIBLE, field.getVisibility());
		assertTrue(field.hasFocus());
		assertTrue(softKeyboardShown());
		type(field, "c");
		assertEquals("abc", field.getText().toString());
		// The engine receives the whole text after the commit, not just the typed letter.
		assertTrue(EngineLog.has(m, "SendTextFieldText(abc)"));
		// The engine's own text does not go back to it
		assertFalse(EngineLog.has(m, "SendTextFieldText(ab)"));
	}

	@Test
	public void pastTheMaximumTheTextIsCutAndTheMaxDialogShows() {
		Natives.setTextField(100, 100, 300, 60, 0, 24, 0, false, 5, false);
		idle();
		EditText field = CMIME.GetInstens().EditText1;
		type(field, "abcdefg");
		// Seven letters against a maximum of 5 keep the first five, and the dialog reports the
		// count over the maximum.
		assertEquals("abcde", field.getText().toString());
		assertEquals("you cannot input any more (5/5)", closeDialog());

		// In bytes (UTF-8): a Korean letter is three
		Natives.setTextField(100, 100, 300, 60, 0, 24, 0, false, 7, true);
		// Clears the "abcde" left by the first half so counting starts from zero.
		Natives.setTextFieldText("");
		idle();
		type(field, "가나다");
		assertEquals("가나", field.getText().toString());
		assertEquals("you cannot input any more (6/7)", closeDialog());
		type(field, "a");
		// One more ASCII byte brings the text to exactly 7, which is still allowed.
		assertEquals("가나a", field.getText().toString());
	}

	@Test
	public void theFieldRefusesSpacesAndSpecialCharacters() {
		int m = EngineLog.mark();
		Natives.setTextField(100, 100, 300, 60, 0, 24, 0, false, 20, false);
		idle();
		EditText field = CMIME.GetInstens().EditText1;
		type(field, "ab!");
		// The whole commit is refused, not just the '!', so "ab" does not stay either.
		assertEquals("", field.getText().toString());
		assertEquals("You can't use spaces or special characters.", closeDialog());
		type(field, "단풍2");
		// Korean letters and digits pass the check.
		assertEquals("단풍2", field.getText().toString());
		assertTrue(EngineLog.has(m, "SendTextFieldText(단풍2)"));
	}

	@Test
	public void theFieldHidesResignsAndGoes() {
		Natives.setTextField(100, 100, 300, 60, 0, 24, 0, true, 20, false);
		Natives.textFieldShow(0, 0);
		idle();
		EditText field = CMIME.GetInstens().EditText1;
		// true sets the field to GONE and false makes it visible again.
		Natives.hidingTextField(true);
		idle();
		assertEquals(View.GONE, field.getVisibility());
		Natives.hidingTextField(false);
		idle();
		assertEquals(View.VISIBLE, field.getVisibility());

		assertTrue(softKeyboardShown());
		Natives.resignTextFieldKeyboard();
		idle();
		assertFalse(softKeyboardShown());

		Natives.removeTextField();
		idle();
		// Removal takes the view off its layout and clears CMIME's reference, so a later
		// setTextField has to create a new field.
		assertNull(field.getParent());
		assertNull(CMIME.GetInstens().EditText1);
	}

	@Test
	public void theTextViewSendsItsTextAndCountsIt() {
		int m = EngineLog.mark();
		// The field's maximum of 10 set here is also what the text view counts against, as the
		// "2/10" below shows.
		Natives.setTextField(100, 100, 300, 60, 0, 24, 0, false, 10, false);
		Natives.setTextView(100, 200, 600, 200, 24, 0);
		Natives.setTextViewText("hi");
		Natives.setLengthViewPos(600, 400, 100, 30);
		idle();
		// Children are found by the order they were added: the field at 0, the text view at 1 and
		// the counter at 2.
		EditText view = (EditText) imeLayout().getChildAt(1);
		TextView length = (TextView) imeLayout().getChildAt(2);
		assertEquals("2/10", length.getText().toString());

		view.requestFocus();
		type(view, " there, all");
		// "hi" plus " there, all" makes 13 characters, which are cut to the first 10, "hi there,
		// ".
		assertEquals("hi there, ", view.getText().toString());
		assertEquals("10/10", length.getText().toString());
		assertEquals("you cannot input any more (10/10)", closeDialog());
		assertTrue(EngineLog.has(m, "SendTextViewText(hi there, )"));
		// The text set by the engine is not sent back to it, as with the field.
		assertFalse(EngineLog.has(m, "SendTextViewText(hi)"));

		Natives.hidingTextView(true);
		idle();
		assertEquals(View.GONE, view.getVisibility());
		assertEquals(View.GONE, length.getVisibility());
		Natives.hidingTextView(false);
		Natives.resignTextViewKeyboard();
		idle();
		assertEquals(View.VISIBLE, view.getVisibility());
		// Resigning the keyboard also takes focus away from the text view.
		assertFalse(view.hasFocus());
		Natives.removeTextView();
		idle();
		assertNull(view.getParent());
		assertNull(length.getParent());
	}
}
