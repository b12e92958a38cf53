/*
 * Builds a bordered list-entry view in code: a date label on top, a message label below it, and a
 * transparent panel stacked over both that turns a long press into a callback. _initialize must
 * run first, because it creates ba and, through class_globals, the label and panel wrappers that
 * _designercreateview then initializes and adds to the given base panel. Afterwards the accessors
 * read and replace the two labels' text, and _iscontaintext searches the message. A long press
 * posts the caller's event to the callback module, passing this entry as the argument.
 */
package com.alribex.vtrakmy;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class eventlogentry extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one map of subs; the first instance to initialize fills it
     * with loadHtSubs, and later instances pass the filled map straight into their BA.
     */
    private static HashMap<String, Method> htSubs;

	/**
	 * Creates ba only when this instance has none, then always reruns class_globals, which
	 * replaces the labels and panel with fresh wrappers and clears _eventname; in shell mode this
	 * goes through reflection, otherwise through an event raised on ba.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.alribex.vtrakmy.eventlogentry");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", eventlogentry.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
	}

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Prefix of the event raised on a long press; _initialize sets it after class_globals has cleared
 * it.
 */
public String _eventname = "";
public Object _callback = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public anywheresoftware.b4a.objects.LabelWrapper _entrytextlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _entrydatelabel = null;
public anywheresoftware.b4a.objects.PanelWrapper _interactpanel = null;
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
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_entrytextlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_entrydatelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_interactpanel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Only _base is used; _lbl and _props are ignored, and each call adds three new child views to
 * _base.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_mbase = _base;
 // white background with a light grey border
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// ColorDrawable with a white fill, a 2dip corner radius, a 1 pixel border and a light grey border
// colour.
_cd.Initialize2(__c.Colors.White,__c.DipToCurrent((int) (2)),(int) (1),__c.Colors.ARGB((int) (255),(int) (200),(int) (200),(int) (200)));
_base.setBackground(_cd.getObject());
_entrydatelabel.Initialize(ba,"EntryDateLabel");
_entrydatelabel.setTextColor(__c.Colors.ARGB((int) (255),(int) (40),(int) (40),(int) (40)));
_entrydatelabel.setText("22/06/2016");
_entrydatelabel.setGravity(__c.Bit.Or(__c.Gravity.TOP,__c.Gravity.LEFT));
_entrydatelabel.setTextSize((float) (14));
// The date label sits 5dip from the left and 2dip from the top, is 18dip high and spans 100%x
// minus 4dip; its top and height feed the message label's position in the next AddView.
_base.AddView((android.view.View)(_entrydatelabel.getObject()),__c.DipToCurrent((int) (5)),__c.DipToCurrent((int) (2)),(int) (__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (4))),__c.DipToCurrent((int) (18)));
_entrytextlabel.Initialize(ba,"EntryTextLabel");
_entrytextlabel.setTextColor(__c.Colors.ARGB((int) (255),(int) (40),(int) (40),(int) (40)));
_entrytextlabel.setText("This is a test message. Please ignore this message entry. ABC1234 has exit safe region, please be adviced. Thank you");
_entrytextlabel.setTextSize((float) (16));
_entrytextlabel.setGravity(__c.Bit.Or(__c.Gravity.TOP,__c.Gravity.LEFT));
 // message text fills the space below the date label
_base.AddView((android.view.View)(_entrytextlabel.getObject()),__c.DipToCurrent((int) (5)),(int) (_entrydatelabel.getHeight()+_entrydatelabel.getTop()),(int) (__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (4))),(int) (__c.DipToCurrent((int) (80))-_entrydatelabel.getHeight()-_entrydatelabel.getTop()));
 // full-size overlay that catches the long clicks
_interactpanel.Initialize(ba,"InteractPanel");
// Added last so it lies above both labels and receives the touches; its event prefix InteractPanel
// routes the long click to _interactpanel_longclick.
_base.AddView((android.view.View)(_interactpanel.getObject()),(int) (0),(int) (0),(int) (__c.PerXToCurrent((float) (100),ba)),(int) (__c.PerYToCurrent((float) (100),ba)));
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbase() throws Exception{
return _mbase;
}
public String  _getdatetimetext() throws Exception{
return _entrydatelabel.getText();
}
public String  _getmessagetext() throws Exception{
return _entrytextlabel.getText();
}
/**
 * innerInitialize has to come before the two assignments, since the class_globals it triggers
 * resets _eventname and _callback.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callbackmodule,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_callback = _callbackmodule;
return "";
}
public String  _interactpanel_longclick() throws Exception{
// A delayed call, so the handler runs after the current event finishes; with an event name of
// Entry the callback module gets Entry_LongClick with this entry as its one argument.
__c.CallSubDelayed2(ba,_callback,_eventname+"_LongClick",this);
return "";
}
/**
 * Case-sensitive substring test on the message label's current text; an empty keyword always
 * matches.
 */
public boolean  _iscontaintext(String _keyword) throws Exception{
return _entrytextlabel.getText().contains(_keyword);
}
public String  _setdatetimetext(String _text) throws Exception{
_entrydatelabel.setText(_text);
return "";
}
public String  _setmessagetext(String _text) throws Exception{
_entrytextlabel.setText(_text);
return "";
}
/**
 * Stores the sender and reports SubNotFound for every name, so this class dispatches no sub by
 * name itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
