// Stand-in for the AMap SDK interface AMapLocationListener in this project, which can't use the
// real SDK here (positions come from a device). Written from the app's callers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
