/*
 * Acts as the go-between for screens and the web-service and session modules. Request methods
 * build parameter maps and queue subs on vtrakwebservice or vtraksession with CallSubDelayed, so
 * the work runs after the current event rather than inline. Replies come back through
 * _httpjobcallback, which decodes the JSON body and queues a call to each subscriber registered
 * under that job name in the shared static _jobeventcallbacks map. _subscribejobevent must run at
 * least once before any reply is delivered, because the map is only initialized there. The _parse
 * methods turn the decoded "Data" array into a map of vehicle objects or a list of historyentry
 * objects.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class webservicehelper {
	/**
	 * The static methods reach the other modules through the fields of this single instance.
	 */
	private static webservicehelper mostCurrent = new webservicehelper();
	public static Object getObject() {
		// A code module has no instance object to hand out, so this always throws.
		throw new RuntimeException("Code module does not support this method.");
	}
	public Common __c = null;
	/**
	 * Subscriber registry: the key is the integer id handed out by _subscribejobevent, and the
	 * value is a two-element Object array of callback target and job name. _process_globals
	 * creates it uninitialized; the first subscription initializes it.
	 */
	public static Map _jobeventcallbacks = null;
	public httputils2service _httputils2service = null;
	public main _main = null;
	public starter _starter = null;
	public messagingwebservice _messagingwebservice = null;
	public firebasemessaging _firebasemessaging = null;
	public messagingwebservicehelper _messagingwebservicehelper = null;
	public vtraksession _vtraksession = null;
	public vtrakhelper _vtrakhelper = null;
	public statemanager _statemanager = null;
	public historyactivity _historyactivity = null;
	public loginactivity _loginactivity = null;
	public vtrakwebservice _vtrakwebservice = null;
	public reportactivity _reportactivity = null;
	public eventlogactivity _eventlogactivity = null;
	public livetrackingactivity _livetrackingactivity = null;
	public reporthelper _reporthelper = null;
	public viewsummonactivity _viewsummonactivity = null;

/**
 * Returns true and copies the saved credentials into vtrakwebservice when a user id is stored.
 * Otherwise it returns false and leaves the current credentials untouched. Only the user id is
 * checked, so an empty saved password is still applied.
 */
public static boolean _checksettings(BA _ba) throws Exception{
String _userid /*String*/  = mostCurrent._statemanager._getsetting /*String*/ (_ba,"userid");
String _password /*String*/  = mostCurrent._statemanager._getsetting /*String*/ (_ba,"password");
// Stored credentials are only applied when a user id has been saved
if (_userid /*String*/ .length()>0) { 
mostCurrent._vtrakwebservice._currentuserid /*String*/  = _userid /*String*/ ;
mostCurrent._vtrakwebservice._currentuserpassword /*String*/  = _password /*String*/ ;
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Returns an empty string at once; ForceSync runs on vtraksession only after the current event
 * finishes.
 */
public static String  _forcesync(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba,(Object)(mostCurrent._vtraksession.getObject()),"ForceSync");
return "";
}
/**
 * Queues GetAssetList without parameters and returns immediately, like the other request methods
 * here.
 */
public static String  _getassetlist(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba,(Object)(mostCurrent._vtrakwebservice.getObject()),"GetAssetList");
return "";
}
/**
 * Only messages containing the socket-timeout class name anywhere in their text are rewritten. Any
 * other message, including an empty one, comes back unchanged.
 */
public static String  _getfriendlyerrormessage(BA _ba,String _errormsg) throws Exception{
if (_errormsg.contains("java.net.SocketTimeoutException")) { 
_errormsg = "Unable to connect to server. Connection timeout.";
 };
return _errormsg;
}
/**
 * The start and end strings are forwarded exactly as given, with no formatting, unlike _getreport,
 * which converts ticks to text.
 */
