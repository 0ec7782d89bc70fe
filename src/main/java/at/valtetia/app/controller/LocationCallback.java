/*
 * Receives each location fix the controller passes on to its registered listeners.
 */
package at.valtetia.app.controller;

import android.location.Location;

public interface LocationCallback {

	void onLocationReceived(Location location);
}
