/*
 * Root of a parsed response: the itdRequest element's attributes become strings, and its
 * itdTripRequest and itdAddInfoRequest children become nested objects, each mapping its own
 * subtree. No constructor is declared, so the reader uses the implicit one and fills the fields.
 * Because strict is off, attributes and children not listed here are dropped silently. Every
 * member is optional, so after parsing a response may hold a trip part, an add-info part, both or
 * neither, and callers must null-check each getter.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "itdRequest", strict = false)
public class TPResponse {

    @Attribute(required = false)
    private String client;
    @Attribute(required = false)
    private String clientIP;
    /**
     * Present only when the response has an itdAddInfoRequest child; otherwise null.
     */
    @Element(name = "itdAddInfoRequest", required = false)
    private ItdAddInfoRequest itdAddInfoRequest;
    /**
     * Optional like its sibling: getItdTripRequest returns null when the child is missing, before
     * any of its stations can be reached.
     */
    @Element(name = "itdTripRequest", required = false)
    private ItdTripRequest itdTripRequest;
    @Attribute(required = false)
    private String language;
    @Attribute(required = false)
    private String lengthUnit;
    /**
     * Kept as the raw attribute text; nothing here parses it into a date or time.
     */
    @Attribute(required = false)
    private String now;
    @Attribute(required = false)
    private String nowWD;
    @Attribute(required = false)
    private String serverID;
    @Attribute(required = false)
    private String sessionID;
    /**
     * Kept as text; no comparison or check is made against it here.
     */
    @Attribute(required = false)
    private String version;
    @Attribute(required = false)
    private String virtDir;

    public String getClient() {
        return this.client;
    }

    public String getClientIP() {
        return this.clientIP;
    }

    public ItdAddInfoRequest getItdAddInfoRequest() {
        return this.itdAddInfoRequest;
    }

    public ItdTripRequest getItdTripRequest() {
        return this.itdTripRequest;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getLengthUnit() {
        return this.lengthUnit;
    }

    public String getNow() {
        return this.now;
    }

    public String getNowWD() {
        return this.nowWD;
    }

    public String getServerID() {
        return this.serverID;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public String getVersion() {
        return this.version;
    }

    public String getVirtDir() {
        return this.virtDir;
    }

    public void setClient(final String client) {
        this.client = client;
    }

    public void setClientIP(final String clientIP) {
        this.clientIP = clientIP;
    }

    public void setItdAddInfoRequest(
            final ItdAddInfoRequest itdAddInfoRequest) {
        this.itdAddInfoRequest = itdAddInfoRequest;
    }

    public void setItdTripRequest(final ItdTripRequest itdTripRequest) {
        this.itdTripRequest = itdTripRequest;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public void setLengthUnit(final String lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public void setNow(final String now) {
        this.now = now;
    }

    public void setNowWD(final String nowWD) {
        this.nowWD = nowWD;
    }

    public void setServerID(final String serverID) {
        this.serverID = serverID;
    }

    public void setSessionID(final String sessionID) {
        this.sessionID = sessionID;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setVirtDir(final String virtDir) {
        this.virtDir = virtDir;
    }

}