public static String  _gethistorytracking(BA _ba,String _assetid,String _email,String _datetimestart,String _datetimeend) throws Exception{
Map _params = null;
_params = new Map();
_params.Initialize();
_params.Put((Object)("Str_Email"),(Object)(_email));
_params.Put((Object)("Str_AssetNo"),(Object)(_assetid));
_params.Put((Object)("Str_DT_S"),(Object)(_datetimestart));
_params.Put((Object)("Str_DT_E"),(Object)(_datetimeend));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_ba,(Object)(mostCurrent._vtrakwebservice.getObject()),"GetHistoryTracking",(Object)(_params));
return "";
}
public static String  _getreport(BA _ba,String _assetid,String _email,String _reportname,long _datetimestart,long _datetimeend) throws Exception{
Map _params = null;
String _strdatetimestart = "";
String _strdatetimeend = "";
_params = new Map();
_params.Initialize();
// This sets the shared DateTime format, so later DateTime.Date calls elsewhere in the app also
// produce this pattern until someone changes it.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_strdatetimestart = anywheresoftware.b4a.keywords.Common.DateTime.Date(_datetimestart);
_strdatetimeend = anywheresoftware.b4a.keywords.Common.DateTime.Date(_datetimeend);
_params.Put((Object)("Str_Email"),(Object)(_email));
_params.Put((Object)("Str_AssetNo"),(Object)(_assetid));
_params.Put((Object)("Str_Rpt_Name"),(Object)(_reportname));
_params.Put((Object)("Str_DT_S"),(Object)(_strdatetimestart));
_params.Put((Object)("Str_DT_E"),(Object)(_strdatetimeend));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_ba,(Object)(mostCurrent._vtrakwebservice.getObject()),"GetReport",(Object)(_params));
return "";
}
/**
 * The last argument is true on failure. The status sent to subscribers is either the decoded JSON
 * object or an error text.
 */
public static String  _httpjobcallback(BA _ba,String _jobname,String _response,boolean _iserror) throws Exception{
Object _responsestatus = null;
Map _deserialized = null;
Object[] _callbackdetails = null;
// If nobody has ever subscribed, the registry is uninitialized and the response is dropped without
// notice.
if (anywheresoftware.b4a.keywords.Common.Not(_jobeventcallbacks.IsInitialized())) { 
return "";};
// The last argument is true on failure (callers pass Not(job.Success)); then subscribers receive
// the raw error text.
_responsestatus = _response;
if (anywheresoftware.b4a.keywords.Common.Not(_iserror)) { 
try { 
anywheresoftware.b4a.keywords.Common.Log(_response);
// Surrounding whitespace is trimmed before decoding so it cannot upset the parser.
_response = _response.trim();
// On success, subscribers receive the decoded JSON body as the status when the body parses.
_deserialized = _trydecodejson(_ba,_response);
_responsestatus = _deserialized.getObject();
 } 
       catch (Exception e14) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
// When any step above throws, the call is treated as an error. An empty body becomes "No data" and
// anything else becomes "Invalid response", and subscribers receive that text with iserror set to
// true.
_response = _response.length()==0 ? "No data" : "Invalid response";
_responsestatus = _response;
_iserror = anywheresoftware.b4a.keywords.Common.True;
 } 
       ;};
// Notify every subscriber registered for this job name
{
final int step21 = 1;
// Every entry is scanned, so two subscribers on the same job name each get a call, in map order.
// An empty registry gives a limit of -1 and no calls.
final int limit21 = (int) (_jobeventcallbacks.getSize()-1);
for (int _i = (int) (0); (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int)(0 + _i + step21)) ) {
_callbackdetails = (Object[])(_jobeventcallbacks.GetValueAt(_i));
if (BA.ObjectToString(_callbackdetails[(int) (1)]).equals(_jobname)) { 
// The target sub is "WebService_" plus the job name, called with (status, iserror). For example,
// job "Login" calls WebService_Login. The call is queued, not run inline.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(_ba,_callbackdetails[(int) (0)],("WebService_")+_jobname,_responsestatus,(Object)(_iserror));
 };
 }
};
return "";
}
public static String  _initializesession(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba,(Object)(mostCurrent._vtraksession.getObject()),"InitializeSession");
return "";
}
public static String  _login(BA _ba,String _userid,String _password) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(_ba,(Object)(mostCurrent._vtrakwebservice.getObject()),"Login",(Object)(_userid),(Object)(_password));
return "";
}
/**
 * Returns a map from asset id to vehicle. When "Data" is missing or parsing throws, it returns a
 * Map wrapping Null, so callers must check IsInitialized before use. A record that lacks a field
 * leaves that vehicle field at whatever _initialize set.
 */
