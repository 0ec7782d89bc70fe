/*
 * Root advertConfig mapping: an optional version attribute and the android children collected into
 * one list.
 */
package at.valtetia.app.net.xml.advert;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="advertConfig", strict = false)
public class AdvertResponse {

	@Attribute(required=false)
	private Integer version;
	
	/**
	 * With inline true, the android entries sit directly under the root with no wrapping element;
	 * the list can be null, since required is false.
	 */
	@ElementList( entry = "android", inline = true, required = false)
	private List<AdvertAndroid> androids;
	
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}


	public List<AdvertAndroid> getAndroids() {
		return androids;
	}

	public void setAndroids(List<AdvertAndroid> androids) {
		this.androids = androids;
	}

}
