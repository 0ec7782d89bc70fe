/*
 * Activity started from a tapped notification. It acts on the extras, clears notifications and
 * closes itself without showing any screen of its own. The static showNotification builds such
 * notifications from an Info, but only while notifications are enabled in AppPreferences.
 */
package at.valtetia.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.app.database.beans.Info;
import at.valtetia.common.notification.NotificationBuilder;
import at.nextstop.basel.R;

public class NotificationReceiver extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every read below is inside the try: a missing bundle gives null, getBoolean then throws,
        // the exception is printed, and the activity still falls through to clearing notifications
        // and finishing.
        Bundle data = null;
        try {
            Intent notification = getIntent();
            data = notification.getBundleExtra("INTENT_EXTRA_BUNDLE");
            boolean messageWithNavigation = data.getBoolean("BUNDLE_NAVIGATION", false);
            boolean messageWithDepartures = data.getBoolean("BUNDLE_DEPARTURES", false);
            // Navigation takes precedence, so a bundle with both flags set only starts navigation
            // and never opens departures.
            if (messageWithNavigation) {
                String url = data.getString("BUNDLE_NAVIGATION_STRING");
                if (url != null) {
                    Application.startNavigation(this, url);
                }
            } else if (messageWithDepartures) {
                Intent mainActivity = new Intent(this, MainActivity.class);
                String stationId = data.getString("BUNDLE_STATION_DEPARTURES");
                if (stationId != null) {
                    mainActivity.putExtra("BUNDLE_STATION_DEPARTURES", stationId);
                }
                // With SINGLE_TOP, a MainActivity already at the top of the task receives this
                // intent through onNewIntent instead of a second instance being created.
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the one that was
        // tapped.
        notificationManager.cancelAll();
        finish();
    }

    /**
     * Returns true only when notifications are enabled and show completes without an exception; a
     * disabled preference or any exception returns false, and the exception is printed.
     */
    public static boolean showNotification(Context context, Info info, long count, boolean resetNotificationCount) {
        try {
            if (AppPreferences.notificationEnabled.get().booleanValue()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("INFO", true);
                bundle.putString("TITLE", info.getTitle());
                bundle.putString("MESSAGE", info.getMessage());
                bundle.putString("URL", info.getUrl());
                // An info that is not stored, such as a push message, has no id: -1.
                bundle.putInt("BUNDLE_INFO_ID", info.getId() != null ? info.getId() : -1);
                // The text is passed through Html.fromHtml and turned back into a String, so
                // markup such as "<b>Delay</b>" appears as plain "Delay" in the notification.
                String stringMessage = info.getMessage();
                if (stringMessage != null) {
                    Spanned spanMessage = Html.fromHtml(stringMessage);
                    if (spanMessage != null) {
                        stringMessage = spanMessage.toString();
                    }
                }
                NotificationBuilder notification = new NotificationBuilder(context, info.getTitle(), stringMessage, MainActivity.class, bundle, R.drawable.ic_title_logoo);
                notification.setSmallIcon(R.drawable.ic_launcher);
                // Sound is tied to the reset flag: a reset notification is silent, and otherwise
                // the app's raw notification sound is addressed as an android.resource URI built
                // from the package name and the resource id.
                notification.setSoundEnabled(!resetNotificationCount);
                if (!resetNotificationCount) {
                    notification.setSoundUri("android.resource://" + context.getApplicationContext().getPackageName() + "/" + R.raw.notification);
                }
                notification.setNumber(count);
                notification.show(count);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
