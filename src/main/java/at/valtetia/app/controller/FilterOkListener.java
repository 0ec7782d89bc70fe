/*
 * On the filter dialog's confirm click, stores the given filter through the application, closes
 * the dialog, and asks the departure controller to reload so the list can use the filter.
 */
package at.valtetia.app.controller;

import android.content.DialogInterface;

import at.valtetia.app.database.beans.LineFilter;
import at.valtetia.app.trip.DepartureController;

/**
 * Saves the line filter as checked in the dialog and redraws the departures with it.
 */
public final class FilterOkListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;
	final LineFilter filter;
	final DepartureController controller;

	public FilterOkListener(DialogManager dialogManager, LineFilter filter, DepartureController controller) {
		this.dialogManager = dialogManager;
		this.filter = filter;
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogManager.application.saveLineFilter(filter);
		dialog.dismiss();
		controller.reloadDepartures(true);
	}
}
