/*
 * Copies the picked date into the form's calendar and refreshes the labels; hour and minute stay
 * as they were.
 */
package at.valtetia.app.trip;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  DateSetListener(DateClickListener dateClick)
  {
    this.dateClick = dateClick;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the picker's month is zero-based, like
    // Calendar's.
    this.dateClick.planner.calendar.set(1, year);
    this.dateClick.planner.calendar.set(2, monthOfYear);
    this.dateClick.planner.calendar.set(5, dayOfMonth);
    this.dateClick.planner.updateDateTime(this.dateClick.planner.calendar);
  }
  final DateClickListener dateClick;
}
