/*
 * Holds one itdPoint XML element as read by Simple XML. Every attribute is kept as the raw string
 * from the document, along with an optional nested date-time. The numeric getters parse those
 * strings on each call and return null instead of throwing. getStation builds a Station from the
 * stop ID, names, locality and coordinates, all taken through those getters.
 */
package at.valtetia.app.net.xml.efa;

import at.valtetia.app.database.beans.Station;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict=false, attributes and child elements not mapped below are skipped instead of making
 * the read fail.
 */
@Root(name="itdPoint", strict=false)
public class ItdPoint
{
	/**
	 * Every attribute is optional, so one absent from the element leaves its field null. The
	 * values stay strings and are only converted in the getters.
	 */
	@Attribute(required=false)
	private String stopID;
	@Attribute(required=false)
	private String area;
	@Attribute(required=false)
	private String usage;
	@Attribute(required=false)
	private String name;
	@Attribute(required=false)
	private String nameWO;
	@Attribute(required=false)
	private String platform;
	@Attribute(required=false)
	private String platformName;
	@Attribute(required=false)
	private String x;
	@Attribute(required=false)
	private String y;
	@Attribute(required=false)
	private String mapName;
	@Attribute(required=false)
	private String omc;
	@Attribute(required=false)
	private String placeID;
	@Attribute(required=false)
	private String locality;
	@Element(name="itdDateTime", required=false)
	private ItdDateTime itdDateTime;
	
	
	/**
	 * Simple creates the object through this empty constructor and then fills the annotated
	 * fields.
	 */
	public ItdPoint()
	{
		
	}
	
	
	public ItdPoint(String stopID, String area, String usage, String name,
			String nameWO, String platform, String platformName, String x,
			String y, String mapName, String omc, String placeID,
			String locality, ItdDateTime itdDateTime) {
		super();
		this.stopID = stopID;
		this.area = area;
		this.usage = usage;
		this.name = name;
		this.nameWO = nameWO;
		this.platform = platform;
		this.platformName = platformName;
		this.x = x;
		this.y = y;
		this.mapName = mapName;
		this.omc = omc;
		this.placeID = placeID;
		this.locality = locality;
		this.itdDateTime = itdDateTime;
	}


	/**
	 * Parses area on every call. A null or non-numeric value makes Integer.parseInt throw, the
	 * stack trace is printed and null is returned, e.g. "12" gives 12 but "A" gives null.
	 */
	public Integer getArea() {
		Integer ret = null;
		try
		{
			ret = Integer.parseInt(this.area);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}


	public ItdDateTime getItdDateTime() {
		return itdDateTime;
	}


	public String getLocality() {
		return locality;
	}


	public String getMapName() {
		return mapName;
	}


	public String getName() {
		return name;
	}


	public String getNameWO() {
		return nameWO;
	}


	public String getOmc() {
		return omc;
	}


	public String getPlaceID() {
		return placeID;
	}


	public String getPlatform() {
		return platform;
	}


	public String getPlatformName() {
		return platformName;
	}
	
	/**
	 * Coordinates are scaled to integer micro-degrees, e.g. y "48.208174" gives latitude 48208174.
	 * If x or y is missing or unparseable, that coordinate is left unset.
	 */
	public Station getStation()
	{
		Station ret = new Station();
		ret.setStopID(this.getStopID());
		ret.setName(this.getName());
		ret.setObjectname(this.getNameWO());
		// The null checks below are needed because getX and getY return null for a missing or bad
		// value, and unboxing null for the multiplication would throw NullPointerException.
		final Double y = this.getY(), x = this.getX();
		// The int cast truncates toward zero, so -1.0000005 becomes -1000000 rather than -1000001.
		if (y != null) ret.setLatitude((int) (y * 1000000));
		if (x != null) ret.setLongitude((int) (x * 1000000));
		ret.setPlace(this.getLocality());
		return ret;
	}

	/**
	 * Uses the same parse-or-null pattern as getArea, so getStation passes null as the stop ID
	 * when the attribute is absent or not an integer.
	 */
	public Integer getStopID() {
		Integer ret = null;
		try
		{
			ret = Integer.parseInt(this.stopID);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}


	public String getUsage() {
		return usage;
	}


	/**
	 * Double.parseDouble throws NullPointerException for a missing attribute and
	 * NumberFormatException for bad text. Both are caught here, so callers only ever see null.
	 */
	public Double getX() {
		Double ret = null;
		try
		{
			ret = Double.parseDouble(this.x);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}


	/**
	 * Parsed the same way as getX; getStation turns the result into the latitude.
	 */
	public Double getY() {
		Double ret = null;
		try
		{
			ret = Double.parseDouble(this.y);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}


	public void setArea(String area) {
		this.area = area;
	}


	public void setItdDateTime(ItdDateTime itdDateTime) {
		this.itdDateTime = itdDateTime;
	}


	public void setLocality(String locality) {
		this.locality = locality;
	}


	public void setMapName(String mapName) {
		this.mapName = mapName;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setNameWO(String nameWO) {
		this.nameWO = nameWO;
	}


	public void setOmc(String omc) {
		this.omc = omc;
	}


	public void setPlaceID(String placeID) {
		this.placeID = placeID;
	}


	public void setPlatform(String platform) {
		this.platform = platform;
	}


	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}


	public void setStopID(String stopID) {
		this.stopID = stopID;
	}


	public void setUsage(String usage) {
		this.usage = usage;
	}


	public void setX(String x) {
		this.x = x;
	}


	public void setY(String y) {
		this.y = y;
	}
}
