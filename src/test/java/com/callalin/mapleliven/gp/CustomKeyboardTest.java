/*
 * Starts the English Play version and has the engine open a text field with the custom keyboard.
 * The test then types by touching KeyboardView keys and checks the text in CMIME's EditText and
 * what reaches the engine. Jamo keys compose into Hangul syllables in the field, and the OK key
 * hides the keyboard's layout.
 */
package com.callalin.mapleliven.gp;

import static com.callalin.testutil.Game.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.callalin.mapleliven.views.ViewController;
import com.callalin.pocketMapleENG.gp.MapleLiveActivity_G_Eng;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.jni.Natives;
import com.callalin.testutil.EngineLog;
import com.callalin.testutil.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ViewController.addKeyboardView builds the custom keyboard on the engine's text field. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class CustomKeyboardTest {
	/**
	 * Set once the keyboard is shown; press reads it, so it must be assigned before the first
	 * press.
	 */
	private KeyboardView keyboardView;

	// A touch on the key, as the user presses it
	private void press(String label) {
		// Finds the key whose label matches, touches its centre with a down and then an up 10 ms
		// later, and idles so the key's work runs. A label not on the current layout throws.
		for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
			if (label.equals(key.label.toString())) {
				long now = SystemClock.uptimeMillis();
				float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
				keyboardView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
				keyboardView.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
				idle();
				return;
			}
		}
		throw new AssertionError("no key " + label);
	}

	@Test
	public void keysTypeIntoTheFieldAndComposeKorean() {
		Activity activity = Game.start(MapleLiveActivity_G_Eng.class).get();
		int m = EngineLog.mark();
		// The text field is defined before the keyboard is added to it and shown.
		Natives.setTextField(100, 100, 300, 60, 0, 24, 0, false, 20, false);
		ViewController.GetInstens().addKeyboardView(0);
		Natives.textFieldShow(0, 0);
		idle();

		keyboardView = activity.findViewById(activity.getResources().getIdentifier("keyboardview", "id", activity.getPackageName()));
		View keyboardLayout = (View) keyboardView.getParent();
		EditText field = CMIME.GetInstens().EditText1;
		// The custom layout is visible while the system soft keyboard stays hidden.
		assertEquals(View.VISIBLE, keyboardLayout.getVisibility());
		assertFalse(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

		// 한 + 글: a final consonant; 달+ㄱ joins a pair of finals, which a vowel splits; ㅗ+ㅏ joins
		for (String key : new String[] { "ㅎ", "ㅏ", "ㄴ", "ㄱ", "ㅡ", "ㄹ", "ㄷ", "ㅏ", "ㄹ", "ㄱ", "ㅗ", "ㅏ" })
			press(key);
		assertEquals("한글달과", field.getText().toString());
		// The composed text is also sent to the engine.
		assertTrue(EngineLog.has(m, "SendTextFieldText(한글달과)"));

		// "123" opens the layout with digits. The two DELs remove the 7 and then the whole 과, and
		// "한" brings back the Korean keys, as the final text 한글달아 shows.
		press("123");
		press("7");
		press("DEL");
		press("DEL");
		press("한");
		press("ㅇ");
		press("ㅏ");
		assertEquals("한글달아", field.getText().toString());

		press("OK");
		assertEquals(View.GONE, keyboardLayout.getVisibility());
	}
}
