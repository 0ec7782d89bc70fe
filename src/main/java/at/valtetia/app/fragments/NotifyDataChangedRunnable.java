/*
 * Posted by DepartureRefreshTask to tell the stations view model that its data changed. It does
 * nothing if the activity or the view model is gone by then.
 */
package at.valtetia.app.fragments;

final class NotifyDataChangedRunnable implements Runnable {
    final DepartureRefreshTask task;

    NotifyDataChangedRunnable(DepartureRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.fragment.activity == null || task.fragment.activity.getStationsViewModel() == null) {
            return;
        }
        task.fragment.activity.getStationsViewModel().notifyDataSetChanged();
    }
}
