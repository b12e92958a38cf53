/*
 * Opens each vehicle screen the way a user does, through open(): tap a vehicle's icon in main,
 * then a popup button, then read the activity on top. The history and report tests fill the period
 * fields with period() and wait for the stub server's points or rows. The notifications tests
 * check which logged events mention the vehicle. Live tracking is started by an intent, with the
 * selected asset set beforehand. host and m are created by the first open() or set by the test
 * itself, and tearDown closes host.
 */
package com.alribex.vtrakmy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.MapFragmentWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The vehicle's screens, opened from main's popup or by an intent. */
@RunWith(RobolectricTestRunner.class)
public class VehicleScreensTest {
	private AppHost host;
	private main m;

	@After
	public void tearDown() {
		host.close();
	}

	/** Logs in, taps the vehicle's icon and then the popup's button; returns the screen it opens. */
	private Object open(String vehicleId, String button) throws Exception {
		// Only the first call logs in, so a test can open several screens in one session.
		if (host == null) {
			host = new AppHost();
			m = host.loggedIn();
		}
		((vehiclestatusitem) m._vehiclestatusitemmap.Get(vehicleId))._vehicleiconimageview.getObject().performClick();
		host.run(100);
		ViewGroup popup = m._popupmenupanel.getObject();
		// Clicks every Button whose text equals the label. If none matches, nothing is clicked and
		// main stays on top.
		for (int i = 0; i < popup.getChildCount(); i++)
			if (popup.getChildAt(i) instanceof Button && ((Button) popup.getChildAt(i)).getText().toString().equals(button))
				popup.getChildAt(i).performClick();
		// Half a second lets the new activity come up.
		host.run(500);
		return host.top();
	}

	private void period(anywheresoftware.b4a.objects.EditTextWrapper start, anywheresoftware.b4a.objects.EditTextWrapper end,
			anywheresoftware.b4a.objects.ButtonWrapper show, String from, String to) throws Exception {
		start.setText(from);
		end.setText(to);
		show.getObject().performClick();
		host.run(300);
	}

	private static String text(ViewGroup row, int index) {
		return ((TextView) row.getChildAt(index)).getText().toString();
	}

	@Test
	public void historyDrawsThePointsOfTheChosenPeriod() throws Exception {
		historyactivity h = (historyactivity) open("WXY1234", "History");
		assertTrue(historyactivity._isactive);
		MapFragmentWrapper map = h._mainmap;
		period(h._txtstart, h._txtend, h._btnshow, "2026-12-14 00:00:00", "2026-12-15 23:59:59");
		// The chosen period holds four points in the stub data. The last point also carries the
		// marker and the camera.
		assertTrue(host.runUntil(() -> map.line.size() == 4, 5000));
		assertEquals(3.1390, map.line.get(0)[0], 1e-4);
		assertEquals(1, map.markers.size());
		assertEquals(map.line.get(3)[0], map.markers.get(0).latitude, 1e-9);
		assertEquals(map.line.get(3)[0], map.cameraLatitude, 1e-9);
		period(h._txtstart, h._txtend, h._btnshow, "2026-12-10 00:00:00", "2026-12-11 00:00:00");
		// A period without data clears the line and raises a toast.
		assertTrue(host.runUntil(() -> map.line.isEmpty(), 5000));
		assertEquals("No history for this period.", ShadowToast.getTextOfLatestToast());
		Object before = vtraksession._currenttrackinghistory;
		// A start after the end is rejected before any request is made, so the session's history
		// object stays the same.
		period(h._txtstart, h._txtend, h._btnshow, "2026-12-15 00:00:00", "2026-12-14 00:00:00");
		assertEquals("The period ends before it starts.", ShadowToast.getTextOfLatestToast());
		host.run(1000);
		assertSame("nothing was asked", before, vtraksession._currenttrackinghistory);
	}

