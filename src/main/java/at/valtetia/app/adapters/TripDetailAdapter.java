package at.valtetia.app.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.controller.MapController;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.internal.JourneyPart;
import at.valtetia.app.internal.Line;
import at.valtetia.app.internal.TripPoint;
import at.valtetia.common.view.FlowLayout;
import at.nextstop.basel.R;

import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Adapter showing the entries of a trip below a header with the trip overview.
 *
 * @see BaseAdapter
 */
@SuppressLint("DefaultLocale")
public final class TripDetailAdapter extends BaseAdapter {

    /**
     * Trip legs shown one per row. The list holds one row more than this list, for the final
     * destination.
     */
    private List<JourneyPart> entries;

    private Journey trip;

    /**
     * Used to load data needed in adapter
     */
    RouteActivity activity;

    /**
     * Used to load data needed for TripDetailAdapter
     */
    Application application;

    /**
     * Used to render liste view items
     */
    private LayoutInflater inflater;

    private ListView listView;

    /**
     * Whole minutes of the trip, always non-negative. For example, -5,430,000 ms gives 90.
     */
    private long durationMinutes;

    private View headerView;

    /**
     * Creates the adapter and adds the trip header and footer to the list view
     *
     * @param mTrip    trip to display
     * @param listView list view receiving header and footer
     * @param ctxt     owning activity
     */
    public TripDetailAdapter(Journey mTrip, ListView listView, RouteActivity ctxt) {

        this.activity = ctxt;

        application = (Application) activity.getApplication();

        inflater = LayoutInflater.from(activity);

        this.listView = listView;

        this.trip = mTrip;

        // Set data
        this.entries = trip.getParts();

        // Get duration in minutes
        durationMinutes = (long) Math.abs(trip.getStartTime() / 60000.0d);

        // Create and add trip header
        headerView = inflater.inflate(R.layout.ui_trip_detail_header, null);

        // Header and footer are added to the list view here, once per adapter. Creating a second
        // adapter for the same list view would add them again.
        this.listView.addHeaderView(headerView);
        this.listView.addFooterView(
                inflater.inflate(R.layout.ui_trip_detail_footer, null));

        TextView headerDate = (TextView) headerView
                .findViewById(R.id.trip_header_date);
        TextView headerDesc = (TextView) headerView
                .findViewById(R.id.trip_header_desc);
        TextView headerTime = (TextView) headerView
                .findViewById(R.id.trip_header_time);
        FlowLayout headerGrid = (FlowLayout) headerView
                .findViewById(R.id.trip_header_grid);

        // $from (time)
        // $to (time)
        headerTime.setText(trip.getDepartureTime(this.activity) + " \u2013 "
                + trip.getArrivalTime(this.activity));

        // Date without brackets
        headerDate
                .setText(trip.getDepartureDate().replace("(", "").replace(")", ""));

        // $DestName ($changes x Changes)
        trip.getChanges();
        String result = "";
        // A null change count or "0" shows no change hint. Otherwise the text reads e.g. "(2x
        // changes)" after the destination name.
        if (trip.getChanges() != null
                && !(trip.getChanges().equalsIgnoreCase("0"))) {
            result = "(" + trip.getChanges() + "x "
                    + activity.getString(R.string.trip_changes) + ")";
        }
        String dest = trip.getDestinationName();
        if (dest != null) {
            headerDesc.setText(dest + " " + result);
        } else {
            headerDesc.setText(result);
        }
        // These three vectors are filled in place by collectLines. lineIndex and lineLabels must
        // stay index-aligned for addLineIcons.
        Vector<Integer> lineIndex = new Vector<Integer>();
        Vector<String> lineLabels = new Vector<String>();

        Vector stations = new Vector();

        // Add Lines
        trip.fillSegmentData(lineIndex, lineLabels, stations, 1000 * 100);
        addLineIcons(headerGrid, lineIndex, lineLabels);

    }

    /**
     * Lets the click listeners reach the activity's map controller through this adapter.
     */
    public
    final MapController getController() {
        return activity.getMapViewController();
    }

    /**
     * Creates the view for one entry of the trip
     *
     * @param trip        trip holding the entries
     * @param index
     * @param convertView
     * @return Current item View
     */

