/*
 * Builds a scrolling report table inside a base panel: a header row of five column labels sits
 * above a scroll view, and each inserted entry loads a row layout into the scroll view's inner
 * panel. _initialize must run first, because it resets every field through _class_globals and
 * prepares the row list. _designercreateview then builds the header and scroll view. Each
 * _insertentry loads one row, fills and stripes it, stacks it under the earlier rows and grows the
 * inner panel. On the first row it also aligns the header to the row's columns and shows it.
 * _cleartable removes the rows and empties the list.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

/**
 * Implements SubDelegator so the framework can offer sub calls by name; callSub below reports
 * every name as not found.
 */
public class reporttable extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected sub table is loaded by the first instance and shared by all later
     * ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance, then runs _class_globals every time, either by
     * reflection in shell mode or through raiseEvent2, so each call replaces all view fields with
     * fresh wrappers.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.alribex.vtrakmy.reporttable");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.alribex.vtrakmy.reporttable.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _eventname = "";
    public Object _callback = null;
    public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblno = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbldatetime = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblignition = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbllocation = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblspeed = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblvehicleno = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblheadno = null;
    public anywheresoftware.b4a.objects.PanelWrapper _entrypanel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblheaddatetime = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblheadignition = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblheadspeed = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblheadvehicleno = null;
    /**
     * Holds the native ViewGroup of each row in insertion order; its size is the row count, which
     * drives row numbering, striping and vertical offsets.
     */
    public anywheresoftware.b4a.objects.collections.List _entrypanels = null;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _tablescroll = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panelheader = null;
    public httputils2service _httputils2service = null;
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
 * For each stored row, removes its children and then detaches it from the scroll panel, then
 * empties the list. With no rows the limit is -1 and the loop body never runs. The header
 * visibility and inner panel height are left unchanged; the next insert numbers from 1 again and
 * sets the height for one row.
 */
