/*
 * Fetches an XML advert configuration from a server at most once per six-hour window and applies
 * it to stored ad preferences. requestAdvertIfExpired starts an AdvertRequestThread, which calls
 * fetchAdvertResponse and then handleResponse on that background thread. handleResponse picks the
 * entry whose id matches the app's package name and stores its flags. When custom adverts are
 * enabled, it refreshes the splash and process images, but only when their version changed. Each
 * image is chosen by screen density, downloaded, saved as a PNG under a random name, and its path
 * is stored after the old file is removed; a failure anywhere in that chain resets that section's
 * stored state so a later check retries.
 */
package at.valtetia.app.net.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import at.valtetia.app.Application;
import at.valtetia.app.net.xml.advert.AdvertAndroid;
import at.valtetia.app.net.xml.advert.AdvertImage;
import at.valtetia.app.net.xml.advert.AdvertProcess;
import at.valtetia.app.net.xml.advert.AdvertResponse;
import at.valtetia.app.net.xml.advert.AdvertSplash;
import at.valtetia.app.settings.AdPreferences;
import at.valtetia.common.app.analytics.AnalyticsTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Random;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public final class AdvertHandler {

	/**
	 * Read once when the class loads; it gates the debug logging here and in AdvertRequestThread.
	 */
	public static final boolean debug = Application.debugLogging;
	
	/**
	 * Package-private so AdvertRequestThread can read the request URL.
	 */
	String url;
	private Application app;
	private AnalyticsTracker logger;

	private AdvertListener listener;
	
	/**
	 * Fields are assigned before the null check, so app must be non-null or getAnalytics fails
	 * first; a null url or listener then throws.
	 */
	public AdvertHandler(Application app, String url, AdvertListener listener) {
		this.url = url;
		this.listener = listener;
		this.app = app;
		logger = this.app.getAnalytics();
		
		if (listener == null || url == null) {
			throw new RuntimeException("Host or Listener are not allowed to be null in AdvertHandler");
		}
	}

	public final void requestAdvertIfExpired() {
		
		long last_update = AdPreferences.lastServerCheck.get();
		// request again after 6 hours
		boolean expired = System.currentTimeMillis() - last_update > 21600000L;
		// 6 h × 3,600,000 ms = 21,600,000 ms. A stored 0, as written by the reset methods, counts
		// as expired against any current clock, so a failed image update leads to a new request on
		// the next call.
		if (expired) {
			AdvertRequestThread rt = new AdvertRequestThread(this);
			rt.start();
		}
	}
	
	/**
	 * Runs on the request thread. The timestamp is written first, so a successful fetch suppresses
	 * requests for six hours even when no entry matches; the reset methods below overwrite it with
	 * 0 when an image update fails.
	 */
	public final void handleResponse(AdvertResponse response) {
		// store the time of successful server response
		AdPreferences.lastServerCheck.set(System.currentTimeMillis());
		
		String package_id = app.getPackageName();
		List<AdvertAndroid> adverts = response.getAndroids();
		
		AdvertAndroid advert = null;
		
		// advert is cleared after each non-matching entry, so it is non-null after the loop only
		// on a match. With duplicate ids the first one wins, and an empty list leaves advert null.
		for (int i=0;i<adverts.size();i++) {
			advert = adverts.get(i);
			if (advert.getId().equals(package_id)) {
				if (debug) Log.d("AdvertHandler", "Found my package id advertisment: " + package_id);
				break;
			}
			advert = null;
		}
		
		if (advert == null) {
			if (debug) Log.d("AdvertHandler", "No advert package found for me: " + package_id);
		} else {
			// -- store the application version -- //
			AdPreferences.adVersionCode.set(advert.getVersionCode());
			
			// -- store the advert prefs -- //			
			AdPreferences.customAdvert.set(advert.getCustomAdvert());
			
			AdPreferences.admobAdvert.set(advert.getAdmobAdvert());

			
			// TODO: what if server returns AdmobAdvert=1 and CustomAdvert=1 ? Only one can be valid!
			
			// -- handle splash and process ad tags -- //
			if (AdPreferences.customAdvert.get()) {

				AdvertSplash splash = advert.getSplash();
				if (splash == null) {
					if (debug) Log.d("AdvertHandler", "splash was null, no update possible");
				} else {
					// The version acts as a change marker: an equal version skips every step
					// below, so each image is downloaded once per server version unless a reset
					// zeroes the stored version.
					if (AdPreferences.splashVersion.get() != splash.getVersion()) {
						// update splash prefs
						AdPreferences.splashVersion.set(splash.getVersion());
						AdPreferences.splashBgColor.set(splash.getBgColor());
						AdPreferences.splashEnabled.set(splash.getEnabled());
						AdPreferences.splashTimeout.set(splash.getTimeout());
						AdPreferences.splashLinkUrl.set(splash.getUrl());
						
						// load bitmap
						AdvertImage image = splash.getImage();
						if (image == null) {
							resetSplashState();
							if (logger != null) logger.trackEvent("CONFIG", "ADVERT", "splash image xml config missing");
						} else {
							// determine correct image url
							String url = selectImageUrl(image);
							// can return null if image url is missing
							if (url == null) {
								resetSplashState();
								if (logger != null) logger.trackEvent("CONFIG", "ADVERT", "splash image url missing");
							} else {
								// download bitmap from http
								Bitmap bitmap = downloadBitmap(url);
								if (bitmap == null) {
									resetSplashState();
									if (logger != null) logger.trackEvent("CONFIG", "ADVERT", "splash image load failed");
								} else {
									// store bitmap to a file with a random name
									String path = app.getFilesPath() + "/" + (System.currentTimeMillis() / 1000 + new Random().nextInt()) + new Random().nextInt();
									// The name above adds the seconds and one random int, then
									// appends a second random int as text; for example, 1000 s and
									// 5 give 1005, and -3 turns that into 1005-3.
									if (!saveBitmap(path, bitmap)) {
										resetSplashState();
										if (logger != null) logger.trackEvent("CONFIG", "ADVERT", "splash image store failed");
									} else {
										// The old file is deleted only after the new one is
										// written, so a failed save keeps the previous image path
										// in preferences.
										if (debug) Log.d("AdvertHandler", "Store splash bitmap here:" + path);
										// delete the old bitmap file if existing
										deleteFile(AdPreferences.splashImagePath.get());
										// store the new path
										AdPreferences.splashImagePath.set(path);
										if (logger != null) logger.trackEvent("CONFIG", "ADVERT", "splash image loaded");
									}
								}
							}
						}
					}
				} // end splash !=
																
				// Handled independently of the splash result, so a splash failure does not stop
				// the process update.
				AdvertProcess process = advert.getProcess();
				if (process == null) {
					if (debug) Log.d("AdvertHandler", "process was null, no update possible");
				} else {
					// Same version-gated sequence as the splash: store prefs, pick URL, download,
					// save, then swap the stored path.
					if (AdPreferences.processVersion.get() != process.getVersion()) {
						// update process prefs
						AdPreferences.processVersion.set(process.getVersion());
						AdPreferences.processEnabled.set(process.getEnabled());
						AdPreferences.processLinkUrl.set(process.getUrl());
						
						// load bitmap
						AdvertImage image = process.getImage();
						if (image == null) {
							resetProcessState();
							if (logger != null) logger.trackEvent("CONFIG", "ADVERT", "process image xml config missing");
							if (debug) Log.d("AdvertHandler", "process image xml config missing");
						} else {
							// determine correct image url
							String url = selectImageUrl(image);
							// can return null if image url is missing
							if (url == null) {
								resetProcessState();
								if (logger != null) logger.trackEvent("CONFIG", "ADVERT", "process image url missing");
								if (debug) Log.d("AdvertHandler", "process image url missing");
							} else {
								// download bitmap from http
								Bitmap bitmap = downloadBitmap(url);
								if (bitmap == null) {
									resetProcessState();
									if (logger != null) logger.trackEvent("CONFIG", "ADVERT", "process image load failed");
									if (debug) Log.d("AdvertHandler", "process image load failed");
								} else {
									// store bitmap to a file with a random name
									String path = app.getFilesPath() + "/" + (System.currentTimeMillis() / 1000 + new Random().nextInt()) + new Random().nextInt();
									if (!saveBitmap(path, bitmap)) {
										resetProcessState();
										if (logger != null) logger.trackEvent("CONFIG", "ADVERT", "process image store failed");
										if (debug) Log.d("AdvertHandler", "process image store failed");
									} else {
										if (debug) Log.d("AdvertHandler", "Store process bitmap here:" + path);
										// delete the old bitmap file if existing
										deleteFile(AdPreferences.processImagePath.get());
										// store the new path
										AdPreferences.processImagePath.set(path);
										if (logger != null) logger.trackEvent("CONFIG", "ADVERT", "process image loaded");
									}
								}
							}
						}
					} // end process version !=
				} // end process !=
			
			}  // end if custom_advert == true

		}
	}

	/**
	 * Stores a given bitmap as PNG file
	 * @param path Path where to save the bitmap
	 * @param bmp Bitmap object to store
	 * @return True if saved successfully else false
	 */
	private static boolean saveBitmap(final String path, final Bitmap bmp) {
		try {
			FileOutputStream out = new FileOutputStream(new File(path));
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Errors from opening the connection propagate as IOException, while any error while reading
	 * or parsing the XML is caught and yields null; AdvertRequestThread sends both cases to
	 * onRequestFailed.
	 */
	static AdvertResponse fetchAdvertResponse(final String url) throws IOException {
		Serializer serializer = new Persister();
		URL urlTmp = new URL(url);
		URLConnection urlConn = urlTmp.openConnection();
		
		AdvertResponse response = null;
		try {
			response = serializer.read(AdvertResponse.class, urlConn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Called on the request thread for a null response or an exception. It does nothing and leaves
	 * lastServerCheck unchanged, so the next expiry check sends a new request once the window has
	 * passed.
	 */
	public final void onRequestFailed() {
		// the listener has no callbacks to notify
	}
	

	/**
	 * Zeroing lastServerCheck forces a request on the next expiry check, and zeroing splashVersion
	 * makes any nonzero server version count as changed, so the image is fetched again. The stored
	 * image path is left as is.
	 */
	private static void resetSplashState() {
		AdPreferences.lastServerCheck.set(0l);
		AdPreferences.splashVersion.set(0);
		AdPreferences.splashEnabled.set(false);
	}


	/**
	 * Null or empty paths are skipped; a failed delete is only logged and never reported to the
	 * caller.
	 */
	private static void deleteFile(String path) {
		if (path == null || path.length() <= 0) {
			// not available
		} else {
			File file = new File(path);
			boolean deleted = file.delete();
			if (deleted) {
				if (debug) Log.d("AdvertHandler", "File " + path + " deleted!");
			} else {
				if (debug) Log.d("AdvertHandler", "Could not delete File " + path + " !");
			}
		}
	}
	
	/**
	 * Returns null if the URL is malformed, the connection fails, the content is not an
	 * InputStream, or the data cannot be decoded; callers treat null as a load failure.
	 */
	private static Bitmap downloadBitmap(String url) {
		Bitmap img = null;
		try {
			URL u = new URL(url);
			InputStream is = (InputStream) u.getContent();
			img = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return img;
	}
	
	/**
	 * Mirrors resetSplashState for the process section.
	 */
	private static void resetProcessState() {
		AdPreferences.lastServerCheck.set(0l);
		AdPreferences.processVersion.set(0);
		AdPreferences.processEnabled.set(false);
	}

	/**
	 * Maps density to size: high gives large, default (160 dpi) gives middle, and low gives small.
	 * Any other density, such as extra-high, falls back to large. Callers treat a null result as a
	 * missing URL.
	 */
	private String selectImageUrl(AdvertImage img) {
		switch (app.getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_HIGH:
				if (debug) Log.d("AdvertHandler", "DENSITY_HIGH");
				return img.getLarge();
			case DisplayMetrics.DENSITY_DEFAULT:
				if (debug) Log.d("AdvertHandler", "DENSITY_DEFAULT");
				return img.getMiddle();
			case DisplayMetrics.DENSITY_LOW:
				if (debug) Log.d("AdvertHandler", "DENSITY_LOW");
				return img.getSmall();
			default:
				if (debug) Log.d("AdvertHandler", "DENSITY_HIGH -> DEFAULT " + img.getLarge());
				return img.getLarge();
		}
		
	}

}
