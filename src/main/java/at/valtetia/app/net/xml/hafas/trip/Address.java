package at.valtetia.app.net.xml.hafas.trip;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * An address of a trip request or answer, known by its name.
 */
@Root(name = "Address", strict = false)
public class Address {

    /**
     * The only attribute read; without it the name stays null.
     */
    @Attribute(required = false)
    private String name;

    public Address() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
