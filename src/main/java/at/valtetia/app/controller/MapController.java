package at.valtetia.app.controller;

import at.valtetia.app.activities.AActivity;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.fragments.MapFragment;
import at.valtetia.app.internal.GeoCoordinate;
import at.valtetia.app.viewmodel.MapViewModel;

/**
 * What the other screens ask of a map: show a station, crop to the trip, or show a leg.
 */
public class MapController {

	/**
	 * Holds the map's view model; every call below is handed to it unchanged.
	 */
	public final MapViewModel mapViewListener;
	final MapFragment fragment;
	final AActivity activity;

	/**
	 * Nothing is checked for null. Each method calls the view model directly.
	 */
	public MapController(MapViewModel viewModel, MapFragment fragment, AActivity activity) {
		this.mapViewListener = viewModel;
		this.fragment = fragment;
		this.activity = activity;
	}

	public final void setSelectedStation(Station station) {
		mapViewListener.selectStation(station);
	}

	public final void showTripCrop() {
		mapViewListener.cropViewToTrip(true);
	}

	/**
	 * Shows the leg from one point towards the other.
	 */
	public final void showRoute(GeoCoordinate from, GeoCoordinate to) {
		mapViewListener.switchToMapTrip(from, to);
	}
}
