/*
 * Waits about one second, then reads the cached fix of one location provider. If there is one, it
 * feeds it to the controller as if an update had arrived. An interrupted sleep just ends the wait
 * early.
 */
package at.valtetia.app.controller;

import android.location.Location;

final class LastKnownLocationThread extends Thread {
    final TransitController controller;
    final String provider;

    LastKnownLocationThread(TransitController controller, String p) {
        super();
        this.controller = controller;
        provider = p;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (final InterruptedException e) {
        }
        final Location lastLoc = controller.locationManager
                .getLastKnownLocation(provider);
        if (lastLoc != null) {
            controller.onLocationChanged(lastLoc);
        }
    }
}
