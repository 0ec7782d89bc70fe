/*
 * Collects every itdAdditionalTravelInformation element found directly inside
 * itdAdditionalTravelInformations into one list, which stays null when there are none.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "itdAdditionalTravelInformations", strict = false)
public class ItdAdditionalTravelInformations {

	/**
	 * Inline, so entries are read from repeated sibling elements without an extra wrapper element.
	 */
	@ElementList(entry = "itdAdditionalTravelInformation", inline = true, required = false)
	private List<ItdAdditionalTravelInformation> infos;

	public List<ItdAdditionalTravelInformation> getInfos() {
		return this.infos;
	}

	public void setInfos(final List<ItdAdditionalTravelInformation> infos) {
		this.infos = infos;
	}

}
