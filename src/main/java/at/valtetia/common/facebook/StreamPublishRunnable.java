/*
 * Opens the "stream.publish" dialog with the caller's parameters; FacebookManager.publishStream
 * posts it through runOnUiThread because the dialog must be shown on the UI thread.
 */
package at.valtetia.common.facebook;

import android.os.Bundle;

final class StreamPublishRunnable implements Runnable {
	@Override
	public final void run() {
		manager.facebook.dialog(manager.activity, "stream.publish", params, new StreamPublishListener(this));
	}

	final FacebookManager manager;
	final Bundle params;

	StreamPublishRunnable(FacebookManager manager, Bundle params) {
		this.manager = manager;
		this.params = params;
	}
}
