// Replacement for the B4A runtime's IME library: shows and hides the soft keyboard.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
	/**
	 * Ignores the event name. B4A's IME keeps it for its HeightChanged and HandleAction events.
	 */
	public void Initialize(String eventName) {
	}

	public void ShowKeyboard(View view) {
		view.requestFocus();
		((InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public void HideKeyboard(BA ba) {
		View focus = ba.activity.getCurrentFocus();
		((InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus == null ? ba.vg.getWindowToken() : focus.getWindowToken(), 0);
	}
}
