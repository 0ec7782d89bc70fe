/*
 * Applies a tap in the start or destination picker to the trip view model, then starts a new
 * search. The list shows count stations first and addresses after them. isStart picks which end of
 * the trip the choice fills.
 */
package at.valtetia.app.controller;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.viewmodel.TripViewModel;
import at.valtetia.dialog.CustomDialog;

import java.util.Vector;

/**
 * Takes the picked row as the trip's start or destination and searches again: rows below
 * count are stations, the rows after them addresses.
 */
public final class StationPickerClickListener implements AdapterView.OnItemClickListener {

	final DialogManager dialogManager;
	final Vector stations;
	final boolean isStart;
	final TripViewModel tripViewModel;
	final Vector addresses;
	/**
	 * Number of station rows, and positions at or above it index into addresses.
	 */
	final int count;
	final CustomDialog dialog;

	public StationPickerClickListener(DialogManager dialogManager, Vector stations, boolean isStart,
			TripViewModel tripViewModel, Vector addresses, int count, CustomDialog dialog) {
		this.dialogManager = dialogManager;
		this.stations = stations;
		this.isStart = isStart;
		this.tripViewModel = tripViewModel;
		this.addresses = addresses;
		this.count = count;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		if (position < count) {
			Station station = (Station) stations.get(position);
			if (isStart) {
				tripViewModel.setStartStation(station);
			} else {
				tripViewModel.setDestStation(station);
			}
		} else {
			// Rows past the stations map back into the address list: with count 3, position 4
			// takes address element 1.
			tripViewModel.setAdress((Address) addresses.get(position - count), isStart);
		}
		tripViewModel.startSearch();
	}
}
