// Stand-in for the AMap SDK class WeatherSearchQuery in this project, which can't use the real SDK
// here (its searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.weather;

/** A weather search: the city's name and whether live conditions or the forecast are wanted. */
public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;
    public static final int WEATHER_TYPE_FORECAST = 2;

    private final String city;
    private final int type;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public int getType() {
        return type;
    }
}