	@Test
	public void reportFillsTheTableWithNumberedShadedRows() throws Exception {
		reportactivity r = (reportactivity) open("BKL9012", "Report");
		period(r._txtstart, r._txtend, r._btnshow, "2026-12-15 00:00:00", "2026-12-15 23:59:59");
		// The rows arrive asynchronously, so the test polls until there are three.
		assertTrue(host.runUntil(() -> r._reporttable._entrypanels.getSize() == 3, 5000));
		for (int i = 0; i < 3; i++) {
			ViewGroup row = (ViewGroup) r._reporttable._entrypanels.Get(i);
			assertEquals(String.valueOf(i + 1), text(row, 0));
			assertEquals("  BKL9012", text(row, 1));
			// Rows at index 0 and 2, numbered 1 and 3, get a colour background.
			assertEquals("odd rows are shaded", i % 2 == 0, row.getBackground() instanceof ColorDrawable);
		}
		ViewGroup first = (ViewGroup) r._reporttable._entrypanels.Get(0);
		// Column 3 holds the status and column 4 the speed. Column 5 also starts with two spaces.
		assertEquals("Stopped", text(first, 3));
		assertEquals("0", text(first, 4));
		assertEquals("Idle", text((ViewGroup) r._reporttable._entrypanels.Get(1), 3));
		assertTrue(text(first, 5).startsWith("  "));
	}

	@Test
	public void theWarningButtonListsTheNotificationsThatNameTheVehicle() throws Exception {
		open("WXY1234", "Notifications");
		eventlogactivity e = (eventlogactivity) host.top();
		ViewGroup list = e._logscrollcontainer.getPanel().getObject();
		// Two of the logged events name WXY1234.
		assertEquals(2, list.getChildCount());
		// Finishing and running returns to main, so the next open() can tap its icons.
		e.finish();
		host.run(300);
		open("WXY5678", "Notifications");
		assertEquals(0, ((eventlogactivity) host.top())._logscrollcontainer.getPanel().getNumberOfViews());
		assertEquals("No notifications for WXY5678.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoMessageLoadedAVehiclesNotificationsScreenIsEmpty() throws Exception {
		host = new AppHost().withServer();
		// Binding port 0 and closing the socket gives a port with nothing listening, so every
		// messaging request fails.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		statemanager._setsetting(null, "messagingserviceurl", "http://127.0.0.1:" + closed.getLocalPort() + "/webservice/");
		statemanager._savesettings(null);
		// The setting is saved and the globals are reloaded so that the login picks up the new
		// messaging URL.
		statemanager._process_globals();
		m = host.logIn(0);
		host.run(1000);
		// With the messaging server unreachable the event log is never initialized, and the
		// notifications screen must cope with that.
		assertFalse(vtraksession._currenteventlog.IsInitialized());
		eventlogactivity e = (eventlogactivity) open("WXY1234", "Notifications");
		assertEquals(0, e._logscrollcontainer.getPanel().getNumberOfViews());
		assertEquals("No notifications for WXY1234.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveTrackingShowsTheSelectedVehicleAndMovesItWithNewData() throws Exception {
		host = new AppHost();
		host.loggedIn();
		vtraksession._selectedassetid = "BKL9012";
		host.app.startActivity(new Intent(host.app, livetrackingactivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		host.run(100);
		livetrackingactivity live = (livetrackingactivity) host.top();
		MapFragmentWrapper.MarkerWrapper marker = live._mainmap.markers.get(0);
		assertEquals("BKL9012", marker.title);
		double latitude = marker.latitude;
		assertTrue(latitude > 3);
		// Moving the marker away lets the test see the next sync put it back. 35 s covers a 30 s
		// sync interval.
		marker.SetPosition(0, 0);
		assertTrue("the sync goes on while main is paused", host.runUntil(() -> marker.latitude == latitude, 35000));
		assertFalse(main._isactive);
		// The sync moves the existing marker instead of adding one.
		assertEquals(1, live._mainmap.markers.size());
	}
}
