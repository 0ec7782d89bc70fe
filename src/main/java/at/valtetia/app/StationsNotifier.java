/*
 * Runnable that forwards a loosely typed payload to every non-null station listener, choosing the
 * callback by the runtime type of the payload.
 */
package at.valtetia.app;

import at.valtetia.app.database.beans.Station;

import java.util.List;
import java.util.Vector;

final class StationsNotifier implements Runnable {
    private final Application application;
    private final Object data;

    StationsNotifier(Application application, Object data) {
        this.application = application;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        for (StationListener listener : application.stationListeners) {
            if (listener != null) {
                // The instanceof checks run in this order, so any value that is a List takes this
                // branch. A null payload matches neither check and reaches no listener.
                if (data instanceof List) {
                    listener.onStationUpdated((List<Station>) data);
                } else if (data instanceof Vector) {
                    listener.onStationsAdded((Vector<Station>) data);
                }
            }
        }
    }
}
