/*
 * Caches the text, background and action views of one saved-trip row; the adapter keeps it in the
 * row's tag.
 */
package at.valtetia.app.adapters;

import android.view.View;
import android.widget.TextView;

final class TripHistoryViewHolder {
		TextView startText;
		TextView stopText;
		View layout;
		public View deleteAction;
		public View shareAction;

		public TripHistoryViewHolder() {
		}
	}
