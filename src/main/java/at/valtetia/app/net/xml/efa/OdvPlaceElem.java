/*
 * Maps an odvPlaceElem element: six optional attributes plus the element text, all kept as raw
 * strings without conversion or checks. The reader uses the empty constructor and fills fields
 * directly. The full constructor and setters serve code that builds or edits instances itself.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "odvPlaceElem", strict = false)
public class OdvPlaceElem {

    @Attribute(required = false)
    private String omc;
    @Attribute(required = false)
    private String value;
    @Attribute(required = false)
    private String placeID;
    @Attribute(required = false)
    private String mainPlace;
    @Attribute(required = false)
    private String span;
    @Attribute(required = false)
    private String type;
    /**
     * Text content of the element rather than an attribute; an element with no text leaves it
     * null.
     */
    @Text(required = false)
    private String name;

    public OdvPlaceElem() {
    }

    /**
     * Arguments follow the order omc, value, placeID, mainPlace, span, type, name. All are
     * Strings, so a wrong order is not caught by the compiler.
     */
    public OdvPlaceElem(final String omc, final String value, final String placeID,
                        final String mainPlace, final String span, final String type,
                        final String name) {
        this.omc = omc;
        this.value = value;
        this.placeID = placeID;
        this.mainPlace = mainPlace;
        this.span = span;
        this.type = type;
        this.name = name;
    }

    public String getMainPlace() {
        return this.mainPlace;
    }

    public String getName() {
        return this.name;
    }

    public String getOmc() {
        return this.omc;
    }

    public String getPlaceID() {
        return this.placeID;
    }

    public String getSpan() {
        return this.span;
    }

    public String getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    public void setMainPlace(final String mainPlace) {
        this.mainPlace = mainPlace;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOmc(final String omc) {
        this.omc = omc;
    }

    public void setPlaceID(final String placeID) {
        this.placeID = placeID;
    }

    public void setSpan(final String span) {
        this.span = span;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
