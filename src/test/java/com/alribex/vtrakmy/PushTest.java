/*
 * Checks the Firebase token path after a login. The token that firebasemessaging holds is sent to
 * the stub messaging server and remembered as registered, and an incoming push, started as a
 * service intent, becomes a notification. The second test calls
 * messagingwebservice._updatefcmtoken by hand, toggling the session token and the registered token
 * to show which combinations actually send the token.
 */
package com.alribex.vtrakmy;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.collections.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The FCM token registered with the messaging service, and a push message shown. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private AppHost host;

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void theTokenIsRegisteredAndAPushMessageShowsANotification() throws Exception {
		host = new AppHost();
		host.loggedIn();
		String token = firebasemessaging._fcmtoken;
		assertFalse(token.isEmpty());
		// Registration is asynchronous, so the test polls for up to five seconds until the
		// registered copy matches.
		assertTrue(host.runUntil(() -> token.equals(firebasemessaging._registeredfcmtoken), 5000));
		assertEquals(token, host.server.registeredFcmToken("demo"));
		assertTrue(FirebaseNotificationsService.subscribedTopics.contains("general"));
		// 10.5 s lets the FcmCheck timer tick once more, and that tick disables it now that the
		// token is registered.
		host.run(10500);
		assertFalse("the next FcmCheck tick stops it", starter._fcmcheck.getEnabled());
		host.app.startService(new Intent(host.app, firebasemessaging.class).setAction(FirebaseNotificationsService.ACTION_RECEIVE)
				.putExtra("title", "Speed alert").putExtra("body", "WXY1234 exceeded the speed limit"));
		host.run(100);
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The push is posted with notification id 1, and tapping it opens main.
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("Speed alert", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("WXY1234 exceeded the speed limit", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void theTokenIsSentOnlyWithASessionAndWhenItChanged() throws Exception {
		host = new AppHost();
		host.loggedIn();
		assertTrue(host.runUntil(() -> firebasemessaging._fcmtoken.equals(firebasemessaging._registeredfcmtoken), 5000));
		String session = messagingwebservice._currenttoken;
		// With no session token the update is skipped even though the token changed.
		firebasemessaging._fcmtoken = "changed";
		messagingwebservice._currenttoken = "";
		messagingwebservice._updatefcmtoken();
		messagingwebservice._currenttoken = session;
		// With the session back but the registered copy already equal to the token, nothing is
		// sent either. The run confirms the server still has the old token.
		firebasemessaging._registeredfcmtoken = "changed";
		messagingwebservice._updatefcmtoken();
		host.run(1000);
		assertFalse(host.server.registeredFcmToken("demo").equals("changed"));
		// Clearing the registered copy makes it differ from the token again, so this call sends
		// it.
		firebasemessaging._registeredfcmtoken = "";
		messagingwebservice._updatefcmtoken();
		assertTrue(host.runUntil(() -> "changed".equals(host.server.registeredFcmToken("demo")), 5000));
		Map reply = new Map();
		reply.Initialize();
		// An empty reply map parses to the string "null".
		assertEquals("null", firebasemessaging._parsefcmupdatereply(reply));
	}
}
