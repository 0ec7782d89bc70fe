/*
 * Sends a long press on a list row to the owning sortable adapter's showSubActions and returns its
 * answer as whether the press was consumed. The row position and id play no part.
 */
package at.valtetia.app.adapters;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SortableListAdapter owner;

    ItemLongClickListener(SortableListAdapter sortableListAdapter) {
        this.owner = sortableListAdapter;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return owner.showSubActions(view);
    }
}
