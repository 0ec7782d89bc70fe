/*
 * Maps a process element: version, enabled and url attributes plus an optional nested image. With
 * strict false, unknown content is skipped, and every member is optional, so getters return null
 * when absent.
 */
package at.valtetia.app.net.xml.advert;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="process", strict = false)
public class AdvertProcess {

	@Attribute(required = false)
	private Integer version;
	
	/**
	 * A Boolean, so a missing attribute gives null rather than false; callers must decide how to
	 * treat null.
	 */
	@Attribute(required = false)
	private Boolean enabled;
	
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
