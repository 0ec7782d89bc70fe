/*
 * Public-field record for one stop entry, with ids, names, product class, distance and integer x/y
 * coordinates.
 */
package at.valtetia.app.net.json.hafas;

public class Stop {
	public long extId;
	public long puic;
	public long planId;
	public String name;
	public String urlname;
	public String prodclass;
	public long dist;
	public int x;
	public int y;
}
