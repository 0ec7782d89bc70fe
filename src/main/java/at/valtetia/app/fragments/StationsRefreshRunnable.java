/*
 * Starts an asynchronous refresh of the main activity's stations view model, with no null check on
 * that model.
 */
package at.valtetia.app.fragments;

final class StationsRefreshRunnable implements Runnable {
    final MainFragment fragment;

    StationsRefreshRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.activity.getStationsViewModel().asyncRefresh();
    }
}
