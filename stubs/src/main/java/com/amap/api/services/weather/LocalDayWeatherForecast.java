// Stand-in for the AMap SDK class LocalDayWeatherForecast in this project, which can't use the real
// SDK here (its searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.weather;

/** One forecast day from the weather table: date yyyy-MM-dd, week "1" (Monday) to "7", °C. */
public class LocalDayWeatherForecast {
    private String date;
    private String week;
    private String dayTemp;
    private String nightTemp;

    LocalDayWeatherForecast() {
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }
}
