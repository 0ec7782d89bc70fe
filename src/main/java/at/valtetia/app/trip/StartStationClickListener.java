/*
 * Writes the station picked from the start dropdown into the trip, then moves focus to the
 * destination field and hides the keyboard.
 */
package at.valtetia.app.trip;

import android.view.View;
import android.widget.AdapterView;

import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.database.beans.Station;

/**
 * Applies the selected station from the start-station dropdown.
 *
 */
final class StartStationClickListener implements AdapterView.OnItemClickListener {

    final TripSearchForm owner;

    StartStationClickListener(TripSearchForm source) {
        owner = source;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        // A null station leaves the trip unchanged, but the focus move below still happens.
        Station startStation = owner.startAdapter.getStation(position);

        if (startStation != null) {
            // A non-zero stop ID gives an ID-type start, stored as its decimal string (stop ID 42
            // becomes "42") together with the history name; an ID of 0 falls back to a name-type
            // start with the plain name.
            if (startStation.getStopID() != 0L) {
                owner.trip.setStartType(TripHistory.TYPE_ID);
                owner.trip.setStartID(String.valueOf(startStation.getStopID()));
                owner.trip.setStartName(startStation.getHistoryName());
            } else {
                owner.trip.setStartType(TripHistory.TYPE_NAME);
                owner.trip.setStartName(startStation.getName());
            }
        }

        owner.destinationField.requestFocus();
        owner.activity.getTransitController().hideKeyboard(owner.destinationField);
    }
}
