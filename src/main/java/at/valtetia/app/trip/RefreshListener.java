package at.valtetia.app.trip;

import android.widget.ListView;

import at.valtetia.common.view.listview.OnRefreshListener;
import at.valtetia.common.view.listview.PullToRefreshBase;

/**
 * Starts the background refresh workflow when the list is pulled down.
 *
 */
final class RefreshListener implements OnRefreshListener<ListView> {

    final StationListController owner;

    RefreshListener(StationListController source) {
        owner = source;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The refresh work runs on a new thread, off the UI thread.
        new RefreshDeparturesThread(owner).start();
    }
}
