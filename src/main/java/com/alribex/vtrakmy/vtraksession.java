/*
 * Holds the process-wide session state, which is the login flag, cached assets, event log, reports
 * and tracking history, and drives background syncing with a timer. _initializesession starts
 * SyncTimer and subscribes this service to four web-service job events. On each tick while logged
 * in, the service requests asset lists and messages, depending on which activity is active.
 * Replies come back through the _webservice_* handlers. Each handler parses the payload through a
 * helper module, replaces the matching cache and queues a notification to the visible activity.
 * _forcesyncflag ties a forced message fetch to a single retry after an Unauthorized reply.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class vtraksession extends  android.app.Service{
	/**
	 * Turns any broadcast into a start of this service. The received intent travels in the
	 * "b4a_internal_intent" extra, so handleStart can hand the original intent to service_start.
	 */
	public static class vtraksession_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, vtraksession.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The static subs below reach the other modules
     * through it, so they need a created service.
     */
    static vtraksession mostCurrent;
	/**
	 * Static and never cleared in onDestroy, so it is built once per process and reused when the
	 * service is recreated.
	 */
	public static BA processBA;
	private ServiceHelper _service;
    public static Class<?> getObject() {
		return vtraksession.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // Only the first creation in the process builds the BA, runs main's
        // initializeProcessGlobals by reflection and loads the sub table. A later recreation skips
        // all of this.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.alribex.vtrakmy", "com.alribex.vtrakmy.vtraksession");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);		    
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                // Any reflection failure aborts creation instead of letting the service run with
                // uninitialized globals.
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.alribex.vtrakmy.vtraksession", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If the starter helper allows it now, service_create is raised here. Otherwise
        // onStartCommand defers it.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Service (vtraksession) Create **");
		    processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the starter is not ready, create and start are packed into waitForLayout in that
    	// order, so service_create still runs before service_start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
            handleStart(intent);
        }
        else {
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (vtraksession) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                }
            };
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // The system will not recreate this service on its own after killing it.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (vtraksession) Start **");
    	// The start event is raised only if a service_start sub is registered. A sub with a
    	// parameter gets an IntentWrapper holding the broadcast's original intent, or else the
    	// start intent; a null intent leaves the wrapper unset.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
                }
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported.
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (vtraksession) Destroy **");
		// service_destroy is raised while processBA.service still points at this instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.alribex.vtrakmy.main _main = null;
public com.alribex.vtrakmy.starter _starter = null;
public com.alribex.vtrakmy.messagingwebservice _messagingwebservice = null;
public com.alribex.vtrakmy.firebasemessaging _firebasemessaging = null;
public com.alribex.vtrakmy.messagingwebservicehelper _messagingwebservicehelper = null;
public com.alribex.vtrakmy.vtrakhelper _vtrakhelper = null;
public com.alribex.vtrakmy.statemanager _statemanager = null;
public com.alribex.vtrakmy.historyactivity _historyactivity = null;
public com.alribex.vtrakmy.loginactivity _loginactivity = null;
public com.alribex.vtrakmy.webservicehelper _webservicehelper = null;
public com.alribex.vtrakmy.vtrakwebservice _vtrakwebservice = null;
public com.alribex.vtrakmy.reportactivity _reportactivity = null;
public com.alribex.vtrakmy.eventlogactivity _eventlogactivity = null;
public com.alribex.vtrakmy.livetrackingactivity _livetrackingactivity = null;
public com.alribex.vtrakmy.reporthelper _reporthelper = null;
public com.alribex.vtrakmy.viewsummonactivity _viewsummonactivity = null;
/**
 * Gates the whole tick. While false, the timer fires but requests nothing.
 */
public static boolean _isloggedin = false;
public static boolean _firsttime = false;
public static anywheresoftware.b4a.objects.collections.Map _currentassets = null;
public static anywheresoftware.b4a.objects.collections.Map _currenteventlog = null;
public static anywheresoftware.b4a.objects.collections.List _currentreports = null;
public static anywheresoftware.b4a.objects.collections.List _currenttrackinghistory = null;
public static String _selectedassetid = "";
public static anywheresoftware.b4a.objects.Timer _synctimer = null;
/**
 * Normal tick interval in milliseconds. _forcesync shortens the interval temporarily, and each
 * logged-in tick restores this value.
 */
public static int _syncinterval = 0;
/**
 * 0 means idle or last message reply succeeded, 2 means a message-only fetch is pending, 3 means
 * the forced fetch was sent.
 */
public static int _forcesyncflag = 0;
/**
 * Disabling and re-enabling restarts the countdown, so the next tick fires about 500 ms later no
 * matter how long the current interval has run.
 */
