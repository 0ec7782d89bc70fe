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
        if (owner.config.getLastTrip() != null && owner.config.getLastTrip().tripHistory != null && owner.config.getLastTrip().tripHistory.equals(historyItem)) {
            owner.config.clearLastTrip();
        } else if (historyItem != null) {
            owner.showTrip(historyItem);
        }
    }
}
