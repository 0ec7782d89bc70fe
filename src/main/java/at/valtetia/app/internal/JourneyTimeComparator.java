package at.valtetia.app.internal;

import java.util.Comparator;

/**
 * Comparator implementation to sort a journey list by the departure time (ascending - earlier departures first)
 */
public final class JourneyTimeComparator implements Comparator<Journey> {

	final TripRequest request;
	
	public JourneyTimeComparator(TripRequest request) {
		this.request = request;
	}
	
	@Override
	public int compare(Journey first, Journey second) {
		return Long.compare(first.getDepartureMillis(), second.getDepartureMillis());
		
	
	}
	
	
	

}
