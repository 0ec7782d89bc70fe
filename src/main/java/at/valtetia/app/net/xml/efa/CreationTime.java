/*
 * Wraps the optional itdDateTime child of a creationTime element; because the root is non-strict,
 * Simple XML ignores any other children and attributes it finds.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "creationTime", strict = false)
public class CreationTime {

	@Element(name = "itdDateTime", required = false)
	private ItdDateTime itdDateTime;

	public ItdDateTime getItdDateTime() {
		return this.itdDateTime;
	}

	public void setItdDateTime(final ItdDateTime itdDateTime) {
		this.itdDateTime = itdDateTime;
	}
}
