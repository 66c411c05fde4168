// Stand-in for the AMap SDK interface LocationSource in this project, which can't use the real SDK
// here (its map renderer ships only as Android native libraries). Written from the app's callers.
package com.amap.api.maps;

import android.location.Location;

/**
 * Supplies the map's "my location". AMap calls activate when its location layer turns on (and
 * again on resume), deactivate when it turns off or pauses.
 */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
