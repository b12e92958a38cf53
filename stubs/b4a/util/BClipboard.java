// Replacement for the BClipboard library: the system clipboard.
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

/**
 * Lacks BClipboard's getText and hasText; it only writes.
 */
public class BClipboard {
	private static ClipboardManager manager(BA ba) {
		return (ClipboardManager) ba.context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public void setText(BA ba, String text) {
		manager(ba).setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public void clrText(BA ba) {
		manager(ba).setPrimaryClip(ClipData.newPlainText("", ""));
	}
}
