/*
 * Sets the trip's stop type to -1 when the view is clicked; the name and ID are left as they are.
 */
package at.valtetia.app.trip;

import android.view.View;

/**
 * Marks the destination type as unset.
 *
 */
final class ClearStopClickListener implements View.OnClickListener {

    final TripSearchForm owner;

    ClearStopClickListener(TripSearchForm source) {
        owner = source;
    }

    @Override
    public final void onClick(View view) {
        owner.trip.setStopType(-1);
    }
}
