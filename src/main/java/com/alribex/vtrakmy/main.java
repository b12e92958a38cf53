package com.alribex.vtrakmy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity host and event handlers for the main screen; instance fields hold per-instance views,
 * static fields hold process-wide state that survives the activity being recreated.
 */
public class main extends ActionBarActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is null while this screen is
	 * paused; the static subs dereference it, and WaitForLayout and ResumeMessage stop early when
	 * it is null or points at another instance.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in every onCreate; WaitForLayout sets it once the layout has a size, so
	 * afterFirstLayout runs once per creation even if the runnable is posted more than once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout has raised activity_create; onCreate uses it to pick
	 * process-level setup over finishing a previous instance, and it reaches _activity_create as
	 * FirstTime.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the module process globals run once per process, not once
     * per activity creation.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built on the first onCreate with the application context; every event raise,
	 * hook and sub lookup in this class goes through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA bound to this layout, created in afterFirstLayout; it is null before that,
     * which onResume uses to tell a first creation from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem; onCreateOptionsMenu builds the menu from it in insertion
     * order and returns false while it is still null.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance paused without finishing; the next non-first onCreate finishes
     * that instance so only one main activity stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached results of subExists; null means not yet looked up, and each is filled on the first
     * key event of its kind.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Process-level objects are built only on the very first creation; afterwards the old
		// instance, if still referenced and not this one, is finished instead.
		super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.alribex.vtrakmy", "com.alribex.vtrakmy.main");
			processBA.loadHtSubs(this.getClass());
	        // Screen density is handed to BALayout so dip-based sizes computed later scale to this
	        // device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // The shared activity BA reference is cleared until afterFirstLayout publishes the new
        // one, so nothing reaches the old instance's BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so the WaitForLayout started here proceeds for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper as well; only when the call returns true is it posted
        // here, 5 ms later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has been measured, then pins its layout params to the
	 * measured pixel size and hands over to afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            // A width of 0 means the layout has not been measured yet, so the check is retried on
            // the next 5 ms tick.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixing the params at the measured size keeps later percentage-based sizes
			// (PerXToCurrent, PerYToCurrent) tied to this first layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, initializes process and instance globals, then raises
	 * activity_create followed by activity_resume, in that order, because the create handler fills
	 * the views that the resume handler reads.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current while the layout wait was pending; this one
        // then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.alribex.vtrakmy", "com.alribex.vtrakmy.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each newly built layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised only on the first creation, and CREATE on every
        // creation, before the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.alribex.vtrakmy.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals first (runs once per process), then the "globals" event handled by
        // _globals, which replaces every view wrapper with a new object before _activity_create
        // loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as FirstTime and cleared right after, so only the first creation in a
        // process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// _activity_create can start the login activity; if this instance was paused in the
		// meantime it is no longer mostCurrent, and the resume event is left to onResume's
		// ResumeMessage.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is invalidated through reflection on API 11 and above so items added
        // during activity_create (the search button, Log Out, Exit) are built into it.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Queues a menu item; nothing appears until onCreateOptionsMenu next runs, which is why
	 * afterFirstLayout invalidates the menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// The action bar home button is enabled through reflection only when an
		// activity_actionbarhomeclick sub exists; failures are printed and ignored.
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true has taken over menu building, so the queued items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		
		// Returning false with no queued items means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// Each queued item becomes a menu entry with its title, optional icon and a click
			// listener whose event name is lowercased, so the Log Out item registered with
			// "LogOut" raises "logout_click", handled by _logout_click.
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // addToBar comes from AddMenuItem3's last argument; _initializeactionbar
                    // passes True for the search item.
                    if (bmi.addToBar) {
			            // The item goes in the action bar when it fits.
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 /**
  * The home button raises activity_actionbarhomeclick; every other item falls through to the
  * default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
 }
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Runs the prepare hook and always keeps the menu shown.
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when its sub exists, so no event dispatch happens otherwise.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the already lowercased event name and raises "<name>_click" with the item title as
	 * sender; for example "Exit" becomes "exit_click", reaching _exit_click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns this class; other modules pass such class objects to StartActivity, as this file
     * does with its own getObject calls on other activities.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
                // On API 18 and above the back key is consumed at once and activity_keypress runs
                // later from the handler; if that sub then answers false, runDirectly finishes the
                // activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed hk = new HandleKeyDelayed();
                    hk.keyCode = keyCode;
                    BA.handler.post(hk);
                    return true;
                }
                else {
                    // Every other key runs the sub synchronously and its answer decides whether
                    // the default handling is skipped.
                    HandleKeyDelayed hk = new HandleKeyDelayed();
                    if (hk.runDirectly(keyCode))
                        return true;
                }
		}
		return super.onKeyDown(keyCode, event);
    }
    /**
     * Carries the key code from onKeyDown to a later handler post; run ignores the result because
     * the key was already reported as consumed.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
        // Raises Activity_KeyPress; an unhandled back key finishes the activity.
        public boolean runDirectly(int keyCode) {
            // A null result counts as handled, the same as true; only an explicit false lets the
            // back key finish the activity or another key reach default handling.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so a later getIntent returns this new intent rather than the one that first
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance paused without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared on destruction so onCreate does not try to finish an instance through a stale
		// reference.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        // The resume event is posted only after a completed creation; during the first creation
        // activityBA is still null and afterFirstLayout raises activity_resume itself.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs the resume event from the handler only if the same instance is still mostCurrent, so a
     * pause that lands before the post runs drops the resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded to the process BA; the hook receives only the two codes, not the
		// data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event for this instance; _globals is its handler below.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        Object[] res;
        // Only the first permission is reported. An empty request reports "" and false.
        if (permissions.length > 0)
            res = new Object[] {permissions[0], grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        else
            res = new Object[] {"", false};
        // The two-element array becomes the arguments of the activity_permissionresult sub.
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, res);
            
    }
    /**
     * True when at least one of the seven listed activity classes has a non-null mostCurrent; for
     * this class that field is null between onPause and the next onCreate or onResume.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (historyactivity.mostCurrent != null);
        vis = vis | (loginactivity.mostCurrent != null);
        vis = vis | (reportactivity.mostCurrent != null);
        vis = vis | (eventlogactivity.mostCurrent != null);
        vis = vis | (livetrackingactivity.mostCurrent != null);
        vis = vis | (viewsummonactivity.mostCurrent != null);
        return vis;
    }
    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so if one throws, the rest are not retried on a later
        // call; the checked exception is rethrown unchecked.
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                httputils2service._process_globals();
                main._process_globals();
                starter._process_globals();
                messagingwebservice._process_globals();
                firebasemessaging._process_globals();
                messagingwebservicehelper._process_globals();
                vtraksession._process_globals();
                vtrakhelper._process_globals();
                statemanager._process_globals();
                historyactivity._process_globals();
                loginactivity._process_globals();
                webservicehelper._process_globals();
                vtrakwebservice._process_globals();
                reportactivity._process_globals();
                eventlogactivity._process_globals();
                livetrackingactivity._process_globals();
                reporthelper._process_globals();
                viewsummonactivity._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set true at the end of _activity_create and on a logged-in resume, false in _activity_pause.
 */
public static boolean _isactive = false;
/**
 * Created in _process_globals and initialized in _activity_create; its tick handler disables it
 * again, so each enable gives one tick.
 */
public static anywheresoftware.b4a.objects.Timer _delayactivitylaunchertimer = null;
/**
 * Milliseconds for the popup slide and the launcher timer interval; _globals sets it to 200 before
 * _activity_create reads it.
 */
public static int _animationspeed = 0;
public anywheresoftware.b4a.objects.ScrollViewWrapper _vehiclescrollcontainer = null;
/**
 * Holder for the most recently inserted vehicle item; _insertvehiclestatusitem returns it after
 * loading the item layout, and _addnewitem places it in the list.
 */
public com.alribex.vtrakmy.vehiclestatusitem _statusitem = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvehiclenumber = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlivetracking = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnhistory = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnreport = null;
public de.amberhome.objects.appcompat.ACToolbarDarkWrapper _actionbar = null;
public de.amberhome.objects.appcompat.AppCompatBase _ac = null;
public de.amberhome.objects.appcompat.ACActionBar _abhelper = null;
public anywheresoftware.b4a.objects.PanelWrapper _popupmenupanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _shadeoverlaypanel = null;
/**
 * Activity class started on the next launcher tick; null means the tick only hides the shade
 * overlay.
 */
public Object _targetdelayedactivity = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _historyicon = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _livetrackingicon = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _reporticon = null;
public anywheresoftware.b4a.objects.PanelWrapper _searchbarpanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _searchbaricon = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsearchbar = null;
public uk.co.martinpearman.b4a.androidresources.AndroidResources _androidres = null;
public anywheresoftware.b4a.objects.IME _imekeyboard = null;
/**
 * The search bar's layout height, saved in _activity_create before the bar is moved above the
 * screen; the show and hide animations restore it.
 */
public static int _searchbarheight = 0;
public anywheresoftware.b4a.objects.ImageViewWrapper _warningicon = null;
/**
 * Vehicle id to status item, kept in step with vtraksession's current assets by _reloaddata; the
 * adjust and filter loops walk it by index.
 */
public anywheresoftware.b4a.objects.collections.Map _vehiclestatusitemmap = null;
/**
 * Record id to event log entry view, rebuilt from vtraksession's current event log by
 * _reloadeventlog.
 */
public anywheresoftware.b4a.objects.collections.Map _eventlogentrymap = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _clearsearchicon = null;
public anywheresoftware.b4a.objects.TabHostWrapper _maintabhost = null;
/**
 * 64dip, set in _globals; the list containers are offset and shortened by it.
 */
public static int _tabhostheaderheight = 0;
public com.alribex.vtrakmy.eventlogentry _eventlogitem = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _eventlogscrollcontainer = null;
/**
 * "date time" and message text of the long-pressed notification, joined with a newline;
 * _notificationcopy_click puts it on the clipboard.
 */
public static String _notificationclipboardtext = "";
public anywheresoftware.b4a.objects.PanelWrapper _notificationcontextmenupanel = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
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
 * The loaded layout fills the view fields, so LoadLayout must come before any use of them; the
 * toolbar stays hidden until a logged-in resume shows it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _pmbck = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _pmicon = null;
mostCurrent._imekeyboard.Initialize("IMEKeyboard");
_delayactivitylaunchertimer.Initialize(processBA,"DelayActivityLauncherTimer",(long) (_animationspeed));
mostCurrent._activity.LoadLayout("MainLayout",mostCurrent.activityBA);
mostCurrent._actionbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Read before the next line moves the bar, since the hide animation later needs the original
// height.
_searchbarheight = mostCurrent._searchbarpanel.getHeight();
// The search bar starts hidden above the screen
mostCurrent._searchbarpanel.setTop((int) (-mostCurrent._searchbarpanel.getHeight()));
_initializeactionbar();
mostCurrent._actionbar.BringToFront();
// The tab host spans the full screen height (100%y); the list containers are then sized inside it.
mostCurrent._maintabhost.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._maintabhost.AddTab2("Vehicles",(android.view.View)(mostCurrent._vehiclescrollcontainer.getObject()));
mostCurrent._maintabhost.AddTab2("Notifications",(android.view.View)(mostCurrent._eventlogscrollcontainer.getObject()));
// The notifications list sits a tab header below the action bar and is a tab header shorter than
// the tab host.
mostCurrent._eventlogscrollcontainer.SetLayout((int) (0),(int) (mostCurrent._actionbar.getHeight()+_tabhostheaderheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (mostCurrent._maintabhost.getHeight()-_tabhostheaderheight));
mostCurrent._shadeoverlaypanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The popup starts 400dip above the top edge, 10%x from the left, 80%x wide and 390dip tall, so it
// is off screen until _showpopupmenu slides it in.
mostCurrent._popupmenupanel.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),(int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (390)));
mostCurrent._popupmenupanel.LoadLayout("PopupMenuLayout",mostCurrent.activityBA);
_pmbck = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// White fill with 8dip rounded corners and a 1-pixel light grey border.
_pmbck.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (200),(int) (200),(int) (200)));
mostCurrent._popupmenupanel.setBackground(_pmbck.getObject());
mostCurrent._popupmenupanel.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_pmicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// One BitmapDrawable wrapper is reused for the four popup icons; each setBitmap takes the bitmap
// before the next setObject replaces it.
_pmicon.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._androidres.GetApplicationDrawable("ic_location_on_black_48dp")));
mostCurrent._livetrackingicon.setBitmap(_pmicon.getBitmap());
_pmicon.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._androidres.GetApplicationDrawable("ic_history_black_48dp")));
mostCurrent._historyicon.setBitmap(_pmicon.getBitmap());
_pmicon.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._androidres.GetApplicationDrawable("ic_insert_drive_file_black_48dp")));
mostCurrent._reporticon.setBitmap(_pmicon.getBitmap());
_pmicon.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._androidres.GetApplicationDrawable("ic_warning_black_48dp")));
mostCurrent._warningicon.setBitmap(_pmicon.getBitmap());
_adjustscrollviewpanels();
mostCurrent._searchbaricon.setBackground(mostCurrent._androidres.GetApplicationDrawable("ic_search_gray_48dp"));
mostCurrent._clearsearchicon.setBackground(mostCurrent._androidres.GetApplicationDrawable("ic_clear_gray_48dp"));
// Switching to tab 1 and back leaves the vehicles tab (index 0) current.
mostCurrent._maintabhost.setCurrentTab((int) (1));
mostCurrent._maintabhost.setCurrentTab((int) (0));
_initializenotificationcontextmenu();
// When no one is logged in, firsttime is set to True before the login screen starts, so
// _activity_resume sees the not-logged-in, first-time case and leaves the activity open.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._vtraksession._isloggedin)) { 
mostCurrent._vtraksession._firsttime = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._loginactivity.getObject()));
 };
