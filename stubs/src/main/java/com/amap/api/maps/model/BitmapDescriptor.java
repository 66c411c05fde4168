// Stand-in for the AMap SDK class BitmapDescriptor in this project, which can't use the real SDK
// here (its map renderer ships only as Android native libraries). Written from the app's callers.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** An image for a marker: a drawable resource id or a bitmap (one of them is set). */
public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource id, or 0 when the image is a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap, or null when the image is a resource (or the bitmap given was null). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
