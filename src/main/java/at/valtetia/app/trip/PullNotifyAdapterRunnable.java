/*
 * Tells the station adapter its data changed. It skips this when no adapter was created.
 */
package at.valtetia.app.trip;

final class PullNotifyAdapterRunnable implements Runnable {
    final PullRefreshThread owner;

    PullNotifyAdapterRunnable(PullRefreshThread source) {
        owner = source;
    }

    @Override
    public final void run() {
        if (owner.owner.stationAdapter != null) {
            owner.owner.stationAdapter.notifyDataSetChanged();
        }
    }
}
