package at.valtetia.app;

import at.valtetia.app.database.beans.Station;

import java.util.List;
import java.util.Vector;

/**
 * Receives updates of the stations near the user.
 */
public interface StationListener {

    /**
     * Called with a batch of stations newly found nearby.
     */
    void onStationsAdded(Vector<Station> nearestStations);

    void onStationUpdated(List<Station> nearestStation);
}
