/*
 * Groups the Connection elements that sit directly under one ConnectionList, tagged by an optional
 * type attribute. ConRes may hold several such lists, and connections stays null when a list has
 * no entries.
 */
package at.valtetia.app.net.xml.hafas.trip.response;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ConnectionList", strict = false)
public class ConnectionList {
	
	@org.simpleframework.xml.Attribute(required = false)
	private String type;
	
	@ElementList(entry = "Connection", inline = true, required = false)
	private List<Connection> connections;

	public List<Connection> getConnections() {
		return connections;
	}

	public String getType() {
		return type;
	}

	public void setConnections(List<Connection> connections) {
		this.connections = connections;
	}

	public void setType(String type) {
		this.type = type;
	}
}
