/*
 * Collects the itdRoute children of an itdRouteList element. inline=true maps them directly under
 * the parent with no wrapper, and with no such children the list stays null.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="itdRouteList", strict=false)
public class ItdRouteList 
{
	@ElementList(entry="itdRoute", inline=true, required=false)
	private List<ItdRoute> routes;

	public List<ItdRoute> getRoutes() {
		return routes;
	}

	public ItdRouteList()
	{
		
	}
	
	public ItdRouteList(List<ItdRoute> routes) {
		super();
		this.routes = routes;
	}

	public void setRoutes(List<ItdRoute> routes) {
		this.routes = routes;
	}
	
	
}
