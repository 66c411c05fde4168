// Stand-in for the AMap SDK class UiSettings in this project, which can't use the real SDK here
// (its map renderer ships only as Android native libraries). Written from the app's callers.
package com.amap.api.maps;

/** The map's own controls. The stand-in map draws no controls, so the switches are only kept. */
public class UiSettings {
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
