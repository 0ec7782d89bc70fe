/*
 * Maps a BasicStop element, used in PassList and inside Departure and Arrival, to its location
 * (Station, Poi or Address), its Arr and Dep times, its index and type attributes and its
 * StAttrList. getRouteStation turns the parsed location into the database Station bean.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import at.valtetia.app.net.xml.hafas.trip.Address;
import at.valtetia.app.net.xml.hafas.trip.Poi;
import at.valtetia.app.net.xml.hafas.trip.Station;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "BasicStop", strict = false)
public class BasicStop {
	@Element(name = "Address", required = false)
	private Address address;
	@Element(name = "Station", required = false)
	private Station station;
	@Element(name = "Poi", required = false)
	private Poi poi;
	@Element(name = "Arr", required = false)
	private Arr arr;
	@Element(name = "Dep", required = false)
	private Dep dep;
	/**
	 * With no name given, Simple XML uses the field name, so this reads the index attribute; it
	 * stays null when absent.
	 */
	@org.simpleframework.xml.Attribute(required = false)
	private Integer index;
	@org.simpleframework.xml.Attribute(required = false)
	private String type;
	
	@Element(name = "StAttrList", required = false)
	private StAttrList stAttrList;
	
	public Address getAddress() {
		return address;
	}
	public Arr getArr() {
		return arr;
	}
	public Dep getDep() {
		return dep;
	}
	public Integer getIndex() {
		return index;
	}
	public Poi getPoi() {
		return poi;
	}
	
	/**
	 * Returns this stop converted to a database station object
	 */
	public at.valtetia.app.database.beans.Station getRouteStation() {
		at.valtetia.app.database.beans.Station routeStation = new at.valtetia.app.database.beans.Station();					
		// Only the first present source is used, in the order Station, Poi, Address, so a stop
		// with both a Station and an Address gets only the station's values.
		if (this.station != null) {
			routeStation.setName(this.station.getName());						
			routeStation.setStopID(this.station.getExternalStationNr().intValue());										
			routeStation.setLatitude(station.getY());
			routeStation.setLongitude(station.getX());
			
		} else if (this.poi != null) {
			
			// A Poi supplies coordinates only, and each is copied only when not null, cast to int.
			Poi poi = getPoi();
			if (poi.getY() != null){
				routeStation.setLatitude((int)poi.getY());
			}
			if (poi.getX() != null){
				routeStation.setLongitude((int)poi.getX());
			}						
		} else if (address != null) {
			// An Address gives only the name; with no source at all the new bean is returned with
			// its default values.
			routeStation.setName(address.getName());
		}
		
		return routeStation;
	}
	
	public StAttrList getStAttrList() {
		return stAttrList;
	}
	
	public Station getStation() {
		return station;
	}
	
	public String getType() {
		return type;
	}
	public void setAddress(Address address) {
		this.address = address;
	}
	public void setArr(Arr arr) {
		this.arr = arr;
	}
	public void setDep(Dep dep) {
		this.dep = dep;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}
	
	public void setStAttrList(StAttrList stAttrList) {
		this.stAttrList = stAttrList;
	}
	
	public void setStation(Station station) {
		this.station = station;
	}
	public void setType(String type) {
		this.type = type;
	}
}