    private synchronized View buildEntryView(final Journey trip, int index, View convertView) {

        boolean isFirstEntry = false;
        boolean isLastEntry = false;

        // Check if last or first entry
        if (index == trip.getParts().size()) {

            isFirstEntry = false;
            isLastEntry = true;

        } else {

            if (index == 0) {
                isFirstEntry = true;
                isLastEntry = false;
            }

        }

        // Check for over boundaries
        if (index >= trip.getParts().size()) {
            // Only the destination row reaches this clamp. It reuses the last leg's data.
            index = trip.getParts().size() - 1;
        }

        // Get current entry
        final JourneyPart entry = trip.getParts().get(index);
        if (entry == null)
            return null;

        // firstElement and lastElement need a non-empty lines vector. An empty one throws rather
        // than reaching the null check below.
        final TripPoint firstLine = entry.trips.firstElement();
        final TripPoint lastLine = entry.trips.lastElement();

        if (firstLine == null || lastLine == null) {
            return null;
        }

        // departure is taken from the last line and destination from the first line. The listeners
        // below rely on this pairing.
        final Station departure = lastLine.station;
        final Station destination = firstLine.station;

        // Leg type 5, or a first-line stop with ID 99999997, is rendered as a footpath instead of
        // a transit leg.
        boolean realStation = true;
        if (entry.transportType == 5)
            realStation = false;

        // Leg type 4, or a category containing "ast" in any case, is rendered as a taxi leg. The
        // taxi branch takes precedence over the footpath branch.
        boolean report_taxi = false;
        if (entry.transportType == 4) {
            report_taxi = true;
        }
        if (entry.lineName != null
                && entry.lineName.toLowerCase().contains("ast")) {
            report_taxi = true;
        }
        if (destination != null
                && destination.getStopID() == 99999997) {
            realStation = false;
        }

        // Get position
        View tripEntryPosition = null;

        // Get line
        View tripEntryLineWrapper = null;

        // Three row layouts exist: first, last and middle. A recycled view is reused only if its
        // holder's flags match the needed layout. Otherwise its children are removed and rebuilt
        // in the same wrapper.
        TripEntryViewHolder viewHolder = null;
        LinearLayout wrapper;

        // Check if we have passed a view
        if (convertView != null
                && convertView.getTag() instanceof TripEntryViewHolder) {

            // Reusing the recycled wrapper keeps its tag. The branches below replace the tag
            // whenever they rebuild the children.
            wrapper = (LinearLayout) convertView;

            // Get view holder
            viewHolder = (TripEntryViewHolder) convertView.getTag();

            // Get contained views
            tripEntryPosition = viewHolder.positionView;
            tripEntryLineWrapper = viewHolder.lineView;

        } else {

            wrapper = (LinearLayout) inflater.inflate(R.layout.trip_result_content, null);

        }

        if (isFirstEntry) {

            // The first row uses the right-hand position layout plus a separate line view,
            // surrounded by split spacers.
            if (viewHolder == null || !viewHolder.isFirst) {

                wrapper.removeAllViews();

                // Add position (e.g. A or B)
                tripEntryPosition = (View) inflater.inflate(R.layout.trip_entry_position_right, null);

                wrapper.addView(tripEntryPosition);

                // Add split spacer
                wrapper.addView((View) inflater.inflate(R.layout.trip_entry_split_spacer, null));

                // Add line
                tripEntryLineWrapper = (View) inflater.inflate(R.layout.trip_entry_line, null);

                wrapper.addView(tripEntryLineWrapper);

                // Add split spacer
                wrapper.addView((View) inflater.inflate(R.layout.trip_entry_split_spacer, null));

                viewHolder = new TripEntryViewHolder();
                viewHolder.bind(wrapper, tripEntryPosition, tripEntryLineWrapper);
                viewHolder.isFirst = true;

                wrapper.setTag(viewHolder);

            }

        } else if (isLastEntry) {

            // The last row holds only a position view. tripEntryLineWrapper stays whatever the
            // recycled holder had, or null.
            if (viewHolder == null || !viewHolder.isLast) {
                wrapper.removeAllViews();

                // Add position (e.g. A or B)
                tripEntryPosition = (View) inflater.inflate(R.layout.trip_entry_position_right, null);

                wrapper.addView(tripEntryPosition);

                viewHolder = new TripEntryViewHolder();
                viewHolder.bind(wrapper, tripEntryPosition, tripEntryLineWrapper);
                viewHolder.isLast = true;

                wrapper.setTag(viewHolder);
            }

        } else {

            // Middle rows are rebuilt when no holder exists, or when the recycled holder belongs
            // to a first or last row.
            if (viewHolder == null
                    || (viewHolder != null && (viewHolder.isFirst || viewHolder.isLast))) {
                wrapper.removeAllViews();

                // Build entry
                View tripEntry = (View) inflater.inflate(R.layout.trip_entry, null);

                wrapper.addView(tripEntry);

                // Add split spacer
                wrapper.addView((View) inflater.inflate(R.layout.trip_entry_split_spacer,
                        null));

                // Get current left View
                tripEntryPosition = (View) tripEntry.findViewById(R.id.trip_list_position);

                // Get current middle View
                tripEntryLineWrapper = (View) tripEntry.findViewById(R.id.trip_list_line);

                // Create a new holder
                viewHolder = new TripEntryViewHolder();
                viewHolder.bind(wrapper, tripEntryPosition, tripEntryLineWrapper);

                // Save holder to top view
                wrapper.setTag(viewHolder);
            }
        }

        // Everything up to the matching else is for leg rows. The destination row is handled at
        // the end.
        if (!isLastEntry) {
            // Get departure string
            String departureTitle = firstLine.formatTime(activity);

            // Set departure date and title
            viewHolder.departureTime.setText(departureTitle);
            if (destination != null) {
                if (destination.getObjectname() != null) {
                    viewHolder.stationName.setText(destination.getObjectname());
                } else {
                    viewHolder.stationName.setText(destination.getName());
                }
            } else {
                viewHolder.stationName.setText("");
            }
            // Get arrival string

            JourneyPart arrivalEntry = null;
            // The arrival time comes from the previous leg's last line. The first row therefore
            // never shows one.
            if (index > 0) {
                arrivalEntry = trip.getParts().get(index - 1);
            }

            String arrivalTitle = null;

            if (arrivalEntry != null) {
                // Get line
                TripPoint arrivalLine = arrivalEntry.trips.lastElement();

                // Get arrival date and title
                arrivalTitle = arrivalLine.formatTime(activity);
            }

            // Is there an arrival?
            if (arrivalTitle != null) {

                // Show arrival date and title
                viewHolder.arrivalTime.setText(arrivalTitle);
                viewHolder.arrivalTime.setVisibility(View.VISIBLE);
                viewHolder.arrivalDivider.setVisibility(View.VISIBLE);
                viewHolder.arrivalSpacer.setVisibility(View.VISIBLE);

                // If the names of arrival and departure are equal
                // then lets set the invisible
                if (departureTitle != null
                        && departureTitle.equals(arrivalTitle)) {

                    viewHolder.arrivalTime.setVisibility(View.GONE);
                    viewHolder.arrivalDivider.setVisibility(View.GONE);
                    viewHolder.arrivalSpacer.setVisibility(View.GONE);

                }

            } else {

                // Hide date and title
                viewHolder.arrivalTime.setVisibility(View.GONE);
                viewHolder.arrivalDivider.setVisibility(View.GONE);
                viewHolder.arrivalSpacer.setVisibility(View.GONE);

            }

            // Create onClickListeners for the view containing the
            // position and moreover for the line and add them to the
            // corresponding views

            // Create onClickListener
            View.OnClickListener stationClickListener = new StationRouteClickListener(
                    this, destination, departure);

            // Add click listener to position of current item
            tripEntryPosition.setOnClickListener(stationClickListener);

            // Create onClickListener
            View.OnClickListener noOpClickListener = new NoOpClickListener(this);

            // Add click listener to line of current item
            tripEntryLineWrapper.setOnClickListener(noOpClickListener);

            // Create the duration string
            String duration = entry.lineId + " min";
            // Durations over 60 minutes are shown in hours and minutes, 90 min as "1 h 30 min".
            if (entry.lineId > 60) {
                duration = (entry.lineId / 60) + " h " + (entry.lineId % 60) + " min";
            }

            // Taxi and footpath legs never show the platform or stop count. Otherwise the platform
            // is preferred over the stop count, and a count of 0 or less shows nothing.
            if (report_taxi
                    || (realStation == false)) { // do not show stops
                viewHolder.info.setVisibility(View.GONE);
            } else {
                if (entry.platform != null) {

                    // Get platform name
                    String platformName = activity
                            .getString(R.string.trip_plattform) + ": "
                            + entry.platform;

                    // Set platform
                    viewHolder.info.setText(platformName);
                    viewHolder.info.setVisibility(View.VISIBLE);

                } else {
                    if (entry.stops.size() > 0) {
                        int num_stations = entry.stops.size();
                        // Get number of stations text
                        String formatedStopText = activity.getResources().getQuantityString(R.plurals.STATIONS,
                                num_stations, num_stations);

                        // Set number of stations
                        viewHolder.info.setText(formatedStopText);
                        viewHolder.info.setVisibility(View.VISIBLE);

                    } else {
                        viewHolder.info.setVisibility(View.GONE);
                    }

                }
            }

            // The taxi row shows the provider's taxi number in the duration slot. A tracking event
            // is sent each time this row is bound, including when a row is redrawn.
            if (report_taxi) {

                // Set taxi drawable; a recycled footpath row had the line elements hidden
                viewHolder.lineDetails.setVisibility(View.VISIBLE);
                viewHolder.directionDetails.setVisibility(View.VISIBLE);
                viewHolder.lineIcon.setImageResource(R.drawable.ic_list_taxi);
                // set name of taxi company to text view
                viewHolder.lineName.setText(activity.getString(R.string.trip_taxi));
                if (entry.towards != null && entry.towards.length() > 0) {
                    viewHolder.direction.setText(entry.towards);

                } else {
                    viewHolder.direction
                            .setText(activity
                                    .getString(R.string.trip_search_destination));
                }
                // show the taxi number instead of the duration
                viewHolder.duration.setText(application
                        .getProvider().getTaxinumber());

                viewHolder.info.setVisibility(View.GONE);

                // analytics
                Date now = new Date();
                application
                        .getAnalytics()
                        .trackEvent("TAXI", "TIME", now.toString());
                // create OnClickListener for taxi company phone number
                View.OnClickListener callTaxiClickListener = new DialTaxiClickListener(
                        this, now);

                // Add click listener to taxi number
                tripEntryLineWrapper.setOnClickListener(callTaxiClickListener);

                // create TaxiClickListener for taxi route index
                View.OnClickListener routeToTaxiClickListener = stationClickListener;

                // Add click listener to taxi route index
                tripEntryPosition.setOnClickListener(routeToTaxiClickListener);

                // Show where the taxi ride starts
                String mObjectname = destination != null ? destination.getObjectname() : null;
                // The object name is preferred and the plain name is the fallback. If both are
                // null or empty, or there is no station, the generic start label is shown.
                if (mObjectname == null && destination != null) {
                    mObjectname = destination.getName();
                }

                if (mObjectname != null && mObjectname.length() > 0) {

                    // Load current departure into view
                    viewHolder.stationName.setText(mObjectname);

                } else {
                    viewHolder.stationName.setText(activity
                            .getString(R.string.trip_search_start));

                }

            } else if (realStation == false) {

                /**
                 * Build footpath entry
                 */

                // Load location icon into view
                viewHolder.lineIcon.setImageResource(R.drawable.ic_list_men);

                String mObjectname = destination != null ? destination.getObjectname() : null;

                if (mObjectname == null && destination != null) {
                    mObjectname = destination.getName();

                }

                if (mObjectname != null && mObjectname.length() > 0) {

                    // Load current departure into view
                    viewHolder.stationName.setText(mObjectname);

                } else {
                    viewHolder.stationName.setText(activity
                            .getString(R.string.trip_search_start));
                }

                // The direction text falls back to the first line's station name, then to the
                // generic destination label. The result is built here but not put into any view.
                String dest = entry.towards;
                if (dest == null || !(dest.length() > 0)) {

                    dest = destination != null ? destination.getName() : null;
                    if (dest == null || !(dest.length() > 0))
                        dest = activity
                                .getString(R.string.trip_search_destination);
                }
                dest = activity.getString(R.string.trip_detail_dest) + " "
                        + dest;

                // Load footway hint into view
                viewHolder.info.setText(activity
                        .getString(R.string.tip_possible_footway));
                viewHolder.info.setVisibility(View.VISIBLE);

                // Load duration into view
                viewHolder.duration.setText(duration);

                // We don't want the train elements
                viewHolder.lineDetails.setVisibility(View.GONE);
                viewHolder.directionDetails.setVisibility(View.GONE);

                // Click listener for the footpath
                tripEntryLineWrapper.setOnClickListener(new StationPairRouteClickListener(
                        this,
                        firstLine.station,
                        lastLine.station));

            } else {

                // We want the train elements
                viewHolder.lineDetails.setVisibility(View.VISIBLE);
                viewHolder.directionDetails.setVisibility(View.VISIBLE);

                // Get type of current entry
                int type = entry.transportType;

                // Load id of the current drawable
                int drawable = Line.iconForType(type);

                // Load id of the current drawable into view
                viewHolder.lineIcon.setImageResource(drawable);

                // Load name of current line into view
                viewHolder.lineName.setText("" + entry.lineName);

                // Load current destination into view
                viewHolder.direction.setText("" + entry.towards);

                // Load duration into view
                viewHolder.duration.setText(duration);

            }
        } else {
            // The destination row shows the last leg's last-line time and the trip's destination
            // name. It never has an arrival block.
            viewHolder.departureTime.setText(lastLine.formatTime(activity));
            String dest = this.trip.getDestinationName();
            if (dest != null) {
                viewHolder.stationName.setText(dest);
            } else {
                viewHolder.stationName.setText(activity
                        .getString(R.string.trip_search_destination));
            }
            viewHolder.arrivalTime.setVisibility(View.GONE);
            viewHolder.arrivalDivider.setVisibility(View.GONE);
            viewHolder.arrivalSpacer.setVisibility(View.GONE);

            View.OnClickListener routeToTaxiClickListener = new StationPathClickListener(
                    this,
                    lastLine.station,
                    firstLine.station);
            // On the destination row the whole wrapper is clickable, not just the position view.
            wrapper.setOnClickListener(routeToTaxiClickListener);
        }

        return wrapper;
    }