_isactive = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._webservicehelper._initializesession(mostCurrent.activityBA);
return "";
}
/**
 * Only the back key is processed. With the shade shown it closes both menus, clears the target and
 * enables the timer, whose tick then hides the shade; without the shade it finishes the activity
 * and returns false. Any other key returns false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _processed = false;
_processed = anywheresoftware.b4a.keywords.Common.True;
switch (BA.switchObjectToInt(_keycode,anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK)) {
case 0: {
if (mostCurrent._shadeoverlaypanel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_hidepopupmenu();
_hidenotificationcontextmenu();
mostCurrent._targetdelayedactivity = anywheresoftware.b4a.keywords.Common.Null;
_delayactivitylaunchertimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
// False here also makes runDirectly call finish(), which follows the Finish just below.
_processed = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
 break;
}
default: {
// Other keys return false so they reach the default key handling.
_processed = anywheresoftware.b4a.keywords.Common.False;
 break;
}
}
return _processed;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
_isactive = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Three cases: not logged in and not first time finishes the screen; not logged in and first time
 * does nothing; logged in re-arms firsttime, shows the toolbar, forces a sync and rebuilds both
 * lists.
 */
public static String  _activity_resume() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._vtraksession._isloggedin)) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._vtraksession._firsttime)) { 
mostCurrent._activity.Finish();
 };
 }else {
mostCurrent._vtraksession._firsttime = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._shadeoverlaypanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionbar.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webservicehelper._forcesync(mostCurrent.activityBA);
_reloaddata();
_reloadeventlog();
_isactive = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * The new entry's top is the scroll panel's current height; entries added in one _reloadeventlog
 * pass share that top because only the adjust methods change the height, and
 * _adjustlogscrollviewpanels then restacks them.
 */
public static com.alribex.vtrakmy.eventlogentry  _addneweventlogitem() throws Exception{
com.alribex.vtrakmy.eventlogentry _item = null;
int _parentwidth = 0;
int _parentheight = 0;
_item = new com.alribex.vtrakmy.eventlogentry();
_item = _inserteventlogitem();
_parentwidth = (int) (mostCurrent._eventlogscrollcontainer.getPanel().getWidth());
_parentheight = (int) (mostCurrent._eventlogscrollcontainer.getPanel().getHeight());
// Append the entry below the existing ones
mostCurrent._eventlogscrollcontainer.getPanel().AddView((android.view.View)(_item._getbase().getObject()),(int) (0),_parentheight,_parentwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
return _item;
}
/**
 * Appends a 100dip-tall vehicle item at the scroll panel's current height, full panel width;
 * _adjustscrollviewpanels later puts it in its proper slot.
 */
public static com.alribex.vtrakmy.vehiclestatusitem  _addnewitem() throws Exception{
int _parentwidth = 0;
int _parentheight = 0;
mostCurrent._statusitem = new com.alribex.vtrakmy.vehiclestatusitem();
mostCurrent._statusitem = _insertvehiclestatusitem();
_parentwidth = (int) (mostCurrent._vehiclescrollcontainer.getPanel().getWidth());
_parentheight = (int) (mostCurrent._vehiclescrollcontainer.getPanel().getHeight());
mostCurrent._vehiclescrollcontainer.getPanel().AddView((android.view.View)(mostCurrent._statusitem._getbase().getObject()),(int) (0),_parentheight,_parentwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
return mostCurrent._statusitem;
}
/**
 * Sizes the notifications list and restacks its visible entries. The panel height is child count
 * times 80dip, hidden children included: 5 entries give 400dip. The container sits below header
 * and toolbar when the search bar is at its initial hidden top, otherwise directly below the
 * search bar.
 */
public static String  _adjustlogscrollviewpanels() throws Exception{
int _targettotalheight = 0;
int _currentindex = 0;
int _i = 0;
String _recordid = "";
com.alribex.vtrakmy.eventlogentry _eventlogentry = null;
anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
int _desiredtoppos = 0;
_targettotalheight = (int) (mostCurrent._eventlogscrollcontainer.getPanel().getNumberOfViews()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
// Viewport height is the tab host height minus the tab header and toolbar heights.
mostCurrent._eventlogscrollcontainer.setHeight((int) (mostCurrent._maintabhost.getHeight()-_tabhostheaderheight-mostCurrent._actionbar.getHeight()));
mostCurrent._eventlogscrollcontainer.getPanel().setHeight(_targettotalheight);
if (mostCurrent._searchbarpanel.getTop()==-mostCurrent._searchbarpanel.getHeight()) { 
mostCurrent._eventlogscrollcontainer.SetLayout((int) (0),(int) (_tabhostheaderheight+mostCurrent._actionbar.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._eventlogscrollcontainer.getHeight());
 }else {
mostCurrent._eventlogscrollcontainer.SetLayout((int) (0),(int) (mostCurrent._searchbarpanel.getTop()+mostCurrent._searchbarpanel.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._eventlogscrollcontainer.getHeight());
 };
// Returns after sizing when the entry map has never been initialized.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._eventlogentrymap.IsInitialized())) { 
return "";};
_currentindex = (int) (0);
// Stack the visible entries one below the other
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._eventlogentrymap.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_recordid = BA.ObjectToString(mostCurrent._eventlogentrymap.GetKeyAt(_i));
_eventlogentry = (com.alribex.vtrakmy.eventlogentry)(mostCurrent._eventlogentrymap.Get((Object)(_recordid)));
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_basepanel = _eventlogentry._getbase();
if (_basepanel.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
continue;};
// Hidden entries are skipped without using a slot: entries A visible, B hidden, C visible end at 0
// and 80dip; a panel is animated over 100 ms only if its top changes.
_desiredtoppos = (int) (_currentindex*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
if (_desiredtoppos!=_basepanel.getTop()) { 
_basepanel.SetLayoutAnimated((int) (100),_basepanel.getLeft(),_desiredtoppos,_basepanel.getWidth(),_basepanel.getHeight());};
_currentindex = (int) (_currentindex+1);
 }
};
return "";
}
/**
 * Same sizing and restacking as _adjustlogscrollviewpanels, with 100dip slots for vehicle items:
 * three items with the second filtered out end at 0 and 100dip, on a 300dip panel.
 */
public static String  _adjustscrollviewpanels() throws Exception{
int _targettotalheight = 0;
int _currentindex = 0;
int _i = 0;
String _vehicleid = "";
com.alribex.vtrakmy.vehiclestatusitem _vehiclestatusitem = null;
anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
int _desiredtoppos = 0;
_targettotalheight = (int) (mostCurrent._vehiclescrollcontainer.getPanel().getNumberOfViews()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
mostCurrent._vehiclescrollcontainer.setHeight((int) (mostCurrent._maintabhost.getHeight()-_tabhostheaderheight-mostCurrent._actionbar.getHeight()));
mostCurrent._vehiclescrollcontainer.getPanel().setHeight(_targettotalheight);
if (mostCurrent._searchbarpanel.getTop()==-mostCurrent._searchbarpanel.getHeight()) { 
mostCurrent._vehiclescrollcontainer.SetLayout((int) (0),(int) (_tabhostheaderheight+mostCurrent._actionbar.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._vehiclescrollcontainer.getHeight());
 }else {
mostCurrent._vehiclescrollcontainer.SetLayout((int) (0),(int) (mostCurrent._searchbarpanel.getTop()+mostCurrent._searchbarpanel.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._vehiclescrollcontainer.getHeight());
 };
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._vehiclestatusitemmap.IsInitialized())) { 
return "";};
_currentindex = (int) (0);
// Stack the visible items one below the other
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._vehiclestatusitemmap.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_vehicleid = BA.ObjectToString(mostCurrent._vehiclestatusitemmap.GetKeyAt(_i));
_vehiclestatusitem = (com.alribex.vtrakmy.vehiclestatusitem)(mostCurrent._vehiclestatusitemmap.Get((Object)(_vehicleid)));
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_basepanel = _vehiclestatusitem._getbase();
if (_basepanel.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
continue;};
_desiredtoppos = (int) (_currentindex*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
if (_desiredtoppos!=_basepanel.getTop()) { 
_basepanel.SetLayoutAnimated((int) (100),_basepanel.getLeft(),_desiredtoppos,_basepanel.getWidth(),_basepanel.getHeight());};
_currentindex = (int) (_currentindex+1);
 }
};
return "";
}
public static String  _btnhistory_click() throws Exception{
// Acts only while the popup menu and its shade overlay are shown. The launch of the history activity
// is delayed by one timer tick so that the popup can slide out first.
if (mostCurrent._shadeoverlaypanel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._vtrakhelper._vibratefeedback(mostCurrent.activityBA);
_hidepopupmenu();
_delayactivitylaunchertimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._targetdelayedactivity = (Object)(mostCurrent._historyactivity.getObject());
 };
return "";
}
/**
 * Acts only while the popup is shown and the selected id is among the current assets; it hides the
 * popup and opens a map at the vehicle's position, leaving the shade visible until a logged-in
 * resume hides it.
 */
public static String  _btnlivetracking_click() throws Exception{
com.alribex.vtrakmy.vehicle _currentvehicle = null;
if (mostCurrent._shadeoverlaypanel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._vtraksession._currentassets.ContainsKey((Object)(mostCurrent._vtraksession._selectedassetid))) { 
_currentvehicle = (com.alribex.vtrakmy.vehicle)(mostCurrent._vtraksession._currentassets.Get((Object)(mostCurrent._vtraksession._selectedassetid)));
_hidepopupmenu();
_opengeointent(_currentvehicle._getlatitude(),_currentvehicle._getlongitude());
 };
 };
return "";
}
/**
 * Same delayed launch as _btnhistory_click, targeting the event log activity.
 */
public static String  _btnnotification_click() throws Exception{
if (mostCurrent._shadeoverlaypanel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._vtrakhelper._vibratefeedback(mostCurrent.activityBA);
_hidepopupmenu();
_delayactivitylaunchertimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._targetdelayedactivity = (Object)(mostCurrent._eventlogactivity.getObject());
 };
return "";
}
/**
 * Same delayed launch as _btnhistory_click, targeting the report activity.
 */
public static String  _btnreport_click() throws Exception{
if (mostCurrent._shadeoverlaypanel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._vtrakhelper._vibratefeedback(mostCurrent.activityBA);
_hidepopupmenu();
_delayactivitylaunchertimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._targetdelayedactivity = (Object)(mostCurrent._reportactivity.getObject());
 };
return "";
}
/**
 * Same decisions as _activity_resume, except that on the first not-logged-in pass it starts the
 * login screen and sets firsttime to False, so the next not-logged-in call finishes the activity.
 */
public static String  _checklogin() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._vtraksession._isloggedin)) { 
if (mostCurrent._vtraksession._firsttime==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._loginactivity.getObject()));
mostCurrent._vtraksession._firsttime = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._activity.Finish();
 };
 }else {
mostCurrent._vtraksession._firsttime = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._shadeoverlaypanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionbar.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webservicehelper._forcesync(mostCurrent.activityBA);
_reloaddata();
_reloadeventlog();
 };
