/*
 * Maps the ReqC root of a request to a HAFAS server. Authentication and request settings are
 * attributes, and the actual request is a child element. A trip search goes into conReq and a
 * scroll request into conScrReq, a type taken from the response package. Both are optional, and
 * the class does not enforce that only one is set. The constructor fills the four attributes, and
 * the child request is attached afterwards through its setter.
 */
package at.valtetia.app.net.xml.hafas.trip;

import at.valtetia.app.net.xml.hafas.trip.response.ConScrReq;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Contains authentication and request settings for a HAFAS server and a trip
 * search request or a scroll request.
 *
 */
@Root(name = "ReqC", strict = false)
public class ReqC {

    /**
     * Access key for the server.
     */
    @Attribute(required = false)
    private String accessId;

    @Element(name = "ConReq", required = false)
    private ConReq conReq;

    @Element(name = "ConScrReq", required = false)
    private ConScrReq conScrReq;

    @Attribute(required = false)
    private String prod;

    /**
     * Version of the request
     */
    @Attribute(required = false)
    private String ver;

    /**
     * Language ID of the search request
     */
    @Attribute(required = false)
    private String lang;

    // +++++++++++++++++++++++++++++++++++++ //

    public ReqC() {
    }

    /**
     * Arguments go prod, ver, accessId, lang, which is not the field order; conReq and conScrReq
     * stay null here.
     */
    public ReqC(String prod, String ver, String accessId, String lang) {
        this.prod = prod;
        this.ver = ver;
        this.accessId = accessId;
        this.lang = lang;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public String getAccessId() {
        return this.accessId;
    }

    public ConReq getConReq() {
        return this.conReq;
    }

    public ConScrReq getConScrReq() {
        return this.conScrReq;
    }

    public String getLang() {
        return this.lang;
    }

    public String getProd() {
        return this.prod;
    }

    public String getVer() {
        return this.ver;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setConReq(ConReq conReq) {
        this.conReq = conReq;
    }

    public void setConScrReq(ConScrReq conScrReq) {
        this.conScrReq = conScrReq;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setProd(String prod) {
        this.prod = prod;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

}
