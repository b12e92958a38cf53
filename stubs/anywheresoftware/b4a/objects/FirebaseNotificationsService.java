// Stand-in for Firebase Cloud Messaging (Google's push server, not rebuilt here): a token made
// on this device and kept in its storage, topics recorded, and a push message that Android hands
// to the app's service (an intent with action RECEIVE and the message's data as extras) raised as
// <EventName>_MessageArrived.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.UUID;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class FirebaseNotificationsService {
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	public static final LinkedHashSet<String> subscribedTopics = new LinkedHashSet<String>();

	public static class FirebaseMessageWrapper {
		private BA ba;
		private String eventName;

		private static SharedPreferences store() {
			return BA.applicationContext.getSharedPreferences("fcm", Context.MODE_PRIVATE);
		}

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
			if (getToken().length() == 0) {
				store().edit().putString("token", UUID.randomUUID().toString()).commit();
				ba.raiseEventFromDifferentThread(this, null, 0, this.eventName + "_tokenrefresh", false, null);
			}
		}

		public boolean IsInitialized() {
			return ba != null;
		}

		public String getToken() {
			return store().getString("token", "");
		}

		/**
		 * The topic is only added to subscribedTopics on this device, while Firebase's
		 * subscribeToTopic registers the device with its servers so that messages sent to the
		 * topic reach it.
		 */
		public void SubscribeToTopic(String topic) {
			subscribedTopics.add(topic);
		}

		public boolean HandleIntent(Intent intent) {
			if (intent == null || !ACTION_RECEIVE.equals(intent.getAction()) || intent.getExtras() == null)
				return false;
			RemoteMessageWrapper message = new RemoteMessageWrapper();
			message.setObject(intent.getExtras());
			ba.raiseEvent(null, eventName + "_messagearrived", message);
			return true;
		}
	}

	public static class RemoteMessageWrapper extends AbsObjectWrapper<Bundle> {
		public Map GetData() {
			Map data = new Map();
			data.Initialize();
			for (String key : getObject().keySet())
				if (!key.startsWith("google.") && !key.equals("from"))
					data.Put(key, String.valueOf(getObject().get(key)));
			return data;
		}
	}
}
