/*
 * Collects the repeated itdDeparture children of an itdDepartureList element into one list in
 * document order, null when no departure is present.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "itdDepartureList", strict = false)
public class ItdDepartureList {

	/**
	 * Inline, so itdDeparture elements sit directly inside itdDepartureList; when there are none,
	 * the field stays null rather than holding an empty list.
	 */
	@ElementList(entry = "itdDeparture", inline = true, required = false)
	private List<ItdDeparture> departues;

	public ItdDepartureList() {
	}

	public ItdDepartureList(final List<ItdDeparture> departues) {
		this.departues = departues;
	}

	public List<ItdDeparture> getDepartues() {
		return this.departues;
	}

	public void setDepartues(final List<ItdDeparture> departues) {
		this.departues = departues;
	}

}
