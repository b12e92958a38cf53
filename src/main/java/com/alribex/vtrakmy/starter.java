/*
 * Android service that starts the framework process. It creates the shared processBA once, runs
 * main's process-global setup and forwards the service lifecycle to the service_create,
 * service_start and service_destroy subs. A nested broadcast receiver restarts it and wraps the
 * triggering intent. On creation it subscribes to messaging topics and starts a 10-second timer.
 * Each tick checks the FCM token: it reinitializes messaging when that is not set up, and while
 * logged in it refreshes the token and asks for an update until the registered token matches, then
 * stops the timer.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class starter extends  android.app.Service{
	/**
	 * Wraps the received intent as an extra so handleStart can unwrap it and pass the original
	 * broadcast to service_start.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * The running instance, read by the static subs to reach module references; onDestroy sets it
     * to null.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
		// Process-wide setup runs only for the first onCreate in the process; later creations
		// reuse processBA and its sub table.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.alribex.vtrakmy", "com.alribex.vtrakmy.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Any reflection failure is rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.alribex.vtrakmy.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		processBA.setActivityPaused(false);
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // Posts a start that an earlier onStartCommand deferred.
        if (ServiceHelper.StarterHelper.waitForLayout != null) {
		    BA.handler.post(ServiceHelper.StarterHelper.waitForLayout);
        }
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper reports it is ready, the start is handled now; otherwise a runnable
    	// is stored that raises service_create again before handling this intent. START_NOT_STICKY
    	// means the system does not recreate the service after killing it.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
        } else {
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                }
            };
        }
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// With no service_start sub nothing is raised. A one-parameter sub gets the unwrapped
    	// inner intent if present, the plain intent otherwise, and an empty wrapper for a null
    	// intent.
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
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (starter) Destroy **");
    	// The destroy event is raised while mostCurrent and processBA.service are still set, so
    	// the handler can still use them.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Timer _fcmcheck = null;
public static int _fcmcheckinterval = 0;
public static String _vname = "";
public httputils2service _httputils2service = null;
public com.alribex.vtrakmy.main _main = null;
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
public com.alribex.vtrakmy.eventlogactivity _eventlogactivity = null;
public com.alribex.vtrakmy.livetrackingactivity _livetrackingactivity = null;
public com.alribex.vtrakmy.reporthelper _reporthelper = null;
public com.alribex.vtrakmy.viewsummonactivity _viewsummonactivity = null;
/**
 * Returning true leaves the error to the framework's default handling.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
/**
 * Each tick ends in one of several cases: the tokens already match, so polling stops; messaging is
 * not initialized, so it is reinitialized; the user is logged out, so nothing happens; or the
 * token is empty, so it waits for the next tick.
 */
public static String  _fcmcheck_tick() throws Exception{
// stop polling once the current token has been registered
if ((mostCurrent._firebasemessaging._fcmtoken).equals(mostCurrent._firebasemessaging._registeredfcmtoken)) { 
_fcmcheck.setEnabled(Common.False);
 }else {
if (Common.Not(mostCurrent._firebasemessaging._fm.IsInitialized())) { 
Common.Log("FCM Not init, reinit");
Common.CallSubNew(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"initfm");
 }else if(!Common.Not(mostCurrent._vtraksession._isloggedin)) { 
Common.Log("FCM Check Tick");
if ((mostCurrent._firebasemessaging._fm.getToken()).equals("") == false) { 
mostCurrent._firebasemessaging._fcmtoken = mostCurrent._firebasemessaging._fm.getToken();
Common.CallSubDelayed(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics");
// A changed token triggers a server update and polling continues until the registered token
// catches up; a matching one stops the timer.
if ((mostCurrent._firebasemessaging._registeredfcmtoken).equals(mostCurrent._firebasemessaging._fcmtoken) == false) { 
Common.Log("FCM Changed, do update");
mostCurrent._messagingwebservicehelper._updatefcmtoken(processBA);
 }else {
_fcmcheck.setEnabled(Common.False);
 };
 };
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process through initializeProcessGlobals.
_fcmcheck = new anywheresoftware.b4a.objects.Timer();
_fcmcheckinterval = 0;
_vname = "VTRAK v1.0.7";
return "";
}
public static String  _service_create() throws Exception{
Common.Log("VTRAK START!");
Common.CallSubDelayed(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics");
// The timer is set up only once per process; a later service_create does not re-enable it even if
// a tick stopped it.
if (Common.Not(_fcmcheck.IsInitialized())) { 
// The interval is in milliseconds, so the timer ticks every 10 seconds.
_fcmcheckinterval = (int) (10000);
_fcmcheck.Initialize(processBA,"FcmCheck",(long) (_fcmcheckinterval));
_fcmcheck.setEnabled(Common.True);
 };
// Registers this service for the named job event so it receives the results of the token update
// request.
mostCurrent._webservicehelper._subscribejobevent(processBA,getObject(),"Messaging_UpdateFcmToken");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
