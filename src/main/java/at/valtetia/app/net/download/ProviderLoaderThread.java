/*
 * Runs downloadDatabase on a background thread and reports the outcome to the ProviderHandler's
 * Handler: 0 becomes 101, -1 becomes 102 and -2 becomes 103. It then clears loaderThread.
 */
package at.valtetia.app.net.download;

import android.os.Message;

public final class ProviderLoaderThread extends Thread {
	final ProviderHandler handler;
	public ProviderLoaderThread(ProviderHandler handler) {
		super();
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		setName("ProviderLoaderThread");
		
		int msg = this.handler.downloadDatabase();
		
		Message m = new Message();
		switch (msg) {
			case 0:
				m.what = 101;
				break;
			case -1:
				m.what = 102; 
				break;
			case -2:
				m.what = 103;
				break;
		}
		this.handler.handler.sendMessage(m);
		this.handler.loaderThread = null;
	}
}
