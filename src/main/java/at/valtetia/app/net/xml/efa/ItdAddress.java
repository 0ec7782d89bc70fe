/*
 * Holds address parts read from five optional attributes, name, place, street and two extension
 * fields, all kept as raw strings.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "itdTripRequest", strict = false)
public class ItdAddress {

	@Attribute(required = false)
	private String name;

	@Attribute(required = false)
	private String place;

	@Attribute(required = false)
	private String street;

	@Attribute(required = false)
	private String addressExt1;

	@Attribute(required = false)
	private String addressExt2;

	/**
	 * The Simple XML deserializer uses this constructor; fields stay null until matching
	 * attributes are read.
	 */
	public ItdAddress() {
	}

	/**
	 * Stores the five parts in the given order without checks; because all share type String,
	 * swapping street and place in a call would not be detected.
	 */
	public ItdAddress(final String name, final String place, final String street,
			final String addressExt1, final String addressExt2) {
		this.name = name;
		this.place = place;
		this.street = street;
		this.addressExt1 = addressExt1;
		this.addressExt2 = addressExt2;
	}

	public String getAddressExt1() {
		return this.addressExt1;
	}

	public String getAddressExt2() {
		return this.addressExt2;
	}

	public String getName() {
		return this.name;
	}

	public String getPlace() {
		return this.place;
	}

	public String getStreet() {
		return this.street;
	}

	public void setAddressExt1(final String addressExt1) {
		this.addressExt1 = addressExt1;
	}

	public void setAddressExt2(final String addressExt2) {
		this.addressExt2 = addressExt2;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setPlace(final String place) {
		this.place = place;
	}

	public void setStreet(final String street) {
		this.street = street;
	}

}
