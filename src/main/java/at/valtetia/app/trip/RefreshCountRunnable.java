package at.valtetia.app.trip;

/**
 * Runs when the adapter data changes; only reads the item count.
 *
 */
final class RefreshCountRunnable implements Runnable {

    final StationListController owner;

    RefreshCountRunnable(StationListController source) {
        owner = source;
    }

    @Override
    public final void run() {
        if (owner.stationAdapter != null && owner.listView != null) {
            // The result is not used, so this call has no effect besides reading the count.
            owner.stationAdapter.getCount();
        }
    }
}
