/*
 * Holds the optional itdDateTime child of an expirationDateTime element, in the same shape as
 * CreationTime; unknown children are ignored because the root is non-strict.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "expirationDateTime", strict = false)
public class ExpirationDateTime {

	@Element(name = "itdDateTime", required = false)
	private ItdDateTime itdDateTime;

	public ItdDateTime getItdDateTime() {
		return this.itdDateTime;
	}

	public void setItdDateTime(final ItdDateTime itdDateTime) {
		this.itdDateTime = itdDateTime;
	}
}
