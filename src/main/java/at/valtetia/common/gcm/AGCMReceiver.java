/*
 * Takes the three broadcasts sent by GCMIntentService and GcmNotifier and, by action string, hands
 * each to an abstract handler that a subclass implements. Plain messages and notifications go
 * straight to their handlers with values read from the intent extras. JSON payloads are first
 * tried as app promotions and reach onUnhandledJson only when they cannot be parsed.
 */
package at.valtetia.common.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import at.valtetia.common.gcm.message.PushMessage;
import at.valtetia.common.notification.NotificationBuilder;

import com.google.gson.Gson;

/**
 * BroadcastReceiver that receives GCM intents and passes them on to the abstract handlers.
 *
 */
public abstract class AGCMReceiver extends BroadcastReceiver {

    public abstract void onDisplayNotification(Context context, long when, String message, String title, boolean silent);

    public abstract void onUnhandledJson(String jsonMessage);

    public abstract void onDisplayMessage(String message);

    /**
     * Returns false only when the text does not parse into a PushMessage or parses to null, as
     * Gson does for empty input; every later outcome, including a failed notification, returns
     * true, so the caller treats the message as handled.
     */
    private static boolean handleJsonMessage(Context context, String message) {
        PushMessage pushMessage = null;

        try {
            try {
                Gson gson = new Gson();
                pushMessage = gson.fromJson(message, PushMessage.class);
                if (pushMessage == null)
                    return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                // Application already installed: nothing to offer
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pushMessage.getPackageId(), PackageManager.GET_ACTIVITIES);
                // getPackageInfo throws when the package is not installed, so that case lands in
                // the catch below and falls through to the store notification.
                if (packageInfo != null) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Application is not installed: offer it in the market
                Bundle bundle = new Bundle();
                // MarketReceiverActivity reads the package id back under this same key.
                bundle.putString("packageID", pushMessage.getPackageId());

                NotificationBuilder notify = new NotificationBuilder(context, pushMessage.getTitle(), pushMessage.getMessage(), MarketReceiverActivity.class, bundle, DrawableIds.ic_menu_play);
                notify.setLargeIcon(DrawableIds.ic_launcher_play_store);
                notify.setAutoCancel(true);
                notify.setTicker(pushMessage.getTicker());
                notify.show(pushMessage.getTicker());

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Handler method, invoked when the BroadCast has been received.
     *
     * @see BroadcastReceiver#onReceive(Context, Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String actionType = intent.getAction();
        // Intents without an action, and any action other than the three below, are ignored.
        if (actionType == null)
            return;

        if (actionType.equals("at.valtetia.common.gcm.DISPLAY_MESSAGE")) {
            final String message = intent.getStringExtra("message");
            onDisplayMessage(message);
        } else if (actionType.equals("at.valtetia.common.gcm.DISPLAY_NOTIFICATION")) {
            final String message = intent.getStringExtra("message");
            final String title = intent.getStringExtra("title");
            final boolean isSilent = intent.getBooleanExtra("silent", false);
            // A missing extra falls back to the current time, and silent falls back to false;
            // GCMIntentService sets both, already parsed and clamped.
            final long when = intent.getLongExtra("when", System.currentTimeMillis());
            final String sound = intent.getStringExtra("sound");
            final String icon = intent.getStringExtra("icon");
            onDisplayNotification(context, when, message, title, isSilent);
        } else if (actionType.equals("at.valtetia.common.gcm.JSON")) {
            final String message = intent.getStringExtra("message");
            if (handleJsonMessage(context, message) == false) {
                onUnhandledJson(message);
            }
        }
    }

}
