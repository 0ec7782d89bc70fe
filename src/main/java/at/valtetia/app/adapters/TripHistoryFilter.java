/*
 * Filter that reduces a trip history list to its non-null favourite entries, ignoring the query
 * text, and publishes the result to its adapter. Until the first filtering pass, getVisibleTrips
 * returns the source list unfiltered.
 */
package at.valtetia.app.adapters;

import android.widget.BaseAdapter;
import android.widget.Filter;

import at.valtetia.app.database.beans.TripHistory;

import java.util.ArrayList;
import java.util.List;

public final class TripHistoryFilter extends Filter {

	private BaseAdapter adapter;
	private List<TripHistory> source;
	private List<TripHistory> filtered;

	public TripHistoryFilter(BaseAdapter adapter, List<TripHistory> source) {
		this.adapter = adapter;
		this.source = source;
		this.filtered = source;
	}

	public final List<TripHistory> getVisibleTrips() {
		return filtered;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence prefix) {
		List<TripHistory> visible = new ArrayList<TripHistory>();

		TripHistory trip;
		int size2 = source.size();
		for (int i = 0; i < size2; i++) {
			trip = source.get(i);

			if (trip != null && trip.isFavorite()) {
				visible.add(trip);
			}
		}

		FilterResults results = new FilterResults();
		results.values = visible;
		return results;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence charsequence, FilterResults results) {
		// Stored before notifying, so a refresh that reads getVisibleTrips sees the new list.
		filtered = (List<TripHistory>) results.values;
		adapter.notifyDataSetChanged();
	}

}
