/*
 * Provides shared UI helpers for vehicle tracking screens: coloured vehicle icons, speed-based
 * colours, status labels, typefaces, a short vibration, and the currently selected vehicle.
 * _process_globals must run first, because it creates the static maps, resource helper and bitmap
 * wrappers that every other method reads; before that they are null and calls on them would throw.
 * Icon bitmaps load lazily: four colour maps are filled together on first use and then reused, and
 * the thermometer and fuel bitmaps are each cached in a single wrapper. _getcurrentactivevehicle
 * reads the session held through mostCurrent.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import uk.co.martinpearman.b4a.androidresources.AndroidResources;

public class vtrakhelper {
	/**
	 * Single shared instance whose module fields, such as _vtraksession, the static methods read.
	 */
	private static vtrakhelper mostCurrent = new vtrakhelper();

	/**
	 * This is a static code module with no instance object, so asking for one always throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Each of the four colour maps is keyed by "lorry", "car", "bus" or "others" and holds raw Android
 * bitmaps, which _getvehiclebitmap wraps on the way out.
 */
public static Map _vehicleredbitmap = null;
public static Map _vehiclegreenbitmap = null;
public static Map _vehiclebluebitmap = null;
public static Map _vehicleblackbitmap = null;
/**
 * Resolves drawables by resource name for every bitmap loader here.
 */
public static AndroidResources _androidres = null;
/**
 * Stays uninitialized until the first _getthermometericonbitmap call loads it; later calls return
 * this same wrapper.
 */
public static CanvasWrapper.BitmapWrapper _thermometerbitmap = null;
public static CanvasWrapper.BitmapWrapper _fuelindicatorbitmap = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public httputils2service _httputils2service = null;
public main _main = null;
public starter _starter = null;
public messagingwebservice _messagingwebservice = null;
public firebasemessaging _firebasemessaging = null;
public messagingwebservicehelper _messagingwebservicehelper = null;
public vtraksession _vtraksession = null;
public statemanager _statemanager = null;
public historyactivity _historyactivity = null;
public loginactivity _loginactivity = null;
public webservicehelper _webservicehelper = null;
public vtrakwebservice _vtrakwebservice = null;
public reportactivity _reportactivity = null;
public eventlogactivity _eventlogactivity = null;
public livetrackingactivity _livetrackingactivity = null;
public reporthelper _reporthelper = null;
public viewsummonactivity _viewsummonactivity = null;

/**
 * Looks up a drawable by name and returns its bitmap in a new wrapper. The cast fails if the
 * resource is not a BitmapDrawable.
 */
public static CanvasWrapper.BitmapWrapper  _getbitmapfromapplicationdrawable(anywheresoftware.b4a.BA _ba,String _drawablename) throws Exception{
BitmapDrawable _bmpdrawable = null;
_bmpdrawable = new BitmapDrawable();
_bmpdrawable.setObject((android.graphics.drawable.BitmapDrawable)(_androidres.GetApplicationDrawable(_drawablename)));
return (CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_bmpdrawable.getBitmap())));
}
/**
 * Returns the vehicle stored in the session's asset map under the selected asset id.
 */
public static vehicle  _getcurrentactivevehicle(anywheresoftware.b4a.BA _ba) throws Exception{
vehicle _v = null;
// ContainsKey is checked first, so a missing id never yields a null vehicle.
if (mostCurrent._vtraksession._currentassets.ContainsKey(mostCurrent._vtraksession._selectedassetid)) { 
_v = (vehicle)(mostCurrent._vtraksession._currentassets.Get(mostCurrent._vtraksession._selectedassetid));
 }else {
 // No asset selected: hand back an empty vehicle
_v = new vehicle();
// Uses the process-level BA when the caller's BA has one, and the caller's BA otherwise.
_v._initialize(_ba.processBA != null ? _ba.processBA : _ba);
 };
return _v;
}
/**
 * Loads the fuel icon only while the cached wrapper is uninitialized. All callers therefore share
 * one wrapper instance.
 */
public static CanvasWrapper.BitmapWrapper  _getfuelindicatorbitmap(anywheresoftware.b4a.BA _ba) throws Exception{
BitmapDrawable _bmpdrawable = null;
if (anywheresoftware.b4a.keywords.Common.Not(_fuelindicatorbitmap.IsInitialized())) { 
_bmpdrawable = new BitmapDrawable();
_bmpdrawable.setObject((android.graphics.drawable.BitmapDrawable)(_androidres.GetApplicationDrawable("fuel_indicator_48dp")));
_fuelindicatorbitmap.setObject((android.graphics.Bitmap)(_bmpdrawable.getBitmap()));
 };
return _fuelindicatorbitmap;
}
/**
 * Maps a speed to an opaque colour by linear interpolation between two fixed RGB triples.
 */
