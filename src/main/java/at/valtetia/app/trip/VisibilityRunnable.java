/*
 * Sets the departure logo and its progress indicator. The logo is always made visible; the
 * progress indicator is shown or removed from layout depending on the flag.
 */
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
        if (showSecond) {
            owner.logoImage.setVisibility(View.VISIBLE);
            owner.logoProgress.setVisibility(View.VISIBLE);
        } else {
            owner.logoImage.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the hidden progress indicator takes no layout space.
            owner.logoProgress.setVisibility(View.GONE);
        }
    }
}
