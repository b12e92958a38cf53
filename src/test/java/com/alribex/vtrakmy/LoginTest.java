/*
 * Robolectric tests that drive loginactivity through AppHost against the stub server. They cover a
 * correct login, a wrong password, an empty field, and saved credentials used at the next start.
 * Each test builds a fresh AppHost, and tearDown stops its server.
 */
package com.alribex.vtrakmy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in from the login screen that main opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private AppHost host;

	@After
	public void tearDown() {
		host.close();
	}

	private loginactivity openLogin() throws Exception {
		host = new AppHost().withServer();
		host.launch();
		return (loginactivity) host.top();
	}

	/**
	 * Only types and clicks; the caller waits for the outcome with runUntil or run.
	 */
	static void logIn(AppHost host, String user, String password) throws Exception {
		loginactivity login = (loginactivity) host.top();
		login._txtuserid.setText(user);
		login._txtpassword.setText(password);
		login._btnlogin.getObject().performClick();
	}

	@Test
	public void rightCredentialsLogInBothServicesAndShowTheVehicles() throws Exception {
		openLogin();
		logIn(host, "demo", "demo123");
		assertTrue(host.runUntil(() -> host.top() instanceof main, 5000));
		assertTrue(vtraksession._isloggedin);
		assertEquals("demo", vtrakwebservice._currentuserid);
		assertFalse(messagingwebservice._currenttoken.isEmpty());
		// A successful login must also have stored both credentials in the settings.
		assertEquals("demo", statemanager._getsetting(null, "userid"));
		assertEquals("demo123", statemanager._getsetting(null, "password"));
	}

	@Test
	public void wrongPasswordIsSaidAndTheScreenStays() throws Exception {
		openLogin();
		logIn(host, "demo", "wrong");
		// Waits for the first toast, then runs 500 ms more so that a later toast would replace it
		// before the text is checked.
		assertTrue(host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
		host.run(500);
		assertEquals("Error: Invalid user ID or password", ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof loginactivity);
		assertFalse(vtraksession._isloggedin);
		assertEquals("", statemanager._getsetting(null, "userid"));
	}

	@Test
	public void anEmptyFieldIsSaidAndSendsNothing() throws Exception {
		loginactivity login = openLogin();
		logIn(host, "demo", "");
		// Checked without running the host, so this toast must appear synchronously on the click.
		assertEquals("Please enter your user ID and password.", ShadowToast.getTextOfLatestToast());
		assertTrue(login._btnlogin.getObject().isEnabled());
		host.run(1000);
		assertTrue(host.top() instanceof loginactivity);
		assertFalse(vtraksession._isloggedin);
	}

	@Test
	public void savedCredentialsLogInAtTheNextStartWithoutTyping() throws Exception {
		// The credentials are saved before launch, so the app finds them as it would at a later
		// start.
		host = new AppHost().withServer();
		statemanager._setsetting(null, "userid", "demo");
		statemanager._setsetting(null, "password", "demo123");
		statemanager._savesettings(null);
		host.launch();
		assertTrue(host.runUntil(() -> host.top() instanceof main, 5000));
		assertTrue(vtraksession._isloggedin);
		assertEquals("demo", vtrakwebservice._currentuserid);
	}
}
