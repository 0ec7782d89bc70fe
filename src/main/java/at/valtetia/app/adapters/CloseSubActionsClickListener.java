/*
 * Click handler that collapses the history row whose sub-actions are open, by delegating to the
 * owning adapter.
 */
package at.valtetia.app.adapters;

import android.view.View;

final class CloseSubActionsClickListener implements View.OnClickListener {

	final TripHistoryAdapter owner;

	CloseSubActionsClickListener(TripHistoryAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.hideSubActions();
	}

}
