/*
 * Maps the Overview of a Connection to its Date, its Departure and Arrival stops, and its
 * Duration, Transfers and Products, each optional and null when absent.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Overview", strict = false)
public class Overview {
	/**
	 * This is the Date class from this package, not java.util.Date; its getDate parses the
	 * yyyyMMdd text and returns null when the text is missing or cannot be parsed.
	 */
	@Element(name = "Date", required = false)
	private Date date;
	@Element(name = "Departure", required = false)
	private Departure departure;
	@Element(name = "Arrival", required = false)
	private Arrival arrival;
	@Element(name = "Duration", required = false)
	private Duration duration;
	/**
	 * Transfers is read as raw element text and is not converted, so callers must parse it
	 * themselves.
	 */
	@Element(name = "Transfers", required = false)
	private String transfers;
	@Element(name = "Products", required = false)
	private Products products;

	public Arrival getArrival() {
		return arrival;
	}

	public Date getDate() {
		return date;
	}

	public Departure getDeparture() {
		return departure;
	}

	public Duration getDuration() {
		return duration;
	}

	public Products getProducts() {
		return products;
	}

	public String getTransfers() {
		return transfers;
	}

	public void setArrival(Arrival arrival) {
		this.arrival = arrival;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDeparture(Departure departure) {
		this.departure = departure;
	}

	public void setDuration(Duration duration) {
		this.duration = duration;
	}

	public void setProducts(Products products) {
		this.products = products;
	}

	public void setTransfers(String transfers) {
		this.transfers = transfers;
	}
}
