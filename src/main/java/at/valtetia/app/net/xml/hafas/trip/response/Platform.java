package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Platform of a departure or arrival, with its Text.
 */
@Root(name = "Platform", strict = false)
public class Platform {

	/**
	 * The text is a child element; a missing one leaves null.
	 */
	@Element(name = "Text", required = false)
	private String text;

	public Platform() {
	}

	public String getText() {
		return this.text;
	}
}
