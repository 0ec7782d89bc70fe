/*
 * Collects the JourneyAttribute entries placed directly under a JourneyAttributeList, with no
 * wrapper element; the list is null, not empty, when the element has none.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "JourneyAttributeList", strict = false)
public class JourneyAttributeList {
	@ElementList(entry = "JourneyAttribute", inline = true, required = false)
	private List<JourneyAttribute> attributes;

	public List<JourneyAttribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<JourneyAttribute> attributes) {
		this.attributes = attributes;
	}

}
