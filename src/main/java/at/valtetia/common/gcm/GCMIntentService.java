/*
 * Handles GCM callbacks and turns each into a broadcast limited to the app's own package, which
 * AGCMReceiver then handles. Errors, deletions and registration changes become display-message
 * texts from string resources. Registration and unregistration also contact the app server, whose
 * URL is read lazily from the preferences that GcmRegistration writes.
 */
package at.valtetia.common.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

/**
 *
 * {@link IntentService} responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    private String serverUrl;

    private void loadServerUrl(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("at.valtetia.app.gcm", Context.MODE_PRIVATE);
        // GcmRegistration writes the key iurl to this preferences file; if it was never written,
        // the URL stays null and is loaded again on the next registration callback.
        serverUrl = sharedPrefs.getString("iurl", null);

        Log.e("DEBUG", "GCMService init server url:" + serverUrl);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        String message = getString(StringIds.gcm_deleted, total);
        GcmNotifier.sendDisplayMessage(context, message);
    }

    @Override
    public void onError(Context context, String errorId) {
        String message = getString(StringIds.gcm_error, errorId);
        GcmNotifier.sendDisplayMessage(context, message);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("DISPLAY_MESSAGE");
        String jsonAction = intent.getStringExtra("JSON_ACTION");
        String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
        String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
        String notificationWhen = intent.getStringExtra("NOTIFICATION_WHEN");
        String notificationSilent = intent.getStringExtra("NOTIFICATION_SILENT");
        String notificationSound = intent.getStringExtra("sound");
        String notificationIcon = intent.getStringExtra("icon");

        // Each payload field is acted on only when it has at least two characters, so a missing,
        // empty or one-character value is skipped; one message can trigger up to three broadcasts.
        if(message != null && message.length() > 1) {
            GcmNotifier.sendDisplayMessage(context, message);
        }

        if(jsonAction != null && jsonAction.length() > 1) {
            Intent gcmIntent = new Intent("at.valtetia.common.gcm.JSON");
            gcmIntent.setPackage(context.getPackageName());
            gcmIntent.putExtra("message", jsonAction);
            context.sendBroadcast(gcmIntent);
        }

        if(notificationMessage != null && notificationMessage.length() > 1) {

            long notificationWhenLong = System.currentTimeMillis();

            if (notificationWhen != null) {
                try {
                    // A past or unparsable timestamp ends as the current time: "0" is raised to
                    // now, while "abc" throws, is logged, and keeps the now value set above.
                    notificationWhenLong =  Long.valueOf(notificationWhen);
                    if (notificationWhenLong < System.currentTimeMillis())
                    {
                        notificationWhenLong = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            boolean notificationSilentBoolean = false;
            if (notificationSilent != null)
            {
                // Only the text silent, in any letter case, makes the notification silent; "true"
                // does not.
                if (notificationSilent.equalsIgnoreCase("silent"))
                {
                    notificationSilentBoolean = true;
                }
            }

            Intent gcmIntent = new Intent("at.valtetia.common.gcm.DISPLAY_NOTIFICATION");
            gcmIntent.setPackage(context.getPackageName());
            gcmIntent.putExtra("message", notificationMessage);
            // The title is passed on even when it is null.
            gcmIntent.putExtra("title", notificationTitle);
            gcmIntent.putExtra("when", notificationWhenLong);
            gcmIntent.putExtra("silent", notificationSilentBoolean);
            gcmIntent.putExtra("sound", notificationSound);
            gcmIntent.putExtra("icon", notificationIcon);
            context.sendBroadcast(gcmIntent);
        }

    }


    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        String message = getString(StringIds.gcm_recoverable_error, errorId);
        GcmNotifier.sendDisplayMessage(context, message);

        // The base class decides whether GCM retries; the message is broadcast either way.
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        // serverUrl starts null for each service instance, so the first registration callback
        // loads it.
        if (serverUrl == null) {
            loadServerUrl(context);
        }

        String message = getString(StringIds.gcm_registered);
        GcmNotifier.sendDisplayMessage(context, message);

        ServerRegistration.register(context, registrationId, serverUrl);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        if (serverUrl == null) {
            loadServerUrl(context);
        }

        String message = getString(StringIds.gcm_unregistered);
        GcmNotifier.sendDisplayMessage(context, message);

        // The server is called only when the GCM library's flag says this device was registered
        // with the server.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            ServerRegistration.unregister(context, registrationId, serverUrl);
        }
    }
}
