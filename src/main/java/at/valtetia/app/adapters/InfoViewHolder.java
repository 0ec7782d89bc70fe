package at.valtetia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one traffic info row.
 */
final class InfoViewHolder {

	/**
	 * Package-private fields, filled once per inflated row and kept in its tag.
	 */
	View time;
	ImageView icon;
	TextView title;
	TextView subtitle;
	TextView message;
	TextView dateStart;
	TextView dateEnd;
	TextView timeStart;
	TextView timeEnd;
}
