/*
 * Gathers the repeated itdCoordinateBaseElem children of an itdCoordinateBaseElemList element into
 * a list in document order, left null when no entries exist.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "itdCoordinateBaseElemList", strict = false)
public class ItdCoordinateBaseElemList {

	@ElementList(entry = "itdCoordinateBaseElem", inline = true, required = false)
	private List<ItdCoordinateBaseElem> coordinates;

	public ItdCoordinateBaseElemList() {
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show through
	 * getCoordinates.
	 */
	public ItdCoordinateBaseElemList(final List<ItdCoordinateBaseElem> coordinates) {
		this.coordinates = coordinates;
	}

	public List<ItdCoordinateBaseElem> getCoordinates() {
		return this.coordinates;
	}

	public void setCoordinates(final List<ItdCoordinateBaseElem> coordinates) {
		this.coordinates = coordinates;
	}

}
