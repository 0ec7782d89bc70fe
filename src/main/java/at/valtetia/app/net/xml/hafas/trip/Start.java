/*
 * Maps the Start element of a trip request. Like Dest, it names the place as an address, a point
 * of interest or a station. It also adds a Prod element carrying the product selection and travel
 * options for the search. Each part is optional and set through its own setter, and nothing here
 * checks which combination is filled.
 */
package at.valtetia.app.net.xml.hafas.trip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The starting point, an address, a POI, or station, with optional product
 * settings.
 *
 */
@Root(name = "Start", strict = false)
public class Start {

    /**
     * Start Address
     */
    @Element(name = "Address", required = false)
    private Address adress;

    /**
     * Start POI
     */
    @Element(name = "Poi", required = false)
    private Poi poi;

    /**
     * Start product settings
     */
    @Element(name = "Prod", required = false)
    private Prod prod;

    /**
     * Start Station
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

    public Prod getProd() {
        return this.prod;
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

    public void setProd(Prod prod) {
        this.prod = prod;
    }

    public void setStation(Station station) {
        this.station = station;
    }

}
