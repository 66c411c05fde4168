// Stand-in for the AMap SDK class AMapLocationClient in this project, which can't use the real SDK
// here (positions come from a device). Written from the app's callers.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reports the platform's last known position (LocationManager, providers as the option's mode
 * says) with the city from the platform Geocoder. startLocation posts the first report to the main
 * thread; with an interval above 0 a report follows every interval until stopLocation. With no
 * position the report carries a non-zero error code: 1 no provider knows a position, 2 no location
 * permission, 3 no location service.
 */
public class AMapLocationClient {
    static final int ERROR_NO_POSITION = 1;
    static final int ERROR_NO_PERMISSION = 2;
    static final int ERROR_NO_SERVICE = 3;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (!started) {
            return;
        }
        AMapLocation location = locate();
        if (listener != null) {
            listener.onLocationChanged(location);
        }
        if (started && option.getInterval() > 0) {
            handler.postDelayed(report, option.getInterval());
        }
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return new AMapLocation(ERROR_NO_SERVICE, "no location service");
        }
        boolean denied = false;
        for (String provider : providers()) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    AMapLocation location = new AMapLocation(last);
                    location.setCity(cityOf(last));
                    return location;
                }
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // This device has no such provider.
            }
        }
        return denied
                ? new AMapLocation(ERROR_NO_PERMISSION, "no location permission")
                : new AMapLocation(ERROR_NO_POSITION, "no provider knows a position");
    }

    private String[] providers() {
        switch (option.getLocationMode() == null
                ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy : option.getLocationMode()) {
            case Battery_Saving:
                return new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
            case Device_Sensors:
                return new String[] {LocationManager.GPS_PROVIDER};
            default:
                return new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                        LocationManager.PASSIVE_PROVIDER};
        }
    }

    @SuppressWarnings("deprecation")
    private String cityOf(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.SIMPLIFIED_CHINESE)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            return address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
