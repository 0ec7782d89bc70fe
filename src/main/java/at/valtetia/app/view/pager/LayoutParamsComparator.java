package at.valtetia.app.view.pager;

import android.view.View;

import java.util.Comparator;

final class LayoutParamsComparator implements Comparator<View> {
    @Override
    public final int compare(View lhs, View rhs) {
        PagerLayoutParams llp = (PagerLayoutParams) lhs.getLayoutParams();
        PagerLayoutParams rlp = (PagerLayoutParams) rhs.getLayoutParams();
        // Decor views sort after page views, and pages sort by ascending adapter position. The
        // subtraction cannot overflow for non-negative positions.
        return llp.isDecor != rlp.isDecor
                ? (llp.isDecor ? 1 : -1)
                : llp.position - rlp.position;
    }
}
