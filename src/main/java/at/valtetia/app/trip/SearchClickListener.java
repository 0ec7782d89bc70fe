/*
 * Copies the form fields, route options and chosen time into the trip request, and shows it.
 */
package at.valtetia.app.trip;

import android.view.View;

/**
 * Applies the form values, swaps start and destination and shows the trip.
 *
 */
final class SearchClickListener implements View.OnClickListener {

    final TripSearchForm owner;

    SearchClickListener(TripSearchForm source) {
        owner = source;
    }

    @Override
    public final void onClick(View view) {
        // Both texts are read at click time, so typed text always overwrites any name set earlier
        // by a station pick.
        CharSequence startText = owner.startField.getText().toString();
        CharSequence stopText = owner.destinationField.getText().toString();
        owner.trip.setStartName(startText.toString());
        owner.trip.setStopName(stopText.toString());
        owner.trip.setFoot(owner.footwayYesRadio.isChecked());
        owner.trip.setFastest(owner.fastestRadio.isChecked());
        owner.trip.setTimeDeparture(owner.departureRadio.isChecked());
        owner.trip.setScheduleTime(owner.calendar.getTimeInMillis());
        // switchStartStop runs after every field is set and before showTrip, so the shown trip
        // carries whatever it changes.
        owner.trip.switchStartStop();

        owner.showTrip(owner.trip);
    }
}
