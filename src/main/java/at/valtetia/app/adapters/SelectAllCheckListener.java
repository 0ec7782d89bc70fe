/*
 * Forwards the select-all box's state to filterAllLines: ticking it shows every line, unticking it
 * filters them all.
 */
package at.valtetia.app.adapters;

import android.widget.CompoundButton;

final class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LineFilterAdapter adapter;

	SelectAllCheckListener(final LineFilterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		adapter.filterAllLines(isChecked);
	}
}
