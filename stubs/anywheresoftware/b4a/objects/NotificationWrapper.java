// Replacement for the B4A runtime's NotificationWrapper: a system notification (on the channel
// that Android 8 and later need) whose tap opens the given activity.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification.Builder> {
	private static final String CHANNEL = "default";

	public void Initialize() {
		NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
			setObject(new Notification.Builder(BA.applicationContext, CHANNEL));
		} else
			setObject(new Notification.Builder(BA.applicationContext));
		getObject().setAutoCancel(true);
	}

	public void setIcon(String drawableName) {
		getObject().setSmallIcon(BA.applicationContext.getResources().getIdentifier(drawableName, "drawable", BA.applicationContext.getPackageName()));
	}

	public void SetInfo(BA ba, String title, String body, Object activity) throws ClassNotFoundException {
		Class<?> cls = activity instanceof Class ? (Class<?>) activity : Class.forName(String.valueOf(activity));
		Intent intent = new Intent(ba.context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getObject().setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(ba.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	public void Notify(int id) {
		((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, getObject().build());
	}
}
