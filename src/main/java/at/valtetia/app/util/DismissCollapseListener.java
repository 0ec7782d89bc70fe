/*
 * After a row has slid out, shrinks its height from its current height to 1 pixel over the owner's
 * animation duration. DismissHeightUpdateListener applies each height step, and
 * DismissFinishListener reports the dismissal and restores the row once the collapse ends.
 */
package at.valtetia.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class DismissCollapseListener extends AnimatorListenerAdapter
{
    final SwipeToDismissListener owner;
    final View itemView;
    final int position;

    DismissCollapseListener(final SwipeToDismissListener owner, final View itemView, final int position)
    {
        this.owner = owner;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(final Animator animation)
    {
        final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        final int originalHeight = itemView.getHeight();
        final ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(owner.animationDuration);

        // The row's layout height, such as wrap_content, is given back once the collapse ends.
        animator.addListener(new DismissFinishListener(owner, lp.height));

        animator.addUpdateListener(new DismissHeightUpdateListener(owner, lp, itemView));

        // The row is queued before the collapse starts, so it is in pendingDismisses when the
        // finish listener reads that list.
        owner.pendingDismisses.add(new PendingDismissal(owner, position, itemView));
        animator.start();
    }
}
