/*
 * Stand-in for Google Maps' UiSettings: holds what it is given.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    /**
     * Starts false, whereas the library's button defaults to enabled.
     */
    boolean myLocationButtonEnabled;
    boolean zoomControlsEnabled = true;
    boolean compassEnabled = true;
    boolean allGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
