/*
 * Adapter for the saved-trips list that shows the start and stop names of trip history entries,
 * with row backgrounds rounded by position. Its TripHistoryFilter supplies the visible entries
 * through loadItems, which the base class calls on each refresh. A row's delete action
 * unfavourites the entry, removes it through the application and drops it from the list. The share
 * action only closes the open sub-actions.
 */
package at.valtetia.app.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.TripHistory;
import at.nextstop.basel.R;

import java.util.List;

@SuppressLint("DefaultLocale")
public final class TripHistoryAdapter extends SortableListAdapter<TripHistory> implements Filterable, ListAdapter {

	private Application application;

	private TripHistoryFilter filter;

	public TripHistoryAdapter(List<TripHistory> items, ListView listView, MainActivity context) {
		super(items, listView, context);

		// Until the filter runs, it exposes the unfiltered items list, so an earlier refresh shows
		// non-favourite entries too.
		filter = new TripHistoryFilter(this, items);
		application = (Application) context.getApplication();
	}

	@Override
	protected final List<TripHistory> loadItems() {
		return filter.getVisibleTrips();
	}

	/**
	 * Clears the favourite flag, then asks the application to remove the entry, and deletes it
	 * when removal returns false. The row is dropped from the adapter even when there is no
	 * application.
	 */
	public final void removeFromFavorites(TripHistory item) {
		if (item != null) {
			item.setFavorite(false);

			if (application != null) {

				if (!application.removeTripHistory(item)) {
					application.deleteTripHistory(item);
				}
			}
			super.removeItem(item);
		}
	}

	@Override
	public final Filter getFilter() {
		return filter;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;

		// Before the first refresh there is no data, so a blank view is returned.
		if (visibleItems == null) {
			view = new View(context);
		} else {

			TripHistory history = visibleItems.get(position);

			TripHistoryViewHolder holder;
			// Only new rows inflate the layout and look up their views; recycled rows reuse the
			// holder kept in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.ui_fav_route_row, null);

				holder = new TripHistoryViewHolder();
				holder.startText = (TextView) convertView.findViewById(R.id.trip_histroy_dialog_start);
				holder.stopText = (TextView) convertView.findViewById(R.id.trip_histroy_dialog_stop);
				holder.layout = convertView.findViewById(R.id.list_dialog_layout);
				holder.deleteAction = convertView.findViewById(R.id.trip_histroy_action_delete);
				holder.shareAction = convertView.findViewById(R.id.trip_histroy_action_share);

				convertView.setTag(holder);
			} else {
				holder = (TripHistoryViewHolder) convertView.getTag();
			}

			holder.startText.setText(history.getStartName());
			holder.stopText.setText(history.getStopName());

			int listCount = getCount();
			int resRounded;

			// With 3 rows, position 0 gets the first background, 2 the bottom and 1 the middle; a
			// lone row gets the single background.
			if (listCount > 1) {
				if (position == 0) {
					resRounded = R.drawable.background_view_rounded_first;
				} else if (position == listCount - 1) {
					resRounded = R.drawable.background_view_rounded_bottom;
				} else {
					resRounded = R.drawable.background_view_rounded_middle_list;
				}
			} else {
				resRounded = R.drawable.background_view_rounded_single;
			}

			holder.layout.setBackgroundResource(resRounded);

			// The listeners are replaced on every bind, because a recycled row may now show a
			// different entry.
			holder.deleteAction.setOnClickListener(new DeleteTripHistoryClickListener(this, history));

			holder.shareAction.setOnClickListener(new CloseSubActionsClickListener(this));
			view = convertView;
		}
		return view;
	}
}
