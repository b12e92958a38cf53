// Replacement for the AppCompat library's ACToolbarDark: the support library's Toolbar with the
// dark action bar theme, which the activity can take as its action bar.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarDarkWrapper extends ViewWrapper<Toolbar> {
	@Override
	protected Toolbar createView(Context context) {
		return new Toolbar(new ContextThemeWrapper(context, android.support.v7.appcompat.R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
	}

	public void SetAsActionBar(BA ba) {
		((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
	}

	public void setTitle(CharSequence title) {
		getObject().setTitle(title);
	}

	public CharSequence getTitle() {
		return getObject().getTitle();
	}

	public ACMenuWrapper getMenu() {
		ACMenuWrapper m = new ACMenuWrapper();
		m.setObject(getObject().getMenu());
		return m;
	}
}
