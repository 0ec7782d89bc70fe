/*
 * Timer job that calls updateTask on the activity's departure view model, skipping the tick while
 * that model is not yet available.
 */
package at.valtetia.app.fragments;

import java.util.TimerTask;

final class UpdateTaskTimerTask extends TimerTask {
    final MainFragment fragment;

    UpdateTaskTimerTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.activity.getDepartureViewModel() != null) {
            fragment.activity.getDepartureViewModel().updateTask();
        }
    }
}
