/*
 * Caches the label, icon and background layout of one IconListAdapter row.
 */
package at.valtetia.app.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ListDialogViewHolder {
	TextView message;
	ImageView icon;
	LinearLayout layout;
}
