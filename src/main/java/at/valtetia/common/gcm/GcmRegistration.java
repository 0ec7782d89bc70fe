/*
 * Sets up GCM when constructed: stores the internal app id and server URL in shared preferences
 * and checks the config. It then either asks GCM for a registration id or, when one exists but the
 * server has not been told, registers it with the server in the background. A newly issued id
 * reaches the server through GCMIntentService.onRegistered.
 */
package at.valtetia.common.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;

public final class GcmRegistration {

    private final String senderId;

    public Context context;
    public AsyncTask<Void, Void, Void> serverRegistrationTask;
    final String serverUrl;
    String registrationId;

    private String internalAppId;

    /**
     * Initializes GCM, stores the server configuration and registers the device.
     *
     * @param context application's context.
     * @param senderId project id used for sender during registration handshake.
     */
    public GcmRegistration(Context context, String serverUrl, String senderId, String internalAppId) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.senderId = senderId;
        this.internalAppId = internalAppId;

        SharedPreferences prefs = context.getSharedPreferences("at.valtetia.app.gcm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("iappid", internalAppId);
        editor.putString("iurl", serverUrl);
        // commit writes synchronously, so GCMIntentService can read iurl as soon as GCM calls
        // back.
        editor.commit();


        // Both values are already stored above; a null here throws NullPointerException with a
        // message such as Config Error: SERVER_URL.
        checkConfigValue (serverUrl, "SERVER_URL");
        checkConfigValue (senderId, "SENDER_ID");

        // initializes GCM Registrar
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);

        registrationId = GCMRegistrar.getRegistrationId(context);
        if (registrationId == null || registrationId.equals(""))
        {
            // Automatically registers application on startup.
            GCMRegistrar.register(context, senderId);
        }
        else
        {
            if (GCMRegistrar.isRegisteredOnServer(context))
            {
                // Skips registration.
            }
            else
            {
                serverRegistrationTask = new ServerRegistrationTask(this);
                // The task reads context, registrationId and serverUrl from this object, so all
                // three are set before it starts.
                serverRegistrationTask.execute(null, null, null);
            }
        }
    }

    private static void checkConfigValue (Object objToBeChecked, String configValueName)
    {
        if (objToBeChecked == null) {
            throw new NullPointerException("Config Error: " + configValueName);
        }
    }
}
