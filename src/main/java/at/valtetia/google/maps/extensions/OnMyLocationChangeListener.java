/*
 * Callback given the device's new Location when it changes.
 */
package at.valtetia.google.maps.extensions;

import android.location.Location;

public interface OnMyLocationChangeListener {

	void onMyLocationChange(Location location);
}
