/*
 * Collects the itdDateTime children of a publicationDuration element, read inline with no wrapper.
 * With no such children, getDates returns null rather than an empty list.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "publicationDuration", strict = false)
public class PublicationDuration {

    @ElementList(entry = "itdDateTime", inline = true, required = false)
    private List<ItdDateTime> dates;

    public List<ItdDateTime> getDates() {
        return this.dates;
    }

    public void setDates(final List<ItdDateTime> dates) {
        this.dates = dates;
    }
}
