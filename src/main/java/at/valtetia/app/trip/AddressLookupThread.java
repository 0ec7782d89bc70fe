/*
 * Geocodes a typed start or destination query off the UI thread. A non-empty result list goes to
 * AddressResultRunnable on the UI thread. An empty or null list, or any exception, falls back to
 * name-based routing through ApplyNameRunnable. The runnables read the form, query and start flag
 * back from this thread's fields.
 */
package at.valtetia.app.trip;

import android.location.Address;

import java.util.List;

/**
 * Looks up typed trip endpoints before falling back to name-based routing.
 *
 */
final class AddressLookupThread extends Thread {

    final TripSearchForm owner;
    final String query;
    final boolean isStart;

    AddressLookupThread(TripSearchForm source, String addressQuery, boolean isStartValue) {
        owner = source;
        query = addressQuery;
        isStart = isStartValue;
    }

    /**
     * Posts the name fallback to the UI thread, because the trip and dialogs must not be touched
     * from this background thread.
     */
    final void reportLookupFailed(boolean isStartValue) {
        owner.activity.runOnUiThread(new ApplyNameRunnable(this, isStartValue));
    }

    @Override
    public final void run() {
        try {
            List<Address> addresses = owner.geocodeAddress(query);

            // A null or empty list is treated the same as a failed lookup and falls through to the
            // fallback below.
            if (addresses != null && addresses.size() > 0) {
                owner.activity.runOnUiThread(new AddressResultRunnable(this, addresses));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        reportLookupFailed(isStart);
    }
}
