/*
 * Broadcasts a text under the DISPLAY_MESSAGE action, limited to the app's own package, where
 * AGCMReceiver passes it to onDisplayMessage.
 */
package at.valtetia.common.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class to notify GCM events.
 *
 */
public final class GcmNotifier {
    public static void sendDisplayMessage(Context context, String message) {
        Intent intent = new Intent("at.valtetia.common.gcm.DISPLAY_MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }
}
