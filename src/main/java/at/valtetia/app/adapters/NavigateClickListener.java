/*
 * Handles a tap on a station row's navigate button. It closes the row's action buttons and passes
 * the bound station to the application's navigateToStation.
 */
package at.valtetia.app.adapters;

import android.view.View;

import at.valtetia.app.database.beans.Station;

final class NavigateClickListener implements View.OnClickListener {
    final StationListAdapter owner;
    final Station station;

    NavigateClickListener(StationListAdapter owner, Station s) {
        this.owner = owner;
        this.station = s;
    }

    public final void onClick(View v) {
        owner.hideSubActions();
        owner.app.navigateToStation(station);
    }
}
