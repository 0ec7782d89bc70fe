/*
 * Maps a ConResCtxt element to its f and b attributes and its text content; ConRes and ConScrReq
 * both carry this type, and each part is null when absent.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "ConResCtxt", strict = false)
public class ConResCtxt {
	@org.simpleframework.xml.Attribute(required = false)
	private String f;
	@org.simpleframework.xml.Attribute(required = false)
	private String b;
	@Text(required = false)
	private String text;
	
	public String getB() {
		return b;
	}
	public String getF() {
		return f;
	}
	public String getText() {
		return text;
	}
	public void setB(String b) {
		this.b = b;
	}
	public void setF(String f) {
		this.f = f;
	}
	public void setText(String text) {
		this.text = text;
	}
}
