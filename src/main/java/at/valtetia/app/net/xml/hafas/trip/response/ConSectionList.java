/*
 * Collects the ConSection entries that sit directly under a ConSectionList element; the list is
 * null, not empty, when there are none.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ConSectionList", strict = false)
public class ConSectionList {
	@ElementList(entry = "ConSection", inline = true, required = false)
	private List<ConSection> sections;

	public List<ConSection> getSections() {
		return sections;
	}

	public void setSections(List<ConSection> sections) {
		this.sections = sections;
	}
}
