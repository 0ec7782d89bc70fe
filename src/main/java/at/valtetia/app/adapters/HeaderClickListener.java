/*
 * Makes a tap anywhere on the line filter header toggle the select-all check box, which then fires
 * SelectAllCheckListener and so filterAllLines.
 */
package at.valtetia.app.adapters;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
	final LineFilterAdapter adapter;

	HeaderClickListener(final LineFilterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {
		adapter.allCheckBox.setChecked(!adapter.allCheckBox.isChecked());
	}
}
