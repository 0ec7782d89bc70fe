/*
 * Clear callback for the start field: resets the trip's start type to -1, so submitSearch resolves
 * the start anew.
 */
package at.valtetia.app.trip;

import android.view.View;

final class ClearStartListener
  implements View.OnClickListener
{
  ClearStartListener(TripSearchForm planner)
  {
    this.planner = planner;
  }

  @Override
  public final void onClick(View v)
  {
    this.planner.trip.setStartType(-1);
  }
  final TripSearchForm planner;
}
