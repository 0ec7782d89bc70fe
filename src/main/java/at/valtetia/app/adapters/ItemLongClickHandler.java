/*
 * Passes a long press on any list row to the owning sortable adapter's showSubActions. Its answer
 * tells the list whether the press was consumed; the position and row id are not used.
 */
package at.valtetia.app.adapters;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
    final SortableListAdapter owner;

    ItemLongClickHandler(SortableListAdapter listAdapter) {
        owner = listAdapter;
    }

    public final boolean onItemLongClick(AdapterView<?> states, View view, int position, long rowId) {
        return owner.showSubActions(view);
    }
}
