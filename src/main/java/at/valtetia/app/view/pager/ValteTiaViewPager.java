/*
 * Lets callers register the app's own page-change listener on a support-library ViewPager. It
 * wraps that listener in the pager's native listener type, which forwards each of the three
 * callbacks unchanged.
 */
package at.valtetia.app.view.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's pager: support-v4's ViewPager, reporting page changes to the app's
 * {@link OnPageChangeListener}.
 */
public class ValteTiaViewPager extends ViewPager {

    public ValteTiaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(final at.valtetia.app.view.pager.OnPageChangeListener listener) {
        // The wrapper replaces any listener set before. The given listener must not be null, since
        // every callback calls it without a check.
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
