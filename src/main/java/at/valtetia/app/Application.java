/*
 * Holds the app-wide state of the transit app: the chosen provider, its station list, trip
 * histories and infos, and the databases behind them. onCreate reads store and feature ids from
 * AppSettings, then calls initialize, which sets file paths, GCM registration, the billing helper
 * and a TransitController that reports fixes back here. onAppStarted then copies bundled databases
 * when their stored version differs, opens the provider, station and trip databases, loads and
 * sorts their data and recomputes station distances. Station changes and purchases reach
 * registered listeners through notifier runnables posted on the main activity's UI thread, so
 * setMainActivity must precede any notification while listeners exist. Billing state decides
 * whether ads show.
 */
package at.valtetia.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.controller.LocationCallback;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.database.ProviderDatabase;
import at.valtetia.app.database.StationDatabase;
import at.valtetia.app.database.TripDatabase;
import at.valtetia.app.database.beans.Info;
import at.valtetia.app.database.beans.LineFilter;
import at.valtetia.app.database.beans.Provider;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.internal.GeoCoordinate;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.bus.EfaRequestHandler;
import at.valtetia.app.net.download.AdvertHandler;
import at.valtetia.app.net.download.AdvertListener;
import at.valtetia.app.net.hafasclient.HafasClient;
import at.valtetia.app.net.listeners.WienerLinienRequest;
import at.valtetia.app.settings.AdPreferences;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.common.StringIds;
import at.valtetia.common.app.ValteTiaApplication;
import at.valtetia.common.app.analytics.AnalyticsTracker;
import at.valtetia.common.billing.BillingHelper;
import at.valtetia.common.billing.BillingListener;
import at.valtetia.common.billing.util.Inventory;
import at.valtetia.common.billing.util.SkuDetails;
import at.valtetia.common.facebook.FacebookManager;
import at.valtetia.common.gcm.GcmRegistration;
import at.valtetia.common.intro.IntroductionActivity;
import at.valtetia.common.intro.IntroductionViewModel;
import at.valtetia.common.notification.NotificationBuilder;
import at.valtetia.common.device.BackgroundTask;
import at.valtetia.common.util.DeviceInfo;
import at.valtetia.dialog.RateDialog;
import at.valtetia.dialog.RateDialog.APP_STORE;
import at.nextstop.basel.R;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Application extends ValteTiaApplication implements LocationCallback, AdvertListener, BillingListener {
	/**
	 * Set in onCreate from AppSettings; when true, hasPremiumFeature reports premium without
	 * asking the billing helper.
	 */
	public static boolean proEnabled;
	/**
	 * Product ids read from AppSettings in onCreate; onFeatureConsumed matches purchases against
	 * them case-insensitively, and the has/is feature checks pass them to the billing helper.
	 */
	public static String noAdsFeatureId;
	public static String adFreeFeatureId;
	public static String bundleFeatureId;
	/**
	 * Set in onCreate from whether Google Play services are available on the device.
	 */
	public static boolean billingSupported;
	/**
	 * Gates the verbose Log calls throughout this class and is passed to the BillingHelper;
	 * isDebug returns it.
	 */
	public static boolean debugLogging = false;

	/**
	 * Filled once by initBillingInventory; stays null until a query returns an inventory, so
	 * getSkuDescription returns null before then.
	 */
	private Inventory billingInventory;

	protected long lastUpdate;
	private MainActivity mainActivity;

	/**
	 * Created in initialize and registered to report location fixes to onLocationReceived.
	 */
	TransitController transitController;
	/**
	 * Both listener lists are created lazily by their add methods; while one is null, the matching
	 * notify step is skipped entirely.
	 */
	Vector<StationListener> stationListeners;
	Vector<AppUpdateListener> locationListeners;
	Location lastLocation;

	private BillingHelper billingManager;

	private String advertPath;
	private String filesPath;
	
	/**
	 * The provider chosen from the provider database in onAppStarted; null when none is stored,
	 * which leaves stations unloaded and makes trip histories load under provider id 0.
	 */
	private Provider provider;
	private File databaseFile;
	/**
	 * Loaded from the provider's station database in onAppStarted; getStations substitutes an
	 * empty Vector while it is still null.
	 */
	private List<Station> stations;
	private List<Provider> providers;
	private List<TripHistory> tripHistories;
	private DepartureResponse departureResponse;
	
	private ProviderDatabase providerDb;
	private StationDatabase stationDb;
	private TripDatabase tripHistoryDb;

	private GcmRegistration gcmRegistration;

	/**
	 * orders the providers by their distance to the last known location
	 */
	private void sortProvidersByDistance() {
		Location lastLoc = null;
		if (mainActivity != null && mainActivity.getTransitController() != null) {
			lastLoc = mainActivity.getTransitController().getCurrentLocation();
		}

		if (lastLoc != null) {
			for (int i = 0; i < providers.size(); i++) {
				// Provider coordinates are stored scaled by a million, e.g. 47558000 becomes
				// 47.558, before the distance to the current fix is computed.
				double dist = GeoCoordinate.distanceKm(providers.get(i).getLatitude()/ 1E6, providers.get(i).getLongitude() / 1E6,
						lastLoc.getLatitude(), lastLoc.getLongitude());

				providers.get(i).setDistanceToProvder(dist);
			}
			// ProviderOrderComparator here, unlike ProviderComparator in sortProviders.
			Collections.sort(providers, new ProviderOrderComparator(this));
		} else {
			Log.e("DB", "not position found for ordering providers");
		}
	}

	/**
	 * Reuses the existing list object when there is one, so any list a caller got from
	 * getTripHistories sees the new content instead of holding a stale copy.
	 */
	private void reloadTripHistories() {
		if (tripHistories != null) {
			tripHistories.clear();
			// Without a chosen provider, histories are loaded under id 0.
			tripHistories.addAll(tripHistoryDb.loadTripHistories(provider != null ? provider.getId() : 0));
		} else if (provider != null) {
			tripHistories = tripHistoryDb.loadTripHistories(provider.getId());
		} else {
			tripHistories = tripHistoryDb.loadTripHistories(0);
		}
		
		// The database may return null on the first load, so the sort is guarded.
		if (tripHistories != null) {
			Collections.sort(tripHistories, new TripHistoryComparator(this));
		}
	}

	/**
	 * Posts to the UI thread through the main activity, so mainActivity must be set whenever
	 * listeners are registered.
	 */
	private void notifyLocationListeners() {
		if (locationListeners != null) {
			mainActivity.runOnUiThread(new PremiumFeatureNotifier(this));
		}
	}

	private void notifyBillingListeners() {
		if (locationListeners != null) {
			mainActivity.runOnUiThread(new AdUpdateNotifier(this));
		}
	}

	/**
	 * Maps the configured store name case-insensitively to the rate dialog's store; a null, empty
	 * or unknown name falls back to PLAY. With force false the dialog decides itself whether it is
	 * due.
	 */
	public static void showRateDialog(Activity activity, boolean force) {
		APP_STORE store = APP_STORE.PLAY;
		String storeName = AppSettings.getStore();
		if (storeName != null && storeName.length() > 0) {
			if (storeName.equalsIgnoreCase("blackberry"))
				store = APP_STORE.BLACKBERRY;
			else if (storeName.equalsIgnoreCase("amazon"))
				store = APP_STORE.AMAZON;
			else
				store = APP_STORE.PLAY;
		}
		RateDialog.showRateDialogIfDue(activity, activity.getString(StringIds.app_name), store, force);
	}
	
	/**
	 * First tries the turn-by-turn navigation intent in walking mode; if starting it throws, it
	 * opens the maps web URL explicitly in the Maps activity. An exception from the fallback is
	 * not caught here.
	 */
	public static void startNavigation(Context context, String navigationString) {
		try {
			Log.d("LINZ", "Start navigation to:" +navigationString);
			Intent maps;
			maps = new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse("google.navigation:q=" + navigationString + "&mode=w"));
			// FLAG_ACTIVITY_NEW_TASK is required because the context may be this application
			// rather than an activity.
			maps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(maps);
		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
					Uri.parse("http://maps.google.com/maps?saddr=" + 48+","+"14"+"&daddr=" + navigationString));
			intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Copy the binary data from the specified raw resource ID to the specified file location.
	 * 
	 * @param f - the file to save resource data to
	 * @param resId - the resource to write
	 * @return whether the file was written
	 */
	private boolean copyRawResourceToFile(File f, int resId) {
		if (f == null)
			return false;
		
		try {
			f.exists();
			
			// The parent directories are created first, because a new install may not have the
			// databases folder yet.
			File dir = f.getParentFile();
			if (debugLogging)
				Log.e("DEBUG", "Create folder:"+dir.getPath());
			dir.mkdirs();
			f.createNewFile();

			if (debugLogging)
				Log.e("DEBUG", "Create file:"+f.getPath());

			// FileOutputStream truncates an existing file, so an older database at this path is
			// overwritten completely.
			FileOutputStream dest = new FileOutputStream(f);
			InputStream in = getResources().openRawResource(resId);
			byte[] buff = new byte[256];
			int read = 0;
			// Copies in 256-byte chunks until read reports end of stream.
			while ((read = in.read(buff)) > 0) {
				dest.write(buff, 0, read);
			}
			dest.flush();
			in.close();
			dest.close();
			
			if (debugLogging)
				Log.i("DB", "db saved: " + f);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (debugLogging)
				Log.e("DB", "db not saved: " + f);
		}
		return false;
	}
	
	/**
	 * data is passed on as-is: the full station list, or a one-element list for a single changed
	 * station.
	 */
	private void notifyListeners(Object data) {
		if (stationListeners != null) {
			mainActivity.runOnUiThread(new StationsNotifier(this, data));
		}
	}

	/**
	 * shorten the station name if it is too long by keeping only the words
	 * that fit into a total length of 9 characters.
	 * 
	 * @param n full station name
	 * @return the shortened station name
	 */
	public static String shortenStationName(String n) {
		if (n != null && n.length() >= 6) {
			final String[] parts = n.split(" ");
			if (parts != null) {
				final int MAX_TOTAL_LENGTH = 9;

				final StringBuffer station = new StringBuffer(n.length());
				int lineLen = 0;
				for (int i = 0; i < parts.length; i++) {
					final String p = parts[i];
					if (p != null) {
						int currentLineLen = p.length();
						if ((lineLen + currentLineLen) <= MAX_TOTAL_LENGTH) {
							if (i > 0) {
								station.append(" ");
							}
							lineLen += currentLineLen;
							station.append(p);
						}
					}
				}
				
				return station.toString();
			}
			return n.substring(0, 6);
		}
		return n;
	}
	

	/**
	 * add and save the station in db if station not exists
	 * @param station the station to add
	 * @return true if the station was new
	 */
	private boolean addStation(Station station) {
		boolean newStation = false;
		//db not initalized
		if (stationDb == null || stations == null) {
			return newStation;
		}

		Station oldStation = null;
		boolean exists = false;
		//check if station already exists
		for (int i = 0; i < stations.size(); i++) {
			oldStation = stations.get(i);
			if (oldStation.equalsStation(station)) {
				exists = true;
				break;
			}
		}

		if (!exists) {
			newStation = true;
			station.createLineNumbers();
			updateStationDistance(station);
			stationDb.saveStation(station);
			stations.add(station);
		} else {
			updateStationDistance(oldStation);

			saveStation(oldStation);
		}

		return newStation;
	}

	/**
	 * station must not be null, since its distance is read even when no fix is available; then the
	 * previously stored distance is returned unchanged.
	 */
	private int updateStationDistance(Station station) {
		Location lastLoc = null;

		if (mainActivity != null && mainActivity.getTransitController() != null) {
			lastLoc = mainActivity.getTransitController().getCurrentLocation();
		}

		if (lastLoc != null && station != null) {
			station.calcDistOrthodrome(lastLoc.getLatitude() , lastLoc.getLongitude());
		}
		return station.getLastdistancetostation();
	}
	
	/*
	 * ##################################################
	 * 
	 * Billing and Advert Section
	 * 
	 * ##################################################
	 */

	/*
	 * BILLING METHODS
	 */
	private boolean isBillingFeaturePurchased(String item) {
		if (billingManager == null)
			return false;
			
		return billingManager.isPurchased(item);
	}
	
	/**
	 * Without a billing helper, ads are never shown. Otherwise they are hidden when the user has
	 * the ad-free feature and isAdFree holds, or has premium. Example: ad-free feature bought,
	 * admob adverts enabled, but no-ads not bought and no premium: isAdFree is false, so ads still
	 * show.
	 */
	public final boolean shouldShowAds() {
		if (billingManager != null) {
			if ((hasAdFreeFeature() && isAdFree()) || hasPremiumFeature()) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * With admob adverts disabled in the preferences this always reports ad-free.
	 */
	public final boolean isAdFree() {
		if (AdPreferences.admobAdvert.get()) {
			return (isNoAdsPurchased() || hasPremiumFeature()) ? true : false;
		} else {
			//the ad free feature only applies to admob adverts
			return true;
		}
	}
	
	/*
	 * BILLING METHODS END
	 */


	public final void notifyStationsUpdated() {
		notifyListeners(stations);
	}
	
	public final boolean openAppStorePage() {
		boolean succesfull = false;
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(AppSettings.getAppUrl()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			succesfull = true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return succesfull;
	}

	/**
	 * The "googleplay" branch is empty, so Play and any unknown store keep the parent's URL; only
	 * "blackberry" replaces it, with the app page when an id is configured and the vendor page
	 * otherwise.
	 */
	@Override
	public final String getPlayStoreUrl() {
		String url = super.getPlayStoreUrl();
		String storeName = AppSettings.getStore();
		if (storeName != null) {
			if (storeName.equalsIgnoreCase("googleplay")) {

			} else if (storeName.equalsIgnoreCase("blackberry")) {
				String bbId = AppSettings.getBlackberryId();
				if (bbId != null)
					url = "http://appworld.blackberry.com/webstore/content/"+bbId;
				else
					url = "http://appworld.blackberry.com/webstore/vendor/28417/";
			}
		}
		return url;
	}

	/**
	 * Infos are stored in the trip database per provider; -1 is used when no provider is chosen.
	 * Returns null when the trip database is not open.
	 */
	public final List<Info> getInfoList() {
		int providerId = -1;
		
		if (provider != null) {
			providerId = provider.getId();
		}
		
		List<Info> infos = null;
		if (tripHistoryDb != null) {
			infos = tripHistoryDb.getInfos(providerId);
		}
		return infos;
	}
	
	/**
	 * Counts only non-null infos that report themselves available.
	 */
	public final int countAvailableInfos() {
		List<Info> infos = getInfoList();
		int count = 0;
		if (infos != null) {
			for (int i = 0; i < infos.size(); i++) {
				if (infos.get(i) != null && infos.get(i).isAvailable())
					count++;
			}
		}
		return count;
	}
	
	/**
	 * Infos are not removed from the database: each one is marked deleted and written back through
	 * updateInfo.
	 */
	public final void deleteAllInfos() {
		List<Info> infos = getInfoList();
		if (infos != null) {
			for (int i = 0; i < infos.size(); i++) {
				Info info = infos.get(i);
				if (info != null) {
					info.setDeleted(true);
					updateInfo(info);
				}
			}
		}
	}
	
	/**
	 * The configured resource string is parsed as the URI to open; a failure to start the activity
	 * is only logged.
	 */
	public final void openProVersion() {
		try {
			String uri = getString(R.string.app_settings_pro_package_id);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the view cannot be captured. The logo is drawn centred horizontally with
	 * its bottom 5 px above the canvas bottom. With withFooter the canvas is taller by the logo
	 * height so the logo sits below the view; without it the logo covers the view's bottom edge.
	 * Example: a 1080x1920 view and a 400x100 logo with footer give a 1080x2020 bitmap with the
	 * logo at x=340, y=1915.
	 */
	public final Bitmap captureViewWithLogo(View view, boolean withFooter) {
		Bitmap viewBitmap = DeviceInfo.captureView(view);
		Bitmap completeBitmap = null;
		if (viewBitmap != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = true;
			options.outWidth = (int) (viewBitmap.getWidth()*0.75);
            Bitmap camera = BitmapFactory.decodeResource(getResources(), R.drawable.company_dark, options);
            int footerSize = 0;
            if (withFooter) {
            	footerSize+= camera.getHeight();
            }
            
			completeBitmap= Bitmap.createBitmap(viewBitmap.getWidth(), viewBitmap.getHeight()+footerSize, Bitmap.Config.ARGB_8888);
            Canvas canvas=new Canvas(completeBitmap);
            // White fill so that the footer area, and any transparent parts of the view, are not
            // transparent in the result.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(viewBitmap, 0, 0, null);
            canvas.drawBitmap(camera, completeBitmap.getWidth()/2-camera.getWidth()/2, completeBitmap.getHeight()-camera.getHeight()-5, null);
		}
		
		return completeBitmap;
	}
	/**
	 * Method returns station instance by specified stop id
	 * 
	 * @param alias - the desired station's stop id
	 * @return the station if exists, otherwise null
	 */
	public final Station getStationById(long alias) {
		for (int i = 0; i < stations.size(); i++) {
			if (stations.get(i).getStopID() == alias) {
				return stations.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Unboxes alias, so a null Integer throws; the int value widens to the long overload.
	 */
	public final Station getStationById(Integer alias) {
		return getStationById(alias.intValue());
	}

	/**
	 * Method returns station instance by specified name.
	 * 
	 * @param name - the desired station's name
	 * @return the station if exists, otherwise null
	 */
	public final Station getStationByName(String name) {
		for (int i = 0; i < stations.size(); i++) {
			if (stations.get(i) != null && (
					(stations.get(i).getName() != null && stations.get(i).getName().equalsIgnoreCase(name)) ||
					(stations.get(i).getObjectname() != null && stations.get(i).getObjectname().equalsIgnoreCase(name)))
					) {
				return stations.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Chooses the request client by the provider's type; returns null when no provider is chosen
	 * or the type is none of the three handled.
	 */
	public final ServerRequest createProviderRequest(Handler mHandler) {
		ServerRequest mRequest = null;
		if (provider != null) {
			switch(provider.getType()) {
				case Provider.TYPE_EFA:
					mRequest = new EfaRequestHandler(analytics, mHandler, this);
					break;
				case Provider.TYPE_HAFAS:
					mRequest = new HafasClient(analytics, mHandler, this);
					break;
				case Provider.TYPE_WIENER_LINIEN:
					mRequest = new WienerLinienRequest(analytics, mHandler, this);
					break;
			}
		}

		return mRequest;
	}


	/**
	 * Called from onCreate. When getFilesDir returns null, the package's data directory path is
	 * built by hand, with the advert folder under its files subfolder.
	 */
	public final void initialize() {
		if (getFilesDir() != null) {
			filesPath = getFilesDir().toString();
			advertPath = filesPath + "/advert";
		} else {
			filesPath = "/data/data/"+getPackageName()+"/";
			advertPath = filesPath + "files/advert";
		}
		
		//get the file of the app database (providers)
		databaseFile = getDatabasePath("provider.db");
		if (databaseFile != null && debugLogging)
			Log.e("DEBUG", "DB FILE available:"+databaseFile.exists());

		// GCM registration is only attempted when Google Play services are present, and a failure
		// to create it leaves gcmRegistration null, which onTerminate checks.
		if (DeviceInfo.isGooglePlayAvailable()) {
			try {
				gcmRegistration = new GcmRegistration(
					this, 
					AppSettings.getC2dmHost(),
					AppSettings.getC2dmConsoleId(),
					AppSettings.getC2dmAppId()
				);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		billingManager = new BillingHelper(this, this, debugLogging);
		// Initialize the location helper.
		transitController = new TransitController(this);
		// The location controller is created last, after the billing helper, and reports new
		// fixes to this application.
		transitController.addLocationListener(this);
	}
	
	/**
	 * Builds three picture pages plus a licence page loaded from the licence URL. The store name
	 * decides allowAgb: only the "blackberry" store turns it off.
	 */
	public final void startIntroduction(Activity currentActivity, Class<?> targetActivity) {
		Vector<IntroductionViewModel> items = new Vector<IntroductionViewModel>();
		items.add(new IntroductionViewModel(R.drawable.tour_first, getString(R.string.intro_first_title), getString(R.string.intro_first_msg)));
		items.add(new IntroductionViewModel(R.drawable.tour_second, getString(R.string.intro_second_title), getString(R.string.intro_second_msg)));
		items.add(new IntroductionViewModel(R.drawable.tour_third, getString(R.string.intro_third_title), getString(R.string.intro_third_msg)));
		items.add(new IntroductionViewModel(android.R.color.transparent, getString(R.string.intro_licence_title), AppSettings.getLicenceUrl(), true));
		String storeName = AppSettings.getStore();
		boolean allowAgb = true;
		if (storeName != null && storeName.equalsIgnoreCase("blackberry")) {
			allowAgb = false;
		}
		IntroductionActivity.start(currentActivity, items, targetActivity, allowAgb, getString(R.string.settings_disclaimer));
	}

	public final void setMainActivity(MainActivity activity) {
		this.mainActivity = activity;		
	}

	public final void saveStation(Station station) {
		if (stationDb != null) {
			stationDb.updateStation(station);
		}
	}

	/**
	 * The favourite id is remembered only when marking, not when unmarking. Listeners receive a
	 * one-element list holding just this station.
	 */
	public final void setStationFavourite(Station station, boolean favourite) {
		if (station != null) {
			station.setfavourite(favourite);
			saveStation(station);
			if (favourite) {
				AppPreferences.lastFavouriteStation.set(station.getId());
			}
			List<Station> changedStations = new ArrayList<Station>();
			changedStations.add(station);
			notifyListeners(changedStations);
		}
	}

	/**
	 * Saves the search (a known one is updated) and reloads the list from the database.
	 */
	public final void saveTripHistory(TripHistory history) {
		if (tripHistoryDb != null) {
			tripHistoryDb.saveTripHistory(history);
			reloadTripHistories();
		}
	}

	public final void deleteTripHistory(TripHistory history) {
		if (tripHistoryDb != null) {
			tripHistoryDb.deleteTripHistory(history);
			reloadTripHistories();
		}
	}

	public final void setDepartureResponse(DepartureResponse response) {
		this.departureResponse = response;
	}
	
	/**
	 * Duplicate registrations are ignored, so a listener is notified once per event.
	 */
	public final void addLocationListener(AppUpdateListener listener) {
		if (locationListeners == null) {
			locationListeners = new Vector<AppUpdateListener>();
		}

		if (!locationListeners.contains(listener)) {
			locationListeners.add(listener);
		}
	}

	public final void addStationListener(StationListener listener) {
		if (stationListeners == null) {
			stationListeners = new Vector<StationListener>();
		}

		if (!stationListeners.contains(listener)) {
			stationListeners.add(listener);
		}
	}
	
	/**
	 * If building the action links fails, actionLinks stays null and the photo is still published
	 * without them.
	 */
	public final void shareFacebookPhoto(FacebookManager fbManager, Bitmap photo, String caption) {
		String actionLinks = null;

		try {
			JSONArray actions = new JSONArray();

			JSONObject shareAction = new JSONObject();
			shareAction.put("text", getString(R.string.fb_like_d));
			shareAction.put("href", getPlayStoreUrl());
			
			JSONObject viewAction = new JSONObject();
			viewAction.put("text", getString(R.string.fb_get_product));
			viewAction.put("href", getPlayStoreUrl());
			
			actions.put(shareAction);
			actions.put(viewAction);

			actionLinks = actions.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// fbManager must not be null; it is used outside the try block.
		fbManager.publishPhoto(photo, caption, actionLinks);
	}

	/**
	 * The attachment's media entry and the second action both point at link, while the first
	 * action points at the store page; any JSON or publishing error is only logged.
	 */
	public final void shareFacebookLink(FacebookManager fbManager, String name,
			String pictureLink, String link) {
		try {
			JSONObject post = new JSONObject();
			post.put("message", name);
			post.put("href", link);
			post.put("description", name);
			
			JSONObject media = new JSONObject();
			media.put("type", "image");
			media.put("src", pictureLink);
			media.put("href", link);
			JSONArray attachs = new JSONArray();
			attachs.put(media);
			
			post.put("media", attachs);

			Bundle actionBundle = new Bundle();
			
			JSONArray actions = new JSONArray();
			JSONObject shareAction = new JSONObject();
			shareAction.put("text", getString(R.string.fb_like_d));
			shareAction.put("href", getPlayStoreUrl());
			JSONObject viewAction = new JSONObject();
			viewAction.put("text", getString(R.string.fb_get_product));
			viewAction.put("href", link);
			actions.put(shareAction);
			actions.put(viewAction);
			
			actionBundle.putString("action_links", actions.toString());
			actionBundle.putString("attachment", post.toString());
			actionBundle.putString("url", link);
			fbManager.publishStream(actionBundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * The listener is attached even on devices without ad support, where no request is sent. The
	 * last known location, when set, is added to the request.
	 */
	public final void loadAd(AdView adView, AdListener customListener) {
		if (adView != null) {
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			// Set location attribute for request.
			if (lastLocation != null) {
				adRequestBuilder.setLocation(lastLocation);
			}

			// Create Admob advert request.
			AdRequest adRequest = adRequestBuilder.build();
			BannerAdListener bannerAdListener = new BannerAdListener(this, customListener);

			adView.setAdListener(bannerAdListener);

			if (DeviceInfo.isAdSupported()) {
				adView.loadAd(adRequest);
			}
		}
	}

	/**
	 * Google Billing listener.
	 */
	@Override
	public final void onBillingError(String productID, int errorCode) {
		String error = productID;

		AnalyticsTracker analytics = getAnalytics();
		if (analytics != null) {
			switch (errorCode) {
				case -1: {
					analytics.trackEvent("FEATURE", "ERROR", error);
					break;
				} case 0: {
					break;
				} case 1: {
					error = "BILLING_RESPONSE_RESULT_USER_CANCELED";
					analytics.trackEvent("FEATURE", "ERROR", error);
					break;
				} case 2: {
					break;
				} case 3: {
					error = "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE";
					analytics.trackEvent("FEATURE", "ERROR", error);
					break;
				} case 4: {
					error = "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE";
					analytics.trackEvent("FEATURE", "ERROR", error);
					break;
				} case 5: {
					error = "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR";
					analytics.trackEvent("FEATURE", "ERROR", error);
					break;
				} case 6: {
					error = "BILLING_RESPONSE_RESULT_ERROR";
					analytics.trackEvent("FEATURE", "ERROR", error);
					break;
				} case 7: {
					error = "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED";
					analytics.trackEvent("FEATURE", "ERROR", error);
					break;
				} case 8: {
					error = "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED";
					analytics.trackEvent("FEATURE", "ERROR", error);
					break;
				} default: {
				}
			}
		}

		Toast.makeText(this, getString(R.string.dialog_error_dm_failed_title), Toast.LENGTH_SHORT).show();
		if (debugLogging)
			Log.e("BillingHelper", "onBillingError:"+error);
	}
	
	@Override
	public final void onFeatureConsumed(String productID, boolean isAvailable) {
		if (debugLogging)
			Log.e("DEBUG", "onFeatureConsumed:"+productID+" bought:"+isAvailable);
		AnalyticsTracker analytics = getAnalytics();
		if (analytics != null) {
			analytics.trackEvent("FEATURE", productID, String.valueOf(isAvailable));
		}
		
		if (isAvailable) {
			if (productID.equalsIgnoreCase(noAdsFeatureId)) {
				Toast.makeText(this, getString(R.string.premium_feature_no_ads_accepted), Toast.LENGTH_SHORT).show();
				notifyBillingListeners();
			} else if (productID.equalsIgnoreCase(adFreeFeatureId)) {
				Toast.makeText(this, getString(R.string.premium_feature_no_ads_accepted), Toast.LENGTH_SHORT).show();
				notifyLocationListeners();
			} else if (productID.equalsIgnoreCase(bundleFeatureId)) {
				Toast.makeText(this, getString(R.string.premium_feature_no_ads_accepted), Toast.LENGTH_SHORT).show();

				notifyBillingListeners();
				notifyLocationListeners();
			}
		}
	}

	/**
	 * Prefers the controller's fix and otherwise asks the location manager for the last fix from
	 * the best enabled fine-accuracy provider. Providers are sorted even without a fix, using
	 * whatever distances they already hold; any exception, such as a missing location permission,
	 * is logged and may leave the list unsorted.
	 */
	public final void sortProviders(List<Provider> providers) {
		try {
			Location lastLoc = transitController.getCurrentLocation();
			if (lastLoc == null) {
				LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
				Criteria crit = new Criteria();
				crit.setAccuracy(Criteria.ACCURACY_FINE);
				crit.setAltitudeRequired(false);
				crit.setBearingRequired(false);
				String provider = locationManager.getBestProvider(crit, true);
				lastLoc = locationManager.getLastKnownLocation(provider);
			}
			
			if (lastLoc != null) {
				for (int i = 0; i < providers.size(); i++) {
					if (providers.get(i) != null) {
						double dist = GeoCoordinate.distanceKm(providers.get(i).getLatitude()/ 1E6, providers.get(i).getLongitude() / 1E6,
								lastLoc.getLatitude(), lastLoc.getLongitude());
						providers.get(i).setDistanceToProvder(dist);
					}
				}
			}
			Collections.sort(providers, new ProviderComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * add and save the stations in db if station not exists
	 * 
	 * @param newStation the stations to add
	 */
	public final void addStations(Vector<Station>newStation) {
		Vector<Station>changedStations = new Vector<Station>();
		for (int i = 0; i < newStation.size(); i++) {
			Station station = newStation.get(i);
			if (addStation(station)) {
				changedStations.add(station);
			}
		}

		if (changedStations.size() > 0) {
			if (stationListeners != null) {
				mainActivity.runOnUiThread(new StationsAddedNotifier(this, changedStations));
			}	
		}
	}

	/**
	 * Returns true only when notifications are enabled and building and scheduling did not throw.
	 * The notification carries two numbered actions: the first opens navigation with
	 * navigationString, the second shows departures for stationName; both are handled by
	 * NotificationReceiver.
	 */
	public final boolean showAlarmNotification(Context context, String title, String msg, long when,
			String navigationString, String stationName) {
		try {
			if (AppPreferences.notificationEnabled.get()) {
				NotificationBuilder notificationBuilder = new NotificationBuilder(
						context,						//Context
						title,
						msg,
						MainActivity.class,				//Pending Intent class
						null,							//Payload object
						R.drawable.ic_title_logoo			//Notification icon
						);

				notificationBuilder.setLargeIcon(R.drawable.ic_launcher);
				notificationBuilder.setAutoCancel(true);
				// The alarm sound is addressed as an android.resource URI of the package's raw
				// resource.
				String uri = "android.resource://"+context.getApplicationContext().getPackageName()+"/"+R.raw.timer_alarm;
				notificationBuilder.setSound(uri);
				
				Bundle navigationBundle = new Bundle();
				navigationBundle.putBoolean("BUNDLE_NAVIGATION", true);
				navigationBundle.putString("BUNDLE_NAVIGATION_STRING", navigationString);
				String navigationMsg = getString(R.string.notification_alarm_action_navigate);
				notificationBuilder.intent.putExtra("BUNDLE_ACTION_1", navigationBundle);
				notificationBuilder.intent.putExtra("CLASS_1", NotificationReceiver.class.getName());
				notificationBuilder.intent.putExtra("TITLE_1", navigationMsg);
				notificationBuilder.intent.putExtra("ICON_1", R.drawable.ic_list_arrow);
				
				Bundle departuresBundle = new Bundle();
				departuresBundle.putBoolean("BUNDLE_DEPARTURES", true);
				departuresBundle.putString("BUNDLE_STATION_DEPARTURES", stationName);
				
				String departuresMsg = getString(R.string.notification_alarm_action_departures);
				notificationBuilder.intent.putExtra("BUNDLE_ACTION_2", departuresBundle);
				notificationBuilder.intent.putExtra("CLASS_2", NotificationReceiver.class.getName());
				notificationBuilder.intent.putExtra("TITLE_2", departuresMsg);
				notificationBuilder.intent.putExtra("ICON_2", R.drawable.ic_trip_time);
				notificationBuilder.setWhen(when);
				notificationBuilder.schedule(when);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * A null location falls back to the controller's current fix. A coordinate exactly 0 counts as
	 * having no fix, so no distances are updated and false is returned; true means every non-null
	 * station got a new distance.
	 */
	public final boolean onLocationReceivedUpdate(Location location) {
		boolean success = false;
		double lat = 0.0;
		double lng = 0.0;

		if (stations != null) {
			if (location != null) {
				lat = location.getLatitude();
				lng = location.getLongitude();
			} else {
				Location lastLoc = null;

				if (transitController != null) {
					lastLoc = transitController.getCurrentLocation();
				}

				if (lastLoc != null) {
					lat = lastLoc.getLatitude();
					lng = lastLoc.getLongitude();
				}
			}

			if (lat != 0 && lng != 0) {
				for (int i = 0; i < stations.size(); i++) {
					Station st = stations.get(i);
					if (st != null) {
						st.calcDistOrthodrome(lat, lng);
					}
				}
				success = true;
			}
		} else {
			Log.e("LOCATION", "LOCATION UPDATE FAILED, NO STATIONS AVAILABLE YET");
		}

		return success;
	}
	
	/**
	 * Unlike the other info methods this one needs the trip database to be open.
	 */
	public final boolean saveInfo(Info info) {
		if (provider != null) {
			info.setProviderid(provider.getId());
		}
		
		return tripHistoryDb.addInfo(info);
	}
	
	public final boolean saveLineFilter(LineFilter lineFilter) {
		if (tripHistoryDb != null) {
			return tripHistoryDb.updateLineFilter(lineFilter);
		} else {
			return false;
		}
	}
	
	public final TransitController getTransitController() {
		return transitController;
	}
	
	/**
	 * An existing filter for the station's stop id is returned as stored; otherwise a new one is
	 * built from the station.
	 */
	public final LineFilter getOrCreateLineFilter(Station station) {
		if (tripHistoryDb != null) {
			final LineFilter stored = getLineFilterForStation(station);
			if (stored != null) {
				return stored;
			}
			final LineFilter lineFilter = LineFilter.createFromStation(station);
			// A new filter is returned only when the insert succeeds.
			if (tripHistoryDb.addLineFilter(lineFilter)) {
				return lineFilter;
			}
		}
		return null;
	}
	
	/**
	 * Returns the description for the specified product from Google Inventory.
	 * 
	 * @param productId - the product's id
	 * @return a description, if possible, for the specified productId or null! if
	 * the productId was not found in Google Product Inventory
	 */
	public final String getSkuDescription(String productId) {
		if (billingInventory != null) {
			SkuDetails details = billingInventory.skuMap.get(productId);
			if (details != null) {
				return details.description;
			}	
		}
		
		return null;
	}

	@Override
	public final void onLocationReceived(Location location) {
		// The work is handed to a LocationUpdater started here rather than done inside the
		// callback.
		final LocationUpdater updater = new LocationUpdater(this, location);
		updater.start();
	}
	
	/**
	 * The list is sorted in place before being handed to the database task; a null or empty list
	 * is passed on unsorted.
	 */
	public final void updateStationsAsync(List<Station> stations) {
		if (stations != null && stations.size() > 0) {
			Collections.sort(stations, new StationComparator(this));
		}
		final StationDbUpdater task = new StationDbUpdater(this, stations);
		task.start();		
	}

	public final boolean updateInfo(Info info) {
		if (tripHistoryDb != null) {
			return tripHistoryDb.updateInfo(info);
		} else {
			return false;
		}
	}
	
	/**
	 * The list is reloaded only when the database update succeeds, which is also what the result
	 * reports.
	 */
	public final boolean removeTripHistory(TripHistory tripHistory) {
		if (tripHistoryDb != null && tripHistoryDb.updateTripHistory(tripHistory)) {
			reloadTripHistories();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Requires the trip database to be open and station to be non-null; the filter is looked up by
	 * stop id.
	 */
	public final LineFilter getLineFilterForStation(Station station) {
		return tripHistoryDb.findLineFilter(station.getStopID());
	}

	/*
	 * Google Analytics tracking id
	 */
	@Override
	public final String getTrackingId() {
		return getString(R.string.ga_trackingId);
	}
	
	/**
	 * current must not be null. The provider's city prefix, with its trailing space, is removed
	 * wherever it occurs, then umlauts and ß are spelled out. Example: provider 4 with "Graz
	 * Jakominiplatz" gives "Jakominiplatz"; "Weiße Gasse" gives "Weisse Gasse". Unlisted provider
	 * ids only get the umlaut replacements.
	 */
	public final String normalizeStationName(String current) {
		String stationName = current;
		
		if (provider != null) {
			switch (provider.getId()) {
				//Linz
				case 1: {
					stationName = stationName.replace("Linz ", "");
					stationName = stationName.replace("Leonding ", "");
					stationName = stationName.replace("Traun ", "");
					break;
				}
				//Salzburg
				case 2: {
					stationName = stationName.replace("Salzburg ", "");
					break;
				}
				//Innsbruck
				case 3: {
					stationName = stationName.replace("Innsbruck ", "");
					break;
				}
				//Graz
				case 4: {
					stationName = stationName.replace("Graz ", "");
					break;
				}
				//Bregenz
				case 5: {
					stationName = stationName.replace("Bregenz ", "");
					break;
				}
				//Klagenfurt
				case 6: {
					stationName = stationName.replace("Klagenfurt ", "");
					break;
				}
				//Vienna/Wien
				case 7: {
					stationName = stationName.replace("Wien ", "");
					break;
				}
				// Eisenstadt
				case 8: {
					stationName = stationName.replace("Eisenstadt ", "");
					break;
				}
				// St. Pölten
				case 9:{
					stationName = stationName.replace("St. Pölten ", "");
					break;
				}
				//Basel
				case 11: {
					stationName = stationName.replace("Basel ", "");
					break;
				}
				//Muenchen
				case 16: {
					stationName = stationName.replace("München ", "");
					break;
				}
				//Luzern
				case 17: {
					stationName = stationName.replace("Luzern ", "");
					break;
				}
				//Stuttgart
				case 19: {
					stationName = stationName.replace("Stuttgart ", "");
					break;
				}
			}
		}
		
		// Capital umlauts become two capitals ("Ö" to "OE") while lower-case ones become a capital
		// and a small letter ("ö" to "Oe").
		stationName = stationName.replace("Ä", "AE");
		stationName = stationName.replace("Ö", "OE");
		stationName = stationName.replace("Ü", "UE");
		stationName = stationName.replace("ä", "Ae");
		stationName = stationName.replace("ö", "Oe");
		stationName = stationName.replace("ü", "Ue");
		stationName = stationName.replace("ß", "ss");

		return stationName;
	}
	
	/**
	 * Uses the station's own navigation string as the destination.
	 */
	public final void navigateToStation(Station station) {
		startNavigation(this, station.getNavigationString());
	}

	/*
	 * Debug flag
	 */
	@Override
	public final boolean isDebug() {
		return debugLogging;
	}

	/*
	 * ################################################
	 * 	
	 * 			TRACKING METHODS
	 * 
	 * ################################################
	 */
	
	public final void logAdvertEvent(String action) {
		if (analytics != null) {
			analytics.trackEvent("ADVERT", "ADMOB", action);
		}
	}
	
	/*
	 * TRACKING METHODS END
	 */

	@Override
	public final String[] getFeedbackEmailParts() {
		// The subject joins the configured subject, app name, version name and version code, e.g.
		// "Support MyApp 2.1 / 42".
		final String mail = AppSettings.getSupportEmail();
		final String subject = getString(R.string.app_support_mail_subject) + " " +
				getString(R.string.app_name) + " " +
				getVersionName() + " / " + getVersionCode();
		return new String[] {mail, subject};
	}
	
	/*
	 * OVERWRITTEN APPLICATION LIFECYCLE
	 */
	
	/**
	 * load provider db and create currently chosen provider
	 * load all stations and trip histories
	 */
	@Override
	public final void onAppStarted() {
		// Order matters: providers must be loaded first, since the chosen provider names the
		// station database, and stations must exist before distances and the async update run.
		super.onAppStarted();
		// The advert configuration (ads, splash, the store's version code) is fetched again when
		// older than six hours.
		new AdvertHandler(this, AppSettings.getConfigUrl(), this).requestAdvertIfExpired();

		// The bundled provider database replaces the local one whenever the stored version
		// differs; the version is stored only after a successful copy.
		if (AppPreferences.providerDbVersion.get() != 29) {
			File f = getDatabasePath("provider.db");

			//db initialized; a failed copy is tried again at the next start
			if (copyRawResourceToFile(f, R.raw.provider))
				AppPreferences.providerDbVersion.set(29);
			if (debugLogging)
				Log.e("DB", "Stored new Provider DB on local disc");

			if (analytics != null) {
				analytics.trackEvent("DB", "REPLACE", "PROVIDER");
			}
		}

		try {
			// Handles from an earlier start are closed before new ones are opened, so a repeated
			// start does not keep two connections to the same file.
			if (providerDb != null) {
				providerDb.close();
			}

			providerDb = new ProviderDatabase(this, "provider.db");
			if (providerDb != null) {
				providers = providerDb.getAllProviders();

				if (debugLogging)
					Log.e("DB", "Providers available:"+providers.size());

				// A stored id of -1 means no provider was chosen, leaving provider null.
				int id = AppPreferences.providerId.get();
				if (id != -1) {
					provider = providerDb.getProvider(id);
					if (debugLogging)
						Log.e("DB", "Provider loaded:"+id+" "+(provider!=null?provider.getName():" PROVIDER IS NULL"));

				}
				sortProviders(providers);

				if (provider == null) {
					Log.e("DB", "No provider set, searching for order provider");
					sortProvidersByDistance();
				}
			}
		} catch (Exception e) {
			Log.e("DB", "Error on DB load");
			e.printStackTrace();
		}

		//check if default provider has to be loaded
		if (AppSettings.getDefaultProviderId() != -1 && provider != null) {			
			// The default provider's bundled stations are copied on the first start or when the
			// stored stations version differs. defaultProviderLoaded is set even if the copy
			// fails, but the version is only stored on success, so the version check repeats the
			// copy next time.
			if (!AppPreferences.defaultProviderLoaded.get() || AppPreferences.stationsDbVersion.get() != 3) {
				//First start, copy prefabricated stations db to local device
				final File f = getDatabasePath(provider.getDatabase());

				final boolean copied = copyRawResourceToFile(f, R.raw.stations);
				AppPreferences.defaultProviderLoaded.set(true);

				if (copied)
					AppPreferences.stationsDbVersion.set(3);
				//db initialized
				if (analytics != null) {
					analytics.trackEvent("DB", "REPLACE", "STATIONS");
				}
			}
		}

		if (provider == null) {
			Log.d("DEBUG", "Can not load stations from db, because provider is not set");
		} else {
			try {
				if (stationDb != null) {
					stationDb.close();
				}

				stationDb = new StationDatabase(this, provider.getDatabase());
				if (stationDb != null) {
					List<Station> tempStations = stationDb.getAllStations();
					// A null result keeps the previous list rather than clearing it.
					if (tempStations != null) {
						stations = tempStations;
						if (debugLogging)
							Log.i("DB", ""+stations.size()+" Stations loaded");
					} else {
						Log.e("DB", "Error onDB load, station=null");
					}
				}
			} catch (Exception e) {
				Log.e("DB", "Error on DB load");
				e.printStackTrace();
			}
		}

		// Recomputes all station distances from the controller's current fix, if any.
		onLocationReceivedUpdate((Location) null);

		try {
			updateStationsAsync(stations);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (tripHistoryDb != null) {
				tripHistoryDb.close();
			}
			tripHistoryDb = new TripDatabase(this, "triphistory.db");
			if (tripHistoryDb != null) {
				reloadTripHistories();

				if (debugLogging)
					Log.i("DB", "TripHistories available:"+tripHistories.size());
			}
		} catch (Exception ex) {
			Log.e("DB", "Error on DB load");
			ex.printStackTrace();
		}
	}
	
	/*
	 * OVERWRITTEN APPLICATION LIFECYCLE END
	 */

	public final MainActivity getMainActivity() {
		return mainActivity;
	}

	/**
	 * Never returns null: a missing list is replaced with an empty Vector, which onAppStarted
	 * later replaces with the loaded list.
	 */
	public final List<Station> getStations() {
		if (stations == null)
			stations = new Vector<Station>();

		return stations;
	}

	public final Provider getProvider() {
		return provider;
	}

	public final DepartureResponse getDepartureResponse() {
		return departureResponse;
	}

	public final String getFilesPath() {
		return filesPath;
	}

	public final StationDatabase getStationDb() {
		return stationDb;
	}
	
	/**
	 * True only when no provider is chosen and no default provider is configured.
	 */
	public final boolean isProviderUnset() {
		return (provider == null && AppSettings.getDefaultProviderId() == -1) ? true : false;
	}

	public final List<Provider> getProviders() {
		return providers;
	}

	public final List<TripHistory> getTripHistories() {
		return tripHistories;
	}
	
	@Override
	public void onCreate() {
		// Initialize Android specific configuration.
		AppSettings.setContext(this);
		// AppSettings receives the context before any of its getters are used below.
		proEnabled = AppSettings.isSoftPro();
		noAdsFeatureId = AppSettings.getPremiumFeatureNoAds();
		adFreeFeatureId = AppSettings.getPremiumFeatureAllFunctions();
		bundleFeatureId = AppSettings.getPremiumFeaturePremium();
		super.onCreate();
		// A stored provider id of -2 is replaced with the configured default provider id before
		// initialize runs.
		if (AppPreferences.providerId.get() == -2) {
			AppPreferences.providerId.set(AppSettings.getDefaultProviderId());
		}

		initialize();
		billingSupported = DeviceInfo.isGooglePlayAvailable();

		CpuSpeedListener listener = new CpuSpeedListener(this);
		try {
			BackgroundTask task = new BackgroundTask(listener);
			task.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		// Writes every station back to the database; stations must be non-null here.
		for (int i = 0; i < stations.size(); i++) {
			saveStation(stations.get(i));
		}

		if (gcmRegistration != null) {
			// A pending server registration task is cancelled before GCM is shut down.
			if (gcmRegistration.serverRegistrationTask != null) {
				gcmRegistration.serverRegistrationTask.cancel(true);
			}
			GCMRegistrar.onDestroy(gcmRegistration.context);
		}
		
		if (billingManager != null) {
			//destroy billing helper
			billingManager.dispose();
		}


		super.onTerminate();
	}

	@Override
	public final long getBuildTime() {
		// Returns 0 when the configured value is missing or not a number.
		try {
			return Long.valueOf(AppSettings.getFacebookPageAppId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public final String getAppName() {
		return AppSettings.getFacebookUrlWeb();
	}

	@Override
	public final String getAppKey() {
		return AppSettings.getFacebookAppId();
	}

	/*
	 * BILLING METHODS
	 */
	
	@Override
	public final String[] getProductIds() {
		return AppSettings.getPremiumFeatures();
	}
	
	@Override
	public final String getProductKey() {
		return AppSettings.getPublicKey();
	}

	public final BillingHelper getBillingManager() {
		return billingManager;
	}

	/**
	 * Queries the billing helper only while no inventory is cached; a null result leaves the cache
	 * empty so a later call tries again. Nothing is queried when no premium features are
	 * configured.
	 */
	public final void initBillingInventory() {
		if (billingInventory == null) {
			String[] sku = AppSettings.getPremiumFeatures();
			if (sku != null && sku.length > 0) {
				List<String> skuList = new ArrayList<String>();
				for (int i = 0; i < sku.length; i++) {
					skuList.add(sku[i]);
				}
				Inventory inventory = billingManager.queryInventory(skuList);

				if (inventory != null) {
					billingInventory = inventory;
				}
			}
		}
	}

	/**
	 * On devices where ads are not supported, this always reports no-ads as purchased.
	 */
	public final boolean isNoAdsPurchased() {
		if (DeviceInfo.isAdSupported()) {
			return (hasPremiumFeature()) ? true : isBillingFeaturePurchased(noAdsFeatureId);
		} else return true;
	}
	
	public final boolean hasAdFreeFeature() {
		return (hasPremiumFeature()) ? true : isBillingFeaturePurchased(adFreeFeatureId);
	}
	
	/**
	 * Premium holds without any purchase when proEnabled or the hint1Shown preference is set;
	 * otherwise the bundle purchase decides.
	 */
	public final boolean hasPremiumFeature() {
		return ((proEnabled || AppPreferences.hint1Shown.get())) ? true : isBillingFeaturePurchased(bundleFeatureId);
	}
	
	/**
	 * Without a billing helper no feature is reported, even if proEnabled is set.
	 */
	public final boolean hasAnyFeature() {
		if (billingManager != null) {
			return (hasAdFreeFeature()) ? true : hasPremiumFeature();
		}
		return false;
	}
	
	/*
	 * BILLING METHODS END
	 */
}
