/*
 * Maps one itdPartialRoute element: string attributes such as type, active and bookingCode,
 * optional children for the means of transport, path coordinates and stop sequence, and an inline
 * list of itdPoint entries. distance and timeMinute are held as text and converted to Integer on
 * read. It has no explicit constructor, so Simple XML creates it through the implicit no-argument
 * one and fills the fields directly.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "itdPartialRoute", strict = false)
public class ItdPartialRoute {

    @Attribute(required = false)
    private String active;

    @Attribute(required = false)
    private String bookingCode;

    @Attribute(required = false)
    private String distance;

    @Element(name = "itdMeansOfTransport", required = false)
    private ItdMeansOfTransport itdMeansOfTransport;

    @Element(name = "itdPathCoordinates", required = false)
    private ItdPathCoordinates itdPathCoordinates;

    @Element(name = "itdStopSeq", required = false)
    private ItdStopSeq itdStopSeq;

    @Attribute(required = false)
    private String partialRouteType;

    /**
     * Inline list: each itdPoint child of this element becomes one entry, in document order,
     * without a wrapping element.
     */
    @ElementList(entry = "itdPoint", inline = true, required = false)
    private List<ItdPoint> points;

    @Attribute(required = false)
    private String timeMinute;

    @Attribute(required = false)
    private String type;

    public String getActive() {
        return active;
    }

    public String getBookingCode() {
        return bookingCode;
    }

    /**
     * Null or empty distance gives null; otherwise the text is parsed, so "120" gives 120, and
     * non-numeric text throws NumberFormatException out of this getter, unlike the catching
     * getters in ItdOdvAssignedStop.
     */
    public Integer getDistance() {
        return distance != null && distance.length() > 0 ? Integer.parseInt(distance)
                : null;
    }

    public ItdMeansOfTransport getItdMeansOfTransport() {
        return itdMeansOfTransport;
    }

    public ItdPathCoordinates getItdPathCoordinates() {
        return itdPathCoordinates;
    }

    public ItdStopSeq getItdStopSeq() {
        return itdStopSeq;
    }

    public String getPartialRouteType() {
        return partialRouteType;
    }

    public List<ItdPoint> getPoints() {
        return points;
    }

    /**
     * Same rule as getDistance: "" gives null, "15" gives 15, and other text throws
     * NumberFormatException.
     */
    public Integer getTimeMinute() {
        return timeMinute != null && timeMinute.length() > 0 ? Integer
                .parseInt(timeMinute) : null;
    }

    public String getType() {
        return type;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setItdMeansOfTransport(ItdMeansOfTransport itdMeansOfTransport) {
        this.itdMeansOfTransport = itdMeansOfTransport;
    }

    public void setItdPathCoordinates(ItdPathCoordinates itdPathCoordinates) {
        this.itdPathCoordinates = itdPathCoordinates;
    }

    public void setItdStopSeq(ItdStopSeq itdStopSeq) {
        this.itdStopSeq = itdStopSeq;
    }

    public void setPartialRouteType(String partialRouteType) {
        this.partialRouteType = partialRouteType;
    }

    public void setPoints(List<ItdPoint> points) {
        this.points = points;
    }

    public void setTimeMinute(String timeMinute) {
        this.timeMinute = timeMinute;
    }

    public void setType(String type) {
        this.type = type;
    }
}
