/*
 * Click handler for the delete action of one history row. It unfavourites and removes that trip
 * through the adapter, then closes the open sub-actions.
 */
package at.valtetia.app.adapters;

import android.view.View;

import at.valtetia.app.database.beans.TripHistory;

final class DeleteTripHistoryClickListener implements View.OnClickListener {

	final TripHistory trip;

	final TripHistoryAdapter owner;

	DeleteTripHistoryClickListener(TripHistoryAdapter owner, TripHistory history) {
		this.owner = owner;
		trip = history;
	}

	@Override
	public final void onClick(View view) {
		owner.removeFromFavorites(trip);
		owner.hideSubActions();
	}
}
