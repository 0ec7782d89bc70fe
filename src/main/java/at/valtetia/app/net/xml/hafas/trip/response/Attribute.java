/*
 * Maps an Attribute element to its priority, code and type attributes, all kept as raw strings,
 * plus its AttributeVariant children; each JourneyAttribute holds one of these.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Attribute", strict = false)
public class Attribute {
	@org.simpleframework.xml.Attribute(name = "priority", required = false)
	private String priority;
	@org.simpleframework.xml.Attribute(name = "code", required = false)
	private String code;
	@org.simpleframework.xml.Attribute(name = "type", required = false)
	private String type;
	/**
	 * With inline = true the AttributeVariant elements sit directly under Attribute with no
	 * wrapper; when none appear the list stays null rather than empty, so callers must check
	 * before iterating.
	 */
	@ElementList(entry = "AttributeVariant", inline = true, required = false)
	private List<AttributeVariant> attributes;

	public List<AttributeVariant> getAttributes() {
		return attributes;
	}

	public String getCode() {
		return code;
	}

	public String getPriority() {
		return priority;
	}

	public String getType() {
		return type;
	}

	public void setAttributes(List<AttributeVariant> attributes) {
		this.attributes = attributes;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setType(String type) {
		this.type = type;
	}
}
