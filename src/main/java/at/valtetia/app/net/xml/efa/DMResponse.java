/*
 * Maps the root itdRequest element of a response, as read with Simple XML, onto plain fields: ten
 * optional attributes kept as raw strings, plus two optional child elements, the departure monitor
 * request and the info link list. Because the root is non-strict, elements and attributes not
 * declared here are skipped instead of failing the parse. Every member is marked optional, so any
 * of them is null when it is absent from the document. Callers read the parsed tree through the
 * getters; the setters and the full constructor let an instance be built by hand.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "itdRequest", strict = false)
public class DMResponse {

	@Attribute(required = false)
	private String language;

	@Attribute(required = false)
	private String sessionID;

	@Attribute(required = false)
	private String client;

	@Attribute(required = false)
	private String serverID;

	@Attribute(required = false)
	private String clientIP;

	@Attribute(required = false)
	private String version;

	@Attribute(required = false)
	private String virtDir;

	/**
	 * Kept as the raw attribute text with no date parsing here, so callers must interpret its
	 * format themselves.
	 */
	@Attribute(required = false)
	private String now;

	@Attribute(required = false)
	private String nowWD;

	@Attribute(required = false)
	private String lengthUnit;

	/**
	 * Null when the response carries no itdDepartureMonitorRequest child, so callers must check it
	 * before navigating into it.
	 */
	@Element(name = "itdDepartureMonitorRequest", required = false)
	private ItdDepartureMonitorRequest itdDepartureMonitorRequest;

	@Element(name = "itdInfoLinkList", required = false)
	private ItdInfoLinkList itdInfoLinkList;

	/**
	 * The Simple XML deserializer uses this no-argument constructor to create the object before it
	 * fills the fields by reflection.
	 */
	public DMResponse() {
	}

	/**
	 * Sets every field at once, in the order given, without validation, so null arguments are
	 * stored as they are.
	 */
	public DMResponse(final String language, final String sessionID, final String client, final String serverID,
			final String clientIP, final String version, final String virtDir, final String now,
			final String nowWD, final String lengthUnit, final ItdDepartureMonitorRequest itdDepartureMonitorRequest,
			final ItdInfoLinkList itdInfoLinkList) {
		this.language = language;
		this.sessionID = sessionID;
		this.client = client;
		this.serverID = serverID;
		this.clientIP = clientIP;
		this.version = version;
		this.virtDir = virtDir;
		this.now = now;
		this.nowWD = nowWD;
		this.lengthUnit = lengthUnit;
		this.itdDepartureMonitorRequest = itdDepartureMonitorRequest;
		this.itdInfoLinkList = itdInfoLinkList;
	}

	public String getClient() {
		return this.client;
	}

	public String getClientIP() {
		return this.clientIP;
	}

	public ItdDepartureMonitorRequest getItdDepartureMonitorRequest() {
		return this.itdDepartureMonitorRequest;
	}

	public ItdInfoLinkList getItdInfoLinkList() {
		return this.itdInfoLinkList;
	}

	public String getLanguage() {
		return this.language;
	}

	public String getLengthUnit() {
		return this.lengthUnit;
	}

	public String getNow() {
		return this.now;
	}

	public String getNowWD() {
		return this.nowWD;
	}

	public String getServerID() {
		return this.serverID;
	}

	public String getSessionID() {
		return this.sessionID;
	}

	public String getVersion() {
		return this.version;
	}

	public String getVirtDir() {
		return this.virtDir;
	}

	public void setClient(final String client) {
		this.client = client;
	}

	public void setClientIP(final String clientIP) {
		this.clientIP = clientIP;
	}

	public void setItdDepartureMonitorRequest(final ItdDepartureMonitorRequest itdDepartureMonitorRequest) {
		this.itdDepartureMonitorRequest = itdDepartureMonitorRequest;
	}

	public void setItdInfoLinkList(final ItdInfoLinkList itdInfoLinkList) {
		this.itdInfoLinkList = itdInfoLinkList;
	}

	public void setLanguage(final String language) {
		this.language = language;
	}

	public void setLengthUnit(final String lengthUnit) {
		this.lengthUnit = lengthUnit;
	}

	public void setNow(final String now) {
		this.now = now;
	}

	public void setNowWD(final String nowWD) {
		this.nowWD = nowWD;
	}

	public void setServerID(final String serverID) {
		this.serverID = serverID;
	}

	public void setSessionID(final String sessionID) {
		this.sessionID = sessionID;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public void setVirtDir(final String virtDir) {
		this.virtDir = virtDir;
	}

}
