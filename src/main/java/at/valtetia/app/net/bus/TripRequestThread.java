/*
 * Sends a follow-up command for an earlier trip result and continues that result's server session.
 * Session and request IDs are read from fromName and toName, and the server from toId when set,
 * otherwise from the handler's activeBackupUrl. The converted reply is stamped with the command in
 * fromId and delivered through sendResultObject; a null reply or null conversion calls
 * notifyStageOne, and an exception switches the backup URL and reissues the command when the
 * switch succeeds.
 */
package at.valtetia.app.net.bus;

import android.util.Log;

import at.valtetia.app.internal.TripRequest;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.xml.efa.TPResponse;

final class TripRequestThread extends Thread {

    final EfaRequestHandler requestRef;
    final TripRequest request;
    final String command;

    TripRequestThread(final EfaRequestHandler ref, final TripRequest req, final String cmd) {
        this.requestRef = ref;
        this.request = req;
        this.command = cmd;
    }

    @Override
    public void run() {
        setName("RequetsTPCommandThread");

        try {

            String rootUrl = "";
            // An empty or null toId falls back to the handler's current backup URL.
            if ((request.toId != null) && (request.toId.length() > 0)) {
                rootUrl = request.toId;
            } else {
                rootUrl = requestRef.activeBackupUrl;
            }

            final String urlString = rootUrl + "XML_TRIP_REQUEST2?sessionID=" + request.fromName
                    + "&requestID=" + request.toName + "&locationServerActive=1&command="
                    + command;
            if (ServerRequest.debugMode) {
                Log.d("DEBUG", "TP Command url:" + urlString);
            }

            final TPResponse result = EfaRequestHandler.fetchTrips(urlString);
            if (result == null) {
                requestRef.notifyStageOne();
            } else {
                if (ServerRequest.debugMode) {
                    Log.d("DEBUG", "TP received:" + result.getItdTripRequest() + " start converting");
                }

                final TripRequest newRequest = requestRef.toTripResponse(result, request.tripHistory);

                if (newRequest != null) {
                    // fromId records which command produced this result.
                    newRequest.fromId = command;
                    requestRef.sendResultObject(newRequest);
                } else {
                    requestRef.notifyStageOne();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (requestRef.switchBackupUrl()) {
                requestRef.requestConnection(request, command);
            } else {
                requestRef.notifyStageOne();
            }
        }
    }

}
