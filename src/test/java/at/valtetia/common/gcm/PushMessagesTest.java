/*
 * Robolectric tests that drive incoming push messages through the app's GCMIntentService by
 * building the service around an intent and running handleIntent on the test thread. The first
 * test delivers the registration that launching the app started, checks that the id reached the
 * server fixture and was marked as registered there, then pushes a titled message and looks for a
 * notification with that title. The second test pushes a JSON app offer, replays the
 * notification's tap intent into MarketReceiverActivity and checks that it opens the store page
 * for the package.
 */
package at.valtetia.common.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import at.valtetia.app.Application;
import at.valtetia.app.TransitTestBase;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends TransitTestBase {

    /**
     * Returns the first notification posted to the shadow NotificationManager whose EXTRA_TITLE
     * equals title, or null when there is none; title must not be null, because equals is called
     * on it.
     */
    private static Notification shown(Application app, String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        return null;
    }

    @Test
    public void theDeviceRegistersAtStartAndAPushMessageBecomesANotification() throws Exception {
        Application app = launch().getApp();
        // Robolectric only records started services, so the next recorded intent (the registration
        // delivery) is taken from that queue and run through GCMIntentService by hand.
        Intent registration = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
        assertTrue(server.registeredIds.contains(GCMRegistrar.getRegistrationId(app)));
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));

        Intent push = new Intent(GCMBaseIntentService.ACTION_RECEIVE)
                .putExtra("NOTIFICATION_TITLE", "Strike").putExtra("NOTIFICATION_MESSAGE", "No trams today");
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
        // Runs any work queued on the main looper, so that it has finished before shown looks for
        // the notification.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(app, "Strike") != null);
    }

    @Test
    public void aPushedAppOfferOpensItsStorePage() {
        Application app = launch().getApp();
        Intent push = new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("JSON_ACTION",
                "{\"packageId\":\"com.example.timetable\",\"title\":\"New app\",\"message\":\"Try it\",\"ticker\":\"New app\"}");
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // Unwraps the notification's PendingIntent to the intent a tap would send, which then
        // starts MarketReceiverActivity.
        Intent tap = shadowOf(shown(app, "New app").contentIntent).getSavedIntent();
        MarketReceiverActivity receiver = Robolectric.buildActivity(MarketReceiverActivity.class, tap).setup().get();
        Intent store = shadowOf(receiver).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the ending is checked, so any store URI that ends with this package id passes.
        assertTrue(store.getDataString().endsWith("id=com.example.timetable"));
    }
}
