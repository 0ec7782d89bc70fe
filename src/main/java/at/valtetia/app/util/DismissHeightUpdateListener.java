/*
 * Writes each animated height value into the row's layout params and reapplies them, so the row
 * shrinks in the layout and the rows below it move up.
 */
package at.valtetia.app.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class DismissHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SwipeToDismissListener owner;
    final ViewGroup.LayoutParams params;
    final View view;

    DismissHeightUpdateListener(final SwipeToDismissListener owner, final ViewGroup.LayoutParams params, final View view)
    {
        this.owner = owner;
        this.params = params;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator)
    {
        params.height = (Integer) valueAnimator.getAnimatedValue();
        // Reapplying the params is what triggers a new layout; changing the height field alone
        // would not move anything on screen.
        view.setLayoutParams(params);
    }
}
