/*
 * Runs as the delayed second step of a route click and starts the trip search after
 * RouteClickListener has set the destination.
 */
package at.valtetia.app.adapters;

final class RouteClickRunnable implements Runnable {
    final RouteClickListener clickListener;

    RouteClickRunnable(RouteClickListener listener) {
        this.clickListener = listener;
    }

    public final void run() {
        clickListener.adapter.activity.getTripViewModel().startSearch();
    }
}
