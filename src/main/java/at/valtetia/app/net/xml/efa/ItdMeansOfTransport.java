/*
 * Maps the itdMeansOfTransport element, whose thirteen attributes Simple XML stores as raw
 * strings. Most getters return those strings unchanged, while getDestID, getType and getMotType
 * turn their text into Integer values on read and return null for an absent or empty attribute.
 * getMotType chains to getType, so the transport type comes from motType when present and from
 * type otherwise.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "itdMeansOfTransport", strict = false)
public class ItdMeansOfTransport {

    /**
     * Every attribute here takes the field name as its XML attribute name, so renaming a field,
     * including the upper-case TTB, STT and ROP, changes which attribute is read.
     */
    @Attribute(required = false)
    private String name;

    @Attribute(required = false)
    private String type;

    @Attribute(required = false)
    private String shortname;

    @Attribute(required = false)
    private String destination;

    @Attribute(required = false)
    private String symbol;

    @Attribute(required = false)
    private String network;

    @Attribute(required = false)
    private String productName;

    @Attribute(required = false)
    private String motType;

    @Attribute(required = false)
    private String TTB;

    @Attribute(required = false)
    private String STT;

    @Attribute(required = false)
    private String ROP;

    @Attribute(required = false)
    private String destID;

    @Attribute(required = false)
    private String spTr;

    /**
     * Default empty constructor used by SimpleXML.
     */
    public ItdMeansOfTransport() {
    }

    /**
     * Takes all values as strings, in the same form they arrive in the XML; the numeric ones are
     * only parsed later by the getters.
     */
    public ItdMeansOfTransport(String name, String type, String shortname, String destination, String symbol, String network, String productName, String motType, String TTB, String STT, String ROP, String destID, String spTr) {
        this.name = name;
        this.type = type;
        this.shortname = shortname;
        this.destination = destination;
        this.symbol = symbol;
        this.network = network;
        this.productName = productName;
        this.motType = motType;
        this.TTB = TTB;
        this.STT = STT;
        this.ROP = ROP;
        this.destID = destID;
        this.spTr = spTr;
    }

    /**
     * An absent or empty destID gives null; any other text is parsed, and non-numeric text such as
     * "12a" makes Integer.parseInt throw NumberFormatException out of this getter.
     */
    public Integer getDestID() {
        return destID != null && destID.length() > 0 ? Integer.parseInt(destID) : null;
    }

    public String getDestination() {
        return destination;
    }

    /**
     * Prefers motType and falls back to getType: motType "" with type "3" yields 3, motType "7"
     * yields 7 whatever type holds, and both empty gives null.
     */
    public Integer getMotType() {
        return motType != null && motType.length() > 0 ? Integer.valueOf(Integer.parseInt(motType)) : getType();
    }

    public String getName() {
        return name;
    }

    public String getNetwork() {
        return network;
    }

    public String getProductName() {
        return productName;
    }

    public String getROP() {
        return ROP;
    }

    public String getSTT() {
        return STT;
    }

    public String getShortname() {
        return shortname;
    }

    public String getSpTr() {
        return spTr;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTTB() {
        return TTB;
    }

    /**
     * Same rule as getDestID: null or empty type gives null, and any other text is parsed and may
     * throw NumberFormatException.
     */
    public Integer getType() {
        return type != null && type.length() > 0 ? Integer.parseInt(type) : null;
    }

    public void setDestID(String destID) {
        this.destID = destID;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setMotType(String motType) {
        this.motType = motType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setROP(String ROP) {
        this.ROP = ROP;
    }

    public void setSTT(String STT) {
        this.STT = STT;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setSpTr(String spTr) {
        this.spTr = spTr;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTTB(String TTB) {
        this.TTB = TTB;
    }

    public void setType(String type) {
        this.type = type;
    }
}
