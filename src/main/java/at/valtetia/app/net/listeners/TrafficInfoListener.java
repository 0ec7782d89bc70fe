/*
 * Receives the traffic-info body and passes it to handleTrafficResponse. When that succeeds, the
 * parsed list has already been posted as the reply. Every other outcome (a false result, a thrown
 * exception or a null body) tracks its cause and posts info done instead.
 */
package at.valtetia.app.net.listeners;

import com.android.volley.Response;

final class TrafficInfoListener implements Response.Listener {
	
	final WienerLinienRequest request;
	
	TrafficInfoListener(WienerLinienRequest request) {
		this.request = request;
	}
	
	@Override
	public final void onResponse(Object response) {
		// Volley hands over the body as an Object; the cast relies on the queued request
		// delivering a String.
		String trafficJson = (String)response;
		if (trafficJson != null) {
			try {
				boolean ok = request.handleTrafficResponse(trafficJson.toString());
				if (ok) {
					// everything went fine
				} else {
					if (request.logger != null) {
						request.logger.trackEvent("WIENERLINIEN", "INFO", "FAILURE");
					}
					request.notifyInfoDone();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (request.logger != null) {
					request.logger.trackEvent("WIENERLINIEN", "INFO", "PARSEEXCEPTION");
				}
				request.notifyInfoDone();
			}
		} else {
			WienerLinienRequest.logDebug("Nothing received");
			if (request.logger != null) {
				request.logger.trackEvent("WIENERLINIEN", "INFO", "response==NULL");
			}
			request.notifyInfoDone();
		}
	}

}
