package at.valtetia.app.internal;

import java.util.Comparator;

/**
 * Comparator implementation to sort a line list by the line type id {@link Line#typeId}
 */
final class LineTypeComparator implements Comparator<Line> {

	@Override
	public int compare(Line first, Line second) {
		
		// we sort ascending
		return first.typeId - second.typeId;
	}
	
}
