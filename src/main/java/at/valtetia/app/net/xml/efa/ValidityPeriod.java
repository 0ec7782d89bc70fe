/*
 * Maps a validityPeriod element to its inline itdDateTime children. An element with no such
 * children leaves dates null, not an empty list.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "validityPeriod", strict = false)
public class ValidityPeriod {

    @ElementList(entry = "itdDateTime", inline = true, required = false)
    private List<ItdDateTime> dates;

    public List<ItdDateTime> getDates() {
        return this.dates;
    }

    public void setDates(final List<ItdDateTime> dates) {
        this.dates = dates;
    }

}
