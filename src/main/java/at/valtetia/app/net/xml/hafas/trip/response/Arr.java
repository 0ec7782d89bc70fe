/*
 * Maps an Arr element of a stop to its getOut attribute and its nested Time and Platform elements,
 * the same shape as Dep. Because strict is false, Simple XML skips unknown content, and any part
 * missing from the XML stays null.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Arr", strict = false)
public class Arr {
	@org.simpleframework.xml.Attribute(name = "getOut", required = false)
	private String getOut;
	@Element(name = "Time", required = false)
	private Time time;
	@Element(name = "Platform", required = false)
	private Platform platform;
	
	public String getGetOut() {
		return getOut;
	}
	public Platform getPlatform() {
		return platform;
	}
	public Time getTime() {
		return time;
	}
	public void setGetOut(String getOut) {
		this.getOut = getOut;
	}
	public void setPlatform(Platform platform) {
		this.platform = platform;
	}
	public void setTime(Time time) {
		this.time = time;
	}
}
