/*
 * Reads a stop-finder JSON answer in full, takes the points array under stopFinder and hands it to
 * parseStations to fill the given station list. It returns true on success and false on any
 * failure.
 */
package at.valtetia.app.net.bus;

import android.util.Log;

import at.valtetia.app.Application;
import at.valtetia.app.internal.StationList;

import java.io.BufferedReader;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MvvStopJsonHandler extends StopFinderParser {
    @Override
    public final boolean parse(final BufferedReader isr, final StationList f) {
        try {
            final String fullString = readStream(isr);
            final JSONObject stbToplevel = new JSONObject(fullString);
            // getJSONObject and getJSONArray throw when stopFinder or points is missing or has
            // another type, so such answers end in the catch and return false.
            JSONArray pointsArray = stbToplevel.getJSONObject("stopFinder").getJSONArray("points");
            if (Application.debugLogging)
                Log.i("DEBUG", "Number of stops:" + pointsArray.length());
            parseStations(pointsArray, f);
            return true;
        } catch (final Exception e) {
            Log.e("DEBUG", "EFA Json Handler MVV Failed");
            e.printStackTrace();
            // Read errors, malformed JSON and failures inside parseStations are all reported as
            // false rather than thrown.
            return false;
        }
    }
}
