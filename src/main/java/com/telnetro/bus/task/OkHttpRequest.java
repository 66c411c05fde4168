/*
 * Sends JSON reports of app installs and app use, plus complaint and suggestion submissions, over
 * OkHttp, and reports every outcome to one registered IHttpResponse listener. The private
 * constructor sets up the global OkHttpUtils client with 10-second connect and read timeouts and a
 * cookie store kept through the application context. That means getInstance must have run before
 * these posts can rely on that client. Each req or submit method turns its map into JSON and
 * passes a fixed message code: 7 for install, 8 for use, 9 for complaint, 10 for suggestion. Every
 * failure arrives as code 1111 with an empty string, whichever request it was.
 */
package com.telnetro.bus.task;

import com.telnetro.bus.api.Api;
import com.telnetro.bus.app.AppContext;
import com.telnetro.bus.base.IHttpResponse;
import com.telnetro.bus.utils.JsonUtil;
import com.telnetro.bus.utils.PreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class OkHttpRequest {
    private static OkHttpRequest sInstance;

    /**
     * Default server root, used by getAbsoluteUrl only when the "apiBaseUrl" preference is not
     * set.
     */
    private static String BASE_URL = "http://203.0.113.10:9999/AppApiServer";

    /**
     * A single listener slot. Setting a new listener replaces the old one, and each reply goes to
     * whichever listener is set when the reply arrives, not the one set when the request was sent.
     */
    private IHttpResponse mOnHttpResponseListener;

    private OkHttpRequest() {
        initOkHttpClient();
    }

    private void initOkHttpClient() {
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(
                AppContext.getInstance()));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();


        // Makes this client the one OkHttpUtils uses for every later request in the process.
        OkHttpUtils.initClient(okHttpClient);
    }

    public static OkHttpRequest getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpRequest();
        }
        return sInstance;
    }

    /**
     * Plain concatenation, so relativeUrl must start with "/", for example "/api/AppUse" gives
     * the apiBaseUrl setting (BASE_URL unless set) + "/api/AppUse".
     */
    public static String getAbsoluteUrl(String relativeUrl) {
        return PreferenceUtil.getString("apiBaseUrl", BASE_URL) + relativeUrl;
    }

    public void setOnHttpResponseListener(IHttpResponse onHttpResponseListener) {
        this.mOnHttpResponseListener = onHttpResponseListener;
    }

    public void postString(String url, String str, final int msgCode) {

        // Sends str as the raw request body with a JSON media type, whereas post sends it as a
        // form field.
        OkHttpUtils.postString()
                .url(url)
                .content(str)
                .mediaType(MediaType.parse("Content-Type; application/json"))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mOnHttpResponseListener != null) {
                            // Failures always use code 1111 and an empty body, so a listener
                            // cannot tell from the code which request failed.
                            mOnHttpResponseListener.OnHttpResponse(1111, "");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {

                        if (mOnHttpResponseListener != null) {
                            mOnHttpResponseListener.OnHttpResponse(msgCode, response);
                        }
                    }
                });
    }

    public void post(String url, String str, final int msgCode) {
        // The JSON text goes as the value of a single form parameter named "data", not as the
        // request body.
        OkHttpUtils.post()
                .url(url)
                .addParams("data", str)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (mOnHttpResponseListener != null) {
                            mOnHttpResponseListener.OnHttpResponse(1111, "");
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {

                        if (mOnHttpResponseListener != null) {
                            mOnHttpResponseListener.OnHttpResponse(msgCode, response);
                        }
                    }
                });
    }


    public void reqInstallApp(Map<String, Object> mapRequest) {
        String request = JsonUtil.toJson(mapRequest);
        // Install and use reports go to paths under the configurable base URL, while complaints
        // and suggestions use fixed URLs from Api.
        this.postString(getAbsoluteUrl("/api/AppInstall"), request, 7);

    }

    public void reqUseApp(Map<String, Object> mapRequest) {
        String request = JsonUtil.toJson(mapRequest);
        this.postString(getAbsoluteUrl("/api/AppUse"), request, 8);
    }

    public void submitComplaintPic(Map<String, Object> mapRequest) {
        String request = JsonUtil.toJson(mapRequest);
        this.post(Api.COMPLAINT_URL, request, 9);
    }

    public void submitMessageOpinion(Map<String, Object> mapRequest) {
        String request = JsonUtil.toJson(mapRequest);
        this.post(Api.SUGGEST_URL, request, 10);
    }
}
