/*
 * Handles a tap on a station row's favourite button. It closes the row's action buttons, flips the
 * station's favourite flag through the application, and then redraws the whole list.
 */
package at.valtetia.app.adapters;

import android.view.View;

import at.valtetia.app.database.beans.Station;

final class FavouriteClickListener implements View.OnClickListener {
    final StationListAdapter owner;
    final Station station;

    FavouriteClickListener(StationListAdapter owner, Station s) {
        this.owner = owner;
        this.station = s;
    }

    public final void onClick(View v) {
        owner.hideSubActions();
        owner.app.setStationFavourite(station, !station.isFavourite());
        owner.notifyDataSetChanged();
    }
}
