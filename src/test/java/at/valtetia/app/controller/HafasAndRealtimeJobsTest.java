/*
 * Tests providers 2 and 3 against the local transit server. launch(id) stores the provider before
 * starting, and that choice decides the request client the controller holds: HafasClient for 2 and
 * WienerLinienRequest for 3. The tests cover departures, stop search, nearby stops, paged trips,
 * and a realtime monitor with traffic infos. Each result is awaited through the Application or the
 * trip callback.
 */
package at.valtetia.app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import at.valtetia.app.Application;
import at.valtetia.app.TransitTestBase;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.DepartureResponse.REQUEST_TYPE;
import at.valtetia.app.internal.JourneyPart;
import at.valtetia.app.internal.TripRequest;
import at.valtetia.app.net.hafasclient.HafasClient;
import at.valtetia.app.net.listeners.WienerLinienRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HafasAndRealtimeJobsTest extends TransitTestBase {

    @Test
    public void hafasBoardStopsAndNearby() throws Exception {
        MainActivity activity = launch(2);
        Application app = activity.getApp();
        TransitController controller = activity.getTransitController();
        assertTrue(controller.requests instanceof HafasClient);
        // Station 10002's departures must arrive with three lines.
        controller.handleStationRequest(app.getStationById(10002L), false, REQUEST_TYPE.NORMAL);
        await(() -> app.getDepartureResponse() != null && app.getDepartureResponse().station.getStopID() == 10002
                && app.getDepartureResponse().station.hasDepartues());
        assertEquals(3, app.getDepartureResponse().station.getLines().size());
        // After 10004 is removed, the search "univ" must add it back.
        app.getStations().remove(app.getStationById(10004L));
        controller.onSearchQuery("univ");
        await(() -> app.getStationById(10004L) != null);
        // The same position as in the default-provider test must re-add 10006 as a nearby stop.
        app.getStations().remove(app.getStationById(10006L));
        Location here = new Location("gps");
        here.setLatitude(47.5576);
        here.setLongitude(7.5884);
        controller.onLocationChanged(here);
        await(() -> app.getStationById(10006L) != null);
    }

    @Test
    public void hafasTripWithLaterJourneys() throws Exception {
        TransitController controller = launch(2).getTransitController();
        // A provider 2 trip that sets only ids, types and time; no station names are set.
        TripHistory trip = new TripHistory(2);
        trip.setStartType(1);
        trip.setStartID("10005");
        trip.setStopType(1);
        trip.setStopID("10003");
        trip.setTimeDeparture(true);
        trip.setScheduleTime(System.currentTimeMillis());
        controller.requests.requestTripHistory(trip);
        await(() -> controller.getTripCallback() != null);
        TripRequest first = controller.getTripCallback();
        assertEquals(3, first.journeys.size());
        // The first part of the first journey must be line "2" at platform "1" with transport type
        // 1.
        JourneyPart bus = first.journeys.get(0).getParts().get(0);
        assertEquals("2", bus.lineName);
        assertEquals("1", bus.platform);
        assertEquals(1, bus.transportType);
        // After asking for later journeys, the next callback must hold six journeys: the first
        // page's three and three more.
        controller.requests.requestConnection(first, "tripNext");
        await(() -> controller.getTripCallback() != first);
        assertEquals(6, controller.getTripCallback().journeys.size());
    }

    @Test
    public void realtimeMonitorAndTrafficInfos() throws Exception {
        MainActivity activity = launch(3);
        Application app = activity.getApp();
        TransitController controller = activity.getTransitController();
        assertTrue(controller.requests instanceof WienerLinienRequest);
        controller.handleStationRequest(app.getStationById(10001L), false, REQUEST_TYPE.NORMAL);
        // The wait ends only when the first departure of the first line is marked expired.
        await(() -> app.getDepartureResponse() != null && app.getDepartureResponse().station.getStopID() == 10001
                && app.getDepartureResponse().station.getLines().get(0).departures.get(0).expired);
        // Traffic infos are requested directly here and must arrive as two entries.
        controller.requests.requestTrafficInfo();
        await(() -> app.getInfoList() != null && app.getInfoList().size() == 2);
    }
}
