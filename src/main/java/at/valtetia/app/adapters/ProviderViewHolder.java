/*
 * Caches the name, company and background views of one ProviderAdapter row.
 */
package at.valtetia.app.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ProviderViewHolder {
	TextView name;
	TextView linesPlace;
	LinearLayout layout;
}
