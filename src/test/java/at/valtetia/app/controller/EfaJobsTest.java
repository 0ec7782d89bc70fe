/*
 * Tests the default provider's requests against the local transit server: stop search, departures,
 * nearby stops, paged trips and traffic infos. Each test first removes or lacks some data, then
 * triggers a TransitController call. It then awaits the asynchronous result, either in the
 * Application or in the controller's trip callback.
 */
package at.valtetia.app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import at.valtetia.app.Application;
import at.valtetia.app.TransitTestBase;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.DepartureResponse.REQUEST_TYPE;
import at.valtetia.app.internal.JourneyPart;
import at.valtetia.app.internal.TripRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfaJobsTest extends TransitTestBase {

    /**
     * Drops a station from the app's list, so a later lookup can only succeed if a request adds it
     * back.
     */
    private static void remove(Application app, long stopId) {
        app.getStations().remove(app.getStationById(stopId));
    }

    @Test
    public void stopFinderAddsTheStationsFound() throws Exception {
        MainActivity activity = launch();
        Application app = activity.getApp();
        remove(app, 10005);
        // The stop search for "zoo" must bring station 10005 back into the list.
        activity.getTransitController().onSearchQuery("zoo");
        await(() -> app.getStationById(10005L) != null);
    }

    @Test
    public void departuresOfAStationComeInTwoSteps() throws Exception {
        MainActivity activity = launch();
        Application app = activity.getApp();
        // Departures come in two steps, so a response for 10001 alone is not enough; the wait also
        // needs the station to have departures.
        activity.getTransitController().handleStationRequest(app.getStationById(10001L), false, REQUEST_TYPE.NORMAL);
        await(() -> app.getDepartureResponse() != null && app.getDepartureResponse().station.getStopID() == 10001
                && app.getDepartureResponse().station.hasDepartues());
        assertEquals("EFA-STANDIN", app.getDepartureResponse().sourceId);
        assertEquals(2, app.getDepartureResponse().station.getLines().size());
    }

    @Test
    public void nearbyStopsJoinTheList() throws Exception {
        MainActivity activity = launch();
        Application app = activity.getApp();
        remove(app, 10006);
        // This position must make the server report 10006 as a nearby stop, which re-adds it.
        Location here = new Location("gps");
        here.setLatitude(47.5576);
        here.setLongitude(7.5884);
        activity.getTransitController().onLocationChanged(here);
        await(() -> app.getStationById(10006L) != null);
    }

    @Test
    public void tripsArePagedEarlierAndLater() throws Exception {
        MainActivity activity = launch();
        TransitController controller = activity.getTransitController();
        TripHistory trip = new TripHistory(1);
        trip.setStartType(1);
        trip.setStartID("10005");
        trip.setStartName("Zoo");
        trip.setStopType(1);
        trip.setStopID("10003");
        trip.setStopName("Messeplatz");
        trip.setTimeDeparture(true);
        // Scheduled at the current time, which TransitTestBase moved to noon by shifting the
        // default time zone.
        trip.setScheduleTime(System.currentTimeMillis());
        controller.requests.requestTripHistory(trip);
        await(() -> controller.getTripCallback() != null);
        TripRequest first = controller.getTripCallback();
        // The first page holds three journeys, and the first journey has one change.
        assertEquals(3, first.journeys.size());
        assertEquals("1", first.journeys.get(0).getChanges());
        JourneyPart leg = first.journeys.get(0).getParts().get(0);
        // The leg's stop count must equal mode + 1, so mode 2 would need three stops, each listed
        // once.
        assertEquals("each stop once", leg.mode + 1, leg.stops.size());
        // Paging with "tripNext" produces a new TripRequest. Its fromId records that direction,
        // and its first journey must leave after the first page's third journey.
        controller.requests.requestConnection(first, "tripNext");
        await(() -> controller.getTripCallback() != first);
        TripRequest later = controller.getTripCallback();
        assertEquals("tripNext", later.fromId);
        assertTrue(later.journeys.get(0).getDepartureMillis() > first.journeys.get(2).getDepartureMillis());
    }

    @Test
    public void trafficInfosAreFetchedAtStartAndStored() throws Exception {
        Application app = launch().getApp();
        // Two traffic infos are stored at start; the first must have a title.
        await(() -> app.getInfoList() != null && app.getInfoList().size() == 2);
        assertNotNull(app.getInfoList().get(0).getTitle());
    }
}
