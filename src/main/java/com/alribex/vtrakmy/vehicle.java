/*
 * Holds one vehicle's data as strings in a B4A class. Initialize goes through innerInitialize,
 * which creates the object's BA once, loads a sub table shared by all instances, and then raises
 * class_globals to reset every field to "". The latitude and longitude getters turn their text
 * into floats, falling back to 0 for text that is not a number.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds one vehicle of the asset list, every field kept as the string the server sent.
 */
public class vehicle extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static: the first instance fills it with loadHtSubs and later instances reuse it, so the
     * class is scanned once per process.
     */
    private static HashMap<String, Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
        // A BA is created only on the first Initialize of an object; calling Initialize again
        // keeps that BA but still resets the fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.alribex.vtrakmy.vehicle");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called directly by reflection; otherwise it is raised as
        // an event. Either path resets the fields.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", vehicle.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
	}

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _assetid = "";
public String _assetloc = "";
public String _loc_lat = "";
public String _loc_lon = "";
public String _loc_datetime = "";
public String _loc_speed = "";
public String _asset_color = "";
public String _fl = "";
public String _temperature = "";
public String _veh_type = "";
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
public com.alribex.vtrakmy.vtrakwebservice _vtrakwebservice = null;
public com.alribex.vtrakmy.reportactivity _reportactivity = null;
public com.alribex.vtrakmy.eventlogactivity _eventlogactivity = null;
public com.alribex.vtrakmy.livetrackingactivity _livetrackingactivity = null;
public com.alribex.vtrakmy.reporthelper _reporthelper = null;
public com.alribex.vtrakmy.viewsummonactivity _viewsummonactivity = null;
/**
 * Runs from innerInitialize and gives every field its empty default.
 */
public String  _class_globals() throws Exception{
_assetid = "";
_assetloc = "";
_loc_lat = "";
_loc_lon = "";
_loc_datetime = "";
_loc_speed = "";
_asset_color = "";
_fl = "";
_temperature = "";
_veh_type = "";
return "";
}
/**
 * The value is parsed as a double and then narrowed to float, which keeps about 7 significant
 * digits. For example, "101.686855" becomes about 101.68685.
 */
public float  _getlatitude() throws Exception{
 // non-numeric coordinates are reported as 0
if (__c.IsNumber(_loc_lat)) { 
return (float)(Double.parseDouble(_loc_lat));
 }else {
return (float) (0);
 }
}
/**
 * Same rule as the latitude: "" or "abc" gives 0, which cannot be told apart from a real 0
 * coordinate.
 */
public float  _getlongitude() throws Exception{
// For example, "-3.5" gives -3.5f.
if (__c.IsNumber(_loc_lon)) { 
return (float)(Double.parseDouble(_loc_lon));
 }else {
return (float) (0);
 }
}
/**
 * Every field is reset to "" by this call, so set them only after Initialize.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Stores the sender only and always answers SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
