/*
 * Drives an on-screen KeyboardView that types into one EditText. onKey edits the field at the
 * cursor or switches between the letter and digit layouts, and showKeyboard and hideKeyboard
 * toggle both views together. The field sits in a static, so getName reads the one given to the
 * latest instance.
 */
package cn.allerix.HungryFish;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
*@describe: 输入玩家名字的屏幕键盘：字母键盘 qwerty 与数字键盘 symbols
*/
public class KeyboardUtil {
	/** The name field, kept for getName(). */
	private static EditText ed;
	private KeyboardView keyboardView;
	private Keyboard letters; // 字母键盘
	private Keyboard digits; // 数字键盘
	private boolean isDigits = false; // 是否数字键盘
	private boolean isupper = false; // 是否大写

	/**
	 * act must contain keyboard_view; a new instance repoints the static field for all instances.
	 */
	public KeyboardUtil(Activity act, Context ctx, EditText edit) {
		ed = edit;
		letters = new Keyboard(ctx, R.layout.qwerty);
		digits = new Keyboard(ctx, R.layout.symbols);
		keyboardView = act.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(letters);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(listener);
	}

	private OnKeyboardActionListener listener = new OnKeyboardActionListener() {
		public void swipeUp() {
		}

		public void swipeRight() {
		}

		public void swipeLeft() {
		}

		public void swipeDown() {
		}

		public void onText(CharSequence text) {
		}

		public void onRelease(int primaryCode) {
		}

		public void onPress(int primaryCode) {
		}

		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = ed.getText();
			// Edits happen at the selection start, so typed text lands at the cursor rather than
			// at the end.
			int start = ed.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_CANCEL) { // 完成
				hideKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) { // 删除
				// At position 0 there is nothing before the cursor, so delete does nothing.
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) { // 大小写切换
				changeKey();
				keyboardView.setKeyboard(letters);
			} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) { // 字母与数字切换
				isDigits = !isDigits;
				keyboardView.setKeyboard(isDigits ? digits : letters);
			} else {
				// Any other code is inserted as the char of that value, e.g. 102 types 'f'.
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}
	};

	/** Switches the letter keys between lower and upper case. */
	private void changeKey() {
		isupper = !isupper;
		for (Key key : letters.getKeys()) {
			// Unlabelled keys and keys with longer labels keep their codes.
			if (key.label != null && key.label.length() == 1) {
				String s = isupper ? key.label.toString().toUpperCase() : key.label.toString().toLowerCase();
				key.label = s;
				// onKey inserts codes[0], so it must follow the label: 'f' (102) becomes 'F' (70).
				key.codes[0] = s.charAt(0);
			}
		}
	}

	public void showKeyboard() {
		ed.setVisibility(View.VISIBLE);
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		keyboardView.setVisibility(View.GONE);
		ed.setVisibility(View.GONE);
	}

	/** The name typed so far. */
	public static String getName() {
		// Empty string until an instance has been built.
		return ed == null ? "" : ed.getText().toString();
	}
}
