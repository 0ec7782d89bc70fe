/*
 * Applies select-all off the UI thread: each line is removed from lineFilter when selectAll is
 * true and added otherwise, then a NotifyRunnable refreshes the list on the UI thread.
 */
package at.valtetia.app.adapters;

import at.valtetia.app.internal.Line;

final class SelectAllThread extends Thread {
	final LineFilterAdapter adapter;
	final boolean selectAll;

	SelectAllThread(final LineFilterAdapter adapter, final boolean selectAll) {
		this.adapter = adapter;
		this.selectAll = selectAll;
	}

	@Override
	public void run() {
		for (int i = 0; i < adapter.lines.size(); i++) {
			final Line line = adapter.lines.get(i);
			if (selectAll) {
				adapter.lineFilter.removeLine(line);
			} else {
				adapter.lineFilter.addLine(line);
			}
		}
		
		adapter.activity.runOnUiThread(new NotifyRunnable(this));
	}
}
