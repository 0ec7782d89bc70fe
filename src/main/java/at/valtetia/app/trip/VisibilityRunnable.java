package at.valtetia.app.trip;

import android.view.View;

/**
 * Shows the first view and shows the second view only when requested.
 *
 */
final class VisibilityRunnable implements Runnable {

    final DepartureController owner;
    final boolean showSecond;

    VisibilityRunnable(DepartureController source, boolean showSecondDeparture) {
        owner = source;
        showSecond = showSecondDeparture;
    }

    @Override
    public final void run() {
        // The first view is always visible. Only the second view depends on the flag.
        if (showSecond) {
            owner.firstView.setVisibility(View.VISIBLE);
            owner.secondView.setVisibility(View.VISIBLE);
        } else {
            owner.firstView.setVisibility(View.VISIBLE);
            owner.secondView.setVisibility(View.GONE);
        }
    }
}
