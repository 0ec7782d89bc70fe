package at.valtetia.app.net.xml.hafas;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Station board answer: the Journey elements of one stop, inline under StationTable.
 */
@Root(name = "StationTable", strict = false)
public class StationTable {

    /**
     * Journey elements sit directly under StationTable; with none, the list stays null rather than
     * empty.
     */
    @ElementList(entry = "Journey", inline = true, required = false)
    private List<Journey> journies;

    public StationTable() {
    }

    public List<Journey> getJournies() {
        return this.journies;
    }
}
