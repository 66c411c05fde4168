// Stand-in for the AMap SDK class CoordinateConverter in this project, which can't use the real SDK
// here (its map renderer ships only as Android native libraries). Written from the app's callers.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/**
 * Converts a point into the map's coordinates. The stand-in map draws GPS coordinates as they are,
 * so convert() returns the point given to coord() unchanged (null when none was given).
 */
public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        source = point;
        return this;
    }

    /**
     * Returned unchanged; AMap converts GPS points to GCJ-02.
     */
    public LatLng convert() {
        return source;
    }
}
