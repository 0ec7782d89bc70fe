/*
 * Public-field holder whose only content is an array of Suggestions entries.
 */
package at.valtetia.app.net.json.hafas;

public class StopResponse {
	
	public Suggestions[] suggestions;

}
