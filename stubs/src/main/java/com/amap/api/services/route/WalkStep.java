// Stand-in for the AMap SDK class WalkStep in this project, which can't use the real SDK here (its
// searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One leg of a walking path: the points to walk through, in order. */
public class WalkStep {
    private final List<LatLonPoint> polyline;

    WalkStep(List<LatLonPoint> polyline) {
        this.polyline = Collections.unmodifiableList(new ArrayList<>(polyline));
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
