package at.valtetia.app.trip;

import android.view.View;

import at.valtetia.app.database.beans.TripHistory;

/**
 * Clears the last trip if it belongs to the clicked history item, otherwise shows the item.
 *
 */
final class HistoryItemClickListener implements View.OnClickListener {

    final TripSearchForm owner;
    final TripHistory historyItem;

    HistoryItemClickListener(TripSearchForm source, TripHistory item) {
        owner = source;
        historyItem = item;
    }

    @Override
    public final void onClick(View view) {
        // A click on the item that is already the last trip clears it instead of opening it again.
        if (owner.config.getTripCallback() != null && owner.config.getTripCallback().tripHistory != null && owner.config.getTripCallback().tripHistory.equals(historyItem)) {
            owner.config.setTripCallback(null);
        } else if (historyItem != null) {
            owner.showTrip(historyItem);
        }
    }
}
