/*
 * Writes the station picked from the destination suggestions into the trip, clearing focus and
 * hiding the keyboard first.
 */
package at.valtetia.app.trip;

import android.view.View;
import android.widget.AdapterView;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;

/**
 * Applies the selected destination station from the suggestion list.
 *
 */
final class StopStationClickListener implements AdapterView.OnItemClickListener {

    final TripSearchForm owner;

    StopStationClickListener(TripSearchForm source) {
        owner = source;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        Station station = owner.destinationAdapter.getStation(position);

        // A null station skips everything, including the focus and keyboard change.
        if (station != null) {
            owner.destinationField.clearFocus();
            owner.activity.getTransitController().hideKeyboard(owner.destinationField);

            // A non-zero stop ID gives an ID-type stop, stored as its decimal string plus the
            // history name; an ID of 0 gives a name-type stop with the plain name.
            if (station.getStopID() != 0L) {
                owner.trip.setStopType(TripHistory.TYPE_ID);
                owner.trip.setStopID(String.valueOf(station.getStopID()));
                owner.trip.setStopName(station.getHistoryName());
            } else {
                owner.trip.setStopType(TripHistory.TYPE_NAME);
                owner.trip.setStopName(station.getName());
            }
        }
    }
}
