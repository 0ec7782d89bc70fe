/*
 * Refreshes each station's list output off the UI thread, then follows the same location, filter
 * and delayed-completion steps as a pull refresh. Results are posted through the controller's
 * handler.
 */
package at.valtetia.app.trip;

import android.location.Location;

/**
 * Updates station distances in background and schedules the list refresh completion.
 *
 */
final class RefreshDeparturesThread extends Thread {

    final StationListController owner;

    RefreshDeparturesThread(StationListController source) {
        owner = source;
    }

    @Override
    public final void run() {
        setName("RefreshPULLDOWNThread");

        // Outputs are recomputed before the location update, so a reapplied filter or adapter
        // notification below works on refreshed entries.
        owner.refreshListOutputs();

        // Completion is posted only when the preview update returns false; the filter branch
        // always posts it.
        if (owner.app.onLocationReceivedUpdate((Location) null)) {
            if (!owner.viewModel.updateDeparturePreview()) {
                owner.handler.postDelayed(new RefreshCompleteRunnable(this), owner.debounceMillis);
            }
        } else {
            owner.setFilter(owner.filterText);

            owner.handler.postDelayed(new ListUpdateRunnable(this), owner.debounceMillis);
        }

        // This immediate post runs before the debounced completion, which waits debounceMillis.
        owner.handler.post(new NotifyAdapterRunnable(this));
    }
}
