// Replacement for the AndroidResources library: the app's drawables by name.
package uk.co.martinpearman.b4a.androidresources;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class AndroidResources {
	public Drawable GetApplicationDrawable(String name) {
		int id = BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.applicationContext.getPackageName());
		return id == 0 ? null : BA.applicationContext.getResources().getDrawable(id, null);
	}
}
