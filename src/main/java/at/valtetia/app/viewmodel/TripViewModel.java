/*
 * Connects the trip search screen of MainActivity to a TripSearchForm, which initView creates from
 * the inflated root view. Until initView runs, every public method except the btnSearch command
 * finds the form null and does nothing. Most methods only forward to the form. handle does the
 * real work: it turns a finished TripRequest into either a station picker, an error message, or a
 * saved trip history entry followed by the route overview. It also records analytics events along
 * the way.
 */
package at.valtetia.app.viewmodel;

import android.location.Address;
import android.os.Bundle;
import android.view.View;

import at.valtetia.app.StationListener;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.internal.JourneyPart;
import at.valtetia.app.internal.TripRequest;
import at.valtetia.app.trip.TripSearchForm;
import at.valtetia.common.app.analytics.AnalyticsTracker;

import gueei.binding.Command;

import java.util.List;
import java.util.Vector;

public class TripViewModel extends AdvertViewModel<MainActivity> implements
		StationListener {

	public TripViewModel(MainActivity activity) {
		super(activity);
		initButtons();
	}

	TripSearchForm mTripSearchForm;

	public Command btnSearch;

	private void initButtons() {
		btnSearch = new Command() {

			@Override
			public void Invoke(View v, Object... args) {
				// No null check here, so the command must only fire after initView has built the
				// form.
				mTripSearchForm.submitSearch();
			}
		};
	}

	public void applyNewTripHistory() {
		if (mTripSearchForm != null) {
			TripSearchForm form = mTripSearchForm;
			TripHistory trip = form.createDefaultTrip();
			form.showTrip(trip);
		}
	}

	public void applyTripHistory(TripHistory trip) {
		if (mTripSearchForm != null) {
			mTripSearchForm.showTrip(trip);
		}
	}

	public void clearSearchFields() {
		if (mTripSearchForm != null) {
			TripSearchForm trip = mTripSearchForm;
			trip.resetForm();
		}
	}

	/**
	 * Stores the request on the form before branching, so calculateRoute and the route config can
	 * read it from there.
	 */
	public void handle(TripRequest data) {
		boolean isStart = false;
		String startName = null;
		if (mTripSearchForm != null) {
			TripSearchForm form = mTripSearchForm;
			form.request = data;
			if (form.request.noTrip) {
				// After the no-trip message, control falls through to hideProgress at the end.
				form.activity.getDialogManager().showMessage(null);
				form.app.getAnalytics().trackEvent("TRIP", "ERROR", "NoTrip");
			} else {
				// a start or stop that needs to be picked from a list
				if (form.request.startStatus == 1 || form.request.stopStatus == 1) {
					Vector<Station> stations;
					if (form.request.startAmbiguous && form.request.startStations.size() > 0) {
						stations = form.request.startStations;
						form.app.getAnalytics().trackEvent("TRIP", "ERROR", "StartFail");
						isStart = true;
					} else if (form.request.stopAmbiguous && form.request.stopStations.size() > 0) {
						stations = form.request.stopStations;
						form.app.getAnalytics().trackEvent("TRIP", "ERROR", "DestFail");
					} else {
						isStart = true;
						stations = new Vector<Station>();
					}
					form.calculateRoute(stations, isStart, data);
					// Returns before the hideProgress call at the end, as do the start-error
					// branch and the success path's siblings below.
					return;
				}
				// Any start status other than -1 (and 1, handled above) is treated as a start
				// error with an empty list.
				if (form.request.startStatus != -1) {
					form.app.getAnalytics().trackEvent("TRIP", "ERROR", form.request.errorMessage);
					form.calculateRoute(new Vector<Station>(), true, data);
					return;
				}
				if (form.request.stopStatus != -1) {
					form.app.getAnalytics().trackEvent("TRIP", "ERROR", form.request.errorMessage);
					form.calculateRoute(new Vector<Station>(), false, data);
				} else if (form.request.journeys != null && form.request.journeys.size() != 0) {
					form.config.setTripCallback(form.request);
					form.history = form.request.tripHistory;
					// reuse a stored history entry for an unsaved trip
					if (form.history.getId() == null) {
						List<TripHistory> histories = form.app.getTripHistories();
						for (int index = 0; index < histories.size(); index++) {
							TripHistory history = histories.get(index);
							if (history != null && history.equals(form.history)) {
								form.history = history;
								break;
							}
						}
					}
					if (form.history != null) {
						// When no stored match was found, form.history is still the request's own
						// history, so settings are copied onto itself.
						form.history.takeSettings(form.request.tripHistory);
						TripRequest request = form.request;
						if (form.history.getStartType() == TripHistory.TYPE_POSITION) {
							String historyName;
							try {
								// For a position start, the name comes from the last trip of the
								// first part. Any missing element throws and leaves the name
								// unchanged.
								historyName = ((JourneyPart) request.journeys.firstElement().getParts().firstElement()).trips
										.lastElement().station.getHistoryName();
							} catch (Exception e) {
								e.printStackTrace();
								historyName = null;
							}
							if (historyName != null) {
								form.history.setStartName(historyName);
							}
						}
						if (form.history.getStopType() == TripHistory.TYPE_POSITION) {
							String stopName = null;
							try {
								Vector<Journey> journeys = request.journeys;
								stopName = journeys.firstElement().getDestinationName();
								if (stopName == null) {
									// Falls back to the second-to-last part. With 4 parts that is
									// index 2; with fewer than 2 parts the lookup throws and the
									// name stays as it was.
									Vector parts = journeys.firstElement().getParts();
									stopName = ((JourneyPart) parts.get(parts.size() - 2)).trips.lastElement().station
											.getHistoryName();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (stopName != null) {
								form.history.setStopName(stopName);
							}
						}
						if (form.history.getStopType() == TripHistory.TYPE_ID) {
							String historyName;
							try {
								historyName = ((JourneyPart) request.journeys.firstElement().getParts().lastElement()).trips
										.lastElement().station.getHistoryName();
							} catch (Exception e) {
								e.printStackTrace();
								historyName = null;
							}
							if (historyName != null) {
								form.history.setStopName(historyName);
							}
						}
						if (form.history.getStartType() == TripHistory.TYPE_ID) {
							try {
								// For an id start, the first trip of the first part is used,
								// unlike the position case, which takes its last trip.
								startName = ((JourneyPart) request.journeys.firstElement().getParts().firstElement()).trips
										.firstElement().station.getHistoryName();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (startName != null) {
								form.history.setStartName(startName);
							}
						}
						// The timestamp is set before saving, so the stored entry carries this
						// search time.
						form.history.setLastTime(System.currentTimeMillis());
						form.app.saveTripHistory(form.history);
						AnalyticsTracker tracker = form.app.getAnalytics();
						TripHistory history = form.history;
						if (tracker != null && history != null) {
							tracker.trackEventWithValue("TRIP", "START", history.getStartName(), history.getScheduleTime());
							tracker.trackEventWithValue("TRIP", "GOAL", history.getStopName(), history.getScheduleTime());
						}
					}
					// Runs even when form.history is null, as long as journeys exist.
					form.config.openRouteOverview();
					form.app.getAnalytics().trackEvent("TRIP", "CALCULATED", "WORKED");
				} else {
					// Reached when both statuses are -1 but no journeys came back.
					form.activity.getDialogManager().showMessage(form.request.errorMessage);
					form.app.getAnalytics().trackEvent("TRIP", "ERROR", form.request.errorMessage);
				}
			}
			form.activity.getDialogManager().hideProgress();
		}
	}

	@Override
	protected void initView(View root,
			Bundle savedInstanceState) {
		super.initView(root, savedInstanceState);

		// mMainActivity comes from the superclass; creating the form here is what enables all the
		// guarded methods.
		mTripSearchForm = new TripSearchForm(mMainActivity, root);
	}

	public void notifyAutoComplete() {
		if (mTripSearchForm != null) {
			TripSearchForm trip = mTripSearchForm;
			if (trip.startAdapter != null) {
				trip.startAdapter.notifyDataSetChanged();
			}
			if (trip.destinationAdapter != null) {
				trip.destinationAdapter.notifyDataSetChanged();
			}
		}
	}

	public void onPageSelected() {
		if (mTripSearchForm != null) {
			mTripSearchForm.refreshCurrentTime();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mTripSearchForm != null) {
			mTripSearchForm.showLastCall();
		}
	}

	@Override
	public void onStationsAdded(Vector<Station> stations) {
		notifyAutoComplete();
	}

	@Override
	public void onStationUpdated(List<Station> stations) {

	}

	public void reset() {
		if (mTripSearchForm != null) {
			TripSearchForm trip = mTripSearchForm;
			trip.refresh();
		}
	}

	public void setAdress(Address adress, boolean fromLocation) {
		if (mTripSearchForm != null) {
			TripSearchForm trip = mTripSearchForm;
			trip.applyGeocodedAddress(adress, fromLocation);
		}
	}

	public void setDestStation(Station station) {
		if (mTripSearchForm != null) {
			TripSearchForm trip = mTripSearchForm;
			// Switches to the trip tab before filling the field, so the change shows on the
			// visible page.
			trip.activity.showTripTab();
			trip.setDestinationStation(station);
		}
	}

	public void setDestStationMap(Station station) {
		if (mTripSearchForm != null) {
			TripSearchForm trip = mTripSearchForm;
			// Expects the form's trip to exist already; unlike setDestination, it does not create
			// one.
			trip.destinationField.setText(station.getName());
			trip.trip.setStopType(TripHistory.TYPE_POSITION);
			trip.trip.setStopLatitude(station.getLatitude());
			trip.trip.setStopLongitude(station.getLongitude());
			trip.trip.setStopName(station.getName());
		}
	}

	public void setDestination(String destination) {
		if (mTripSearchForm != null) {
			TripSearchForm trip = mTripSearchForm;
			if (trip.trip == null) {
				// Creates the trip with the current provider id when none is present, then marks
				// the stop as a free-text name.
				trip.trip = new TripHistory(trip.app.getProvider().getId().intValue());
			}
			trip.trip.setStopName(destination);
			trip.trip.setStopType(TripHistory.TYPE_NAME);
			trip.showTrip(trip.trip);
		}
	}

	public void setStartStation(Station station) {
		if (mTripSearchForm != null) {
			TripSearchForm trip = mTripSearchForm;
			trip.activity.showTripTab();
			trip.setStartStation(station);
		}
	}

	public void setStartStationMap(Station station) {
		if (mTripSearchForm != null) {
			TripSearchForm trip = mTripSearchForm;
			trip.startField.setText(station.getName());
			trip.trip.setStartType(TripHistory.TYPE_POSITION);
			trip.trip.setStartLatitude(station.getLatitude());
			trip.trip.setStartLongitude(station.getLongitude());
			trip.trip.setStartName(station.getName());
		}
	}

	public void startSearch() {
		if (mTripSearchForm != null) {
			mTripSearchForm.submitSearch();
		}
	}
}
