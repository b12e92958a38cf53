/*
 * Holds the server base URL, the client model and the user and device identifiers, and turns each
 * web-service call into an HTTP job. Every request method passes a job name, a page and a flat
 * name/value array to _performrequest. _performrequest starts an HttpJob whose completion returns
 * to this service's JobDone. JobDone takes the body or the error text and hands it, with the job
 * name and an error flag, to webservicehelper's _httpjobcallback. The job name is the routing key,
 * so it must match the names subscribed elsewhere, such as "GetAssetList". The base URL starts
 * from _process_globals and may be replaced by a saved setting when the service is created.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class vtrakwebservice extends  android.app.Service{
	/**
	 * Same relay as the session service: the broadcast intent is wrapped in "b4a_internal_intent"
	 * and this service is started.
	 */
	public static class vtrakwebservice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, vtrakwebservice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    static vtrakwebservice mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;
    public static Class<?> getObject() {
		return vtrakwebservice.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // As in the session service, the BA, the globals and the sub table are set up only on the
        // first creation in the process.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.alribex.vtrakmy", "com.alribex.vtrakmy.vtrakwebservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);		    
            }
            try {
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
            processBA.raiseEvent2(null, true, "CREATE", true, "com.alribex.vtrakmy.vtrakwebservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Service (vtrakwebservice) Create **");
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
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
            handleStart(intent);
        }
        else {
            // Defers service_create and the start until the starter is ready, keeping create
            // before start.
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (vtrakwebservice) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                }
            };
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (vtrakwebservice) Start **");
    	// service_start is raised only when registered, with a wrapper of the original broadcast
    	// intent when there is one.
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
        BA.LogInfo("** Service (vtrakwebservice) Destroy **");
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
public com.alribex.vtrakmy.vtraksession _vtraksession = null;
public com.alribex.vtrakmy.vtrakhelper _vtrakhelper = null;
public com.alribex.vtrakmy.statemanager _statemanager = null;
public com.alribex.vtrakmy.historyactivity _historyactivity = null;
public com.alribex.vtrakmy.loginactivity _loginactivity = null;
public com.alribex.vtrakmy.webservicehelper _webservicehelper = null;
public com.alribex.vtrakmy.reportactivity _reportactivity = null;
public com.alribex.vtrakmy.eventlogactivity _eventlogactivity = null;
public com.alribex.vtrakmy.livetrackingactivity _livetrackingactivity = null;
public com.alribex.vtrakmy.reporthelper _reporthelper = null;
public com.alribex.vtrakmy.viewsummonactivity _viewsummonactivity = null;
/**
 * Joined to the page name with no separator, so a saved or default value needs a trailing slash.
 */
public static String _servicebaseurl = "";
public static String _currentuserid = "";
public static String _currentuserpassword = "";
public static String _currentdeviceid = "";
public static String _clientmodel = "";
/**
 * Requests every asset ("ALL") for the current device, model and user.
 */
public static String  _getassetlist() throws Exception{
_performrequest("GetAssetList","Mo_AssetList.jsp",new String[]{"Str_ID",_currentdeviceid,"Str_Model",_clientmodel,"Str_UserID",_currentuserid,"Str_List","ALL"});
return "";
}
/**
 * Reads Str_AssetNo, Str_DT_S and Str_DT_E from the argument map and adds the stored user id and
 * model.
 */
public static String  _gethistorytracking(anywheresoftware.b4a.objects.collections.Map _historyarguments) throws Exception{
_performrequest("GetHistoryTracking","Mo_Hist_Details.jsp",new String[]{"Str_AssetNo",BA.ObjectToString(_historyarguments.Get((Object)("Str_AssetNo"))),"Str_DT_S",BA.ObjectToString(_historyarguments.Get((Object)("Str_DT_S"))),"Str_DT_E",BA.ObjectToString(_historyarguments.Get((Object)("Str_DT_E"))),"Str_UserID",_currentuserid,"Str_Model",_clientmodel});
return "";
}
/**
 * Sends the same page and parameters as _gethistorytracking. Only the job name "GetReport"
 * differs, which routes the reply to the report handler.
 */
public static String  _getreport(anywheresoftware.b4a.objects.collections.Map _reportarguments) throws Exception{
_performrequest("GetReport","Mo_Hist_Details.jsp",new String[]{"Str_AssetNo",BA.ObjectToString(_reportarguments.Get((Object)("Str_AssetNo"))),"Str_DT_S",BA.ObjectToString(_reportarguments.Get((Object)("Str_DT_S"))),"Str_DT_E",BA.ObjectToString(_reportarguments.Get((Object)("Str_DT_E"))),"Str_UserID",_currentuserid,"Str_Model",_clientmodel});
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String _jobresult = "";
Common.Log("JobDone: "+_job._jobname);
_jobresult = "";
// A failed job reports its error message in place of a body. The success flag is inverted and
// passed as the error flag.
if (_job._success) { 
_jobresult = _job._getstring();
 }else {
_jobresult = _job._errormessage;
 };
Common.Log(_jobresult);
mostCurrent._webservicehelper._httpjobcallback(processBA,_job._jobname,_jobresult,Common.Not(_job._success));
// Released only after the callback has taken the string.
_job._release();
return "";
}
/**
 * The user id is sent as given, and _currentuserid is not set here. The password is kept for later
 * use.
 */
public static String  _login(String _userid,String _password) throws Exception{
_currentuserpassword = _password;
_performrequest("Login","Mo_Login.jsp",new String[]{"Str_ID",_currentdeviceid,"Str_Model",_clientmodel,"Str_UserID",_userid,"Str_Pwd",_password});
return "";
}
/**
 * The array alternates names and values, so its length must be even. download2 sends them as query
 * parameters, and the job's completion is delivered to this service.
 */
public static String  _performrequest(String _jobname,String _pagename,String[] _stringparams) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job._initialize(processBA,_jobname,getObject());
_job._download2(_servicebaseurl+_pagename,_stringparams);
return "";
}
public static String  _process_globals() throws Exception{
// Defaults used until _service_create checks for a saved URL. The model string goes out with every
// request as Str_Model.
_servicebaseurl = "http://203.0.113.10/api/";
_currentuserid = "";
_currentuserpassword = "";
_currentdeviceid = "";
_clientmodel = "Android";
return "";
}
public static String  _service_create() throws Exception{
// A saved service address takes the place of the given one
if (mostCurrent._statemanager._getsetting(processBA,"vtrakserviceurl").length()>0) { 
_servicebaseurl = mostCurrent._statemanager._getsetting(processBA,"vtrakserviceurl");
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
