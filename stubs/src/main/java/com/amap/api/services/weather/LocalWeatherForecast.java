// Stand-in for the AMap SDK class LocalWeatherForecast in this project, which can't use the real
// SDK here (its searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.weather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A city's forecast: its days in order. */
public class LocalWeatherForecast {
    private final List<LocalDayWeatherForecast> weatherForecast;

    LocalWeatherForecast(List<LocalDayWeatherForecast> days) {
        this.weatherForecast = Collections.unmodifiableList(new ArrayList<>(days));
    }

    public List<LocalDayWeatherForecast> getWeatherForecast() {
        return weatherForecast;
    }
}
