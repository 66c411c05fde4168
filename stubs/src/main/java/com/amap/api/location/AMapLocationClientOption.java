// Stand-in for the AMap SDK class AMapLocationClientOption in this project, which can't use the
// real SDK here (positions come from a device). Written from the app's callers.
package com.amap.api.location;

/**
 * How AMapLocationClient locates. Interval: milliseconds between reports while started, 2000 by
 * default as in the SDK; 0 reports once. Mode: which platform providers are asked, in order.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        /** GPS, then network, then passive. */
        Hight_Accuracy,
        /** Network, then passive. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    private long interval = 2000;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption() {
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    long getInterval() {
        return interval;
    }

    AMapLocationMode getLocationMode() {
        return locationMode;
    }
}
