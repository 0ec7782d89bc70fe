/*
 * Shows a date picker seeded with the form's calendar; DateSetListener writes the chosen date back
 * into that same calendar object.
 */
package at.valtetia.app.trip;

import android.view.View;

import at.valtetia.common.dialog.picker.DatePickerFragment;

import java.util.Calendar;
import java.util.Date;

final class DateClickListener
  implements View.OnClickListener
{
  DateClickListener(TripSearchForm planner)
  {
    this.planner = planner;
  }

  @Override
  public final void onClick(View v)
  {
    // The calendar is recreated at the current time when null, since both the picker and
    // DateSetListener need it.
    if (this.planner.calendar == null) {
      this.planner.calendar = Calendar.getInstance();
      this.planner.calendar.setTime(new Date(System.currentTimeMillis()));
    }
    DatePickerFragment sd = new DatePickerFragment(this.planner.calendar, new DateSetListener(this));

    sd.show(this.planner.activity.getSupportFragmentManager(), "datePicker");
  }
  final TripSearchForm planner;
}
