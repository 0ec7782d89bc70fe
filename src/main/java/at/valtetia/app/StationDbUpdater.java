/*
 * Background thread that saves nearby stations through the application, throttled by the shared
 * application.lastUpdate time stamp so that at most one run per minute does any work.
 */
package at.valtetia.app;

import at.valtetia.app.database.beans.Station;

import java.util.List;

final class StationDbUpdater extends Thread {
    final Application application;
    final List<Station> stations;

    StationDbUpdater(Application application, List<Station> stations) {
        this.application = application;
        this.stations = stations;
    }

    @Override
    public void run() {
        setName("Update station DB");
        // lastUpdate is set before saving starts, so a run that throws still uses up the current
        // minute. Only the first ten entries are saved: a list of 25 saves indexes 0 to 9. An
        // exception stops the loop, so later stations are left unsaved.
        if (System.currentTimeMillis() - application.lastUpdate > 60 * 1000) { // only once per minute
            application.lastUpdate = System.currentTimeMillis();
            try {
                for (int i = 0; i < stations.size() && i < 10; i++) {
                    Station tmpStation = stations.get(i);
                    application.saveStation(tmpStation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
