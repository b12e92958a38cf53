/*
 * Fills and reads the pair of date fields used by the report screens. _initperiod writes default
 * text and _readperiod parses that text back into ticks. Both set the process-wide DateTime format
 * first, so the text written and the text parsed follow the same pattern. A problem is shown to
 * the user as a toast and signalled to the caller by a null return.
 */
package com.alribex.vtrakmy;

/**
 * Code module for the history and report screens: the period the user chooses.
 */
public class reporthelper {
	private static reporthelper mostCurrent = new reporthelper();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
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
public com.alribex.vtrakmy.vtrakwebservice _vtrakwebservice = null;
public com.alribex.vtrakmy.reportactivity _reportactivity = null;
public com.alribex.vtrakmy.eventlogactivity _eventlogactivity = null;
public com.alribex.vtrakmy.livetrackingactivity _livetrackingactivity = null;
public com.alribex.vtrakmy.viewsummonactivity _viewsummonactivity = null;
/**
 * The period starts a day ago and ends now, as "yyyy-MM-dd HH:mm:ss".
 */
public static String  _initperiod(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.EditTextWrapper _txtstart,anywheresoftware.b4a.objects.EditTextWrapper _txtend) throws Exception{
// The format is process-wide, so it also applies to any later DateTime.Date or DateParse call
// elsewhere.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
// TicksPerDay is 86,400,000 ms, so the start is exactly 24 hours before the end, shown to the
// second.
_txtstart.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date((long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay)));
_txtend.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Returns the period's start and end ticks. A period that cannot be read, or that ends before it
 * starts, is said and Null is returned.
 */
public static long[]  _readperiod(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.EditTextWrapper _txtstart,anywheresoftware.b4a.objects.EditTextWrapper _txtend) throws Exception{
long _start = 0L;
long _end = 0L;
// The format is set again because other code may have changed the process-wide format since
// _initperiod ran.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
try { 
// Surrounding spaces are trimmed. A failure on either field goes to the catch, so no half-read
// period is returned.
_start = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_txtstart.getText().trim());
_end = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_txtend.getText().trim());
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Invalid date: use yyyy-MM-dd HH:mm:ss",anywheresoftware.b4a.keywords.Common.True);
return null;
 };
// Only an end strictly earlier than the start is refused; equal times give a zero-length period
// that is accepted.
if (_end<_start) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("The period ends before it starts.",anywheresoftware.b4a.keywords.Common.True);
return null;
 };
return new long[]{_start,_end};
}
}
