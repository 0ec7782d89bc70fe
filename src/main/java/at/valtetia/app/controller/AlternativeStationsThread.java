/*
 * Hands a batch of stations to the application off the calling thread. It then clears the
 * alternative stations held by the controller's last departure response. The controller starts one
 * after departures, empty results or stop lists arrive.
 */
package at.valtetia.app.controller;

import at.valtetia.app.database.beans.Station;

import java.util.Vector;

final class AlternativeStationsThread extends Thread {
    final TransitController controller;
    final Vector<Station> stations;

    AlternativeStationsThread(TransitController p_parent,
                              Vector<Station> p_stations) {
        super();
        controller = p_parent;
        stations = p_stations;
    }

    @Override
    public final void run() {
        if (stations != null) {
            controller.application
                    .addStations(stations);
            if (controller.response != null) {
                controller.response.station.clearAlternativeStations();
            }
        }
    }
}
