/*
 * Lets a tap anywhere on a line row toggle that row's check box, which then updates the filter
 * through LineCheckListener.
 */
package at.valtetia.app.adapters;

import android.view.View;

final class LineRowClickListener implements View.OnClickListener {
	final LineFilterAdapter adapter;
	final LineViewHolder holder;

	LineRowClickListener(final LineFilterAdapter adapter, final LineViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		holder.checkBox.setChecked(!holder.checkBox.isChecked());
	}
}
