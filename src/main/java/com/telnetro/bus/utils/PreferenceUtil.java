/*
 * Holds the app's settings in one private SharedPreferences file, kept in a static field. init
 * must run before any getter or commit method; until then the field is null and every call throws
 * NullPointerException.
 */
package com.telnetro.bus.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one SharedPreferences file; AppContext hands it the context at start.
 */
public class PreferenceUtil {
    private static SharedPreferences sPreferences;

    /**
     * A later call replaces the stored preferences object.
     */
    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("bus_preference", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sPreferences.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void commitString(String key, String value) {
        // commit writes to storage synchronously, and its success result is dropped.
        sPreferences.edit().putString(key, value).commit();
    }

    public static void commitInt(String key, int value) {
        sPreferences.edit().putInt(key, value).commit();
    }

    public static void commitBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).commit();
    }
}
