package at.valtetia.common.gcm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public final class ServerRegistration {
	/**
	 * Used only to jitter the first retry delay.
	 */
	private static final Random random = new Random();

	/**
	 * Method for posting registration form to the server.
	 *
	 * @param endpoint url string of the server endpoint
	 * @param params   request parameters
	 * @throws java.io.IOException      if there was an error posting the params or the server did not answer with 200
	 * @throws IllegalArgumentException if endpoint url is invalid
	 */
	private static void postForm(final String endpoint,
						  final Map<String, String> params) throws IOException {

		URL url;
		try {
			url = new URL(endpoint);
		} catch (final MalformedURLException e) {

			// MalformedURLException is itself an IOException. Rethrowing it unchecked keeps
			// register from retrying a URL that can never work, but it then escapes register and
			// unregister uncaught.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}

		final StringBuilder bodyBuilder = new StringBuilder();

		for (final Iterator<Map.Entry<String, String>> iterator =
					 params.entrySet().iterator(); iterator.hasNext(); ) {
			final Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			// '&' goes only between pairs, so an empty map gives an empty body.
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		final String body = bodyBuilder.toString();
		new StringBuilder("Posting '").append(body).append("' to ").append(url);
		final byte[] bytes = body.getBytes();

		HttpURLConnection conn = null;
		try {


			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Must equal the number of bytes written below. Writing more or fewer makes the
			// request fail with an IOException.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			final OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// handle the response
			final int status = conn.getResponseCode();
			// Only 200 counts as success. Any other code, 204 included, becomes an IOException and
			// so triggers a retry in register.
			if (status != 200) {

				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Register this account/device pair within the server.
	 *
	 * @param context         application context.
	 * @param regId           registration id of the device
	 * @param notInURL        url for the web server
	 * @return whether the registration succeeded or not.
	 */
	public static boolean register(final Context context,
								   final String regId, final String notInURL) {

		new StringBuilder("registering device (regId = ")
				.append(regId).append(")");
		SharedPreferences pref_init = context.getSharedPreferences(
				"at.valtetia.app.gcm", Activity.MODE_PRIVATE);

		// Without a stored iappid, the server receives appid=default.
		String appID = pref_init.getString("iappid", "default");

		String serverUrl = notInURL + "/register.php";
		final Map<String, String> params = buildParams(context, regId, appID);
		// The first delay is 5000 to 5999 ms and doubles after each failure. The four waits
		// therefore total 15 times the first, for example 5000+10000+20000+40000 = 75000 ms.
		long backoff = ServerRegistration.random.nextInt(1000) + 5000;
		// The attempt count 5 is also passed into the progress and error messages, so change all
		// of them together.
		for (int i = 1; i <= 5; i++) {
			new StringBuilder("Attempt #").append(i).append(" to register");
			try {
				GcmNotifier.sendDisplayMessage(context, context.getString(StringIds.server_registering, i, 5));
				postForm(serverUrl, params);
				// The flag is set only after the server answered 200.
				GCMRegistrar.setRegisteredOnServer(context, true);
				String message = context.getString(StringIds.server_registered);
				GcmNotifier.sendDisplayMessage(context, message);
				new StringBuilder().append(message);
				return true;
			} catch (final IOException e) {
				new StringBuilder("Failed to register on attempt ").append(i).append("\n").append(e.getMessage());
				// There is no wait after the last attempt.
				if (i == 5) {
					break;
				}
				try {
					new StringBuilder("Sleeping for ").append(backoff)
							.append(" ms before retry");
					Thread.sleep(backoff);
				} catch (final InterruptedException e1) {
					// Interrupted while waiting - restore the flag and give up.
					Thread.currentThread().interrupt();
					// Returns without sending the failure message below.
					return false;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}
		String message = context.getString(StringIds.server_register_error, 5);

		GcmNotifier.sendDisplayMessage(context, message);
		return false;

	}

	/**
	 * Unregister this account/device pair within the server.
	 *
	 * @param context   application context.
	 * @param regId     registration id of the device
	 * @param notInURL  url for the app server
	 *
	 */
	public static void unregister(final Context context,
								  final String regId, final String notInURL) {

		new StringBuilder("unregistering device (regId = ")
				.append(regId).append(")");
		String serverUrl = notInURL + "/unregister.php";
		SharedPreferences pref_init = context.getSharedPreferences(
				"at.valtetia.app.gcm", Activity.MODE_PRIVATE);

		String appID = pref_init.getString("iappid", "default");

		final Map<String, String> params = buildParams(context, regId, appID);
		try {
			postForm(serverUrl, params);
			// The registered flag is cleared only after the server accepted the request. On
			// failure it keeps its previous value.
			GCMRegistrar.setRegisteredOnServer(context, false);
			String message = context.getString(StringIds.server_unregistered);
			GcmNotifier.sendDisplayMessage(context, message);
		} catch (final IOException e) {
			// The server could not be reached; only report the error.
			String message = context.getString(StringIds.server_unregister_error, e.getMessage());
			GcmNotifier.sendDisplayMessage(context, message);
		}
	}

	private static Map<String, String> buildParams(final Context context,
												   final String regId, String appid) {
		// HashMap gives no fixed order, so the order of the parameters in the body can vary.
		final Map<String, String> params = new HashMap<>();
		params.put("regId", regId);
		params.put("name", context.getPackageName());
		params.put("appid", appid);

		// Any exception during the account lookup is caught below. The request still goes out,
		// just without an email field.
		try {
			AccountManager accountMgr = (AccountManager) context
					.getSystemService(Context.ACCOUNT_SERVICE);
			if (accountMgr != null) {
				Account[] accounts = accountMgr.getAccounts();
				if (accounts != null && accounts.length > 0 && accounts[0] != null) {
					// the first account name that looks like an e-mail address is sent along
					for (int i = 0; i < accounts.length; i++) {
						// With no such name, the email key is left out entirely.
						if (accounts[i].name.contains("@")) {
							params.put("email", accounts[i].name);
							break;
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return params;
	}
}
