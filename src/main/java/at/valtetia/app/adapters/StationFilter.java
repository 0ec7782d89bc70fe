/*
 * Filter that derives the visible subset of a station list for its adapter. In favourites mode it
 * keeps every non-null favourite station and ignores the typed text. Otherwise an empty constraint
 * yields the source list itself, and a non-empty one keeps stations whose lower-cased name
 * contains every space-separated token. Results are stored in visibleStations before the adapter
 * is told to refresh, so getStations already holds them during that refresh.
 */
package at.valtetia.app.adapters;

import android.widget.BaseAdapter;
import android.widget.Filter;

import at.valtetia.app.database.beans.Station;

import java.util.ArrayList;
import java.util.List;

public final class StationFilter extends Filter {

	private BaseAdapter adapter;
	private List<Station> stations;
	private List<Station> visibleStations;
	private boolean favouritesOnly;

	public StationFilter(BaseAdapter adapter, List<Station> stations, boolean favourites) {
		this.adapter = adapter;
		this.stations = stations;
		this.favouritesOnly = favourites;
		// Seeded with an empty query, so getStations returns a usable list before any filtering
		// runs.
		this.visibleStations = filterStations("");
	}

	private List<Station> filterStations(CharSequence constraint) {
		List<Station> returnStations = new ArrayList<Station>();

		if (favouritesOnly) {
			Station station;
			int size = stations.size();
			for (int i = 0; i < size; i++) {
				station = stations.get(i);

				if (station != null && station.isFavourite()) {
					returnStations.add(station);
				}
			}
		} else {

			if (constraint == null || constraint.length() == 0) {
				// This is the source list itself, not a copy.
				returnStations = stations;
			} else {

				// Split constraint into tokens
				String constraintString = constraint.toString().toLowerCase();
				// For example "main st" gives the tokens main and st, and "Main Street" matches
				// because both occur in "main street".
				String[] cTokens = constraintString.split(" ");

				if (cTokens == null) {
					cTokens = new String[] { constraintString };
				}

				boolean validMatch = false;
				Station station;
				String stationName;
				int size2 = stations.size();
				for (int j = 0; j < size2; j++) {
					station = stations.get(j);
					validMatch = true;

					// Stations with no name are dropped whenever a query is given.
					if (station != null && station.getName() != null) {
						stationName = station.getName().toLowerCase().trim();

						for (int i = 0; i < cTokens.length; i++) {
							// Every token must be contained in the name
							if (!stationName.contains(cTokens[i].trim())) {
								validMatch = false;
								break;
							} else {
								validMatch = true;
							}
						}

						if (validMatch) {
							returnStations.add(station);
						}
					}
				}
			}
		}

		return returnStations;
	}

	public final List<Station> getStations() {
		return visibleStations;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		List<Station> returnStations = filterStations(constraint);

		FilterResults f = new FilterResults();
		f.values = returnStations;
		return f;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		visibleStations = (List<Station>) results.values;
		adapter.notifyDataSetChanged();
	}

}
