package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An entry of a paramList; only its value is read.
 */
@Root(name = "param", strict = false)
public class Param {

	/**
	 * The value is a child element, not an attribute; missing leaves null.
	 */
	@Element(required = false)
	private String value;

	public Param() {
	}

	public String getValue() {
		return this.value;
	}
}
