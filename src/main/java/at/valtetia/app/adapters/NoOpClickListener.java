/*
 * Click handler whose onClick does nothing; the stored owner is not used by it.
 */
package at.valtetia.app.adapters;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

	final TripDetailAdapter owner;

	NoOpClickListener(TripDetailAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// No op
	}

}
