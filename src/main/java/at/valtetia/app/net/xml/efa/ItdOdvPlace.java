/*
 * Maps itdOdvPlace: state and method attributes kept as strings and one optional odvPlaceElem
 * child, all null when absent.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "itdOdvPlace", strict = false)
public class ItdOdvPlace {

    @Attribute(required = false)
    private String state;

    @Attribute(required = false)
    private String method;

    @Element(name = "odvPlaceElem", required = false)
    private OdvPlaceElem odvPlaceElem;

    public ItdOdvPlace() {
    }

    /**
     * Stores the three values as given.
     */
    public ItdOdvPlace(String state, String method, OdvPlaceElem odvPlaceElem) {
        this.state = state;
        this.method = method;
        this.odvPlaceElem = odvPlaceElem;
    }

    public String getMethod() {
        return method;
    }

    public OdvPlaceElem getOdvPlaceElem() {
        return odvPlaceElem;
    }

    public String getState() {
        return state;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOdvPlaceElem(OdvPlaceElem odvPlaceElem) {
        this.odvPlaceElem = odvPlaceElem;
    }

    public void setState(String state) {
        this.state = state;
    }
}
