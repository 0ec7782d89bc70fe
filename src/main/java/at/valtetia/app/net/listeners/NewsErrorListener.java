/*
 * Volley error callback for the news request: it logs the error message, records an
 * onErrorResponse tracking event when a logger is set, and reports failure through
 * notifyNewsFailed.
 */
package at.valtetia.app.net.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NewsErrorListener implements Response.ErrorListener {

    final WienerLinienRequest requestRef;

    NewsErrorListener(final WienerLinienRequest req) {
        this.requestRef = req;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        WienerLinienRequest.logDebug("onErrorResponse: " + error.getLocalizedMessage());

        if (requestRef.logger != null) {
            requestRef.logger.trackEvent("WIENERLINIEN", "NEWS", "onErrorResponse");
        }
        requestRef.notifyNewsFailed();
    }

}
