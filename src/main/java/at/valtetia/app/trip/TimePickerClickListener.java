/*
 * Opens a time picker dialog for the trip search form, starting from the form's calendar or, when
 * the form has none yet, from a new calendar set to now; the picked time comes back through
 * TimeSetListener.
 */
package at.valtetia.app.trip;

import android.view.View;

import at.valtetia.common.dialog.picker.TimePickerFragment;

import java.util.Calendar;
import java.util.Date;

final class TimePickerClickListener implements View.OnClickListener {
	final TripSearchForm planner;

	TimePickerClickListener(final TripSearchForm planner) {
		this.planner = planner;
	}

	@Override
	public final void onClick(final View view) {
		if (this.planner.calendar == null) {
			this.planner.calendar = Calendar.getInstance();
			this.planner.calendar.setTime(new Date(System.currentTimeMillis()));
		}

		TimePickerFragment picker = new TimePickerFragment(
				this.planner.calendar, new TimeSetListener(this));

		picker.show(this.planner.activity.getSupportFragmentManager(),
				"timePicker");
	}
}
