/*
 * Public-field holder for one suggestion entry; weight and state stay raw strings, not numbers.
 */
package at.valtetia.app.net.json.hafas;

public class Suggestions {
	
	public String value;
	public long extId;
	public int xcoord;
	public int ycoord;
	public int type;
	public String typeStr;
	public String prodClass;
	public String weight;
	public String state;

}
