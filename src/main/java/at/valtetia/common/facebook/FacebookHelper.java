package at.valtetia.common.facebook;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import at.valtetia.common.app.ValteTiaApplication;

/**
 * Static helper that opens the app's Facebook page, first in the installed Facebook app and then
 * through a URL.
 */
public final class FacebookHelper {

	/**
	 * Startet die facebook seite für eine app.
	 * Zuerst wird die Facebook-App versucht, sonst wird die Seite über die URL geöffnet.
	 */
	public static void startFaceBookPage(ValteTiaApplication application) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setClassName("com.facebook.katana", "com.facebook.katana.ProfileTabHostActivity");
			i.putExtra("extra_user_id", application.getBuildTime());
			// The activity is started from the application, not an Activity, so NEW_TASK is needed
			// or startActivity throws.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			application.startActivity(i);
			return;
		} catch (ActivityNotFoundException e) {
			// ignore, no facebook app installed
		} catch (Exception e) {
		}
		// Reached only when the first launch threw. Failures here are swallowed, so this method
		// never throws.
		try {
			Uri fbUri = Uri.parse(application.getAppName());
			Intent intent = new Intent(Intent.ACTION_VIEW, fbUri);
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			application.startActivity(intent);
		} catch (Exception ex) {
		}

	}

}
