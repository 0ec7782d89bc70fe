/*
 * Maps itdOdvAssignedStops: a select attribute plus the assigned stops, which appear as repeated
 * itdOdvAssignedStop children directly under this element.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "itdOdvAssignedStops", strict = false)
public class ItdOdvAssignedStops {

    @Attribute(required = false)
    private String select;

    /**
     * inline = true means entries are read from direct itdOdvAssignedStop children, with no
     * wrapping list element, in the order they appear.
     */
    @ElementList(entry = "itdOdvAssignedStop", inline = true, required = false)
    private List<ItdOdvAssignedStop> stops;


    public ItdOdvAssignedStops() {
    }

    public ItdOdvAssignedStops(String select, List<ItdOdvAssignedStop> stops) {
        this.select = select;
        this.stops = stops;
    }

    public String getSelect() {
        return select;
    }

    public List<ItdOdvAssignedStop> getStops() {
        return stops;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setStops(List<ItdOdvAssignedStop> stops) {
        this.stops = stops;
    }
}
