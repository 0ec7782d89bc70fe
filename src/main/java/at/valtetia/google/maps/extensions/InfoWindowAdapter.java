/*
 * Returns views for a MapMarker's whole info window or only its contents.
 */
package at.valtetia.google.maps.extensions;

import android.view.View;

public interface InfoWindowAdapter {

	View getInfoWindow(MapMarker marker);

	View getInfoContents(MapMarker marker);
}
