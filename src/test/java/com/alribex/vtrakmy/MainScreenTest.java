/*
 * Drives the logged-in main activity through AppHost against the stub server. Each test calls
 * start() first, which builds the host and logs in, and then reads main's B4A fields directly to
 * check the vehicle list, search, notifications, popups and the log-out and exit dialogs. Syncs,
 * popups and animations only advance when host.run moves the clock, so each tap is followed by a
 * run before its effect is checked. tearDown closes the host after every test, so start() must
 * have set it or the close fails.
 */
package com.alribex.vtrakmy;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import anywheresoftware.b4a.BA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen once logged in, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private AppHost host;
	private main m;

	@After
	public void tearDown() {
		host.close();
	}

	private void start() throws Exception {
		host = new AppHost();
		m = host.loggedIn();
	}

	/**
	 * Returns the status item that main keeps in a map keyed by vehicle id.
	 */
	private vehiclestatusitem item(String id) {
		return (vehiclestatusitem) m._vehiclestatusitemmap.Get(id);
	}

	/**
	 * Runs the toolbar menu item at this position as a tap would. Index 0 is Search, 1 is Log Out
	 * and 2 is Exit, as StartTest checks.
	 */
	private void menu(int index) {
		MenuItem item = m._actionbar.getObject().getMenu().getItem(index);
		((android.support.v7.view.menu.MenuItemImpl) item).invoke();
	}

	/** The dialog that the next menu click opens is answered with this button. */
	private void answerDialog(final int button) {
		// The click is posted instead of made now because the dialog only exists once the
		// following menu() call shows it. The exit test asserts straight after menu(2), so the
		// queued click is handled before that call returns.
		BA.handler.post(() -> ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void onAPhoneSizedScreenTheActionBarAndTabsFitTheWindow() throws Exception {
		start();
		// At xxhdpi one dp is three pixels, so the 411dp-wide qualifier gives a decor view 411 × 3
		// = 1233 pixels wide.
		int window = m.getWindow().getDecorView().getWidth();
		assertEquals(1233, window);
		assertTrue(m._actionbar.getObject().getWidth() <= window);
		assertTrue(m._maintabhost.getObject().getWidth() <= window);
	}

	@Test
	public void eachVehicleOfTheUserGetsAStatusItemThatLaterSyncsUpdate() throws Exception {
		start();
		vehiclestatusitem lorry = item("WXY1234");
		assertEquals("WXY1234", lorry._getvehicleid());
		assertEquals("Jalan Ampang, Kuala Lumpur", lorry._getvehiclelocation());
		assertEquals("2026-12-15 08:30:00", lorry._getupdatetime());
		assertEquals("42", lorry._getvehiclespeed());
		assertEquals("45L", lorry._vehiclefuellabel.getText());
		assertEquals("31°C", lorry._thermometerlabel.getText());
		assertEquals("Green", lorry._geticoncolor());
		assertTrue(shadowOf(m.getResources().getDrawable(R.drawable.ic_local_shipping_green_48dp, null)).getCreatedFromResId() != 0);
		assertSame(vtrakhelper._vehiclegreenbitmap.Get("lorry"), ((android.graphics.drawable.BitmapDrawable) lorry._vehicleiconimageview.getObject().getDrawable()).getBitmap());
		assertSame(vtrakhelper._vehiclebluebitmap.Get("others"), ((android.graphics.drawable.BitmapDrawable) item("BKL9012")._vehicleiconimageview.getObject().getDrawable()).getBitmap());
		assertFalse("fleet2's bus is not demo's", m._vehiclestatusitemmap.ContainsKey("JHR3456"));
		// Kept so that identity can prove a later sync replaced the asset record.
		Object firstAssets = vtraksession._currentassets.Get("WXY1234");
		// 31 seconds outlasts one 30000 ms sync interval, so at least one sync runs.
		host.run(31000);
		assertNotSame("a later sync fetched the list again", firstAssets, vtraksession._currentassets.Get("WXY1234"));
		assertSame("and updated the same item", lorry, item("WXY1234"));
		assertEquals(3, m._vehiclestatusitemmap.getSize());
		// Dropping the vehicle from the session's assets and reloading makes main remove its item.
		// The next sync refetches the full list, so the vehicle comes back as the third view.
		vtraksession._currentassets.Remove("BKL9012");
		main._reloaddata();
		assertFalse("a vanished vehicle's item goes", m._vehiclestatusitemmap.ContainsKey("BKL9012"));
		host.run(31000);
		assertEquals("and is shown again when the vehicle is back", 3, m._vehiclescrollcontainer.getPanel().getNumberOfViews());
	}

	@Test
	public void searchFiltersByVehicleIdAndTheClearIconShowsAll() throws Exception {
		start();
		menu(0);
		// A positive top means the search bar has slid into view. After clearing, it moves back to
		// 0 or above the top.
		assertTrue(m._searchbarpanel.getTop() > 0);
		// The mixed case shows the filter ignores case: both WXY vehicles stay visible and BKL9012
		// is hidden.
		m._txtsearchbar.setText("wXy");
		assertTrue(item("WXY1234")._getbase().getVisible());
		assertTrue(item("WXY5678")._getbase().getVisible());
		assertFalse(item("BKL9012")._getbase().getVisible());
		assertEquals("Vehicles (Filtered)", m._actionbar.getTitle().toString());
		m._clearsearchicon.getObject().performClick();
		assertEquals("", m._txtsearchbar.getText());
		assertTrue(item("BKL9012")._getbase().getVisible());
		assertEquals("Vehicles", m._actionbar.getTitle().toString());
		assertTrue(m._searchbarpanel.getTop() <= 0);
	}

	@Test
	public void aNotificationIsListedAndCopiedWithALongClick() throws Exception {
		start();
		((android.view.ViewGroup) m._maintabhost.getObject().getChildAt(1)).getChildAt(1).performClick();
		assertEquals("Notifications", m._actionbar.getTitle().toString());
		assertFalse("search is for vehicles only", m._actionbar.getObject().getMenu().getItem(0).isVisible());
		eventlogentry entry = (eventlogentry) m._eventlogentrymap.Get("1003");
		assertTrue(entry._getmessagetext().contains("BKL9012"));
		entry._interactpanel.getObject().performLongClick();
		// The context menu appears after a short delay, hence the run.
		host.run(100);
		assertTrue(m._notificationcontextmenupanel.getVisible());
		View copy = ((android.view.ViewGroup) m._notificationcontextmenupanel.getObject()).getChildAt(0);
		copy.performClick();
		ClipboardManager clipboard = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is the entry's record time, a newline, then the message.
		assertEquals("2026-12-15 09:00:00\n" + entry._getmessagetext(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Notification copied!", ShadowToast.getTextOfLatestToast());
		assertFalse(m._notificationcontextmenupanel.getVisible());
		entry._interactpanel.getObject().performLongClick();
		host.run(100);
		// Tapping the shade outside the menu closes both the menu and the shade.
		m._shadeoverlaypanel.getObject().performClick();
		assertFalse(m._notificationcontextmenupanel.getVisible());
		assertFalse(m._shadeoverlaypanel.getVisible());
	}

	@Test
	public void aTapOnAVehicleIconOpensItsMenuAndBackClosesIt() throws Exception {
		start();
		item("WXY5678")._vehicleiconimageview.getObject().performClick();
		host.run(100);
		assertTrue(m._shadeoverlaypanel.getVisible());
		assertEquals("WXY5678", m._lblvehiclenumber.getText());
		assertTrue(m._popupmenupanel.getTop() >= 0);
		// The icon tap also vibrates the device for 50 ms.
		assertEquals(50, shadowOf((android.os.Vibrator) m.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Back closes the open popup instead of leaving main, which stays on top.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.run(500);
		assertFalse(m._shadeoverlaypanel.getVisible());
		assertTrue(m._popupmenupanel.getTop() < 0);
		assertSame(m, host.top());
	}

	@Test
	public void liveTrackingOpensAGeoIntentWithTheVehiclesPosition() throws Exception {
		start();
		item("WXY1234")._vehicleiconimageview.getObject().performClick();
		host.run(100);
		m._btnlivetracking.getObject().performClick();
		host.run(100);
		Intent geo = host.otherIntents.get(host.otherIntents.size() - 1);
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		String[] position = geo.getDataString().substring(4).split("\\?q=");
		assertEquals(position[0], position[1]);
		assertEquals(3.1598, Double.parseDouble(position[0].split(",")[0]), 1e-5);
		assertEquals(101.7123, Double.parseDouble(position[0].split(",")[1]), 1e-5);
	}

	@Test
	public void logOutAsksAndYesClearsCredentialsAndListsAndOpensLogin() throws Exception {
		start();
		// Answering No first proves the session survives a refusal. An answer must be queued
		// before each menu click.
		answerDialog(DialogInterface.BUTTON_NEGATIVE);
		menu(1);
		host.run(100);
		assertTrue(vtraksession._isloggedin);
		assertSame(m, host.top());
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		menu(1);
		// Yes clears both saved credentials, empties the vehicle and notification maps and brings
		// up the login screen.
		host.run(200);
		assertFalse(vtraksession._isloggedin);
		assertEquals("", statemanager._getsetting(null, "userid"));
		assertEquals("", statemanager._getsetting(null, "password"));
		assertEquals(0, m._vehiclestatusitemmap.getSize());
		assertEquals(0, m._eventlogentrymap.getSize());
		assertTrue(host.top() instanceof loginactivity);
	}

	@Test
	public void exitAsksAndYesEndsTheSessionKeepingTheCredentials() throws Exception {
		start();
		answerDialog(DialogInterface.BUTTON_NEGATIVE);
		menu(2);
		host.run(100);
		assertTrue(vtraksession._isloggedin);
		assertFalse(m.isFinishing());
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		menu(2);
		// No run is needed here because the answer is handled within the menu call.
		assertFalse(vtraksession._isloggedin);
		assertTrue(m.isFinishing());
		// Unlike log out, exit leaves the saved user id in place.
		assertEquals("demo", statemanager._getsetting(null, "userid"));
	}
}
