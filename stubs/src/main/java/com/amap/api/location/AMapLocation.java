// Stand-in for the AMap SDK class AMapLocation in this project, which can't use the real SDK here
// (positions come from a device). Written from the app's callers.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix reported by AMapLocationClient. Error code 0 means a usable position (latitude and
 * longitude come from Location); otherwise getErrorInfo says why there is none.
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String city;

    /** A fix copied from the platform's location. */
    AMapLocation(Location location) {
        super(location);
    }

    /** No fix: the error code (non-zero) and why. */
    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** The city from the platform Geocoder (e.g. "吴忠市"), or null when it gave none. */
    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}
