/*
 * Forwards the result of the "apprequests" dialog opened by FacebookManager.sendInvite to that
 * manager's callbacks. Success becomes onInviteSent, either error kind becomes onLoginError, and a
 * cancel is ignored.
 */
package at.valtetia.common.facebook;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

final class AppRequestListener implements DialogListener {

	@Override
	public final void onComplete(Bundle values) {
		manager.callbacks.onInviteSent();
	}

	@Override
	public final void onFacebookError(FacebookError e) {
		e.printStackTrace();
		manager.callbacks.onLoginError();
	}

	@Override
	public final void onError(DialogError e) {
		e.printStackTrace();
		new FacebookError("Apprequest error", "AppRequest", 990);
		manager.callbacks.onLoginError();
	}

	/**
	 * A cancelled dialog reports nothing, so the caller of sendInvite gets no callback in that
	 * case.
	 */
	@Override
	public final void onCancel() {
	}

	final FacebookManager manager;

	AppRequestListener(FacebookManager manager) {
		this.manager = manager;
	}
}