public String  _cleartable() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
{
final int step1 = 1;
final int limit1 = (int) (_entrypanels.getSize()-1);
for (_i = (int) (0); (step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1); _i = ((int)(0 + _i + step1)) ) {
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.setObject((android.view.ViewGroup)(_entrypanels.Get(_i)));
_panel.RemoveAllViews();
_panel.RemoveView();
 }
};
_entrypanels.Clear();
return "";
}
/**
 * Gives every view field a new, not yet initialized wrapper and _callback a plain Object;
 * _initialize relies on this for _entrypanels.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_lblno = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldatetime = new anywheresoftware.b4a.objects.LabelWrapper();
_lblignition = new anywheresoftware.b4a.objects.LabelWrapper();
_lbllocation = new anywheresoftware.b4a.objects.LabelWrapper();
_lblspeed = new anywheresoftware.b4a.objects.LabelWrapper();
_lblvehicleno = new anywheresoftware.b4a.objects.LabelWrapper();
_lblheadno = new anywheresoftware.b4a.objects.LabelWrapper();
_entrypanel = new anywheresoftware.b4a.objects.PanelWrapper();
_lblheaddatetime = new anywheresoftware.b4a.objects.LabelWrapper();
_lblheadignition = new anywheresoftware.b4a.objects.LabelWrapper();
_lblheadspeed = new anywheresoftware.b4a.objects.LabelWrapper();
_lblheadvehicleno = new anywheresoftware.b4a.objects.LabelWrapper();
_entrypanels = new anywheresoftware.b4a.objects.collections.List();
_tablescroll = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_panelheader = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * _lbl and _props are not read. Widths use PerXToCurrent(100), the full screen width, rather than
 * the base panel's width.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
int _hdrheight = 0;
GradientDrawable _headerbg = null;
ColorDrawable _cd = null;
GradientDrawable _scrollbg = null;
_mbase = _base;
// The argument is the scroll view's initial inner height, 80 dip, which _insertentry later
// overwrites.
_tablescroll.Initialize(ba,__c.DipToCurrent((int) (80)));
_panelheader.Initialize(ba,"PanelHeader");
_hdrheight = __c.DipToCurrent((int) (40));
_headerbg = new GradientDrawable();
// A vertical gradient painted from the bottom edge up between the two opaque ARGB colors.
_headerbg.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"BOTTOM_TOP"),new int[]{__c.Colors.ARGB((int) (255),(int) (0x90),(int) (0xca),(int) (0xf9)),__c.Colors.ARGB((int) (255),(int) (0xbb),(int) (0xde),(int) (0xfb))});
_panelheader.setBackground((android.graphics.drawable.Drawable)(_headerbg.getObject()));
// the header stays hidden until the first entry is inserted
_panelheader.setVisible(__c.False);
// transparent cell background with a thin grey border
_cd = new ColorDrawable();
// Initialize2 takes fill color, corner radius 0, border width 1 and the border color, so every
// header cell shares this one drawable.
_cd.Initialize2(__c.Colors.Transparent,(int) (0),(int) (1),__c.Colors.ARGB((int) (170),(int) (170),(int) (170),(int) (170)));
_lblheadno.Initialize(ba,"lblNo");
_lblheadno.setText((Object)("No"));
_lblheadno.setGravity(__c.Gravity.CENTER);
_lblheadno.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_lblheadvehicleno.Initialize(ba,"lblVehicleNo");
_lblheadvehicleno.setText((Object)("Vehicle No"));
_lblheadvehicleno.setGravity(__c.Gravity.CENTER);
_lblheadvehicleno.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_lblheaddatetime.Initialize(ba,"lblDateTime");
_lblheaddatetime.setText((Object)("Date/Time"));
_lblheaddatetime.setGravity(__c.Gravity.CENTER);
_lblheaddatetime.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
// The Date/Time column header is created and laid out but kept hidden.
_lblheaddatetime.setVisible(__c.False);
_lblheadignition.Initialize(ba,"lblIgnition");
_lblheadignition.setText((Object)("Status"));
_lblheadignition.setGravity(__c.Gravity.CENTER);
_lblheadignition.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_lblheadspeed.Initialize(ba,"lblSpeed");
_lblheadspeed.setText((Object)("Speed"));
_lblheadspeed.setGravity(__c.Gravity.CENTER);
_lblheadspeed.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_mbase.AddView((android.view.View)(_panelheader.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),_hdrheight);
// Provisional positions from the screen width W; for W = 360 dip: No 0–30, Vehicle No 30–170
// (width W-220), Date/Time 170–260, Status 260–300, Speed 300–360. _readjustheader replaces them
// on the first insert.
_panelheader.AddView((android.view.View)(_lblheadno.getObject()),(int) (0),(int) (0),__c.DipToCurrent((int) (30)),_panelheader.getHeight());
_panelheader.AddView((android.view.View)(_lblheadvehicleno.getObject()),__c.DipToCurrent((int) (30)),(int) (0),(int) (__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (220))),_panelheader.getHeight());
_panelheader.AddView((android.view.View)(_lblheaddatetime.getObject()),(int) (__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (190))),(int) (0),__c.DipToCurrent((int) (90)),_panelheader.getHeight());
_panelheader.AddView((android.view.View)(_lblheadignition.getObject()),(int) (__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (100))),(int) (0),__c.DipToCurrent((int) (40)),_panelheader.getHeight());
_panelheader.AddView((android.view.View)(_lblheadspeed.getObject()),(int) (__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (60))),(int) (0),__c.DipToCurrent((int) (60)),_panelheader.getHeight());
// The scroll view starts directly under the header, and its height is the screen height minus the
// base panel's top offset.
_mbase.AddView((android.view.View)(_tablescroll.getObject()),(int) (0),_panelheader.getHeight(),__c.PerXToCurrent((float) (100),ba),(int) (__c.PerYToCurrent((float) (100),ba)-_mbase.getTop()));
_scrollbg = new GradientDrawable();
// White at the top fading to an opaque grey at the bottom.
_scrollbg.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{__c.Colors.White,__c.Colors.ARGB((int) (255),(int) (0xcc),(int) (0xcc),(int) (0xcc))});
_tablescroll.setBackground((android.graphics.drawable.Drawable)(_scrollbg.getObject()));
return "";
}
/**
 * Before _designercreateview runs, this returns the uninitialized wrapper created in
 * _class_globals.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getbase() throws Exception{
return _mbase;
}
/**
 * Must be called before any other method: innerInitialize recreates all fields, and only then can
 * the new row list be initialized.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback1,String _event) throws Exception{
innerInitialize(_ba);
_eventname = _event;
_callback = _callback1;
// Without this the List wrapper is unusable, and Add and getSize in _insertentry would fail.
_entrypanels.Initialize();
return "";
}
/**
 * Each call loads a new copy of the row layout, which rebinds _entrypanel and the row label fields
 * to that new row, so these fields always refer to the most recently inserted row.
 */
