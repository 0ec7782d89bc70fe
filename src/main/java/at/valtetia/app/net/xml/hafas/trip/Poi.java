package at.valtetia.app.net.xml.hafas.trip;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A point of a trip request or answer; x and y in the coordinate type given, WGS84 degrees
 * times one million.
 */
@Root(name = "Poi", strict = false)
public class Poi {

    @Attribute(required = false)
    private String type;

    @Attribute(required = false)
    private Integer x;

    @Attribute(required = false)
    private Integer y;

    public Poi() {
    }

    /**
     * x and y must be decimal integers, such as "16372000"; otherwise, null included,
     * Integer.valueOf throws NumberFormatException.
     */
    public Poi(String type, String x, String y) {
        this.type = type;
        this.x = Integer.valueOf(x);
        this.y = Integer.valueOf(y);
    }

    public Integer getX() {
        return this.x;
    }

    public Integer getY() {
        return this.y;
    }
}
