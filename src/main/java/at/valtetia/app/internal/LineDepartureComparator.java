package at.valtetia.app.internal;

import java.util.Comparator;

/**
 * Comparator implementation to sort a line list by the nearest departure ({@link Line#compareDeparture(Line)}.
 */
final class LineDepartureComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		Line arg0_ = (Line) arg0;
		Line arg1_ = (Line) arg1;
		
		// Delegates to compareDeparture, which sorts each line's departures as a side effect of
		// the comparison.
		return arg0_.compareDeparture(arg1_);
	}
	
}
