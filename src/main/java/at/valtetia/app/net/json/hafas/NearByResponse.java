/*
 * Plain public-field holder for a nearby-stops reply: an error code, counts and an array of Stop
 * entries.
 */
package at.valtetia.app.net.json.hafas;

public class NearByResponse {
	
	public int error;
	
	public int numberofstops;
	
	public int prods;
	
	public Stop[] stops;

}
