/*
 * Background thread that asks the Graph API "me" endpoint for the logged-in user's id and first
 * name and stores them in FacebookManager's static settings. facebook.request blocks, which is why
 * it runs off the UI thread. Errors are only printed, and no callback reports whether the fetch
 * succeeded.
 */
package at.valtetia.common.facebook;

import android.os.Bundle;

import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileFetcher extends Thread {
	public final void run() {
		try {
			Bundle parameters = new Bundle();
			parameters.putString("fields", "id,first_name");
			// Uses the token that the login just completed set on the manager's Facebook session.
			String response = listener.manager.facebook.request("me", parameters);
			// Parse the respose and get id and Name
			JSONObject obj = Util.parseJson(response);

			// store "id" and first name in the settings
			FacebookManager.userIdPref.set(obj.getString("id"));
			// If "first_name" is missing, getString throws JSONException after the id was already
			// stored, leaving a new id with the old name.
			String name = obj.getString("first_name");
			FacebookManager.userNamePref.set(name);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (FacebookError e2) {
			e2.printStackTrace();
		}
	}

	ProfileFetcher(LoginDialogListener manager) {
		this.listener = manager;
	}

	final LoginDialogListener listener;
}
