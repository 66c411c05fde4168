/*
 * Gson maps a weather reply onto these nested beans through their SerializedName keys: the outer
 * object wraps one ResultBean, and that wraps a TodayBean and an SkBean. Nothing here sets a
 * field, so any key absent from the reply stays null. A caller walking getResult().getToday() must
 * therefore expect null at each step.
 */
package com.telnetro.bus.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Weather reply: result.today holds the day's forecast, result.sk the current conditions.
 */
public class WeatherInfo {
    @SerializedName("result")
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        @SerializedName("today")
        private TodayBean today;
        @SerializedName("sk")
        private SkBean sk;

        public TodayBean getToday() {
            return today;
        }

        public SkBean getSk() {
            return sk;
        }

        public static class TodayBean {
            @SerializedName("temperature")
            private String temperature;
            @SerializedName("weather")
            private String weather;
            /**
             * The reply's snake_case key dressing_advice lands in this camelCase field, so
             * changing the key string breaks the mapping.
             */
            @SerializedName("dressing_advice")
            private String dressingAdvice;

            public String getTemperature() {
                return temperature;
            }

            public String getWeather() {
                return weather;
            }

            public String getDressingAdvice() {
                return dressingAdvice;
            }
        }

        public static class SkBean {
            /**
             * Every reading is kept as the reply's string, so no number or unit in it is parsed
             * here.
             */
            @SerializedName("wind_direction")
            private String windDirection;
            @SerializedName("wind_strength")
            private String windStrength;
            @SerializedName("humidity")
            private String humidity;

            public String getWindDirection() {
                return windDirection;
            }

            public String getWindStrength() {
                return windStrength;
            }

            public String getHumidity() {
                return humidity;
            }
        }
    }
}
