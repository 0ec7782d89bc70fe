/*
 * Parses a stop-finder reply sent as JSON: the whole stream is read into one string, the
 * "stopFinder" array is taken from its root object, and the shared parseStations fills the station
 * list.
 */
package at.valtetia.app.net.bus;

import android.util.Log;

import at.valtetia.app.Application;
import at.valtetia.app.internal.StationList;

import java.io.BufferedReader;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonStopFinderParser extends StopFinderParser {

    @Override
    public boolean parse(final BufferedReader r, final StationList l) {
        try {

            final String json = readStream(r);
            final JSONObject root = new JSONObject(json);
            final JSONArray elements = root.getJSONArray("stopFinder");

            if (Application.debugLogging)
                Log.i("DEBUG", "Number of stops:" + elements.length());

            parseStations(elements, l);

            return true;

        } catch (Exception e) {
            // Any read or JSON error, including a missing "stopFinder" key, returns false.
            e.printStackTrace();
            return false;
        }
    }

}
