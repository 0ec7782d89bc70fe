/*
 * Volley success callback for the news request that hands the reply text to handlePoiResponse. A
 * false return, a parse exception or a null reply each log a distinct tracking event when a logger
 * is set and then call notifyNewsFailed. On success nothing further happens here.
 */
package at.valtetia.app.net.listeners;

import com.android.volley.Response;

final class NewsResponseListener implements Response.Listener {

    final WienerLinienRequest requestRef;

    NewsResponseListener(final WienerLinienRequest req) {
        this.requestRef = req;
    }

    @Override
    public void onResponse(final Object response) {
        final String result = (String) response;

        // A null reply is tracked as response==NULL, apart from parse failures.
        if (result != null) {
            try {
                if(! requestRef.handlePoiResponse(result.toString() )) {
                    if (requestRef.logger != null) {
                        requestRef.logger.trackEvent("WIENERLINIEN", "NEWS", "FAILURE");
                    }
                    requestRef.notifyNewsFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (requestRef.logger != null) {
                    requestRef.logger.trackEvent("WIENERLINIEN", "NEWS", "PARSEEXCEPTION");
                }
                requestRef.notifyNewsFailed();
            }
        } else {
            WienerLinienRequest.logDebug("Nothing received");

            if (requestRef.logger != null) {
                requestRef.logger.trackEvent("WIENERLINIEN", "NEWS", "response==NULL");
            }
            requestRef.notifyNewsFailed();
        }
    }

}
