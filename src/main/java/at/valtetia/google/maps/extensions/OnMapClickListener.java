/*
 * Callback receiving the LatLng point of a click on the map.
 */
package at.valtetia.google.maps.extensions;

import com.google.android.gms.maps.model.LatLng;

public interface OnMapClickListener {

	void onMapClick(LatLng point);
}
