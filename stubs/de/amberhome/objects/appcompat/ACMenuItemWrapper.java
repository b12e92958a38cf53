// Replacement for the AppCompat library's ACMenuItem.
package de.amberhome.objects.appcompat;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
	public void setVisible(boolean visible) {
		getObject().setVisible(visible);
	}
}
