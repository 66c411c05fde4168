/*
 * Wraps one AMap location client shared across the app. getInstance builds it once; the caller
 * registers a listener and calls startLocate. Each fix without an error reaches onLocationChanged,
 * which packs latitude, longitude and city into a PositionEntity for that listener. stopLocate
 * halts the client but leaves the listener set.
 */
package com.telnetro.bus.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telnetro.bus.bean.PositionEntity;
import com.telnetro.bus.task.OnLocationGetListener;

/**
 * One location fix at a time through the AMap location client, handed on as a PositionEntity
 * with its city.
 */
public class LocationTask implements AMapLocationListener {

    /**
     * Created on the first getInstance and never reset here, so later calls ignore the context
     * they pass.
     */
    private static LocationTask sInstance;

    private AMapLocationClient mLocationClient;
    private OnLocationGetListener mOnLocationGetListener;

    private LocationTask(Context context) {
        // Uses the application context so that the long-lived client holds no Activity.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
    }

    public static LocationTask getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationTask(context);
        }
        return sInstance;
    }

    /**
     * Only one listener is held: a new one replaces the old, and null stops delivery.
     */
    public void setOnLocationGetListener(OnLocationGetListener listener) {
        mOnLocationGetListener = listener;
    }

    public void startLocate() {
        mLocationClient.startLocation();
    }

    public void stopLocate() {
        mLocationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A fix with an error code carries no position.
        if (location != null && location.getErrorCode() == 0 && mOnLocationGetListener != null) {
            mOnLocationGetListener.onLocationGet(new PositionEntity(location.getLatitude(),
                    location.getLongitude(), "", location.getCity()));
        }
    }
}
