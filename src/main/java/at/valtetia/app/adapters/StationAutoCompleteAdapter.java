/*
 * Supplies station suggestions to an autocomplete dropdown. A StationFilter built over the full
 * station list decides which stations are visible. Each notifyDataSetChanged call reloads
 * visibleStations from that filter and asks the application to update those stations
 * asynchronously before the list redraws. Each row shows a display name, an optional place and an
 * optional distance, and the adapter reports at most 20 rows.
 */
package at.valtetia.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.database.beans.Station;
import at.nextstop.basel.R;

import java.util.List;

public final class StationAutoCompleteAdapter extends BaseAdapter implements Filterable, ListAdapter {
    /**
     * This is the full list from construction, and the filter is given the same list reference.
     */
    private List<Station> allStations;
    /**
     * Starts as the full list and is replaced by the filter's result on every
     * notifyDataSetChanged. When it is null, the adapter reports zero rows.
     */
    private List<Station> visibleStations;

    private Activity activity;
    private StationFilter filter;
    private LayoutInflater inflater;

    private Application app;

    public StationAutoCompleteAdapter(List<Station> stations, Activity activity) {
        this.allStations = stations;
        this.visibleStations = stations;
        // The third argument is false here. StationListAdapter passes its compact or
        // favourites-only flag in the same position.
        this.filter = new StationFilter(this, stations, false);
        app = (Application) activity.getApplication();
        this.activity=activity;
        inflater = LayoutInflater.from(activity);
    }

    public final Filter getFilter() {
        return filter;
    }

    public final Object getItem(int _position) {
        return getStation(_position);
    }

    public final Station getStation(int _position) {
        // A position past the end returns null instead of throwing. Negative positions are not
        // checked and reach List.get.
        if (visibleStations == null || visibleStations.size() <= _position) {
            return null;
        }
        return visibleStations.get(_position);
    }

    public final int getCount() {
        if (visibleStations == null) {
            return 0;
        }
        // Caps the reported count at 20. With 35 matches, only positions 0 to 19 are ever
        // requested from getView, so the other 15 stay hidden.
        return visibleStations.size() > 20 ? 20 : visibleStations.size();
    }

    /**
     * The position doubles as the id, so a station's id changes whenever filtering moves it.
     */
    public final long getItemId(int _id) {
        return _id;
    }

    public final View getView(int _position, View _convertView, ViewGroup _parent) {
    	AutoCompleteHolder holder;
        View v = null;
        // Returns no view when there is no list, which matches getCount reporting 0 in that case.
        if (visibleStations == null) return v;
        Station station = visibleStations.get(_position);
        
        if (_convertView == null) {
            // Inflate layout
            v = inflater.inflate(R.layout.autocomplete_item, null);
            holder = new AutoCompleteHolder();

            holder.stationView = (TextView) v.findViewById(R.id.autocomplete_text_station);
            holder.infoView = (TextView) v.findViewById(R.id.autocomplete_text_info);
            holder.distanceView = (TextView) v.findViewById(R.id.autocomplete_text_distance);
            holder.separator = v.findViewById(R.id.autocomplete_seperator);

            // The holder is kept on the tag so that a recycled convertView skips every
            // findViewById call.
            v.setTag(holder);
        } else {
            holder = (AutoCompleteHolder) _convertView.getTag();
            v = _convertView;
        }

        // Prefers the object name and falls back to the plain name when the object name is null or
        // empty.
        String objName = station.getObjectname();
        if (objName != null && objName.length() > 0) {
            holder.stationView.setText(objName);
        } else {
            holder.stationView.setText(station.getName());
        }

        // The separator's visibility is set here and again in the distance branch below. The later
        // branch wins. For example, with a place but no distance the separator ends up hidden.
        String place = station.getPlace();
        if (place != null && place.length() > 0) {
            // Info String visible
            holder.infoView.setText(place);
            holder.infoView.setVisibility(View.VISIBLE);
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            // Info String not visible
            holder.infoView.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
        }

        // A null distance string hides both the distance and the separator, even if a place is
        // shown.
        String distance = station.getDistanceToStationAsString();
        if (distance != null) {
            // Distance string to current location visible
            holder.distanceView.setText(distance);
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.separator.setVisibility(View.VISIBLE);
        } else {
            // Distance string not visible
            holder.distanceView.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
        }

        return v;
    }

    public final void notifyDataSetChanged() {
    	// Re-reads the filter's current result, so any call to this method picks up the latest
    	// filtered list.
    	visibleStations = filter.getStations();
    	
    	// Any exception from the asynchronous update is printed and ignored, so the redraw below
    	// still runs.
    	try {
            app.updateStationsAsync(visibleStations);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.notifyDataSetChanged();
    }
}
