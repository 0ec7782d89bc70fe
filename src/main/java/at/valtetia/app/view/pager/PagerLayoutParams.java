package at.valtetia.app.view.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public int gravity;
    public boolean isDecor;
    int position;
    int childIndex;
    /**
     * This stays 0 until the pager assigns a width share to the child.
     */
    float widthFactor = 0.f;
    boolean needsMeasure;

    public PagerLayoutParams() {
        // A page with no attributes fills the pager in both directions.
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only index 0 of the styled attributes is read; gravity falls back to TOP when it is
        // absent.
        final TypedArray a = context.obtainStyledAttributes(attrs, ViewPager.LAYOUT_ATTRS);
        gravity = a.getInteger(0, Gravity.TOP);
        a.recycle();
    }
}
