/*
 * Tests webservicehelper's job dispatch, with Recorder as the subscribing module.
 * _subscribejobevent registers a module for a job name. _httpjobcallback parses the reply body and
 * raises WebService_<job> on each subscriber, and the raised sub adds a row to Recorder.calls.
 * Events are delivered through the main looper, so each check idles it first. setUp resets the
 * helper's and vtrakwebservice's globals so that subscriptions and credentials from earlier tests
 * are gone.
 */
package com.alribex.vtrakmy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that the web service replies rest on: job callbacks, subscriptions, saved settings. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceHelperTest {
	/** A running module that records the WebService_ subs raised on it. */
	public static class Recorder {
		/**
		 * Set to the test's BA so the helper finds a live process for this module.
		 */
		public static BA processBA;
		/**
		 * Each row holds the job name, the result and the error flag.
		 */
		static final ArrayList<Object[]> calls = new ArrayList<Object[]>();

		public static String _webservice_login(Object result, boolean isError) {
			calls.add(new Object[] { "Login", result, isError });
			return "";
		}

		public static String _webservice_getassetlist(Object result, boolean isError) {
			calls.add(new Object[] { "GetAssetList", result, isError });
			return "";
		}
	}

	private BA ba;

	@Before
	public void setUp() throws Exception {
		AppHost host = new AppHost();
		webservicehelper._process_globals();
		vtrakwebservice._process_globals();
		// The BA is named after Recorder, loaded with its subs and marked as not paused, so the
		// raised events are delivered.
		ba = new BA(host.app, null, null, "", Recorder.class.getName());
		ba.loadHtSubs(Recorder.class);
		ba.setActivityPaused(false);
		Recorder.processBA = ba;
		Recorder.calls.clear();
	}

	/**
	 * Clears earlier rows, feeds one reply and requires exactly one raised sub.
	 */
	private Object[] reply(String job, String body, boolean isError) throws Exception {
		Recorder.calls.clear();
		webservicehelper._httpjobcallback(ba, job, body, isError);
		ShadowLooper.idleMainLooper();
		assertEquals(1, Recorder.calls.size());
		return Recorder.calls.get(0);
	}

	@Test
	public void aReplyReachesOnlyTheSubscribersOfItsJob() throws Exception {
		// Without a subscriber the reply is dropped.
		webservicehelper._httpjobcallback(ba, "Login", "{}", false);
		ShadowLooper.idleMainLooper();
		assertTrue("nobody subscribed yet", Recorder.calls.isEmpty());
		webservicehelper._subscribejobevent(ba, Recorder.class, "Login");
		webservicehelper._subscribejobevent(ba, Recorder.class, "GetAssetList");
		// Surrounding spaces are ignored. The JSON object is passed on as the parsed map with
		// isError false, and only the Login subscriber is called.
		Object[] call = reply("Login", " {\"Status\":\"OK\"} ", false);
		assertEquals("Login", call[0]);
		Map parsed = new Map();
		parsed.setObject((Map.MyMap) call[1]);
		assertEquals("OK", parsed.Get("Status"));
		assertEquals(false, call[2]);
	}

	@Test
	public void aBodyThatIsNoJsonObjectBecomesAnError() throws Exception {
		webservicehelper._subscribejobevent(ba, Recorder.class, "GetAssetList");
		// A JSON array is not an object, so it becomes an error with the text Invalid response. An
		// empty body gives No data.
		Object[] call = reply("GetAssetList", "[1,2]", false);
		assertEquals("Invalid response", call[1]);
		assertEquals(true, call[2]);
		call = reply("GetAssetList", "", false);
		assertEquals("No data", call[1]);
		assertEquals(true, call[2]);
		call = reply("GetAssetList", "Unauthorized", true);
		assertEquals("a failed request passes its message as it is", "Unauthorized", call[1]);
		assertEquals(true, call[2]);
	}

	@Test
	public void subscriptionsKeepTheirIdAndTakeTheLowestFreeOne() throws Exception {
		// Ids are the lowest free ones: Login gets 0, GetAssetList 1 and main's Login 2.
		// Subscribing Recorder to Login again returns its existing 0. After id 1 is freed, starter
		// takes 1 and Recorder's new GetAssetList subscription gets 3.
		assertEquals(0, webservicehelper._subscribejobevent(ba, Recorder.class, "Login"));
		assertEquals(1, webservicehelper._subscribejobevent(ba, Recorder.class, "GetAssetList"));
		assertEquals(2, webservicehelper._subscribejobevent(ba, main.class, "Login"));
		assertEquals(0, webservicehelper._subscribejobevent(ba, Recorder.class, "Login"));
		webservicehelper._unsubscribeevent(ba, 1);
		assertEquals(1, webservicehelper._subscribejobevent(ba, starter.class, "GetReport"));
		assertEquals(3, webservicehelper._subscribejobevent(ba, Recorder.class, "GetAssetList"));
	}

	@Test
	public void checkSettingsAppliesSavedCredentialsOnlyWithAUserId() throws Exception {
		// A password alone is not enough: without a user id, nothing is applied.
		statemanager._setsetting(ba, "password", "secret");
		assertFalse(webservicehelper._checksettings(ba));
		assertEquals("", vtrakwebservice._currentuserid);
		statemanager._setsetting(ba, "userid", "fleet2");
		assertTrue(webservicehelper._checksettings(ba));
		assertEquals("fleet2", vtrakwebservice._currentuserid);
		assertEquals("secret", vtrakwebservice._currentuserpassword);
	}
}
