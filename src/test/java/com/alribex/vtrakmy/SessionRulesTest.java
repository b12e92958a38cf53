/*
 * Unit tests for the session's reply parsers, each fed a parsed JSON map through a plain BA. One
 * logged-in test covers how vtraksession handles a refused messaging request. The parsers share
 * one rule: a missing list key or any element that is not an object makes the whole result
 * uninitialized, while empty lists and objects are accepted.
 */
package com.alribex.vtrakmy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The parsers of the session's replies, and the retry of a refused message request. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {
	private BA ba;

	@Before
	public void setUp() throws Exception {
		AppHost host = new AppHost();
		ba = new BA(host.app, null, null, "", "test");
	}

	@Test
	public void assetListKeepsTheFirstRecordOfEachAssetAndRejectsBadShapes() throws Exception {
		// A1 appears twice. The first record's speed and type are kept and the second record's 99
		// is ignored, which leaves two assets.
		Map assets = webservicehelper._parseassetlist(ba, AppHost.json("{\"Data\":[{\"AssetID\":\"A1\",\"Loc_Speed\":\"10\",\"Veh_type\":\"Car\"},"
				+ "{\"AssetID\":\"B2\"},{\"AssetID\":\"A1\",\"Loc_Speed\":\"99\"}]}"));
		assertEquals(2, assets.getSize());
		vehicle a1 = (vehicle) assets.Get("A1");
		assertEquals("10", a1._loc_speed);
		assertEquals("Car", a1._veh_type);
		// A missing Veh_type becomes the empty string.
		assertEquals("", ((vehicle) assets.Get("B2"))._veh_type);
		assertFalse(webservicehelper._parseassetlist(ba, AppHost.json("{\"Assets\":[]}")).IsInitialized());
		assertFalse(webservicehelper._parseassetlist(ba, AppHost.json("{\"Data\":[{\"AssetID\":\"A1\"},\"B2\"]}")).IsInitialized());
	}

	@Test
	public void eventLogsAreKeyedByRecordIdFirstOneWinning() throws Exception {
		Map logs = messagingwebservicehelper._parseeventlogs(ba, AppHost.json("{\"messages\":[{\"RecordID\":\"7\",\"Message\":\"first\",\"RecordTime\":\"t\"},"
				+ "{\"RecordID\":\"7\",\"Message\":\"second\"},{\"RecordID\":\"8\",\"Message\":\"other\"}]}"));
		assertEquals(2, logs.getSize());
		assertEquals("first", ((eventlogwebobject) logs.Get("7"))._message);
		assertEquals("t", ((eventlogwebobject) logs.Get("7"))._recordtime);
		// An empty messages list gives an initialized, empty map, unlike a missing key.
		assertEquals(0, messagingwebservicehelper._parseeventlogs(ba, AppHost.json("{\"messages\":[]}")).getSize());
		assertFalse(messagingwebservicehelper._parseeventlogs(ba, AppHost.json("{}")).IsInitialized());
		assertFalse(messagingwebservicehelper._parseeventlogs(ba, AppHost.json("{\"messages\":[1]}")).IsInitialized());
	}

	@Test
	public void aRefusedMessageRequestIsRetriedOnce() throws Exception {
		AppHost host = new AppHost();
		try {
			host.loggedIn();
			String token = messagingwebservice._currenttoken;
			// An invalid session token makes the server refuse the message request.
			messagingwebservice._currenttoken = "expired";
			vtraksession._forcesync();
			// Flag 2 marks the pending retry, and the sync timer is shortened to 500 ms so the
			// retry comes quickly.
			assertTrue(host.runUntil(() -> vtraksession._forcesyncflag == 2, 5000));
			assertEquals("the retry comes soon", 500, vtraksession._synctimer.getInterval());
			messagingwebservice._currenttoken = token;
			// Once the token is valid again the retry succeeds and the flag returns to 0.
			assertTrue(host.runUntil(() -> vtraksession._forcesyncflag == 0, 5000));
			// With the flag already at 3, a further refusal does not retry: the flag stays at 3
			// and the timer keeps its 30000 ms interval.
			vtraksession._forcesyncflag = 3;
			vtraksession._webservice_messaging_getmessages("Unauthorized", true);
			assertEquals("no second retry", 3, vtraksession._forcesyncflag);
			assertEquals(30000, vtraksession._synctimer.getInterval());
		} finally {
			host.close();
		}
	}
}
