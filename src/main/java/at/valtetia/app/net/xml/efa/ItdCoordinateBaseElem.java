package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One point of a path, in degrees: x the longitude, y the latitude.
 */
@Root(name = "itdCoordinateBaseElem", strict = false)
public class ItdCoordinateBaseElem {

	/**
	 * A missing x or y stays 0.0 and cannot be told apart from a real 0 degree value.
	 */
	@Element(required = false)
	private double x;

	@Element(required = false)
	private double y;

	public ItdCoordinateBaseElem() {
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}
}
