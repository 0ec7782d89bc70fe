/*
 * Holds one itdRoute element read by Simple XML: route-level attributes plus an optional nested
 * itdPartialRouteList. It only stores and returns values, with no parsing or checks of its own.
 * The declared field types decide what Simple converts while reading.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false lets the route carry attributes and children that are not mapped here without
 * making the read fail.
 */
@Root(name="itdRoute", strict=false)
public class ItdRoute
{
	/**
	 * These attributes stay as raw strings, so durations and flags are returned exactly as they
	 * appear in the XML.
	 */
	@Attribute(required=false)
	private String active;
	@Attribute(required=false)
	private String delete;
	/**
	 * Numeric attributes are converted by Simple while reading. Any of them that is missing leaves
	 * its field null, so callers must check before unboxing.
	 */
	@Attribute(required=false)
	private Integer changes;
	@Attribute(required=false)
	private Integer distance;
	@Attribute(required=false)
	private Integer alternative;
	@Attribute(required=false)
	private String publicDuration;
	@Attribute(required=false)
	private String individualDuration;
	@Attribute(required=false)
	private String print;
	@Attribute(required=false)
	private Integer routeIndex;
	@Attribute(required=false)
	private Integer routeTripIndex;
	/**
	 * Kept as Long rather than Integer, so values above 2147483647 still fit.
	 */
	@Attribute(required=false)
	private Long cTime;
	@Attribute(required=false)
	private String searchMode;
	@Attribute(required=false)
	private String vehicleTime;
	@Attribute(required=false)
	private String method;
	@Attribute(required=false)
	private String selected;
	/**
	 * The only child element mapped here; when the route has no itdPartialRouteList it stays null.
	 */
	@Element(name="itdPartialRouteList",required=false)
	private ItdPartialRouteList itdPartialRouteList;
	
	/**
	 * Simple creates the object through this constructor before setting the annotated fields.
	 */
	public ItdRoute()
	{
		
	}
	
	public String getActive() {
		return active;
	}
	
	
	public Integer getAlternative() {
		return alternative;
	}
	
	
	public Integer getChanges() {
		return changes;
	}
	
	
	public String getDelete() {
		return delete;
	}
	
	
	public Integer getDistance() {
		return distance;
	}
	
	
	public String getIndividualDuration() {
		return individualDuration;
	}
	
	
	public ItdPartialRouteList getItdPartialRouteList() {
		return itdPartialRouteList;
	}
	
	
	public String getMethod() {
		return method;
	}
	
	
	public String getPrint() {
		return print;
	}
	
	
	public String getPublicDuration() {
		return publicDuration;
	}
	
	
	public Integer getRouteIndex() {
		return routeIndex;
	}
	
	
	public Integer getRouteTripIndex() {
		return routeTripIndex;
	}
	
	
	public Long getcTime() {
		return cTime;
	}
	
	
	public String getSearchMode() {
		return searchMode;
	}
	
	
	public String getSelected() {
		return selected;
	}
	
	/**
	 * Sets every mapped field in one call. Nulls are stored as given, which matches what a missing
	 * attribute leaves after parsing.
	 */
	public ItdRoute(String active, String delete, Integer changes,
			Integer distance, Integer alternative, String publicDuration,
			String individualDuration, String print, Integer routeIndex,
			Integer routeTripIndex, Long cTime, String searchMode,
			String vehicleTime, String method, String selected,
			ItdPartialRouteList itdPartialRouteList) {
		super();
		this.active = active;
		this.delete = delete;
		this.changes = changes;
		this.distance = distance;
		this.alternative = alternative;
		this.publicDuration = publicDuration;
		this.individualDuration = individualDuration;
		this.print = print;
		this.routeIndex = routeIndex;
		this.routeTripIndex = routeTripIndex;
		this.cTime = cTime;
		this.searchMode = searchMode;
		this.vehicleTime = vehicleTime;
		this.method = method;
		this.selected = selected;
		this.itdPartialRouteList = itdPartialRouteList;
	}

	
	public String getVehicleTime() {
		return vehicleTime;
	}
	
	public void setActive(String active) {
		this.active = active;
	}
	
	
	public void setAlternative(Integer alternative) {
		this.alternative = alternative;
	}
	
	
	public void setChanges(Integer changes) {
		this.changes = changes;
	}
	
	
	public void setDelete(String delete) {
		this.delete = delete;
	}
	
	
	public void setDistance(Integer distance) {
		this.distance = distance;
	}
	
	
	public void setIndividualDuration(String individualDuration) {
		this.individualDuration = individualDuration;
	}
	
	
	public void setItdPartialRouteList(ItdPartialRouteList itdPartialRouteList) {
		this.itdPartialRouteList = itdPartialRouteList;
	}
	
	
	public void setMethod(String method) {
		this.method = method;
	}
	
	
	public void setPrint(String print) {
		this.print = print;
	}
	
	
	public void setPublicDuration(String publicDuration) {
		this.publicDuration = publicDuration;
	}
	
	
	public void setRouteIndex(Integer routeIndex) {
		this.routeIndex = routeIndex;
	}
	
	
	public void setRouteTripIndex(Integer routeTripIndex) {
		this.routeTripIndex = routeTripIndex;
	}
	
	
	public void setSearchMode(String searchMode) {
		this.searchMode = searchMode;
	}
	
	
	public void setSelected(String selected) {
		this.selected = selected;
	}
	
	
	public void setVehicleTime(String vehicleTime) {
		this.vehicleTime = vehicleTime;
	}
	
	
	public void setcTime(Long cTime) {
		this.cTime = cTime;
	}
	
	
	
}
