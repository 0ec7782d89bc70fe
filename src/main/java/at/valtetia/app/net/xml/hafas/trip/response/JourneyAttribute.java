/*
 * Maps one JourneyAttribute to its from and to attributes as Integers, null when absent, and a
 * single nested Attribute carrying the code and variants. JourneyAttributeList collects these in
 * order.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JourneyAttribute", strict = false)
public class JourneyAttribute {
	@org.simpleframework.xml.Attribute(name = "from", required = false)
	private Integer from;
	@org.simpleframework.xml.Attribute(name = "to", required = false)
	private Integer to;
	
	@Element(name = "Attribute", required = false)
	private Attribute attribute;
	
	public Attribute getAttribute() {
		return attribute;
	}
	public Integer getFrom() {
		return from;
	}
	public Integer getTo() {
		return to;
	}
	public void setAttribute(Attribute attribute) {
		this.attribute = attribute;
	}
	public void setFrom(Integer from) {
		this.from = from;
	}
	public void setTo(Integer to) {
		this.to = to;
	}
}
