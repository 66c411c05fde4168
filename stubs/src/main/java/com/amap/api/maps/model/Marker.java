// Stand-in for the AMap SDK class Marker in this project, which can't use the real SDK here (its
// map renderer ships only as Android native libraries). Written from the app's callers.
package com.amap.api.maps.model;

/**
 * A marker AMap.addMarker put on the map. Its title, snippet and position are fixed when it is
 * added; showing, hiding and removing go to the map that drew it.
 */
public final class Marker {
    /** What the map that drew a marker does for it (used between these stand-ins only). */
    public interface Host {
        void showInfoWindow();

        void hideInfoWindow();

        boolean isInfoWindowShown();

        void remove();
    }

    private final Host host;
    private final String title;
    private final String snippet;
    private final LatLng position;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.position = options.getPosition();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown();
    }

    public void showInfoWindow() {
        host.showInfoWindow();
    }

    public void hideInfoWindow() {
        host.hideInfoWindow();
    }

    /** Takes the marker (and its info window) off the map; later calls do nothing. */
    public void remove() {
        host.remove();
    }

    /** Same as remove(). */
    public void destroy() {
        host.remove();
    }
}
