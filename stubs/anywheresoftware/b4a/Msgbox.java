// Replacement for the B4A runtime's Msgbox: a modal dialog. The caller waits, while the main
// thread goes on handling its messages, until a button is pressed; the button's code is returned.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog visible;

	public static int showModal(android.content.Context context, String message, String title, String positive, String cancel, String negative) {
		final int[] result = { DialogInterface.BUTTON_NEUTRAL, 0 };
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
				result[1] = 1;
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			builder.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, listener);
		visible = builder.create();
		visible.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				result[1] = 1;
			}
		});
		visible.show();
		try {
			// The main thread's own message loop, run here until the dialog closes.
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (result[1] == 0 && !isDismissing) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		visible = null;
		return result[0];
	}

	public static void dismiss(boolean closing) {
		if (visible != null) {
			isDismissing = true;
			visible.dismiss();
		}
	}
}
