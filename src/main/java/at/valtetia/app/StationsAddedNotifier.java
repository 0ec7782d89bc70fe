/*
 * Runnable that passes one Vector of stations to onStationsAdded on each non-null listener in the
 * application's stationListeners. Every listener receives the same Vector reference.
 */
package at.valtetia.app;

import at.valtetia.app.database.beans.Station;

import java.util.Vector;

final class StationsAddedNotifier implements Runnable {
    private final Application application;
    private final Vector<Station> stations;

    StationsAddedNotifier(Application application, Vector<Station> stations) {
        this.application = application;
        this.stations = stations;
    }

    @Override
    public void run() {
        for (StationListener listener : application.stationListeners) {
            if (listener != null) {
                listener.onStationsAdded(stations);
            }
        }
    }
}
