/*
 * Collects address suggestions for the start or stop name off the UI thread. It then posts either
 * the combined station and address picker or the no-station message. The station matches are
 * supplied at construction and read later by StationPickerRunnable through the stations field.
 */
package at.valtetia.app.trip;

import android.location.Address;

import at.valtetia.app.internal.TripRequest;

import java.util.Vector;

/**
 * Looks up address suggestions for the start or destination name in the background
 * and shows the result on the UI thread.
 *
 */
final class GeocodeThread extends Thread {

    final TripSearchForm owner;
    final boolean isStart;
    final TripRequest trip;
    final Vector stations;

    GeocodeThread(TripSearchForm source, boolean isStartValue, TripRequest tripRequest, Vector stationMatches) {
        owner = source;
        isStart = isStartValue;
        trip = tripRequest;
        stations = stationMatches;
    }

    @Override
    public final void run() {
        try {
            Vector<String> addressNames = new Vector<>();
            // The name is chosen by the start flag. addressNames is handed to the call and read
            // afterwards, so only the entries the call adds count toward the emptiness check.
            Vector<Address> addressResults = owner.collectAddressSuggestions(
                    isStart ? trip.tripHistory.getStartName() : trip.tripHistory.getStopName(),
                    addressNames);

            // The exception is thrown only to reach the catch below. No station matches and no
            // address names, or any failure during lookup, ends in the no-station dialog.
            if (stations.size() == 0 && addressNames.size() == 0) {
                throw new Exception();
            }

            owner.activity.runOnUiThread(new StationPickerRunnable(this, addressResults, addressNames));
        } catch (Exception e) {
            owner.activity.runOnUiThread(new NoStationFoundRunnable(this));
        }
    }
}
