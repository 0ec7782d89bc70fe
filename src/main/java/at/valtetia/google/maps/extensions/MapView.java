/*
 * Places a Google MapView inside this FrameLayout, filling it, and forwards each lifecycle call to
 * it. The host activity must call onCreate, onResume, onPause, onSaveInstanceState, onDestroy and
 * onLowMemory itself, because the inner view depends on them. getExtendedMap wraps the inner
 * view's map on first request and then returns that same wrapper.
 */
package at.valtetia.google.maps.extensions;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The map view of the app's layer: a Google MapView whose map comes as an {@link ExtendedMap}.
 */
public class MapView extends FrameLayout {

	private final com.google.android.gms.maps.MapView mapView;
	private ExtendedMap extendedMap;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mapView = new com.google.android.gms.maps.MapView(context);
		addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ExtendedMap getExtendedMap() {
		if (extendedMap == null) {
			// mapView.getMap() is read only here, once; later calls reuse the wrapper built around
			// it.
			extendedMap = new ExtendedMap(mapView.getMap());
		}
		return extendedMap;
	}

	public void onCreate(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
	}

	public void onResume() {
		mapView.onResume();
	}

	public void onPause() {
		mapView.onPause();
	}

	public void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
	}

	public void onDestroy() {
		mapView.onDestroy();
	}

	public void onLowMemory() {
		mapView.onLowMemory();
	}
}
