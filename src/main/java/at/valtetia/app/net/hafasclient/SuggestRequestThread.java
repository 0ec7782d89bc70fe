/*
 * Fetches stop-name suggestions for a typed query on a background thread. It builds a suggest URL
 * with the query URL-encoded, reads the whole answer as text and strips the script wrapper. Gson
 * then parses the remaining JSON into a StopResponse. The client copies the suggestions into a new
 * StationList, which is sent through sendStatusUpdate. A failure calls notifyReceiveFailed
 * instead.
 */
package at.valtetia.app.net.hafasclient;

import android.util.Log;

import at.valtetia.app.internal.StationList;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.json.hafas.StopResponse;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.net.URLEncoder;
import java.util.Locale;

final class SuggestRequestThread extends Thread {

    final String query;
    final HafasClient manager;

    SuggestRequestThread(final HafasClient m, final String query) {
        this.manager = m;
        this.query = query;
    }

    @Override
    public final void run() {
        this.setName("JSONRequetsThread");
        try {

            final StringBuilder queryUrl = new StringBuilder(manager.serverUrl);
            queryUrl.append(manager.stopLookupPath);
            queryUrl.append("?start=1");
            queryUrl.append("&tpl=suggest2json");
            queryUrl.append("&REQ0JourneyStopsS0A=255");
            queryUrl.append("&REQ0JourneyStopsB=12");
            queryUrl.append("&js=true");
            // The query is encoded with the client's encoding before it is inserted; for example
            // "Main St" becomes "Main+St". The trailing ? ends up inside the S value.
            queryUrl.append(String.format(Locale.getDefault(), "&S=%s?", (URLEncoder.encode(query.toString(), manager.encoding))));

            if (ServerRequest.debugMode)
                Log.e("DEBUG", "" + queryUrl.toString());
            StopResponse temp = null;
            try {
                final BufferedReader isr = HafasClient.openBufferedReader(queryUrl.toString());
                StringBuffer ergebnis = new StringBuffer();
                String nextLine;
                while ((nextLine = isr.readLine()) != null) {
                    // readLine drops line ends, so each line gets a newline appended again; the
                    // JSON parse does not depend on them.
                    ergebnis.append(nextLine + '\n');
                }
                String result = ergebnis.toString();
                // strip the JavaScript callback wrapper around the JSON payload
                result = result.replace("SLs.sls=", "").replace(";SLs.showSuggestion();", "");
                final Gson gson = new Gson();
                temp = gson.fromJson(result, StopResponse.class);
            } catch (final Exception e) {
                e.printStackTrace();
                manager.notifyReceiveFailed();
                return;
            }

            // A failed request has returned above; an answer without suggestions sends an empty
            // list.
            final StationList f = new StationList();
            HafasClient.addSuggestions(temp, f);
            manager.sendStatusUpdate(f);

        } catch (final Exception e) {
            e.printStackTrace();
            manager.notifyReceiveFailed();
        }
    }
}