public static String  _forcesync() throws Exception{
_synctimer.setEnabled(Common.False);
_synctimer.setInterval((long) (500));
_synctimer.setEnabled(Common.True);
return "";
}
/**
 * IsInitialized guards the timer, so repeated calls keep one timer with its first interval. The
 * four subscriptions, however, are issued on every call.
 */
public static String  _initializesession() throws Exception{
if (Common.Not(_synctimer.IsInitialized())) { 
// Ticks are delivered to the SyncTimer_Tick sub, which is _synctimer_tick below.
_synctimer.Initialize(processBA,"SyncTimer",_syncinterval);
_synctimer.setEnabled(Common.True);
 };
mostCurrent._webservicehelper._subscribejobevent(processBA,getObject(),"GetAssetList");
mostCurrent._webservicehelper._subscribejobevent(processBA,getObject(),"GetReport");
mostCurrent._webservicehelper._subscribejobevent(processBA,getObject(),"GetHistoryTracking");
mostCurrent._webservicehelper._subscribejobevent(processBA,getObject(),"Messaging_GetMessages");
return "";
}
/**
 * Process defaults. The sync interval of 30000 ms gives one sync every 30 seconds.
 */
public static String  _process_globals() throws Exception{
_isloggedin = false;
_firsttime = false;
_currentassets = new anywheresoftware.b4a.objects.collections.Map();
_currenteventlog = new anywheresoftware.b4a.objects.collections.Map();
_currentreports = new anywheresoftware.b4a.objects.collections.List();
_currenttrackinghistory = new anywheresoftware.b4a.objects.collections.List();
_selectedassetid = "";
_synctimer = new anywheresoftware.b4a.objects.Timer();
_syncinterval = (int) (30000);
_forcesyncflag = (int) (0);
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * When not logged in, nothing changes, including a shortened 500 ms interval, so the timer keeps
 * firing at that rate.
 */
public static String  _synctimer_tick() throws Exception{
if (_isloggedin==Common.True) { 
// Restores the normal interval after a forced 500 ms tick.
_synctimer.setInterval((long) (_syncinterval));
 // a forced sync only fetches the messages
if (_forcesyncflag==2) { 
mostCurrent._messagingwebservicehelper._getmessages(processBA);
// Moving to 3 makes the next tick a normal sync. It also blocks a second Unauthorized retry until
// a successful message reply resets the flag to 0.
_forcesyncflag = (int) (3);
 }else {
// The asset list is requested whenever main or live tracking is active. For example, with main
// inactive and live tracking active, the first branch applies; with both inactive, no request is
// sent.
if (mostCurrent._main._isactive==Common.False && mostCurrent._livetrackingactivity._isactive==Common.True) { 
mostCurrent._webservicehelper._getassetlist(processBA);
 }else if(mostCurrent._main._isactive==Common.True) { 
mostCurrent._webservicehelper._getassetlist(processBA);
 };
// Messages and the FCM token are refreshed only while main is active.
if (mostCurrent._main._isactive==Common.True) { 
mostCurrent._messagingwebservicehelper._getmessages(processBA);
mostCurrent._messagingwebservicehelper._updatefcmtoken(processBA);
 };
 };
 };
return "";
}
public static String  _updatemessages() throws Exception{
// The flag must be 2 before the timer fires, or the forced tick runs a full sync instead of a
// message-only one.
_forcesyncflag = (int) (2);
_forcesync();
return "";
}
/**
 * On error, _result is error text, which is shown through the friendly-message helper. On success,
 * it must be a MyMap or the cast throws. A null from _parseassetlist counts as an invalid reply
 * and leaves the cache unchanged.
 */
public static String  _webservice_getassetlist(Object _result,boolean _iserror) throws Exception{
anywheresoftware.b4a.objects.collections.Map _parsedresult = null;
anywheresoftware.b4a.objects.collections.Map _assetlist = null;
Common.Log("GetAssetListResult");
Common.Log("Error: "+BA.ObjectToString(_iserror));
Common.Log(BA.ObjectToString(_result));
if (_iserror) { 
Common.ToastMessageShow("Error: "+mostCurrent._webservicehelper._getfriendlyerrormessage(processBA,BA.ObjectToString(_result)),Common.True);
 }else {
_parsedresult = new anywheresoftware.b4a.objects.collections.Map();
_parsedresult.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_result));
_assetlist = new anywheresoftware.b4a.objects.collections.Map();
_assetlist = mostCurrent._webservicehelper._parseassetlist(processBA,_parsedresult);
if (_assetlist== null) { 
Common.ToastMessageShow("Error: Invalid server response",Common.False);
 }else {
// The cache is replaced by reference. Notification goes to main first, and to live tracking only
// when main is inactive. CallSubDelayed queues the call instead of running it now.
_currentassets = _assetlist;
if (mostCurrent._main._isactive==Common.True) { 
Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"Service_NewDataAvailable");
 }else if(mostCurrent._livetrackingactivity._isactive==Common.True) { 
Common.CallSubDelayed(processBA,mostCurrent._livetrackingactivity.getObject(),"Service_NewDataAvailable");
 };
 };
 };
