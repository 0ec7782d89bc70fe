/*
 * Wraps a Vector of stations, created empty by the constructor and appended to in call order by
 * addStation.
 */
package at.valtetia.app.internal;

import at.valtetia.app.database.beans.Station;

import java.util.Vector;

public final class StationList {
	public Vector<Station> stations;
	
	/**
	 * Constructor -> Creates vector
	 */
	public StationList() {
		this.stations = new Vector<Station>();
	}
	
	public final void addStation(final Station s) {
		this.stations.add(s);
	}
}
