/*
 * Maps the ResC element of a trip response to its prod, ver and lang attributes, a ConRes with the
 * connections, and any Err elements found directly under it. Data runs from ResC to ConRes to
 * ConnectionList to Connection, then to its Overview and ConSection entries.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ResC", strict = false)
public class ResC {
	@org.simpleframework.xml.Attribute(required = false)
	private String prod;
	@org.simpleframework.xml.Attribute(required = false)
	private String ver;
	@org.simpleframework.xml.Attribute(required = false)
	private String lang;
	
	@Element(name = "ConRes", required = false)
	private ConRes conRes;
	
	/**
	 * These errors sit beside ConRes, separate from the single Err inside ConRes, so an error can
	 * appear in either place; the list is null when none appear.
	 */
	@ElementList(entry = "Err", inline = true, required = false)
	private List<Err> errors;
	
	public ConRes getConRes() {
		return conRes;
	}
	
	public List<Err> getErrors() {
		return errors;
	}
	
	public String getLang() {
		return lang;
	}
	public String getProd() {
		return prod;
	}
	public String getVer() {
		return ver;
	}
	public void setConRes(ConRes conRes) {
		this.conRes = conRes;
	}
	
	public void setErrors(List<Err> errors) {
		this.errors = errors;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setProd(String prod) {
		this.prod = prod;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
}
