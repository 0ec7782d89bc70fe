package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Time of an itdDateTime, as in itdTime hour="10" minute="5".
 */
@Root(name = "itdTime", strict = false)
public class ItdTime {

	/**
	 * Boxed and optional: a missing hour or minute reads as null, not 0.
	 */
	@Attribute(required = false)
	private Integer hour;

	@Attribute(required = false)
	private Integer minute;

	public ItdTime() {
	}

	public Integer getHour() {
		return this.hour;
	}

	public Integer getMinute() {
		return this.minute;
	}
}