return "";
}
/**
 * Removes every entry view, empties the map and the session's event log, then re-lays out so the
 * panel height drops to zero; with an uninitialized map it returns without touching the session
 * log.
 */
public static String  _cleareventlogitemmap() throws Exception{
int _i = 0;
String _recordid = "";
com.alribex.vtrakmy.eventlogentry _eventlogentry = null;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._eventlogentrymap.IsInitialized())) { 
return "";};
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._eventlogentrymap.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_recordid = BA.ObjectToString(mostCurrent._eventlogentrymap.GetKeyAt(_i));
_eventlogentry = (com.alribex.vtrakmy.eventlogentry)(mostCurrent._eventlogentrymap.Get((Object)(_recordid)));
_eventlogentry._getbase().RemoveView();
 }
};
mostCurrent._eventlogentrymap.Clear();
mostCurrent._vtraksession._currenteventlog.Clear();
_adjustlogscrollviewpanels();
return "";
}
public static String  _clearsearchicon_click() throws Exception{
// Empties the filter text, slides the search bar away and gives haptic feedback.
mostCurrent._txtsearchbar.setText("");
_hidesearchbar();
mostCurrent._vtrakhelper._vibratefeedback(mostCurrent.activityBA);
return "";
}
/**
 * Vehicle counterpart of _cleareventlogitemmap: removes item views, empties the map and the
 * session's current assets, then re-lays out.
 */
