/*
 * Maps itdPartialRouteList, collecting its repeated itdPartialRoute children, placed inline with
 * no wrapper, into the tripPart list in document order.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "itdPartialRouteList", strict = false)
public class ItdPartialRouteList {

    @ElementList(entry = "itdPartialRoute", inline = true, required = false)
    private List<ItdPartialRoute> tripPart;

    /**
     * Default empty constructor used by SimpleXML.
     */
    public ItdPartialRouteList() {
    }

    /**
     * Keeps the given list reference, so later changes to that list show through getTripPart.
     */
    public ItdPartialRouteList(List<ItdPartialRoute> tripPart) {
        this.tripPart = tripPart;
    }

    public List<ItdPartialRoute> getTripPart() {
        return tripPart;
    }

    public void setTripPart(List<ItdPartialRoute> tripPart) {
        this.tripPart = tripPart;
    }

}
