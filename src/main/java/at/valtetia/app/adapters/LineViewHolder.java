/*
 * Caches a line filter row's views so a recycled row is rebound without repeated findViewById
 * lookups.
 */
package at.valtetia.app.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LineViewHolder {
	TextView name;
	TextView destination;
	ImageView icon;
	CheckBox checkBox;
	LinearLayout layout;
}
