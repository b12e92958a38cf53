// Replacement for the B4A runtime's ScrollViewWrapper: a vertical scroll view holding one panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	@Override
	protected ScrollView createView(Context context) {
		ScrollView sv = new ScrollView(context);
		sv.addView(new BALayout(context), new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return sv;
	}

	public void Initialize(BA ba, int innerHeight) {
		Initialize(ba, "");
		getPanel().setHeight(innerHeight);
	}

	public PanelWrapper getPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject((ViewGroup) getObject().getChildAt(0));
		p.ba = ba;
		return p;
	}
}
