/*
 * Callback for a click on a MapMarker's info window, given that marker.
 */
package at.valtetia.google.maps.extensions;

public interface OnInfoWindowClickListener {

	void onInfoWindowClick(MapMarker marker);
}
