/*
 * Maps the Dest element of a trip request, which names the destination as an address, a point of
 * interest or a station. All three are optional child elements with plain accessors. The class
 * does not check how many of them are set, so callers decide which one to fill.
 */
package at.valtetia.app.net.xml.hafas.trip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The destination of a trip search request.
 *
 */
@Root(name = "Dest", strict = false)
public class Dest {

    /**
     * End Address
     */
    @Element(name = "Address", required = false)
    private Address adress;

    /**
     * End POI
     */
    @Element(name = "Poi", required = false)
    private Poi poi;

    /**
     * End Station
     */
    @Element(name = "Station", required = false)
    private Station station;

    // +++++++++++++++++++++++++++++++++++++ //

    public Address getAdress() {
        return this.adress;
    }

    public Poi getPoi() {
        return this.poi;
    }

    public Station getStation() {
        return this.station;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public void setAdress(Address adress) {
        this.adress = adress;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    public void setStation(Station station) {
        this.station = station;
    }

}