public static String  _clearvehiclestatusitemmap() throws Exception{
int _i = 0;
String _vehicleid = "";
com.alribex.vtrakmy.vehiclestatusitem _vehiclestatusitem = null;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._vehiclestatusitemmap.IsInitialized())) { 
return "";};
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._vehiclestatusitemmap.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_vehicleid = BA.ObjectToString(mostCurrent._vehiclestatusitemmap.GetKeyAt(_i));
_vehiclestatusitem = (com.alribex.vtrakmy.vehiclestatusitem)(mostCurrent._vehiclestatusitemmap.Get((Object)(_vehicleid)));
_vehiclestatusitem._getbase().RemoveView();
 }
};
mostCurrent._vehiclestatusitemmap.Clear();
mostCurrent._vtraksession._currentassets.Clear();
_adjustscrollviewpanels();
return "";
}
/**
 * The event names are lowercased by onCreateOptionsMenu, so clicks reach _logout_click and
 * _exit_click.
 */
public static String  _createmenu() throws Exception{
mostCurrent._activity.AddMenuItem("Log Out","LogOut");
mostCurrent._activity.AddMenuItem("Exit","Exit");
return "";
}
/**
 * Disables itself first so it fires once per enable. A null target only hides the shade (the
 * back-key path); otherwise the target activity starts and the shade stays until a logged-in
 * resume hides it.
 */
