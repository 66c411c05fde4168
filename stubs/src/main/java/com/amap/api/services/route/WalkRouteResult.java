// Stand-in for the AMap SDK class WalkRouteResult in this project, which can't use the real SDK
// here (its searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The answer to a walking-route search: the suggested paths, best first. */
public class WalkRouteResult {
    private final List<WalkPath> paths;

    WalkRouteResult(List<WalkPath> paths) {
        this.paths = Collections.unmodifiableList(new ArrayList<>(paths));
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
