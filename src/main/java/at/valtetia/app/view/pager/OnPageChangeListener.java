/*
 * Callback contract for a pager's scroll progress, page selection and scroll-state changes.
 */
package at.valtetia.app.view.pager;

public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
    void onPageScrollStateChanged(int state);
}
