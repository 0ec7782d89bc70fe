/*
 * Maps an itdTripRequest XML element to a Java object through Simple XML annotations, so a
 * response parsed into TPResponse exposes its trip part through this type. Unknown children and
 * attributes are skipped because strict is off. Every mapped member is optional, so any of them
 * can be null after parsing. The getters and setters only read and write the fields.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "itdTripRequest", strict = false)
public class ItdTripRequest {

    @Attribute(required = false)
    private String requestID;
    @Element(name = "itdAddress", required = false)
    private ItdAddress itdAddress;

    /**
     * Inline list: each itdOdv child sits directly under itdTripRequest with no wrapping element.
     * With no itdOdv children the field stays null rather than becoming an empty list, so callers
     * must check before iterating.
     */
    @ElementList(entry = "itdOdv", inline = true, required = false)
    private List<ItdOdv> stations;
    @Element(name = "itdTripDateTime", required = false)
    private ItdTripDateTime itdTripDateTime;
    @Element(name = "itdItinerary", required = false)
    private ItdItinerary itdItinerary;

    /**
     * Used when reading XML; fields start null and are filled from the document.
     */
    public ItdTripRequest() {
    }

    public ItdTripRequest(final String requestID, final ItdAddress itdAddress,
                          final List<ItdOdv> stations, final ItdTripDateTime itdTripDateTime,
                          final ItdItinerary itdItinerary) {
        this.requestID = requestID;
        this.itdAddress = itdAddress;
        this.stations = stations;
        this.itdTripDateTime = itdTripDateTime;
        this.itdItinerary = itdItinerary;
    }

    public ItdAddress getItdAddress() {
        return this.itdAddress;
    }

    public ItdItinerary getItdItinerary() {
        return this.itdItinerary;
    }

    public ItdTripDateTime getItdTripDateTime() {
        return this.itdTripDateTime;
    }

    public String getRequestID() {
        return this.requestID;
    }

    public List<ItdOdv> getStations() {
        return this.stations;
    }

    public void setItdAddress(final ItdAddress itdAddress) {
        this.itdAddress = itdAddress;
    }

    public void setItdItinerary(final ItdItinerary itdItinerary) {
        this.itdItinerary = itdItinerary;
    }

    public void setItdTripDateTime(
            final ItdTripDateTime itdTripDateTime) {
        this.itdTripDateTime = itdTripDateTime;
    }

    public void setRequestID(final String requestID) {
        this.requestID = requestID;
    }

    public void setStations(
            final List<ItdOdv> stations) {
        this.stations = stations;
    }

}
