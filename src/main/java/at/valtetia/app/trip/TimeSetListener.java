/*
 * Writes the picked hour and minute into the form's calendar and refreshes the shown date and
 * time.
 */
package at.valtetia.app.trip;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Applies the picked time to the form's calendar.
 *
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final TimePickerClickListener owner;

    TimeSetListener(TimePickerClickListener source) {
        owner = source;
    }

    @Override
    public final void onTimeSet(final TimePicker view, int hour, int minute) {
        // Only the hour of day and the minute are set, so picking 14 and 5 gives 14:05 on the same
        // date with seconds unchanged.
        owner.planner.calendar.set(Calendar.HOUR_OF_DAY, hour);
        owner.planner.calendar.set(Calendar.MINUTE, minute);
        owner.planner.updateDateTime(owner.planner.calendar);
    }
}
