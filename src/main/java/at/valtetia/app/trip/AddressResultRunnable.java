/*
 * Applies geocoding results on the UI thread. It is only posted with a non-empty list. Several
 * matches open an address picker, and a single match is applied and searched directly.
 */
package at.valtetia.app.trip;

import android.location.Address;

import java.util.List;

/**
 * Applies a single or multiple address geocoding results on the UI thread.
 *
 */
final class AddressResultRunnable implements Runnable {

    final AddressLookupThread parent;
    final List results;

    AddressResultRunnable(AddressLookupThread source, List addressResults) {
        parent = source;
        results = addressResults;
    }

    @Override
    public final void run() {
        if (results.size() > 1) {
            // If the picker reports false, the lookup is handled as failed and the raw query is
            // used as a name instead.
            if (!parent.owner.activity.getDialogManager().showAddressPicker(results, parent.isStart, parent.owner.activity.getTripViewModel())) {
                parent.reportLookupFailed(parent.isStart);
            }
        } else {
            // With exactly one address, index 0 is the only entry; the endpoint is set before
            // submitSearch so the search sees it.
            parent.owner.applyGeocodedAddress((Address) results.get(0), parent.isStart);
            parent.owner.submitSearch();
        }
    }
}
