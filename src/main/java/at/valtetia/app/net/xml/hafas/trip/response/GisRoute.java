/*
 * Maps a GisRoute element of a ConSection to its type attribute and its nested Duration and
 * Distance elements. Because strict is false, other content is skipped, and each member stays null
 * when its part is missing from the XML.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GisRoute", strict = false)
public class GisRoute {
	@org.simpleframework.xml.Attribute(name = "type", required = false)
	private String type;
	@Element(name = "Duration", required = false)
	private Duration duration;
	@Element(name = "Distance", required = false)
	private Distance distance;
	
	public Distance getDistance() {
		return distance;
	}
	public Duration getDuration() {
		return duration;
	}
	public String getType() {
		return type;
	}
	public void setDistance(Distance distance) {
		this.distance = distance;
	}
	public void setDuration(Duration duration) {
		this.duration = duration;
	}
	public void setType(String type) {
		this.type = type;
	}
}
