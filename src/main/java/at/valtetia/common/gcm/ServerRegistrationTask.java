/*
 * Registers the owner's existing GCM id with the app server in the background and clears the
 * owner's reference to the task when it is done.
 */
package at.valtetia.common.gcm;

import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;

final class ServerRegistrationTask
        extends AsyncTask {

    final GcmRegistration owner;

    ServerRegistrationTask(GcmRegistration owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // A failed server registration also unregisters the device from GCM.
        if (ServerRegistration.register(owner.context, owner.registrationId, owner.serverUrl) == false) {
            GCMRegistrar.unregister(owner.context);
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        owner.serverRegistrationTask = null;
    }

}
