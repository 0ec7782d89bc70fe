/*
 * Looks up stops near a coordinate on a background thread by sending a departure-monitor request
 * of type coord, then turns each assigned stop in the reply into a Station. The collected list
 * goes back through sendErrorStatus. A null reply or any exception while building it ends with
 * notifyDone instead.
 */
package at.valtetia.app.net.bus;

import android.util.Log;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.StationList;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.xml.efa.DMResponse;
import at.valtetia.app.net.xml.efa.ItdOdvAssignedStop;

import java.util.List;

final class NearbyStopsThread extends Thread {

    final EfaRequestHandler requestRef;
    final String coordX;
    final String coordY;

    NearbyStopsThread(final EfaRequestHandler ref, final String x, final String y) {
        this.requestRef = ref;
        this.coordX = x;
        this.coordY = y;
    }

    @Override
    public void run() {
        setName("RequetsThread");
        String x = coordX;
        String y = coordY;

        // The coordinate is sent as x:y plus the format tag, e.g. x 16.37 and y 48.21 give
        // "16.37:48.21:WGS84[DD.ddddd]".
        x = x + ":" + y + ":WGS84[DD.ddddd]";
        try {

            // Proximity foot search, all stops and merged departures are switched on so the reply
            // carries the stops assigned to the point.
            String urlString = requestRef.activeServerUrl
                    + "XML_DM_REQUEST"
                    + "?sessionID=0&language=" + requestRef.language
                    + "&locationServerActive=1&itOptionsActive=1&ptOptionsActive=1&useProxFootSearch=1" +
                    "&useAllStops=1&mergeDep=1&type_dm=coord&coordOutputFormat=WGS84[DD.ddddd]&name_dm=" + x;
            if (ServerRequest.debugMode) {
                Log.e("DEBUG", "DMNearby url:" + urlString);
            }
            final DMResponse actualResponse = EfaRequestHandler.fetchDepartures(urlString);

            if (actualResponse == null) {
                requestRef.notifyDone();
            } else {
                final StationList stations = new StationList();
                final List<ItdOdvAssignedStop> nearbyStops = actualResponse.getItdDepartureMonitorRequest().getItdOdv().getItdOdvAssignedStops().getStops();
                for (int it = 0; it < nearbyStops.size(); ++it) {
                    final ItdOdvAssignedStop stop = nearbyStops.get(it);
                    final Station t = new Station();
                    t.setName(stop.getName());
                    t.setObjectname(stop.getObjectName());
                    // Only a positive distance is stored; a null or zero distance leaves the
                    // station's field untouched.
                    if (stop.getDistance() != null && stop.getDistance().intValue() > 0) {
                        t.setLastdistancetostation(stop.getDistance());
                    }
                    // Degrees are stored as integer microdegrees, truncated by the cast: y
                    // 48.2081234 becomes 48208123.
                    t.setLatitude((int) (stop.getY() * 1000000d));
                    t.setLongitude((int) (stop.getX() * 1000000d));
                    t.setPlace(stop.getPlace());
                    // A stop with no stop ID throws on intValue, which drops the whole list and
                    // calls notifyDone.
                    t.setStopID(stop.getStopID().intValue());
                    t.setType("stop");
                    stations.addStation(t);
                }

                requestRef.sendErrorStatus(stations);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestRef.notifyDone();
        }
    }

}
