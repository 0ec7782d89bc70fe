/*
 * Holds the looked-up views of one station list row, stored as its tag. These include the layout
 * for departure rows and the four action buttons that StationListAdapter rewires on every bind.
 */
package at.valtetia.app.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

final class StationRowHolder {
    TextView nameView;
    TextView linesView;
    TextView linesPlaceView;
    LinearLayout rowLayout;
    LinearLayout extraLayout;
    LinearLayout iconsLayout;
    View splitView;
    TextView distanceView;

    ImageButton routeButton;
    ImageButton navButton;
    ImageButton favButton;
    ImageButton shareButton;
}
