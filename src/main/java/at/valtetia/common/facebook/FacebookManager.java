/*
 * Wraps a Facebook SDK session for one Activity. The constructor restores the token and expiry
 * from stored settings, and ensureLoggedIn chooses between reusing, extending or re-authorising
 * that session. The publish and invite methods send requests whose listener classes report back to
 * the shared FacebookCallbacks. The settings binders live in static fields, so each new manager
 * rebinds them, and the listeners reach them through the class rather than the instance. The
 * hosting Activity must hand its activity result to handleAuthorizeResult so that a login started
 * by authorize can finish.
 */
package at.valtetia.common.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import at.valtetia.common.app.ValteTiaApplication;
import at.valtetia.common.settings.SettingsBinder;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.json.JSONObject;

public final class  FacebookManager {
	private final AsyncFacebookRunner asyncRunner;
	final Facebook facebook;
	/**
	 * Static and reassigned by every constructor call, so these stay null until a FacebookManager
	 * has been built; LoginDialogListener and ProfileFetcher write them directly.
	 */
	public static SettingsBinder<String> tokenPref;
	public static SettingsBinder<String> userIdPref;
	public static SettingsBinder<Long> expiresPref;
	public static SettingsBinder<String> userNamePref;
	public static SettingsBinder<Boolean> loggedOnPref;
	public static final String[] permissions = new String[] { "publish_stream", "user_about_me" };
	final FacebookCallbacks callbacks;
	private ValteTiaApplication application;
	final Activity activity;

	public FacebookManager(Activity activity, FacebookCallbacks callbacks) {
		this.activity = activity;
		this.callbacks = callbacks;
		// The cast throws ClassCastException unless the Activity's Application is a
		// ValteTiaApplication.
		application = (ValteTiaApplication) activity.getApplication();
		tokenPref = new SettingsBinder<String>("fbtoken", null, String.class);
		userIdPref = new SettingsBinder<String>("fbuserid", null, String.class);
		// The expiry is kept in milliseconds, as getAccessExpires returns it. The default 0L makes
		// isLoggedIn false when no login was ever saved.
		expiresPref = new SettingsBinder<Long>("fbexire", 0L, Long.class);
		loggedOnPref = new SettingsBinder<Boolean>("fbloggedon", false, Boolean.class);
		userNamePref = new SettingsBinder<String>("fbname", null, String.class);

		
		facebook = new Facebook(application.getAppKey());
		asyncRunner = new AsyncFacebookRunner(facebook);
		// Restoring expiry and token here lets isSessionValid and isLoggedIn answer from the
		// previous login without contacting the server.
		facebook.setAccessExpires(expiresPref.get());
		facebook.setAccessToken(tokenPref.get());
	}

	/**
	 * Must be fed from the Activity's onActivityResult so the SDK can complete the login and
	 * notify the LoginDialogListener passed to authorize.
	 */
	public final void handleAuthorizeResult(int requestCode, int resultCode, Intent data) {
		facebook.authorizeCallback(requestCode, resultCode, data);
	}


	public final void publishPhoto(Bitmap bitmap, String message, String url_metadata) {
		try {
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			// PNG is lossless, so Android ignores the quality value 100 here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
			byte[] data = bao.toByteArray();
			
			Bundle params = new Bundle();
			params.putString("access_token", facebook.getAccessToken());
			params.putString("message", message);
			params.putString("action_links", url_metadata);
			params.putByteArray("source", data);
			AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
			// The upload runs on the runner's worker thread; PublishListener later reports
			// onPublished or onError.
			mAsyncRunner.request("me/photos", params, "POST", new PublishListener(this), null);
		} catch (Exception e) {
			e.printStackTrace();
			new FacebookError("Exception");
			callbacks.onError();
		}

	}

	public final boolean isLoggedIn() {
		// Example: an expiry one hour ahead with a valid session still yields false when
		// shouldExtendAccessToken is true, so a token due for refresh counts as not logged in.
		return System.currentTimeMillis() < facebook.getAccessExpires() && facebook.isSessionValid() && !facebook.shouldExtendAccessToken();
	}

	public final boolean publishStream(Bundle params) {
		if (facebook.isSessionValid()) {
			// Dialogs must be shown on the UI thread, so the work is posted there. True means only
			// that the dialog was scheduled, not that anything was published.
			activity.runOnUiThread(new StreamPublishRunnable(this, params));
			return true;
		}
		return false;
	}

	public final boolean sendInvite(String message) {
		if (facebook.isSessionValid()) {
			Bundle params = new Bundle();
			JSONObject object = new JSONObject();
			try {
				object.putOpt("type", "invite");
				object.putOpt("version", "new");
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			// The invite data is sent as a JSON object string with "type" and "version" keys.
			params.putString("data", object.toString());
			params.putCharSequence("message", message);

			facebook.dialog(activity, "apprequests", params, new AppRequestListener(this));
			return true;
		}
		return false;
	}

	/**
	 * Fordert zur Anmeldung in Faceboook auf.
	 *
	 * @param bForceLogin Bei true wird die Userabfrage auf jeden Fall wieder angezeigt. Bei false wird bei bereits
	 *            angemeldeten Usern keine Anmeldung in Facebook angefordert.
	 * 
	 * @return Wenn die Anmeldung (bzw der Token) gecheckt wird, wird true zurückgegeben. Bei false bitte warten bis
	 *         eine Callback-Funktion aufgerufen wird.
	 */
	public final boolean ensureLoggedIn(boolean bForceLogin) {
		// Within this code, loggedOnPref becomes true only in LoginDialogListener.onComplete, so a
		// fresh install always goes straight to authorize.
		if (bForceLogin || !loggedOnPref.get())  {
			// user is not authenticated, start authentication
			Log.v("FACEBOOK", "not logged in, try to authorize");
			facebook.authorize(activity, permissions, 32665, new LoginDialogListener(this));
			return false;
		}

		// solange der Token noch nicht abgelaufen ist, wird er bei Bedarf verlängert
		Log.v("FACEBOOK", "Token Valid until:" + new Date(facebook.getAccessExpires()));
		// Only a token that has not expired yet is considered for extension. An expired one falls
		// through to isLoggedIn, fails there and leads to re-authorisation.
		if (System.currentTimeMillis() <= facebook.getAccessExpires()) {
			if (facebook.shouldExtendAccessToken()) {
				Log.v("FACEBOOK", "Try to extend FB token");
				facebook.extendAccessTokenIfNeeded(activity, new ExtendTokenListener(this));
				return false;
			}
			Log.v("FACEBOOK", "FB Token does not need to be extended");
		}

		// check the session for validity
		if (isLoggedIn()) {
			callbacks.onAlreadyLoggedIn();
			Log.v("FACEBOOK", "Session is valid until:" + new Date(expiresPref.get()));
			return true;
		} else {
			Log.v("FACEBOOK", "Session is not valid, authorisation needed");
			facebook.authorize(activity, permissions, 32665, new LoginDialogListener(this));
			return false;
		}
	}

	public final boolean isTokenExpired() {
		return System.currentTimeMillis() > facebook.getAccessExpires();
	}

	public final void logout() {	
		tokenPref.set(null);
		userIdPref.set(null);
		// Both the stored 1L and the in-memory 0L lie in the past. Because loggedOnPref stays
		// true, a later ensureLoggedIn(false) passes the first check, skips extension, fails
		// isLoggedIn and calls authorize.
		expiresPref.set(1L);
		facebook.setAccessExpires(0L);
		facebook.setAccessToken(null);
	}
}
