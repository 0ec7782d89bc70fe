/*
 * Caches the views of one journey result header row, including the container that receives segment
 * views and the delete and share buttons; the adapter keeps it in the row's tag.
 */
package at.valtetia.app.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.valtetia.common.view.FlowLayout;

final class TripOverviewHeaderViewHolder {
	    public FlowLayout iconsLayout;
	    public TextView arrivalTime;
		public TextView numberText;
		public TextView departureTime;
		public TextView durationText;
		public LinearLayout itemsContainer;
		public View tripsLayout;
		public View rootView;
		public View deleteButton;
		public View shareButton;

		public TripOverviewHeaderViewHolder() {
		}
}
