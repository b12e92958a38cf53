/*
 * Code module that queues messaging calls on messagingwebservice with CallSubDelayed, which starts
 * the service if needed and runs the sub once the service is ready. It also turns a parsed JSON
 * response into a map of event log objects keyed by record id. Its module fields are used only to
 * name the service class.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class messagingwebservicehelper {
	 /**
	  * _messagingwebservice is only used to call the static getObject, which Java resolves without
	  * dereferencing, so the field can stay null.
	  */
	 private static messagingwebservicehelper mostCurrent = new messagingwebservicehelper();
	    public anywheresoftware.b4a.keywords.Common __c = null;
	public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.alribex.vtrakmy.main _main = null;
public com.alribex.vtrakmy.starter _starter = null;
public com.alribex.vtrakmy.messagingwebservice _messagingwebservice = null;
public com.alribex.vtrakmy.firebasemessaging _firebasemessaging = null;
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
 * Throws because a code module has no instance to return.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
 public static String  _getmessages(anywheresoftware.b4a.BA _ba) throws Exception{
// Runs the service's _getmessages later, which sends nothing unless a token is set.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba,(Object)(mostCurrent._messagingwebservice.getObject()),"GetMessages");
return "";
}
 public static String  _login(anywheresoftware.b4a.BA _ba,String _username,String _password) throws Exception{
// CallSubDelayed3 passes the two credentials as the sub's arguments.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(_ba,(Object)(mostCurrent._messagingwebservice.getObject()),"Login",(Object)(_username),(Object)(_password));
return "";
}
 /**
  * Returns a Map wrapping null when "messages" is missing or parsing throws, and an initialized
  * empty map when the list is empty, so callers can tell failure from no records.
  */
 public static anywheresoftware.b4a.objects.collections.Map  _parseeventlogs(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _json) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _part = null;
com.alribex.vtrakmy.eventlogwebobject _eventlog = null;
anywheresoftware.b4a.objects.collections.Map _ret = null;
anywheresoftware.b4a.objects.collections.List _recordlist = null;
_ret = new anywheresoftware.b4a.objects.collections.Map();
if (anywheresoftware.b4a.keywords.Common.Not(_json.ContainsKey((Object)("messages")))) { 
// Null map
_ret = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) Common.Null);
return _ret;
 };
try {
_recordlist = new anywheresoftware.b4a.objects.collections.List();
_recordlist.setObject((java.util.List)(_json.Get((Object)("messages"))));
_ret.Initialize();
{
final int step22 = 1;
// The limit is size minus one, so an empty list gives -1 and the loop body never runs.
final int limit22 = (int) (_recordlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
_part = new anywheresoftware.b4a.objects.collections.Map();
_part.setObject((Map.MyMap)(_recordlist.Get(_i)));
_eventlog = new com.alribex.vtrakmy.eventlogwebobject();
// Initializes with the process BA when one is attached to _ba, otherwise with _ba itself.
_eventlog._initialize(_ba.processBA == null ? _ba : _ba.processBA);
// A missing key leaves that field as _initialize set it.
if (_part.ContainsKey((Object)("RecordID"))) { 
_eventlog._recordid = anywheresoftware.b4a.BA.ObjectToString(_part.Get((Object)("RecordID")));
 };
if (_part.ContainsKey((Object)("RecordTime"))) { 
_eventlog._recordtime = anywheresoftware.b4a.BA.ObjectToString(_part.Get((Object)("RecordTime")));
 };
if (_part.ContainsKey((Object)("Identifier"))) { 
_eventlog._identifier = anywheresoftware.b4a.BA.ObjectToString(_part.Get((Object)("Identifier")));
 };
if (_part.ContainsKey((Object)("Message"))) { 
_eventlog._message = anywheresoftware.b4a.BA.ObjectToString(_part.Get((Object)("Message")));
 };
// Keep the first entry for each record id
if (_ret.ContainsKey((Object)(_eventlog._recordid))==anywheresoftware.b4a.keywords.Common.False) { 
// For example, two entries with RecordID 7 keep only the earlier one.
_ret.Put((Object)(_eventlog._recordid),(Object)(_eventlog));
 };
 }
};
 } 
       catch (Exception e36) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e36);
// A "messages" value that is not a list, or an entry that is not a map, fails its cast and ends up
// here.
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
_ret = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) Common.Null);
 };
return _ret;
}
public static String  _process_globals() throws Exception{
return "";
}
 public static String  _updatefcmtoken(anywheresoftware.b4a.BA _ba) throws Exception{
// The service's _updatefcmtoken re-registers only with a token set and a changed, non-empty FCM
// token.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba,(Object)(mostCurrent._messagingwebservice.getObject()),"UpdateFcmToken");
return "";
}
}
