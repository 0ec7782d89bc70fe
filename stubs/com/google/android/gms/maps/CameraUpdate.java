/*
 * Stand-in for Google Maps' CameraUpdate: a change of the camera, applied to the current
 * position on a map of the given size in pixels.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
