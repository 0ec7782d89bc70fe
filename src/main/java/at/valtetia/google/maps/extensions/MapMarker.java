package at.valtetia.google.maps.extensions;

import at.valtetia.app.database.beans.Station;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * A marker on the {@link ExtendedMap}, possibly standing for a station. Its own visibility is
 * kept apart from clustering, which hides markers that a nearby one stands for.
 */
public class MapMarker {

	final Marker marker;
	final ExtendedMap map;
	Station station;
	boolean visible = true;

	MapMarker(Marker marker, ExtendedMap map) {
		this.marker = marker;
		this.map = map;
	}

	/**
	 * Reclusters every marker, so setting many in a loop repeats the whole pass.
	 */
	public void setStation(Station station) {
		this.station = station;
		map.loadMarkers();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		map.loadMarkers();
	}

	/**
	 * Does not recluster; markers this one hid stay hidden until the next loadMarkers.
	 */
	public void remove() {
		marker.remove();
		map.markers.remove(this);
	}

	public String getTitle() {
		return marker.getTitle();
	}

	public void setIcon(BitmapDescriptor icon) {
		marker.setIcon(icon);
	}

	public LatLng getPosition() {
		return marker.getPosition();
	}

	public void hideInfoWindow() {
		marker.hideInfoWindow();
	}

	public boolean isInfoWindowShown() {
		return marker.isInfoWindowShown();
	}

	@Override
	public boolean equals(Object o) {
		// Equal when wrapping the same Marker instance; hashCode matches by identity.
		return o instanceof MapMarker && ((MapMarker) o).marker == marker;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(marker);
	}
}
