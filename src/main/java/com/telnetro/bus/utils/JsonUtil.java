/*
 * Converts objects to and from JSON text through a single Gson instance that both methods reuse.
 */
package com.telnetro.bus.utils;

import com.google.gson.Gson;

/**
 * JSON through one shared Gson instance.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
