// Replacement for the B4A runtime's TabHostWrapper: Android's TabHost, each tab holding a panel
// with the view that AddTab2 gives it, raising TabChanged.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class TabHostWrapper extends ViewWrapper<TabHost> {
	@Override
	protected TabHost createView(Context context) {
		TabHost host = new TabHost(context, null);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		TabWidget tabs = new TabWidget(context);
		tabs.setId(android.R.id.tabs);
		FrameLayout content = new FrameLayout(context);
		content.setId(android.R.id.tabcontent);
		column.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		host.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		host.setup();
		return host;
	}

	@Override
	public void Initialize(final BA ba, String eventName) {
		super.Initialize(ba, eventName);
		final String ev = this.eventName + "_tabchanged";
		getObject().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				ba.raiseEvent(getObject(), ev);
			}
		});
	}

	public void AddTab2(String title, final View view) {
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		final BALayout page = new BALayout(getObject().getContext());
		page.addView(view, view.getLayoutParams() instanceof BALayout.LayoutParams ? view.getLayoutParams() : new BALayout.LayoutParams(0, 0, -1, -1));
		getObject().addTab(getObject().newTabSpec(title).setIndicator(title).setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return page;
			}
		}));
	}

	public int getCurrentTab() {
		return getObject().getCurrentTab();
	}

	public void setCurrentTab(int index) {
		getObject().setCurrentTab(index);
	}
}
