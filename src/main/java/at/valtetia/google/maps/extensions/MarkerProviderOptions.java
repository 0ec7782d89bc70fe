package at.valtetia.google.maps.extensions;

/**
 * Where the map takes the icons of the markers it loads, and whether it loads them.
 */
public class MarkerProviderOptions {

	public IconDataProvider iconDataProvider;
	/**
	 * When false, loadMarkers leaves every marker's visibility as it was.
	 */
	public boolean enabled;
	public boolean animated;
}
