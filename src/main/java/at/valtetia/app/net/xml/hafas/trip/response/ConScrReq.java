/*
 * Maps a ConScrReq element with the nrCons and scr attributes and a nested ConResCtxt, the same
 * type ConRes returns, so a context taken from a ConRes can be set here through setConResCtxt.
 * nrCons is an Integer and is null when absent.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ConScrReq", strict = false)
public class ConScrReq {
	@org.simpleframework.xml.Attribute(name = "nrCons", required = false)
	private Integer nrCons;
	@org.simpleframework.xml.Attribute(name = "scr", required = false)
	private String scr;
	@Element(name = "ConResCtxt", required = false)
	private ConResCtxt conResCtxt;
	
	public ConResCtxt getConResCtxt() {
		return conResCtxt;
	}
	public Integer getNrCons() {
		return nrCons;
	}
	public String getScr() {
		return scr;
	}
	public void setConResCtxt(ConResCtxt conResCtxt) {
		this.conResCtxt = conResCtxt;
	}
	public void setNrCons(Integer nrCons) {
		this.nrCons = nrCons;
	}
	public void setScr(String scr) {
		this.scr = scr;
	}
}
