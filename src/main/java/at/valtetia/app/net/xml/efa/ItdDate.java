/*
 * Maps the optional year, month and day attributes of an itdDate element.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Date of an itdDateTime, as in itdDate year="2026" month="12" day="12".
 */
@Root(name = "itdDate", strict = false)
public class ItdDate {

	/**
	 * Boxed Integer, so a missing attribute reads as null rather than 0.
	 */
	@Attribute(required = false)
	private Integer year;

	@Attribute(required = false)
	private Integer month;

	@Attribute(required = false)
	private Integer day;

	public ItdDate() {
	}

	public Integer getYear() {
		return this.year;
	}

	public Integer getMonth() {
		return this.month;
	}

	public Integer getDay() {
		return this.day;
	}
}
