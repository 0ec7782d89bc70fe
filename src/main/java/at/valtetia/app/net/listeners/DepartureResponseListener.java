/*
 * Volley success callback for a departure request that passes the reply text to
 * parseDepartureJson, which fills the shared DepartureResponse for the station. A false return, an
 * exception or a null reply each log their own tracking event when a logger is set and then finish
 * through notifyDepartureDone with the captured line count and request type. After a successful
 * parse nothing more is called here.
 */
package at.valtetia.app.net.listeners;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.DepartureResponse;

import com.android.volley.Response;

final class DepartureResponseListener implements Response.Listener {

    final WienerLinienRequest requestRef;
    final Station currentStation;
    final DepartureResponse.REQUEST_TYPE requestType;
    final DepartureResponse departureResponse;
    final int lineCount;

    DepartureResponseListener(final WienerLinienRequest req, final Station station, final DepartureResponse.REQUEST_TYPE type, final DepartureResponse dr, final int count) {
        this.requestRef = req;
        this.currentStation = station;
        this.requestType = type;
        this.departureResponse = dr;
        this.lineCount = count;
    }

    @Override
    public void onResponse(final Object response) {
        final String result = (String) response;
        if (result != null) {
            try {
                // A false return is tracked as REALTIME_FAILURE and then completes the request.
                if (!requestRef.parseDepartureJson(result.toString(), currentStation, requestType, departureResponse)) {
                    if (requestRef.logger != null) {
                        requestRef.logger.trackEvent("WIENERLINIEN", "DM", "REALTIME_FAILURE");
                    }
                    requestRef.notifyDepartureDone(departureResponse, lineCount, requestType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (requestRef.logger != null) {
                    requestRef.logger.trackEvent("WIENERLINIEN", "DM", "PARSEEXCEPTION");
                }
                requestRef.notifyDepartureDone(departureResponse, lineCount, requestType);
            }
        } else {
            WienerLinienRequest.logDebug("Nothing received");

            if (requestRef.logger != null) {
                requestRef.logger.trackEvent("WIENERLINIEN", "DM", "response==NULL");
            }

            requestRef.notifyDepartureDone(departureResponse, lineCount, requestType);
        }
    }

}
