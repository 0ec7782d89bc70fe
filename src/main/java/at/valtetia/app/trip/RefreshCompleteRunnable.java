/*
 * Ends the pull-to-refresh indicator for RefreshDeparturesThread. It does nothing while the
 * controller's list view is null.
 */
package at.valtetia.app.trip;

/**
 * Completes the pull-to-refresh gesture on the UI thread.
 *
 */
final class RefreshCompleteRunnable implements Runnable {

    final RefreshDeparturesThread owner;

    RefreshCompleteRunnable(RefreshDeparturesThread source) {
        owner = source;
    }

    @Override
    public final void run() {
        if (owner.owner.listView != null) {
            owner.owner.listView.onRefreshComplete();
        }
    }
}
