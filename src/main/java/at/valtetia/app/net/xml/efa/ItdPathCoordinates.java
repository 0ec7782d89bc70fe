/*
 * Maps itdPathCoordinates, the path element held by ItdPartialRoute, which only wraps an optional
 * itdCoordinateBaseElemList child. The field stays null when that child is missing, and unknown
 * children are ignored because the root is not strict.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "itdPathCoordinates", strict = false)
public class ItdPathCoordinates {

    @Element(name = "itdCoordinateBaseElemList", required = false)
    private ItdCoordinateBaseElemList itdCoordinateBaseElemList;

    /**
     * Default empty constructor used by SimpleXML.
     */
    public ItdPathCoordinates() {
    }

    public ItdPathCoordinates(ItdCoordinateBaseElemList itdCoordinateBaseElemList) {
        this.itdCoordinateBaseElemList = itdCoordinateBaseElemList;
    }

    public ItdCoordinateBaseElemList getItdCoordinateBaseElemList() {
        return itdCoordinateBaseElemList;
    }

    public void setItdCoordinateBaseElemList(ItdCoordinateBaseElemList itdCoordinateBaseElemList) {
        this.itdCoordinateBaseElemList = itdCoordinateBaseElemList;
    }
}
