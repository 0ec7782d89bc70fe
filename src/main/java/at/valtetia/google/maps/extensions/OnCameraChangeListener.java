/*
 * Callback given the new CameraPosition when the map's camera changes.
 */
package at.valtetia.google.maps.extensions;

import com.google.android.gms.maps.model.CameraPosition;

public interface OnCameraChangeListener {

	void onCameraChange(CameraPosition position);
}
