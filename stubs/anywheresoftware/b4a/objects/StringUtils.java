// Replacement for the B4A runtime's StringUtils: the height a text takes in a label's width.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	public int MeasureMultilineTextHeight(TextView view, String text) {
		int width = Math.max(1, view.getLayoutParams() == null ? view.getWidth() : view.getLayoutParams().width);
		return new StaticLayout(text, view.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).getHeight();
	}
}
