// Stand-in for the AMap SDK class AMapException in this project, which can't use the real SDK here
// (its searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.core;

/** Holds the result code the search stand-ins report on success. */
public class AMapException extends Exception {
    private static final long serialVersionUID = 1L;

    public static final int CODE_AMAP_SUCCESS = 1000;
}
