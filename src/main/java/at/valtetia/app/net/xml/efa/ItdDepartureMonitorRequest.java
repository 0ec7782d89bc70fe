/*
 * Maps the itdDepartureMonitorRequest XML element with Simple XML. The serializer fills its four
 * optional child elements and its requestID attribute straight into the fields, and callers read
 * them back through the getters. Any of the five values may be null, because each is declared
 * required = false and is left unset when the element or attribute is absent.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict = false, children and attributes that have no matching field are skipped instead of
 * failing the parse.
 */
@Root(name = "itdDepartureMonitorRequest", strict = false)
public class ItdDepartureMonitorRequest {

    @Element(name = "itdOdv", required = false)
    private ItdOdv itdOdv;

    @Element(name = "itdDateTime", required = false)
    private ItdDateTime itdDateTime;

    @Element(name = "itdServingLines", required = false)
    private ItdServingLines itdServingLines;

    @Element(name = "itdDepartureList", required = false)
    private ItdDepartureList itdDepartureList;

    /**
     * No name is given, so the attribute is matched by the field name, requestID.
     */
    @Attribute(required = false)
    private String requestID;

    /**
     * Default empty constructor used by SimpleXML.
     */

    public ItdDepartureMonitorRequest() {
    }

    /**
     * Builds an instance by hand; arguments are stored as given, so null arguments stay null.
     */
    public ItdDepartureMonitorRequest(String requestID, ItdOdv itdOdv, ItdDateTime itdDateTime, ItdServingLines itdServingLines, ItdDepartureList itdDepartureList) {
        this.requestID = requestID;
        this.itdOdv = itdOdv;
        this.itdDateTime = itdDateTime;
        this.itdServingLines = itdServingLines;
        this.itdDepartureList = itdDepartureList;
    }

    public ItdDateTime getItdDateTime() {
        return itdDateTime;
    }

    public ItdDepartureList getItdDepartureList() {
        return itdDepartureList;
    }

    public ItdOdv getItdOdv() {
        return itdOdv;
    }

    public ItdServingLines getItdServingLines() {
        return itdServingLines;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setItdDateTime(ItdDateTime itdDateTime) {
        this.itdDateTime = itdDateTime;
    }

    public void setItdDepartureList(ItdDepartureList itdDepartureList) {
        this.itdDepartureList = itdDepartureList;
    }

    public void setItdOdv(ItdOdv itdOdv) {
        this.itdOdv = itdOdv;
    }

    public void setItdServingLines(ItdServingLines itdServingLines) {
        this.itdServingLines = itdServingLines;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }
}
