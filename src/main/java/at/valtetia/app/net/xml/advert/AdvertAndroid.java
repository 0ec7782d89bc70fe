/*
 * Maps an android element of an advert config with Simple XML: versionCode, admobAdvert,
 * customAdvert and id attributes, plus optional process and splash child elements. With strict
 * false the parser skips unknown attributes and elements. Every member is optional and boxed, so a
 * missing value stays null and stays distinct from false or zero.
 */
package at.valtetia.app.net.xml.advert;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="android", strict = false)
public class AdvertAndroid {
	
	@Attribute(required = false)
	private Integer versionCode;
	
	@Attribute(required = false)
	private Boolean admobAdvert;
	
	@Attribute(required = false)
	private Boolean customAdvert;
	
	/**
	 * Null when the element has no process child.
	 */
	@Element(required = false, name="process")
	private AdvertProcess process;
	
	@Element(required = false, name="splash")
	private AdvertSplash splash;

	@Attribute(required = false)
	private String id;
	
	public Integer getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

	public Boolean getAdmobAdvert() {
		return admobAdvert;
	}

	public void setAdmobAdvert(Boolean admobAdvert) {
		this.admobAdvert = admobAdvert;
	}

	public Boolean getCustomAdvert() {
		return customAdvert;
	}

	public void setCustomAdvert(Boolean customAdvert) {
		this.customAdvert = customAdvert;
	}

	public AdvertProcess getProcess() {
		return process;
	}

	public void setProcess(AdvertProcess process) {
		this.process = process;
	}

	public AdvertSplash getSplash() {
		return splash;
	}

	public void setSplash(AdvertSplash splash) {
		this.splash = splash;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
