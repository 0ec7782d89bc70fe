/*
 * Keeps the looked-up views of one trip history row, attached as the row's tag for reuse.
 */
package at.valtetia.app.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

final class TripRowHolder {
    TextView startView;
    TextView stopView;
    TextView timeView;
    LinearLayout rowLayout;
}
