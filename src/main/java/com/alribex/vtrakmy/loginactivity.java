/*
 * Logs the user in to the tracking web service and then to the messaging service, and closes once
 * both have answered. The lifecycle code builds the process BA once, waits for the root layout to
 * be measured, then raises globals, activity_create and activity_resume. activity_create
 * subscribes this class to the Login and Messaging_Login job events of webservicehelper, whose
 * replies arrive in webservice_login and webservice_messaging_login. A login, typed or from saved
 * settings, keeps the credentials as pending and disables the button; the first reply either
 * re-enables it or saves the credentials and starts the messaging login, and the second reply
 * stores any token and finishes the activity.
 */
package com.alribex.vtrakmy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class loginactivity extends ActionBarActivity {
	public static loginactivity mostCurrent;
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
		// Only the first creation sets up processBA and the device scale; a later one finishes an
		// older paused instance if one is still reachable.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.alribex.vtrakmy", "com.alribex.vtrakmy.loginactivity");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (loginactivity).");
				p.finish();
			}
		}
		mostCurrent = this;
		// The weak link to an activity BA stays empty until afterFirstLayout sets it for this
		// instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The poll is posted here only when startFromActivity returns true.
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
			// While the root view's width is 0 it is not measured, so the poll re-posts itself
			// every 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Marked done before the setup, so a second poll returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		if (this != mostCurrent)
			return;
		// Only this instance's BA, linked through a weak reference, carries the views the event
		// subs use.
		activityBA = new BA(this, layout, processBA, "com.alribex.vtrakmy", "com.alribex.vtrakmy.loginactivity");
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		// activity_create may call _login, which disables the button, so the views from globals
		// must exist first.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (loginactivity) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// activity_create sees true only once per process.
		isFirst = false;
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (loginactivity) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}
	public static Class<?> getObject() {
		return loginactivity.class;
	}
	@Override
	public void onPause() {
		super.onPause();
		// If a pause comes before the first layout, no pause sub is raised.
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (loginactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// Queued polls and resume messages now return without acting.
		mostCurrent = null;
		// Only an unfinished paused instance is kept, so a new one can finish it.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the leftover reference once this instance is gone.
		previousOne = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		// The first resume is raised by afterFirstLayout, since activityBA is null until then.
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
			// Nothing runs if this instance was paused or replaced before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (loginactivity) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// main.initializeProcessGlobals is called by reflection; any failure becomes an
			// unchecked exception.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _logoimageview = null;
public anywheresoftware.b4a.objects.PanelWrapper _inputpanel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtuserid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpassword = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin = null;
/**
 * Held between the request and its reply, because webservice_login is given only the result and
 * not the credentials that were sent.
 */
public static String _pendinguserid = "";
public static String _pendingpassword = "";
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
public com.alribex.vtrakmy.webservicehelper _webservicehelper = null;
public com.alribex.vtrakmy.vtrakwebservice _vtrakwebservice = null;
public com.alribex.vtrakmy.reportactivity _reportactivity = null;
public com.alribex.vtrakmy.eventlogactivity _eventlogactivity = null;
public com.alribex.vtrakmy.livetrackingactivity _livetrackingactivity = null;
public com.alribex.vtrakmy.reporthelper _reporthelper = null;
public com.alribex.vtrakmy.viewsummonactivity _viewsummonactivity = null;
/**
 * Saved credentials log in at once, without typing.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("LoginLayout",mostCurrent.activityBA);
// Subscribing comes before any login call, so the replies reach this class's subs.
mostCurrent._webservicehelper._subscribejobevent(mostCurrent.activityBA,getObject(),"Login");
mostCurrent._webservicehelper._subscribejobevent(mostCurrent.activityBA,getObject(),"Messaging_Login");
// When _checksettings returns true, the values in vtrakwebservice are sent at once without the
// form.
if (mostCurrent._webservicehelper._checksettings(mostCurrent.activityBA)) { 
_login(mostCurrent._vtrakwebservice._currentuserid,mostCurrent._vtrakwebservice._currentuserpassword);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * An empty user id or password is said, and no request is sent.
 */
public static String  _btnlogin_click() throws Exception{
// The user id is trimmed and the password is not, so a password of only spaces passes this check
// and is sent as typed.
if (mostCurrent._txtuserid.getText().trim().length()==0 || mostCurrent._txtpassword.getText().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Please enter your user ID and password.",anywheresoftware.b4a.keywords.Common.False);
return "";
 };
_login(mostCurrent._txtuserid.getText().trim(),mostCurrent._txtpassword.getText());
return "";
}
public static String  _globals() throws Exception{
mostCurrent._logoimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._inputpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtuserid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtpassword = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnlogin = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _login(String _userid,String _password) throws Exception{
_pendinguserid = _userid;
_pendingpassword = _password;
// The button stays disabled while a request is pending; only an error reply enables it again.
mostCurrent._btnlogin.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webservicehelper._login(mostCurrent.activityBA,_userid,_password);
return "";
}
public static String  _process_globals() throws Exception{
_pendinguserid = "";
_pendingpassword = "";
return "";
}
/**
 * The credentials are saved and the session is logged in; the screen closes once the messaging
 * service has answered too.
 */
public static String  _webservice_login(Object _result,boolean _iserror) throws Exception{
if (_iserror) { 
// On error nothing is saved, so the settings keep their earlier values.
mostCurrent._btnlogin.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error: "+mostCurrent._webservicehelper._getfriendlyerrormessage(mostCurrent.activityBA,BA.ObjectToString(_result)),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// Credentials become settings only after the tracking service has accepted them.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"userid",_pendinguserid);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"password",_pendingpassword);
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._vtraksession._isloggedin = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._vtrakwebservice._currentuserid = _pendinguserid;
mostCurrent._vtrakwebservice._currentuserpassword = _pendingpassword;
// The messaging login reuses the same user id and password; its reply goes to
// webservice_messaging_login.
mostCurrent._messagingwebservicehelper._login(mostCurrent.activityBA,_pendinguserid,_pendingpassword);
return "";
}
public static String  _webservice_messaging_login(Object _result,boolean _iserror) throws Exception{
anywheresoftware.b4a.objects.collections.Map _reply = null;
// An error reply leaves the current token unchanged, and the screen still closes below.
if (anywheresoftware.b4a.keywords.Common.Not(_iserror)) { 
_reply = new anywheresoftware.b4a.objects.collections.Map();
_reply.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_result));
// A reply without a "token" key also leaves the token unchanged.
if (_reply.ContainsKey((Object)("token"))) { 
mostCurrent._messagingwebservice._currenttoken = BA.ObjectToString(_reply.Get((Object)("token")));};
 };
// Reached on success and on error alike, so the screen never waits for a second messaging attempt.
mostCurrent._activity.Finish();
return "";
}
}
