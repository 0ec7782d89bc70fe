/*
 * Gives the map the MarkerOptions for the marker at an index.
 */
package at.valtetia.google.maps.extensions;

import com.google.android.gms.maps.model.MarkerOptions;

public interface IconDataProvider {

	MarkerOptions getIconData(int index);
}
