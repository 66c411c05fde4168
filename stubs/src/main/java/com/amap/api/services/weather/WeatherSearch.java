// Stand-in for the AMap SDK class WeatherSearch in this project, which can't use the real SDK here
// (its searches need AMap's servers). Written from the app's callers.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Weather searches without AMap's servers: answers come from the table /weather.json on the
 * classpath, keyed by city name ("吴忠市" and "吴忠" both find the row "吴忠市"). The answer goes to
 * the listener on the main thread with code 1000; for a city without a row the result holds null.
 */
public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int resultCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int resultCode);
    }

    private static final String TABLE = "/weather.json";

    /** One city's row in the table. */
    private static final class Row {
        LocalWeatherLive live;
        List<LocalDayWeatherForecast> forecast;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    /** Live query: onWeatherLiveSearched; forecast query: onWeatherForecastSearched. */
    public void searchWeatherAsyn() {
        WeatherSearchQuery q = query;
        if (q == null) {
            throw new IllegalStateException("setQuery() before searchWeatherAsyn()");
        }
        handler.post(() -> answer(q));
    }

    private void answer(WeatherSearchQuery q) {
        if (listener == null) {
            return;
        }
        String city = null;
        Row row = null;
        for (Map.Entry<String, Row> entry : readTable().entrySet()) {
            if (q.getCity() != null && bareName(entry.getKey()).equals(bareName(q.getCity()))) {
                city = entry.getKey();
                row = entry.getValue();
            }
        }
        if (q.getType() == WeatherSearchQuery.WEATHER_TYPE_FORECAST) {
            LocalWeatherForecast forecast = row == null || row.forecast == null
                    ? null : new LocalWeatherForecast(row.forecast);
            listener.onWeatherForecastSearched(new LocalWeatherForecastResult(forecast),
                    AMapException.CODE_AMAP_SUCCESS);
        } else {
            LocalWeatherLive live = row == null ? null : row.live;
            if (live != null) {
                live.city = city;
            }
            listener.onWeatherLiveSearched(new LocalWeatherLiveResult(live), AMapException.CODE_AMAP_SUCCESS);
        }
    }

    private static String bareName(String city) {
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static Map<String, Row> readTable() {
        InputStream in = WeatherSearch.class.getResourceAsStream(TABLE);
        if (in == null) {
            throw new IllegalStateException(TABLE + " is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, Row> table = new Gson().fromJson(reader, new TypeToken<Map<String, Row>>() { }.getType());
            if (table == null) {
                throw new IllegalStateException(TABLE + " is empty");
            }
            return table;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + TABLE, e);
        }
    }
}
