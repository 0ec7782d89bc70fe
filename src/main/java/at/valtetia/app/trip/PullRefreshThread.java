/*
 * Runs a pull-down refresh off the UI thread and posts its results through the controller's
 * handler. Completion is delayed by the controller's debounce interval.
 */
package at.valtetia.app.trip;

import android.location.Location;

public final class PullRefreshThread extends Thread {
    final StationListController owner;

    public PullRefreshThread(StationListController source) {
        super();
        owner = source;
    }

    @Override
    public final void run() {
        setName("RefreshPULLDOWNThread");
        // When the location update returns true and the preview update returns false, the
        // indicator is closed directly; if the preview returns true, nothing here closes it.
        if (owner.app.onLocationReceivedUpdate((Location) null)) {
            if (!owner.viewModel.updateDeparturePreview()) {
                owner.handler.postDelayed(new PullRefreshCompleteRunnable(this), owner.debounceMillis);
            }
        } else {
            // Otherwise the stored filter text is reapplied, and completeRefresh runs after the
            // delay.
            owner.setFilter(owner.filterText);
            owner.handler.postDelayed(new PullListUpdateRunnable(this), owner.debounceMillis);
        }
        // Posted without delay, so the adapter is notified before either delayed completion runs.
        owner.handler.post(new PullNotifyAdapterRunnable(this));
    }
}
