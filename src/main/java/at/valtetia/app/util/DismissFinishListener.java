package at.valtetia.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;

final class DismissFinishListener extends AnimatorListenerAdapter
{
    final SwipeToDismissListener owner;
    final int dismissHeight;

    DismissFinishListener(final SwipeToDismissListener owner, final int dh)
    {
        this.owner = owner;
        this.dismissHeight = dh;
    }

    @Override
    public final void onAnimationEnd(final Animator animation)
    {
        // Only the last running dismissal reports, so every queued position arrives in a single
        // callback.
        --owner.pendingCount;
        if(owner.pendingCount == 0)
        {
            // Sorts descending by position, so removing higher indices first leaves the lower ones
            // valid.
            Collections.sort(owner.pendingDismisses);
            final int[] dismissPositions = new int[owner.pendingDismisses.size()];
            for(int i = owner.pendingDismisses.size() - 1; i >= 0; i--)
            {
                dismissPositions[i] = owner.pendingDismisses.get(i).position;
            }
            owner.callbacks.onDismiss(owner.listView, dismissPositions);

            // The views are reset to full opacity, no offset and their layout height because the
            // list reuses them. Every queued view gets the layout height its row had before the
            // collapse.
            for(final PendingDismissal pendingDismiss : owner.pendingDismisses)
            {
                pendingDismiss.view.setAlpha(1);
                pendingDismiss.view.setTranslationX(0);
                final ViewGroup.LayoutParams lp = pendingDismiss.view.getLayoutParams();
                lp.height = dismissHeight;
                pendingDismiss.view.setLayoutParams(lp);
            }

            owner.pendingDismisses.clear();
        }
    }
}
