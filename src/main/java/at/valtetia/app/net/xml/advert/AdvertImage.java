/*
 * Maps an image element with optional small, middle and large attributes as plain strings; missing
 * ones stay null and unknown attributes are skipped because strict is false.
 */
package at.valtetia.app.net.xml.advert;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="image", strict = false)
public class AdvertImage {

	@Attribute(required = false)
	private String small;
	
	@Attribute(required = false)
	private String middle;

	@Attribute(required = false)
	private String large;
	
	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}

	public String getMiddle() {
		return middle;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public String getLarge() {
		return large;
	}

	public void setLarge(String large) {
		this.large = large;
	}

}
