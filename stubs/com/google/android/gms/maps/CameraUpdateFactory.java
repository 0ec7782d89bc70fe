/*
 * Stand-in for Google Maps' CameraUpdateFactory; the bounds update fits the box into the map
 * with Web Mercator tiles of 256 pixels.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                return new CameraPosition(c.target, clamp(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
                double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
                // A view of zero size still gives a zoom here, as a width under one pixel counts
                // as one, whereas the library throws IllegalStateException before the map has been
                // laid out.
                double zoomX = Math.log(Math.max(1, width - 2 * padding) / 256.0 / Math.max(lngFraction, 1e-9)) / Math.log(2);
                double zoomY = Math.log(Math.max(1, height - 2 * padding) / 256.0 / Math.max(latFraction, 1e-9)) / Math.log(2);
                return new CameraPosition(bounds.getCenter(), clamp((float) Math.min(zoomX, zoomY)), 0f, 0f);
            }
        };
    }

    private static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                return new CameraPosition(c.target, clamp(c.zoom + amount), c.tilt, c.bearing);
            }
        };
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static float clamp(float zoom) {
        return Math.max(2f, Math.min(MAX_ZOOM, zoom));
    }
}
