/*
 * Maps one Connection, identified by its id attribute, to a summary Overview and a ConSectionList
 * of its sections. ConnectionList holds these, and either child may be null since neither is
 * required.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Connection", strict = false)
public class Connection {
	@org.simpleframework.xml.Attribute(required = false)
	private String id;
	
	@Element(name = "Overview", required = false)
	private Overview overview;
	@Element(name = "ConSectionList", required = false)
	private ConSectionList conSectionList;
	
	public ConSectionList getConSectionList() {		
		return conSectionList;
	}
	public String getId() {
		return id;
	}
	public Overview getOverview() {
		return overview;
	}
	public void setConSectionList(ConSectionList conSectionList) {
		this.conSectionList = conSectionList;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOverview(Overview overview) {
		this.overview = overview;
	}
}
