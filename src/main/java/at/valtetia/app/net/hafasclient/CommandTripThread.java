/*
 * Runs one scroll request for more connections on a background thread. It builds an XML request
 * object that carries the client's access key and language, a direction, a connection count and a
 * context text. It then asks the client to fetch the trip answer and passes the answer, with the
 * listener and its trip history, to handleTripResponse. Any exception is reported through
 * notifyStageOne.
 */
package at.valtetia.app.net.hafasclient;

import android.util.Log;

import at.valtetia.app.internal.TripRequest;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.xml.hafas.trip.ReqC;
import at.valtetia.app.net.xml.hafas.trip.response.ConResCtxt;
import at.valtetia.app.net.xml.hafas.trip.response.ConScrReq;
import at.valtetia.app.net.xml.hafas.trip.response.ResC;

final class CommandTripThread extends Thread {

    final boolean forward;
    final HafasClient manager;
    final TripRequest listener;

    CommandTripThread(final HafasClient m, final boolean forward, final TripRequest tripRequest) {
        this.manager = m;
        this.forward = forward;
        this.listener = tripRequest;
    }

    @Override
    public final void run() {
        this.setName("RequetsTPCommandThread");
        try {

            final StringBuilder queryUrl = new StringBuilder(manager.serverUrl);
            queryUrl.append(manager.queryPath);

            final ReqC xmlString = new ReqC("iPhone3.1", "2.3", manager.accessKey, manager.languageCode);
            final ConScrReq req = new ConScrReq();
            // The forward flag picks "F", otherwise "B", and three connections are requested.
            req.setScr(forward ? "F" : "B");
            req.setNrCons(3);

            final ConResCtxt resString = new ConResCtxt();
            // The context text sent to the server comes from listener.fromName, so that field must
            // be set before the thread starts.
            resString.setText(listener.fromName);
            req.setConResCtxt(resString);
            xmlString.setConScrReq(req);

            if (ServerRequest.debugMode) {
                Log.e("DEBUG", "" + queryUrl.toString());
            }

            final ResC result = manager.fetchTrip(queryUrl.toString(), xmlString);
            // This passes the TripRequest as the listener, whereas TripRequestThread passes null
            // here.
            manager.handleTripResponse(result, listener.tripHistory, listener);

        } catch (final Exception e) {
            e.printStackTrace();
            // An exception while building, fetching or handling still produces a notification, so
            // the caller is not left waiting silently.
            manager.notifyStageOne();
        }
    }
}
