/*
 * Timer job that refreshes the stations view model's departures on the timer thread. It then posts
 * a data-changed notification through the fragment's handler, so the list is told about the change
 * on the handler's thread.
 */
package at.valtetia.app.fragments;

import java.util.TimerTask;

final class DepartureRefreshTask extends TimerTask {
    final MainFragment fragment;

    DepartureRefreshTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.activity.getStationsViewModel() != null) {
            fragment.activity.getStationsViewModel().refreshDepartures();
            // With no handler the departures are still refreshed, but no change notification is
            // posted.
            if (fragment.handler != null) {
                fragment.handler.post(new NotifyDataChangedRunnable(this));
            }
        }
    }
}
