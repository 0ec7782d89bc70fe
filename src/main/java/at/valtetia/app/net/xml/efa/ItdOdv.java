/*
 * Maps an itdOdv element: three string attributes (type, usage, anyObjFilter) and three optional
 * children for place, name and assigned stops, each read into its own mapped type.
 * ItdDepartureMonitorRequest holds one of these, and callers walk from it down through the place,
 * name and stop-list objects. Every field may be null, since all six are optional and the root is
 * not strict.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "itdOdv", strict = false)
public class ItdOdv {

    /**
     * Attributes are matched by field name and kept as raw strings; no parsing or checking is done
     * on them.
     */
    @Attribute(required = false)
    private String type;

    @Attribute(required = false)
    private String usage;

    @Attribute(required = false)
    private String anyObjFilter;

    @Element(name = "itdOdvPlace", required = false)
    private ItdOdvPlace itdOdvPlace;

    @Element(name = "itdOdvName", required = false)
    private ItdOdvName itdOdvName;

    /**
     * Wraps the assigned stops; the individual stops sit inside ItdOdvAssignedStops, not in this
     * class.
     */
    @Element(name = "itdOdvAssignedStops", required = false)
    private ItdOdvAssignedStops itdOdvAssignedStops;

    /**
     * Default empty constructor used by SimpleXML.
     */
    public ItdOdv() {
    }

    /**
     * Assigns all six values as given, with no null checks.
     */
    public ItdOdv(String type, String usage, String anyObjFilter, ItdOdvPlace itdOdvPlace, ItdOdvName itdOdvName, ItdOdvAssignedStops itdOdvAssignedStops) {
        this.type = type;
        this.usage = usage;
        this.anyObjFilter = anyObjFilter;
        this.itdOdvPlace = itdOdvPlace;
        this.itdOdvName = itdOdvName;
        this.itdOdvAssignedStops = itdOdvAssignedStops;
    }

    public String getAnyObjFilter() {
        return anyObjFilter;
    }

    public ItdOdvAssignedStops getItdOdvAssignedStops() {
        return itdOdvAssignedStops;
    }

    public ItdOdvName getItdOdvName() {
        return itdOdvName;
    }

    public ItdOdvPlace getItdOdvPlace() {
        return itdOdvPlace;
    }

    public String getType() {
        return type;
    }

    public String getUsage() {
        return usage;
    }

    public void setAnyObjFilter(String anyObjFilter) {
        this.anyObjFilter = anyObjFilter;
    }

    public void setItdOdvAssignedStops(ItdOdvAssignedStops itdOdvAssignedStops) {
        this.itdOdvAssignedStops = itdOdvAssignedStops;
    }

    public void setItdOdvName(ItdOdvName itdOdvName) {
        this.itdOdvName = itdOdvName;
    }

    public void setItdOdvPlace(ItdOdvPlace itdOdvPlace) {
        this.itdOdvPlace = itdOdvPlace;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }
}
