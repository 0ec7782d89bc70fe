/*
 * Simple XML mapping of itdBannerInfoList, which gathers its infoLink children into a list.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Inline list: infoLink entries are direct children of itdBannerInfoList.
 */
@Root(name = "itdBannerInfoList", strict = false)
public class ItdBannerInfoList {

	/**
	 * Optional, so with no infoLink children the getter can return null.
	 */
	@ElementList(entry = "infoLink", inline = true, required = false)
	private List<InfoLink> infoLinks;

	public ItdBannerInfoList() {
	}

	public List<InfoLink> getInfoLinks() {
		return this.infoLinks;
	}
}
