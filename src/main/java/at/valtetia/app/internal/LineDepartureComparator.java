package at.valtetia.app.internal;

import java.util.Comparator;

/**
 * Comparator implementation to sort a line list by the nearest departure ({@link Line#compareDeparture(Line)}.
 */
final class LineDepartureComparator implements Comparator<Line> {

	@Override
	public int compare(Line first, Line second) {
		
		// Delegates to compareDeparture, which sorts each line's departures as a side effect of
		// the comparison.
		return first.compareDeparture(second);
	}
	
}
