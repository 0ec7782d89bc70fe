/*
 * Lets a list decide which rows may be swiped away and receive the positions that were dismissed.
 */
package at.valtetia.app.util;

import android.widget.ListView;

public interface DismissCallback
{
    boolean canDismiss(int position);

    void onDismiss(ListView listView, int[] reverseSortedPositions);
}
