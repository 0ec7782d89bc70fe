/*
 * Whenever the rating changes, this forces the bar back to five stars, whatever value was set.
 */
package at.valtetia.dialog;

import android.widget.RatingBar;

final class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener
{

  final RatingBar ratingBar;
  RatingChangeListener(final RatingBar ratingBar)  {
    super();
    this.ratingBar = ratingBar;
  }
  @Override
  public final void onRatingChanged(RatingBar rb, float rating, boolean fromUser) {
    ratingBar.setRating(5);
  }
}
