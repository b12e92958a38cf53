// Replacement for the B4A runtime's ViewWrapper: a view with its B4A position (read from its
// layout params), visibility, background and the click and long click events of its subs.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** The view a new wrapper makes; each view type overrides it. */
	@SuppressWarnings("unchecked")
	protected T createView(Context context) {
		return (T) new View(context);
	}

	public void Initialize(BA ba, String eventName) {
		if (!IsInitialized())
			setObject(createView(ba.context));
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		final String ev = this.eventName;
		final BA eba = ba;
		if (ba.subExists(ev + "_click"))
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					eba.raiseEvent(v, ev + "_click");
				}
			});
		if (ba.subExists(ev + "_longclick"))
			getObject().setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					eba.raiseEvent(v, ev + "_longclick");
					return true;
				}
			});
	}

	private BALayout.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) lp;
		BALayout.LayoutParams p = new BALayout.LayoutParams(0, 0, lp == null ? getObject().getWidth() : lp.width, lp == null ? getObject().getHeight() : lp.height);
		getObject().setLayoutParams(p);
		return p;
	}

	/** A size that the code set, else the parent's for a filling view, else the measured one. */
	static int size(View v, boolean width) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int s = lp == null ? -1 : width ? lp.width : lp.height;
		if (s >= 0)
			return s;
		if (lp != null && s == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View)
			return size((View) v.getParent(), width);
		return width ? v.getWidth() : v.getHeight();
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
	}

	public int getWidth() {
		return size(getObject(), true);
	}

	public int getHeight() {
		return size(getObject(), false);
	}

	public void setLeft(int left) {
		params().left = left;
		getObject().requestLayout();
	}

	public void setTop(int top) {
		params().top = top;
		getObject().requestLayout();
	}

	public void setHeight(int height) {
		params().height = height;
		getObject().requestLayout();
	}

	public void SetLayout(int left, int top, int width, int height) {
		BALayout.LayoutParams p = params();
		p.left = left;
		p.top = top;
		p.width = width;
		p.height = height;
		getObject().setLayoutParams(p);
	}

	/** The view takes its new place at once; there is no animation. */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		SetLayout(left, top, width, height);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The duration is ignored and the view shows or hides at once, while B4A's SetVisibleAnimated
	 * fades the view in or out over that many milliseconds.
	 */
	public void SetVisibleAnimated(int duration, boolean visible) {
		setVisible(visible);
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setElevation(float elevation) {
		getObject().setElevation(elevation);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void RemoveView() {
		if (getObject().getParent() instanceof ViewGroup)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}

	public boolean RequestFocus() {
		return getObject().requestFocus();
	}
}
