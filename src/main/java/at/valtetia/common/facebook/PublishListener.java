/*
 * Reports the result of the photo upload posted by FacebookManager.publishPhoto. A returned
 * response calls onPublished, and each of the four failure handlers calls onError. The response
 * text and state object are not read. These methods run on the runner's worker thread, so callback
 * code that touches views must post to the UI thread.
 */
package at.valtetia.common.facebook;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class PublishListener implements RequestListener {

	@Override
	public final void onComplete(String response, Object state) {
		manager.callbacks.onPublished();
	}

	@Override
	public final void onIOException(IOException e, Object state) {
		new FacebookError("onIOException");
		manager.callbacks.onError();
	}

	@Override
	public final void onFileNotFoundException(FileNotFoundException e, Object state) {
		new FacebookError("onFileNotFoundException");
		manager.callbacks.onError();
	}

	@Override
	public final void onMalformedURLException(MalformedURLException e, Object state) {
		new FacebookError("onMalformedURLException");
		manager.callbacks.onError();
	}

	@Override
	public final void onFacebookError(FacebookError e, Object state) {
		new FacebookError("onFacebookError");
		manager.callbacks.onError();
	}

	final FacebookManager manager;

	PublishListener(FacebookManager manager) {
		this.manager = manager;
	}
}
