package at.valtetia.app.view.pager;

import android.support.v4.view.PagerAdapter;

/**
 * This is called with the previous and the new adapter when the pager's adapter is swapped.
 */
interface AdapterChangeListener {
    void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