public static Map  _parseassetlist(BA _ba,Map _deserialized) throws Exception{
List _records = null;
Map _parsed = null;
Map _assets = null;
vehicle _vehicle = null;
if (anywheresoftware.b4a.keywords.Common.Not(_deserialized.ContainsKey((Object)("Data")))) { 
return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) anywheresoftware.b4a.keywords.Common.Null);};
try { 
_records = new List();
// "Data" must decode to a JSON array of objects; any other shape fails a cast and lands in the
// catch below.
_records.setObject((java.util.List)(_deserialized.Get((Object)("Data"))));
_assets = new Map();
_assets.Initialize();
{
final int step7 = 1;
final int limit7 = (int) (_records.getSize()-1);
for (int _i = (int) (0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_parsed = new Map();
_parsed.setObject((Map.MyMap)(_records.Get(_i)));
_vehicle = new vehicle();
_vehicle._initialize /*String*/ (_ba.processBA == null ? _ba : _ba.processBA);
if (_parsed.ContainsKey((Object)("AssetID"))) { 
_vehicle._assetid /*String*/  = BA.ObjectToString(_parsed.Get((Object)("AssetID")));};
if (_parsed.ContainsKey((Object)("AssetLoc"))) { 
_vehicle._assetloc /*String*/  = BA.ObjectToString(_parsed.Get((Object)("AssetLoc")));};
if (_parsed.ContainsKey((Object)("Loc_lat"))) { 
_vehicle._loc_lat /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Loc_lat")));};
if (_parsed.ContainsKey((Object)("Loc_lon"))) { 
_vehicle._loc_lon /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Loc_lon")));};
if (_parsed.ContainsKey((Object)("Loc_Datetime"))) { 
_vehicle._loc_datetime /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Loc_Datetime")));};
if (_parsed.ContainsKey((Object)("Loc_Speed"))) { 
_vehicle._loc_speed /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Loc_Speed")));};
if (_parsed.ContainsKey((Object)("Asset_Color"))) { 
_vehicle._asset_color /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Asset_Color")));};
if (_parsed.ContainsKey((Object)("FL"))) { 
_vehicle._fl /*String*/  = BA.ObjectToString(_parsed.Get((Object)("FL")));};
if (_parsed.ContainsKey((Object)("temperature"))) { 
_vehicle._temperature /*String*/  = BA.ObjectToString(_parsed.Get((Object)("temperature")));};
if (_parsed.ContainsKey((Object)("Veh_type"))) { 
_vehicle._veh_type /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Veh_type")));};
// The first record for an asset id wins
if (anywheresoftware.b4a.keywords.Common.Not(_assets.ContainsKey((Object)(_vehicle._assetid /*String*/ )))) { 
_assets.Put((Object)(_vehicle._assetid /*String*/ ),(Object)(_vehicle));};
 }
};
return _assets;
 } 
       catch (Exception e24) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e24);
// The error is logged and swallowed, and control falls through to the uninitialized-map return.
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
 };
return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Returns one historyentry per record, keeping order and duplicates. A missing "Data" key or a
 * parsing exception yields a List wrapping Null.
 */
public static List  _parsehistorydetails(BA _ba,Map _deserialized) throws Exception{
List _records = null;
List _entries = null;
Map _parsed = null;
historyentry _entry = null;
if (anywheresoftware.b4a.keywords.Common.Not(_deserialized.ContainsKey((Object)("Data")))) { 
return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null);};
try { 
_records = new List();
_records.setObject((java.util.List)(_deserialized.Get((Object)("Data"))));
_entries = new List();
_entries.Initialize();
{
final int step6 = 1;
final int limit6 = (int) (_records.getSize()-1);
for (int _i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_parsed = new Map();
_parsed.setObject((Map.MyMap)(_records.Get(_i)));
_entry = new historyentry();
_entry._initialize /*boolean*/ (_ba.processBA == null ? _ba : _ba.processBA);
// The asset id comes from the session's current selection, not from the record, so the selection
// must still match the asset that was requested.
_entry._assetid /*String*/  = mostCurrent._vtraksession._selectedassetid /*String*/ ;
if (_parsed.ContainsKey((Object)("Loc_lat"))) { 
_entry._loc_lat /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Loc_lat")));};
if (_parsed.ContainsKey((Object)("Loc_lon"))) { 
_entry._loc_lon /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Loc_lon")));};
if (_parsed.ContainsKey((Object)("Loc_Speed"))) { 
_entry._loc_speed /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Loc_Speed")));};
if (_parsed.ContainsKey((Object)("Asset_Color"))) { 
_entry._asset_color /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Asset_Color")));};
if (_parsed.ContainsKey((Object)("Remarks"))) { 
_entry._remarks /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Remarks")));};
_entries.Add((Object)(_entry));
 }
};
return _entries;
 } 
       catch (Exception e22) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e22);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
 };
return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null);
}
/**
 * Builds historyentry objects from the same five keys as _parsehistorydetails, stamping each with
 * the session's selected asset id. It has the same uninitialized-list result on a missing "Data"
 * key or on failure.
 */
public static List  _parsereports(BA _ba,Map _deserialized) throws Exception{
List _records = null;
List _entries = null;
Map _parsed = null;
historyentry _entry = null;
if (anywheresoftware.b4a.keywords.Common.Not(_deserialized.ContainsKey((Object)("Data")))) { 
return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null);};
try { 
_records = new List();
_records.setObject((java.util.List)(_deserialized.Get((Object)("Data"))));
_entries = new List();
_entries.Initialize();
{
final int step6 = 1;
final int limit6 = (int) (_records.getSize()-1);
for (int _i = (int) (0); (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_parsed = new Map();
_parsed.setObject((Map.MyMap)(_records.Get(_i)));
_entry = new historyentry();
_entry._initialize /*boolean*/ (_ba.processBA == null ? _ba : _ba.processBA);
_entry._assetid /*String*/  = mostCurrent._vtraksession._selectedassetid /*String*/ ;
if (_parsed.ContainsKey((Object)("Loc_lat"))) { 
_entry._loc_lat /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Loc_lat")));};
if (_parsed.ContainsKey((Object)("Loc_lon"))) { 
_entry._loc_lon /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Loc_lon")));};
if (_parsed.ContainsKey((Object)("Loc_Speed"))) { 
_entry._loc_speed /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Loc_Speed")));};
if (_parsed.ContainsKey((Object)("Asset_Color"))) { 
_entry._asset_color /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Asset_Color")));};
if (_parsed.ContainsKey((Object)("Remarks"))) { 
_entry._remarks /*String*/  = BA.ObjectToString(_parsed.Get((Object)("Remarks")));};
_entries.Add((Object)(_entry));
 }
};
return _entries;
 } 
       catch (Exception e22) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e22);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
 };
return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) anywheresoftware.b4a.keywords.Common.Null);
}
public static String  _process_globals() throws Exception{
// The map is only created here, not initialized; _subscribejobevent initializes it on first use.
_jobeventcallbacks = new Map();
return "";
}
/**
 * Returns the id to pass to _unsubscribeevent later. Subscribing the same callback to the same job
 * name again returns the existing id instead of adding a second entry. Equality is judged with
 * equals on the callback object.
 */
public static int  _subscribejobevent(BA _ba,Object _callback,String _event) throws Exception{
int _key = 0;
Object[] _callbackdetails = null;
if (anywheresoftware.b4a.keywords.Common.Not(_jobeventcallbacks.IsInitialized())) { 
_jobeventcallbacks.Initialize();};
// Reuse the existing id when this callback is already subscribed to the event
{
final int step3 = 1;
final int limit3 = (int) (_jobeventcallbacks.getSize()-1);
for (int _i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_key = (int) (BA.ObjectToNumber(_jobeventcallbacks.GetKeyAt(_i)));
_callbackdetails = (Object[])(_jobeventcallbacks.GetValueAt(_i));
if (_event.equals(BA.ObjectToString(_callbackdetails[(int) (1)]))) { 
if ((_callbackdetails[(int) (0)]).equals(_callback)) { 
return _key;
 };
 };
 }
};
// Otherwise take the lowest free id
_key = (int) (0);
// For example, with ids 0 and 2 in use after id 1 was removed, the loop stops at 1 and the new
// entry reuses it.
while (_jobeventcallbacks.ContainsKey((Object)(_key))) {
_key = (int) (_key+1);
 }
;
// The value array order matters: _httpjobcallback reads index 0 as the target and index 1 as the
// job name.
_jobeventcallbacks.Put((Object)(_key),(Object)(new Object[]{_callback,(Object)(_event)}));
return _key;
}
/**
 * Parses the text as a single top-level JSON object. If parsing throws, as with a JSON array or
 * malformed text, it logs the error and returns a Map wrapping Null instead of propagating.
 */
public static Map  _trydecodejson(BA _ba,String _jsonstring) throws Exception{
Map _deserialized = null;
JSONParser _parser = null;
try { 
_parser = new JSONParser();
_parser.Initialize(_jsonstring);
_deserialized = _parser.NextObject();
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) anywheresoftware.b4a.keywords.Common.Null);
 };
return _deserialized;
}
/**
 * An unknown id is ignored. A removed id becomes free, and the next new subscription can take it.
 */
public static String  _unsubscribeevent(BA _ba,int _eventcallbackid) throws Exception{
if (_jobeventcallbacks.ContainsKey((Object)(_eventcallbackid))) { 
_jobeventcallbacks.Remove((Object)(_eventcallbackid));
 };
return "";
}
}
