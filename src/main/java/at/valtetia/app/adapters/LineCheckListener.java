/*
 * Maps one row's check box onto the line filter: checking removes the line from the filter so it
 * is shown, unchecking adds it to the filter.
 */
package at.valtetia.app.adapters;

import android.widget.CompoundButton;

import at.valtetia.app.internal.Line;

final class LineCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LineFilterAdapter adapter;
	final Line line;

	LineCheckListener(final LineFilterAdapter adapter, final Line line) {
		this.adapter = adapter;
		this.line = line;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (isChecked) {
			if (adapter.lineFilter.removeLine(line)) {
			}
		} else {
			adapter.lineFilter.addLine(line);
		}
	}
}
