/*
 * Fills the start endpoint from the transit controller's last known location, or shows a long
 * toast when no location is available.
 */
package at.valtetia.app.trip;

import android.location.Location;
import android.view.View;
import android.widget.Toast;

import at.valtetia.app.database.beans.TripHistory;
import at.nextstop.basel.R;

/**
 * Applies the current position as the selected start point.
 *
 */
final class CurrentPositionClickListener implements View.OnClickListener {

    final TripSearchForm owner;

    CurrentPositionClickListener(TripSearchForm source) {
        owner = source;
    }

    @Override
    public final void onClick(View view) {
        Location lastLocation = owner.activity.getTransitController().getCurrentLocation();

        if (lastLocation != null) {
            owner.startField.setText(owner.activity.getString(R.string.current_position));
            owner.trip.setStartType(TripHistory.TYPE_POSITION);
            // Coordinates are stored as integer microdegrees; for example latitude 47.5596 times
            // 1E6 gives 47559600, and the cast drops any remaining fraction.
            owner.trip.setStartLatitude((int) (lastLocation.getLatitude() * 1E6));
            owner.trip.setStartLongitude((int) (lastLocation.getLongitude() * 1E6));
            owner.trip.setStartName(owner.activity.getString(R.string.current_position));
        } else {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.toast_position_not_available), Toast.LENGTH_LONG).show();
        }
    }
}
