/*
 * Handles a failed traffic-info request from the Volley queue. It logs the error, tracks it when a
 * tracker is set, and posts info done through the owning WienerLinienRequest, so the receiver
 * still gets an end signal without data.
 */
package at.valtetia.app.net.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TrafficInfoErrorListener implements Response.ErrorListener {
	
	final WienerLinienRequest request;
	
	TrafficInfoErrorListener(WienerLinienRequest request) {
		this.request = request;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		WienerLinienRequest.logDebug("onErrorResponse: " + error.getLocalizedMessage());
		if (request.logger != null) {
			request.logger.trackEvent("WIENERLINIEN", "INFO", "onErrorResponse");
		}
		request.notifyInfoDone();
	}

}
