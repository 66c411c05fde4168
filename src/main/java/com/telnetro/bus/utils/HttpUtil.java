/*
 * Runs each HTTP request on its own new thread and reports the result to an Android Handler as one
 * message. get builds a GET address, optionally under the current city's server, and appStatis
 * sends a JSON body by POST. Both end in request, which reads a 200 reply fully into memory and
 * posts it. Failures never reach the caller as exceptions; they arrive as a message whose obj is
 * null.
 */
package com.telnetro.bus.utils;

import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP requests on a worker thread; the reply body reaches the handler as a byte[] under the
 * caller's message code, or null when the request failed.
 */
public class HttpUtil {

    /**
     * GET url; with a path, url is relative to the current city's HTTP server: server + "/" +
     * path + url, and params become the query string.
     */
    public static void get(String url, String path, RequestParams params, Handler handler, int what) {
        String address = url;
        if (path != null) {
            City city = AppBundle.getCurrentCityInfo();
            // Example: server "S", path "api", url "/line" gives "S/api/line". With no current
            // city the address starts with "/" and has no protocol, so new URL throws inside
            // request and the handler gets null.
            address = (city == null ? "" : city.getServerIP()) + "/" + path + url;
        }
        if (params != null) {
            address += "?" + params.toString();
        }
        request(address, null, handler, what);
    }

    /**
     * POSTs the JSON statistics to url.
     */
    public static void appStatis(String url, String json, Handler handler, int what) {
        // Returning here sends no message at all, so a caller waiting on what for a null or empty
        // url never hears back.
        if (url == null || url.isEmpty()) {
            return;
        }
        request(url, json, handler, what);
    }

    private static void request(final String address, final String body, final Handler handler, final int what) {
        new Thread() {
            @Override
            public void run() {
                byte[] reply = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(address).openConnection();
                    // A connect or read taking over ten seconds throws, which is caught below and
                    // reported as a null reply.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // get always passes a null body, so it stays a GET; any non-null body, even an
                    // empty one, makes the request a POST.
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    // Only status 200 yields a body; any other code, including other 2xx ones,
                    // leaves reply null, as an exception does.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buff = new byte[4096];
                        int len;
                        while ((len = in.read(buff)) != -1) {
                            bytes.write(buff, 0, len);
                        }
                        in.close();
                        reply = bytes.toByteArray();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Runs after the finally block on every path, so each request gives one message,
                // handled on the handler's own thread.
                handler.sendMessage(handler.obtainMessage(what, reply));
            }
        }.start();
    }
}
