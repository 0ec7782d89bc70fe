/*
 * Maps an AttributeVariant element: its type attribute and the text of its Text child, both
 * optional.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One variant of a journey attribute: its type and Text.
 */
@Root(name = "AttributeVariant", strict = false)
public class AttributeVariant {

	@Attribute(required = false)
	private String type;

	/**
	 * The child is named Text in the XML, so the name is given explicitly.
	 */
	@Element(name = "Text", required = false)
	private String text;

	public AttributeVariant() {
	}

	public String getType() {
		return this.type;
	}

	public String getText() {
		return this.text;
	}
}