public String  _insertentry(String _vehicleno,String _datetime,String _ignition,String _speed,String _location) throws Exception{
// the loaded layout fills _entrypanel and the row labels
_tablescroll.getPanel().LoadLayout("ReportEntryLayout",ba);
// Only on the first insert after creation does the header align to the loaded row's label
// positions and become visible.
if (__c.Not(_panelheader.getVisible())) { 
_readjustheader();
_panelheader.setVisible(__c.True);
 };
// The row is added before numbering, so the first row shows 1, the second 2, and so on.
_entrypanels.Add((Object)(_entrypanel.getObject()));
_lblno.setText((Object)(_entrypanels.getSize()));
// Two leading spaces pad the vehicle number and location away from the cell edge.
_lblvehicleno.setText((Object)("  "+_vehicleno));
_lbldatetime.setText((Object)(_datetime));
_lblignition.setText((Object)(_ignition));
_lblspeed.setText((Object)(_speed));
_lbllocation.setText((Object)("  "+_location));
// shade odd rows
if (__c.Bit.And(_entrypanels.getSize(),(int) (1))!=0) { 
_entrypanel.setColor(__c.Colors.ARGB((int) (255),(int) (0xe3),(int) (0xf2),(int) (0xfd)));
 };
// Row n is placed at (n-1) × its own height; with 50 px rows the third row's top is 100. All rows
// are assumed to share the current row's height.
_entrypanel.SetLayout((int) (0),(int) ((_entrypanels.getSize()-1)*_entrypanel.getHeight()),__c.PerXToCurrent((float) (100),ba),_entrypanel.getHeight());
// The inner panel grows to n × row height, three rows of 50 px giving 150, so the scroll range
// covers every row.
_tablescroll.getPanel().setHeight((int) (_entrypanels.getSize()*_entrypanel.getHeight()));
return "";
}
/**
 * Maps a history entry onto a row: asset id as vehicle number, an empty date/time, a status
 * derived from the asset color text, the speed, and the remarks as location.
 */
public String  _insertentry2(com.alribex.vtrakmy.historyentry _entry) throws Exception{
_insertentry(_entry._assetid,"",_vtrakhelper._getstatusfromcolortext(ba,_entry._asset_color),_entry._loc_speed,_entry._remarks);
return "";
}
/**
 * Reads positions from the row labels of the most recent LoadLayout, so it only gives correct
 * results after a row has been loaded. Each header cell takes the header panel's height.
 */
public String  _readjustheader() throws Exception{
// align the header cells with the columns of the loaded entry layout
_lblheadno.SetLayout(_lblno.getLeft(),(int) (0),_lblno.getWidth(),_panelheader.getHeight());
_lblheadvehicleno.SetLayout(_lblvehicleno.getLeft(),(int) (0),_lblvehicleno.getWidth(),_panelheader.getHeight());
_lblheaddatetime.SetLayout(_lbldatetime.getLeft(),(int) (0),_lbldatetime.getWidth(),_panelheader.getHeight());
_lblheadignition.SetLayout(_lblignition.getLeft(),(int) (0),_lblignition.getWidth(),_panelheader.getHeight());
_lblheadspeed.SetLayout(_lblspeed.getLeft(),(int) (0),_lblspeed.getWidth(),_panelheader.getHeight());
return "";
}
/**
 * Records the sender and always returns SubNotFound, so no sub is dispatched through this path.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
