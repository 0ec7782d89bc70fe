/*
 * Runs on its own thread for each location fix and acts only when the user has moved far enough.
 * Reads and writes application.lastLocation, the anchor that later fixes are measured against.
 */
package at.valtetia.app;

import android.location.Location;

import at.valtetia.app.internal.GeoCoordinate;

final class LocationUpdater extends Thread {
    private final Application application;
    private final Location location;

    LocationUpdater(Application application, Location location) {
        this.application = application;
        this.location = location;
    }

    @Override
    public void run() {
        // only when moved at least 50 meters since the last location
        if (application.lastLocation == null
                || !(GeoCoordinate.distanceKm(application.lastLocation.getLatitude(), application.lastLocation.getLongitude(), location.getLatitude(), location.getLongitude()) * 1000 < 50)) {
            // lastLocation advances and station listeners are notified only when the application
            // accepts the fix, yet transitController still receives every fix that passes the
            // distance test. Example: 0.03 km is 30 m and is skipped, while 0.05 km is 50 m and
            // passes, because the test is strictly less than 50.
            if (application.onLocationReceivedUpdate(location)) {
                application.lastLocation = location;
                application.notifyStationsUpdated();
            }
            if (application.transitController != null) {
                application.transitController.onLocationChanged(location);
            }
        }
    }
}
