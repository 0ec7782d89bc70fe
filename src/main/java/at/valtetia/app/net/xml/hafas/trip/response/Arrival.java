/*
 * Wraps the BasicStop of an Arrival element, which Overview and ConSection both hold; the stop is
 * null when the element has none.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Arrival", strict = false)
public class Arrival {
	@Element(name = "BasicStop", required = false)
	private BasicStop basicStop;

	public BasicStop getBasicStop() {
		return basicStop;
	}

	public void setBasicStop(BasicStop basicStop) {
		this.basicStop = basicStop;
	}
}
