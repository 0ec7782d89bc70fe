/*
 * Handles a tap in a station's option dialog, which closes first. Row 0 navigates to the station
 * through the application. Row 1 requests its departures. Any later row makes it the trip
 * destination and switches to the trip tab.
 */
package at.valtetia.app.controller;

import android.view.View;
import android.widget.AdapterView;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.dialog.CustomDialog;

/**
 * The choices of a station's map balloon: navigate there, its departures, or a trip to it.
 */
public final class StationDialogListener implements AdapterView.OnItemClickListener {

	final DialogManager dialogManager;
	final Station station;
	final CustomDialog dialog;

	public StationDialogListener(DialogManager dialogManager, Station station, CustomDialog dialog) {
		this.dialogManager = dialogManager;
		this.station = station;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		if (position == 0) {
			dialogManager.application.navigateToStation(station);
		} else if (dialogManager.transitController != null) {
			if (position == 1) {
				dialogManager.transitController.handleStationRequest(station, true, DepartureResponse.REQUEST_TYPE.NORMAL);
			} else {
				dialogManager.transitController.setDestStation(station);
				((MainActivity) dialogManager.activity).showTripTab();
			}
		}
	}
}
