/*
 * Run on the UI thread after SelectAllThread so rows rebind to the changed filter.
 */
package at.valtetia.app.adapters;

final class NotifyRunnable implements Runnable {
	final SelectAllThread thread;

	NotifyRunnable(final SelectAllThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.adapter.notifyDataSetChanged();
	}
}
