// Stand-in for the AMap SDK class LatLonPoint in this project, which can't use the real SDK here
// (its searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.core;

/** A point in degrees, as the searches take and return it. */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