public static String  _delayactivitylaunchertimer_tick() throws Exception{
_delayactivitylaunchertimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._targetdelayedactivity== null) { 
mostCurrent._shadeoverlaypanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._targetdelayedactivity);
 };
return "";
}
/**
 * Filters vehicles by a case-insensitive substring of the vehicle id (the map key): "ab1" matches
 * "XAB12". Empty text shows all items under the title "Vehicles"; other text hides non-matching
 * items and sets "Vehicles (Filtered)". Both then restack the list.
 */
public static String  _dosearchfilter() throws Exception{
int _i = 0;
String _searchtext = "";
String _vehicleid = "";
String _vehicleidlc = "";
com.alribex.vtrakmy.vehiclestatusitem _statusitem = null;
anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
if (mostCurrent._txtsearchbar.getText().length()<=0) { 
// Empty search text shows every vehicle
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._vehiclestatusitemmap.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_vehicleid = BA.ObjectToString(mostCurrent._vehiclestatusitemmap.GetKeyAt(_i));
_statusitem = (com.alribex.vtrakmy.vehiclestatusitem)(mostCurrent._vehiclestatusitemmap.Get((Object)(_vehicleid)));
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_basepanel = _statusitem._getbase();
_basepanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }
};
_adjustscrollviewpanels();
mostCurrent._actionbar.setTitle("Vehicles");
return "";
 }else {
_searchtext = mostCurrent._txtsearchbar.getText().toLowerCase();
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._vehiclestatusitemmap.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_vehicleid = BA.ObjectToString(mostCurrent._vehiclestatusitemmap.GetKeyAt(_i));
_vehicleidlc = _vehicleid.toLowerCase();
_statusitem = (com.alribex.vtrakmy.vehiclestatusitem)(mostCurrent._vehiclestatusitemmap.Get((Object)(_vehicleid)));
_basepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_basepanel = _statusitem._getbase();
if (_vehicleidlc.contains(_searchtext)) { 
_basepanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_basepanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
mostCurrent._actionbar.setTitle("Vehicles (Filtered)");
_adjustscrollviewpanels();
 };
return "";
}
/**
 * Stores the entry's date-time text and message text, joined with a newline, for the copy action,
 * then opens the context menu over the shade.
 */
public static String  _eventlogitem_longclick(com.alribex.vtrakmy.eventlogentry _eventlogentry) throws Exception{
mostCurrent._notificationclipboardtext = _eventlogentry._getdatetimetext()+"\n"+_eventlogentry._getmessagetext();
_shownotificationcontextmenu();
return "";
}
/**
 * Waits for a modal Yes/No answer; Yes clears the logged-in flag and finishes the screen, but
 * unlike _logout_click it leaves the stored userid and password in place.
 */
