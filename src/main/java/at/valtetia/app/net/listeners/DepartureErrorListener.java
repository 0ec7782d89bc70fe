/*
 * Volley error callback for a departure request: it logs the error message, records an
 * onErrorResponse tracking event when a logger is set, and completes the request through
 * notifyDepartureDone with the response object, line count and request type captured at
 * construction.
 */
package at.valtetia.app.net.listeners;

import at.valtetia.app.internal.DepartureResponse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DepartureErrorListener implements Response.ErrorListener {

    final WienerLinienRequest requestRef;
    final DepartureResponse departureResponse;
    final int lineCount;
    final DepartureResponse.REQUEST_TYPE requestType;

    DepartureErrorListener(final WienerLinienRequest req, final DepartureResponse dr, final int count, final DepartureResponse.REQUEST_TYPE type) {
        this.requestRef = req;
        this.departureResponse = dr;
        this.lineCount = count;
        this.requestType = type;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Appending "" turns a null message into the text "null".
        WienerLinienRequest.logDebug(error.getLocalizedMessage() + "");

        if (requestRef.logger != null) {
            requestRef.logger.trackEvent("WIENERLINIEN", "DM", "onErrorResponse");
        }

        requestRef.notifyDepartureDone(departureResponse, lineCount, requestType);

    }

}
