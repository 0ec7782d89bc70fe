/*
 * Holds the views of one trip detail row so that they are looked up once per inflated row rather
 * than on every bind. bind resolves each field from the row root by resource id and stores the two
 * extra views it is passed. The isFirst and isLast flags are plain state for the code using the
 * holder.
 */
package at.valtetia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.nextstop.basel.R;

final class TripEntryViewHolder {
		TextView departureTime;
		TextView stationName;
		TextView arrivalTime;
		View arrivalDivider;
		View arrivalSpacer;
		TextView lineName;
		TextView direction;
		TextView duration;
		ImageView lineIcon;
		TextView info;
		View directionDetails;
		View lineDetails;
		public View positionView;
		public View lineView;
		public boolean isFirst;
		public boolean isLast;

		/**
		 * Must run before any view field is read, since all fields are null until then; an id
		 * missing from root leaves its field null.
		 */
		public final void bind(View root, View left, View right) {
			departureTime = (TextView) root
					.findViewById(R.id.trip_entry_station_dep);
			stationName = (TextView) root
					.findViewById(R.id.trip_entry_station_name);
			arrivalTime = (TextView) root
					.findViewById(R.id.trip_result_entry_station_arr);
			arrivalDivider = root
					.findViewById(R.id.trip_station_time_second_layout);
			arrivalSpacer = root
					.findViewById(R.id.trip_station_time_second_layout_text);
			lineName = (TextView) root
					.findViewById(R.id.trip_entry_detail_name);
			direction = (TextView) root
					.findViewById(R.id.trip_entry_detail_destination);
			duration = (TextView) root
					.findViewById(R.id.trip_entry_detail_duration);
			lineIcon = (ImageView) root
					.findViewById(R.id.trip_entry_detail_icon);
			info = (TextView) root
					.findViewById(R.id.trip_entry_detail_stops);
			directionDetails = root.findViewById(R.id.trip_station_line_split);
			lineDetails = root.findViewById(R.id.trip_entry_line_first_layout);
			// These two are taken as given rather than looked up, so they need not lie inside
			// root.
			positionView = left;
			lineView = right;
		}

		TripEntryViewHolder() {
		}
	}
