/*
 * Simple XML mapping of a HAFAS Station element in which every attribute is optional. Setters let
 * one be built by hand as well as read.
 */
package at.valtetia.app.net.xml.hafas.trip;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A stop of a trip request or answer; x and y are WGS84 degrees times one million.
 */
@Root(name = "Station", strict = false)
public class Station {

    @Attribute(required = false)
    private String name;

    @Attribute(required = false)
    private String externalId;

    @Attribute(required = false)
    private Integer externalStationNr;

    /**
     * x and y are primitive ints, so a missing attribute leaves 0, unlike the boxed
     * externalStationNr, which stays null.
     */
    @Attribute(required = false)
    private int x;

    @Attribute(required = false)
    private int y;

    public Station() {
    }

    public String getName() {
        return this.name;
    }

    public Integer getExternalStationNr() {
        return this.externalStationNr;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
