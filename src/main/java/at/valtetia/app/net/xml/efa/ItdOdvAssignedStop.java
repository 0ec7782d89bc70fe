/*
 * Maps one itdOdvAssignedStop element: all attributes and the text content are kept as strings,
 * and the numeric ones (distance, distanceTime, stopID, x, y) are parsed on each read. Those five
 * getters share one pattern: parse inside a try, print the stack trace on any exception, and
 * return null, so a missing or malformed attribute does not throw to the caller. The remaining
 * getters return the stored strings unchanged.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "itdOdvAssignedStop", strict = false)
public class ItdOdvAssignedStop {

    @Attribute(required = false)
    private String isTransferStop;

    @Attribute(required = false)
    private String distanceTime;

    @Attribute(required = false)
    private String distance;

    @Attribute(required = false)
    private String place;

    @Attribute(required = false)
    private String value;

    @Attribute(required = false)
    private String mapName;

    /**
     * Coordinates are stored as text and parsed to Double by getX and getY; the XML attribute
     * names are simply y and x.
     */
    @Attribute(required = false)
    private String y;

    @Attribute(required = false)
    private String x;

    @Attribute(required = false)
    private String stopID;

    /**
     * The XML attribute is nameWithPlace, but the field and its getter use name, so getName
     * returns the nameWithPlace value.
     */
    @Attribute(name = "nameWithPlace", required = false)
    private String name;

    /**
     * Binds the element's text content, kept separate from the nameWithPlace attribute held in
     * name.
     */
    @Text(required = false)
    private String objectName;

    public ItdOdvAssignedStop() {
    }

    /**
     * Arguments follow the field order, with y before x; passing them the other way round swaps
     * the coordinates.
     */
    public ItdOdvAssignedStop(String isTransferStop, String distanceTime, String distance, String place, String value, String mapName, String y, String x, String stopID, String name, String objectName) {
        this.isTransferStop = isTransferStop;
        this.distanceTime = distanceTime;
        this.distance = distance;
        this.place = place;
        this.value = value;
        this.mapName = mapName;
        this.y = y;
        this.x = x;
        this.stopID = stopID;
        this.name = name;
        this.objectName = objectName;
    }

    /**
     * Returns the parsed distance, or null when it is missing or not an integer: "250" gives 250,
     * while "" or "2.5" gives null after the exception is printed.
     */
    public Integer getDistance() {
        Integer distance = null;
        try {
            distance = Integer.parseInt(this.distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }

    public Integer getDistanceTime() {
        Integer distanceTime = null;
        try {
            distanceTime = Integer.parseInt(this.distanceTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distanceTime;
    }

    public String getIsTransferStop() {
        return isTransferStop;
    }

    public String getMapName() {
        return mapName;
    }

    public String getName() {
        return name;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPlace() {
        return place;
    }

    /**
     * Same pattern as getDistance; a stopID containing letters or outside int range gives null.
     */
    public Integer getStopID() {
        Integer stopID = null;
        try {
            stopID = Integer.parseInt(this.stopID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stopID;
    }

    public String getValue() {
        return value;
    }

    /**
     * Uses Double.parseDouble, so decimals are accepted, for example "1.5" gives 1.5, unlike the
     * integer getters; missing text gives null.
     */
    public Double getX() {
        Double x = null;
        try {
            x = Double.parseDouble(this.x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return x;
    }

    public Double getY() {
        Double y = null;
        try {
            y = Double.parseDouble(this.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return y;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceTime(String distanceTime) {
        this.distanceTime = distanceTime;
    }

    public void setIsTransferStop(String isTransferStop) {
        this.isTransferStop = isTransferStop;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setStopID(String stopID) {
        this.stopID = stopID;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}
