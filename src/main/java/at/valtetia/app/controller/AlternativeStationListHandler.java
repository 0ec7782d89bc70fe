/*
 * Wires up the dialog of alternative stations. When the dialog library has created the dialog,
 * onDialogCreated keeps it, sets the station adapter and registers itself as the row listener. A
 * tap closes the dialog and asks the transit controller for the departures of the station at the
 * tapped position. The adapter's rows must therefore follow the order of the stations vector.
 */
package at.valtetia.app.controller;

import android.view.View;
import android.widget.AdapterView;

import at.valtetia.app.adapters.IconListAdapter;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.dialog.CustomDialog;
import at.valtetia.dialog.DialogCreatedListener;
import at.valtetia.dialog.MessageDialog;

import java.util.Vector;

/**
 * Fills the list dialog of alternative stations; a tap asks the departures of that station.
 */
public final class AlternativeStationListHandler implements DialogCreatedListener, AdapterView.OnItemClickListener {

	final DialogManager dialogManager;
	final IconListAdapter adapter;
	final Vector<Station> stations;
	private MessageDialog dialog;

	public AlternativeStationListHandler(DialogManager dialogManager, IconListAdapter adapter, Vector<Station> stations) {
		this.dialogManager = dialogManager;
		this.adapter = adapter;
		this.stations = stations;
	}

	@Override
	public void onDialogCreated(MessageDialog created) {
		// The row listener is registered only here, so the dialog is always set before any tap
		// reaches onItemClick.
		dialog = created;
		((CustomDialog) created).setAdapter(adapter);
		((CustomDialog) created).setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		dialogManager.transitController.handleStationRequest(stations.get(position), true, DepartureResponse.REQUEST_TYPE.NORMAL);
	}
}
