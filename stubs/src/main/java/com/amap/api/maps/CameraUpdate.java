// Stand-in for the AMap SDK class CameraUpdate in this project, which can't use the real SDK here
// (its map renderer ships only as Android native libraries). Written from the app's callers.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A change of camera made by CameraUpdateFactory, applied by AMap.moveCamera/animateCamera. */
public final class CameraUpdate {
    interface Change {
        /** The camera after the change, from the camera before it and the map's size in pixels. */
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition current, int width, int height) {
        return change.apply(current, width, height);
    }
}
