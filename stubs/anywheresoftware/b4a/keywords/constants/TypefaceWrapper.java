// Replacement for the B4A runtime's TypefaceWrapper: Android's typefaces and styles.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
	public static final Typeface SANS_SERIF = Typeface.SANS_SERIF;
	public static final int STYLE_NORMAL = Typeface.NORMAL;
	public static final int STYLE_BOLD = Typeface.BOLD;
	public static final int STYLE_ITALIC = Typeface.ITALIC;

	public static Typeface CreateNew(Typeface typeface, int style) {
		return Typeface.create(typeface, style);
	}
}
