/*
 * Maps one itdAdditionalTravelInformation element. Attributes cover identity, type, priority and
 * flags, and child elements cover creation and expiration times, publication duration and an info
 * link; repeated concernedLines and validityPeriod entries are collected into lists.
 * getInternalType compares the raw type attribute against the TYPE_ constants to yield a numeric
 * category, and getValidityPeriod returns the first validity period as a shortcut. Every member is
 * optional, so the boxed Booleans, strings and lists are null when the element omits them.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "itdAdditionalTravelInformation", strict = false)
public class ItdAdditionalTravelInformation {

	/**
	 * Known values of the type attribute; getInternalType matches them with exact, case-sensitive
	 * equals.
	 */
	public static final String TYPE_BANNER_INFO = "bannerInfo";

	public static final String TYPE_GENRAL_INFO = "generalInfo";

	public static final String TYPE_LINE = "lineInfo";

	public static final String TYPE_LINE_BLOCKING = "lineBlocking";

	public static final String TYPE_ROUTE_BLOCKING = "routeBlocking";

	public static final String TYPE_ROUTE_INFO = "routeInfo";

	public static final String TYPE_STOP = "stopInfo";

	public static final String TYPE_STOP_BLOCKING = "stopBlocking";

	public static final String TYPE_TRAFFIC_SITUATION = "trafficSituation";

	/**
	 * Boxed so that an absent attribute stays null instead of false; unboxing it without a check
	 * throws NullPointerException.
	 */
	@Attribute(required = false)
	private Boolean affectTimetable;

	/**
	 * Inline list: each concernedLines element directly under this one becomes an ItdServingLine
	 * entry, with no wrapping list element, and the list is null if none occur.
	 */
	@ElementList(entry = "concernedLines", inline = true, required = false)
	private List<ItdServingLine> concernedLines;

	@Element(name = "creationTime", required = false)
	private CreationTime creationTime;

	@Attribute(required = false)
	private Boolean deactivated;

	@Element(name = "expirationDateTime", required = false)
	private ExpirationDateTime expirationDateTime;

	@Attribute(required = false)
	private String infoID;

	@Element(name = "infoLink", required = false)
	private InfoLink infoLink;

	@Attribute(required = false)
	private String priority;

	@Attribute(required = false)
	private Boolean providerCode;

	@Element(name = "publicationDuration", required = false)
	private PublicationDuration publicationDuration;

	@Attribute(required = false)
	private String seqID;

	@Attribute(required = false)
	private String type;

	@ElementList(entry = "validityPeriod", inline = true, required = false)
	private List<ValidityPeriod> validityPeriods;

	public Boolean getAffectTimetable() {
		return this.affectTimetable;
	}

	public List<ItdServingLine> getConcernedLines() {
		return this.concernedLines;
	}

	public CreationTime getCreationTime() {
		return this.creationTime;
	}

	public Boolean getDeactivated() {
		return this.deactivated;
	}

	public ExpirationDateTime getExpirationDateTime() {
		return this.expirationDateTime;
	}

	public String getInfoID() {
		return this.infoID;
	}

	public InfoLink getInfoLink() {
		return this.infoLink;
	}

	/**
	 * Starts from 400 and overwrites it only on an exact match, so a null or unrecognised type,
	 * and also generalInfo and bannerInfo, give 400. Example: "lineBlocking" fails the lineInfo
	 * and stopBlocking tests, matches the third branch and returns 200. "routeInfo" and "stopInfo"
	 * return 600, "lineInfo" returns 100, and "LineInfo" with a capital L returns 400.
	 */
	public int getInternalType() {
		int type = 400;
		if (getType() != null) {
			if (getType().equals(TYPE_LINE)) {
				type = 100;
			} else if (getType().equals(TYPE_STOP_BLOCKING)) {
				type = 200;
			} else if (getType().equals(TYPE_LINE_BLOCKING)) {
				type = 200;
			} else if (getType().equals(TYPE_TRAFFIC_SITUATION)) {
				type = 200;
			} else if (getType().equals(TYPE_ROUTE_BLOCKING)) {
				type = 200;
			} else if (getType().equals(TYPE_ROUTE_INFO)) {
				type = 600;
			} else if (getType().equals(TYPE_STOP)) {
				type = 600;
			} else if (getType().equals(TYPE_GENRAL_INFO)) {
				type = 400;
			} else if (getType().equals(TYPE_BANNER_INFO)) {
				type = 400;
			}
		}
		return type;
	}

	public String getPriority() {
		return this.priority;
	}

	public Boolean getProviderCode() {
		return this.providerCode;
	}

	public PublicationDuration getPublicationDuration() {
		return this.publicationDuration;
	}

	public String getSeqID() {
		return this.seqID;
	}

	public String getType() {
		return this.type;
	}

	/**
	 * Returns the first entry of validityPeriods, or null when the list is null or empty; later
	 * periods are only reachable through getValidityPeriods.
	 */
	public ValidityPeriod getValidityPeriod() {
		return (this.validityPeriods != null && this.validityPeriods.size() > 0) ? this.validityPeriods.get(0) : null;
	}

	public List<ValidityPeriod> getValidityPeriods() {
		return this.validityPeriods;
	}

	public void setAffectTimetable(final Boolean affectTimetable) {
		this.affectTimetable = affectTimetable;
	}

	public void setConcernedLines(final List<ItdServingLine> concernedLines) {
		this.concernedLines = concernedLines;
	}

	public void setCreationTime(final CreationTime creationTime) {
		this.creationTime = creationTime;
	}

	public void setDeactivated(final Boolean deactivated) {
		this.deactivated = deactivated;
	}

	public void setExpirationDateTime(final ExpirationDateTime expirationDateTime) {
		this.expirationDateTime = expirationDateTime;
	}

	public void setInfoID(final String infoID) {
		this.infoID = infoID;
	}

	public void setInfoLink(final InfoLink infoLink) {
		this.infoLink = infoLink;
	}

	public void setPriority(final String priority) {
		this.priority = priority;
	}

	public void setProviderCode(final Boolean providerCode) {
		this.providerCode = providerCode;
	}

	public void setPublicationDuration(final PublicationDuration publicationDuration) {
		this.publicationDuration = publicationDuration;
	}

	public void setSeqID(final String seqID) {
		this.seqID = seqID;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setValidityPeriods(final List<ValidityPeriod> validityPeriods) {
		this.validityPeriods = validityPeriods;
	}

}
