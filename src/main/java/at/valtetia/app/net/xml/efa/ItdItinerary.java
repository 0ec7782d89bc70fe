/*
 * Maps the itdItinerary element, holding only its optional itdRouteList child, which stays null if
 * the response has none; unknown children are ignored because the root is not strict.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "itdItinerary", strict = false)
public class ItdItinerary {

	@Element(name = "itdRouteList", required = false)
	private ItdRouteList itdRouteList;

	/**
	 * Default empty constructor used by SimpleXML.
	 */
	public ItdItinerary() {
	}

	public ItdItinerary(ItdRouteList itdRouteList) {
		this.itdRouteList = itdRouteList;
	}

	public ItdRouteList getItdRouteList() {
		return itdRouteList;
	}

	public void setItdRouteList(ItdRouteList itdRouteList) {
		this.itdRouteList = itdRouteList;
	}

}
