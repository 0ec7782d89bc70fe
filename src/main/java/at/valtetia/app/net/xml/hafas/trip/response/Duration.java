package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Duration of a connection or route, held as a Time.
 */
@Root(name = "Duration", strict = false)
public class Duration {

	/**
	 * Without a Time child, getTime returns null; check before using it.
	 */
	@Element(name = "Time", required = false)
	private Time time;

	public Duration() {
	}

	public Time getTime() {
		return this.time;
	}
}
