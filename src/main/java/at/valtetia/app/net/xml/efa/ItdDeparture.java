/*
 * Binds one itdDeparture element. Stop identity, coordinates, platform and countdown come from
 * attributes, and itdDateTime, itdRTDateTime and itdServingLine come from child elements. The two
 * date-time children share the ItdDateTime type and are read independently, so either may be null,
 * and calling getDate on one requires it to be non-null. Unknown parts of the element are ignored
 * because the root is non-strict.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "itdDeparture", strict = false)
public class ItdDeparture {

	/**
	 * Set only by the parser or by setItdRTDateTime; the full constructor does not take it, so
	 * objects built that way leave it null.
	 */
	@Element(name = "itdRTDateTime", required = false)
	private ItdDateTime itdRTDateTime;

	@Attribute(required = false)
	private String stopID;

	/**
	 * Boxed Doubles converted from the attribute text; they stay null when the attribute is
	 * missing, so check them before unboxing.
	 */
	@Attribute(required = false)
	private Double x;

	@Attribute(required = false)
	private Double y;

	@Attribute(required = false)
	private String mapName;

	@Attribute(required = false)
	private String stopName;

	@Attribute(required = false)
	private String area;

	@Attribute(required = false)
	private String platform;

	@Attribute(required = false)
	private String platformName;

	/**
	 * Boxed Integer parsed from the countdown attribute, null when absent.
	 */
	@Attribute(required = false)
	private Integer countdown;

	@Element(name = "itdDateTime", required = false)
	private ItdDateTime itdDateTime;

	@Element(name = "itdServingLine", required = false)
	private ItdServingLine itdServingLine;

	public ItdDeparture() {
	}

	/**
	 * Sets every field except itdRTDateTime, storing the arguments unchanged.
	 */
	public ItdDeparture(final String stopID, final Double x, final Double y, final String mapName,
			final String stopName, final String area, final String platform, final String platformName,
			final Integer countdown, final ItdDateTime itdDateTime, final ItdServingLine itdServingLine) {
		this.stopID = stopID;
		this.x = x;
		this.y = y;
		this.mapName = mapName;
		this.stopName = stopName;
		this.area = area;
		this.platform = platform;
		this.platformName = platformName;
		this.countdown = countdown;
		this.itdDateTime = itdDateTime;
		this.itdServingLine = itdServingLine;
	}

	public String getArea() {
		return this.area;
	}

	public Integer getCountdown() {
		return this.countdown;
	}

	public ItdDateTime getItdDateTime() {
		return this.itdDateTime;
	}

	public ItdDateTime getItdRTDateTime() {
		return this.itdRTDateTime;
	}

	public ItdServingLine getItdServingLine() {
		return this.itdServingLine;
	}

	public String getMapName() {
		return this.mapName;
	}

	public String getPlatform() {
		return this.platform;
	}

	public String getPlatformName() {
		return this.platformName;
	}

	public String getStopID() {
		return this.stopID;
	}

	public String getStopName() {
		return this.stopName;
	}

	public Double getX() {
		return this.x;
	}

	public Double getY() {
		return this.y;
	}

	public void setArea(final String area) {
		this.area = area;
	}

	public void setCountdown(final Integer countdown) {
		this.countdown = countdown;
	}

	public void setItdDateTime(final ItdDateTime itdDateTime) {
		this.itdDateTime = itdDateTime;
	}

	public void setItdRTDateTime(final ItdDateTime itdRTDateTime) {
		this.itdRTDateTime = itdRTDateTime;
	}

	public void setItdServingLine(final ItdServingLine itdServingLine) {
		this.itdServingLine = itdServingLine;
	}

	public void setMapName(final String mapName) {
		this.mapName = mapName;
	}

	public void setPlatform(final String platform) {
		this.platform = platform;
	}

	public void setPlatformName(final String platformName) {
		this.platformName = platformName;
	}

	public void setStopID(final String stopID) {
		this.stopID = stopID;
	}

	public void setStopName(final String stopName) {
		this.stopName = stopName;
	}

	public void setX(final Double x) {
		this.x = x;
	}

	public void setY(final Double y) {
		this.y = y;
	}

}
