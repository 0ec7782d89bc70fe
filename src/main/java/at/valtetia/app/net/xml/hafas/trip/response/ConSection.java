/*
 * Maps one ConSection of a Connection, with optional Journey, Walk, Departure, Arrival and
 * GisRoute children, each null when its element is missing.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ConSection", strict = false)
public class ConSection {
	@Element(name = "Journey", required = false)
	private Journey journey;
	@Element(name = "Walk", required = false)
	private Walk walk;
	/**
	 * Departure and Arrival here are the same types Overview uses, each wrapping a BasicStop, so
	 * the section's end stops can be converted with BasicStop.getRouteStation.
	 */
	@Element(name = "Arrival", required = false)
	private Arrival arrival;
	@Element(name = "Departure", required = false)
	private Departure departure;
	@Element(name = "GisRoute", required = false)
	private GisRoute gisRoute;
	
	public Arrival getArrival() {
		return arrival;
	}
	public Departure getDeparture() {
		return departure;
	}
	public GisRoute getGisRoute() {
		return gisRoute;
	}
	public Journey getJourney() {
		return journey;
	}
	public Walk getWalk() {
		return walk;
	}
	public void setArrival(Arrival arrival) {
		this.arrival = arrival;
	}
	public void setDeparture(Departure departure) {
		this.departure = departure;
	}
	public void setGisRoute(GisRoute gisRoute) {
		this.gisRoute = gisRoute;
	}
	public void setJourney(Journey journey) {
		this.journey = journey;
	}
	public void setWalk(Walk walk) {
		this.walk = walk;
	}
}
