/*
 * Pauses swipe-to-dismiss while the user drags the list to scroll, and resumes it when the list is
 * idle or flinging.
 */
package at.valtetia.app.util;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	final SwipeToDismissListener touchListener;

	ListScrollListener(SwipeToDismissListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		// setPaused takes "enabled", so passing true for every state other than touch scrolling
		// leaves swipes paused only during a finger-driven scroll.
		touchListener
				.setPaused(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
	}
}
