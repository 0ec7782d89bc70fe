/*
 * Wraps the BasicStop of a Departure element, used by Overview and ConSection; the stop is null
 * when the element has none.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Departure", strict = false)
public class Departure {
	@Element(name = "BasicStop", required = false)
	private BasicStop basicStop;

	public BasicStop getBasicStop() {
		return basicStop;
	}

	public void setBasicStop(BasicStop basicStop) {
		this.basicStop = basicStop;
	}
}
