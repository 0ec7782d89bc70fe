/*
 * Passes the clicked list item to the transit controller, then starts a thread that clears the
 * station filter one second later.
 */
package at.valtetia.app.trip;

import android.view.View;
import android.widget.AdapterView;

import at.valtetia.app.database.beans.Station;

/**
 * Passes the clicked station on and clears the filter shortly after.
 *
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

    final StationListController owner;

    ListItemClickListener(StationListController source) {
        owner = source;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Station station = null;

        try {
            // The adapter index is one less than the clicked position. If the lookup throws,
            // station stays null and null is still passed on below.
            station = owner.stationAdapter.getItemAt(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.activity.getTransitController().selectStation(station);

        new DelayedSearchThread(this).start();
    }
}
