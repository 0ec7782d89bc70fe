/*
 * Wraps a Google Maps Polyline and lets callers only remove it or change its width. Its
 * package-private constructor means only this package creates one.
 */
package at.valtetia.google.maps.extensions;

import com.google.android.gms.maps.model.Polyline;

/**
 * A line on the {@link ExtendedMap}.
 */
public class MapPolyline {

	final Polyline polyline;

	MapPolyline(Polyline polyline) {
		this.polyline = polyline;
	}

	public void remove() {
		polyline.remove();
	}

	public void setWidth(float width) {
		polyline.setWidth(width);
	}
}