return "";
}
/**
 * Works like the asset-list handler, but fills the tracking-history cache and notifies only the
 * history activity.
 */
public static String  _webservice_gethistorytracking(Object _result,boolean _iserror) throws Exception{
anywheresoftware.b4a.objects.collections.Map _parsedresult = null;
anywheresoftware.b4a.objects.collections.List _historylist = null;
Common.Log("GetHistoryTrackingResult");
Common.Log("Error: "+BA.ObjectToString(_iserror));
Common.Log(BA.ObjectToString(_result));
if (_iserror) { 
Common.ToastMessageShow("Error: "+mostCurrent._webservicehelper._getfriendlyerrormessage(processBA,BA.ObjectToString(_result)),Common.True);
 }else {
_parsedresult = new anywheresoftware.b4a.objects.collections.Map();
_parsedresult.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_result));
_historylist = new anywheresoftware.b4a.objects.collections.List();
_historylist = mostCurrent._webservicehelper._parsehistorydetails(processBA,_parsedresult);
if (_historylist== null) { 
Common.ToastMessageShow("Error: Invalid server response",Common.False);
 }else {
_currenttrackinghistory = _historylist;
if (mostCurrent._historyactivity._isactive==Common.True) { 
Common.CallSubDelayed(processBA,mostCurrent._historyactivity.getObject(),"Service_NewDataAvailable");
 };
 };
 };
return "";
}
/**
 * Fills the report cache. The report activity is notified through Service_NewReportAvailable, not
 * Service_NewDataAvailable.
 */
public static String  _webservice_getreport(Object _result,boolean _iserror) throws Exception{
anywheresoftware.b4a.objects.collections.Map _parsedresult = null;
anywheresoftware.b4a.objects.collections.List _reportlist = null;
Common.Log("GetReportResult");
Common.Log("Error: "+BA.ObjectToString(_iserror));
Common.Log(BA.ObjectToString(_result));
if (_iserror) { 
Common.ToastMessageShow("Error: "+mostCurrent._webservicehelper._getfriendlyerrormessage(processBA,BA.ObjectToString(_result)),Common.True);
 }else {
_parsedresult = new anywheresoftware.b4a.objects.collections.Map();
_parsedresult.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_result));
_reportlist = new anywheresoftware.b4a.objects.collections.List();
_reportlist = mostCurrent._webservicehelper._parsereports(processBA,_parsedresult);
if (_reportlist== null) { 
Common.ToastMessageShow("Error: Invalid server response",Common.False);
 }else {
_currentreports = _reportlist;
if (mostCurrent._reportactivity._isactive==Common.True) { 
Common.CallSubDelayed(processBA,mostCurrent._reportactivity.getObject(),"Service_NewReportAvailable");
 };
 };
 };
return "";
}
public static String  _webservice_messaging_getmessages(Object _result,boolean _iserror) throws Exception{
anywheresoftware.b4a.objects.collections.Map _parsedresult = null;
anywheresoftware.b4a.objects.collections.Map _eventlist = null;
Common.Log("Messaging_GetMessages");
Common.Log("Error: "+BA.ObjectToString(_iserror));
Common.Log(BA.ObjectToString(_result));
if (_iserror) { 
 // an unauthorized reply triggers one forced retry
if ((_result).equals((Object)("Unauthorized"))) { 
// Example: with the flag at 0, it moves to 2 and a tick about 500 ms later fetches only messages,
// setting it to 3. A second Unauthorized reply then finds 3 and does not retry.
if (_forcesyncflag==0) { 
_forcesyncflag = (int) (2);
_forcesync();
 };
 };
 }else {
// The reset to 0 comes before parsing, so even an unparseable successful reply re-arms the
// Unauthorized retry.
_forcesyncflag = (int) (0);
_parsedresult = new anywheresoftware.b4a.objects.collections.Map();
_parsedresult.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_result));
_eventlist = new anywheresoftware.b4a.objects.collections.Map();
_eventlist = mostCurrent._messagingwebservicehelper._parseeventlogs(processBA,_parsedresult);
if (_eventlist== null) { 
Common.ToastMessageShow("Error: Invalid server response",Common.False);
 }else {
_currenteventlog = _eventlist;
// Same notification order as asset replies: main first, otherwise live tracking.
if (mostCurrent._main._isactive==Common.True) { 
Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"Service_NewDataAvailable");
 }else if(mostCurrent._livetrackingactivity._isactive==Common.True) { 
Common.CallSubDelayed(processBA,mostCurrent._livetrackingactivity.getObject(),"Service_NewDataAvailable");
 };
 };
 };
return "";
}
}
