// Replacement for the B4A runtime's Common keywords, with the members this project calls:
// units, logging, toasts, Msgbox2, StartActivity and the CallSub family. A CallSubDelayed call
// to a service or an activity that is not running starts it and runs once it has started.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;

import java.util.ArrayList;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/**
	 * This starts at 1, and DipToCurrent ignores it; B4A's Density is the screen's scale, such as
	 * 2 on an xhdpi screen.
	 */
	public static float Density = 1f;
	public static Colors Colors = null;
	public static Gravity Gravity = null;
	public static KeyCodes KeyCodes = null;
	public static DialogResponse DialogResponse = null;
	public static TypefaceWrapper Typeface = null;
	public static Bit Bit = null;
	public static DateTime DateTime = null;
	public static anywheresoftware.b4a.objects.streams.File File = null;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static void Log(String message) {
		Log.i("B4A", message);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The format is ignored, so 5.0 gives "5.0"; B4A applies the format, and with an empty format
	 * writes that number as "5".
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return String.valueOf(value);
	}

	public static int DipToCurrent(int length) {
		return (int) (BALayout.getDeviceScale() * length + 0.5f);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject((ba.processBA == null ? ba : ba.processBA).sharedProcessBA.lastException);
		return e;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * The icon is never shown here; B4A's Msgbox2 shows it unless it is Null.
	 */
	public static int Msgbox2(String message, String title, String positive, String cancel, String negative, android.graphics.Bitmap icon, BA ba) {
		return Msgbox.showModal(ba.context, message, title, positive, cancel, negative);
	}

	/** Starts an activity given as its module class, as an Intent, or as a class name. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Intent intent;
		if (activity instanceof Intent)
			intent = (Intent) activity;
		else
			intent = new Intent(ba.context, activity instanceof Class ? (Class<?>) activity : Class.forName(String.valueOf(activity)));
		if (!(ba.context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(intent);
	}

	/**
	 * The sub runs even while the target activity is paused, unlike B4A's CallSub, which never
	 * calls a paused activity.
	 */
	public static Object CallSubNew(BA ba, Object component, String sub) {
		BA target = targetBA(component);
		return target == null ? null : target.raiseEvent2(null, true, sub, false);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(ba, component, sub);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(ba, component, sub, arg);
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		callSubDelayed(ba, component, sub, arg1, arg2);
	}

	private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = targetBA(component);
				if (target != null && (component instanceof B4AClass || isRunning(target))) {
					target.raiseEvent2(null, true, sub, false, args);
					return;
				}
				Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
				ArrayList<Runnable> calls = BA.pendingCalls.get(cls.getName());
				if (calls == null)
					BA.pendingCalls.put(cls.getName(), calls = new ArrayList<Runnable>());
				calls.add(this);
				Intent intent = new Intent(BA.applicationContext, cls);
				if (Service.class.isAssignableFrom(cls))
					BA.applicationContext.startService(intent);
				else
					BA.applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
	}

	private static boolean isRunning(BA target) {
		return target.service != null || (target.activity != null || target.processBA == null) && !target.isActivityPaused();
	}

	/** The BA of a module (its class or its activity) or of a class instance. */
	static BA targetBA(Object component) {
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
		try {
			return (BA) cls.getField("processBA").get(null);
		} catch (Exception e) {
			return null;
		}
	}
}
