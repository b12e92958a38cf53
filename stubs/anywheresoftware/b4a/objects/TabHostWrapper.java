// Replacement for the B4A runtime's TabHostWrapper: pages that fill the host, each a panel with the
// view that AddTab2 gives it, under a 64 dip row of tab titles; choosing a tab raises TabChanged.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

public class TabHostWrapper extends ViewWrapper<FrameLayout> {
	private int current = -1;

	@Override
	protected FrameLayout createView(Context context) {
		FrameLayout host = new FrameLayout(context);
		host.addView(new FrameLayout(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout titles = new LinearLayout(context);
		titles.setBackgroundColor(Color.rgb(69, 90, 100));
		host.addView(titles, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Common.DipToCurrent(64)));
		return host;
	}

	private ViewGroup pages() {
		return (ViewGroup) getObject().getChildAt(0);
	}

	private ViewGroup titles() {
		return (ViewGroup) getObject().getChildAt(1);
	}

	public void AddTab2(String title, View view) {
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		BALayout page = new BALayout(getObject().getContext());
		page.addView(view, view.getLayoutParams() instanceof BALayout.LayoutParams ? view.getLayoutParams() : new BALayout.LayoutParams(0, 0, -1, -1));
		page.setVisibility(View.GONE);
		pages().addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		TextView tab = new TextView(getObject().getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		final int index = titles().getChildCount();
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setCurrentTab(index);
			}
		});
		titles().addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		if (current == -1)
			setCurrentTab(0);
	}

	public int getCurrentTab() {
		return current;
	}

	/** Shows the tab's page and marks its title; choosing the current tab again does nothing. */
	public void setCurrentTab(int index) {
		if (index < 0 || index >= pages().getChildCount() || index == current)
			return;
		current = index;
		for (int i = 0; i < pages().getChildCount(); i++) {
			pages().getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
			TextView tab = (TextView) titles().getChildAt(i);
			tab.setTextColor(i == index ? Color.WHITE : Color.rgb(176, 190, 197));
			tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
		}
		if (ba != null)
			ba.raiseEvent(getObject(), eventName + "_tabchanged");
	}
}
