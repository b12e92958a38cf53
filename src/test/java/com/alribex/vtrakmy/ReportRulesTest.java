/*
 * Tests webservicehelper's report and history parsers, and how it formats the report period, using
 * a bare BA instead of a logged-in app. setUp initialises main's process globals so the helpers'
 * shared state exists. For the dates, the GetReport call is routed to ReportRecorder, which keeps
 * the argument map for inspection.
 */
package com.alribex.vtrakmy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules under the history and report screens: their parsers and the report's dates. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {
	/** Takes vtrakwebservice's place and keeps the arguments of the GetReport call. */
	public static class ReportRecorder {
		static Map arguments;

		/**
		 * Keeps the map the helper built so the test can read its keys afterwards.
		 */
		public static String _getreport(Map reportArguments) {
			arguments = reportArguments;
			return "";
		}
	}

	private AppHost host;
	private BA ba;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
		main.initializeProcessGlobals();
		ba = new BA(host.app, null, null, "", "test");
	}

	@Test
	public void historyAndReportRepliesNeedDataOfObjects() throws Exception {
		// The parser fills each entry's asset id from the selected asset, not from the reply.
		vtraksession._selectedassetid = "WXY1234";
		List entries = webservicehelper._parsereports(ba, AppHost.json("{\"Data\":[{\"Loc_lat\":\"3.5\",\"Asset_Color\":\"Red\",\"Remarks\":\"here\"},{}]}"));
		assertEquals(2, entries.getSize());
		historyentry first = (historyentry) entries.Get(0);
		assertEquals("the asset is the selected one", "WXY1234", first._assetid);
		assertEquals(3.5f, first._getlatitude(), 0);
		assertEquals("here", first._remarks);
		// An empty object still yields an entry, with latitude 0.
		assertEquals(0f, ((historyentry) entries.Get(1))._getlatitude(), 0);
		// The Data key is case-sensitive. A reply whose Data holds anything but objects yields an
		// uninitialized list instead of a partial one.
		assertFalse(webservicehelper._parsereports(ba, AppHost.json("{\"data\":[]}")).IsInitialized());
		assertFalse(webservicehelper._parsereports(ba, AppHost.json("{\"Data\":[{},[]]}")).IsInitialized());
		assertFalse(webservicehelper._parsehistorydetails(ba, AppHost.json("{}")).IsInitialized());
		assertFalse(webservicehelper._parsehistorydetails(ba, AppHost.json("{\"Data\":[\"x\"]}")).IsInitialized());
		assertEquals(1, webservicehelper._parsehistorydetails(ba, AppHost.json("{\"Data\":[{}]}")).getSize());
	}

	@Test
	public void reportDatesAreSentAsFullDateAndTime() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The formatted strings depend on the default zone, so it is set to UTC for the call and
		// restored even if the call throws.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// A BA named after vtrakwebservice, loaded with ReportRecorder's subs and installed as
		// vtrakwebservice's processBA, makes the helper's GetReport call land in ReportRecorder.
		BA fake = new BA(host.app, null, null, "", vtrakwebservice.class.getName());
		fake.loadHtSubs(ReportRecorder.class);
		fake.service = new vtrakwebservice();
		vtrakwebservice.processBA = fake;
		try {
			webservicehelper._getreport(ba, "WXY1234", "demo", "History", 1765670400000L, 1765756799000L);
		} finally {
			TimeZone.setDefault(zone);
		}
		// The call is delivered through the main looper, so the looper must run before the
		// arguments exist.
		ShadowLooper.idleMainLooper();
		assertEquals("2025-12-14 00:00:00", ReportRecorder.arguments.Get("Str_DT_S"));
		assertEquals("2025-12-14 23:59:59", ReportRecorder.arguments.Get("Str_DT_E"));
		assertEquals("WXY1234", ReportRecorder.arguments.Get("Str_AssetNo"));
	}
}
