package at.valtetia.app.internal;

import java.util.Comparator;

/**
 * Comparator implementation to sort a departure list by the remaining minutes
 */
final class CountdownComparator implements Comparator {


	final Line line;

	CountdownComparator(Line line) {
		this.line = line;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		Countdown arg0_ = (Countdown) arg0;
		Countdown arg1_ = (Countdown) arg1;
		
		// Ascending by remainingMinutes. Values stay small, so the subtraction cannot overflow,
		// and -2 entries sort first.
		return arg0_.remainingMinutes - arg1_.remainingMinutes;
	}
}
