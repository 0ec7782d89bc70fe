/*
 * Wraps a GoogleMap and keeps every marker added through it as a MapMarker in markers; find
 * searches that list to translate the map's own Marker callbacks back into MapMarkers. The object
 * registers itself as the camera listener. Each camera change therefore reruns loadMarkers, which
 * hides station markers that fall into an already used grid cell, before passing the change on.
 * The clustering and info-window flags can only be switched on.
 */
package at.valtetia.google.maps.extensions;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's layer over a GoogleMap: markers that stand for stations, clustered when zoomed out
 * so that of the station markers closer than {@link #CLUSTER_PIXELS} only one shows, and
 * listeners that receive these markers.
 */
public class ExtendedMap implements GoogleMap.OnCameraChangeListener {

	static final int CLUSTER_PIXELS = 48;

	private final GoogleMap map;
	final List<MapMarker> markers = new ArrayList<MapMarker>();
	private MarkerProviderOptions markerProviderOptions;
	private boolean clustering;
	private boolean infoWindows;
	private OnCameraChangeListener onCameraChangeListener;

	ExtendedMap(GoogleMap map) {
		this.map = map;
		// This takes over the map's camera listener, so callers must use setOnCameraChangeListener
		// on this class. Setting one on the GoogleMap directly would stop the reclustering.
		map.setOnCameraChangeListener(this);
	}

	public GoogleMap getGoogleMap() {
		return map;
	}

	public UiSettings getUiSettings() {
		return map.getUiSettings();
	}

	public void setMarkerProviderOptions(MarkerProviderOptions options) {
		markerProviderOptions = options;
	}

	public void enableClustering() {
		clustering = true;
	}

	public void enableMyLocation() {
		map.setMyLocationEnabled(true);
	}

	/**
	 * A tap on a marker shows its info window only from now on.
	 */
	public void enableInfoWindows() {
		infoWindows = true;
	}

	public Location getMyLocation() {
		return map.getMyLocation();
	}

	public CameraPosition getCameraPosition() {
		return map.getCameraPosition();
	}

	public void animateCamera(CameraUpdate update) {
		map.animateCamera(update);
	}

	public void moveCamera(CameraUpdate update) {
		map.moveCamera(update);
	}

	public MapMarker addMarker(MarkerOptions options) {
		// Markers created on the GoogleMap directly are not in this list, so find returns null for
		// them.
		MapMarker marker = new MapMarker(map.addMarker(options), this);
		markers.add(marker);
		return marker;
	}

	public MapPolyline addPolyline(PolylineOptions options) {
		return new MapPolyline(map.addPolyline(options));
	}

	/**
	 * Shows the markers again: each one that is visible on its own, but with clustering on, of
	 * the station markers that share a cell of the current zoom only the first.
	 */
	public void loadMarkers() {
		// With the provider options switched off, markers keep whatever visibility they had.
		if (markerProviderOptions != null && !markerProviderOptions.enabled) {
			return;
		}
		// The cell edge in degrees is 48 pixels, where 256 * 2^zoom pixels span 360 degrees: zoom
		// 0 gives 67.5, zoom 10 about 0.066.
		double cell = CLUSTER_PIXELS * 360.0 / (256 * Math.pow(2, map.getCameraPosition().zoom));
		Set<String> taken = new HashSet<String>();
		for (MapMarker marker : markers) {
			boolean visible = marker.visible;
			if (visible && clustering && marker.station != null) {
				LatLng position = marker.getPosition();
				// The first station marker in list order takes a cell, and later ones in that cell
				// stay hidden. At zoom 10, latitude 48.2 falls into row 731.
				visible = taken.add(Math.floor(position.latitude / cell) + ":" + Math.floor(position.longitude / cell));
			}
			// Markers not flagged visible are always hidden; non-station markers are never
			// clustered.
			marker.marker.setVisible(visible);
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		loadMarkers();
		if (onCameraChangeListener != null) {
			onCameraChangeListener.onCameraChange(position);
		}
	}

	private MapMarker find(Marker marker) {
		for (MapMarker mapMarker : markers) {
			// Matches by identity with a linear scan, so each lookup costs one pass over all
			// markers.
			if (mapMarker.marker == marker) {
				return mapMarker;
			}
		}
		return null;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	public void setOnMapClickListener(final OnMapClickListener listener) {
		map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				listener.onMapClick(point);
			}
		});
	}

	public void setOnMarkerClickListener(final OnMarkerClickListener listener) {
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				MapMarker mapMarker = find(marker);
				// && binds before ||, so the listener is asked only for known markers. Returning
				// true stops the map's default of showing the info window and moving the camera;
				// that happens when the listener handled the tap or info windows are off.
				return mapMarker != null && listener.onMarkerClick(mapMarker) || !infoWindows;
			}
		});
	}

	public void setOnMarkerDragListener(final OnMarkerDragListener listener) {
		map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
			@Override
			public void onMarkerDragStart(Marker marker) {
				// Drag, info-window and adapter callbacks pass find's result on unchecked, so they
				// receive null for markers added outside this class.
				listener.onMarkerDragStart(find(marker));
			}

			@Override
			public void onMarkerDrag(Marker marker) {
				listener.onMarkerDrag(find(marker));
			}

			@Override
			public void onMarkerDragEnd(Marker marker) {
				listener.onMarkerDragEnd(find(marker));
			}
		});
	}

	public void setOnInfoWindowClickListener(final OnInfoWindowClickListener listener) {
		map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				listener.onInfoWindowClick(find(marker));
			}
		});
	}

	public void setOnMyLocationChangeListener(final OnMyLocationChangeListener listener) {
		map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(Location location) {
				listener.onMyLocationChange(location);
			}
		});
	}

	public void setInfoWindowAdapter(final InfoWindowAdapter adapter) {
		map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				return adapter.getInfoWindow(find(marker));
			}

			@Override
			public View getInfoContents(Marker marker) {
				return adapter.getInfoContents(find(marker));
			}
		});
	}
}
