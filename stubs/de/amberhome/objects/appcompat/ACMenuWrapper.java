// Replacement for the AppCompat library's ACMenu: a toolbar's menu.
package de.amberhome.objects.appcompat;

import android.view.Menu;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
	public ACMenuItemWrapper GetItem(int index) {
		ACMenuItemWrapper mi = new ACMenuItemWrapper();
		mi.setObject(getObject().getItem(index));
		return mi;
	}
}
