package at.valtetia.app.internal;

import java.util.Comparator;

/**
 * Comparator implementation to sort a line list by the line type id {@link Line#typeId}
 */
final class LineTypeComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		Line arg0_ = (Line) arg0;
		Line arg1_ = (Line) arg1;
		
		// we sort ascending
		return arg0_.typeId - arg1_.typeId;
	}
	
}
