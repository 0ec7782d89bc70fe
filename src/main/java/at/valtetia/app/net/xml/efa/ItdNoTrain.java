/*
 * Holds the delay and name attributes of an element named itdServingLine; delay is bound directly
 * as an Integer by Simple XML, and both stay null when absent.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "itdServingLine", strict = false)
public class ItdNoTrain {

    @Attribute(required = false)
    private Integer delay;

    @Attribute(required = false)
    private String name;

    /**
     * Default empty constructor used by SimpleXML.
     */
    public ItdNoTrain() {
    }

    /**
     * Sets only the name; delay stays null.
     */
    public ItdNoTrain(String name) {
        this.name = name;
    }

    public Integer getDelay() {
        return delay;
    }

    public String getName() {
        return name;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public void setName(String name) {
        this.name = name;
    }
}
