/*
 * Handles incoming push messages by logging them. Only display notifications reach the user: their
 * message and title are copied into a new Info and passed to NotificationReceiver.showNotification
 * together with the count and the reset flag.
 */
package at.valtetia.app;

import android.content.Context;
import android.util.Log;

import at.valtetia.app.database.beans.Info;
import at.valtetia.common.gcm.AGCMReceiver;

public class GCMReceiver extends AGCMReceiver {

	@Override
	public final void onUnhandledJson(String deviceToken) {
		Log.d("DEBUG", "jsonReceived: " + deviceToken);
	}

	@Override
	public final void onDisplayNotification(Context context, long count, String message, String title, boolean resetNotificationCount) {
		Log.d("DEBUG", "notificationReceived: " + title);
		// The Info is built here and never stored, so it has no id.
		Info info = new Info();
		info.setMessage(message);
		info.setTitle(title);
		// The boolean result is ignored, so when notifications are turned off in preferences the
		// push is only logged.
		NotificationReceiver.showNotification(context, info, count, resetNotificationCount);
	}

	@Override
	public final void onDisplayMessage(String message) {
		Log.d("DEBUG", "messageReceived: " + message);
	}
}
