/*
 * Three callbacks for the start, progress and end of dragging a MapMarker.
 */
package at.valtetia.google.maps.extensions;

public interface OnMarkerDragListener {

	void onMarkerDragStart(MapMarker marker);

	void onMarkerDrag(MapMarker marker);

	void onMarkerDragEnd(MapMarker marker);
}
