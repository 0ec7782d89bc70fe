package at.valtetia.app.adapters;

import android.widget.BaseAdapter;
import android.widget.Filter;

import at.valtetia.app.internal.Journey;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters journeys down to the selected item, or shows them all when nothing is selected.
 */
public final class ItemFilter extends Filter {
    private BaseAdapter adapter;
	private Journey selectedItem;
    private List<Journey> allItems; // list containing all items
    private List<Journey> filteredItems; // list containing items filtered by our selection

    public ItemFilter(BaseAdapter adapter, List<Journey> items) {
        super();
        this.adapter = adapter;
        this.allItems = items;
        this.filteredItems = items;
    }

    public final List<Journey> getFilteredItems() {
        return filteredItems;
    }

    /**
     * The constraint text is ignored; the result depends only on selectedItem, which this class
     * never sets.
     */
    protected final FilterResults performFiltering(CharSequence constraint) {
        List<Journey> filtered = new ArrayList<Journey>();
            if (selectedItem != null) {
                filtered.add(selectedItem);
            } else {
                // if we have not selected an item the filtered list
                // must contain all items
                filtered = allItems;
            }

        FilterResults result = new FilterResults();
        result.values = filtered;

        return result;
    }

    /**
     * The cast is unchecked because performFiltering puts only Journey lists into results.values.
     */
    @SuppressWarnings("unchecked")
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // the filtered results become the new datasource for our adapter
        filteredItems = (List<Journey>) results.values;
        adapter.notifyDataSetChanged();
    }

}
