package com.telnetro.bus.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;

/**
 * Static helpers for the app version and for showing, hiding, enabling and disabling several
 * views at once. Null views are skipped.
 */
public class UiUtils {

    /**
     * The class has only static helpers and no instances.
     */
    private UiUtils() {
    }

    /**
     * The versionName of this app's package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 read only the basic package info.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void setGone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void setVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void setInvisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void setEnable(View... views) {
        setEnabled(true, views);
    }

    public static void setDisable(View... views) {
        setEnabled(false, views);
    }

    private static void setVisibility(int visibility, View... views) {
        // A null array, as from setGone((View[]) null), does nothing.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    private static void setEnabled(boolean enabled, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }
}
