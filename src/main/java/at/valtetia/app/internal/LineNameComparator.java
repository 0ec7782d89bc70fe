package at.valtetia.app.internal;

import java.util.Comparator;

/**
 * Comparator implementation to sort a line list by the line name
 */
final class LineNameComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		Line arg0_ = (Line) arg0;
		Line arg1_ = (Line) arg1;
		
		// Case-sensitive natural String order; a line with a null name throws a
		// NullPointerException, which Line.sortLines catches.
		return arg0_.name.compareTo(arg1_.name);
	}
	
}
