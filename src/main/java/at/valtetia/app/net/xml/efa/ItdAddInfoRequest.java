/*
 * Binds an itdAddInfoRequest element: a requestID attribute plus an optional
 * itdAdditionalTravelInformations child that holds the list of travel information entries. Both
 * stay null when the document omits them.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "itdAddInfoRequest", strict = false)
public class ItdAddInfoRequest {

	/**
	 * Wrapper element only; the individual entries are reached through its getInfos list, which
	 * can itself be null.
	 */
	@Element(name = "itdAdditionalTravelInformations", required = false)
	private ItdAdditionalTravelInformations itdAdditionalTravelInformations;

	@Attribute(required = false)
	private String requestID;

	public ItdAdditionalTravelInformations getItdAdditionalTravelInformations() {
		return this.itdAdditionalTravelInformations;
	}

	public String getRequestID() {
		return this.requestID;
	}

	public void setItdAdditionalTravelInformations(
			final ItdAdditionalTravelInformations itdAdditionalTravelInformations) {
		this.itdAdditionalTravelInformations = itdAdditionalTravelInformations;
	}

	public void setRequestID(final String requestID) {
		this.requestID = requestID;
	}

}
