// Replacement for the B4A runtime's LayoutBuilder. A layout is a JSON file in the assets,
// <Name>.json: {"views":[{"name", "type", "left", "top", "width", "height", ...}]} with sizes in
// dip (-1: the parent's size). "type" is a wrapper class (a short name means
// anywheresoftware.b4a.objects.<type>Wrapper) or a custom view class of the app; a Panel holds
// "views" of its own. Optional: "text", "hint", "password", "textSize", "textColor", "color",
// "visible", "drawable" (an image's drawable), "event" (else the name). Each view is bound to the
// module's field _name, its events go to the module's subs, and the layout's designer script
// (designerscripts.LS_name) runs last.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class LayoutBuilder {
	private static double scaleRate;
	private static double scaleFactor = 1;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;
		/** The view that holds it in the same layout (null at the top), and whether the layout gave it the parent's width or height (-1). */
		final ViewWrapperAndAnchor parent;
		final boolean fillWidth, fillHeight;

		ViewWrapperAndAnchor(ViewWrapper<?> vw, ViewWrapperAndAnchor parent, boolean fillWidth, boolean fillHeight) {
			this.vw = vw;
			this.parent = parent;
			this.fillWidth = fillWidth;
			this.fillHeight = fillHeight;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** B4A's auto scale: sizes grow with the screen against the 320 x 480 dip designer screen; a view
	 *  with the parent's size keeps the parent's (scaled before it) size, as one anchored to both edges. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double f = 1 + scaleRate * (scaleFactor - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> p = v.parent == null ? v.vw : v.parent.vw;
			v.vw.SetLayout((int) (v.vw.getLeft() * f), (int) (v.vw.getTop() * f), v.fillWidth ? p.getWidth() : (int) (v.vw.getWidth() * f),
					v.fillHeight ? p.getHeight() : (int) (v.vw.getHeight() * f));
			if (v.vw instanceof LabelWrapper)
				((LabelWrapper) v.vw).setTextSize((float) (((LabelWrapper) v.vw).getTextSize() * f));
		}
	}

	public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
		InputStream in = ba.context.getAssets().open(name + ".json");
		JSONObject layout = new JSONObject(new String(readAll(in), "UTF-8"));
		in.close();
		Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		addViews(layout.getJSONArray("views"), ba, module, parent, null, width, height, views);
		float scale = BALayout.getDeviceScale();
		scaleFactor = (ba.vg.getWidth() + ba.vg.getHeight()) / scale / 800.0;
		Class.forName(module.getClass().getPackage().getName() + ".designerscripts.LS_" + name.toLowerCase(BA.cul))
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, width, height, scale);
	}

	private static int dip(JSONObject spec, String key, int parentSize) {
		int v = spec.optInt(key, 0);
		return v == -1 ? parentSize : Common.DipToCurrent(v);
	}

	private static void addViews(JSONArray specs, BA ba, Object module, ViewGroup parent, ViewWrapperAndAnchor holder, int pw, int ph,
			LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		for (int i = 0; i < specs.length(); i++) {
			JSONObject spec = specs.getJSONObject(i);
			String name = spec.getString("name");
			String type = spec.getString("type");
			Class<?> cls = Class.forName(type.contains(".") ? type : "anywheresoftware.b4a.objects." + type + "Wrapper");
			String event = spec.optString("event", name);
			int l = dip(spec, "left", 0), t = dip(spec, "top", 0), w = dip(spec, "width", pw), h = dip(spec, "height", ph);
			Object bound;
			ViewWrapper<?> vw;
			if (B4AClass.class.isAssignableFrom(cls)) {
				bound = cls.getDeclaredConstructor().newInstance();
				cls.getMethod("_initialize", BA.class, Object.class, String.class).invoke(bound, ba, module, event);
				PanelWrapper base = new PanelWrapper();
				base.Initialize(ba, "");
				parent.addView(base.getObject(), new BALayout.LayoutParams(l, t, w, h));
				LabelWrapper lbl = new LabelWrapper();
				lbl.Initialize(ba, "");
				Map props = new Map();
				props.Initialize();
				cls.getMethod("_designercreateview", PanelWrapper.class, LabelWrapper.class, Map.class).invoke(bound, base, lbl, props);
				vw = base;
			} else {
				vw = (ViewWrapper<?>) cls.getDeclaredConstructor().newInstance();
				vw.Initialize(ba, event);
				parent.addView(vw.getObject(), new BALayout.LayoutParams(l, t, w, h));
				applyProperties(vw, spec, ba);
				bound = vw;
			}
			try {
				Field f = module.getClass().getField("_" + name.toLowerCase(BA.cul));
				if (f.getType().isInstance(bound))
					f.set(module, bound);
			} catch (NoSuchFieldException e) {
				// a view that the module does not name
			}
			ViewWrapperAndAnchor added = new ViewWrapperAndAnchor(vw, holder, spec.optInt("width") == -1, spec.optInt("height") == -1);
			views.put(name.toLowerCase(BA.cul), added);
			if (spec.has("views"))
				addViews(spec.getJSONArray("views"), ba, module, (ViewGroup) vw.getObject(), added, w, h, views);
		}
	}

	private static void applyProperties(ViewWrapper<?> vw, JSONObject spec, BA ba) {
		if (spec.has("color"))
			vw.setColor(Color.parseColor(spec.optString("color")));
		if (!spec.optBoolean("visible", true))
			vw.setVisible(false);
		if (vw instanceof LabelWrapper) {
			LabelWrapper lw = (LabelWrapper) vw;
			if (spec.has("text"))
				lw.setText(spec.optString("text"));
			if (spec.has("textSize"))
				lw.setTextSize((float) spec.optDouble("textSize"));
			if (spec.has("textColor"))
				lw.setTextColor(Color.parseColor(spec.optString("textColor")));
		}
		if (vw instanceof EditTextWrapper) {
			((EditTextWrapper) vw).setHint(spec.optString("hint"));
			((EditTextWrapper) vw).setPasswordMode(spec.optBoolean("password"));
		}
		if (vw instanceof ImageViewWrapper && spec.has("drawable"))
			((ImageViewWrapper) vw).getObject().setImageResource(ba.context.getResources().getIdentifier(spec.optString("drawable"), "drawable", BA.applicationContext.getPackageName()));
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
