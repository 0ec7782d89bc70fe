/*
 * Maps the Prod element that Start carries: the product selection plus the bike, couchette, direct
 * and sleeper options, each written as a string attribute. Missing attributes stay null when read.
 */
package at.valtetia.app.net.xml.hafas.trip;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Product selection and travel options for the start of a trip request.
 *
 */
@Root(name = "Prod", strict = false)
public class Prod {

    @Attribute(required = false)
    private String bike;

    @Attribute(required = false)
    private String couchette;

    @Attribute(required = false)
    private String direct;

    /**
     * Product selection string; the same attribute name also appears on ReqC and on Journey, but
     * each class keeps its own value.
     */
    @Attribute(required = false)
    private String prod;

    @Attribute(required = false)
    private String sleeper;

    // +++++++++++++++++++++++++++++++++++++ //

    public Prod() {
    }

    /**
     * The parameter order (prod first, then bike, couchette, direct, sleeper) differs from the
     * field order, so callers must pass the product string first.
     */
    public Prod(String prod, String bike, String couchette, String direct, String sleeper) {
        this.prod = prod;
        this.bike = bike;
        this.couchette = couchette;
        this.direct = direct;
        this.sleeper = sleeper;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public String getBike() {
        return this.bike;
    }

    public String getCouchette() {
        return this.couchette;
    }

    public String getDirect() {
        return this.direct;
    }

    public String getProd() {
        return this.prod;
    }

    public String getSleeper() {
        return this.sleeper;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public void setBike(String bike) {
        this.bike = bike;
    }

    public void setCouchette(String couchette) {
        this.couchette = couchette;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setProd(String prod) {
        this.prod = prod;
    }

    public void setSleeper(String sleeper) {
        this.sleeper = sleeper;
    }

}