public static String  _exit_click() throws Exception{
int _result = 0;
_result = anywheresoftware.b4a.keywords.Common.Msgbox2("Exit application?","Exit","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._vtraksession._isloggedin = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._vtraksession._firsttime = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Runs on every activity creation and replaces each per-instance view wrapper, map and holder with
 * a fresh object, so nothing from a destroyed instance is reused; static sizes are reset here too.
 */
public static String  _globals() throws Exception{
_animationspeed = (int) (200);
mostCurrent._vehiclescrollcontainer = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._statusitem = new com.alribex.vtrakmy.vehiclestatusitem();
mostCurrent._lblvehiclenumber = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnlivetracking = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnhistory = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnreport = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACToolbarDarkWrapper();
mostCurrent._ac = new de.amberhome.objects.appcompat.AppCompatBase();
mostCurrent._abhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._popupmenupanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._shadeoverlaypanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._targetdelayedactivity = new Object();
mostCurrent._historyicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._livetrackingicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._reporticon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._searchbarpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._searchbaricon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txtsearchbar = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._androidres = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
mostCurrent._imekeyboard = new anywheresoftware.b4a.objects.IME();
_searchbarheight = (int) (0);
mostCurrent._warningicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._vehiclestatusitemmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._eventlogentrymap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._clearsearchicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._maintabhost = new anywheresoftware.b4a.objects.TabHostWrapper();
// The 64dip header height is converted to pixels once per creation.
_tabhostheaderheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64));
mostCurrent._eventlogitem = new com.alribex.vtrakmy.eventlogentry();
mostCurrent._eventlogscrollcontainer = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._notificationclipboardtext = "";
mostCurrent._notificationcontextmenupanel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Animates the context menu out over 100 ms; the shade overlay is left as is, and callers hide it
 * themselves.
 */
public static String  _hidenotificationcontextmenu() throws Exception{
mostCurrent._notificationcontextmenupanel.SetVisibleAnimated((int) (100),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Does nothing unless the shade is shown; the shade itself is left visible, to be hidden by
 * callers or by the launcher tick.
 */
public static String  _hidepopupmenu() throws Exception{
if (mostCurrent._shadeoverlaypanel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
// Slide the popup menu back above the screen
mostCurrent._popupmenupanel.SetLayoutAnimated(_animationspeed,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),(int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (330)));
 };
return "";
}
/**
 * The list height is the item count times 100dip, raised to at least 100%y minus the toolbar
 * height: 3 items on a 640dip screen with a 56dip bar become 584dip. The list and the search bar
 * then animate over 200 ms, the bar's top going to minus the toolbar height.
 */
public static String  _hidesearchbar() throws Exception{
int _targettotalheight = 0;
int _viewportheight = 0;
_targettotalheight = (int) (mostCurrent._vehiclescrollcontainer.getPanel().getNumberOfViews()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_viewportheight = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._actionbar.getHeight());
if (_targettotalheight<_viewportheight) { 
_targettotalheight = _viewportheight;};
mostCurrent._vehiclescrollcontainer.SetLayoutAnimated((int) (200),(int) (0),(int) (_tabhostheaderheight+mostCurrent._actionbar.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_targettotalheight);
mostCurrent._searchbarpanel.SetLayoutAnimated((int) (200),(int) (0),(int) (-mostCurrent._actionbar.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_searchbarheight);
// Focus moves off the search field before the keyboard is hidden.
mostCurrent._vehiclescrollcontainer.RequestFocus();
mostCurrent._imekeyboard.HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * The toolbar is made the action bar before any menu item is added, and the search item is added
 * before _createmenu, so it is menu item 0, which _maintabhost_tabchanged relies on.
 */
public static String  _initializeactionbar() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _actionbarcolor = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _searchicon = null;
mostCurrent._actionbar.SetAsActionBar(mostCurrent.activityBA);
_actionbarcolor = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Solid fill with no corner radius, its border the same color as the fill.
_actionbarcolor.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (69),(int) (90),(int) (100)),(int) (0),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (69),(int) (90),(int) (100)));
mostCurrent._actionbar.setBackground(_actionbarcolor.getObject());
mostCurrent._actionbar.setTitle("Vehicles");
mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
_searchicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_searchicon.setObject((android.graphics.drawable.BitmapDrawable)(mostCurrent._androidres.GetApplicationDrawable("ic_search_white_48dp")));
// The last argument True puts the search item in the toolbar when there is room.
mostCurrent._activity.AddMenuItem3("Search","SearchButton",_searchicon.getBitmap(),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ac.SetElevation((android.view.View)(mostCurrent._actionbar.getObject()),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
_createmenu();
return "";
}
/**
 * Builds the hidden copy menu: left 15%x, width 70%x, height 80dip, top (100%y minus 40dip) / 2,
 * so a 640dip screen gives 300dip. The label fills it with 5dip side margins, and its event prefix
 * makes taps reach _notificationcopy_click.
 */
public static String  _initializenotificationcontextmenu() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _copylabel = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bck = null;
mostCurrent._notificationcontextmenupanel.Initialize(mostCurrent.activityBA,"NotificationContextMenuPanel");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._notificationcontextmenupanel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),(int) (((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)))/(double)2)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
mostCurrent._notificationcontextmenupanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_copylabel = new anywheresoftware.b4a.objects.LabelWrapper();
_copylabel.Initialize(mostCurrent.activityBA,"NotificationCopy");
_copylabel.setText("Copy Notification");
_copylabel.setTextSize((float) (18));
_copylabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_copylabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._notificationcontextmenupanel.AddView((android.view.View)(_copylabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (0),(int) (mostCurrent._notificationcontextmenupanel.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),mostCurrent._notificationcontextmenupanel.getHeight());
_bck = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Light grey fill with 5dip rounded corners and a border of the same color.
_bck.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (240),(int) (240)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (1),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (240),(int) (240),(int) (240)));
mostCurrent._notificationcontextmenupanel.setBackground(_bck.getObject());
mostCurrent._notificationcontextmenupanel.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
return "";
}
/**
 * The entry layout is loaded into the activity so it fills _eventlogitem, and the same holder
 * object is returned each time.
 */
public static com.alribex.vtrakmy.eventlogentry  _inserteventlogitem() throws Exception{
mostCurrent._activity.LoadLayout("EventLogEntryLayout",mostCurrent.activityBA);
// Detach the loaded entry from the activity so it can be added to the scroll panel
mostCurrent._eventlogitem._getbase().RemoveView();
return mostCurrent._eventlogitem;
}
public static com.alribex.vtrakmy.vehiclestatusitem  _insertvehiclestatusitem() throws Exception{
mostCurrent._activity.LoadLayout("VehicleStatusItemLayout",mostCurrent.activityBA);
// Detach the loaded item from the activity so it can be added to the scroll panel
mostCurrent._statusitem._getbase().RemoveView();
return mostCurrent._statusitem;
}
/**
 * On Yes, clears the session flags and the stored userid and password, saves them, removes both
 * lists and the session data, then opens the login screen without finishing this one.
 */
