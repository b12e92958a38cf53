// Replacement for the B4A runtime's ServiceHelper and its StarterHelper: the starter service is
// created before anything else of the process runs. A module that starts first starts the starter
// and waits (waitForLayout) until the starter's onCreate posts it.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public static class StarterHelper {
		public static Runnable waitForLayout;

		private static boolean starterRunning(BA ba) {
			try {
				BA starter = (BA) Class.forName(BA.applicationContext.getPackageName() + ".starter").getField("processBA").get(null);
				return starter != null && starter.service != null;
			} catch (Exception e) {
				return true;
			}
		}

		private static void startStarter() throws ClassNotFoundException {
			BA.applicationContext.startService(new Intent(BA.applicationContext, Class.forName(BA.applicationContext.getPackageName() + ".starter")));
		}

		/** True when the activity may go on; else the starter starts and will post wl. */
		public static boolean startFromActivity(BA ba, Runnable wl, boolean always) {
			if (starterRunning(ba))
				return true;
			waitForLayout = wl;
			try {
				startStarter();
			} catch (ClassNotFoundException e) {
				return true;
			}
			return false;
		}

		/** True when the service may raise Service_Create now. */
		public static boolean startFromServiceCreate(BA ba, boolean always) {
			if (starterRunning(ba))
				return true;
			try {
				startStarter();
			} catch (ClassNotFoundException e) {
				return true;
			}
			return false;
		}

		public static boolean onStartCommand(BA ba) {
			return starterRunning(ba);
		}
	}
}
