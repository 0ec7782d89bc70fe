/*
 * Looks up stops near a coordinate on a background thread. It builds a locating URL that asks for
 * up to 50 stops within a maximum distance of 10000, across all stop classes. Gson reads the JSON
 * answer into a NearByResponse. Each returned stop is turned into a Station in a new StationList,
 * which goes to sendErrorStatus. A failed fetch, a missing answer, an empty stop list or any
 * exception ends with notifyDone instead.
 */
package at.valtetia.app.net.hafasclient;

import android.util.Log;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.StationList;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.json.hafas.NearByResponse;
import at.valtetia.app.net.json.hafas.Stop;

import com.google.gson.Gson;

import java.io.BufferedReader;

final class NearbyRequestThread extends Thread {

    final HafasClient manager;
    final double latitude;
    final double longitude;

    NearbyRequestThread(final HafasClient m, double latitude, double longitude) {
        this.manager = m;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        this.setName("RequetsThread");
        try {

            final StringBuilder queryUrl = new StringBuilder(manager.serverUrl);
            queryUrl.append(manager.tripQueryPath);

            queryUrl.append("?performLocating=2&tpl=stop2json");
            queryUrl.append("&look_maxno=50");
            queryUrl.append("&look_maxdist=10000");
            queryUrl.append("&look_stopclass=").append(manager.allBitsMask());
            // Coordinates are sent as integers scaled by one million and truncated toward zero;
            // for example 48.137154 becomes 48137154.
            queryUrl.append("&look_x=").append((int) (latitude * 1E6));
            queryUrl.append("&look_y=").append((int) (longitude * 1E6));

            if (ServerRequest.debugMode)
                Log.e("DEBUG", "" + queryUrl.toString());

            NearByResponse result = null;
            // A failure while opening or parsing calls notifyDone and returns at once, so the
            // outer catch does not signal a second time.
            try {
                final Gson gson = new Gson();
                final BufferedReader isr = HafasClient.openBufferedReader(queryUrl.toString());
                result = gson.fromJson(isr, NearByResponse.class);
            } catch (final Exception e) {
                e.printStackTrace();
                manager.notifyDone();
                return;
            }

            // A stops array of length zero is treated the same as a missing one.
            if (result == null || result.stops == null || result.stops.length <= 0) {
                manager.notifyDone();
            } else {
                final StationList f = new StationList();
                for (int i = 0; i < result.stops.length; i++) {
                    final Stop s = result.stops[i];
                    final Station data = new Station();
                    f.addStation(data);
                    data.setName(s.name);
                    // Object name and place stay null, and every entry is typed "stop".
                    data.setObjectname(null);
                    // The distance is truncated to an int, so 152.9 becomes 152.
                    data.setLastdistancetostation((int) s.dist);
                    // Latitude is taken from the stop's y and longitude from its x.
                    data.setLatitude(s.y);
                    data.setLongitude(s.x);
                    data.setPlace(null);
                    data.setType("stop");
                    data.setStopID(s.extId);
                }

                manager.sendErrorStatus(f);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            manager.notifyDone();
        }
    }
}
