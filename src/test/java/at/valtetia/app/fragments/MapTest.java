/*
 * Drives the map page of the main pager and the map of the route screen through the GoogleMap that
 * each map view wraps. The tests check the station markers and the departures request their info
 * window offers, the choosing of a new trip's ends from the map menu, and the drawing of a journey
 * with the camera fitted to its two end stations. The drawing must also survive the route screen
 * being made again.
 */
package at.valtetia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.TransitTestBase;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.controller.MapController;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.Journey;
import at.valtetia.dialog.CustomDialog;
import at.valtetia.google.maps.extensions.MapView;
import at.nextstop.basel.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends TransitTestBase {

    /**
     * Unwraps the extended map view with id map_view under root, down to its GoogleMap.
     */
    private static GoogleMap map(android.view.View root) {
        return ((MapView) root.findViewById(R.id.map_view)).getExtendedMap().getGoogleMap();
    }

    /**
     * Returns the first marker that lies within 1e-5 degrees of the given point in both latitude
     * and longitude, or null when none does, so no exact comparison of doubles is needed.
     */
    private static Marker markerAt(GoogleMap map, double lat, double lon) {
        for (Marker marker : map.getMarkers()) {
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-5 && Math.abs(marker.getPosition().longitude - lon) < 1e-5) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void stationsAreMarkersAndTheBalloonAsksTheirDepartures() throws Exception {
        MainActivity activity = launch();
        Application app = activity.getApp();
        // Page 3 of the main pager holds the map fragment, as the cast two lines below also
        // requires; six station markers are expected on it.
        GoogleMap map = map(activity.getMainPagerAdapter().getFragment(3).getView());
        assertEquals(6, map.getMarkers().size());
        MapController stationsMap = ((MapFragment) activity.getMainPagerAdapter().getFragment(3)).getController();
        // Showing a route and then switching layers must not leave the station markers hidden: all
        // six have to count as visible afterwards.
        stationsMap.showRoute(app.getStationById(10005L).getGeoPoint(), app.getStationById(10003L).getGeoPoint());
        stationsMap.mapViewListener.switchLayers();
        assertEquals("stations shown again", 6, map.getMarkers().stream().filter(Marker::isVisible).count());
        Marker zoo = markerAt(map, 47.5475, 7.5786);
        // Clicking the marker and then its info window opens the CustomDialog of choices that is
        // read below.
        map.clickMarker(zoo);
        map.clickInfoWindow(zoo);
        CustomDialog choices = (CustomDialog) ShadowDialog.getLatestDialog();
        ListView list = choices.getListView();
        // Position 1 of the choices asks for departures; the await then expects the app's
        // departure response to be for stop 10005, the stop at these marker coordinates.
        list.performItemClick(null, 1, 1);
        await(() -> app.getDepartureResponse() != null && app.getDepartureResponse().station.getStopID() == 10005);
    }

    @Test
    public void theEndsOfANewTripAreSetOnTheMapAndTakenToTheTripSearch() {
        MainActivity activity = launch();
        GoogleMap map = map(activity.getMainPagerAdapter().getFragment(3).getView());
        // The map trip menu item is selected twice with one map click in between; afterwards the
        // main fragment must be on its first page, with the two trip fields holding the
        // dialog_trip_search_for_start and dialog_trip_search_for_end strings.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_map_trip));
        map.clickMap(new LatLng(47.5633, 7.6005));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_map_trip));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getMainFragment().getCurrentPage());
        assertEquals(activity.getString(R.string.dialog_trip_search_for_start), ((TextView) activity.findViewById(R.id.trip_search_start)).getText().toString());
        assertEquals(activity.getString(R.string.dialog_trip_search_for_end), ((TextView) activity.findViewById(R.id.trip_search_destination)).getText().toString());
    }

    @Test
    public void aJourneyIsDrawnAndTheCameraCroppedToIt() throws Exception {
        MainActivity activity = launch();
        // A trip from stop 10005 to stop 10003 that departs now, with type 1 used for both ends
        // together with a stop ID.
        TripHistory trip = new TripHistory(1);
        trip.setStartType(1);
        trip.setStartID("10005");
        trip.setStopType(1);
        trip.setStopID("10003");
        trip.setTimeDeparture(true);
        trip.setScheduleTime(System.currentTimeMillis());
        activity.getTransitController().requestTrip(trip);
        await(() -> activity.getTransitController().getTripCallback() != null);
        Journey journey = activity.getTransitController().getTripCallback().journeys.get(0);
        // The first found journey is handed to the transit controller before RouteActivity is
        // built, and that activity gets no intent of its own.
        activity.getTransitController().setDepartureCallback(journey);
        ActivityController<RouteActivity> routeScreen = Robolectric.buildActivity(RouteActivity.class).setup();
        RouteActivity route = routeScreen.get();
        route.getMapViewController().showTripCrop();
        GoogleMap map = map(route.findViewById(R.id.pager));
        // Two polylines are expected for each journey part.
        assertEquals(2 * journey.getParts().size(), map.getPolylines().size());
        // The camera must be centred on the middle of these two end points: latitude (47.5475 +
        // 47.5633) / 2 = 47.5554 and longitude (7.5786 + 7.6005) / 2 = 7.58955, each to within
        // 1e-4.
        LatLngBounds shown = LatLngBounds.builder().include(new LatLng(47.5475, 7.5786)).include(new LatLng(47.5633, 7.6005)).build();
        assertTrue(map.getCameraPosition().zoom > 10);
        assertEquals(shown.getCenter().latitude, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(shown.getCenter().longitude, map.getCameraPosition().target.longitude, 1e-4);
        // Recreating the route screen builds its map page afresh, and that page must draw the same
        // number of polylines as before.
        GoogleMap restored = map(routeScreen.recreate().get().findViewById(R.id.pager));
        assertEquals("the map page made again", 2 * journey.getParts().size(), restored.getPolylines().size());
    }
}
