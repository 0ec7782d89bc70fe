/*
 * Ends the list's pull-to-refresh indicator. It is posted to the UI thread by the controller's
 * completeRefresh.
 */
package at.valtetia.app.trip;

/**
 * Completes the pull-to-refresh on the list.
 *
 */
final class HeaderRefreshCompleteRunnable implements Runnable {

    final StationListController owner;

    HeaderRefreshCompleteRunnable(StationListController source) {
        owner = source;
    }

    @Override
    public final void run() {
        if (owner.listView != null) {
            owner.listView.onRefreshComplete();
        }
    }
}
