package at.valtetia.common.dialog.picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment {

    private Calendar calendar;
    private DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Used when the system recreates the fragment; the picker then shows the current date and has
     * no listener.
     */
    public DatePickerFragment() {
    }

    public DatePickerFragment(Calendar calendar, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.calendar = calendar;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null calendar falls back to the current date, and the fallback is kept for later
        // calls.
        if (calendar == null)
        {
            calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
        }

        Calendar c = calendar;

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog takes.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
    }
}
