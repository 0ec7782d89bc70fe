/*
 * Maps a splash element: version, enabled, timeout, bgColor and url attributes and an optional
 * nested image. With strict false, unknown content is skipped, and every member is optional, so
 * each getter can return null.
 */
package at.valtetia.app.net.xml.advert;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="splash", strict = false)
public class AdvertSplash {

	@Attribute(required = false)
	private Integer version;
	
	@Attribute(required = false)
	private Boolean enabled;
	
	/**
	 * A boxed Integer: a missing timeout yields null, and unboxing it without a check throws
	 * NullPointerException.
	 */
	@Attribute(required = false)
	private Integer timeout;
	
	/**
	 * Kept as raw text; nothing in this class parses or checks the colour format.
	 */
	@Attribute(required = false)
	private String bgColor;

	@Element(required = false, name="image")
	private AdvertImage image;
	
	@Attribute(required = false)
	private String url;

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public AdvertImage getImage() {
		return image;
	}

	public void setImage(AdvertImage image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
