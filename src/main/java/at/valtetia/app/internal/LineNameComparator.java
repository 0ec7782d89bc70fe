package at.valtetia.app.internal;

import java.util.Comparator;

/**
 * Comparator implementation to sort a line list by the line name
 */
final class LineNameComparator implements Comparator<Line> {

	@Override
	public int compare(Line first, Line second) {
		
		// Case-sensitive natural String order; a line with a null name throws a
		// NullPointerException, which Line.sortLines catches.
		return first.name.compareTo(second.name);
	}
	
}