    /**
     * Adds the icons to the specified layout
     *
     * @param layout       Layout to add icons to
     * @param lineIds      Vector of line ids
     * @param lineStations Vector of station names
     */
    private void addLineIcons(FlowLayout layout, Vector<Integer> lineIds, Vector<String> lineStations) {
        if (lineIds == null || lineIds.size() <= 0)
            return;

        // Add all line stations
        for (int i = 0; i < lineIds.size(); i++) {
            // Get current id
            int id = lineIds.get(i);

            // Skip ids marked with -2
            if (id == -2)
                continue;

            int drawable = Line.iconForType(id);
            // Ids with no icon resource (-1) are skipped without a placeholder.
            if (drawable != -1) {
                // Create view
                View view = inflater.inflate(R.layout.ui_trip_detail_header_icon, null);

                view.setBackgroundColor(Color.TRANSPARENT);

                // Get views
                TextView title = (TextView) view.findViewById(R.id.trip_line_title);
                ImageView icon = (ImageView) view.findViewById(R.id.trip_line_icon);
                ImageView next = (ImageView) view
                        .findViewById(R.id.trip_detail_header_icons_next);

                // Load icon
                icon.setImageResource(drawable);

                // Load station
                title.setText(lineStations.get(i));

                // Add view to layout
                layout.addView(view);

                // Display next icon?
                if (i < (lineIds.size() - 1)) {
                    next.setVisibility(View.VISIBLE);
                } else {
                    next.setVisibility(View.GONE);
                }
            }
        }
    }

    public
    final void setHeaderClickListener(View.OnClickListener listener) {
        headerView.setOnClickListener(listener);
    }

    @Override
    public
    final int getCount() {
        // One extra row for the final destination. With null entries only that row is counted.
        return entries != null ? entries.size() + 1 : 1;
    }

    @Override
    public
    final Object getItem(int position) {
        // Position entries.size() has no backing leg, so this call throws for the destination row.
        return entries.get(position);
    }

    @Override
    public
    final long getItemId(int position) {
        // Positions double as IDs. They are stable only while the entry list is unchanged.
        return position;
    }

    /**
     * Always renders from the trip passed at construction. The index excludes the header, which
     * ListView supplies itself.
     */
    @Override
    public
    final View getView(int index, View convertView, ViewGroup parent) {

        // Build Entry for current trip
        return buildEntryView(trip, index, convertView);
    }
}
