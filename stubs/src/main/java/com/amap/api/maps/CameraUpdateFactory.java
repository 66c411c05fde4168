// Stand-in for the AMap SDK class CameraUpdateFactory in this project, which can't use the real
// SDK here (its map renderer ships only as Android native libraries). Written from the app's
// callers.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Makes camera changes; AMap keeps the resulting zoom within its limits. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, w, h) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing));
    }

    /**
     * Centres the box and takes the largest zoom at which it fits inside the map less the padding
     * on each side. Before the map has a size only the centre changes.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            float zoom = c.zoom;
            int fitWidth = w - 2 * padding;
            int fitHeight = h - 2 * padding;
            if (fitWidth > 0 && fitHeight > 0) {
                double spanLng = ne.longitude - sw.longitude;
                double spanLat = ne.latitude - sw.latitude;
                double byWidth = spanLng > 0 ? fitWidth / spanLng : Double.MAX_VALUE;
                double byHeight = spanLat > 0 ? fitHeight / spanLat : Double.MAX_VALUE;
                zoom = AMap.zoomFor(Math.min(byWidth, byHeight));
            }
            return new CameraPosition(centre, zoom, c.tilt, c.bearing);
        });
    }
}
