/*
 * Runs a stop-name search on a background thread: it builds a stop-finder URL asking for JSON
 * output, lets the handler's departureStrategy parse the reply into a StationList, keeps only
 * stations of type "stop" and passes them on through sendStatusUpdate. A parse that returns false,
 * or any exception, is reported through notifyReceiveFailed.
 */
package at.valtetia.app.net.bus;

import android.util.Log;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.StationList;
import at.valtetia.app.net.ServerRequest;

import java.net.URLEncoder;
import java.util.Vector;

final class StopFinderThread extends Thread {

    final EfaRequestHandler requestRef;
    final String stopName;

    StopFinderThread(final EfaRequestHandler ref, final String name) {
        this.requestRef = ref;
        this.stopName = name;
    }

    @Override
    public void run() {
        setName("JSONRequetsThread");

        StationList stations = new StationList();

        try {

            final String urlString;

            // The name is URL-encoded as ISO-8859-1, while the reply below is read as UTF-8.
            urlString = requestRef.activeServerUrl + "XML_STOPFINDER_REQUEST"
                    + "?locationServerActive=1&type_sf=any&outputFormat=JSON"
                    + "&name_sf=" + URLEncoder.encode(stopName, "ISO-8859-1") + "&coordOutputFormat=WGS84[DD.ddddd]";
            if (ServerRequest.debugMode) {
                Log.d("DEBUG", "STOP url:" + urlString);
            }
            if (requestRef.departureStrategy.parse(EfaRequestHandler.openReader(urlString, "UTF-8"), stations)) {
                Vector<Station> newStations = stations.stations;
                Vector<Station> stopStations = new Vector<Station>();
                if (newStations.size() > 0) {
                    for (int it = 0; it < newStations.size(); ++it) {
                        final Station t = newStations.get(it);
                        // A station with a null type throws here, and the whole search is reported
                        // as failed.
                        if (t.getType().toLowerCase().equals("stop")) {
                            stopStations.add(t);
                        }
                    }
                }
                // The filtered vector replaces the list's contents before it is handed on, so an
                // empty result is still sent as an update.
                stations.stations = stopStations;
                requestRef.sendStatusUpdate(stations);
            } else {
                requestRef.notifyReceiveFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestRef.notifyReceiveFailed();
        }
    }

}
