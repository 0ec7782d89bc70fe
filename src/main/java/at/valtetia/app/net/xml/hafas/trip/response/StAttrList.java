/*
 * Collects the StAttr entries placed directly under a StAttrList, which BasicStop holds; the list
 * is null rather than empty when none appear.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "StAttrList", strict = false)
public class StAttrList {
	@ElementList(entry = "StAttr", inline = true, required = false)
	private List<StAttr> attributes;

	public List<StAttr> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<StAttr> attributes) {
		this.attributes = attributes;
	}

}
