package at.valtetia.app.internal;

import java.util.Comparator;

/**
 * Comparator implementation to sort a journey list by the departure time (ascending - earlier departures first)
 */
public final class JourneyTimeComparator implements Comparator<Object> {

	final TripRequest request;
	
	public JourneyTimeComparator(TripRequest request) {
		this.request = request;
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		
		Journey2 arg0_ = (Journey2) arg0;
		Journey2 arg1_ = (Journey2) arg1;
		return Long.compare(arg0_.getDepartureMillis(), arg1_.getDepartureMillis());
		
	
	}
	
	
	

}
