package at.valtetia.app.controller;

import android.content.DialogInterface;

import at.valtetia.app.database.beans.LineFilter;
import at.valtetia.app.trip.DepartureController;

/**
 * Drops what was changed in the filter dialog: the stored filter is read again next time.
 */
public final class FilterCancelListener implements DialogInterface.OnCancelListener {

	final DialogManager dialogManager;
	final LineFilter filter;
	final DepartureController controller;

	public FilterCancelListener(DialogManager dialogManager, LineFilter filter, DepartureController controller) {
		this.dialogManager = dialogManager;
		this.filter = filter;
		this.controller = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only the controller's filter is cleared. The filter held by this listener is left as it
		// is.
		controller.lineFilter = null;
	}
}
