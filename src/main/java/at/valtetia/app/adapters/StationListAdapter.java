/*
 * Drives the station list. Each row shows a station's name, either its place or a lines heading,
 * its line numbers, line-type icons and distance. When the station has departures, or is the
 * station of the application's current departure response, up to three departure rows appear below
 * it. Row backgrounds are chosen so that neighbouring rows join into rounded groups, and an
 * expanded row breaks a group. On every bind, the route, navigate, favourite and share buttons get
 * fresh listeners that call back through this adapter's app and activity fields. A StationFilter
 * supplies the loaded items, and sorting is replaced by an asynchronous station update.
 */
package at.valtetia.app.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.Line;
import at.valtetia.common.view.listview.PullToRefreshListView;
import at.nextstop.basel.R;

import java.util.List;
import java.util.Vector;

@SuppressLint("DefaultLocale")
public final class StationListAdapter extends SortableListAdapter<Station>
		implements Filterable, ListAdapter {

	/**
	 * Rebuilt by setOnlyFavourits, which discards the previous filter's state.
	 */
	private StationFilter filter;
    /**
     * Always set together with compact. When it is true, newly inflated rows show a delete icon on
     * the favourite button.
     */
    private boolean editMode = false;

	/**
	 * Heading shown in the place slot when a station has line numbers but a null place.
	 */
	private String headLines;

	/**
	 * Package visible so the click listeners in this package can reach the application.
	 */
	Application app;
	/**
	 * Compact rows never expand their departures and ignore their neighbours when choosing a
	 * background.
	 */
	private boolean compact;
    /**
     * Package visible because RouteClickListener, RouteClickRunnable and ShareClickListener use
     * the activity directly.
     */
    MainActivity activity;


	public StationListAdapter(List<Station> items, ListView listView,MainActivity activity) {
		super(items, listView,activity);
        app = (Application)activity.getApplication();

        this.activity=activity;
		// The plain ListView variant runs setup(true), which gives compact rows with edit mode on.
		this.setup(true);
	}

	public StationListAdapter(List<Station> items, PullToRefreshListView listView,MainActivity activity) {
		super(items, listView,activity);
        app = (Application)activity.getApplication();

        this.activity=activity;
        // The pull-to-refresh variant runs setup(false), which gives full rows with departures and
        // edit mode off.
        this.setup(false);
	}

	/**
	 * Must run after the super constructor because it reads items and context from
	 * SortableListAdapter.
	 */
	private void setup(boolean compact) {
		this.setCompact(compact);

		// The filter works over this.items, the adapter's full list.
		filter = new StationFilter(this, this.items, compact);

		headLines = context.getString(R.string.dm_head_lines);
		maxCount = 15;
	}

	@Override
	protected final List<Station> loadItems() {
		// The base adapter loads the filter's current result instead of the raw items.
		return filter.getStations();
	}

	@Override
	public final void filterBy(String key) {
		super.filterBy(key);
	}

	public final void setOnlyFavourits(boolean onlyFavourits) {
		// Builds a new filter that starts again from the full items with the given flag, then
		// redraws the list.
		filter = new StationFilter(this, this.items, onlyFavourits);
		notifyDataSetChanged();
	}

	public final void setCompact(boolean compact) {
		this.compact = compact;
		// Edit mode mirrors compact; no other method changes it.
		editMode = compact;
	}

	@Override
	protected final void sortItems() {
		// Instead of sorting, passes visibleItems to the application's asynchronous station
		// update. If that call throws, all items become visible.
		try {
			app.updateStationsAsync(visibleItems);
		} catch (Exception e) {
			e.printStackTrace();
			visibleItems = items; // Show all if something is wrong
		}
	}

	@Override
	public final Filter getFilter() {
		return filter;
	}

	@Override
	public final View getView(int _position, View _convertView, ViewGroup _parent) {
		// Returns a null view when there is no visible list.
		View v = null;
		if (visibleItems == null) return v;
		Station station = visibleItems.get(_position);

		StationRowHolder holder;

		if (_convertView == null) {
			// Inflate layout
			v = inflater.inflate(R.layout.list_entry, null);
			holder = new StationRowHolder();

			holder.rowLayout = (LinearLayout) v
					.findViewById(R.id.station_list);
			holder.nameView = (TextView) v
					.findViewById(R.id.station_list_name);
			holder.linesView = (TextView) v
					.findViewById(R.id.station_list_lines);
			holder.linesPlaceView = (TextView) v
					.findViewById(R.id.station_list_lines_place);
            holder.distanceView = (TextView) v
                    .findViewById(R.id.station_list_distance);
            holder.splitView = v.findViewById(R.id.station_list_split);
			holder.extraLayout = (LinearLayout) v
					.findViewById(R.id.station_list_extra);
			holder.iconsLayout = (LinearLayout) v
					.findViewById(R.id.station_list_icons_layout);

            holder.routeButton = (ImageButton) v
                    .findViewById(R.id.trip_histroy_action_route);
            holder.navButton = (ImageButton) v
                    .findViewById(R.id.trip_histroy_action_nav);
            holder.favButton = (ImageButton) v
                    .findViewById(R.id.trip_histroy_action_fav);
            holder.shareButton = (ImageButton) v
                    .findViewById(R.id.trip_histroy_action_share);
            // The delete icon is applied only when a row is first inflated. A recycled row keeps
            // the icon it was built with.
            if(editMode){
                holder.favButton.setImageResource(R.drawable.ic_action_delete);
            }

			v.setTag(holder);

		} else {
			holder = (StationRowHolder) _convertView.getTag();
			v = _convertView;
		}

		// Row contents are filled only when the holder has its lines view. The button listeners
		// further down are set in either case.
		if (holder != null && holder.linesView != null) {
        	int grPos = -1;

			String distance = station.getDistanceToStationAsString();
			if (distance != null) {
				holder.distanceView.setVisibility(View.VISIBLE);
				holder.distanceView.setText(distance);
			} else {
				holder.distanceView.setVisibility(View.GONE);
			}

			Station selectedStation = null;

			if (app != null
					&& app.getDepartureResponse() != null) {
				// The station of the current departure response is compared by reference below.
				selectedStation = app.getDepartureResponse().station;
			}

			// Reference equality means only the very same Station object expands, not an equal
			// copy of it.
			boolean showFullRow = selectedStation == station;

			boolean prevSeparator = false;
			// The row above counts as a separator when it is expanded, meaning it has departures
			// or is the selected station. This row then has to start a new rounded group at its
			// top.
			if (_position - 1 >= 0) {
				Station prevStation = visibleItems.get(_position - 1);
				if (prevStation.hasDepartues() || prevStation == selectedStation) {
					prevSeparator = true;
				}
			}

			boolean nextSeparator = false;
			if (visibleItems.size() > _position + 1) {
				// Applies the same test to the row below, which would force this row's group to
				// close at its bottom.
				Station prevStation = visibleItems.get(_position + 1);
				if (prevStation.hasDepartues() || prevStation == selectedStation) {
					nextSeparator = true;
				}
			}

			boolean showDepartures = false;
			// A row expands when the station has departures or is the selected station.
			if (!station.hasDepartues() && !showFullRow) {
				showDepartures = false;
			} else {
				showDepartures = true;
			}

			// Compact mode disables expansion and the neighbour checks. Rows then take the single,
			// first, bottom or middle shape purely by position.
			if (compact) {
				showDepartures = false;
				prevSeparator = false;
				nextSeparator = false;
			}

			// Only 1 row
			if (getCount() == 1) {
				if (!showDepartures) {
					grPos = R.drawable.background_view_rounded_single;
				} else {
					grPos = R.drawable.background_view_rounded_top;
				}
			}
			// More than one row
			else if (!showDepartures) {
				if (_position == 0) {
					if (!nextSeparator) {
						grPos = R.drawable.background_view_rounded_first;
					} else {
						grPos = R.drawable.background_view_rounded_single;
					}
				} else if (_position == getCount() - 1) {
					if (!prevSeparator) {
						grPos = R.drawable.background_view_rounded_bottom;
					} else {
						grPos = R.drawable.background_view_rounded_single;
					}
				} else {
					// Example with five collapsed rows where row 2 has departures: row 1 sees only
					// a next separator and becomes bottom, row 3 sees only a previous one and
					// becomes top, and rows 0 and 4 stay first and bottom.
					if (prevSeparator && nextSeparator) {
						grPos = R.drawable.background_view_rounded_single;
					} else if (!prevSeparator && nextSeparator) {
						grPos = R.drawable.background_view_rounded_bottom;
					} else if (prevSeparator && !nextSeparator) {
						grPos = R.drawable.background_view_rounded_top;
					} else if (!prevSeparator && !nextSeparator) {
						grPos = R.drawable.background_view_rounded_middle_list;
					}
				}
			} else if (showDepartures) {
				// An expanded row uses a top shape, or first at position 0, because its departure
				// rows continue it below.
				if (_position == 0) {
					grPos = R.drawable.background_view_rounded_first;
				} else {
					grPos = R.drawable.background_view_rounded_top;
				}
			} else {
				grPos = R.drawable.background_view_rounded_single;
			}

			holder.rowLayout.setBackgroundResource(grPos);

			if (station.getObjectname() != null
					&& station.getObjectname().length() > 0) {
				holder.nameView.setText(station.getObjectname());
			} else {
				holder.nameView.setText(station.getName().toString());
			}

			boolean setLinesAvailable = false;

			// Unlike the autocomplete adapter, an empty but non-null place still counts as present
			// here.
			if (station.getPlace() != null) {
				holder.linesPlaceView.setText(station.getPlace());
				holder.linesPlaceView.setVisibility(View.VISIBLE);

				setLinesAvailable = true;
			} else {
				holder.linesPlaceView.setVisibility(View.GONE);
				holder.splitView.setVisibility(View.GONE);
			}

			// When a station has lines but no place, the place slot shows the lines heading
			// instead.
			String lines = station.getLine_numbers();
			if (lines != null && lines.length() != 0) {
				holder.splitView.setVisibility(View.VISIBLE);
				holder.linesView.setText(lines);

				if (!setLinesAvailable) {
					holder.linesPlaceView.setText(headLines);
					holder.linesPlaceView.setVisibility(View.VISIBLE);
					holder.splitView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.linesView.setText("");
				holder.splitView.setVisibility(View.GONE);
			}

			// Icons are cleared first because a recycled row still holds the previous station's
			// icons.
			holder.iconsLayout.removeAllViews();
			int[] iconIds = station.getLineTypesAsIntegerArray();

			if (iconIds != null) {
				for (int i = 0; i < iconIds.length; i++) {
					int icId = Line.iconForType(iconIds[i]);
					// Line types whose icon lookup returns -1 get no icon.
					if (icId != -1) {
						ImageView icon = (ImageView) inflater
								.inflate(R.layout.list_entry_icon, null);
						icon.setImageResource(icId);
						holder.iconsLayout.addView(icon);
					}
				}
			}

			if (showDepartures) {
				Vector<String> lineStrings = station
						.getListLineStrings();
				Vector<Integer> lineTypes = station
						.getListTypes();
				Vector<String> destStrings = station
						.getListDestString();
				Vector<String> timeStrings = station
						.getListTimeString();

				// If the line strings are missing or empty, the departure area stays hidden even
				// for an expanded row.
				if (lineStrings != null && lineStrings.size() > 0) {
					// Add 3 departure rows plus an end row once
					if (holder.extraLayout.getChildCount() == 0) {
						// The three departure rows and the end row are inflated only once per row
						// view and reused afterwards. Slots 0 and 2 get one background and slot 1
						// gets another.
						for (int i = 0; i < 3; i++) {
							View extraRow = inflater.inflate(
									R.layout.list_entry_extra, null);
							if (i == 0) {
								extraRow.setBackgroundResource(R.drawable.background_view_rounded_middle_odd);
								holder.extraLayout.addView(extraRow);
							} else if (i == 2) {
								extraRow.setBackgroundResource(R.drawable.background_view_rounded_middle_odd);
								holder.extraLayout.addView(extraRow);
							} else {
								extraRow.setBackgroundResource(R.drawable.background_view_rounded_middle_list);
								holder.extraLayout.addView(extraRow);
							}
						}

						View extraRow = inflater.inflate(
								R.layout.list_entry_extra_end, null);
						holder.extraLayout.addView(extraRow);
					}

					// Each slot is hidden first and shown only if a departure exists at that
					// index, so with two departures the third slot stays hidden. The destination
					// and time lists are read at the same index and must be at least as long as
					// the line list.
					for (int i = 0; i < 3; i++) {
						View rowView = holder.extraLayout.getChildAt(i);

						rowView.setVisibility(View.GONE);

						if (i < lineStrings.size()) {
							ImageView iconView = (ImageView) rowView
									.findViewById(R.id.station_list_extra_icon);

							TextView lineView = (TextView) rowView
									.findViewById(R.id.station_list_extra_line);
							TextView dirView = (TextView) rowView
									.findViewById(R.id.station_list_extra_direction);
							TextView timeView = (TextView) rowView
									.findViewById(R.id.station_list_extra_time);

							lineView.setText(Application
									.shortenStationName(lineStrings.get(i)));
							dirView.setText(destStrings.get(i));
							timeView.setText(timeStrings.get(i));

							// A null type leaves the icon view as it was.
							if (lineTypes.get(i) != null) {
								iconView.setImageResource(Line
										.iconForType(lineTypes.get(i)));
							}

							rowView.setVisibility(View.VISIBLE);
						}
					}

					holder.extraLayout.setVisibility(View.VISIBLE);

					// The favourite marker lives in the end row and is found by id within the
					// extra layout.
					View endRow = holder.extraLayout
							.findViewById(R.id.station_list_entry_fav);

					if (endRow != null) {
						if (station.isFavourite()) {
							endRow.setVisibility(View.VISIBLE);
						} else {
							endRow.setVisibility(View.GONE);
						}
					}
				} else {
					holder.extraLayout.setVisibility(View.GONE);
				}
			} else {
				holder.extraLayout.setVisibility(View.GONE);
			}
		}

		// Listeners are replaced on every bind, so a recycled button always acts on the station
		// currently shown.
		holder.routeButton.setOnClickListener(new RouteClickListener(this, station));

        holder.navButton.setOnClickListener(new NavigateClickListener(this, station));

        holder.favButton.setOnClickListener(new FavouriteClickListener(this, station));

        holder.shareButton.setOnClickListener(new ShareClickListener(this, station));

		return v;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