public static String  _logout_click() throws Exception{
int _result = 0;
_result = anywheresoftware.b4a.keywords.Common.Msgbox2("Log out?","Log Out","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._vtraksession._isloggedin = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._vtraksession._firsttime = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"userid","");
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"password","");
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
_clearvehiclestatusitemmap();
_cleareventlogitemmap();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._loginactivity.getObject()));
 };
return "";
}
/**
 * Closes any open overlay first. Tab 0 re-applies the search filter, which also sets the title,
 * and shows the search item; any other tab sets the title to "Notifications" and hides the search
 * item.
 */
public static String  _maintabhost_tabchanged() throws Exception{
de.amberhome.objects.appcompat.ACMenuWrapper _menu = null;
de.amberhome.objects.appcompat.ACMenuItemWrapper _mi = null;
if (mostCurrent._shadeoverlaypanel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_hidenotificationcontextmenu();
_hidepopupmenu();
mostCurrent._shadeoverlaypanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_menu = new de.amberhome.objects.appcompat.ACMenuWrapper();
_menu = mostCurrent._actionbar.getMenu();
_mi = new de.amberhome.objects.appcompat.ACMenuItemWrapper();
// The first menu item is the search button, only shown on the vehicles tab
_mi = _menu.GetItem((int) (0));
if (mostCurrent._maintabhost.getCurrentTab()==0) { 
_dosearchfilter();
_mi.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._actionbar.setTitle("Notifications");
_mi.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * The menu and shade are hidden first; the clipboard is cleared before the stored text is set,
 * then a short toast confirms.
 */
public static String  _notificationcopy_click() throws Exception{
b4a.util.BClipboard _bc = null;
_hidenotificationcontextmenu();
mostCurrent._shadeoverlaypanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_bc = new b4a.util.BClipboard();
_bc.clrText(mostCurrent.activityBA);
_bc.setText(mostCurrent.activityBA,mostCurrent._notificationclipboardtext);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Notification copied!",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Builds a geo URI that both centers and queries the position: 1.5 and 2.25 give
 * "geo:1.5,2.25?q=1.5,2.25", started as an ACTION_VIEW intent.
 */
public static String  _opengeointent(double _lat,double _long) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
String _latstr = "";
String _longstr = "";
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_latstr = BA.NumberToString(_lat);
_longstr = BA.NumberToString(_long);
_intent.Initialize(_intent.ACTION_VIEW,"geo:"+_latstr+","+_longstr+"?q="+_latstr+","+_longstr);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_intent.getObject()));
return "";
}
/**
 * Runs once per process through initializeProcessGlobals; the timer object made here is
 * initialized in _activity_create.
 */
public static String  _process_globals() throws Exception{
_isactive = anywheresoftware.b4a.keywords.Common.False;
_delayactivitylaunchertimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Lazily initializes the item map and returns early when the session assets are uninitialized.
 * With session {A, B} and items {A, C}: the forward pass updates A and adds B (items A, C, B); the
 * backward pass keeps B, removes C and keeps A; the list is then restacked.
 */
public static String  _reloaddata() throws Exception{
int _i = 0;
String _vehicleid = "";
com.alribex.vtrakmy.vehicle _currentvehicle = null;
com.alribex.vtrakmy.vehiclestatusitem _currentstatusitem = null;
anywheresoftware.b4a.objects.PanelWrapper _basepanel = null;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._vehiclestatusitemmap.IsInitialized())) { 
mostCurrent._vehiclestatusitemmap.Initialize();
 };
if (mostCurrent._vtraksession._currentassets.IsInitialized()) { 
if (mostCurrent._vtraksession._currentassets!= null) { 
// Update the status item of each vehicle, adding items for new vehicles
{
final int step8 = 1;
final int limit8 = (int) (mostCurrent._vtraksession._currentassets.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_vehicleid = BA.ObjectToString(mostCurrent._vtraksession._currentassets.GetKeyAt(_i));
_currentvehicle = (com.alribex.vtrakmy.vehicle)(mostCurrent._vtraksession._currentassets.Get((Object)(_vehicleid)));
_currentstatusitem = new com.alribex.vtrakmy.vehiclestatusitem();
if (mostCurrent._vehiclestatusitemmap.ContainsKey((Object)(_vehicleid))) { 
_currentstatusitem = (com.alribex.vtrakmy.vehiclestatusitem)(mostCurrent._vehiclestatusitemmap.Get((Object)(_vehicleid)));
 }else {
_currentstatusitem = _addnewitem();
mostCurrent._vehiclestatusitemmap.Put((Object)(_vehicleid),(Object)(_currentstatusitem));
 };
_currentstatusitem._updatevehicle(_currentvehicle);
 }
};
// Remove the items, and their views, whose vehicle is no longer present; from the last, so that
// a removal leaves the keys still to visit in place
{
final int step21 = -1;
final int limit21 = (int) (0);
_i = (int) (mostCurrent._vehiclestatusitemmap.getSize()-1) ;
for (;_i >= limit21 ;_i = _i + step21 ) {
_vehicleid = BA.ObjectToString(mostCurrent._vehiclestatusitemmap.GetKeyAt(_i));
_currentstatusitem = (com.alribex.vtrakmy.vehiclestatusitem)(mostCurrent._vehiclestatusitemmap.Get((Object)(_vehicleid)));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._vtraksession._currentassets.ContainsKey((Object)(_vehicleid)))) { 
_basepanel = _currentstatusitem._getbase();
_basepanel.RemoveView();
mostCurrent._vehiclestatusitemmap.Remove((Object)(_vehicleid));
 };
 }
};
_adjustscrollviewpanels();
 }else {
return "";
 };
 }else {
return "";
 };
return "";
}
/**
 * Rebuilds the notifications list from scratch on each call, in the session log's key order, then
 * sizes and restacks it; it returns early when the session log is uninitialized.
 */
