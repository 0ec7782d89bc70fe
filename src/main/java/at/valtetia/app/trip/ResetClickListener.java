/*
 * Resets the departure controller's pagination and then reloads its data. Resetting first lets the
 * reload start from the reset state.
 */
package at.valtetia.app.trip;

import android.view.View;

/**
 * Resets the departure controller and refreshes it.
 *
 */
final class ResetClickListener implements View.OnClickListener {

    final DepartureController owner;

    ResetClickListener(DepartureController source) {
        owner = source;
    }

    @Override
    public final void onClick(View v) {
        owner.resetPagination();
        owner.refreshData();
    }
}
