/*
 * Orders two items by the first item's own compareTo. Every item compared must implement
 * Comparable, or the cast fails with ClassCastException.
 */
package at.valtetia.app.adapters;

import java.util.Comparator;

final class NaturalOrderComparator implements Comparator {
    final SortableListAdapter owner;

    NaturalOrderComparator(SortableListAdapter listAdapter) {
    	this.owner = listAdapter;
    }
    
	public final int compare(Object a, Object b) {
		return ((Comparable<Object>) a).compareTo(b);
	}
}
