/*
 * Handles a tap on a station row's route button. It closes the row actions, switches to the trip
 * tab and makes the bound station the trip destination. It then posts RouteClickRunnable on the
 * activity's handler, which starts the search after 400 ms.
 */
package at.valtetia.app.adapters;

import android.view.View;

import at.valtetia.app.database.beans.Station;

final class RouteClickListener implements View.OnClickListener {
    final StationListAdapter adapter;
    final Station station;

    RouteClickListener(StationListAdapter owner, Station s) {
        this.adapter = owner;
        this.station = s;
    }

    public final void onClick(View v) {
        adapter.hideSubActions();
        adapter.activity.showTripTab();
        adapter.activity.getTripViewModel().setDestStation(station);
        adapter.activity.getHandler().postDelayed(new RouteClickRunnable(this), 400);
    }
}
