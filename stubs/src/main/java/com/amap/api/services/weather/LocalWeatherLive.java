// Stand-in for the AMap SDK class LocalWeatherLive in this project, which can't use the real SDK
// here (its searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.weather;

/** A city's live conditions, read from the weather table (temperature in °C, humidity in %). */
public class LocalWeatherLive {
    String city;
    private String temperature;
    private String weather;
    private String windDirection;
    private String windPower;
    private String humidity;

    LocalWeatherLive() {
    }

    public String getCity() {
        return city;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getHumidity() {
        return humidity;
    }
}
