// Stand-in for the AMap SDK class LocalWeatherForecastResult in this project, which can't use the
// real SDK here (its searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.weather;

/** The answer to a forecast search: the forecast, or null when the table has no such city. */
public class LocalWeatherForecastResult {
    private final LocalWeatherForecast forecastResult;

    LocalWeatherForecastResult(LocalWeatherForecast forecastResult) {
        this.forecastResult = forecastResult;
    }

    public LocalWeatherForecast getForecastResult() {
        return forecastResult;
    }
}
