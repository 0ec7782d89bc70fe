/*
 * Maps a JHandle element to its tNr, cycle and puic attributes, kept as raw strings and null when
 * absent; Journey holds one. The accessors are named gettNr and settNr after the field.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Root;

@Root(name = "JHandle", strict = false)
public class JHandle {
	@org.simpleframework.xml.Attribute(name = "tNr", required = false)
	private String tNr;
	@org.simpleframework.xml.Attribute(name = "cycle", required = false)
	private String cycle;
	@org.simpleframework.xml.Attribute(name = "puic", required = false)
	private String puic;
	
	public String getCycle() {
		return cycle;
	}
	public String getPuic() {
		return puic;
	}
	public String gettNr() {
		return tNr;
	}
	public void setCycle(String cycle) {
		this.cycle = cycle;
	}
	public void setPuic(String puic) {
		this.puic = puic;
	}
	public void settNr(String tNr) {
		this.tNr = tNr;
	}
}
