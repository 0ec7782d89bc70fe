/*
 * Maps an Err element's code, text and level attributes as strings; ResC holds a list of these and
 * ConRes a single one.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Root;

@Root(name= "Err", strict = false)
public class Err {
	@org.simpleframework.xml.Attribute(required = false)
	private String code;
	@org.simpleframework.xml.Attribute(required = false)
	private String text;
	@org.simpleframework.xml.Attribute(required = false)
	private String level;
	
	public String getCode() {
		return code;
	}
	public String getLevel() {
		return level;
	}
	public String getText() {
		return text;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * Absent fields print as null, so an Err with only the code K set gives "Code: K text:null
	 * level: null".
	 */
	@Override
	public String toString() {
		return "Code: " + code + " text:" + text + " level: "+level;
	}
}
