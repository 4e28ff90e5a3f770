/*
 * Hides the soft keyboard for a window; a null token does nothing, and imm must not be null.
 */
package app.util;

import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
	public static void hideKeyboard(IBinder windowToken, InputMethodManager imm) {
		if (windowToken != null) {
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	/**
	 * Differs from hideKeyboard only in passing HIDE_NOT_ALWAYS instead of 0 as the flags.
	 */
	public static void hideKeyboardForced(IBinder windowToken, InputMethodManager imm) {
		if (windowToken != null) {
			imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
