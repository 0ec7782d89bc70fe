/*
 * Closes any row's open action buttons whenever the list's scroll state changes, for example when
 * a fling starts or settles. The per-frame onScroll callback does nothing.
 */
package at.valtetia.app.adapters;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final SortableListAdapter owner;

    LoadMoreScrollListener(SortableListAdapter listAdapter) {
        this.owner = listAdapter;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int
            visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.hideSubActions();
    }
}
