/*
 * Drives the main screen. It gets location fixes from the Play Services location client or,
 * failing that, the platform LocationManager, passes them to registered LocationCallbacks and
 * turns fixes that moved far enough into nearby-station requests. Network replies arrive as
 * Messages in handleMessage, which dispatches on the message code to view models, dialogs and
 * background threads that store stations or traffic infos. Shared flags tie requests to replies:
 * refreshing marks a departure reload so its failures end quietly, and querying with pendingQuery
 * lets one stop search run while only the newest further text waits. attachActivity must run
 * before the methods that use the activity and its view models.
 */
package at.valtetia.app.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ShareCompat.IntentBuilder;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;

import at.valtetia.app.AppSettings;
import at.valtetia.app.Application;
import at.valtetia.app.NotificationReceiver;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.adapters.IconListAdapter;
import at.valtetia.app.database.beans.Info;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.fragments.MapFragment;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.internal.DepartureResponse.REQUEST_TYPE;
import at.valtetia.app.internal.GeoCoordinate;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.internal.StationList;
import at.valtetia.app.internal.TripRequest;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.app.viewmodel.DepartureViewModel;
import at.valtetia.app.viewmodel.StationsViewModel;
import at.valtetia.app.viewmodel.TripViewModel;
import at.valtetia.dialog.BaseDialogFragment;
import at.valtetia.dialog.BaseDialogFragment.TYPE;
import at.valtetia.dialog.MessageDialog;
import at.nextstop.basel.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationRequest;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

