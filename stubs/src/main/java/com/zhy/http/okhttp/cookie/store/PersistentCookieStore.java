// Stand-in for okhttputils' PersistentCookieStore in this project (the library can't be had from
// the registries here); written from the app's callers.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in memory and in the SharedPreferences file "CookiePrefsFile", so they survive a
 * restart (session cookies included). A cookie is identified by name, domain and path; a newer
 * one replaces the older, and an expired one (including a Set-Cookie that expires it) is removed.
 * Each stored entry is "domain" + TAB + the cookie in Set-Cookie form, read back with
 * Cookie.parse against http://domain/.
 */
public class PersistentCookieStore {
    private static final String PREFS_NAME = "CookiePrefsFile";
    private static final String KEY_PREFIX = "cookie_";

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!entry.getKey().startsWith(KEY_PREFIX)) {
                continue;
            }
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie == null || cookie.expiresAt() < now) {
                editor.remove(entry.getKey());
            } else {
                cookies.put(entry.getKey(), cookie);
            }
        }
        editor.apply();
    }

    /** Stores the cookies a reply from url set. */
    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : newCookies) {
            String key = keyOf(cookie);
            if (cookie.expiresAt() < now) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                editor.putString(key, encode(cookie));
            }
        }
        editor.apply();
    }

    /** The unexpired cookies to send to url; expired ones are dropped on the way. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() < now) {
                it.remove();
                if (editor == null) {
                    editor = prefs.edit();
                }
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    /** The preference key a cookie is stored under: its name, domain and path. */
    private static String keyOf(Cookie cookie) {
        return KEY_PREFIX + cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private static String encode(Cookie cookie) {
        return cookie.domain() + "\t" + cookie.toString();
    }

    private static Cookie decode(String stored) {
        int tab = stored.indexOf('\t');
        if (tab <= 0) {
            return null;
        }
        try {
            String domain = stored.substring(0, tab);
            String setCookie = stored.substring(tab + 1);
            HttpUrl url = new HttpUrl.Builder()
                    .scheme("http")
                    .host(domain)
                    .build();
            return Cookie.parse(url, setCookie);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
