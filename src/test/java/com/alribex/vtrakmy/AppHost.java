/*
 * Test harness that imitates the process and activity handling Android would do. The constructor
 * resets the statics of every activity and service in the manifest, imitating a new process.
 * withServer points the app at a StubServer through saved settings. launch and start push
 * ActivityControllers onto stack. run advances the main looper in 10 ms slices and calls step in
 * each slice to create started services, launch started activities and pop finished ones. runUntil
 * checks a condition between slices, so tests click on top() and then wait for the result.
 */
package com.alribex.vtrakmy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Android's part that Robolectric leaves undone: a new process for each test, services created
 * when started, activities launched when started (the one below paused, resumed when the top one
 * finishes), time and the main thread run while HTTP replies come in.
 */
public class AppHost {
	/**
	 * The last element is the top activity; only activities of this package are added.
	 */
	public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Intents with no component or one outside the package are recorded here and never run.
	 */
	public final ArrayList<Intent> otherIntents = new ArrayList<Intent>();
	public final Application app = RuntimeEnvironment.getApplication();
	public StubServer server;

	/** A fresh process: the statics that Android would lose with the old process. */
	public AppHost() throws Exception {
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
		ArrayList<String> modules = new ArrayList<String>();
		for (ActivityInfo a : info.activities)
			modules.add(a.name);
		for (ServiceInfo s : info.services)
			modules.add(s.name);
		for (String name : modules)
			for (Field f : Class.forName(name).getDeclaredFields()) {
				// Final statics cannot be set and instance fields belong to objects, so both are
				// skipped.
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				// These names get the values a fresh class load would give; isFirst = true matches
				// reportactivity's own initializer.
				if (f.getName().equals("processBA") || f.getName().equals("mostCurrent") || f.getName().equals("previousOne"))
					f.set(null, null);
				else if (f.getName().equals("isFirst"))
					f.set(null, true);
				else if (f.getName().equals("processGlobalsRun") || f.getName().equals("afterFirstLayout"))
					f.set(null, false);
			}
		BA.applicationContext = app;
		// A new handler on the main looper, so work the app posts runs when ShadowLooper idles it.
		BA.handler = new Handler(Looper.getMainLooper());
		BA.pendingCalls.clear();
		ServiceHelper.StarterHelper.waitForLayout = null;
		anywheresoftware.b4a.objects.FirebaseNotificationsService.subscribedTopics.clear();
		// Makes statemanager read its file again on next access.
		statemanager._process_globals();
	}

	/** Starts the stub server and points both services at it, as a saved setting. */
	public AppHost withServer() throws Exception {
		server = StubServer.start(0);
		statemanager._setsetting(null, "vtrakserviceurl", server.vtrakBaseUrl());
		statemanager._setsetting(null, "messagingserviceurl", server.messagingBaseUrl());
		statemanager._savesettings(null);
		// Drops the in-memory map after saving, so the next read comes from the file, as it would
		// after a restart.
		statemanager._process_globals();
		return this;
	}

	public void close() {
		if (server != null)
			server.stop();
	}

	/** Launches the manifest's launcher activity, as the home screen does. */
	public Activity launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Clears activity starts queued earlier, so step does not launch them a second time.
		shadowOf(app).clearNextStartedActivities();
		start(intent);
		// 200 ms is 20 slices, enough for the launcher to open any activity it starts at once.
		run(200);
		return stack.get(0).get();
	}

	/** Starts the app, logs in as demo and waits until both lists are filled. */
	public main loggedIn() throws Exception {
		withServer();
		return logIn(3);
	}

	/** Launches the app, logs in as demo and waits until the vehicles and that many notifications show. */
	public main logIn(int notifications) throws Exception {
		launch();
		loginactivity login = (loginactivity) top();
		login._txtuserid.setText("demo");
		login._txtpassword.setText("demo123");
		login._btnlogin.getObject().performClick();
		// Requires exactly 3 vehicles and the given number of notifications, and gives up after
		// 10000 ms.
		if (!runUntil(() -> top() instanceof main && main.mostCurrent != null && main.mostCurrent._vehiclestatusitemmap.IsInitialized()
				&& main.mostCurrent._vehiclestatusitemmap.getSize() == 3 && main.mostCurrent._eventlogentrymap.getSize() == notifications, 10000))
			throw new AssertionError("not logged in with both lists filled");
		return (main) top();
	}

	/** A server reply as the app's parsers get it. */
	public static Map json(String text) throws Exception {
		JSONParser p = new JSONParser();
		p.Initialize(text);
		return p.NextObject();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) throws Exception {
		String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		if (cls == null || !cls.startsWith(app.getPackageName())) {
			otherIntents.add(intent);
			return;
		}
		if (!stack.isEmpty())
			stack.get(stack.size() - 1).pause();
		// setup takes the activity through create, start and resume; the one below was paused
		// first.
		stack.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), intent).setup());
	}

	private void step() throws Exception {
		ShadowApplication sa = shadowOf(app);
		for (Intent s; (s = sa.getNextStartedService()) != null;) {
			Class<? extends android.app.Service> cls = Class.forName(s.getComponent().getClassName()).asSubclass(android.app.Service.class);
			// A null processBA or one without a service means the service is not running, so a new
			// one is built and started. Otherwise the live one receives onStartCommand, as Android
			// delivers a repeated start.
			BA running = (BA) cls.getField("processBA").get(null);
			if (running == null || running.service == null)
				Robolectric.buildService(cls, s).create().startCommand(0, 1);
			else
				running.service.onStartCommand(s, 0, 1);
		}
		for (Intent a; (a = sa.getNextStartedActivity()) != null;)
			start(a);
		// Walks from the top down, so removing an entry does not shift indexes still to be
		// visited.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (!c.get().isFinishing())
				continue;
			boolean wasTop = i == stack.size() - 1;
			// Only the top activity is resumed; the ones below were already paused in start.
			if (wasTop)
				c.pause();
			c.stop().destroy();
			stack.remove(i);
			if (wasTop && !stack.isEmpty())
				stack.get(stack.size() - 1).resume();
		}
	}

	/** Lets ms of time pass in small steps, with the host's work and real time for replies. */
	public void run(long ms) throws Exception {
		// For example, run(25) takes slices at t = 0, 10 and 20, giving 30 ms of looper time, and
		// then one final step.
		for (long t = 0; t < ms; t += 10) {
			step();
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			// The real sleep gives the stub server and HTTP threads time to answer.
			Thread.sleep(1);
		}
		step();
	}

	/** Runs until the condition holds (at most ms of time); says whether it did. */
	public boolean runUntil(Callable<Boolean> condition, long ms) throws Exception {
		// With 5000 ms the condition is checked up to 500 times between slices and once more at
		// the end.
		for (long t = 0; t < ms; t += 10) {
			if (condition.call())
				return true;
			run(10);
		}
		return condition.call();
	}
}
