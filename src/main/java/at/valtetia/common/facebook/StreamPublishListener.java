/*
 * Listener given to the "stream.publish" dialog by StreamPublishRunnable. All four handlers are
 * empty, so the dialog's outcome never reaches FacebookCallbacks, and publishStream's caller
 * learns only whether the dialog was scheduled.
 */
package at.valtetia.common.facebook;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

final class StreamPublishListener implements DialogListener {
	StreamPublishListener(StreamPublishRunnable b) {
		this.runnable = b;
	}

	@Override
	public final void onComplete(Bundle values) {
	}

	@Override
	public final void onFacebookError(FacebookError e) {
	}

	@Override
	public final void onError(DialogError e) {
	}

	@Override
	public final void onCancel() {
	}

	final StreamPublishRunnable runnable;
}
