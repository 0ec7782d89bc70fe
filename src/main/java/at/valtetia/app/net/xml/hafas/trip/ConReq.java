/*
 * Maps the ConReq element of a HAFAS trip request. The request flags, request time, start and
 * destination are child elements, while deliverPolyline is an attribute. Callers build it with the
 * one-argument constructor and attach each child through its setter, and any child left null is
 * optional in the mapping.
 */
package at.valtetia.app.net.xml.hafas.trip;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Trip request part of an xml request to a hafas server: start, destination,
 * request time and request flags.
 *
 */
@Root(name = "ConReq", strict = false)
public class ConReq {

    @Attribute(required = false)
    private String deliverPolyline;

    @Element(name = "Dest", required = false)
    private Dest dest;

    @Element(name = "ReqT", required = false)
    private ReqT reqT;

    @Element(name = "Start", required = false)
    private Start start;

    /**
     * The field is named fFlags but maps to the RFlags element; its accessors are getfFlags and
     * setfFlags.
     */
    @Element(name = "RFlags", required = false)
    private RFlags fFlags;

    // +++++++++++++++++++++++++++++++++++++ //

    public ConReq() {
    }

    /**
     * Sets only the attribute; the four child elements stay null until their setters are called.
     */
    public ConReq(String deliverPolyline) {
        this.deliverPolyline = deliverPolyline;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public String getDeliverPolyline() {
        return this.deliverPolyline;
    }

    public Dest getDest() {
        return this.dest;
    }

    public ReqT getReqT() {
        return this.reqT;
    }

    public Start getStart() {
        return this.start;
    }

    public RFlags getfFlags() {
        return this.fFlags;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public void setDeliverPolyline(String deliverPolyline) {
        this.deliverPolyline = deliverPolyline;
    }

    public void setDest(Dest dest) {
        this.dest = dest;
    }

    public void setReqT(ReqT reqT) {
        this.reqT = reqT;
    }

    public void setStart(Start start) {
        this.start = start;
    }

    public void setfFlags(RFlags fFlags) {
        this.fFlags = fFlags;
    }

}
