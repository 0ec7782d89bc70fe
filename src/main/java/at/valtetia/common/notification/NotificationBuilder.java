/*
 * Wraps one Notification.Builder whose setters shape a single notification, then posts it at once
 * with show or later with schedule. build reads the target intent's payload and numbered action
 * extras each time it runs. Extras and setters applied before show or schedule therefore take
 * effect. Sound is held in its own fields and handed to the builder only at build time.
 */
package at.valtetia.common.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Builds a notification that opens an activity with its payload under INTENT_EXTRA_BUNDLE. The
 * extras BUNDLE_ACTION_n, CLASS_n, TITLE_n and ICON_n (n from 1) put on {@link #intent} become
 * actions that open CLASS_n with BUNDLE_ACTION_n under INTENT_EXTRA_BUNDLE.
 */
public class NotificationBuilder {

    public static final String INTENT_EXTRA_BUNDLE = "INTENT_EXTRA_BUNDLE";
    static final String CHANNEL_ID = "notifications";

    public final Intent intent;
    private final Context context;
    private final Notification.Builder builder;
    private boolean soundEnabled = true;
    private Uri sound;

    public NotificationBuilder(Context context, String title, String message, Class<?> target, Bundle payload, int smallIcon) {
        // Stored as the application context; every later system-service lookup and PendingIntent
        // uses it.
        this.context = context.getApplicationContext();
        this.intent = new Intent(this.context, target);
        if (payload != null) {
            intent.putExtra(INTENT_EXTRA_BUNDLE, payload);
        }
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification without a channel is not shown, so the channel is created
        // first and the builder is bound to it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this.context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this.context);
        }
        builder.setContentTitle(title).setContentText(message).setSmallIcon(smallIcon)
                .setStyle(new Notification.BigTextStyle().bigText(message));
    }

    public void setLargeIcon(int resId) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public void setSmallIcon(int resId) {
        builder.setSmallIcon(resId);
    }

    public void setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    public void setTicker(String ticker) {
        builder.setTicker(ticker);
    }

    public void setSound(String uri) {
        setSoundUri(uri);
    }

    public void setSoundUri(String uri) {
        // A null uri clears the stored sound, so build then sets none.
        sound = uri == null ? null : Uri.parse(uri);
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public void setNumber(long number) {
        // Values beyond int range are cut to their low 32 bits by the cast.
        builder.setNumber((int) number);
    }

    public void setWhen(long when) {
        builder.setWhen(when).setShowWhen(true);
    }

    /** Shows the notification under the given id. */
    public void show(long id) {
        // The id, cut to int, is also the content intent's request code. With FLAG_UPDATE_CURRENT,
        // a later notification using the same id refreshes that pending intent's extras.
        manager().notify((int) id, build((int) id));
    }

    /** Shows the notification under the given tag. */
    public void show(String tag) {
        // Tagged notifications all use id 0 and request code 0, so they share one content pending
        // intent.
        manager().notify(tag, 0, build(0));
    }

    /** Shows the notification at the given time (milliseconds since the epoch). */
    public void schedule(long when) {
        // The id is the time in whole seconds: when 90,500 gives 90. Two schedules within the same
        // second get the same id and request code, so the later alarm and its notification replace
        // the earlier one.
        int id = (int) (when / 1000);
        Intent alarm = new Intent(context, NotificationAlarmReceiver.class)
                .putExtra(NotificationAlarmReceiver.EXTRA_ID, id)
                .putExtra(NotificationAlarmReceiver.EXTRA_NOTIFICATION, build(id));
        PendingIntent pending = PendingIntent.getBroadcast(context, id, alarm,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, when, pending);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification build(int requestCode) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, flags));
        // Actions are read as CLASS_1, CLASS_2 and so on, up to the first number without a CLASS
        // extra; with only CLASS_1 and CLASS_3, just one action is made. Each action's request
        // code is requestCode * 10 + n, so id 7 and action 2 give 72.
        for (int n = 1; intent.hasExtra("CLASS_" + n); n++) {
            Intent action = new Intent().setClassName(context, intent.getStringExtra("CLASS_" + n))
                    .putExtra(INTENT_EXTRA_BUNDLE, intent.getBundleExtra("BUNDLE_ACTION_" + n));
            builder.addAction(intent.getIntExtra("ICON_" + n, 0), intent.getStringExtra("TITLE_" + n),
                    PendingIntent.getActivity(context, requestCode * 10 + n, action, flags));
        }
        // If sound is turned off or was never set, the builder's sound call is skipped here.
        if (soundEnabled && sound != null) {
            builder.setSound(sound);
        }
        return builder.build();
    }
}
