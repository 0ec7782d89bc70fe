/*
 * Carries the answer to a departure request: the station, from/via/to names and ids, the request
 * type and the answering server; all fields are public and set directly by callers.
 */
package at.valtetia.app.internal;

import at.valtetia.app.database.beans.Station;

public final class DepartureResponse {

	public enum REQUEST_TYPE {
		NORMAL, REFRESH, NEAREST_STATION
	}

	public Station station;
	
	
	public String fromName;
	public String viaName;
	public String toName;

	public String fromId;
	public String toId;

	public REQUEST_TYPE requestType;
	/**
	 * The server that answered.
	 */
	public String sourceId;
	
	
	/**
	 * Default constructor
	 */
	public DepartureResponse() {

	}

	/**
	 * Constructor with station
	 */
	public DepartureResponse(final Station s) {
		this.station = s;
	}
}
