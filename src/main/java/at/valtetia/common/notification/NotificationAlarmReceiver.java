/*
 * Posts the notification that NotificationBuilder.schedule packed into the alarm's intent, under
 * the id stored beside it, so the alarm needs no other data.
 */
package at.valtetia.common.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows a notification that {@link NotificationBuilder#schedule(long)} handed to the alarm.
 */
public class NotificationAlarmReceiver extends BroadcastReceiver {

    static final String EXTRA_ID = "NOTIFICATION_ID";
    static final String EXTRA_NOTIFICATION = "NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
        // Without the notification extra nothing is shown; a missing id extra falls back to 0.
        if (notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(intent.getIntExtra(EXTRA_ID, 0), notification);
        }
    }
}
