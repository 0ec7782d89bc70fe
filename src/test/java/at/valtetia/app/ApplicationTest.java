/*
 * Robolectric tests of the Application. They cover what it loads at start, saving and deleting
 * trip histories, how the trip database keeps providers apart, and traffic-info notifications that
 * open a dialog when tapped. Each test launches the main screen through TransitTestBase against
 * the local transit server. Where work finishes asynchronously, the tests poll with await, which
 * idles the main looper between checks.
 */
package at.valtetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.TripDatabase;
import at.valtetia.dialog.IdRes;
import at.valtetia.dialog.MessageDialog;

import at.valtetia.app.database.beans.TripHistory;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest extends TransitTestBase {

    @Test
    public void startLoadsProvidersStationsAndTripHistories() {
        Application app = launch().getApp();
        // The bundled data gives three providers, with provider 1 as the default chosen at launch,
        // and six stations.
        assertEquals(3, app.getProviders().size());
        assertEquals(Integer.valueOf(1), app.getProvider().getId());
        assertEquals(6, app.getStations().size());
        TripHistory trip = new TripHistory(1);
        trip.setStartType(1);
        trip.setStartID("10005");
        trip.setStartName("Zoo");
        trip.setStopType(1);
        trip.setStopID("10003");
        trip.setStopName("Messeplatz");
        app.saveTripHistory(trip);
        // The history list is checked only after onAppStarted, which the test relies on to reread
        // what was saved or deleted.
        app.onAppStarted();
        assertEquals(1, app.getTripHistories().size());
        assertEquals("Messeplatz", app.getTripHistories().get(0).getStopName());
        app.deleteTripHistory(app.getTripHistories().get(0));
        app.onAppStarted();
        assertEquals(0, app.getTripHistories().size());
        // Comparing a trip with itself must give 0.
        assertEquals("equal times", 0, new TripHistoryComparator(app).compare(trip, trip));
    }

    @Test
    public void theTripDatabaseKeepsProvidersApartAndSavesBeforeItsFirstLoad() throws Exception {
        Application app = launch().getApp();
        // Waits until two infos are stored, so the separate database opened next finds them on
        // disk.
        await(() -> app.countAvailableInfos() == 2);
        // A second TripDatabase on the same file sees the two infos under provider 1 and none
        // under provider 2, and it can still save a history for provider 2.
        TripDatabase db = new TripDatabase(app, "triphistory.db");
        assertEquals(2, db.getInfos(1).size());
        assertEquals(0, db.getInfos(2).size());
        assertTrue(db.saveTripHistory(new TripHistory(2)));
    }

    @Test
    public void trafficInfosFetchedAtStartAreNotifiedAndATapShowsTheInfo() throws Exception {
        Application app = launch().getApp();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two traffic infos give two notifications; the first notification's title and content
        // intent are read from it.
        await(() -> shadowOf(manager).getAllNotifications().size() == 2);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        String title = shown.extras.getString(Notification.EXTRA_TITLE);
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        // Starting MainActivity with the notification's saved intent and idling the looper must
        // show a MessageDialog with that title and clear every notification.
        Robolectric.buildActivity(MainActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(IdRes.dialog_title)).getText().toString());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
