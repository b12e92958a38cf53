/*
 * Draws the route of the selected vehicle over a chosen period on a map. The lifecycle code
 * creates the process BA on first use, polls every 5 ms until the root layout is measured, then
 * builds the activity BA and raises globals, activity_create and activity_resume in that order.
 * activity_create loads the map and its control panel and puts the default period into the start
 * and end fields through reporthelper; btnshow_click reads the fields back and asks
 * webservicehelper for the history. service_newdataavailable redraws the map from the session's
 * tracking history. _isactive records whether the screen is between resume and pause.
 */
package com.alribex.vtrakmy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class historyactivity extends ActionBarActivity {
	public static historyactivity mostCurrent;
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
		// The first creation in the process sets up processBA and the device scale; any later one
		// finishes a leftover paused instance instead.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.alribex.vtrakmy", "com.alribex.vtrakmy.historyactivity");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (historyactivity).");
				p.finish();
			}
		}
		mostCurrent = this;
		// Until afterFirstLayout runs, no weak link to an activity BA is held, so nothing reaches
		// the old instance's views.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared here so the poll posted below runs the setup again for this new instance.
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// The root view is unmeasured while its width is 0; the poll re-posts itself every 5
			// ms until it has a size.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured height and width are pinned into the layout params before any event sub
			// runs.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		// A poll that outlived its instance does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.alribex.vtrakmy", "com.alribex.vtrakmy.historyactivity");
		// Only a weak reference is shared, so holding it does not keep a destroyed activity alive.
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		// globals must run before activity_create, which uses the action bar, panel and fields
		// that globals creates.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (historyactivity) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// After this, every later instance in the process gets false in activity_create.
		isFirst = false;
		// activity_create may have led to a pause; the resume is then skipped.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (historyactivity) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}
	public static Class<?> getObject() {
		return historyactivity.class;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Before the first layout there is no _activity, so no pause sub is raised.
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (historyactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// Nulling mostCurrent makes queued polls and resume messages return without acting.
		mostCurrent = null;
		// Only an instance that is not finishing is kept, for the next onCreate to finish.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the leftover reference once this instance is destroyed.
		previousOne = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		// On the resume right after onCreate, activityBA is still null, and afterFirstLayout
		// raises the resume itself.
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
			// The resume is dropped if another instance took over or this one paused before the
			// message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (historyactivity) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Reaches main.initializeProcessGlobals by reflection and turns any failure into an
			// unchecked exception.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * True from activity_resume until activity_pause; starts false in each process.
 */
public static boolean _isactive = false;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _actionbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _datacontrolpanel = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper _mainmap = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtstart = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtend = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnshow = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.alribex.vtrakmy.main _main = null;
public com.alribex.vtrakmy.starter _starter = null;
public com.alribex.vtrakmy.messagingwebservice _messagingwebservice = null;
public com.alribex.vtrakmy.firebasemessaging _firebasemessaging = null;
public com.alribex.vtrakmy.messagingwebservicehelper _messagingwebservicehelper = null;
public com.alribex.vtrakmy.vtraksession _vtraksession = null;
public com.alribex.vtrakmy.vtrakhelper _vtrakhelper = null;
public com.alribex.vtrakmy.statemanager _statemanager = null;
public com.alribex.vtrakmy.loginactivity _loginactivity = null;
public com.alribex.vtrakmy.webservicehelper _webservicehelper = null;
public com.alribex.vtrakmy.vtrakwebservice _vtrakwebservice = null;
public com.alribex.vtrakmy.reportactivity _reportactivity = null;
public com.alribex.vtrakmy.eventlogactivity _eventlogactivity = null;
public com.alribex.vtrakmy.livetrackingactivity _livetrackingactivity = null;
public com.alribex.vtrakmy.reporthelper _reporthelper = null;
public com.alribex.vtrakmy.viewsummonactivity _viewsummonactivity = null;
/**
 * The period starts a day ago and ends now; the user can change both.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("MapWithPanelLayout",mostCurrent.activityBA);
mostCurrent._datacontrolpanel.LoadLayout("HistoryControlPanelLayout",mostCurrent.activityBA);
mostCurrent._actionbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._actionbar.setTitle("History: "+mostCurrent._vtraksession._selectedassetid);
// Fills both date fields with the default period.
mostCurrent._reporthelper._initperiod(mostCurrent.activityBA,mostCurrent._txtstart,mostCurrent._txtend);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
_isactive = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _activity_resume() throws Exception{
_isactive = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _btnshow_click() throws Exception{
long[] _period = null;
_period = mostCurrent._reporthelper._readperiod(mostCurrent.activityBA,mostCurrent._txtstart,mostCurrent._txtend);
// A null period means the fields did not give a usable range, and no request is sent.
if (_period== null) { 
return "";};
// period[0] is the start and period[1] the end; only their date part, as given by DateTime.Date,
// goes to the request together with the selected asset and the current user.
mostCurrent._webservicehelper._gethistorytracking(mostCurrent.activityBA,mostCurrent._vtraksession._selectedassetid,mostCurrent._vtrakwebservice._currentuserid,anywheresoftware.b4a.keywords.Common.DateTime.Date(_period[0]),anywheresoftware.b4a.keywords.Common.DateTime.Date(_period[1]));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._datacontrolpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._mainmap = new anywheresoftware.b4a.objects.MapFragmentWrapper();
mostCurrent._txtstart = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtend = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnshow = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_isactive = false;
return "";
}
/**
 * Draws the period's points as a line, with the vehicle's icon at the last one, and moves the
 * camera there.
 */
public static String  _service_newdataavailable() throws Exception{
anywheresoftware.b4a.objects.collections.List _points = null;
com.alribex.vtrakmy.historyentry _entry = null;
com.alribex.vtrakmy.vehicle _vehicle = null;
int _i = 0;
// Old drawings are cleared first, so an empty result leaves a blank map behind the toast.
mostCurrent._mainmap.Clear();
if (mostCurrent._vtraksession._currenttrackinghistory.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("No history for this period.",anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// One [latitude, longitude] pair per history entry, in list order, so the line follows the order
// the session stores.
_points = new anywheresoftware.b4a.objects.collections.List();
_points.Initialize();
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._vtraksession._currenttrackinghistory.getSize()-1);
for (_i = (int) (0) ; _i <= limit6 ;_i = _i + step6 ) {
_entry = (com.alribex.vtrakmy.historyentry)(mostCurrent._vtraksession._currenttrackinghistory.Get(_i));
_points.Add((Object)(new double[]{_entry._getlatitude(),_entry._getlongitude()}));
 }
};
mostCurrent._mainmap.AddPolyline(_points);
// The vehicle is used only for its type; the icon's color comes from the last history entry.
_vehicle = mostCurrent._vtrakhelper._getcurrentactivevehicle(mostCurrent.activityBA);
// After the loop _entry holds the last history entry, so the marker sits at the end of the route;
// the size check above ensures the loop ran at least once.
mostCurrent._mainmap.AddMarker3(_entry._getlatitude(),_entry._getlongitude(),_entry._assetid,(android.graphics.Bitmap)(mostCurrent._vtrakhelper._getvehiclebitmap(mostCurrent.activityBA,_entry._asset_color,_vehicle._veh_type).getObject()));
// Zoom 13, wider than the live view's 15, so more of the route is in sight.
mostCurrent._mainmap.MoveCamera(_entry._getlatitude(),_entry._getlongitude(),(float) (13));
return "";
}
}
