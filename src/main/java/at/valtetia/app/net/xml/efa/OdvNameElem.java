/*
 * Maps an odvNameElem element, keeping its attributes and text as strings. Several getters convert
 * them on each call, so a bad value shows up only as a null or fallback result, never as a parse
 * error at read time.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "odvNameElem", strict = false)
public class OdvNameElem {

    @Attribute(required = false)
    private String id;
    @Attribute(required = false)
    private String objectName;
    @Attribute(required = false)
    private String value;
    @Attribute(required = false)
    private String stopID;
    @Attribute(required = false)
    private String x;
    @Attribute(required = false)
    private String y;
    @Attribute(required = false)
    private String mapName;
    @Attribute(required = false)
    private String isTransferStop;
    @Attribute(required = false)
    private String matchQuality;
    @Text(required = false)
    private String stationName;

    public OdvNameElem() {
    }

    /**
     * Sets neither id nor objectName, so for an instance built here getStopID falls back only to 0
     * and getObjectname returns stationName.
     */
    public OdvNameElem(final String value, final String stopID, final String x, final String y,
                       final String mapName, final String isTransferStop,
                       final String matchQuality, final String stationName) {
        this.value = value;
        this.stopID = stopID;
        this.x = x;
        this.y = y;
        this.mapName = mapName;
        this.isTransferStop = isTransferStop;
        this.matchQuality = matchQuality;
        this.stationName = stationName;
    }

    public String getIsTransferStop() {
        return this.isTransferStop;
    }

    public String getMapName() {
        return this.mapName;
    }

    /**
     * Returns null when matchQuality is missing or not an integer: parseInt throws
     * NumberFormatException for both cases, and the trace is printed before the exception is
     * dropped. Example: "85" gives 85, "high" gives null.
     */
    public Integer getMatchQuality() {
        Integer i;
        try {
            i = Integer.parseInt(this.matchQuality);
        } catch (final Exception e) {
            e.printStackTrace();
            i = null;
        }
        return i;
    }

    /**
     * The objectName attribute wins when present, else the element text is used; both may be null.
     */
    public String getObjectname() {
        return this.objectName != null ? this.objectName : this.stationName;
    }

    public String getStationName() {
        return this.stationName;
    }

    /**
     * Tries stopID, then id, then returns 0, so the result is never null. Example: stopID missing
     * and id "123" gives 123; both missing gives 0.
     */
    public Integer getStopID() {
        Integer i;
        try {
            i = Integer.parseInt(this.stopID);
        } catch (final Exception e) {
            try {
                i = Integer.parseInt(this.id);
            } catch (final Exception e1) {
                i = 0;
            }
        }
        return i;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Returns null when x is missing or not a number. parseDouble throws NullPointerException for
     * null and NumberFormatException for bad text, and both are caught. Example: "16.5" gives
     * 16.5.
     */
    public Double getX() {
        Double d;
        try {
            d = Double.parseDouble(this.x);
        } catch (final Exception e) {
            d = null;
        }
        return d;
    }

    /**
     * Same rule as getX, applied to y, without printing anything on failure.
     */
    public Double getY() {
        Double d;
        try {
            d = Double.parseDouble(this.y);
        } catch (final Exception e) {
            d = null;
        }
        return d;
    }

    public void setIsTransferStop(final String isTransferStop) {
        this.isTransferStop = isTransferStop;
    }

    public void setMapName(final String mapName) {
        this.mapName = mapName;
    }

    public void setMatchQuality(final String matchQuality) {
        this.matchQuality = matchQuality;
    }

    public void setStationName(final String stationName) {
        this.stationName = stationName;
    }

    public void setStopID(final String stopID) {
        this.stopID = stopID;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public void setX(final String x) {
        this.x = x;
    }

    public void setY(final String y) {
        this.y = y;
    }

}
