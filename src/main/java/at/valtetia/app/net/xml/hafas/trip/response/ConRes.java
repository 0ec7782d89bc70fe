/*
 * Maps a ConRes element to its dir attribute, any number of ConnectionList children, a ConResCtxt
 * and an optional Err. ResC holds one of these, and connections are reached through
 * getConnectionLists and then each list's Connection entries.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ConRes", strict = false)
public class ConRes {
	@org.simpleframework.xml.Attribute(required = false)
	private String dir;
	
	/**
	 * Inline entries appear directly under ConRes; the field name starts in upper case, but Simple
	 * XML maps by the annotation, so only the getter and setter matter.
	 */
	@ElementList(entry = "ConnectionList", inline = true, required = false)
	private List<ConnectionList> ConnectionLists;
	
	@Element(name = "ConResCtxt", required = false)
	private ConResCtxt conResCtxt;
	
	@Element(name= "Err", required = false)
	private Err err;
	
	public ConResCtxt getConResCtxt() {
		return conResCtxt;
	}

	public List<ConnectionList> getConnectionLists() {
		return ConnectionLists;
	}

	public String getDir() {
		return dir;
	}

	public Err getErr() {
		return err;
	}

	public void setConResCtxt(ConResCtxt conResCtxt) {
		this.conResCtxt = conResCtxt;
	}

	public void setConnectionLists(List<ConnectionList> connectionLists) {
		this.ConnectionLists = connectionLists;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setErr(Err err) {
		this.err = err;
	}
}
