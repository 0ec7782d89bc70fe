/*
 * Completes a login started by FacebookManager.ensureLoggedIn. On success it stores the session's
 * expiry and token in the manager's static settings, marks the user as logged on and starts a
 * background profile fetch. Both error kinds report onLoginError, and a cancel only logs.
 */
package at.valtetia.common.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

final class LoginDialogListener implements DialogListener {

	@Override
	public final void onComplete(Bundle values) {
		// The fetch runs on its own thread, so userIdPref and userNamePref may still hold old or
		// null values when onLoginSuccess fires.
		new ProfileFetcher(this).start();

		FacebookManager.expiresPref.set(manager.facebook.getAccessExpires());
		FacebookManager.tokenPref.set(manager.facebook.getAccessToken());
		FacebookManager.loggedOnPref.set(true);

		manager.callbacks.onLoginSuccess();
	}

	@Override
	public final void onFacebookError(FacebookError e) {
		Log.v("FACEBOOK", "Autorize: onFacebookError");
		manager.callbacks.onLoginError();
		e.printStackTrace();
	}

	@Override
	public final void onError(DialogError e) {
		Log.v("FACEBOOK", "Autorize: onError");
		new FacebookError("Authorisation error", "OAuthException", 104);
		manager.callbacks.onLoginError();
		e.printStackTrace();
	}

	@Override
	public final void onCancel() {
		// A cancelled login produces no callback, so a caller that got false from ensureLoggedIn
		// waits without a result.
		Log.v("FACEBOOK", "Autorize: onCancel");
	}

	final FacebookManager manager;

	LoginDialogListener(FacebookManager manager) {
		this.manager = manager;
	}
}