public static String  _reloadeventlog() throws Exception{
int _i = 0;
String _recordid = "";
com.alribex.vtrakmy.eventlogwebobject _currenteventlog = null;
com.alribex.vtrakmy.eventlogentry _currenteventlogitem = null;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._eventlogentrymap.IsInitialized())) { 
mostCurrent._eventlogentrymap.Initialize();
 };
if (mostCurrent._vtraksession._currenteventlog.IsInitialized()) { 
if (mostCurrent._vtraksession._currenteventlog!= null) { 
// Remove all existing entries before rebuilding the log
{
final int step8 = 1;
final int limit8 = (int) (mostCurrent._eventlogentrymap.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_recordid = BA.ObjectToString(mostCurrent._eventlogentrymap.GetKeyAt(_i));
_currenteventlogitem = (com.alribex.vtrakmy.eventlogentry)(mostCurrent._eventlogentrymap.Get((Object)(_recordid)));
_currenteventlogitem._getbase().RemoveView();
 }
};
mostCurrent._eventlogentrymap.Clear();
{
final int step21 = 1;
final int limit21 = (int) (mostCurrent._vtraksession._currenteventlog.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit21 ;_i = _i + step21 ) {
_recordid = BA.ObjectToString(mostCurrent._vtraksession._currenteventlog.GetKeyAt(_i));
_currenteventlog = (com.alribex.vtrakmy.eventlogwebobject)(mostCurrent._vtraksession._currenteventlog.Get((Object)(_recordid)));
_currenteventlogitem = new com.alribex.vtrakmy.eventlogentry();
_currenteventlogitem = _addneweventlogitem();
// Each entry shows the record's time and message text and is keyed by the record id.
_currenteventlogitem._setdatetimetext(_currenteventlog._recordtime);
_currenteventlogitem._setmessagetext(_currenteventlog._message);
mostCurrent._eventlogentrymap.Put((Object)(_recordid),(Object)(_currenteventlogitem));
 }
};
_adjustlogscrollviewpanels();
 }else {
return "";
 };
 }else {
return "";
 };
return "";
}
/**
 * Ignored while the shade is shown, so the search bar cannot open under the popup or context menu.
 */
public static String  _searchbutton_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shadeoverlaypanel.getVisible())==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._vtrakhelper._vibratefeedback(mostCurrent.activityBA);
_togglesearchbar();
 };
return "";
}
/**
 * Both lists are rebuilt; new vehicle items are added visible, so the filter is re-applied only
 * when search text is present.
 */
public static String  _service_newdataavailable() throws Exception{
_reloaddata();
_reloadeventlog();
if (mostCurrent._txtsearchbar.getText().length()>0) { 
_dosearchfilter();};
return "";
}
/**
 * Only the context menu closes on a shade tap; while the vehicle popup alone is open, a tap here
 * does nothing.
 */
public static String  _shadeoverlaypanel_click() throws Exception{
if (mostCurrent._notificationcontextmenupanel.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_hidenotificationcontextmenu();
mostCurrent._shadeoverlaypanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * The shade is shown first so the click handlers that check it treat the menu as open immediately.
 */
public static String  _shownotificationcontextmenu() throws Exception{
mostCurrent._shadeoverlaypanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._notificationcontextmenupanel.SetVisibleAnimated((int) (100),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Hides the search bar if it is showing (top above 0), records the vehicle as the selected asset,
 * resets the popup to its start position above the screen, then shows the shade.
 */
public static String  _showpopupmenu(String _vehicleid) throws Exception{
if (mostCurrent._searchbarpanel.getTop()>0) { 
_hidesearchbar();};
mostCurrent._vtraksession._selectedassetid = _vehicleid;
mostCurrent._lblvehiclenumber.setText(_vehicleid);
mostCurrent._popupmenupanel.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),(int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (390)));
mostCurrent._shadeoverlaypanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Slide the popup menu down to the vertical center of the screen
mostCurrent._popupmenupanel.SetLayoutAnimated(_animationspeed,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),(int) (((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (390)))/(double)2)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (390)));
return "";
}
/**
 * Mirrors _hidesearchbar: the list height is at least 100%y minus the toolbar and search bar
 * heights, the list moves below both, the bar slides to just under the toolbar, and the keyboard
 * opens on the search field.
 */
public static String  _showsearchbar() throws Exception{
int _targettotalheight = 0;
int _viewportheight = 0;
_targettotalheight = (int) (mostCurrent._vehiclescrollcontainer.getPanel().getNumberOfViews()*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_viewportheight = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._actionbar.getHeight()-mostCurrent._searchbarpanel.getHeight());
if (_targettotalheight<_viewportheight) { 
_targettotalheight = _viewportheight;};
mostCurrent._vehiclescrollcontainer.SetLayoutAnimated((int) (200),(int) (0),(int) (mostCurrent._actionbar.getHeight()+mostCurrent._searchbarpanel.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_targettotalheight);
mostCurrent._searchbarpanel.SetLayoutAnimated((int) (200),(int) (0),(int) (mostCurrent._actionbar.getTop()+mostCurrent._actionbar.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_searchbarheight);
mostCurrent._imekeyboard.ShowKeyboard((android.view.View)(mostCurrent._txtsearchbar.getObject()));
return "";
}
/**
 * Ignored while the shade is shown; otherwise opens the popup for this item's vehicle id after
 * haptic feedback.
 */
public static String  _statusitem_click(com.alribex.vtrakmy.vehiclestatusitem _statusitem) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._shadeoverlaypanel.getVisible())==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._vtrakhelper._vibratefeedback(mostCurrent.activityBA);
_showpopupmenu(_statusitem._getvehicleid());
 };
return "";
}
public static String  _togglesearchbar() throws Exception{
// A top at or above 0 means hidden (minus its height at start, minus the toolbar height after a
// hide), so the bar is shown; a positive top means it is showing under the toolbar.
if (mostCurrent._searchbarpanel.getTop()<=0) { 
_showsearchbar();}
else {
_hidesearchbar();};
return "";
}
/**
 * The filter is re-applied on every text change, including each keystroke.
 */
public static String  _txtsearchbar_textchanged(String _old,String _new) throws Exception{
_dosearchfilter();
return "";
}
}
