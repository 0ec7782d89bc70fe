/*
 * Runs on the UI thread and asks the list controller to finish the refresh.
 */
package at.valtetia.app.trip;

final class PullListUpdateRunnable implements Runnable {
    final PullRefreshThread owner;

    PullListUpdateRunnable(PullRefreshThread source) {
        owner = source;
    }

    @Override
    public final void run() {
        owner.owner.completeRefresh();
    }
}
