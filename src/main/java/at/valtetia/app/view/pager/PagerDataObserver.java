package at.valtetia.app.view.pager;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {
    final ViewPager pager;

    PagerDataObserver(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onChanged() {
        // Both a change and an invalidation make the pager re-sync with the adapter.
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }
}
