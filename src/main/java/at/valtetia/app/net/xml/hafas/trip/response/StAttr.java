/*
 * Maps one StAttr element of a stop's StAttrList to its priority, code, type and text attributes,
 * all kept as strings and null when absent. Unlike Attribute, it carries its text directly as an
 * attribute and has no variant children.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Root;

@Root(name = "StAttr", strict = false)
public class StAttr {
	@org.simpleframework.xml.Attribute(name = "priority", required = false)
	private String priority;
	@org.simpleframework.xml.Attribute(name = "code", required = false)
	private String code;
	@org.simpleframework.xml.Attribute(name = "type", required = false)
	private String type;
	@org.simpleframework.xml.Attribute(name = "text", required = false)
	private String text;

	public String getCode() {
		return code;
	}

	public String getPriority() {
		return priority;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(String type) {
		this.type = type;
	}
}
