/*
 * Ends the pull-to-refresh indicator on the list. It skips this when the list view is null.
 */
package at.valtetia.app.trip;

final class PullRefreshCompleteRunnable implements Runnable {
    final PullRefreshThread owner;

    PullRefreshCompleteRunnable(PullRefreshThread source) {
        owner = source;
    }

    @Override
    public final void run() {
        if (owner.owner.listView != null) {
            owner.owner.listView.onRefreshComplete();
        }
    }
}
