/*
 * Records one row waiting to be removed after its collapse: its list position and its view.
 */
package at.valtetia.app.util;

import android.view.View;

final class PendingDismissal implements Comparable
{
    final SwipeToDismissListener owner;
    public int position;
    public View view;

    public PendingDismissal(final SwipeToDismissListener owner, final int position, final View view)
    {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    // Sorts by descending position.
    @Override
    public final int compareTo(final Object other)
    {
        // For positions 2 and 5, the entry at 2 compared with 5 gives 5 - 2 = 3, so it sorts after
        // 5, and 2, 7, 5 becomes 7, 5, 2.
        return ((PendingDismissal) other).position - position;
    }
}