public static int  _getspeedcolor(anywheresoftware.b4a.BA _ba,float _speed) throws Exception{
float _ratio = 0f;
int _r = 0;
int _g = 0;
int _b = 0;
 // Blend from green (0 km/h) towards red (100 km/h and above)
_ratio = (float) (_speed/(double)100);
// Clamps the ratio to 0..1. For example, 150 gives 1 and yields (244,67,54), and a negative speed
// gives 0 and yields (76,175,80).
_ratio = (float) (anywheresoftware.b4a.keywords.Common.Min(1.0,anywheresoftware.b4a.keywords.Common.Max(0.0,_ratio)));
// At 50 the ratio is 0.5, so r = 38+122 = 160, g = 87.5+33.5 = 121 and b = 40+27 = 67. The int
// cast truncates fractions.
_r = (int) (76.0*(float)(1-_ratio)+244.0*_ratio);
_g = (int) (175.0*(float)(1-_ratio)+67.0*_ratio);
_b = (int) (80.0*(float)(1-_ratio)+54.0*_ratio);
return anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),_r,_g,_b);
}
/**
 * Matches the colour text case-insensitively: "Green", "RED" and "blue" all match. A null argument
 * throws on toLowerCase.
 */
public static String  _getstatusfromcolortext(anywheresoftware.b4a.BA _ba,String _colortext) throws Exception{
String _res = "";
switch (BA.switchObjectToInt(_colortext.toLowerCase(),"green","red","blue","black")) {
case 0:
_res = "Running";
 break;
case 1:
_res = "Stopped";
 break;
case 2:
_res = "Idle";
 break;
case 3:
_res = "Offline";
 break;
// Any other colour, including an empty string, is reported as "Unknown".
default:
_res = "Unknown";
 break;
}
;
return _res;
}
/**
 * Lazily caches the thermometer icon in the same way as the fuel icon.
 */
public static CanvasWrapper.BitmapWrapper  _getthermometericonbitmap(anywheresoftware.b4a.BA _ba) throws Exception{
BitmapDrawable _bmpdrawable = null;
if (anywheresoftware.b4a.keywords.Common.Not(_thermometerbitmap.IsInitialized())) { 
_bmpdrawable = new BitmapDrawable();
_bmpdrawable.setObject((android.graphics.drawable.BitmapDrawable)(_androidres.GetApplicationDrawable("thermometer_48dp")));
_thermometerbitmap.setObject((android.graphics.Bitmap)(_bmpdrawable.getBitmap()));
 };
return _thermometerbitmap;
}
/**
 * Each typeface getter builds a new sans-serif typeface per call. Fuel and update time use normal
 * style, speed and vehicle id use bold, and location uses italic.
 */
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper  _gettypefacefuel(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
// This first wrapper is replaced on the next line by the converted one.
_tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_NORMAL))));
return _tf;
}
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper  _gettypefacelocation(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
_tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_ITALIC))));
return _tf;
}
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper  _gettypefacespeed(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
_tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD))));
return _tf;
}
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper  _gettypefaceupdatetime(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
_tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_NORMAL))));
return _tf;
}
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper  _gettypefacevehicleid(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf = null;
_tf = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_tf = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.SANS_SERIF,anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD))));
return _tf;
}
/**
 * Returns the icon for a vehicle class in a status colour. Both strings are trimmed and
 * case-folded, so " Car " with "green" gives the green car icon. A null argument throws on trim.
 */
