// Stand-in for the AMap SDK class Polyline in this project, which can't use the real SDK here (its
// map renderer ships only as Android native libraries). Written from the app's callers.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A line AMap.addPolyline put on the map: a copy of the options' points, width and texture. */
public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final BitmapDescriptor customTexture;

    public Polyline(PolylineOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.width = options.getWidth();
        this.customTexture = options.getCustomTexture();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }
}
