/*
 * When run, switches the main fragment's pager to the stored page index with a smooth scroll.
 */
package at.valtetia.app.fragments;

final class SetPageRunnable implements Runnable {
    final MainFragment fragment;
    final int index;

    SetPageRunnable(MainFragment fragment, int i) {
        this.fragment = fragment;
        index = i;
    }

    @Override
    public final void run() {
        fragment.pager.setCurrentItem(index, true);
    }
}
