/*
 * Asks the departure controller's view model to switch its time view when the view is clicked.
 */
package at.valtetia.app.trip;

import android.view.View;

/**
 * Switches the time view.
 *
 */
final class TimeViewToggleClickListener implements View.OnClickListener {

    final DepartureController owner;

    TimeViewToggleClickListener(DepartureController source) {
        owner = source;
    }

    @Override
    public final void onClick(View view) {
        owner.viewModel.switchTimeView();
    }
}
