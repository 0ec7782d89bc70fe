/*
 * Fills the raw query in as a name-type start or stop, then hides the progress dialog and submits
 * the search.
 */
package at.valtetia.app.trip;

import at.valtetia.app.database.beans.TripHistory;

/**
 * Falls back to name-based routing when a typed address query cannot be geocoded.
 *
 */
final class ApplyNameRunnable implements Runnable {

    final AddressLookupThread parent;
    final boolean found;

    ApplyNameRunnable(AddressLookupThread source, boolean flag) {
        parent = source;
        found = flag;
    }

    @Override
    public final void run() {
        // The flag comes from the lookup thread's start flag, so true writes the start endpoint
        // and false writes the stop endpoint.
        if (found) {
            parent.owner.trip.setStartName(parent.query);
            parent.owner.trip.setStartType(TripHistory.TYPE_NAME);
        } else {
            parent.owner.trip.setStopName(parent.query);
            parent.owner.trip.setStopType(TripHistory.TYPE_NAME);
        }

        parent.owner.activity.getDialogManager().hideProgress();
        parent.owner.submitSearch();
    }
}
