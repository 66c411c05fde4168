/*
 * Enum singleton that stores and reads the host app's package name in a private SharedPreferences
 * file through the application context. The getter returns "" when nothing is stored. commit
 * writes synchronously and its result is ignored.
 */
package com.telnetro.bus.service;

import android.content.Context;
import android.content.SharedPreferences;

public enum PreferencesManager {
    INSTANCE;

    public static PreferencesManager getInstance() {
        return INSTANCE;
    }

    public String getHostAppPackageName(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(
            "push_preference_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("push_preference_host_package_name", "");
    }

    public void setHostAppPackageName(Context context, String packageName) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(
            "push_preference_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("push_preference_host_package_name", packageName);
        editor.commit();
    }
}
