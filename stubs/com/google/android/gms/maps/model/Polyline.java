/*
 * Stand-in for Google Maps' Polyline: a line that the map stand-in keeps in memory.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    private final List<LatLng> points;
    private float width;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.points = options.getPoints();
        // The color in options is not kept, unlike Google Maps' Polyline, which has getColor.
        this.width = options.getWidth();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void remove() {
        owner.remove(this);
    }
}
