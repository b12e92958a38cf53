/*
 * Builds and updates one row of a vehicle list: a bordered panel with labels for vehicle ID,
 * update time, location, speed, fuel and temperature, plus fuel, thermometer and vehicle icons.
 * _initialize must run first, because it resets the globals and gives each view its event prefix.
 * _designercreateview then styles those views and adds them to the given panel. After that,
 * _updatevehicle copies a vehicle record into the labels, or hides the panel on null, and the
 * setters change single fields. The vehicle icon's bitmap depends on both the stored color text
 * and the type text, and clicking the icon posts an event back to the callback.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class vehiclestatusitem extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one method table is shared by every instance. It is filled from reflection by the
     * first instance to initialize and reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Creates the BA only once per instance; a second _initialize call on the same object
        // reuses it but still runs class_globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.alribex.vtrakmy.vehiclestatusitem");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are set up through reflection, otherwise as an event
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", vehiclestatusitem.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Helper modules are reached through these references, such as _vtrakhelper for typefaces,
     * bitmaps and speed colors.
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * The event prefix and callback passed to _initialize; the click handler combines them to
     * target the owner's sub.
     */
    public String _eventname = "";
    public Object _callback = null;
    public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
    public anywheresoftware.b4a.objects.LabelWrapper _vehicleidlabel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _vehiclelocationlabel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _vehiclespeedlabel = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _vehiclefueliconimageview = null;
    public anywheresoftware.b4a.objects.LabelWrapper _vehiclefuellabel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _vehicleupdatetimelabel = null;
    /**
     * Last record given to _updatevehicle, or null after it was called with null.
     */
    public com.alribex.vtrakmy.vehicle _currentvehicle = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _vehicleiconimageview = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _thermometericonimageview = null;
    public anywheresoftware.b4a.objects.LabelWrapper _thermometerlabel = null;
    /**
     * The color and type texts are kept together because _updateiconbitmap always needs both to
     * pick the vehicle bitmap.
     */
    public String _iconcolortext = "";
    public String _vehicletypetext = "";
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
     * Runs from innerInitialize and replaces every view wrapper with a new, uninitialized one and
     * clears the texts. That is why _initialize assigns the event name and callback, and
     * initializes the views, only after innerInitialize returns.
     */
    public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_vehicleidlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_vehiclelocationlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_vehiclespeedlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_vehiclefueliconimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_vehiclefuellabel = new anywheresoftware.b4a.objects.LabelWrapper();
_vehicleupdatetimelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_currentvehicle = new com.alribex.vtrakmy.vehicle();
_vehicleiconimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_thermometericonimageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_thermometerlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_iconcolortext = "";
_vehicletypetext = "";
return "";
}
/**
 * Positions are computed from PerXToCurrent(100), the full screen width, not from the base panel's
 * width. For a 360 dip screen the right-hand items chain as fuel label 169–209, fuel icon 209–227,
 * thermometer label 227–267, thermometer icon 267–285 and vehicle icon 285–355, leaving 5 dip at
 * the edge.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.StringUtils _stringmeasurement = null;
_mbase = _base;
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The background is white with corners of radius 2 dip and a border of 1 pixel (not dip) in light
// grey.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (200),(int) (200),(int) (200)));
_base.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_stringmeasurement = new anywheresoftware.b4a.objects.StringUtils();
_vehicleidlabel.setTextSize((float) (16));
_vehicleidlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (24),(int) (24),(int) (24)));
_vehicleidlabel.setTypeface((android.graphics.Typeface)(_vtrakhelper._gettypefacevehicleid(ba).getObject()));
_vehicleidlabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.TOP));
// Placeholder text must be set before the height is measured below, since the measurement uses
// this same string.
_vehicleidlabel.setText((Object)("N/A"));
_base.AddView((android.view.View)(_vehicleidlabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Fit the ID label's height to one line of its text
_vehicleidlabel.setHeight(_stringmeasurement.MeasureMultilineTextHeight((android.widget.TextView)(_vehicleidlabel.getObject()),"N/A"));
_vehicleupdatetimelabel.setTextSize((float) (14));
_vehicleupdatetimelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (24),(int) (24),(int) (24)));
_vehicleupdatetimelabel.setTypeface((android.graphics.Typeface)(_vtrakhelper._gettypefaceupdatetime(ba).getObject()));
_vehicleupdatetimelabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.TOP));
// The update time label's top is the measured ID label height plus 3 dip, so it depends on the
// height set just above.
_base.AddView((android.view.View)(_vehicleupdatetimelabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_vehicleidlabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)));
_vehicleupdatetimelabel.setText((Object)("25-07-16 23:58"));
_vehiclelocationlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (64),(int) (64),(int) (64)));
_vehiclelocationlabel.setTypeface((android.graphics.Typeface)(_vtrakhelper._gettypefacelocation(ba).getObject()));
_vehiclelocationlabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// Width is screen width minus 80 dip; at 360 dip the label ends at 285, where the vehicle icon
// begins.
_base.AddView((android.view.View)(_vehiclelocationlabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (38)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_vehiclespeedlabel.setTextSize((float) (16));
_vehiclespeedlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (64),(int) (64),(int) (64)));
_vehiclespeedlabel.setText((Object)("110 K/h"));
_vehiclespeedlabel.setTypeface((android.graphics.Typeface)(_vtrakhelper._gettypefacespeed(ba).getObject()));
_vehiclespeedlabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.TOP));
// The speed label sits at the top, 3 dip down; at 360 dip it spans 195–285, ending at the vehicle
// icon's left edge.
_base.AddView((android.view.View)(_vehiclespeedlabel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (165))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)));
_vehiclefuellabel.setTextSize((float) (16));
_vehiclefuellabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (64),(int) (64),(int) (64)));
_vehiclefuellabel.setText((Object)("180L"));
_vehiclefuellabel.setTypeface((android.graphics.Typeface)(_vtrakhelper._gettypefacefuel(ba).getObject()));
_vehiclefuellabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// Fuel and thermometer labels share one row at 19 dip. Their icons below are placed 3 dip lower,
// at 22 dip, and are 18 dip square.
_base.AddView((android.view.View)(_vehiclefuellabel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (191))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (19)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)));
_base.AddView((android.view.View)(_vehiclefueliconimageview.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (151))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)));
_vehiclefueliconimageview.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_vehiclefueliconimageview.setBitmap((android.graphics.Bitmap)(_vtrakhelper._getfuelindicatorbitmap(ba).getObject()));
_thermometerlabel.setTextSize((float) (16));
_thermometerlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (64),(int) (64),(int) (64)));
_thermometerlabel.setText((Object)("30°C"));
_thermometerlabel.setTypeface((android.graphics.Typeface)(_vtrakhelper._gettypefacefuel(ba).getObject()));
_thermometerlabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_base.AddView((android.view.View)(_thermometerlabel.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (133))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (19)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)));
_base.AddView((android.view.View)(_thermometericonimageview.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (93))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (22)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18)));
_thermometericonimageview.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_thermometericonimageview.setBitmap((android.graphics.Bitmap)(_vtrakhelper._getthermometericonbitmap(ba).getObject()));
_base.AddView((android.view.View)(_vehicleiconimageview.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
// Loads the first vehicle bitmap with color "Black" and the type text still empty from
// class_globals.
_seticoncolor("Black");
return "";
}
/**
 * Returns the panel given to _designercreateview; before that call it is the uninitialized wrapper
 * from class_globals.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getbase() throws Exception{
return _mbase;
}
public String  _geticoncolor() throws Exception{
return _iconcolortext;
}
/**
 * The getters read the label texts back, so they return whatever was last shown, including
 * placeholder text.
 */
