/*
 * Android service that receives Firebase Cloud Messaging events and keeps the device token in
 * static state. Broadcasts reach it through the nested receiver, which starts the service;
 * onStartCommand hands the intent to handleStart, which raises service_start, and _service_start
 * passes the intent to the messaging wrapper _fm. That wrapper's events reach _fm_messagearrived,
 * which posts a notification, and _fm_tokenrefresh, which stores the token in _fcmtoken and sends
 * it to the server while a session is logged in. The server's reply arrives at
 * _webservice_messaging_updatefcmtoken, which records the confirmed token in _registeredfcmtoken.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class firebasemessaging extends  android.app.Service{
	static firebasemessaging mostCurrent;
	/**
	 * Wraps the received intent under the b4a_internal_intent extra so handleStart can unwrap the
	 * original broadcast; a null intent starts the service with no extra.
	 */
	public static class firebasemessaging_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Static, so it outlives individual service instances; only the first onCreate in a process
     * builds it and loads the subs.
     */
    public static BA processBA;
    private ServiceHelper _service;
	public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
		if (processBA == null) {
            processBA = new BA(this, null, null, "com.alribex.vtrakmy", "com.alribex.vtrakmy.firebasemessaging");
			if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
            try {
                // Runs main's initializeProcessGlobals by reflection before any sub here; any
                // failure becomes a RuntimeException and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
			}

            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.alribex.vtrakmy.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
			
        }
		// When this returns false, service_create is not raised here; onStartCommand then defers
		// both service_create and the start handling to the waitForLayout runnable.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (firebasemessaging) Create **");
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
    	// True means creation has already completed, so the intent is handled now; otherwise the
    	// runnable set below raises service_create first and then handles this intent.
    	if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		} else {
ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
            BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                }
            };
}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the process is killed, the system does not restart the service
		// until a new start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
super.onTaskRemoved(rootIntent);
    	
    }
    private void handleStart(android.content.Intent intent) {
    	
    	
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	// Nothing is raised when no service_start sub was loaded.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The parameter count decides whether an intent wrapper is passed; a null intent
    		// leaves the wrapper empty, and an intent from the receiver is replaced by the
    		// broadcast it carries.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent")) {
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				}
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
		// Returning null means clients cannot bind to this service.
		return null;
    }
	@Override
	public void onDestroy() {
                BA.LogInfo("** Service (firebasemessaging) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		// processBA is kept, so the next onCreate reuses it instead of rebuilding it.
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static wrapper created in _process_globals and initialized with the event prefix fm in _initfm,
 * which ties its events to the _fm_ subs below.
 */
public static anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
/**
 * Latest token read from _fm, updated at start-up and on every refresh.
 */
public static String _fcmtoken = "";
/**
 * Token value taken from the server reply, not from _fm.
 */
public static String _registeredfcmtoken = "";
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.alribex.vtrakmy.main _main = null;
public com.alribex.vtrakmy.starter _starter = null;
public com.alribex.vtrakmy.messagingwebservice _messagingwebservice = null;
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
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
Common.Log("Message arrived");
Common.Log("Message data: "+Common.SmartStringFormatter("",(Object)(_message.GetData().getObject())));
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
// Title and body come from the message's data map, and tapping the notification opens main.
_n.SetInfo(processBA,BA.ObjectToString(_message.GetData().Get((Object)("title"))),BA.ObjectToString(_message.GetData().Get((Object)("body"))),main.getObject());
// Every message uses notification id 1, so a new one replaces the previous notification.
_n.Notify((int) (1));
return "";
}
public static String  _fm_tokenrefresh() throws Exception{
Common.Log("Token Refreshed");
Common.Log(_fm.getToken());
_fcmtoken = _fm.getToken();
 // only a logged-in session registers the new token with the server
if (vtraksession._isloggedin) { 
messagingwebservicehelper._updatefcmtoken(processBA);
 };
return "";
}
/**
 * A failure is logged and swallowed, leaving _fcmtoken with its previous value.
 */
public static String  _initfm() throws Exception{
try { 
_fm.Initialize(processBA,"fm");
Common.Log("FCM TOKEN:");
Common.Log(_fm.getToken());
_fcmtoken = _fm.getToken();
 } 
       catch (Exception e7) {
			processBA.setLastException(e7); 
Common.Log(BA.ObjectToString(Common.LastException(processBA)));
 };
return "";
}
/**
 * A reply without an fcm key and one whose value cannot be read both yield the same
 * ObjectToString(Null) result.
 */
public static String  _parsefcmupdatereply(anywheresoftware.b4a.objects.collections.Map _replymap) throws Exception{
String _fcmreply = "";
if (Common.Not(_replymap.ContainsKey((Object)("fcm")))) { 
_fcmreply = BA.ObjectToString(Common.Null);
 }else {
try { 
_fcmreply = BA.ObjectToString(_replymap.Get((Object)("fcm")));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7); 
Common.Log(BA.ObjectToString(Common.LastException(processBA)));
_fcmreply = BA.ObjectToString(Common.Null);
 };
 };
return _fcmreply;
}
public static String  _process_globals() throws Exception{
_fm = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
_fcmtoken = "";
_registeredfcmtoken = "";
return "";
}
public static String  _service_create() throws Exception{
_initfm();
// Registers this service for the Messaging_UpdateFcmToken job; the reply handler below carries the
// same job name.
webservicehelper._subscribejobevent(processBA,getObject(),"Messaging_UpdateFcmToken");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Passes the start intent to the messaging wrapper for handling.
_fm.HandleIntent((android.content.Intent)(_startingintent.getObject()));
return "";
}
public static String  _subscribetotopics() throws Exception{
// Subscribes the device to the single topic general.
_fm.SubscribeToTopic("general");
return "";
}
public static String  _webservice_messaging_updatefcmtoken(Object _reply,boolean _iserror) throws Exception{
anywheresoftware.b4a.objects.collections.Map _replymap = null;
Common.Log("Messaging_UpdateFcmToken");
Common.Log("Error: "+BA.ObjectToString(_iserror));
Common.Log(BA.ObjectToString(_reply));
// An error reply leaves _registeredfcmtoken unchanged. Otherwise the reply must be a Map, or
// the cast throws.
if (Common.Not(_iserror)) { 
_replymap = new anywheresoftware.b4a.objects.collections.Map();
_replymap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_reply));
_registeredfcmtoken = _parsefcmupdatereply(_replymap);
 };
return "";
}
}
