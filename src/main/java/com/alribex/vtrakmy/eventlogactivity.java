/*
 * Shows the notifications for the selected vehicle. The lifecycle methods create a process-wide BA
 * once, poll the main handler until the root BALayout has been measured, then build this
 * instance's BA and raise the globals, activity_create and activity_resume subs by name, in that
 * order. mostCurrent is the single instance that posted runnables and event subs act on;
 * previousOne lets a later creation finish a paused instance left behind. activity_create walks
 * the session's current event log and stacks one 80-dip row per entry whose text contains the
 * selected asset id in a scroll panel.
 */
package com.alribex.vtrakmy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class eventlogactivity extends ActionBarActivity {
	public static eventlogactivity mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first creation in the process builds processBA and sets the device scale. Later
		// creations reuse both and instead finish an older paused instance still reachable through
		// previousOne.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.alribex.vtrakmy", "com.alribex.vtrakmy.eventlogactivity");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (eventlogactivity).");
				p.finish();
			}
		}
		mostCurrent = this;
		// Drops the weak link to the old activity BA, so nothing reaches the previous instance's
		// views until afterFirstLayout links the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The layout poll is posted here only when startFromActivity returns true; otherwise this
		// method does not post it.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the root view has not been measured yet, so the check is
			// re-posted 5 ms later and retried until it has a size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call so a late duplicate poll returns at once instead of building the
			// BA twice.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.alribex.vtrakmy", "com.alribex.vtrakmy.eventlogactivity");
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		// Process globals, then activity globals, then activity_create: the create sub uses the
		// action bar and scroll view that globals creates, so this order must hold.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (eventlogactivity) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after create, so the create sub sees true once per process and false for
		// every later instance.
		isFirst = false;
		// If a pause ran while activity_create was running, mostCurrent is no longer this instance
		// and no resume is raised.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (eventlogactivity) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}
	public static Class<?> getObject() {
		return eventlogactivity.class;
	}
	@Override
	public void onPause() {
		super.onPause();
		// _activity is still null when a pause comes before the first layout finished, so no pause
		// sub is raised for a screen that never ran create.
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (eventlogactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// With mostCurrent null, any WaitForLayout or ResumeMessage still queued returns without
		// acting.
		mostCurrent = null;
		// A paused but unfinished instance is remembered so the next onCreate can finish it; a
		// finishing one is not.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		previousOne = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		// activityBA is null on the resume that follows onCreate; that first resume is raised by
		// afterFirstLayout instead.
		if (activityBA != null) {
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
	}
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			// Skips the resume when this instance was paused or replaced between the post and the
			// run.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (eventlogactivity) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Calls main.initializeProcessGlobals by reflection; any failure, such as a missing
			// class or method, is rethrown as an unchecked exception.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _actionbar = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _logscrollcontainer = null;
public com.alribex.vtrakmy.eventlogentry _eventlogitem = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.alribex.vtrakmy.main _main = null;
public com.alribex.vtrakmy.starter _starter = null;
public com.alribex.vtrakmy.messagingwebservice _messagingwebservice = null;
public com.alribex.vtrakmy.firebasemessaging _firebasemessaging = null;
public com.alribex.vtrakmy.messagingwebservicehelper _messagingwebservicehelper = null;
public com.alribex.vtrakmy.vtraksession _vtraksession = null;
public com.alribex.vtrakmy.vtrakhelper _vtrakhelper = null;
public com.alribex.vtrakmy.statemanager _statemanager = null;
public com.alribex.vtrakmy.historyactivity _historyactivity = null;
public com.alribex.vtrakmy.loginactivity _loginactivity = null;
public com.alribex.vtrakmy.webservicehelper _webservicehelper = null;
public com.alribex.vtrakmy.vtrakwebservice _vtrakwebservice = null;
public com.alribex.vtrakmy.reportactivity _reportactivity = null;
public com.alribex.vtrakmy.livetrackingactivity _livetrackingactivity = null;
public com.alribex.vtrakmy.reporthelper _reporthelper = null;
public com.alribex.vtrakmy.viewsummonactivity _viewsummonactivity = null;
/**
 * Lists the notifications whose message names the selected vehicle.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
int _count = 0;
com.alribex.vtrakmy.eventlogwebobject _record = null;
mostCurrent._activity.LoadLayout("EventLogLayout",mostCurrent.activityBA);
mostCurrent._actionbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._actionbar.setTitle("Notifications: "+mostCurrent._vtraksession._selectedassetid);
// Counts only the rows actually added, and sets both their top offsets and the panel height.
_count = (int) (0);
// An uninitialized event log adds nothing, so the count stays 0, the panel gets height 0 and the
// empty toast is shown.
if (mostCurrent._vtraksession._currenteventlog.IsInitialized()) { 
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._vtraksession._currenteventlog.getSize()-1);
for (_i = (int) (0) ; _i <= limit5 ;_i = _i + step5 ) {
_record = (com.alribex.vtrakmy.eventlogwebobject)(mostCurrent._vtraksession._currenteventlog.GetValueAt(_i));
// Each entry loads a new row into the activity and then detaches it, so a row is shown only if it
// is added to the scroll panel below.
mostCurrent._activity.LoadLayout("EventLogEntryLayout",mostCurrent.activityBA);
mostCurrent._eventlogitem._getbase().RemoveView();
mostCurrent._eventlogitem._setdatetimetext(_record._recordtime);
mostCurrent._eventlogitem._setmessagetext(_record._message);
// Rows whose message lacks the selected asset id are filled but never added. An added row goes
// count*80 dip from the top at full width, so the third match sits at 160 dip.
if (mostCurrent._eventlogitem._iscontaintext(mostCurrent._vtraksession._selectedassetid)) { 
mostCurrent._logscrollcontainer.getPanel().AddView((android.view.View)(mostCurrent._eventlogitem._getbase().getObject()),(int) (0),(int) (_count*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_count = (int) (_count+1);
 };
 }
};
 };
// Fits the panel to the added rows, e.g. 3 rows give 240 dip, so the scroll view covers exactly
// them.
mostCurrent._logscrollcontainer.getPanel().setHeight((int) (_count*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
// Also shown when the log holds entries but none of them name the selected vehicle.
if (_count==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("No notifications for "+mostCurrent._vtraksession._selectedassetid+".",anywheresoftware.b4a.keywords.Common.False);};
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// Fresh, uninitialized wrappers for each new instance; the layout loads in activity_create fill
// them in.
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._logscrollcontainer = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._eventlogitem = new com.alribex.vtrakmy.eventlogentry();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
