/*
 * Android service that sends the app's messaging web API calls and hands their results on. Static
 * request methods build an HTTP job from _servicebaseurl plus an API name, add an Authorization
 * header when _currenttoken is non-empty, and submit it with this class as the target, so finished
 * jobs come back to _jobdone. _jobdone passes each job's name, text and failure flag to the web
 * service helper. onCreate sets up the process-wide BA once and raises service_create, either at
 * once or through a runnable it defers. onStartCommand then raises service_start with the caller's
 * intent.
 */
package com.alribex.vtrakmy;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class messagingwebservice extends Service {
	/**
	 * Forwards any broadcast to the service and stores the received intent in the
	 * "b4a_internal_intent" extra, so handleStart can hand the original intent to the handler.
	 */
	public static class messagingwebservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, messagingwebservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. _login, _jobdone, _updatefcmtoken and
     * _service_create read module fields through it, so they throw a NullPointerException while it
     * is null.
     */
    static messagingwebservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return messagingwebservice.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // The process-wide BA is built only once, so a later re-creation of the service reuses it
        // and skips globals setup and sub loading.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.alribex.vtrakmy", "com.alribex.vtrakmy.messagingwebservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs main's initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked, so creation aborts.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's methods so that raiseEvent and the htSubs lookup in
            // handleStart can find handlers such as service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.alribex.vtrakmy.messagingwebservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the helper refuses here, service_create is raised later by the runnable that
        // onStartCommand installs.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (messagingwebservice) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // The older start callback takes the same path, with zero flags and start id.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// waitForLayout is one static field, so a second early start replaces the runnable of the
    	// first.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		}
        else {
            // Deferred until the starter service has finished creating
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
            
                @Override
                public void run() {
                	processBA.setActivityPaused(false);
                	BA.LogInfo("** Service (messagingwebservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                }
            };    	
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so after the process is killed the system does not restart the service until
		// a new start arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (messagingwebservice) Start **");
    	// With no service_start handler registered, nothing is raised. A handler with a parameter
    	// gets a wrapper, which stays uninitialized when the intent is null.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper w = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// Starts that come through the broadcast receiver carry the original intent in
    				// this extra, so the handler sees that intent and not the wrapping one.
    				if (intent.hasExtra("b4a_internal_intent"))
    					w.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					w.setObject(intent);
    			}
                processBA.raiseEvent(null, "service_start", w);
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
        // service_destroy is raised before the references are cleared, so its handler still runs
        // against a live service.
        BA.LogInfo("** Service (messagingwebservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Each API name is appended to this prefix. _process_globals sets it and _service_create may
 * replace it with a stored setting.
 */
public static String _servicebaseurl = "";
/**
 * An empty value means no token: _getmessages and _updatefcmtoken send nothing and requests carry
 * no Authorization header.
 */
public static String _currenttoken = "";
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.alribex.vtrakmy.main _main = null;
public com.alribex.vtrakmy.starter _starter = null;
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

public static String  _getmessages() throws Exception{
// Without a token the call does nothing and still returns "".
if (_currenttoken.length()!=0) { 
_performrequest("Messaging_GetMessages","getmessages",new String[]{});
 };
return "";
}
/**
 * Receives every job that _performrequest submits. On success it passes the response body,
 * otherwise the error message, and releases the job after the callback.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String _jobresult = "";
anywheresoftware.b4a.keywords.Common.Log("JobDone: "+_job._jobname);
_jobresult = "";
if (_job._success) { 
_jobresult = _job._getstring();
 }else {
_jobresult = _job._errormessage;
 };
anywheresoftware.b4a.keywords.Common.Log(_jobresult);
// The last argument is the inverse of success, so true marks a failed job.
mostCurrent._webservicehelper._httpjobcallback(processBA,_job._jobname,_jobresult,anywheresoftware.b4a.keywords.Common.Not(_job._success));
_job._release();
return "";
}
public static String  _login(String _username,String _password) throws Exception{
// The params array alternates names and values; the FCM token is read from firebasemessaging when
// the request is made.
_performrequest("Messaging_Login","login",new String[]{"username",_username,"password",_password,"fcm",mostCurrent._firebasemessaging._fcmtoken});
return "";
}
public static String  _performrequest(String _jobname,String _apiname,String[] _params) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job._initialize(processBA,_jobname,messagingwebservice.getObject());
_job._preparedownload2(_servicebaseurl+_apiname,_params);
if (_currenttoken.length()>0) { 
// With a token of abc123 the header value becomes "Token abc123".
_job._getrequest().SetHeader("Authorization","Token "+_currenttoken);
 };
_job._submitjob();
return "";
}
public static String  _process_globals() throws Exception{
_servicebaseurl = "https://api.example/webservice/";
_currenttoken = "";
return "";
}
public static String  _service_create() throws Exception{
// A saved service address takes the place of the given one
if (mostCurrent._statemanager._getsetting(processBA,"messagingserviceurl").length()>0) { 
_servicebaseurl = mostCurrent._statemanager._getsetting(processBA,"messagingserviceurl");
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _updatefcmtoken() throws Exception{
// Only re-register when logged in and the token has changed
if (_currenttoken.length()!=0 && mostCurrent._firebasemessaging._fcmtoken.length()!=0 && mostCurrent._firebasemessaging._fcmtoken.equals(mostCurrent._firebasemessaging._registeredfcmtoken)==false) { 
// Sends the current token; the job name Messaging_UpdateFcmToken reaches the web service helper
// through _jobdone.
_performrequest("Messaging_UpdateFcmToken","updatefcmtoken",new String[]{"fcm",mostCurrent._firebasemessaging._fcmtoken});
 };
return "";
}
}
