package at.valtetia.app.view.pager;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final ViewPager pager;

    PagerAccessibilityDelegate(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host,
            AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(pager.mAdapter != null && pager.mAdapter.getCount() > 1);
        // Forward is offered only when a later page exists, so with 0 or 1 items neither scroll
        // action is added.
        if (pager.mAdapter != null && pager.mCurItem >= 0 && pager.mCurItem < pager.mAdapter.getCount() - 1) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        // Backward is offered only when a previous page exists; the upper bound keeps a stale
        // index from counting once the adapter shrinks.
        if (pager.mAdapter != null && pager.mCurItem > 0 && pager.mCurItem < pager.mAdapter.getCount()) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The superclass gets the first chance to handle the action; paging is tried only when it
        // declines.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                // These checks repeat the ones used when building the node info, so a stale action
                // cannot move past either end.
                if (pager.mAdapter != null && pager.mCurItem >= 0 && pager.mCurItem < pager.mAdapter.getCount() - 1) {
                    pager.setCurrentItem(pager.mCurItem + 1);
                    return true;
                }
            }
                return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                if (pager.mAdapter != null && pager.mCurItem > 0 && pager.mCurItem < pager.mAdapter.getCount()) {
                    pager.setCurrentItem(pager.mCurItem - 1);
                    return true;
                }
            }
                return false;
        }
        return false;
    }
}