public static CanvasWrapper.BitmapWrapper  _getvehiclebitmap(anywheresoftware.b4a.BA _ba,String _colortext,String _vehicleclass) throws Exception{
String _vtype = "";
// All four maps are rebuilt together if any one is uninitialized, so the maps always hold the same
// four keys.
if (anywheresoftware.b4a.keywords.Common.Not(_vehicleredbitmap.IsInitialized()) || anywheresoftware.b4a.keywords.Common.Not(_vehiclebluebitmap.IsInitialized()) || anywheresoftware.b4a.keywords.Common.Not(_vehiclegreenbitmap.IsInitialized()) || anywheresoftware.b4a.keywords.Common.Not(_vehicleblackbitmap.IsInitialized())) { 
_initializevehiclebitmaps(_ba);
 };
// After this, _vtype is always one of the four keys put by _initializevehiclebitmaps, so the Get
// below always finds an entry.
_vtype = _vehicleclass.trim().toLowerCase();
 // Unknown vehicle classes use the generic navigation icon
switch (BA.switchObjectToInt(_vtype,"lorry","car","bus")) {
case 0:
case 1:
case 2:
 break;
default:
_vtype = "others";
 break;
}
;
 // The colour text picks the icon set; anything else falls back to black
switch (BA.switchObjectToInt(_colortext.trim().toUpperCase(),"RED","GREEN","BLUE")) {
case 0:
return (CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_vehicleredbitmap.Get(_vtype))));
 case 1:
return (CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_vehiclegreenbitmap.Get(_vtype))));
 case 2:
return (CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_vehiclebluebitmap.Get(_vtype))));
 default:
return (CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_vehicleblackbitmap.Get(_vtype))));
 }
}
/**
 * Calling Initialize on each map first leaves it empty, so each call reloads all sixteen bitmaps,
 * four classes in four colours.
 */
public static String  _initializevehiclebitmaps(anywheresoftware.b4a.BA _ba) throws Exception{
_vehicleredbitmap.Initialize();
_vehiclegreenbitmap.Initialize();
_vehiclebluebitmap.Initialize();
_vehicleblackbitmap.Initialize();
// These keys must match the class names accepted in _getvehiclebitmap, with "others" as the
// fallback.
_vehicleredbitmap.Put((Object)("lorry"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_local_shipping_red_48dp").getObject()));
_vehicleredbitmap.Put((Object)("car"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_directions_car_red_48dp").getObject()));
_vehicleredbitmap.Put((Object)("bus"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_directions_bus_red_48dp").getObject()));
_vehicleredbitmap.Put((Object)("others"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_navigation_red_48dp").getObject()));
_vehiclegreenbitmap.Put((Object)("lorry"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_local_shipping_green_48dp").getObject()));
_vehiclegreenbitmap.Put((Object)("car"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_directions_car_green_48dp").getObject()));
_vehiclegreenbitmap.Put((Object)("bus"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_directions_bus_green_48dp").getObject()));
_vehiclegreenbitmap.Put((Object)("others"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_navigation_green_48dp").getObject()));
_vehiclebluebitmap.Put((Object)("lorry"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_local_shipping_blue_48dp").getObject()));
_vehiclebluebitmap.Put((Object)("car"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_directions_car_blue_48dp").getObject()));
_vehiclebluebitmap.Put((Object)("bus"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_directions_bus_blue_48dp").getObject()));
_vehiclebluebitmap.Put((Object)("others"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_navigation_blue_48dp").getObject()));
_vehicleblackbitmap.Put((Object)("lorry"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_local_shipping_black_48dp").getObject()));
_vehicleblackbitmap.Put((Object)("car"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_directions_car_black_48dp").getObject()));
_vehicleblackbitmap.Put((Object)("bus"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_directions_bus_black_48dp").getObject()));
_vehicleblackbitmap.Put((Object)("others"),(Object)(_getbitmapfromapplicationdrawable(_ba,"ic_navigation_black_48dp").getObject()));
return "";
}
/**
 * Creates the module's static objects. The wrappers and maps start uninitialized, which is the
 * state the lazy loaders test for.
 */
public static String  _process_globals() throws Exception{
_vehicleredbitmap = new anywheresoftware.b4a.objects.collections.Map();
_vehiclegreenbitmap = new anywheresoftware.b4a.objects.collections.Map();
_vehiclebluebitmap = new anywheresoftware.b4a.objects.collections.Map();
_vehicleblackbitmap = new anywheresoftware.b4a.objects.collections.Map();
_androidres = new AndroidResources();
_thermometerbitmap = new CanvasWrapper.BitmapWrapper();
_fuelindicatorbitmap = new CanvasWrapper.BitmapWrapper();
return "";
}
/**
 * Vibrates the device for 50 milliseconds as touch feedback.
 */
public static String  _vibratefeedback(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibrate = null;
_vibrate = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
// Passes the process-level BA when there is one, as in _getcurrentactivevehicle.
_vibrate.Vibrate(_ba.processBA != null ? _ba.processBA : _ba,(long) (50));
return "";
}
}
