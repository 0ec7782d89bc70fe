package at.valtetia.app.internal;

import java.util.Comparator;

/**
 * Comparator implementation to sort a departure list by the remaining minutes
 */
final class CountdownComparator implements Comparator<Countdown> {


	final Line line;

	CountdownComparator(Line line) {
		this.line = line;
	}

	@Override
	public int compare(Countdown first, Countdown second) {
		
		// Ascending by remainingMinutes. Values stay small, so the subtraction cannot overflow,
		// and -2 entries sort first.
		return first.remainingMinutes - second.remainingMinutes;
	}
}
