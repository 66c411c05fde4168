// Stand-in for the AMap SDK class DriveRouteResult in this project, which can't use the real SDK here (its
// searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.route;

/** Only named by RouteSearch.OnRouteSearchListener; this stand-in never searches these routes. */
public class DriveRouteResult {
    DriveRouteResult() {
    }
}
