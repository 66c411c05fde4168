// Stand-in for the AMap SDK class LocalWeatherLiveResult in this project, which can't use the real
// SDK here (its searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.weather;

/** The answer to a live search: the conditions, or null when the table has no such city. */
public class LocalWeatherLiveResult {
    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(LocalWeatherLive liveResult) {
        this.liveResult = liveResult;
    }

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
