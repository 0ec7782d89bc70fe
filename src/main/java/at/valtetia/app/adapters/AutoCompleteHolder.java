/*
 * Holds the looked-up views of one autocomplete row, stored as the row's tag so a recycled row can
 * reuse them.
 */
package at.valtetia.app.adapters;

import android.view.View;
import android.widget.TextView;

final class AutoCompleteHolder {
	TextView stationView;
	TextView infoView;
	TextView distanceView;
	View separator;
}
