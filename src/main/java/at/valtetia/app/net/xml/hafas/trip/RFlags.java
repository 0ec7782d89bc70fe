/*
 * Maps the RFlags element that ConReq carries as its request flags, with four optional attributes
 * filled through the constructor or the setters.
 */
package at.valtetia.app.net.xml.hafas.trip;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Request flags of a trip search request.
 * 
 * 
 */
@Root(name = "RFlags", strict = false)
public class RFlags {

    /**
     * Sent as the 'b' attribute
     */
    @Attribute(required = false)
    private Integer b;

    /**
     * Sent as the 'f' attribute
     */
    @Attribute(required = false)
    private Integer f;

    /**
     * Like b and f, this is an Integer rather than an int, so it can be null, and Simple XML then
     * leaves it out of the written element.
     */
    @Attribute(required = false)
    private Integer chExtension;

    /**
     * Defines the mode of the search request
     */
    @Attribute(required = false)
    private String sMode;

    // +++++++++++++++++++++++++++++++++++++ //

    public RFlags() {
    }

    /**
     * Arguments go in the order b, f, chExtension, sMode; passing null for any of them omits that
     * attribute from the request.
     */
    public RFlags(Integer b, Integer f, Integer chExtension, String sMode) {
        this.b = b;
        this.f = f;
        this.chExtension = chExtension;
        this.sMode = sMode;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public Integer getB() {
        return this.b;
    }

    public Integer getChExtension() {
        return this.chExtension;
    }

    public Integer getF() {
        return this.f;
    }

    public String getsMode() {
        return this.sMode;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public void setB(Integer b) {
        this.b = b;
    }

    public void setChExtension(Integer chExtension) {
        this.chExtension = chExtension;
    }

    public void setF(Integer f) {
        this.f = f;
    }

    public void setsMode(String sMode) {
        this.sMode = sMode;
    }

}
