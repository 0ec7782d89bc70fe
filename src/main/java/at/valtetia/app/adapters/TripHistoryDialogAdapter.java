/*
 * Binds trip history entries to rows that show the start name, the stop name and the last-used
 * time. Row backgrounds make the list read as one rounded block. Views are recycled through
 * TripRowHolder tags, and dates follow the device's default locale.
 */
package at.valtetia.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import at.valtetia.app.database.beans.TripHistory;
import at.nextstop.basel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Special Adapter class which shows {@link TripHistory} items in a list like format.
 */

public final class TripHistoryDialogAdapter extends BaseAdapter implements ListAdapter {

    private LayoutInflater inflater;
    /**
     * A single formatter is shared by all rows. SimpleDateFormat is not thread safe, so it must
     * only be used from the thread that calls getView.
     */
    private SimpleDateFormat dateFormat;
    private Activity activity;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<TripHistory> trips;

    /**
     * Constructor
     * @param activityContext Context
     * @param trips List of {@link TripHistory} items
     */
    public TripHistoryDialogAdapter(Activity activityContext, List<TripHistory> trips) {
        activity = activityContext;
        this.trips = trips;

        inflater = LayoutInflater.from(activity);
        // Day and month names follow the default locale, and the hours use the 24-hour clock.
        dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy - HH:mm", Locale.getDefault());
    }

    public final int getCount() {//number of trips
        return trips != null ? trips.size() : 0;
    }

    public final Object getItem(int position) {//...get item at position as String
        return trips.get(position).toString();
    }

    public final long getItemId(int position) {//...get id (=position)
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        TripRowHolder holder;
        View v;
        if (convertView == null) {
            v = inflater.inflate(R.layout.trip_history_dialog, null);

            holder = new TripRowHolder();

            holder.startView = (TextView) v.findViewById(R.id.trip_histroy_dialog_start);
            holder.stopView = (TextView) v.findViewById(R.id.trip_histroy_dialog_stop);
            holder.timeView = (TextView) v.findViewById(R.id.trip_history_time);
            holder.rowLayout = (LinearLayout) v.findViewById(R.id.list_dialog_layout);

            v.setTag(holder);
        } else {
            holder = (TripRowHolder) convertView.getTag();
            v = convertView;
        }

        // A single row gets the fully rounded shape. Otherwise the rows get first, bottom and
        // middle shapes; with three trips, positions 0, 1 and 2 get first, middle and bottom.
        if (getCount() == 1) {// only one element
            holder.rowLayout.setBackgroundResource(R.drawable.background_view_rounded_single);
        } else if (position == 0) {//first element
            holder.rowLayout.setBackgroundResource(R.drawable.background_view_rounded_first);
        } else if (position == getCount() - 1) {//last element
            holder.rowLayout.setBackgroundResource(R.drawable.background_view_rounded_bottom);
        } else { //some element in the middle
            holder.rowLayout.setBackgroundResource(R.drawable.background_view_rounded_middle_list);
        }

        TripHistory item = trips.get(position);
        holder.startView.setText(item.getStartName());
        holder.stopView.setText(item.getStopName());
        // A fresh Calendar in the default time zone is set on every bind, so the formatting
        // follows the current default zone.
        Calendar calendar = Calendar.getInstance();
        dateFormat.setCalendar(calendar);
        // The Date constructor treats getLastTime as milliseconds since the epoch.
        holder.timeView.setText(dateFormat.format(new Date(item.getLastTime())));

        return v;
    }
}
