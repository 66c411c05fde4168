// Stand-in for the AMap SDK class WalkPath in this project, which can't use the real SDK here (its
// searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One suggested walking path: its steps in order. */
public class WalkPath {
    private final List<WalkStep> steps;

    WalkPath(List<WalkStep> steps) {
        this.steps = Collections.unmodifiableList(new ArrayList<>(steps));
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
