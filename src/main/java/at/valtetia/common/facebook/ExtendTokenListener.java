/*
 * Receives the result of the token extension started in FacebookManager.ensureLoggedIn. All three
 * handlers ignore it, so that path ends without any FacebookCallbacks call.
 */
package at.valtetia.common.facebook;

import android.os.Bundle;

import com.facebook.android.Facebook.ServiceListener;
import com.facebook.android.FacebookError;

final class ExtendTokenListener implements ServiceListener {

	@Override
	public final void onComplete(Bundle values) {
		// NOP
	}

	@Override
	public final void onFacebookError(FacebookError e) {
		// NOP
	}

	@Override
	public final void onError(Error e) {
		// NOP
	}

	final FacebookManager manager;

	ExtendTokenListener(FacebookManager manager) {
		this.manager = manager;
	}
}
