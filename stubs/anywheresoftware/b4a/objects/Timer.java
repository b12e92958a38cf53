// Replacement for the B4A runtime's Timer: raises <EventName>_Tick every Interval ms on the main
// thread while it is enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String tickSub;
	private long interval;
	private boolean enabled;
	private Runnable pending;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.tickSub = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}

	public boolean IsInitialized() {
		return ba != null;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		if (pending != null)
			BA.handler.removeCallbacks(pending);
		pending = null;
		enabled = value;
		if (value) {
			pending = new Runnable() {
				public void run() {
					BA.handler.postDelayed(this, interval);
					ba.raiseEvent2(Timer.this, false, tickSub, false);
				}
			};
			BA.handler.postDelayed(pending, interval);
		}
	}

	public long getInterval() {
		return interval;
	}

	public void setInterval(long value) {
		interval = value;
		if (enabled)
			setEnabled(true);
	}
}