public String  _getupdatetime() throws Exception{
return _vehicleupdatetimelabel.getText();
}
public String  _getvehicleid() throws Exception{
return _vehicleidlabel.getText();
}
public String  _getvehiclelocation() throws Exception{
return _vehiclelocationlabel.getText();
}
public String  _getvehiclespeed() throws Exception{
return _vehiclespeedlabel.getText();
}
/**
 * Order matters: innerInitialize resets every global, so the event name, callback and view
 * initialization must follow it. The strings passed to Initialize are the event prefixes for each
 * view. Only the vehicle icon's click sub is handled in this class.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _eventname1) throws Exception{
innerInitialize(_ba);
_eventname = _eventname1;
_callback = _callback1;
_vehicleidlabel.Initialize(ba,"VehicleIDLabel");
_vehiclespeedlabel.Initialize(ba,"VehicleSpeedLabel");
_vehiclefuellabel.Initialize(ba,"VehicleFuelLabel");
_vehiclefueliconimageview.Initialize(ba,"VehicleFuelIconImageView");
_vehiclelocationlabel.Initialize(ba,"VehicleLocationLabel");
_vehicleiconimageview.Initialize(ba,"VehicleIconImageView");
_vehicleupdatetimelabel.Initialize(ba,"VehicleLastUpdateLabel");
_thermometericonimageview.Initialize(ba,"ThermometerIconImageView");
_thermometerlabel.Initialize(ba,"ThermometerLabel");
return "";
}
/**
 * Stores the color and then rebuilds the icon, so the bitmap always reflects the latest color and
 * type pair.
 */
public String  _seticoncolor(String _colortoset) throws Exception{
_iconcolortext = _colortoset;
_updateiconbitmap();
return "";
}
public String  _setupdatetime(String _updatetime) throws Exception{
_vehicleupdatetimelabel.setText((Object)(_updatetime));
return "";
}
public String  _setvehicleid(String _id) throws Exception{
_vehicleidlabel.setText((Object)(_id));
return "";
}
public String  _setvehiclelocation(String _locationname) throws Exception{
_vehiclelocationlabel.setText((Object)(_locationname));
return "";
}
/**
 * Shows the number as text followed by " K/h". It then fades the text color over 250 ms to the
 * color _getspeedcolor returns for that speed.
 */
public String  _setvehiclespeed(float _speed) throws Exception{
_vehiclespeedlabel.setText((Object)(BA.NumberToString(_speed)+" K/h"));
_vehiclespeedlabel.SetTextColorAnimated((int) (250),_vtrakhelper._getspeedcolor(ba,_speed));
return "";
}
/**
 * Works like _seticoncolor: stores the type text, then rebuilds the icon from both stored texts.
 */
public String  _setvehicletype(String _vehicletypetoset) throws Exception{
_vehicletypetext = _vehicletypetoset;
_updateiconbitmap();
return "";
}
public String  _updateiconbitmap() throws Exception{
_vehicleiconimageview.setBitmap((android.graphics.Bitmap)(_vtrakhelper._getvehiclebitmap(ba,_iconcolortext,_vehicletypetext).getObject()));
return "";
}
/**
 * A null record clears _currentvehicle and hides the panel, but the labels keep their old text. A
 * non-null record overwrites every label.
 */
public String  _updatevehicle(com.alribex.vtrakmy.vehicle _vehicletoupdate) throws Exception{
if (_vehicletoupdate== null) { 
_currentvehicle = (com.alribex.vtrakmy.vehicle) (anywheresoftware.b4a.keywords.Common.Null);
_mbase.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_currentvehicle = _vehicletoupdate;
_vehicleidlabel.setText((Object)(_currentvehicle._assetid));
_vehiclelocationlabel.setText((Object)(_currentvehicle._assetloc));
_vehicleupdatetimelabel.setText((Object)(_currentvehicle._loc_datetime));
// Speed text is written as given, without the " K/h" suffix or the color animation that
// _setvehiclespeed applies.
_vehiclespeedlabel.setText((Object)(_currentvehicle._loc_speed));
// The type is stored before _seticoncolor, so the single bitmap rebuild it triggers already uses
// the new type and color together.
_vehicletypetext = _currentvehicle._veh_type;
_seticoncolor(_currentvehicle._asset_color);
// Appends the degree suffix to the temperature, so a value of 30 shows as "30°C".
_thermometerlabel.setText((Object)(_currentvehicle._temperature+"°C"));
_vehiclefuellabel.setText((Object)(_currentvehicle._fl));
 };
return "";
}
/**
 * Posts the event through CallSubDelayed2, so the owner's sub runs later from the message queue.
 * With an event name of "Item", the sub called is "Item_Click", and it receives this item as its
 * argument.
 */
public String  _vehicleiconimageview_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callback,_eventname+"_Click",this);
return "";
}
/**
 * Records the sender, then returns the SubNotFound marker, so no sub is handled by this override
 * itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
