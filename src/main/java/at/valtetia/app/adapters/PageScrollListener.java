/*
 * Hides any open row action buttons each time the list's scroll state changes, such as when
 * scrolling starts or stops. The onScroll callback is left empty, so scroll positions are ignored.
 */
package at.valtetia.app.adapters;

import android.widget.AbsListView;

final class PageScrollListener implements AbsListView.OnScrollListener {

    final SortableListAdapter owner;

    PageScrollListener(SortableListAdapter listAdapter) {
        owner = listAdapter;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int
            visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.hideSubActions();
    }
}
