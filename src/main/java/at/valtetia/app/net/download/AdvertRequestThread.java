/*
 * Runs a single advert request off the calling thread. It fetches and parses the configuration,
 * then passes it to handleResponse, or calls onRequestFailed on a null result or any exception.
 * All preference and file writes in handleResponse therefore happen on this thread.
 */
package at.valtetia.app.net.download;

import android.util.Log;

import at.valtetia.app.net.xml.advert.AdvertResponse;

final class AdvertRequestThread extends Thread {
		
		final AdvertHandler advertHandler;
		
		AdvertRequestThread(AdvertHandler handler) {
			super();
			this.advertHandler = handler;
		}
		
		@Override
		public final void run() {
			setName("requestAdvertThread");
			try {
				if (AdvertHandler.debug) Log.d("AdvertHandler", "AdvertRequest: " + advertHandler.url);
				
				AdvertResponse response = AdvertHandler.fetchAdvertResponse(advertHandler.url);
				if (response == null) {
					advertHandler.onRequestFailed();
				} else {
					if (AdvertHandler.debug) Log.d("AdvertHandler", "Advert received Version: " + response.getVersion());
					advertHandler.handleResponse(response);
				}
				
			} catch (Exception e) {
				// catch generic exception
				e.printStackTrace();
				advertHandler.onRequestFailed();
			}
		}
	}
