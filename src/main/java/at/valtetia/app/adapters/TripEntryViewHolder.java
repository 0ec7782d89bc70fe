package at.valtetia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.nextstop.basel.R;

/**
 * Caches the views of one trip entry row so findViewById runs once per inflated row.
 */
final class TripEntryViewHolder {
		TextView departureStation;
		TextView stationName;
		TextView arrivalStation;
		View secondTimeLayout;
		View secondTimeText;
		TextView detailName;
		TextView detailDestination;
		TextView detailDuration;
		ImageView detailIcon;
		TextView detailStops;
		View splitLine;
		View firstLayout;
		public View leftView;
		public View rightView;
		public boolean selected;
		public boolean enabled;

		/**
		 * Looks up every child view of the root and stores the given left and right views. A
		 * missing ID leaves its field null, and a view of the wrong type throws
		 * ClassCastException.
		 */
		public final void bindViews(View root, View left, View right) {
			departureStation = (TextView) root
					.findViewById(R.id.trip_entry_station_dep);
			stationName = (TextView) root
					.findViewById(R.id.trip_entry_station_name);
			arrivalStation = (TextView) root
					.findViewById(R.id.trip_result_entry_station_arr);
			secondTimeLayout = root
					.findViewById(R.id.trip_station_time_second_layout);
			secondTimeText = root
					.findViewById(R.id.trip_station_time_second_layout_text);
			detailName = (TextView) root
					.findViewById(R.id.trip_entry_detail_name);
			detailDestination = (TextView) root
					.findViewById(R.id.trip_entry_detail_destination);
			detailDuration = (TextView) root
					.findViewById(R.id.trip_entry_detail_duration);
			detailIcon = (ImageView) root
					.findViewById(R.id.trip_entry_detail_icon);
			detailStops = (TextView) root
					.findViewById(R.id.trip_entry_detail_stops);
			splitLine = root.findViewById(R.id.trip_station_line_split);
			firstLayout = root.findViewById(R.id.trip_entry_line_first_layout);
			leftView = left;
			rightView = right;
		}

		TripEntryViewHolder() {
		}
	}
