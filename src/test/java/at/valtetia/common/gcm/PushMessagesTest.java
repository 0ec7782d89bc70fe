package at.valtetia.common.gcm;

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

    @Test
    public void theDeviceRegistersAtStartAndAPushMessageBecomesANotification() throws Exception {
        Application app = launch().getApp();
        Intent registration = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
        assertTrue(server.registeredIds.contains(GCMRegistrar.getRegistrationId(app)));
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));

        Intent push = new Intent(GCMBaseIntentService.ACTION_RECEIVE)
                .putExtra("NOTIFICATION_TITLE", "Strike").putExtra("NOTIFICATION_MESSAGE", "No trams today");
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown |= "Strike".equals(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        assertTrue(shown);
    }
}
