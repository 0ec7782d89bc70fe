/*
 * Callback for a click on a MapMarker, answering with a boolean.
 */
package at.valtetia.google.maps.extensions;

public interface OnMarkerClickListener {

	boolean onMarkerClick(MapMarker marker);
}
