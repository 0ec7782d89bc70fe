/*
 * Maps the ReqT element that ConReq carries, giving the request date and time as strings plus the
 * numeric a attribute, all optional.
 */
package at.valtetia.app.net.xml.hafas.trip;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Request time for trip search requests.
 *
 */
@Root(name = "ReqT", strict = false)
public class ReqT {

    @Attribute(required = false)
    private String date;

    @Attribute(required = false)
    private String time;

    /**
     * Sent as the 'a' attribute
     */
    @Attribute(required = false)
    private Integer a;

    // +++++++++++++++++++++++++++++++++++++ //

    public ReqT() {
    }

    /**
     * Takes a first, then date and time. The strings are stored as passed, so their format is
     * whatever the caller supplies.
     */
    public ReqT(Integer a, String date, String time) {
        this.a = a;
        this.date = date;
        this.time = time;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public Integer getA() {
        return this.a;
    }

    public String getDate() {
        return this.date;
    }

    public String getTime() {
        return this.time;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public void setA(Integer a) {
        this.a = a;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