public final class TransitController extends BaseController<MainActivity>
		implements LocationListener,
		ConnectionCallbacks,
		OnConnectionFailedListener,
		com.google.android.gms.location.LocationListener {
	/**
	 * Set in attachActivity; package-visible so the helper threads and runnables of this package
	 * reach the activity.
	 */
	MainActivity activity;
	/**
	 * Wall-clock time of the last nearby-station request; updateLocation waits at least 10 seconds
	 * after it.
	 */
	private long lastUpdateTime;
	/**
	 * Newest fix from any source, returned by getCurrentLocation; stays null until some provider
	 * has a fix.
	 */
	private Location currentLocation;
	private LocationClient locationClient;
	/**
	 * Fix of the last nearby-station request, the reference for the 250 metre movement threshold;
	 * null until the first request, so the first fix always passes.
	 */
	private Location lastLocation;
	private TripViewModel tripViewModel;
	private StationsViewModel stationsViewModel;
	private DepartureViewModel departureViewModel;

	/**
	 * Created by the first addLocationListener call; until then notifyLocationListeners does
	 * nothing.
	 */
	private Vector<LocationCallback> locationListeners;
	private TripRequest tripCallback;
	private Journey departureCallback;
	/**
	 * True while a REFRESH departure request is outstanding, so failure replies 103 and 107 end
	 * the reload quietly instead of showing error dialogs.
	 */
	private boolean refreshing;

	public TransitController(Context context) {
		super(context);
		// Seeds currentLocation from the cached fixes in the order GPS, network, passive, keeping
		// the first non-null one; with no cached fix anywhere it stays null.
		currentLocation = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (currentLocation == null) {
			currentLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (currentLocation == null) {
			currentLocation = locationManager
					.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		}
	}

	/**
	 * Only Location arguments reach listeners; any other object, and null entries in the list, are
	 * skipped.
	 */
	private void notifyLocationListeners(Object p_station) {
		if (this.locationListeners != null) {
			// A copy is walked, so a listener registered meanwhile on the UI thread cannot break
			// the loop on the location thread.
			for (LocationCallback listener : new Vector<LocationCallback>(locationListeners)) {
				if (listener != null) {
					if (p_station instanceof Location) {
						listener.onLocationReceived((Location) p_station);
					}
				}
			}
		}
	}

	/**
	 * Each batch is stored on its own new thread, so this returns at once and separate batches may
	 * finish in any order.
	 */
	private void loadAlternativeStations(Vector<Station> alternativeStations) {
		AlternativeStationsThread alternativeStationsThread = new AlternativeStationsThread(
				this, alternativeStations);
		alternativeStationsThread.start();
	}

	/**
	 * Needs an attached activity; called from sendRequest and from PendingQueryRunnable.
	 */
	void setLoading(boolean showLoading) {
		activity.showLoading(showLoading);
	}

	/**
	 * Returns how many infos saveInfo newly accepted; only those that are also available raise a
	 * notification and an analytics event. For example three infos, two accepted and one of those
	 * available, give 2 and one notification. A null list or null entries count nothing.
	 */
	int showNetworkInfos(Vector<Info> p_infos) {
		int infoAdded = 0;
		if (p_infos != null) {
			for (int i = 0; i < p_infos.size(); ++i) {
				Info in = p_infos.get(i);
				if (in != null) {
					if (application.saveInfo(p_infos.get(i))) {
						infoAdded++;
						if (in.isAvailable()) {
							NotificationReceiver.showNotification(activity,
									p_infos.get(i),
									System.currentTimeMillis(), true);
							if (analytics != null) {
								analytics.trackEvent("NETWORKINFO", "SHOWN",
										"" + p_infos.get(i).getTitle());
							}
						}
					}
				}
			}
		}
		return infoAdded;
	}

	/**
	 * Does nothing unless attached with a request helper; otherwise it marks a search in flight,
	 * so onSearchQuery parks later text in pendingQuery until the reply runs runPendingQuery.
	 */
	void sendRequest(String query) {
		if (isAttached()) {
			if (requests != null) {
				querying = true;
				setLoading(true);
				requests.requestNews(query);
			}
		}
	}

	/**
	 * Fills the given intent for sharing a station; a null station means the station currently
	 * selected in the departure view. The generic text and app name go in first, so they remain
	 * when no name or departures are known or formatting fails.
	 */
	public final void shareStation(Intent sharingIntent, Station station) {
		final String text = activity.getString(R.string.dialog_share_on_more_text) + "\n" + AppSettings.getAppUrl();
		String selectedStationName;
		String selectedStationDepartues;
		if (station == null) {
			selectedStationName = departureViewModel.getSelectedStationName();
		} else {
			selectedStationName = station.getName();
		}
		selectedStationDepartues = departureViewModel.getSelectedStationDepartues(station);
		Bitmap bitmap = null;
		if (station == null) {
			// The captured departure layout shows the selected station, so an image is made only
			// when sharing that one.
			bitmap = createDepartureBitmap();
		}
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// With both known, the text becomes the station name, its departures and then the generic
		// text, and the subject becomes the formatted share description.
		if (selectedStationName != null && selectedStationDepartues != null) {
			try {
				final String subject = String.format(activity.getResources().getString(R.string.dialog_share_on_facebook_app_desc), selectedStationName);
				String extraText = "";
				if (selectedStationDepartues != null) {
					extraText = selectedStationName + ":\n" + selectedStationDepartues;
					extraText += "\n\n\n" + text;
				}
				sharingIntent.putExtra(Intent.EXTRA_TEXT, extraText);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				sharingIntent.setType("image/jpeg");
				if (bitmap != null) {
					// insertImage saves the bitmap to the shared image store, titled with the
					// station name and described by the current date and time; a null path leaves
					// the intent without a stream.
					final String path = MediaStore.Images.Media.insertImage(
							activity.getContentResolver(), bitmap,
							selectedStationName,
							DateFormat.getDateTimeInstance().format(new Date()));
					if (path != null) {
						Uri bmpUri = Uri.parse(path);
						sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// setFlags replaces all flags set so far, so only FLAG_ACTIVITY_NEW_TASK remains on the
		// intent.
		sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/**
	 * Sends a nearby-station request only when the new fix is at least 250 metres from the last
	 * requested one and at least 10 seconds have passed since then. E.g. a fix 300 m away after 8
	 * s is dropped; the same fix after 12 s is sent.
	 */
	public final void updateLocation(Location p_location) {
		boolean locationsOk = true;
		if (lastLocation != null) {
			// distanceKm gives kilometres; multiplying by 1000 compares in metres.
			final double distance = GeoCoordinate.distanceKm(
					lastLocation.getLatitude(),
					lastLocation.getLongitude(),
					p_location.getLatitude(),
					p_location.getLongitude()) * 1000;

			// only request again after moving away and waiting a while
			locationsOk = !(distance < 250.0)
					&& (System.currentTimeMillis() - lastUpdateTime) >= 10 * 1000;

		}
		if (!locationsOk) {
			return;
		}
		if (p_location != null) {
			// The time is stamped before the attach check, so a fix seen while detached still
			// restarts the 10 second wait while lastLocation keeps the older point.
			lastUpdateTime = System.currentTimeMillis();
			try {
				// Both the formatted strings and the raw doubles of the same fix go to
				// requestNearbyStations.
				final String originLatitude =
						at.valtetia.app.trip.TripSearchForm
								.formatCoordinate
										(p_location.getLatitude());
				final String originLongitude =
						at.valtetia.app.trip.TripSearchForm
								.formatCoordinate
										(p_location.getLongitude());
				if (isAttached()) {
					this.lastLocation = p_location;
					requests.requestNearbyStations(
							originLatitude,
							originLongitude,
							p_location.getLatitude(),
							p_location.getLongitude());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final void hideKeyboard(AutoCompleteTextView targetView) {
		inputMethodManager.hideSoftInputFromWindow(
				targetView.getWindowToken(), 0);
	}

	/**
	 * Must run before the methods that use activity, application or the two cached view models;
	 * the trip view model comes separately through setTripViewModel.
	 */
	@Override
	public final void attachActivity(MainActivity activity) {
		super.attachActivity(activity);
		this.activity = activity;
		this.application = (Application) this.activity.getApplication();
		this.stationsViewModel = this.activity.getStationsViewModel();
		this.departureViewModel = this.activity.getDepartureViewModel();
		// The provider's traffic infos are fetched when the main screen starts; new ones become
		// notifications (message 301).
		if (isAttached()) {
			requests.requestTrafficInfo();
		}
	}

	/**
	 * Equal listeners are added only once, as contains compares with equals.
	 */
	public final void addLocationListener(LocationCallback locationCallback) {
		if (locationListeners == null) {
			locationListeners = new Vector<LocationCallback>();
		}
		if (!locationListeners.contains(locationCallback)) {
			locationListeners.add(locationCallback);
		}
	}

	public final void setDialogManager(DialogManager manager) {
		this.dialogManager = manager;
	}

	public final void showStation(Station station, boolean focusOnStationMap) {
		activity.showStation(station, focusOnStationMap);
	}

	/**
	 * Clears the refresh mark first. A null station is only logged. Otherwise a NORMAL request
	 * ends the departure view's reload and the map selects the station. The request is sent only
	 * when no dialog is showing, with a progress dialog if it started; detached, a connection
	 * error dialog shows.
	 */
	public final void handleStationRequest(Station station,
										   boolean focusOnStationMap,
										   REQUEST_TYPE requestType) {
		refreshing = false;
		if (station == null) {
			Log.e("LINZ", "Error no Station!");
		} else {
			if (requestType == REQUEST_TYPE.NORMAL) {
				departureViewModel.reloadFinished(null);
			}
			MapController mapController = getMapPresenter();
			if (mapController != null) {
				mapController.setSelectedStation(station);
			}

			analytics.trackEventWithValue("STATION", "VIEWED", station.getName(),
					System.currentTimeMillis());
			if (isAttached()) {
				if (!dialogManager.isDialogShowing()) {
					if (requests.requestDepartures(station, focusOnStationMap,
							requestType)) {
						dialogManager.showProgressDialog();
					} else {
						Log.e("DEBUG", "Could not restart request");
					}
				}
			} else {
				dialogManager.showConnectionErrorDialog();
			}
		}
	}

	/**
	 * Sends the trip request only when attached and no dialog is showing. A started request gets a
	 * progress dialog, the two blocked cases are recorded as analytics errors, and detached shows
	 * a connection error dialog.
	 */
	public final void requestTrip(TripHistory p_tripHistory) {
		if (isAttached()) {
			if (!dialogManager.isDialogShowing()) {
				if (requests.requestTripHistory(p_tripHistory)) {
					dialogManager.showProgressDialog();
				} else {
					analytics.trackEvent("ERROR", "TRIP_CALC", "TP REQUEST");
				}
			} else {
				analytics.trackEvent("ERROR", "TRIP_CALC", "TP FAILED DIALOG IS ON");
			}
		} else {
			dialogManager.showConnectionErrorDialog();
		}
	}

	public final void setTripCallback(TripRequest tripRequest) {
		this.tripCallback = tripRequest;
	}

	public final void setTripViewModel(TripViewModel tripViewModel) {
		this.tripViewModel = tripViewModel;
	}

	public final void setDepartureCallback(Journey departureRequest) {
		this.departureCallback = departureRequest;
	}

	/**
	 * Returns null when the pager has no map fragment.
	 */
	private MapController getMapPresenter() {
		// page 3 of the main pager holds the map
		final MapFragment fragment = ((MapFragment) activity
				.getMainPagerAdapter()
				.getFragment(3));
		return fragment == null
				? null
				: fragment.getController();
	}

	/**
	 * Set by sendRequest; PendingQueryRunnable clears it only when nothing is pending.
	 */
	boolean querying;
	/**
	 * Only the newest text typed during a running search is kept; a later one overwrites it.
	 */
	String pendingQuery;

	/**
	 * Accepts queries of 3 to 12 characters: "ab" or 13 characters are ignored, "abc" passes. Text
	 * equal to the parked query, ignoring case, is dropped, so "abc" then "ABC" during one search
	 * are parked once. Nothing is sent while querying; the text waits.
	 */
	public final void onSearchQuery(String query) {
		if (query != null) {
			if (query.length() >= 3) {
				if (query.length() <= 12) {
					if (pendingQuery == null || !pendingQuery
							.equalsIgnoreCase(query)) {
						if (!querying) {
							sendRequest(query);
						} else {
							pendingQuery = query;
						}
					}
				}
			}
		}
	}

	/**
	 * True means the request was issued, not answered; its reply returns as message 102 of type
	 * NEAREST_STATION. False for a null station or when detached.
	 */
	public final boolean requestNearestStation(final Station station) {
		if (station != null) {
			if (isAttached()) {
				if (analytics != null) {
					analytics.trackEventWithValue("STATION", "NEARESTREQUEST", station.getName(),
							station.getLastdistancetostation());
				}
				requests.requestDepartures(station, false, REQUEST_TYPE.NEAREST_STATION);
				return true;
			}
		}
		return false;
	}

	/**
	 * With Play Services one client is created and reused, and its connection ends in onConnected
	 * or onConnectionFailed; otherwise platform updates start right away. The station list
	 * refreshes in both cases.
	 */
	public final void connect() {
		if (activity.isPlayServicesAvailable()) {
			if (locationClient == null) {
				locationClient = new LocationClient(activity, this, this);
			}
			locationClient.connect();
		} else {
			startLocationUpdates();
		}
		if (stationsViewModel != null) {
			stationsViewModel.asyncRefresh();
		}
	}

	public final void showKeyboard(AutoCompleteTextView p_view) {
		inputMethodManager.showSoftInputFromInputMethod(
				p_view.getWindowToken(), 0);
	}

	public final void setStartStation(Station p_stationFrom) {
		tripViewModel.setStartStationMap(p_stationFrom);
	}

	public final void applyTrip(TripHistory p_tripHistory) {
		if (p_tripHistory != null) {
			if (tripViewModel != null) {
				tripViewModel.applyTripHistory(p_tripHistory);
			}
		}
	}

	/**
	 * Platform updates are removed in every case, which also stops the fallback started by
	 * startLocationUpdates.
	 */
	public final void disconnect() {
		if (activity.isPlayServicesAvailable()) {
			if (locationClient != null) {
				locationClient.disconnect();
			}
		}
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	public final void setDestStation(Station station) {
		tripViewModel.setDestStationMap(station);
	}

	public final Location getCurrentLocation() {
		return currentLocation;
	}

	/**
	 * Marks the refresh before requesting, so a failure reply goes to reloadFinished; returns what
	 * requestDepartures reports.
	 */
	public final boolean refreshStation(Station p_station) {
		refreshing = true;
		return requests
				.requestDepartures(p_station, true,
						REQUEST_TYPE.REFRESH);

	}

	public final TripViewModel getTripViewModel() {
		return tripViewModel;
	}

	/**
	 * Returns true only when a network request was started. A station that already carries
	 * departures is shown from memory through a locally built response and yields false, as do
	 * null and any exception.
	 */
	public final boolean selectStation(Station p_Station) {
		try {
			if (p_Station != null) {
				if (p_Station.hasDepartues()) {
					// To avoid making a new request, we simulate receiving
					// a new station object when there are already departures
					// attached
					final DepartureResponse departureResponse = new DepartureResponse();
					departureResponse.station = p_Station;
					application.setDepartureResponse(departureResponse);
					departureViewModel.newContent();
					departureViewModel.refresh();
					activity.showDepartures();
					if (getMapPresenter() != null) {
						getMapPresenter()
								.setSelectedStation(
										departureResponse.station);
					}
					if (analytics != null) {
						analytics.trackEventWithValue("STATION", "VIEWED",
								p_Station.getName(),
								p_Station.getLastdistancetostation());
					}
					return false;
				} else {
					handleStationRequest(p_Station, true, REQUEST_TYPE.NORMAL);
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns null if capturing the departure layout fails.
	 */
	public final Bitmap createDepartureBitmap() {
		Bitmap bitmap = null;
		try {
			final View view = departureViewModel.getDepartureLayout();
			bitmap = application.captureViewWithLogo(view, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitmap;
	}

	public final void refreshView() {
		activity.refreshView();
	}

	public final void vibrate() {
		if (vibrator != null) {
			vibrator.vibrate(50);
		}
	}

	/**
	 * Latest departure response from messages 102 or 104; AlternativeStationsThread reads it to
	 * clear the station's alternatives.
	 */
	DepartureResponse response;

	@Override
	@SuppressLint("DefaultLocale")
	public final void handleMessage(Message p_msg) {
		switch (p_msg.what) {
			case 102: // departures received
				// NORMAL stores and shows the departures, stores the station in the background and
				// closes the progress dialog; REFRESH ends the reload; NEAREST_STATION is adopted
				// only under the conditions below. Every type then refreshes the station list.
				response = (DepartureResponse) (p_msg.obj);
				if (response != null) {
					if (response.requestType == REQUEST_TYPE.NORMAL) {
						application.setDepartureResponse(response);

						activity.showDepartures();
						departureViewModel.newContent();

						final Station station = response.station;
						final Vector<Station> alternativeStations = new Vector<Station>();
						alternativeStations.add(station);
						loadAlternativeStations(alternativeStations);

						this.dialogManager.dismissProgressDialog();
						analytics.trackEvent("STATION", "DM",
								"HANDLER_NETWORK_DM_RECEIVED");
					} else if (response.requestType == REQUEST_TYPE.REFRESH) {
						departureViewModel.reloadFinished(response);
						refreshing = false;
					} else
						// nearest station: show its departures if none are
						// shown yet
						if (response.requestType == REQUEST_TYPE.NEAREST_STATION) {
							try {
								// Adopted only while no departures are shown, and only for the
								// first station of the list, so a station already on screen is not
								// replaced.
								if (application.getDepartureResponse() == null) {
									Vector<Station> nearestStation = stationsViewModel
											.getFirstStation(1);

									// An empty list makes firstElement throw, which the catch
									// below logs.
									if (response.station
											.equals(nearestStation
													.firstElement())) {
										application
												.setDepartureResponse(response);
										departureViewModel.newContent();
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							if (stationsViewModel != null) {
								stationsViewModel.hideRefreshing(false);

							}
						}
					if (stationsViewModel != null) {
						stationsViewModel.asyncRefresh();
					}
				}
				break;
			case 103: // departure request failed
				if (stationsViewModel != null) {
					stationsViewModel.hideRefreshing(false);
				}
				// A failed refresh only ends the reload; other failures close the progress dialog
				// and show an error dialog only for NORMAL or an unknown type.
				if (refreshing) {
					departureViewModel.reloadFinished(null);
					refreshing = false;
				} else {
					// Here obj carries the request type, not a response.
					final REQUEST_TYPE type = (REQUEST_TYPE) p_msg.obj;
					if (type == null || type == REQUEST_TYPE.NORMAL) {
						final DialogManager manager = dialogManager;
						final MessageDialog dialog = new MessageDialog(manager.activity);
						dialog.setIconResource(R.drawable.ic_dialog_warning);
						dialog.setTitle(manager.getString(R.string.dialog_error_dm_failed_title));
						dialog.setMessage(manager.getString(R.string.dialog_error_dm_failed_message));
						dialog.addOkButton();
						dialog.show();
					}
					this.dialogManager.dismissProgressDialog();
					analytics.trackEvent("ERROR", "DM", "HANDLER_NETWORK_DM_FAILED");
				}
				stationsViewModel.notifyDataSetChanged();
				break;
			case 111: // network info request failed
				analytics.trackEvent("ERROR", "DMN", "FAILED");
				break;
			case 104: // no serving lines found
				if (stationsViewModel != null) {
					stationsViewModel.hideRefreshing(false);
				}
				response = (DepartureResponse) (p_msg.obj);
				if (response != null) {
					if (response.requestType == REQUEST_TYPE.NORMAL) {
						this.application.setDepartureResponse(response);
						this.dialogManager.dismissProgressDialog();
						Log.d("Controller",
								"No serving lines found... check alternative");
						final Vector<Station> alternativeStations = response.station
								.getAlternativeStations();
						String[] alternatives;
						Vector<Station> stationList;
						if (response.station != null
								&& (stationList = response.station.getAlternativeStations()) != null) {
							// The list dialog shows these names; without alternatives the array
							// stays null.
							alternatives = new String[stationList.size()];
							for (int i = 0; i < alternatives.length; i++) {
								alternatives[i] = stationList.get(i).getName();
							}
						} else {
							alternatives = null;
						}
						loadAlternativeStations(alternativeStations);
						// Zero alternatives, or exactly one whose name equals the requested
						// station's ignoring case, leave nothing else to offer: "Abc" with the
						// single alternative "ABC" shows the no-alternatives dialog. Two or more
						// open the list dialog.
						if (alternativeStations.size() == 0) {
							Log.d("Controller",
									"No alternative stations found");
							this.dialogManager.showNoAlternativesDialog();
						} else if (alternativeStations.size() == 1
								&& response.station.getName().equalsIgnoreCase(
								alternativeStations
										.firstElement()
										.getName())) {
							Log.d("Controller",
									"No alternative stations found");
							this.dialogManager.showNoAlternativesDialog();
						} else {
							final DialogManager manager = dialogManager;
							final IconListAdapter adapter = new IconListAdapter(manager.activity,
									alternatives, null);
							final BaseDialogFragment fragment = BaseDialogFragment.newInstance(TYPE.list,
									R.string.dialog_station_list, 0, R.drawable.ic_dialog_attention,
									new DialogButtonListener(manager), 0);
							fragment.setCancelable(true);
							fragment.setDialogCreatedListener(new AlternativeStationListHandler(manager, adapter,
									alternativeStations));
							fragment.show(manager.activity.getSupportFragmentManager(), "dialogFragment");
						}
						analytics.trackEvent("ERROR", "DM",
								"HANDLER_NETWORK_DM_FAILED_NO_LINES");
					} else if (response.requestType == REQUEST_TYPE.REFRESH) {
						departureViewModel.reloadFinished(null);
						refreshing = false;
					} else if (response.requestType == REQUEST_TYPE.NEAREST_STATION) {
					}
				}
				stationsViewModel.notifyDataSetChanged();
				break;
			case 107: // socket timeout
				if (stationsViewModel != null) {
					stationsViewModel.hideRefreshing(false);
				}
				// As in 103, a failed refresh ends the reload quietly; otherwise the progress
				// dialog gives way to a connection error dialog.
				if (refreshing) {
					departureViewModel.reloadFinished(null);
					refreshing = false;
				} else {
					dialogManager.dismissProgressDialog();
					dialogManager.showConnectionErrorDialog();
					analytics.trackEvent("ERROR", "DM", "HANDLER_NETWORK_DM_SOCKET_TIMEOUT");
				}
				stationsViewModel.notifyDataSetChanged();
				break;
			case 108: // trip request failed
				dialogManager.dismissProgressDialog();
				dialogManager.showTripErrorDialog();
				// Resets the trip form after the error dialog.
				tripViewModel.applyNewTripHistory();
				tripViewModel.clearSearchFields();
				analytics.trackEvent("ERROR", "TRIP", "FAILED");
				break;
			case 109: // trip received
				// This local shadows the response field for the rest of the switch block.
				final TripRequest response = (TripRequest) p_msg.obj;
				tripViewModel.handle(response);
				analytics.trackEvent(
						"TRIP",
						"TRIPRECEIVED",
						"HANDLER_NETWORK_TP_RECEIVED");
				break;
			case 105: // stops received
				final Vector<Station> foundStations = ((StationList) p_msg.obj).stations;
				// An empty result stores nothing but still runs the pending query.
				if (foundStations.size() > 0) {
					loadAlternativeStations(foundStations);
					if (stationsViewModel != null) {
						stationsViewModel.notifyDataSetChanged();
					}
					if (tripViewModel != null) {
						tripViewModel.notifyAutoComplete();
					}
				}
				// Runs after both the stop reply and its failure (106), so a parked query is sent
				// or querying cleared either way.
				runPendingQuery();
				if (analytics != null) {
					analytics.trackEvent("DM", "STOPRECEIVED",
							"HANDLER_NETWORK_STOP_RECEIVED");
				}
				break;
			case 106: // stop request failed
				runPendingQuery();
				break;
			case 110: // further stations received
				final Vector<Station> nextPage = ((StationList) p_msg.obj).stations;
				loadAlternativeStations(nextPage);
				break;
			case 301: // traffic information received
				// The update time is stamped even when the message carries no infos.
				AppPreferences.lastTrafficInformationUpdate.set(System.currentTimeMillis());
				if (p_msg.obj != null) {
					// Storing and notifying happen on TrafficInfoThread, which then refreshes the
					// screens on the UI thread.
					final Vector<Info> trafficInfos = (Vector<Info>) p_msg.obj;
					final TrafficInfoThread trafficInfoThread = new TrafficInfoThread(
							this,
							trafficInfos);
					trafficInfoThread.start();

				}
				break;
			case 302: // travel information failed
				Log.d("Controller", "HANDLER_NETWORK_TRAVEL_INFO_FAILED");
				break;
		}
	}

	/**
	 * Posted to the UI thread so the pending query state and the loading indicator change there.
	 */
	private void runPendingQuery() {
		activity.runOnUiThread(new PendingQueryRunnable(this));
	}

	public final void startSearch() {
		if (tripViewModel != null) {
			tripViewModel.startSearch();
		}
	}

	public final void openRouteOverview() {
		final Intent intent = new Intent(activity,
				RouteOverviewActivity.class);
		activity.startActivity(intent);
	}

	public final Intent createStationShareIntent() {
		final IntentBuilder intentBuilder = IntentBuilder.from(activity);
		final String selectedStationName = departureViewModel
				.getSelectedStationName();
		final String selectedStationDepartues = departureViewModel
				.getSelectedStationDepartues(null);
		final Bitmap bitmap = createDepartureBitmap();
		intentBuilder.setType("text/plain");
		if (selectedStationName != null && selectedStationDepartues != null) {
			try {
				String subject = String.format(activity.getResources().getString(R.string.dialog_share_on_facebook_app_desc),
						selectedStationName);
				String extraText = "";
				if (selectedStationDepartues != null) {
					extraText = selectedStationName + ":\n"
							+ selectedStationDepartues;
					extraText += "\n\n\n";
				}
				intentBuilder.setSubject(subject);
				intentBuilder.setText(extraText);
				if (bitmap != null) {
					final String path = MediaStore.Images.Media.insertImage(
							activity.getContentResolver(),
							bitmap,
							selectedStationName,
							DateFormat.getDateTimeInstance().format(new Date()));
					if (path != null) {
						Uri bmpUri = Uri.parse(path);
						intentBuilder.addStream(bmpUri);
						intentBuilder.setType("image/jpeg");
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			intentBuilder.setSubject(activity.getString(R.string.app_name));
			intentBuilder.setText(activity.getString(R.string.dialog_share_on_more_text) + "\n" + AppSettings.getAppUrl());
		}
		Intent result = intentBuilder.getIntent();
		result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return result;
	}

	public final Intent createGeneralShareIntent() {
		final IntentBuilder intentBuilder = IntentBuilder.from(activity);
		intentBuilder.setType("text/plain");
		intentBuilder.setSubject(activity.getString(R.string.app_name));
		intentBuilder.setText(activity.getString(R.string.dialog_share_on_more_text) + "\n" + AppSettings.getAppUrl());
		intentBuilder.addStream(Uri.parse(AppSettings.getFacebookShareLogo()));
		return intentBuilder.getIntent();
	}

	public final TripRequest getTripCallback() {
		return tripCallback;
	}

	public final Journey getDepartureCallback() {
		return departureCallback;
	}

	public final void cancelRequest() {
		if (requests != null) {
			requests.cancelRequests();
		}
	}

	// ------------------- LocationManager methods------------------

	private void startLocationUpdates() {
		// Fallback when Play Services is missing or fails. An empty Criteria with enabledOnly
		// false may pick a disabled provider. Updates come every 5000 ms with no minimum distance,
		// and a thread delivers the cached fix about a second later.
		final Criteria criteria = new Criteria();
		final String bestProvider = locationManager.getBestProvider(criteria,
				false);
		locationManager.requestLocationUpdates(bestProvider, 5000, 0, this);
		final LastKnownLocationThread lastKnownLocationThread = new LastKnownLocationThread(
				this,
				bestProvider);
		lastKnownLocationThread.start();
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public final void onProviderEnabled(String provider) {

	}

	@Override
	public final void onProviderDisabled(String provider) {

	}

	@Override
	public final void onLocationChanged(Location location) {
		// Serves both the platform and the Play Services listener interfaces, which share this
		// signature. Every fix updates currentLocation and the listeners, even when updateLocation
		// then throttles it.
		if (Application.debugLogging) {
			Log.d("GPS", "Location update: " + location);
		}
		this.currentLocation = location;
		notifyLocationListeners(location);
		// The provider is asked for the stops near a new fix (throttled in updateLocation).
		updateLocation(location);
	}

	// ------------------------- GP Services Methods --------------
	@Override
	public final void onConnected(Bundle dataBundle) {
		// Delivers the client's cached fix at once, then asks for high-accuracy updates every 5
		// seconds, 5 seconds at the fastest.
		final Location location = locationClient.getLastLocation();
		if (location != null) {
			onLocationChanged(location);
		}
		LocationRequest locationRequest = LocationRequest.create();
		// Each setter returns the request, so the reassignments only chain the calls.
		locationRequest = locationRequest.setInterval(5000L);
		locationRequest = locationRequest.setFastestInterval(5000L);
		locationRequest = locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		locationClient.requestLocationUpdates(locationRequest, this);
	}

	@Override
	public final void onDisconnected() {

	}

	/**
	 * Records the failure, then falls back to platform location updates.
	 */
	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		if (analytics != null) {
			analytics.trackEvent("GOOGLEPLAYSERVICES", "LOCATION", "onConnectionFailed");
		}
		startLocationUpdates();
	}

}
