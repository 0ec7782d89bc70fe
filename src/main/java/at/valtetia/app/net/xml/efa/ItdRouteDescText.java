package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Route description of a serving line, held as the element's text.
 */
@Root(name = "itdRouteDescText", strict = false)
public class ItdRouteDescText {

	/**
	 * Optional text: an element without text leaves the description null.
	 */
	@Text(required = false)
	private String description;

	public ItdRouteDescText() {
	}

	public String getDescription() {
		return this.description;
	}
}
