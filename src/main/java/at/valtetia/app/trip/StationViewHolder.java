/*
 * Holds the title, subtitle, time, delay, status, start and destination text views of one
 * departure row, plus its left and right containers and the owning departure controller.
 */
package at.valtetia.app.trip;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one departure list item.
 *
 */
public final class StationViewHolder {

    TextView titleView;
    TextView subtitleView;

    LinearLayout rightContainer;
    LinearLayout leftContainer;

    TextView timeView;
    TextView delayView;
    TextView statusView;

    TextView startView;
    TextView destinationView;
    final DepartureController owner;

    public StationViewHolder(DepartureController source) {
        owner = source;
    }
}
