/*
 * Wraps the app's HTTP queries (city list, line status, lines or stations near a point, line text
 * search, usage statistics) and hands each one to HttpUtil with a Handler and a message code, so
 * the result comes back to the caller's Handler under that code. getInstance creates one shared
 * instance on first use, and destroyInstance clears it so the next getInstance builds a new one.
 */
package com.telnetro.bus.task;

import android.os.Handler;

import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

public class HttpRequestTask {

    /**
     * Holds the shared instance; getInstance fills it on first use, and destroyInstance sets it
     * back to null.
     */
    public static HttpRequestTask sInstance;

    /**
     * Values a caller can pass as messageCode so its Handler can tell these replies apart; no
     * method in this class reads them.
     */
    public static final int UI_OBTAIN_BUS = 1011;
    public static final int UI_OBTAIN_CONDITION_LINES = 1012;
    public static final int UI_OBTAIN_CONDITION_STATIONS = 1013;

    public static HttpRequestTask getInstance() {
        if (sInstance == null) {
            sInstance = new HttpRequestTask();
        }
        return sInstance;
    }

    public static synchronized void destroyInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    public void appStatis(Handler handler, String url, String json, int messageCode) {
        HttpUtil.appStatis(url, json, handler, messageCode);
    }

    public void askAllCity(Handler handler, int messageCode) {
        // The city list URL comes from AppBundle. The second argument and the parameters are both
        // passed as null, so no query fields are added.
        String serverUrl = AppBundle.getCityUrl();
        HttpUtil.get(serverUrl, null, null, handler, messageCode);
    }

    /**
     * 查询线路状态
     */
    public void askLineStatus(Handler handler, int messageCode, String lineName, int stationId, int stationNo) {
        // Sends three fields under the server's key names. The line goes in "line_id" as its name
        // string, not as a number.
        RequestParams params = new RequestParams();
        params.put("line_id", lineName);
        params.put("station_id", stationId);
        params.put("station_no", stationNo);
        HttpUtil.get("/line_station.xml", "ptgjbus/ptgjbus", params, handler,
                messageCode);
    }

    /**
     * 获取指定范围内的线路集合
     */
    public void askConditionLines(Handler handler, int messageCode, double lat, double lon, int range) {
        RequestParams params = new RequestParams();
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("range", range);
        // askConditionLines and askRoute both use "/search/line.xml"; this one searches by
        // position and range, and askRoute sends a free-text "query".
        HttpUtil.get("/search/line.xml", "ptgjbus/ptgjbus", params, handler,
                messageCode);
    }

    public void askConditionStations(Handler handler, int messageCode, double lat, double lon, int range) {
        RequestParams params = new RequestParams();
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("range", range);
        HttpUtil.get("/search/station.xml", "ptgjbus/ptgjbus", params, handler,
                messageCode);
    }

    public void askRoute(Handler handler, int messageCode, String queryStr) {
        RequestParams params = new RequestParams();
        params.put("query", queryStr);
        HttpUtil.get("/search/line.xml", "ptgjbus/ptgjbus", params, handler,
                messageCode);
    }
}
