/*
 * Shows a time picker dialog that starts at the hour and minute of a given Calendar, or at the
 * current time, and passes the chosen time to an optional listener; the dialog uses a 24-hour or
 * 12-hour layout following the device setting.
 */
package at.valtetia.common.dialog.picker;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

public class TimePickerFragment extends DialogFragment {
    private Calendar calendar = Calendar.getInstance();
    private TimePickerDialog.OnTimeSetListener timeSetListener = null;

    public TimePickerFragment() {
    }

    public TimePickerFragment(Calendar calendar, TimePickerDialog.OnTimeSetListener timeSetListener) {
        this();
        this.calendar = calendar;
        this.timeSetListener = timeSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field starts as a fresh Calendar, so it is null only when the two-argument
        // constructor was given null.
        if (calendar == null)
        {
            calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
        }

        // Use the given time (or the current time) as the default values for the picker
        Calendar c = calendar;
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), timeSetListener, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }
}
