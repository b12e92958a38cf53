/*
 * Launches the app without logging in and checks main's first layout: the starter service exists,
 * the login screen is on top, and main's toolbar, two tabs and three menu items are set up behind
 * it.
 */
package com.alribex.vtrakmy;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private AppHost host;

	@After
	public void tearDown() {
		host.close();
	}

	/** The launcher starts main, which starts the starter, lays out MainLayout and asks for a login. */
	@Test
	public void launchLaysOutMainAndOpensLogin() throws Exception {
		host = new AppHost();
		main m = (main) host.launch();
		assertNotNull("starter created", starter.mostCurrent);
		assertTrue(host.top() instanceof loginactivity);
		Toolbar toolbar = m._actionbar.getObject();
		assertEquals("Vehicles", toolbar.getTitle().toString());
		// Child 1 of the tab host is the row of tab titles.
		ViewGroup tabTitles = (ViewGroup) m._maintabhost.getObject().getChildAt(1);
		assertEquals(2, tabTitles.getChildCount());
		assertEquals("Vehicles", ((TextView) tabTitles.getChildAt(0)).getText().toString());
		assertEquals("Notifications", ((TextView) tabTitles.getChildAt(1)).getText().toString());
		// The first tab, Vehicles, is selected at start.
		assertEquals(0, m._maintabhost.getCurrentTab());
		Menu menu = toolbar.getMenu();
		assertEquals(3, menu.size());
		assertEquals("Search", menu.getItem(0).getTitle().toString());
		assertEquals("Log Out", menu.getItem(1).getTitle().toString());
		assertEquals("Exit", menu.getItem(2).getTitle().toString());
	}
}
