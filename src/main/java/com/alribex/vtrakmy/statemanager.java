/*
 * Keeps settings in a static Map that is loaded lazily from settings.txt in internal storage. Get
 * and set work on the in-memory map, and only _savesettings writes the whole map back to the file.
 * _process_globals replaces the map with an uninitialized one, so the next access reads the file
 * again; AppHost relies on this to imitate a restart.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Code module that keeps the app's settings (saved credentials, service addresses) in a file of
 * the app's internal storage, read back at the next start.
 */
public class statemanager {
	private static statemanager mostCurrent = new statemanager();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Initialized only once loaded, either from the file or as a new empty map; that state is the
 * "already loaded" flag.
 */
public static Map _settings = null;
public static String _settingsfilename = "";
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.alribex.vtrakmy.main _main = null;
public com.alribex.vtrakmy.starter _starter = null;
public com.alribex.vtrakmy.messagingwebservice _messagingwebservice = null;
public com.alribex.vtrakmy.firebasemessaging _firebasemessaging = null;
public com.alribex.vtrakmy.messagingwebservicehelper _messagingwebservicehelper = null;
public com.alribex.vtrakmy.vtraksession _vtraksession = null;
public com.alribex.vtrakmy.vtrakhelper _vtrakhelper = null;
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
 * Returns "" for a key that was never set.
 */
public static String  _getsetting(BA _ba,String _key) throws Exception{
_loadsettings(_ba);
// A stored value comes back converted to a string.
return BA.ObjectToString(_settings.GetDefault((Object)(_key),(Object)("")));
}
/**
 * The settings file is read once per process, on first use.
 */
public static String  _loadsettings(BA _ba) throws Exception{
// Skips the file once loaded. After _process_globals the map is uninitialized again, so the file
// is read anew.
if (_settings.IsInitialized()) { 
return "";};
if (Common.File.Exists(Common.File.getDirInternal(),_settingsfilename)) { 
// ReadMap returns a new map that replaces the uninitialized one.
_settings = Common.File.ReadMap(Common.File.getDirInternal(),_settingsfilename);
 }else {
// With no file, the map starts empty and nothing is written until _savesettings.
_settings.Initialize();
 };
return "";
}
public static String  _process_globals() throws Exception{
_settings = new Map();
_settingsfilename = "settings.txt";
return "";
}
public static String  _savesettings(BA _ba) throws Exception{
_loadsettings(_ba);
// Writes every key, overwriting the previous file.
Common.File.WriteMap(Common.File.getDirInternal(),_settingsfilename,_settings);
return "";
}
/**
 * The change lives only in memory until _savesettings; a new process that loads from the file will
 * not see it.
 */
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba);
_settings.Put((Object)(_key),(Object)(_value));
return "";
}
}
